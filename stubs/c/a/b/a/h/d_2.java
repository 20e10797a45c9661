/*
 * Stand-in for Play Games (the service is not served here and is not rebuilt): d(activity,
 * account) is the client of that account; c() loads its player, named as the account, and
 * getLeaderboardsIntent() is the Intent of the leaderboards screen.
 */
package c.a.b.a.h;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class d_2 {
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private final GoogleSignInAccount account;

    public d_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public static d_2 d(Activity activity, GoogleSignInAccount account) {
        return new d_2(account);
    }

    public Task<Player> c() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Not signed in"));
        }
        // Resolves at once to a player named after the account; the real client fetches the player
        // from the service.
        return Tasks.forResult(new Player(account.getDisplayName()));
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(ACTION_LEADERBOARDS);
    }
}
