/*
 * Runs one category's quizzes in an AdapterViewAnimator with a progress bar, progress text and a
 * countdown, and shows a scorecard list instead once the category is solved. onCreate loads the
 * Category by the name in the arguments. onCreateView inflates with the category's theme and
 * starts the countdown loop on the main handler. onViewCreated then sets up content, animations,
 * avatar and progress, in that order. Callers advance with showNextQuestion, which saves the
 * category after each step and marks it solved after the last quiz.
 */
package com.quasafen.santaquizzarza.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterViewAnimator;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.common.app.adapter.QuizAdapter;
import com.common.app.adapter.ScoreAdapter;
import com.common.app.helper.ApiLevelHelper;
import com.common.app.helper.PreferencesHelper;
import com.common.app.model.Theme;
import com.common.app.persistence.QuizDatabaseHelper;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.widget.AvatarView;
import com.quasafen.santaquizzarza.widget.quiz.AbsQuizView;

public class QuizFragment extends Fragment {
    /**
     * Bound to the main looper, so the countdown task runs on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Number of quizzes in the category. It is set in initViews and used as the progress bar
     * maximum and as the total in the progress text.
     */
    public int quizCount;
    public Category category;
    public AdapterViewAnimator quizView;
    public QuizAdapter quizAdapter;
    public ScoreAdapter scorecardAdapter;
    public TextView progressText;
    public TextView countdownText;
    public ProgressBar progressBar;
    /**
     * Not stored in the arguments, so a fragment the system recreates has no listener until
     * setCompletionListener is called again.
     */
    public OnQuizCompletedListener completionListener;

    public interface OnQuizCompletedListener {
        void onQuizCompleted();
    }

    /**
     * These static getters give the anonymous countdown task and layout listener access to the
     * fragment's fields.
     */
    public static TextView getCountdownText(QuizFragment fragment) {
        return fragment.countdownText;
    }

    public static Handler getHandler(QuizFragment fragment) {
        return fragment.handler;
    }

    public static AdapterViewAnimator getQuizView(QuizFragment fragment) {
        return fragment.quizView;
    }

    public static QuizFragment newInstance(String category, OnQuizCompletedListener listener) {
        // A null category name is refused at once. A null listener just leaves completionListener
        // unset.
        if (category == null) {
            throw new IllegalArgumentException("The category can not be null");
        }

        Bundle args = new Bundle();
        args.putString("Category", category);

        QuizFragment fragment = new QuizFragment();
        if (listener != null)
            fragment.completionListener = listener;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String categoryName = requireArguments().getString("Category");
        // Loaded before super.onCreate. onCreateView reads its theme, so the lookup has to yield a
        // category.
        category = QuizDatabaseHelper.getCategoryWith(getActivity(), categoryName);

        super.onCreate(savedInstanceState);
    }

    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The text only changes while attached. The task reposts itself every 500 ms until the
            // view is destroyed.
            if (isAdded()) {
                // The remaining time comes from a static value on AbsQuizView, not from this
                // fragment. At 5 or below it goes into the time_goes_by format string, so 3 is
                // shown through that string, while 12 is shown as the plain "12".
                int remaining = AbsQuizView.getTime();

                String countdown;
                if (remaining <= 5)
                    countdown = String.format(getString(R.string.time_goes_by), remaining);
                else
                    countdown = String.valueOf(remaining);
                getCountdownText(QuizFragment.this).setText(countdown);
            }

            // Reposting happens even while not added, so the loop stops only through
            // removeCallbacks in onDestroyView.
            getHandler(QuizFragment.this).postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Theme theme = category.getTheme();

