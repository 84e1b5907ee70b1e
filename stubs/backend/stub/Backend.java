/*
 * Stands in for the app's backend server and for the video search feed, neither of which can be
 * had here. It answers on a free loopback port from stubs/backend/data.json, each answer computed
 * from the request. It sets the JVM's http.proxyHost and http.proxyPort to itself, so the app's own
 * addresses reach it, and answers by path whatever the host. Any .jpg or .png is a plain
 * placeholder image.
 */
package stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Backend implements HttpHandler {
	static final int PAGE_SIZE = 25;
	final HttpServer server;
	final JSONObject data;
	final byte[] placeholder;

	private Backend() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
		placeholder = Files.readAllBytes(Paths.get("stubs/backend/placeholder.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public static Backend start() throws IOException, JSONException {
		Backend backend = new Backend();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
		return backend;
	}

	/** The proxy setting stays, so later requests fail as they would with the server down. */
	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			if (path.endsWith(".jpg") || path.endsWith(".png")) {
				body = placeholder;
				type = "image/png";
			} else if (path.endsWith("/berita_content")) {
				JSONObject article = find(data.getJSONArray("berita"), "url", decodeBase64(params.get("url")));
				if (article != null) {
					body = article.getString("html").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				}
			} else {
				Object answer = answer(path, params);
				if (answer != null) {
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (JSONException | IllegalArgumentException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private Object answer(String path, Map<String, String> params) throws JSONException {
		if (path.endsWith("/listmember")) {
			JSONArray teams = new JSONArray();
			JSONArray all = data.getJSONArray("teams");
			for (int i = 0; i < all.length(); i++) {
				teams.put(pickAll(all.getJSONArray(i), "url", "nama", "img"));
			}
			return teams;
		} else if (path.endsWith("/berita_list")) {
			return pickAll(data.getJSONArray("berita"), "title", "img", "url");
		} else if (path.endsWith("/lirik_list")) {
			return pickAll(data.getJSONArray("lagu"), "text", "link");
		} else if (path.endsWith("/lirik_content")) {
			JSONObject song = find(data.getJSONArray("lagu"), "link", params.get("url"));
			return song == null ? null : pick(song, "lirik");
		} else if (path.endsWith("/profile")) {
			JSONObject member = findMember(params.get("url"));
			if (member == null) {
				return null;
			}
			JSONObject nonbio = pick(member, "foto", "twitter");
			if (member.has("video")) {
				nonbio.put("video", new JSONObject().put("id", member.getString("video")).toString());
			}
			return new JSONObject().put("bio", member.getJSONArray("bio")).put("nonbio", nonbio);
		} else if (path.endsWith("/images_list")) {
			JSONObject member = findMember(params.get("url"));
			return member == null ? null : member.getJSONArray("photos");
		} else if (path.endsWith("/feeds/api/videos")) {
			return searchVideos(params.get("q"), params.get("start-index"));
		}
		return null;
	}

	/** Videos whose title holds every word of q, newest first, one page from startIndex (1-based). */
	private JSONObject searchVideos(String q, String startIndex) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray videos = data.getJSONArray("videos");
		for (int i = 0; i < videos.length(); i++) {
			JSONObject video = videos.getJSONObject(i);
			String title = video.getString("title").toLowerCase();
			boolean all = true;
			for (String word : (q == null ? "" : q).toLowerCase().trim().split("\\s+")) {
				all &= title.contains(word);
			}
			if (all) {
				found.add(video);
			}
		}
		found.sort((a, b) -> b.optString("published").compareTo(a.optString("published")));
		// Only q and start-index are read, and every page holds 25 items. A max-results parameter
		// is ignored here, unlike the YouTube feed, which sizes the page by it.
		int start = startIndex == null ? 1 : Math.max(1, Integer.parseInt(startIndex));
		JSONArray items = new JSONArray();
		for (int i = start - 1; i < Math.min(found.size(), start - 1 + PAGE_SIZE); i++) {
			items.put(pick(found.get(i), "id", "title"));
		}
		return new JSONObject().put("data", new JSONObject().put("startIndex", start).put("items", items));
	}

	private JSONObject findMember(String url) throws JSONException {
		JSONArray teams = data.getJSONArray("teams");
		for (int i = 0; i < teams.length(); i++) {
			JSONObject member = find(teams.getJSONArray(i), "url", url);
			if (member != null) {
				return member;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** Copies the keys that the object has; a key that it lacks stays out. */
	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.putOpt(key, from.opt(key));
		}
		return picked;
	}

	private static JSONArray pickAll(JSONArray list, String... keys) throws JSONException {
		JSONArray picked = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			picked.put(pick(list.getJSONObject(i), keys));
		}
		return picked;
	}

	/** The reverse of the app's StringTools.base64E: URL-safe base64 of UTF-8, padding optional. */
	private static String decodeBase64(String text) {
		return text == null ? null : new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
