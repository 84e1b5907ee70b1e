package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Backend;

/** Runs each test against the backend replacement in stubs/, with screens opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the activity that the intent names, with that intent. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Opens the screen that the activity's last tap started. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Lets background tasks finish and the main looper draw, until done or ten seconds pass. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Row i of the list as drawn, after its headers. */
	static View row(ListView list, int i) {
		return list.getChildAt(list.getHeaderViewsCount() + i);
	}

	static void waitForRows(ListView list, int rows) throws InterruptedException {
		waitUntil(() -> list.getAdapter() != null
				&& list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows
				&& list.getChildCount() >= Math.min(rows, 3) + list.getHeaderViewsCount());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void waitForImage(View parent, int id) throws InterruptedException {
		ImageView image = (ImageView) parent.findViewById(id);
		waitUntil(() -> image.getDrawable() != null);
	}

	/** The bar under a web page shows the progress below 100 and is gone at 100. */
	static void assertProgressTracksLoading(Activity page) {
		WebView web = (WebView) page.findViewById(R.id.webview_bottom_prog);
		ProgressBar progress = (ProgressBar) page.findViewById(R.id.webview_prog);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}

	/** The first view in the group, depth first, that shows this label. */
	static View labelled(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
				return child;
			}
			View found = child instanceof ViewGroup ? labelled((ViewGroup) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
