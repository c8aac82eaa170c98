/*
 * Touch picker for customers. It builds one CustomerDialog on first request, parented to the
 * window that holds the picker, and turns an id into a name through the shared BPList.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.ui.picker.BTouchPicker;
import com.galdenix.bee.window.dialog.CustomerDialog;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class BTouchPickerCust extends BTouchPicker {

  private JBDialog dialog;

  @Override
  public JBDialog getDefaultDialog() {

    // The dialog is built once and then reused. If the picker has no Frame or Dialog ancestor yet,
    // nothing is built and null is returned.
    if (null == dialog) {
      final Window w = SwingUtilities.windowForComponent(this);
      if (w instanceof Frame) {
        dialog = new CustomerDialog((Frame) w);
      } else if (w instanceof Dialog) {
        dialog = new CustomerDialog((Dialog) w);
      }

    }
    return dialog;
  }

  @Override
  protected String getDescription(final String id) {
    return BPList.getInstance().getBPName(id);
  }
}
