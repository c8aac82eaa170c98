/*
 * Combo box over the CbgInOut.getInstance() dataset, keyed by statuscbg and showing keterangan,
 * with a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CbgInOut;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <code>JCboCbgInOut</code> digunakan untuk menampilkan pilihan interface dari
 <code>CbgInOut.java</code>.
 *
 */
public class JCboCbgInOut extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboCbgInOut() {
        // The list dataset is bound only when the system property bcon.date is set; the key and
        // display columns are set either way.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(CbgInOut.getInstance().getDataSet());
        }
        setListKeyName("statuscbg");
        setListDisplayName("keterangan");
        initLang();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The tooltip text comes from the UI message key toolTipText for this class.
     */
    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
