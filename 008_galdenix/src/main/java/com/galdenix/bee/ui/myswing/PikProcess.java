/*
 * Picker for processes with no localized tooltip: ProcessList.getProcsName supplies names and the
 * DlgProcess singleton, cached on first call, is the dialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ProcessList;
import com.galdenix.bee.ui.DlgProcess;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikProcess
    extends JBPicker{

  public PikProcess() {
    this.setPreferredSize(new Dimension(180, 19));
  }
  
  public String getProcsName(String queryStr){
      return ProcessList.getInstance().getProcsName(queryStr);
  }
  
  /**
   * Null or empty input returns an empty string; getProcsName above forwards any input, null
   * included, to ProcessList.
   */
  @Override
  protected String getDescription(String queryStr){
    if (queryStr!=null && queryStr.length() > 0){
      return ProcessList.getInstance().getProcsName(queryStr);
    }
    return "";
  }

  private DlgProcess dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgProcess.getInstance();
    }
    return dialog;
  }
}
