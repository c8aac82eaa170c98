/*
 * A dialog that lists routing records and returns the code of the chosen one. One shared instance
 * is built by getInstance and registered with InstanceMgr; doUpdate drops it, so the next
 * getInstance builds a fresh one. Each load gathers the item picker and any typed code or name
 * into one filter string and passes it to rou.Load, and the table shows rou's dataset. Enter, a
 * double click or OK passes the current row's rouid to setSelectedID before the base OK runs,
 * while the toolbar's New closes the dialog and opens an edit form instead.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Routing;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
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

public class DlgRouting extends JBDialog implements InstanceObserver,
    ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgRouting.class);
  private static final String OBJID = "623008";
  /**
   * The shared instance behind getInstance. It is null until the first call and again after
   * doUpdate.
   */
  private static DlgRouting dlg = null;
  /**
   * Opened in initTable with the fixed query below; the grid itself is bound to rou's dataset, not
   * to this one.
   */
  private QueryDataSet qds = new QueryDataSet();
  private StringBuffer sql = new StringBuffer();
  private static final String query = "SELECT r.rouid as Kode, r.rouname as Nama FROM rou r";
  /**
   * One-shot search terms. f2Action and f1Action set them from a prompt, and Refresh reads them.
   * They are reset to null right after that load so later reloads are not narrowed by an old
   * search.
   */
  private String rouid = null;
  private String rouname = null;
  private String procsid = null;
  /**
   * The routing table whose dataset backs jBdbTable1. OK reads the rouid of its current row.
   */
  private Routing rou = (Routing) BTableProvider.createTable(Routing.class);
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * When false, the window-level F2 action does nothing. The table's own F2 key handler clears it
   * while it shows the prompt.
   */
  private boolean doF2Event = true;
  private LocaleInstance l = LocaleInstance.getInstance();
  private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
  private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private PikItem pikItem1;

  /** Creates new form DlgRouting */
  public DlgRouting() {
    super(ScreenManager.getParent(), "Daftar Routing");
    // init builds and lays out the components before it opens any data, so the table binding
    // exists before the first load.
    init();
  }

  /**
   * Sets the fixed query on qds and reopens it, closing it first if it is already open. Then it
   * captions the two result columns from the Routing resources, makes them read-only and sets
   * their widths. The code relies on column 0 being rouid and column 1 being rouname, which is the
   * order in the query.
   */
  private void initTable() {
    sql = new StringBuffer(query);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));

    if (qds.isOpen()) {
      qds.close();
    }

    this.qds.open();
    qds.getColumn(0).setCaption(l.getMessageBL(Routing.class, "col.rouid"));
    qds.getColumn(0).setEditable(false);
    qds.getColumn(0).setWidth(8);
    qds.getColumn(1).setCaption(l.getMessageBL(Routing.class, "col.rouname"));
    qds.getColumn(1).setEditable(false);
    qds.getColumn(1).setWidth(17);
  }

  /**
   * Synchronized so that two threads can't each build an instance and register it with
   * InstanceMgr.
   */
  public static synchronized DlgRouting getInstance() {
    if (dlg == null) {
      dlg = new DlgRouting();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Runs Refresh with a busy cursor and then focuses the table. Any exception is shown in an error
   * dialog rather than thrown, and the finally block always puts the default cursor back.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      this.jBdbTable1.requestFocus();
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Builds the filter by chaining conditions with ANDFilter: first the item picker on itemid, then
   * a case-insensitive LIKE on rouid and on rouname, each only when that term is non-empty. For
   * example, with no item picked, rouid "AB" and rouname null, only the rouid condition is added.
   * With everything empty the filter string stays empty.
   */
  private void Refresh() throws Exception {
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilterPicker(filter, "itemid", pikItem1);
    if (rouid != null && rouid.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("rouid", rouid));
    }
    if (rouname != null && rouname.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("rouname", rouname));
    }
    rou.Load(filter.toString());
  }

  /**
   * Binds F2 for the whole focused window through the root pane's input and action maps, so it
   * works whichever child has focus.
   */
  private void initKeyStroke() {
    Action actF2 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (DlgRouting.this.doF2Event) {
          f2Action();
        }
      }
    };

    getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    getRootPane().getActionMap().put("F2", actF2);
  }

  protected void f1Action() {
    // showInputDialog returns null on cancel. Both null and an empty string skip the load and
    // leave the current rows on screen.
    rouname = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (rouname != null && rouname.length()>0) {
      Load();
      // Cleared only after a search has run. A cancelled prompt already leaves the field null or
      // empty.
      rouname = null;
    }
  }

  protected void f2Action() {
    rouid = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if (rouid != null && rouid.length()>0) {
      Load();
      rouid = null;
    }
  }

  protected void f5Action() {
    Load();
  }

  @Override
  protected void OK() {
    // The selection is whatever row rou is on at that moment. setSelectedID must run before
    // super.OK so the ID is set when the dialog closes.
    setSelectedID(rou.getString("rouid"));
    super.OK();
  }

  @Override
  public void setVisible(boolean visible) {
    // Data is loaded before super.setVisible, so the rows are in place when the dialog appears. If
    // REFRESHDLG_MST reads false, the rows from the previous showing are kept.
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        Load();
      }
    }
    super.setVisible(visible);
  } // setVisible

  private void initComponents() {

    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    pikItem1 = new PikItem();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel3 = new JPanel();
    btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
    btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // DISPOSE_ON_CLOSE releases the window but does not clear dlg; only doUpdate does that.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
    jPanel2.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
    jLabel1.setText("Item: ");

    pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    pikItem1.setOpaque(false);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(148, Short.MAX_VALUE))
      );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel1)
                  .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(17, Short.MAX_VALUE))
      );

    // The grid shows rou's dataset, so every rou.Load is reflected here. It is read-only, so
    // picking a row does not edit it.
    jBdbTable1.setDataSet(rou.getDataSet());
    jBdbTable1.setEditable(false);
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

    // Right-aligned flow with Cancel added before OK, so OK sits at the far right.
    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    jPanel3.setOpaque(false);

    btnCancel1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE))
        .addContainerGap())
      );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      );

    // Only New and Refresh do anything; the other toolbar events are ignored.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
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
    });

    jBStatusbarDialog1.setCaptF2("Cari Kode");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      );

    pack();
  }

  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    // The dialog is disposed before the edit frame opens, so no routing ID is selected on this
    // path.
    this.dispose();
    FrmRoutingEdit f = new FrmRoutingEdit();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      // Turns off the window-level F2 action while this handler shows the prompt, then turns it
      // back on.
      doF2Event = false;
      f2Action();
      doF2Event = true;
    }
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // Only a double click confirms. A single click just moves the current row that OK will read.
    if (evt.getClickCount() == 2) {
      OK();
    }
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }

  @Override
  public void doUpdate() {
    // Only drops the shared reference; the old window is not disposed here. The next getInstance
    // builds and registers a new dialog.
    dlg = null;
  }

  /**
   * Does nothing, so refresh notifications have no effect on this dialog.
   */
  public void refresh(int type,String value) {
  }

  /**
   * Replaces the hard-coded title, label text and border title with localized text. This needs
   * initComponents to have run already, because it casts jPanel2's border to the TitledBorder
   * created there.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((javax.swing.border.TitledBorder)jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
  }

  public String getResourcesUI(String key) {
    // The lookup is keyed by the runtime class, so a subclass would look up its own keys.
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void init() {
    initComponents();
    initLang();
    // Gives the toolbar its object ID and the default auth manager before the dialog is used.
    this.jBToolbarDialog1.setObjid(OBJID);
    this.jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    // initTable opens a database query, so it runs after the components and language setup. The F2
    // binding and the default focus on the table come last.
    initTable();
    initKeyStroke();
    this.setTopFocusComponent(jBdbTable1);
  }
}
