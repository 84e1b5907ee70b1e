/*
 * Lists news items. ContentStart starts GetListBerita, which fetches the berita_list JSON array
 * with a GET and turns each element into a ResultBerita. Then afterGet binds the list to an
 * adapter that shows each item's thumbnail and title. Tapping a row opens ContentBerita with that
 * item's url.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.HTTPtools;
import tools.Image_tools;

import ui_helper.GoHere;
import ui_helper.Make_progress;
import ui_helper.ServerUrl;

public class ListBerita extends JKT_act{
	ListView mainlistview;
	List<ResultBerita> resultBerita;

	@Override
	public void ContentStart() {
		mainlayout.addView(inflater.inflate(R.layout.z_reuse_listview_null_divider, mainlayout, false));
		mainlistview = (ListView) mainlayout.findViewById(R.id.mainlistview);
		new GetListBerita().execute("");
	}
	
	static class ResultBerita{
		String judul, url, img;
	}
	
	class GetListBerita extends AsyncTask<String, String, String>{
		Make_progress prog = new Make_progress(act);
		public GetListBerita(){
			// The list is created when the task is constructed, so afterGet's null check passes
			// even after a failed request, which simply shows an empty list.
			resultBerita = new ArrayList<ResultBerita>();
		}
		@Override
		protected void onPreExecute() {
			prog.make("get list berita");
		}

		@Override
		protected String doInBackground(String... arg0) {
			try{
				String json = HTTPtools.getString(ServerUrl.berita_list);
				JSONArray ja = new JSONArray(json);
				// An element missing any of the three keys throws and ends the loop. Items added
				// before it stay in the list.
				for(int i=0; i<ja.length(); i++){
					JSONObject jo = ja.getJSONObject(i);
					ResultBerita rb = new ResultBerita();
					rb.judul = jo.getString("title");
					rb.img = jo.getString("img");
					rb.url = jo.getString("url");
					resultBerita.add(rb);
				}
			}catch(Exception e){}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			prog.hide();
			afterGet();
		}
	}
	
	private void afterGet(){
		if(resultBerita!=null){
			mainlistview.setAdapter(new ListBeritaAdapter());
		}
	}
	
	public static GoHere<String> gohere(Activity goack){
		return new GoHere<String>(goack) {
			
			@Override
			public void here(String arg) {
				Intent intent = new Intent(gack, ListBerita.class);
				gack.startActivity(intent);
			}
		};
	}
	
	static class ViewHolderB{
		ImageView iv;
		TextView tv;
	}
	
	class ListBeritaAdapter extends ArrayAdapter<String>{

		public ListBeritaAdapter() {
			// The array of nulls only sets the row count to the list size; getView reads the data
			// from resultBerita.
			super(act, R.layout.z_reuse_img_text_item, new String[resultBerita.size()]);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderB vb;
			if(convertView == null){
				vb = new ViewHolderB();
				convertView = inflater.inflate(R.layout.z_reuse_img_text_item, parent, false);
				vb.iv = (ImageView) convertView.findViewById(R.id.tumbnile);
				vb.tv = (TextView) convertView.findViewById(R.id.texttitle);
				// 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
				vb.iv.setBackgroundColor(0xFFFFFF);
				convertView.setTag(vb);
			}else{
				vb = (ViewHolderB) convertView.getTag();
			}
			
			ResultBerita rb = resultBerita.get(position);
			vb.tv.setText(rb.judul);
			new Image_tools.ApearImage(act, vb.iv, rb.img).execute("");
			// A new ContentBerita launcher is built on every bind, carrying this row's article
			// url.
			convertView.setOnClickListener(ContentBerita.gohere(act).click(rb.url));
			return convertView;
		}
		
	}

}
