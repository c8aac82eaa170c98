/*
 * Decides which cells of a cost-detail row can be edited, using the isapplyitem, chargetype and
 * vendorid values of the data set's current row rather than rowIndex. Columns 5 to 7 follow these
 * rules, and all other columns use the base model.
 */
package com.galdenix.bee.purccost.ui.model;

import com.galdenix.bee.purccost.bl.constant.ChargeType;
import com.galdenix.lib.dbswing.BdbTableModel;

public class PurcCostDTableModel extends BdbTableModel implements ChargeType {

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    boolean applyItem = getDataSet().getBoolean("isapplyitem");
    String chargetType = getDataSet().isNull("chargetype") ? null : getDataSet().
        getString("chargetype");
    String vendorId = getDataSet().isNull("vendorid") ? null : getDataSet().
        getString("vendorid");
    // Columns 6 and 7 are locked when the charge type is missing or is CHARGEDTO, before the
    // applyItem check runs.
    if ((columnIndex == 6 || columnIndex == 7) &&
        (chargetType == null || chargetType.equals("CHARGEDTO"))) {
      return false;
    }
    if (columnIndex == 5) {
      return applyItem;
    }
    if (columnIndex == 6 || columnIndex == 7) {
      boolean retval = applyItem && null != chargetType;
      if (columnIndex == 6) {
        return retval;
      }
      else {
        // Column 7 also needs a vendor: applyItem true, a charge type set and vendorid null gives
        // false.
        return (retval == true && null != vendorId);
      }
    }
    return super.isCellEditable(rowIndex, columnIndex);
  }
}
