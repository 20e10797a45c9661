/*
 * Holds one quiz: question text, option labels, the index of the right option, and two flags for
 * whether it was answered and whether rightly. Only answer changes state, and it sets both flags
 * together.
 */
package com.quasafen.santaquizzarza.model;

/**
 * A multiple-choice question: its options, the index of the right one, whether it was answered
 * and whether rightly.
 */
public class Quiz {
    private final String question;
    private final String[] options;
    private final int answer;
    private boolean solved;
    private boolean correct;

    public Quiz(String question, String[] options, int answer, boolean solved, boolean correct) {
        this.question = question;
        // The array is stored as passed, so getOptions returns the same array the caller gave.
        this.options = options;
        this.answer = answer;
        this.solved = solved;
        this.correct = correct;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }

    public boolean isSolved() {
        return solved;
    }

    public boolean isCorrect() {
        return correct;
    }

    /**
     * Marks the quiz answered with the given option; -1 (no choice) counts as wrong.
     */
    public void answer(int option) {
        solved = true;
        // With answer 2, answering 2 sets correct to true, while 0 or -1 sets it false; nothing
        // blocks a second call, which overwrites both flags.
        correct = option == answer;
    }
}
