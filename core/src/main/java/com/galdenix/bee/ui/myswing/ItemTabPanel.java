/*
 * Abstract tab panel that keeps the item table handed in through setItemTable.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BTable;

public abstract class ItemTabPanel extends BTabPanel {
  private BTable itemTable;

  public void setItemTable(BTable itemTable) {
    this.itemTable = itemTable;
  }
}
