/*
 * Resolves the launcher activity through the package manager instead of naming it, so the printout
 * follows whatever the manifest declares. Robolectric then takes it through create, start and
 * resume and shows it. Messages posted during startup are drained, and the window's view tree is
 * walked depth-first to print what a user would read first.
 */
package com.quasafen.santaquizzarza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the manifest's MAIN/LAUNCHER activity) and prints the texts of
 * its first screen. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Needs the manifest to declare a MAIN/LAUNCHER activity in this package; without one,
        // info is null and the next line throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // setup() leaves work posted to the main looper still pending; idling runs it, so views it
        // fills or adds appear in the printout.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activityClass.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown() is false when this view or any ancestor is not VISIBLE or is detached, so
        // hidden and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Parents print before their children, and children in index order, so output follows the
        // layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
