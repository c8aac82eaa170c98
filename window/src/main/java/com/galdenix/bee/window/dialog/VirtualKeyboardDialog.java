/*
 * Joins a VirtualKeyboard to a read-only text field. The keyboard gets this dialog as its
 * VirtualKeyboardScreen and calls back to append text, delete the last character, confirm or
 * cancel. Enter and the keyboard's OK both end with doOK, and cancel ends with doCancel. The
 * field's text is the dialog's result, and callers such as ItemNoteDialog and ReasonDialog reset
 * it with setText before open.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.ui.VirtualKeyboard;
import com.galdenix.bee.ui.VirtualKeyboardScreen;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Dialog with an on-screen keyboard for typing a text; getReturnValue gives the text typed.
 */
public class VirtualKeyboardDialog extends TouchDialog<String> implements VirtualKeyboardScreen {

    private final TitlePanel titlePanel = new TitlePanel();
    private final TouchTextField textField = new TouchTextField();
    private final VirtualKeyboard keyboard = new VirtualKeyboard();

    public VirtualKeyboardDialog(Frame parent, boolean modal) {
        // Without a title, both the title panel and the window title are empty.
        this(parent, "", modal);
    }

    public VirtualKeyboardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initComponents(title);
    }

    public VirtualKeyboardDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initComponents(title);
    }

    private void initComponents(String title) {
        titlePanel.setTitle(title);
        textField.setEditable(false);
        // Registering this dialog with the keyboard routes every key press to the callbacks below.
        keyboard.setKeyboardScreen(this);
        JPanel north = new JPanel(new BorderLayout());
        north.add(titlePanel, BorderLayout.NORTH);
        north.add(textField, BorderLayout.CENTER);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(keyboard, BorderLayout.CENTER);
        pack();
    }

    @Override
    public String getReturnValue() {
        return textField.getText();
    }

    /** The keyboard sends each typed character (or text) to be added to the text. */
    @Override
    public void updateScreen(String buffer) {
        textField.setText(textField.getText() + buffer);
    }

    /** Replaces the whole text. */
    public void setText(String text) {
        textField.setText(text);
    }

    @Override
    public void backspaceOnScreen() {
        String text = textField.getText();
        // On an empty text backspace does nothing; otherwise one character is dropped, so abc
        // becomes ab.
        if (text.length() > 0) {
            textField.setText(text.substring(0, text.length() - 1));
        }
    }

    @Override
    public void enterOnScreen() {
        doOK();
    }

    @Override
    public void keyboardOK() {
        doOK();
    }

    @Override
    public void keyboardCancel() {
        doCancel();
    }
}
