/*
 * Shows one shared dialog that lists items with their stock summed over all stock rows and, unless
 * stock mode is on, their price rows, and hands the chosen item back to the caller. The search
 * prompts and filter widgets only store values. refresh() turns them into AND conditions on a
 * fresh SQL string, reopens qds and points dsv, which tableItem shows, at the new result. Load()
 * wraps refresh() with toolbar state, the optional price columns and clearing of the name and code
 * terms; setVisible reloads on every show unless refresh(int, String) has just loaded a search.
 * Moving the list cursor fires a navigation listener that reloads per-warehouse stock into the
 * lower table. The setFilterIs* flags are read by initForm and refresh, so set them before calling
 * setVisible(true).
 */
package com.galdenix.bee.dlgitemcustom;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindAlias;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.FrmItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * InstanceObserver lets getInstance register the shared dialog with InstanceMgr so doUpdate can
 * drop it. RefreshAdapter's refresh(int, String) lets other code load a name or code search
 * straight into the list.
 */
public class DlgItemCustom extends AbstractItemDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

    /**
     * Passed to UIMgr.showErrorDialog together with refresh and column errors.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgItemCustom.class);
    /**
     * Created lazily by getInstance and set back to null by doUpdate. Dialogs built directly with
     * the constructor are not stored here or registered with InstanceMgr.
     */
    private static DlgItemCustom singleton = null;
    /**
     * Holds the item list. Every refresh closes it, gives it a new query and reopens it, and
     * getListDataSet returns it to callers.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Reassigned from QUERY or QUERY_STOCK at the start of every refresh, so clauses from an
     * earlier call never carry over.
     */
    private StringBuffer sql = new StringBuffer();
    private String whid = null;
    /**
     * Stock is summed per item in a subquery and left-joined, so an item with no stock rows still
     * appears with a null qty. Price rows are also left-joined, so an item appears once per
     * matching prc row. A WHERE condition on prc columns also leaves out items that have no price
     * row.
     */
    private static final String QUERY = "SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, s.stock as qty, i.unitdesc as unit, prc.crcid, CAST(prc.price1 AS NUMERIC(19,4)) as harga, CAST(prc.price2 AS NUMERIC(19,4)) as harga2, CAST(prc.price3 AS NUMERIC(19,4)) as harga3 "
            + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s "
            + "ON s.itemid=i.itemid "
            + "LEFT JOIN prc ON prc.itemid=i.itemid ";
    /**
     * Same item and stock columns without the price join. refresh uses it when filterIsStock is
     * set and then skips every crcid and harga column step, because those columns are absent.
     */
    private static final String QUERY_STOCK = "SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, s.stock as qty, i.unitdesc as unit "
            + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s "
            + "ON s.itemid=i.itemid ";
    /**
     * AND conditions collected by refresh. The same buffer is emptied and refilled on each call.
     */
    private StringBuffer filter = new StringBuffer();
    private String orderby = "i.ItemID, i.ItemDesc";
    /**
     * Read once when the dialog is built. A changed CACHEDLIST setting only applies to a dialog
     * built afterwards, for example after doUpdate clears the shared instance.
     */
    private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * When false, refresh adds a condition that drops only items whose _xt is true and whose code
     * is '0' or '-1'. All other items stay in the list.
     */
    private boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    /**
     * View over qds's storage that tableItem displays. SelectActiveRow, doEdit and the navigation
     * listener read the current row's kode from here.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Free-text terms that refresh turns into LIKE conditions. barcode is cleared right after its
     * single refresh. itemdesc and itemid are cleared by Load after a successful refresh. In the
     * shown code, itemdesc2 keeps whatever findByAlias last set.
     */
    private String itemdesc = null;
    private String itemdesc2 = null;
    private String itemid = null;
    private String barcode = null;
    /**
     * The shortcuts are bound on the root pane in initKeyStroke. The letter keys need Ctrl, and
     * the function keys take no modifier and fire on key press (the false argument).
     */
    private KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK);
    private KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK);
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
    private KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
    /**
     * When true, formWindowOpened runs Load as the window opens.
     */
    private boolean doRefresh = false;
    /**
     * The F2 binding calls f2Action only while this is true. tableItemKeyPressed sets it false
     * around its own f2Action call and sets it back to true afterwards.
     */
    private boolean doF2Event = true;
    /**
     * Decides what SelectActiveRow returns: the whole row view when true, only the kode string
     * when false. setVisible(false) always resets it to false.
     */
    private boolean doImport = false;
    /**
     * Cleared by refresh(int, String) so the next setVisible(true) keeps that search result
     * instead of reloading. setVisible sets it back to true, so the skip covers only one show.
     */
    private boolean refreshOnVisible = true;
    /**
     * The Ctrl+F binding opens the alias search only while this is true.
     */
    private boolean doCtrlFEvent = true;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Each flag adds an i.ispurc, i.issale or i.isstock = TRUE condition. filterIsStock also
     * switches refresh to QUERY_STOCK and makes initForm hide the price controls.
     */
    private boolean filterIsPurc = false;
    private boolean filterIsSale = false;
    private boolean filterIsStock = false;
    private boolean forBegBal = false;
    /**
     * Per-warehouse stock for the current list row. loadDetailStock fills it, and tableDetail
     * shows it through dataSetView.
     */
    private QueryDataSet stockQds = new QueryDataSet();

    /**
     * Builds the widgets, applies localized texts and the stock-mode layout, selects the first
     * price level and currency, and loads the list once. Load runs before initKeyStroke and
     * initListener, so this first load has no shortcuts or navigation listener yet and does not
     * fill the detail table.
     */
    public DlgItemCustom() {
        // initLang replaces the title passed here with the localized one.
        super(ScreenManager.getParent(), "Daftar Item");
        initComponents();
        initLang();
        initForm();
        chkShowDetailStock.isSelected();
        // Selecting the first level and currency before Load means the first refresh already has a
        // price level and currency chosen for the prc conditions.
        jCboPrcLvl1.setSelectedIndex(0);
        jCboCrc1.setSelectedIndex(0);
        ScreenManager.setCenter(this);
        Load();
        // Focus starts on the list, so Enter and the arrow keys act on it at once.
        tableItem.requestFocus();
        initKeyStroke();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(tableItem);
        initListener();
    }

    /**
     * Builds the shared dialog on first use and registers it with InstanceMgr so a later doUpdate
     * can discard it. The method is synchronized so two threads cannot both see null and build two
     * dialogs.
     */
    public static synchronized DlgItemCustom getInstance() {
        if (singleton == null) {
            singleton = new DlgItemCustom();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Runs from the constructor and from every setVisible call, on both show and hide. In stock
     * mode it disables the column tab and hides the price level and currency controls. Nothing
     * here shows them again, so on this instance they stay hidden after filterIsStock is turned
     * off.
     */
    private void initForm() {
        // The list is for picking only. Edits go through the item form that doEdit opens.
        TableUtil.setReadOnlyTable(tableItem, true);

        if (filterIsStock) {
            // Tab index 1 is the tab that holds the Harga 2 and Harga 3 checkboxes. Their harga2
            // and harga3 columns do not exist in QUERY_STOCK.
            jTabbedPane1.setEnabledAt(1, false);
            jLabel5.setVisible(false);
            jLabel11.setVisible(false);
            jCboPrcLvl1.setVisible(false);
            jCboCrc1.setVisible(false);
        }
    }

    private void initListener() {
        // dsv is set when the field is declared and never reassigned, so this condition holds and
        // the listener is always attached.
        if (null != dsv) {
            dsv.addNavigationListener(new ItemNativationListener());
        }
    }

    /**
     * Binds each key with WHEN_IN_FOCUSED_WINDOW, so it fires whichever child has focus. Each
     * KeyStroke maps to a name in the input map, and that name maps to an Action in the action
     * map. The two names must match exactly, or the key does nothing.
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

        // Ctrl+B does nothing unless the USE_BC setting is on. refresh checks the same setting
        // again before it adds the barcode condition.
        Action ctrlB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };

        Action ctrlF = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (doCtrlFEvent) {
                    findByAlias();
                }
            }
        };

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
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B, "CTRL-B");
        getRootPane().getActionMap().put("CTRL-B", ctrlB);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F, "CTRL-F");
        getRootPane().getActionMap().put("CTRL-F", ctrlF);
    }

    /**
     * Asks for a barcode and runs one refresh filtered by it. Cancelling the prompt returns null
     * and an empty entry has length 0; neither case requeries.
     */
    private void findByBarcode() {
        String retval = JOptionPane.showInputDialog(this,
                "Masukkan kode barcode:",
                "Cari Item Barcode", JOptionPane.QUESTION_MESSAGE);

        if (retval != null && retval.length() > 0) {
            try {
                barcode = retval;
                // Only this one refresh sees the barcode. Clearing it afterwards keeps later
                // refreshes from filtering by it.
                refresh();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            } finally {
                barcode = null;
            }
        }
    }

    /**
     * Lowers this dialog's always-on-top flag while the shared alias finder is open and restores
     * it afterwards. The finder's title and label are set on each call because the instance is
     * shared. Unless the finder was cancelled, its selected ID becomes itemdesc2 and the list is
     * requeried.
     */
    private void findByAlias() {
        DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();
        setAlwaysOnTop(false);
        dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
        dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text"));
        dlgFindAlias.setVisible(true);
        dlgFindAlias.setAlwaysOnTop(true);
        String retval = dlgFindAlias.getSelectedID();
        setAlwaysOnTop(true);
        if (!dlgFindAlias.isCancel()) {
            try {
                itemdesc2 = retval;
                refresh();
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            } finally {
                // Resets the cursor even when refresh throws.
                ScreenManager.setCursorDefault(this);
            }
        }
        itemdesc2 = null;
    }

    public void refresh() throws Exception {
        // -1 means no LIMIT clause. The only other value set here is 0.
        int limitrow = -1;
        if (filterIsStock) {
            sql = new StringBuffer(QUERY_STOCK);
        } else {
            sql = new StringBuffer(QUERY);
        }

        // filter is reused rather than reallocated, so it has to be emptied first. Otherwise the
        // previous call's conditions would stay in the new WHERE clause.
        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }
        // single quotes in the search text are doubled so they stay inside the SQL literal
        if (itemdesc != null && itemdesc.length() > 0) {
            // Example: itemdesc ab'c becomes UPPER(i.itemdesc) LIKE UPPER('%ab''c%'), a
            // case-insensitive match anywhere in the name.
            JBSQL.ANDFilter(filter, "UPPER(i.itemdesc) LIKE UPPER('%" + itemdesc.replace("'", "''") + "%') ");
        }
        if (itemdesc2 != null && itemdesc2.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(i.itemdesc2) LIKE UPPER('%" + itemdesc2.replace("'", "''") + "%') ");
        }
        if (itemid != null && itemid.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(i.itemid) LIKE UPPER('%" + itemid.replace("'", "''") + "%') ");
        }
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            if (barcode != null && barcode.length() > 0) {
                // String.format needs %% for each literal percent sign. Barcode 12'3 becomes
                // UPPER(i.barcode) LIKE UPPER('%12''3%').
                JBSQL.ANDFilter(filter, String.format("UPPER(i.barcode) LIKE UPPER('%%%s%%')", barcode.replace("'", "''")));
            }
        }
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);
        // These conditions refer to the prc alias, which only QUERY joins, so they are skipped in
        // stock mode.
        if (!filterIsStock) {
            JBSQL.ANDFilterCombo(filter, "prc.prclvlid", jCboPrcLvl1);
            JBSQL.ANDFilterCombo(filter, "prc.crcid", jCboCrc1);
        }
        // Delegates group membership to the database function fitgrpin, passing the item code and
        // the picked group key as a quoted literal.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "fitgrpin(i.itemid,'" + pikItGrp1.getKeyValue() + "')");
        }
        // Index -1 means no model is chosen, which is the state resetFilter leaves. In that case
        // no model condition is added.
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

        // without cached list and without any filter, no rows are loaded
        if (!isCached) {
            if (filter == null || filter.length() <= 0) {
                limitrow = 0;
            }
        }

        if (!showHiddenItem) {
            JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        }

        // This condition is added after the empty-filter check, so it never counts as a filter on
        // its own. With CACHEDLIST off and nothing else chosen, the query still gets LIMIT 0.
        // Checked lists only active items, unchecked only inactive ones; no setting lists both.
        if (jcbActive.isSelected()) {
            JBSQL.ANDFilter(filter, "i.active='true'");
        } else {
            JBSQL.ANDFilter(filter, "i.active='false'");
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);

        // Example: CACHEDLIST off with no search term, combo or group chosen gives limitrow 0, so
        // " LIMIT 0" follows the ORDER BY and the list stays empty until a search is run.
        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
        }

        if (qds.isOpen()) {
            qds.close();
        }

        // Each query runs on the default database from BDM.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));

        qds.open();

        // The names looked up here are the SQL aliases. They must match QUERY and QUERY_STOCK
        // exactly.
        qds.getColumn("kode").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds.getColumn("kode").setWidth(10);
        qds.getColumn("kode").setEditable(false);

        qds.getColumn("nama").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("nama").setWidth(25);
        qds.getColumn("nama").setEditable(false);

        qds.getColumn("alias").setCaption(l.getMessageBL(Item.class, "col.itemdesc2"));
        qds.getColumn("alias").setWidth(20);
        qds.getColumn("alias").setEditable(false);

        qds.getColumn("qty").setCaption("Qty");
        qds.getColumn("qty").setWidth(4);
        qds.getColumn("qty").setEditable(false);

        qds.getColumn("unit").setCaption(l.getMessageBL(Item.class, "col.unitdesc"));
        qds.getColumn("unit").setWidth(12);
        qds.getColumn("unit").setEditable(false);

        // In stock mode QUERY_STOCK has no crcid or harga columns, so this whole block is skipped.
        if (!filterIsStock) {
            qds.getColumn("crcid").setCaption("MU");
            qds.getColumn("crcid").setWidth(5);
            qds.getColumn("crcid").setEditable(false);

            qds.getColumn("harga").setCaption("Harga Jual");
            qds.getColumn("harga").setWidth(10);
            qds.getColumn("harga").setEditable(false);
            // Inside this branch filterIsStock is false, so harga is always made visible.
            qds.getColumn("harga").setVisible(filterIsStock ? 0 : 1);

            qds.setEditable(false);
            // harga2 and harga3 are hidden on every refresh. Only Load and the column checkbox
            // handlers show them again, so a search that calls refresh alone leaves them hidden
            // even when their checkboxes are ticked.
            qds.getColumn("harga2").setVisible(0);
            qds.getColumn("harga2").setCaption("Harga Jual 2");
            qds.getColumn("harga3").setVisible(0);
            qds.getColumn("harga3").setCaption("Harga Jual 2");
        }

        // dsv is closed and pointed at qds's new storage so tableItem and the navigation listener
        // see the new result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Clears brand, group and model, resets the currency and selects the first price level, so an
     * external search from refresh(int, String) is not narrowed by earlier choices. Item type and
     * the active checkbox keep their values.
     */
    private void resetFilter() {
        jCboBrand1.setSelectedIndex(-1);
        pikItGrp1.setKeyValue(null);
        jCboModel1.setSelectedIndex(-1);

        jCboCrc1.setKeyValue(null);
        jCboPrcLvl1.setSelectedIndex(0);
    }

    /**
     * Full reload used by the constructor, setVisible, f5Action, the toolbar and refresh(int,
     * String). It clears the shared name and code finders and runs refresh. It then enables Edit
     * only when rows exist, applies the Harga 2 and Harga 3 checkbox states, and clears itemdesc
     * and itemid. Errors are shown in a dialog, and the cursor is always reset.
     */
    public void Load() {
        try {
            DlgFindItemName.getInstance().setClear();
            DlgFindKode.getInstance().setClear();
            ScreenManager.setCursorThinking(this);
            refresh();

            // Edit needs a current row because doEdit reads kode from dsv.
            if (dsv.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            } else {
                jBToolbarDialog1.setEnableEdit(true);
            }

            // Runs after refresh because refresh hides harga2 and harga3 on every call.
            if (!filterIsStock) {
                if (jcbHarga2.isSelected()) {
                    qds.getColumn("harga2").setVisible(1);
                    qds.getColumn("harga2").setCaption("Harga Jual 2");
                    qds.getColumn("harga2").setWidth(10);
                    qds.getColumn("harga2").setEditable(false);
                } else {
                    qds.getColumn("harga2").setVisible(0);
                }

                if (jcbHarga3.isSelected()) {
                    qds.getColumn("harga3").setVisible(1);
                    qds.getColumn("harga3").setCaption("Harga Jual 3");
                    qds.getColumn("harga3").setWidth(10);
                    qds.getColumn("harga3").setEditable(false);
                } else {
                    qds.getColumn("harga3").setVisible(0);
                }
            }
            tableItem.updateModel();
            // Cleared only after refresh succeeds. If refresh throws, these assignments are
            // skipped and the terms remain for the next call.
            itemdesc = null;
            itemid = null;
            tableItem.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Runs a full Load, including the column-visibility steps that refresh alone skips.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Shared by double click, Enter on the table or dialog, and OK. With no rows nothing happens;
     * with no selected table row it first moves dsv to row 0. It then hands back dsv's current row
     * (import mode) or its kode value, and calls OK().
     */
    private void SelectActiveRow() {
        if (dsv.getRowCount() <= 0) {
            return;
        }
        if (tableItem.getSelectedRow() == -1) {
            dsv.goToRow(0);
        }
        if (doImport) {
            setSelectedObject(dsv);
        } else {
            setSelectedID(dsv.getString("kode"));
        }
        OK();
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding always ends import mode, so a caller that wants the row view must call
        // setDoImport(true) again before each show.
        if (!visible) {
            setDoImport(false);
        }

        initForm();

        // Load runs before super.setVisible, so the list is filled before the window appears. The
        // reload is skipped when refresh(int, String) has just loaded a search or when
        // REFRESHDLG_MST is off.
        if (visible && refreshOnVisible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }

        // Re-arms the reload after a skipped show, so only one show uses the preloaded search.
        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }

        super.setVisible(visible);
    }

    public void setDoImport(boolean doImport) {
        this.doImport = doImport;
    }

    /**
     * Name search. Shows the shared name finder with this dialog's always-on-top lowered, stores
     * its result in itemdesc, and requeries only when the finder was not cancelled; itemdesc is
     * then cleared, so it narrows only this search.
     */
    protected void f1Action() {
        setAlwaysOnTop(false);
        DlgFindItemName.getInstance().setVisible(true);
        DlgFindItemName.getInstance().setAlwaysOnTop(true);
        String retval = DlgFindItemName.getInstance().getSelectedID();
        setAlwaysOnTop(true);
        itemdesc = retval;
        if (!DlgFindItemName.getInstance().isCancel()) {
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
     * Code search, built the same way as f1Action but using itemid. The shared finder's title and
     * label are set on each call because other dialogs use the same instance.
     */
    protected void f2Action() {
        setAlwaysOnTop(false);
        DlgFindKode.getInstance().setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        DlgFindKode.getInstance().setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
        DlgFindKode.getInstance().setVisible(true);
        DlgFindKode.getInstance().setAlwaysOnTop(true);
        String retval = DlgFindKode.getInstance().getSelectedID();
        setAlwaysOnTop(true);
        itemid = retval;
        if (!DlgFindKode.getInstance().isCancel()) {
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
     * Only opens the group picker. The list is not requeried until the next refresh or Load.
     */
    private void f3Action() {
        pikItGrp1.showDialog();
        pikItGrp1.requestFocus();
    }

    private void f4Action() {
    }

    /**
     * Only moves focus to the brand combo. Choosing a brand does not requery on its own.
     */
    private void f6Action() {
        jCboBrand1.requestFocus();
    }

    /**
     * Only moves focus to the model combo. The choice takes effect at the next refresh.
     */
    private void f7Action() {
        jCboModel1.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // dataSetView feeds the detail table and is separate from dsv, which feeds tableItem.
        dataSetView = new com.borland.dx.dataset.DataSetView();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jCboBrand1 = new com.galdenix.bee.ui.myswing.JCboBrand();
        jLabel3 = new javax.swing.JLabel();
        jCboModel1 = new com.galdenix.bee.ui.myswing.JCboModel();
        jcbActive = new javax.swing.JCheckBox();
        pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
        jButton1 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        cboItemType = new com.galdenix.bee.ui.myswing.JCboItemType();
        chkShowDetailStock = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jCboPrcLvl1 = new com.galdenix.bee.ui.myswing.JCboPrcLvl();
        jLabel11 = new javax.swing.JLabel();
        jCboCrc1 = new com.galdenix.bee.ui.myswing.JCboCrc();
        jPanel6 = new javax.swing.JPanel();
        jcbHarga2 = new javax.swing.JCheckBox();
        jcbHarga3 = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
        splitPane = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableItem = new com.galdenix.lib.dbswing.JBdbTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableDetail = new com.galdenix.lib.dbswing.JBdbTable();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();

        // Closing the window disposes it, but singleton still refers to it, so getInstance returns
        // the same dialog object afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // On top by default. The search actions lower this while their own finder dialogs are
        // open.
        setAlwaysOnTop(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // Enter pressed while the dialog itself has focus also selects the current row.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("[F3] Group:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("[F6] Merk:");

        jCboBrand1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("[F7] Model:");

        jCboModel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jcbActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbActive.setMnemonic('I');
        // Starts checked, so the first load lists only active items.
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton1.setMnemonic('s');
        jButton1.setText("Reset Filter");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis:");

        cboItemType.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        chkShowDetailStock.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkShowDetailStock.setForeground(new java.awt.Color(51, 51, 255));
        // Starts checked, so moving through the list fills the detail table from the start.
        chkShowDetailStock.setSelected(true);
        chkShowDetailStock.setText("Tampilkan detail qty per gudang");
        chkShowDetailStock.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkShowDetailStock.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Level Harga:");

        jCboPrcLvl1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Mata Uang:");

        jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pikItGrp1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jCboCrc1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jCboPrcLvl1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .add(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(95, 95, 95)
                        .add(chkShowDetailStock)
                        .add(183, 183, 183)))
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jcbActive)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cboItemType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 141, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 120, Short.MAX_VALUE)
                        .add(jButton1)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jButton1))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(64, 64, 64)
                        .add(jLabel4))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(64, 64, 64)
                        .add(jLabel11))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jPanel5Layout.createSequentialGroup()
                                        .add(12, 12, 12)
                                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel2)))
                                    .add(jPanel5Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(pikItGrp1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel1))))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel3))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jCboCrc1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(cboItemType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(38, 38, 38)
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jCboPrcLvl1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel5))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jcbActive)
                            .add(chkShowDetailStock))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Standard", jPanel5);

        jcbHarga2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHarga2.setText("Harga 2");
        jcbHarga2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHarga2.setName("price2,disc2exp");
        jcbHarga2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbHarga2jcbActionPerformed(evt);
            }
        });

        jcbHarga3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHarga3.setText("Harga 3");
        jcbHarga3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHarga3.setName("price3,disc3exp");
        jcbHarga3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbHarga3jcbActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jcbHarga3)
                    .add(jcbHarga2))
                .addContainerGap(805, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jcbHarga2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jcbHarga3)
                .addContainerGap(70, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Kolom", jPanel6);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 18, Short.MAX_VALUE))
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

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

        jPanel4.add(jPanel3, java.awt.BorderLayout.EAST);

        // The starting split position. tableItemFocusLost moves it to 209, and the navigation
        // listener moves it from exactly 209 to 135. The detail pane therefore grows only after
        // the list has lost focus once.
        splitPane.setDividerLocation(230);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);

        // Binds the list to dsv. dsv's storage is replaced on each refresh, so the table follows
        // every requery.
        tableItem.setDataSet(dsv);
        tableItem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableItemMouseClicked(evt);
            }
        });
        tableItem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tableItemFocusLost(evt);
            }
        });
        tableItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tableItemKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tableItem);

        splitPane.setLeftComponent(jScrollPane1);

        // Binds the detail table to dataSetView, which loadDetailStock repoints at stockQds on
        // each cursor move.
        tableDetail.setDataSet(dataSetView);
        jScrollPane2.setViewportView(tableDetail);

        splitPane.setRightComponent(jScrollPane2);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(splitPane))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(splitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Of the toolbar events, only New, Edit and Refresh do anything here.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBToolbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tableItemMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableItemMouseClicked
        // Only a double click selects. A single click just moves the cursor, which still triggers
        // the detail reload.
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }//GEN-LAST:event_tableItemMouseClicked

    /**
     * Enter selects the current row. F2 runs the code search directly, with doF2Event lowered so
     * the window-wide F2 binding does not call f2Action while it is false.
     */
    private void tableItemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tableItemKeyPressed
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_tableItemKeyPressed

    private void jBToolbarDialog1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

    /**
     * Disposes this dialog before opening an item form in the main frame and starting a new item
     * there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        FrmItem f = new FrmItem();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Disposes the dialog first, then opens the item form for the current row's kode. Load
     * disables Edit when the list is empty because this needs a current row.
     */
    private void doEdit() {
        dispose();

        ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
        formItem.doEdit(dsv.getString("kode"));
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // doRefresh starts false, so by default the open event adds no extra reload on top of the
        // one setVisible already ran.
        if (doRefresh) {
            Load();
        }
        setAlwaysOnTop(true);
    }//GEN-LAST:event_formWindowOpened

    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        }
    }//GEN-LAST:event_formKeyPressed

    /**
     * Sets the divider to the value the navigation listener checks before it enlarges the detail
     * pane.
     */
    private void tableItemFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tableItemFocusLost
        splitPane.setDividerLocation(209);
    }//GEN-LAST:event_tableItemFocusLost

    /**
     * Toggles harga2 without requerying. The checkbox is on the tab that initForm disables in
     * stock mode, where qds has no harga2 column. Any failure is shown in a dialog.
     */
    private void jcbHarga2jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbHarga2jcbActionPerformed
        ScreenManager.setCursorThinking(this);
        try {
            if (jcbHarga2.isSelected()) {
                qds.getColumn("harga2").setVisible(1);
                qds.getColumn("harga2").setCaption("Harga2");
                qds.getColumn("harga2").setWidth(10);
                qds.getColumn("harga2").setEditable(false);
            } else {
                qds.getColumn("harga2").setVisible(0);
            }
            tableItem.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbHarga2jcbActionPerformed

    /**
     * Same as the Harga 2 handler, for harga3.
     */
    private void jcbHarga3jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbHarga3jcbActionPerformed
        ScreenManager.setCursorThinking(this);
        try {
            if (jcbHarga3.isSelected()) {
                qds.getColumn("harga3").setVisible(1);
                qds.getColumn("harga3").setCaption("Harga3");
                qds.getColumn("harga3").setWidth(10);
                qds.getColumn("harga3").setEditable(false);
            } else {
                qds.getColumn("harga3").setVisible(0);
            }
            tableItem.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbHarga3jcbActionPerformed

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        SelectActiveRow();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Reset button. It clears group, brand, model and currency, selects the first price level, and
     * ticks the active and detail checkboxes. Item type is left as it is, and nothing is requeried
     * until the next refresh or Load.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        pikItGrp1.setKeyValue(null);
        jCboBrand1.setKeyValue(null);
        jCboModel1.setKeyValue(null);
        jcbActive.setSelected(true);
        chkShowDetailStock.setSelected(true);
        jCboPrcLvl1.setSelectedIndex(0);
        jCboCrc1.setKeyValue(null);
    }//GEN-LAST:event_jButton1ActionPerformed

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public DataSet getListDataSet() {
        // Returns qds, the query dataset itself, not the dsv view the table shows.
        return qds;
    }

    @Override
    public String getIDFieldName() {
        // Matches the kode alias in both queries, which SelectActiveRow and doEdit also read.
        return "kode";
    }

    @Override
    public void refresh(int type, String value) {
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
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
    private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
    private com.galdenix.bee.ui.myswing.JCboItemType cboItemType;
    private javax.swing.JCheckBox chkShowDetailStock;
    private com.borland.dx.dataset.DataSetView dataSetView;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
    private javax.swing.JButton jButton1;
    private com.galdenix.bee.ui.myswing.JCboBrand jCboBrand1;
    private com.galdenix.bee.ui.myswing.JCboCrc jCboCrc1;
    private com.galdenix.bee.ui.myswing.JCboModel jCboModel1;
    private com.galdenix.bee.ui.myswing.JCboPrcLvl jCboPrcLvl1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JCheckBox jcbActive;
    private javax.swing.JCheckBox jcbHarga2;
    private javax.swing.JCheckBox jcbHarga3;
    private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
    private javax.swing.JSplitPane splitPane;
    private com.galdenix.lib.dbswing.JBdbTable tableDetail;
    private com.galdenix.lib.dbswing.JBdbTable tableItem;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getResourcesUI(String key) {
        // Texts are looked up under DlgItem.class rather than this class, so this dialog uses
        // DlgItem's keys such as title and jLabel1.text.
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

    /**
     * Read by initForm and refresh, so it takes effect at the next setVisible or refresh.
     */
    public void setFilterIsStock(boolean filterIsStock) {
        this.filterIsStock = filterIsStock;
    }

    public boolean isForBegBal() {
        return forBegBal;
    }

    public void setForBegBal(boolean forBegBal) {
        this.forBegBal = forBegBal;
    }

    public void setItGrpID(String itGrpID) {
        if (itGrpID != null && itGrpID.length() > 0) {
            pikItGrp1.setKeyValue(itGrpID);
        }
    }

    /**
     * Replaces the fixed widget texts with localized ones. The price level and currency labels,
     * the detail checkbox, the column checkboxes and the second tab title keep their fixed texts.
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
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Runs after each detail query opens. It marks every column editable, then sets captions and
     * widths for whid, whname, qty and location, names that must match the aliases in
     * loadDetailStock's SELECT.
     */
    private void initStockTable() {
        int columnCount = stockQds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            stockQds.getColumn(i).setEditable(true);
        }

        stockQds.getColumn("whid").setCaption("Kode Gd.");
        stockQds.getColumn("whid").setWidth(8);
        stockQds.getColumn("whname").setCaption("Gudang");
        stockQds.getColumn("whname").setWidth(14);
        stockQds.getColumn("qty").setCaption("Qty");
        stockQds.getColumn("qty").setWidth(16);
        stockQds.getColumn("location").setCaption("Lokasi");
        stockQds.getColumn("location").setWidth(20);
    }

    /**
     * Lists one item's stock per warehouse and location. The database function fQty1Desc formats
     * each summed quantity. The item code is quoted through BHelp.QuoteSingle. stockQds is
     * reopened and dataSetView rebound, so tableDetail shows the new rows.
     */
    private void loadDetailStock(String itemid) {
        StringBuffer localSQL = new StringBuffer("SELECT s.whid, w.whname, fQty1Desc(s.itemid, SUM(s.qty)) AS qty, "
                + "location FROM stock s "
                + "JOIN wh w ON s.whid=w.whid");

        StringBuffer localFilter = new StringBuffer();

        JBSQL.ANDFilter(localFilter, String.format("itemid=%s", BHelp.QuoteSingle(itemid)));
        // This WHERE condition drops single stock rows with zero qty before grouping, not groups
        // whose sum is zero. Example: rows of +5 and -5 in one warehouse still produce a line with
        // a summed qty of 0.
        JBSQL.ANDFilter(localFilter, "s.qty!=0");

        JBSQL.setWHERE(localSQL, localFilter);
        // s.itemid is in the GROUP BY because fQty1Desc takes it as an argument alongside the sum.
        JBSQL.setGROUPBY(localSQL, "s.whid, w.whname, s.itemid, s.location");

        if (stockQds.isOpen()) {
            stockQds.close();
        }

        stockQds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
        stockQds.open();

        initStockTable();

        if (dataSetView.isOpen()) {
            dataSetView.close();
        }
        dataSetView.setStorageDataSet(stockQds.getStorageDataSet());
        dataSetView.open();
    }

    /**
     * Reloads the detail table each time dsv's cursor moves. With the detail checkbox off it does
     * nothing, and the rows from the last load stay in tableDetail.
     */
    private class ItemNativationListener implements NavigationListener {

        @Override
        public void navigated(NavigationEvent navigationEvent) {
            if (chkShowDetailStock.isSelected()) {
                loadDetailStock(dsv.getString("kode"));
                // Moves the divider only when it is at 209, the position set when the list loses
                // focus. Moving it to 135 gives the detail rows more room.
                if (splitPane.getDividerLocation() == 209) {
                    splitPane.setDividerLocation(135);
                }
            }
        }
    }
}
