/*
 * Supplies a status-line panel holding a separator and a clock label that shows the current time
 * in the default locale's medium time format. The label is static, so all instances share it, and
 * each constructor starts its own Swing timer that rewrites that label's text.
 */
package com.galdenix.bee.ui.statusline;

import com.galdenix.core.ui.statusbar.StatusLineProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class ClockStatusLine implements StatusLineProvider {

    private static JLabel time;
    private static final DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    static {
        time = new JLabel(" " + format.format(new Date()) + " ");
    }

    private JPanel panel;

    public ClockStatusLine() {
        panel = new JPanel(new BorderLayout(5, 0));

        //create timer
        Timer t = new Timer(100, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                time.setText(" " + format.format(new Date()) + " ");
            }
        });
        t.start();

        panel.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.WEST);
        panel.add(time, BorderLayout.CENTER);
    }

    @Override
    public Component getStatusLine() {
        return panel;
    }

}
