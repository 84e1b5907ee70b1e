/*
 * Shows one news article inside a WebView. ContentStart, which JKT_act.onCreate calls, inflates
 * the web layout, ties a progress bar to the page's load progress, and loads the server's
 * berita_content page for the article url taken from the "url" intent extra. gohere builds the
 * launcher that puts that extra in place. GetBeritaContent is another path: it posts the same url,
 * keeps the returned html in the shared html field, and afterGet shows it in the same WebView.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import tools.HTTPtools;
import tools.StringTools;

import ui_helper.GoHere;
import ui_helper.Make_progress;
import ui_helper.ServerUrl;

public class ContentBerita extends JKT_act{
	String urlberita, html;
	WebView webview;
	ProgressBar progress;

	@Override
	public void ContentStart() {
		mainlayout.addView(inflater.inflate(R.layout.self_web_include, mainlayout, false));
		webview = (WebView) mainlayout.findViewById(R.id.webview_bottom_prog);
		prepareWebview();
		urlberita = act.getIntent().getStringExtra("url");
		// Without the extra nothing is requested and the WebView stays blank.
		if(urlberita!=null){
			// The article url is passed through StringTools.base64E before it becomes the url
			// query parameter.
			String urlbase = StringTools.base64E(urlberita);
			webview.loadUrl(ServerUrl.berita_content+"?url="+urlbase);
		}
	}
	
	private void prepareWebview(){
		progress = (ProgressBar) mainlayout.findViewById(R.id.webview_prog);
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar is shown with the current percentage. At 100 it is set to
				// GONE, so it also stops taking layout space.
				if(newProgress<100){
					progress.setVisibility(ProgressBar.VISIBLE);
					progress.setProgress(newProgress);
				}else{
					progress.setVisibility(ProgressBar.GONE);
				}
			}
		});
	}
	
	public static GoHere<String> gohere(Activity goact){
		return new GoHere<String>(goact) {
			
			@Override
			public void here(String arg) {
				// Starts ContentBerita with arg as the "url" extra that ContentStart reads back.
				Intent intent = new Intent(gack, ContentBerita.class);
				intent.putExtra("url", arg);
				gack.startActivity(intent);
			}
		};
	}
	
	class GetBeritaContent extends AsyncTask<String, String, String>{
		Make_progress prog = new Make_progress(act);
		@Override
		protected void onPreExecute() {
			prog.make("download berita");
		}
		@Override
		protected String doInBackground(String... arg0) {
			List<BasicNameValuePair> arg = new ArrayList<BasicNameValuePair>();
			arg.add(new BasicNameValuePair("url", urlberita));
			// This runs off the UI thread, so the result is only stored here; afterGet reads html
			// later from onPostExecute on the UI thread.
			html = HTTPtools.postToString(ServerUrl.berita_content, arg);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			prog.hide();
			afterGet();
			super.onPostExecute(result);
		}
	}
	
	private void afterGet(){
		// A failed request leaves html null, and then nothing is loaded.
		if(html!=null){
			webview.loadData(html,"text/html; charset=iso-8859-1",null);
		}
	}

}
