/*
 * Fetches a URL over HTTP and returns the body decoded as UTF-8, or null if anything throws. Both
 * public methods go through request. A null form makes a plain GET. A non-null form is written as
 * the request body, and with setDoOutput(true) HttpURLConnection sends that as a POST.
 */
package tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Requests to the backend. Each returns the response body, or null when the request fails.
 */
public class HTTPtools {

	public static String getString(String url) {
		return request(url, null);
	}

	/**
	 * Posts the pairs form-encoded in UTF-8.
	 */
	public static String postToString(String url, List<BasicNameValuePair> form) {
		StringBuilder body = new StringBuilder();
		for (BasicNameValuePair pair : form) {
			// The '&' goes only between pairs, so one pair gives "a=1" and two give "a=1&b=2".
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(StringTools.urlEncode(pair.getName())).append('=')
					.append(StringTools.urlEncode(pair.getValue()));
		}
		return request(url, body.toString());
	}

	private static String request(String url, String form) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// With a non-empty buffer, read blocks until it has at least one byte or returns -1 at
			// the end, so "> 0" stops the loop only at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// This also catches HTTP error statuses, since getInputStream throws on those.
			return null;
		}
	}
}
