/*
 * One common question and its answer text, with plain accessors and no logic.
 */
package com.data.util;

/**
 * A common question and its answer.
 */
public class ProblemBean {
    private String problemName;
    private String explainName;

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getExplainName() {
        return explainName;
    }

    public void setExplainName(String explainName) {
        this.explainName = explainName;
    }
}
