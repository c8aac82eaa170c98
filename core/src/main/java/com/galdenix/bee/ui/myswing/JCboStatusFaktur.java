/*
 * Combo box of tax invoice statuses, keyed by statusfakturid and showing statusfakturdesc. Data is
 * bound only when bcon.date is set. Only UI resources are looked up here.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.StatusFaktur;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboStatusFaktur extends BCboComboBox implements ResourceGetter{
    private LocaleInstance locale = LocaleInstance.getInstance();

    public JCboStatusFaktur() {
        boolean loadData = System.getProperty("bcon.date")!=null;
        if(loadData){
            setListDataSet(StatusFaktur.getInstance().getDataSet());
        }
        setListKeyName("statusfakturid");
        setListDisplayName("statusfakturdesc");
        initLang();
    }

    @Override
    public String getResourcesUI(String key) {
       return locale.getMessageUI(this.getClass(), key);
    }

    /**
     * The business-layer and library lookups return null for every key.
     */
    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }

    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }


}
