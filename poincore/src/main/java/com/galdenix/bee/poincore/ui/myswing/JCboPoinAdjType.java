/*
 * Combo box whose list comes from the PoinAdjType singleton's dataset, keyed by the poinadjtype
 * column and showing poinadjtypedesc. It also answers localized message lookups through the shared
 * LocaleInstance.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.bl.PoinAdjType;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPoinAdjType extends BCboComboBox implements ResourceGetter {

    
    private LocaleInstance l = LocaleInstance.getInstance();
   

    public JCboPoinAdjType() {
        // The dataset is attached only when the bcon.date system property is set. Without it the
        // combo has no list data, but the key and display column names are still set.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(PoinAdjType.getInstance().getDataSet());
        }
        setListKeyName("poinadjtype");
        setListDisplayName("poinadjtypedesc");
        initLang();
    }

    /**
     * All three getters pass this class to LocaleInstance, so lookups are scoped to
     * JCboPoinAdjType.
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
    
    private void initLang() {
        setToolTipText("Pilih Tipe Penyesuaian Poin");
    }
}
