/*
 * Wraps a JasperReports print hyperlink in an EventBus event so subscribers can read it through
 * getHyperlink; the event names itself as its own source.
 */
package com.galdenix.bee.ui.jasper;

import net.sf.jasperreports.engine.JRPrintHyperlink;

import org.bushe.swing.event.EventServiceEvent;

public class BJasperHyperlinkEvent implements EventServiceEvent{
    private JRPrintHyperlink hyperlink;

    public BJasperHyperlinkEvent(JRPrintHyperlink hyperlink) {
        super();
        this.hyperlink = hyperlink;
    }

    /**
     * @return the hyperlink
     */
    public JRPrintHyperlink getHyperlink() {
        return hyperlink;
    }

    public Object getSource() {
        return this;
    }
}
