/*
 * Text field whose edits pass through a TextIDDocumentFilter built with CASE_UPPER and 20, with a
 * tooltip from the locale resources, selecting its whole text on focus. Every focus gain
 * reinstalls that filter if it has been removed or replaced by another kind.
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

public class BItemTextIDField extends JdbTextField implements FocusListener, ResourceGetter{
    /**
     * One filter instance, set in the constructor and reused by focusGained, so reinstalling it
     * keeps the same settings.
     */
    TextIDDocumentFilter tdf = new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.CASE_UPPER, 20);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    
    public BItemTextIDField() {
        setText(null);
        initLang();
        setPreferredSize(new Dimension(140, 19));
        initListener();
        ((AbstractDocument) getDocument()).setDocumentFilter(tdf);
        this.setCaret(new TextCaret());
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
        AbstractDocument absDoc = (AbstractDocument) getDocument();
        selectAll();
        // Only a missing filter or one of another type is replaced; any TextIDDocumentFilter, even
        // one other than tdf, is left in place.
        if(absDoc.getDocumentFilter() == null 
                || (absDoc.getDocumentFilter() != null 
                && !(absDoc.getDocumentFilter() instanceof TextIDDocumentFilter))){
            absDoc.setDocumentFilter(tdf);
        }
    }

    public String getResourcesUI(String key) {
        // Looks up the key under this class in the locale instance's UI messages; the BL and Lib
        // variants below do the same for their own message sets.
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    private void initLang(){
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener(){
        this.addFocusListener(this);
    }

    class TextCaret extends DefaultCaret {

        @Override
        public void moveDot(int dot) {
            super.moveDot(dot);
        }
    }
}
