/*
 * Tests ListLagu, which lists songs and opens Lirik, and both of Lirik's tabs. One tab shows the
 * lyric. The other lists videos whose rows open the player with the video id and the lyric.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SongTest extends AppTest {
	static final String HARI_CERAH = "http://backend.jkt48app.example/lagu/hari-cerah";

	@Test
	public void songListOpensTheSong() throws Exception {
		ListLagu songs = open(ListLagu.class, new Intent());
		assertEquals("Daftar Lagu", text(songs.findViewById(R.id.judul), R.id.judul));
		ListView list = (ListView) songs.findViewById(R.id.mainlistview);
		waitForRows(list, 2);
		assertEquals("Langit Biru", text(row(list, 1), R.id.laguJudul));

		row(list, 0).performClick();
		// Lirik's title is "JKT48 " followed by the song title, and lirikUrl holds the link from
		// the tapped row.
		Lirik song = (Lirik) follow(songs);
		assertEquals("JKT48 Hari Cerah", text(song.findViewById(R.id.judul), R.id.judul));
		assertEquals(HARI_CERAH, song.lirikUrl);
	}

	@Test
	public void songListThatFailsToLoadSaysSo() throws Exception {
		// The server is down before the screen opens, so the list load fails and shows its toast.
		backend.stop();
		open(ListLagu.class, new Intent());
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Gagal memuat lagu..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void songShowsItsLyricAndItsVideosOpenThePlayer() throws Exception {
		String arg = new JSONObject().put("title", "Hari Cerah").put("url", HARI_CERAH).toString();
		// Lirik takes one string extra, arg: a JSON object holding title and url.
		Lirik song = open(Lirik.class, new Intent().putExtra("arg", arg));
		ListView list = (ListView) song.findViewById(R.id.mainlistview);
		waitForRows(list, 1);
		String lyric = text(row(list, 0), R.id.liriktextitem);
		assertTrue(lyric, lyric.startsWith("JKT48 Hari Cerah\n\nMatahari pagi menyapa jendela\n"));

		// Switching to the Video tab replaces the lyric row with the search results.
		labelled(list, "Video").performClick();
		waitForRows(list, 2);
		assertEquals("JKT48 Hari Cerah MV", text(row(list, 0), R.id.texttitle));
		assertEquals("JKT48 Hari Cerah (live di teater)", text(row(list, 1), R.id.texttitle));
		ListAdapter shown = list.getAdapter();
		// startSearch runs the search again. Waiting for a new adapter ensures that the rows
		// checked next come from that search and not from the first one.
		song.videosystem.searchtube_sys.startSearch();
		waitUntil(() -> list.getAdapter() != shown);
		waitForRows(list, 2);
		row(list, 0).performClick();
		Intent player = shadowOf(song).getNextStartedActivity();
		// The player gets one JSON string extra, youtubeinfo, holding the video id and the song's
		// lyric.
		JSONObject info = new JSONObject(player.getStringExtra("youtubeinfo"));
		assertEquals("vJ48hari01", info.getString("id"));
		assertTrue(info.getString("lirik").contains("Matahari pagi menyapa jendela"));
	}
}
