package com.galdenix.lib.dbswing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

/**
 * Picker of the touch (POS) screens. F1 in the id field goes to f1action, which subclasses may
 * replace; by default it does what the plain picker does.
 */
public abstract class JBPickerPOS extends JBPicker {

    private final KeyListener[] baseKeys;

    public JBPickerPOS() {
        JTextComponent txt = getTextComponent();
        baseKeys = txt.getKeyListeners();
        for (KeyListener k : baseKeys) {
            txt.removeKeyListener(k);
        }
        txt.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F1) {
                    f1action(evt);
                } else {
                    for (KeyListener k : baseKeys) {
                        k.keyPressed(evt);
                    }
                }
            }

            public void keyTyped(KeyEvent evt) {
                for (KeyListener k : baseKeys) {
                    k.keyTyped(evt);
                }
            }

            public void keyReleased(KeyEvent evt) {
                for (KeyListener k : baseKeys) {
                    k.keyReleased(evt);
                }
            }
        });
    }

    /**
     * F1 pressed in the id field.
     */
    protected void f1action(KeyEvent evt) {
        for (KeyListener k : baseKeys) {
            k.keyPressed(evt);
        }
    }
}
