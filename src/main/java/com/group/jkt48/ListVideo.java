/*
 * Shows a list of video search results for the fixed keyword "JKT48" and opens a tapped result in
 * Showvideo. ContentStart creates the list and the load-more helper before it starts the first
 * search, because the helper is given listvideoview and the result handler uses both. Each
 * finished search stores its results in _tuberesult and rebuilds the adapter. The load-more button
 * runs the same SearchVideo again from a later start index.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import tools.Image_tools;

import ui_helper.GoHere;
import ui_helper.LoadMoreVideo;
import ui_helper.TubeSearch;

public class ListVideo extends JKT_act{
	ListView listvideoview;
	SearchVideo _searchSys;
	ListVideoLoadMore loadmore_sys;
	List<TubeSearch.TubeResult> _tuberesult;
	
	@Override
	public void ContentStart() {
		View inc = inflater.inflate(R.layout.videosearch_mainlayout, mainlayout,false);
		mainlayout.addView(inc);
		listvideoview =(ListView)mainlayout.findViewById(R.id.videosearch_listview);
		loadmore_sys =new ListVideoLoadMore();
		loadmore_sys.addLoadMoreButton();
		
		_searchSys =new SearchVideo();
		_searchSys.startSearch();
	}

	class SearchVideo extends TubeSearch{
		public SearchVideo() {
			super(act);
			keyword = "JKT48";
		}

		@Override
		public void afterGet() {
			// The results are copied into the activity field so that appearVideo and the adapter
			// can read them after this callback returns.
			_tuberesult = tuberesult;
			appearVideo();
		}
		
	}
	
	/**
	 * setelah mendapatkan optimal view
	 */
	private void appearVideo(){
		if(_tuberesult!=null){
			// A new adapter is built from the current _tuberesult after every completed search,
			// including load-more searches.
			listvideoview.setAdapter(new VideoResultAdapter());
			loadmore_sys.checkVisibility(_searchSys.startIndex);
		}
	}
	
	class VideoResultAdapter extends ArrayAdapter<String>{

		public VideoResultAdapter() {
			// The String array is only empty slots whose length gives one row per result; getView
			// reads the real data from _tuberesult.
			super(act, R.layout.z_reuse_img_text_item, new String [_tuberesult.size()]);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoSearchViewHolder viewholder;
			if(convertView==null){
				viewholder = new VideoSearchViewHolder();
				convertView = inflater.inflate(R.layout.z_reuse_img_text_item,parent, false);
				viewholder.tv =(TextView)convertView.findViewById(R.id.texttitle);
				viewholder.iv =(ImageView)convertView.findViewById(R.id.tumbnile);
				convertView.setTag(viewholder);
			}else{
				viewholder = (VideoSearchViewHolder)convertView.getTag();
			}
			TubeSearch.TubeResult tbresult = _tuberesult.get(position);
			new Image_tools.ApearImage(act, viewholder.iv, tbresult.thumb).execute("");
			viewholder.tv.setText(tbresult.title);
			
			try {
				JSONObject argobj = new JSONObject();
				argobj.put("id", tbresult.id);
				// The click passes a JSON string holding the video id, which Showvideo parses from
				// its intent extra.
				convertView.setOnClickListener(Showvideo.gohere(act).click(argobj.toString()));
			} catch (Exception e) {
				
			}
			
			return convertView;
		}
		
	}
	
	class VideoSearchViewHolder{
		TextView tv;
		ImageView iv;
	}
	
	/*
	 * untuk load more
	 */
	class ListVideoLoadMore extends LoadMoreVideo{
		public ListVideoLoadMore() {
			super(act, listvideoview);
		}

		@Override
		public void buttonAfterClick(int lastindex) {
			_searchSys.keyword ="JKT48";
			// The next page is requested by appending a start-index query argument; for lastindex
			// 26 this becomes "&start-index=26".
			_searchSys.costumArgument ="&start-index="+lastindex;
			_searchSys.startSearch();
		}
	}
	
	public static GoHere<String> gohere(Activity goAct){
		return new GoHere<String>(goAct) {
			@Override
			public void here(String arg) {
				Intent intent =new Intent(gack,ListVideo.class);
				gack.startActivity(intent);
			}
		};
	}
}
