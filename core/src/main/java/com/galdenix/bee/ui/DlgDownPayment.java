/*
 * Shows a dialog for picking one down-payment row, either paid out (MODE_PO, joined through pay
 * and ppaid) or received (MODE_SO, joined through rcv and spaid). A caller usually takes the
 * shared instance from getInstance, sets the mode and filters with setDPMode, filterBPID,
 * filterCrcID, filterActive or filterBranchid, then calls doLoad. doLoad builds SQL from the
 * pickers and runs it into qds, and the table shows the rows through dsv, which views the same
 * storage. OK hands the chosen dpid, the dsv view and that row's dpbal back through setSelectedID,
 * setSelectedObject and getDPAmt. Hiding the dialog outside POS mode unlocks the pickers and drops
 * the currency filter.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDownPayment extends JBDialog<DataSetView> implements
    InstanceObserver, ResourceGetter, DataChangeListener {

  private static Logger logger
      = LoggerFactory.getLogger(DlgDownPayment.class);
  /**
   * Lazily built by getInstance and cleared by doUpdate, so every caller of getInstance shares one
   * dialog and its filter state until doUpdate runs.
   */
  private static DlgDownPayment singleton;

  public enum DP_MODE {
    MODE_PO, MODE_SO
  }
  /**
   * Holds the rows of the last query. refresh closes it, replaces its query and reopens it on
   * every load.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view, not to qds directly. refresh points it at qds's storage after
   * each reopen, and OK and validateSelection read the current and checked rows through it.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * Decides which SQL refresh builds, which picker sits in the layout, which label text lblBP
   * shows and which picker filterBPID locks.
   */
  private DP_MODE dpMode;
  private final LocaleInstance l = LocaleInstance.getInstance();

  /**
   * The GroupLayout of jPanel2, kept so setDPMode can swap the vendor and customer pickers in
   * place.
   */
  private GroupLayout groupLayout;
  /**
   * Whichever of pikCust1 or pikVendor1 is currently placed in groupLayout. setDPMode compares
   * against it so a swap only happens when the picker actually has to change.
   */
  private JComponent currentComp;
  /**
   * Currency filter for the next refresh. When it is null or empty, refresh adds no currency
   * condition, and resetFilter sets it back to null.
   */
  private String crcid;
  /**
   * Balance of the row accepted by the last OK. It stays ZERO until OK succeeds once.
   */
  private BigDecimal dpAmt = BigDecimal.ZERO;

  /**
   * Guards against registering this dialog on dsv more than once, because refresh runs on every
   * load but dsv is the same object each time.
   */
  private boolean listenerAdded = false;
  
  /**
   * When true, OK skips the checked-row rule, the check column is hidden and hiding the dialog
   * keeps the filters.
   */
  private boolean posMode = false;

  /**
   * Creates new form DlgDownPayment
   */
  public DlgDownPayment() {
    // With no parent given, the owner comes from ScreenManager.getParent().
    super(ScreenManager.getParent(), "Uang Muka");
    init();
  }

  public DlgDownPayment(Dialog parent) {
    super(parent, "Uang Muka");
    init();
  }

  public DlgDownPayment(Frame parent) {
    super(parent, "Uang Muka");
    init();
  }

  /**
   * Shared by all constructors. The order matters: groupLayout and currentComp must be set before
   * setDPMode, which uses both, and initLang runs again afterwards to set the title and other
   * labels.
   */
  private void init() {
    initComponents();
    ScreenManager.setCenter(this);

    groupLayout = (GroupLayout) jPanel2.getLayout();
    // initComponents places pikCust1 in the layout, so this matches what the layout really holds.
    // setDPMode(MODE_PO) on the next line then swaps in pikVendor1.
    currentComp = pikCust1;

    setDPMode(DP_MODE.MODE_PO);

    UIMgr.setPeriode(jBOSPeriode1, 0);
    // The period starts unticked, so every down payment is listed until the user ticks it.
    jBOSPeriode1.resetSelected();

    initLang();
    initForm();
    
    setTopFocusComponent(jBdbTable1);
  }

  /**
   * Synchronized so two threads cannot each build a dialog while singleton is still null.
   */
  public static synchronized DlgDownPayment getInstance() {
    if (singleton == null) {
      singleton = new DlgDownPayment();
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * lblBP gets the vendor text in MODE_PO and the customer text in MODE_SO. With a null mode it
   * keeps its previous text.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    lblPeriode.setText(getResourcesUI("lblPeriode.text"));
    lblActive.setText(getResourcesUI("lblActive.text"));
    if (getDPMode() == DP_MODE.MODE_PO) {
      lblBP.setText(getResourcesUI("lblBP.textVend"));
    } else if (getDPMode() == DP_MODE.MODE_SO) {
      lblBP.setText(getResourcesUI("lblBP.textCust"));
    }
  }

  /**
   * Must run after qds.open, because the columns only exist once the query has been opened. Every
   * column is locked first and then only check is made editable, so the user can toggle the
   * selection but not edit any data.
   */
  private void initTable() {
    int columnCount = qds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      qds.getColumn(i).setEditable(false);
    }

    UIMgr.setBrowseUICaption(qds);

    // The caption Pilih is what jBdbTable1MouseClicked compares against to decide whether a single
    // click toggles the check flag, so changing this text changes that behaviour.
    qds.getColumn("check").setCaption("Pilih");
    qds.getColumn("check").setWidth(5);
    qds.getColumn("check").setEditable(true);

    qds.getColumn("dpid").setVisible(0);
    qds.getColumn("paidno").setCaption("No. Bayar");
    qds.getColumn("dpid").setWidth(14);
    qds.getColumn("dpdate").setCaption(l.getMessageBL(DP.class, "col.dpdate"));
    qds.getColumn("dpdate").setWidth(9);
    qds.getColumn("refno").setCaption(l.getMessageBL(DP.class, "col.refno"));
    qds.getColumn("refno").setWidth(9);
    qds.getColumn("reftype").setCaption(l.getMessageBL(DP.class, "col.reftype"));
    qds.getColumn("crcid").setVisible(0);
    qds.getColumn("crcsymbol").setCaption(l.getMessageBL(DP.class, "col.crcsymbol"));
    qds.getColumn("excrate").setCaption(l.getMessageBL(DP.class, "col.excrate"));
    qds.getColumn("excrate").setWidth(7);
    qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
    qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));
    qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));
    qds.getColumn("note").setCaption(l.getMessageBL(DP.class, "col.paynote"));
    qds.getColumn("note").setWidth(14);
    
    // In POS mode OK does not require a checked row, so the check column is hidden.
    if(isPosMode()){
      qds.getColumn("check").setVisible(0);
    }
  }

  /**
   * Each picker filter is combined with AND, and an empty filter leaves the query with no WHERE
   * clause. Example: in MODE_SO with a customer chosen, Aktif at index 0 and crcid set, the
   * clauses are dp.bpid, sp.reftype='DP', dp.dpbal>0 and the quoted dp.crcid, plus any department,
   * project, branch or ticked period picked.
   */
  private void refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();

    // Query Uang Muka untuk PO (MODE_PO)
    if (getDPMode() == DP_MODE.MODE_PO) {
      // check is produced as a constant false column, so every row starts unselected after each
      // load.
      sql.append("SELECT false AS check, dpid,dp.paidno, dpdate, dp.refno, dp.reftype, dp.crcid, c.crcsymbol, dp.excrate, dpamt, "
          + "usedamt, dpbal, paynote AS note FROM dp "
          + "JOIN crc c ON dp.crcid=c.crcid "
          + "JOIN pay p ON dp.paidno=p.payno AND paidtype='PAY' "
          + "JOIN ppaid pp ON pp.payno=p.payno "
          + "LEFT JOIN dept d ON pp.deptid=d.deptid "
          + "LEFT JOIN prj pr ON pp.prjid=pr.prjid ");
      JBSQL.ANDFilterPicker(filter, "dp.bpid", pikVendor1);
      JBSQL.ANDFilterPicker(filter, "pp.deptid", pikDept1);
      JBSQL.ANDFilterPicker(filter, "pp.prjid", pikPrj1);
      JBSQL.ANDFilter(filter, "pp.reftype='DP'");
      JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
      // Query Uang Muka untuk SO (MODE_SO)
    } else if (getDPMode() == DP_MODE.MODE_SO) {
      sql.append("SELECT false AS check, dpid,dp.paidno, dpdate, dp.refno, dp.reftype, dp.crcid, c.crcsymbol, dp.excrate, dpamt, "
          + "usedamt, dpbal, rcvnote AS note FROM dp "
          + "JOIN crc c ON dp.crcid=c.crcid "
          + "JOIN rcv r ON dp.paidno=r.rcvno AND paidtype='RCV' "
          + "JOIN spaid sp ON sp.rcvno=r.rcvno "
          + "LEFT JOIN dept d ON sp.deptid=d.deptid "
          + "LEFT JOIN prj pr ON sp.prjid=pr.prjid ");
      JBSQL.ANDFilterPicker(filter, "dp.bpid", pikCust1);
      JBSQL.ANDFilterPicker(filter, "sp.deptid", pikDept1);
      JBSQL.ANDFilterPicker(filter, "sp.prjid", pikPrj1);
      JBSQL.ANDFilter(filter, "sp.reftype='DP'");
      JBSQL.ANDFilterCombo(filter, "r.branchid", jCboBranch1);
    }

    // Filter active / non active
    if (jCboAktif1.getSelectedIndex() == 0) {
      JBSQL.ANDFilter(filter, "dp.dpbal>0");
    } else if (jCboAktif1.getSelectedIndex() == 1) {
      JBSQL.ANDFilter(filter, "dp.dpbal<=0");
    }

    // A ticked period keeps the rows whose dpdate lies in it; its dates go in as parameters.
    ParameterRow params = new ParameterRow();
    if (jBOSPeriode1.isPeriodeEnabled() && jBOSPeriode1.isPeriodeValid()) {
      params.addColumn("pdpstart", Variant.DATE);
      params.setDate("pdpstart", new java.sql.Date(jBOSPeriode1.getStartDate().getTime()));
      params.addColumn("pdpend", Variant.DATE);
      params.setDate("pdpend", new java.sql.Date(jBOSPeriode1.getEndDate().getTime()));
      JBSQL.ANDFilter(filter, "dp.dpdate>=:pdpstart AND dp.dpdate<=:pdpend");
    }

    // Filter currency uang muka
    if (crcid != null && crcid.length() > 0) {
      // crcid is wrapped by BHelp.QuoteSingle before it is formatted into the SQL string.
      JBSQL.ANDFilter(filter, String.format("dp.crcid=%s", BHelp.QuoteSingle(crcid)));
    }

    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }

    // The query cannot be replaced while the data set is open, so it is closed first. On the first
    // load it is not yet open.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString(), params));
    qds.open();
    // Uses dpid as the row identifier of the result.
    qds.setRowId("dpid", true);

    initTable();

    if (dsv.isOpen()) {
      dsv.close();
    }

    // dsv is rebound after every reopen because qds's storage is rebuilt by the new query.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    
    if(!listenerAdded){
      dsv.addDataChangeListener(this);
      listenerAdded = true;
    }
  }

  public DP_MODE getDPMode() {
    return dpMode;
  }

  /**
   * Swaps the business-partner picker in groupLayout only when the current one belongs to the
   * other mode, so calling it twice with the same mode changes nothing. It does not reload rows,
   * so call doLoad afterwards.
   */
  public void setDPMode(DP_MODE dpMode) {
    this.dpMode = dpMode;
    if (getDPMode() == DP_MODE.MODE_PO && currentComp == pikCust1) {
      groupLayout.replace(currentComp, pikVendor1);
      currentComp = pikVendor1;
    } else if (getDPMode() == DP_MODE.MODE_SO && currentComp == pikVendor1) {
      groupLayout.replace(currentComp, pikCust1);
      currentComp = pikCust1;
    }

    initLang();
  }

  /**
   * Any failure in refresh is shown in an error dialog and logged. The finally block restores the
   * cursor in both the success and failure paths.
   */
  public void doLoad() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Locks the Aktif combo on index 0, which makes refresh keep only rows with dp.dpbal>0.
   * resetFilter enables it again when the dialog is hidden.
   */
  public void filterActive() {
    jCboAktif1.setSelectedIndex(0);
    jCboAktif1.setEnabled(false);
  }

  /**
   * A null bpid changes nothing. The value goes into the picker of the current mode, so setDPMode
   * has to be called first. The picker stays disabled until resetFilter runs.
   */
  public void filterBPID(String bpid) {
    if (bpid == null) {
      return;
    }
    if (getDPMode() == DP_MODE.MODE_PO) {
      pikVendor1.setKeyValue(bpid);
      pikVendor1.setEnabled(false);
    } else if (getDPMode() == DP_MODE.MODE_SO) {
      pikCust1.setKeyValue(bpid);
      pikCust1.setEnabled(false);
    }
  }

  /**
   * Only stored here. It takes effect on the next refresh.
   */
  public void filterCrcID(String crcid) {
    this.crcid = crcid;
  }

  /**
   * Only the enabled flags and crcid are reset. The values already chosen in the pickers, the
   * Aktif combo and the branch combo are left as they are.
   */
  private void resetFilter() {
    jCboAktif1.setEnabled(true);
    pikCust1.setEnabled(true);
    pikVendor1.setEnabled(true);
    pikDept1.setEnabled(true);
    pikPrj1.setEnabled(true);
    crcid = null;
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Outside POS mode, every hide clears the locks and currency filter set by the filter methods.
    // In POS mode they carry over to the next showing.
    if (!visible && !isPosMode()) {
      resetFilter();
    }
  }

  @Override
  protected void OK() {
    // Outside POS mode, at least one row must be checked. In POS mode the row under the cursor is
    // taken as it is.
    if (!isPosMode() && !validateSelection()) {
      UIMgr.showErrorDialog("Pilih Uang Muka yang akan digunakan !");
    } else {
      // dpid is read as a long and turned into text, so a dpid of 42 becomes the ID "42". Values
      // are read from dsv's current row, which is wherever the cursor sits after
      // validateSelection's search.
      setSelectedID(dsv.getLong("dpid") + "");
      setSelectedObject(dsv);
      setDPAmt(dsv.getBigDecimal("dpbal"));
      super.OK();
    }
  }

  /**
   * Gives the caller the dpbal of the row accepted by OK.
   */
  public BigDecimal getDPAmt() {
    return dpAmt;
  }

  private void setDPAmt(BigDecimal dpAmt) {
    this.dpAmt = dpAmt;
  }

  /**
   * Searches dsv for a row whose check column is true and returns whether one was found.
   */
  private boolean validateSelection() {
    boolean retval = false;
    DataRow locateRow = new DataRow(dsv, "check");
    locateRow.setBoolean("check", true);
    if (dsv.locate(locateRow, Locate.FIRST)) {
      retval = true;
    }
    return retval;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
    jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
    jPanel1 = new javax.swing.JPanel();
    btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
    btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel2 = new javax.swing.JPanel();
    lblPeriode = new javax.swing.JLabel();
    jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
    pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
    lblBP = new javax.swing.JLabel();
    lblActive = new javax.swing.JLabel();
    jCboAktif1 = new com.galdenix.bee.ui.myswing.JCboAktif();
    pikDept1 = new com.galdenix.bee.ui.myswing.PikDept();
    pikPrj1 = new com.galdenix.bee.ui.myswing.PikPrj();
    lblActive1 = new javax.swing.JLabel();
    lblActive2 = new javax.swing.JLabel();
    jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
    lblBranch = new javax.swing.JLabel();
    jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
    jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();

    pikVendor1.setOpaque(false);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnOK1);

    // The table is bound to dsv before dsv has storage. refresh fills in the storage on the first
    // load.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setPopupMenuEnabled(false);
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

    jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), org.openide.util.NbBundle.getMessage(DlgDownPayment.class, "DlgDownPayment.jPanel2.border.title"))); // NOI18N
    jPanel2.setOpaque(false);

    lblPeriode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblPeriode.setText("Periode:");

    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    pikCust1.setOpaque(false);

    lblBP.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblBP.setText("Customer:");

    lblActive.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblActive.setText("Aktif:");

    pikDept1.setOpaque(false);

    pikPrj1.setOpaque(false);

    lblActive1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblActive1.setText("Project:");

    lblActive2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblActive2.setText("Departmen:");

    lblBranch.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblBranch.setText("Branch:");

    // init reads this layout back from jPanel2. Only pikCust1 is placed in it here; pikVendor1 is
    // built but enters the layout only through groupLayout.replace in setDPMode.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGap(12, 12, 12)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblBranch, GroupLayout.Alignment.TRAILING)
          .addComponent(lblActive, GroupLayout.Alignment.TRAILING)
          .addComponent(lblActive1, GroupLayout.Alignment.TRAILING)
          .addComponent(lblActive2, GroupLayout.Alignment.TRAILING)
          .addComponent(lblBP, GroupLayout.Alignment.TRAILING)
          .addComponent(lblPeriode, GroupLayout.Alignment.TRAILING))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblPeriode)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblBP))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblActive2))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblActive1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblActive))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(lblBranch)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE))
        .addContainerGap())
    );
    jFormBackgroundPanel1Layout.setVerticalGroup(
      jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

    jBToolbarDialog1.setEnableNew(false);
    // Of the toolbar events, only refresh does anything, and it reloads the rows through doLoad.
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBToolbarDialog1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addGap(7, 7, 7)
        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Swing sends a click count of 1 before a double click's count of 2. So on the check column, the
   * first click of a double click toggles the flag and the second calls OK.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
      OK();
    } else if (evt.getClickCount() == 1 && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih")) {
      // Column 0 is check, since the SELECT lists it first. The click flips the flag on dsv's
      // current row.
      dsv.setBoolean(0, !dsv.getBoolean(0));
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // Enter accepts the current row through the same checks as the OK button.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    doLoad();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
  private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
  private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.bee.ui.myswing.JCboAktif jCboAktif1;
  private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
  private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JLabel lblActive;
  private javax.swing.JLabel lblActive1;
  private javax.swing.JLabel lblActive2;
  private javax.swing.JLabel lblBP;
  private javax.swing.JLabel lblBranch;
  private javax.swing.JLabel lblPeriode;
  private com.galdenix.bee.ui.myswing.PikCust pikCust1;
  private com.galdenix.bee.ui.myswing.PikDept pikDept1;
  private com.galdenix.bee.ui.myswing.PikPrj pikPrj1;
  private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
  // End of variables declaration//GEN-END:variables

  @Override
  public String getResourcesUI(String key) {
    // Keys are looked up against the runtime class of this dialog.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return null;
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }

  @Override
  public void doUpdate() {
    // Called through InstanceObserver. The next getInstance builds a fresh dialog, while anyone
    // holding the old reference keeps using the old one.
    singleton = null;
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    
  }

  /**
   * This dialog is registered on dsv by refresh.
   */
  @Override
  public void dataChanged(DataChangeEvent event) {
    // Move to the next row after a row has been changed
    if(event.getID() == DataChangeEvent.ROW_CHANGED){
      // Example: a ROW_CHANGED event on row 4 moves both the dsv cursor and the table
      // selection to row 5, so toggling check rows one by one walks down the list.
      int nextRow = dsv.getRow() + 1;
      dsv.goToRow(nextRow);
      jBdbTable1.changeSelection(nextRow, 0, false, false);
    }
  }
  
  public boolean isPosMode() {
    return posMode;
  }

  /**
   * Takes effect in initTable on the next load and in OK and setVisible right away.
   */
  public void setPosMode(boolean posMode) {
    this.posMode = posMode;
  }

  /**
   * The branch is only placed in the combo, for use by the next refresh. This method does not
   * disable the combo, and resetFilter does not clear it.
   */
  public void filterBranchid(String branchid) {
    jCboBranch1.setKeyValue(branchid);
  }
}
