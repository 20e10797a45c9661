/*
 * Robolectric tests for the quiz screen, always on the carols category. They cover the first
 * question, progress, countdown and avatar; stored answers and the scorecard and solved result
 * after the last one; reopening solved or half-played categories; timeouts; and a choice surviving
 * recreation. Quiz state is read back from QuizDatabaseHelper, so every assertion on a Quiz checks
 * what was saved. The helpers reach the quiz view through the fragment's quizView, pick an option
 * by checking a radio button, and submit with the button.
 */
package com.quasafen.santaquizzarza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.app.helper.PreferencesHelper;
import com.common.app.persistence.QuizDatabaseHelper;
import com.quasafen.santaquizzarza.activity.QuizActivity;
import com.quasafen.santaquizzarza.fragment.QuizFragment;
import com.quasafen.santaquizzarza.model.Avatar;
import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.model.Player;
import com.quasafen.santaquizzarza.model.Quiz;
import com.quasafen.santaquizzarza.widget.quiz.AbsQuizView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void player() {
        PreferencesHelper.writePlayer(app, new Player("Ann", Avatar.GOLD));
    }

    private ActivityController<QuizActivity> start() {
        // The start intent is built from the category as currently stored in the database.
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class,
                QuizActivity.getStartIntent(app, category())).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private Category category() {
        // Each call reloads the category, so answers and flags reflect the latest write.
        return QuizDatabaseHelper.getCategoryWith(app, "carols");
    }

    private static AbsQuizView quizOnScreen(QuizActivity activity) {
        // The quiz view is the first child of the quizView page on screen.
        return (AbsQuizView) ((ViewGroup) activity.getQuizFragment().quizView.getCurrentView()).getChildAt(0);
    }

    private static String text(QuizActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Child 1 is the answer view that AbsQuizView inserts; checking a button only selects it and
     * does not submit.
     */
    private static void choose(QuizActivity activity, int option) {
        ((RadioButton) ((RadioGroup) quizOnScreen(activity).getChildAt(1)).getChildAt(option)).setChecked(true);
    }

    private static void answer(QuizActivity activity, int option) {
        choose(activity, option);
        quizOnScreen(activity).findViewById(R.id.submit_answer).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void newCategoryShowsItsFirstQuestionProgressAndCountdown() {
        QuizActivity activity = start().get();
        // On a fresh start, progress counts answered quizzes, so it reads 0 of 3, and the
        // countdown shows the full QUIZ_TIME.
        assertEquals("Carols", text(activity, R.id.quiz_title));
        assertEquals(category().getQuizzes().get(0).getQuestion(), text(quizOnScreen(activity), R.id.question_view));
        assertEquals("0 of 3", text(activity, R.id.progress_text));
        assertEquals(String.valueOf(AbsQuizView.QUIZ_TIME), text(activity, R.id.countdown_text));
        // The avatar is identified by the resource id its drawable was created from.
        assertEquals(Avatar.GOLD.getDrawableId(), shadowOf(((ImageView) activity.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void answersAreStoredAndTheLastSolvesTheCategory() {
        QuizActivity activity = start().get();
        // Option 1 is the first quiz's answer, since the quiz is saved as solved and correct.
        answer(activity, 1);
        assertEquals("1 of 3", text(activity, R.id.progress_text));
        assertEquals(category().getQuizzes().get(1).getQuestion(), text(quizOnScreen(activity), R.id.question_view));
        Quiz first = category().getQuizzes().get(0);
        assertTrue(first.isSolved() && first.isCorrect());

        // Answers 0 and 2 finish the category; the scorecard marks the first row right and the
        // third row wrong.
        answer(activity, 0);
        answer(activity, 2);
        assertTrue(category().isSolved());
        ListView scorecard = activity.findViewById(R.id.scorecard);
        assertEquals(View.VISIBLE, scorecard.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.quiz_view).getVisibility());
        assertEquals("✓ Silent Night", text(scorecard.getAdapter().getView(0, null, scorecard), R.id.score_answer));
        assertEquals("✗ Drumming", text(scorecard.getAdapter().getView(2, null, scorecard), R.id.score_answer));
        // The result code is R.id.solved together with the category id, which the category list
        // uses to redraw that row.
        assertEquals(R.id.solved, shadowOf(activity).getResultCode());
        assertEquals("carols", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void solvedCategoryOpensOnItsScorecard() {
        // Answering every quiz with its own answer and marking the category solved in the database
        // makes the screen open on the scorecard, with the solved result already set.
        Category category = category();
        for (Quiz quiz : category.getQuizzes()) {
            quiz.answer(quiz.getAnswer());
        }
        category.setSolved(true);
        QuizDatabaseHelper.updateCategory(app, category);
        QuizActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scorecard).getVisibility());
        assertEquals(R.id.solved, shadowOf(activity).getResultCode());
    }

    @Test
    public void partPlayedCategoryResumesAtItsFirstUnansweredQuestion() {
        Category category = category();
        // Only the first quiz is answered, wrongly, with 0; the screen still resumes at the second
        // question, so right or wrong does not matter.
        category.getQuizzes().get(0).answer(0);
        QuizDatabaseHelper.updateCategory(app, category);
        QuizActivity activity = start().get();
        assertEquals("1 of 3", text(activity, R.id.progress_text));
        assertEquals(category.getQuizzes().get(1).getQuestion(), text(quizOnScreen(activity), R.id.question_view));
    }

    @Test
    public void quizWhoseTimeRunsOutIsSubmittedAsWrong() {
        QuizActivity activity = start().get();
        // Option 1 is checked but never submitted.
        choose(activity, 1);
        // After QUIZ_TIME - 5 seconds the countdown shows 5 left; five more seconds submit the
        // checked option on timeout, so the first quiz counts as correct.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(AbsQuizView.QUIZ_TIME - 5));
        assertEquals(String.format(activity.getString(R.string.time_goes_by), 5), text(activity, R.id.countdown_text));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Quiz first = category().getQuizzes().get(0);
        assertTrue(first.isSolved());
        assertTrue(first.isCorrect());
        assertEquals("1 of 3", text(activity, R.id.progress_text));
        // The second quiz gets no choice, so when its full time runs out -1 is submitted and it is
        // stored as wrong.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(AbsQuizView.QUIZ_TIME));
        Quiz second = category().getQuizzes().get(1);
        assertTrue(second.isSolved());
        assertFalse(second.isCorrect());
    }

    @Test
    public void choiceSurvivesRecreation() {
        ActivityController<QuizActivity> controller = start();
        choose(controller.get(), 2);
        QuizFragment before = controller.get().getQuizFragment();
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        // After recreate, the old fragment's handler no longer holds its countdown task, and the
        // new view shows the same button checked.
        assertFalse(before.handler.hasCallbacks(before.countdownTask));
        QuizActivity activity = controller.get();
        RadioGroup options = (RadioGroup) quizOnScreen(activity).getChildAt(1);
        assertEquals(2, options.indexOfChild(options.findViewById(options.getCheckedRadioButtonId())));
        // 2, 0 and 0 answer all three quizzes, which ends with the solved result code.
        answer(activity, 2);
        answer(activity, 0);
        answer(activity, 0);
        assertEquals(R.id.solved, shadowOf(activity).getResultCode());
    }
}
