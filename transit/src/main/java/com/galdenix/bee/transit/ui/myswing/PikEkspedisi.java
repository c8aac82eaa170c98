/*
 * Swing picker that uses the DlgEkspedisi instance as its selection dialog and looks up the
 * description for a key code from EkspedisiList.
 */
package com.galdenix.bee.transit.ui.myswing;

import com.galdenix.bee.transit.bl.EkspedisiList;
import com.galdenix.bee.transit.ui.dlg.DlgEkspedisi;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

public class PikEkspedisi extends JBPicker {

  private DlgEkspedisi dlg;

  public PikEkspedisi() {
  }

  @Override
  public JBDialog getDefaultDialog() {
    // Fetched only on the first request, then cached and reused.
    if (dlg == null) {
      dlg = DlgEkspedisi.getInstance();
    }
    return dlg;
  }

  @Override
  protected String getDescription(String keyCode) {
    return EkspedisiList.getInstance().getEkspedisiname(keyCode);
  }

}
