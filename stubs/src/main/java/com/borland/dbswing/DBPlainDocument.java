/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: the plain text
 * document of the dbSwing editors, refusing text beyond a maximum length when one is set.
 */
package com.borland.dbswing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DBPlainDocument extends PlainDocument {

    private int maxLength;

    /** The longest text allowed; 0 or less means no limit. */
    void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String string, AttributeSet attr) throws BadLocationException {
        if (string != null && maxLength > 0 && getLength() + string.length() > maxLength) {
            string = string.substring(0, Math.max(0, maxLength - getLength()));
            if (string.length() == 0) {
                return;
            }
        }
        super.insertString(offset, string, attr);
    }
}
