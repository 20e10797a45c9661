package com.quasafen.toolslibrary.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c.a.b.a.a.c_2;
import c.a.b.a.a.e_2;
import c.a.b.a.a.j;
import c.a.b.a.a.m;
import c.a.b.a.a.p;

import app.resources.ArrayRes;
import app.tools.lib.StringRes;
import app.prefs.PreferenceHelper;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * This class exposes or implements common functionality that the extending class can apply or use.
 */
public class CommonToolsActivity extends AppCompatActivity
{
  /**
   * Static, so one typeface is shared by every activity and by AuxInfoFragment. It stays null
   * until something assigns it.
   */
  public static Typeface typeface;
  /**
   * The activity's own ad, so it goes with the activity. Each due call to showAdIfDue replaces it,
   * and showAdIfLoaded acts on whichever ad was created last.
   */
  public j interstitialAd;

  public static void showAdIfLoaded(CommonToolsActivity activity)
  {
    activity.showAdIfLoaded();
  }

  /**
   * Convenience method to colour a {@link Drawable} image.
   * @param context The context to obtain the Colour resource.
   * @param drawable The {@link Drawable} image.
   * @param colorRes The colour resource.
   */
  public static void tintDrawable(Context context, Drawable drawable, int colorRes)
  {
    // A null drawable is skipped. SRC_ATOP keeps the drawable's alpha and replaces its colour with
    // the resolved colour.
    if(drawable != null)
    {
      drawable.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Delete files and directories.
   * @param context The context.
   * @param file The file or directory to delete.
   */
  public static void deleteFiles(Context context, File file)
  {
    // Without WRITE_EXTERNAL_STORAGE nothing is deleted and nothing is reported.
    if(hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    {
      if(file.isDirectory())
      {
        // Child folders are emptied first, as File.delete fails on a non-empty directory.
        // requireNonNull throws if the directory cannot be listed.
        for(String child : Objects.requireNonNull(file.list()))
        {
          deleteFiles(context, new File(file, child));
        }
      }
      file.delete();
    }
  }

  /**
   * Gets the {@link File} of the Pictures directory (location) of Android external storage.
   * @param folderName The folderName to append.
   * @return The complete folder {@link File}.
   */
  public static File getPicturesFile(String folderName)
  {
    // For example, the public Pictures directory + "/" + folderName.
    return new File(
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
        File.separator + folderName);
  }

  /**
   * Gets the {@link File} of a folder in the root directory of Android external storage.
   * @param folderName The folderName to append.
   * @return The complete folder {@link File}.
   */
  public static File getExternalFile(String folderName)
  {
    return new File(Environment.getExternalStorageDirectory().toString() + File.separator + folderName);
  }

  /**
   * Obtain the typeface.
   * @return The typeface.
   */
  public static Typeface getTypeface()
  {
    return typeface;
  }

  /**
   * Determines whether the permission is granted or not.
   * @param context The context.
   * @param permission The permission.
   * @return {@code true}, if the permission is granted or {@code false} if not granted.
   */
  public static boolean hasPermission(Context context, String permission)
  {
    return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Perform the reset action, that is, reset the app or delete the images.
   * @param context The context.
   * @param resetType The reset type.
   * @param appName The application name.
   * @param appPackage The application package.
   */
  public static void performReset(Context context, String resetType, String appName, String appPackage)
  {
    // perform the reset action, that is, reset the app or delete the images
    switch(resetType)
    {
      // Switching on a null String throws NullPointerException. Any other unmatched type does
      // nothing.
      case "remove_images":
        File picturesFile = CommonToolsActivity.getPicturesFile(appName);
        if(picturesFile.exists())
        {
          CommonToolsActivity.deleteFiles(context, picturesFile);
        }
        File externalFile = CommonToolsActivity.getExternalFile(appPackage);
        if(externalFile.exists())
        {
          CommonToolsActivity.deleteFiles(context, externalFile);
        }
        break;
      case "factory_reset":
        // Preferences are cleared first, then the same folders as "remove_images" are deleted.
        PreferenceHelper.clearAll(context);
        picturesFile = CommonToolsActivity.getPicturesFile(appName);
        if(picturesFile.exists())
        {
          CommonToolsActivity.deleteFiles(context, picturesFile);
        }
        externalFile = CommonToolsActivity.getExternalFile(appPackage);
        if(externalFile.exists())
        {
          CommonToolsActivity.deleteFiles(context, externalFile);
        }
        break;
    }
  }

  // retrieve all valid test devices
  public final List<String> getTestDevices()
  {
    // The list is fixed-size and backed by the resource array.
    return Arrays.asList(getResources().getStringArray(ArrayRes.devices_test_array));
  }

  /**
   * Load an interstitial ad every 3rd app usage and show it once it is loaded.
   * @param adUnitId The ad unit id.
   * @param usages The app usages.
   */
  public void showAdIfDue(String adUnitId, int usages)
  {
    // True for 0 and every multiple of 3, e.g. 3, 6, 9.
    if((usages % 3 == 0))
    {
      interstitialAd = new j(this);
      interstitialAd.f(adUnitId);

      // Add the test devices
      p.a_2 configBuilder = new p.a_2();
      configBuilder.b(getTestDevices());
      m.a(configBuilder.a());

      e_2 adRequest =
        new e_2.a_2().d();

      interstitialAd.c(adRequest);

      // show the ad once the callback is notified
      interstitialAd.d(new c_2()
      {
        @Override
        public void S()
        {
          CommonToolsActivity.showAdIfLoaded(CommonToolsActivity.this);
        }
      });
    }
  }

  /**
   * Display the cookies dialog.
   * @param theme The theme.
   */
  public void showCookiesDialog(int theme)
  {
    final String cookiesText = getString(StringRes.cookies_text);
    String cookiesClickable = getString(StringRes.cookies_text_clickable);
    String cookiesAgree = getString(StringRes.cookies_text_agree);

    // Create a SpannableString from the cookies_text string,
    // add the clickable span and use this spannable in the dialog.
    SpannableString spannableCookiesText = new SpannableString(cookiesText);
    ClickableSpan clickableSpanCookies = new ClickableSpan()
    {
      @Override
      public void onClick(View textView)
      {
        Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(getString(StringRes.cookies_text_url)));
        startActivity(intent);
      }
    };

    // indexOf returns -1 when cookies_text lacks the clickable text, and setSpan then throws
    // IndexOutOfBoundsException. Only the first occurrence becomes a link.
    spannableCookiesText.setSpan(clickableSpanCookies,
      cookiesText.indexOf(cookiesClickable),
      cookiesText.indexOf(cookiesClickable) + cookiesClickable.length(),
      Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    // isFirstRun is cleared only by the neutral button, so closing the dialog any other way leaves
    // it set.
    AlertDialog dialog = new AlertDialog.Builder(this, theme)
      .setTitle(getString(StringRes.cookies_text_title))
      .setMessage(spannableCookiesText)
      .setNeutralButton(cookiesAgree, (dialogInterface, which) ->
        PreferenceHelper.putBoolean(getApplicationContext(), "isFirstRun", false))
      .show();

    ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Show the interstitial ad if it is loaded.
   */
  public final void showAdIfLoaded()
  {
    if(interstitialAd != null && interstitialAd.b())
    {
      interstitialAd.i();
    }
  }

  /**
   * Open an App.
   * @param appPackage The package app name.
   */
  public void openApp(String appPackage)
  {
    // Null when the package is not installed or has no launch activity. The Play Store listing is
    // opened instead.
    Intent intent = getPackageManager().getLaunchIntentForPackage(appPackage);
    if(intent != null)
    {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    else
    {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      String url = "https://play.google.com/store/apps/details?id=" + appPackage;
      intent.setData(Uri.parse(url));
    }
    startActivity(intent);
  }

  /**
   * Send an email to the developer.
   * @param view The Contact button.
   */
  public void sendMail(View view)
  {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(StringRes.email_address)});
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringRes.email_subject) + " " + getString(StringRes.app_name));
    try
    {
      // With no email app the exception is caught and a Snackbar is shown on the given view.
      startActivity(Intent.createChooser(intent, getString(StringRes.email_send)));
    }
    catch(ActivityNotFoundException ex)
    {
      Snackbar.make(view, getString(StringRes.email_app_not_installed), Snackbar.LENGTH_LONG).show();
    }
  }
}
