/*
 * Fills a combo box from the data set of AccType2.getInstance(), but only when the "bcon.date"
 * system property is present. Keys come from "acctype2" and display text from "acctype2desc" in
 * either case. The tooltip and other resource lookups go through LocaleInstance, keyed by this
 * class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccType2;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAccType2 extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboAccType2() {
        super();

        // Load data
        boolean loadData = System.getProperty("bcon.date") != null ? true : false;
        if (loadData) {
            setListDataSet(AccType2.getInstance().getDataSet());
        }
        setListKeyName("acctype2");
        setListDisplayName("acctype2desc");

        initLang();

    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
