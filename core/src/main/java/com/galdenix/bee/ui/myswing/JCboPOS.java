/*
 * Drop-down of POS records from the Pos singleton that preselects a default POS id read from the
 * local setting kasir, keeping it only when Pos reports that id as existing. An inner
 * DataChangeListener, added to each data set passed to setDataSet, reapplies that default when the
 * data set fires a change event with ID 1. The posid_default field is shared: the constructor sets
 * it once and the listener reads it afterwards.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Pos;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

public class JCboPOS extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Null means no default POS; it is written only in the constructor.
   */
  private String posid_default = null;

  public JCboPOS() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(Pos.getInstance().getDataSet());
    }
    this.setListKeyName("posid");
    this.setListDisplayName("posdesc");
    posid_default = LocalSetting.getInstance().getString("kasir");
    // An id the Pos list does not contain is replaced by null, so setKeyValue below receives null
    // rather than an unknown key.
    if (Pos.getInstance().isExist(posid_default)) {
      posid_default = LocalSetting.getInstance().getString("kasir");
    } else {
      posid_default = null;
    }
    this.setEnabled(this.isEnabled());
    this.setKeyValue(posid_default);
    initLang();
  }

  protected class POSAdapter implements com.borland.dx.dataset.DataChangeListener {
    public void postRow(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Events with any other ID are ignored, and a null or empty default is never applied.
     */
    public void dataChanged(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) {
      if (dataChangeEvent.getID() == 1) {
        //force set default POS
        if (posid_default != null && posid_default.length() > 0) {
          JCboPOS.this.setKeyValue(posid_default);
        }
      }
    }
  }

  /**
   * Initialized with the other fields before the constructor body runs, so it exists before any
   * setDataSet call made after construction.
   */
  POSAdapter adp = new POSAdapter();

  /**
   * The data set is bound through the superclass first, then the listener is added. Each call adds
   * it once more to the data set passed in.
   */
  public void setDataSet(DataSet dataset) {
    super.setDataSet(dataset);
    dataset.addDataChangeListener(adp);
  }

  //Language properties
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
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
