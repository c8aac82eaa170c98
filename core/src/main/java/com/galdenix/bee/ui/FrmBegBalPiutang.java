/*
 * Shows an internal browse window that lists sale rows with saletype 'B', joined to customer and
 * branch names, and lets the user filter, add, open and void them. Refresh builds the SQL from the
 * optional saleno and bpname filters, reloads qds and rebinds the dsv view that the table
 * displays. The one SaleTrans instance is shared with DlgBegBalPiutang, so each action first loads
 * or creates a record in sale, then shows the dialog and refreshes. Every action except filtering
 * and refreshing asks DlgAuth for permission under OBJID with its own access code and stops when
 * no ID is selected.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBegBalPiutang extends InternalFrameBrowse implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmBegBalPiutang.class);
  /**
   * View over qds's storage that the table shows; Refresh rebinds it after each reload, so reading
   * the selected row always uses the current result.
   */
  DataSetView dsv = new DataSetView();
  QueryDataSet qds = new QueryDataSet();
  DlgBegBalPiutang dlg;
  /**
   * Passed to dlg in the constructor, so loading or creating a record here is what the dialog then
   * edits.
   */
  SaleTrans sale = new SaleTrans();
  private static final String OBJID = "183121";
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * One-shot filter values: set by f1Action or f2Action, read by Refresh, then cleared so that the
   * next refresh lists all rows again.
   */
  String saleno;
  String bpname;

  public FrmBegBalPiutang() {
    initComponents();
    initLang();
    // Refresh runs before dlg exists, which works because it touches only qds and dsv.
    Refresh();
    dlg = new DlgBegBalPiutang(sale);
    sale.setSaletype("B");

    // If authorization fails the frame hides itself, and the setVisible override keeps it hidden
    // on later attempts to show it.
    if (!Auth()) {
      setVisible(false);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    // Only showing is blocked: hiding always passes through, and showing goes ahead once DlgAuth
    // holds a selected ID.
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if (visible && dlgAuth.getSelectedID() == null) {
      super.setVisible(false);
    } else {
      super.setVisible(visible);
    }
  }

  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "ENB");
    if (dlgAuth.getSelectedID() == null) {
      return false;
    }
    return true;
  }

  private void initTable() {
    // Every column is made read-only so the grid is browse-only; changes go through the dialog
    // instead.
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.custname"));
    qds.getColumn("bpname").setWidth(12);
    qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid"));
    qds.getColumn("branchname").setWidth(10);
    qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate"));
    qds.getColumn("saledate").setWidth(10);
    qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno"));
    qds.getColumn("saleno").setWidth(12);
    qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.totalpiutang"));
    qds.getColumn("total").setWidth(12);
  }

  private void Refresh() {
    // filter collects AND-joined conditions, and the saletype condition is always added, so other
    // sale types never appear even when no user filter is set.
    StringBuffer filter = new StringBuffer();
    StringBuffer sql = new StringBuffer();
    sql.append("select bpname,branchname,saledate,saleno,total from sale left join bp on sale.custid=bp.bpid"
            + " left join branch br on sale.branchid=br.branchid");

    // user input is placed inside SQL string literals, so single quotes are doubled
    if (saleno != null && saleno.length() > 0) {
      JBSQL.ANDFilter(filter, "UPPER(saleno) LIKE UPPER('%" + saleno.replace("'", "''") + "%') ");
    }
    if (bpname != null && bpname.length() > 0) {
      // String.format turns %%%s%% into %value%, so the input O'Neil becomes UPPER('%O''Neil%').
      JBSQL.ANDFilter(filter, String.format("UPPER(bpname) LIKE UPPER('%%%s%%')", bpname.replace("'", "''")));
    }

    JBSQL.ANDFilter(filter, "saletype='B'");
    JBSQL.setWHERE(sql, filter);
    // The query must be closed before its descriptor is replaced, and initTable is called after
    // each open so that captions and read-only flags apply to the columns of the new result.
    if (qds.isOpen()) qds.close();
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    initTable();

    if (dsv.isOpen()) {
      dsv.close();
    }
    // The view is closed and pointed at the new storage, so the table bound to dsv follows the
    // reload without being touched itself.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  @Override
  protected void f1Action() {
    // A cancelled prompt returns null and an empty entry gives an empty string; neither one
    // triggers a refresh, so the current list stays as it is.
    bpname = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (bpname != null && bpname.length() > 0) {
      Refresh();
      // Cleared after use so this customer filter does not stick to later refreshes or to the
      // saleno search.
      bpname = null;
    }
  }

  @Override
  protected void f2Action() {
    saleno = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if (saleno != null && saleno.length() > 0) {
      Refresh();
      saleno = null;
    }
  }

  @Override
  protected void f5Action() {
    Refresh();
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jLabel20 = new JLabel();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setClosable(true);
    setForeground(Color.white);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Saldo Awal Piutang | Master");

    // Only new, void, refresh and XLS get working handlers; the other buttons are either disabled
    // or wired to empty handlers.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableXLS(true);
    jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarXLSPerformed(evt);
      }
    });
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("SALDO AWAL PIUTANG");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The table is bound to dsv, not to qds, so Refresh can replace the query without rebinding
    // the table.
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

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
        .addContainerGap())
    );

    // Only the F1 caption is set here; f1Action and f2Action handle the searches themselves.
    jBStatusbarDialog1.setCaptF1("Cari Customer");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(308, Short.MAX_VALUE)
        .addComponent(jLabel20)
        .addContainerGap())
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    int key = evt.getKeyCode();
    // Only F2 is handled from the table; it runs the same saleno search as the F2 action.
    if (key == KeyEvent.VK_F2) f2Action();
  }

  private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
    // Each click adds a new internal frame to the main frame; this class keeps no reference to it.
    ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalHPXLS(0));
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Only a double-click opens a record, and only after the OPN permission check succeeds.
    if (evt.getClickCount() == 2) {
      DlgAuth dlgAuth = DlgAuth.getInstance();
      dlgAuth.showAuth(OBJID, "OPN");
      if (dlgAuth.getSelectedID() == null) return;
      try {
        // dsv.getString reads the saleno of the view's current row, so the selected sale is loaded
        // into the shared sale before the dialog is shown; failures are only logged.
        sale.LoadID(dsv.getString("saleno"));
        dlg.setVisible(true);
        Refresh();
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "VOI");
    if (dlgAuth.getSelectedID() == null) return;
    try {
      // The selected row is loaded into the shared sale before Void. The list is refreshed before
      // the success message, and any failure in loading, voiding or refreshing shows the void
      // error dialog.
      sale.LoadID(dsv.getString("saleno"));
      sale.Void();
      Refresh();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
    }
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Refresh();
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "NEW");
    if (dlgAuth.getSelectedID() == null) return;

    // Creates a header and one detail row and presets itemid and saletype 'B', so the saved record
    // matches Refresh's saletype filter and shows up in the list.
    sale.New();
    sale.getDetail().New();
    sale.getDataSetDetail().setString("itemid", "0");
    sale.setSaletype("B");

    // The list is refreshed once setVisible returns, so a record saved in the dialog appears in
    // the grid.
    dlg.setVisible(true);
    Refresh();
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  // End of variables declaration//GEN-END:variables

  private void initLang() {
    //<editor-fold defaultstate="collapsed" desc=" Generated Code (Lang) ">//GEN-BEGIN:lang
    this.setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    //</editor-fold>//GEN-END:lang

  }

  @Override
  public String getResourcesUI(String key) {
    // All three resource getters look up keys under this class, through the UI, BL and Lib bundles
    // of the shared LocaleInstance.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
