/*
 * Shows either a help page or an about page, chosen by the "type" argument, and its buttons all
 * lead to the same next step. That step depends on the showCategories flag. When it is set, the
 * category list replaces the content of the category container. Otherwise the sign-in screen
 * starts and the host activity finishes.
 */
package com.quasafen.santaquizzarza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.PreferenceHelper;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.activity.SignInActivity;

public class AuxInfoFragment extends com.quasafen.toolslibrary.fragment.AuxInfoFragment {
    /**
     * Static, so newInstance sets it for every instance at once. onCreateView sets them again
     * from the instance's arguments, which the system keeps when it restores the fragment.
     */
    public static String type;
    public static boolean showCategories;

    /**
     * Static entry point for the click listeners, so each button reaches openNextScreen through
     * here.
     */
    public static void advance(AuxInfoFragment instance) {
        instance.openNextScreen();
    }

    /**
     * Writes both values into the static fields and into the arguments Bundle, so a fragment the
     * system recreates still finds them in onCreateView.
     */
    public static AuxInfoFragment newInstance(String page, boolean showNextScreens) {
        type = page;
        showCategories = showNextScreens;
        AuxInfoFragment fragment = new AuxInfoFragment();
        Bundle args = new Bundle();
        args.putString("type", page);
        args.putBoolean("showCategories", showNextScreens);
        fragment.setArguments(args);
        return fragment;
    }

    public final void openNextScreen() {
        final FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // The flag is read at click time, so it holds whatever the most recent onCreateView or
        // newInstance wrote into the static field.
        if (showCategories) {
            CategorySelectionFragment fragment = new CategorySelectionFragment();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.category_container, fragment);
            fragmentTransaction.commit();
        } else {
            SignInActivity.start(getActivity(), false);
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view;
        TextView text;
        // Reads the arguments before the layout is chosen, so the static fields match this
        // instance. Any type other than "help" gets the about layout.
        type = requireArguments().getString("type");
        showCategories = requireArguments().getBoolean("showCategories");
        if (type.equals("help")) {
            view = (ViewGroup) inflater.inflate(R.layout.fragment_help, container, false);
            text = view.findViewById(R.id.tvHelp);
            text.setTypeface(MyActivity.getTypeface());
            view.findViewById(R.id.fab_tutorial).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns the showTutorial preference off, then advances exactly as the back
                    // button does.
                    PreferenceHelper.putBoolean(getActivity(), "showTutorial", false);
                    advance(AuxInfoFragment.this);
                }
            });
            ((TextView)view.findViewById(R.id.tvHelpTutorial)).setTypeface(MyActivity.getTypeface());
        }
        else {
            view = (ViewGroup) inflater.inflate(R.layout.fragment_about, container, false);
            text = view.findViewById(R.id.tvAbout);
            populateAboutText(view, text);
        }

        view.findViewById(R.id.fab_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advance(AuxInfoFragment.this);
            }
        });
        return view;
    }

}
