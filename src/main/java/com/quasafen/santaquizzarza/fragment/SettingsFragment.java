package com.quasafen.santaquizzarza.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quasafen.santaquizzarza.R;
import com.quasafen.toolslibrary.helper.ResetDialog;
import com.quasafen.toolslibrary.helper.ResetPreference;

/**
 * The settings: factory reset and deleting the app's images.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (!(preference instanceof ResetPreference)) {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        ResetDialog dialog = new ResetDialog();
        Bundle args = new Bundle();
        args.putString("key", preference.getKey());
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), preference.getKey());
    }
}
