/*
 * Loads a url passed in the intent into an in-app WebView with JavaScript turned on. A loading
 * dialog shows until a page finishes, and a progress bar shows while pages load. The back button
 * moves through the WebView's history before it closes the screen.
 */
package com.group.jkt48;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import ui_helper.GoHere;
import ui_helper.Make_progress;

@SuppressLint("SetJavaScriptEnabled") public class Self_webview extends JKT_act{
	WebView mainwebview;
	ProgressBar progress;
	Make_progress myprog;

	@Override
	public void ContentStart() {
		View incv = inflater.inflate(R.layout.self_web_include,mainlayout,false);
		mainlayout.addView(incv);

		mainwebview = (WebView)mainlayout.findViewById(R.id.webview_bottom_prog);
		progress = (ProgressBar)mainlayout.findViewById(R.id.webview_prog);

		String url = getIntent().getStringExtra("url");

		// start needs mainwebview and progress already found, because its callbacks use both.
		start(url);
	}

	public static GoHere<String> gohere(Activity goack){
		return new GoHere<String>(goack) {
			@Override
			public void here(String arg) {
				Intent gointent = new Intent(gack,Self_webview.class);
				gointent.putExtra("url", arg);
				gack.startActivity(gointent);
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages visited in the WebView and closes the activity only once no
		// history is left.
		if(mainwebview.canGoBack()){
			mainwebview.goBack();
		}else{
			finish();
		}

	}	

	public void start(String urlIn){
		myprog = new Make_progress(this);
		myprog.make("loading..");

		mainwebview.getSettings().setJavaScriptEnabled(true);
		mainwebview.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// refuse pages with an invalid certificate
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String urlWe) {
				// This is called each time a page finishes, including later pages opened from
				// links.
				myprog.hide();
			}
		});

		mainwebview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar shows the percentage; at 100 it is set to GONE so it takes no
				// space in the layout.
				if(newProgress<100){
					progress.setVisibility(View.VISIBLE);
					progress.setProgress(newProgress);
				}else{
					progress.setVisibility(View.GONE);
				}
			}
		});

		mainwebview.loadUrl(urlIn);
	}
}
