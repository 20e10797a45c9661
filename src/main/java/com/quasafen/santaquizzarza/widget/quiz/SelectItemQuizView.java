/*
 * A single-choice quiz view. It builds one RadioButton per option inside a RadioGroup, reports the
 * checked button's position as the choice, and saves or restores that position under the "choice"
 * key of a Bundle.
 */
package com.quasafen.santaquizzarza.widget.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasafen.santaquizzarza.model.Quiz;

/**
 * A multiple-choice quiz: one option is chosen.
 */
public class SelectItemQuizView extends AbsQuizView {
    private RadioGroup options;

    public SelectItemQuizView(Context context, Quiz quiz) {
        super(context, quiz);
    }

    @Override
    protected View createQuizContentView() {
        // Called from the superclass constructor, so options must keep having no field
        // initializer; one would run afterwards and overwrite this group.
        options = new RadioGroup(getContext());
        for (String option : quiz.getOptions()) {
            RadioButton button = new RadioButton(getContext());
            button.setText(option);
            options.addView(button);
        }
        return options;
    }

    @Override
    protected int getChoice() {
        // With nothing checked the id is -1, findViewById then gives null and indexOfChild returns
        // -1, which is the no-choice value.
        return options.indexOfChild(options.findViewById(options.getCheckedRadioButtonId()));
    }

    @Override
    public Bundle getUserInput() {
        Bundle input = new Bundle();
        input.putInt("choice", getChoice());
        return input;
    }

    @Override
    public void setUserInput(Bundle savedInput) {
        // A null bundle or a missing key gives -1 and leaves every button unchecked; a saved 2
        // checks the third button.
        int choice = savedInput == null ? -1 : savedInput.getInt("choice", -1);
        if (choice >= 0) {
            ((RadioButton) options.getChildAt(choice)).setChecked(true);
        }
    }
}
