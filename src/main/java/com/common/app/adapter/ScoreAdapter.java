package com.common.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.model.Quiz;

/**
 * The scorecard: each question, its right answer and whether the player got it right.
 */
public class ScoreAdapter extends BaseAdapter {
    private final Category category;

    public ScoreAdapter(Category category) {
        this.category = category;
    }

    @Override
    public int getCount() {
        return category.getQuizzes().size();
    }

    @Override
    public Quiz getItem(int position) {
        return category.getQuizzes().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorecard, parent, false);
        Quiz quiz = getItem(position);
        ((TextView) row.findViewById(R.id.score_question)).setText(quiz.getQuestion());
        TextView answer = row.findViewById(R.id.score_answer);
        answer.setText((quiz.isCorrect() ? "✓ " : "✗ ") + quiz.getOptions()[quiz.getAnswer()]);
        answer.setTextColor(ContextCompat.getColor(parent.getContext(),
                quiz.isCorrect() ? R.color.right_answer : R.color.wrong_answer));
        return row;
    }
}