        LayoutInflater contextInflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), theme.getStyleId()));

        // A zero delay still defers the first tick to a later message on the main looper instead
        // of running it now.
        handler.postDelayed(countdownTask, 0);

        return contextInflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(countdownTask);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        quizView = view.findViewById(R.id.quiz_view);

        // quizView must be found before showContent and setupAnimations use it. showContent can
        // reach showScorecard before initViews has set countdownText, which is why showScorecard
        // checks that field for null.
        showContent();
        setupAnimations();

        AvatarView avatarView = view.findViewById(R.id.avatar);
        setupAvatar(avatarView);

        initViews(view);

        super.onViewCreated(view, savedInstanceState);
    }

    public final void initViews(View view) {
        // The first unsolved position doubles as the number shown in the progress text and bar.
        int currentQuiz = category.getFirstUnsolvedQuizPosition();
        quizCount = category.getQuizzes().size();
        progressText = view.findViewById(R.id.progress_text);
        countdownText = view.findViewById(R.id.countdown_text);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setMax(quizCount);
        updateProgress(currentQuiz);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        restoreUserInput(savedInstanceState);

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving expects the displayed child to be a ViewGroup whose first child is the
        // AbsQuizView. Any other shape saves nothing under USER_INPUT.
        final View currentQuizView = quizView.getCurrentView();
        if (currentQuizView instanceof ViewGroup) {
            View quizContentView = ((ViewGroup) currentQuizView).getChildAt(0);
            if (quizContentView instanceof AbsQuizView) {
                outState.putBundle("USER_INPUT", ((AbsQuizView) quizContentView).getUserInput());
            }
        }
        super.onSaveInstanceState(outState);
    }

    public final void restoreUserInput(final Bundle savedInstanceState) {
        if (savedInstanceState == null) return;

        // the user input can only be restored once the quiz view has been laid out
        quizView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so the input is applied on the first layout only.
                // It reads the first child of quizView rather than the displayed child, and looks
                // one level deeper for the AbsQuizView.
                getQuizView(QuizFragment.this).removeOnLayoutChangeListener(this);
                View quizContentView = getQuizView(QuizFragment.this).getChildAt(0);
                if (quizContentView instanceof ViewGroup) {
                    View questionView = ((ViewGroup) quizContentView).getChildAt(0);
                    if (questionView instanceof AbsQuizView) {
                        ((AbsQuizView) questionView).setUserInput(
                                savedInstanceState.getBundle("USER_INPUT"));
                    }
                }
            }
        });
    }

    public final void showContent() {
        // A solved category goes straight to the scorecard. Otherwise the lazily created quiz
        // adapter is attached and the view jumps to the first unsolved quiz.
        if (category.isSolved()) {
            showScorecard();
        } else {
            quizView.setAdapter(getQuizAdapter());
            quizView.setSelection(category.getFirstUnsolvedQuizPosition());
        }
    }

    public final QuizAdapter getQuizAdapter() {
        if (quizAdapter == null) {
            quizAdapter = new QuizAdapter(getActivity(), category);
        }
        return quizAdapter;
    }

    public final ScoreAdapter getScorecardAdapter() {
        if (scorecardAdapter == null) {
            scorecardAdapter = new ScoreAdapter(category);
        }
        return scorecardAdapter;
    }

    public final void setupAvatar(AvatarView avatarView) {
        // update the avatar
        avatarView.setAvatar(PreferencesHelper.getPlayer(getActivity()).getAvatar().getDrawableId());
        // and show it
        ViewCompat.animate(avatarView)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setStartDelay(500L)
                .scaleX(1)
                .scaleY(1)
                .start();
    }

    public final void updateProgress(int questionNumber) {
        // Returns early when detached, because getString needs an attached fragment. With
        // questionNumber 3 and quizCount 10, the text is quiz_of_quizzes formatted with 3 and 10,
        // and the bar shows 3 of 10.
        if (!isAdded()) return;
        progressText.setText(getString(R.string.quiz_of_quizzes, questionNumber, quizCount));
        progressText.setTypeface(MyActivity.getTypeface());
        countdownText.setTypeface(MyActivity.getTypeface());
        progressBar.setProgress(questionNumber);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setupAnimations() {
        // Below Lollipop no slide animations are set, so quizView switches without animating.
        if (ApiLevelHelper.isLowerThan(Build.VERSION_CODES.LOLLIPOP)) {
            return;
        }
        quizView.setInAnimation(getActivity(), R.animator.slide_in_bottom);
        quizView.setOutAnimation(getActivity(), R.animator.slide_out_top);
    }

    public void setCompletionListener(OnQuizCompletedListener listener) {
        completionListener = listener;

        // If the category is already solved, the new listener fires at once, because showScorecard
        // may have run before it was attached.
        if (category.isSolved()) {
            if (completionListener != null)completionListener.onQuizCompleted();
        }
    }

    public boolean hasCompletionListener() {
        return completionListener != null;
    }

    /**
     * Advances to the next quiz.
     *
     * @return true if there is another quiz to show. False if we've gone through all the quizzes.
     */
    public boolean showNextQuestion() {
        if (quizView == null) return false;

        // The displayed child index is 0-based, so adding 1 gives the number of the question just
        // answered. With 5 quizzes, index 2 gives 3, which is below 5, so the next quiz shows and
        // the category is saved. Index 4 gives 5, so finishCategory runs instead and the method
        // returns false.
        final int currentQuiz = quizView.getDisplayedChild() + 1;
        updateProgress(currentQuiz);
        if (currentQuiz < quizView.getAdapter().getCount()) {
            quizView.showNext();
            QuizDatabaseHelper.updateCategory(getActivity(), category);
            return true;
        } else {
            finishCategory();
            return false;
        }
    }

    /**
     * Marks the category as solved and saves it.
     */
    public final void finishCategory() {
        // Sets solved before saving so the stored category is marked solved. The scorecard itself
        // is not shown here.
        category.setSolved(true);
        QuizDatabaseHelper.updateCategory(getActivity(), category);
    }

    public void showScorecard() {
        ListView scorecardListView = getView().findViewById(R.id.scorecard);
        scorecardListView.setAdapter(getScorecardAdapter());
        scorecardListView.setVisibility(View.VISIBLE);
        quizView.setVisibility(View.GONE);

        if (countdownText != null)
            countdownText.setVisibility(View.GONE);

        if (completionListener != null)
            completionListener.onQuizCompleted();
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays once
        // the scorecard is visible. Nothing in this class clears it.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
