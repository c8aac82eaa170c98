/*
 * Combo box listing barcode records: it keys each row by barcodeid, shows barcodename, and takes
 * its tooltip from the locale messages.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBarcodeCustom extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboBarcodeCustom() {
        // The list data is attached only when the bcon.date system property is set. Without it the
        // box starts empty but keeps its key and display column names.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(Barcode.getInstance().getDataSet());
        }
        setListKeyName("barcodeid");
        setListDisplayName("barcodename");
        initLang();
    }

    @Override
    public String getResourcesUI(String key) {
        // Because this uses getClass(), a subclass looks up messages under its own class rather
        // than this one.
        return this.l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return this.l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return this.l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

}
