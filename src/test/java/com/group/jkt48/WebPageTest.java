/*
 * Tests Self_webview. It loads its url extra with JavaScript enabled, the progress bar follows
 * loading, and back steps through the WebView's history before the screen closes.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

public class WebPageTest extends AppTest {

	@Test
	public void pageLoadsItsUrlTracksProgressAndBackStepsThroughHistory() throws Exception {
		Self_webview page = open(Self_webview.class, new Intent().putExtra("url", "https://twitter.com/ayu_lestari48"));
		WebView web = (WebView) page.findViewById(R.id.webview_bottom_prog);
		assertEquals("https://twitter.com/ayu_lestari48", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertProgressTracksLoading(page);

		// The history as WebView keeps it once the first page and then a link on it have loaded.
		shadowOf(web).pushEntryToHistory("https://twitter.com/ayu_lestari48");
		shadowOf(web).pushEntryToHistory("https://twitter.com/ayu_lestari48/status/1");
		// Two history entries let back step once, so goBack runs and the activity stays.
		page.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// Only one entry is left now, so this back finishes the activity.
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
