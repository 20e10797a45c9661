package com.quasafen.santaquizzarza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.common.app.helper.PreferencesHelper;
import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.CategorySelectionActivity;
import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Player;

import app.prefs.PreferenceHelper;

/**
 * Offers Google sign-in or skipping it, then the player's name and avatar.
 */
public class SignInFragment extends Fragment {
    public interface SignInListener {
        void onSignIn();

        void onSkipSignIn();
    }

    public SignInListener signInListener;
    public EditText playerName;
    public RadioGroup avatars;

    public static SignInFragment newInstance(boolean edit) {
        Bundle args = new Bundle();
        args.putBoolean("EDIT", edit);
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSignInListener(SignInListener listener) {
        signInListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        playerName = view.findViewById(R.id.player_name);
        avatars = view.findViewById(R.id.avatars);
        for (Avatar avatar : Avatar.values()) {
            RadioButton button = new RadioButton(getContext());
            button.setCompoundDrawablesWithIntrinsicBounds(0, avatar.getDrawableId(), 0, 0);
            button.setContentDescription(avatar.name());
            avatars.addView(button);
        }
        view.findViewById(R.id.sign_in_google).setOnClickListener(v -> signInListener.onSignIn());
        view.findViewById(R.id.skip_sign_in).setOnClickListener(v -> signInListener.onSkipSignIn());
        view.findViewById(R.id.done).setOnClickListener(v -> savePlayer());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Player player = PreferencesHelper.getPlayer(requireContext());
        if (player == null) {
            return;
        }
        if (requireArguments().getBoolean("EDIT")) {
            showForm(player.getName(), player.getAvatar());
        } else {
            openCategories();
        }
    }

    /**
     * Shows the player form with the given name. A Google player (not skipped) is signed in
     * silently on the next start.
     */
    public void showPlayer(boolean skipped, String name) {
        PreferenceHelper.putBoolean(requireContext(), "signinGoogle", !skipped);
        showForm(name, Avatar.values()[0]);
    }

    private void showForm(String name, Avatar avatar) {
        View view = requireView();
        view.findViewById(R.id.sign_in_buttons).setVisibility(View.GONE);
        view.findViewById(R.id.player_form).setVisibility(View.VISIBLE);
        playerName.setText(name);
        ((RadioButton) avatars.getChildAt(avatar.ordinal())).setChecked(true);
    }

    private void savePlayer() {
        String name = playerName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            playerName.setError(getString(R.string.player_name_empty));
            return;
        }
        int checked = avatars.indexOfChild(avatars.findViewById(avatars.getCheckedRadioButtonId()));
        PreferencesHelper.writePlayer(requireContext(), new Player(name, Avatar.values()[Math.max(checked, 0)]));
        openCategories();
    }

    private void openCategories() {
        startActivity(new Intent(requireActivity(), CategorySelectionActivity.class));
    }
}
