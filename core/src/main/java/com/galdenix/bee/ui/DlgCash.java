/*
 * A picker dialog that lists the cash accounts the current user may use, optionally narrowed by
 * cash type, and records the chosen cash id for the caller. getInstance hands out one shared
 * dialog and registers it with InstanceMgr, and doUpdate drops that shared reference so the next
 * call builds a new dialog. Showing the dialog, pressing Refresh or f5Action runs Load, which runs
 * Refresh: Refresh builds the SQL, reopens qds, captions its columns and rebinds dsv, the view the
 * table displays. A double-click, Enter or the OK button stores the first column of the current
 * row through setSelectedID before calling OK(), and callers then read getSelectedID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboCashType;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCash extends JBDialog implements RowFilterListener,
    InstanceObserver, ResourceGetter {
  /**
   * Passed to the error dialog when a reload fails.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgCash.class);
  /**
   * Shared dialog returned by getInstance; set back to null by doUpdate.
   */
  private static DlgCash singleton = null;
  private Cash cash = (Cash) BTableProvider.createTable(Cash.class);
  /**
   * Holds the query result; Refresh closes it, replaces its query and reopens it each time.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view in initComponents, before any data exists; Refresh attaches it
   * to qds's storage after every reload.
   */
  private DataSetView dsv = new DataSetView();
  private JPanel jPanel1;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Cash id of the last selected row; it stays null until a selection path calls setSelectedID.
   */
  private String id;

  public DlgCash() {
    super(ScreenManager.getParent(), "Cash"); // $//NOI18N
    init();
  }

  /**
   * Synchronized so two callers cannot both see null and build two dialogs. After doUpdate clears
   * the field, the next call builds and registers a fresh dialog.
   */
  public static synchronized DlgCash getInstance() {
    if (singleton == null) {
      singleton = new DlgCash();
      InstanceMgr.getInstance().addObserver(singleton);
    }

    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Shows a busy cursor while reloading, then moves focus to the table. Any exception from the
   * query is shown in an error dialog rather than thrown. The finally block restores the cursor
   * even when the reload fails.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger); // $//NOI18N
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reloads the list the same way the Refresh button does.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * Data is loaded only when the dialog is being shown and the REFRESHDLG_MST registry flag is on.
   * The load runs before super.setVisible, so the rows are already there when the dialog appears.
   * Hiding the dialog never queries.
   */
  public void setVisible(boolean visible) {

    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        Load();
      }
    }
    super.setVisible(visible);
  }

  /**
   * Builds the query from the cash, cashtype, emp and crc tables. The inner joins drop accounts
   * that have no matching cash type or currency. The LEFT JOIN keeps accounts that have no
   * employee, which then show an empty employee name. The WHERE clause always limits rows to cash
   * ids returned by fcashlist for the logged-in user id, quoted as a string literal, and it adds
   * the type condition taken from the combo.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT c.cashid, ct.cashtypedesc, c.cashdesc, crc.crcsymbol, c.cashbal, c.outbal, e.empname FROM cash c JOIN cashtype ct ON c.cashtype=ct.cashtype LEFT JOIN emp e ON e.empid=c.empid JOIN crc ON c.crcid=crc.crcid "); // $//NOI18N
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilter(filter,
                    String.format(
        "cashid IN (select cashid from fcashlist(%s))", 
        BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())
        ) // $//NOI18N
                    );
    JBSQL.ANDFilterCombo(filter, "c.cashtype", jCboCashType1); // $//NOI18N
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "c.cashid"); // $//NOI18N

    // An open dataset is closed before its query is replaced and reopened.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    // Must follow open(): the columns it captions exist only once the query has run.
    initTable();
    // Reattaching the view to the reopened storage is what lets the table show the new rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Makes every result column non-editable, then sets the localized captions and widths for the
   * cashid, type, description, balance, outbal and employee columns. It looks columns up by the
   * names in Refresh's SELECT, so renaming a selected column there breaks these lookups.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.goToRow(i);
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("cashid").setCaption(l.getMessageBL(Cash.class,
        "col.cashid"));
    qds.getColumn("cashid").setWidth(7);

    qds.getColumn("cashtypedesc").setCaption(l.getMessageBL(Cash.class,
        "col.cashtype"));
    qds.getColumn("cashtypedesc").setWidth(10);

    qds.getColumn("cashdesc").setCaption(l.getMessageBL(Cash.class,
        "col.cashdesc"));
    qds.getColumn("cashdesc").setWidth(12);
    UIMgr.setBrowseUICaption(qds);

    qds.getColumn("cashbal").setCaption(l.getMessageBL(Cash.class,
        "col.cashbal"));
    qds.getColumn("cashbal").setWidth(8);
    qds.getColumn("outbal").setCaption(l.getMessageBL(Cash.class,"col.outbal"));
    qds.getColumn("outbal").setWidth(8);

    qds.getColumn("empname").setCaption(l.getMessageBL(Cash.class,
        "col.empid"));
    qds.getColumn("empname").setWidth(12);

  }

  /** This method is called from within the constructor to
   * initialize the form.
   */

  private void initComponents() {
    // Places the filter panel (label, type combo, Refresh) above the scrolling table inside
    // jPanel3. The bottom bar puts Help on the left and Cancel and OK on the right. The handlers
    // only forward to the private methods below.
    jPanel3 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel2 = new JPanel();
    btnRefresh1 = new BtnRefresh();
    jLabel2 = new JLabel();
    jCboCashType1 = new JCboCashType();
    jPanel4 = new JPanel();
    btnHelp1 = new BtnHelp();
    jPanel8 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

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

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createLineBorder(new Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // $//NOI18N
    jPanel2.setOpaque(false);

    btnRefresh1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // $//NOI18N
    // Placeholder text; initLang replaces it with the localized label.
    jLabel2.setText("Tipe:"); // $//NOI18N

    jCboCashType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // The combo is kept at a fixed 156 width, with a 169 gap before the Refresh button.
    jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING)
                                     .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel2)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jCboCashType1, GroupLayout.PREFERRED_SIZE, 156,
             GroupLayout.PREFERRED_SIZE)
        .add(169, 169, 169)
        .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap()));
    jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING)
                                   .add(jPanel2Layout.createSequentialGroup()
        .add(jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING)
             .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .add(jLabel2)
             .add(jCboCashType1, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(12, Short.MAX_VALUE)));
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
        GroupLayout.LEADING)
                                     .add(GroupLayout.TRAILING,
                                          jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(
        GroupLayout.TRAILING)
             .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 504,
                  Short.MAX_VALUE)
             .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 504,
                  Short.MAX_VALUE))
        .addContainerGap()));
    jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
        GroupLayout.LEADING)
                                   .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
        .addContainerGap()));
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
    layout.setHorizontalGroup(layout.createParallelGroup(
        GroupLayout.LEADING)
                              .add(GroupLayout.TRAILING,
                                   layout.createSequentialGroup().
        addContainerGap().
        add(layout.createParallelGroup(
        GroupLayout.TRAILING).
            add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
            add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 530,
                Short.MAX_VALUE)).
        addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(
        GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING,
                                 layout.createSequentialGroup().
        addContainerGap().
        add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addPreferredGap(LayoutStyle.RELATED).
        add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
        addContainerGap()));
    pack();
  }

  /**
   * Only a double-click selects. Column 0 of the view is cashid because it is first in Refresh's
   * SELECT, so reordering that SELECT changes the value returned to callers.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // Compares the typed character with VK_ENTER, so Enter selects the current row just as a
    // double-click does.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void btnRefresh1ActionPerformed(ActionEvent evt) {
    Load();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    // Same selection as double-click and Enter: it takes the current row's first column, then
    // calls OK().
    setSelectedID(dsv.getString(0));
    OK();
  }

  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
  }

  /**
   * Only clears the shared reference; this dialog object itself is left as it is. The next
   * getInstance call creates a new one.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Replaces the hard-coded title, label and filter border title with localized text. The cast
   * relies on jPanel2 still having the TitledBorder set in initComponents, so this must run after
   * it.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title")); // $//NOI18N
  }

  /**
   * Called by every selection path just before OK().
   */
  public void setSelectedID(String id) {
    this.id = id;
  }

  public String getSelectedID() {
    return id;
  }

  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private BtnRefresh btnRefresh1;
  private JBdbTable jBdbTable1;
  private JCboCashType jCboCashType1;
  private JLabel jLabel2;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;

  /**
   * Resource lookups are keyed by this dialog's class.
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
   * Order matters here. initComponents creates the widgets that initLang and initForm use, and
   * pack() in initComponents sizes the dialog before it is centered. The table then receives the
   * initial focus.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    setTopFocusComponent(jBdbTable1);
  }


}
