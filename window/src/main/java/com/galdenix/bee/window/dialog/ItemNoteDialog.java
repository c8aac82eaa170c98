package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.uicomp.JCboItemNote;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keyboard for the note on an ordered item, with the item's ready notes to choose from.
 */
public class ItemNoteDialog extends VirtualKeyboardDialog {

    private final JCboItemNote cboItemNote = new JCboItemNote();

    public ItemNoteDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        cboItemNote.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object note = cboItemNote.getSelectedItem();
                if (note != null) {
                    setText(note.toString());
                }
            }
        });
        getContentPane().add(cboItemNote, BorderLayout.SOUTH);
        pack();
    }

    /** Shows the ready notes of the item with the given id and an empty note. */
    public void open(String itemId) {
        if (itemId != null) {
            cboItemNote.repopulate(itemId);
        }
        setText("");
        super.open();
    }
}
