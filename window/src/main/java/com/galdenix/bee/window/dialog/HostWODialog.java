/*
 * Shows a read-only summary of one host's current bill and a table of the bill's order lines.
 * open(hostInfo) fills the text fields from the bill info and looks up the parent host through the
 * up bill number. It then calls loadOrder, which loads orderList for the bill number and, when
 * orders exist, calls load. load queries sod for those order numbers, reopens qds, captions its
 * columns and points dsv, the view the table shows, at the new rows. One instance is shared
 * through getInstance, so qds, dsv and orderList carry over from one open to the next, and every
 * open must overwrite or clear what the previous host left. The dialog returns no value, and the
 * OK button hands off to doOK.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.BillOrderList;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class HostWODialog extends TouchDialog<Object> {

  /**
   * Created on the first getInstance call and reused afterwards, so later parent and modal
   * arguments are ignored.
   */
  private static HostWODialog singleton;
  /**
   * Holds the sod rows for the current bill; the same object is closed, given a new query and
   * reopened on every load.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view once in initComponents, so load repoints it at qds's storage
   * instead of creating a new view.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Rebuilt after each query so its column layout matches the current qds.
   */
  private DataRow dataRow;
  /**
   * Order headers of the bill being shown; load takes the order numbers for its IN list from it.
   */
  private BillOrderList orderList;

  /**
   * Widgets are built first, and the table binds to dsv, which is already created by its field
   * initializer; orderList is not used during layout.
   */
  public HostWODialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    orderList = new BillOrderList();
  }

  /**
   * Builds and runs the line query for the orders in orderList. loadOrder only calls it after
   * checking that orderList has rows, so the IN list has at least one entry.
   */
  public void load() throws Exception {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT sono, itemdesc, qty, subtotal, iscancel, ispacked ");
    sql.append("FROM sod ");

    StringBuffer filter = new StringBuffer();
    // The string from getListOrder is inserted as-is between the parentheses, so it must already
    // be a valid SQL value list.
    JBSQL.ANDFilter(filter, String.format("sono IN (%s)", orderList.getListOrder()));
    JBSQL.setWHERE(sql, filter);
    // Lines come back grouped by order number, newest-sorting order first.
    JBSQL.setORDERBY(sql, "sono desc");

    // The query can only be replaced on a closed dataset; on the first call qds has never been
    // opened, so this is skipped.
    if (qds.isOpen()) {
      qds.close();
    }
    // Metadata lookup is turned off, so row identity is set by hand on sono once the query is
    // open.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    qds.setRowId("sono", true);
    dataRow = new DataRow(qds);
    // Must follow open, because the columns captioned in initTable only exist once the query has
    // returned.
    initTable();

    // The view is closed and reattached so the table picks up the reopened storage rather than the
    // old rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

  }

  /**
   * Column names here must match the SELECT list in load; a column renamed there makes getColumn
   * fail at this point. sono stays in the result for ordering and row id but is hidden from the
   * user.
   */
  private void initTable() {
   qds.getColumn("sono").setVisible(0);
   qds.getColumn("itemdesc").setCaption("Nama Item");
   qds.getColumn("itemdesc").setWidth(20);
   qds.getColumn("qty").setCaption("Qty");
   qds.getColumn("qty").setWidth(3);
   qds.getColumn("subtotal").setCaption("Subtotal");
   qds.getColumn("subtotal").setWidth(8);
   qds.getColumn("iscancel").setCaption("Can");
   qds.getColumn("iscancel").setWidth(3);
   qds.getColumn("ispacked").setCaption("Bks");
   qds.getColumn("ispacked").setWidth(3);
  }
  
  /**
   * Synchronized so two callers cannot each create an instance; parent and modal take effect only
   * on the first call.
   */
  public static synchronized HostWODialog getInstance(Frame parent, boolean modal) {
    if (null == singleton) {
      singleton = new HostWODialog(parent, modal);
    }
    return singleton;
  }

  /**
   * The dialog is display-only, so it always returns null.
   */
  @Override
  public Object getReturnValue() {
    return null;
  }

  /**
   * Fills the dialog for one host and shows it. When the host has no bill, every field is blanked
   * and the table emptied, because the shared instance would otherwise still show the previous
   * host's bill.
   */
  public void open(HostInfo hostInfo) {
    titlePanel2.setTitle(hostInfo.getHostDesc());

    if (hostInfo.getBillInfo() != null) {
      txtBillNo.setText(hostInfo.getBillInfo().getBillNumber());
      txtBillDate.setText(hostInfo.getBillInfo().getBillDate().toString());
      txtArriveTime.setText(hostInfo.getBillInfo().getArriveTime().toString());
      txtCustomer.setText(hostInfo.getBillInfo().getCustomerName());
      txtPax.setText(hostInfo.getBillInfo().getPax().toString());
      txtSrep.setText(hostInfo.getBillInfo().getServerName());
      // Set before the lookup below, so the up bill number shows even if resolving its table
      // fails.
      txtUpBillNo.setText(hostInfo.getBillInfo().getUpBillNo());
      // A non-empty up bill number names another bill. That bill is loaded by number, its master
      // row gives hostid, and that host's hostdesc is shown as the parent table.
      if (hostInfo.getBillInfo().getUpBillNo() != null && hostInfo.getBillInfo().getUpBillNo().length() > 0) {
        try {
          BillTrans bill = new BillTrans();
          bill.LoadID(hostInfo.getBillInfo().getUpBillNo());
          Long hostid = bill.getDataSetMaster().getLong("hostid");
          Host host = new Host();
          host.LoadID(hostid.toString());
          txtMejaParent.setText(host.getString("hostdesc"));
        } catch (Exception ex) {
          txtMejaParent.setText("");
          Exceptions.printStackTrace(ex);
        }
      } else {
        txtMejaParent.setText("");
      }
      // Runs only when bill info exists, since it reads the bill number.
      loadOrder(hostInfo);
    } else {
      txtBillNo.setText("");
      txtBillDate.setText("");
      txtArriveTime.setText("");
      txtCustomer.setText("");
      txtPax.setText("");
      txtSrep.setText("");
      txtUpBillNo.setText("");
      txtMejaParent.setText("");
      // Before the first load qds is not open and holds no rows, so there is nothing to empty.
      if (qds.isOpen()) {
        qds.emptyAllRows();
      }
    }



    // Called last so the window appears with all fields and the table already filled.
    super.open();
  }

  /**
   * Loads the bill's orders by bill number, then refreshes the table from them or clears it when
   * the bill has no orders yet. A failed order load is printed and does not stop the method; the
   * row count check that follows decides what the table shows.
   */
  public void loadOrder(HostInfo hostInfo) {
    try {
      // The bill number goes through BHelp.QuoteSingle before it is put into the billno filter.
      orderList.Load(String.format("billno=%s", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (orderList.getRowCount() > 0) {
      try {
        load();
      } catch (Exception ex) {
        ex.printStackTrace();
        if (qds.isOpen()) {
          qds.emptyAllRows();
        }
      }
    } else {
      // Clearing matters here because the instance is shared: without it, lines from the last bill
      // shown would stay in the table.
      if (qds.isOpen()) {
        qds.emptyAllRows();
      }
    }
  }

  /**
   * Builds the widgets and layout once per instance. The table is bound to dsv here, and load
   * relies on that binding staying fixed.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel11 = new JLabel();
    roundedPanel1 = new RoundedPanel();
    titlePanel2 = new TitlePanel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jPanel3 = new JPanel();
    buttonOK1 = new TouchButton();
    jSeparator1 = new JSeparator();
    jLabel9 = new JLabel();
    txtBillDate = new JBdbTextField();
    txtArriveTime = new JBdbTextField();
    txtSrep = new JBdbTextField();
    txtPax = new JBdbTextField();
    txtCustomer = new JBdbTextField();
    jLabel10 = new JLabel();
    jLabel12 = new JLabel();
    txtBillNo = new JBdbTextField();
    txtUpBillNo = new JBdbTextField();
    jLabel13 = new JLabel();
    txtMejaParent = new JBdbTextField();
    jScrollPane2 = new JScrollPane();
    jBdbTable2 = new JBdbTable();

    jLabel11.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel11.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel11.text")); // NOI18N

    // Disposing hides the window but keeps the singleton usable; the next open shows it again.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    titlePanel2.setTitle(NbBundle.getMessage(HostWODialog.class, "HostWODialog.titlePanel2.title")); // NOI18N

    jLabel5.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel5.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel5.text")); // NOI18N

    jLabel6.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel6.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel6.text")); // NOI18N

    jLabel7.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel7.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel7.text")); // NOI18N

    jLabel8.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel8.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel8.text")); // NOI18N

    jPanel3.setOpaque(false);

    buttonOK1.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.buttonOK1.text")); // NOI18N
    // The OK button only passes control to doOK in TouchDialog.
    buttonOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        buttonOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(buttonOK1);

    jLabel9.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel9.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel9.text")); // NOI18N

    // All bill fields are display-only; they are filled by setText in open, never by editing.
    txtBillDate.setEditable(false);
    txtBillDate.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    txtArriveTime.setEditable(false);
    txtArriveTime.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    txtSrep.setEditable(false);
    txtSrep.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    txtPax.setEditable(false);
    txtPax.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    txtCustomer.setEditable(false);
    txtCustomer.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    jLabel10.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel10.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel10.text")); // NOI18N

    jLabel12.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel12.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel12.text")); // NOI18N

    txtBillNo.setEditable(false);
    txtBillNo.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    txtUpBillNo.setEditable(false);
    txtUpBillNo.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    jLabel13.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel13.setText(NbBundle.getMessage(HostWODialog.class, "HostWODialog.jLabel13.text")); // NOI18N

    txtMejaParent.setEditable(false);
    txtMejaParent.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N

    // Delete action and popup menu are off, so the order lines cannot be changed from this table.
    jBdbTable2.setDataSet(dsv);
    jBdbTable2.setEnableDeleteAction(false);
    jBdbTable2.setPopupMenuEnabled(false);
    jBdbTable2.setRowHeight(28);
    jScrollPane2.setViewportView(jBdbTable2);

    // Lays out two label/field columns: bill number, date, arrival time and customer on the left;
    // pax, server, up bill number and parent table on the right. The order table spans the width
    // below them, with the OK panel under a separator.
    GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
      roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jSeparator1)
          .addComponent(titlePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jLabel10, Alignment.TRAILING)
              .addComponent(jLabel5, Alignment.TRAILING)
              .addComponent(jLabel6, Alignment.TRAILING)
              .addComponent(jLabel9, Alignment.TRAILING))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING, false)
              .addComponent(txtBillNo, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtArriveTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(txtBillDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(txtCustomer, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jLabel7, Alignment.TRAILING)
              .addComponent(jLabel8, Alignment.TRAILING)
              .addComponent(jLabel12, Alignment.TRAILING)
              .addComponent(jLabel13, Alignment.TRAILING))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(txtPax, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtUpBillNo, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtSrep, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtMejaParent, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
          .addGap(71, 71, 71)))
        .addContainerGap())
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 651, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(22, Short.MAX_VALUE))
    );
    roundedPanel1Layout.setVerticalGroup(
      roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.TRAILING)
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtBillNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtBillDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtArriveTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtPax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtSrep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(txtUpBillNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(roundedPanel1Layout.createParallelGroup(Alignment.BASELINE)
              .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtMejaParent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        .addGap(18, 18, 18)
        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Gives the listed labels a common height so the rows of the two columns line up.
    roundedPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, jLabel12, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9});

    // Same for the text fields; txtMejaParent is not in this group and keeps its own height.
    roundedPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtArriveTime, txtBillDate, txtBillNo, txtCustomer, txtPax, txtSrep, txtUpBillNo});

    // The content pane holds only roundedPanel1; the trailing vertical gap takes up any extra
    // window height.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(roundedPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE))
    );

    // Sizes the window from the preferred sizes set in the groups above.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void buttonOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOK1ActionPerformed
    doOK();
  }//GEN-LAST:event_buttonOK1ActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private TouchButton buttonOK1;
  /**
   * Shows dsv, and through it the rows of qds.
   */
  private JBdbTable jBdbTable2;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel3;
  private JScrollPane jScrollPane2;
  private JSeparator jSeparator1;
  private RoundedPanel roundedPanel1;
  private TitlePanel titlePanel2;
  private JBdbTextField txtArriveTime;
  private JBdbTextField txtBillDate;
  private JBdbTextField txtBillNo;
  private JBdbTextField txtCustomer;
  /**
   * Shows the parent host description resolved in open, or empty text.
   */
  private JBdbTextField txtMejaParent;
  private JBdbTextField txtPax;
  private JBdbTextField txtSrep;
  private JBdbTextField txtUpBillNo;
  // End of variables declaration//GEN-END:variables
}
