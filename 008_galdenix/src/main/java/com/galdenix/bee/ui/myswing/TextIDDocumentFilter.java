/*
 * Swing document filter that can force inserted or pasted text to upper or lower case, reject text
 * that the unwanted-character list flags, and cap the document length. insertString and replace
 * each apply the case setting and the unwanted-character check before passing text on through the
 * FilterBypass, and both check the length cap. As a FocusListener, it reinstalls itself on the
 * focused text component's document when that document has no filter or a filter of another class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BArrayString;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Class ini untuk membuat filter supaya uppercase saat
 * dipakai pada JTextField
 */

public class TextIDDocumentFilter extends DocumentFilter
                                  implements FocusListener {
    /**
     * CASE_NORMAL leaves the text's case unchanged; only the other two values trigger a
     * conversion.
     */
    public static enum CASE_TYPE {CASE_UPPER, CASE_LOWER, CASE_NORMAL}

    String[] _unwanted_char = {" ", "\"", "'"};
    BArrayString unwanted_char = new BArrayString(_unwanted_char);

    private CASE_TYPE caseType;

    /**
     * A value of -1 means no length cap; any other value is compared with the document length the
     * edit would produce.
     */
    private int lengthLimit= -1 ;

    public TextIDDocumentFilter() {
        this(CASE_TYPE.CASE_NORMAL, -1);
    }

    public TextIDDocumentFilter(CASE_TYPE caseType) {
        this(caseType, -1);
    }

    public TextIDDocumentFilter(CASE_TYPE caseType, int lengthLimit) {
        this.caseType = caseType;
        this.lengthLimit=lengthLimit;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String string, AttributeSet attributeSet) throws BadLocationException
    {
        //case conversion
        if (string == null) {
            filterBypass.insertString(offset, string, attributeSet);
        } else if (string.length() > 0) {
            if (caseType == CASE_TYPE.CASE_UPPER)
                string = string.toUpperCase();
            else if (caseType == CASE_TYPE.CASE_LOWER)
                string = string.toLowerCase();
        }

        // Case conversion has already run, so this check sees the converted text; text is inserted
        // only when isExist reports false.
        if (!unwanted_char.isExist(string))
        {
            // Text that would overflow the limit is dropped whole, not truncated: with limit 15
            // and 12 characters present, inserting "ABCD" gives 16 and nothing is inserted.
            if (this.getLengthLimit() == -1 || (this.getLengthLimit() != -1 &&
                    filterBypass.getDocument().getLength() + string.length() <= this.getLengthLimit()))
                filterBypass.insertString(offset, string, attributeSet);
        }
    }

    @Override
    public void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String string, AttributeSet attributeSet) throws BadLocationException
    {
        // A replace that would leave the document longer than the limit is refused whole.
        if ((this.getLengthLimit() != -1 && filterBypass.getDocument().getLength() - length
                + (string == null ? 0 : string.length()) > this.getLengthLimit()))
            return;
        //case conversion
        if (string == null) {
            filterBypass.replace(offset, length, string, attributeSet);
        } else if (string.length() > 0) {
            if (caseType == CASE_TYPE.CASE_UPPER)
                string = string.toUpperCase();
            else if (caseType == CASE_TYPE.CASE_LOWER)
                string = string.toLowerCase();
        }
        // The length test above has passed by this point; for example, a 15-character document
        // with limit 15 that replaces 3 characters with "XY" gives 15 - 3 + 2 = 14 and goes
        // through.
        if (!unwanted_char.isExist(string))
            filterBypass.replace(offset, length, string, attributeSet);
    }


    public CASE_TYPE getCaseType() {
        return caseType;
    }

    public void setCaseType(CASE_TYPE caseType) {
        this.caseType = caseType;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // The event source must be a JTextComponent whose document is an AbstractDocument, or
        // these casts throw ClassCastException.
        AbstractDocument absDoc = (AbstractDocument) ((JTextComponent) e.getSource()).getDocument();
        // Any existing TextIDDocumentFilter, even another instance, is kept; only a missing filter
        // or one of another class is replaced.
        if (absDoc.getDocumentFilter() == null) {
            absDoc.setDocumentFilter(this);
        } else if (absDoc.getDocumentFilter() != null &&
                !(absDoc.getDocumentFilter() instanceof TextIDDocumentFilter)) {
            absDoc.setDocumentFilter(this);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Get length limit
     * @return int panjang lmit
     */
    public int getLengthLimit() {
        return lengthLimit;
    }

    /**
     * Set panjang limit
     * @param lengthLimit int untuk panjang limit
     */
    public void setLengthLimit(int lengthLimit) {
        this.lengthLimit = lengthLimit;
    }
}
