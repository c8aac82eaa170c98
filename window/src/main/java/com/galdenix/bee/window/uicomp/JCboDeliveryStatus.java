/*
 * Combo box over a fresh BillStatus dataset. It stores the status column and shows the keterangan
 * column.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.hospitality.bl.model.BillStatus;
import com.galdenix.lib.dbswing.JBdbComboBox;

public class JCboDeliveryStatus extends JBdbComboBox {

  public JCboDeliveryStatus() {
    BillStatus bs = new BillStatus();
    this.setListDataSet(bs.getDataSet());
    this.setListKeyName("status");
    this.setListDisplayName("keterangan");
  }
}
