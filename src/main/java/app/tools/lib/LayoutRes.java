package app.tools.lib;

/**
 * The tools library's layouts.
 */
public final class LayoutRes
{
	public static final int fragment_about = R.layout.fragment_about;
	public static final int fragment_help = R.layout.fragment_help;
}
