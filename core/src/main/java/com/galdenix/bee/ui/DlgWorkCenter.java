/*
 * Shows a pick list of work centers, each with the names of its input and output warehouses, and
 * hands the chosen work center code back to its caller through setSelectedID. getInstance builds
 * one shared dialog, loads it and registers it with InstanceMgr; doUpdate later drops that shared
 * reference so the next call builds a fresh one. Every reload goes through doLoad and then
 * refresh, which builds SQL from the code and name prompts and the two warehouse pickers, reopens
 * qds and rebinds dsv. The table shows dsv, and OK reads the selected code from dsv's current row.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WorkCenter;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikWh;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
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
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as a lookup dialog and as an InstanceObserver whose only reaction, in doUpdate, is to clear
 * the shared instance.
 */
public class DlgWorkCenter extends JBDialog implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgWorkCenter.class);
  /**
   * Stays null until the first getInstance call, and doUpdate sets it back to null.
   */
  private static DlgWorkCenter singleton;
  /**
   * Passed to the toolbar in init together with the default BAuthMgr.
   */
  private static final String OBJID = "619002";
  /**
   * Holds the result of the last query run by refresh; it is closed and given a new query on every
   * reload.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * The table is bound to this view rather than to qds, so OK reads the selected row from here.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Set by the F2 prompt and used in refresh as an upper-case LIKE filter on w.workcid.
   */
  private String workcid = null;
  /**
   * Set by the F1 prompt and used in refresh the same way on w.workcname.
   */
  private String workcname = null;
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * Checked by the F2 action, which does nothing while this is false.
   */
  private boolean doF2Event = true;
  private LocaleInstance l = LocaleInstance.getInstance();
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private PikWh pikWh1;
  private PikWh pikWh2;

  public DlgWorkCenter() {
    super(ScreenManager.getParent(), "Daftar Work Center");
    init();
  }

  /**
   * Synchronized so that concurrent callers cannot each create a dialog. Only the first call
   * constructs, loads and registers with InstanceMgr, and later calls return the same dialog
   * without reloading it.
   */
  public static synchronized DlgWorkCenter getInstance() {
    if (singleton == null) {
      singleton = new DlgWorkCenter();
      singleton.doLoad();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * Reloads each time the dialog is shown while the registry value REFRESHDLG_MST is true. Hiding
   * it never reloads.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        doLoad();
      }
    }
    super.setVisible(visible);
  }

  /**
   * Runs after every open of qds, so the read-only flags, captions and widths are applied to the
   * columns of the query just opened.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    // These column names must match the select list in refresh, including the aliases whin and
    // whout.
    qds.getColumn("workcid").setCaption(l.getMessageBL(WorkCenter.class, "col.workcid"));
    qds.getColumn("workcid").setWidth(10);
    qds.getColumn("workcname").setCaption(l.getMessageBL(WorkCenter.class, "col.workcname"));
    qds.getColumn("workcname").setWidth(20);
    qds.getColumn("whin").setCaption(l.getMessageBL(WorkCenter.class, "col.whidinname"));
    qds.getColumn("whin").setWidth(13);
    qds.getColumn("whout").setCaption(l.getMessageBL(WorkCenter.class, "col.whidoutname"));
    qds.getColumn("whout").setWidth(13);
  }

  /**
   * Builds the full query text, runs it, then points dsv at the new storage. Any exception from
   * the query goes to doLoad.
   */
  private void refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();

    sql.append("SELECT w.workcid, w.workcname, wh1.whname AS whin, wh2.whname AS whout FROM workc w ");
    // These are inner joins, so a work center whose whidin or whidout has no matching wh row is
    // left out of the list.
    sql.append(" JOIN wh wh1 ON w.whidin=wh1.whid JOIN wh wh2 ON w.whidout=wh2.whid");

    // A null code, which is what a cancelled prompt returns, or an empty code adds no condition.
    if ((workcid != null) && (workcid.length() > 0)) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("w.workcid", workcid));
    }

    if ((workcname != null) && (workcname.length() > 0)) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("w.workcname", workcname));
    }

    // Both warehouse pickers are read on every reload, so their selections last across loads,
    // unlike the two typed filters.
    JBSQL.ANDFilterPicker(filter, "w.whidin", pikWh1);
    JBSQL.ANDFilterPicker(filter, "w.whidout", pikWh2);

    // The WHERE clause is added only when there is a condition. For example, code "A1" plus a
    // choice in pikWh1 gives two conditions joined by AND, and no input gives the whole table
    // ordered by code.
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }

    JBSQL.setORDERBY(sql, "w.workcid, w.workcname");
    // qds is closed before the new query descriptor is set, then reopened with it.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
            sql.toString()));
    qds.open();
    initTable();
    // dsv is reattached to the storage of the reopened qds, so the table follows the new result.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Shows the busy cursor while refresh runs. Any failure is shown in an error dialog and logged,
   * and the finally block restores the cursor even then.
   */
  private void doLoad() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * F2 is bound through the root pane's WHEN_IN_FOCUSED_WINDOW map, so it fires whichever child
   * has focus.
   */
  private void initKeyStroke() {
    Action actF2 = new AbstractAction() {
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
   * Cancelling the prompt (null) or entering nothing leaves the list as it is. After a load the
   * name is cleared, so typing "press" lists matching names once, and the next F5, toolbar refresh
   * or show lists everything again.
   */
  protected void f1Action() {
    workcname = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if ((workcname != null) && (workcname.length() > 0)) {
      doLoad();
      workcname = null;
    }
  }

  /**
   * Works like f1Action but on the code. Clearing workcid after loading keeps later reloads from
   * reusing the old code filter.
   */
  protected void f2Action() {
    workcid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if ((workcid != null) && (workcid.length() > 0)) {
      doLoad();
      workcid = null;
    }
  }

  protected void f5Action() {
    doLoad();
  }

  /**
   * Records the code in dsv's current row as the selection before the inherited OK runs.
   */
  protected void OK() {
    setSelectedID(dsv.getString("workcid"));
    super.OK();
  }

  /**
   * Builds the filter panel, the table, the button row, the toolbar and the status bar. The
   * hard-coded label and border texts are replaced later by initLang.
   */
  private void initComponents() {

    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    jPanel2 = new JPanel();
    jLabel2 = new JLabel();
    pikWh1 = new PikWh();
    jLabel3 = new JLabel();
    pikWh2 = new PikWh();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    // initLang casts this border to TitledBorder, so it must stay a titled border.
    jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Gudang Masuk:");

    pikWh1.setOpaque(false);

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Gudang Keluar:");

    pikWh2.setOpaque(false);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(pikWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addComponent(jLabel3)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(pikWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addGap(198, 198, 198))
            );
    jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pikWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel2))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel3)
            .addComponent(pikWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

    // A double-click with the left button and the Enter key both confirm the current row, just as
    // the OK button does.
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

    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));
    jPanel1.setOpaque(false);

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

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
            .addContainerGap())
            );
    jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
            );

    // Only New and Refresh do anything; every other toolbar event is ignored.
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

    // Labels the status bar's F2 slot to match the code search bound in initKeyStroke.
    jBStatusbarDialog1.setCaptF2("Cari Kode");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
            );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );

    pack();
  }

  /**
   * Closes this dialog first, then opens the work center edit frame in the main frame and starts a
   * new record there.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    dispose();
    FrmWorkCenterEdit f = new FrmWorkCenterEdit();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doLoad();
  }

  /**
   * Any other button, or a single click, only moves the selection.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
    if ((evt.getButton() == java.awt.event.MouseEvent.BUTTON1)
            && (evt.getClickCount() == 2)) {
      OK();
    }
  }

  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
    if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
      OK();
    }
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Only the static reference is cleared, and this dialog is left unchanged. The next getInstance
   * builds, loads and registers a new dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Must run after initComponents, because it overwrites the texts set there and casts jPanel2's
   * border.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
  }

  /**
   * Keys are looked up under the runtime class of this dialog.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * The components must exist before initLang and before the table is bound to dsv. Binding
   * happens here, before getInstance's first doLoad, so the first result appears in the table.
   */
  private void init() {
    initComponents();
    initLang();
    jBdbTable1.setDataSet(dsv);
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    initKeyStroke();
    setTopFocusComponent(jBdbTable1);
  }
}
