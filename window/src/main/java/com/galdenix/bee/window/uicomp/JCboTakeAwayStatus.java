/*
 * Bill-status combo box whose BillStatus is switched to take-away mode before its dataset is
 * bound. It is keyed by status and shows keterangan.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.hospitality.bl.model.BillStatus;
import com.galdenix.lib.dbswing.JBdbComboBox;

public class JCboTakeAwayStatus extends JBdbComboBox{
  public JCboTakeAwayStatus() {
    BillStatus bs = new BillStatus();
    bs.setTakeAwayMode();
    this.setListDataSet(bs.getDataSet());
    this.setListKeyName("status");
    this.setListDisplayName("keterangan");
  }
}
