package com.common.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.model.Quiz;
import com.quasafen.santaquizzarza.widget.quiz.SelectItemQuizView;

/**
 * The quizzes of a category, each in its quiz view (AdapterViewAnimator puts it in a frame of
 * its own).
 */
public class QuizAdapter extends BaseAdapter {
    private final Context context;
    private final Category category;

    public QuizAdapter(Context context, Category category) {
        this.context = context;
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
        return new SelectItemQuizView(context, getItem(position));
    }
}
