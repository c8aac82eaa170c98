/*
 * Skin picker, keyed by skinid and showing skindesc, bound to the shared SimpleSkin data set when
 * bcon.date is set. It declares the same three message lookups as its siblings but does not name
 * ResourceGetter in its own header.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SimpleSkin;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboSkin extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSkin() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(SimpleSkin.getInstance().getDataSet());
        }
        setListKeyName("skinid");
        setListDisplayName("skindesc");
        initLang();

    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
    
    /**
     * Like the other boxes, it passes the runtime class with the key, so the text is resolved per
     * concrete class.
     */
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(),key);
    }
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(),key);
    }
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(),key);
    }
}
