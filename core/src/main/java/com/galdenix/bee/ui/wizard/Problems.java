package com.galdenix.bee.ui.wizard;

import javax.swing.JLabel;

/**
 * Shows the wizard's current problem message on a label; null clears it.
 */
public class Problems {

    private static Problems problems;
    private JLabel labelProblem;

    public static Problems getInstance() {
        if (problems == null) {
            problems = new Problems();
        }
        return problems;
    }

    public void setLabelProblem(JLabel labelProblem) {
        this.labelProblem = labelProblem;
    }

    public void setProblem(String problem) {
        if (labelProblem != null) {
            labelProblem.setText(problem);
        }
    }
}
