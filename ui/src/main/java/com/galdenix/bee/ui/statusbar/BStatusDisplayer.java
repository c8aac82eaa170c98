/*
 * Shows one line of status text in a left-aligned panel and keeps it current by subscribing itself
 * to ChangeStatusBarEvent on the EventBus when constructed; each event replaces the label's text.
 */
package com.galdenix.bee.ui.statusbar;

import com.galdenix.core.ui.statusbar.StatusDisplayer;
import com.galdenix.hospitality.bl.data.ChangeStatusBarEvent;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class BStatusDisplayer extends StatusDisplayer
        implements EventSubscriber<ChangeStatusBarEvent> {

    private JPanel statusPanel;
    private JLabel statusLabel;

    public BStatusDisplayer() {
        statusPanel = new JPanel();
        statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        statusLabel = new JLabel();
        statusPanel.add(statusLabel);
        EventBus.subscribe(ChangeStatusBarEvent.class, this);
    }

    @Override
    public Component getDisplayComponent() {
        return statusPanel;
    }

    public String getStatusText() {
        return statusLabel.getText();
    }

    public void setStatusText(String status) {
        statusLabel.setText(status);
    }

    @Override
    public void onEvent(ChangeStatusBarEvent cse) {
        // A leading space keeps the text off the panel's left edge, since its FlowLayout adds no
        // gap; a status of "Saved" shows as " Saved".
        setStatusText(" " + cse.getStatus());
    }

}
