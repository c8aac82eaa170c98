/*
 * Carries a clicked report hyperlink together with the BJasperViewer it came from, as an event for
 * the EventBus service. getSource returns the event itself, not the viewer.
 */
package com.galdenix.bee.ui.jasper;

import net.sf.jasperreports.engine.JRPrintHyperlink;

import org.bushe.swing.event.EventServiceEvent;

public class BJasperHyperlinkEvent implements EventServiceEvent{

    private JRPrintHyperlink hyperlink;
    private BJasperViewer viewer;


    public BJasperHyperlinkEvent(JRPrintHyperlink hyperlink, BJasperViewer viewer) {
        this.hyperlink = hyperlink;
        this.viewer=viewer;
    }


    public JRPrintHyperlink getHyperlink() {
        return hyperlink;
    }

    public BJasperViewer getViewer(){
        return viewer;
    }

    @Override
    public Object getSource() {
        return this;
    }

}
