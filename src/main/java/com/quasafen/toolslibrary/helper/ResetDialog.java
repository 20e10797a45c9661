/*
 * Confirmation dialog for a ResetPreference. When the user closes it with a positive answer, it
 * reads the preference's reset type, app name and package name and passes them to
 * CommonToolsActivity.performReset.
 */
package com.quasafen.toolslibrary.helper;

import android.app.Activity;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.quasafen.toolslibrary.activity.CommonToolsActivity;

public class ResetDialog extends PreferenceDialogFragmentCompat
{
  @Override
  public void onBindDialogView(View view)
  {
    super.onBindDialogView(view);
  }

  @Override
  public void onDialogClosed(boolean positiveResult)
  {
    // When the user confirms, perform the reset
    if(positiveResult)
    {
      DialogPreference dialogPreference = getPreference();
      // For any other DialogPreference type, confirming does nothing.
      if(dialogPreference instanceof ResetPreference)
      {
        ResetPreference resetPreference = (ResetPreference)dialogPreference;

        String resetType = resetPreference.getResetType();
        String appName = resetPreference.getAppName();
        String appPackage = resetPreference.getPackageName();
        CommonToolsActivity.performReset(getContext(), resetType, appName, appPackage);
        // After a factory reset the hosting activity is finished. The cast assumes the dialog's
        // context is an Activity.
        if(resetType.equals("factory_reset"))
        {
          // exit app
          ((Activity)getContext()).finish();
        }
      }
    }
  }
}
