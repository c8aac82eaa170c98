package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TransType;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * Combo box listing transaction types, keyed by transtype and showing transtypedesc; the tooltip
 * comes from the UI resource bundle.
 */
public class JCboTransType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTransType() {

        // The data set is bound only when the bcon.date system property is set, so without it the
        // box stays empty.
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(TransType.getInstance().getDataSet());
        }
        setListKeyName("transtype");
        setListDisplayName("transtypedesc");
        initLang();

    }

    /**
     * Mengatur mode transtype lalu memuat ulang data list
     * @param mode mode transtype
     */
    public void setMode(String mode){
        // The mode is set on this box's own TransType table, so other boxes keep their lists.
        TransType ts = (TransType) BTableProvider.createTable(TransType.class);
        ts.setMode(mode);
        // The data set is rebound here even when bcon.date is unset, so calling setMode always
        // fills the box.
        setListDataSet(ts.getDataSet());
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

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
