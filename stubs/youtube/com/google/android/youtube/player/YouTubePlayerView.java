/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity). It plays nothing: the
 * view shows the id of the video that it was asked to load, white on black.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF000000);
		setTextColor(0xFFFFFFFF);
		setGravity(Gravity.CENTER);
	}

	/** Starts at once; the key is not checked. */
	public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void loadVideo(String videoId) {
				setText(videoId);
			}
		}, false);
	}
}
