/*
 * Text document for dbSwing fields that passes insertions to DBPlainDocument, except strings that
 * unwanted_char.isExist matches against its list of a space and a newline.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BArrayString;
import com.borland.dbswing.DBPlainDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document that ignores insertions consisting of a single space or newline.
 */
public class PIDDocument extends DBPlainDocument {

    private String[] _unwanted_char = {" ", "\n"};
    private BArrayString unwanted_char = new BArrayString(_unwanted_char);

    @Override
    public void insertString(int offset, String string, AttributeSet attr) throws BadLocationException {
        // Null text is handed to the superclass unchanged instead of being tested.
        if (null == string) {
            super.insertString(offset, string, attr);
        } else {
            if (!unwanted_char.isExist(string)) {
                super.insertString(offset, string, attr);
            }
        }
    }

}
