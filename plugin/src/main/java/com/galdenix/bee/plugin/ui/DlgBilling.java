/*
 * Shows a searchable, paged list of billing transactions and hands the chosen transaction number
 * back through the dialog's OK path. A single shared instance is built by getInstance, which loads
 * it once and registers it with InstanceMgr. doUpdate clears it so the next call rebuilds it.
 * Every refresh goes reload → Load → doRefresh. That chain builds a grouped SQL query from the
 * filter widgets and wraps it with PanelPaging's pre- and post-pagination hooks. It then opens
 * qds, captions its columns and rebinds dsv, the view the table displays. Double-click, Enter, the
 * OK button and toolbar Edit all select the current row, while toolbar New opens a fresh billing
 * form from a factory.
 */
package com.galdenix.bee.plugin.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;
import com.galdenix.bee.plugin.bl.factory.FrmBillingFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.NbBundle;

/**
 * The dialog is both an InstanceObserver, so it can be discarded when InstanceMgr signals a
 * change, and a Paginable, so PanelPaging can be given this dialog as its paging target.
 */
@SuppressWarnings("serial")
public class DlgBilling extends JBDialog implements InstanceObserver,
                                                  Paginable {

  /**
   * Holds the raw query result; it is closed, re-queried and reopened on every refresh rather than
   * replaced.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view, not to qds directly; doRefresh re-points it at qds's storage
   * after each query.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Shared instance created lazily by getInstance and reset to null by doUpdate.
   */
  private static DlgBilling singleton = null;  
  /**
   * Created in init, so anything that calls reload or Load must run after the constructor has
   * finished.
   */
  private PanelPaging panelPaging;   
  /**
   * Passed to the toolbar together with the auth manager in init.
   */
  private static final String OBJID = "999007";
  private GroupLayout overlayLayout;
  /**
   * Filled only while f1Action runs and reset to null straight after its reload.
   */
  private String TrxNo = null;
  private BtnCancel btnCancel2;
  private BtnOK btnOK2;
  private JBPeriode jBPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JBdbTextField jBdbTextField1;
  private JCboBranch jCboBranch1;
  private JLabel jLabel10;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private PikCust pikCust1;
  private PikSrep pikSrep1;

  /**
   * Creates new form DlgBilling
   */
  private DlgBilling() {
    super(ScreenManager.getParent(), "Daftar Tukar TT");
    initComponents();
    init();
  }

  /**
   * Synchronized so two callers cannot both see null and build two dialogs. Only the first call
   * loads data and registers the observer; later calls return the same dialog untouched, and
   * setVisible handles refreshing.
   */
  public synchronized static DlgBilling getInstance() {
    if (singleton == null) {
      singleton = new DlgBilling();
      // Safe to call here because the constructor has already run init and created panelPaging.
      singleton.reload();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // This scroll pane holds the table but is never added to a layout here; it is handed to
    // PanelPaging in init. Its repaint also repaints any overlay attached through
    // OverlayableUtils, so an overlay does not fall out of step with the table beneath it.
    jScrollPane1 = new JScrollPane(){
      @Override
      public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
    };
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jLabel5 = new JLabel();
    pikCust1 = new PikCust();
    jLabel6 = new JLabel();
    jBPeriode1 = new JBPeriode();
    jLabel7 = new JLabel();
    jCboBranch1 = new JCboBranch();
    pikSrep1 = new PikSrep();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    jBdbTextField1 = new JBdbTextField();
    jScrollPane2 = new JScrollPane();
    jPanel8 = new JPanel();
    btnCancel2 = new BtnCancel();
    btnOK2 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbar1 = new JBToolbar();

    jBdbTable1.setColumnSelectionAllowed(false);
    // The table shows dsv, so column captions and widths set on qds reach it through the shared
    // storage.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEnabledAppendRow(false);
    // Only a click count of exactly 2 acts; single clicks just move the selection.
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(DlgBilling.class, "DlgBilling.jPanel2.border.title"))); // NOI18N
    jPanel2.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jLabel5.text")); // NOI18N

    pikCust1.setOpaque(false);

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jLabel6.text")); // NOI18N

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jLabel7.text")); // NOI18N

    pikSrep1.setOpaque(false);

    jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jLabel9.text")); // NOI18N

    jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel10.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jLabel10.text")); // NOI18N

    jBdbTextField1.setText(NbBundle.getMessage(DlgBilling.class, "DlgBilling.jBdbTextField1.text")); // NOI18N
    jBdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 12));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel5)
          .add(jLabel6)
          .add(jLabel9))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(89, 89, 89)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
              .add(jLabel7)
              .add(jLabel10))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))))
        .addContainerGap(73, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel6)
          .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel7))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel10)))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel9))
        .addContainerGap())
    );

    jPanel8.setOpaque(false);

    btnCancel2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel2ActionPerformed(evt);
      }
    });

    btnOK2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK2ActionPerformed(evt);
      }
    });

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .add(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(5, 5, 5)
        .add(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
        .add(0, 0, Short.MAX_VALUE)
        .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
          .add(btnCancel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
    );

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jScrollPane2)
          .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .add(0, 0, Short.MAX_VALUE)
            .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );


    // Of the record actions only Edit is switched on here; New and Refresh are left at the
    // toolbar's defaults, and the listener below wires only those three.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableEdit(true);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    reload();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void btnCancel2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel2ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel2ActionPerformed

  private void btnOK2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK2ActionPerformed
    // The OK button behaves exactly like toolbar Edit: it takes the current row's trxno.
    doEdit();
  }//GEN-LAST:event_btnOK2ActionPerformed

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // Enter on the table selects the current row as if OK had been pressed.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      doEdit();
    }

  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
      doEdit();
    }

  }//GEN-LAST:event_jBdbTable1MouseClicked

  /**
   * The order of steps matters. The query is finished before handlePrePagination sees it, and qds
   * is closed before its query is swapped. handlePostPagination runs once qds is open, and columns
   * are captioned before dsv is rebound.
   */
  private void doRefresh() {       
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    // Groups header rows with their detail rows, so totcol is the number of detail rows per
    // transaction. A header with three detail lines yields totcol 3. The left join keeps
    // transactions whose customer has no bp row, leaving bpname null. The aliases trxno, trxdate,
    // bpname, totcol and refno must match the names used in initTable.
    sql.append("select m.trxno,m.trxdate,bpname,count(*) as totcol,sumcoma(d.saleno) as refno from billingtt m join billingttd d on d.trxno=m.trxno left join bp on bpid=m.custid ");
    
    // The date range is always applied; the branch, customer and sales-rep filters below are added
    // only when a value is picked. A null key means no restriction on that field.
    JBSQL.ANDFilterPeriode(filter, "trxdate", jBPeriode1);    
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
    }
    if (pikCust1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "m.custid", pikCust1);
    }
    if (pikSrep1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "srepid", pikSrep1);
    }
    if (TrxNo != null && TrxNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("m.trxno", TrxNo));
    }
    
    // Turns the collected AND conditions into the WHERE clause; nothing is added when no filter
    // was collected.
    JBSQL.setWHERE(sql, filter);
    JBSQL.setGROUPBY(sql, "m.trxno,m.trxdate,bpname ");
    JBSQL.setORDERBY(sql, "m.trxno");
    // An empty or null text field adds no condition and leaves params null, so the query then runs
    // without parameters.
    String faktur = jBdbTextField1.getText();
    ParameterRow params = null;

        
    if (faktur != null && faktur.length() > 0) {
      // the typed invoice number is passed as a query parameter
      sql.append(" having sumcoma(d.saleno) like ?");
      params = new ParameterRow();
      params.addColumn("faktur", Variant.STRING);
      // The typed text is wrapped in wildcards, so typing 123 matches any aggregated refno that
      // contains 123 anywhere.
      params.setString("faktur", "%" + faktur + "%");
    }
    
    // Gives PanelPaging the finished SQL text, including the optional HAVING part, before it is
    // executed.
    panelPaging.handlePrePagination(sql);

    // Closed first so the new query descriptor is opened fresh instead of keeping the previous
    // result.
    if (qds.isOpen()) {
      qds.close();
    }
    // no metadata update
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString(), params));
    qds.open();
    
    // Must follow open() because it works on the fetched result.
    panelPaging.handlePostPagination(qds);
    
    // Column settings are applied to qds before dsv is reopened, so the table first appears with
    // its captions and widths.
    initTable();

    if (dsv.isOpen()) {
      dsv.close();
    }
    // Rebinding to qds's storage each time keeps the view on the newest result after qds was
    // closed and reopened.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    
  }

  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      // Every column is read-only, which together with the disabled append row makes the table
      // browse-only.
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn("trxno").setWidth(10);
    qds.getColumn("trxno").setCaption("No Tukar TT");
    qds.getColumn("trxdate").setWidth(8);
    qds.getColumn("trxdate").setCaption("Tanggal");
    qds.getColumn("bpname").setWidth(12);
    qds.getColumn("bpname").setCaption("Nama Customer");
    qds.getColumn("refno").setWidth(30);    
    qds.getColumn("refno").setCaption("No Faktur");
    qds.getColumn("totcol").setWidth(10);
    qds.getColumn("totcol").setCaption("Qty Faktur");
    
    // Runs after the explicit captions, so whatever UIMgr applies here comes last.
    UIMgr.setBrowseUICaption(qds);
  }

  /**
   * Load runs with the paging reset flag set, and the flag is cleared afterwards. Load catches its
   * own exceptions, so the flag is cleared even when the query fails. Toolbar refresh, F5, F1 and
   * setVisible all come through here.
   */
  protected void reload() {
    panelPaging.setReset(true);
    Load();
    panelPaging.setReset(false);
  }

  /**
   * Dropping the shared reference makes the next getInstance build and load a new dialog.
   */
  @Override
  public void doUpdate() {
    singleton = null;
  }

  private void init() {
    // Relies on initComponents having set a GroupLayout on jPanel1; the constructor calls
    // initComponents before init for that reason.
    overlayLayout = (GroupLayout) jPanel1.getLayout();
    // jScrollPane2 is the pane that sits in jPanel1's layout, and the table's own pane
    // jScrollPane1 goes to PanelPaging together with that layout.
    panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);

    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

    UIMgr.setPeriode(jBPeriode1, 0);

    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }

  /**
   * The cursor is set to thinking for the query and always restored in finally. Any failure is
   * shown in an error dialog instead of being thrown to the caller. Calling Load directly, rather
   * than through reload, leaves the paging reset flag as it is.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      doRefresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog("Error", e);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Showing the dialog reloads first when the Reg flag REFRESHDLG_TRN is true, so the list is
   * current before it becomes visible; hiding never reloads. PanelPaging is told about the change
   * before the window itself changes state.
   */
  @Override
  public void setVisible(boolean b) {    
    
    if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
      reload();
    }
    panelPaging.handleVisibility(b);
    super.setVisible(b);
  }

  /**
   * Reads trxno from dsv's current row and records it before OK() runs, so the selection is
   * already set when OK() executes.
   */
  private void doEdit() {
    setSelectedID(dsv.getString("trxno"));
    OK();
  }

  /**
   * The form comes from the factory, is put into new mode and then added to the main frame. After
   * that OK() is called without recording any selected ID.
   */
  private void doNew() {
    AbstractBilling f = FrmBillingFactory.getDefault().createForm();
    f.doNew();
    ScreenManager.getMainFrame().addInternalFrame(f.getFrame());
    OK();
  }
  
  // asks for a billing number and reloads the list
  protected void f1Action() {
    // JOptionPane returns null when the prompt is cancelled, so only a confirmed entry, even an
    // empty one, triggers a reload.
    TrxNo = JOptionPane.showInputDialog(this, "Masukkan Nomor Penagihan");
    if (TrxNo != null) {
      reload();   
    }
    // Reset even when the prompt was cancelled, so no earlier entry carries over to the next call.
    TrxNo = null;
  }
  
  /**
   * Same path as the toolbar Refresh button, so paging is reset as well.
   */
  protected void f5Action() {
    reload();
  }    
}
