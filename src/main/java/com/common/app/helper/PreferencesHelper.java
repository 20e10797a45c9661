package com.common.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Player;

import app.prefs.PreferenceHelper;

/**
 * Stores the player in the default SharedPreferences, so a factory reset removes it too.
 */
public class PreferencesHelper {
    private static final String PLAYER_NAME = "player_name";
    private static final String PLAYER_AVATAR = "player_avatar";

    public static void writePlayer(Context context, Player player) {
        PreferenceHelper.get(context).edit()
                .putString(PLAYER_NAME, player.getName())
                .putString(PLAYER_AVATAR, player.getAvatar().name())
                .apply();
    }

    /**
     * @return The stored player, or null when none is stored.
     */
    public static Player getPlayer(Context context) {
        SharedPreferences preferences = PreferenceHelper.get(context);
        String name = preferences.getString(PLAYER_NAME, null);
        String avatar = preferences.getString(PLAYER_AVATAR, null);
        if (name == null || avatar == null) {
            return null;
        }
        return new Player(name, Avatar.valueOf(avatar));
    }
}
