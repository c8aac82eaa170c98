/*
 * Combo box of ReturState values, keyed by returstate and showing returstatedesc. The dataset is
 * bound only when the bcon.date system property exists; the key and display column names are set
 * either way.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ReturState;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboReturState extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();
    public JCboReturState() {
        boolean loadData = System.getProperty("bcon.date")!=null;
        if(loadData){
            setListDataSet(ReturState.getInstance().getDataSet());
        }
        setListKeyName("returstate");
        setListDisplayName("returstatedesc");
        initLang();
    }

    /**
     * The resource getters delegate to LocaleInstance with this class, so every lookup is scoped
     * to this combo.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
