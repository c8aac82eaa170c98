package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.OrderStatus;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboOrderStatus extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  private boolean isPO;
  private boolean isPRcv;

  public JCboOrderStatus() {
    // When "bcon.date" is set, the shared OrderStatus list is reset to its default contents before
    // binding.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      // The OrderStatus instance is shared, so this reset also changes the list seen by other
      // holders of that instance.
      OrderStatus.getInstance().setDefault();
      this.setListDataSet(OrderStatus.getInstance().getDataSet());
    }
    this.setListKeyName("orderstatus");
    this.setListDisplayName("orderstatusdesc");
    initLang();
  }

  public boolean isIsPO() {
    return isPO;
  }

  /**
   * The flag value is stored, and the list is switched to the PO contents only when the value is
   * true.
   */
  public void setIsPO(boolean isPO) {
    this.isPO = isPO;
    if (isPO) {
      OrderStatus.getInstance().setPO();
    }
    // The data set is rebound and the key and display names are set again after the shared list is
    // switched.
    this.setListDataSet(OrderStatus.getInstance().getDataSet());
    this.setListKeyName("orderstatus");
    this.setListDisplayName("orderstatusdesc");
  }

  public boolean isIsPRcv() {
    return isPRcv;
  }

  /**
   * The flag value is stored, and the list is switched to the PRcv contents only when the value is
   * true.
   */
  public void setIsPRcv(boolean isPRcv) {
    this.isPRcv = isPRcv;
    if (isPRcv) {
      OrderStatus.getInstance().setPRcv();
    }
    this.setListDataSet(OrderStatus.getInstance().getDataSet());
    this.setListKeyName("orderstatus");
    this.setListDisplayName("orderstatusdesc");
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

  /**
   * The tooltip is read from the UI resources of this class.
   */
  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
