package com.quasafen.santaquizzarza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.fragment.AuxInfoFragment;
import com.quasafen.santaquizzarza.fragment.CategorySelectionFragment;
import com.quasafen.santaquizzarza.fragment.SettingsFragment;

import app.prefs.PreferenceHelper;

public class CategorySelectionActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);
        if (savedInstanceState == null) {
            showInContainer(CategorySelectionFragment.newInstance());
        }
        showAdIfDue(getString(R.string.ad_unit_id), PreferenceHelper.getInt(this, "launches"));
    }

    public boolean isSignedIn() {
        return signedInAccount != null;
    }

    public void showLeaderboard() {
        startActivity(c.a.b.a.h.d_2.d(this, signedInAccount).getLeaderboardsIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the quiz was started through this activity: hand its result on to the list
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.category_container);
        if (fragment instanceof CategorySelectionFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_categories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_help || id == R.id.menu_about) {
            showInContainer(AuxInfoFragment.newInstance(id == R.id.menu_help ? "help" : "about", true));
        } else if (id == R.id.menu_settings) {
            showInContainer(new SettingsFragment());
        } else if (id == R.id.menu_edit_player) {
            SignInActivity.start(this, true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showInContainer(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.category_container, fragment).commit();
    }
}
