/*
 * Picker field for machines with no localized tooltip: MachineList.getMachName supplies names and
 * the DlgMachine singleton, cached on first request, is the dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.MachineList;
import com.galdenix.bee.ui.DlgMachine;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikMach
    extends JBPicker {

  public PikMach() {
    this.setPreferredSize(new Dimension(180, 19));
  }

    public String getMachineName(String queryStr){
        return MachineList.getInstance().getMachName(queryStr);
    }

  /**
   * Null or empty input yields an empty string rather than null, whereas getMachineName above
   * passes any input straight to MachineList.
   */
  @Override
  protected String getDescription(String queryStr) {
    if (queryStr!=null && queryStr.length() > 0){
      return MachineList.getInstance().getMachName(queryStr);
    }
    return "";
  }

  private DlgMachine dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgMachine.getInstance();
    }
    return dialog;
  }
}
