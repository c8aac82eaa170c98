/*
 * Installs a TextDocumentFilter on a text field's document that applies a case rule and a length
 * limit, and gives the field a DefaultTextCaret. The same filter instance is kept in a focus
 * listener. Each time the field gains focus, the listener puts that filter back if the document
 * has no filter or has a TextDocumentFilter. A filter of any other type is left in place.
 */
package com.galdenix.lib.dbswing.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * Utility function for text (String JComponent) <br>
 * 
 */
public class BTextUtil {

    /**
     * Set textfield to TextCase type eg: UPPER_CASE, LOWER_CASE
     * 
     * @param textField
     * @param textCase
     * @param maxLength
     */
    public static void filterTextField(final JTextField textField, TextCase textCase, int maxLength) {
        // A null field is ignored and nothing is installed.
        if (null != textField) {
            // Declared final so the anonymous focus listener can reuse this exact instance on
            // later focus events.
            final TextDocumentFilter filter = new TextDocumentFilter(textCase, maxLength);
            // The cast requires the field's document to be an AbstractDocument; any other Document
            // type throws ClassCastException here.
            AbstractDocument doc = (AbstractDocument) textField.getDocument();
            doc.setDocumentFilter(filter);

            textField.setCaret(new DefaultTextCaret());
            textField.addFocusListener(new FocusListener() {

                @Override
                public void focusGained(FocusEvent arg0) {
                    // The document is fetched again because it may have been replaced since the
                    // filter was first installed.
                    AbstractDocument doc = (AbstractDocument) textField.getDocument();
                    DocumentFilter documentFilter = doc.getDocumentFilter();
                    if (null == documentFilter || (null != documentFilter && documentFilter instanceof TextDocumentFilter)) {
                        doc.setDocumentFilter(filter);
                    }
                }

                @Override
                public void focusLost(FocusEvent arg0) {
                }
            });
        }
    }

    public static void setTextFieldCaret(JTextField textField) {
        if (null != textField) {
            DefaultTextCaret caret = new DefaultTextCaret();
            textField.setCaret(caret);
        }
    }
}
