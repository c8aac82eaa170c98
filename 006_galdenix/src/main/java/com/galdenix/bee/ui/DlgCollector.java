/*
 * Shows a pick list of collectors (id and name) read from the collector table and hands the chosen
 * collectorid to the base dialog through setSelectedID and OK. One shared instance is kept in a
 * static field and registered with InstanceMgr, and doUpdate drops it so the next getInstance
 * builds a fresh dialog. Every load goes through Load, which wraps refresh. refresh builds the SQL
 * from the kode and nama filters, reopens qds and rebinds dsv to the same storage. F1 and F2 set
 * one filter from a search dialog for a single load and then clear it, so F5, the toolbar refresh
 * and showing the dialog reload the full list.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Collector;
import com.galdenix.bee.bl.CollectorList;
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
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCollector extends JBDialog
    implements RowFilterListener, InstanceObserver, RefreshAdapter,
    ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(DlgCollector.class);
  /**
   * Shared instance created lazily by getInstance and cleared by doUpdate.
   */
  private static DlgCollector singleton = null;
  private BtnCancel btnCancel3;
  private BtnOK btnOK3;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane7;
  private JBdbTable jdbTableBPList3;
  /**
   * View over the same storage as qds, rebound on every refresh; it backs jdbTableBPList3 and is
   * what getListDataSet returns.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * Holds the rows of the last query built by refresh; jBdbTable1 and the OK button read the
   * current collectorid from it.
   */
  private final QueryDataSet qds = new QueryDataSet();

  // Filter
  private String nama = null;
  /**
   * Both filters are non-null only while f1Action or f2Action runs its single Load; null or empty
   * adds no condition to the query.
   */
  private String kode = null;
  /**
   * Must be assigned before init runs, because init reaches initTable through Load and refresh,
   * and initTable reads this list's column count.
   */
  private final CollectorList colList;
  private final LocaleInstance l;

  /**
   * Creates new form DlgCollector
   */
  public DlgCollector() {
    super(ScreenManager.getParent(), "Penagih");
    colList = CollectorList.getFindListInstance();
    l = LocaleInstance.getInstance();
    init();
  }

  /**
   * Synchronized so two callers cannot each create an instance; only the first creation registers
   * the dialog as an InstanceMgr observer.
   */
  public synchronized static DlgCollector getInstance() {
    if (singleton == null) {
      singleton = new DlgCollector();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  private void refilter() {
    dsv.refilter();
  }

  private void initTable() {
    // Runs after qds.open, because the query's columns exist only once the data set is open.
    BUtil.setEnabledAllColumnDataSet(qds, false);
    DataSet ds = colList.getDataSet();
    for (int i = 0; i < ds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    // Captions come from the Collector business-layer resources, so the headers follow the active
    // locale.
    qds.getColumn("collectorid").setCaption(l.getMessageBL(Collector.class, "col.collectorid"));
    qds.getColumn("collectorid").setWidth(10);

    qds.getColumn("collectorname").setCaption(l.getMessageBL(Collector.class, "col.collectorname"));
    qds.getColumn("collectorname").setWidth(20);

  }

  /**
   * For example, kode "A1" and nama "BUDI" give two upper-case LIKE conditions joined by AND, then
   * ORDER BY collectorid. With both filters empty, every collector is selected.
   */
  public void refresh() throws Exception {
    StringBuffer sql = new StringBuffer("SELECT collectorid, "
        + "collectorname"
        + " FROM collector");
    StringBuffer filter = new StringBuffer();

    if (kode != null && kode.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("collectorid", kode));
    }
    if (nama != null && nama.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("collectorname", nama));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "collectorid");
    // The query can only be replaced on a closed data set, so a data set left open by an earlier
    // refresh is closed first.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();

    initTable();

    // dsv is closed and reattached on every call so that it always shows the storage produced by
    // the query just opened.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    jdbTableBPList3.requestFocus();
  }

  /**
   * Sets the busy cursor around refresh. Any failure is shown to the user in an error dialog
   * instead of being thrown, and the finally block restores the cursor even then.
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

  @Override
  protected void f1Action() {
    DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
    // Drops this dialog's always-on-top so the search dialog can appear above it, then raises it
    // again after the user answers.
    this.setAlwaysOnTop(false);
    dlgFindItemName.setTxtLabel(getResourcesUI("ex.collectorname"));
    dlgFindItemName.setVisible(true);
    dlgFindItemName.setAlwaysOnTop(true);
    String retval = dlgFindItemName.getSelectedID();
    this.setAlwaysOnTop(true);
    // A cancelled search still stores its value, but Load runs only when the search was not
    // cancelled. Resetting nama afterwards keeps later reloads unfiltered.
    nama = retval;
    if (!DlgFindItemName.getInstance().isCancel()) {
      Load();
    }
    nama = null;
  }

  /**
   * Same flow as f1Action, but the value filters on collectorid through kode.
   */
  protected void f2Action() {
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    this.setAlwaysOnTop(false);
    dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
    dlgFindKode.setTxtLabel(getResourcesUI("ex.collectorid"));
    dlgFindKode.setVisible(true);
    dlgFindKode.setAlwaysOnTop(true);
    String retval = dlgFindKode.getSelectedID();
    this.setAlwaysOnTop(true);
    kode = retval;
    if (!DlgFindKode.getInstance().isCancel()) {
      Load();
    }
    kode = null;
  }

  @Override
  protected void f5Action() {
    Load();
  }
  
  @Override
  public void setVisible(boolean visible) {
    // Reloads only when the dialog is being shown and the REFRESHDLG_MST registry flag is true;
    // hiding never triggers a query.
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }

  private void initComponents() {

    jScrollPane7 = new JScrollPane();
    jdbTableBPList3 = new JBdbTable();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel10 = new JPanel();
    btnCancel3 = new BtnCancel();
    btnOK3 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // This table reads from dsv, so its selection goes through dsv's cursor, while jBdbTable1
    // further down reads qds directly.
    jdbTableBPList3.setDataSet(dsv);
    jdbTableBPList3.setEditable(false);
    jdbTableBPList3.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jdbTableBPList3MouseClicked(evt);
      }
    });
    jdbTableBPList3.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jdbTableBPList3KeyPressed(evt);
      }
    });
    jScrollPane7.setViewportView(jdbTableBPList3);

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new BorderLayout());

    jBdbTable1.setDataSet(qds);
    jBdbTable1.setEditable(false);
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

    jPanel10.setOpaque(false);
    jPanel10.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnCancel3ActionPerformed(evt);
      }
    });
    jPanel10.add(btnCancel3);

    btnOK3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnOK3ActionPerformed(evt);
      }
    });
    jPanel10.add(btnOK3);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING,
        jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
        .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
        .add(GroupLayout.LEADING, jPanel10, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
        .add(jPanel1Layout.createSequentialGroup()
        .add(404, 404, 404)
        .add(jPanel2, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)))
      .addContainerGap())
      );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING,
        jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2, GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel10, GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      );

    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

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

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    pack();
  }

  /**
   * Closes the picker and opens the collector form in new-record mode inside the main frame.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    this.dispose();
    FrmCollector f = new FrmCollector();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  private void jdbTableBPList3MouseClicked(MouseEvent evt) {
    // A double click picks the row under dsv's current cursor and confirms it; single clicks only
    // move the selection.
    if (evt.getClickCount() == 2) {
      setSelectedID(dsv.getString("collectorid"));
      OK();
    }
  }

  private void jdbTableBPList3KeyPressed(KeyEvent evt) {
    // Enter confirms the current row the same way a double click does, and F2 opens the search by
    // code.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(dsv.getString("collectorid"));
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }
  }

  private void btnCancel3ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK3ActionPerformed(ActionEvent evt) {
    // Takes the id from qds's current row, which is the row selected in jBdbTable1.
    setSelectedID(qds.getString("collectorid"));
    OK();
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setSelectedID(qds.getString("collectorid"));
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      setSelectedID(qds.getString("collectorid"));
      OK();
    }
  }

  /**
   * Accepts every row, so a view using this listener shows all rows of its storage.
   */
  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
    rowFilterResponse.add();
  }

  /**
   * Clearing the shared reference makes the next getInstance call build and register a new dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  public DataSet getListDataSet() {
    return dsv;
  }

  public String getIDFieldName() {
    return "collectorid";
  }

  /**
   * Type 1 searches names and type 0 searches ids; any other type does nothing. The query goes to
   * colList, not to qds. For example, O'Neil becomes UPPER(collectorname) LIKE UPPER('%O''Neil%'),
   * where each %% in the format yields one literal percent. Failures are only logged.
   */
  public void refresh(int type, String value) {
    // single quotes are doubled so the value stays a literal inside the filter
    String escaped = value == null ? null : value.replace("'", "''");
    try {
      if (type == 1) {
        colList.Load(String.format("UPPER(collectorname) LIKE UPPER('%%%s%%')", escaped));
        jdbTableBPList3.requestFocus();
        initTable();
      } else if (type == 0) {
        colList.Load(String.format("UPPER(collectorid) LIKE UPPER('%%%s%%')", escaped));
        jdbTableBPList3.requestFocus();
        initTable();
      }
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  private void initLang() {
    this.setTitle(getResourcesUI("title"));

    jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
  }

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
   * initComponents must run first because initLang and initForm use the components it creates.
   * Load runs only after the layout is built.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    Load();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }

}
