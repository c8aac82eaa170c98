/*
 * Drop-down of payment types from the PayType singleton, keyed by paytype and showing paytypedesc.
 * A default key is read from the local setting PayType. Unlike the POS combo, that default is not
 * checked against the list and not applied in the constructor. It is applied only when a data set
 * given to setDataSet fires a change event with ID 1, through the inner listener that reads the
 * shared paytype_default field.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.PayType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

public class JCboPayType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * A null or empty value turns the listener's reapply into a no-op.
   */
  private String paytype_default = null;

  public JCboPayType() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(PayType.getInstance().getDataSet());
    }
    this.setListKeyName("paytype");
    this.setListDisplayName("paytypedesc");
    paytype_default = LocalSetting.getInstance().getString("PayType");
    initLang();
  }

  protected class PaytypeAdapter implements com.borland.dx.dataset.DataChangeListener {
    public void postRow(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Only events with ID 1 reapply the default; every other event leaves the selection unchanged.
     */
    public void dataChanged(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) {
      if (dataChangeEvent.getID() == 1) {
        //force set default pay type
        if (paytype_default != null && paytype_default.length() > 0) {
          JCboPayType.this.setKeyValue(paytype_default);
        }
      }
    }
  }

  PaytypeAdapter adp = new PaytypeAdapter();

  /**
   * A null data set is ignored entirely: neither the superclass binding nor the listener
   * registration happens.
   */
  public void setDataSet(DataSet ds) {
    if (ds != null) {
      super.setDataSet(ds);
      // The listener is added after binding, once per non-null call.
      ds.addDataChangeListener(adp);
    }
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
