package com.galdenix.bee.ui.myswing;

import javax.swing.JPanel;

/**
 * Panel khusus for grouping per tab per panel.
 *
 */
public abstract class BTabPanel extends JPanel {

    /**
     * Subclasses supply the tab label and their own load, save and validation.
     */
    public abstract String getTabTitle();

    public abstract void loadTabData();

    public abstract void saveTabData();

    public abstract boolean validateTabData();

}
