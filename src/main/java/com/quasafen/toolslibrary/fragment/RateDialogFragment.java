package com.quasafen.toolslibrary.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.fragment.app.DialogFragment;

import app.tools.lib.StringRes;
import app.prefs.PreferenceHelper;

import androidx.fragment.app.FragmentManager;

public class RateDialogFragment extends DialogFragment
{
  /**
   * Static because the fragment is built with no arguments. onCreateDialog uses whatever the last
   * showRatePrompt stored.
   */
  public static int theme;
  public static String appLabel;

  /**
   * Support method to ask the user to rate the app.
   * The user is asked when the launch count is a multiple of 5 and more than 24h passed since the last prompt.
   * @param context The context.
   * @param fragmentManager The fragment manager.
   * @param appTheme The theme.
   * @param label The application label.
   */
  public static void showRatePrompt(Context context, FragmentManager fragmentManager, int appTheme, String label)
  {
    theme = appTheme;
    appLabel = label;
    long currentTime = System.currentTimeMillis();
    long lastPrompt = PreferenceHelper.getLong(context, "last_prompt_rater");
    // The first call only records the time, so the first prompt comes at least a day later.
    if(lastPrompt == 0)
    {
      lastPrompt = currentTime;
      PreferenceHelper.putLong(context, "last_prompt_rater", currentTime);
    }
    boolean disabledRater = PreferenceHelper.getBoolean(context, "disabled_rater");
    // A count of 0 also passes, as do 5, 10 and 15.
    boolean fiveLaunches = PreferenceHelper.getInt(context, "launches") % 5 == 0;
    boolean oneDay = currentTime > lastPrompt + DateUtils.DAY_IN_MILLIS;

    // show the dialog
    boolean showPrompt = !disabledRater && fiveLaunches && oneDay;
    if(showPrompt)
    {
      // Resetting the time here makes "remind later" wait another day and another multiple of five
      // launches.
      PreferenceHelper.putLong(context, "last_prompt_rater", System.currentTimeMillis());
      RateDialogFragment dialog = new RateDialogFragment();
      dialog.show(fragmentManager, null);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    return new AlertDialog.Builder(getActivity(), theme)
        .setTitle(StringRes.rate_app)
        .setMessage(String.format(getString(StringRes.rate_text_like), appLabel))
        .setPositiveButton(StringRes.rate_app, (dialog, which) ->
        {
          startActivity(new Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getString(StringRes.googleplay_url) + requireActivity().getPackageName())));

          // Rating and "never" both disable the prompt for good. The neutral button only
          // dismisses.
          PreferenceHelper.putBoolean(getContext(), "disabled_rater", true);
          dismiss();
        })
        .setNeutralButton(StringRes.rate_remind, (dialog, which) -> dismiss())
        .setNegativeButton(StringRes.rate_never, (dialog, which) ->
        {
          // disable rater
          PreferenceHelper.putBoolean(getContext(), "disabled_rater", true);
          dismiss();
        })
        .create();
  }
}
