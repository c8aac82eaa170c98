/*
 * Price list screen for items: Load turns the filter widgets into conditions on a single PriceList
 * object, runs its query, and shows the rows in tblPrc through a DataSetView that shares the
 * list's storage. Users edit price1-3 and the discount expressions in place, or let
 * BulkPriceProcess recompute a price column for every row in the view from cost or last purchase
 * price. Nothing reaches the database until doSave, which needs the UPD right. The F1, F2 and
 * Ctrl+B handlers set a one-shot search field, call Load and clear it. Printing fills a Jasper
 * report from the query the list last ran.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.bee.bl.PriceList;
import com.galdenix.bee.bl.PriceListAbstract;
import com.galdenix.bee.bl.PriceUtil;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.PrcListFilterTabPanel;
import com.galdenix.bee.ui.abstraction.PriceListForm;
import com.galdenix.bee.ui.factory.form.PriceListFormFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboPrcLvl;
import com.galdenix.bee.ui.myswing.JCboPriceUnit;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.StockRenderer;
import com.galdenix.bee.ui.renderer.PriceMarginStatusRenderer;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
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
 * The ResourceGetter methods at the end look texts up under this class, and initLang uses them for
 * every label and tab title.
 */
public class FrmPrcList extends javax.swing.JInternalFrame implements PriceListForm,
        ResourceGetter, ReportConstants, ObjConstants {

    private static Logger logger = LoggerFactory.getLogger(FrmPrcList.class);
    /**
     * Object id checked for the SHOWCOST, SHOWSTOCK and UPD rights.
     */
    private static final String OBJID = "816001";
    private DataRow locaterow;
    /**
     * The constructor points pricelist at this same object, so both fields reach one query, one
     * filter set and one data set. Code that needs PriceList-only methods, such as setHashing,
     * getFilterHPP and setMarginMode, goes through this field.
     */
    private PriceList prclist = new PriceList();
    /**
     * The extra filter tabs receive this reference, so their filters land in the same query as the
     * built-in ones.
     */
    private PriceListAbstract pricelist;
    /**
     * The main table is bound to this view in initComponents, before it has storage. The
     * constructor attaches the price list's storage and opens it. BulkPriceProcess walks this view
     * row by row, and Load's finally block reads its row count to enable save and print.
     */
    private DataSetView dsv = new DataSetView();
    private StockRenderer sr = new StockRenderer();
    private StringBuffer sql, filter;
    private StringBuffer listPrint;
    /**
     * Filled by f2Action just before Load and set back to null after it.
     */
    private String itemid = null;
    /**
     * Filled by f1Action just before Load and set back to null after it.
     */
    private String itemdesc = null;
    /**
     * Filled by findByBarcode just before Load and set back to null after it.
     */
    private String barcode = null;
    /**
     * Holds the report filled by siapkanReport. createViewer reads this field, so a viewer can
     * only be built after a successful siapkanReport.
     */
    private JasperPrint jasperPrint;
    /**
     * Reloaded from the report file on every print. Its query is then replaced before compiling.
     */
    private JasperDesign jasperDesign;
    /**
     * Each print builds a new viewer and stores it here, replacing the previous reference.
     */
    private BJasperViewer jasperViewer;
    /**
     * siapkanReport loads the price level selected in jCboPrcLvl1 into this table and passes its
     * description to the report as the level parameter.
     */
    private PrcLvl prclvl = (PrcLvl) BTableProvider.createTable(PrcLvl.class);
    /**
     * Data set shown by jdbTable2 in the all-price panel.
     */
    private Prc prc = (Prc) BTableProvider.createTable(Prc.class);
    /**
     * Data set shown by jdbTable4 in the all-stock panel. initLayout hides all of its columns and
     * makes them read-only.
     */
    private Stock stock = (Stock) BTableProvider.createTable(Stock.class);
    /**
     * Set once jdbTable2 has had its last column moved to the front, so later property changes
     * skip the move.
     */
    private boolean isLoadSemuaHarga = false;
    /**
     * Same role as isLoadSemuaHarga, for jdbTable4.
     */
    private boolean isLoadSemuaStock = false;
    private boolean isLoad = false;
    private boolean refresh = false;
    /**
     * Stays true until the first Load that runs with cost rights. That Load shifts the cost
     * columns once and then clears it.
     */
    private boolean first = true;
    /**
     * Cost columns are shown if either the general business rule or this form's own right allows
     * it.
     */
    private boolean SHOWCOST = BAuthMgr.getDefault().getAuth("BIZRULE", "SHOWCOST")
            || BAuthMgr.getDefault().getAuth(OBJID, "SHOWCOST");
    /**
     * The stock and location columns depend only on this form's own SHOWSTOCK right. Unlike
     * SHOWCOST, there is no BIZRULE fallback.
     */
    private boolean SHOWSTOCK = BAuthMgr.getDefault().getAuth(OBJID, "SHOWSTOCK");
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Kept as a field because initKeyStroke registers this same stroke for the F2 binding.
     */
    private KeyStroke kF2 = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0, false);
    private boolean doF2Event = true;
    /**
     * One painter instance, attached to the marginstatus column on every initLayout pass.
     */
    private PriceMarginStatusRenderer marginRenderer = new PriceMarginStatusRenderer();
    /**
     * Filled by initAdditionalTab. Load calls handleRefresh on each entry before querying.
     */
    private List<PrcListFilterTabPanel> additionalFilterTab;

    /**
     * Creates new form FrmPrcList
     */
    public FrmPrcList() {
        // Builds every widget and adds the five built-in tabs in the order Filter, Kolom, Print,
        // Bulk, Setting, so they start at indices 0 to 4.
        initComponents();
        // Sets the title of each of the five tabs by index, so it has to run while the Print tab
        // is still present.
        initLang();
        // The all-price and all-stock toggles, and jPanel7, start hidden.
        jcbSemuaHarga.setVisible(false);
        jcbSemuaStock.setVisible(false);
        jPanel7.setVisible(false);
        pricelist = prclist;
        // Must run after pricelist is assigned, because each extra tab receives that same list to
        // filter. Its tabs are appended after the five built-in ones, so the fixed tab indices
        // used elsewhere are unaffected.
        initAdditionalTab();
        // The view shares storage with the price list, so edits in the table are the same rows
        // that saveChanges writes.
        dsv.setStorageDataSet(pricelist.getStorageDataSet());
        dsv.open();
        // First layout pass, over the still-empty list. Load repeats it after every query, because
        // the reload resets column settings.
        initLayout();
        initKeyStroke();
        initCriticalPriceAccess();
        // Removes the third tab, "Print", so the later tabs shift down by one. initLang and
        // initCriticalPriceAccess run before this, so their indices 3 and 4 still refer to the
        // Bulk and Setting tabs. Moving this line earlier would shift those indices.
        tabFilter.removeTabAt(2);
        // Save and print stay off until a Load returns at least one row. Load's finally block
        // switches them from then on.
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        // Hidden and left unticked, so Load's setGroupBy branch is not taken.
        jcbGrouping.setVisible(false);
        // Selecting index 0 turns on Load's price-level filter from the first refresh, because
        // that filter applies whenever the index is not -1. The first price unit is likewise
        // preselected for the Bulk tab.
        jCboPrcLvl1.setSelectedIndex(0);
        cboPriceUnit.setSelectedIndex(0);
        // Defaults the stock and cost warehouse to the registry's sales warehouse.
        jCboWh1.setSelectedItem(Reg.getInstance().getValueString("WHSALE"));
        // The table allows only in-place edits of the loaded rows: no popup menu, no row deletion
        // and no appended rows. initLayout then limits which columns can be edited.
        tblPrc.setPopupMenuEnabled(false);
        tblPrc.setEnableDeleteAction(false);
        tblPrc.setEnabledAppendRow(false);
        jCboPrcLvl1.setFocusable(true);
    }

    /**
     * Tabs 3 and 4 (Bulk and Setting) and the cost column checkbox are usable only with cost
     * rights.
     */
    private void initCriticalPriceAccess() {
        tabFilter.setEnabledAt(3, SHOWCOST);
        tabFilter.setEnabledAt(4, SHOWCOST);
        jcbHPP.setVisible(SHOWCOST);
    }

    /**
     * Wraps the last filled jasperPrint and takes its title from this frame and its icon from the
     * main frame.
     */
    private BJasperViewer createViewer() {
        BJasperViewer localViewer
                = new BJasperViewer(this.jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());

        return localViewer;
    }

    /**
     * Binds every shortcut on the root pane with WHEN_IN_FOCUSED_WINDOW, so a key fires from any
     * component inside this frame while the frame has focus. Each key stroke is mapped to a name
     * in the input map, and that same name is mapped to an action in the action map.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Skipped while the table's own key handler is already serving F2.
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

        // F5 reloads with the current filters, the same as the toolbar refresh.
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Load();
            }
        };

        // Ctrl+S calls doSave directly, so it also runs while the toolbar's Save button is
        // disabled. doSave still asks for the UPD right.
        Action actCtrl_S = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doSave();
            }
        };

        Action actCtrl_B = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Barcode search answers Ctrl+B only when the USE_BC registry flag is on.
                if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
                    findByBarcode();
                }
            }
        };

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(
                                java.awt.event.KeyEvent.VK_F1, 0), "F1");
        getRootPane().getActionMap().put("F1", actF1);

        // Uses the kF2 field instead of building a new stroke.
        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(
                                java.awt.event.KeyEvent.VK_F3, 0), "F3");
        getRootPane().getActionMap().put("F3", actF3);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(
                                java.awt.event.KeyEvent.VK_F5, 0), "F5");
        getRootPane().getActionMap().put("F5", actF5);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(
                                java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK), "Ctrl+S");
        getRootPane().getActionMap().put("Ctrl+S", actCtrl_S);

        getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(
                                java.awt.event.KeyEvent.VK_B, java.awt.event.InputEvent.CTRL_DOWN_MASK), "Ctrl+B");
        getRootPane().getActionMap().put("Ctrl+B", actCtrl_B);
    }

    private void setStockColor() {
        TableColumn tc = tblPrc.getColumnModel().getColumn(
                tblPrc.getColumnModel().getColumnIndex("qty"));
        tc.setCellRenderer(sr);
        sr.setDataSetView(dsv.cloneDataSetView());
        tblPrc.requestFocus();
    }

    /**
     * Shows the shared item-name dialog and, unless it was cancelled, reloads with the chosen text
     * as a name filter.
     */
    private void f1Action() {
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);
        String retval = dlgFindItemName.getSelectedID();
        // The chosen name is held only for the next Load and then cleared, so later refreshes do
        // not keep filtering by it.
        itemdesc = retval;
        // A cancelled dialog triggers no reload.
        if (!dlgFindItemName.isCancel()) {
            try {
                // Load reports its own exceptions instead of throwing them, so itemdesc is cleared
                // after a failed load as well as a successful one.
                Load();
                itemdesc = null;
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
            } finally {
                // Load already restores the cursor in its own finally block. This call covers
                // anything that escapes it.
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Same flow as f1Action, using the code dialog and the itemid filter. The dialog comes from
     * getInstance, and its title and label are set again on every call.
     */
    private void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class, "jLabel1.text"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);
        String retval = dlgFindKode.getSelectedID();
        // Stored before the cancel check, like itemdesc in f1Action.
        itemid = retval;
        if (!dlgFindKode.isCancel()) {
            try {
                Load();
                itemid = null;
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Opens the detail dialog for the item on the view's current row.
     */
    private void f3Action() {
        DlgPIDDetail dlgPIDDetail = DlgPIDDetail.getInstance();
        dlgPIDDetail.setWhID(Reg.getInstance().getValueString("WHSALE"));
        // The dialog receives the same cost right as this form.
        dlgPIDDetail.setSHOWCOST(SHOWCOST);
        // Shows detail for the item on the current row, in the sales warehouse rather than the
        // warehouse chosen in the filter.
        dlgPIDDetail.setItemID(dsv.getString("itemid"));
        // The dialog loads its data before it is shown.
        dlgPIDDetail.Load();
        dlgPIDDetail.setVisible(true);
    }

    /**
     * Rebuilds the query from the widgets, runs it, and reapplies layout and rights. It never
     * throws to callers, so the one-shot search fields can be cleared right after the call.
     */
    private void Load() {
      
        ScreenManager.setCursorThinking(this);
        try {
            prclist.setHashing(true);
            // Cost is rounded to the number of digits in the ROUND registry value and cast to
            // NUMERIC(19,4). Stock quantity and cost are both taken for the warehouse selected in
            // jCboWh1. The inner JOIN on prclvl keeps only items that have a price row, and tax is
            // joined only when the item's sale tax id is 'PPN'.
            prclist.setBaseSQL(new StringBuilder().append(
                            "SELECT i.itemid, i.itemdesc, i.unitdesc, ").append(
                            "it.itgrpname AS itgrpid, bd.brandname AS brandid, ").append(
                            "m.modelname AS modelid, i.grade, ").append(
                            "prc.crcid, prc.prclvlid, prc.price1, prc.disc1exp, ").append(
                            "prc.price2, prc.disc2exp, prc.price3, prc.disc3exp, ").append(
                            "tax.taxexp, ").append(
                            "CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,").append(
                            BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(
                            ",NULL,i.unit1)), ").append(
                            Reg.getInstance().getValueString("ROUND")).append(
                            ") AS NUMERIC(19,4)) AS cost, ").append(
                            "prc.lastavgcost, ").append(
                            "(SELECT * FROM fQtyStockDesc(i.itemid,").append(
                            BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(
                            ")) AS qty, fstocklocation(i.itemid) AS location, prc.lastpurcprice, ").append(
                            "ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS lastpurc, prc.usrid, i.conv2, i.conv3, ").append(
                            "prclvl.prclvldesc ").append(
                            "FROM item i ").append(
                            "LEFT JOIN tax ON i.saletaxid=tax.taxid AND i.saletaxid='PPN' ").append(
                            "LEFT JOIN prc on i.itemid=prc.itemid ").append(
                            "JOIN prclvl ON prc.prclvlid=prclvl.prclvlid ").append(
                            "LEFT JOIN brand bd ON i.brandid=bd.brandid ").append(
                            "LEFT JOIN model m ON i.modelid=m.modelid ").append(
                            "LEFT JOIN itgrp it ON i.itgrpid=it.itgrpid ").toString());

            // Clears the filters from the previous load. Without this, every refresh would stack
            // new conditions on old ones.
            pricelist.FilterReset();
            // Brand and model filters are added only when a key is chosen. A null key means no
            // limit.
            if (jCboBrand1.getKeyValue() != null) {
                pricelist.FilterMerk(jCboBrand1.getKeyValue());
            }
            if (jCboModel1.getKeyValue() != null) {

                pricelist.FilterModel(jCboModel1.getKeyValue());
            }
            // itemid, itemdesc and barcode are one-shot filters set by the find dialogs. An empty
            // string adds no filter, the same as null.
            if (itemid != null && itemid.length() > 0) {
                pricelist.FilterItemIDLike(itemid);
            }
            if (itemdesc != null && itemdesc.length() > 0) {
                pricelist.FilterItemDescLike(itemdesc);
            }

            if (barcode != null && barcode.length() > 0) {
                pricelist.FilterBarcodeLike(barcode);
            }

            // The item group from the picker limits rows only when it has a key.
            if (pikItGrp1.getKeyValue() != null) {
                pricelist.FilterItGrpID(pikItGrp1.getKeyValue());
            }
            // The level's key is used whenever any level is selected. The constructor preselects
            // index 0, so a level filter normally applies.
            if (jCboPrcLvl1.getSelectedIndex() != -1) {
                pricelist.FilterPrcLevel(jCboPrcLvl1.getKeyValue());
            }
            // The stock-above-zero check gets the warehouse chosen in jCboWh1, the same warehouse
            // the query uses for qty and cost.
            if (jchkNotZero.isSelected()) {
                pricelist.FilterNotZero(jCboWh1.getKeyValue());
            }
            // The currency filter follows the same rule as the price level: index -1 adds nothing.
            if (cboCrcID.getSelectedIndex() != -1) {
                pricelist.FilterCrcID(cboCrcID.getKeyValue());
            }

            // Extra tabs add their own filters to the shared price list here, after the built-in
            // filters and before the query runs.
            for (PrcListFilterTabPanel filterPanel : additionalFilterTab) {
                filterPanel.handleRefresh();
            }

            // Index 0 filters the range on cost and index 1 on last purchase price. An empty box
            // leaves that side open. Non-numeric text makes BigDecimal throw, and the outer catch
            // reports it as a load error.
            if (cboSource1.getSelectedIndex() == 0) { // HPP
                // Example: with index 0, "1000" as the lower bound and an empty upper box, only
                // FilterRangeDownHPP(1000) is added, so there is no upper limit on cost.
                if (txtRangeDown.getText() != null && !txtRangeDown.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeDownHPP(new BigDecimal(txtRangeDown.getText()));
                }
                if (txtRangeUp.getText() != null && !txtRangeUp.getText().equalsIgnoreCase("")) {
                    // Only exactly empty text is skipped. A box holding just spaces is not empty
                    // here, so BigDecimal fails to parse it and the load ends in the error dialog.
                    pricelist.FilterRangeUpHPP(new BigDecimal(txtRangeUp.getText()));
                }
            } else if (cboSource1.getSelectedIndex() == 1) { // Harga Beli
                // Same bounds as above, applied to the last purchase price instead of cost.
                if (txtRangeDown.getText() != null && !txtRangeDown.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeDownLastPurcPrice(
                            new BigDecimal(txtRangeDown.getText()));
                }
                if (txtRangeUp.getText() != null && !txtRangeUp.getText().equalsIgnoreCase("")) {
                    pricelist.FilterRangeUpLastPurcPrice(
                            new BigDecimal(txtRangeUp.getText()));
                }
            }
            // Groups by the selected warehouse key, and only when the grouping box is ticked.
            if (jcbGrouping.isSelected()) {
                pricelist.setGroupBy(jCboWh1.getKeyValue());

            }
            // The active-only and cost-relation filters are always applied. The combo index 0
            // means no limit, 1 below cost, and 2 above cost.
            pricelist.FilterActive(chkActive.isSelected());
            pricelist.FilterBelowHPP(prclist.getFilterHPP(jCboHPP.getSelectedIndex()));

            // Runs the base SQL with every filter added above. The new rows reach tblPrc through
            // dsv, which shares the list's storage.
            pricelist.Load();
            // Layout is rebuilt after every load, because the reload resets column settings. The
            // permission flags below are applied after it so they always override the checkbox
            // choices.
            initLayout();
            pricelist.setVisibleColumn("lastpurcprice", SHOWCOST);
            pricelist.setVisibleColumn("lastpurc", SHOWCOST);
            pricelist.setVisibleColumn("qty", SHOWSTOCK);
            pricelist.setVisibleColumn("location", SHOWSTOCK);

            // The margin status column is moved to the front on every load.
            tblPrc.moveColumn(tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.marginstatus")),
                    0);

            // These moves shift columns relative to their current positions, so they run only
            // once, on the first load with cost rights. Running them on every refresh would drift
            // the columns further left each time.
            if (first && SHOWCOST) {
                // Profit margin and average cost are each moved three places left of where they
                // sit. Last average cost is then moved to one place left of average cost's new
                // position. Example: if avgcost is at index 10 it moves to 7, and lastavgcost is
                // moved to index 6. Columns are found by caption, using the same message keys that
                // setLengthColumn sets in initLayout.
                tblPrc.moveColumn(tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.profitmargin")),
                        tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.profitmargin")) - 3);
                tblPrc.moveColumn(tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.avgcost")),
                        tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.avgcost")) - 3);
                tblPrc.moveColumn(tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.lastavgcost")),
                        tblPrc.getColumnIndex(l.getMessageBL(PriceList.class, "col.avgcost")) - 1);

                first = false;
            }
            // Applies the visibility changes and column moves above to the table model.
            tblPrc.updateModel();
        } catch (Exception e) {
            // Every failure inside the load ends here, including a range value that does not
            // parse.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            // Hashing is on only for the duration of a load. The finally block turns it off even
            // when the load fails.
            prclist.setHashing(false);
            // Save and print are enabled only when the view has at least one row. An empty or
            // failed load disables both.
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
     * Asks for a barcode in a plain input dialog. Cancel returns null, and that or an empty entry
     * does nothing.
     */
    private void findByBarcode() {
        String retval = JOptionPane.showInputDialog(this, "Masukkan kode barcode:",
                "Cari Item Barcode", JOptionPane.QUESTION_MESSAGE);
        if (retval != null && retval.length() > 0) {
            try {
                barcode = retval;
                Load();
                // Cleared right after, so a later F5 or toolbar refresh shows the list without the
                // barcode filter.
                barcode = null;
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    private void doSave() {
        // Saving requires the UPD right, asked through an authorization dialog. After a successful
        // save the shared PrcList instance is reloaded so other users of it see the new prices.
        if (BAuthMgr.getDefault().getAuthDlg(OBJID, "UPD")) {
            try {
                // Writes the edited rows of the price list's data set. Changes made by
                // BulkPriceProcess are included, because it writes through the view over the same
                // storage.
                pricelist.getDataSet().saveChanges();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                PrcList.getInstance().Load();
            } catch (Exception ex) {
                // When saveChanges throws, the success message and the PrcList reload are both
                // skipped.
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        }
    }

    private void setDown() {
        // The container is hidden only when both the all-price and all-stock panels are hidden.
        if (!jpSemuaHarga.isVisible() && !jpSemuaStock.isVisible()) {
            jpCon.setVisible(false);
        } else {
            jpCon.setVisible(true);
        }
    }

    /**
     * Menyiapkan laporan daftar harga untuk dicetak.
     */
    private void siapkanReport(StringBuffer sql) throws Exception {
        // Builds jasperPrint for createViewer from the query the price list last ran.
        try {
            // This sets a JVM-wide system property, so the parser choice also affects other XML
            // parsing in the same process.
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // Loads the design file from the Penjualan/DaftarHarga report path that FileInfo
            // builds. A missing or bad file throws, and the print handlers show the error.
            jasperDesign = JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Penjualan", "DaftarHarga", "DaftarHarga.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The report runs the same query the on-screen list last used, so it matches the
            // current filters. The report's level parameter comes from the price level combo.
            sqlqueryku.setText(pricelist.getQuery());
            // Loads the selected price level so its description can become the report's level
            // parameter below.
            prclvl.LoadID(jCboPrcLvl1.getKeyValue());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled again on every print, after its query has been replaced.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The report is filled over the application's own JDBC connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The image parameter is the file from imageMgr, passed as a string.
            parameterMap.put("image", ((imageMgr.getInstance().getFile()).toString()));
            parameterMap.put("date", BHelp.getCurrentDate());
            parameterMap.put("level", prclvl.getString("prclvldesc"));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrown unchanged, so each print handler decides how to report it.
            throw ex;
        }
    }

    /**
     * Sets the same width and caption on the list's column and on the view's column of that name.
     * If the name is missing from either, getColumn throws, and initLayout's catch logs it,
     * skipping every later setting in that pass.
     */
    private void setLengthColumn(String servercolname, String colName, int length) {
        pricelist.getColumn(servercolname).setWidth(length);
        pricelist.getColumn(servercolname).setCaption(colName);
        dsv.getColumn(servercolname).setWidth(length);
        dsv.getColumn(servercolname).setCaption(colName);

        if (!servercolname.equalsIgnoreCase("price1") && !servercolname.equalsIgnoreCase("price2")
                && !servercolname.equalsIgnoreCase("price3") && servercolname.equalsIgnoreCase("lastpurc")) {
        }
    }

    /**
     * Mengatur Tampilan
     */
    private void initLayout() {
        // All view columns start hidden. Visibility is then driven through the price list, so only
        // the columns listed below appear.
        for (int i = 0; i < dsv.getColumnCount(); i++) {
            dsv.getColumn(i).setVisible(0);
        }
        // Columns of the all-stock table are hidden and made read-only on every layout pass.
        for (int i = 0; i < stock.getDataSet().getColumnCount(); i++) {
            stock.getDataSet().getColumn(i).setVisible(0);
            stock.getDataSet().getColumn(i).setEditable(false);
        }
        // Everything is read-only except price1-3 and disc1exp-disc3exp, the only values a save
        // can change.
        for (int i = 0; i < pricelist.getDataSet().getColumnCount(); i++) {
            pricelist.getDataSet().getColumn(i).setEditable(false);
        }
        // Builds the names of the editable columns. Example: i = 1 gives "price2" and "disc2exp".
        for (int i = 0; i < 3; i++) {
            pricelist.getDataSet().getColumn(String.format("price%d", i + 1)).setEditable(true);
            pricelist.getDataSet().getColumn(String.format("disc%dexp", i + 1)).setEditable(true);

        }
        try {
            // These columns are always turned on here. Load then overrides lastpurc,
            // lastpurcprice, qty and location with the SHOWCOST and SHOWSTOCK rights.
            pricelist.setVisibleColumn("itemdesc", true);
            pricelist.setVisibleColumn("itemid", true);
            pricelist.setVisibleColumn("unitdesc", true);
            pricelist.setVisibleColumn("price1", true);
            pricelist.setVisibleColumn("disc1exp", true);
            pricelist.setVisibleColumn("taxexp", true);

            pricelist.setVisibleColumn("lastpurc", true);

            pricelist.setVisibleColumn("lastpurcprice", true);
                                  
            pricelist.setVisibleColumn("crcid", true);
            pricelist.setVisibleColumn("marginstatus", true);
            pricelist.setVisibleColumn("prclvldesc", true);


            // The Kolom checkboxes are read again on every pass, so their state carries over each
            // reload.
            pricelist.setVisibleColumn("price2", jcbHarga2.isSelected());
            pricelist.setVisibleColumn("disc2exp", jcbHarga2.isSelected());
            pricelist.setVisibleColumn("price3", jcbHarga3.isSelected());
            pricelist.setVisibleColumn("disc3exp", jcbHarga3.isSelected());
            pricelist.setVisibleColumn("brandid", jcbMerk.isSelected());
            // The item group column is always hidden, even though the group is a filter.
            pricelist.setVisibleColumn("itgrpid", false);


            pricelist.setVisibleColumn("modelid", jcbModel.isSelected());


            // Cost columns need both the checkbox ticked and cost rights. The checkbox is hidden
            // without the right, so a ticked but hidden box shows nothing.
            pricelist.setVisibleColumn("avgcost", jcbHPP.isSelected() && jcbHPP.isVisible());
            pricelist.setVisibleColumn("lastavgcost", jcbHPP.isSelected() && jcbHPP.isVisible());
            pricelist.setVisibleColumn("profitmargin", jcbHPP.isSelected() && jcbHPP.isVisible());

            // Stock and location follow their boxes here without checking rights. When Load calls
            // this, it hides both columns afterwards if SHOWSTOCK is false.
            pricelist.setVisibleColumn("qty", jcbStock.isSelected());
            pricelist.setVisibleColumn("location", jcbLokasi.isSelected());

            // Captions come from PriceList's message keys. Load and the column moves find columns
            // by these captions, so a caption change here changes what they find.
            setLengthColumn("prclvldesc", l.getMessageBL(PriceList.class, "col.prclvldesc"), 10);
            setLengthColumn("itemdesc", l.getMessageBL(PriceList.class, "col.itemdesc"), 14);
            setLengthColumn("itemid", l.getMessageBL(PriceList.class, "col.itemid"), 9);
            setLengthColumn("unitdesc", l.getMessageBL(PriceList.class, "col.unitdesc"), 10);
            setLengthColumn("brandid", l.getMessageBL(PriceList.class, "col.brandid"), 6);
            setLengthColumn("modelid", l.getMessageBL(PriceList.class, "col.modelid"), 6);
            setLengthColumn("grade", l.getMessageBL(PriceList.class, "col.grade"), 6);
            setLengthColumn("crcid", l.getMessageBL(PriceList.class, "col.crcid"), 3);
            setLengthColumn("price1", l.getMessageBL(PriceList.class, "col.price1"), 7);
            setLengthColumn("taxexp", l.getMessageBL(PriceList.class, "col.taxexp"), 5);
            setLengthColumn("price2", l.getMessageBL(PriceList.class, "col.price2"), 7);
            setLengthColumn("price3", l.getMessageBL(PriceList.class, "col.price3"), 7);
            setLengthColumn("disc1exp", l.getMessageBL(PriceList.class, "col.disc1exp"), 7);
            setLengthColumn("disc2exp", l.getMessageBL(PriceList.class, "col.disc2exp"), 7);
            setLengthColumn("disc3exp", l.getMessageBL(PriceList.class, "col.disc3exp"), 7);
            setLengthColumn("lastpurcprice", l.getMessageBL(PriceList.class, "col.lastpurcprice"), 14);
            setLengthColumn("lastpurc", l.getMessageBL(PriceList.class, "col.lastpurc"), 14);
            setLengthColumn("avgcost", l.getMessageBL(PriceList.class, "col.avgcost"), 7);
            setLengthColumn("lastavgcost", l.getMessageBL(PriceList.class, "col.lastavgcost"), 7);
            setLengthColumn("profitmargin", l.getMessageBL(PriceList.class, "col.profitmargin"), 7);
            setLengthColumn("qty", l.getMessageBL(PriceList.class, "col.qty"), 7);
            setLengthColumn("location", l.getMessageBL(PriceList.class, "col.location"), 8);
            setLengthColumn("marginstatus", l.getMessageBL(PriceList.class, "col.marginstatus"), 8);

            // The status cell is drawn by the margin renderer instead of showing its raw value.
            pricelist.getColumn("marginstatus").setItemPainter(marginRenderer);

            // Refreshes the view so the new visibility and widths take effect.
            dsv.refresh();

        } catch (Exception e) {
            // Layout errors are only logged, never shown to the user, and every setting after the
            // failing one is skipped.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Collects the Bulk tab inputs and runs one BulkPriceProcess over the rows in the view.
     */
    private void bulkPrice() {
        int scale = pnlRounding1.getScale();
        int roundingMode = pnlRounding1.getRoundingMode();
        // Passed on as raw text. processBulk checks and converts it.
        String percentage = txtPercent.getText();
        // Index 0 of cboSource bases the new price on the computed cost column. Any other index
        // bases it on the last purchase price column.
        String priceBaseColumn
                = cboSource.getSelectedIndex() == 0 ? "cost" : "lastpurc";
        // The price unit id picks the target columns in createBulkPriceProcess.
        String priceId = cboPriceUnit.getKeyValue();

        BulkPriceProcess process
                = createBulkPriceProcess(
                        priceId, priceBaseColumn, scale, roundingMode, percentage);

        // processBulk shows its own success or error message.
        process.processBulk();
    }

    /**
     * Menyisipkan bahasa pada Form
     */
    private void initLang() {
        // Every text comes from getResourcesUI, which looks keys up under this class.
        this.setTitle(getResourcesUI("title"));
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
        // The status bar captions for F2 and F3 describe the find-by-code and detail shortcuts
        // bound in initKeyStroke.
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));

        // Tabs are titled by index, so these calls depend on all five built-in tabs still being
        // present.
        tabFilter.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        tabFilter.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
        tabFilter.setTitleAt(2, getResourcesUI("jPanel11.TabTitle"));
        tabFilter.setTitleAt(3, getResourcesUI("pnlBulk.TabTitle"));
        tabFilter.setTitleAt(4, getResourcesUI("pnlSetting.TabTitle"));

    }

    private BulkPriceProcess createBulkPriceProcess(
            String priceId,
            String priceBaseColumn,
            int scale,
            int roundingMode,
            String percentage) {
        // Maps the chosen price unit to its target columns. H1 writes price1 unconverted, H2 and
        // H3 scale by conv2 and conv3, and H4 fills all three at once. Any other id returns null.
        if ("H1".equals(priceId)) {
            // One target and one null conversion. Example: with H1, 10 in the percentage box and
            // cost as the base, each row's price1 is set from getPrice1 on that row's cost and 10
            // percent, while price2 and price3 are left as they were.
            return new BulkPriceProcess(
                    new String[]{"price1"}, priceBaseColumn, scale,
                    roundingMode, percentage, new String[]{null});
        }

        if ("H2".equals(priceId)) {
            // Example: with H2, each row's price2 becomes the computed price times that row's
            // conv2. A row whose conv2 is zero keeps its old price2, because processBulk skips it.
            return new BulkPriceProcess(
                    new String[]{"price2"}, priceBaseColumn, scale,
                    roundingMode, percentage, new String[]{"conv2"});
        }

        if ("H3".equals(priceId)) {
            return new BulkPriceProcess(
                    new String[]{"price3"}, priceBaseColumn, scale,
                    roundingMode, percentage, new String[]{"conv3"});
        }

        if ("H4".equals(priceId)) {
            // The two arrays line up by index: price1 pairs with null, price2 with conv2 and
            // price3 with conv3.
            return new BulkPriceProcess(
                    new String[]{"price1", "price2", "price3"}, priceBaseColumn, scale,
                    roundingMode, percentage, new String[]{null, "conv2", "conv3"});
        }

        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        // Holds the filter, column, print, bulk and setting panels as tabs. Later code addresses
        // them by index.
        tabFilter = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jCboModel1 = new JCboModel();
        jCboBrand1 = new JCboBrand();
        jLabel3 = new javax.swing.JLabel();
        jCboHPP = new com.galdenix.lib.dbswing.JBdbComboBox();
        jLabel8 = new javax.swing.JLabel();
        pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();

        cboCrcID = new JCboCrc();
        jLabel11 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jCboPrcLvl1 = new JCboPrcLvl();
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
        cboPriceUnit = new JCboPriceUnit();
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

        // The first-column move for this table happens once, in jdbTable2PropertyChange.
        jdbTable2.setDataSet(prc.getDataSet());
        jdbTable2.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jdbTable2PropertyChange(evt);
            }
        });
        jspSemuaHarga.setViewportView(jdbTable2);

        org.jdesktop.layout.GroupLayout jpSemuaHargaLayout = new org.jdesktop.layout.GroupLayout(jpSemuaHarga);
        jpSemuaHarga.setLayout(jpSemuaHargaLayout);
        jpSemuaHargaLayout.setHorizontalGroup(
                jpSemuaHargaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jspSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                );
        jpSemuaHargaLayout.setVerticalGroup(
                jpSemuaHargaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jspSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                );

        jpSemuaStock.setBackground(new java.awt.Color(204, 204, 204));
        jpSemuaStock.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Semua Harga", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        // The first-column move for this table happens once, in jdbTable4PropertyChange.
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
                jpSemuaStockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jspSemuaHarga1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                );
        jpSemuaStockLayout.setVerticalGroup(
                jpSemuaStockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jspSemuaHarga1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                );

        org.jdesktop.layout.GroupLayout jpConLayout = new org.jdesktop.layout.GroupLayout(jpCon);
        jpCon.setLayout(jpConLayout);
        jpConLayout.setHorizontalGroup(
                jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpConLayout.createSequentialGroup().add(jpSemuaHarga, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpSemuaStock, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jpConLayout.setVerticalGroup(
                jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpConLayout.createSequentialGroup().addContainerGap().add(jpConLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jpSemuaStock, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jpSemuaHarga, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                );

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
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 35, Short.MAX_VALUE)
                );
        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE)
                );

        jPanel7.add(jPanel12, java.awt.BorderLayout.NORTH);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Harga | Penjualan");

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        tabFilter.setBackground(new java.awt.Color(255, 255, 255));
        tabFilter.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Merk:");

        jCboHPP.setBackground(new java.awt.Color(255, 255, 255));

        // Load passes the selected index to getFilterHPP, so these three items have to stay in
        // this order.
        jCboHPP.setModel(new DefaultComboBoxModel<String>(new String[]{"Semua", "Di bawah HPP", "Di atas HPP"}));

        jCboHPP.setEnableRightClickEvent(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("HPP:");

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Mata Uang:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Model:");

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Level Harga:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Group:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Range:");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("s/d");

        cboSource1.setBackground(new java.awt.Color(255, 255, 255));

        // Load decides by index which column the range boxes filter, so reordering these two items
        // would swap cost and purchase price.
        cboSource1.setModel(new DefaultComboBoxModel<String>(new String[]{"HPP", "Harga Beli"}));

        cboSource1.setEnableRightClickEvent(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Stock:");

        jchkNotZero.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jchkNotZero.setMnemonic('H');
        jchkNotZero.setText("> 0");
        jchkNotZero.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jchkNotZero.setMargin(new java.awt.Insets(0, 0, 0, 0));

        chkActive.setFont(new java.awt.Font("Dialog", 0, 11));
        chkActive.setMnemonic('I');
        // Ticked by default, so Load passes true to FilterActive unless the user unticks it.
        chkActive.setSelected(true);
        chkActive.setText("Aktif");
        chkActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Gudang:");

        jCboWh1.setEnableRightClickEvent(false);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jCboHPP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(pikItGrp1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 227, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(cboCrcID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jCboPrcLvl1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jCboWh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jPanel4Layout.createSequentialGroup().add(jLabel15).add(239, 239, 239))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 39, Short.MAX_VALUE).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel7)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(cboSource1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jPanel4Layout.createSequentialGroup().add(jchkNotZero).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(chkActive)).add(jPanel4Layout.createSequentialGroup().add(txtRangeDown, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel6).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(txtRangeUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).addContainerGap(40, Short.MAX_VALUE))
                );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jCboBrand1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel3).add(jCboPrcLvl1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jCboModel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel4).add(cboCrcID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel11)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pikItGrp1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel2)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel8).add(jCboHPP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER).add(txtRangeDown, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel6).add(txtRangeUp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel4Layout.createSequentialGroup().add(3, 3, 3).add(jLabel5))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cboSource1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jCboWh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel15).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel7).add(jchkNotZero).add(chkActive))).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        tabFilter.addTab("Filter", jPanel4);

        jcbHarga2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHarga2.setText("Harga 2");
        jcbHarga2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // jcbActionPerformed passes this name unchanged to setVisibleColumn as the column name.
        jcbHarga2.setName("price2,disc2exp");
        jcbHarga2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbHarga3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHarga3.setText("Harga 3");
        jcbHarga3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHarga3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHarga3.setName("price3,disc3exp");
        jcbHarga3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbMerk.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Ticked by default, so the first layout pass shows the brand column. The model, stock and
        // HPP boxes below default the same way.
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

        jcbModel.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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

        jcbStock.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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

        jcbLokasi.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbLokasi.setText("Lokasi");
        jcbLokasi.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbLokasi.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbLokasi.setName("location");
        // Unlike the other Kolom boxes, this one has its own handler, which also moves the HPP
        // column.
        jcbLokasi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbLokasiActionPerformed(evt);
            }
        });

        jcbHPP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbHPP.setSelected(true);
        jcbHPP.setText("HPP");
        jcbHPP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHPP.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbHPP.setName("avgcost,lastpurc");
        jcbHPP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel10Layout.createSequentialGroup().addContainerGap().add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jcbHarga3).add(jcbHarga2)).add(32, 32, 32).add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jcbHPP).add(jcbStock)).add(28, 28, 28).add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel10Layout.createSequentialGroup().add(jcbModel).add(32, 32, 32).add(jcbLokasi)).add(jcbMerk)).addContainerGap(359, Short.MAX_VALUE))
                );
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel10Layout.createSequentialGroup().addContainerGap().add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jcbHarga2).add(jcbHPP).add(jcbModel).add(jcbLokasi)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jcbMerk).add(jcbStock).add(jcbHarga3)).addContainerGap(101, Short.MAX_VALUE))
                );

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        tabFilter.addTab("Kolom", jPanel9);

        jButton5.setFont(new java.awt.Font("Dialog", 1, 11));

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
                jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jButton5).addContainerGap(517, Short.MAX_VALUE))
                );
        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jButton5).addContainerGap(109, Short.MAX_VALUE))
                );

        // The constructor removes this tab again, index 2, so printing goes through the toolbar's
        // Print action.
        tabFilter.addTab("Print", jPanel11);

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Persentase:");

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Pembulatan:");

        txtPercent.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPercent.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPercentFocusGained(evt);
            }

        });

        jButton2.setFont(new java.awt.Font("Dialog", 1, 11));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        jButton2.setMnemonic('P');
        jButton2.setText("Proses");
        jButton2.setActionCommand("PROSES");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("% dari");

        cboSource.setBackground(new java.awt.Color(255, 255, 255));

        cboSource.setModel(new DefaultComboBoxModel<String>(new String[]{"HPP", "Harga Beli"}));

        cboSource.setEnableRightClickEvent(false);

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Harga:");

        cboPriceUnit.setEnableRightClickEvent(false);

        org.jdesktop.layout.GroupLayout pnlBulkLayout = new org.jdesktop.layout.GroupLayout(pnlBulk);
        pnlBulk.setLayout(pnlBulkLayout);
        pnlBulkLayout.setHorizontalGroup(
                pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlBulkLayout.createSequentialGroup().addContainerGap().add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10).add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel9)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlBulkLayout.createSequentialGroup().add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(pnlBulkLayout.createSequentialGroup().add(txtPercent, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 54, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(3, 3, 3).add(jLabel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cboSource, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(pnlRounding1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 239, Short.MAX_VALUE).add(jButton2)).add(pnlBulkLayout.createSequentialGroup().add(cboPriceUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(0, 429, Short.MAX_VALUE))).addContainerGap())
                );
        pnlBulkLayout.setVerticalGroup(
                pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlBulkLayout.createSequentialGroup().add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlBulkLayout.createSequentialGroup().addContainerGap().add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel9).add(txtPercent, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel13).add(cboSource, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlRounding1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel10))).add(pnlBulkLayout.createSequentialGroup().add(12, 12, 12).add(jButton2))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlBulkLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel12).add(cboPriceUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(63, Short.MAX_VALUE))
                );

        // Added fourth, at index 3. initLang and initCriticalPriceAccess address it by that index,
        // before the Print tab is removed.
        tabFilter.addTab("Bulk", pnlBulk);

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Basis Margin L/R:");

        jBdbComboBox1.setBackground(new java.awt.Color(255, 255, 255));

        // The selected index becomes the margin mode in jBdbComboBox1ActionPerformed: 0 for HPP, 1
        // for Harga Beli.
        jBdbComboBox1.setModel(new DefaultComboBoxModel<String>(new String[]{"HPP", "Harga Beli"}));
        jBdbComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBdbComboBox1ActionPerformed(evt);
            }
        });

        jcbGrouping.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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
                pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlSettingLayout.createSequentialGroup().addContainerGap().add(pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlSettingLayout.createSequentialGroup().add(jLabel14).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jBdbComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 152, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jcbGrouping)).addContainerGap(401, Short.MAX_VALUE))
                );
        pnlSettingLayout.setVerticalGroup(
                pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlSettingLayout.createSequentialGroup().addContainerGap().add(pnlSettingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel14).add(jBdbComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jcbGrouping).addContainerGap(95, Short.MAX_VALUE))
                );

        tabFilter.addTab("Setting", pnlSetting);

        // Bound to dsv here, while dsv still has no storage. The constructor attaches it later.
        tblPrc.setDataSet(dsv);
        // The table's own F2 handling, coordinated with the root-pane binding through doF2Event.
        tblPrc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblPrcKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblPrc);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane1).add(tabFilter)).addContainerGap())
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(tabFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE).addContainerGap())
                );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("DAFTAR HARGA");

        jBStatusbarDialog1.setCaptF3("Lihat Item PID");
        jBStatusbarDialog1.setShowF3(true);

        // Only save, print and refresh are wired to code. The other buttons are disabled, and
        // their listener methods below are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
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

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel20).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prepares the report from the current query and opens it in a new viewer. Errors go to the
     * report error dialog without this form's logger, unlike jButton5's handler.
     */
    private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed

        try {
            ScreenManager.setCursorThinking(this);
            siapkanReport(listPrint);
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Toolbar refresh reloads with the current filters, the same as F5.
     */
    private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jdbTable2PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jdbTable2PropertyChange
        if (jdbTable2.getColumnCount() > 1) {
            // The last column is moved to the front once, the first time the table has more than
            // one column. The flag keeps later property changes from moving it again.
            if (isLoadSemuaHarga == false) {
                jdbTable2.moveColumn(jdbTable2.getColumnCount() - 1, 0);
                isLoadSemuaHarga = true;
            }
        }
    }//GEN-LAST:event_jdbTable2PropertyChange

    /**
     * Same one-time move as jdbTable2PropertyChange, guarded by its own flag.
     */
    private void jdbTable4PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jdbTable4PropertyChange
        if (jdbTable4.getColumnCount() > 1) {
            if (isLoadSemuaStock == false) {
                jdbTable4.moveColumn(jdbTable4.getColumnCount() - 1, 0);
                isLoadSemuaStock = true;
            }
        }
    }//GEN-LAST:event_jdbTable4PropertyChange

    private void tblPrcKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblPrcKeyPressed
        // doF2Event is cleared while the table handles F2, so the root-pane F2 binding does not
        // open the find dialog a second time. It is set back right after the dialog closes.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_tblPrcKeyPressed

    private void jBdbComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbComboBox1ActionPerformed
        int marginMode = jBdbComboBox1.getSelectedIndex();
        // When nothing is selected (index -1), the first mode is used.
        if (marginMode < 0) {
            // jika index -1 set nilai default
            marginMode = 0;
        }
        // The mode is only stored on prclist. Nothing reloads or repaints the table here.
        prclist.setMarginMode(marginMode);
    }//GEN-LAST:event_jBdbComboBox1ActionPerformed

    /**
     * Selecting the old text means typing replaces the previous percentage.
     */
    private void txtPercentFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPercentFocusGained
        txtPercent.selectAll();
    }//GEN-LAST:event_txtPercentFocusGained

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        bulkPrice();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Handles only the location box, and also moves the HPP column.
     */
    private void jcbLokasiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbLokasiActionPerformed
        ScreenManager.setCursorThinking(this);
        try {
            // The checkbox name holds the column name or names it controls; without SHOWSTOCK the
            // location stays hidden.
            pricelist.setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected() && SHOWSTOCK);
            tblPrc.updateModel();
            // After location visibility changes, the cost column, when shown, is moved two places
            // left.
            int hppIndex = tblPrc.getColumnIndex("HPP");
            // The column is looked up by the literal caption "HPP". It moves only when it sits at
            // index 2 or later, so the target index never goes below 0.
            if (hppIndex >= 2) {
                tblPrc.moveColumn(hppIndex, hppIndex - 2);
            }
            // A second update applies the move made after the first update.
            tblPrc.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbLokasiActionPerformed

    /**
     * Handles every Kolom box except Lokasi. Only the stock box also needs SHOWSTOCK. The others
     * are applied exactly as ticked.
     */
    private void jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbActionPerformed
        ScreenManager.setCursorThinking(this);
        try {
            // Example: ticking Stock without SHOWSTOCK passes false, so qty stays hidden. Ticking
            // Merk passes true for brandid whatever the rights.
            pricelist.setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected()
                    && (evt.getSource() != jcbStock || SHOWSTOCK));
            tblPrc.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jcbActionPerformed

    /**
     * Same steps as the toolbar print, but errors are also written to this form's logger.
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

    private void jcbSemuaStockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbSemuaStockActionPerformed
        // Shows or hides the all-stock panel, then lets setDown decide whether their container
        // stays visible.
        jpSemuaStock.setVisible(jcbSemuaStock.isSelected());
        setDown();
    }//GEN-LAST:event_jcbSemuaStockActionPerformed

    private void jcbSemuaHargaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbSemuaHargaActionPerformed
        jpSemuaHarga.setVisible(jcbSemuaHarga.isSelected());
        setDown();
    }//GEN-LAST:event_jcbSemuaHargaActionPerformed

    private void jcbGroupingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbGroupingActionPerformed
    }//GEN-LAST:event_jcbGroupingActionPerformed

    /**
     * Uses getClass(), so a subclass would read its own resource keys instead of this class's.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private JCboCrc cboCrcID;
    private javax.swing.JCheckBox chkActive;
    private com.galdenix.lib.dbswing.JBdbComboBox cboSource;
    private com.galdenix.lib.dbswing.JBdbComboBox cboSource1;
    private com.galdenix.lib.dbswing.JBdbComboBox jCboHPP;
    private JCboModel jCboModel1;
    private JCboBrand jCboBrand1;
    private JCboPrcLvl jCboPrcLvl1;
    private JCboPriceUnit cboPriceUnit;
    private JCboWh jCboWh1;
    private com.galdenix.lib.dbswing.JBdbComboBox jBdbComboBox1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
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
    private javax.swing.JPanel pnlBulk;
    private com.galdenix.bee.ui.myswing.PnlRounding pnlRounding1;
    private javax.swing.JPanel pnlSetting;
    private javax.swing.JTabbedPane tabFilter;
    private com.galdenix.lib.dbswing.JBdbTable tblPrc;
    private javax.swing.JTextField txtPercent;
    private javax.swing.JTextField txtRangeDown;
    private javax.swing.JTextField txtRangeUp;

    // End of variables declaration//GEN-END:variables
    @Override
    public JInternalFrame getFormComponent() {
        // Returns the frame itself, for callers that hold it as a PriceListForm.
        return this;
    }

    /**
     * Each panel found by Lookup is used only as a template. A fresh instance is created from its
     * class, which requires a public no-argument constructor. A panel whose class cannot be
     * instantiated is reported and left out, and the rest still load.
     */
    private void initAdditionalTab() {
        // Created before the lookup, so Load's loop sees an empty list rather than null when no
        // panel is registered.
        additionalFilterTab = new ArrayList<>();

        Collection<? extends PrcListFilterTabPanel> lookupAll
                = Lookup.getDefault().lookupAll(PrcListFilterTabPanel.class);

        for (PrcListFilterTabPanel tabPanel : lookupAll) {
            try {
                Class<? extends PrcListFilterTabPanel> aClass
                        = tabPanel.getClass();
                // The fresh panel, not the looked-up instance, is the one wired to this form's
                // list and added as a tab.
                PrcListFilterTabPanel panel
                        = aClass.newInstance();
                // Each new panel gets the same pricelist object, so its filters join the query
                // that Load runs.
                panel.setPriceList(pricelist);

                additionalFilterTab.add(panel);
                tabFilter.add(panel.getTabTitle(), panel);
            } catch (InstantiationException ex) {
                // Only these two reflection failures are caught. Any other exception, for example
                // one thrown inside the panel's constructor or setPriceList, is not caught here
                // and leaves this form's constructor.
                Exceptions.printStackTrace(ex);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Applies one percentage to every row currently in the view and writes the result into one or
     * more price columns. It only changes the loaded data set. Nothing reaches the database until
     * the user saves.
     */
    class BulkPriceProcess {

        /**
         * Target column names, used by index together with convertionColumn.
         */
        private String[] priceColumn;
        /**
         * "cost" or "lastpurc", as chosen by the Bulk tab's source combo.
         */
        private String baseColumn;
        /**
         * The loop runs over this array's length and uses the same index into priceColumn, so
         * priceColumn needs at least as many entries.
         */
        private String[] convertionColumn;
        /**
         * Scale and rounding mode from the rounding panel, handed to PriceUtil.getPrice1 for every
         * computed price.
         */
        private int scale;
        private int roundingMode;
        /**
         * Kept as text and converted by PriceUtil.stringToPercent for every price computed.
         */
        private String percentage;

        /**
         * Note the order: the conversion columns come last, after the percentage.
         */
        public BulkPriceProcess(String[] priceColumn, String baseColumn,
                int scale, int roundingMode, String percentage, String[] convertionColumn) {
            this.priceColumn = priceColumn;
            this.baseColumn = baseColumn;
            this.scale = scale;
            this.roundingMode = roundingMode;
            this.percentage = percentage;
            this.convertionColumn = convertionColumn;
        }

        public void processBulk() {
            // The current row is remembered so the finally block can move the cursor back to it
            // after walking every row, whether or not the loop fails.
            int bookmark = dsv.getRow();

            try {
                // The percentage must be a plain number such as "10". Text containing "%" is
                // rejected before any row is touched, so a bad entry never leaves prices
                // half-updated.
                if (percentage.contains("%")) {
                    // The message comes from this form's UI resources. It is shown through the
                    // catch below, and no row has been touched yet.
                    throw new Exception(getResourcesUI("ex.percent"));
                }
                // The thinking cursor goes on the component from the factory's
                // createPriceListForm. The finally block resets the cursor on the component from a
                // second call.
                PriceListForm plf
                        = PriceListFormFactory.getdefault().createPriceListForm();
                ScreenManager.setCursorThinking(plf.getFormComponent());

                // Only rows that passed the last Load filters are in the view, so the bulk change
                // covers exactly what the user sees.
                for (int i = 0; i < dsv.getRowCount(); i++) {
                    // Each row becomes current, so the reads and writes below apply to that row.
                    dsv.goToRow(i);
                    // convertionColumn and priceColumn are matched by index. A null entry means
                    // the price is written as computed, with no conversion factor.
                    for (int j = 0; j < convertionColumn.length; j++) {
                        if (null == convertionColumn[j]) {
                            // With no conversion column, the computed price is written as is,
                            // using this row's base value.
                            dsv.setBigDecimal(priceColumn[j],
                                    PriceUtil.getPrice1(
                                            dsv.getBigDecimal(baseColumn),
                                            PriceUtil.stringToPercent(percentage),
                                            scale,
                                            roundingMode));
                        } // Jika konversi tidak nol, harga hasil margin dikalikan dengan konversi,
                        // contoh : margin 5 dan konversi 2 maka didapat harga 10
                        else if (BigDecimal.ZERO.compareTo(
                                dsv.getBigDecimal(convertionColumn[j])) != 0) {
                            // Rows whose conversion value is zero are skipped, so that price
                            // column keeps its old value in those rows.
                            dsv.setBigDecimal(priceColumn[j],
                                    PriceUtil.getPrice1(
                                            dsv.getBigDecimal(baseColumn),
                                            PriceUtil.stringToPercent(percentage),
                                            scale,
                                            roundingMode).multiply(
                                            dsv.getBigDecimal(convertionColumn[j])));
                        }
                    }
                }
                // Shown once, after every row in the view has been processed.
                UIMgr.showMessageDialog(getResourcesUI("ok.bulk"), FrmPrcList.this);
            } catch (Exception ex) {
                // An error after the loop has started leaves the rows already processed holding
                // their new prices. Only the "%" check runs before any change.
                UIMgr.showErrorDialog(getResourcesUI("ex.bulk"), ex, FrmPrcList.this, logger);
            } finally {
                // The original row is restored even after an error, so the selection does not jump
                // to the last row.
                dsv.goToRow(bookmark);
                PriceListForm plf
                        = PriceListFormFactory.getdefault().createPriceListForm();
                // Resets the cursor set before the loop, whether the process succeeded or failed.
                ScreenManager.setCursorDefault(plf.getFormComponent());
            }
        }
    }
}
