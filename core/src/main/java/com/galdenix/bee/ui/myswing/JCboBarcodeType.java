/*
 * Combo box over the BarcodeType data set, keyed by barcodetype and showing barcodetypedesc. Its
 * tooltip and messages are resolved through LocaleInstance for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.barcode.BarcodeType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBarcodeType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBarcodeType() {
    // Data is attached only when the bcon.date system property is set; otherwise the combo has no
    // rows.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BarcodeType.getInstance().getDataSet());
    }


    setListKeyName("barcodetype");
    setListDisplayName("barcodetypedesc");
    initLang();
  }


  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
