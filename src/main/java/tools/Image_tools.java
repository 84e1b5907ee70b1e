package tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class Image_tools {

	public static void appearImage(Activity act, ImageView view, String url) {
		new ApearImage(act, view, url).execute("");
	}

	/**
	 * Downloads the image in the background and sets it into the ImageView; a failed download
	 * leaves the view as it was.
	 */
	public static class ApearImage extends AsyncTask<String, String, Bitmap> {
		ImageView view;
		String url;

		public ApearImage(Activity act, ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {
			try {
				InputStream in = new URL(url).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
