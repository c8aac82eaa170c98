/*
 * Shows a borderless window listing the titles of a desktop's internal frames in a two-column
 * grid. Each showing rebuilds the list from the desktop's current frames and requests focus;
 * releasing Control or losing focus hides it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class PnlFormList extends JWindow implements KeyListener, FocusListener {

    JDesktopPane desktop;
    JPanel panel = new JPanel();

    public PnlFormList(JDesktopPane desktop) {
        // Zero rows lets the grid add rows as needed, with two columns and one-pixel gaps.
        panel.setLayout(new GridLayout(0, 2, 1, 1));
        setLayout(new BorderLayout());
        panel.setBackground(Color.lightGray);
        add(panel);
        this.desktop = desktop;
        ScreenManager.setCenter(this);
        setSize(300, 200);
    }

    public void populateFrameList(JInternalFrame[] frames) {
        panel.removeAll();
        // Labels are inserted at index, not appended; index is 0 until i reaches half, then 1.
        // Four frames give the order L1, L3, L2, L0.
        int half = frames.length / 2;
        int index = 0;
        for (int i = 0; i < frames.length; i++) {
            if (i == half && i > 0) {
                index = index + 1;
            }
            JLabel label = new JLabel(frames[i].getTitle());
            // The name records the frame's position in the desktop array.
            label.setName("" + i);

            panel.add(label, index);
        }

    }

    @Override
    public void setVisible(boolean l) {
        if (l) {
            // The list is rebuilt before super.setVisible, so the window opens with the current
            // frames.
            JInternalFrame frames[] = desktop.getAllFrames();
            populateFrameList(frames);
            requestFocus();
        }
        super.setVisible(l);
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
            setVisible(false);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        setVisible(false);
    }
}
