package com.quasafen.santaquizzarza.model;

import com.common.app.model.Theme;

import java.util.List;

public class Category {
    private final String id;
    private final String name;
    private final Theme theme;
    private final List<Quiz> quizzes;
    private boolean solved;

    public Category(String id, String name, Theme theme, List<Quiz> quizzes, boolean solved) {
        this.id = id;
        this.name = name;
        this.theme = theme;
        this.quizzes = quizzes;
        this.solved = solved;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Theme getTheme() {
        return theme;
    }

    public List<Quiz> getQuizzes() {
        return quizzes;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    /**
     * @return The index of the first quiz not yet answered, or the number of quizzes when all are.
     */
    public int getFirstUnsolvedQuizPosition() {
        for (int i = 0; i < quizzes.size(); i++) {
            if (!quizzes.get(i).isSolved()) {
                return i;
            }
        }
        return quizzes.size();
    }
}
