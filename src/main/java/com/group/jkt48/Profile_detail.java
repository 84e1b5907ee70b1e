/*
 * Shows one member's profile. It reads the member url and name from the launching intent, posts
 * the url to the profile server in the background and fills the screen from the JSON reply. The
 * reply's "bio" array becomes label and value rows, and its "nonbio" object gives the photo url, a
 * video id and a twitter link. Each missing piece is skipped on its own, and the video and twitter
 * buttons fall back to an error toast when their value is absent.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import tools.HTTPtools;
import tools.Image_tools;

import ui_helper.GoHere;
import ui_helper.Make_progress;
import ui_helper.ServerUrl;

public class Profile_detail extends JKT_act{
	String argProfil;
	LinearLayout listBio;
	
	@Override
	public void ContentStart() {
		
		View incprofile = inflater.inflate(R.layout.profile_include, mainlayout,false);
		mainlayout.addView(incprofile);
		listBio =(LinearLayout) mainlayout.findViewById(R.id.bio);
		
		Intent intent = act.getIntent();
		argProfil =intent.getStringExtra("url");
		String nama = intent.getStringExtra("nama");
		
		if(argProfil==null){
			Toast.makeText(act, "gagal melihat profil", Toast.LENGTH_SHORT).show();
			// Without a url there is nothing to fetch, so the screen closes instead of starting
			// the request.
			act.finish();
		}else{
			setTitleJKT(nama);
			// doInBackground does not read the argument 0; it takes the url from argProfil.
			new GetProfile().execute(0);
		}
	}
	
	class GetProfile extends AsyncTask<Integer,Integer,Integer>{
		JSONObject bio=null;
		Make_progress myprog =new Make_progress(act);
		
		public GetProfile(){
			myprog.make("get bio info");
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			List<BasicNameValuePair> paramPost = new ArrayList<BasicNameValuePair>();
			paramPost.add(new BasicNameValuePair("url", argProfil));
			String json = HTTPtools.postToString(ServerUrl.profile, paramPost);
			try {
				// bio stays null when the reply is not valid JSON, and onPostExecute then only
				// hides the progress dialog, leaving the screen empty.
				bio = new JSONObject(json);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result){
			myprog.hide();
			if(bio!=null){
				afterGet(bio);
			}
		}
	}
	
	private void afterGet(JSONObject bio){
		ImageView foto = (ImageView)mainlayout.findViewById(R.id.foto);
		//isi bio
		try {
			JSONArray listbioInfo = bio.getJSONArray("bio");
			// Each bio entry needs "info" and "val"; the first entry that lacks one stops the
			// loop, and the rows added before it stay.
			for (int i = 0; i < listbioInfo.length(); i++) {
				JSONObject tiapbio = listbioInfo.getJSONObject(i);
				View tiapElem = inflater.inflate(R.layout.profile_item, listBio,false);
				//set tiap elem
				TextView tvjenisBio = (TextView)tiapElem.findViewById(R.id.jenisbio);
				tvjenisBio.setText(tiapbio.getString("info"));
				TextView tvbioValue = (TextView)tiapElem.findViewById(R.id.biovalue);
				tvbioValue.setText(tiapbio.getString("val"));
				listBio.addView(tiapElem);
			}
		} catch (Exception e) {
		}
		//set non bio
		
		JSONObject nonbio=null;
		try {
			// If "nonbio" is missing, nonbio stays null and every later read from it throws inside
			// its own try, so the photo stays unset and both buttons get error toasts.
			nonbio = bio.getJSONObject("nonbio");
		} catch (Exception e) {
		}
		try {
			String imgurl =nonbio.getString("foto");
			Image_tools.appearImage(act, foto, imgurl);
		} catch (Exception e) {
		}
		
		//youtube video
		TextView youtubeText =(TextView)mainlayout.findViewById(R.id.youtubevideo);
		String tubeid = null;
		try {
			tubeid = nonbio.getString("video");
		} catch (Exception e) {
		}
		// tubeid stays null when nonbio or its "video" key is missing, and that case selects the
		// error toast.
		if(tubeid!=null){
			youtubeText.setOnClickListener(Showvideo.gohere(act).click(tubeid));
		}else{
			youtubeText.setOnClickListener(errToastClick("tidak dapat menampilkan video"));
		}
		
		TextView twiterBut = (TextView)mainlayout.findViewById(R.id.twitter);
		String twiterLink = null;
		try {
			twiterLink = nonbio.getString("twitter");
		} catch (Exception e) {
		}
		
		if(twiterLink==null){
			twiterBut.setOnClickListener(errToastClick("twitter tidak diketahui"));
		}else{
			twiterBut.setOnClickListener(Self_webview.gohere(act).click(twiterLink));
		}
	}
	
	/**
	 * errorMesage is final so the anonymous listener can capture it.
	 */
	private View.OnClickListener errToastClick(final String errorMesage){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(act, errorMesage, Toast.LENGTH_SHORT).show();
			}
		};
	}
	
	/**
	 * Puts url and nama under the same extra keys that ContentStart reads back.
	 */
	public static GoHere<Profile_DetaulArg> goHere(Activity goAct){
		return new GoHere<Profile_DetaulArg>(goAct) {
			@Override
			public void here(Profile_DetaulArg arg) {
				Intent intent = new Intent(gack, Profile_detail.class);
				intent.putExtra("url",arg.url);
				intent.putExtra("nama",arg.nama);
				gack.startActivity(intent);
			}
		};
	}
	
	public static class Profile_DetaulArg {
		String url;
		String nama;
	}
}
