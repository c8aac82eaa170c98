/*
 * Shows the purchase history of one item in a read-only table. setItemID stores the item code and
 * shows it in the Item field. refresh then runs the fShowHistoryPO database function for that
 * code, newest PO date first, relabels and sizes the result columns, and points the on-screen
 * table at a view over the result storage. setItemID must come before refresh, because refresh
 * reads the stored code. The mode given to the constructor, held by the base class, selects the
 * query and the Vendor caption; only mode 0 builds a query.
 */
package com.galdenix.bee.prchistorypo.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.prchistorypo.ui.abstraction.LastPricePanelCustom;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class PnlLastPriceCustom extends LastPricePanelCustom {

  private final QueryDataSet qds = new QueryDataSet();
  private final DataSetView dsv = new DataSetView();
  private final boolean SHOW_GROUP_HIST = Reg.getInstance().
          getValueBooleanDefaultFalse("HISTORY_GROUP");

  public PnlLastPriceCustom() {
    initComponents();
  }

  public PnlLastPriceCustom(int mode) {
    super(mode);
    initComponents();
  }

  @Override
  public void setItemID(String itemId) {
    // itemId is a base-class field; refresh reads it when it builds the query.
    this.itemId = itemId;
    jTextField2.setText(itemId);
  }

  /**
   * Column positions follow the order of the columns that fShowHistoryPO returns, so this must run
   * after the query is open. If that function's result columns change, every caption here shifts.
   */
  private void initTable() {
    // Disables every column and marks each one non-editable, so the history cannot be changed from
    // the grid.
    BUtil.setEnabledAllColumnDataSet(qds, false);
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn(0).setCaption("Tanggal");
    qds.getColumn(0).setWidth(8);
    qds.getColumn(1).setCaption("No. Transaksi");
    qds.getColumn(1).setWidth(12);
    if (mode == 0) {
      qds.getColumn(2).setCaption("Vendor");
    }

    qds.getColumn(2).setWidth(12);
    // Column 3 is hidden, and its caption is left as returned.
    qds.getColumn(3).setVisible(0);
    qds.getColumn(4).setCaption("Nama Item");
    qds.getColumn(4).setWidth(14);
    qds.getColumn(5).setCaption("Qty");
    qds.getColumn(5).setWidth(4);
    qds.getColumn(6).setCaption("Unit");
    qds.getColumn(6).setWidth(6);
    qds.getColumn(7).setCaption("Harga");
    qds.getColumn(7).setWidth(9);
    qds.getColumn(8).setCaption("Disc %");
    qds.getColumn(8).setWidth(9);
  }

  @Override
  public void refresh() {
    StringBuffer sql = new StringBuffer();
    String itemid = null;
    // The code goes through BHelp.QuoteSingle before it is put into the SQL text. With a null or
    // empty code, itemid stays null and the text becomes fShowHistoryPO(null).
    if (itemId != null && itemId.length() > 0) {
      itemid = BHelp.QuoteSingle(itemId);
    }
    if (mode == 0) {
      sql.append("SELECT * FROM fShowHistoryPO(" + itemid + ") ORDER BY podate desc");
    }
    // Closes the previous result before the new query is set and opened, so each refresh starts
    // from a fresh result.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    // Runs after every open, so the captions and widths apply to the columns of the new result.
    initTable();
    if (dsv.isOpen()) {
      dsv.close();
    }
    // The grid is bound to dsv in initComponents, so re-pointing the view at the new storage is
    // what makes it show the new rows.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    jBdbTable1.requestFocus();
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jTextField1 = new JTextField();
    jLabel1 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jLabel2 = new JLabel();
    jTextField2 = new JTextField();

    jTextField1.setEditable(false);

    jLabel1.setText("BP Group :");

    setBackground(new Color(153, 153, 255));

    // The grid reads through dsv rather than qds, which lets refresh reopen qds and swap the
    // view's storage underneath it.
    jBdbTable1.setDataSet(dsv);
    jScrollPane1.setViewportView(jBdbTable1);

    jLabel2.setText("Item :");

    jTextField2.setEditable(false);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1)
      .addGroup(layout.createSequentialGroup()
        .addGap(32, 32, 32)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel2))
        .addGap(9, 9, 9)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBdbTable jBdbTable1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JScrollPane jScrollPane1;
  private JTextField jTextField1;
  private JTextField jTextField2;
  // End of variables declaration//GEN-END:variables

}
