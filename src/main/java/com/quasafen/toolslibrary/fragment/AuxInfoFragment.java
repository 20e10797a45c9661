package com.quasafen.toolslibrary.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tools.lib.IdRes;
import app.tools.lib.LayoutRes;
import app.tools.lib.StringRes;

import com.quasafen.toolslibrary.activity.CommonToolsActivity;

public class AuxInfoFragment extends Fragment
{
  /**
   * Static, so every instance shares it. It must be assigned before onCreateView runs, because a
   * null value makes the equals call there throw.
   */
  public static String pageType;

  /**
   * Populate the about text.
   * @param view The view.
   * @param aboutLabel The label.
   */
  public void populateAboutText(ViewGroup view, TextView aboutLabel)
  {
    // setup the labels
    TextView titleLabel = view.findViewById(IdRes.tvAboutTitle);
    // The typeface comes from the static field in CommonToolsActivity, which every screen shares.
    titleLabel.setTypeface(CommonToolsActivity.getTypeface(), Typeface.BOLD);

    String versionName = "";
    // If the package lookup fails, versionName stays empty and the about text is still built.
    try
    {
      PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      // For example, a versionName of "1.2" and a tools_version of "5" give "1.2-5".
      versionName = String.format("%s-%s", packageInfo.versionName, getString(StringRes.tools_version));
    }
    catch(PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    String aboutText =
      String.format(getString(StringRes.about_text), versionName, getString(StringRes.copyright_year),
        String.format(getString(StringRes.rate_text_like), getString(StringRes.app_name)));
    String publisherLabel = getString(StringRes.about_clickable);
    String rateText = getString(StringRes.rate_text_clickable);

    final SpannableString aboutSpannable = new SpannableString(aboutText);
    ClickableSpan publisherSpan = new ClickableSpan()
    {
      @Override
      public void onClick(View textView)
      {
        Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(getString(StringRes.googleplay_publisher_url)));
        startActivity(intent);
      }
    };
    ClickableSpan rateSpan = new ClickableSpan()
    {
      @Override
      public void onClick(View textView)
      {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
          getString(StringRes.googleplay_url) + requireActivity().getPackageName()));
        startActivity(intent);
      }
    };

    // Each span covers only the first occurrence of its label. The labels are expected to appear
    // in aboutText, because indexOf returns -1 otherwise.
    aboutSpannable.setSpan(publisherSpan,
      aboutText.indexOf(publisherLabel),
      aboutText.indexOf(publisherLabel) + publisherLabel.length(),
      Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    aboutSpannable.setSpan(rateSpan,
      aboutText.indexOf(rateText),
      aboutText.indexOf(rateText) + rateText.length(),
      Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    aboutLabel.setText(aboutSpannable);
    // The ClickableSpans only receive taps once LinkMovementMethod is set.
    aboutLabel.setMovementMethod(LinkMovementMethod.getInstance());

    aboutLabel.setTypeface(CommonToolsActivity.getTypeface(), Typeface.BOLD);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    ViewGroup layout;
    TextView label;
    // Any value other than "help" falls through to the about page.
    if(pageType.equals("help"))
    {
      layout = (ViewGroup)inflater.inflate(LayoutRes.fragment_help, parent, false);

      label = layout.findViewById(IdRes.tvHelp);
      label.setTypeface(CommonToolsActivity.getTypeface());
    }
    else
    {
      layout = (ViewGroup)inflater.inflate(LayoutRes.fragment_about, parent, false);

      label = layout.findViewById(IdRes.tvAbout);

      populateAboutText(layout, label);
    }

    return layout;
  }
}
