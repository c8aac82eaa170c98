/*
 * Combo box listing StatusCbg rows, keyed by statuscbg and showing keterangan, with a tooltip from
 * this class's UI messages.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.StatusCbg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <p>
 * Kelas: JCboStatusCbg
 * </p>
 */
public class JCboStatusCbg extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboStatusCbg() {

        boolean loadData = System.getProperty("bcon.date") != null;
        // Rows load only when the bcon.date system property exists; the field names and tooltip
        // are set regardless.
        if (loadData) {
            this.setListDataSet(
                    StatusCbg.getInstance().getDataSet());
        }
        this.setListKeyName("statuscbg");
        this.setListDisplayName("keterangan");
        this.initLang();
    }

    /**
     * Each lookup passes the runtime class to LocaleInstance, so a subclass reads its own message
     * keys.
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
        // The tooltip is the toolTipText entry of the UI messages.
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
