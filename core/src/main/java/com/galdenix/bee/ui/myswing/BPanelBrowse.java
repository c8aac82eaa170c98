/*
 * Base for browse panels that binds F1, F2, F3 and F5 to overridable hook methods. The constructor
 * registers each key under a name in the input map and maps that name to an action that calls
 * f1Action, f2Action, f3Action or f5Action. The hooks do nothing unless a subclass overrides them,
 * and F2 also depends on the public doF2Event flag.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.constants.ObjConstants;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class BPanelBrowse extends BPanel implements ObjConstants {

    /**
     * Checked on each F2 press, so setting it to false suppresses f2Action at once without
     * unregistering the key.
     */
    public boolean doF2Event = true;

    /**
     * F1, F2, F3 and F5, each with no modifier, on key press.
     */
    KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

    public BPanelBrowse() {

        // Each action only forwards to its hook, so subclasses override the hook, not the action.
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is read when the key is pressed, not when the action is built.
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

        //tombol didaftarkan di konstruktor sehingga hanya dipanggil sekali
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        // The input-map name and the action-map key must be the same string, or the key press
        // finds no action. Because the input map is WHEN_IN_FOCUSED_WINDOW, the key fires while
        // any component in the panel's window has focus.
        this.getActionMap().put("F1", actF1);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        this.getActionMap().put("F2", actF2);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
        this.getActionMap().put("F3", actF3);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        this.getActionMap().put("F5", actF5);
    }

    protected void f1Action() {
    }

    protected void f2Action() {
    }

    protected void f3Action() {
    }

    protected void f5Action() {
    }

}
