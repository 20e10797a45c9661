/*
 * Robolectric tests for the category list screen: its rows (a leaderboard row, then one row per
 * stored category), the leaderboard row's sign-in check, redrawing a row after a quiz result, and
 * when the interstitial ad appears. The before method stores a player and a launch count of 1 for
 * every test. Helpers idle the main looper after each step, so posted work has run before anything
 * is asserted.
 */
package com.quasafen.santaquizzarza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.app.helper.PreferencesHelper;
import com.common.app.persistence.QuizDatabaseHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.quasafen.santaquizzarza.activity.CategorySelectionActivity;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.activity.QuizActivity;
import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CategorySelectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void player() {
        // Clears the static account so a sign-in from one test does not carry into the next.
        MyActivity.signedInAccount = null;
        PreferencesHelper.writePlayer(app, new Player("Ann", Avatar.RED));
        // A count of 1 gives the default launch; adIsShownOnEveryThirdLaunch sets its own counts.
        PreferenceHelper.putInt(app, "launches", 1);
    }

    private static CategorySelectionActivity start() {
        return started().get();
    }

    private static ActivityController<CategorySelectionActivity> started() {
        // setup runs create, start and resume, and idling then runs work the activity posted
        // during those callbacks.
        ActivityController<CategorySelectionActivity> controller = Robolectric.buildActivity(CategorySelectionActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static View row(CategorySelectionActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.categories);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // helper relies on all four rows fitting on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsTheLeaderboardAndEveryCategory() {
        CategorySelectionActivity activity = start();
        List<Category> categories = QuizDatabaseHelper.getCategories(activity);
        // Three categories plus the leaderboard row make four items, and category i sits at
        // position i + 1.
        assertEquals(3, categories.size());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.categories)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.leaderboard), ((TextView) row(activity, 0).findViewById(R.id.category_title)).getText());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getName(), ((TextView) row(activity, i + 1).findViewById(R.id.category_title)).getText());
        }
    }

    @Test
    public void leaderboardRowOpensTheLeaderboardsOnlyWhenSignedIn() {
        CategorySelectionActivity activity = start();
        click(row(activity, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While signed out, the row shows a not-available dialog and starts no activity.
        assertEquals(activity.getString(R.string.leaderboards_not_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Signing in here means setting the static account; the same row then starts an activity
        // with the leaderboards action.
        MyActivity.signedInAccount = new GoogleSignInAccount("Ann");
        click(row(activity, 0));
        assertEquals(c.a.b.a.h.d_2.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void solvedQuizResultRedrawsItsRow() {
        ActivityController<CategorySelectionActivity> controller = started();
        CategorySelectionActivity activity = controller.get();
        // Position 2 is the second category; the started intent shows its id is carols.
        View categoryRow = row(activity, 2);
        assertEquals(View.GONE, categoryRow.findViewById(R.id.solved).getVisibility());
        click(categoryRow);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The quiz is started for a result, and receiveResult below ties the reply to this started
        // intent.
        assertEquals(8960, started.requestCode);
        assertEquals(QuizActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("carols", started.intent.getStringExtra("id"));

        // The result intent carries only the id, so the solved flag the row shows must come from
        // the database, which is updated first.
        Category carols = QuizDatabaseHelper.getCategoryWith(activity, "carols");
        carols.setSolved(true);
        QuizDatabaseHelper.updateCategory(activity, carols);
        // The list is paused and stopped while the quiz runs, and the result arrives before
        // restart, which is the order a device uses.
        controller.pause().stop();
        // R.id.solved is used as the result code.
        shadowOf(activity).receiveResult(started.intent, R.id.solved, new Intent().putExtra("id", "carols"));
        controller.restart().resume();
        // Idling a full second lets delayed work posted on resume run before the rows are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.solved).getVisibility());
        // The first category's row stays unsolved, so only the row named in the result changed.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.solved).getVisibility());
    }

    @Test
    public void adIsShownOnEveryThirdLaunch() {
        // A count of 2 leaves interstitialAd null; a count of 3 creates it, shows it, and gives it
        // the ad unit id from resources.
        PreferenceHelper.putInt(app, "launches", 2);
        assertNull(start().interstitialAd);
        PreferenceHelper.putInt(app, "launches", 3);
        CategorySelectionActivity activity = start();
        assertTrue(activity.interstitialAd.shown);
        assertEquals(app.getString(R.string.ad_unit_id), activity.interstitialAd.adUnitId);
    }
}
