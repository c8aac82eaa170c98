/*
 * Combo box over the Barcode data set, keyed by barcodeid and showing barcodename. Its tooltip and
 * the three message getters all resolve through the shared LocaleInstance using this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

/**
 * JCboBarcode dengan multi language feature
 */
public class JCboBarcode extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBarcode() {
    // The list data set is attached only if the bcon.date property is present.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Barcode.getInstance().getDataSet());
    }
    setListKeyName("barcodeid");
    setListDisplayName("barcodename");
    initLang();
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  @Override
  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

}
