/*
 * Combo box over the shared Reg data set, keyed by regid and displaying regdesc, with the list
 * bound only when the bcon.date system property is set. Its tooltip is the toolTipText entry from
 * this class's UI messages, looked up once in the constructor.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboReg extends BCboComboBox implements ResourceGetter {
    /**
     * Static, so one logger is shared by every instance of this class.
     */
    private static Logger logger = LoggerFactory.getLogger(JCboReg.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboReg() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(
                    Reg.getInstance().getDataSet()
            );
        }
        setListKeyName("regid");
        setListDisplayName("regdesc");
        initLang();

    }

    /**
     * getResourcesUI
     *
     * @param key String
     * @return String
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * getResourcesBL
     *
     * @param key String
     * @return String
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * getResourcesLib
     *
     * @param key String
     * @return String
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));

    }
}
