/*
 * Salutation picker, keyed by salid and showing salname, bound to the shared Salutation data set
 * when bcon.date is set, with a tooltip fetched under the key toolTipText.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Salutation;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSalutation extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSalutation() {
        // Any value of bcon.date counts here, since only an absent property makes getProperty
        // return null and skip the loading step.
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Salutation.getInstance().getDataSet());
        }
        setListKeyName("salid");
        setListDisplayName("salname");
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
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
