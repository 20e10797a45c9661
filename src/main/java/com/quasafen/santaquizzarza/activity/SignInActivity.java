/*
 * Runs the player sign-in screen, which hosts a SignInFragment and reports sign-in results back to
 * it through showPlayer. On each start, if the "signinGoogle" preference is set, a silent sign-in
 * is tried; if it fails, the interactive sign-in flow is launched, and its result returns through
 * onActivityResult under RC_SIGN_IN. Either path stores the account in the inherited
 * signedInAccount field and calls loadPlayer, which fills the fragment's form. Skipping signs out
 * and shows the form with an empty name. Creation also counts launches and may show rating and
 * cookie dialogs.
 */
package com.quasafen.santaquizzarza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import lib.shared.games.session.PlayerStore;
import app.prefs.PreferenceHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Player;
import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.fragment.SignInFragment;
import com.quasafen.toolslibrary.fragment.RateDialogFragment;

import java.util.Objects;

public class SignInActivity extends MyActivity implements SignInFragment.SignInListener {

    /**
     * Request code that onActivityResult checks to pick out the sign-in result from any other
     * result.
     */
    private static final int RC_SIGN_IN = 9001;

    public SignInFragment signInFragment;

    public static void start(final Activity activity, Boolean isEdit) {
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("EDIT", isEdit);
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }

    /**
     * False both when the activity has no intent and when the "EDIT" extra is absent.
     */
    public final boolean isEditMode() {
        return getIntent() != null && getIntent().getBooleanExtra("EDIT", false);
    }

    /**
     * Always calls showPlayer(false, ...) once the task completes; on failure the name stays empty
     * and an error dialog is shown first. A successful task with a null result throws from
     * requireNonNull.
     */
    public final void loadPlayer(GoogleSignInAccount account) {
        c.a.b.a.h.d_2.d(this, account).c().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(final Task<Player> task) {
                String displayName = "";
                if (task.isSuccessful()) {
                    displayName = Objects.requireNonNull(task.getResult()).M0();
                } else {
                    new AlertDialog.Builder(SignInActivity.this, R.style.dialogStyle).setMessage(Objects.requireNonNull(task.getException()).getMessage())
                            .setNeutralButton(android.R.string.ok, null).show();
                }
                getSignInFragment(SignInActivity.this).showPlayer(false, displayName);
            }

        });

    }

    public final void trySilentSignIn() {
        // Passing the activity to addOnCompleteListener scopes the listener to the activity's
        // lifecycle, so the Tasks API drops it when the activity stops.
        c.a.b.a.b.a.h.a_2.a(this, GoogleSignInOptions.p).z().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                boolean isSignedIn = task.isSuccessful();
                // On success the account is stored, and its player is loaded for the form as after
                // an interactive sign-in, unless a stored player is edited or already done with.
                if (isSignedIn) {
                    signedInAccount = task.getResult();
                    if (!PlayerStore.shouldFinish(SignInActivity.this)) {
                        loadPlayer(signedInAccount);
                    }
                } else {
                    // Player will need to sign-in explicitly using via UI
                    fallBackToSignIn(SignInActivity.this);
                }
            }
        });
    }

    /**
     * Static so the anonymous listener in trySilentSignIn can start the interactive flow with an
     * explicit activity reference.
     */
    public static void fallBackToSignIn(SignInActivity activity) {
        activity.startSignIn();
    }

    public final void startSignIn() {
        Intent intent = c.a.b.a.b.a.h.a_2.a(this, GoogleSignInOptions.p).w();
        startActivityForResult(intent, RC_SIGN_IN);
    }


    @Override
    public void onSignIn() {
        startSignIn();
    }

    @Override
    public void onSkipSignIn() {
        // Any stored account is cleared before the form is shown with an empty name and the flag
        // set to true, which separates a skip from a real sign-in.
        signOut();
        signInFragment.showPlayer(true, "");
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == RC_SIGN_IN) {
            // Request codes other than RC_SIGN_IN are left to the superclass call above.
            c.a.b.a.b.a.h.d_2 result = c.a.b.a.b.a.a_2.f.a(intent);
            if (result.b()) {
                signedInAccount = result.a();
                loadPlayer(signedInAccount);
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                String message = result.e1().n2();
                // A null or empty message falls back to the generic signin_failure text, so the
                // dialog never shows a blank message.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_failure);
                }
                new AlertDialog.Builder(this, R.style.dialogStyle).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        signInFragment = SignInFragment.newInstance(isEditMode());
        signInFragment.setSignInListener(this);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.sign_in_container, signInFragment);
            ft.commit();
        }
        // The launch counter is raised on every onCreate, including recreation after a
        // configuration change. For example, a stored 4 becomes 5.
        RateDialogFragment.showRatePrompt(this, getSupportFragmentManager(), R.style.dialogStyle, getString(R.string.app_name));
        PreferenceHelper.putInt(this, "launches", PreferenceHelper.getInt(this, "launches") + 1);
        // isFirstRun defaults to true, so the cookie dialog appears until that preference is
        // stored as false, which this activity never does.
        boolean isFirst = PreferenceHelper.getBooleanOrDefault(this, "isFirstRun", true);
        if (isFirst) {
            showCookiesDialog(R.style.dialogStyle);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Attempt silent sign-in if configured in app's preferences
        if (PreferenceHelper.getBoolean(this, "signinGoogle")) {
            // Runs on every start, not only the first, so returning to the screen retries sign-in.
            trySilentSignIn();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once PlayerStore reports that the player is done, the activity is finished when it
        // leaves the foreground instead of staying on the back stack.
        if (PlayerStore.shouldFinish(this)) {
            finish();
        }
    }

    public static SignInFragment getSignInFragment(SignInActivity activity) {
        return activity.signInFragment;
    }
}
