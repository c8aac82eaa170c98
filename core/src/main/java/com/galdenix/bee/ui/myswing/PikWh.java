/*
 * A picker field for warehouse ids. It shows the warehouse name from the WhList singleton and
 * opens the shared DlgWh instance, cached on the first request.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.DlgWh;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikWh extends JBPicker {
  private DlgWh dialog;

  public PikWh() {
    setPreferredSize(new java.awt.Dimension(180, 19));
  }

  protected String getDescription(String id) {
    return WhList.getInstance().getWhName(id);
  }

  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgWh.getInstance();
    }
    return dialog;
  }
}
