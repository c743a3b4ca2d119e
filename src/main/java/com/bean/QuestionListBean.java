/*
 * Carries one question string and its answer string, and only the mapper sets them.
 */
package com.bean;

/**
 * One FAQ entry.
 */
public class QuestionListBean {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
