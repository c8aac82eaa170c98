/*
 * For each row of a dataset whose check column is true, opens a new FrmMFGSimple internal frame and
 * starts it with that row's wono.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSet;

public class MfgGenerator {
  public static void generateMFG(DataSet dataSet) {
    int row = dataSet.getRow();
    try {
      int count = dataSet.getRowCount();

      for (int i = 0; i < count; i++) {
        // This moves the dataset cursor; the original row is restored afterwards.
        dataSet.goToRow(i);
        if (dataSet.getBoolean("check")) {
          final FrmMFGSimple frm = new FrmMFGSimple();
          ScreenManager.getMainFrame().addInternalFrame(frm);
          frm.doNew(dataSet.getString("wono"));
        }
      }
    } finally {
      dataSet.goToRow(row);
    }
  }
}
