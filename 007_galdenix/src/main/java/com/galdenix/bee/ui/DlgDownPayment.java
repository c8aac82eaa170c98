/*
 * Lets the user pick one down payment record from the database, either on the vendor side (PO
 * mode, down payments settled through payments) or the customer side (SO mode, settled through
 * receipts). A caller sets the mode with setDPMode, may lock filters with filterBPID, filterActive
 * and filterCrcID, then calls doLoad. doLoad runs refresh, which builds the SQL, reopens the query
 * dataset and rebinds the view the table shows. The user ticks the check column, and OK takes the
 * first ticked row, recording its dpid, the view and its dpbal for getDPAmt. Hiding the dialog
 * unlocks the filters, and doUpdate drops the shared instance that getInstance hands out.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog's selected object is dsv itself, left positioned on the chosen row by OK, so callers
 * read further columns straight from that view.
 */
public class DlgDownPayment extends JBDialog<DataSetView>
    implements InstanceObserver, ResourceGetter, DataChangeListener {

  private static Logger logger = LoggerFactory.getLogger(DlgDownPayment.class);
  /**
   * Created lazily by getInstance and cleared by doUpdate, so every caller shares one dialog and
   * its state between showings.
   */
  private static DlgDownPayment singleton;

  /**
   * MODE_PO uses the vendor picker and the pay/ppaid joins. MODE_SO uses the customer picker and
   * the rcv/spaid joins.
   */
  public static enum DP_MODE {
    MODE_PO, MODE_SO
  }

  /**
   * Holds the raw query result. Its query is replaced on every refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view once. refresh points it at the new storage of qds instead of
   * rebinding the table.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Null until init calls setDPMode. Every mode branch compares against the enum constants, so a
   * null mode matches none of them.
   */
  private DP_MODE dpMode;
  private LocaleInstance l = LocaleInstance.getInstance();
  private GroupLayout groupLayout;
  /**
   * Whichever partner picker currently occupies the partner slot in jPanel2's layout. setDPMode
   * swaps it.
   */
  private JComponent currentComp;
  /**
   * Null or empty means no currency condition. resetFilter sets it back to null when the dialog is
   * hidden.
   */
  private String crcid;
  /**
   * Starts at zero and changes only on a successful OK. After a cancel it still holds the previous
   * selection's balance.
   */
  private BigDecimal dpAmt = BigDecimal.ZERO;
  /**
   * refresh runs many times, but this flag makes the dialog register itself as a listener on dsv
   * only on the first run.
   */
  private boolean listenerAdded = false;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAktif jCboAktif1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JLabel lblActive;
  private JLabel lblActive1;
  private JLabel lblActive2;
  private JLabel lblBP;
  private JLabel lblPeriode;
  private PikCust pikCust1;
  private PikDept pikDept1;
  private PikPrj pikPrj1;
  private PikVendor pikVendor1;

  /**
   * Used by getInstance. The parent window comes from ScreenManager.
   */
  public DlgDownPayment() {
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
   * The order matters. The components must exist before groupLayout and currentComp are read, and
   * both must be set before setDPMode, because setDPMode calls groupLayout.replace.
   */
  private void init() {
    initComponents();

    ScreenManager.setCenter(this);

    // This cast holds only because initComponents installs a GroupLayout on jPanel2.
    groupLayout = (GroupLayout) jPanel2.getLayout();
    // pikCust1 is the picker initComponents places in jPanel2's layout. pikVendor1 is built but
    // not placed, so this is the true starting occupant of the slot.
    currentComp = pikCust1;
    // The default mode swaps the customer picker out for the vendor picker, so a fresh dialog
    // starts in PO mode.
    setDPMode(DP_MODE.MODE_PO);

    UIMgr.setPeriode(jBOSPeriode1, 0);
    // The period starts unticked, so every down payment is listed until the user ticks it.
    jBOSPeriode1.resetSelected();
    initLang();
    initForm();
    setTopFocusComponent(jBdbTable1);
  }

  /**
   * Synchronized lazy creation. The reused dialog keeps its mode from earlier use, so callers
   * should set the mode each time.
   */
  public static synchronized DlgDownPayment getInstance() {
    if (singleton == null) {
      singleton = new DlgDownPayment();
    }

    return singleton;
  }

  /**
   * The table is read-only. The check column is toggled by the mouse handler rather than by cell
   * editing.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Runs from init and from every setDPMode, so the partner label always matches the picker shown
   * in the slot.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    lblPeriode.setText(getResourcesUI("lblPeriode.text"));
    lblActive.setText(getResourcesUI("lblActive.text"));

    if (getDPMode() == DP_MODE.MODE_PO) {
      lblBP.setText(getResourcesUI("lblBP.textVend"));
    }
    else
      if (getDPMode() == DP_MODE.MODE_SO) {
        lblBP.setText(getResourcesUI("lblBP.textCust"));
      }
  }

  /**
   * Must run after qds.open, because the columns exist only once the query has produced them. All
   * columns are locked first, then only check is reopened for editing. The names used here must
   * match the aliases in refresh's SELECT, and note covers both paynote and rcvnote.
   */
  private void initTable() {
    int columnCount = qds.getColumnCount();

    for (int i = 0; i < columnCount; i++) {
      qds.getColumn(i).setEditable(false);
    }

    // Generic captions are applied first so that the specific captions below override them.
    UIMgr.setBrowseUICaption(qds);

    qds.getColumn("check").setCaption("Pilih");
    qds.getColumn("check").setWidth(5);
    qds.getColumn("check").setEditable(true);

    qds.getColumn("dpid").setCaption(l.getMessageBL(DP.class, "col.dpid"));
    qds.getColumn("dpid").setWidth(6);
    qds.getColumn("dpdate").setCaption(l.getMessageBL(DP.class, "col.dpdate"));
    qds.getColumn("dpdate").setWidth(9);
    qds.getColumn("refno").setCaption(l.getMessageBL(DP.class, "col.refno"));
    qds.getColumn("refno").setWidth(9);
    qds.getColumn("reftype")
        .setCaption(l.getMessageBL(DP.class, "col.reftype"));

    // The currency id is hidden and the symbol is shown instead. The id still drives the currency
    // filter in refresh.
    qds.getColumn("crcid").setVisible(0);
    qds.getColumn("crcsymbol")
        .setCaption(l.getMessageBL(DP.class, "col.crcsymbol"));
    qds.getColumn("excrate").setCaption(l.getMessageBL(DP.class, "col.excrate"));
    qds.getColumn("excrate").setWidth(7);
    qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
    qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));

    qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));

    qds.getColumn("note").setCaption(l.getMessageBL(DP.class, "col.paynote"));
    qds.getColumn("note").setWidth(14);
  }

  /**
   * Builds one SELECT for the current mode, appends AND conditions from the pickers, the status
   * combo, the period and the stored currency, then reopens qds and rebinds dsv. Exceptions go up to doLoad,
   * which reports them.
   */
  private void refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();

    // PO mode: a down payment row links to a payment through paidno = payno with paidtype PAY.
    // Department and project come from the ppaid lines, so those filters act on ppaid columns.
    if (getDPMode() == DP_MODE.MODE_PO) {
      sql.append(
          "SELECT false AS check, dpid, dpdate, dp.refno, dp.reftype, dp.crcid, c.crcsymbol, dp.excrate, dpamt, usedamt, dpbal, paynote AS note " +
          "FROM dp JOIN crc c ON dp.crcid=c.crcid " +
          "JOIN pay p ON dp.paidno=p.payno AND paidtype='PAY' " +
          "JOIN ppaid pp ON pp.payno=p.payno " +
          "LEFT JOIN dept d ON pp.deptid=d.deptid " +
          "LEFT JOIN prj pr ON pp.prjid=pr.prjid ");

      // Each picker adds an AND condition on its column through JBSQL.
      JBSQL.ANDFilterPicker(filter, "dp.bpid", pikVendor1);
      JBSQL.ANDFilterPicker(filter, "pp.deptid", pikDept1);
      JBSQL.ANDFilterPicker(filter, "pp.prjid", pikPrj1);
      // Keeps only the joined ppaid lines whose reftype is DP.
      JBSQL.ANDFilter(filter, "pp.reftype='DP'");
    }
    else
      if (getDPMode() == DP_MODE.MODE_SO) {
        // SO mode mirrors PO mode, using receipts (rcv) and their spaid lines in place of payments
        // and ppaid.
        sql.append("SELECT false AS check, dpid, dpdate, dp.refno, dp.reftype, dp.crcid, c.crcsymbol, dp.excrate, dpamt, usedamt, dpbal, rcvnote AS note " +
                           "FROM dp JOIN crc c ON dp.crcid=c.crcid " +
                           "JOIN rcv r ON dp.paidno=r.rcvno AND paidtype='RCV' " +
                           "JOIN spaid sp ON sp.rcvno=r.rcvno " +
                           "LEFT JOIN dept d ON sp.deptid=d.deptid " +
                           "LEFT JOIN prj pr ON sp.prjid=pr.prjid ");

        JBSQL.ANDFilterPicker(filter, "dp.bpid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "sp.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sp.prjid", pikPrj1);
        JBSQL.ANDFilter(filter, "sp.reftype='DP'");
      }

    // Index 0 keeps rows with a balance left (dpbal > 0). Index 1 keeps fully used rows (dpbal <=
    // 0). Any other index adds no balance condition and lists both.
    if (jCboAktif1.getSelectedIndex() == 0) {
      JBSQL.ANDFilter(filter, "dp.dpbal>0");
    }
    else if (jCboAktif1.getSelectedIndex() == 1) {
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

    // For example, a crcid of USD adds dp.crcid compared against the value quoted by
    // BHelp.QuoteSingle. Null or empty adds nothing.
    if (crcid != null && crcid.length() > 0) {
      JBSQL.ANDFilter(filter, String.format("dp.crcid=%s", BHelp.QuoteSingle(crcid)));
    }

    // Both mode branches always add a reftype condition, so whenever a mode is set this check
    // passes and a WHERE clause is added.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }

    // The dataset is closed before its query is replaced and reopened.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setMetaDataUpdate(0);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
        toString(), params));

    qds.open();

    // Marks dpid as the row id column, done before the table setup.
    qds.setRowId("dpid", true);
    initTable();

    // The view is closed and pointed at the storage of the newly opened qds, so the table bound to
    // dsv shows the fresh rows.
    if (dsv.isOpen()) {
      dsv.close();
    }

    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    // Guards against adding the listener again on later refreshes.
    if (!listenerAdded) {
      dsv.addDataChangeListener(this);
      listenerAdded = true;
    }

  }

  public DP_MODE getDPMode() {
    return dpMode;
  }

  /**
   * Swaps the picker only when the slot holds the other one, so repeating the current mode leaves
   * the layout alone. For example, init starts with pikCust1 in the slot, so MODE_PO replaces it
   * with pikVendor1. This does not reload data; doLoad must follow.
   */
  public void setDPMode(DP_MODE dpMode) {
    this.dpMode = dpMode;

    if (getDPMode() == DP_MODE.MODE_PO && currentComp == pikCust1) {
      groupLayout.replace(currentComp, pikVendor1);
      currentComp = pikVendor1;
    }
    else
      if (getDPMode() == DP_MODE.MODE_SO && currentComp == pikVendor1) {
        groupLayout.replace(currentComp, pikCust1);
        currentComp = pikCust1;
      }
    initLang();
  }

  /**
   * Any refresh failure is shown in an error dialog. The finally block restores the cursor on both
   * success and failure.
   */
  public void doLoad() {
    try {
      ScreenManager.setCursorThinking(this);

      refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Forces the status combo to index 0, which is the dpbal > 0 condition, and locks it until
   * resetFilter runs.
   */
  public void filterActive() {
    jCboAktif1.setSelectedIndex(0);
    jCboAktif1.setEnabled(false);
  }

  /**
   * A null bpid is ignored. Otherwise the key goes into the picker for the current mode and that
   * picker is locked. Call this after setDPMode, or the value lands in the other mode's picker.
   */
  public void filterBPID(String bpid) {
    if (bpid == null) {
      return;
    }

    if (getDPMode() == DP_MODE.MODE_PO) {
      pikVendor1.setKeyValue(bpid);
      pikVendor1.setEnabled(false);
    }
    else
      if (getDPMode() == DP_MODE.MODE_SO) {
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
   * Unlocks every filter control and clears the currency. The pickers' values and the combo's
   * index are left as they were, so a bpid set earlier still filters until it is changed.
   */
  private void resetFilter() {
    jCboAktif1.setEnabled(true);
    pikCust1.setEnabled(true);
    pikVendor1.setEnabled(true);
    pikDept1.setEnabled(true);
    pikPrj1.setEnabled(true);
    crcid = null;
  }

  /**
   * Resetting only on hide means locked filters last for a single showing of the shared dialog.
   */
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);

    if (!visible) {
      resetFilter();
    }
  }

  /**
   * validateSelection moves dsv onto the first ticked row, and only then are dpid and dpbal read,
   * so that row decides the result. If several rows are ticked, the first one wins. If none is
   * ticked, an error is shown and the dialog stays open.
   */
  @Override
  protected void OK() {
    if (validateSelection()) {
      setSelectedID("" + dsv.getLong("dpid"));
      setSelectedObject(dsv);
      setDPAmt(dsv.getBigDecimal("dpbal"));

      super.OK();
    }
    else
      UIMgr.showErrorDialog("Pilih Uang Muka yang akan digunakan !");
  }

  /**
   * The dpbal of the row chosen at the last successful OK, or zero if OK has never succeeded.
   */
  public BigDecimal getDPAmt() {
    return dpAmt;
  }

  private void setDPAmt(BigDecimal dpAmt) {
    this.dpAmt = dpAmt;
  }

  /**
   * Looks up a row with check set to true. Finding one moves the view's cursor there as a side
   * effect, which OK relies on. An empty view or no ticked row returns false.
   */
  private boolean validateSelection() {
    boolean retval = false;
    DataRow locateRow = new DataRow(dsv, "check");
    locateRow.setBoolean("check", true);
    // moves to the first checked row
    if (dsv.locate(locateRow, 32)) {
      retval = true;
    }

    return retval;
  }

  /**
   * Builds the widgets and layouts. pikVendor1 is created but placed in no layout; it enters
   * jPanel2 only through setDPMode's replace.
   */
  private void initComponents() {

    pikVendor1 = new PikVendor();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jPanel1 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    lblPeriode = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    pikCust1 = new PikCust();
    lblBP = new JLabel();
    lblActive = new JLabel();
    jCboAktif1 = new JCboAktif();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    lblActive1 = new JLabel();
    lblActive2 = new JLabel();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnOK1);

    // The table is bound once to dsv, not to qds. refresh changes what dsv shows.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setPopupMenuEnabled(false);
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

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)),
        NbBundle.getMessage(DlgDownPayment.class, "DlgDownPayment.jPanel2.border.title")));
    jPanel2.setOpaque(false);
    lblPeriode.setHorizontalAlignment(SwingConstants.RIGHT);
    lblPeriode.setText(NbBundle.getMessage(DlgDownPayment.class,
                                           "DlgDownPayment.lblPeriode.text")); // NOI18N

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setOpaque(false);

    lblBP.setHorizontalAlignment(SwingConstants.RIGHT);
    lblBP.setText(NbBundle.getMessage(DlgDownPayment.class,
                                      "DlgDownPayment.lblBP.text")); // NOI18N

    lblActive.setHorizontalAlignment(SwingConstants.RIGHT);
    lblActive.setText(NbBundle.getMessage(DlgDownPayment.class,
                                          "DlgDownPayment.lblActive.text")); // NOI18N

    pikDept1.setOpaque(false);

    pikPrj1.setOpaque(false);

    lblActive1.setHorizontalAlignment(SwingConstants.RIGHT);
    lblActive1.setText(NbBundle.getMessage(DlgDownPayment.class,
                                           "DlgDownPayment.lblActive1.text")); // NOI18N

    lblActive2.setHorizontalAlignment(SwingConstants.RIGHT);
    lblActive2.setText(NbBundle.getMessage(DlgDownPayment.class,
                                           "DlgDownPayment.lblActive2.text")); // NOI18N

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // Labels sit in a right-aligned column and fields in a second column. pikCust1 fills the
    // partner slot that setDPMode later swaps.
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel2Layout.createSequentialGroup().
        addContainerGap().
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
        addComponent(lblBP).
        addComponent(lblPeriode).
        addComponent(lblActive).
        addComponent(lblActive1).
        addComponent(lblActive2)).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING,
                                                   false).
                 addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                 addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE).
                 addGroup(GroupLayout.Alignment.TRAILING,
                          jPanel2Layout.createSequentialGroup().
                          addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING).
        addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                     Short.MAX_VALUE).
        addComponent(pikDept1, GroupLayout.Alignment.LEADING, GroupLayout.
                     DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                          addGap(146, 146, 146)).
        addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
        addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel2Layout.createSequentialGroup().
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(lblPeriode).
        addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(lblBP)).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(lblActive2)).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(jPanel2Layout.createSequentialGroup().
        addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.
        MAX_VALUE).
        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(lblActive).
        addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).
        addGroup(jPanel2Layout.createSequentialGroup().
        addComponent(lblActive1).
        addGap(0, 0, Short.MAX_VALUE))).
        addContainerGap()));

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(
        jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.
        LEADING).
        addGroup(GroupLayout.Alignment.TRAILING,
                 jFormBackgroundPanel1Layout.createSequentialGroup().
                 addContainerGap().
                 addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING).
        addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE).
        addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.
        DEFAULT_SIZE, 630, Short.MAX_VALUE)).
                 addContainerGap()));
    jFormBackgroundPanel1Layout.setVerticalGroup(
        jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.
        LEADING).
        addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().
        addContainerGap().
        addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addContainerGap()));

    // Hides the F1 and F2 hints in the status bar.
    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

    jBToolbarDialog1.setEnableNew(false);
    // Only the refresh action has behaviour: it reloads through doLoad. The other toolbar events
    // are ignored.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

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
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 656,
                     Short.MAX_VALUE).
        addComponent(jBToolbarDialog1, GroupLayout.Alignment.TRAILING,
                     GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE).
        addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE,
                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).
        addGroup(layout.createSequentialGroup().
        addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25,
                     GroupLayout.PREFERRED_SIZE).
        addGap(7, 7, 7).
        addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE,
                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
        addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
                     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

    pack();
  }

  /**
   * A double left click calls OK, which picks the first ticked row, not necessarily the row that
   * was clicked. In Swing the first click of a double click arrives with a count of 1, so a double
   * click in the check column also toggles that row before OK runs.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
      OK();
    }
    else if (evt.getClickCount() == 1 && jBdbTable1.getSelectedColumnName().
             equalsIgnoreCase("Pilih")) {
      // Column 0 is check, the first item in the SELECT. The comparison above uses the same text
      // that initTable sets as that column's caption.
      dsv.setBoolean(0, !dsv.getBoolean(0));
    }
  }

  /**
   * Enter behaves like the OK button.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doLoad();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  /**
   * Looks up UI text for this class in the locale bundle.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  /**
   * Returns null for every key; only UI lookups are served.
   */
  public String getResourcesBL(String key) {
    return null;
  }

  public String getResourcesLib(String key) {
    return null;
  }

  /**
   * Only forgets the shared instance so the next getInstance builds a new dialog. The old dialog
   * is not disposed here.
   */
  public void doUpdate() {
    singleton = null;
  }

  public void postRow(DataChangeEvent dce) throws Exception {
  }

  /**
   * For example, after such a change on row 2, both the view's cursor and the table selection land
   * on row 3, column 0.
   */
  public void dataChanged(DataChangeEvent event) {
    // after this kind of change, move the cursor and table selection to the next row
    if (event.getID() == 3) {
      int nextRow = dsv.getRow() + 1;
      dsv.goToRow(nextRow);
      jBdbTable1.changeSelection(nextRow, 0, false, false);
    }
  }

}
