/*
 * A tab that a plug-in adds to a purchase screen (registered in META-INF/services): it is given
 * the screen's purchase transaction and names its tab.
 */
package com.galdenix.bee.commonservices.ui;

import com.galdenix.lib.dx.BTrans;

import javax.swing.JPanel;

public abstract class PurcTabPanel extends JPanel {

    private BTrans purcTrans;

    public void setPurcTrans(BTrans purcTrans) {
        this.purcTrans = purcTrans;
    }

    public BTrans getPurcTrans() {
        return purcTrans;
    }

    public abstract String getTabTitle();
}
