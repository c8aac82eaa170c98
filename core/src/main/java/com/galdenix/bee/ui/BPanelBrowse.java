/*
 * Binds the F1, F2, F3 and F5 keys to overridable hook methods on a browse panel. The bindings use
 * WHEN_IN_FOCUSED_WINDOW, so the keys fire whenever the panel's window has focus, even if another
 * component inside it holds keyboard focus.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.myswing.BPanel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class BPanelBrowse extends BPanel implements ObjConstants {

    /**
     * Public switch read on each F2 press; false makes F2 do nothing while the other keys keep
     * working.
     */
    public boolean doF2Event = true;
    /**
     * The third argument, false, binds the key press rather than the release.
     */
    KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

    public BPanelBrowse() {
        Action actF1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        Action actF3 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f3Action();
            }
        };

        Action actF5 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };

        // The input map names each keystroke and the action map resolves that name, so both puts
        // are needed for a key to work.
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        this.getActionMap().put("F1", actF1);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        this.getActionMap().put("F2", actF2);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
        this.getActionMap().put("F3", actF3);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        this.getActionMap().put("F5", actF5);
    }

    /**
     * Empty by default, so subclasses override only the keys they need.
     */
    protected void f1Action() {
    }

    protected void f2Action() {
    }

    protected void f3Action() {
    }

    protected void f5Action() {
    }
}
