package tools;

import java.net.URLEncoder;

import android.util.Base64;

public class StringTools {

	/**
	 * URL-safe base64 of the UTF-8 text, on one line and without padding, so it survives in a query.
	 */
	public static String base64E(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			return null;
		}
	}

	public static String urlEncode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
