/*
 * Tax picker, keyed by taxid and showing taxname, filled from the shared Tax data set when
 * bcon.date is set; the tooltip comes from the UI messages for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Tax;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboTax extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTax() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Tax.getInstance().getDataSet());
        }
        setListKeyName("taxid");
        setListDisplayName("taxname");
        initLang();

    }

    /**
     * Pairs the key with the runtime class, so a subclass would look its text up under its own
     * class.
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
        this.setToolTipText(getResourcesUI("toolTipText"));

    }
}
