package ui_helper;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog that each loading task shows while it works.
 */
public class Make_progress {
	Activity act;
	ProgressDialog dialog;

	public Make_progress(Activity act) {
		this.act = act;
	}

	public void make(String message) {
		dialog = ProgressDialog.show(act, null, message);
	}

	public void hide() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
