/*
 * Builds a row of tab labels as a ListView header. Tapping tab i marks only that tab selected,
 * stores i in currentPosition and calls the subclass's clicked(i).
 */
package ui_helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.group.jkt48.R;

/**
 * A header of tabs over a list. The first tab is chosen as the header is built.
 */
public abstract class MenuAddHeader {
	public int currentPosition;
	TextView[] tabs;

	public MenuAddHeader(Activity act, ListView list, String[] labels) {
		LinearLayout header = new LinearLayout(act);
		tabs = new TextView[labels.length];
		for (int i = 0; i < labels.length; i++) {
			final int position = i;
			tabs[i] = new TextView(act);
			tabs[i].setText(labels[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setPadding(0, 16, 0, 16);
			tabs[i].setBackgroundResource(R.drawable.tombol);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(position);
				}
			});
			// Width 0 with weight 1 shares the row evenly, so three labels each take a third.
			header.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		list.addHeaderView(header);
		// This runs the abstract clicked(0) inside this constructor. A subclass's own fields and
		// constructor body are not yet initialised at that point, so clicked must not rely on
		// them.
		choose(0);
	}

	private void choose(int position) {
		currentPosition = position;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
		clicked(position);
	}

	public abstract void clicked(int position);
}
