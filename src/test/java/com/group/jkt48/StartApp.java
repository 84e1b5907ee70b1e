/*
 * Drives the app as a user would. It opens the launcher activity and prints the visible views.
 * Then, for each label in the taps property, it finds the view showing that label, climbs to the
 * nearest ancestor with a click listener, clicks it and follows any activity that starts. It stops
 * early when no clickable view shows a label, or when a tap starts an intent without a component,
 * such as ACTION_VIEW to another app.
 */
package com.group.jkt48;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not a test: it opens the launcher activity against the backend
 * replacement, prints what the screen shows, then taps each label of -Dtaps (comma-separated: menu
 * entries, tabs, rows, buttons) in turn and prints each screen it comes to.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity act = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.group.jkt48"));
		show(act);
		// A missing or empty property splits into one empty label, which the check below skips.
		for (String label : System.getProperty("taps", "").split(",")) {
			if (label.isEmpty()) {
				continue;
			}
			System.out.println("-- tap \"" + label + "\"");
			View tapped = labelled((ViewGroup) act.findViewById(R.id.mainlayout), label);
			// The whole window is searched only when the main layout has no view with that label.
			tapped = tapped != null ? tapped : labelled((ViewGroup) act.getWindow().getDecorView(), label);
			// A label is often a TextView inside a row or button that holds the listener. The walk
			// therefore climbs parents until one has a listener, and passing the root gives null.
			while (tapped != null && !tapped.hasOnClickListeners()) {
				tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null;
			}
			if (tapped == null) {
				System.out.println("   nothing to tap shows \"" + label + "\"");
				return;
			}
			tapped.performClick();
			// peek leaves the intent queued, so follow can still take it.
			Intent next = shadowOf(act).peekNextStartedActivity();
			if (next != null && next.getComponent() == null) {
				System.out.println("   opens " + next.getAction() + " " + next.getData());
				return;
			}
			// A tap that starts nothing, such as a tab, keeps the current activity and prints it
			// again.
			act = next == null ? act : follow(act);
			show(act);
		}
	}

	private static void show(Activity act) throws InterruptedException {
		// Two seconds of background work and drawing, then the screen is taken as loaded.
		long loaded = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > loaded);
		System.out.println("== " + act.getClass().getSimpleName());
		print(act.getWindow().getDecorView(), "   ");
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews print nothing, and multi-line text keeps the indent on each line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
		} else if (view instanceof WebView) {
			System.out.println(indent + "[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "[image]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Only a group with an id adds a space of indent, so the printed nesting shows
				// just the named layouts.
				print(((ViewGroup) view).getChildAt(i), indent + (view.getId() == View.NO_ID ? "" : " "));
			}
		}
	}
}
