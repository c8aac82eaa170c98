/*
 * Base for application panels that report a title, react to being closed, and talk to a
 * BPanelMediator set from outside. Implementing WindowConstants lets the close-operation constants
 * be used unqualified.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class BPanel extends JPanel implements WindowConstants {

    /**
     * Starts as DISPOSE_ON_CLOSE; subclasses can change it because the field is protected.
     */
    protected int defaultCloseOperation;
    /**
     * Null until setPanelMediator is called.
     */
    protected BPanelMediator panelMediator;

    public BPanel() {
        super();
        this.defaultCloseOperation = DISPOSE_ON_CLOSE;
    }
    
    public BPanelMediator getPanelMediator() {
        return panelMediator;
    }

    public void setPanelMediator(BPanelMediator panelMediator) {
        this.panelMediator = panelMediator;
    }
    
    public abstract String getTitle();
    
    public abstract void setTitle(String title);

    /**
     * Dipanggil secara otomatis saat form sedang ditutup
     */
    public abstract void panelClosing(JInternalFrame frame);
}
