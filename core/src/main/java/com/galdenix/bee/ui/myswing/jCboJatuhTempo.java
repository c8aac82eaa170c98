/*
 * A combo box for choosing a due term, filled from the JatuhTempo data set, keyed by the
 * jatuhtempo column, showing jatuhtempodesc, and with a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.JatuhTempo;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class jCboJatuhTempo extends BCboComboBox implements ResourceGetter {
    private LocaleInstance l = LocaleInstance.getInstance();

    public jCboJatuhTempo() {
        // The list data set is attached only when the bcon.date system property is set; otherwise
        // the key and display columns are configured on an empty combo.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(JatuhTempo.getInstance().getDataSet());
        }
        setListKeyName("jatuhtempo");
        setListDisplayName("jatuhtempodesc");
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

    private void initLang() {
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

}
