/*
 * A transparent checkbox whose caption is the localized "text" message for its class, set once in
 * the constructor.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JCheckBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChkShowZero  extends JCheckBox implements ResourceGetter{
    
    private static Logger logger = LoggerFactory.getLogger(ChkShowZero.class);
    
    private LocaleInstance locale = LocaleInstance.getInstance();
    
    public ChkShowZero() {
        this.setOpaque(false);
        initLang();
    }
    
    private void initLang(){
        setText(getResourcesUI("text"));
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    /**
     * Only UI messages are supported here; both other lookups return null.
     */
    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }
}
