/*
 * Opens a FrmMasterAbstract master form over a table that BTableProvider builds from PReqType,
 * passing the caption and code string to the parent constructor.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PReqType;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.jdesktop.layout.GroupLayout;

public class FrmPReqType extends FrmMasterAbstract {

  public FrmPReqType() {
    super(BTableProvider.createTable(PReqType.class), "Tipe Permintaan Pembelian", "140003", 5);
  }

  /**
   * Reloads the shared PReqType instance; a failure is logged through the inherited logger and is
   * not rethrown.
   */
  @Override
  public void Refresh_CachedDataSet() {
    try {
      PReqType.getInstance().Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  private void initComponents() {
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 394, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 274, Short.MAX_VALUE)
    );
    pack();
  }
}
