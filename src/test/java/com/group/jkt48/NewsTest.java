/*
 * Tests the news list and the article screen. Rows from berita_list open ContentBerita with the
 * article URL, and the article's WebView loads berita_content with that URL encoded into the
 * query.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import tools.HTTPtools;
import ui_helper.ServerUrl;

public class NewsTest extends AppTest {
	static final String ARTICLE = "http://berita.jkt48app.example/2014/12/konser-akhir-tahun";

	@Test
	public void newsRowsShowImageAndTitleAndOpenTheArticle() throws Exception {
		ListBerita news = open(ListBerita.class, new Intent());
		ListView list = (ListView) news.findViewById(R.id.mainlistview);
		// Two rows are the two articles in the stub data.
		waitForRows(list, 2);
		assertEquals("Konser akhir tahun diumumkan", text(row(list, 0), R.id.texttitle));
		assertEquals("Lima trainee baru bergabung", text(row(list, 1), R.id.texttitle));
		waitForImage(row(list, 0), R.id.tumbnile);

		row(list, 0).performClick();
		Intent article = shadowOf(news).getNextStartedActivity();
		assertEquals(ContentBerita.class.getName(), article.getComponent().getClassName());
		assertEquals(ARTICLE, article.getStringExtra("url"));
	}

	@Test
	public void articleLoadsTheBase64OfItsUrlAndShowsProgressUntilDone() throws Exception {
		ContentBerita content = open(ContentBerita.class, new Intent().putExtra("url", ARTICLE));
		WebView web = (WebView) content.findViewById(R.id.webview_bottom_prog);
		// This encodes as StringTools.base64E does, with the URL-safe alphabet and no padding, so
		// the value needs no further escaping in the query.
		String query = Base64.getUrlEncoder().withoutPadding().encodeToString(ARTICLE.getBytes(StandardCharsets.UTF_8));
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertEquals(ServerUrl.berita_content + "?url=" + query, loaded);
		// Fetching the loaded address through the stub shows that the encoded value decodes back
		// to a known article.
		assertTrue(HTTPtools.getString(loaded).contains("<h1>Konser akhir tahun diumumkan</h1>"));
		assertProgressTracksLoading(content);
	}
}
