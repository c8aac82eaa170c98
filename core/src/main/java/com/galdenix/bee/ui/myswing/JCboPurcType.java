/*
 * Combo box over the PurcType data set, keyed by purctype and showing purctypedesc, that
 * preselects a default purchase type read from LocalSetting. The constructor stores the default.
 * setDataSet then hooks an inner DataChangeListener on each data set bound to the box. When that
 * set fires a change event with ID 1, the listener sets the box's key to the stored default,
 * provided the default is non-empty.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.PurcType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

public class JCboPurcType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboPurcType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(PurcType.getInstance().getDataSet());
        }
        setListKeyName("purctype");
        setListDisplayName("purctypedesc");
        // Read once at construction, so later changes to the PurcType setting do not reach this
        // instance.
        purctype_default = LocalSetting.getInstance().getString("PurcType");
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
    /**
     * Declared after the constructor but initialized before its body runs, so this null never
     * overwrites the value the constructor assigns.
     */
    private String purctype_default = null;

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    protected class PurctypeAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws
                Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 1) {
                if (purctype_default != null && purctype_default.length() > 0) {
                    setKeyValue(purctype_default);
                }
            }
        }
    }
    PurctypeAdapter adp = new PurctypeAdapter();

    @Override
    public void setDataSet(DataSet ds) {
        super.setDataSet(ds);
        ds.addDataChangeListener(adp);
    }
}
