/*
 * Combo box listing rows from a PrcHppJual table, keyed by the prcfield column and showing
 * prcdesc. The table object is created with each instance, but its data set is bound as the list
 * only when the bcon.date system property is set. The tooltip text comes from this class's UI
 * messages in the locale.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PrcHppJual;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPrc extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created through BTableProvider for every instance, even when the constructor leaves the list
     * unbound.
     */
    private PrcHppJual prcHppJual = (PrcHppJual) BTableProvider.
                                    createTable(PrcHppJual.class);

    public JCboPrc() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(prcHppJual.getDataSet());
        }
        setListKeyName("prcfield");
        setListDisplayName("prcdesc");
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
