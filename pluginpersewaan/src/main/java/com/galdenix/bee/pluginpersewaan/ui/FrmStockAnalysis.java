/*
 * Shows a per-item stock table for a rental screen, filled from the database function fstockavail
 * with an item key and two date ranges, a booking period and a rent period. The constructor builds
 * the widgets, runs a first query, then adds the F5 binding, so every call to refresh reads the
 * current filter widgets. Both F5 and the toolbar's refresh button lead to refresh. That method
 * swaps the query on qds and rebinds dsv, and the grid always reads through dsv.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

public class FrmStockAnalysis extends JInternalFrame{
  /**
   * Holds the query result; it is closed and reopened with new SQL on every refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The grid is bound to this view, not to qds. It is pointed at qds's storage after each query,
   * so the grid sees the new rows without being rebound.
   */
  private DataSetView dsv = new DataSetView();
  private String OBJID = "RENT-200006";
  private String kode;
  private String nama;
  /**
   * The final false means the binding fires when F5 is pressed, not when it is released.
   */
  private KeyStroke key_f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

  /**
   * Call order matters here: initComponents must create pikItem2 and the period pickers before
   * refresh reads them. The first query uses the default periods UIMgr.setPeriode puts in the
   * pickers.
   */
  public FrmStockAnalysis() {
    initComponents();
    UIMgr.setPeriode(jBOSPeriode1,0);
    UIMgr.setPeriode(jBOSPeriode2,0);
    refresh();
    initTable();
    initKeyStroke();
    
  }

  /**
   * Rebuilds the SQL from the current filter values and reloads both data sets; the grid updates
   * through dsv.
   */
  private void refresh() {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    // The five arguments are the quoted item key, then the booking start and end dates from
    // jBOSPeriode1, then the rent start and end dates from jBOSPeriode2, in that order.
    sql.append(String.format("select itemid,itemdesc,qty,qtyp,qtybook,qtyrent,qtyavail "+
        "from fstockavail(%s,%s,%s,%s,%s)",
                            BHelp.QuoteSingle(pikItem2.getKeyValue()),
                            BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                            BHelp.QuoteDate(jBOSPeriode1.getEndDate()),
                            BHelp.QuoteDate(jBOSPeriode2.getStartDate()),
                            BHelp.QuoteDate(jBOSPeriode2.getEndDate())));
    // Prints the generated SQL to standard output on every refresh.
    System.out.println(sql.toString());
    // The query text of a QueryDataSet is replaced while it is closed, so any earlier result is
    // closed first.
    if (qds.isOpen()) {
      qds.close();
    }
    // NONE turns off automatic metadata updates, so the row-id setting below is applied by hand.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    // The view is closed before it is pointed at the new storage, then reopened below.
    if (dsv.isOpen()) {
      dsv.close();
    }
    // Marks itemid as not a row-id column.
    qds.setRowId("itemid",false);
    // Captions and widths are set again because the reopened query rebuilds its columns.
    initTable();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }
  /**
   * Sets the display captions and widths for the seven columns named in the SELECT. It only works
   * while qds is open with those columns, so any column renamed in the SQL must be renamed here
   * too.
   */
  private void initTable() {
    qds.getColumn("itemid").setCaption("Item");
    qds.getColumn("itemdesc").setCaption("Nama Item");
    qds.getColumn("qty").setCaption("Qty");
    qds.getColumn("qtyp").setCaption("Qty Fisik");
    qds.getColumn("qtyrent").setCaption("Qty Rent");
    qds.getColumn("qtybook").setCaption("Qty Booked");
    qds.getColumn("qtyavail").setCaption("Qty Available");
    qds.getColumn("itemid").setWidth(6);
    qds.getColumn("itemdesc").setWidth(10);
    qds.getColumn("qty").setWidth(6);
    qds.getColumn("qtyp").setWidth(6);
    qds.getColumn("qtyrent").setWidth(8);
    qds.getColumn("qtybook").setWidth(8);
    qds.getColumn("qtyavail").setWidth(8);
  }
  private void f5_Action() {
    refresh();
  }
  /**
   * Registers F5 on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires while focus is on any
   * component inside this frame, such as the grid or a filter field.
   */
  private void initKeyStroke() {
    Action actF5 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f5_Action();
      }
    };
    // The string "f5" links this input-map entry to the action-map entry below; both must use the
    // same key.
    this.getRootPane().getInputMap(
        JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        key_f5, "f5");
    this.getRootPane().getActionMap().put("f5", actF5);
  }
  /**
   * Handles the toolbar's refresh button by rerunning the same query as F5.
   */
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  /**
   * Returns the fixed string "rootPane"; nothing else in this class reads it.
   */
  public static String getROOT_PANE_PROPERTY() {
    return "rootPane";
  }

  /**
   * Only delegates to JInternalFrame; the key binding above calls it to reach the input and action
   * maps.
   */
  public JRootPane getRootPane() {

    return super.getRootPane();
  }

  /**
   * Builds the frame: the toolbar at the top, then the title label, then a grey panel holding the
   * filter panel above the scrolling grid.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jBToolbar1 = new JBToolbar();
    jFormLabel1 = new JFormLabel();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    pikItem2 = new PikItem();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel5 = new JLabel();
    jBOSPeriode2 = new JBOSPeriode();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Analisis Stock | Persewaan");
    // Leaves refresh as the main toolbar action; the listener below forwards only the refresh
    // event and leaves the other callbacks empty.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableNew(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
    });

    jFormLabel1.setText("ANALISIS STOCK");
    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    jPanel4.setBackground(new Color(204, 204, 204));
    // The filter panel holds the booking and rent period pickers on the left and the item picker
    // on the right.
    jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter:"));
    jPanel4.setForeground(new Color(255, 255, 255));
    pikItem2.setOpaque(false);
    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Item :");
    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Tgl Booking:");
    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Tgl Rent:");
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    // The flexible gap (max Short.MAX_VALUE) between the period pickers and the item label
    // pushes the item label and picker to the right edge as the frame widens.
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel5, Alignment.TRAILING)
          .addComponent(jLabel4, Alignment.TRAILING))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jLabel3)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(pikItem2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(6, 6, 6))
    );
    // The first row lines up the booking label, jBOSPeriode1 and the item picker. The second row
    // holds the rent label and jBOSPeriode2, and the last gap, which can stretch, takes up extra
    // height.
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
            .addComponent(pikItem2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(0, 21, Short.MAX_VALUE))
    );
    // Binds the grid to the view, so that refresh can swap the query without touching the table.
    jBdbTable1.setDataSet(dsv);
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // Both the filter panel and the grid stretch across the full width; the grid starts at 602
    // wide and 254 tall and grows with the frame.
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
        .addContainerGap())
    );
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
          .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
      .addComponent(jBToolbar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // The toolbar keeps a fixed height of 25 while the content panel takes the remaining height.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addGap(1, 1, 1)
        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGap(15, 15, 15))
    );
    // Sizes the frame to the preferred sizes above before refresh and the period setup run in the
    // constructor.
    pack();
  }//GEN-END:initComponents
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBOSPeriode jBOSPeriode1;
  /**
   * Rent period picker; it supplies the last two date arguments of fstockavail.
   */
  private JBOSPeriode jBOSPeriode2;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  /**
   * Item filter; its key value becomes the first, single-quoted argument of fstockavail.
   */
  private PikItem pikItem2;
  // End of variables declaration//GEN-END:variables

}
