/*
 * Combo box over the RcvType data set, keyed by rcvtype and showing rcvtypedesc, that preselects a
 * default receive type from LocalSetting. The constructor stores that default. setDataSet keeps
 * one inner listener attached to the bound data set at a time. When that set fires a change event
 * with ID 1, the listener applies the default as the key value, skipping null or empty defaults.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.RcvType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

public class JCboRcvType extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboRcvType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(RcvType.getInstance().getDataSet());
        }
        setListKeyName("rcvtype");
        setListDisplayName("rcvtypedesc");
        rcvtype_default = LocalSetting.getInstance().getString("RcvType");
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
     * Field initializers run before the constructor body, so this null is replaced by the setting
     * read in the constructor, not the other way round.
     */
    private String rcvtype_default = null;

    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    protected class RcvtypeAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws
                Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 1) {
                // An empty default is treated like a missing one, so no key is forced and the
                // current selection stands.
                if (rcvtype_default != null && rcvtype_default.length() > 0) {
                    setKeyValue(rcvtype_default);
                }
            }
        }
    }


    RcvtypeAdapter adp = new RcvtypeAdapter();
    /**
     * Tracks which data set currently holds adp, so the next non-null setDataSet can detach it
     * before attaching it to the new one.
     */
    private DataSet listenedDataSet = null;
  @Override
    public void setDataSet(DataSet ds) {
        // A null data set is ignored entirely, so the previous binding and its listener stay in
        // place; otherwise the listener moves from the previous set to the new one.
        if (ds!=null){
            if (listenedDataSet != null) {
                listenedDataSet.removeDataChangeListener(adp);
            }
            super.setDataSet(ds);
            ds.addDataChangeListener(adp);
            listenedDataSet = ds;
        }
    }
}
