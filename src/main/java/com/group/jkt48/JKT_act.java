/*
 * Base activity for every screen. onCreate sets the shared draw_main layout, stores the activity,
 * its inflater and the root mainlayout in public fields, builds the Left_Menu, and then calls
 * ContentStart.
 */
package com.group.jkt48;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui_helper.Left_Menu;

public class JKT_act extends Activity{
	public Activity act;
	public LayoutInflater inflater;
	public RelativeLayout mainlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw_main);
		mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		inflater = this.getLayoutInflater();
		act = this;
		new Left_Menu(act);
		// ContentStart runs last, so subclass overrides can rely on mainlayout, inflater and act
		// being set and add their own views into mainlayout.
		ContentStart();
	}
	
	public void ContentStart(){}
	
	public void setTitleJKT(String title){
		TextView judulText = (TextView) act.findViewById(R.id.judul);
		judulText.setText(title);
	}

}
