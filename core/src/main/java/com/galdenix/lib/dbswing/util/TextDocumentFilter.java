/*
 * A DocumentFilter that converts typed or pasted text to a chosen case. It refuses any edit that
 * would make the document longer than maxLength, and any text that the restricted-character list
 * matches. A refused edit is dropped whole, never truncated. Only a maxLength of -1 turns the
 * limit off. Any other negative value makes every non-null insert fail the length test.
 */
package com.galdenix.lib.dbswing.util;

import com.galdenix.lib.BArrayString;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class TextDocumentFilter extends DocumentFilter {
    private TextCase textCase;
    private int maxLength;
    private final int DEFAULT_LENGTH=-1;
    private String[] restrictedChar;
    private BArrayString arrayOfRestrictedChar;

    public TextDocumentFilter(TextCase textCase) {
        this(textCase, -1);
    }

    public TextDocumentFilter(int maxLength) {
        this(TextCase.MIXED_CASE, maxLength);
    }

    public TextDocumentFilter(TextCase textCase, int maxLength) {
        this.textCase = textCase;
        this.maxLength = maxLength;
    }

    /**
     * Untuk membuat beberapa char restricted, misal { "&", "?" }
     * Maka kalau user masukkan ampersan (&), inputan tidak diterima
     *    Tanda question (?), tidak bisa diisikan
     * @param restrictedChar
     */
    public void setRestrictedChar(String[] restrictedChar){
        this.restrictedChar = restrictedChar;
        // A null or empty array only sets the field. It leaves any lookup built by an earlier call
        // in place, and that lookup is what the edit checks consult.
        if(null != restrictedChar && restrictedChar.length>0)
            arrayOfRestrictedChar = new BArrayString( restrictedChar );
    }

    public String[] getRestrictedChar(){
        return this.restrictedChar;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public TextCase getTextCase() {
        return textCase;
    }

    public void setTextCase(TextCase textCase) {
        this.textCase = textCase;
    }

    @Override
    public void insertString(FilterBypass fb, int offset,
                             String text, AttributeSet attr) throws BadLocationException {
        
        if (null == text) {
            fb.insertString(offset, text, attr);
            return;
        }
        // Empty text skips case conversion but still goes through the checks below.
        if (text.length() > 0) {
            if (TextCase.LOWER_CASE == getTextCase()) {
                text = text.toLowerCase();
            } else if (TextCase.UPPER_CASE == getTextCase()) {
                text = text.toUpperCase();
            }
        }
        // The whole converted string is passed to isExist. For the length test, take maxLength 5
        // with a 3-character document: inserting "abc" gives 3 + 3 = 6, which is over 5, so
        // nothing is inserted.
        if ( ((null == arrayOfRestrictedChar  || !arrayOfRestrictedChar.isExist(text)))
                && (-1 == getMaxLength() || getMaxLength() >= (text.length() + fb.getDocument().getLength()))) {
            fb.insertString(offset, text, attr);
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length,
                        String text, AttributeSet attrs) throws BadLocationException {

        // The new length is the current length minus the replaced span plus the new text. With
        // "abcde", maxLength 5, two characters selected and "xyz" typed, the result is 5 - 2 + 3 =
        // 6, so the edit is ignored. This early test runs before case conversion and is repeated
        // after it.
        if (-1 != getMaxLength() && null != text
            && getMaxLength() < (text.length() + fb.getDocument().getLength() - length)) {
            return;
        }
        // Null text means the selected range is only removed. A removal never lengthens the
        // document, so it is forwarded without checks.
        if (null == text) {
            fb.replace(offset, length, text, attrs);
            return;
        }
        if (TextCase.LOWER_CASE == getTextCase()) {
            text = text.toLowerCase();
        } else if (TextCase.UPPER_CASE == getTextCase()) {
            text = text.toUpperCase();
        }
        if ( ((null == arrayOfRestrictedChar  || !arrayOfRestrictedChar.isExist(text)))
            && (-1 == getMaxLength() || getMaxLength() >= (text.length() + fb.getDocument().getLength() - length))) {
            fb.replace(offset, length, text, attrs);
        }
    }
}
