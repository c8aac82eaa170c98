/*
 * Renders a charge type cell as the description looked up for its stored code, or as blank text
 * for null.
 */
package com.galdenix.bee.purccost.ui.painter;

import com.galdenix.bee.purccost.bl.ChargeType;

import javax.swing.table.DefaultTableCellRenderer;

public class ChargeTypeCellPainter extends DefaultTableCellRenderer {

  protected void setValue(Object value) {
    setText(value == null ? "" : ChargeType.getInstance().getDescription(value.
        toString()));
  }
}
