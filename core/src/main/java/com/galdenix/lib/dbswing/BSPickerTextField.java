/*
 * JdbTextField whose requestFocus also selects all text, so typing replaces the current value; the
 * constructors only forward to the parent.
 */
package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTextField;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.Document;

/**
 * Extended from JdbTextField. Selects all text when focus is requested.
 */
public class BSPickerTextField extends JdbTextField {
    public BSPickerTextField() {
        super();
    }

    public BSPickerTextField(int columns) {
        super(columns);
    }

    public BSPickerTextField(String text) {
        super(text);
    }

    public BSPickerTextField(String text, int columns) {
        super(text, columns);
    }

    public BSPickerTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }

    /**
     * Adds nothing over the parent and passes every key binding straight through.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    public void requestFocus() {
        super.requestFocus();
        // Selection follows the focus request: a field holding 42 gets 42 selected, so the next
        // keystroke replaces it.
        selectAll();
    }
}
