/*
 * Combo box over the SaleType data set, keyed by saletype and showing saletypedesc, that
 * preselects a default sale type from LocalSetting. The constructor stores the default. Each
 * setDataSet call binds the set through the superclass and moves an inner listener onto it. When
 * the set fires a change event with ID 1, the listener sets the key to the stored default if that
 * default is non-empty.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.SaleType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

public class JCboSaleType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboSaleType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(SaleType.getInstance().getDataSet());
        }
        setListKeyName("saletype");
        setListDisplayName("saletypedesc");
        // Read once here, so a later change to the SaleType setting is not seen by this box.
        saletype_default = LocalSetting.getInstance().getString("SaleType");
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
     * Its null initializer runs before the constructor body, so the value assigned there is the
     * one the listener sees.
     */
    private String saletype_default = null;

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    protected class SaletypeAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws
                Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 1) {
                if (saletype_default != null && saletype_default.length() > 0) {
                    setKeyValue(saletype_default);
                }
            }
        }
    }


    SaletypeAdapter adp = new SaletypeAdapter();

    /**
     * The data set adp was last attached to, kept so the next setDataSet can detach the listener
     * first.
     */
    private DataSet listenedDataSet = null;

    @Override
    public void setDataSet(DataSet ds) {
        super.setDataSet(ds);
        // The listener moves from the previously bound data set to this one; a null
        // ds throws here after the super call.
        if (listenedDataSet != null) {
            listenedDataSet.removeDataChangeListener(adp);
        }
        ds.addDataChangeListener(adp);
        listenedDataSet = ds;
    }
}
