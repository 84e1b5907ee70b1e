/*
 * Shows one song as either its lyrics or related videos, in a single ListView switched by a
 * two-label header. ContentStart reads the JSON "arg" extra that goHere builds; only when it
 * parses does it add the header and set the title. LirikSystem posts the song url to the lyrics
 * server, caches the returned html and shows it as a single row. VideoSystem searches videos by
 * the title through TubeSearch, caches the results, and pages further with a load-more button.
 * Tapping a video opens Showvideo with the video id and any cached lyrics.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import tools.HTTPtools;
import tools.Image_tools;

import ui_helper.GoHere;
import ui_helper.LoadMoreVideo;
import ui_helper.Make_progress;
import ui_helper.MenuAddHeader;
import ui_helper.ServerUrl;
import ui_helper.TubeSearch;

public class Lirik extends JKT_act {
  ListView listview;
  VideoSystem videosystem;
  LirikSystem liriksystem;
  String title, lirikUrl;

  MenuAddHeader menuheader_list;

  public void ContentStart() {
    mainlayout.addView(inflater.inflate(R.layout.z_reuse_listview_null_divider, mainlayout, false));
    listview = (ListView) mainlayout.findViewById(R.id.mainlistview);
    liriksystem = new LirikSystem();
    videosystem = new VideoSystem();
    if (getArgument()) {
      menuheader_list = new LirikMenuHead();
      setTitleJKT(title);
    }
    // VideoSystem's constructor has already called hideAllButton before the button is added here.
    videosystem.loadmore_sys.addLoadMoreButton();
  }

  /**
   * Returns true only when the extra parses as JSON holding both keys. A missing extra or key
   * throws, the exception is swallowed, and the result stays false. For example,
   * {"title":"X","url":"u"} sets title to "JKT48 X" and lirikUrl to "u".
   */
  private Boolean getArgument() {
    Boolean result = false;
    String jsonArgument = act.getIntent().getStringExtra("arg");
    try {
      JSONObject objarg = new JSONObject(jsonArgument);
      lirikUrl = objarg.getString("url");
      title = "JKT48 " + objarg.getString("title");
      if (lirikUrl != null && title != null) {
        result = true;
      }
    } catch (Exception e) {
    }
    return result;
  }

  class LirikMenuHead extends MenuAddHeader {

    public LirikMenuHead() {
      super(act, listview, new String[] { "Lirik", "Video" });
    }

    @Override
    public void clicked(int position) {
      // Positions follow the label array given to super: 0 is "Lirik" and any other position is
      // "Video".
      if (position == 0) {
        liriksystem.appeaLirik();
        videosystem.loadmore_sys.hideAllButton();
      } else {
        videosystem.appearVideo();
      }
    }

  }

  class VideoSystem {
    LirikSearchTube searchtube_sys;
    public LoadMore loadmore_sys;
    List<TubeSearch.TubeResult> tubeReadyResult;
    GoHere<String> govideoShow;

    class LirikSearchTube extends TubeSearch {
      public LirikSearchTube() {
        super(act);
      }

      @Override
      public void afterGet() {
        // Replaces the cached list with the latest search result and then rebinds the list.
        tubeReadyResult = tuberesult;
        afterGetTube();
      }
    }

    public VideoSystem() {
      searchtube_sys = new LirikSearchTube();
      loadmore_sys = new LoadMore();
      loadmore_sys.hideAllButton();
      govideoShow = Showvideo.gohere(act);
    }

    class LoadMore extends LoadMoreVideo {

      public LoadMore() {
        super(act, listview);
      }

      @Override
      public void buttonAfterClick(int index) {
        // Every page request repeats the title search with an index suffix. For example, an index
        // of 26 sends "&start-index=26" as costumArgument.
        searchtube_sys.keyword = title;
        searchtube_sys.costumArgument = "&start-index=" + index;
        searchtube_sys.startSearch();
      }

    }

    public void appearVideo() {
      // The search runs only on the first switch to videos. Later switches reuse tubeReadyResult,
      // which each search that answers replaces.
      if (tubeReadyResult == null) {
        searchtube_sys.keyword = title;
        searchtube_sys.startSearch();
      } else {
        afterGetTube();
      }
    }

    /**
     * Builds {"lirik": ..., "id": ...} as the Showvideo argument. If the lyrics were never loaded,
     * lirikhtml is null, and org.json's put with a null value leaves the "lirik" key out.
     */
    private View.OnClickListener vclick(String id) {
      JSONObject jsonarg = new JSONObject();
      try {
        jsonarg.put("lirik", liriksystem.lirikhtml);
      } catch (Exception e) {
      }
      try {
        jsonarg.put("id", id);
      } catch (Exception e) {
      }
      return govideoShow.click(jsonarg.toString());
    }

    private void afterGetTube() {
      listview.setAdapter(new VideoListAdapter());
      // Hands the search's startIndex to the load-more helper, which decides whether its button
      // should show.
      loadmore_sys.checkVisibility(searchtube_sys.startIndex);
    }

    class TubeViewHolder {
      TextView tv;
      ImageView iv;
    }

    class VideoListAdapter extends ArrayAdapter<TubeSearch.TubeResult> {
      public VideoListAdapter() {
        super(act, R.layout.z_reuse_img_text_item, tubeReadyResult);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TubeViewHolder tubeviewholder;
        // Inflates a row only when there is no recycled view, and caches its two child views in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.z_reuse_img_text_item, parent, false);
          tubeviewholder = new TubeViewHolder();
          tubeviewholder.tv = (TextView) convertView.findViewById(R.id.texttitle);
          tubeviewholder.iv = (ImageView) convertView.findViewById(R.id.tumbnile);
          convertView.setTag(tubeviewholder);
        } else {
          tubeviewholder = (TubeViewHolder) convertView.getTag();
        }

        TubeSearch.TubeResult tbresult = tubeReadyResult.get(position);
        tubeviewholder.tv.setText(tbresult.title);

        // A new image task starts on every bind, including binds of recycled rows.
        new Image_tools.ApearImage(act, tubeviewholder.iv, tbresult.thumb).execute("");
        convertView.setOnClickListener(vclick(tbresult.id));
        return convertView;
      }
    }
  }

  class LirikSystem {
    String lirikhtml;

    public void appeaLirik() {
      // Lyrics are fetched only while nothing is cached. A later switch back to "Lirik" reuses
      // lirikhtml without a request.
      if (lirikhtml == null) {
        new GetLirik().execute(0);
      } else {
        afterGetLirik();
      }
    }

    public void afterGetLirik() {
      listview.setAdapter(new LirikAdapter());
    }

    class GetLirik extends AsyncTask<Integer, Integer, Integer> {
      Make_progress prog = new Make_progress(act);

      @Override
      protected void onPreExecute() {
        prog.make("download lirik");
      }

      @Override
      protected Integer doInBackground(Integer... arg0) {
        List<BasicNameValuePair> parampost = new ArrayList<BasicNameValuePair>();
        parampost.add(new BasicNameValuePair("url", lirikUrl));

        String json = HTTPtools.postToString(ServerUrl.lirik_content, parampost);
        try {
          JSONObject obj = new JSONObject(json);
          // lirikhtml is set only when the reply parses and has a "lirik" key. The title becomes a
          // bold heading; for example, "JKT48 X" gives "<b>JKT48 X</b><br/><br/>" followed by the
          // lyrics.
          lirikhtml = "<b>" + title + "</b><br/><br/>" + obj.getString("lirik");
        } catch (Exception e) {
        }
        return null;
      }

      @Override
      protected void onPostExecute(Integer result) {
        prog.hide();
        // On failure the list keeps whatever adapter it had before.
        if (lirikhtml != null) {
          afterGetLirik();
        }
      }
    }

    class LirikAdapter extends ArrayAdapter<String> {
      public LirikAdapter() {
        // The one-element array makes the adapter report exactly one row. getView ignores that
        // item and renders lirikhtml instead.
        super(act, R.layout.z_reuse_textview_putih_radius, new String[] { "" });
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        LirikViewHolder viewholder;
        if (convertView == null) {
          viewholder = new LirikViewHolder();
          convertView = inflater.inflate(R.layout.z_reuse_textview_putih_radius, parent, false);
          viewholder.tv = (TextView) convertView.findViewById(R.id.liriktextitem);
          convertView.setTag(viewholder);
        } else {
          viewholder = (LirikViewHolder) convertView.getTag();
        }
        viewholder.tv.setText(Html.fromHtml(lirikhtml));
        return convertView;
      }
    }

    class LirikViewHolder {
      TextView tv;
    }
  }

  /**
   * ListLagu fills these package-private fields before calling goHere.
   */
  public static class LirikArgument {
    String title, url;
  }

  /**
   * Serialises title and url into the "arg" extra that getArgument parses. If put fails, the extra
   * is whatever JSON was built so far.
   */
  public static GoHere<LirikArgument> goHere(Activity goAct) {
    return new GoHere<LirikArgument>(goAct) {

      @Override
      public void here(LirikArgument arg) {
        Intent intent = new Intent(gack, Lirik.class);
        JSONObject obj = new JSONObject();
        try {
          obj.put("title", arg.title);
          obj.put("url", arg.url);
        } catch (Exception e) {
        }
        intent.putExtra("arg", obj.toString());
        gack.startActivity(intent);
      }
    };
  }
}
