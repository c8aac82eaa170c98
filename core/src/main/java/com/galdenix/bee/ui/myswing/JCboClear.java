/*
 * Combo box over the Clear.getInstance() dataset, keyed by clear and showing keterangan, with a
 * localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Clear;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <code>JCboClear</code> digunakan untuk menampilkan pilihan interface dari
 <code>Clear.java</code>.
 *
 */
public class JCboClear extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboClear() {
        // List data is attached only if the bcon.date system property exists; key and display
        // columns are set regardless.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(Clear.getInstance().getDataSet());
        }
        setListKeyName("clear");
        setListDisplayName("keterangan");
        initLang();
    }

    /**
     * Lookups use the runtime class, so subclasses resolve their own message keys.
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
