/*
 * Touch picker for items. It builds one ItemDialog on first request, parented to the window that
 * holds the picker, and turns an id into its description through the shared ItemList.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.picker.BTouchPicker;
import com.galdenix.bee.window.dialog.ItemDialog;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class BTouchPickerItem extends BTouchPicker {

  private JBDialog dialog;

  @Override
  public JBDialog getDefaultDialog() {
    // The dialog is built once and then reused. Without a Frame or Dialog ancestor, null is
    // returned.
    if (null == dialog) {
      final Window w = SwingUtilities.windowForComponent(this);
      if (w instanceof Frame) {
        dialog = new ItemDialog((Frame) w);
      } else if (w instanceof Dialog) {
        dialog = new ItemDialog((Dialog) w);
      }
    }
    return dialog;
  }

  @Override
  protected String getDescription(final String id) {
    return ItemList.getInstance().getItemDesc(id);
  }

}
