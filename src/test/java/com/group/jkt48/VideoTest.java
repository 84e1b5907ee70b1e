/*
 * Tests ListVideo's paged search and Showvideo's handling of its extra.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class VideoTest extends AppTest {

	@Test
	public void searchShowsPagesOfTwentyFiveAndOpensThePlayer() throws Exception {
		ListVideo videos = open(ListVideo.class, new Intent());
		ListView list = (ListView) videos.findViewById(R.id.videosearch_listview);
		// The first page holds exactly 25 rows, and the previous button is hidden on it.
		waitForRows(list, 25);
		assertEquals("JKT48 Hari Cerah MV", text(row(list, 0), R.id.texttitle));
		waitForImage(row(list, 0), R.id.tumbnile);
		assertEquals(View.GONE, labelled(footer(list), "Sebelumnya").getVisibility());

		labelled(footer(list), "Berikutnya").performClick();
		// Next asks for start index 26, and the stub data leaves five matches from there.
		waitForRows(list, 5);
		// 26 is the start index the page reports back, which is 1 + 25.
		assertEquals(26, videos._searchSys.startIndex);
		assertEquals(View.VISIBLE, labelled(footer(list), "Sebelumnya").getVisibility());
		assertEquals("JKT48 Theater Show 1", text(row(list, 4), R.id.texttitle));

		row(list, 4).performClick();
		Activity player = follow(videos);
		assertEquals("vJ48show01", text(player.findViewById(R.id.mainVideo), R.id.mainVideo));
	}

	/** The page buttons, which a full page pushes below the screen. */
	static ViewGroup footer(ListView list) {
		// The footer is the adapter's last item. getView returns it even when a full page has
		// pushed it off screen, where getChildAt could not reach it.
		return (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	@Test
	public void playerPlaysItsExtraWithTheLyricOrTheDefaultVideo() throws Exception {
		Showvideo player = open(Showvideo.class,
				new Intent().putExtra("youtubeinfo", "{\"id\":\"vJ48langit1\",\"lirik\":\"<b>Langit</b> biru\"}"));
		assertEquals("vJ48langit1", text(player.findViewById(R.id.mainVideo), R.id.mainVideo));
		// Markup in the lyric is dropped from the displayed text.
		assertEquals("Langit biru", text(player.findViewById(R.id.videodesc), R.id.videodesc));

		Showvideo bad = open(Showvideo.class, new Intent().putExtra("youtubeinfo", "not json"));
		// An extra that is not JSON falls back to a fixed default video id.
		assertEquals("4SK0cUNMnMM", text(bad.findViewById(R.id.mainVideo), R.id.mainVideo));
	}
}
