/*
 * Stand-in for outside code (an MDI desktop pane library that no registry serves): a desktop pane
 * that grows to hold its internal frames, so that a scroll pane around it can reach them all.
 */
package org.mdi.nunn.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDesktopPane;

public class MDIDesktopPane extends JDesktopPane {

    @Override
    public Dimension getPreferredSize() {
        Dimension d = new Dimension(0, 0);
        for (Component c : getComponents()) {
            if (c.isVisible()) {
                d.width = Math.max(d.width, c.getX() + c.getWidth());
                d.height = Math.max(d.height, c.getY() + c.getHeight());
            }
        }
        if (getParent() != null) {
            d.width = Math.max(d.width, getParent().getWidth());
            d.height = Math.max(d.height, getParent().getHeight());
        }
        return d;
    }
}
