/*
 * Robolectric tests for the sign-in screen. They cover the cookies dialog on first run, signing in
 * through the sign-in action and filling the name from the returned account, failure messages, the
 * manual form and its name check, moving straight on when a player is stored, and silent sign-in
 * for returning players. Every test starts signed out by clearing two static account fields. Flags
 * such as isFirstRun and signinGoogle are set before the activity starts, because setup reads
 * them.
 */
package com.quasafen.santaquizzarza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.app.helper.PreferencesHelper;
import com.quasafen.santaquizzarza.activity.CategorySelectionActivity;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.activity.SignInActivity;
import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @Before
    public void signedOut() {
        // Either static account could otherwise carry a sign-in over from an earlier test.
        MyActivity.signedInAccount = null;
        c.a.b.a.b.a.h.a_2.signedInAccount = null;
    }

    private static void prefs(String key, boolean value) {
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), key, value);
    }

    private static ActivityController<SignInActivity> start() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String dialogMessage() {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Skips the first-run dialog, presses the sign-in button, checks the started intent's action,
     * and returns RESULT_OK with the given data, which may be null.
     */
    private static SignInActivity signInReturning(Intent data) {
        prefs("isFirstRun", false);
        SignInActivity activity = start().get();
        click(activity, R.id.sign_in_google);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(c.a.b.a.b.a.h.a_2.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstLaunchShowsCookiesDialogWhoseButtonClearsFirstRun() {
        SignInActivity activity = start().get();
        // A first start counts one launch and shows the cookies dialog.
        assertEquals(1, PreferenceHelper.getInt(activity, "launches"));
        // This dialog is read as a framework AlertDialog, while dialogMessage casts to the
        // appcompat type, so the two helpers cannot be swapped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence text = ((TextView) dialog.findViewById(android.R.id.message)).getText();
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertEquals(activity.getString(R.string.cookies_text_url), nextStarted(activity).getDataString());
        // The neutral button stores isFirstRun as false, so later starts skip the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(PreferenceHelper.getBooleanOrDefault(activity, "isFirstRun", true));
    }

    @Test
    public void signingInFillsTheFormWithThePlayGamesName() {
        SignInActivity activity = signInReturning(new Intent().putExtra(c.a.b.a.b.a.h.d_2.EXTRA_ACCOUNT_NAME, "Ann"));
        // The returned name becomes the account's display name and fills the name field, and
        // signinGoogle is stored as true.
        assertEquals("Ann", MyActivity.signedInAccount.getDisplayName());
        assertEquals("Ann", ((EditText) activity.findViewById(R.id.player_name)).getText().toString());
        assertTrue(PreferenceHelper.getBoolean(activity, "signinGoogle"));
    }

    @Test
    public void failedSignInShowsItsMessageOrTheAppsOwn() {
        signInReturning(new Intent().putExtra(c.a.b.a.b.a.h.d_2.EXTRA_MESSAGE, "No network"));
        // A message extra is shown as given; null data falls back to signin_failure and leaves no
        // account.
        assertEquals("No network", dialogMessage());
        SignInActivity activity = signInReturning(null);
        assertEquals(activity.getString(R.string.signin_failure), dialogMessage());
        assertNull(MyActivity.signedInAccount);
    }

    @Test
    public void skippedPlayerNeedsANameAndDoneOpensTheCategories() {
        prefs("isFirstRun", false);
        ActivityController<SignInActivity> controller = start();
        SignInActivity activity = controller.get();
        click(activity, R.id.skip_sign_in);
        EditText name = activity.findViewById(R.id.player_name);
        // Skipping shows an empty form and leaves signinGoogle false.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_form).getVisibility());
        assertEquals("", name.getText().toString());
        assertFalse(PreferenceHelper.getBoolean(activity, "signinGoogle"));

        // Done with an empty name puts an error on the field and stores no player.
        click(activity, R.id.done);
        assertNotNull(name.getError());
        assertNull(PreferencesHelper.getPlayer(activity));

        name.setText("Bob");
        // With a name entered, done stores the player and starts the category list; the activity
        // is finishing by the time it stops.
        click(activity, R.id.done);
        assertEquals("Bob", PreferencesHelper.getPlayer(activity).getName());
        assertEquals(CategorySelectionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        controller.pause().stop();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPlayerGoesStraightToTheCategoriesWhoseMenuEditsIt() {
        prefs("isFirstRun", false);
        PreferencesHelper.writePlayer(RuntimeEnvironment.getApplication(), new Player("Cy", Avatar.BLUE));
        SignInActivity activity = start().get();
        // A stored player sends the screen straight on to the category list.
        assertEquals(CategorySelectionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        CategorySelectionActivity categories = Robolectric.buildActivity(CategorySelectionActivity.class).setup().get();
        // The list's edit-player item starts sign-in with an intent that keeps the screen open:
        // the form shows the stored name and nothing else is started.
        shadowOf(categories).clickMenuItem(R.id.menu_edit_player);
        activity = Robolectric.buildActivity(SignInActivity.class, nextStarted(categories)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Cy", ((EditText) activity.findViewById(R.id.player_name)).getText().toString());
        assertNull(nextStarted(activity));
    }

    @Test
    public void googlePlayerIsSignedInSilentlyOrSentToSignIn() {
        prefs("isFirstRun", false);
        prefs("signinGoogle", true);
        // With signinGoogle true and no account available, setup starts the sign-in action for a
        // result.
        SignInActivity activity = start().get();
        assertNull(MyActivity.signedInAccount);
        assertEquals(c.a.b.a.b.a.h.a_2.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        c.a.b.a.b.a.a_2.f.a(new Intent().putExtra(c.a.b.a.b.a.h.d_2.EXTRA_ACCOUNT_NAME, "Di"));
        // This second start signs in without starting the sign-in action, and the name Di fills
        // the field.
        activity = start().get();
        assertEquals("Di", MyActivity.signedInAccount.getDisplayName());
        assertEquals("Di", ((EditText) activity.findViewById(R.id.player_name)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
