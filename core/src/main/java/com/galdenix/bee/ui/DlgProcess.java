/*
 * Shows a lookup list of rows from the procs table, joined with their machine type description and
 * work department name, and lets the user pick one by Enter, double-click or the OK button, which
 * records the row's procsid as the selected id. Refresh builds the SQL from QUERY plus filters
 * taken from the two combos and from one-shot F1/F2 text prompts, then reopens qds and points dsv,
 * which the table displays, at qds's storage. One shared instance is handed out by getInstance and
 * registered with InstanceMgr; doUpdate drops it so the next call builds a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.MachineType;
import com.galdenix.bee.bl.WorkDept;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboMachType;
import com.galdenix.bee.ui.myswing.JCboWorkDept;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgProcess extends JBDialog implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgProcess.class);
  /**
   * Object id given to the toolbar together with the default BAuthMgr in init.
   */
  private static final String OBJID = "623006";
  /**
   * Shared instance built lazily by getInstance and cleared by doUpdate.
   */
  private static DlgProcess singleton = null;
  /**
   * One-shot filter text: set only inside f2Action and reset to null when it returns, so a later
   * refresh from F5, the toolbar or setVisible does not reuse it.
   */
  private String procsid = null;
  /**
   * One-shot name filter, filled and cleared by f1Action the same way procsid is by f2Action.
   */
  private String procsname = null;
  /**
   * View the table is bound to; Refresh re-points it at qds's storage after every reopen, so the
   * table object itself never has to be rebound.
   */
  private DataSetView dsv = new DataSetView();
  private QueryDataSet qds = new QueryDataSet();
  /**
   * LEFT JOINs keep processes that have no machine type or work department, showing null
   * description or name for them; there is no WHERE here because Refresh appends it.
   */
  private String QUERY = "select p.procsid,p.procsname,m.machtypedesc,d.workdeptname from procs p " +
          "LEFT JOIN machtype m ON m.machtype=p.machtype " +
          "LEFT JOIN workdept d ON d.workdeptid=p.workdeptid ";
  /**
   * Window-wide F2 binding installed by initKeyStroke.
   */
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * Guard read by the window-level F2 action; jBdbTable1KeyPressed sets it false while its own F2
   * prompt runs.
   */
  private boolean doF2Event = true;
  private LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboMachType jCboMachType1;
  private JCboWorkDept jCboWorkDept1;
  private JLabel jLabel1;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;

  public DlgProcess() {
    // The hard-coded title is replaced by the localized one in initLang, which init runs after
    // initComponents.
    super(ScreenManager.getParent(), "Daftar Process");
    init();
  }

  private void initForm() {
    // Marks the table read-only through TableUtil; setEditable(false) in initComponents and the
    // per-column flags in initTable do the same at other levels.
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Runs after every qds.open so the captions, widths and read-only flags are applied to the
   * columns of the query just opened; captions come from the bundles of the business classes that
   * own each column, and every column gets width 12.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
      qds.getColumn(i).setVisible(1);
    }
    qds.getColumn("procsid").setCaption(l.getMessageBL(com.galdenix.bee.bl.Process.class, "col.procsid"));
    qds.getColumn("procsid").setWidth(12);
    qds.getColumn("procsname").setCaption(l.getMessageBL(com.galdenix.bee.bl.Process.class, "col.procsname"));
    qds.getColumn("procsname").setWidth(12);
    qds.getColumn("machtypedesc").setCaption(l.getMessageBL(MachineType.class, "col.machtypedesc"));
    qds.getColumn("machtypedesc").setWidth(12);
    qds.getColumn("workdeptname").setCaption(l.getMessageBL(WorkDept.class, "col.workdeptname"));
    qds.getColumn("workdeptname").setWidth(12);
  }

  /**
   * Synchronized so two callers cannot both see null and build two dialogs; the observer is
   * registered only once, when the instance is created.
   */
  public static synchronized DlgProcess getInstance() {
    if (singleton == null) {
      singleton = new DlgProcess();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * Rebuilds and reruns the query; it throws on failure, so UI callers go through Load, which
   * reports the error.
   */
  private void Refresh() {
    StringBuffer sql = new StringBuffer(QUERY);
    StringBuffer filter = new StringBuffer();
    // The combo helpers add AND conditions on p.workdeptid and p.machtype from the current combo
    // selections.
    JBSQL.ANDFilterCombo(filter, "p.workdeptid", jCboWorkDept1);
    JBSQL.ANDFilterCombo(filter, "p.machtype", jCboMachType1);
    // Null means the prompt was cancelled and empty means nothing was typed; both add no
    // condition, so with no prompt text only the combo conditions remain.
    if (procsid != null && procsid.length() > 0) {
      // For example, after typing ab at the F2 prompt, an upper-case LIKE condition on p.procsid
      // is ANDed with the combo conditions.
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.procsid", procsid));
    }
    if (procsname != null && procsname.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.procsname", procsname));
    }
    // WHERE is added only around the collected filter and ORDER BY p.procsid comes after it, so
    // rows always list in id order.
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "p.procsid");

    // The query descriptor is swapped while the data set is closed, then opened again to run the
    // new SQL.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    initTable();
    // Closing and reopening the view makes it pick up the storage of the reopened query.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Wraps Refresh for user actions: shows a busy cursor, sends any exception to the error dialog
   * with the logger, and the finally block restores the cursor even when loading fails.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      // Focus goes back to the table so Enter or arrow keys act on the results right away.
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e,
              this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  private void initKeyStroke() {
    // Bound at window level, so F2 opens the id prompt whichever component has focus.
    Action actF2 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (doF2Event) {
          f2Action();
        }
      }
    };
    this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(kF2, "F2");
    this.getRootPane().getActionMap().put("F2", actF2);
  }

  /**
   * Prompts for a name filter; cancelling or leaving it empty skips the reload, and the field is
   * reset afterwards so the filter applies to this one load only.
   */
  protected void f1Action() {
    procsname = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (procsname != null && procsname.length() > 0) {
      Load();
    }
    procsname = null;
  }

  /**
   * Same one-shot pattern as f1Action, filtering on process id instead of name.
   */
  protected void f2Action() {
    procsid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if (procsid != null && procsid.length() > 0) {
      Load();
    }
    procsid = null;
  }

  protected void f5Action() {
    Load();
  }

  @Override
  protected void OK() {
    // Reads procsid from the view's current row, which is the table's selected row, and stores it
    // before super.OK runs.
    setSelectedID(dsv.getString("procsid"));
    super.OK();
  }

  @Override
  public void setVisible(boolean visible) {
    // Reloads on every show only when the registry flag REFRESHDLG_MST is true, which it is when
    // the flag is not set; otherwise the last results are shown again.
    if (visible && com.galdenix.bee.bl.Reg.getInstance().
            getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }

 

  /**
   * Builds the widgets and layouts: a filter panel with the two combos, the table in a scroll
   * pane, right-aligned Cancel and OK buttons, with the toolbar above and the status bar below.
   */
  private void initComponents() {
    btnHelp1 = new BtnHelp();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel3 = new JPanel();
    jCboWorkDept1 = new JCboWorkDept();
    jLabel1 = new JLabel();
    jLabel3 = new JLabel();
    jCboMachType1 = new JCboMachType();
    jPanel2 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // The table shows dsv rather than qds, which is why Refresh re-points dsv after each query.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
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

    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel3.setOpaque(false);

    jCboWorkDept1.setBackground(new java.awt.Color(255, 255, 255));

    jLabel1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
    jLabel1.setText("Departemen:");

    jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
    jLabel3.setText("Tipe Mesin:");

    jCboMachType1.setBackground(new java.awt.Color(255, 255, 255));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jCboMachType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboWorkDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(354, Short.MAX_VALUE))
    );
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(jCboMachType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jCboWorkDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(38, 38, 38))
    );

    // Right-aligned, with a 5-pixel horizontal gap and no vertical gap.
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

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE))
            .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );

    // Only New and Refresh do anything; the other toolbar events are left empty.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarCancelPerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarEditPerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarNewPerformed(JBToolbarEvent jBToolbarEvent) {
        jBToolbarDialog1ToolbarNewPerformed(jBToolbarEvent);
      }
      public void toolbarOpenPerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent jBToolbarEvent) {
        jBToolbarDialog1ToolbarRefreshPerformed(jBToolbarEvent);
      }
      public void toolbarSavePerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent jBToolbarEvent) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent jBToolbarEvent) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
        .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * Closes this dialog first, then opens the process edit frame inside the main frame and starts a
   * new record there.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent jBToolbarEvent) {
    this.dispose();
    FrmProcessEdit f = new FrmProcessEdit();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent jBToolbarEvent) {
    Load();
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // Enter confirms the current row, the same as a double-click or the OK button.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      // While the table's own F2 prompt runs, the flag is false, so the window-level F2 action
      // does nothing during that time; it is set back to true once the prompt closes.
      doF2Event = false;
      f2Action();
      doF2Event = true;
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    // Only a double-click selects; single clicks just move the row.
    if (evt.getClickCount() == 2) {
      OK();
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  @Override
  public void doUpdate() {
    // Called through InstanceMgr's observer list; dropping the reference makes the next
    // getInstance build and register a new dialog, and this instance itself is not disposed here.
    singleton = null;
  }

  /**
   * Replaces the hard-coded Indonesian texts with localized ones; the cast relies on
   * initComponents having given jPanel3 a TitledBorder.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
  }
  
    //<editor-fold defaultstate="collapsed" desc="Resources">
    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up under this class, for example title, f1 and f2.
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
    //</editor-fold>

    private void init() {
    // Components must exist before initLang and initForm touch them; the toolbar gets its object
    // id and auth manager before the first Refresh fills the table, and the F2 binding and top
    // focus are set last.
    initComponents();
    initLang();
    initForm();
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    Refresh();
    initKeyStroke();
    setTopFocusComponent(jBdbTable1);
  }
}
