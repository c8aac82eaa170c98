/*
 * Picker field for machine IDs that shows the machine name from MachineList and opens DlgMachine,
 * which is fetched on first request and cached. getMachineName exposes the same lookup to callers.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.MachineList;
import com.galdenix.bee.ui.DlgMachine;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikMach extends JBPicker {

  public PikMach() {
    super();
    this.setPreferredSize(new Dimension(180, 19));
  }

  public String getMachineName(String id) {
    // Unlike getDescription, this has no guard, so null or empty IDs go straight to MachineList.
    return MachineList.getInstance().getMachName(id);
  }

  @Override
  protected String getDescription(String id) {
    // A null or empty ID returns an empty string rather than null.
    if (id != null && id.length() > 0) {
      return MachineList.getInstance().getMachName(id);
    } else {
      return "";
    }
  }

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog){
      dialog = DlgMachine.getInstance();
    }
   return dialog;
  }

  private DlgMachine dialog;
}
