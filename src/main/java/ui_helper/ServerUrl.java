package ui_helper;

/**
 * The app's backend: one base address and a path for each endpoint.
 */
public class ServerUrl {
	private static final String base = "http://backend.jkt48app.example/";
	public static String listmember = base + "listmember";
	public static String berita_list = base + "berita_list";
	public static String berita_content = base + "berita_content";
	public static String lirik_list = base + "lirik_list";
	public static String lirik_content = base + "lirik_content";
	public static String profile = base + "profile";
	public static String images_list = base + "images_list";
}
