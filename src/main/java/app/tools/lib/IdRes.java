package app.tools.lib;

/**
 * The ids of the views the tools library looks up.
 */
public final class IdRes
{
	public static final int tvAbout = R.id.tvAbout;
	public static final int tvAboutTitle = R.id.tvAboutTitle;
	public static final int tvHelp = R.id.tvHelp;
}
