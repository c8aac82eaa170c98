/*
 * Lists bonus records from the bns table in a read-only grid and lets the user pick one, either by
 * double-click, by Enter or with the OK button. The dialog is shared through getInstance, and
 * doUpdate drops that shared copy when InstanceMgr notifies its observers. On construction, init
 * builds the widgets, localizes them, sets the default period and runs the first query. Every
 * reload goes through Load, which wraps Refresh. Refresh rebuilds the SQL from the filter
 * controls, reopens Qds and rebinds dsv, the view the table displays. Choosing a row passes the
 * first column of dsv, bnsno, to setSelectedID and then calls OK.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bns;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboTItemType;
import com.galdenix.bee.ui.myswing.JCboTargetType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A selection dialog over bonus records. It is an InstanceObserver so a notification can discard
 * the cached instance, and a ResourceGetter so its captions and messages are looked up under this
 * class.
 */
public class DlgBns extends JBDialog implements InstanceObserver, ResourceGetter {

  /**
   * Passed to the error dialog in Load so query failures are also logged.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgBns.class);
  /**
   * Given to the toolbar together with the default auth manager in init.
   */
  private static final String OBJID = "816003";
  /**
   * Holds the query result; Refresh closes it, gives it a new query descriptor and reopens it each
   * time.
   */
  private QueryDataSet Qds = new QueryDataSet();
  /**
   * The dataset the table is bound to; Refresh points it at Qds's storage after every reopen, and
   * all row reads for a selection go through it.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * The shared instance handed out by getInstance; doUpdate sets it back to null so the next call
   * builds and registers a fresh dialog.
   */
  private static DlgBns dlg = null;
  /**
   * Set to the cursor row of dsv whenever a row is chosen by mouse, Enter or OK.
   */
  private int selectedRow = 0;
  /**
   * Search text for a bonus number; Refresh adds a filter on it only while it is non-null and
   * non-empty, and f1Action and findByNumber clear it again so later reloads are not narrowed.
   */
  private String bnsNo;
  /**
   * Supplies the localized column captions, UI texts and error message used throughout the dialog.
   */
  private LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboBPGrp jCboBPGrp1;
  private JCboTItemType jCboTItemType1;
  private JCboTargetType jCboTargetType1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JdbCheckBox jdbCheckBox1;
  private JdbCheckBox jdbCheckBox2;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel3;
  private JdbLabel jdbLabel4;
  private JdbLabel jdbLabel5;
  private JdbLabel jdbLabel6;
  private JdbLabel jdbLabel7;
  private JdbLabel jdbLabel8;
  private PikCust pikCust1;
  private PikItGrp pikItGrp1;
  private PikItem pikItem1;
  private PikVendor pikVendor1;

  /**
   * The title passed here is replaced by the localized one in initLang; because init ends by
   * calling Load, constructing the dialog already runs a database query.
   */
  public DlgBns() {
    super(ScreenManager.getParent(), "Daftar Bonus");
    init();
  }

