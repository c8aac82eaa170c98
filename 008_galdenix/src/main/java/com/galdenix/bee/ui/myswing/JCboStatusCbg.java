/*
 * Combo box whose list comes from the shared StatusCbg data set, keyed by statuscbg and showing
 * keterangan. The constructor binds the data only when the bcon.date system property is set, then
 * names the key and display fields, then sets a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.StatusCbg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboStatusCbg extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboStatusCbg() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(StatusCbg.getInstance().getDataSet());
        }
        setListKeyName("statuscbg");
        setListDisplayName("keterangan");
        initLang();

    }

    public String getResourcesUI(String key) {
        // Passing getClass() gives the runtime class, so a subclass would look its keys up under
        // its own class rather than this one.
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
