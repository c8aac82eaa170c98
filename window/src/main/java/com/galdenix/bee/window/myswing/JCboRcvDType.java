/*
 * Combo box listing RcvDType rows by rcvdtypename with rcvdtypeid as key. It binds data only when
 * the bcon.date property is set.
 */
package com.galdenix.bee.window.myswing;

import com.galdenix.lib.dbswing.JBLdbComboBox;
import com.galdenix.presto.plugin.bl.RcvDType;

public class JCboRcvDType extends JBLdbComboBox {

  public JCboRcvDType() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(RcvDType.getInstance().getDataSet());
    }
    setListDisplayName("rcvdtypename");
    setListKeyName("rcvdtypeid");
  }

}
