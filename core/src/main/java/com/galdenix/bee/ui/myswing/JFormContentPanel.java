package com.galdenix.bee.ui.myswing;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel with an etched border for grouping the controls in a form.
 */
public class JFormContentPanel extends JPanel {

    /**
     * The border is the only difference from a plain JPanel.
     */
    public JFormContentPanel() {
        super();
        setBorder(BorderFactory.createEtchedBorder());

    }
}
