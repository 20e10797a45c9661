package com.quasafen.santaquizzarza.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.quasafen.toolslibrary.activity.CommonToolsActivity;

/**
 * The base of the app's activities.
 */
public class MyActivity extends CommonToolsActivity {
    /**
     * Static, so every screen shares the signed-in Google account. Null when none is signed in.
     */
    public static GoogleSignInAccount signedInAccount;

    public final void signOut() {
        c.a.b.a.b.a.h.a_2.a(this, GoogleSignInOptions.p).signOut();
        signedInAccount = null;
    }
}
