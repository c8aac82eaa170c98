/*
 * Shows a caption above an indeterminate progress bar whose painted string carries the latest
 * progress text. The constructor builds the components before setting the caption, and
 * updateProgress replaces the bar's text and asks for a repaint.
 */
package com.galdenix.bee.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

public class PanelPrinting extends JPanel {

    private JProgressBar printingProgressBar;
    private JLabel label;

    public PanelPrinting(String title) {
        // initComponents must run first because it creates label; setting the text before it would
        // hit a null field.
        initComponents();
        label.setText(title);
    }

    public void updateProgress(String prog) {
        printingProgressBar.setString(prog);
        repaint();
    }


    private void initComponents() {

        printingProgressBar = new JProgressBar();
        label = new JLabel();

        setBorder(BorderFactory.createTitledBorder(""));

        // An indeterminate bar has no known fraction, so its painted string is the only progress
        // shown, and setStringPainted makes that string visible.
        printingProgressBar.setIndeterminate(true);
        printingProgressBar.setStringPainted(true);

        label.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both axes use fixed 5-pixel margins; the bar and label stretch horizontally, while the
        // bar stays 22 pixels tall.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(printingProgressBar, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(5, 5, 5))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(label)
                .add(5, 5, 5)
                .add(printingProgressBar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5))
        );

    }

}
