/*
 * Builds and shows one shared item-lookup dialog. It lists items from the database with their
 * total stock and, depending on the mode, the last purchase price and the sale prices, then hands
 * the chosen item back to the caller. Each refresh rebuilds a single SQL query from three inputs:
 * the mode flag, the search terms set by the F1/F2/Ctrl+F/Ctrl+B finders, and the filter widgets.
 * It then reopens qds and points the dsv view, which tableItem displays, at qds's storage. Moving
 * through dsv reloads a per-warehouse stock breakdown into the lower half of the split pane.
 * Callers set the purchase, sale or stock flag before showing; setVisible reapplies the layout and
 * usually reloads, and a selection ends in OK() with either the item code or the whole view.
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
 * Implements InstanceObserver so InstanceMgr can make the shared instance drop itself through
 * doUpdate. RefreshAdapter lets outside code drive a name or code search through refresh(type,
 * value). ResourceGetter supplies text lookups that read DlgItem's resource keys.
 */
public class DlgItemCustom extends AbstractItemDialog implements
        InstanceObserver, RefreshAdapter, ResourceGetter {
    /**
     * Permission object key checked together with the BIZRULE key when computing SHOWCOST; a grant
     * under either key is enough.
     */
    private final static String OBJID = "816001";//Object khusus
    private final static Logger logger = LoggerFactory.getLogger(DlgItemCustom.class);
    /**
     * Single shared instance, created lazily by getInstance and dropped by doUpdate.
     */
    private static DlgItemCustom singleton = null;
    /**
     * Holds the result of the latest item query. refresh closes it, sets a new query, reopens it
     * and then reapplies captions, widths and visibility to its columns.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Replaced with a new buffer at the start of every refresh, so it never carries clauses from a
     * previous query.
     */
    private StringBuffer sql = new StringBuffer();
    private final String whid = null;
    private final static String QUERY_PURC = "SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, s.stock as qty, "
            + "i.unitdesc as unit, prc.crcid, COALESCE(CAST((SELECT purcprice FROM fLastPurcCrc(i.itemid,prc.crcid)) AS NUMERIC(19,4)),0) as hargabeli "
            + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid "
            + "LEFT JOIN prc ON prc.itemid=i.itemid ";
    private final static String QUERY_SALE = "SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, s.stock as qty, "
            + "i.unitdesc as unit, prc.crcid, COALESCE(CAST((SELECT purcprice FROM fLastPurcCrc(i.itemid,prc.crcid)) AS NUMERIC(19,4)),0) as hargabeli, "
            + "CAST(prc.price1 AS NUMERIC(19,4)) as harga, CAST(prc.price2 AS NUMERIC(19,4)) as harga2, CAST(prc.price3 AS NUMERIC(19,4)) as harga3  "
            + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid "
            + "LEFT JOIN prc ON prc.itemid=i.itemid ";
    private final static String QUERY_STOCK = "SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, s.stock as qty, "
            + "i.unitdesc as unit FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid ";
    /**
     * Reused WHERE-clause buffer. refresh empties it before adding conditions, so conditions never
     * pile up across refreshes.
     */
    private final StringBuffer filter = new StringBuffer();
    private final String orderby = "i.ItemID, i.ItemDesc";
    /**
     * Read once when the dialog is built. When it is false and nothing has narrowed the query,
     * refresh appends LIMIT 0, so the list opens empty until the user searches or filters.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Read once at construction. When it is false, refresh adds a condition that drops an item
     * only if its _xt flag is true and its id is '0' or '-1'; every other item still shows.
     */
    private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    /**
     * View over qds's storage that tableItem displays. Its navigation events drive the
     * detail-stock table, and selection and edit read the current "kode" from it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Search terms read by refresh: itemdesc matches the name, itemdesc2 the alias, itemid the
     * code and barcode the barcode column. Each is a case-insensitive substring match, and null or
     * empty adds no condition.
     */
    private String itemdesc = null, itemdesc2 = null, itemid = null, barcode = null;
    private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
            InputEvent.CTRL_MASK);
    private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
            InputEvent.CTRL_MASK);
    /**
     * Bound in initKeyStroke with WHEN_IN_FOCUSED_WINDOW, so these keys fire wherever focus is
     * inside the dialog.
     */
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
    private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
    private final boolean doRefresh = false;
    /**
     * Set to false while the table's own F2 key handler runs f2Action, so the window-level F2
     * action does nothing during that span.
     */
    private boolean doF2Event = true;
    /**
     * When true, choosing a row hands the whole dsv to setSelectedObject instead of one code.
     * setVisible(false) always turns it back off.
     */
    private boolean mDoImport = false;
    /**
     * One-shot guard. refresh(type, value) sets it to false so the next setVisible(true) keeps
     * those results instead of reloading, and setVisible then sets it back to true.
     */
    private boolean refreshOnVisible = true;
    private final boolean doCtrlFEvent = true;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Mode flags set by callers before showing. refresh checks them in the order stock, purchase,
     * sale, so if several are true the first one picks the SELECT; each true flag still adds its
     * own ispurc, issale or isstock condition.
     */
    private boolean filterIsPurc = false;
    private boolean filterIsSale = false;
    private boolean filterIsStock = false;
    private boolean forBegBal = false;
    /**
     * Holds the per-warehouse stock rows of the current item; the lower table shows them through
     * dataSetView.
     */
    private final QueryDataSet stockQds = new QueryDataSet();
    /**
     * Evaluated once at construction: true if either the BIZRULE or the OBJID permission grants
     * SHOWCOST. refresh uses it to choose 1 or 0 for the hargabeli column's visibility.
     */
    private final boolean SHOWCOST = 
            BAuthMgr.getDefault().getAuth("BIZRULE", "SHOWCOST") || 
            BAuthMgr.getDefault().getAuth(OBJID, "SHOWCOST");

    /**
     * Creates new form DlgItemCustom
     */
    public DlgItemCustom() {
        // The order matters. Components must exist before initLang relabels them and initForm
        // toggles them. The combo defaults must be set before init's first Load reads them. The
        // navigation listener is added last, so that first load reaches the detail table through
        // refresh's own showDetailStock call.
        super(ScreenManager.getParent(), "Daftar Item"); //NOI18N
        initComponents();
        initLang();
        initForm();
        boolean isShowAllStock = chkShowDetailStock.isSelected();
        // Gives the price-level and currency combos a selection before the first query reads them
        // as filters.
        jCboPrcLvl1.setSelectedIndex(0);
        jCboCrc1.setSelectedIndex(0);

        // Centers the dialog and runs the first Load, so constructing the dialog already queries
        // the database.
        init();

        // Focus starts on the item table, so Enter and the arrow keys act on the list at once.
        tableItem.requestFocus();

        initKeyStroke();

        setBackground(ComponentResources.DIALOG_BACKGROUND);
        
        setTopFocusComponent(tableItem);
        initListener();
    }

    private void init() {
        ScreenManager.setCenter(this);
        Load();
    }

    /**
     * Synchronized lazy creation. The new instance is registered with InstanceMgr so a later
     * doUpdate can drop the reference. The next call then builds a fresh dialog, which rereads
     * settings such as isCached, showHiddenItem and SHOWCOST.
     */
    public static synchronized DlgItemCustom getInstance() {
        if (singleton == null) {
            singleton = new DlgItemCustom();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // Called from the constructor and on every setVisible, so mode flags changed between
        // showings reach the layout. Stock mode checks first and wins if purchase is also set: it
        // disables the second tab and hides the price-level and currency widgets. Purchase mode
        // disables the tab and hides only the price-level widgets.
        TableUtil.setReadOnlyTable(tableItem, true);

        if (filterIsStock) {
            jTabbedPane1.setEnabledAt(1, false);
            jLabel5.setVisible(false);
            jLabel11.setVisible(false);
            jCboPrcLvl1.setVisible(false);
            jCboCrc1.setVisible(false);
        } else if (filterIsPurc) {

            jTabbedPane1.setEnabledAt(1, false);
            jLabel5.setVisible(false);
            jCboPrcLvl1.setVisible(false);
        }
    }

    private void initListener() {
        // Every row move in dsv goes to showDetailStock(false), which reloads or closes the
        // detail-stock table.
        if (null != dsv) {
            dsv.addNavigationListener(new ItemNativationListener());
        }
    }

    private void initKeyStroke() {
        // Each action wraps one function key or Ctrl shortcut; below they are registered on the
        // root pane under string keys.
        Action actF1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Skipped while tableItemKeyPressed is already running f2Action for the same key
                // press.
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
                // Barcode search is offered only when the USE_BC register flag is on; refresh
                // checks the same flag before adding the barcode condition.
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
        // WHEN_IN_FOCUSED_WINDOW makes each binding fire while any component in this dialog has
        // focus, not only the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1"); //NOI18N
        getRootPane().getActionMap().put("F1", actF1); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2"); //NOI18N
        getRootPane().getActionMap().put("F2", actF2); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3"); //NOI18N
        getRootPane().getActionMap().put("F3", actF3); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4"); //NOI18N
        getRootPane().getActionMap().put("F4", actF4); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6, "F6"); //NOI18N
        getRootPane().getActionMap().put("F6", actF6); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7, "F7"); //NOI18N
        getRootPane().getActionMap().put("F7", actF7); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B, "CTRL-B"); //NOI18N
        getRootPane().getActionMap().put("CTRL-B", ctrlB); //NOI18N

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F, "CTRL-F"); //NOI18N
        getRootPane().getActionMap().put("CTRL-F", ctrlF); //NOI18N
    }

    private void findByBarcode() {
        // Prompts for a barcode. Cancel returns null and an empty entry is ignored, so neither one
        // requeries.
        String retval = JOptionPane.showInputDialog(this, "Masukkan kode barcode:",
                "Cari Item Barcode", JOptionPane.QUESTION_MESSAGE); //NOI18N
        if (retval != null && retval.length() > 0) {
            try {
                // barcode is set for this one refresh and cleared right after, so later reloads
                // are not narrowed by it.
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
        // This dialog drops always-on-top while the alias finder is open, so the finder is not
        // hidden behind it, and takes it back afterwards.
        DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();
        setAlwaysOnTop(false);
        dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title")); //NOI18N
        dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class, "jLabel1.text")); //NOI18N
        dlgFindAlias.setVisible(true);
        dlgFindAlias.setAlwaysOnTop(true);
        String retval = dlgFindAlias.getSelectedID();
        setAlwaysOnTop(true);

        // On cancel the current list stays. Otherwise the chosen text becomes the itemdesc2
        // substring condition and the list is requeried.
        if (!dlgFindAlias.isCancel()) {
            try {
                itemdesc2 = retval;
                refresh();
            } catch (Exception e) {
                UIMgr.showErrorDialog(
                            l.getMessageUI(null, "ex.refresh"), e, logger); //NOI18N
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
        itemdesc2 = null;
    }

    /**
     * Rebuilds and runs the item query. It picks a SELECT by mode, gathers WHERE conditions from
     * the search terms and widgets, adds ORDER BY and an optional LIMIT, and reopens qds. It then
     * sets captions and widths, rebinds dsv and refreshes the detail-stock table. Database errors
     * propagate to the caller, which shows the error dialog.
     */
    public void refresh() throws Exception {
        // -1 means no LIMIT clause; 0 is used to return an empty list when caching is off and
        // nothing narrows the query.
        int limitrow = -1;
        // All four SELECTs share the join of item with summed stock. Stock mode leaves out the
        // price join. Purchase mode adds the currency and the last purchase price from
        // fLastPurcCrc. Sale and default modes also add the three sale prices. With the prc join,
        // an item appears once for each matching prc row.
        if (filterIsStock) {
            sql = new StringBuffer("SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, CAST(s.stock AS NUMERIC(15,4)) as qty, "
                    + "i.unitdesc as unit FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid ");
        } else if (filterIsPurc) {
            sql = new StringBuffer("SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, CAST(s.stock AS NUMERIC(15,4)) as qty, "
                    + "i.unitdesc as unit, prc.crcid, COALESCE(CAST((SELECT purcprice FROM fLastPurcCrc(i.itemid,prc.crcid)) AS NUMERIC(19,4)),0) as hargabeli "
                    + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid "
                    + "LEFT JOIN prc ON prc.itemid=i.itemid ");
        } else if (filterIsSale) {
            sql = new StringBuffer("SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, CAST(s.stock AS NUMERIC(15,4)) as qty, "
                    + "i.unitdesc as unit, prc.crcid, COALESCE(CAST((SELECT purcprice FROM fLastPurcCrc(i.itemid,prc.crcid)) AS NUMERIC(19,4)),0) as hargabeli, "
                    + "CAST(prc.price1 AS NUMERIC(19,4)) as harga, CAST(prc.price2 AS NUMERIC(19,4)) as harga2, CAST(prc.price3 AS NUMERIC(19,4)) as harga3  "
                    + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid "
                    + "LEFT JOIN prc ON prc.itemid=i.itemid ");
        } else {
            sql = new StringBuffer("SELECT i.itemid as kode, i.itemdesc as nama , i.itemdesc2 as alias, CAST(s.stock AS NUMERIC(15,4)) as qty, "
                    + "i.unitdesc as unit, prc.crcid, CAST(COALESCE(CAST((SELECT purcprice FROM fLastPurcCrc(i.itemid,prc.crcid)) AS NUMERIC(19,4)),0) AS NUMERIC(19,4))as hargabeli, "
                    + "CAST(prc.price1 AS NUMERIC(19,4)) as harga, CAST(prc.price2 AS NUMERIC(19,4)) as harga2, CAST(prc.price3 AS NUMERIC(19,4)) as harga3 "
                    + "FROM item i LEFT JOIN (select itemid,CAST(sum(qty) AS NUMERIC(15,4)) as stock FROM stock GROUP BY itemid) s ON s.itemid=i.itemid "
                    + "LEFT JOIN prc ON prc.itemid=i.itemid ");
        }

            // Empties the shared buffer so conditions from the previous refresh do not carry over.
            if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        // single quotes in user input are doubled so they stay inside the SQL literal
        if (itemdesc != null && itemdesc.length() > 0) {
                // Example: itemdesc O'Neil becomes UPPER(i.itemdesc) LIKE UPPER('%O''Neil%'),
                // which matches any name containing it regardless of case.
                JBSQL.ANDFilter(filter,
                        "UPPER(i.itemdesc) LIKE UPPER('%" + itemdesc.replace("'", "''") + "%') ");
            }

        if (itemdesc2 != null && itemdesc2.length() > 0) {
                JBSQL.ANDFilter(filter,
                        "UPPER(i.itemdesc2) LIKE UPPER('%" + itemdesc2.replace("'", "''") + "%') "); //NOI18N
            }

        // The code search is also a substring match, so searching 12 also finds A123.
        if (itemid != null && itemid.length() > 0) {
                JBSQL.ANDFilter(filter, "UPPER(i.itemid) LIKE UPPER('%" + itemid.replace("'", "''") + "%') "); //NOI18N
            }

        // String.format needs %% to emit a literal %, so the pattern becomes '%' + barcode + '%'.
        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC") && barcode != null && barcode.length() > 0) {
                JBSQL.ANDFilter(filter, 
                        String.format("UPPER(i.barcode) LIKE UPPER('%%%s%%')", barcode.replace("'", "''"))//NOI18N
                        ); //NOI18N
            }

            // The brand and item-type combos feed conditions on every refresh. Stock mode skips
            // price level and currency because its SELECT has no prc join to filter on.
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1); //NOI18N
            JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType); //NOI18N

            if (!filterIsStock) {
                JBSQL.ANDFilterCombo(filter, "prc.prclvlid", jCboPrcLvl1); //NOI18N
                JBSQL.ANDFilterCombo(filter, "prc.crcid", jCboCrc1); //NOI18N
            }

            // The group picker filters through the fitgrpin database function, with the group key
            // quoted by BHelp.QuoteSingle, rather than a plain column comparison.
            if (pikItGrp1.getKeyValue() != null) {
                JBSQL.ANDFilter(filter,
                        "fitgrpin(i.itemid," + BHelp.QuoteSingle(String.valueOf(pikItGrp1.getKeyValue())) + ")"); //NOI18N
            }

            // The model condition applies only when a model is chosen; index -1 means none is
            // chosen.
            if (jCboModel1.getSelectedIndex() != -1) {
                JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1); //NOI18N
            }

            // These three conditions are added independently of which SELECT was picked above.
            if (filterIsPurc) {
                JBSQL.ANDFilter(filter, "i.ispurc=TRUE"); //NOI18N
            }

            if (filterIsSale) {
                JBSQL.ANDFilter(filter, "i.issale=TRUE"); //NOI18N
            }

            if (filterIsStock) {
                JBSQL.ANDFilter(filter, "i.isstock=TRUE"); //NOI18N
            }

            // This test runs before the active/inactive condition is added, so that condition,
            // which is always present, does not count as narrowing. Example: with caching off, no
            // search text and nothing yet in filter, the SQL ends in LIMIT 0 and the grid is
            // empty.
            if (!isCached && (filter == null || filter.length() <= 0)) {
                limitrow = 0;
            }

        if (showHiddenItem == false) {
                JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
            }

        // Both branches add a condition, so the list shows either active items or inactive ones,
        // never both together.
        if (jcbActive.isSelected()) {
                JBSQL.ANDFilter(filter, "i.active='true'"); //NOI18N
            } else {
            JBSQL.ANDFilter(filter, "i.active='false'");
            }

            // WHERE and ORDER BY go in before LIMIT is appended, which keeps LIMIT as the last
            // clause.
            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, orderby);

        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
            }

        // Closes qds so the new query replaces the open one; open() then runs the new SQL.
        if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();

            // Settings are reapplied after every open. They use the aliases kode, nama, alias, qty
            // and unit, which all four SELECTs provide.
            qds.getColumn("kode").setCaption(l.getMessageBL(Item.class, "col.itemid")); //NOI18N
            qds.getColumn("kode").setWidth(10);
            qds.getColumn("kode").setEditable(false);

            qds.getColumn("nama").setCaption(l.getMessageBL(Item.class, "col.itemdesc")); //NOI18N
            qds.getColumn("nama").setWidth(25);
            qds.getColumn("nama").setEditable(false);

            qds.getColumn("alias").setCaption(l.getMessageBL(Item.class, "col.itemdesc2")); //NOI18N
            qds.getColumn("alias").setWidth(20);
            qds.getColumn("alias").setEditable(false);

        qds.getColumn("qty").setCaption("Qty"); //NOI18N
            qds.getColumn("qty").setWidth(4);
            qds.getColumn("qty").setEditable(false);

            qds.getColumn("unit").setCaption(l.getMessageBL(Item.class, "col.unitdesc")); //NOI18N
            qds.getColumn("unit").setWidth(12);
            qds.getColumn("unit").setEditable(false);

            // crcid and hargabeli exist only in the non-stock SELECTs, so they are configured only
            // outside stock mode.
            if (!filterIsStock) {
                qds.getColumn("crcid").setCaption("MU");
                qds.getColumn("crcid").setWidth(5);
                qds.getColumn("crcid").setEditable(false);


            qds.getColumn("hargabeli").setCaption("H.Beli Terakhir"); //NOI18N
                qds.getColumn("hargabeli").setWidth(10);
                qds.getColumn("hargabeli").setEditable(false);
                // Inside this block filterIsStock is false, so this reduces to SHOWCOST: 1 when
                // the user holds the cost permission, otherwise 0.
                qds.getColumn("hargabeli").setVisible(!filterIsStock && SHOWCOST ? 1 : 0);

                qds.setEditable(false);

                // The sale-price columns get captions here only in sale mode. harga2 and harga3
                // are set to 0 here, and Load or the Kolom tab checkboxes switch them to 1 when
                // ticked.
                if (filterIsSale) {
                qds.getColumn("harga").setCaption("Harga Jual"); //NOI18N
                    qds.getColumn("harga").setWidth(10);
                    qds.getColumn("harga").setEditable(false);
                    // filterIsStock is false inside this block, so harga always gets 1.
                    qds.getColumn("harga").setVisible(filterIsStock ? 0 : 1);

                    qds.getColumn("harga2").setVisible(0);
                qds.getColumn("harga2").setCaption("Harga Jual 2"); //NOI18N

                    qds.getColumn("harga3").setVisible(0);
                qds.getColumn("harga3").setCaption("Harga Jual 3"); //NOI18N
                }
            }


            // dsv is reopened on the new storage, so tableItem, which is bound to dsv, shows the
            // fresh rows.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
        
            // Loads the detail stock for dsv's current row, or closes the detail when there are no
            // rows or the box is unticked, without collapsing the pane.
            showDetailStock(false);
    }

    /**
     * Used by refresh(type, value) before an outside search. It clears brand, group, model and
     * currency and returns the price level to the first entry. The active and detail-stock
     * checkboxes are left as they are.
     */
    private void resetFilter() {
        jCboBrand1.setSelectedIndex(-1);
        pikItGrp1.setKeyValue(null);
        jCboModel1.setSelectedIndex(-1);
        jCboCrc1.setKeyValue(null);
        jCboPrcLvl1.setSelectedIndex(0);
    }

    /**
     * Full reload, used at start-up, f5Action, the toolbar refresh and most showings. It clears
     * the two finder dialogs and runs refresh. It enables the edit toolbar button only when rows
     * exist and applies the Kolom tab price-column choices. Finally it clears itemdesc and itemid,
     * so a name or code search lasts for this load only.
     */
    public void Load() {
        try {
            DlgFindItemName.getInstance().setClear();
            DlgFindKode.getInstance().setClear();
            ScreenManager.setCursorThinking(this);
            refresh();

            // An empty result disables edit, since doEdit would have no current kode to open.
            if (dsv.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            } else {
                jBToolbarDialog1.setEnableEdit(true);
            }

            // Outside stock mode, the harga2 and harga3 columns follow the Kolom tab checkboxes
            // after every reload.
            if (!filterIsStock) {

                if (jcbHarga2.isSelected()) {
                    qds.getColumn("harga2").setVisible(1);
                qds.getColumn("harga2").setCaption("Harga Jual 2"); //NOI18N
                    qds.getColumn("harga2").setWidth(10);
                    qds.getColumn("harga2").setEditable(false);
                } else {
                    qds.getColumn("harga2").setVisible(0);
                }

                if (jcbHarga3.isSelected()) {
                    qds.getColumn("harga3").setVisible(1);
                qds.getColumn("harga3").setCaption("Harga Jual 3"); //NOI18N
                    qds.getColumn("harga3").setWidth(10);
                    qds.getColumn("harga3").setEditable(false);
                } else {
                    qds.getColumn("harga3").setVisible(0);
                }
            }

            // Rebuilds the table model so the visibility and caption changes made after refresh
            // show on screen.
            tableItem.updateModel();

            // Cleared after the query, so a search passed in through refresh(type, value) or the
            // finders does not narrow later reloads.
            itemdesc = null;
            itemid = null;
            tableItem.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.refresh"), e, logger); //NOI18N
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Turns the current row into the dialog's result and closes through OK(). Double-click, Enter
     * and the OK button all lead here.
     */
    private void SelectActiveRow() {
        if (dsv.getRowCount() <= 0) {
            return;
        }
        if (tableItem.getSelectedRow() == -1) {
            dsv.goToRow(0);
        }
        // Import callers get the whole view, which shares qds's storage, so they can walk every
        // listed row; everyone else gets the kode of the current dsv row.
        if (mDoImport) {
            setSelectedObject(dsv);
        } else {
            setSelectedID(dsv.getString("kode")); //NOI18N
        }
        OK();
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding the dialog always ends import mode, so each caller must request it again before
        // showing.
        if (!visible) {
            setDoImport(false);
        }

        // Re-run on every call so mode flags set since the last showing reach the tabs and combos.
        initForm();

        // Reloads on show only when refresh(type, value) has not suppressed it and the
        // REFRESHDLG_MST register flag, which defaults to true, allows it.
        if (visible && refreshOnVisible &&
                Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }

        // Restores the default after one suppressed showing.
        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }

        // The superclass call comes last, so the dialog is reloaded and laid out before it
        // appears.
        super.setVisible(visible);
    }

    public void setDoImport(boolean doImport) {
        this.mDoImport = doImport;
    }

    /**
     * Opens the name finder, stores its result in itemdesc and, unless the finder was cancelled,
     * requeries; itemdesc is then cleared, so it narrows only this search.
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
                UIMgr.showErrorDialog(
                            l.getMessageUI(null, "ex.refresh"), e, logger); //NOI18N
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
        itemdesc = null;
    }

    /**
     * Same flow as f1Action but with the code finder, which sets itemid. The finder's title and
     * label are reset from resources on every call, since DlgFindKode is shared.
     */
    protected void f2Action() {

        setAlwaysOnTop(false);
        DlgFindKode.getInstance().setTitle(l.getMessageUI(DlgFindKode.class, "title")); //NOI18N
        DlgFindKode.getInstance().setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text")); //NOI18N   
        DlgFindKode.getInstance().setVisible(true);
        DlgFindKode.getInstance().setAlwaysOnTop(true);
        String retval = DlgFindKode.getInstance().getSelectedID();
        setAlwaysOnTop(true);

        itemid = retval;
        if (!DlgFindKode.getInstance().isCancel()) {
            try {
                refresh();
            } catch (Exception e) {
                UIMgr.showErrorDialog(
                            l.getMessageUI(null, "ex.refresh"), e, logger); //NOI18N
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
        itemid = null;
    }

    /**
     * Opens the group picker; the chosen group takes effect at the next refresh.
     */
    private void f3Action() {
        pikItGrp1.showDialog();
        pikItGrp1.requestFocus();
    }

    private void f4Action() {
    }

    /**
     * F6 and F7 only move focus to the brand and model combos; they do not requery.
     */
    private void f6Action() {
        jCboBrand1.requestFocus();
    }

    private void f7Action() {
        jCboModel1.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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

        // Closing from the window frame disposes the dialog, but the static reference stays, so
        // getInstance returns this same object next time.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Kept on top; the finder actions turn this off while their own dialogs are open.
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
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("[F3] Group:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("[F7] Model:");

        jcbActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbActive.setMnemonic('I');
        // Selected by default, so the first query lists active items.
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

        chkShowDetailStock.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkShowDetailStock.setForeground(new java.awt.Color(51, 51, 255));
        // Selected by default, so the detail-stock table is filled from the first load.
        chkShowDetailStock.setSelected(true);
        chkShowDetailStock.setText("Tampilkan detail qty per gudang");
        chkShowDetailStock.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkShowDetailStock.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkShowDetailStock.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkShowDetailStockStateChanged(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Level Harga:");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Mata Uang:");

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pikItGrp1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jCboCrc1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jCboPrcLvl1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .add(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4)))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(chkShowDetailStock)
                        .add(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jcbActive)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cboItemType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 141, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 139, Short.MAX_VALUE)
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
        jcbHarga2.setName("price2,disc2exp"); // NOI18N
        jcbHarga2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbHarga2jcbActionPerformed(evt);
            }
        });

        jcbHarga3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHarga3.setText("Harga 3");
        jcbHarga3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHarga3.setName("price3,disc3exp"); // NOI18N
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

        // Initial divider position. Later code treats getHeight() - 8 as the collapsed position
        // and 135 as the reopened one.
        splitPane.setDividerLocation(196);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);

        // The upper table shows dsv rather than qds, so its navigation events come from dsv.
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

        // The lower table shows dataSetView, which loadDetailStock rebinds to stockQds and
        // showDetailStock closes when no detail is wanted.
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

        // Only the refresh, new and edit toolbar events have handlers; the rest do nothing.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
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
    // Double-click selects the row and closes the dialog.
    if (evt.getClickCount() == 2) {
        SelectActiveRow();
    }
}//GEN-LAST:event_tableItemMouseClicked

