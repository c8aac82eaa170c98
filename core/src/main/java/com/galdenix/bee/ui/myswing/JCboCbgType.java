/*
 * Combo box over the CbgType.getInstance() dataset, keyed by cbgtype and showing cbgtypedesc, with
 * a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CbgType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <code>JCboCbgType</code> digunakan untuk menampilkan pilihan interface dari
 <code>CbgType.java</code>.
 *
 */
public class JCboCbgType extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboCbgType() {
        // When the bcon.date system property is absent, the combo has column names but no list
        // dataset.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(CbgType.getInstance().getDataSet());
        }
        setListKeyName("cbgtype");
        setListDisplayName("cbgtypedesc");
        initLang();
    }

    /**
     * Each resource getter asks LocaleInstance for the key under the runtime class, for UI, BL or
     * Lib messages respectively.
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
        this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
