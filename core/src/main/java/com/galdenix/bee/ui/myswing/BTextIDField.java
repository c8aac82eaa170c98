/*
 * Data-bound text field for IDs, with a TextIDDocumentFilter built from CASE_UPPER and 15
 * installed on its document. Its tooltip comes from the localized UI resources, and gaining focus
 * selects all of its text. On each focus gain the filter is reinstalled if the document has no
 * filter or a different one, which keeps it in force when the document is replaced.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultCaret;

public class BTextIDField extends JdbTextField implements FocusListener, ResourceGetter {

    /**
     * One filter instance is reused on every reinstall, so the same settings apply to every
     * document the field gets.
     */
    TextIDDocumentFilter tdf =
            new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.CASE_UPPER, 15);

    LocaleInstance l = LocaleInstance.getInstance();

    public BTextIDField() {
        // setText(null) runs before the filter is installed, so this initial value is not
        // filtered.
        setText(null);
        initLang();
        setPreferredSize(new Dimension(140, 19));
        initListener();
        ((AbstractDocument) this.getDocument()).setDocumentFilter(tdf);
        setCaret(new TextCaret());
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
        AbstractDocument absDoc = (AbstractDocument) this.getDocument();
        this.selectAll();
        // && binds tighter than ||, so the test reads: no filter, or a filter that is not a
        // TextIDDocumentFilter.
        if (absDoc.getDocumentFilter() == null
                || absDoc.getDocumentFilter() != null
                && !(absDoc.getDocumentFilter() instanceof TextIDDocumentFilter)) {
            absDoc.setDocumentFilter(tdf);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up by the runtime class, so a subclass resolves its own resource
        // keys.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    private void initListener() {
        this.addFocusListener(this);
    }

    class TextCaret extends DefaultCaret {

        @Override
        public void moveDot(int dot) {
            // This only delegates, so the caret behaves as a plain DefaultCaret.
            super.moveDot(dot);
        }
    }
}
