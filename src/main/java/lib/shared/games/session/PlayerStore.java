/*
 * Reports whether the sign-in screen may close, by checking whether PreferencesHelper returns a
 * stored player.
 */
package lib.shared.games.session;

import android.content.Context;

import com.common.app.helper.PreferencesHelper;

public final class PlayerStore {
    /**
     * @return true once a player is stored, so the sign-in screen can close.
     */
    public static boolean shouldFinish(Context context) {
        return PreferencesHelper.getPlayer(context) != null;
    }
}
