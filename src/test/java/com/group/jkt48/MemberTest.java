/*
 * Tests the member screens against the Backend stub. It covers List_member's team tabs, a member
 * row whose JSON lacks a key, Profile_detail with full, partial and missing data, and the path
 * from ListMemberForImage through ListImageTiapMember to an ACTION_VIEW intent for a photo.
 */
package com.group.jkt48;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {
	/**
	 * Ayu's profile URL, which the stub matches against the url of each member in its team data.
	 */
	static final String AYU = "http://backend.jkt48app.example/member/ayu";

	@Test
	public void tabsShowEachTeamFromOneDownloadAndRowsOpenTheProfile() throws Exception {
		List_member members = open(List_member.class, new Intent());
		ListView list = (ListView) members.findViewById(R.id.mainlistview);
		// Three rows mean the first team has been downloaded and drawn.
		waitForRows(list, 3);
		assertEquals("Ayu Lestari", text(row(list, 0), R.id.namamember));
		waitForImage(row(list, 0), R.id.fotomember);

		// With the server stopped, every new request fails. Dewi showing under Team KIII therefore
		// proves that the tab fills from the teams already downloaded.
		backend.stop();
		labelled(list, "Team KIII").performClick();
		// row(list, 0) can be null while the list redraws, so it is checked before its text is
		// read.
		waitUntil(() -> row(list, 0) != null && "Dewi Maharani".equals(text(row(list, 0), R.id.namamember)));

		// Row 2 of Team KIII must start Profile_detail with that member's name and profile URL as
		// extras.
		row(list, 2).performClick();
		Intent profile = shadowOf(members).getNextStartedActivity();
		assertEquals(Profile_detail.class.getName(), profile.getComponent().getClassName());
		assertEquals("Fitri Handayani", profile.getStringExtra("nama"));
		assertEquals("http://backend.jkt48app.example/member/fitri", profile.getStringExtra("url"));
	}

	@Test
	public void rowLackingAKeyShowsJsonError() throws Exception {
		List_member members = open(List_member.class, new Intent());
		ListView list = (ListView) members.findViewById(R.id.mainlistview);
		waitForRows(list, 3);
		// The Traine tab's data has a member lacking a key. The list ends with two rows, and a
		// "JSON error" toast is shown.
		labelled(list, "Traine").performClick();
		waitForRows(list, 2);
		assertEquals("JSON error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileShowsBioPhotoAndOpensVideoAndTwitter() throws Exception {
		// The profile screen takes two string extras, url and nama.
		Profile_detail profile = open(Profile_detail.class, new Intent().putExtra("url", AYU).putExtra("nama", "Ayu Lestari"));
		LinearLayout bio = (LinearLayout) profile.findViewById(R.id.bio);
		// Ayu's data gives three bio rows. Row 1 holds the blood type.
		waitUntil(() -> bio.getChildCount() == 3);
		assertEquals("Ayu Lestari", text(profile.findViewById(R.id.judul), R.id.judul));
		assertEquals("Golongan darah", text(bio.getChildAt(1), R.id.jenisbio));
		assertEquals("A", text(bio.getChildAt(1), R.id.biovalue));
		waitForImage(profile.findViewById(R.id.foto), R.id.foto);

		// The video button opens the player with the id taken from the profile's video field.
		profile.findViewById(R.id.youtubevideo).performClick();
		Activity player = follow(profile);
		assertEquals("vJ48hari01", text(player.findViewById(R.id.mainVideo), R.id.mainVideo));
		profile.findViewById(R.id.twitter).performClick();
		Intent twitter = shadowOf(profile).getNextStartedActivity();
		assertEquals(Self_webview.class.getName(), twitter.getComponent().getClassName());
		assertEquals("https://twitter.com/ayu_lestari48", twitter.getStringExtra("url"));
	}

	@Test
	public void profileErrorPaths() throws Exception {
		// Without a url extra, the screen shows a toast and finishes at once.
		Profile_detail noUrl = open(Profile_detail.class, new Intent());
		assertEquals("gagal melihat profil", ShadowToast.getTextOfLatestToast());
		assertTrue(noUrl.isFinishing());

		Profile_detail hana = open(Profile_detail.class,
				new Intent().putExtra("url", "http://backend.jkt48app.example/member/hana").putExtra("nama", "Hana Kusuma"));
		LinearLayout bio = (LinearLayout) hana.findViewById(R.id.bio);
		// Hana's data gives one bio row and no video or twitter link. Each button then only shows
		// a toast and starts nothing.
		waitUntil(() -> bio.getChildCount() == 1);
		hana.findViewById(R.id.youtubevideo).performClick();
		assertEquals("tidak dapat menampilkan video", ShadowToast.getTextOfLatestToast());
		hana.findViewById(R.id.twitter).performClick();
		assertEquals("twitter tidak diketahui", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hana).getNextStartedActivity());
	}

	@Test
	public void memberPhotosOpenFullImage() throws Exception {
		ListMemberForImage members = open(ListMemberForImage.class, new Intent());
		assertEquals("Foto Member", text(members.findViewById(R.id.judul), R.id.judul));
		ListView list = (ListView) members.findViewById(R.id.mainlistview);
		waitForRows(list, 3);
		// Row 0 is Ayu, so the photo screen's title is "Foto " followed by her name.
		row(list, 0).performClick();

		Activity photos = follow(members);
		assertEquals(ListImageTiapMember.class, photos.getClass());
		assertEquals("Foto Ayu Lestari", text(photos.findViewById(R.id.judul), R.id.judul));
		ListView photoList = (ListView) photos.findViewById(R.id.mainlistview);
		waitForRows(photoList, 2);
		assertEquals("Ayu 2", text(row(photoList, 1), R.id.texttitle));
		waitForImage(row(photoList, 1), R.id.tumbnile);
		row(photoList, 1).performClick();
		// Tapping a photo starts no screen of this app. It sends the full image URL out as an
		// ACTION_VIEW intent.
		Intent view = shadowOf(photos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://backend.jkt48app.example/img/ayu_2.jpg"), view.getData());
	}
}
