package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences. An unset number reads 0 and an unset
 * boolean false, unless a default is given.
 */
public final class PreferenceHelper
{
	public static SharedPreferences get(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putInt(Context context, String key, int value)
	{
		get(context).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key)
	{
		return get(context).getInt(key, 0);
	}

	public static void putLong(Context context, String key, long value)
	{
		get(context).edit().putLong(key, value).apply();
	}

	public static long getLong(Context context, String key)
	{
		return get(context).getLong(key, 0);
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		get(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key)
	{
		return get(context).getBoolean(key, false);
	}

	public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue)
	{
		return get(context).getBoolean(key, defaultValue);
	}

	public static void clearAll(Context context)
	{
		get(context).edit().clear().apply();
	}
}
