/*
 * Base view for one quiz on screen. It inflates the shared quiz layout, inserts the subclass's
 * answer view at index 1, and runs a one-second countdown while attached. Both the countdown and
 * the Submit button end in submitAnswer, which records the subclass's choice on the Quiz once and
 * asks the hosting QuizActivity to proceed. The seconds left are kept in one static field, so the
 * countdown only makes sense for one quiz view at a time.
 */
package com.quasafen.santaquizzarza.widget.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.QuizActivity;
import com.quasafen.santaquizzarza.model.Quiz;

/**
 * Shows a quiz's question and its answer view, keeps the player's choice and submits it: on the
 * Submit button, or as it stands when the quiz's time runs out.
 */
public abstract class AbsQuizView extends LinearLayout {
    /**
     * Each quiz's time in seconds.
     */
    public static final int QUIZ_TIME = 30;

    /**
     * Static, so every instance shares it; it is reset to QUIZ_TIME on each attach and exposed
     * through getTime.
     */
    private static int time = QUIZ_TIME;

    protected final Quiz quiz;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes first, so starting from 30 the 30th tick reaches 0 and submits;
            // every earlier tick reposts the runnable for one more second.
            if (--time <= 0) {
                submitAnswer();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public AbsQuizView(Context context, Quiz quiz) {
        super(context);
        this.quiz = quiz;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_quiz, this);
        ((TextView) findViewById(R.id.question_view)).setText(quiz.getQuestion());
        // Runs during this constructor, before any subclass field initializer. Index 1 places the
        // answer view after the first inflated child, which is where subclass tests find it.
        addView(createQuizContentView(), 1);
        findViewById(R.id.submit_answer).setOnClickListener(v -> submitAnswer());
    }

    /**
     * @return The seconds left for the quiz on screen.
     */
    public static int getTime() {
        return time;
    }

    protected abstract View createQuizContentView();

    /**
     * @return The chosen option, or -1 when there is none.
     */
    protected abstract int getChoice();

    public abstract Bundle getUserInput();

    public abstract void setUserInput(Bundle savedInput);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach restarts at full time, so a view that is detached and then attached again
        // gets a fresh 30 seconds.
        time = QUIZ_TIME;
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick keeps a detached view from submitting on timeout.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public void submitAnswer() {
        // Only the first submission counts, so a click and the last tick arriving together, or a
        // quiz that was already solved, do nothing more.
        if (quiz.isSolved()) {
            return;
        }
        // Stops the countdown before the answer is recorded, so no further ticks run for this
        // quiz.
        removeCallbacks(tick);
        quiz.answer(getChoice());
        // QuizAdapter builds the quiz views with the activity itself
        ((QuizActivity) getContext()).proceed();
    }
}
