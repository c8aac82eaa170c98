/*
 * A singleton dialog for picking a cash transaction from a read-only table built by a SQL query on
 * casha left-joined to bp. The query is filtered by a period, a cash account, a reference type, a
 * branch and a business partner. Load wraps Refresh, which rebuilds and reruns the query into qds,
 * with busy-cursor and error handling. dsv views qds's storage and feeds the table. OK takes the
 * cash number from column 0 of the current row and passes it to the base dialog's selection. F1 in
 * the table searches by number and selects the row on its own when exactly one matches.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.CashA;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboRefType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCasha extends JBDialog implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(DlgCasha.class);
  /**
   * Shared instance handed out by getInstance. doUpdate sets it back to null, so the next
   * getInstance call builds a fresh dialog.
   */
  private static DlgCasha singleton = null;
  private CashA casha = (CashA) BTableProvider.createTable(CashA.class);

  /**
   * Holds the result of the query built in Refresh. The table reads it only through dsv, which
   * shares its storage.
   */
  private QueryDataSet qds = new QueryDataSet();
  private DataSetView dsv = new DataSetView();

  /**
   * Number pattern used by Refresh as an upper-case LIKE filter. It is only non-null during the F1
   * search in jBdbTable1KeyPressed, which sets it and then clears it.
   */
  private String CashANo = null;

  private int selectedRow = 0;
  private LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private BtnRefresh btnRefresh1;
  private DataSetView dataSetView;
  private JBOSPeriode jBOSPeriode1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboCash jCboCash1;
  private JCboRefType jCboRefType1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private PikBP pikBP1;

  /**
   * The constructor runs init, which already runs one Load, so creating the dialog queries the
   * database.
   */
  public DlgCasha() {
    super(ScreenManager.getParent(), "Cash");
    init();
  }

  /**
   * Synchronized so concurrent callers cannot each create a dialog. The new instance is registered
   * with InstanceMgr as an observer, which later calls doUpdate on it.
   */
  public static synchronized DlgCasha getInstance() {
    if (singleton == null) {
      singleton = new DlgCasha();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Lets a caller preset the reference-type combo and reload at once, so the list opens already
   * narrowed to that type.
   */
  public void setCashAType(String cashatype) {
    jCboRefType1.setKeyValue(cashatype);

    Load();
  }

  /**
   * Clearing both dates removes the period the user chose, so the F1 number search in
   * jBdbTable1KeyPressed does not use the user's date range. initPeriode puts a default period
   * back.
   */
  private void resetPeriode() {
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Same call init makes, so it restores the period the dialog starts with.
   */
  private void initPeriode() {
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Each filter is added only when its widget has a value, so an empty combo or picker never
   * narrows the list. The select list order matters: OK reads column 0 as the cash number, and the
   * captions below are set by index (0 number, 1 date cast to text, 2 partner name). Newest dates
   * come first because of the descending ORDER BY.
   */
  private void Refresh() throws Exception {
    StringBuffer
      sql = new StringBuffer("SELECT ca.cashano, cast(ca.cashadate as varchar), bp. bpname FROM casha ca LEFT JOIN bp ON ca.bpid=bp.bpid");

    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilterPeriode(filter, "ca.cashadate", jBOSPeriode1);
    if (CashANo != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("ca.cashano",
                                                    CashANo));
    }
    if (jCboCash1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "ca.cashid", jCboCash1);
    }
    if (jCboRefType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "ca.reftype", jCboRefType1);
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "ca.branchid", jCboBranch1);
    }
    if (pikBP1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "ca.bpid", pikBP1);
    }

    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "ca.cashadate desc");
    // The query descriptor is replaced on every refresh. Closing first allows the new SQL to take
    // effect when open runs.
    if (qds.isOpen())
      qds.close();

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));

    qds.open();
    // Makes every result column non-editable, on top of the read-only table set in initForm.
    BUtil.setEnabledAllColumnDataSet(qds, false);

    qds.getColumn(0).setCaption(l.getMessageBL(CashA.class, "col.cashano"));
    qds.getColumn(0).setWidth(10);
    qds.getColumn(1).setCaption(l.getMessageBL(CashA.class, "col.cashadate"));
    qds.getColumn(1).setWidth(10);
    qds.getColumn(2).setCaption(l.getMessageBL(BP.class, "col.bpname"));
    qds.getColumn(2).setWidth(25);

    // dsv is re-pointed at the new storage after qds reopens and is then opened, so the table
    // shows the fresh rows.
    if (dsv.isOpen())
      dsv.close();

    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Any exception from Refresh is shown in an error dialog and logged, not thrown, so callers such
   * as setVisible and the F1 handler go on after a failed query. The finally block always puts the
   * cursor back, even on failure.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Passes the cash number in column 0 of dsv's current row to setSelectedID and keeps the row
   * index in selectedRow. super.OK then finishes the dialog through the base class.
   */
  protected void OK() {
    setSelectedID(dsv.getString(0));
    selectedRow = dsv.getRow();

    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
    }
    super.OK();
  }

  /**
   * Reloads before showing only when visible is true and the REFRESHDLG_MST registry flag allows
   * it. Hiding never queries.
   */
  public void setVisible(boolean visible) {
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }

  /**
   * F5 runs the same reload as the refresh button.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * Builds the widgets and their GroupLayouts. The table is bound to dsv, not to the unused
   * dataSetView. The hard-coded label and border texts are replaced afterwards by initLang.
   */
  private void initComponents() {
    dataSetView = new DataSetView();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jCboCash1 = new JCboCash();
    jCboRefType1 = new JCboRefType();
    pikBP1 = new PikBP();
    jLabel5 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jPanel3 = new JPanel();
    jLabel2 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    btnRefresh1 = new BtnRefresh();
    jPanel4 = new JPanel();
    btnHelp1 = new BtnHelp();
    jPanel8 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Double click and Enter on the table both lead to OK. F1 starts the number search.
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

    // initLang later casts this border to TitledBorder to retitle it, so it must stay a titled
    // border.
    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createLineBorder(new Color(255, 255, 255)),
                                                       "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION,
        new Font("Dialog", Font.BOLD, 11)));
    jPanel2.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Kas :");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Transaksi :");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Mitra Bisnis :");

    jCboCash1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jCboRefType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikBP1.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Cabang :");

    jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                  .add(jLabel1)
                  .add(jLabel3)
                  .add(jLabel4)
                  .add(jLabel5))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING,
        false)
                       .add(GroupLayout.LEADING, jCboRefType1,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)
                       .add(GroupLayout.LEADING, jCboCash1, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE))
                  .add(pikBP1, GroupLayout.DEFAULT_SIZE, 410,
                       Short.MAX_VALUE)
                  .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE))
             .addContainerGap()));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel1)
                  .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboRefType1, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE,
                       GroupLayout.PREFERRED_SIZE)
                  .add(jLabel3))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(pikBP1, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE,
                       GroupLayout.PREFERRED_SIZE)
                  .add(jLabel4))
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel5))
             .addContainerGap(15, Short.MAX_VALUE)));
    jPanel3.setBackground(new Color(204, 204, 204));
    // Also retitled by initLang through a TitledBorder cast.
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createLineBorder(new Color(255, 255, 255)),
                                                       "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION,
        new Font("Dialog", Font.BOLD, 11)));
    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Periode :");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jBOSPeriode1.setOpaque(false);

    btnRefresh1.setMargin(new Insets(2, 2, 2, 2));
    btnRefresh1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
             .addContainerGap()
             .add(jLabel2, GroupLayout.PREFERRED_SIZE, 75,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED, 69, Short.MAX_VALUE)
             .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap()));
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
             .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel2))
             .addContainerGap()));
    // Stacks the period panel, the category filter panel and the scrolling table from top to
    // bottom. Only the table grows vertically, from a preferred height of 178.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(
            GroupLayout.TRAILING,
            jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.
                 createParallelGroup(GroupLayout.TRAILING)
                 .add(GroupLayout.LEADING, jScrollPane1,
                      GroupLayout.DEFAULT_SIZE,
                      531, Short.MAX_VALUE)
                 .add(GroupLayout.LEADING, jPanel2,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                 .add(GroupLayout.LEADING, jPanel3,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE))
            .addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel3, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel2, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
             .addContainerGap()));
    // Bottom bar: help on the left, and on the right a panel where Cancel is added before OK, so
    // OK sits last.
    jPanel4.setLayout(new BorderLayout());

    jPanel4.add(btnHelp1, BorderLayout.WEST);

    jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    jPanel8.setOpaque(false);

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel8.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel8.add(btnOK1);

    jPanel4.add(jPanel8, BorderLayout.EAST);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
             .addContainerGap()
             .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jPanel1,
                       GroupLayout.DEFAULT_SIZE,
                       GroupLayout.DEFAULT_SIZE,
                       Short.MAX_VALUE)
                  .add(GroupLayout.TRAILING, jPanel4,
                       GroupLayout.DEFAULT_SIZE, 557,
                       Short.MAX_VALUE))
             .addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING,
             layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel1, GroupLayout.DEFAULT_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
             .addPreferredGap(LayoutStyle.RELATED)
             .add(jPanel4, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addContainerGap()));
    pack();
  }

  /**
   * Only a double click selects. A single click just moves the table row.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      OK();
    }
  }

  /**
   * Enter selects the current row. F1 asks for a cash number and reruns the query with it and with
   * the period cleared. If the prompt is cancelled, showInputDialog returns null and the reload
   * runs with no number filter.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      CashANo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cashano"));

      resetPeriode();
      Load();

      // The number filter is cleared right after the search query, so later refreshes are not
      // narrowed by it.
      CashANo = null;
      dsv.open();
      // With exactly one match the dialog selects it, then restores the default period and reloads
      // the full list for the next time it is shown. With zero or several matches the filtered
      // list stays on screen with the period still cleared.
      if (dsv.getRowCount() == 1) {
        OK();
        initPeriode();
        Load();
      }
    }
  }

  private void btnRefresh1ActionPerformed(ActionEvent evt) {
    Load();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  /**
   * Only drops the shared reference. This instance is not disposed or closed here.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Fetches localized UI strings by key for the title, labels and both panel borders. It must run
   * after initComponents, which creates those components.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));

    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));

    ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI(
        "jPanel3.border.Title"));
    ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
        "jPanel2.border.Title"));

  }

  /**
   * All three lookups pass this dialog's class, so keys are looked up under DlgCasha in the UI,
   * business and library message sets.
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
   * initComponents must come first, because initLang and initForm work on the components it
   * creates. The period is set before the first Load so the first query already has a date range.
   * Focus then goes to the table so Enter, F1 and double click work at once.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();

    UIMgr.setPeriode(jBOSPeriode1, 0);

    ScreenManager.setCenter(this);

    Load();
    jBdbTable1.requestFocus();
    setTopFocusComponent(jBdbTable1);
  }
}
