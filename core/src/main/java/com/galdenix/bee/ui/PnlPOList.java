/*
 * Shows, inside a borderless window, a read-only grid of active purchase or sales orders and opens
 * the selected one in its edit form. setItem only fills the two item fields. setPONo or setSONo
 * stores a comma-separated list of numbers, picks the mode and calls refresh. refresh rebuilds the
 * query, reopens qds, sets up the columns and rebinds dsv, which the grid shows. Double-click,
 * Enter or OK then opens the form for the current row and hides the window, so setWindowParent
 * must be called before the user acts.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.text.DateFormatter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;

public class PnlPOList extends JPanel {

  /**
   * Values for mode; each picks the table queried, the caption of the first column and the form
   * that is opened.
   */
  public static final int MODE_PO = 0;
  public static final int MODE_SO = 1;

  JWindow parent;

  /**
   * qds holds the raw query result; dsv is a view over the same storage, and the grid and both
   * show-form methods read only from dsv.
   */
  QueryDataSet qds = new QueryDataSet();
  DataSetView dsv = new DataSetView();
  /**
   * Comma-separated order numbers used to build the IN filter; null or empty means no number
   * filter.
   */
  private String pono, sono;
  /**
   * Starts at -1, which matches neither mode, so the clicks, keys and OK do nothing until a mode
   * is set.
   */
  private int mode = -1;

  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JTextField jTextField1;
  private JTextField jTextField2;

  /** Creates new form PnlPOList */
  public PnlPOList() {
    initComponents();
  }

  /**
   * Display only; the item id takes no part in the query built by refresh.
   */
  public void setItem(String itemid){
    jTextField1.setText(itemid);
    jTextField2.setText(ItemList.getInstance().getItemDesc(itemid));
  }

  /**
   * Does not refresh by itself; setPONo and setSONo call refresh after setting the mode.
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setPONo(String pono) {
    this.pono = pono;
    setMode(MODE_PO);
    refresh();
  }

  public void setSONo(String sono) {
    this.sono = sono;
    setMode(MODE_SO);
    refresh();
  }

  public void setWindowParent(final JWindow parent) {
    this.parent = parent;
  }

  private void initTable() {
    // Every column is disabled and made non-editable, so the grid is only for picking a row.
    BUtil.setEnabledAllColumnDataSet(qds, false);
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    // Only column 0 changes caption with the mode; column 2 keeps the caption "Vendor" in both
    // modes.
    if (mode == MODE_PO) {
      qds.getColumn(0).setCaption("PONo");
    }
    if (mode == MODE_SO) {
      qds.getColumn(0).setCaption("SONo");
    }
    qds.getColumn(0).setWidth(10);
    qds.getColumn(1).setCaption("Tanggal");
    qds.getColumn(1).setWidth(9);
    // Column 1 is the order date, so it gets a date formatter.
    qds.getColumn(1).setFormatter(new DateFormatter());
    qds.getColumn(2).setCaption("Vendor");
    qds.getColumn(2).setWidth(14);
  }

  public void refresh() {

    // Example in PO mode with pono "A1,B'2": the apostrophe is doubled to "B''2", and CSVString
    // splits on commas and bounds each value with single quotes for the IN list. An empty pono
    // leaves only the active=TRUE filter, so every active PO is listed.
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();

    if (mode == MODE_PO) {
      sql.append("SELECT pono, podate, fbpname(po.vendorid) FROM po ");
      JBSQL.ANDFilter(filter, "po.active=TRUE");
      if (pono != null && pono.length() > 0) {
        JBSQL.ANDFilter(filter, String.format("po.pono IN (%s)",
                                              new CSVString(pono.replace("'", "''"), ",").
                                              addBound('\'')));
      }
    }
    else if (mode == MODE_SO) {
      sql.append("SELECT sono, sodate, fbpname(so.custid) FROM so ");
      JBSQL.ANDFilter(filter, "so.active=TRUE");
      if (sono != null && sono.length() > 0) {
        JBSQL.ANDFilter(filter, String.format("so.sono IN (%s)",
                                              new CSVString(sono.replace("'", "''"), ",").
                                              addBound('\'')));
      }
    }
    // WHERE is added only when some filter exists; the filter stays empty only when mode matches
    // neither constant.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }

    // The dataset is closed before its query is replaced and opened again.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));

    qds.open();
    // Called after open, because the captions and widths are set by column index on the columns
    // the open query produced.
    initTable();
    // dsv is closed and bound to the new storage on every refresh, so the grid follows the latest
    // query.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    // Focus goes to the grid so Enter works at once without a click.
    jBdbTable1.requestFocus();

  }

  /**
   * Opens the PO form in the main frame and edits the order whose number is in column 0 of the
   * current dsv row, then hides the parent window, which must already be set.
   */
  private void showFormPO() {
    final POForm f = POFormFactory.getDefault().createPOForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doEdit(dsv.getString(0));
    parent.setVisible(false);
  }

  /**
   * Same steps as showFormPO, but with the SO form and the sales order number.
   */
  private void showFormSO() {
    final SOForm f = SOFormFactory.getDefault().createSOForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doEdit(dsv.getString(0));
    parent.setVisible(false);
  }

  private void initComponents() { //GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    btnOK1 = new BtnOK();
    btnCancel1 = new BtnCancel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jTextField1 = new JTextField();
    jTextField2 = new JTextField();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();

    setBackground(new Color(153, 153, 255));
    setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    // Releasing the mouse on the panel moves the parent window so its corner lands on the release
    // point, letting the user reposition the window.
    addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent evt) {
        formMouseReleased(evt);
      }
    });

    jPanel1.setBackground(new Color(153, 153, 255));
    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnOK1);

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnCancel1);

    jPanel2.setBackground(new Color(153, 153, 255));
    jLabel1.setText("Kode Item :");

    jLabel2.setText("Nama Item :");

    jTextField1.setEditable(false);

    jTextField2.setEditable(false);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
        .addComponent(jLabel2)
        .addComponent(jLabel1))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
        .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
      .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jLabel1)
        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jLabel2))
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // The grid is bound to dsv, not to qds, matching the row that the show-form methods read.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });

    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
      .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
  }//GEN-END:initComponents

  private void formMouseReleased(MouseEvent evt) {
    // Unlike the other handlers, this one checks parent for null.
    if (parent != null) {
      parent.setLocation(evt.getLocationOnScreen());
    }
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Only a double-click opens a form; single clicks just move the current row.
    if (evt.getClickCount() == 2) {
      if (mode == MODE_PO) {
        showFormPO();
      }
      else if (mode == MODE_SO) {
        showFormSO();
      }
    }
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    // The window is hidden, not disposed, so it can be shown again and refreshed.
    parent.setVisible(false);
  }

  /**
   * Does the same as a double-click on the current row.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    if (mode == MODE_PO) {
      showFormPO();
    }
    else if (mode == MODE_SO) {
      showFormSO();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // Enter on the grid opens the form for the current row, like OK.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      if (mode == MODE_PO) {
        showFormPO();
      }
      else if (mode == MODE_SO) {
        showFormSO();
      }
    }
  }

}
