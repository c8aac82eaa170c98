/*
 * A picker field for process ids. It shows the process name from the ProcessList singleton and
 * opens the shared DlgProcess instance, cached on first use.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ProcessList;
import com.galdenix.bee.ui.DlgProcess;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikProcess extends JBPicker {
  private DlgProcess dialog;

  public PikProcess() {
    setPreferredSize(new java.awt.Dimension(180, 19));
  }

  public String getProcsName(String procsid) {
    return ProcessList.getInstance().getProcsName(procsid);
  }

  protected String getDescription(String id) {
    // Unlike getProcsName, this returns an empty string for a null or empty id instead of passing
    // it to ProcessList.
    if (id != null && id.length() > 0) {
      return ProcessList.getInstance().getProcsName(id);

    }
    return "";
  }

  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgProcess.getInstance();
    }
    return dialog;
  }
}
