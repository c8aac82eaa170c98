/*
 * Shows the name of the current user in a status-line panel. It starts with a no-user placeholder
 * and updates whenever a UserInfo is published on the EventBus, to which each instance subscribes
 * when constructed.
 */
package com.galdenix.bee.ui.statusline;

import com.galdenix.core.ui.statusbar.StatusLineProvider;
import com.galdenix.hospitality.bl.data.UserInfo;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class UserStatusLine implements StatusLineProvider, EventSubscriber<UserInfo> {

    private JPanel panel;
    private JLabel label;

    public UserStatusLine() {
        this.panel = new JPanel(new BorderLayout(5, 0));
        this.label = new JLabel("User : <no user>");
        this.panel.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.WEST);
        this.panel.add(this.label, BorderLayout.CENTER);
        initSubcriber();
    }

    private void initSubcriber() {
        EventBus.subscribe(UserInfo.class, this);
    }

    @Override
    public Component getStatusLine() {
        return this.panel;
    }

    @Override
    public void onEvent(UserInfo event) {
        if (null != event) {
            // The name is upper-cased in the default locale, so a user name of jsmith displays as
            // "User : JSMITH"; null events leave the label as it was.
            label.setText(String.format("User : %s", event.getUserName().toUpperCase()));
        }
    }
}
