/*
 * Checks that the launcher intent opens ListBerita titled JKT48. It also checks that the left menu
 * holds exactly five entries, in order, and that each entry starts its own screen.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensNewsWithMenuWhoseEntriesOpenTheirScreens() throws Exception {
		Activity act = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.group.jkt48"));
		assertEquals(ListBerita.class, act.getClass());
		assertEquals("JKT48", text(act.getWindow().getDecorView(), R.id.judul));

		String[] labels = { "Berita", "Member", "Foto Member", "Lagu", "Video" };
		Class<?>[] screens = { ListBerita.class, List_member.class, ListMemberForImage.class, ListLagu.class, ListVideo.class };
		LinearLayout menu = (LinearLayout) act.findViewById(R.id.leftmenu);
		assertEquals(labels.length, menu.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			TextView entry = (TextView) menu.getChildAt(i);
			assertEquals(labels[i], entry.getText().toString());
			entry.performClick();
			// getNextStartedActivity removes the intent from the queue, so each pass sees only the
			// intent started by its own click.
			assertEquals(screens[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
