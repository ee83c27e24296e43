/*
 * Holds one quiz question exactly as its eight constructor arguments give it, and each getter
 * returns its field unchanged. The fields are package-private and not final, so code in the model
 * package can still change them after construction.
 */
package com.raltetor.moneyking.model;

/**
 * One quiz question; option4 is the right answer and quiz_point the reward for it.
 */
public class Quiz_Model {
    String id;
    String option1;
    String option2;
    String option3;
    String option4;
    String cat_name;
    int quiz_point;
    String question;

    /**
     * Seven of the parameters are Strings, so a swapped pair compiles silently; keep this order,
     * with option4 before cat_name.
     */
    public Quiz_Model(String id, String option1, String option2, String option3, String option4, String cat_name, int quiz_point, String question) {
        this.id = id;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.cat_name = cat_name;
        this.quiz_point = quiz_point;
        this.question = question;
    }

    public String getId() {
        return id;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getQuiz_point() {
        return quiz_point;
    }

    public String getQuestion() {
        return question;
    }
}
