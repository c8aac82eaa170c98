/*
 * Picker for purchase orders that shows the vendor name of a valid PO and uses the DlgPO
 * singleton, cached on first request, as its dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.POList;
import com.galdenix.bee.ui.DlgPO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikPO
    extends JBPicker {

  public PikPO() {
    this.setPreferredSize(new Dimension(180, 19));
  }

  /**
   * Writes the vendor id into the DlgPO singleton directly, so it takes effect even before
   * getDefaultDialog has been called.
   */
  public void setVendorID(String vendorid){
    DlgPO.getInstance().setVendorId(vendorid);
  }

  /**
   * Null, empty or invalid ids all return null; only ids POList accepts as valid are resolved to a
   * vendor name.
   */
  @Override
    protected String getDescription(String id) {
        if (id != null && id.length() > 0) {
            if (POList.getInstance().isPOValid(id)) {
                return POList.getInstance().getVendorName(id);
            }
            return null;
        }
        return null;
    }

  private DlgPO dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null==dialog){
      dialog = DlgPO.getInstance();
    }
    return dialog;
  }

}
