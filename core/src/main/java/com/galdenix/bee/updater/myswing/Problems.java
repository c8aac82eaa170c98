package com.galdenix.bee.updater.myswing;

import javax.swing.JLabel;

/**
 * Shows the current problem message on a label.
 */
public class Problems {

    /**
     * Label that shows the current problem text. While it is unset, setProblem does nothing.
     */
    JLabel labelProblem;
    private static Problems problems;

    public void setLabelProblem(JLabel labelProblem) {
        this.labelProblem = labelProblem;
    }

    /**
     * Returns the single instance, creating one if it's the first time this
     * method is called.
     *
     * @return Problems
     */
    public static Problems getInstance() {
        // Lazy creation without synchronization; call from the event thread only, or two instances
        // may appear.
        if (problems == null) {
            problems = new Problems();
        }
        return problems;
    }

    /**
     * A null problem clears the label text.
     */
    public void setProblem(String problem) {
        if (labelProblem != null) {
            labelProblem.setText(problem);
        }
    }
}
