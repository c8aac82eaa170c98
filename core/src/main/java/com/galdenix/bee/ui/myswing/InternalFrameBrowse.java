/*
 * Base internal frame that maps the F1, F2, F3 and F5 keys to overridable hook methods. The
 * constructor registers each key in the root pane's input and action maps. The hooks do nothing
 * until a subclass overrides them, and the F2 hook runs only while doF2Event is true.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.constants.ObjConstants;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

public abstract class InternalFrameBrowse extends JInternalFrame implements ObjConstants {

    /**
     * This flag is checked each time F2 is pressed, so clearing it turns off f2Action without
     * removing the key binding.
     */
    public boolean doF2Event = true;
    /**
     * These are plain function keys with no modifiers, triggered on key press rather than release.
     */
    KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

    public InternalFrameBrowse() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        Action actF3 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f3Action();
            }
        };
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets a key fire while focus is on any component inside this
        // frame, not only on the root pane. The string "F1" ties the input-map entry to the
        // action-map entry.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
        getRootPane().getActionMap().put("F3", actF3);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        getRootPane().getActionMap().put("F5", actF5);
    }

    /**
     * The hooks are empty by default. Subclasses override only the keys they need.
     */
    protected void f2Action() {
    }

    protected void f3Action() {
    }

    protected void f1Action() {
    }

    protected void f5Action() {
    }
}
