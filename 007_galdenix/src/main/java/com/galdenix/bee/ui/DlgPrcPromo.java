/*
 * Lists price promotions in a read-only grid so the user can pick one, and hands back its
 * promotion number through getSelectedID. Refresh builds a SELECT over pprc joined to the
 * item-type, BP-type and item tables. It adds WHERE conditions from the three filter combos and an
 * optional number search, then reopens qds and re-points dsv, which the grid shows. Load wraps
 * Refresh with a busy cursor and an error dialog, and runs on showing, F5, toolbar refresh and F1
 * search. A double click, Enter or OK stores column 0 of the current row as the selected id before
 * calling OK.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboTBPType;
import com.galdenix.bee.ui.myswing.JCboTItemType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrcPromo extends JBDialog
    implements RowFilterListener, InstanceObserver, ResourceGetter {
  private static Logger logger =
      LoggerFactory.getLogger(DlgCash.class);
  /**
   * Object id handed to the toolbar together with BAuthMgr in init.
   */
  private static final String OBJID = "816002";
  /**
   * Shared instance built lazily by getInstance and cleared by doUpdate.
   */
  private static DlgPrcPromo singleton = null;
  /**
   * Only its dataset is used here, as the value holder the item-type and BP-type combos are bound
   * to; the grid never reads from it.
   */
  private PPrc pprc = (PPrc) BTableProvider.createTable(PPrc.class);
  /**
   * Holds the rows of the last query; Refresh closes it and replaces its query on every reload.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * View over qds's storage that the grid is bound to, so the grid stays on the same object while
   * qds is reopened.
   */
  private DataSetView dsv = new DataSetView();
  private JPanel jPanel1;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Promotion number of the row the user chose, read back by the caller through getSelectedID.
   */
  private String id;
  /**
   * One-shot search text set by f1Action; Refresh filters on it only while it is non-null and
   * non-empty.
   */
  private String pprcNo;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboAktif jCboAktif1;
  private JCboTBPType jCboTBPType1;
  private JCboTItemType jCboTItemType1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;

  public DlgPrcPromo() {
    super(ScreenManager.getParent(), "Promosi");
    init();
  }

  /**
   * Synchronized so that two callers cannot each build a dialog. The first call also registers the
   * instance with InstanceMgr, whose doUpdate callback clears the field so that the next call
   * builds a fresh dialog.
   */
  public synchronized static DlgPrcPromo getInstance() {
    if (singleton == null) {
      singleton = new DlgPrcPromo();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Any exception from the query is shown to the user and logged rather than thrown. The finally
   * block restores the cursor even when Refresh fails, so the dialog never stays in the busy
   * state.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(DlgPrcPromo.this);
      this.Refresh();
      jBdbTable1.requestFocus();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    }
    finally {
      ScreenManager.setCursorDefault(DlgPrcPromo.this);
    }
  }

  protected void f5Action() {
    this.Load();
  }

  /**
   * Reloads before the dialog becomes visible, and only when the REFRESHDLG_MST registry value is
   * on. Otherwise the rows from the previous opening are shown unchanged.
   */
  public void setVisible(boolean value) {
    if (value) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        this.Load();
      }
    }
    super.setVisible(value);
  }

  /**
   * Rebuilds the query from the current combo selections and pprcNo on each call. For ITEM rows
   * the description column joins type and item text, for example type "Item" and item "Soap" give
   * "Item:Soap". COALESCE keeps the type text when the left join finds no item. The amount column
   * shows the quantity with its unit for ITEM rows and the formatted minimum amount for every
   * other type.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer()
        .append("SELECT p.pprcno, ")
        .append("(CASE WHEN p.titemtype='ITEM' THEN ti.titemtypedesc||':'||COALESCE(i.itemdesc, '') ELSE ti.titemtypedesc END) AS titemtypedesc, ")
        .append("tb.tbptypedesc, p.startdate, p.enddate, ")
        .append("(CASE WHEN p.titemtype='ITEM' THEN TO_CHAR(qty, '9G999G999G999D99')||' '||unit ELSE TO_CHAR(p.minamt, '9G999G999G999D99') END) AS minamt, ")
        .append("p.active ")
        .append(" FROM pprc p JOIN titemtype ti ON ti.titemtype=p.titemtype JOIN tbptype tb ON tb.tbptype=p.tbptype LEFT JOIN item i ON p.itemid=i.itemid ")
        ;

    // Each combo appends its column condition to this buffer, and setWHERE adds the buffer to the
    // SQL. Combos with no selection leave the query unfiltered on that column.
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilterCombo(filter, "p.titemtype", jCboTItemType1);
    JBSQL.ANDFilterCombo(filter, "p.tbptype", jCboTBPType1);
    JBSQL.ANDFilterCombo(filter, "p.active", jCboAktif1);
    if (pprcNo != null) {
      if (pprcNo.length() > 0) {
        JBSQL.ANDFilter(filter,
                        JBSQL.filterUpperLike("p.pprcno", pprcNo)
            );
      }
    }
    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql, "p.pprcno");

    // The query descriptor is swapped only while the dataset is closed, so an open qds is closed
    // first.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    // Runs after open because the columns it looks up by name exist only once the query has
    // returned its structure.
    initTable();
    if (dsv.isOpen()) {
      dsv.close();
    }
    // Re-points the view at the newly opened storage, so the grid shows the new rows without being
    // rebound.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Makes every column read-only, then sets captions from the PPrc resources and relative widths.
   * The names looked up here must match the aliases in Refresh's SELECT list; renaming one there
   * breaks this lookup.
   */
  private void initTable() {
    for (int x = 0; x < qds.getColumnCount(); x++) {
      qds.goToRow(x);
      qds.getColumn(x).setEditable(false);
    }
    Column col;
    col = qds.getColumn("pprcno");
    col.setCaption(l.getMessageBL(PPrc.class, "col.pprcno"));
    col.setWidth(10);

    col = qds.getColumn("titemtypedesc");
    col.setCaption(l.getMessageBL(PPrc.class, "col.titemtype"));
    col.setWidth(20);

    col = qds.getColumn("tbptypedesc");
    col.setCaption(l.getMessageBL(PPrc.class, "col.tbptype"));
    col.setWidth(9);

    col = qds.getColumn("startdate");
    col.setCaption(l.getMessageBL(PPrc.class, "col.startdate"));
    col.setWidth(9);

    col = qds.getColumn("enddate");
    col.setCaption(l.getMessageBL(PPrc.class, "col.enddate"));
    col.setWidth(9);

    col = qds.getColumn("minamt");
    col.setCaption(l.getMessageBL(PPrc.class, "col.minamt"));
    col.setWidth(13);

    col = qds.getColumn("active");
    col.setCaption(l.getMessageBL(PPrc.class, "col.active"));
    col.setWidth(5);
  }

  private void initComponents() {
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jPanel3 = new JPanel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jCboTItemType1 = new JCboTItemType();
    jCboTBPType1 = new JCboTBPType();
    jLabel3 = new JLabel();
    jCboAktif1 = new JCboAktif();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel8 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();

    // Closing the window disposes it, while the static singleton field still points at this
    // instance.
    setDefaultCloseOperation(JBDialog.DISPOSE_ON_CLOSE);

    // Only New and Refresh are handled. The other toolbar actions are left as empty callbacks.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {}
      public void toolbarEditPerformed(JBToolbarEvent evt) {}
      public void toolbarSavePerformed(JBToolbarEvent evt) {}
      public void toolbarCancelPerformed(JBToolbarEvent evt) {}
      public void toolbarDeletePerformed(JBToolbarEvent evt) {}
      public void toolbarVoidPerformed(JBToolbarEvent evt) {}
      public void toolbarPrintPerformed(JBToolbarEvent evt) {}
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    // F2 is hidden in the status bar; F1 search and F5 reload are handled by this class.
    jBStatusbarDialog1.setShowF2(false);

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
        createLineBorder(new Color(238, 238, 238)), "Filter",
                                                       TitledBorder.DEFAULT_JUSTIFICATION,
                                                       TitledBorder.DEFAULT_POSITION,
                                                       new Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jLabel1.setText("Tipe Item :");

    jLabel2.setText("Tipe BP :");

    // Binding to the pprc dataset gives the combo a column to hold its value in. The query itself
    // is rebuilt only on reload.
    jCboTItemType1.setColumnName("titemtype");
    jCboTItemType1.setDataSet(pprc.getDataSet());
    jCboTItemType1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jCboTItemType1ActionPerformed(evt);
      }
    });

    jCboTBPType1.setColumnName("tbptype");
    jCboTBPType1.setDataSet(pprc.getDataSet());
    jCboTBPType1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jCboTBPType1ActionPerformed(evt);
      }
    });

    jLabel3.setText("Aktif :");

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel1)
                .add(jLabel2)
                .add(jLabel3))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboTItemType1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .add(jCboTBPType1, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .add(287, 287, 287))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
           .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jCboTItemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2)
                .add(jCboTBPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3))
           .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The grid shows dsv rather than qds directly, which keeps its binding stable across reloads.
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

    jPanel8.setOpaque(false);
    jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jScrollPane1)
                .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
           .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel2, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
           .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 844, Short.MAX_VALUE)
      .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
           .addContainerGap()
           .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING,
           layout.createSequentialGroup()
           .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * Same path as F5, so the current combo filters are applied.
   */
  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * Closes this picker and opens the promotion form in the main frame, ready for a new entry, so
   * no id is selected.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    dispose();
    FrmPrcPromo f = new FrmPrcPromo();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }

  /**
   * Empty, so changing the BP-type filter does not reload the grid; the user must refresh or press
   * F5.
   */
  private void jCboTBPType1ActionPerformed(ActionEvent evt) {
  }

  /**
   * Empty as well, so a new item-type selection takes effect only on the next reload.
   */
  private void jCboTItemType1ActionPerformed(ActionEvent evt) {
  }

  /**
   * Column 0 of the view is p.pprcno because it is first in the SELECT list. Reordering that list
   * would change what is returned as the selected id.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      this.setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // VK_ENTER equals the newline character, so comparing it with the typed key character detects
    // the Enter key.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      this.setSelectedID(dsv.getString(0));
      OK();
    }
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  /**
   * Takes the current row even if the user never clicked one, so it relies on dsv having a current
   * row.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) {
    this.setSelectedID(dsv.getString(0));
    OK();
  }

  public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {

  }

  /**
   * Called as an InstanceMgr observer; clearing the field makes getInstance build a new dialog on
   * the next call.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Replaces the hard-coded texts set in initComponents with localized ones. It must run after
   * initComponents, because it casts jPanel2's border, created there, to TitledBorder.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    ( (TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
        "jPanel2.border.Title"));
  }

  /**
   * Asks for a promotion number and reloads filtered by it. pprcNo is cleared afterwards, also on
   * a cancelled or empty input, so later reloads list all promotions again.
   */
  protected void f1Action() {
    String retval;
    retval = UIMgr.showInputDialog(this, getResourcesUI("ex.pprcno"));
    if (retval != null) {
      if (retval.length() > 0) {
        pprcNo = retval;
        Load();
      }
    }
    pprcNo = null;
  }

  /**
   * Called by the selection handlers just before OK with the first column of the current row.
   */
  public void setSelectedID(String id) {
    this.id = id;
  }

  public String getSelectedID() {
    return id;
  }

  /**
   * Keys are looked up under this class, so they resolve against this dialog's own UI resources.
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
   * Order matters here: the components must exist before initLang relabels them and before
   * initForm makes the grid read-only. Centering comes after pack in initComponents, so the final
   * size is known.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    // Gives the grid the first keyboard focus, so Enter can select a row straight away.
    setTopFocusComponent(jBdbTable1);
  }

}
