package com.common.app.model;

import com.quasafen.santaquizzarza.R;

/**
 * The colour themes of the categories: the quiz screen's style and the list row's colour.
 */
public enum Theme {
    red(R.style.QuizTheme_Red, R.color.theme_red),
    green(R.style.QuizTheme_Green, R.color.theme_green),
    blue(R.style.QuizTheme_Blue, R.color.theme_blue);

    private final int styleId;
    private final int colorId;

    Theme(int styleId, int colorId) {
        this.styleId = styleId;
        this.colorId = colorId;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getColorId() {
        return colorId;
    }
}
