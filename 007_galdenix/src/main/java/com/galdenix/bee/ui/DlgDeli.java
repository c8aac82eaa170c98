/*
 * Shows a filterable list of deliveries, read from the deli table joined with the customer and
 * branch tables, and lets the user pick one; the picked delivery number becomes the dialog's
 * selected ID. One shared instance is built by getInstance, loaded once, and dropped when
 * InstanceMgr calls doUpdate. Every path that changes what is shown (the public setters, toolbar
 * refresh, F5, showing the dialog) ends in Load. Load wraps Refresh, which rebuilds the SQL from
 * the filter widgets, reopens Qds and rebinds dsv, the view the table displays. F2 and f1Action
 * run a one-off search by sales order or delivery number across all dates and select a lone hit
 * automatically.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Deli;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeliIType;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDeli extends JBDialog implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(DlgDeli.class);
  /**
   * Holds the raw query result; it is closed and given a new query on every Refresh, so no
   * reference to its rows should be kept across reloads.
   */
  private QueryDataSet Qds = new QueryDataSet();
  /**
   * The view the table is bound to in initComponents; Refresh points it at Qds's storage after
   * each reopen, and OK reads the selection from it.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Shared instance handed out by getInstance; doUpdate clears it so the next call builds a fresh
   * dialog.
   */
  private static DlgDeli singleton = null;
  /**
   * Set in OK to the view row that was selected when the user confirmed.
   */
  private int selectedRow = 0;
  private boolean xt = false;
  /**
   * One-shot filter used only inside f1Action: set from the prompt, applied by the next Load, then
   * set back to null so later refreshes are not narrowed by it.
   */
  private String DeliNo = null;
  /**
   * One-shot sales order filter, handled the same way as DeliNo but set by f2Action.
   */
  private String SONo = null;
  private LocaleInstance l = LocaleInstance.getInstance();
  private static final String OBJID = "815004";
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * Gate checked by the window-wide F2 action before it calls f2Action.
   */
  private boolean doF2Event = true;
  
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboDeliIType jCboDeliIType1;
  private JCboInvoiced jCboInvoiced1;
  private JCboIsDraft jCboIsDraft1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private PikCust pikCust1;

  public DlgDeli() {
    // This Indonesian title is only a placeholder until init runs initLang, which replaces it with
    // the localized title.
    super(ScreenManager.getParent(), "Daftar Pengiriman");
    init();
  }

  /**
   * Synchronized so two callers cannot both see null and build two dialogs. The first call builds
   * the dialog, loads the list once and registers it with InstanceMgr so that doUpdate can later
   * discard it.
   */
  public synchronized static DlgDeli getInstance() {
    if (singleton == null) {
      singleton = new DlgDeli();
      singleton.Load();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }
  
  /**
   * Binds F2 in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the key works whichever child
   * component has focus, not only the table.
   */
  private void initKeyStroke() {
    Action actF2 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (doF2Event) {
          f2Action();
        }
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    getRootPane().getActionMap().put("F2", actF2);
  }
  
  /**
   * Prompts for a delivery number and searches for it across all dates. The period is cleared
   * first so an older delivery is not hidden by the default date range. If exactly one row comes
   * back, it is selected with OK and the default period is restored and reloaded for the next
   * opening. With 0 or several hits, the list stays filtered to those hits with the period still
   * empty, and the user picks from it. A cancelled or empty prompt changes nothing.
   */
  protected void f1Action() {
    DeliNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.delino"));
    if (DeliNo != null && DeliNo.length() > 0) {
      resetPeriode();
      Load();
      DeliNo = null;
      // DeliNo is cleared before this check, so the reload below already runs without the number
      // filter.
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        Load();
      }
    }
  }

  /**
   * Same flow as f1Action, but the prompt value filters on the sales order number that fSODeli
   * reports for each delivery. For example, a number matching a single delivery gives a row count
   * of 1, so that delivery is confirmed at once; a number matching three deliveries leaves those
   * three listed for the user.
   */
  protected void f2Action() {
    SONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sono"));
    if (SONo != null && SONo.length() > 0) {
      resetPeriode();
      Load();
      SONo = null;
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        Load();
      }
    }
  }
  
  protected void f5Action() {
    Load();
  }

  /**
   * An index of -1 unlocks the type combo without changing its current choice. Any other index
   * selects that entry and locks the combo, so the list stays limited to that delivery type. For
   * example, setDeliIType(2) selects the third entry, disables the combo and reloads;
   * setDeliIType(-1) re-enables it and reloads with whatever entry is still selected.
   */
  public void setDeliIType(int index) {
    if (index == -1) {
      DeliITypeEnabled(true);
    } else {
      jCboDeliIType1.setSelectedIndex(index);
      DeliITypeEnabled(false);
    }
    Load();
  }

  public void DeliITypeEnabled(boolean status) {
    jCboDeliIType1.setEnabled(status);
  }

  /**
   * Single entry point for refreshing the list. Any failure in Refresh is shown in an error dialog
   * and logged, not thrown, so callers carry on with the previous or empty contents. The finally
   * block restores the cursor whether or not the query failed.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * The column indexes here follow the SELECT list in Refresh (number, date, customer name, SO
   * number, invoiced flag, branch name). Reordering that list without changing these indexes would
   * put the wrong captions on columns. It runs after Qds.open because the columns exist only once
   * the query has run.
   */
  private void initTable() {
    Qds.getColumn(0).setCaption(l.getMessageBL(Deli.class, "col.delino"));
    Qds.getColumn(0).setWidth(10);
    Qds.getColumn(0).setEditable(false);
    Qds.getColumn(1).setCaption(l.getMessageBL(Deli.class, "col.delidate"));
    Qds.getColumn(1).setWidth(8);
    Qds.getColumn(1).setEditable(false);
    Qds.getColumn(2).setCaption(l.getMessageBL(Deli.class, "col.custname"));
    Qds.getColumn(2).setWidth(12);
    Qds.getColumn(2).setEditable(false);
    Qds.getColumn(3).setCaption(l.getMessageBL(SO.class, "col.sono"));
    Qds.getColumn(3).setWidth(10);
    Qds.getColumn(3).setEditable(false);
    Qds.getColumn(4).setCaption(l.getMessageBL(Deli.class, "col.isinvoiced"));
    Qds.getColumn(4).setWidth(6);
    Qds.getColumn(4).setEditable(false);
    Qds.getColumn(5).setCaption(l.getMessageBL(Deli.class, "col.branchid"));
    Qds.getColumn(5).setWidth(8);
    Qds.getColumn(5).setEditable(false);
  }

  /**
   * Every filter is joined with AND; a picker or combo whose key value is null adds no condition,
   * so leaving a widget blank widens the list instead of matching empty values.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    // The SO number is not a stored column; it comes from the database function fSODeli evaluated
    // for each delivery.
    sql.append("SELECT deli.delino, delidate, bpname, fSODeli(deli.DeliNo) "
            + "AS SONo, deli.isInvoiced, br.branchname FROM deli JOIN bp ON "
            + "deli.custid=bp.bpid LEFT JOIN branch br ON deli.branchid=br.branchid");
    StringBuffer filter = new StringBuffer();
    if (DeliNo != null && DeliNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("delino", DeliNo));
    }
    if (SONo != null && SONo.length() > 0) {
      // The filter repeats the fSODeli expression because a SELECT alias such as SONo cannot be
      // referenced in a SQL WHERE clause.
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(deli.delino)", SONo));
    }
    JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
    JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
    if(jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, " isdraft="+jCboIsDraft1.getKeyValue());
    }
    if(jCboInvoiced1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, jCboInvoiced1.getFilter());
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "deli.branchid", jCboBranch1);
    }
    if (jCboDeliIType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "deli.deliitype", jCboDeliIType1);
    }
    JBSQL.setWHERE(sql, filter);
    // Newest deliveries come first; the delivery number breaks ties within the same date, so the
    // order stays stable between reloads.
    JBSQL.setORDERBY(sql, " delidate desc, deli.delino desc ");
    // The query descriptor cannot be replaced on an open dataset, so it is closed before the new
    // SQL is set.
    if (Qds.isOpen()) {
      Qds.close();
    }
    Qds.setAllRowIds(true);
    Qds.setMetaDataUpdate(0);
    Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    Qds.open();
    initTable();
    // Applied after initTable and after every open, because reopening rebuilds the columns and
    // drops the date formatter.
    Qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
    // The view is closed and reattached to the new storage so the table, which is bound to dsv,
    // shows the rows of the reopened query.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(Qds.getStorageDataSet());
    dsv.open();
  }
  
  /**
   * Puts the customer in the picker and reloads, so the custid condition in Refresh limits the
   * list to that customer.
   */
  public void setCustId(String CustId) {
    pikCust1.setKeyValue(CustId);
    Load();
  }

  public void setXT(boolean alwaysTaxed) {
    xt = alwaysTaxed;
    Load();
  }
  
  /**
   * Clearing both dates lets the one-off searches in f1Action and f2Action find deliveries of any
   * date.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }
  
  /**
   * Puts the period picker back to the default range that UIMgr.setPeriode gives for argument 0,
   * used after a one-off search has selected its row.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  @Override
  protected void OK() {
    if (dsv.getRowCount() == 0) {
      return;
    }
    setSelectedID(dsv.getString(0));
    selectedRow = dsv.getRow();
    for (int i=0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
    }
    super.OK();
  }
  
  @Override
  public void setVisible(boolean visible) {
    // Reloads on every show when the registry check for REFRESHDLG_TRN returns true, so a reused
    // singleton does not show stale rows; hiding never triggers a query.
    if(visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
      Load();
    }
    super.setVisible(visible); 
  }

  /**
   * Builds the widgets and their layout. The filter panel has two columns: period, customer and
   * invoiced on the left, and type, draft and branch on the right. The table sits below it with
   * the Cancel and OK buttons under the table, the toolbar at the top and the status bar at the
   * bottom.
   */
  private void initComponents() {

    jPanel4 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel5 = new javax.swing.JPanel();
    jPanel6 = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    jLabel8 = new javax.swing.JLabel();
    jCboDeliIType1 = new JCboDeliIType();
    jCboBranch1 = new JCboBranch();
    jLabel3 = new javax.swing.JLabel();
    jCboIsDraft1 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
    jPanel8 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel2 = new javax.swing.JLabel();
    pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
    jCboInvoiced1 = new JCboInvoiced();
    jLabel5 = new javax.swing.JLabel();
    jPanel7 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // The table never sees Qds directly; it shows dsv, which Refresh rebinds after every query.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel5.setBackground(new java.awt.Color(204, 204, 204));
    jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

    jPanel6.setOpaque(false);

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Tipe :");

    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Draft :");

    // The type combo starts locked; only setDeliIType(-1) unlocks it.
    jCboDeliIType1.setEnabled(false);
    jCboDeliIType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jCboBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang :");

    jCboIsDraft1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboDeliIType1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
          .addComponent(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
          .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7)
          .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel8))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel3)))
    );

    jPanel8.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1.setText("Periode :");

    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jBOSPeriode1.setOpaque(false);

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Customer :");

    pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jCboInvoiced1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Invoiced :");

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
          .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5)))
    );

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
      .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );

    jPanel7.setLayout(new java.awt.BorderLayout());
    jPanel7.setOpaque(false);

    // Alignment 2 is FlowLayout.RIGHT, so Cancel and OK sit at the right edge; OK is added last
    // and ends up rightmost.
    jPanel2.setLayout(new java.awt.FlowLayout(2, 5, 0));
    jPanel2.setOpaque(false);

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnOK1);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
          .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(GroupLayout.Alignment.LEADING, jPanel4Layout.createSequentialGroup()
            .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)))
        .addContainerGap())
    );

    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    // Only New and Refresh are handled; the other toolbar events are given empty bodies and do
    // nothing here.
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    // A double click confirms the row under the cursor, the same as pressing OK.
    if (evt.getClickCount() == 2) {
      OK();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // Enter confirms the current row; F2 on the table starts the sales order search.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }

  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    Load();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    // The dialog is disposed before the new delivery form is created and added to the main frame;
    // doNew is called only after the form is in the frame.
    dispose();
    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  @Override
  public void doUpdate() {
    singleton = null;
  }

  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    
    ((TitledBorder)jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
  }

  @Override
  public String getResourcesUI(String key) {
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

  /**
   * initComponents must come first because every later step touches its widgets. The toolbar
   * receives the object ID and the auth manager, which it uses for its permission checks. The
   * draft and invoiced combos start at index 1, so the first Load in getInstance already filters
   * on both.
   */
  private void init() {
    initComponents();
    initKeyStroke();
    initLang();
    initForm();
    jBOSPeriode1.resetSelected();
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    jCboIsDraft1.setSelectedIndex(1);
    jCboInvoiced1.setSelectedIndex(1);
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    this.setTopFocusComponent(jBdbTable1);
  }

}
