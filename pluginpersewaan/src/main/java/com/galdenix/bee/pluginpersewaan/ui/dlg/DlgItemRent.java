/*
 * Shows a pick list of rental items ('RENT' type) read from the item table and hands the chosen
 * row back to the caller. One shared instance comes from getInstance and is registered with
 * InstanceMgr, whose doUpdate call drops it so the next request builds a new one. Search criteria
 * come from two places: the F1, F2, Ctrl+F and Ctrl+B finder dialogs, which fill the one-shot
 * fields itemdesc, itemid, itemdesc2 and barcode, and the group, brand, model and active widgets.
 * refresh turns all of these into a WHERE clause, reopens qds and points dsv, which the table
 * shows, at the new rows. Load wraps refresh with cursor and toolbar handling and then clears the
 * one-shot fields. A double click, Enter or OK stores either the row's kode or the whole view,
 * depending on doImport, and then closes the dialog.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindAlias;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so a global instance change can discard the shared dialog,
 * RefreshAdapter so callers can run a search by name or code, and ResourceGetter for localized
 * text.
 */
public class DlgItemRent extends AbstractItemDialog
  implements InstanceObserver, RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgItem.class);
  /**
   * Created lazily by getInstance and set back to null by doUpdate.
   */
  private static DlgItemRent singleton = null;
  /**
   * Result set of the latest search; every refresh closes it, gives it a new query and reopens it,
   * and getListDataSet returns it.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Rebuilt from the base SELECT on every refresh, so no clause carries over from one search to
   * the next.
   */
  private StringBuffer sql = new StringBuffer();
  private String whid = null;
  private static final String QUERY =
    "SELECT  i.itemid as kode, i.itemdesc as nama, i.itemdesc2 as alias, "
    + "i.unitdesc as Unit "
    + "FROM item i";
  /**
   * WHERE conditions for the current search; emptied at the start of each refresh and then
   * extended with AND conditions.
   */
  private StringBuffer filter = new StringBuffer();
  private String orderby = "ItemID, ItemDesc";
  /**
   * Read once, when the instance is built, from the CACHEDLIST registry key (default true).
   */
  private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue(
    "CACHEDLIST");
  /**
   * When false, refresh drops rows whose _xt flag is true and whose itemid is '0' or '-1'; other
   * rows stay.
   */
  private boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue(
    "SHOW_HIDDENITEM");
  /**
   * View over qds's storage; the table is bound to it, and row selection and edit read kode from
   * it.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * itemdesc, itemdesc2 and itemid feed a single refresh and are cleared by Load afterwards;
   * barcode is cleared by findByBarcode right after its own refresh.
   */
  private String itemdesc = null;
  private String itemdesc2 = null;
  private String itemid = null;
  private String barcode = null;
  /**
   * CTRL_B and CTRL_F, together with the function-key strokes below, are bound to actions in
   * initKeyStroke.
   */
  private KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, Event.
    CTRL_MASK);
  private KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.
    CTRL_MASK);
  private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  private KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
  private KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
  private KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
  private KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
  /**
   * When true, the window-opened event runs a Load.
   */
  private boolean doRefresh = false;
  /**
   * Cleared while the table's own F2 handler runs, so the root-pane F2 action does nothing during
   * that time.
   */
  private boolean doF2Event = true;
  private boolean doCtrlFEvent = true;
  /**
   * Reset to false whenever the dialog is hidden, so import mode lasts for one showing only.
   */
  private boolean doImport = false; // true: untuk mengambil semua kolom di dataset agar bisa di import
  /**
   * Set by refresh(int, String) so the setVisible(true) that follows keeps the results of that
   * search.
   */
  private boolean refreshOnVisible = true; // false: lewati refresh satu kali ketika di visible.
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * These three flags are set only through their setters and are never cleared here, so they stay
   * in force for every later search until a caller changes them.
   */
  private boolean filterIsPurc = false;
  private boolean filterIsSale = false;
  private boolean filterIsStock = false;
  private boolean forBegBal = false;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JCboItemType cboItemType;
  private DataSetView dataSetView;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JButton jButton1;
  private JCboBrand jCboBrand1;
  private JCboModel jCboModel1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JTabbedPane jTabbedPane1;
  private JCheckBox jcbActive;
  private PikItGrp pikItGrp1;

  /**
   * Synchronized so two first calls cannot build two instances; the observer is registered only
   * when a new instance is created.
   */
  public static synchronized DlgItemRent getInstance() {
    if (singleton == null) {
      singleton = new DlgItemRent();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * Makes the result table read-only and shows 'RENT' in the item-type combo.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
    cboItemType.setKeyValue("RENT");
  }

  /**
   * All bindings use WHEN_IN_FOCUSED_WINDOW on the root pane, so the keys work whichever child
   * holds focus.
   */
  private void initKeyStroke() {
    Action actF1 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f1Action();
      }
    };

    Action actF2 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (doF2Event) {
          f2Action();
        }
      }
    };

    Action actF3 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f3Action();
      }
    };

    Action actF4 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f4Action();
      }
    };

    Action actF6 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f6Action();
      }
    };

    Action actF7 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        f7Action();
      }
    };

    Action ctrlB = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Ctrl+B does nothing unless the USE_BC registry flag is on; refresh checks the same flag
        // before it uses the barcode.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
          findByBarcode();
        }
      }
    };

    Action ctrlF = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (doCtrlFEvent) {
          findByAlias();
        }

      }
    };

    // Each input-map entry maps a keystroke to a name and the action-map entry maps that name to
    // an action, so the two strings must match exactly.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
    getRootPane().getActionMap().put("F1", actF1);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
    getRootPane().getActionMap().put("F2", actF2);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3");
    getRootPane().getActionMap().put("F3", actF3);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4");
    getRootPane().getActionMap().put("F4", actF4);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6, "F6");
    getRootPane().getActionMap().put("F6", actF6);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7, "F7");
    getRootPane().getActionMap().put("F7", actF7);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B,
      "CTRL-B");
    getRootPane().getActionMap().put("CTRL-B", ctrlB);

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F,
      "CTRL+F");
    getRootPane().getActionMap().put("CTRL+F", ctrlF);
  }

  /**
   * A cancelled prompt returns null and an empty entry is ignored, so neither case runs a search.
   */
  private void findByBarcode() {
    String retval =
      JOptionPane.showInputDialog(this, "Masukkan kode barcode:",
        "Cari Item Barcode", JOptionPane.QUESTION_MESSAGE);

    if (retval != null && retval.length() > 0) {
      try {
        // barcode is set only around this refresh and then cleared, so later searches are not
        // filtered by it.
        barcode = retval;
        refresh();
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      } finally {
        barcode = null;
      }
    }
  }

  private void findByAlias() {
    DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();

    // This dialog gives up always-on-top while the finder is shown so the finder can appear above
    // it, and takes it back once the finder returns.
    setAlwaysOnTop(false);
    dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
    dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));
    dlgFindAlias.setVisible(true);
    dlgFindAlias.setAlwaysOnTop(true);
    String retval = dlgFindAlias.getSelectedID();
    setAlwaysOnTop(true);

    // alias dicari menggunakan itemdesc2
    itemdesc2 = retval;

    // The search runs only when the finder was not cancelled.
    if (!dlgFindAlias.isCancel()) {
      try {
        refresh();
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
    itemdesc2 = null;
  }

  /**
   * Builds the SQL in a fixed order: the base SELECT, then the WHERE from filter, then ORDER BY,
   * then an optional LIMIT. For example, with itemdesc "bor", no brand, model or group, and Active
   * ticked, filter holds the RENT condition, an upper-case LIKE on i.itemdesc and i.active='true',
   * and rows are ordered by ItemID, ItemDesc.
   */
  public void refresh() throws Exception {

    // jumlah row yang diambil (-1 = tanpa LIMIT)
    int limitrow = -1;
    sql =
      new StringBuffer(
      "SELECT  i.itemid as kode, i.itemdesc as nama, i.itemdesc2 as alias, "
      + "i.unitdesc as Unit "
      + "FROM item i");

    // filter is a field, so conditions from the previous search must be removed first.
    if (filter.length() > 0) {
      filter.delete(0, filter.length());
    }

    // The item-type condition always comes first, so every query is limited to RENT items and each
    // later ANDFilter call appends to a buffer that is not empty.
    filter.append("i.itemtype = 'RENT'");

    if (itemdesc != null && itemdesc.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc));
    }

    if (itemdesc2 != null && itemdesc2.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));
    }

    if (itemid != null && itemid.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
    }

    if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")
      && barcode != null && barcode.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.barcode", barcode));
    }

    JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);

    // The group key is passed through BHelp.QuoteSingle before it is placed inside the fitgrpin
    // call in the SQL text.
    if (pikItGrp1.getKeyValue() != null) {

      /*
       * ambil item yang termasuk dalam group yang dipilih
       */
      JBSQL.ANDFilter(filter, String.format("fitgrpin(i.itemid, %s)",
        BHelp.QuoteSingle(
        pikItGrp1.getKeyValue())));
    }

    // The model condition is added only when a model is selected (index other than -1).
    if (jCboModel1.getSelectedIndex() != -1) {
      JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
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

    // limitrow becomes 0 only when the list is not cached and no condition has been gathered; in
    // every other case it stays -1 and no LIMIT is appended.
    if (!this.isCached && (filter == null || filter.length() <= 0)) {
      limitrow = 0;
    }

    //exclude item 0 / -1 dari hasil select
    if (!showHiddenItem) {
      JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
    }

    // The checkbox picks one set or the other: ticked shows only active items and unticked shows
    // only inactive ones, never both.
    if (jcbActive.isSelected()) {
      JBSQL.ANDFilter(filter, "i.active='true'");
    } else {
      JBSQL.ANDFilter(filter, "i.active='false'");
    }

    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql, orderby);

    // The LIMIT is appended after ORDER BY because SQL requires it to come last.
    if (limitrow > -1) {
      sql.append(String.format(" LIMIT %d", limitrow));
    }

    // The dataset is closed before its query is replaced so that open() runs the new SQL.
    if (qds.isOpen()) {
      qds.close();
    }

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
      sql.toString()));

    qds.open();
    // Columns are set up by position, 0 to 3, matching the SELECT order kode, nama, alias, Unit;
    // changing the SELECT means updating these indexes too.
    qds.getColumn(0).setCaption(l.getMessageBL(Item.class, "col.itemid"));
    qds.getColumn(0).setWidth(10);
    qds.getColumn(0).setEditable(false);

    qds.getColumn(1).setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
    qds.getColumn(1).setWidth(27);
    qds.getColumn(1).setEditable(false);

    qds.getColumn(2).setCaption(l.getMessageBL(Item.class, "col.itemdesc2"));
    qds.getColumn(2).setWidth(22);
    qds.getColumn(2).setEditable(false);

    qds.getColumn(3).setCaption(l.getMessageBL(Item.class, "col.unitdesc"));
    qds.getColumn(3).setWidth(13);
    qds.getColumn(3).setEditable(false);
    qds.setEditable(false);

    // The view is closed and re-attached to the new storage so the table shows the fresh result.
    if (dsv.isOpen()) {
      dsv.close();
    }

    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Clears brand, group and model but leaves the Active checkbox and the purchase, sale and stock
   * flags as they are.
   */
  private void resetFilter() {
    jCboBrand1.setSelectedIndex(-1);
    pikItGrp1.setKeyValue(null);
    jCboModel1.setSelectedIndex(-1);
  }

  /**
   * Clears the text in both finder dialogs, runs the query, enables Edit only when rows came back
   * (edit reads kode from the current row), then clears the one-shot criteria. Any error is shown
   * in a dialog, and the cursor is always restored in finally.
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

      // These criteria are meant for one load only; leaving them set would narrow the next refresh
      // or reload.
      itemdesc = null;
      itemdesc2 = null;
      itemid = null;

      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * F5 hook; reruns the current search through Load.
   */
  protected void f5Action() {
    Load();
  }

  // pilih baris yang sedang aktif lalu tutup dialog
  private void SelectActiveRow() {
    if (dsv.getRowCount() <= 0) {
      return;
    }
    // When the table has no selected row, the view is moved to its first row before the value
    // is read.
    if (jBdbTable1.getSelectedRow() == -1) {
      dsv.goToRow(0);
    }

    // In import mode the whole view is passed on so every column can be read; otherwise only the
    // kode of the current row is stored.
    if (doImport) {
      setSelectedObject(dsv);
    } else {
      setSelectedID(dsv.getString("kode"));
    }

    OK();
  }

  /**
   * Hiding turns import mode off. Showing reloads only when refreshOnVisible is true and
   * REFRESHDLG_MST (default true) is on. refreshOnVisible is set back to true on every call after
   * the check, whether showing or hiding.
   */
  @Override
  public void setVisible(boolean visible) {
    if (!visible) {
      this.setDoImport(false);
    }

    if (visible && refreshOnVisible && Reg.getInstance().
      getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }

    if (!refreshOnVisible) {
      refreshOnVisible = true;
    }

    super.setVisible(visible);
  }

  public void setDoImport(boolean doImport) {
    this.doImport = doImport;
  }

  /**
   * Name search: opens the name finder, stores its result in itemdesc and refreshes unless the
   * finder was cancelled; itemdesc is then cleared, so it narrows only this search.
   */
  protected void f1Action() {
    DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
    setAlwaysOnTop(false);
    dlgFindItemName.setVisible(true);
    dlgFindItemName.setAlwaysOnTop(true);
    String retval = dlgFindItemName.getSelectedID();
    setAlwaysOnTop(true);

    itemdesc = retval;

    if (!dlgFindItemName.isCancel()) {
      try {
        refresh();
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
    itemdesc = null;
  }

  /**
   * Code search: sets the code finder's title and label each time it opens, stores its result in
   * itemid and refreshes unless it was cancelled; itemid is then cleared, so it narrows only this
   * search.
   */
  protected void f2Action() {
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    setAlwaysOnTop(false);
    dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
    dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
    dlgFindKode.setVisible(true);
    dlgFindKode.setAlwaysOnTop(true);
    String retval = dlgFindKode.getSelectedID();
    setAlwaysOnTop(true);

    itemid = retval;

    if (!dlgFindKode.isCancel()) {
      try {
        refresh();
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
    itemid = null;
  }

  /**
   * Opens the group picker; the group is used on the next refresh.
   */
  private void f3Action() {
    pikItGrp1.showDialog();
    pikItGrp1.requestFocus();
  }

  private void f4Action() {
  }

  /**
   * F6 and F7 move focus to the brand and model combos, matching the "[F6]" and "[F7]" labels.
   */
  private void f6Action() {
    jCboBrand1.requestFocus();
  }

  private void f7Action() {
    jCboModel1.requestFocus();
  }

  /**
   * refresh never reads this combo; the query's item type is always 'RENT', so this changes only
   * what is displayed.
   */
  public void setDefaultItemType(String itemType) {
    cboItemType.setKeyValue(itemType);
  }

  /**
   * Builds the widgets, layout and listeners. The table is bound to dsv, not qds.
   */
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
    jPanel4 = new JPanel();
    jPanel3 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    // Closing the window disposes it; getInstance can still return the same object afterwards.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setAlwaysOnTop(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowOpened(java.awt.event.WindowEvent evt) {
        formWindowOpened(evt);
      }
    });
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        formKeyPressed(evt);
      }
    });

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jBdbTable1.setDataSet(dsv);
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

    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("[F3] Group :");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("[F6] Merk:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("[F7] Model:");

    jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jcbActive.setMnemonic('I');
    // Starts ticked, so the first query lists active items.
    jcbActive.setSelected(true);
    jcbActive.setText("Aktif");
    jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jcbActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

    pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jButton1.setFont(new Font("Dialog", 1, 11));
    jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
    jButton1.setMnemonic('s');
    jButton1.setText("Reset Filter");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Jenis :");

    // Disabled so the user cannot change the displayed item type.
    cboItemType.setEnabled(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel1).add(jLabel4)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false).add(jPanel5Layout.createSequentialGroup().add(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel3)).add(jPanel5Layout.createSequentialGroup().add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(32, 32, 32).add(jLabel2))).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 64, Short.MAX_VALUE).add(jButton1)).add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jcbActive)).addContainerGap())
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(12, 12, 12).add(jButton1)).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(12, 12, 12).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)))).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jcbActive))))).addContainerGap(27, Short.MAX_VALUE))
    );

    jTabbedPane1.addTab("Standard", jPanel5);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jTabbedPane1).addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel4.setOpaque(false);
    jPanel4.setLayout(new BorderLayout());

    jPanel3.setOpaque(false);
    jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel3.add(btnOK1);

    jPanel4.add(jPanel3, BorderLayout.EAST);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane1)).addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
    );

    // Only New, Edit and Refresh are wired; the other toolbar events are empty.
    jBToolbarDialog1.setEnableEdit(true);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarEditPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
    // A double click selects the current row and closes the dialog.
    if (evt.getClickCount() == 2) {
      SelectActiveRow();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // Enter's key char is '\n', the same value (10) as VK_ENTER, so this comparison detects Enter.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      SelectActiveRow();
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      // doF2Event is off for the whole f2Action call, so the root-pane F2 action does nothing
      // while it runs.
      doF2Event = false;
      f2Action();
      doF2Event = true;

    }
  }

  private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  /**
   * Closes this dialog and opens a new item form in the main frame in New mode.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    this.dispose();
    ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
    ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
    itemForm.doNew();
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }

  /**
   * Closes the dialog, then opens the item form in edit mode for the kode of dsv's current row.
   */
  private void doEdit() {
    this.dispose();
    ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
    ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
    formItem.doEdit(dsv.getString("kode"));
  }

  private void formWindowOpened(WindowEvent evt) {
    // Reloads on open only when doRefresh is set; always-on-top is set again in every case.
    if (doRefresh) {
      Load();
    }
    this.setAlwaysOnTop(true);
  }

  private void formKeyPressed(KeyEvent evt) {
    // Enter pressed while the dialog itself has focus also selects the current row.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      SelectActiveRow();
    }
  }

  /**
   * Clears group, brand and model and re-ticks Active, but does not rerun the query; the list
   * changes on the next refresh.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {
    pikItGrp1.setKeyValue(null);
    jCboBrand1.setKeyValue(null);
    jCboModel1.setKeyValue(null);
    jcbActive.setSelected(true);
  }

  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    SelectActiveRow();
  }

  @Override
  public void doUpdate() {
    // Only the shared reference is dropped; the next getInstance builds a new dialog, and this
    // object is left as it is.
    singleton = null;
  }

  @Override
  public DataSet getListDataSet() {
    // Returns the query dataset itself, not the dsv view shown in the table.
    return qds;
  }

  @Override
  public String getIDFieldName() {
    // Matches the kode column alias in the SELECT.
    return "kode";
  }

  /**
   * Each branch sets one criterion, clears the other, resets the widget filters, loads, then
   * clears the criterion again. For example, refresh(0, "A01") searches itemid like "A01" with no
   * brand, model or group filter. Any other type skips the search but still sets refreshOnVisible
   * to false.
   */
  @Override
  public void refresh(int type, String value) {
    // 1 = cari berdasarkan nama item, 0 = cari berdasarkan kode item
    if (type == 1) {
      itemdesc = value;
      itemid = null;
      resetFilter();
      Load();
      itemdesc = null;
    } else if (type == 0) {
      itemdesc = null;
      itemid = value;
      resetFilter();
      Load();
      itemid = null;
    }
    refreshOnVisible = false;
  }

  /**
   * Texts are looked up under DlgItem keys. The cast works because initComponents gave jPanel1 a
   * titled border.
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
    jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
    ((TitledBorder) jPanel1.getBorder()).
      setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * A null or empty ID is ignored, so the group picked earlier stays selected.
   */
  public void setItGrpID(String ItGrpID) {
    if (ItGrpID != null && ItGrpID.length() > 0) {
      pikItGrp1.setKeyValue(ItGrpID);
    }
  }

  @Override
  public String getResourcesUI(String key) {
    // The UI, BL and Lib lookups all use DlgItem as the resource class.
    return l.getMessageUI(DlgItem.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgItem.class, key);
  }

  @Override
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

  @Override
  public void setForBegBal(boolean forBegBal) {
    this.forBegBal = forBegBal;
  }

  public DlgItemRent() {
    // The no-argument constructor takes its owner from ScreenManager.getParent.
    super(ScreenManager.getParent(), "Daftar Item");
    init();
  }

  public DlgItemRent(Frame parent) {
    super(parent, "Daftar Item");
    init();
  }

  public DlgItemRent(Dialog parent) {
    super(parent, "Daftar Item");
    init();
  }

  /**
   * initComponents must run first, because initLang and initForm use its widgets. Load runs a
   * database query during construction, and the key bindings are installed after the first load.
   */
  private void init() {
    initComponents();
    initLang();

    initForm();

    ScreenManager.setCenter(this);

    Load();
    jBdbTable1.requestFocus();
    initKeyStroke();
    setBackground(ComponentResources.DIALOG_BACKGROUND);

    cboItemType.setEnabled(false);
    // Set again after the first Load so the combo still shows 'RENT' once construction is
    // finished.
    cboItemType.setKeyValue("RENT");

    setTopFocusComponent(jBdbTable1);
  }
}
