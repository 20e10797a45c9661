/*
 * Robolectric tests for the help, about and settings screens. They cover the first-launch help on
 * LauncherActivity and its tutorial switch, help and about opened from the category list menu and
 * closed with the back button, help surviving process death, the about screen's links and contact
 * mail, and the two reset actions in settings with their confirmation dialogs. Each test first
 * stores a player so the category list can open, and the helpers idle the main looper after every
 * click.
 */
package com.quasafen.santaquizzarza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.common.app.helper.PreferencesHelper;
import com.quasafen.santaquizzarza.activity.CategorySelectionActivity;
import com.quasafen.santaquizzarza.activity.LauncherActivity;
import com.quasafen.santaquizzarza.activity.SignInActivity;
import com.quasafen.santaquizzarza.fragment.AuxInfoFragment;
import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Player;
import com.quasafen.toolslibrary.activity.CommonToolsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void player() {
        // Without a stored player the category list would not be the screen under test.
        PreferencesHelper.writePlayer(app, new Player("Ann", Avatar.GREEN));
    }

    private static <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static CategorySelectionActivity openFromMenu(int itemId) {
        CategorySelectionActivity activity = start(CategorySelectionActivity.class);
        // clickMenuItem goes through the activity's options-item handling, the same path a tap on
        // the menu takes.
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String startedActivity(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsHelpWhoseBackButtonOpensSignIn() {
        LauncherActivity activity = start(LauncherActivity.class);
        // On first launch the help text shows; back starts sign-in and finishes the launcher.
        assertEquals(activity.getString(R.string.help_text), ((TextView) activity.findViewById(R.id.tvHelp)).getText().toString());
        click(activity, R.id.fab_back);
        assertEquals(SignInActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
        // showTutorial stays unset or true after back, so help shows again on the next launch.
        assertTrue(PreferenceHelper.getBooleanOrDefault(activity, "showTutorial", true));
    }

    @Test
    public void tutorialButtonSendsLaterLaunchesStraightToSignIn() {
        // The tutorial button stores showTutorial as false; the next launch then shows no help
        // view and goes straight to sign-in.
        click(start(LauncherActivity.class), R.id.fab_tutorial);
        assertFalse(PreferenceHelper.getBooleanOrDefault(app, "showTutorial", true));
        LauncherActivity activity = start(LauncherActivity.class);
        assertNull(activity.findViewById(R.id.tvHelp));
        assertEquals(SignInActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpAndAboutFromTheMenuGoBackToTheList() {
        // Help and about share one flow: the list view is removed, only help has tvHelp, and back
        // brings the list back.
        for (int item : new int[]{R.id.menu_help, R.id.menu_about}) {
            CategorySelectionActivity activity = openFromMenu(item);
            // The categories view cannot be found at all while help or about is open, so it has
            // been replaced rather than hidden.
            assertNull(activity.findViewById(R.id.categories));
            assertEquals(item == R.id.menu_help, activity.findViewById(R.id.tvHelp) != null);
            click(activity, R.id.fab_back);
            assertTrue(activity.findViewById(R.id.categories).isShown());
        }
    }

    @Test
    public void helpFromTheMenuIsRestoredAfterTheProcessWasKilled() {
        ActivityController<CategorySelectionActivity> controller = Robolectric.buildActivity(CategorySelectionActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_help);
        shadowOf(getMainLooper()).idle();
        // the process goes, and with it the static fields that newInstance set
        AuxInfoFragment.type = null;
        AuxInfoFragment.showCategories = false;
        // recreate saves and restores instance state. Because the statics were cleared, back
        // restoring the list shows that the fragment rebuilt its mode from saved state.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        click(controller.get(), R.id.fab_back);
        assertTrue(controller.get().findViewById(R.id.categories).isShown());
    }

    @Test
    public void aboutShowsVersionYearAndTwoLinksAndContactWritesAMail() {
        CategorySelectionActivity activity = openFromMenu(R.id.menu_about);
        CharSequence about = ((TextView) activity.findViewById(R.id.tvAbout)).getText();
        // Only the start of the text is fixed; its links are checked through its clickable spans.
        assertTrue(about.toString().startsWith("Version 1.0-1.0\n© 2026 "));
        ClickableSpan[] links = ((Spanned) about).getSpans(0, about.length(), ClickableSpan.class);
        // There are exactly two links, in this order: the publisher page, then the app page whose
        // address ends with the package name.
        assertEquals(2, links.length);
        // Clicking each span starts an activity whose data string is compared with a string
        // resource.
        links[0].onClick(null);
        assertEquals(activity.getString(R.string.googleplay_publisher_url), shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(null);
        assertEquals(activity.getString(R.string.googleplay_url) + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Contact wraps a SENDTO intent in a chooser, and the address is the first entry of
        // EXTRA_EMAIL.
        click(activity, R.id.contact);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Opens settings from the menu, clicks the preference with the given key, and presses the
     * given dialog button. The activity is returned so callers can check whether it is finishing.
     */
    private static CategorySelectionActivity answerReset(String key, int button) {
        CategorySelectionActivity activity = openFromMenu(R.id.menu_settings);
        // The settings fragment sits in category_container, the same container the category list
        // uses.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.category_container);
        settings.findPreference(key).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void factoryResetClearsThePreferencesOnlyWhenConfirmed() {
        // A launch count of 7 serves as a marker: cancelling keeps it and leaves the activity
        // open.
        PreferenceHelper.putInt(app, "launches", 7);
        assertFalse(answerReset("factory_reset", DialogInterface.BUTTON_NEGATIVE).isFinishing());
        assertEquals(7, PreferenceHelper.getInt(app, "launches"));

        // Confirming finishes the activity, the count then reads 0, and no player remains.
        assertTrue(answerReset("factory_reset", DialogInterface.BUTTON_POSITIVE).isFinishing());
        assertEquals(0, PreferenceHelper.getInt(app, "launches"));
        assertNull(PreferencesHelper.getPlayer(app));
    }

    @Test
    public void deleteImagesRemovesThePictureFoldersOnlyWithPermission() throws Exception {
        // One folder is named after the app under pictures and one after the package, and each
        // gets one file.
        File pictures = CommonToolsActivity.getPicturesFile(app.getString(R.string.app_name));
        File external = CommonToolsActivity.getExternalFile(app.getPackageName());
        for (File folder : new File[]{pictures, external}) {
            // mkdirs and createNewFile both return false for paths that already exist, so this
            // also checks that the test starts with no folders.
            assertTrue(folder.mkdirs() && new File(folder, "image.png").createNewFile());
        }
        // Without the storage permission, confirming leaves both folders in place.
        answerReset("remove_images", DialogInterface.BUTTON_POSITIVE);
        assertTrue(pictures.exists() && external.exists());

        // Once WRITE_EXTERNAL_STORAGE is granted, the same confirmation deletes both folders,
        // keeps the activity open and, unlike factory reset, keeps the stored player.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(answerReset("remove_images", DialogInterface.BUTTON_POSITIVE).isFinishing());
        assertFalse(pictures.exists() || external.exists());
        assertEquals("Ann", PreferencesHelper.getPlayer(app).getName());
    }
}
