/*
 * A pick-list dialog that shows employees (id, name, status) from the emp table and hands the
 * chosen id back through setSelectedID followed by OK. init creates the shared DataSetView and
 * QueryDataSet before the components so the table can be bound to the view. Every reload goes
 * through Load, which calls refresh. refresh rebuilds the SQL from the kode and nama filter
 * fields, reopens the query and then re-points the view at the query's storage. F1, F2, the
 * toolbar and refresh(int, String) change those filters before reloading. One shared instance
 * comes from getInstance, and doUpdate drops it so the next call builds a new dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Emp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgEmpList extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgEmpList.class);

  /**
   * Filter values for empid (kode) and empname (nama); null means that column is not filtered.
   * They persist between loads until something resets them.
   */
  private String kode;
  private String nama;
  /**
   * View the table is bound to; refresh re-points it at qds's storage after each query, so the
   * table follows the latest result.
   */
  private DataSetView dsv;
  /**
   * Query dataset that is closed, given a new query and reopened on every refresh.
   */
  private QueryDataSet qds;

  /**
   * Shared instance built lazily by getInstance and set back to null by doUpdate.
   */
  private static DlgEmpList singleton = null;

  private LocaleInstance l = LocaleInstance.getInstance();

  public DlgEmpList() {
    super(ScreenManager.getParent(), "Daftar Pegawai");
    init();
  }

  private void initForm() {

    TableUtil.setReadOnlyTable(jdbTableBPList2, true);
  }

  /**
   * Builds the query from the current filters, then reloads both datasets. With kode "E1" and nama
   * null only the empid filter goes into the WHERE clause; with both set the two are ANDed; with
   * neither there is no WHERE and every employee is listed. Rows are always ordered by empid,
   * empname, status.
   */
  public void refresh() throws Exception {
    StringBuffer sql = new StringBuffer("SELECT "
        + "DISTINCT empid, empname, status FROM emp");
    StringBuffer filter = new StringBuffer();
    if (kode != null) {
      JBSQL.ANDFilter(filter,
          JBSQL.filterUpperLike("empid", kode));
    }
    if (nama != null) {
      JBSQL.ANDFilter(filter,
          JBSQL.filterUpperLike("empname", nama));
    }
    if (filter.length() > 0){
      JBSQL.setWHERE(sql, filter);
    }
    JBSQL.setORDERBY(sql,
        "empid, empname, status");

    // The dataset may still be open from an earlier load, so it is closed before the new query
    // descriptor is set and opened.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    // Column captions and flags can only be set once the query is open and its columns exist.
    initTable();

    // The view is closed and rebound to the fresh storage so the table shows the new rows rather
    // than the previous result.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    jdbTableBPList2.requestFocus();

  }

  /**
   * Makes every column read-only and sets localized captions and widths. Columns are addressed by
   * index 0, 1 and 2, which relies on the SELECT listing empid, empname and status in that order.
   * Reordering the SELECT would mislabel the columns.
   */
  private void initTable() {

    BUtil.setEnabledAllColumnDataSet(qds, false);

    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn(0).setCaption(l.getMessageBL(Emp.class, "col.empid"));
    qds.getColumn(0).setWidth(8);
    qds.getColumn(1).setCaption(l.getMessageBL(Emp.class, "col.empname"));
    qds.getColumn(1).setWidth(17);
    qds.getColumn(2).setCaption(l.getMessageBL(Emp.class, "col.status"));
    qds.getColumn(2).setWidth(6);
  }

  /**
   * Synchronized lazy creation, so only one dialog is built even under concurrent calls. The new
   * instance is registered with InstanceMgr as an observer once, when it is created.
   */
  public static synchronized DlgEmpList getInstance() {
    if (singleton == null) {
      singleton = new DlgEmpList();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * F5 clears both filters and reloads the full list.
   */
  protected void f5Action() {
    kode = null;
    nama = null;
    Load();
  }

  /**
   * When the dialog is being shown and the Reg flag REFRESHDLG_MST reads true, the list is
   * reloaded before the window appears. Hiding never reloads.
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
   * Shows the busy cursor around refresh. Any exception is reported in an error dialog and logged
   * instead of propagating, and the finally block restores the cursor even when the load fails.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Builds the table, OK/Cancel buttons, toolbar and status bar, and wires their events to the
   * handlers below. dsv must already exist because the table is bound to it here.
   */
  private void initComponents() {
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jdbTableBPList2 = new JBdbTable();
    jPanel2 = new JPanel();
    jPanel9 = new JPanel();
    btnCancel2 = new BtnCancel();
    btnOK2 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 =  new JBStatusbarDialog();

    setDefaultCloseOperation(javax.swing.
                             WindowConstants.DISPOSE_ON_CLOSE);
    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
        153, 153, 153)));
    jdbTableBPList2.setDataSet(dsv);
    jdbTableBPList2.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jdbTableBPList2MouseClicked(evt);
      }
    });
    jdbTableBPList2.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jdbTableBPList2KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jdbTableBPList2);

    jPanel2.setLayout(new java.awt.BorderLayout());
    jPanel2.setOpaque(false);
    jPanel9.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));
    jPanel9.setOpaque(false);
    btnCancel2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel2ActionPerformed(evt);
      }
    });
    jPanel9.add(btnCancel2);
    btnOK2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK2ActionPerformed(evt);
      }
    });
    jPanel9.add(btnOK2);
    jPanel2.add(jPanel9, java.awt.BorderLayout.EAST);

    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.
        GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(org.jdesktop.layout.
                                          GroupLayout.
                                          LEADING)
        .add(org.jdesktop.layout.GroupLayout.
             TRAILING,
             jPanel1Layout.createSequentialGroup().
             addContainerGap().add(jPanel1Layout.
                                   createParallelGroup(org.
        jdesktop.layout.GroupLayout.TRAILING).
                                                   add(org.jdesktop.
        layout.GroupLayout.LEADING, jScrollPane1,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 429,
        Short.MAX_VALUE).
                                                   add(org.jdesktop.
        layout.GroupLayout.LEADING, jPanel2,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 429,
        Short.MAX_VALUE)).
             addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(org.jdesktop.layout.
                                          GroupLayout.
                                          LEADING)
        .add(org.jdesktop.layout.GroupLayout.
             TRAILING,
             jPanel1Layout.createSequentialGroup().
             addContainerGap().add(jScrollPane1,
                                   org.jdesktop.layout.GroupLayout.
                                   DEFAULT_SIZE, 324, Short.MAX_VALUE).
             addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
        jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).
             addContainerGap()));
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.
                                          JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
    });
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.
        GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).
        add(jBToolbarDialog1,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 479,
            Short.MAX_VALUE)
        .add(jBStatusbarDialog1,
                        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 479,
                        Short.MAX_VALUE)
        .add(layout.createSequentialGroup().addContainerGap().add(jPanel1,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).
        add(org.jdesktop.layout.GroupLayout.TRAILING,
            layout.createSequentialGroup().add(jBToolbarDialog1,
                                               org.jdesktop.layout.GroupLayout.
                                               PREFERRED_SIZE, 25,
                                               org.jdesktop.layout.GroupLayout.
                                               PREFERRED_SIZE).addPreferredGap(
        org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addPreferredGap(
        org.jdesktop.layout.LayoutStyle.RELATED).add(jBStatusbarDialog1,
                                               org.jdesktop.layout.GroupLayout.
                                               PREFERRED_SIZE,
                                               org.jdesktop.layout.GroupLayout.
                                               DEFAULT_SIZE,
                                               org.jdesktop.layout.GroupLayout.
                                               PREFERRED_SIZE)));
    pack();
  }

  /**
   * A double click picks the current row's empid and closes the dialog through OK.
   */
  private void jdbTableBPList2MouseClicked(final MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString("empid"));
      OK();
    }
  }

  /**
   * Enter picks the current row like a double click. F1 opens the name search and F2 the code
   * search. Each search stores its result in nama or kode and reloads only when the search was not
   * cancelled.
   */
  private void jdbTableBPList2KeyPressed(final KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        setSelectedID(dsv.getString("empid"));
        OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
      DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
      // This dialog drops always-on-top so the search dialog can appear above it, and takes it
      // back once the search returns.
      setAlwaysOnTop(false);
      dlgFindItemName.
          setTxtLabel(getResourcesUI("ex.empname"));
      dlgFindItemName.setVisible(
          true);
      dlgFindItemName.setAlwaysOnTop(true);
      // The result is read after setVisible(true) returns, once the search dialog has been closed.
      String retval = dlgFindItemName.getSelectedID();
      setAlwaysOnTop(true);
      nama = retval;
      if (!DlgFindItemName.getInstance().isCancel()) {
          Load();
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      DlgFindKode dlgFindKode = DlgFindKode.getInstance();
      setAlwaysOnTop(false);
      dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title.no"));
      dlgFindKode.setTxtLabel(getResourcesUI("ex.empid"));
      dlgFindKode.setVisible(true);
      dlgFindKode.setAlwaysOnTop(true);
      String retval = dlgFindKode.getSelectedID();
      setAlwaysOnTop(true);
      // Only kode is replaced here, so a name filter set earlier by F1 stays in force and both
      // filters are ANDed on reload.
      kode = retval;
      if (!dlgFindKode.isCancel()) {
        Load();
      }
    }
  }

  /**
   * The toolbar refresh button behaves like F5: both filters are cleared before reloading.
   */
  private void jBToolbarDialog1ToolbarRefreshPerformed(final JBToolbarEvent
      evt) {
    kode = null;
    nama = null;
    Load();
  }

  /**
   * New closes this picker and opens an employee form in the main frame, already in new-record
   * mode.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(final JBToolbarEvent evt) {
    dispose();
    FrmEmp f = new FrmEmp();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  private void btnCancel2ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * OK takes the empid of the view's current row.
   */
  private void btnOK2ActionPerformed(ActionEvent evt) {
    setSelectedID(dsv.getString("empid"));
    OK();
  }

  private BtnCancel btnCancel2;
  private BtnOK btnOK2;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JBdbTable jdbTableBPList2;

  /**
   * Observer callback that only forgets the shared instance. This dialog object stays usable by
   * whoever still holds it, and the next getInstance builds a new one.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Returns the query dataset rather than the view; both hold the same rows after a refresh.
   */
  public com.borland.dx.dataset.DataSet getListDataSet() {
    return qds;
  }

  /**
   * Name of the column whose value setSelectedID receives on every selection path.
   */
  public String getIDFieldName() {
    return "empid";
  }

  // type 1 filters by name, type 0 filters by code
  public void refresh(int type, String value) {
    // The opposite filter is cleared so only one applies. The chosen filter is reset to null right
    // after Load, so it affects this load only and later reloads show everything. A type other
    // than 0 or 1 does nothing.
    if (type == 1) {
      nama = value;
      kode = null;
      Load();
      nama = null;
    } else if (type == 0) {
      nama = null;
      kode = value;
      Load();
      kode = null;
    }
  }

  /**
   * The dialog title is replaced by the localized "title" resource; the title passed to the
   * constructor is only the initial value.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
  }

  /**
   * Resource lookups are keyed by the runtime class, so a subclass would read its own message
   * bundle entries.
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
   * Order matters: the datasets must exist before initComponents binds the table to dsv, and the
   * language and read-only setup run before the first Load fills the list.
   */
  private void init() {
    dsv = new DataSetView();
    qds = new QueryDataSet();
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    Load();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jdbTableBPList2);
  }
}
