/*
 * A settings entry that reads its reset type, app name and package name from its XML attributes.
 * It then sets the confirmation dialog's title, message, yes/no buttons and icon to match.
 * ResetDialog later reads these values through the getters to run the reset. Any exception during
 * setup is caught and printed, leaving whichever fields were already set.
 */
package com.quasafen.toolslibrary.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.preference.DialogPreference;

import app.resources.ColorRes;
import app.tools.lib.DrawableRes;
import app.tools.lib.StringRes;

import com.quasafen.toolslibrary.activity.CommonToolsActivity;

public class ResetPreference extends DialogPreference
{
  public String resetType;
  public String appName, packageName;
  public String resetTitle, resetMessage;
  public Drawable icon;

  public ResetPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    try
    {
      // Attributes are matched by name alone, and unknown names are skipped. appName must be a
      // string resource reference: getAttributeResourceValue returns -1 otherwise, and the
      // getString call that follows then throws.
      for(int i = 0; i < attrs.getAttributeCount(); i++)
      {
        String field = attrs.getAttributeName(i);
        switch(field)
        {
          case "resetType":
            resetType = attrs.getAttributeValue(i);
            break;
          case "appName":
            appName = context.getString(attrs.getAttributeResourceValue(i, -1));
            break;
          case "packageName":
            packageName = attrs.getAttributeValue(i);
            break;
        }
      }

      // This must run after the loop, because it picks the texts and icon from resetType.
      initResetDisplay(context);
      setDialogMessage(resetMessage);
      setDialogTitle(resetTitle);
      setPositiveButtonText(context.getString(StringRes.yes));
      setNegativeButtonText(context.getString(StringRes.no));

      // The icon is tinted with the accent colour, then used both as the dialog icon and as the
      // preference's own icon.
      CommonToolsActivity.tintDrawable(context, icon, ColorRes.accent_color);
      setDialogIcon(icon);
      setIcon(icon);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public String getAppName()
  {
    return appName;
  }

  public String getPackageName()
  {
    return packageName;
  }

  /**
   * @return The "factory_reset" or "remove_images" string.
   */
  public String getResetType()
  {
    return resetType;
  }

  /**
   * Initialise the reset display text.
   * @param context The context.
   */
  public final void initResetDisplay(Context context)
  {
    int resID = StringRes.really_delete_all;
    // Any resetType other than "factory_reset", including null, gets the delete-images title,
    // message and icon.
    if(resetType != null && resetType.equals("factory_reset"))
    {
      icon = ContextCompat.getDrawable(context, DrawableRes.ic_settings_backup_restore);
      resetTitle = context.getString(StringRes.factory_reset);
      resID = StringRes.really_factory_reset;
    }
    else
    {
      icon = ContextCompat.getDrawable(context, DrawableRes.ic_delete);
      resetTitle = context.getString(StringRes.delete_images);
    }

    resetMessage = context.getString(resID);
  }
}
