/*
 * Builds the Swing status bar: a separator along the top, the default status displayer's component
 * on the left, and a right-aligned row of status lines filling the rest. The row is filled once in
 * the constructor from every StatusLineProvider found in the default Lookup. addStatusLine can
 * append more components later, and getStatusBarComponent hands out the assembled panel.
 */
package com.galdenix.bee.ui.statusbar;

import com.galdenix.core.ui.statusbar.StatusBar;
import com.galdenix.core.ui.statusbar.StatusDisplayer;
import com.galdenix.core.ui.statusbar.StatusLineProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.openide.util.Lookup;

public class BStatusBar extends StatusBar {

    private JPanel mainPanel = new JPanel();
    private JPanel statusLinePanel;
    private JPanel statusDisplayPanel;

    public BStatusBar() {
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 2));
        mainPanel.setPreferredSize(new Dimension(1, 25));

        statusLinePanel = new JPanel();
        statusLinePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        mainPanel.add(statusLinePanel, BorderLayout.CENTER);

        // The cast requires the displayer's component to be a JPanel, otherwise a
        // ClassCastException ends construction; a null component just leaves the west region
        // empty.
        statusDisplayPanel = (JPanel) StatusDisplayer.getDefault().
            getDisplayComponent();

        if (statusDisplayPanel != null)
            mainPanel.add(statusDisplayPanel, BorderLayout.WEST);
        mainPanel.add(new JSeparator(), BorderLayout.NORTH);
        populateStatusLine();
    }

    private void populateStatusLine() {
        // Providers are appended left to right in the order lookupAll returns them.
        Collection<? extends StatusLineProvider> statusLines
            = Lookup.getDefault().lookupAll(StatusLineProvider.class);
        for (StatusLineProvider statusLine : statusLines) {
            statusLinePanel.add(statusLine.getStatusLine());
        }
    }

    public void addStatusLine(Component statusLine) {
        statusLinePanel.add(statusLine);
    }

    public javax.swing.JComponent getStatusBarComponent() {
        return mainPanel;
    }
}
