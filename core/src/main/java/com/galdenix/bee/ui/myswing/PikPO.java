/*
 * Picker field for PO numbers that shows the vendor name of a valid PO and opens DlgPO, which is
 * fetched on first request and cached. setVendorID passes a vendor ID to the dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.POList;
import com.galdenix.bee.ui.DlgPO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikPO extends JBPicker {

  public PikPO() {
    super();
    this.setPreferredSize(new Dimension(180, 19));
  }

  public void setVendorID(String vendorid) {
    // The vendor ID is not stored in the picker; it goes straight to DlgPO.getInstance(), so it
    // affects that dialog instance right away.
    DlgPO.getInstance().setVendorId(vendorid);
  }

  @Override
  protected String getDescription(String id) {
    // A vendor name is returned only for a non-empty ID that POList reports as valid; null, empty
    // or invalid IDs return null.
    if (id != null && id.length() > 0) {
      if (POList.getInstance().isPOValid(id)) {
        return POList.getInstance().getVendorName(id);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  private DlgPO dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgPO.getInstance();

    }
    return dialog;
  }
}
