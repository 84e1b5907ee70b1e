/*
 * Puts previous and next page buttons in a footer under a video ListView and turns a click into a
 * 1-based start index for the subclass's buttonAfterClick. checkVisibility records the start index
 * of the page now shown, so the next click steps from it. It also hides previous on the first
 * page.
 */
package ui_helper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The previous and next page buttons under a video list. The feed's pages hold 25 videos.
 */
public abstract class LoadMoreVideo {
	static final int PAGE_SIZE = 25;
	ListView list;
	Button previous, next;
	/**
	 * The page start is 1-based, and it stays 1 until checkVisibility records another.
	 */
	int startIndex = 1;

	public LoadMoreVideo(Activity act, ListView list) {
		this.list = list;
		previous = pageButton(act, "Sebelumnya", -PAGE_SIZE);
		next = pageButton(act, "Berikutnya", PAGE_SIZE);
	}

	private Button pageButton(Activity act, String label, final int step) {
		Button button = new Button(act);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From start 26, previous gives max(1, 1) = 1 and next gives 51. From start 1,
				// previous clamps to 1.
				buttonAfterClick(Math.max(1, startIndex + step));
			}
		});
		return button;
	}

	public void addLoadMoreButton() {
		LinearLayout footer = new LinearLayout(list.getContext());
		footer.addView(previous);
		footer.addView(next);
		list.addFooterView(footer);
	}

	public void hideAllButton() {
		previous.setVisibility(View.GONE);
		next.setVisibility(View.GONE);
	}

	public void checkVisibility(int startIndex) {
		this.startIndex = startIndex;
		previous.setVisibility(startIndex > 1 ? View.VISIBLE : View.GONE);
		// Next stays visible even when a page holds fewer than 25 rows.
		next.setVisibility(View.VISIBLE);
	}

	public abstract void buttonAfterClick(int index);
}
