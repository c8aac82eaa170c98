/*
 * A DocumentFilter that forwards inserted or replacing text unchanged, in upper case or in lower
 * case, depending on an int mode. The mode can be changed at any time through setType and affects
 * only later edits. Text already in the document is not rewritten.
 */
package com.galdenix.lib.dbswing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class PickDocumentFilter extends DocumentFilter {

    public static int NORMAL = 0;
    public static int UPPERCASE = 1;
    public static int LOWERCASE = 2;
    private int type;

    public PickDocumentFilter() {
        this.type = NORMAL;
    }

    public PickDocumentFilter(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {

        // Null text is forwarded as is, so toUpperCase and toLowerCase are never called on null.
        if (str == null) {
            fb.insertString(offset, str, attr);
            return;
        }
        // A type other than NORMAL, UPPERCASE or LOWERCASE matches no branch, and the typed text
        // is discarded without being inserted.
        if (type == NORMAL) {
            fb.insertString(offset, str, attr);
        } else if (type == UPPERCASE) {
            fb.insertString(offset, str.toUpperCase(), attr);
        } else if (type == LOWERCASE) {
            fb.insertString(offset, str.toLowerCase(), attr);
        }

    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {

        if (str == null) {
            fb.replace(offset, length, str, attrs);
            return;
        }
        // As with insert, an unknown type matches no branch: the selected range is neither removed
        // nor replaced.
        if (type == NORMAL) {
            fb.replace(offset, length, str, attrs);
        } else if (type == UPPERCASE) {
            fb.replace(offset, length, str.toUpperCase(), attrs);
        } else if (type == LOWERCASE) {
            fb.replace(offset, length, str.toLowerCase(), attrs);
        }

    }

}
