package com.quasafen.santaquizzarza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.common.app.persistence.QuizDatabaseHelper;
import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.fragment.QuizFragment;
import com.quasafen.santaquizzarza.model.Category;

/**
 * Plays one category; its result is R.id.solved with the category's "id" once it is solved.
 */
public class QuizActivity extends MyActivity implements QuizFragment.OnQuizCompletedListener {
    private String categoryId;

    public static Intent getStartIntent(Context context, Category category) {
        return new Intent(context, QuizActivity.class).putExtra("id", category.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        categoryId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.quiz_title)).setText(QuizDatabaseHelper.getCategoryWith(this, categoryId).getName());
        QuizFragment fragment = getQuizFragment();
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.quiz_fragment_container, QuizFragment.newInstance(categoryId, this)).commit();
        } else if (!fragment.hasCompletionListener()) {
            // a restored fragment has lost its listener
            fragment.setCompletionListener(this);
        }
    }

    public QuizFragment getQuizFragment() {
        return (QuizFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_fragment_container);
    }

    /**
     * Moves on once a quiz has been answered: to the next one, or to the scorecard.
     */
    public void proceed() {
        QuizFragment fragment = getQuizFragment();
        if (!fragment.showNextQuestion()) {
            fragment.showScorecard();
        }
    }

    @Override
    public void onQuizCompleted() {
        setResult(R.id.solved, new Intent().putExtra("id", categoryId));
    }
}
