/*
 * Renders a vendor cell as the business partner name that BPList finds for the stored id, or as
 * blank text for null.
 */
package com.galdenix.bee.purccost.ui.painter;

import com.galdenix.bee.bl.BPList;

import javax.swing.table.DefaultTableCellRenderer;

public class VendorCellPainter extends DefaultTableCellRenderer {

  protected void setValue(Object value) {
    setText(value == null ? "" : BPList.getInstance().getBPName(value.
        toString()));
  }

}
