/*
 * Drives the rating prompt, the store and app launchers, the mail fallback and drawable tinting of
 * the tools library through real activities under Robolectric. Test and app code share state only
 * through PreferenceHelper keys ("launches", "last_prompt_rater", "disabled_rater", "isFirstRun").
 * Each case writes the keys it needs, starts an activity, drains the main looper and then reads
 * the preferences, the fragments or the started Intents. Keys not reset by a case keep the values
 * an earlier step wrote within that case.
 */
package com.quasafen.santaquizzarza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quasafen.santaquizzarza.activity.LauncherActivity;
import com.quasafen.santaquizzarza.activity.SignInActivity;
import com.quasafen.toolslibrary.activity.CommonToolsActivity;
import com.quasafen.toolslibrary.fragment.RateDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceHelper;
import app.resources.ColorRes;

@RunWith(RobolectricTestRunner.class)
public class ToolsLibraryTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notFirstRun() {
        // Runs before every test, so the activities skip their first-run path and every case
        // starts from the same state.
        PreferenceHelper.putBoolean(app, "isFirstRun", false);
    }

    /**
     * Starts the sign-in with the given launch count and last prompt; returns the rate prompt,
     * or null when none is shown.
     */
    private RateDialogFragment ratePrompt(int launches, long lastPrompt) {
        // Both keys are written before the activity exists, because the prompt is decided during
        // its startup.
        PreferenceHelper.putInt(app, "launches", launches);
        PreferenceHelper.putLong(app, "last_prompt_rater", lastPrompt);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The prompt is added as a fragment by posted work, so the looper must be drained before
        // the fragment manager is searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateDialogFragment) {
                return (RateDialogFragment) fragment;
            }
        }
        return null;
    }

    private void clickRateButton(int button) {
        // Five launches with the last prompt two days ago is the combination the first test shows
        // to produce a prompt. getDialog() is therefore expected to be non-null here.
        RateDialogFragment prompt = ratePrompt(5, System.currentTimeMillis() - 2 * DAY);
        ((AlertDialog) prompt.getDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ratePromptComesEveryFifthLaunchMoreThanADayAfterTheLast() {
        // A last prompt of 0 shows nothing, yet it stamps last_prompt_rater with the current time,
        // as the next assertion checks.
        assertNull(ratePrompt(5, 0));
        assertTrue(PreferenceHelper.getLong(app, "last_prompt_rater") > System.currentTimeMillis() - DAY);
        // Half a day since the last prompt is too soon: the gap must exceed DAY.
        assertNull(ratePrompt(5, System.currentTimeMillis() - DAY / 2));
        // Four launches with a two-day gap still shows nothing, so the launch count matters as
        // much as the elapsed time.
        assertNull(ratePrompt(4, System.currentTimeMillis() - 2 * DAY));
        // Five launches and a two-day gap is the one case that shows the dialog. Its message must
        // name the app.
        RateDialogFragment prompt = ratePrompt(5, System.currentTimeMillis() - 2 * DAY);
        assertTrue(((TextView) prompt.getDialog().findViewById(android.R.id.message)).getText().toString().contains("Santa Quiz"));
        // Once disabled_rater is true, the prompt stays away even under the conditions that just
        // showed it.
        PreferenceHelper.putBoolean(app, "disabled_rater", true);
        assertNull(ratePrompt(5, System.currentTimeMillis() - 2 * DAY));
    }

    @Test
    public void rateOpensTheStoreLaterWaitsAndNeverStopsThePrompt() {
        // Neutral postpones: the prompt stays enabled.
        clickRateButton(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(PreferenceHelper.getBoolean(app, "disabled_rater"));
        // Negative turns the prompt off for good.
        clickRateButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(PreferenceHelper.getBoolean(app, "disabled_rater"));

        // Re-enables the prompt, because clickRateButton writes only launches and
        // last_prompt_rater and would otherwise find the prompt disabled.
        PreferenceHelper.putBoolean(app, "disabled_rater", false);
        // Positive also disables the prompt and starts a view Intent on the store URL followed by
        // this package name.
        clickRateButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(PreferenceHelper.getBoolean(app, "disabled_rater"));
        assertEquals(app.getString(R.string.googleplay_url) + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void openAppLaunchesAnInstalledAppOrItsStorePage() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The app's own package is installed, so the Intent that is started targets its launcher
        // activity.
        activity.openApp(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An uninstalled package falls back to its store page: googleplay_url followed by the
        // package name.
        activity.openApp("com.example.missing");
        assertEquals(app.getString(R.string.googleplay_url) + "com.example.missing",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendMailWithoutAMailAppShowsASnackbar() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // With this set, Robolectric makes startActivity throw ActivityNotFoundException for an
        // Intent that nothing resolves. No mail app is registered, so the send fails and the
        // activity is expected to report it.
        shadowOf(app).checkActivities(true);
        activity.sendMail(activity.findViewById(R.id.tvHelp));
        shadowOf(getMainLooper()).idle();
        // Snackbar's text view lives in the Material library's id space, not the app's.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.email_app_not_installed), snackbar.getText().toString());
    }

    @Test
    public void tintDrawableColoursTheDrawableWithTheResource() {
        ColorDrawable drawable = new ColorDrawable(0xFF000000);
        CommonToolsActivity.tintDrawable(app, drawable, ColorRes.accent_color);
        // Relies on PorterDuffColorFilter comparing equal by colour and mode; SRC_ATOP replaces
        // the black with the resource colour.
        assertEquals(new PorterDuffColorFilter(app.getColor(R.color.accent_color), PorterDuff.Mode.SRC_ATOP), drawable.getColorFilter());
        // A null drawable must be tolerated: the test passes as long as this call returns without
        // throwing.
        CommonToolsActivity.tintDrawable(app, null, ColorRes.accent_color);
    }
}
