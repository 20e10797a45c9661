/*
 * Stand-in for the Google sign-in client (the service is not served here and is not rebuilt).
 * Remembers the account signed in last until sign-out; silent sign-in succeeds with it, and
 * fails when there is none. w() is the Intent of the interactive sign-in: its result is read by
 * c.a.b.a.b.a.h.d_2.
 */
package c.a.b.a.b.a.h;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static GoogleSignInAccount signedInAccount;

    /**
     * Both arguments are ignored here, unlike the real client, which applies the options.
     */
    public static a_2 a(Activity activity, GoogleSignInOptions options) {
        return new a_2();
    }

    public Task<GoogleSignInAccount> z() {
        if (signedInAccount == null) {
            return Tasks.forException(new IllegalStateException("Sign-in required"));
        }
        return Tasks.forResult(signedInAccount);
    }

    public Intent w() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        signedInAccount = null;
        return Tasks.forResult(null);
    }
}
