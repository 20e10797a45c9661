package app.tools.lib;

/**
 * The tools library's strings, from the R that aapt generates for this package.
 */
public final class StringRes
{
	public static final int about_clickable = R.string.about_clickable;
	public static final int about_text = R.string.about_text;
	public static final int app_name = R.string.app_name;
	public static final int cookies_text = R.string.cookies_text;
	public static final int cookies_text_agree = R.string.cookies_text_agree;
	public static final int cookies_text_clickable = R.string.cookies_text_clickable;
	public static final int cookies_text_title = R.string.cookies_text_title;
	public static final int cookies_text_url = R.string.cookies_text_url;
	public static final int copyright_year = R.string.copyright_year;
	public static final int delete_images = R.string.delete_images;
	public static final int email_address = R.string.email_address;
	public static final int email_app_not_installed = R.string.email_app_not_installed;
	public static final int email_send = R.string.email_send;
	public static final int email_subject = R.string.email_subject;
	public static final int factory_reset = R.string.factory_reset;
	public static final int googleplay_publisher_url = R.string.googleplay_publisher_url;
	public static final int googleplay_url = R.string.googleplay_url;
	public static final int no = R.string.no;
	public static final int rate_app = R.string.rate_app;
	public static final int rate_never = R.string.rate_never;
	public static final int rate_remind = R.string.rate_remind;
	public static final int rate_text_clickable = R.string.rate_text_clickable;
	public static final int rate_text_like = R.string.rate_text_like;
	public static final int really_delete_all = R.string.really_delete_all;
	public static final int really_factory_reset = R.string.really_factory_reset;
	public static final int tools_version = R.string.tools_version;
	public static final int yes = R.string.yes;
}