  /**
   * Lazily creates the shared dialog under the class lock, so two threads cannot build two copies.
   * The observer is registered only when a new instance is made, which means each instance is
   * added exactly once; after doUpdate clears dlg, the next call creates and registers a new one.
   */
  public static synchronized DlgBns getInstance() {
    if (dlg == null) {
      dlg = new DlgBns();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Makes the grid read-only, in addition to the non-editable and no-append settings in
   * initComponents.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Builds "SELECT ... FROM bns", ANDs one condition per filter control into a separate buffer,
   * then attaches WHERE and ORDER BY bnsno. The SELECT column order matters: the selection
   * handlers read column 0 as the bonus number. Any exception, such as a failed query or a missing
   * column, propagates to Load.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    sql.append(
            "SELECT bnsno, tbptype, titemtype, bpgrpid, itgrpid, custid, vendorid, itemid FROM bns");        
    // Period bounds: the start date is compared with >= and the end date with <=, so a bonus is
    // kept only when its date range lies inside the chosen period.
    JBSQL.ANDFilterDate(filter, "startdate", ">=", jBOSPeriode1.getStartDate());
    JBSQL.ANDFilterDate(filter, "enddate", "<=", jBOSPeriode1.getEndDate());
    JBSQL.ANDFilterCombo(filter, "titemtype", jCboTItemType1);
    JBSQL.ANDFilterCombo(filter, "tbptype", jCboTargetType1);
    JBSQL.ANDFilterPicker(filter, "itemid", pikItem1);
    JBSQL.ANDFilterPicker(filter, "itgrpid", pikItGrp1);
    JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
    JBSQL.ANDFilterPicker(filter, "vendorid", pikVendor1);
    JBSQL.ANDFilterCombo(filter, "bpgrpid", jCboBPGrp1);
    // Narrows only when checked. With Active checked the filter gains " active = true"; unchecked
    // adds nothing, so active and inactive bonuses are both listed rather than only inactive ones.
    if (jdbCheckBox2.isSelected()) {
      JBSQL.ANDFilter(filter, " active = " + jdbCheckBox2.isSelected());
    }
    // Likewise, only a checked box adds a condition, here " ismulti=true"; the box's action
    // handler does nothing, so toggling takes effect only on the next Load.
    if(jdbCheckBox1.isSelected()) {
        JBSQL.ANDFilter(filter, " ismulti=" + true);
    }
    // bnsNo is non-empty only during findByNumber, so a normal refresh never filters by number.
    if (bnsNo != null && bnsNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bnsno", bnsNo));
    }
    // WHERE must be applied before ORDER BY so the clauses come out in valid SQL order.
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "bnsno asc");

    // The dataset is closed before its query descriptor is replaced, and reopened afterwards with
    // the new SQL.
    if (Qds.isOpen()) {
      Qds.close();
    }
    Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString()));
    Qds.open();
    // Captions and widths can only be set after open, because the columns exist only once the
    // query has run. The names must match the SELECT list; a name missing there would make
    // getColumn fail, and the error would be reported through Load.
    Qds.getColumn("bnsno").setCaption(l.getMessageBL(Bns.class, "col.bnsno"));
    Qds.getColumn("bnsno").setWidth(8);
    Qds.getColumn("tbptype").setCaption(l.getMessageBL(Bns.class, "col.tbptype"));
    Qds.getColumn("tbptype").setWidth(8);
    Qds.getColumn("titemtype").setCaption(l.getMessageBL(Bns.class, "col.titemtype"));
    Qds.getColumn("titemtype").setWidth(6);
    Qds.getColumn("custid").setCaption(l.getMessageBL(Bns.class, "col.custid"));
    Qds.getColumn("custid").setWidth(9);
    Qds.getColumn("vendorid").setCaption(l.getMessageBL(Bns.class, "col.vendorid"));
    Qds.getColumn("vendorid").setWidth(9);
    Qds.getColumn("bpgrpid").setCaption(l.getMessageBL(Bns.class, "col.bpgrpid"));
    Qds.getColumn("bpgrpid").setWidth(7);
    Qds.getColumn("itemid").setCaption(l.getMessageBL(Bns.class, "col.itemid"));
    Qds.getColumn("itemid").setWidth(8);
    Qds.getColumn("itgrpid").setCaption(l.getMessageBL(Bns.class, "col.itgrpid"));

    // The view is closed and rebound to the freshly opened storage so the table shows the new rows
    // instead of the previous result.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(Qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * The single entry point for reloading, used by init, setVisible, F5, the toolbar refresh and
   * findByNumber. It shows a busy cursor, runs Refresh and turns any exception into an error
   * dialog. The finally block restores the cursor and refocuses the grid even when the query
   * fails, so a failed refresh never leaves the dialog in the busy state.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
      jBdbTable1.requestFocus();
    }
  }

  /**
   * Showing the dialog reloads the data before the window appears, but only when Reg reports
   * REFRESHDLG_MST as true; hiding never reloads.
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }

  /**
   * F1 asks for a bonus number. Cancelling or entering nothing leaves the list as it was;
   * otherwise the text drives one filtered load. bnsNo is cleared afterwards in every case, so the
   * next reload shows the normal list.
   */
  @Override
  protected void f1Action() {
    String retval = UIMgr.showInputDialog(this, getResourcesUI("ex.bnsno"));
    if (retval != null && retval.length() > 0) {
      bnsNo = retval;
      findByNumber();
    }
    bnsNo = null;
  }

  @Override
  protected void f5Action() {
    Load();
  }

  /**
   * Clears both period bounds so the number search is not limited to the current period.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Restores the default period with the same call init uses.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Clears the period, loads with the number filter, then clears bnsNo. If exactly one row
   * matches, OK is called at once and the default period is restored. With zero or several
   * matches, for example three bonuses matching "B0", the dialog stays open, lists those rows and
   * keeps the period empty.
   */
  private void findByNumber() {
    resetPeriode();
    Load();
    bnsNo = null;
    if (dsv.getRowCount() == 1) {
      setSelectedID(dsv.getString(0));
      OK();
      initPeriode();
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
    @SuppressWarnings("unchecked")    
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jCboTItemType1 = new com.galdenix.bee.ui.myswing.JCboTItemType();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        jdbLabel3 = new com.borland.dbswing.JdbLabel();
        pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
        pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
        jdbCheckBox1 = new com.borland.dbswing.JdbCheckBox();
        jdbLabel4 = new com.borland.dbswing.JdbLabel();
        jPanel7 = new javax.swing.JPanel();
        jCboTargetType1 = new com.galdenix.bee.ui.myswing.JCboTargetType();
        jdbLabel5 = new com.borland.dbswing.JdbLabel();
        jdbLabel6 = new com.borland.dbswing.JdbLabel();
        pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        jdbLabel7 = new com.borland.dbswing.JdbLabel();
        jdbLabel8 = new com.borland.dbswing.JdbLabel();
        jCboBPGrp1 = new com.galdenix.bee.ui.myswing.JCboBPGrp();
        jdbCheckBox2 = new com.borland.dbswing.JdbCheckBox();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

        // Closing through the window frame disposes the dialog; the static dlg still refers to it
        // until doUpdate runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The grid is bound to dsv rather than Qds, so rebinding dsv in Refresh is what refreshes
        // the display.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jBdbTable1.setEnabledAppendRow(false);
        // Double-click selection is handled in jBdbTable1MouseClicked.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter selection is handled in jBdbTable1KeyPressed.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to set its title, so it must stay a
        // titled border or that cast fails.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jPanel6.setOpaque(false);

        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // These fixed label texts are overwritten by localized ones in initLang.
        jdbLabel1.setText("Periode :");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);
        jCboTItemType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setText("Obj Type :");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setText("Item :");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);
        jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Berlaku Kelipatan");
        jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jdbCheckBox1.setOpaque(false);
        // The handler does nothing, so the box's value is read only when Refresh builds the
        // filter.
        jdbCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jdbCheckBox1ActionPerformed(evt);
            }
        });

        jdbLabel4.setText("Item Group1 :");
        jdbLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Two columns: right-aligned labels, then the matching controls, with one row per filter
        // and the multiple-use checkbox last.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTItemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTItemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.setOpaque(false);

        jCboTargetType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel5.setText("Target Type :");
        jdbLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel6.setText("Customer :");
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);
        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);
        jdbLabel7.setText("Vendor :");
        jdbLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel8.setText("Group Partner :");
        jdbLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCboBPGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Active");
        jdbCheckBox2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jdbCheckBox2.setOpaque(false);

        // Second filter column with the same label-then-control pattern, covering target type,
        // customer, vendor, partner group and the Active box.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboTargetType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(82, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTargetType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Places the two filter columns side by side; only the right column stretches
        // horizontally.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel5.setOpaque(false);
        // Right-aligns Cancel and OK at the bottom of the dialog.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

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

        jPanel5.add(jPanel2, java.awt.BorderLayout.EAST);

        // Stacks filter, grid and buttons vertically; only the grid's scroll pane takes extra
        // height when the dialog grows.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh have handlers; the other toolbar events are ignored.
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        // Hides the F2 hint in the status bar.
        jBStatusbarDialog1.setShowF2(false);

        // Toolbar on top at a fixed height of 25, the main panel in the middle filling spare
        // space, status bar at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 793, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 793, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the window from the preferred sizes set above; init centers it afterwards.
        pack();
    }

    /**
     * Same reload as F5.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      Load();
    }

    /**
     * Closes this dialog first, then opens a bonus form as an internal frame of the main window
     * and starts a new record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      dispose();
        FrmBonus f = new FrmBonus();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jdbCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only a double-click selects. It reads column 0, bnsno per the SELECT order, from the current
     * dsv row, records the row index and closes through OK.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
      if (evt.getClickCount() == 2) {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        OK();
      }
    }

    /**
     * Enter behaves like the OK button: it takes the bnsno of the current row before the loop
     * moves the cursor, then calls OK.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
          dsv.goToRow(i);
        }
        OK();
      }
    }

    /**
     * Cancel leaves the selection untouched.
     */
    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
      Cancel();
    }

    /**
     * Reads the bonus number and row index from dsv's current row before stepping the cursor
     * through every row, so the value captured is the one highlighted when OK was pressed.
     */
    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
      setSelectedID(dsv.getString(0));
      selectedRow = dsv.getRow();
      for (int i = 0; i < dsv.getRowCount(); i++) {
        dsv.goToRow(i);
      }
      OK();
    }
  /**
   * Called when InstanceMgr notifies its observers. Clearing the static reference makes the next
   * getInstance build a new dialog; this instance itself is not closed here.
   */
  @Override
  public void doUpdate() {
    dlg = null;
  }

  /**
   * Looks up every visible text under this class's resource keys; it must run after initComponents
   * has created the labels and the titled border.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
    jdbLabel4.setText(getResourcesUI("jdbLabel4.text"));
    jdbLabel5.setText(getResourcesUI("jdbLabel5.text"));
    jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
    jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
    jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Keys are looked up under the runtime class, so a subclass would read its own resources rather
   * than this class's.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Order matters here. Components must exist before initLang and initForm touch them, and the
   * default period is set before the first Load so the initial query is already limited to that
   * period. The toolbar receives its object id and auth manager only after the data has loaded,
   * and the grid is set as the component that receives focus first.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    UIMgr.setPeriode(jBOSPeriode1, 0);
    ScreenManager.setCenter(this);
    Load();
    jBdbTable1.requestFocus();
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    setTopFocusComponent(jBdbTable1);
  }
}
