/*
 * Item lookup dialog for a point-of-sale screen. It builds a SQL query over the item table from
 * text fields, combo boxes, flags and registry settings, loads the result into qds, and shows the
 * rows through dsv in bPOSTable1. Each key release in the code or name field updates itemid or
 * itemdesc. Enter, F5, the toolbar or showing the dialog then runs Load, which calls refresh to
 * rebuild the WHERE clause from scratch. Picking a row passes either the whole view or its kode
 * value to the AbstractItemDialog selection and closes through OK(). Callers usually share one
 * instance from getInstance, and hiding the dialog clears the import mode and the text criteria.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindAlias;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgInput;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BPOSTxtField;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog find Item. Versi POS.
 */
public class DlgItemItemPoin extends AbstractItemDialog implements InstanceObserver,
                                                               RefreshAdapter,
                                                               ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgItemItemPoin.class);
  /**
   * Shared instance created lazily by getInstance and dropped by doUpdate, so the next getInstance
   * call builds a fresh dialog.
   */
  private static DlgItemItemPoin singleton = null;
  /**
   * Holds the result of the last refresh; it is closed and reopened with a new QueryDescriptor on
   * every refresh.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * Rebuilt from QUERY at the start of every refresh, so earlier WHERE, ORDER BY or LIMIT text
   * never carries over.
   */
  private StringBuffer sql = new StringBuffer();
  private final String whid = null;
  /**
   * Base query whose four columns must stay in the order kode, barcode, nama, Unit, because
   * refresh captions columns 0 to 3 by index and the selection code reads the "kode" column by
   * name. The LEFT JOIN on branchitem can repeat an item once per branch row, and DISTINCT folds
   * those repeats back to one row.
   */
  private String QUERY = "SELECT distinct i.itemid as kode, i.barcode, i.itemdesc as nama, i.unitdesc as Unit FROM item i LEFT JOIN branchitem br on br.itemid=i.itemid";
  /**
   * Reused WHERE buffer; refresh empties it first, so each refresh starts with no conditions.
   */
  private final StringBuffer filter = new StringBuffer();
  private final String orderby = "kode, nama";
  /**
   * Read once from the registry when the dialog is built; when false, a refresh with no conditions
   * fetches no rows (see refresh). A later registry change does not affect an existing instance.
   */
  private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
  /**
   * Read once at construction; when false, refresh adds a condition on i._xt to every query.
   */
  private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
  private final DataSetView dsv = new DataSetView();
  /**
   * Name criterion, filled from bPOSTxtField2 on each key release and cleared by CtrlF5Action or
   * after refresh(int, String).
   */
  private String itemdesc = null;
  /**
   * Criterion on i.itemdesc2, set only by findByAlias. It stays in effect for later refreshes
   * until CtrlF5Action clears it.
   */
  private String itemdesc2 = null;
  /**
   * Code criterion, filled from bPOSTxtField1 on each key release and cleared by CtrlF5Action or
   * after refresh(int, String).
   */
  private String itemid = null;
  /**
   * Barcode criterion, non-null only while findByBarcode runs its refresh.
   */
  private String barcode = null;
  private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
                                                        InputEvent.CTRL_MASK);
  private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
                                                        InputEvent.CTRL_MASK);
  private final KeyStroke CTRL_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5,
                                                        InputEvent.CTRL_MASK);
  private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
  private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
  private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
  private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
  private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
  private final boolean doRefresh = false;
  /**
   * Checked by the root-pane F2 action. bPOSTable1KeyPressed lowers it only while it calls
   * f2Action directly.
   */
  private boolean doF2Event = true;
  private final boolean doCtrlFEvent = true;
  /**
   * When true, SelectActiveRow hands back the whole dsv instead of the kode string.
   * setVisible(false) resets it, so callers must set it again before every showing.
   */
  private boolean doImport = false;
  /**
   * One-shot switch: refresh(int, String) clears it so the next setVisible(true) keeps that preset
   * result instead of reloading. setVisible then sets it back to true.
   */
  private boolean refreshOnVisible = true;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * When true, refresh limits rows to items with i.ispurc=TRUE. The flag stays set until the
   * caller clears it.
   */
  private boolean filterIsPurc = false;
  private boolean filterIsSale = false;
  private boolean filterIsStock = false;
  private boolean forBegBal = false;
  private BPOSBtn bPOSCancel;
  private BPOSTable bPOSTable1;
  private BPOSTxtField bPOSTxtField1;
  private BPOSTxtField bPOSTxtField2;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private BPOSBtn btnPOSSave;
  private JCboItemType cboItemType;
  private JCboItemType cboItemType1;
  private DataSetView dataSetView;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JButton jButton1;
  private JCboBranch jCboBranch1;
  private JCboBranch jCboBranch2;
  private JCboBrand jCboBrand1;
  private JCboBrand jCboBrand2;
  private JCboModel jCboModel1;
  private JCboModel jCboModel2;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTabbedPane jTabbedPane1;
  private JCheckBox jcbActive;
  private JCheckBox jcbActive1;
  private PikItGrp pikItGrp1;

  /**
   * Every constructor calls init, which already runs a first Load, so building the dialog queries
   * the database.
   */
  public DlgItemItemPoin() {
    super(ScreenManager.getParent(), "Daftar Item");
    init();
  }

  public DlgItemItemPoin(Frame parent) {
    super(parent, "Daftar Item");
    init();
  }

  public DlgItemItemPoin(Dialog parent) {
    super(parent, "Daftar Item");
    init();
  }

  /**
   * Synchronized so that concurrent first calls create one instance. The new instance is
   * registered with InstanceMgr, which can later call doUpdate to discard it.
   */
  public static synchronized DlgItemItemPoin getInstance() {
    if (singleton == null) {
      singleton = new DlgItemItemPoin();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void initForm() {
    // The POS table is made read-only here; refresh also marks each column and qds as
    // non-editable.
    TableUtil.setReadOnlyTable(bPOSTable1, true);
  }

  /**
   * Binds the dialog's function keys on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work
   * whichever child holds focus.
   */
  private void initKeyStroke() {

    Action actF1 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        f1Action();
      }
    };

    Action actF2 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // doF2Event lets bPOSTable1KeyPressed call f2Action directly without this action also
        // acting on it.
        if (doF2Event) {
          f2Action();
        }
      }
    };

    Action actF3 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        f3Action();
      }
    };

    Action actF4 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        f4Action();
      }
    };
    Action actF6 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        f6Action();
      }
    };

    Action actF7 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        f7Action();
      }
    };

    Action ctrlB = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The barcode prompt opens only when the USE_BC registry flag is on, and refresh checks
        // the same flag before it filters on barcode.
        if(Reg.getInstance().getValueBooleanDefaultFalse("USE_BC"))
          findByBarcode();
      }
    };

    Action ctrlF5 = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        CtrlF5Action();
      }
    };

    Action ctrlF = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        findByAlias();
      }
    };

    // Each key needs two entries: the input map links the keystroke to a name, and the action map
    // links that name to the Action. A name missing from either map leaves the key dead.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
    getRootPane().getActionMap().put("F1", actF1);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    getRootPane().getActionMap().put("F2", actF2);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
    getRootPane().getActionMap().put("F3", actF3);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4");
    getRootPane().getActionMap().put("F4", actF4);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B, "CTRL-B");
    getRootPane().getActionMap().put("CTRL-B", ctrlB);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F5, "CTRL-F5");
    getRootPane().getActionMap().put("CTRL-F5", ctrlF5);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F, "CTRL-F");
    getRootPane().getActionMap().put("CTRL-F", ctrlF);

  }

  /**
   * Prompts for a barcode and runs a single refresh that filters on it. Barcode is cleared again
   * after that refresh, so later refreshes do not keep filtering on it. A null or empty
   * input does nothing.
   */
  private void findByBarcode() {
    DlgInput dlg = new DlgInput("Cari Item Barcode");
    barcode = dlg.getInput();
        if(barcode!=null && barcode.length()>0){
            try {
              refresh();
            } catch (Exception ex) {
              UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            } finally {
              barcode=null;
            }
        }
  }

  /**
   * Clears the POS-panel criteria: the code and name text, the alias criterion, and the type and
   * model combos. Index -1 leaves no selection, so refresh skips the model condition. The barcode
   * criterion, the flag filters and the Aktif checkbox are left unchanged.
   */
  private void CtrlF5Action() {
    itemdesc = null;
    itemdesc2 = null;
    itemid = null;
    bPOSTxtField1.setText(null);
    bPOSTxtField2.setText(null);
    cboItemType1.setSelectedIndex(-1);
    cboItemType1.repaint();
    jCboModel2.setSelectedIndex(-1);
    jCboModel2.repaint();
  }

  /**
   * Shows the shared alias finder, then refreshes with its selected value as the i.itemdesc2
   * criterion.
   */
  private void findByAlias() {
    DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();

    // This dialog steps down from always-on-top while the alias finder is open so the finder can
    // sit above it, and is raised again afterwards.
    setAlwaysOnTop(false);
    dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
    dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));

    dlgFindAlias.setVisible(true);
    dlgFindAlias.setAlwaysOnTop(true);

    String retval = dlgFindAlias.getSelectedID();
    setAlwaysOnTop(true);

    // itemdesc2 takes whatever getSelectedID returns, even when the finder was cancelled. Only the
    // refresh is skipped on cancel.
    itemdesc2 = retval;
    if (!dlgFindAlias.isCancel()) {
      try {
        refresh();
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Builds and runs the item query from the current criteria. Text criteria become upper-case LIKE
   * conditions joined by AND, then the combo, flag, hidden-item, active and branch conditions
   * follow. The statement is finished with WHERE, ORDER BY kode, nama and an optional LIMIT, and
   * qds and dsv are reopened on the result. Example: itemid "A1" with Aktif checked gives a WHERE
   * that holds the LIKE on i.itemid AND i.active='true'.
   */
  public void refresh() throws Exception {
    // -1 means no LIMIT clause. It becomes 0 only in the uncached, condition-free case below.
    int limitrow = -1;

    sql = new StringBuffer(QUERY);

    if (filter.length() > 0) {
      filter.delete(0, filter.length());
    }

    if (itemdesc != null && itemdesc.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc));

    }

    if (itemdesc2 != null && itemdesc2.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));

    }

    if (itemid != null && itemid.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
    }

    // The barcode condition needs both the USE_BC registry flag and a non-empty barcode criterion.
    if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC") && barcode != null && barcode.length() > 0) {
      if (filter.length() > 0) {
        filter.append(" AND ");
      }
      // The parentheses keep the optional barcode2 OR inside one condition. Without them, "A AND
      // B1 OR B2" would match any row whose barcode2 matches, whatever A says.
      filter.append("(");
      filter.append(JBSQL.filterUpperLike("i.barcode", barcode));
      if(Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")){
          filter.append(" OR ");
          filter.append(JBSQL.filterUpperLike("i.barcode2", barcode));
      }
      filter.append(")");
    }

    // The item-type combo on the POS panel is always passed to ANDFilterCombo, whereas the model
    // combo is passed only when something is selected.
    JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType1);

    if (jCboModel2.getSelectedIndex() != -1) {
      JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel2);
    }

    if (filterIsPurc) {
      JBSQL.ANDFilter(filter, "i.ispurc=TRUE");
    }

    if (filterIsSale) {
      JBSQL.ANDFilter(filter, "i.issale=TRUE");
    }

    if (filterIsStock) {
      JBSQL.ANDFilter(filter, "i.isstock=TRUE");
    }

      // This check runs before the hidden-item, active and branch conditions are added. Example:
      // with CACHEDLIST off and no text, combo or flag condition, limitrow becomes 0, LIMIT 0 is
      // appended and the table stays empty until some criterion is given.
      if (!isCached) {
        if (filter == null || filter.length() <= 0) {
          limitrow = 0;
        }
      }

    if (!showHiddenItem) {
      // With hidden items switched off, a row passes if its _xt flag is not true, or if its itemid
      // is neither '0' nor '-1'.
      JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
    }

    // Exactly one of the two active conditions is always added, so active and inactive items never
    // appear in the same result.
    if (jcbActive.isSelected()) {
      JBSQL.ANDFilter(filter, "i.active='true'");
    } else {
      JBSQL.ANDFilter(filter, "i.active='false'");

    }

    // Limit to items of the user's branches, plus items not assigned to any branch
    if (BranchItem.getInstance().getUsrBranchPrv(BAuthMgr.getDefault().
        getUserID()).getRowCount() > 0) {
      // The user ID goes into the subquery as a quoted literal built by BHelp.QuoteSingle.
      JBSQL.ANDFilter(filter,
                "i.itemid IN ((SELECT itemid FROM branchitem WHERE branchid IN (SELECT branchid FROM branchprv WHERE grpid IN (SELECT grpid FROM usrgrp WHERE usrid=" +
                BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID()) +
                "))) UNION (SELECT itemid FROM item WHERE itemid NOT IN (SELECT itemid FROM branchitem)))");
    }

    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, orderby);

    // LIMIT is appended after setORDERBY, so it follows the ORDER BY clause.
    if (limitrow > -1) {
      sql.append(String.format(" LIMIT %d", limitrow));
    }

    // qds must be closed before a new QueryDescriptor is set and opened.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();

    // Captions and widths are set by column index, so they match the column order of QUERY or of a
    // query given to setQuery.
    qds.getColumn(0).setCaption(l.getMessageBL(Item.class, "col.itemid"));
    qds.getColumn(0).setWidth(10);
    qds.getColumn(0).setEditable(false);

    qds.getColumn(1).setCaption(l.getMessageBL(Item.class, "col.barcode"));
    qds.getColumn(1).setWidth(27);
    qds.getColumn(1).setEditable(false);

    qds.getColumn(2).setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
    qds.getColumn(2).setWidth(22);
    qds.getColumn(2).setEditable(false);

    qds.getColumn(3).setCaption(l.getMessageBL(Item.class, "col.unitdesc"));
    qds.getColumn(3).setWidth(13);
    qds.getColumn(3).setEditable(false);

    qds.setEditable(false);

    if (dsv.isOpen()) {
      dsv.close();
    }
    // dsv is rebuilt over the storage of the freshly opened qds. Both tables are bound to dsv, so
    // they show the new rows after it reopens.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Clears the brand, group and model pickers on the Standard tab before refresh(int, String)
   * reloads.
   */
  private void resetFilter() {
    jCboBrand1.setSelectedIndex( -1);
    pikItGrp1.setKeyValue(null);
    jCboModel1.setSelectedIndex( -1);
  }

  /**
   * Clears the shared code and name finder dialogs, refreshes, and enables the toolbar's edit
   * button only when rows came back. Any failure is shown in an error dialog, and the cursor is
   * set back to default in the finally block even on error.
   */
  public void Load() {
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    try {
      DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
      dlgFindItemName.setClear();
      dlgFindKode.setClear();
      ScreenManager.setCursorThinking(this);
      refresh();
      if (dsv.getRowCount() <= 0) {
        jBToolbarDialog1.setEnableEdit(false);
      } else {
        jBToolbarDialog1.setEnableEdit(true);
      }
      bPOSTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  protected void f5Action() {
    Load();
  }

  /**
   * Commits the current row and closes; with no rows nothing happens. With no table row selected,
   * dsv is moved to its first row before its kode is read. In import mode the whole dsv goes to
   * setSelectedObject; otherwise its kode string goes to setSelectedID. OK() is then called either
   * way.
   */
  private void SelectActiveRow() {
    if (dsv.getRowCount() <= 0) {
      return;
    }
    if (bPOSTable1.getSelectedRow() == -1) {
      dsv.goToRow(0);
    }
    if (doImport) {
      setSelectedObject(dsv);
    } else {
      setSelectedID(dsv.getString("kode"));
    }
    OK();
  }

  /**
   * Hiding resets import mode and the text criteria, so each showing starts with clean inputs.
   * Showing reloads only when refreshOnVisible is set and the REFRESHDLG_MST registry flag
   * (default true) is on. refreshOnVisible is restored to true afterwards, so a preset from
   * refresh(int, String) lasts for one showing only.
   */
  @Override
  public void setVisible(boolean visible) {
    if (!visible) {
      setDoImport(false);
      CtrlF5Action();
    }
    if (visible) {
      if (refreshOnVisible && Reg.getInstance().getValueBooleanDefaultTrue(
          "REFRESHDLG_MST")) {
        Load();
      }
    }
    if (!refreshOnVisible) {
      refreshOnVisible = true;
    }
    super.setVisible(visible);
  }

  public void setDoImport(boolean doImport) {
    this.doImport = doImport;
  }

  protected void f1Action() {
       bPOSTxtField1.requestFocus();
  }

  protected void f2Action() {
       bPOSTxtField2.requestFocus();
  }

  private void f3Action() {
       cboItemType1.requestFocus();
  }

  private void f4Action() {
       jCboModel2.requestFocus();
  }

  private void f6Action() {
  }

  private void f7Action() {
  }

  /**
   * Sets the type combo on the Standard tab; refresh reads cboItemType1 on the POS panel for the
   * type condition.
   */
  public void setDefaultItemType(String itemType) {
    cboItemType.setKeyValue(itemType);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    dataSetView = new DataSetView();
    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel1 = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel5 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jCboBrand1 = new JCboBrand();
    jLabel3 = new JLabel();
    jCboModel1 = new JCboModel();
    jcbActive = new JCheckBox();
    pikItGrp1 = new PikItGrp();
    jButton1 = new JButton();
    jLabel4 = new JLabel();
    cboItemType = new JCboItemType();
    jLabel5 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jPanel4 = new JPanel();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBToolbarDialog1 = new JBToolbarDialog();
    jLabel6 = new JLabel();
    jLabel9 = new JLabel();
    jLabel8 = new JLabel();
    jLabel10 = new JLabel();
    jCboBrand2 = new JCboBrand();
    jcbActive1 = new JCheckBox();
    jCboBranch2 = new JCboBranch();
    jPanel6 = new JPanel();
    jLabel14 = new JLabel();
    jScrollPane2 = new JScrollPane();
    bPOSTable1 = new BPOSTable();
    jLabel15 = new JLabel();
    btnPOSSave = new BPOSBtn();
    bPOSCancel = new BPOSBtn();
    jLabel16 = new JLabel();
    jPanel7 = new JPanel();
    bPOSTxtField2 = new BPOSTxtField();
    jLabel12 = new JLabel();
    jLabel11 = new JLabel();
    bPOSTxtField1 = new BPOSTxtField();
    jLabel7 = new JLabel();
    jLabel13 = new JLabel();
    cboItemType1 = new JCboItemType();
    jCboModel2 = new JCboModel();

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // jBdbTable1 and bPOSTable1 are both bound to dsv, so each refresh updates both.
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

    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jTabbedPane1.setBackground(new Color(255, 255, 255));
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("[F3] Group :");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("[F6] Merk:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("[F7] Model:");

    jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jcbActive.setMnemonic('I');
    jcbActive.setSelected(true);
    jcbActive.setText("Aktif");
    jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jButton1.setFont(new Font("Dialog", 1, 11));
    jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
    jButton1.setMnemonic('s');
    jButton1.setText("Reset Filter");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Jenis :");

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Cabang :");

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel5)
          .add(GroupLayout.TRAILING, jLabel4)
          .add(GroupLayout.TRAILING, jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
          .add(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
          .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel3)
          .add(GroupLayout.TRAILING, jLabel2))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel5Layout.createSequentialGroup()
            .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jButton1))
          .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jcbActive))
        .addContainerGap())
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel5Layout.createSequentialGroup()
            .add(12, 12, 12)
            .add(jButton1))
          .add(jPanel5Layout.createSequentialGroup()
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel5Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel2)
                  .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
              .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel1))))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
              .add(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jPanel5Layout.createSequentialGroup()
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                  .add(jLabel5)
                  .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
              .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jLabel3)
                  .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbActive)))))
        .addContainerGap(25, Short.MAX_VALUE))
    );

    jTabbedPane1.addTab("Standard", jPanel5);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel4.setOpaque(false);
    jPanel4.setLayout(new BorderLayout());

    jPanel3.setOpaque(false);
    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

    jPanel4.add(jPanel3, BorderLayout.EAST);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
          .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBToolbarDialog1.setEnableEdit(true);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarEditPerformed(evt);
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    jLabel6.setFont(new Font("Dialog", 1, 14));
    jLabel6.setText("Cabang :");

    jLabel9.setFont(new Font("Dialog", 1, 14));
    jLabel9.setText("[F6] Merk:");

    jLabel8.setFont(new Font("Dialog", 1, 14));
    jLabel8.setText("[F7] Model:");

    jLabel10.setFont(new Font("Dialog", 1, 14));
    jLabel10.setText("[F3] Group :");

    jcbActive1.setFont(new Font("Dialog", 1, 14));
    jcbActive1.setMnemonic('I');
    jcbActive1.setSelected(true);
    jcbActive1.setText("Aktif");
    jcbActive1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // DISPOSE_ON_CLOSE releases the window on close, but the singleton field still points to this
    // object until doUpdate clears it.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setAlwaysOnTop(true);
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent evt) {
        formWindowOpened(evt);
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        formKeyPressed(evt);
      }
    });

    jPanel6.setBackground(new Color(254, 254, 254));

    jLabel14.setFont(new Font("Dialog", 1, 14));
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel14.setText("Model (F4)");

    // The columns share the width of the viewport.
    bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    bPOSTable1.setDataSet(dsv);
    bPOSTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        bPOSTable1MouseClicked(evt);
      }
    });
    bPOSTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        bPOSTable1KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(bPOSTable1);

    jLabel15.setFont(new Font("Dialog", 1, 14));
    jLabel15.setText("REFRESH (F5)");

    btnPOSSave.setText("bPOSBtn1");
    btnPOSSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPOSSaveActionPerformed(evt);
      }
    });

    bPOSCancel.setText("bPOSBtn1");
    bPOSCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        bPOSCancelActionPerformed(evt);
      }
    });

    jLabel16.setFont(new Font("Dialog", 1, 14));
    jLabel16.setText("SEARCH BY BARCODE (CTRL+B)");

    jPanel7.setBackground(new Color(254, 254, 254));

    bPOSTxtField2.setFont(CustomColor.getFontTxtField());
    bPOSTxtField2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        bPOSTxtField2ActionPerformed(evt);
      }
    });
    bPOSTxtField2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        bPOSTxtField2KeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        bPOSTxtField2KeyReleased(evt);
      }
    });

    jLabel12.setFont(new Font("Dialog", 1, 14));
    jLabel12.setText("Nama (F2)");

    jLabel11.setFont(new Font("Dialog", 1, 14));
    jLabel11.setText("Kode (F1)");

    bPOSTxtField1.setFont(CustomColor.getFontTxtField());
    bPOSTxtField1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        bPOSTxtField1ActionPerformed(evt);
      }
    });
    bPOSTxtField1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        bPOSTxtField1KeyPressed(evt);
      }
      public void keyReleased(KeyEvent evt) {
        bPOSTxtField1KeyReleased(evt);
      }
    });

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel11)
          .add(jLabel12))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
          .add(bPOSTxtField1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
          .add(bPOSTxtField2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
          .add(bPOSTxtField1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
          .add(jLabel11))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
          .add(jLabel12)
          .add(bPOSTxtField2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        .add(6, 6, 6))
    );

    jLabel7.setFont(new Font("Dialog", 1, 14));
    jLabel7.setText("Jenis (F3)");

    jLabel13.setFont(new Font("Dialog", 1, 14));
    jLabel13.setText("Model (F4)");

    cboItemType1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        cboItemType1KeyPressed(evt);
      }
    });

    jCboModel2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jCboModel2KeyPressed(evt);
      }
    });

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel16, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel15, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, 143, Short.MAX_VALUE)
            .add(bPOSCancel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnPOSSave, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
          .add(jPanel6Layout.createSequentialGroup()
            .add(12, 12, 12)
            .add(jScrollPane2)))
        .add(12, 12, 12))
      .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
        .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel6Layout.createSequentialGroup()
            .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, 305, Short.MAX_VALUE)
            .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cboItemType1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
              .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .add(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCboModel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))))
        .add(20, 20, 20))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel6Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
              .add(jLabel7)
              .add(cboItemType1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
              .add(jCboModel2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
              .add(jLabel13))))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel14)
        .add(10, 10, 10)
        .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
          .add(jLabel15)
          .add(jLabel16)
          .add(bPOSCancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
          .add(btnPOSSave, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    // The content pane is laid out around jPanel6 alone, stretched in both directions.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
  }//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

  /**
   * Closes the lookup and opens a blank item form in the main frame.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    dispose();
    ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
    ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
    itemForm.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    Load();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  /**
   * Closes the lookup and opens the item form on the current dsv row's kode. If dsv has no rows,
   * the toolbar's edit button is already disabled by Load.
   */
  private void doEdit() {
    dispose();
    ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
    ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
    formItem.doEdit(dsv.getString("kode"));
  }

  private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    setAlwaysOnTop(true);
  }//GEN-LAST:event_formWindowOpened

  /**
   * getKeyChar is compared with VK_ENTER because that constant equals '\n', the character the
   * Enter key produces.
   */
  private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      SelectActiveRow();
    }
  }//GEN-LAST:event_formKeyPressed

  /**
   * Resets the Standard-tab pickers and sets Aktif back to checked, the same state it starts in.
   * No refresh follows, so the table changes only on the next Load.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    pikItGrp1.setKeyValue(null);
    jCboBrand1.setKeyValue(null);
    jCboModel1.setKeyValue(null);
    jCboBranch1.setKeyValue(null);
    jcbActive.setSelected(true);
  }//GEN-LAST:event_jButton1ActionPerformed

  private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    SelectActiveRow();
  }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * Keeps itemid in step with the text on every key release, so F5 or another refresh uses the
   * typed code without Enter.
   */
  private void bPOSTxtField1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_bPOSTxtField1KeyReleased
    itemid = bPOSTxtField1.getText();
  }//GEN-LAST:event_bPOSTxtField1KeyReleased

  /**
   * Keeps itemdesc in step with the name field on every key release, in the same way as the code
   * field.
   */
  private void bPOSTxtField2KeyReleased(KeyEvent evt) {//GEN-FIRST:event_bPOSTxtField2KeyReleased
    itemdesc = bPOSTxtField2.getText();
  }//GEN-LAST:event_bPOSTxtField2KeyReleased

  private void bPOSTxtField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPOSTxtField1ActionPerformed
  }//GEN-LAST:event_bPOSTxtField1ActionPerformed

  private void bPOSTxtField2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPOSTxtField2ActionPerformed
  }//GEN-LAST:event_bPOSTxtField2ActionPerformed

  private void bPOSCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPOSCancelActionPerformed
    Cancel();
  }//GEN-LAST:event_bPOSCancelActionPerformed

  private void btnPOSSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPOSSaveActionPerformed
    SelectActiveRow();
  }//GEN-LAST:event_btnPOSSaveActionPerformed

  private void bPOSTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_bPOSTable1MouseClicked
    if (evt.getClickCount() == 2){
        SelectActiveRow();
    }
  }//GEN-LAST:event_bPOSTable1MouseClicked

  /**
   * On F2 the name field gets focus directly. doF2Event is lowered only for the length of this
   * call and raised right after, so the root-pane F2 action stays enabled for later presses.
   */
  private void bPOSTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_bPOSTable1KeyPressed
     if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      SelectActiveRow();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
          doF2Event = false;
      f2Action();
          doF2Event = true;
    }
  }//GEN-LAST:event_bPOSTable1KeyPressed

  /**
   * Enter reloads with the typed code. Right arrow moves to the type combo only when the selection
   * ends at the end of the text, so it still moves the caret inside the text otherwise. Down arrow
   * moves to the name field and selects its text for overtyping.
   */
  private void bPOSTxtField1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_bPOSTxtField1KeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        itemid = bPOSTxtField1.getText();
        Load();
        break;
      case KeyEvent.VK_RIGHT:
        if(bPOSTxtField1.getSelectionEnd() == bPOSTxtField1.getText().length()){
          cboItemType1.requestFocus();
        }
        break;
      case KeyEvent.VK_DOWN:
        bPOSTxtField2.requestFocus();
        bPOSTxtField2.selectAll();
        break;
    }
  }//GEN-LAST:event_bPOSTxtField1KeyPressed

  /**
   * Enter reloads with the typed name. Right arrow jumps to the model combo only at the end of the
   * text. Down arrow hands focus to the result table.
   */
  private void bPOSTxtField2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_bPOSTxtField2KeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        itemdesc = bPOSTxtField2.getText();
        Load();
        break;
      case KeyEvent.VK_RIGHT:
        if(bPOSTxtField2.getSelectionEnd() == bPOSTxtField2.getText().length()){
          jCboModel2.requestFocus();
        }
        break;
      case KeyEvent.VK_DOWN:
        bPOSTable1.requestFocus();
        break;
    }
  }//GEN-LAST:event_bPOSTxtField2KeyPressed

  /**
   * Left arrow returns from the model combo to the name field, matching the right-arrow jump in
   * bPOSTxtField2KeyPressed.
   */
  private void jCboModel2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jCboModel2KeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        bPOSTxtField2.requestFocus();
        break;
    }
  }//GEN-LAST:event_jCboModel2KeyPressed

  /**
   * Left arrow returns from the type combo to the code field, matching the right-arrow jump in
   * bPOSTxtField1KeyPressed.
   */
  private void cboItemType1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_cboItemType1KeyPressed
    switch (evt.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        bPOSTxtField1.requestFocus();
        break;
    }
  }//GEN-LAST:event_cboItemType1KeyPressed

  /**
   * Observer callback: dropping the shared reference makes the next getInstance build and register
   * a new dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Returns qds, the query result itself, not the dsv view the tables display.
   */
  public DataSet getListDataSet() {
    return qds;
  }

  public String getIDFieldName() {
    return "kode";
  }

  /**
   * Presets the list from a caller. Type 1 searches by name and type 0 by code; the other
   * criterion is cleared, the Standard pickers are reset and Load runs. The value is cleared again
   * after Load, so it only shapes this one load. Example: refresh(0, "A1") loads codes matching A1
   * and leaves itemid null. Any type sets refreshOnVisible to false, so the next showing keeps
   * this result instead of reloading.
   */
  public void refresh(int type, String value) {
    if (type == 1) { //itemdesc
      itemdesc = value;
      itemid = null;
      resetFilter();
      Load();
      itemdesc = null;
    } else if (type == 0) { //itemid
      itemdesc = null;
      itemid = value;
      resetFilter();
      Load();
      itemid = null;
    }
    refreshOnVisible = false;
  }

  /**
   * Texts come from the DlgItem resource bundle, while the POS labels get fixed text with coloured
   * key hints. Called after initComponents so every label already exists.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jcbActive.setText(getResourcesUI("jcbActive.text"));
    jButton1.setText(getResourcesUI("jButton1.text"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    jLabel11.setText(CustomColor.getCustomTextColor("Kode", "(F1)"));
    jLabel12.setText(CustomColor.getCustomTextColor("Nama", "(F2)"));
    jLabel7.setText(CustomColor.getCustomTextColor("Jenis", "(F3)"));
    jLabel13.setText(CustomColor.getCustomTextColor("Model", "(F4)"));

  }

  /**
   * Null or empty group IDs are ignored, so the current group selection stays as it is.
   */
  public void setItGrpID(String ItGrpID) {
    if (ItGrpID != null && ItGrpID.length() > 0) {
      pikItGrp1.setKeyValue(ItGrpID);
    }
  }

  /**
   * All three resource lookups use DlgItem's keys, so this dialog shares that dialog's
   * translations.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(DlgItem.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgItem.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(DlgItem.class, key);
  }

  public void setFilterIsPurc(boolean filterIsPurc) {
    this.filterIsPurc = filterIsPurc;
  }

  public void setFilterIsSale(boolean filterIsSale) {
    this.filterIsSale = filterIsSale;
  }

  public void setFilterIsStock(boolean filterIsStock) {
    this.filterIsStock = filterIsStock;
  }

  public boolean isForBegBal() {
    return forBegBal;
  }

  public void setForBegBal(boolean forBegBal) {
    this.forBegBal = forBegBal;
  }

  /**
   * The order matters: components must exist before initLang and initForm touch them, and before
   * Load reads jcbActive, cboItemType1 and jCboModel2. Key bindings come after the first load, and
   * initfirst last replaces the placeholder button and label texts.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    ScreenManager.setCenter(this);
    Load();
    bPOSTable1.requestFocus();
    initKeyStroke();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(bPOSTable1);
    initfirst();
  }

  /**
   * Styles the POS buttons and table and sets the final OK, CANCEL, reset, refresh and barcode
   * texts with their key hints. These replace the "bPOSBtn1" placeholders and the texts set in
   * initComponents.
   */
  private void initfirst() {
    new CustomColor().setdefaultButton(btnPOSSave, true);
    new CustomColor().setdefaultButton(bPOSCancel, false);
    new CustomColor().setDefaultBA(bPOSTable1);
    btnPOSSave.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
    bPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
    jLabel14.setText(CustomColor.getCustomTextColor4("RESET FILTER", "(CTRL+F5)  "));
    jLabel15.setText(CustomColor.getCustomTextColor4("REFRESH", "(F5)"));

    cboItemType1.setFont(CustomColor.getFontCbo());
    jCboModel2.setFont(CustomColor.getFontCbo());
    jLabel16.setText(CustomColor.getCustomTextColor4("SEARCH BY BARCODE", "(CTRL+B)"));
  }
  
  /**
   * Clicks the OK button, so F12 goes through the same listener and SelectActiveRow path as a
   * mouse click.
   */
  protected void f12Action() {
      btnPOSSave.doClick();
  }

  /**
   * Replaces the base query used from the next refresh on. It must keep the four columns in
   * QUERY's order, including the "kode" column, because refresh and the selection code rely on
   * them.
   */
  public void setQuery(String Query) {
    QUERY = Query;
  }

}
