/*
 * Plays a YouTube video and shows HTML-formatted lyrics below it. The launching intent carries a
 * JSON string with "id" and "lirik". onCreate parses it before starting the player, and when the
 * player reports it is ready, onInitializationSuccess loads whatever VIDEO holds. Unlike the other
 * screens it extends YouTubeBaseActivity and inflates draw_main itself.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONObject;

import ui_helper.GoHere;

public class Showvideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
	/**
	 * This value is kept when the intent's JSON cannot be parsed or has no "id".
	 */
	String VIDEO = "4SK0cUNMnMM";
	String lirik = "";
	private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

	public void VideoAPi() {
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.mainVideo);
		youTubeView.initialize(DEVELOPER_KEY, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw_main);
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		RelativeLayout maininclude = (RelativeLayout) inflater.inflate(
				R.layout.main_video, mainlayout, false);
		mainlayout.addView(maininclude);

		// parse jsonvideo
		String jsonmainlink = getIntent().getStringExtra("youtubeinfo");
		try {
			JSONObject joobj = new JSONObject(jsonmainlink);
			String videoid = joobj.getString("id");
			// VIDEO is set before "lirik" is read, so JSON that has an id but no lyrics still
			// plays that id and leaves lirik empty.
			VIDEO = videoid;
			lirik = joobj.getString("lirik");
		} catch (Exception e) {

		}

		TextView descText = (TextView) findViewById(R.id.videodesc);
		// Html.fromHtml renders the tags in the lyrics; with the default empty lirik the text is
		// blank.
		descText.setText(Html.fromHtml(lirik));

		// Initialization has to come after the parse, because the success callback reads VIDEO.
		VideoAPi();
	}

	public static GoHere<String> gohere(Activity goAct) {
		return new GoHere<String>(goAct) {
			@Override
			public void here(String arg) {
				Intent tubeIntent = new Intent(gack, Showvideo.class);
				tubeIntent.putExtra("youtubeinfo", arg);
				gack.startActivity(tubeIntent);
			}
		};
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult error) {
		// The failure reason is shown in a long toast, and nothing retries.
		Toast.makeText(this, "Oh no! " + error.toString(), Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		player.loadVideo(VIDEO);
	}
}
