/*
 * Fills the leftmenu LinearLayout of the given activity with white text entries, in this order:
 * news, members, member photos, songs and videos. Each entry's click runs the GoHere that its
 * screen hands out.
 */
package ui_helper;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.group.jkt48.ListBerita;
import com.group.jkt48.ListLagu;
import com.group.jkt48.ListMemberForImage;
import com.group.jkt48.ListVideo;
import com.group.jkt48.List_member;
import com.group.jkt48.R;

/**
 * Fills the left menu of draw_main; each entry opens its screen through that screen's GoHere.
 */
public class Left_Menu {
	LinearLayout menu;

	public Left_Menu(Activity act) {
		menu = (LinearLayout) act.findViewById(R.id.leftmenu);
		addEntry("Berita", ListBerita.gohere(act));
		addEntry("Member", List_member.gohelper(act));
		addEntry("Foto Member", ListMemberForImage.gohelper(act));
		addEntry("Lagu", ListLagu.goHere(act));
		addEntry("Video", ListVideo.gohere(act));
	}

	private void addEntry(String label, GoHere<String> go) {
		TextView entry = new TextView(menu.getContext());
		entry.setText(label);
		entry.setTextColor(Color.WHITE);
		entry.setPadding(12, 16, 12, 16);
		// The listener calls here(null), so every target screen's GoHere must accept a null
		// argument.
		entry.setOnClickListener(go.click(null));
		menu.addView(entry);
	}
}
