/*
 * A picker that opens a purchase-detail list dialog and reports the row chosen there. The dialog
 * is created on first request, and the stored detail data set is passed to it each time it is
 * fetched. The description and key object both read the dialog's current selection, so each
 * returns an empty result until the dialog exists.
 */
package com.galdenix.bee.purccost.ui.myswing;

import com.galdenix.bee.purccost.ui.DlgPurcDList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.borland.dx.dataset.DataSet;

import java.awt.Dialog;

import javax.swing.SwingUtilities;

public class PikPurcD extends JBPicker {

  private DlgPurcDList dialog;
  private DataSet detailDataSet;

  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      // The picker's window must be a Dialog; a Frame owner makes this cast throw
      // ClassCastException.
      dialog = new DlgPurcDList((Dialog) SwingUtilities.windowForComponent(
          this));
    }
    if (null != detailDataSet) {
      dialog.setDetailDataSet(detailDataSet);
    }
    return dialog;
  }

  public void setDetailDataSet(DataSet detailDataSet) {
    this.detailDataSet = detailDataSet;
  }

  /**
   * Ignores id and returns the selected item's description, or empty text while there is no dialog
   * or no key value.
   */
  protected String getDescription(String id) {
    String retval = "";
    if (null != dialog && getKeyValue() != null) {
      retval = dialog.getSelectedObject().
          getItemDesc();
    }
    return retval;
  }

  public DlgPurcDList.ReturnValue getKeyObject() {
    return null == dialog ? null : dialog.
        getSelectedObject();
  }
}
