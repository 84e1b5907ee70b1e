/*
 * Searches a video feed by keyword on a background thread and collects each item's id, title and a
 * thumbnail address built from the id. startSearch shows a progress dialog, then fetches and
 * parses the JSON off the UI thread, then hides the dialog and calls afterGet, which callers
 * override to read tuberesult. Set keyword before calling startSearch, since costumArgument is
 * appended unencoded to the query.
 */
package ui_helper;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.HTTPtools;
import tools.StringTools;

public class TubeSearch {
	public String keyword;
	public String costumArgument = "";
	public int startIndex = 1;
	public List<TubeResult> tuberesult;
	Make_progress prog;
	
	public static class TubeResult{
		public String id;
		public String thumb;
		public String title;
	}
	
	public TubeSearch(Activity _act) {
		prog = new Make_progress(_act);
	}
	
	public void afterGet(){}
	
	public void startSearch(){
		new StartBGSearch().execute(0);
	}

	class StartBGSearch extends AsyncTask<Integer, Integer, Integer>
	{
		protected void onPreExecute (){
			prog.make("search video");
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			// Each search starts a fresh list, so results never pile up across searches.
			tuberesult = new ArrayList<TubeResult>();
			try{
				String resp = HTTPtools.getString("http://gdata.youtube.com/feeds/api/videos?alt=jsonc&v=2&orderby=published&q=" + StringTools.urlEncode(keyword) +costumArgument);
				JSONObject jo = new JSONObject(resp);
				jo = jo.getJSONObject("data");
				// If the response has no startIndex, the previous value stays.
				try{startIndex = jo.getInt("startIndex");}catch(Exception e){}
				JSONArray ja = jo.getJSONArray("items");
				for(int i=0;i<ja.length();i++){
					// An item that lacks an id or title is skipped, and the items after it are
					// still read.
					try{
						JSONObject tiapObj = ja.getJSONObject(i);
						TubeResult tiapResult = new TubeResult();
						tiapResult.id = tiapObj.getString("id");
						tiapResult.title=tiapObj.getString("title");
						tiapResult.thumb ="http://i.ytimg.com/vi/" + tiapResult.id + "/default.jpg";
						tuberesult.add(tiapResult);
					}catch(Exception e){}
					
				}
				
				return null;
			}
			catch (Exception e){
				// Any fetch or parse failure throws away the items already parsed.
				tuberesult = null;
				return null;
			}
		}
		@Override
		protected void onPostExecute (Integer result){
			prog.hide();
			// A failed search leaves tuberesult null, so afterGet runs only for a search that answered.
			if(tuberesult!=null)afterGet();
		}
	}
}
