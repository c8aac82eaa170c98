/*
 * Static helpers that attach document filters to JTextField instances. setIDDocumentFilter sets up
 * a transaction-number field that is upper-cased, capped at 15 characters, and given a fixed
 * tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

public class TextUtil implements ResourceGetter {

    LocaleInstance locale = LocaleInstance.getInstance();

    public static void setDocumentFilter(JTextField textField, DocumentFilter docFilter) {
        ((AbstractDocument) textField.getDocument()).setDocumentFilter(docFilter);
    }

    public static void setIDDocumentFilter(JTextField textField) {
        // With a 15-character cap, a paste that would make the text longer than 15 is dropped
        // whole.
        TextIDDocumentFilter tdf = new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.CASE_UPPER, 15);
        // As a focus listener, the filter reinstalls itself on focus whenever a filter of another
        // class has replaced it on this document.
        textField.addFocusListener(tdf);
        ((AbstractDocument) textField.getDocument()).setDocumentFilter(tdf);
        textField.setToolTipText("Masukkan Nomor Transaksi yang digunakan");
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }
}
