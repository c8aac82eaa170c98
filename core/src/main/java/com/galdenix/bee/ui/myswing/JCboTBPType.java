/*
 * Picker keyed by tbptype and showing tbptypedesc, bound to the shared TBPType data set when
 * bcon.date is set. It declares the three message lookups itself without naming ResourceGetter in
 * its header.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TBPType;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboTBPType extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboTBPType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(TBPType.getInstance().getDataSet());
        }
        setListKeyName("tbptype");
        setListDisplayName("tbptypedesc");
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
     * Reads toolTipText once during construction; later locale changes do not update it.
     */
    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
