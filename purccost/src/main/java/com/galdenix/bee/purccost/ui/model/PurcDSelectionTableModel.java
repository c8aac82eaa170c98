/*
 * A read-only table model that reports every cell as not editable.
 */
package com.galdenix.bee.purccost.ui.model;

import com.galdenix.lib.dbswing.BdbTableModel;

public class PurcDSelectionTableModel extends BdbTableModel {

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
}
