/*
 * Combo box listing PassSecLevel rows, keyed by passSecLevel and showing keterangan, with a
 * tooltip taken from this class's UI messages.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PassSecLevel;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * <p>
 * Kelas: JCboPassSecLevel
 * </p>
 */
public class JCboPassSecLevel extends BCboComboBox implements ResourceGetter {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public JCboPassSecLevel() {

        boolean loadData = System.getProperty("bcon.date") != null;
        // Rows load only when the bcon.date system property exists; the field names and tooltip
        // are set either way.
        if (loadData) {
            this.setListDataSet(
                PassSecLevel.getInstance().getDataSet());
        }
        this.setListKeyName("passSecLevel");
        this.setListDisplayName("keterangan");
        this.initLang();
    }

    /**
     * Each lookup goes through the LocaleInstance singleton and is keyed by the runtime class, so
     * a subclass gets its own entries.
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
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }
}