private void tableItemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tableItemKeyPressed
    // Enter selects the row. F2 pressed here runs the code finder with the window-level F2 action
    // muted, then sets doF2Event back to true.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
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
 * Closes the lookup and opens a new-item form in the main frame instead.
 */
private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    dispose();
    
    FrmItem f = new FrmItem();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
}//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

/**
 * Same as f5Action: a full Load with the current filters.
 */
private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    Load();
}//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Disposes the dialog, then opens the factory's item form in edit mode for the current row.
     * dsv is a field, so its current kode can still be read after dispose.
     */
    private void doEdit() {
        dispose();
        ItemForm formItem = ItemFormFactory.getDefault().createItemForm();

        ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
        formItem.doEdit(dsv.getString("kode"));
    }

/**
 * Reasserts always-on-top once the window has opened.
 */
private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    this.setAlwaysOnTop(true);
}//GEN-LAST:event_formWindowOpened

private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
    // Enter pressed while the dialog itself has focus also selects the current row.
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
        SelectActiveRow();
    }
}//GEN-LAST:event_formKeyPressed

/**
 * Leaving the table collapses the detail pane to the bottom edge; showDetailStock reopens it to
 * 135 when it finds exactly this position.
 */
private void tableItemFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tableItemFocusLost
    splitPane.setDividerLocation(splitPane.getHeight() - 8);
}//GEN-LAST:event_tableItemFocusLost

