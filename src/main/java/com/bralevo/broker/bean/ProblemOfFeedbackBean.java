package com.bralevo.broker.bean;

import java.io.Serializable;

/**
 * One help problem of the feedback screen, read from helpProblem's data.helpList[i].
 */
public class ProblemOfFeedbackBean implements Serializable {

    /**
     * There are no setters, so the values come only from the reply and are read-only here.
     */
    private String problem;
    private String answer;

    public String getProblem() {
        return problem;
    }

    public String getAnswer() {
        return answer;
    }
}
