package com.quasafen.santaquizzarza.activity;

import android.os.Bundle;

import com.quasafen.santaquizzarza.fragment.AuxInfoFragment;

import app.prefs.PreferenceHelper;

/**
 * Shows the help page as a tutorial until it is switched off, then the sign-in.
 */
public class LauncherActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceHelper.getBooleanOrDefault(this, "showTutorial", true)) {
            SignInActivity.start(this, false);
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, AuxInfoFragment.newInstance("help", false)).commit();
        }
    }
}
