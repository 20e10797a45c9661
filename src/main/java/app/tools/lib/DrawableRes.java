package app.tools.lib;

/**
 * The tools library's drawables.
 */
public final class DrawableRes
{
	public static final int ic_delete = R.drawable.ic_delete;
	public static final int ic_settings_backup_restore = R.drawable.ic_settings_backup_restore;
}
