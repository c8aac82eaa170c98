/*
 * Shows notifications from the EventBus as timed balloon tips attached to a status-line label. The
 * constructor loads the error icon, builds a separator-plus-label panel and subscribes to
 * NotificationEvent. Each event puts the icon on the label and opens a balloon with the event's
 * message, and closing the balloon removes the icon again.
 */
package com.galdenix.bee.ui.statusline;

import com.galdenix.core.ui.statusbar.StatusLineProvider;
import com.galdenix.hospitality.bl.data.NotificationEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.RoundedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class NotificationStatusLine implements StatusLineProvider,
        EventSubscriber<NotificationEvent> {

    private JPanel panel;
    private JLabel label;
    private ImageIcon errorIcon;

    public NotificationStatusLine() {
        // The icon is loaded once from the classpath and reused for every notification.
        errorIcon = new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"));
        this.panel = new JPanel(new BorderLayout(5, 0));
        this.label = new JLabel("");
        this.label.setForeground(Color.BLACK);
        this.panel.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.WEST);
        this.panel.add(label, BorderLayout.CENTER);
        initSubcriber();
    }

    @Override
    public Component getStatusLine() {
        return this.panel;
    }

    private void initSubcriber() {
        EventBus.subscribe(NotificationEvent.class, this);
    }

    @Override
    public void onEvent(NotificationEvent event) {
        if (null != event) {
            // The icon stays on the label only while a balloon is open; if several events arrive,
            // the first balloon to close clears it even though others may still be showing.
            label.setIcon(errorIcon);
            BalloonTip balloonTip = new BalloonTip(label, event.getMessage(),
                    new RoundedBalloonStyle(8, 8, new java.awt.Color(17,111,208), new java.awt.Color(219,234,248)),
                    BalloonTip.Orientation.RIGHT_ABOVE, BalloonTip.AttachLocation.NORTHWEST,
                    20, 10, true) {
                @Override
                public void closeBalloon() {
                    NotificationStatusLine.this.label.setIcon(null);
                    super.closeBalloon();
                }
            };
            balloonTip.setForeground(Color.BLACK);
            // The event's auto-close time decides how long the balloon stays before it is closed.
            TimingUtils.showTimedBalloon(balloonTip, event.getAutoCloseTime());
        }
    }

}
