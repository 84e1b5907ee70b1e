/*
 * Lists song titles. ContentStart starts GetLirik, which fetches the lirik_list JSON array. On
 * success, afterGet binds a LirikList adapter that reads each element's "text" and "link" only
 * when the row is drawn. Tapping a row opens Lirik with that title and url. If the fetch fails, a
 * toast is shown instead.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.HTTPtools;

import ui_helper.GoHere;
import ui_helper.Make_progress;
import ui_helper.ServerUrl;

public class ListLagu extends JKT_act {
  ListView mainListView;

  public void ContentStart() {
    mainlayout.addView(inflater.inflate(R.layout.z_reuse_listview_null_divider, mainlayout, false));
    mainListView = (ListView) mainlayout.findViewById(R.id.mainlistview);
    setTitleJKT("Daftar Lagu");
    new GetLirik().execute(0);
  }

  private void afterGet(JSONArray lirikarr) {
    mainListView.setAdapter(new LirikList(lirikarr));
  }

  class GetLirik extends AsyncTask<Integer, Integer, Integer> {
    Make_progress mprog = new Make_progress(act);
    JSONArray lirikarray;

    @Override
    protected void onPreExecute() {
      mprog.make("memuat lirik lagu");
    }

    @Override
    protected Integer doInBackground(Integer... arg0) {
      try {
        // A failed request or a reply that isn't a JSON array throws. lirikarray stays null, and
        // onPostExecute then shows the toast.
        lirikarray = new JSONArray(HTTPtools.getString(ServerUrl.lirik_list));
      } catch (Exception e) {
      }
      return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
      mprog.hide();
      if (lirikarray != null) {
        afterGet(lirikarray);
      } else {
        Toast.makeText(act, "Gagal memuat lagu..", Toast.LENGTH_SHORT).show();
      }
    }
  }

  class LirikList extends ArrayAdapter<String> {
    JSONArray lirikarray;

    public LirikList(JSONArray _lirikarray) {
      // The array of nulls only sets the row count to the JSON array's length.
      super(act, R.layout.z_reuse_judullagu_item, new String[_lirikarray.length()]);
      lirikarray = _lirikarray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.z_reuse_judullagu_item, parent, false);
        viewHolder = new ViewHolder();
        viewHolder.tv = (TextView) convertView.findViewById(R.id.laguJudul);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      // If an element lacks either key, the exception is swallowed. The row keeps the text and
      // click listener it already had, or none on a fresh view.
      try {
        JSONObject tiaplirik = lirikarray.getJSONObject(position);
        String title = tiaplirik.getString("text");
        String urlLirik = tiaplirik.getString("link");
        viewHolder.tv.setText(title);
        Lirik.LirikArgument argLirik = new Lirik.LirikArgument();
        argLirik.title = title;
        argLirik.url = urlLirik;
        // A new Lirik launcher is built on every bind, carrying this row's title and link.
        convertView.setOnClickListener(Lirik.goHere(act).click(argLirik));

      } catch (Exception e) {
      }
      return convertView;
    }
  }

  class ViewHolder {
    TextView tv;
  }

  /**
   * The argument is ignored; the list screen needs no extras.
   */
  public static GoHere<String> goHere(Activity goAct) {
    return new GoHere<String>(goAct) {
      @Override
      public void here(String arg) {
        Intent goIntent = new Intent(gack, ListLagu.class);
        gack.startActivity(goIntent);
      }
    };
  }
}
