/*
 * Lists and edits sales prices per item and price level, including the minimum and maximum prices.
 * Load rebuilds the base SQL with the selected warehouse in its cost and stock subqueries, applies
 * the Filter tab and any plugin filter tabs to the shared price list, loads it, and then reapplies
 * the column layout and the rights. The grid edits a DataSetView over that price list's storage,
 * so manual edits and Bulk tab repricing both change the rows that doSave writes once validateSave
 * has checked them against cost. F1, F2 and Ctrl+B each set a one-shot lookup field, which Load
 * reads and the caller clears afterwards.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.bee.bl.PriceList;
import com.galdenix.bee.bl.PriceUtil;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl.PriceListCustom;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction.PrcListFilterTabPanel;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction.PriceListAbstractCustom;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgPIDDetail;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.PriceListForm;
import com.galdenix.bee.ui.factory.form.PriceListFormFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.StockRenderer;
import com.galdenix.bee.ui.renderer.PriceMarginStatusRenderer;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PriceListForm lets callers reach this frame through getFormComponent. ResourceGetter is served
 * by the getResources methods at the end, which look up text under this class.
 */
public class FrmPrcList extends javax.swing.JInternalFrame
        implements PriceListForm, ResourceGetter, ReportConstants, ObjConstants {

    private static final Logger logger =
            LoggerFactory.getLogger(com.galdenix.bee.ui.FrmPrcList.class);
    private static final String OBJID = "816001";
    private DataRow locaterow;
    /**
     * prclist is used for calls that only the custom class offers: base SQL, hashing, the cost
     * filter index and the margin mode.
     */
    private final PriceListCustom prclist = new PriceListCustom();
    /**
     * This refers to the same object as prclist, typed as the abstract class. It is assigned in
     * the constructor and used for filtering, loading, column visibility and saving.
     */
    private final PriceListAbstractCustom pricelist;
    /**
     * The view shares the price list's storage but keeps its own cursor. The grid, validateSave,
     * f3Action and BulkPriceProcess all read or move that cursor, so a method that walks the rows
     * leaves the grid on another row unless it restores it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * This is the renderer that setStockColor puts on the qty column, fed with a cloned view.
     */
    private final StockRenderer sr = new StockRenderer();
    private StringBuffer sql;
    private StringBuffer filter;
    private StringBuffer listPrint;
    /**
     * One-shot lookup filters read by Load. Each is meant to be non-null only between its lookup
     * dialog and the end of the load it starts.
     */
    private String itemid = null;
    private String itemdesc = null;
    private String barcode = null;
    /**
     * This holds the report filled by the last siapkanReport call and is replaced on every print.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;
    /**
     * This record is loaded by the selected level's key in siapkanReport, only to read the level
     * description for the report.
     */
    private final PrcLvl prclvl =
            BTableProvider.createTable(PrcLvl.class);
    /**
     * This data set backs jdbTable2 in the lower jpCon panel.
     */
    private final Prc prc =
            BTableProvider.createTable(Prc.class);
    /**
     * This data set backs jdbTable4. initLayout hides and locks all of its columns on every pass.
     */
    private final Stock stock =
            BTableProvider.createTable(Stock.class);
    /**
     * Each flag is set once the matching lower table has had its last column moved to the front,
     * so the move happens at most once per form.
     */
    private boolean isLoadSemuaHarga = false;
    private boolean isLoadSemuaStock = false;
    private final boolean isLoad = false;
    private final boolean refresh = false;
    /**
     * This stays true until the first load run with SHOWCOST has shifted the cost columns.
     */
    private boolean first = true;
    /**
     * Cost is visible when either the global BIZRULE right or this form's own SHOWCOST right is
     * granted.
     */
    private final boolean SHOWCOST =
            BAuthMgr.getDefault().getAuth("BIZRULE", "SHOWCOST")
            || BAuthMgr.getDefault().getAuth(OBJID, "SHOWCOST");
    /**
     * Rights are read once when the form is built, so a later change of rights only affects forms
     * opened afterwards.
     */
    private final boolean SHOWSTOCK = BAuthMgr.getDefault().getAuth(OBJID, "SHOWSTOCK");
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The F2 keystroke is kept as a field and used as the key in the root pane's input map.
     */
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    /**
     * tblPrcKeyPressed clears this while it runs its own F2 lookup, so that the root-pane action
     * skips that key press.
     */
    private boolean doF2Event = true;
    private final PriceMarginStatusRenderer marginRenderer = new PriceMarginStatusRenderer();
    /**
     * This list is filled by initAdditionalTab in the constructor. Load calls handleRefresh on
     * each entry, in lookup order.
     */
    private List<PrcListFilterTabPanel> additionalFilterTab;
    /**
     * These fields are overwritten for each row as validateSave walks the view. They hold the
     * values of the last row checked.
     */
    private BigDecimal price1;
    private BigDecimal price2;
    private BigDecimal price3;
    private BigDecimal cost;
    /**
     * This is set only inside validateSave, after the below-cost approval dialog succeeds for that
     * save.
     */
    protected boolean isAuthenticated = false;
    /**
     * The minimal and maximal price columns are editable, and visible, only when the matching
     * right on this form is held.
     */
    private final boolean EDIT_MINPRICE = BAuthMgr.getDefault().getAuth(OBJID, "EDIT_MINPRICE");
    private final boolean EDIT_MAXPRICE = BAuthMgr.getDefault().getAuth(OBJID, "EDIT_MAXPRICE");

    /** Creates new form FrmPrcList */
    public FrmPrcList() {
        // initComponents must run first, because every later step uses the components it creates.
        initComponents();
        // initLang sets titles on tab indexes 0 to 4, so it must run while all five built-in tabs
        // still exist, which is before the Print tab is removed below.
        initLang();
        // The all-price and all-stock checkboxes and jPanel7 start hidden.
        jcbSemuaHarga.setVisible(false);
        jcbSemuaStock.setVisible(false);
        jPanel7.setVisible(false);
        // pricelist must be assigned before initAdditionalTab and before the view is bound,
        // because both read it.
        pricelist = prclist;
        initAdditionalTab();
        // The grid works on a view of the price list's storage, so edits made in the grid land in
        // the data set that doSave writes.
        dsv.setStorageDataSet(pricelist.getStorageDataSet());
        // The view is opened before initLayout, which walks the view's columns to hide them.
        dsv.open();
        // This first layout pass runs before any rows are loaded. Load runs initLayout again after
        // every load.
        initLayout();
        initKeyStroke();
        // This must run before the Print tab is removed. At that point, indices 3 and 4 are still
        // the Bulk and Setting tabs.
        initCriticalPriceAccess();
        // Index 2 is the Print tab. Removing it shifts the Bulk and Setting tabs, and any plugin
        // tabs, one place left.
        tabFilter.removeTabAt(2);
        // Save and print stay off until a load produces rows. The finally block in Load turns them
        // on or off after each load.
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        // The grouping checkbox starts unselected and is hidden here, so Load's setGroupBy branch
        // is not reached through the form.
        jcbGrouping.setVisible(false);
        // Selecting index 0 means the first load already filters on the first price level. Load
        // skips that filter only when the index is -1.
        jCboPrcLvl1.setSelectedIndex(0);
        // bulkPrice reads this combo's key and passes it to createBulkPriceProcess to choose which
        // price columns change.
        cboPriceUnit.setSelectedIndex(0);
        // The warehouse defaults to the WHSALE registry value, which feeds the cost and quantity
        // subqueries.
        jCboWh1.setSelectedItem(Reg.getInstance().getValueString("WHSALE"));
        // The grid can change existing rows but cannot delete rows or append new ones.
        tblPrc.setPopupMenuEnabled(false);
        tblPrc.setEnableDeleteAction(false);
        tblPrc.setEnabledAppendRow(false);
        jCboPrcLvl1.setFocusable(true);
        // Prices 2 and 3 start visible. initLayout reads these two boxes on every pass to decide
        // their columns.
        jcbHarga2.setSelected(true);
        jcbHarga3.setSelected(true);
    }

    /**
     * Without SHOWCOST, the Bulk and Setting tabs are disabled, and the HPP column toggle is
     * hidden so those columns stay off.
     */
    private void initCriticalPriceAccess() {
        tabFilter.setEnabledAt(3, SHOWCOST);
        tabFilter.setEnabledAt(4, SHOWCOST);
        jcbHPP.setVisible(SHOWCOST);
    }

    /**
     * Wraps the report last filled into jasperPrint in a viewer titled like this frame with the
     * main frame's icon. siapkanReport must have run first, or the viewer gets the previous report
     * or none.
     */
    private BJasperViewer createViewer() {
        BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(
                ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * Each key is mapped to an action name in the root pane's input map, and that name to an
     * Action in its action map. A new shortcut needs both entries, with the same name.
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
                // This is skipped while the table's own key listener is already handling F2.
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

        Action actF5 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 is a plain refresh. The one-shot lookup fields are normally null at this
                // point, so only the tab filters apply.
                Load();
            }
        };

        Action actCtrl_S = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doSave();
            }
        };

        Action actCtrl_B = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The barcode search is available only when the USE_BC registry flag is set.
                // Otherwise Ctrl+B does nothing.
                if (Reg.getInstance().
                        getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };

        // The keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work from any
        // focused control inside this frame.
        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("F1"), "F1");
        getRootPane().getActionMap().put("F1", actF1);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("F3"), "F3");
        getRootPane().getActionMap().put("F3", actF3);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("F5"), "F5");
        getRootPane().getActionMap().put("F5", actF5);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("control S"), "Ctrl+S");
        getRootPane().getActionMap().put("Ctrl+S", actCtrl_S);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke("control B"), "Ctrl+B");
        getRootPane().getActionMap().put("Ctrl+B", actCtrl_B);
    }

    /**
     * The renderer gets a clone of the view, so it can read rows without moving the grid's cursor.
     */
    private void setStockColor() {
        // TableColumnModel.getColumnIndex throws IllegalArgumentException when no column has the
        // identifier qty, so this works only while the stock column is in the grid's model.
        TableColumn tc = tblPrc.getColumnModel().
                getColumn(tblPrc.getColumnModel().getColumnIndex("qty"));
        tc.setCellRenderer(sr);
        sr.setDataSetView(dsv.cloneDataSetView());
        tblPrc.requestFocus();
    }

    /**
     * Opens the shared item-name dialog and, unless it is cancelled, reloads the grid filtered on
     * the chosen name.
     */
    private void f1Action() {
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);
        String retval = dlgFindItemName.getSelectedID();
        // The selection is stored before checking for cancel, because Load reads it from the field
        // rather than from a parameter.
        itemdesc = retval;

        if (dlgFindItemName.isCancel()) {
            return;
        }

        try {
            Load();
            // Clearing the field after the load keeps later refreshes from being limited to this
            // item name.
            itemdesc = null;
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * This follows the same flow as f1Action but uses the item-code dialog. The dialog's title and
     * label are set on every call because the instance comes from a shared getInstance.
     */
    private void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);
        String retval = dlgFindKode.getSelectedID();
        itemid = retval;

        if (dlgFindKode.isCancel()) {
            return;
        }

        try {
            Load();
            // Clearing the field after the load keeps later refreshes from being limited to this
            // code.
            itemid = null;
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Opens the item detail dialog for whatever row the view's cursor is on, passing the cost
     * right so the dialog can decide whether to show cost.
     */
    private void f3Action() {
        DlgPIDDetail dlgPIDDetail = DlgPIDDetail.getInstance();
        dlgPIDDetail.setWhID(Reg.getInstance().getValueString("WHSALE"));
        dlgPIDDetail.setSHOWCOST(SHOWCOST);
        // This shows details for the item on the current grid row, always in the WHSALE warehouse
        // and not in the selected warehouse.
        dlgPIDDetail.setItemID(dsv.getString("itemid"));
        dlgPIDDetail.Load();
        dlgPIDDetail.setVisible(true);
    }

    /**
     * Moves the column with the caption of this PriceList key to the index, kept inside the table
     * (the calculated columns can already sit at the front, where three places left is before the
     * first column); a caption not shown is left alone.
     */
    private void moveColumn(String captionKey, int to) {
        int from = tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, captionKey));
        if (from >= 0) {
            // The target is clamped into the table. With 20 columns, a target of -2 becomes 0 and
            // a target of 25 becomes 19.
            tblPrc.moveColumn(from, Math.max(0, Math.min(to, tblPrc.getColumnCount() - 1)));
        }
    }

    /**
     * This rebuilds the query from the current filters and reloads the grid. Errors are shown in a
     * dialog rather than thrown, and the cursor is always restored.
     */
    private void Load() {
        // The busy cursor set here is always reset in the finally block below, even when the load
        // fails.
        ScreenManager.setCursorThinking(this);

        try {
            // Hashing is switched on only for the duration of the load. The finally block switches
            // it off again whether or not the load succeeds.
            prclist.setHashing(true);

            // The base SQL is rebuilt on every load because the cost and quantity subqueries embed
            // the currently selected warehouse. The ROUND setting from Reg controls the precision
            // of the cost column.
            prclist.setBaseSQL(
                    new StringBuilder().
                    append("SELECT i.itemid, i.itemdesc, i.unitdesc, it.itgrpname AS itgrpid, ").
                    append("bd.brandname AS brandid, ").
                    append("m.modelname AS modelid, ").
                    append("i.grade, ").
                    append("i.vendorid,").
                    append("prc.crcid, prc.prclvlid, ").
                    append("prc.price1, minprice, maxprice, prc.disc1exp, prc.price2, prc.disc2exp, ").
                    append("prc.price3, prc.disc3exp, ").
                    append("tax.taxexp, ").
                    append("CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,").
                    append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).
                    append(",NULL,i.unit1)), ").
                    append(Reg.getInstance().getValueString("ROUND")).
                    append(") AS NUMERIC(19,4)) AS cost, ").
                    append("prc.lastavgcost, ").
                    append("(SELECT * FROM fQtyStockDesc(i.itemid,").
                    append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).
                    append(")) AS qty, ").
                    append("fstocklocation(i.itemid) AS location, ").
                    append("prc.lastpurcprice, ").
                    append("ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS lastpurc, ").
                    append("prc.usrid, i.conv2, i.conv3, ").
                    append("prclvl.prclvldesc ").
                    append("FROM item i ").
                    append("LEFT JOIN tax ON i.saletaxid=tax.taxid AND i.saletaxid='PPN' ").
                    append("LEFT JOIN prc on i.itemid=prc.itemid ").
                    append("JOIN prclvl ON prc.prclvlid=prclvl.prclvlid ").
                    append("LEFT JOIN brand bd ON i.brandid=bd.brandid ").
                    append("LEFT JOIN model m ON i.modelid=m.modelid ").
                    append("LEFT JOIN itgrp it ON i.itgrpid=it.itgrpid ").toString());

            // Filters accumulate on the price list, so they must be reset before the current UI
            // state is applied. Otherwise filters from the previous load would remain in effect.
            pricelist.FilterReset();
            // Brand and model restrict the rows only when a key is chosen. A null key means no
            // brand or model condition.
            if (jCboBrand1.getKeyValue() != null) {
                pricelist.FilterMerk(jCboBrand1.getKeyValue());
            }
            if (jCboModel1.getKeyValue() != null) {
                pricelist.FilterModel(jCboModel1.getKeyValue());
            }
            // itemid, itemdesc and barcode are one-shot filters. They are set by the F2, F1 and
            // Ctrl+B lookups and cleared by those callers after the load. A plain refresh
            // therefore loads without them.
            if (itemid != null && itemid.length() > 0) {
                // An empty string is treated the same as null, so an empty lookup adds no
                // item-code condition.
                pricelist.FilterItemIDLike(itemid);
            }

            if (itemdesc != null && itemdesc.length() > 0) {
                pricelist.FilterItemDescLike(itemdesc);
            }

            if (barcode != null && barcode.length() > 0) {
                pricelist.FilterBarcodeLike(barcode);
            }

            if (pikItGrp1.getKeyValue() != null) {
                pricelist.FilterItGrpID(pikItGrp1.getKeyValue());
            }

            // Index -1 means no level is selected. The constructor selects index 0, so a level is
            // normally applied.
            if (jCboPrcLvl1.getSelectedIndex() != -1) {
                pricelist.FilterPrcLevel(jCboPrcLvl1.getKeyValue());
            }

            // The non-zero stock filter receives the selected warehouse, the same one that the qty
            // subquery in the base SQL uses.
            if (jchkNotZero.isSelected()) {
                pricelist.FilterNotZero(jCboWh1.getKeyValue());
            }

            // Currency is filtered only while a currency is selected. At index -1, items of every
            // currency are loaded.
            if (cboCrcID.getSelectedIndex() != -1) {
                pricelist.FilterCrcID(cboCrcID.getKeyValue());
            }

            // The vendor filter applies only when a vendor key is picked.
            if (pikVendor1.getKeyValue() != null) {
                pricelist.FilterVendorIDLike(pikVendor1.getKeyValue());
            }

            // Plugin filter tabs get their turn after the built-in filters and before Load, so
            // they can add their own conditions to the same query.
            for (PrcListFilterTabPanel filterPanel : additionalFilterTab) {
                filterPanel.handleRefresh();
            }

            // cboSource1 index 0 filters the range on cost (HPP), and index 1 on last purchase
            // price. Each bound is applied only when its field is non-empty. Non-numeric text
            // throws, and the error is reported through the load error dialog.
            if (cboSource1.getSelectedIndex() == 0) {
                if (txtRangeDown.getText() != null
                        && !txtRangeDown.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeDownHPP(new BigDecimal(txtRangeDown.getText()));
                }

                if (txtRangeUp.getText() != null
                        && !txtRangeUp.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeUpHPP(new BigDecimal(txtRangeUp.getText()));
                }
            } else if (cboSource1.getSelectedIndex() == 1) {
                if (txtRangeDown.getText() != null
                        && !txtRangeDown.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeDownLastPurcPrice(new BigDecimal(txtRangeDown.getText()));
                }

                if (txtRangeUp.getText() != null
                        && !txtRangeUp.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeUpLastPurcPrice(new BigDecimal(txtRangeUp.getText()));
                }
            }

            // Grouping is applied with the selected warehouse as its argument.
            if (jcbGrouping.isSelected()) {
                pricelist.setGroupBy(jCboWh1.getKeyValue());
            }

            // The active filter is always applied, with true or false taken from the checkbox.
            // chkActive starts selected, so by default the load shows active items.
            pricelist.FilterActive(chkActive.isSelected());

            // The selected index of jCboHPP (all, below cost, above cost) is turned into the cost
            // filter by the price list itself.
            pricelist.
                    FilterBelowHPP(prclist.getFilterHPP(jCboHPP.getSelectedIndex()));

            // The branch privilege filter is applied last, just before loading, so it is always
            // part of the query.
            pricelist.FilterBranchPrv();
            // This runs the query that the SQL and filters above produced. If it throws, the
            // layout steps below are skipped and the error goes to the load error dialog.
            pricelist.Load();
            // The layout is reapplied after loading because loading can replace the columns, which
            // resets captions, widths and editability.
            initLayout();
            // The column choices made in initLayout are overridden here with the user's
            // permissions, so cost and stock columns stay hidden without SHOWCOST or SHOWSTOCK.
            pricelist.setVisibleColumn("lastpurcprice", SHOWCOST);
            pricelist.setVisibleColumn("lastpurc", SHOWCOST);
            pricelist.setVisibleColumn("qty", SHOWSTOCK);
            pricelist.setVisibleColumn("location", SHOWSTOCK);
            // show the margin status as the first column
            moveColumn("col.marginstatus", 0);
            // The cost-related columns are shifted three places left only on the first load that
            // can show them. Repeating the shift on later loads would keep moving them further
            // left. Columns are found by their localised caption, so any change to those captions
            // must also be made here.
            if (first && SHOWCOST) {
                // moveColumn looks the caption up again, so the index computed here refers to the
                // same column. For example, a profit margin column at index 12 is moved to 9.
                moveColumn("col.profitmargin", tblPrc.getColumnIndex(
                        l.getMessageBL(PriceList.class, "col.profitmargin")) - 3);
                // The average cost position is read after the profit margin move, so it already
                // reflects that shift before 3 is subtracted.
                moveColumn("col.avgcost", tblPrc.getColumnIndex(
                        l.getMessageBL(PriceList.class, "col.avgcost")) - 3);
                // Last average cost is placed just before average cost, using the average cost
                // position after that column has already moved.
                moveColumn("col.lastavgcost", tblPrc.getColumnIndex(
                        l.getMessageBL(PriceList.class, "col.avgcost")) - 1);

                first = false;
            }
            // This refreshes the grid after the visibility and order changes above.
            tblPrc.updateModel();
        } catch (Exception e) {
            // Errors are shown here and not rethrown, so the catch blocks of callers such as
            // f1Action and findByBarcode are not reached by a failed load.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"),
                    e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            prclist.setHashing(false);
            // Save and print are enabled only when the load produced rows. An empty result, or a
            // load that failed before any rows arrived, disables both.
            if (dsv.getRowCount() > 0) {
                jBToolbar1.setEnableSave(true);
                jBToolbar1.setEnablePrint(true);
            } else if (dsv.getRowCount() <= 0) {
                jBToolbar1.setEnableSave(false);
                jBToolbar1.setEnablePrint(false);
            }
        }
    }

    /**
     * Asks for a barcode, then runs one Load with it as a filter.
     */
    private void findByBarcode() {
        String retval = JOptionPane.showInputDialog(this,
                "Masukkan kode barcode:", "Cari Item Barcode",
                JOptionPane.QUESTION_MESSAGE);

        // A cancelled or empty input starts no load.
        if (retval == null || retval.length() <= 0) {
            return;
        }

        try {
            barcode = retval;
            Load();
            // Clearing the field after the load keeps the barcode filter from persisting into the
            // next refresh.
            barcode = null;
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * This runs from both the toolbar Save button and Ctrl+S.
     */
    private void doSave() {
        // Saving requires the UPD right on this form's object id. Without it, nothing happens.
        if (BAuthMgr.getDefault().getAuthDlg(OBJID, "UPD")) {
            try {
                // Validation must run first: it may throw, and in that case saveChanges is skipped
                // entirely.
                validateSave();

                pricelist.getDataSet().saveChanges();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // The shared price list is reloaded after saving so that other users of PrcList
                // see the new prices.
                PrcList.getInstance().Load();
            } catch (Exception ex) {
                // A refusal from validateSave lands here too, so its below-cost message, which
                // names the first offending item, is shown in the save error dialog.
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        }
    }

    /**
     * The lower container is shown while either of its two panels is visible, and hidden when both
     * are off.
     */
    private void setDown() {
        if (jpSemuaHarga.isVisible() || jpSemuaStock.isVisible()) {
            jpCon.setVisible(true);
        } else {
            jpCon.setVisible(false);
        }
    }

    /**
     * The report uses the price list's current query, so the printout matches the active filters.
     * The sql argument is not read.
     */
    private void siapkanReport(StringBuffer sql) throws Exception {


        try {
            // This sets the SAX parser for the whole JVM, not only for this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");

            // The layout is read from DaftarHarga.jrxml under the Penjualan report path and
            // compiled again on every print.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Penjualan", "DaftarHarga", "DaftarHarga.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The query text is taken from the price list as it stands after its last load.
            sqlqueryku.setText(pricelist.getQuery());
            // The price level is loaded so that its description can be passed as the report's
            // "level" parameter.
            prclvl.LoadID(jCboPrcLvl1.getKeyValue());
            jasperDesign.setQuery(sqlqueryku);
            // The compiled report is not kept. Each print compiles it, fills it, and replaces
            // jasperPrint.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The report is filled over the application's own JDBC connection from BDM.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The parameters passed are the image file path, the current date, the price level
            // description and the application's decimal format.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("date", BHelp.getCurrentDate());
            parameterMap.put("level", prclvl.getString("prclvldesc"));
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Caption and width are set both on the price list and on the grid's view, so the two stay in
     * agreement.
     */
    private void setLengthColumn(
            String servercolname, String colName, int length) {
        // All four settings share one try block. A missing column is silently ignored, and if
        // setting the price list's column fails, the view's column is not set either.
        try {
            pricelist.getColumn(servercolname).setWidth(length);
            pricelist.getColumn(servercolname).setCaption(colName);
            dsv.getColumn(servercolname).setWidth(length);
            dsv.getColumn(servercolname).setCaption(colName);
        } catch (Exception e) {
        }
        if (servercolname.equalsIgnoreCase("price1")
                || servercolname.equalsIgnoreCase("price2")
                || servercolname.equalsIgnoreCase("price3")) {
        } else if (servercolname.equalsIgnoreCase("lastpurc")) {
        }
    }

    /**
     * Every view column is hidden and every price list column is locked first. Only the three
     * prices and their discount expressions are reopened for editing, plus the min/max prices when
     * permitted. Visibility is then set from the column checkboxes.
     */
    private void initLayout() {

        // Every view column starts hidden, so only the columns named below are turned back on.
        for (int i = 0; i < dsv.getColumnCount(); i++) {
            dsv.getColumn(i).setVisible(0);
        }

        // jdbTable4's stock data set gets the same treatment on every pass: all of its columns are
        // hidden and read-only.
        for (int i = 0; i < stock.getDataSet().getColumnCount(); i++) {
            stock.getDataSet().getColumn(i).setVisible(0);
            stock.getDataSet().getColumn(i).setEditable(false);
        }

        // Locking every column first makes any column newly added to the base SQL read-only by
        // default.
        for (int i = 0; i < pricelist.getDataSet().getColumnCount(); i++) {
            pricelist.getDataSet().getColumn(i).setEditable(false);
        }

        // The loop creates the names price1..price3 and disc1exp..disc3exp. Any column added to
        // the base SQL stays read-only unless it is listed here.
        for (int i = 0; i < 3; i++) {
            pricelist.getDataSet().getColumn(String.format("price%d", i + 1)).setEditable(true);
            pricelist.getDataSet().getColumn(String.format("disc%dexp", i + 1)).setEditable(true);
        }

        // minprice and maxprice are each governed by their own right, so a user can edit and see
        // one of them without the other.
        if (EDIT_MINPRICE) {
            pricelist.getDataSet().getColumn("minprice").setEditable(true);
        }

        if (EDIT_MAXPRICE) {
            pricelist.getDataSet().getColumn("maxprice").setEditable(true);
        }

        try {

            pricelist.setVisibleColumn("itemdesc", true);
            pricelist.setVisibleColumn("itemid", true);
            pricelist.setVisibleColumn("unitdesc", true);
            pricelist.setVisibleColumn("price1", true);
            pricelist.setVisibleColumn("minprice", EDIT_MINPRICE);
            pricelist.setVisibleColumn("maxprice", EDIT_MAXPRICE);
            pricelist.setVisibleColumn("disc1exp", true);
            pricelist.setVisibleColumn("taxexp", true);
            // Both last-purchase columns are switched on here. Load then hides them again when
            // SHOWCOST is not granted.
            pricelist.setVisibleColumn("lastpurc", true);
            pricelist.setVisibleColumn("lastpurcprice", true);
            pricelist.setVisibleColumn("crcid", true);
            pricelist.setVisibleColumn("marginstatus", true);
            pricelist.setVisibleColumn("prclvldesc", true);
            pricelist.setVisibleColumn("price2", jcbHarga2.isSelected());
            pricelist.setVisibleColumn("disc2exp", jcbHarga2.isSelected());
            pricelist.setVisibleColumn("price3", jcbHarga3.isSelected());
            pricelist.setVisibleColumn("disc3exp", jcbHarga3.isSelected());
            pricelist.setVisibleColumn("brandid", jcbMerk.isSelected());
            // The item group column is always hidden, while the group filter on pikItGrp1 still
            // applies in Load.
            pricelist.setVisibleColumn("itgrpid", false);
            pricelist.setVisibleColumn("modelid", jcbModel.isSelected());
            // The cost columns need the HPP checkbox both selected and visible. Since it is hidden
            // without SHOWCOST, they stay hidden for such users.
            pricelist.setVisibleColumn("avgcost", jcbHPP.isSelected() && jcbHPP.isVisible());
            pricelist.setVisibleColumn("lastavgcost", jcbHPP.isSelected() && jcbHPP.isVisible());
            pricelist.setVisibleColumn("profitmargin", jcbHPP.isSelected() && jcbHPP.isVisible());
            // Stock and location follow their checkboxes here. After each load, Load hides both
            // again when SHOWSTOCK is not granted.
            pricelist.setVisibleColumn("qty", jcbStock.isSelected());
            pricelist.setVisibleColumn("location", jcbLokasi.isSelected());

            // Captions come from PriceList's resources under the same col. keys that moveColumn
            // searches by, so the caption set here is exactly the text that moveColumn later looks
            // for.
            setLengthColumn("prclvldesc",
                    l.getMessageBL(PriceList.class, "col.prclvldesc"), 10);

            setLengthColumn("itemdesc",
                    l.getMessageBL(PriceList.class, "col.itemdesc"), 14);

            setLengthColumn("itemid",
                    l.getMessageBL(PriceList.class, "col.itemid"), 9);

            setLengthColumn("unitdesc",
                    l.getMessageBL(PriceList.class, "col.unitdesc"), 10);

            setLengthColumn("brandid",
                    l.getMessageBL(PriceList.class, "col.brandid"), 6);

            setLengthColumn("modelid",
                    l.getMessageBL(PriceList.class, "col.modelid"), 6);

            setLengthColumn("grade",
                    l.getMessageBL(PriceList.class, "col.grade"), 6);

            setLengthColumn("crcid",
                    l.getMessageBL(PriceList.class, "col.crcid"), 3);

            setLengthColumn("price1",
                    l.getMessageBL(PriceList.class, "col.price1"), 7);

            // The minimum and maximum captions are fixed text and not resource keys, so they do
            // not change with the locale.
            setLengthColumn("minprice", "H. Minimal", 7);
            setLengthColumn("maxprice", "H. Maximal", 7);

            setLengthColumn("taxexp",
                    l.getMessageBL(PriceList.class, "col.taxexp"), 5);

            setLengthColumn("price2",
                    l.getMessageBL(PriceList.class, "col.price2"), 7);

            setLengthColumn("price3",
                    l.getMessageBL(PriceList.class, "col.price3"), 7);

            setLengthColumn("disc1exp",
                    l.getMessageBL(PriceList.class, "col.disc1exp"), 7);

            setLengthColumn("disc2exp",
                    l.getMessageBL(PriceList.class, "col.disc2exp"), 7);

            setLengthColumn("disc3exp",
                    l.getMessageBL(PriceList.class, "col.disc3exp"), 7);

            setLengthColumn("lastpurcprice",
                    l.getMessageBL(PriceList.class, "col.lastpurcprice"), 14);

            setLengthColumn("lastpurc",
                    l.getMessageBL(PriceList.class, "col.lastpurc"), 14);

            setLengthColumn("avgcost",
                    l.getMessageBL(PriceList.class, "col.avgcost"), 7);

            setLengthColumn("lastavgcost",
                    l.getMessageBL(PriceList.class, "col.lastavgcost"), 7);

            setLengthColumn("profitmargin",
                    l.getMessageBL(PriceList.class, "col.profitmargin"), 7);

            setLengthColumn("qty",
                    l.getMessageBL(PriceList.class, "col.qty"), 7);
            setLengthColumn("location",
                    l.getMessageBL(PriceList.class, "col.location"), 8);
            setLengthColumn("marginstatus",
                    l.getMessageBL(PriceList.class, "col.marginstatus"), 8);
            // The margin status column is drawn by marginRenderer.
            pricelist.getColumn("marginstatus").setItemPainter(marginRenderer);
            // An error while setting up columns is only logged; the settings after it are skipped.
            dsv.refresh();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Index 0 of the source combo bases the new prices on cost, and any other index bases them on
     * last purchase price.
     */
    private void bulkPrice() {
        // The rounding scale and mode come from the rounding panel and go unchanged to
        // PriceUtil.getPrice1 for every row.
        int scale = pnlRounding1.getScale();
        int roundingMode = pnlRounding1.getRoundingMode();
        // The percentage stays as text here. BulkPriceProcess rejects it if it contains a % sign
        // and parses it with PriceUtil.stringToPercent.
        String percentage = txtPercent.getText();
        String priceBaseColumn = (cboSource.getSelectedIndex() == 0) ? "cost" : "lastpurc";
        // The key of the selected price unit picks which price columns change, through
        // createBulkPriceProcess.
        String priceId = cboPriceUnit.getKeyValue();
        BulkPriceProcess process = createBulkPriceProcess(priceId, priceBaseColumn, scale, roundingMode, percentage);
        process.processBulk();
    }

    private void initLang() {
        // This replaces the title set in initComponents with this form's localised title.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jchkNotZero.setText(getResourcesUI("jchkNotZero.text"));
        chkActive.setText(getResourcesUI("chkActive.text"));
        jcbHarga2.setText(getResourcesUI("jcbHarga2.text"));
        jcbHarga3.setText(getResourcesUI("jcbHarga3.text"));
        jcbMerk.setText(getResourcesUI("jcbMerk.text"));
        jcbModel.setText(getResourcesUI("jcbModel.text"));
        jcbStock.setText(getResourcesUI("jcbStock.text"));
        jcbLokasi.setText(getResourcesUI("jcbLokasi.text"));
        jcbHPP.setText(getResourcesUI("jcbHPP.text"));
        jcbGrouping.setText(getResourcesUI("jcbGrouping.text"));
        jButton5.setText(getResourcesUI("jButton5.text"));
        jButton2.setText(getResourcesUI("jButton2.text"));
        // The status bar captions for F2 and F3 are localised here, replacing the F3 caption set
        // in initComponents.
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));

        // Tab titles are set by position, so all five built-in tabs must still be present when
        // this runs.
        tabFilter.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        tabFilter.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
        tabFilter.setTitleAt(2, getResourcesUI("jPanel11.TabTitle"));
        tabFilter.setTitleAt(3, getResourcesUI("pnlBulk.TabTitle"));
        tabFilter.setTitleAt(4, getResourcesUI("pnlSetting.TabTitle"));

    }

    /**
     * H1 sets price1 from the base, with no conversion. H2 and H3 multiply by conv2 and conv3. H4
     * sets all three prices. Any other id returns null. The two arrays are matched by position.
     */
    private BulkPriceProcess createBulkPriceProcess(String priceId, String priceBaseColumn, int scale, int roundingMode, String percentage) {
        // H1 passes a one-element array holding null, which processBulk reads as "no conversion".
        if ("H1".equals(priceId)) {
            return new BulkPriceProcess(new String[] {"price1"}, priceBaseColumn, scale, roundingMode, percentage, new String[] {null});
        } else if ("H2".equals(priceId)) {
            return new BulkPriceProcess(new String[] {"price2"}, priceBaseColumn, scale, roundingMode, percentage, new String[] {"conv2"});
        } else if ("H3".equals(priceId)) {
            return new BulkPriceProcess(new String[] {"price3"}, priceBaseColumn, scale, roundingMode, percentage, new String[] {"conv3"});
        } else if ("H4".equals(priceId)) {
            // With H4, processBulk writes price1 from the base directly and writes price2 and
            // price3 as the same base result times conv2 and conv3.
            return new BulkPriceProcess(new String[] {"price1", "price2", "price3"}, priceBaseColumn, scale, roundingMode, percentage, new String[] {null, "conv2", "conv3"});
        }
        return null;
    }

    /**
     * This checks every row in the view before saving. It moves the view cursor row by row and
     * leaves it on the last row checked.
     */
    public void validateSave() throws Exception {
        // The approval flag is reset on every save. One approval for the below-cost rule then
        // covers every remaining row in this pass, but not the next save.
        isAuthenticated = false;
        // Rows are checked in view order, so the first below-cost row in the current filter is the
        // one that triggers the approval dialog.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            // The avgcost value is read as text and its commas are stripped before parsing, so a
            // displayed "1,250.50" becomes 1250.50. A value with any other separator or symbol
            // makes BigDecimal throw, and that aborts the whole save.
            cost = new BigDecimal(dsv.getString("avgcost").replaceAll(",", ""));
            // cost2 and cost3 stay zero unless the item has the matching unit.
            BigDecimal cost2 = BigDecimal.ZERO;
            BigDecimal cost3 = BigDecimal.ZERO;
            price1 = dsv.getBigDecimal("price1");
            price2 = dsv.getBigDecimal("price2");
            price3 = dsv.getBigDecimal("price3");
            // Units and conversions come from the cached ItemList for the row's item, not from the
            // conv2 and conv3 columns loaded into the row.
            String unit2 = ItemList.getInstance().getUnit2(dsv.getString("itemid"));
            String unit3 = ItemList.getInstance().getUnit3(dsv.getString("itemid"));
            BigDecimal conv2 = ItemList.getInstance().getConv2(dsv.getString("itemid"));
            BigDecimal conv3 = ItemList.getInstance().getConv3(dsv.getString("itemid"));

            if (unit2 != null) {
                // The cost here is per base unit. Multiplying by the conversion gives the cost of
                // one unit2, e.g. 12 × 1000 = 12000.
                cost2 = conv2.multiply(cost); // get the cost conversion
            }

            // This mirrors unit2. For example, with conv3 24 and cost 1000, price3 must be at
            // least 24000.
            if (unit3 != null) {
                cost3 = conv3.multiply(cost); // get the cost conversion
            }

            // A row needs approval when any of its three prices is below its matching cost. For
            // example, with cost 1000 and conv2 12, price2 must be at least 12000. When an item
            // has no unit2 or unit3, the matching cost stays zero, so only a negative price fails
            // that check.
            if (price1.compareTo(cost) == -1 || price2.compareTo(cost2) == -1 || price3.compareTo(cost3) == -1) {
                if (isAuthenticated) {
                    continue;
                } else {
                    // If the user refuses or fails the BIZRULE/SLBLW authorisation dialog, the
                    // save is aborted with a message naming the first offending item. No changes
                    // are written in that case, because saveChanges runs only after validation.
                    if (!BAuthMgr.getDefault().getAuthDlg("BIZRULE", "SLBLW")) {
                        throw new Exception(String.format(l.getMessageUI(null, "ex.slblw"), dsv.getString("itemdesc")));
                    }
                }
                // This is reached only after a successful approval. From here on, later rows that
                // are below cost pass without asking again.
                isAuthenticated = true;
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created first and configured below. Every component field that the form's
        // methods use is assigned in this block.
        jpCon = new javax.swing.JPanel();
        jpSemuaHarga = new javax.swing.JPanel();
        jspSemuaHarga = new javax.swing.JScrollPane();
        jdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        jpSemuaStock = new javax.swing.JPanel();
        jspSemuaHarga1 = new javax.swing.JScrollPane();
        jdbTable4 = new com.galdenix.lib.dbswing.JBdbTable();
        jcbSemuaHarga = new javax.swing.JCheckBox();
        jcbSemuaStock = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        tabFilter = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jCboModel1 = new com.galdenix.bee.ui.myswing.JCboModel();
        jCboBrand1 = new com.galdenix.bee.ui.myswing.JCboBrand();
        jLabel3 = new javax.swing.JLabel();
        jCboHPP = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel8 = new javax.swing.JLabel();
        pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
        cboCrcID = new com.galdenix.bee.ui.myswing.JCboCrc();
        jLabel11 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jCboPrcLvl1 = new com.galdenix.bee.ui.myswing.JCboPrcLvl();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtRangeDown = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtRangeUp = new javax.swing.JTextField();
        cboSource1 = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel7 = new javax.swing.JLabel();
        jchkNotZero = new javax.swing.JCheckBox();
        chkActive = new javax.swing.JCheckBox();
        jLabel15 = new javax.swing.JLabel();
        jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
        jLabel16 = new javax.swing.JLabel();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        jPanel9 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jcbHarga2 = new javax.swing.JCheckBox();
        jcbHarga3 = new javax.swing.JCheckBox();
        jcbMerk = new javax.swing.JCheckBox();
        jcbModel = new javax.swing.JCheckBox();
        jcbStock = new javax.swing.JCheckBox();
        jcbLokasi = new javax.swing.JCheckBox();
        jcbHPP = new javax.swing.JCheckBox();
        jPanel11 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        pnlBulk = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtPercent = new javax.swing.JTextField();
        pnlRounding1 = new com.galdenix.bee.ui.myswing.PnlRounding();
        jButton2 = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        cboSource = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel12 = new javax.swing.JLabel();
        cboPriceUnit = new com.galdenix.bee.ui.myswing.JCboPriceUnit();
        pnlSetting = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        jBdbComboBox1 = new com.galdenix.lib.dbswing.JBdbComboBox();
        jcbGrouping = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrc = new com.galdenix.lib.dbswing.JBdbTable();
        jLabel20 = new javax.swing.JLabel();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();

        jpCon.setBackground(new java.awt.Color(204, 204, 204));

        jpSemuaHarga.setBackground(new java.awt.Color(204, 204, 204));
        jpSemuaHarga.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Semua Stock", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        // jdbTable2 shows the prc data set and jdbTable4 shows the stock data set. Both sit in
        // jpCon, which setDown shows or hides.
        jdbTable2.setDataSet(prc.getDataSet());
        // Every property change on the table calls the handler, which moves the last column to the
        // front only the first time the table has more than one column.
        jdbTable2.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdbTable2PropertyChange(evt);
            }
        });
        jspSemuaHarga.setViewportView(jdbTable2);

        org.jdesktop.layout.GroupLayout jpSemuaHargaLayout = new org.jdesktop.layout.GroupLayout(jpSemuaHarga);
        jpSemuaHarga.setLayout(jpSemuaHargaLayout);
        jpSemuaHargaLayout.setHorizontalGroup(
            jpSemuaHargaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jspSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
        );
        jpSemuaHargaLayout.setVerticalGroup(
            jpSemuaHargaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jspSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );

        jpSemuaStock.setBackground(new java.awt.Color(204, 204, 204));
        jpSemuaStock.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Semua Harga", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jdbTable4.setDataSet(stock.getDataSet());
        jdbTable4.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdbTable4PropertyChange(evt);
            }
        });
        jspSemuaHarga1.setViewportView(jdbTable4);

        org.jdesktop.layout.GroupLayout jpSemuaStockLayout = new org.jdesktop.layout.GroupLayout(jpSemuaStock);
        jpSemuaStock.setLayout(jpSemuaStockLayout);
        jpSemuaStockLayout.setHorizontalGroup(
            jpSemuaStockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jspSemuaHarga1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
        );
        jpSemuaStockLayout.setVerticalGroup(
            jpSemuaStockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jspSemuaHarga1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );

        // jpCon places the two lower panels side by side with a related gap between them.
        org.jdesktop.layout.GroupLayout jpConLayout = new org.jdesktop.layout.GroupLayout(jpCon);
        jpCon.setLayout(jpConLayout);
        jpConLayout.setHorizontalGroup(
            jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConLayout.createSequentialGroup()
                .add(jpSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jpSemuaStock, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpConLayout.setVerticalGroup(
            jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpConLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jpSemuaStock, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jpSemuaHarga, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        // The mnemonics H and S toggle these checkboxes, but the constructor hides both of them.
        jcbSemuaHarga.setBackground(new java.awt.Color(204, 204, 204));
        jcbSemuaHarga.setMnemonic('H');
        jcbSemuaHarga.setText("[H] - Semua Harga");
        jcbSemuaHarga.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbSemuaHarga.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbSemuaHarga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbSemuaHargaActionPerformed(evt);
            }
        });

        jcbSemuaStock.setBackground(new java.awt.Color(204, 204, 204));
        jcbSemuaStock.setMnemonic('S');
        jcbSemuaStock.setText("[S] - Semua Stock");
        jcbSemuaStock.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbSemuaStock.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbSemuaStock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbSemuaStockActionPerformed(evt);
            }
        });

        jPanel7.setBackground(new java.awt.Color(204, 204, 204));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel7.add(jPanel8, java.awt.BorderLayout.SOUTH);

        jPanel12.setBackground(new java.awt.Color(204, 204, 204));

        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel12, java.awt.BorderLayout.NORTH);

        // The frame can be closed, iconified, maximised and resized. The title set here is later
        // replaced by initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Harga | Penjualan");

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        tabFilter.setBackground(new java.awt.Color(255, 255, 255));
        tabFilter.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Merk:");

        jCboHPP.setBackground(new java.awt.Color(255, 255, 255));
        // The three items sit at indexes 0, 1 and 2. Load passes the selected index to
        // prclist.getFilterHPP.
        jCboHPP.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Semua", "Di bawah HPP", "Di atas HPP" }));
        jCboHPP.setEnableRightClickEvent(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("HPP:");

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Mata Uang:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Model:");

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Level Harga:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Group:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Range:");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("s/d");

        txtRangeUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRangeUpActionPerformed(evt);
            }
        });

        cboSource1.setBackground(new java.awt.Color(255, 255, 255));
        // The order matters: index 0 is HPP and index 1 is Harga Beli, matching the two range
        // branches in Load.
        cboSource1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "HPP", "Harga Beli" }));
        cboSource1.setEnableRightClickEvent(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Stock:");

        jchkNotZero.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jchkNotZero.setMnemonic('H');
        jchkNotZero.setText("> 0");
        jchkNotZero.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jchkNotZero.setMargin(new java.awt.Insets(0, 0, 0, 0));

        chkActive.setMnemonic('I');
        // chkActive starts checked, so the first load passes true to FilterActive.
        chkActive.setSelected(true);
        chkActive.setText("Aktif");
        chkActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setText("Gudang:");

        jCboWh1.setEnableRightClickEvent(false);

        jLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel16.setText("Supplier:");

        pikVendor1.setColumnName("");
        pikVendor1.setOpaque(false);
        pikVendor1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikVendor1ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel16)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboPrcLvl1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cboCrcID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(pikItGrp1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                        .add(pikVendor1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboHPP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel15)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jPanel4Layout.createSequentialGroup()
                            .add(txtRangeDown, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jLabel6)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtRangeUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(jPanel4Layout.createSequentialGroup()
                            .add(jchkNotZero)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(chkActive)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(cboSource1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(jCboWh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(84, 84, 84)))
                .addContainerGap(58, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboPrcLvl1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15)
                    .add(jCboWh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(cboCrcID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(pikVendor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(txtRangeDown, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(txtRangeUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cboSource1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chkActive)
                    .add(jchkNotZero)
                    .add(jLabel7)
                    .add(jCboHPP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tabs are added in the order Filter 0, Kolom 1, Print 2, Bulk 3 and Setting 4. initLang,
        // initCriticalPriceAccess and the constructor's removeTabAt all rely on these positions.
        tabFilter.addTab("Filter", jPanel4);

        jcbHarga2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbHarga2.setText("Harga 2");
        jcbHarga2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The checkbox name lists the columns it toggles, separated by commas. jcbActionPerformed
        // passes the name straight to setVisibleColumn.
        jcbHarga2.setName("price2,disc2exp");
        jcbHarga2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbHarga3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbHarga3.setText("Harga 3");
        jcbHarga3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHarga3.setName("price3,disc3exp");
        jcbHarga3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbMerk.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbMerk.setSelected(true);
        jcbMerk.setText("Merk");
        jcbMerk.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbMerk.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbMerk.setName("brandid");
        jcbMerk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbModel.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbModel.setSelected(true);
        jcbModel.setText("Model");
        jcbModel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbModel.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbModel.setName("modelid");
        jcbModel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbStock.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbStock.setSelected(true);
        jcbStock.setText("Stock");
        jcbStock.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbStock.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbStock.setName("qty");
        jcbStock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbLokasi.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbLokasi.setText("Lokasi");
        jcbLokasi.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbLokasi.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbLokasi.setName("location");
        jcbLokasi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Lokasi has its own handler. That handler also requires SHOWSTOCK and shifts the
                // HPP column after toggling.
                jcbLokasiActionPerformed(evt);
            }
        });

        jcbHPP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbHPP.setSelected(true);
        jcbHPP.setText("HPP");
        jcbHPP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHPP.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The name covers only avgcost and lastpurc. initLayout separately ties lastavgcost and
        // profitmargin to this box on each pass.
        jcbHPP.setName("avgcost,lastpurc");
        jcbHPP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jcbHarga3)
                    .add(jcbHarga2))
                .add(32, 32, 32)
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jcbHPP)
                    .add(jcbStock))
                .add(28, 28, 28)
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jcbModel)
                        .add(32, 32, 32)
                        .add(jcbLokasi))
                    .add(jcbMerk))
                .addContainerGap(359, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jcbHarga2)
                    .add(jcbHPP)
                    .add(jcbModel)
                    .add(jcbLokasi))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jcbMerk)
                    .add(jcbStock)
                    .add(jcbHarga3))
                .addContainerGap(100, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabFilter.addTab("Kolom", jPanel9);

        jButton5.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        jButton5.setText("Print Price List");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel11Layout = new org.jdesktop.layout.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton5)
                .addContainerGap(517, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton5)
                .addContainerGap(108, Short.MAX_VALUE))
        );

        // The constructor removes this tab again, so printing is reached through the toolbar's
        // print action.
        tabFilter.addTab("Print", jPanel11);

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Persentase:");

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Pembulatan:");

        txtPercent.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPercent.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPercentFocusGained(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        jButton2.setMnemonic('P');
        jButton2.setText("Proses");
        jButton2.setActionCommand("PROSES");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setText("% dari");

        cboSource.setBackground(new java.awt.Color(255, 255, 255));
        // This combo has the same two entries as cboSource1. bulkPrice maps index 0 to the cost
        // column and any other index to lastpurc.
        cboSource.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "HPP", "Harga Beli" }));
        cboSource.setEnableRightClickEvent(false);

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Harga:");

        cboPriceUnit.setEnableRightClickEvent(false);

        org.jdesktop.layout.GroupLayout pnlBulkLayout = new org.jdesktop.layout.GroupLayout(pnlBulk);
        pnlBulk.setLayout(pnlBulkLayout);
        pnlBulkLayout.setHorizontalGroup(
            pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBulkLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel9))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlBulkLayout.createSequentialGroup()
                        .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pnlBulkLayout.createSequentialGroup()
                                .add(txtPercent, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(3, 3, 3)
                                .add(jLabel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(cboSource, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(pnlRounding1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 239, Short.MAX_VALUE)
                        .add(jButton2))
                    .add(pnlBulkLayout.createSequentialGroup()
                        .add(cboPriceUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 429, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlBulkLayout.setVerticalGroup(
            pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBulkLayout.createSequentialGroup()
                .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlBulkLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(txtPercent, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel13)
                            .add(cboSource, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlRounding1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel10)))
                    .add(pnlBulkLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jButton2)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(cboPriceUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(62, Short.MAX_VALUE))
        );

        tabFilter.addTab("Bulk", pnlBulk);

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setText("Basis Margin L/R:");

        jBdbComboBox1.setBackground(new java.awt.Color(255, 255, 255));
        // Index 0 is HPP and index 1 is Harga Beli. The handler passes the selected index to
        // setMarginMode.
        jBdbComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "HPP", "Harga Beli" }));
        jBdbComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBdbComboBox1ActionPerformed(evt);
            }
        });

        jcbGrouping.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbGrouping.setText("Grouping");
        jcbGrouping.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbGrouping.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbGrouping.setName("location");
        jcbGrouping.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbGroupingActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlSettingLayout = new org.jdesktop.layout.GroupLayout(pnlSetting);
        pnlSetting.setLayout(pnlSettingLayout);
        pnlSettingLayout.setHorizontalGroup(
            pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSettingLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlSettingLayout.createSequentialGroup()
                        .add(jLabel14)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jBdbComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 152, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jcbGrouping))
                .addContainerGap(401, Short.MAX_VALUE))
        );
        pnlSettingLayout.setVerticalGroup(
            pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSettingLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel14)
                    .add(jBdbComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jcbGrouping)
                .addContainerGap(94, Short.MAX_VALUE))
        );

        tabFilter.addTab("Setting", pnlSetting);

        // The main grid is bound to the view dsv, not directly to the price list's data set.
        tblPrc.setDataSet(dsv);
        // An F2 pressed in the table reaches both this listener and the root-pane binding. The
        // doF2Event flag makes sure only one lookup runs.
        tblPrc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblPrcKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblPrc);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, tabFilter)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1))
                .addContainerGap())
        );
        // The filter tabs keep a fixed height of 172, while the grid's scroll pane grows to take
        // the remaining space.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(tabFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 172, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("DAFTAR HARGA");

        // This turns on the F3 hint in the status bar. Its caption is replaced in initLang.
        jBStatusbarDialog1.setCaptF3("Lihat Item PID");
        jBStatusbarDialog1.setShowF3(true);

        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        // Only save, print and refresh are wired to handlers. New, open and delete are disabled
        // just above, and their callbacks are empty.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // From top to bottom, the content pane stacks the toolbar, the heading label, the
        // filter-and-grid panel and the status bar.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toolbar print fills the report from the current query and opens a new viewer each time. A
     * failure shows the report error dialog, and the cursor is still reset.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(listPrint);
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed        
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jdbTable2PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jdbTable2PropertyChange        
        // When the table first gets more than one column, its last column is moved to the front
        // once. The flag stops later property changes from moving columns again.
        if (jdbTable2.getColumnCount() > 1 && !isLoadSemuaHarga) {
            jdbTable2.moveColumn(jdbTable2.getColumnCount() - 1, 0);
            isLoadSemuaHarga = true;
        }
    }//GEN-LAST:event_jdbTable2PropertyChange

    private void jdbTable4PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jdbTable4PropertyChange
        // When the table first gets more than one column, its last column is moved to the front
        // once. The flag stops later property changes from moving columns again.
        if (jdbTable4.getColumnCount() > 1 && !isLoadSemuaStock) {
            jdbTable4.moveColumn(jdbTable4.getColumnCount() - 1, 0);
            isLoadSemuaStock = true;
        }
    }//GEN-LAST:event_jdbTable4PropertyChange

    private void txtRangeUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtRangeUpActionPerformed
    }//GEN-LAST:event_txtRangeUpActionPerformed

    private void tblPrcKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblPrcKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // While the table handles F2 itself, doF2Event is cleared so that the root-pane F2
            // binding does not open a second lookup for the same key press.
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_tblPrcKeyPressed

    private void jcbGroupingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbGroupingActionPerformed
    }//GEN-LAST:event_jcbGroupingActionPerformed

    private void jBdbComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbComboBox1ActionPerformed
        int marginMode = jBdbComboBox1.getSelectedIndex();
        // A combo with no selection reports -1, which is treated as the first margin mode.
        if (marginMode < 0) {
            marginMode = 0;
        }
        prclist.setMarginMode(marginMode);
    }//GEN-LAST:event_jBdbComboBox1ActionPerformed

    private void pikVendor1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikVendor1ActionPerformed
    }//GEN-LAST:event_pikVendor1ActionPerformed

    /**
     * Selecting all text on focus lets a new percentage replace the old one by typing.
     */
    private void txtPercentFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPercentFocusGained
        txtPercent.selectAll();
    }//GEN-LAST:event_txtPercentFocusGained

    /**
     * Proses reprices the rows currently loaded in the view. Nothing is saved until doSave.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        bulkPrice();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jcbLokasiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbLokasiActionPerformed
        ScreenManager.setCursorThinking(this);

        try {
            // The checkbox name holds the column name to toggle; without SHOWSTOCK it stays hidden.
            pricelist.setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected() && SHOWSTOCK);
            tblPrc.updateModel();
            // The column captioned "HPP", when shown, is moved two places left after the location
            // column is toggled.
            int hppIndex = tblPrc.getColumnIndex("HPP");
            // The check hppIndex >= 2 keeps the target index from going negative. For example,
            // index 5 moves to 3, while -1 (not shown), 0 and 1 leave the column in place.
            if (hppIndex >= 2) {
                tblPrc.moveColumn(hppIndex, hppIndex - 2);
            }
            tblPrc.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbLokasiActionPerformed

    /**
     * This handler is shared by the column checkboxes other than Lokasi. Only jcbStock is
     * additionally held to SHOWSTOCK.
     */
    private void jcbActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbActionPerformed
        ScreenManager.setCursorThinking(this);

        try {
            // The checkbox name holds the column names to toggle, e.g. "price2,disc2exp" for Harga
            // 2.
            pricelist.setVisibleColumn(
                    ((JCheckBox) evt.getSource()).getName(),
                    ((JCheckBox) evt.getSource()).isSelected()
                    && (evt.getSource() != jcbStock || SHOWSTOCK));
            tblPrc.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbActionPerformed

    /**
     * This takes the same steps as toolbar print, but passes the logger to the report error
     * dialog.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(listPrint);
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * The two lower panels toggle independently. setDown then hides the container when both are
     * off.
     */
    private void jcbSemuaStockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbSemuaStockActionPerformed
        jpSemuaStock.setVisible(jcbSemuaStock.isSelected());
        setDown();
    }//GEN-LAST:event_jcbSemuaStockActionPerformed

    private void jcbSemuaHargaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbSemuaHargaActionPerformed
        jpSemuaHarga.setVisible(jcbSemuaHarga.isSelected());
        setDown();
    }//GEN-LAST:event_jcbSemuaHargaActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.JCboCrc cboCrcID;
    private com.galdenix.bee.ui.myswing.JCboPriceUnit cboPriceUnit;
    private com.galdenix.lib.dbswing.JBdbComboBox cboSource;
    private com.galdenix.lib.dbswing.JBdbComboBox cboSource1;
    private javax.swing.JCheckBox chkActive;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbComboBox jBdbComboBox1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private com.galdenix.bee.ui.myswing.JCboBrand jCboBrand1;
    private com.galdenix.lib.dbswing.JBdbComboBox jCboHPP;
    private com.galdenix.bee.ui.myswing.JCboModel jCboModel1;
    private com.galdenix.bee.ui.myswing.JCboPrcLvl jCboPrcLvl1;
    private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JCheckBox jcbGrouping;
    private javax.swing.JCheckBox jcbHPP;
    private javax.swing.JCheckBox jcbHarga2;
    private javax.swing.JCheckBox jcbHarga3;
    private javax.swing.JCheckBox jcbLokasi;
    private javax.swing.JCheckBox jcbMerk;
    private javax.swing.JCheckBox jcbModel;
    private javax.swing.JCheckBox jcbSemuaHarga;
    private javax.swing.JCheckBox jcbSemuaStock;
    private javax.swing.JCheckBox jcbStock;
    private javax.swing.JCheckBox jchkNotZero;
    private com.galdenix.lib.dbswing.JBdbTable jdbTable2;
    private com.galdenix.lib.dbswing.JBdbTable jdbTable4;
    private javax.swing.JPanel jpCon;
    private javax.swing.JPanel jpSemuaHarga;
    private javax.swing.JPanel jpSemuaStock;
    private javax.swing.JScrollPane jspSemuaHarga;
    private javax.swing.JScrollPane jspSemuaHarga1;
    private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
    private javax.swing.JPanel pnlBulk;
    private com.galdenix.bee.ui.myswing.PnlRounding pnlRounding1;
    private javax.swing.JPanel pnlSetting;
    private javax.swing.JTabbedPane tabFilter;
    private com.galdenix.lib.dbswing.JBdbTable tblPrc;
    private javax.swing.JTextField txtPercent;
    private javax.swing.JTextField txtRangeDown;
    private javax.swing.JTextField txtRangeUp;
    // End of variables declaration//GEN-END:variables

    public String getResourcesUI(String key) {
        // Keys are looked up under the runtime class of this object, so a subclass would read its
        // own resources.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Instances are built only by createBulkPriceProcess. Each one holds a single repricing
     * request, which processBulk applies to the whole view.
     */
    class BulkPriceProcess {

        /**
         * priceColumn and convertionColumn have the same length. processBulk loops over
         * convertionColumn's length and uses the same index j for priceColumn.
         */
        private final String[] priceColumn;
        private final String baseColumn;
        private final String[] convertionColumn;
        private final int scale;
        private final int roundingMode;
        private final String percentage;

        public BulkPriceProcess(String[] priceColumn, String baseColumn,
                int scale, int roundingMode, String percentage, String[] convertionColumn) {
            this.priceColumn = priceColumn;
            this.baseColumn = baseColumn;
            this.scale = scale;
            this.roundingMode = roundingMode;
            this.percentage = percentage;
            this.convertionColumn = convertionColumn;
        }

        /**
         * This recalculates the chosen price columns for every row in the view. The changes stay
         * unsaved until doSave, and the cursor returns to its starting row afterwards.
         */
        public void processBulk() {
            // The current row is remembered here so the finally block can put the grid back on it.
            int bookmark = dsv.getRow();
            try {
                // A percentage typed with a "%" sign is rejected, so only the bare number is
                // accepted.
                if (percentage.contains("%")) {
                    throw new Exception(getResourcesUI("ex.percent"));
                }

                // The busy cursor goes on the component of the form returned by the factory.
                PriceListForm plf = PriceListFormFactory.getdefault().createPriceListForm();
                ScreenManager.setCursorThinking(plf.getFormComponent());
                // Every row in the view is changed, so the filters of the last load decide which
                // items are repriced.
                for (int i = 0; i < dsv.getRowCount(); i++) {
                    dsv.goToRow(i);
                    for (int j = 0; j < convertionColumn.length; j++) {
                        if (null == convertionColumn[j]) {
                            // getPrice1 works from the row's base value, the parsed percentage,
                            // and the scale and rounding mode. The percentage text is parsed again
                            // for every row and column.
                            dsv.setBigDecimal(priceColumn[j], PriceUtil.getPrice1(
                                    dsv.getBigDecimal(baseColumn),
                                    PriceUtil.stringToPercent(percentage),
                                    scale, roundingMode));
                        } else {
                            // Rows whose conversion is zero are left unchanged, because they have
                            // no such unit to price.
                            if (BigDecimal.ZERO.compareTo(
                                    dsv.getBigDecimal(convertionColumn[j])) == 0) {
                                continue;
                            }

                            // The base-unit price is scaled by the conversion. For example, a
                            // result of 1200 with conv2 12 gives price2 14400.
                            dsv.setBigDecimal(priceColumn[j], PriceUtil.getPrice1(
                                    dsv.getBigDecimal(baseColumn),
                                    PriceUtil.stringToPercent(percentage),
                                    scale, roundingMode)
                                    .multiply(dsv.getBigDecimal(convertionColumn[j])));
                        }
                    }
                }
                // Success is reported once, after all rows have been changed.
                UIMgr.showMessageDialog(getResourcesUI("ok.bulk"), FrmPrcList.this);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.bulk"), ex,
                        FrmPrcList.this, logger);
            } finally {
                // The original cursor row is restored even if the calculation failed part way,
                // although rows already changed keep their new prices.
                dsv.goToRow(bookmark);
                // A second factory call supplies the form whose cursor is reset to the default.
                PriceListForm plf = PriceListFormFactory.getdefault().createPriceListForm();
                ScreenManager.setCursorDefault(plf.getFormComponent());
            }
        }        
    }

    /**
     * A fresh instance is created from each lookup's class, so each plugin tab needs an accessible
     * no-argument constructor. Classes that fail to instantiate are logged and skipped.
     */
    private void initAdditionalTab() {
        // The list is rebuilt here and is the one Load iterates over, so this must run before any
        // load.
        additionalFilterTab = new ArrayList<PrcListFilterTabPanel>();
        // Lookup returns registered PrcListFilterTabPanel instances. Only their classes are used,
        // and a new panel is built from each class.
        Collection<? extends PrcListFilterTabPanel> lookupAll = Lookup.getDefault().lookupAll(PrcListFilterTabPanel.class);
        for (PrcListFilterTabPanel tabPanel : lookupAll) {
            try {
                Class<? extends PrcListFilterTabPanel> aClass = tabPanel.getClass();
                PrcListFilterTabPanel panel = aClass.newInstance();
                // Each panel receives the shared price list, so its handleRefresh can add
                // conditions to the same query that Load runs.
                panel.setPriceList(pricelist);
                additionalFilterTab.add(panel);
                // Plugin tabs are appended after the built-in tabs, so they do not shift the fixed
                // tab indices used elsewhere.
                tabFilter.add(panel.getTabTitle(), panel);
            } catch (InstantiationException ex) {
                // Only these two failures are logged and skipped. Any other exception thrown by a
                // panel's constructor leaves this method, and with it the constructor of the form.
                Exceptions.printStackTrace(ex);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
