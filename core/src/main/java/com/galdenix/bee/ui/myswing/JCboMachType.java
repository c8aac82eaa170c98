package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.MachineType;
import com.galdenix.lib.dbswing.JBdbComboBox;

/**
 * Extends JBdbComboBox directly rather than BCboComboBox, and has no resource lookup or tooltip.
 */
public class JCboMachType extends JBdbComboBox {

  public JCboMachType() {
    // Binds machine types unconditionally, with no check on the bcon.date property.
    this.setListDataSet(MachineType.getInstance().getDataSet());
    this.setListKeyName("machtype");
    this.setListDisplayName("machtypedesc");
  }

}
