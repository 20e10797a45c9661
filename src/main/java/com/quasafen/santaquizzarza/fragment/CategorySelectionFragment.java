/*
 * Shows the list of quiz categories and starts a category's quiz with a shared-element scene
 * transition when an item is tapped. setupList builds the adapter and wires item clicks. It also
 * releases the host activity's postponed enter transition just before the list is first drawn, and
 * onResume releases it as well. Position 0 opens the leaderboard instead of a quiz. When a quiz
 * comes back with the solved result, onActivityResult tells the adapter which category to refresh.
 */
package com.quasafen.santaquizzarza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.app.adapter.CategoryAdapter;
import com.common.app.helper.TransitionHelper;

import app.decoration.SpaceItemDecoration;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.CategorySelectionActivity;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.activity.QuizActivity;
import com.quasafen.santaquizzarza.model.Category;

public class CategorySelectionFragment extends Fragment {
    /**
     * Created in setupList, so it is null until the view exists. It is read through getAdapter to
     * look up the tapped category, and in onActivityResult to refresh a solved one.
     */
    public CategoryAdapter adapter;

    public static CategoryAdapter getAdapter(CategorySelectionFragment instance) {
        return instance.adapter;
    }

    public static void openQuiz(CategorySelectionFragment instance, Activity anchorActivity, View anchorView, Category category) {
        instance.launchQuiz(anchorActivity, anchorView, category);
    }

    public static CategorySelectionFragment newInstance() {
        return new CategorySelectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.categories);
        setupList(recyclerView);

        super.onViewCreated(view, savedInstanceState);
    }

    public final void setupList(final RecyclerView recyclerView) {
        Context context = requireContext();
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.spacing_nano);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));

        // The cast requires the host activity to be a MyActivity, otherwise this throws
        // ClassCastException.
        adapter = new CategoryAdapter((MyActivity)requireActivity());

        adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                final FragmentActivity context = getActivity();
                // Position 0 is the leaderboard entry, not a category. Every other position maps
                // to an adapter item that is handed to the quiz.
                if (position != 0) {
                    // launch the quiz of the selected category
                    View sharedView = itemView.findViewById(R.id.category_title);
                    openQuiz(CategorySelectionFragment.this, context, sharedView, getAdapter(CategorySelectionFragment.this).getItem(position));
                }
                else {
                    // Here the host must be a CategorySelectionActivity. Without a signed-in
                    // player, a dialog says leaderboards are unavailable instead.
                    if(((CategorySelectionActivity)requireActivity()).isSignedIn())
                        ((CategorySelectionActivity)getActivity()).showLeaderboard();
                    else
                        new AlertDialog.Builder(getActivity(), R.style.dialogStyle)
                                .setMessage(getString(R.string.leaderboards_not_available))
                                .setNeutralButton(android.R.string.ok, null).show();
                }
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes this run only once, on the first
                        // pre-draw pass after the adapter is set. Returning true lets that draw
                        // proceed.
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // start the postponed enter transition once the list is about to be drawn
                        requireActivity().supportStartPostponedEnterTransition();
                        return true;
                    }
                });

    }

    @Override
    public void onResume() {
        // Also released here, which covers resumes that happen after the pre-draw listener has
        // already removed itself.
        requireActivity().supportStartPostponedEnterTransition();
        super.onResume();
    }

    /**
     * Pairs the tapped title view with the transition_toolbar name for the scene transition. It
     * then starts the quiz for a result under request code 8960, which onActivityResult checks.
     */
    public final void launchQuiz(Activity context, View sharedView, Category category) {
        // construct an options Bundle to pass to startActivity,
        // indicating which views to share in the transition
        Bundle screenBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                TransitionHelper.createSafeParticipants(context, false,
                        new Pair<>(sharedView,
                                context.getString(R.string.transition_toolbar))))
                .toBundle();
        // construct an Intent as normal
        Intent quizIntent = QuizActivity.getStartIntent(context, category);
        // start the new activity with the shared elements
        ActivityCompat.startActivityForResult(context, quizIntent, 8960, screenBundle);
    }

    /**
     * Only a result code equal to R.id.solved under request 8960 counts. The returned Intent must
     * then carry the category id under "id", which the adapter uses to update that category.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // update the solved category when returning from its quiz
        if ((requestCode == 8960) &&
                (resultCode == R.id.solved)) {
                adapter.updateCategory(data.getStringExtra("id"));
            }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
