/*
 * Shows a searchable, optionally paged list of items read from the item table (left-joined to
 * branchitem) and hands the chosen item code, or the row view when importing, back through
 * setSelectedID or setSelectedObject. Hotkeys and helper dialogs set one-shot search fields (name,
 * code, alias, barcode), call reload, then clear them again, so each search affects a single load
 * only. refresh rebuilds the SQL WHERE clause from those fields plus the combos, the active
 * checkbox, the purchase/sale/stock flags and the user's branch rights, then opens it into qds.
 * dsv views the same storage and feeds the table. One shared instance comes from getInstance and
 * is discarded through doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBStatusbarDialog2;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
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
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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
 * The dialog is passed as itself to PanelPaging in init, and as an InstanceObserver the shared
 * instance is thrown away on doUpdate so the next getInstance builds a fresh one.
 */
public class DlgItem extends AbstractItemDialog implements InstanceObserver,
        RefreshAdapter, ResourceGetter, Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgItem.class);
    /**
     * Lazily created by getInstance and reset to null by doUpdate; the constructors themselves
     * never set it, so dialogs built with new are independent of it.
     */
    private static DlgItem singleton = null;
    /**
     * Holds the rows of the last refresh; closed and reopened with a new query each time, and
     * returned by getListDataSet.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Replaced with a new buffer on every refresh, so it never carries clauses from an earlier
     * load.
     */
    private StringBuffer sql = new StringBuffer();
    private final String whid = null;
    private static final String QUERY = "SELECT distinct i.itemid as kode, "
            + "i.itemdesc as nama, i.itemdesc2 as alias, "
            + "i.unitdesc as Unit FROM item i LEFT JOIN branchitem br on br.itemid=i.itemid";
    /**
     * Reused across refreshes and emptied at the start of each, so the WHERE clause always
     * reflects only the current field and control values.
     */
    private final StringBuffer filter = new StringBuffer();
    /**
     * Refers to the column aliases of the select list, not to the table columns, so renaming an
     * alias in refresh requires changing this too.
     */
    private final String orderby = "kode, nama";
    /**
     * Read from the registry once, when the dialog is built; a changed setting only takes effect
     * on a new instance. When false, an unfiltered refresh loads no rows at all.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Also read once at construction; when false, refresh adds a clause that drops rows whose _xt
     * is true and whose itemid is '0' or '-1'.
     */
    private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    /**
     * The view the table is bound to; it shares storage with qds, and its current row supplies the
     * "kode" returned on selection and used by doEdit.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * itemdesc, itemdesc2, itemid and barcode are one-shot search terms: a caller sets one, runs
     * reload, and sets it back to null, so a plain F5 afterwards reloads without it.
     */
    private String itemdesc = null;
    private String itemdesc2 = null;
    private String itemid = null;
    private String barcode = null;
    private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
            KeyEvent.CTRL_MASK);
    private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
            KeyEvent.CTRL_MASK);
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,
            false);
    private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0,
            false);
    private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,
            false);
    private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0,
            false);
    private final boolean doRefresh = false;
    /**
     * Cleared while the table's own F2 key handler runs f2Action, so the window-level F2 action
     * does nothing during that time.
     */
    private boolean doF2Event = true;
    private final boolean doCtrlFEvent = true;
    /**
     * When true, selecting a row hands over the whole view instead of just its code;
     * setVisible(false) resets it, so importing must be requested again before each showing.
     */
    private boolean doImport = false;
    /**
     * Cleared by refresh(int, String) so the next setVisible(true) does not reload and wipe out
     * the result that caller just loaded; setVisible sets it back to true afterwards.
     */
    private boolean refreshOnVisible = true;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set from outside through the setters below; each true flag adds an "= TRUE" clause on the
     * matching item column at the next refresh.
     */
    private boolean filterIsPurc = false;
    private boolean filterIsSale = false;
    private boolean filterIsStock = false;
    private boolean forBegBal = false;
    /**
     * Created in init from fakeScroll, realScroll and the panel layout; refresh dereferences it,
     * so it must exist before the first reload.
     */
    private PanelPaging panelPaging;
    private GroupLayout overlayLayout;
    /**
     * Set by refresh: true when the query ran with a LIMIT and so without paging, which
     * hidePagination then uses to hide the paging panel.
     */
    private boolean hidePagination = false;

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JCboItemType cboItemType;
    private DataSetView dataSetView;
    private JScrollPane fakeScroll;
    private JBStatusbarDialog2 jBStatusbarDialog2;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private JCheckBox jcbActive;
    private PikItGrp pikItGrp1;
    private JScrollPane realScroll;
    // End of variables declaration

    /**
     * Creates a new instance of DlgItem
     */
    public DlgItem() {
        // All constructors pass the same title and then run init, which loads the list right away.
        super(ScreenManager.getParent(), "Daftar Item");
        init();
    }

    public DlgItem(Frame parent) {
        super(parent, "Daftar Item");
        init();
    }

    public DlgItem(Dialog parent) {
        super(parent, "Daftar Item");
        init();
    }

    /**
     * Synchronized so concurrent callers never create two instances; the new instance is
     * registered with InstanceMgr once, at creation, so doUpdate can later drop it.
     */
    public synchronized static DlgItem getInstance() {
        if (singleton == null) {
            singleton = new DlgItem();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;

    }

    /**
     * Makes the table read-only; the query columns are also marked non-editable in refresh.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Binds function keys and Ctrl shortcuts on the root pane with WHEN_IN_FOCUSED_WINDOW, so they
     * fire whichever child component has the focus.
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
                // Skipped while the table key handler is already running f2Action itself.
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
                // The barcode search is only offered when the USE_BC registry flag is on;
                // otherwise Ctrl+B does nothing.
                if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };
        Action ctrlF = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                findByAlias();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1,
                "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2,
                "F2");
        getRootPane().getActionMap().put("F2", actF2);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3,
                "F3");
        getRootPane().getActionMap().put("F3", actF3);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4,
                "F4");
        getRootPane().getActionMap().put("F4", actF4);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6,
                "F6");
        getRootPane().getActionMap().put("F6", actF6);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7,
                "F7");
        getRootPane().getActionMap().put("F7", actF7);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B,
                "CTRL-B");
        getRootPane().getActionMap().put("CTRL-B", ctrlB);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F,
                "CTRL+F");
        getRootPane().getActionMap().put("CTRL+F", ctrlF);

    }

    /**
     * Asks for a barcode and reloads with it as a one-shot filter; an empty entry or a cancelled
     * prompt (null) does no search.
     */
    private void findByBarcode() {
        String retval = JOptionPane.showInputDialog(this,
                "Masukkan kode barcode:", "Cari Item Barcode",
                JOptionPane.QUESTION_MESSAGE);
        if (retval != null && retval.length() > 0) {
            try {
                barcode = retval;
                reload();
                // Cleared right after the load, so later reloads are not limited to this barcode.
                barcode = null;
            } catch (Exception e) {}
        }

    }

    /**
     * Opens the shared alias search dialog and, unless it was cancelled, reloads filtered on
     * i.itemdesc2 with the value it returned.
     */
    private void findByAlias() {
        DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();
        // This dialog is kept always on top, so it is lowered while the search dialog is shown and
        // raised again afterwards, letting the search dialog appear above it.
        setAlwaysOnTop(false);
        dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
        dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));
        dlgFindAlias.setVisible(true);
        dlgFindAlias.setAlwaysOnTop(true);
        // The chosen value is read once setVisible returns; on cancel it is stored but no reload
        // happens, and it is cleared below in either case.
        String retval = dlgFindAlias.getSelectedID();
        setAlwaysOnTop(true);

        itemdesc2 = retval;
        if (!dlgFindAlias.isCancel()) {
            reload();
        }
        itemdesc2 = null;
    }

    /**
     * Builds the SQL from the current filters, runs it into qds and points dsv at the result;
     * errors go to the caller, which for Load means an error dialog.
     */
    public void refresh() throws Exception {
        int limitrow;
        // -1 means paged loading through panelPaging; 0 or more means a plain LIMIT with paging
        // hidden.
        limitrow = -1;
        sql = new StringBuffer("SELECT distinct i.itemid as kode, "
                + "i.itemdesc as nama, i.itemdesc2 as alias, "
                + "i.unitdesc as Unit FROM item i LEFT JOIN branchitem br on br.itemid=i.itemid");
        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        // Each non-empty search term adds an ANDed, case-insensitive LIKE clause on its column;
        // null and empty strings are both ignored.
        if (itemdesc != null) {
            if (itemdesc.length() > 0) {
                JBSQL.ANDFilter(filter,
                        JBSQL.filterUpperLike("i.itemdesc", itemdesc));
            }
        }

        if (itemdesc2 != null) {
            if (itemdesc2.length() > 0) {
                JBSQL.ANDFilter(filter,
                        JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));
            }
        }
        if (itemid != null) {
            if (itemid.length() > 0) {
                JBSQL.ANDFilter(filter,
                        JBSQL.filterUpperLike("i.itemid", itemid));
            }
        }
        // The barcode clause is only added when USE_BC is on; with MULTI_BARCODE it also matches
        // i.barcode2, and the two parts are grouped in parentheses so the OR does not leak into
        // the other conditions.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            if (barcode != null) {
                if (barcode.length() > 0) {
                    filter.append("(");
                    filter.append(JBSQL.filterUpperLike("i.barcode", barcode));
                    if (Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                        filter.append(" OR ");
                        filter.append(JBSQL.filterUpperLike("i.barcode2", barcode));
                    }
                    filter.append(")");
                }
            }
        }

        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);
        // The item group filter calls the database function fitgrpin with the item id and the
        // quoted group key rather than comparing a column.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("fitgrpin(i.itemid, %s)",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        // The model filter only applies when a model is picked, i.e. the combo's selected index is
        // not -1.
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

        // This test runs before the hidden-item, active and branch clauses are added, so only the
        // user-chosen filters count: with caching off and none of them set, limitrow becomes 0 and
        // the query returns no rows until a filter is applied.
        if (!isCached) {
            if (filter == null || filter.length() <= 0) {
                limitrow = 0;
            }
        }
        if (!showHiddenItem) {
            JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        }
        // The checkbox picks one state only: checked lists active items, unchecked lists inactive
        // ones, never both.
        if (this.jcbActive.isSelected()) {
            JBSQL.ANDFilter(filter, "i.active='true'");
        } else {
            JBSQL.ANDFilter(filter, "i.active='false'");
        }

        //otorisasi cabang
        if (BranchItem.getInstance().getUsrBranchPrv(
                BAuthMgr.getDefault().getUserID()).getRowCount() > 0) {
            // When the user has any branch privilege rows, the list is limited to items linked in
            // branchitem to a branch granted to one of the user's groups, plus every item that has
            // no branchitem row at all. For example, an item linked only to a branch outside the
            // user's groups is hidden, while an item with no branch links stays visible.
            JBSQL.ANDFilter(filter, "i.itemid IN ("
                    + "(SELECT itemid FROM branchitem WHERE branchid IN"
                    + " (SELECT branchid FROM branchprv WHERE grpid IN"
                    + " (SELECT grpid FROM usrgrp WHERE usrid="
                    + BHelp.QuoteSingle(
                            BAuthMgr.getDefault().getUserID())
                    + ")))"
                    + " UNION (SELECT itemid FROM item WHERE itemid NOT IN "
                    + "(SELECT itemid FROM branchitem)))");
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);

        // With LIMIT the paging panel is hidden; otherwise panelPaging gets the SQL before the
        // query opens and the opened dataset afterwards, and this order must be kept.
        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
            hidePagination = true;
            hidePagination();
        } else {
            hidePagination = false;
            panelPaging.handlePrePagination(sql);
        }

        // The dataset must be closed before a new query descriptor is set on it, and is reopened
        // to run the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();

        if (limitrow <= -1) {
            panelPaging.handlePostPagination(qds);
        }

        // Columns are addressed by position, matching the select list order kode, nama, alias,
        // Unit, so changing that order means changing these indexes; widths 10, 27, 22 and 13
        // follow the same order.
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

        // The view is rebound to the storage of the newly opened qds, so the table shows the new
        // rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Clears brand, group and model only; the item type combo, the active checkbox and the branch
     * combo keep their values.
     */
    private void resetFilter() {
        jCboBrand1.setSelectedIndex(-1);
        pikItGrp1.setKeyValue(null);
        jCboModel1.setSelectedIndex(-1);
    }

    /**
     * Only ever hides the panel, and only when the last refresh used a LIMIT.
     */
    private void hidePagination() {
        if (hidePagination && panelPaging.isVisible()) {
            panelPaging.setVisible(false);
        }
    }

    /**
     * Flags the paging panel as resetting for the duration of this one load and clears the flag
     * afterwards; the null checks cover the case where the panel does not exist yet.
     */
    private void reload() {
        if (panelPaging != null) {
            panelPaging.setReset(true);
        }
        Load();
        if (panelPaging != null) {
            panelPaging.setReset(false);
        }
    }

    /**
     * Shows a busy cursor while refreshing and enables the toolbar edit button only when the view
     * has at least one row, so doEdit always has a current row to read.
     */
    @Override
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            if (dsv.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            } else {
                jBToolbarDialog1.setEnableEdit(true);
            }
        } catch (Exception e) {
            // Load never throws: a failed refresh ends in an error dialog, and callers go on to
            // clear their one-shot search fields.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            // Runs even after an error, so the cursor is always restored and the table gets the
            // focus.
            ScreenManager.setCursorDefault(this);
            jBdbTable1.requestFocus();
        }
    }

    @Override
    protected void f5Action() {
        reload();
    }

    /**
     * With no rows nothing happens; with no table row selected, the view is first moved to its
     * first row; the result is then handed over as the view (importing) or as the "kode" string,
     * and OK closes the dialog.
     */
    private void SelectActiveRow() {
        if (dsv.getRowCount() <= 0) {
            return;
        }
        if (jBdbTable1.getSelectedRow() == -1) {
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
     * Hiding always clears doImport. Showing reloads only when refreshOnVisible is set and
     * REFRESHDLG_MST is on, after which the flag is set back to true whatever it was.
     */
    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            setDoImport(false);
        }
        if (visible && refreshOnVisible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                reload();
            }
        }
        if (refreshOnVisible != true) {
            refreshOnVisible = true;
        }
        if (panelPaging != null) {
            panelPaging.handleVisibility(visible);
        }
        // Runs after the paging panel has been told about the visibility change, so a LIMIT-based
        // result keeps its paging panel hidden.
        hidePagination();
        super.setVisible(visible);
    }

    @Override
    public void setDoImport(boolean doImport) {
        this.doImport = doImport;
    }


    /**
     * Like the alias search, but fills itemdesc from the shared item-name dialog and filters on
     * i.itemdesc for one reload.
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
            reload();
        }
        itemdesc = null;
    }

    /**
     * Opens the shared code dialog and, unless cancelled, reloads filtered on i.itemid with the
     * returned code, then clears it.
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
            reload();
        }
        itemid = null;
    }

    /**
     * Opens the group picker and moves focus to it; the picked group applies at the next reload.
     */
    private void f3Action() {
        pikItGrp1.showDialog();
        pikItGrp1.requestFocus();
    }

    private void f4Action() {
    }

    private void f6Action() {
        jCboBrand1.requestFocus();
    }

    private void f7Action() {
        jCboModel1.requestFocus();
    }

    /**
     * Preselects the item type combo; it only affects the list from the next refresh on.
     */
    @Override
    public void setDefaultItemType(String itemType) {
        cboItemType.setKeyValue(itemType);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        dataSetView = new DataSetView();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        // Also repaints overlay components over this scroll pane whenever it repaints, so they
        // stay drawn on top of the table.
        realScroll = new JScrollPane() {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        // This scroll pane, not realScroll, takes the table's place in jPanel2's layout; both are
        // handed to PanelPaging in init together with that layout.
        fakeScroll = new JScrollPane();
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
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog2 = new JBStatusbarDialog2();

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Cabang :");

        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        realScroll.setViewportView(jBdbTable1);

        // Disposes on close, but the shared instance stays referenced through singleton and can be
        // shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Set again when the window opens and re-raised after every search dialog, so the list
        // stays above other windows.
        setAlwaysOnTop(true);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("[F3] Group :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("[F7] Model:");

        jcbActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbActive.setMnemonic('I');
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton1.setMnemonic('s');
        jButton1.setText("Reset Filter");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel4)
                .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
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
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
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
                .add(jLabel4)
                .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbActive)))))
                .addContainerGap(31, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Standard", jPanel5);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE).addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE).add(fakeScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)).addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(fakeScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        // Only edit, refresh and new are handled; the other toolbar events are ignored.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
        });

        // Always shown here, but init then shows or hides it according to USE_BC.
        jBStatusbarDialog2.setCaptHotkey3("Cari Barcode");
        jBStatusbarDialog2.setHotkey3("CTRL+B");
        jBStatusbarDialog2.setShowHotkey3(true);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jBToolbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 740, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).add(jBStatusbarDialog2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jBStatusbarDialog2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(0, 0, 0))
        );

        pack();
    }

    /**
     * A double click picks the row under the current selection and closes the dialog.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }

    /**
     * Enter picks the current row; F2 pressed in the table runs the code search directly, with
     * doF2Event cleared so the window-level F2 action is skipped meanwhile.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Closes the list first, then opens a new item form in the main frame in new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
        itemForm.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Closes the list and opens the item form on the code of the view's current row; the view
     * still holds its data after dispose, and the edit button is disabled when there are no rows.
     */
    private void doEdit() {
        dispose();
        ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
        formItem.doEdit(dsv.getString("kode"));
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        this.setAlwaysOnTop(true);
    }

    /**
     * Enter on the dialog itself also picks the current row.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        }
    }

    /**
     * Resets the filter controls, including branch and the active checkbox, but does not reload;
     * the new filters take effect at the next F5, refresh or search.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        pikItGrp1.setKeyValue(null);
        jCboBrand1.setKeyValue(null);
        jCboModel1.setKeyValue(null);
        jCboBranch1.setKeyValue(null);
        jcbActive.setSelected(true);
    }

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.Cancel();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.SelectActiveRow();
    }

    /**
     * Only drops the shared reference; an instance already handed out stays usable, and the next
     * getInstance builds and registers a new one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public DataSet getListDataSet() {
        return qds;
    }

    /**
     * The column alias given to i.itemid in the query, also used to read the selection from dsv.
     */
    @Override
    public String getIDFieldName() {
        return "kode";
    }

    /**
     * Loads a filtered list for a caller and clears the group, brand and model filters first; any
     * other type loads nothing but still suppresses the next reload on show.
     */
    @Override
    public void refresh(int type, String value) {
        // type 1 filters by item name, type 0 by item code
        if (type == 1) {
            itemdesc = value;
            itemid = null;
            resetFilter();
            reload();
            itemdesc = null;
        } else if (type == 0) {
            itemdesc = null;
            itemid = value;
            resetFilter();
            reload();
            itemid = null;
        }
        // Keeps the next setVisible(true) from reloading, which would lose this filtered result.
        refreshOnVisible = false;
    }

    /**
     * Overrides the hard-coded texts from initComponents with localized ones; it needs the
     * components to exist already and the panel border to be a TitledBorder.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        jLabel3.setText(this.getResourcesUI("jLabel3.text"));
        jLabel4.setText(this.getResourcesUI("jLabel4.text"));
        jcbActive.setText(this.getResourcesUI("jcbActive.text"));
        jButton1.setText(this.getResourcesUI("jButton1.text"));
        jTabbedPane1.setTitleAt(0, this.getResourcesUI("jPanel5.TabTitle"));
        jBStatusbarDialog2.setCaptHotkey2(this.getResourcesUI("jBStatusbarDialog1.f2.text"));
        jBStatusbarDialog2.setCaptHotkey3(this.getResourcesUI("jBStatusbarDialog1.ctrlb.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(this.getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Null or empty group ids leave the current group selection unchanged.
     */
    @Override
    public void setItGrpID(String ItGrpID) {
        if (ItGrpID != null) {
            if (ItGrpID.length() > 0) {
                pikItGrp1.setKeyValue(ItGrpID);
            }
        }
    }

    /**
     * Messages are looked up by the runtime class, so a subclass gets its own resource keys.
     */
    @Override
    public String getResourcesUI(String key) {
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

    /**
     * @param filterIsPurc the filterIsPurc to set
     */
    @Override
    public void setFilterIsPurc(boolean filterIsPurc) {
        this.filterIsPurc = filterIsPurc;
    }

    /**
     * @param filterIsSale the filterIsSale to set
     */
    @Override
    public void setFilterIsSale(boolean filterIsSale) {
        this.filterIsSale = filterIsSale;
    }

    /**
     * @param filterIsStock the filterIsStock to set
     */
    @Override
    public void setFilterIsStock(boolean filterIsStock) {
        this.filterIsStock = filterIsStock;
    }

    /**
     * @return the forBegBal
     */
    @Override
    public boolean isForBegBal() {
        return forBegBal;
    }

    /**
     * @param forBegBal the forBegBal to set
     */
    @Override
    public void setForBegBal(boolean forBegBal) {
        this.forBegBal = forBegBal;
    }

    /**
     * Order matters: components must exist before the layout is read and PanelPaging is built, and
     * PanelPaging must exist before the first reload, since refresh uses it.
     */
    private void init() {
        initComponents();
        // The cast works because initComponents gives jPanel2 an org.jdesktop GroupLayout.
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll,
                overlayLayout);
        pikItGrp1.setParent(this);
        // The Ctrl+B hint is shown only when the barcode search it names is actually active.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            jBStatusbarDialog2.setShowHotkey3(true);
        } else {
            jBStatusbarDialog2.setShowHotkey3(false);
        }
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        // The list is loaded once at construction, so the dialog already has rows before it is
        // first shown.
        reload();
        jBdbTable1.requestFocus();
        initKeyStroke();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
