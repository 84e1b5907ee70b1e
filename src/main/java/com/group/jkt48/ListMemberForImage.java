/*
 * Reuses the member list screen but titles it "Foto Member" and sends a tapped member to
 * ListImageTiapMember instead of the profile page, by overriding the two hooks that List_member
 * exposes.
 */
package com.group.jkt48;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ui_helper.GoHere;

public class ListMemberForImage extends List_member{
	public static GoHere<String> gohelper(Activity goact){
		return new GoHere<String>(goact) {
			@Override
			public void here(String arg) {
				Intent intent = new Intent(gack,ListMemberForImage.class);
				gack.startActivity(intent);
			}
		};
	}
	
	/*
	 * set title
	 */
	@Override
	public void afterContentStart() {
		setTitleJKT("Foto Member");
	}
	
	/**
	 * The list adapter calls this for each row with that member's url and name, so the tap opens
	 * their image list.
	 */
	@Override
	public View.OnClickListener listClick(String url, String nama) {
		ListImageTiapMember.Arg arg =new ListImageTiapMember.Arg();
		arg.name =nama;
		arg.url =url;
		return ListImageTiapMember.gohere(act).click(arg);
	}
}
