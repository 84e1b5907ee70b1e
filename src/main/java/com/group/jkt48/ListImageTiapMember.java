/*
 * Shows one member's photos. ContentStart reads the "url" and "nama" extras that gohere sets, then
 * starts GetImagesList. That task posts the url to the images_list endpoint and parses each array
 * element's img, thumb and text into ImageResult. afterGet binds the results to an adapter that
 * shows each thumbnail with its text. Tapping a row hands the full image url to any app that
 * handles ACTION_VIEW.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class ListImageTiapMember extends JKT_act{
	String urlmember;
	List<ImageResult> imageresult;
	ListView mainlistview;
	
	@Override
	public void ContentStart() {
		mainlayout.addView(inflater.inflate(R.layout.z_reuse_listview_null_divider, mainlayout, false));
		mainlistview = (ListView) mainlayout.findViewById(R.id.mainlistview);
		Intent intent = act.getIntent();
		urlmember = intent.getStringExtra("url");
		String nama = intent.getStringExtra("nama");
		// With no url the request is skipped and no title is set, so the list stays empty.
		if(urlmember!=null){
			new GetImagesList().execute("");
			// String concatenation turns a missing name into "Foto null".
			setTitleJKT("Foto "+nama);
		}
	}
	
	private void afterGet(){
		if(imageresult!=null){
			mainlistview.setAdapter(new ListImageAdapater());
		}
	}
	
	/**
	 * The catch also covers the case where no installed app can handle the url, which throws
	 * ActivityNotFoundException; the tap then does nothing.
	 */
	private View.OnClickListener cliclList(final String url){
		return new View.OnClickListener() {
			public void onClick(View v) {
				try{
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}catch(Exception e){}
			}
		};
	}
	
	/**
	 * gohere sends name as the "nama" extra and url as the "url" extra.
	 */
	public static class Arg{
		String name, url;
	}
	
	public static GoHere<Arg> gohere(Activity goact){
		return new GoHere<Arg>(goact) {
			
			@Override
			public void here(Arg arg) {
				Intent intent = new Intent(gack, ListImageTiapMember.class);
				intent.putExtra("url", arg.url);
				intent.putExtra("nama", arg.name);
				gack.startActivity(intent);
			}
		};
	}
	
	class GetImagesList extends AsyncTask<String, String, String>{
		Make_progress prog = new Make_progress(act);
		public GetImagesList(){
			// Created before execution, so afterGet always finds a list, which is empty if the
			// request or parsing fails.
			imageresult = new ArrayList<ImageResult>();
		}
		@Override
		protected void onPreExecute() {
			prog.make("get image list");
		}
		@Override
		protected String doInBackground(String... arg0) {
			List<BasicNameValuePair> arg = new ArrayList<BasicNameValuePair>();
			arg.add(new BasicNameValuePair("url", urlmember));
			String json_txt = HTTPtools.postToString(ServerUrl.images_list, arg);
			try {
				JSONArray arr = new JSONArray(json_txt);
				// A missing key in any element stops parsing there. Earlier images are kept.
				for(int i=0; i<arr.length(); i++){
					JSONObject obj = arr.getJSONObject(i);
					ImageResult tr = new ImageResult();
					tr.imgurl = obj.getString("img");
					tr.thumburl = obj.getString("thumb");
					tr.pesan = obj.getString("text");
					imageresult.add(tr);
				}
			} catch (Exception e) { }
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			prog.hide();
			afterGet();
		}
	}
	
	static class ImageResult{
		String imgurl, thumburl, pesan;
	}
	
	static class ImgListViewHolder{
		ImageView imgview;
		TextView textview;
	}
	
	class ListImageAdapater extends ArrayAdapter<String>{
		public ListImageAdapater() {
			// The array of nulls only fixes the row count; getView reads from imageresult.
			super(act, R.layout.z_reuse_img_text_item, new String[imageresult.size()]);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImgListViewHolder viewholder;
			if(convertView == null){
				viewholder = new ImgListViewHolder();
				convertView = inflater.inflate(R.layout.z_reuse_img_text_item, parent, false);
				viewholder.textview = (TextView) convertView.findViewById(R.id.texttitle);
				viewholder.imgview = (ImageView) convertView.findViewById(R.id.tumbnile);
				// 0xFFFFFF has zero alpha, so the background is transparent.
				viewholder.imgview.setBackgroundColor(0xFFFFFF);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ImgListViewHolder) convertView.getTag();
			}
			ImageResult imgresult = imageresult.get(position);
			viewholder.textview.setText(imgresult.pesan);
			new Image_tools.ApearImage(act, viewholder.imgview, imgresult.thumburl).execute("");

			// The listener opens the full-size img url, while the row shows the smaller thumb url.
			convertView.setOnClickListener(cliclList(imgresult.imgurl));
			return convertView;
		}
	}

}
