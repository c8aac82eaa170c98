/*
 * Sex picker, keyed by sex and showing sexdesc, bound to the shared Sex data set only when
 * bcon.date is set; the tooltip is the UI message toolTipText for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Sex;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSex extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSex() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(Sex.getInstance().getDataSet());
        }
        setListKeyName("sex");
        setListDisplayName("sexdesc");
        initLang();

    }

    /**
     * Each lookup forwards the key together with this.getClass(), so the same key can resolve to
     * different text in each combo class.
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
