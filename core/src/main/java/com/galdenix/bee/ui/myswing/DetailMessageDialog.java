package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Message content with an expandable detail part: the top holds the original message pane, a
 * "Detail" toggle shows or hides the bottom component.
 */
public class DetailMessageDialog extends JPanel {

    private final Component bottom;
    private final JToggleButton btnDetail = new JToggleButton("Detail >>");

    public DetailMessageDialog(Component top, Component bottom) {
        super(new BorderLayout());
        this.bottom = bottom;
        JPanel north = new JPanel(new BorderLayout());
        north.add(top, BorderLayout.CENTER);
        JPanel toggle = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        toggle.add(btnDetail);
        north.add(toggle, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        add(bottom, BorderLayout.CENTER);
        bottom.setVisible(false);
        btnDetail.setVisible(false);
        btnDetail.addActionListener(e -> {
            this.bottom.setVisible(btnDetail.isSelected());
            btnDetail.setText(btnDetail.isSelected() ? "Detail <<" : "Detail >>");
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window != null) {
                window.pack();
            }
        });
    }

    /**
     * Offers the detail toggle (shown collapsed) when true; hides toggle and detail when false.
     */
    public void showBottom(boolean show) {
        btnDetail.setVisible(show);
        btnDetail.setSelected(false);
        btnDetail.setText("Detail >>");
        bottom.setVisible(false);
    }
}
