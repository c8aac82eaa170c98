package com.galdenix.bee.window.dialog;

import java.awt.Frame;

/**
 * Keyboard for the note on an ordered item; open shows the item's current note.
 */
public class ItemNoteDialog extends VirtualKeyboardDialog {

    public ItemNoteDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public void open(String note) {
        updateScreen(note != null ? note : "");
        super.open();
    }
}