/**
 * Toggles harga2 without requerying. The caption set here differs from the one Load sets, and
 * Load's caption replaces it at the next reload.
 */
private void jcbHarga2jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbHarga2jcbActionPerformed
    ScreenManager.setCursorThinking(this);
    try {
        if (jcbHarga2.isSelected()) {
            qds.getColumn("harga2").setVisible(1);
                qds.getColumn("harga2").setCaption("Harga2"); //NOI18N
                    qds.getColumn("harga2").setWidth(10);
                    qds.getColumn("harga2").setEditable(false);
        } else {
            qds.getColumn("harga2").setVisible(0);
        }
        // Rebuilds the table model so the visibility change shows.
        tableItem.updateModel();
    } catch (Exception e) {
        UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
    } finally {
        ScreenManager.setCursorDefault(this);
    }
}//GEN-LAST:event_jcbHarga2jcbActionPerformed

private void jcbHarga3jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbHarga3jcbActionPerformed
    ScreenManager.setCursorThinking(this);
    try {
        // Same toggle as the harga2 handler, applied to harga3.
        if (jcbHarga3.isSelected()) {
            qds.getColumn("harga3").setVisible(1);
                qds.getColumn("harga3").setCaption("Harga3"); //NOI18N
                    qds.getColumn("harga3").setWidth(10);
                    qds.getColumn("harga3").setEditable(false);
        } else {
            qds.getColumn("harga3").setVisible(0);
        }
        tableItem.updateModel();
    } catch (Exception e) {
        UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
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
 * Resets the filter widgets, including the active and detail-stock checkboxes, but does not
 * reload; the new filters apply at the next refresh.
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

    /**
     * Fires on any model change of the checkbox, such as rollover and press, not only ticking. It
     * passes true so that unticking collapses the pane.
     */
    private void chkShowDetailStockStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chkShowDetailStockStateChanged
        showDetailStock(true);
    }//GEN-LAST:event_chkShowDetailStockStateChanged

    /**
     * InstanceObserver callback. It drops the shared reference so the next getInstance builds a
     * new dialog; this instance itself is not closed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Returns qds, the query behind dsv; both read the same storage rows.
     */
    public DataSet getListDataSet() {
        return qds;
    }

    /**
     * Name of the column that holds the item code in every SELECT that refresh builds.
     */
    public String getIDFieldName() {
        return "kode";
    }

    /**
     * External search hook: type 1 searches by name and type 0 by code. Each resets the filter
     * widgets, runs one Load and clears the search text again. Any other type only suppresses the
     * next reload on show. Example: refresh(0, "A1") lists codes containing A1, and the following
     * setVisible(true) shows them without requerying.
     */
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

        // Set for every type, so the next setVisible(true) keeps what is already on screen.
        refreshOnVisible = false;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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

    private void initLang() {
        // These texts come from DlgItem's resource keys through getResourcesUI and replace the
        // literal texts set in initComponents.
        setTitle(getResourcesUI("title")); //NOI18N
        jLabel1.setText(getResourcesUI("jLabel1.text")); //NOI18N
        jLabel2.setText(getResourcesUI("jLabel2.text")); //NOI18N
        jLabel3.setText(getResourcesUI("jLabel3.text")); //NOI18N
        jLabel4.setText(getResourcesUI("jLabel4.text")); //NOI18N
        jcbActive.setText(getResourcesUI("jcbActive.text")); //NOI18N
        jButton1.setText(getResourcesUI("jButton1.text")); //NOI18N
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));

        // The cast relies on initComponents having given jPanel1 a TitledBorder.
        TitledBorder tb = (TitledBorder) jPanel1.getBorder();
        tb.setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // All three resource getters read DlgItem's keys, so this dialog shares that dialog's
        // translations.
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

    /**
     * The mode setters take effect at the next initForm and refresh, which the next
     * setVisible(true) triggers.
     */
    public void setFilterIsPurc(boolean filterIsPurc) {
        this.filterIsPurc = filterIsPurc;
    }

    public void setFilterIsSale(boolean filterIsSale) {
        this.filterIsSale = filterIsSale;
    }

    public void setFilterIsStock(boolean filterIsStock)
    {
        this.filterIsStock = filterIsStock;
    }

    public boolean isForBegBal() {
        return forBegBal;
    }

    public void setForBegBal(boolean forBegBal) {
        this.forBegBal = forBegBal;
    }

    /**
     * Runs after each stockQds open. It marks every column editable and sets captions and widths
     * for whid, whname, qty and location, which the detail SELECT must keep providing.
     */
    private void initStockTable() {
        int columnCount = stockQds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            stockQds.getColumn(i).setEditable(true);
        }

        stockQds.getColumn("whid").setCaption("Kode Gd."); //NOI18N
        stockQds.getColumn("whid").setWidth(8);

        stockQds.getColumn("whname").setCaption("Gudang"); //NOI18N
        stockQds.getColumn("whname").setWidth(14);

    stockQds.getColumn("qty").setCaption("Qty"); //NOI18N
        stockQds.getColumn("qty").setWidth(16);

        stockQds.getColumn("location").setCaption("Lokasi"); //NOI18N
        stockQds.getColumn("location").setWidth(20);
    }

    /**
     * Queries stock for one item, grouped by warehouse and location, with fQty1Desc turning each
     * summed quantity into the qty column. It then rebinds dataSetView to the result.
     */
    private void loadDetailStock(String itemid) {
        final StringBuffer localSQL =
                new StringBuffer("SELECT s.whid, w.whname,"
                + " fQty1Desc(s.itemid, SUM(s.qty)) AS qty, location FROM stock s JOIN wh w ON s.whid=w.whid");
        final StringBuffer localFilter = new StringBuffer();
        // The item code is quoted through BHelp.QuoteSingle before it goes into the condition.
        JBSQL.ANDFilter(localFilter,
                String.format("itemid=%s", BHelp.QuoteSingle(itemid))); //NOI18N

        // This drops zero rows before grouping, not zero totals. Example: movements of +5 and -5
        // at one location survive the filter and form a group whose sum is 0.
        JBSQL.ANDFilter(localFilter, "s.qty!=0");
        JBSQL.setWHERE(localSQL, localFilter);
        // Grouping includes s.location, so a warehouse with stock at two locations gives two rows.
        JBSQL.setGROUPBY(localSQL, "s.whid, w.whname, s.itemid, s.location");

        // Closed before the new query is set, as refresh does with qds.
        if (stockQds.isOpen()) {
            stockQds.close();
        }

        stockQds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                localSQL.toString()));
        stockQds.open();

        initStockTable();
        // Rebound after each load so the lower table shows the new item's rows.
        if (dataSetView.isOpen()) {
            dataSetView.close();
        }
        dataSetView.setStorageDataSet(stockQds.getStorageDataSet());
        dataSetView.open();
    }

    public void setItGrpID(String itGrpID) {
    }

    /**
     * Keeps the detail table in step with the current item. It passes false, so moving between
     * rows never collapses the pane.
     */
    private class ItemNativationListener implements NavigationListener {

        public void navigated(NavigationEvent navigationEvent) {
            showDetailStock(false);
        }
    }

    /**
     * Shows the detail stock when the checkbox is ticked and dsv has rows, and reopens a collapsed
     * pane to 135. Otherwise it closes dataSetView and, only when minimize is true, collapses the
     * pane to getHeight() - 8. Example: in a pane 400 high, a divider at 392 counts as collapsed
     * and moves to 135.
     */
    private void showDetailStock(boolean minimize) {
        boolean showDetailStock = false;

        if (chkShowDetailStock.isSelected() && 0 < dsv.getRowCount()) {
            showDetailStock = true;
            loadDetailStock(dsv.getString("kode"));
            // Only a divider at exactly height minus 8 is moved; a position the user chose is left
            // alone.
            if (splitPane.getDividerLocation() == (splitPane.getHeight() - 8)) {
                splitPane.setDividerLocation(135);
            }
        }

        if (!showDetailStock) {
            if (minimize) {
                splitPane.setDividerLocation(splitPane.getHeight() - 8);
            }
            // Closing the view empties the lower table instead of leaving the previous item's
            // stock on screen.
            if (dataSetView.isOpen()) {
                dataSetView.close();
            }
        }
    }
}
