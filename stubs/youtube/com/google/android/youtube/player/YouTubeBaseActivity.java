/*
 * Stand-in for the YouTube Android Player API, which no registry here serves and whose player
 * service can't be had. Only what Showvideo calls. The base activity is a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
