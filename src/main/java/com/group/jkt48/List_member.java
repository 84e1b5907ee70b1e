/*
 * Shows the members of one team at a time, with a three-tab header (Team J, Team KIII, Traine)
 * that picks the team. The member data is fetched once in the background as a JSON array of
 * arrays, one inner array per tab, and kept in mainResult. Later tab clicks reuse it without
 * another request. Each row shows a name and a photo, and its click listener comes from listClick,
 * which subclasses can override to change where a tap leads.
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
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import tools.HTTPtools;
import tools.Image_tools;

import ui_helper.GoHere;
import ui_helper.Make_progress;
import ui_helper.MenuAddHeader;
import ui_helper.ServerUrl;

public class List_member extends JKT_act {
	ListView mainlistview;

	TextView BTteamJ, BTteamKiii, BTteamTraine;
	JSONArray mainResult;
	MenuAddHeader viewHeader;

	/**
	 * return goToHere
	 * 
	 * @param goact
	 * @return
	 */
	public static GoHere<String> gohelper(Activity goact) {
		return new GoHere<String>(goact) {
			@Override
			public void here(String arg) {
				Intent intent = new Intent(gack, List_member.class);
				gack.startActivity(intent);
			}
		};
	}

	/**
	 * dipanggil dari jktact
	 */
	@Override
	public void ContentStart() {
		View incView = inflater.inflate(R.layout.z_reuse_listview_null_divider,
				mainlayout, false);
		mainlayout.addView(incView);
		mainlistview = (ListView) mainlayout.findViewById(R.id.mainlistview);
		viewHeader = new MemberMenuHead();
		// This runs after the list and the header exist, so a subclass that overrides
		// afterContentStart can use them.
		afterContentStart();
	}

	/**
	 * untuk diturunkan
	 */
	public void afterContentStart() {

	}

	/**
	 * untuk init view header
	 */
	class MemberMenuHead extends MenuAddHeader {
		public MemberMenuHead() {
			super(act, mainlistview, new String[] { "Team J", "Team KIII",
					"Traine" });
		}

		@Override
		public void clicked(int position) {
			// Only the first click, or a click after a failed fetch, goes to the network; once
			// mainResult is set, switching tabs just rebuilds the adapter.
			if (mainResult != null) {
				afterGet();
			} else {
				new getInfo().execute("");
			}
		}
	}

	class getInfo extends AsyncTask<String, String, String> {
		/**
		 * The progress dialog is created and shown when the task object is built, and
		 * onPostExecute hides it whether or not the fetch worked.
		 */
		Make_progress myprog = new Make_progress(act);

		public getInfo() {
			myprog.make("Get member info");
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				System.out.println("ambil list member");
				String json = HTTPtools.getString(ServerUrl.listmember);
				// mainResult stays null if the request or the parsing throws, which leaves the
				// list unchanged and lets the next header click retry.
				mainResult = new JSONArray(json);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mainResult != null) {
				afterGet();
			}
			myprog.hide();
		}
	}

	private void afterGet() {
		// The header position indexes mainResult directly, so position 1 reads mainResult[1]; if
		// mainResult has no entry at that position, nothing is shown.
		if (mainResult == null || mainResult.length() <= viewHeader.currentPosition)
			return;
		JSONArray arRest = null;
		try {
			arRest = mainResult.getJSONArray(viewHeader.currentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (arRest == null)
			return;
		listMemberAdapter adapter = new listMemberAdapter(arRest);
		mainlistview.setAdapter(adapter);
	}

	class listMemberAdapter extends ArrayAdapter<String> {
		JSONArray memberArray;

		public listMemberAdapter(JSONArray _memberArray) {
			// The String array only sets the row count to the number of members; the row content
			// comes from memberArray.
			super(act, R.layout.member_item, new String[_memberArray.length()]);
			memberArray = _memberArray;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// membuat pola inflate layout
			ViewHolderItem viewHolder;
			// tiap view akan di reuse
			// check apakah view yang ada masih null
			if (view == null) {
				view = inflater.inflate(R.layout.member_item, parent, false);

				// memasukan pola holder ke view sebagal tagering
				viewHolder = new ViewHolderItem();

				// cast inside
				// pengenalan widget
				viewHolder.imgmember = (ImageView) view
						.findViewById(R.id.fotomember);
				viewHolder.namaMember = (TextView) view
						.findViewById(R.id.namamember);
				// set view holder
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderItem) view.getTag();
			}

			// printing the name
			try {
				JSONObject memberInfo = memberArray.getJSONObject(position);
				String url = memberInfo.getString("url");
				String name = memberInfo.getString("nama");
				viewHolder.namaMember.setText(name);
				new Image_tools.ApearImage(act, viewHolder.imgmember,
						memberInfo.getString("img")).execute("");
				// The listener is set again on every getView call, so a recycled row always opens
				// the member it currently shows.
				view.setOnClickListener(listClick(url, name));
			} catch (Exception e) {
				// If a member object lacks any of these keys, a toast appears; fields set before
				// the failing key keep their new values and the rest keep the recycled view's old
				// ones.
				Toast.makeText(act, "JSON error", Toast.LENGTH_SHORT).show();
			}

			return view;
		}
	}

	/**
	 * By default a tap opens Profile_detail with the member's url and name; ListMemberForImage
	 * overrides this.
	 */
	public View.OnClickListener listClick(String url, String nama) {
		Profile_detail.Profile_DetaulArg arg = new Profile_detail.Profile_DetaulArg();
		arg.nama = nama;
		arg.url = url;
		return Profile_detail.goHere(act).click(arg);
	}

	/**
	 * untuk menghindari pemanggilan berulang kali
	 */
	static class ViewHolderItem {
		ImageView imgmember;
		TextView namaMember;
	}
}
