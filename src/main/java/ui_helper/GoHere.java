package ui_helper;

import android.app.Activity;
import android.view.View;

/**
 * Opens one screen. Each screen hands out its own GoHere; click(arg) turns it into a listener.
 */
public abstract class GoHere<T> {
	protected Activity gack;

	public GoHere(Activity gack) {
		this.gack = gack;
	}

	public abstract void here(T arg);

	public View.OnClickListener click(final T arg) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				here(arg);
			}
		};
	}
}
