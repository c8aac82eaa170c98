/*
 * Internal stock form that filters and lists stock in a table and prints one label per stock unit.
 * Two views back the table: stocksingle when a warehouse is chosen with PID grouping, and
 * otherwise stockglobal with its SQL switched. ChangeView rebinds dsv, which the table shows, to
 * whichever is active. Refresh and Load apply the filter controls and redo the column layout,
 * while the Kolom boxes toggle single columns. Print and preview dispatch on the printer key:
 * CX400, ARGOX and SATO designers read dsv directly, whereas STD validates, builds a
 * HashBarcodeDesigner and fills it from setData's flat cell list.
 */
package com.galdenix.bee.cetakpidstock.ui;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeDataSource;
import com.galdenix.bee.bl.BarcodeTrans;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.HashBarcodeDesigner;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.StockView;
import com.galdenix.bee.bl.StockViewAbstract;
import com.galdenix.bee.bl.StockViewGlobal;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.cetakpidstock.ui.comm.ArgoxDesainerCustom;
import com.galdenix.bee.cetakpidstock.ui.comm.CX400DesignerCustom;
import com.galdenix.bee.cetakpidstock.ui.comm.ParallelPrint;
import com.galdenix.bee.cetakpidstock.ui.comm.SatoDesignerCustom;
import com.galdenix.bee.ui.DlgPIDDetail;
import com.galdenix.bee.ui.FrmStock;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.StockForm;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.StockRenderer;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements StockForm so that CetakPIDStockFormFactory can return it in place of the default
 * stock form. The ResourceGetter methods send every text lookup to FrmStock's bundles.
 */
public class FrmStockCustom extends JInternalFrame implements StockForm, ActionListener, ResourceGetter, ReportConstants,
        ObjConstants {

    /**
     * Log entries carry FrmStock's logger name, so this form's errors appear under that form's
     * category.
     */
    private static final Logger logger = LoggerFactory.getLogger(
            FrmStock.class);

    /**
     * Per-row view, used only when a warehouse is chosen and rows are grouped by PID. Its SQL is
     * never switched here.
     */
    private final StockView stocksingle = new StockView();
    /**
     * One global view serves every other warehouse and PID combination. ChangeView rewrites its
     * SQL with ChangeSQL each time it switches to it.
     */
    private final StockViewGlobal stockglobal = new StockViewGlobal();
    /**
     * The view currently behind the table, one of the two above once init has run. Every filter,
     * load and column toggle goes through it.
     */
    private StockViewAbstract stock;

    /**
     * A single renderer is reattached to the Qty column after each model update, and setStockColor
     * gives it a fresh clone of dsv each time.
     */
    private final StockRenderer sr = new StockRenderer();
    /**
     * The table stays bound to this one object. ChangeView only swaps its storage data set, so the
     * table binding and popup-free setup survive view changes.
     */
    private final DataSetView dsv = new DataSetView();

    /**
     * True when a warehouse is chosen. It is set by ChangeView and init, and read by initLayout to
     * decide whether the opname and location columns get captions.
     */
    private boolean GroupWH = false;
    /**
     * True when rows are grouped per PID, that is when the Group PID box is unticked or hidden. It
     * picks the view, gates the PID column toggle and enables the Print tab.
     */
    private boolean GroupPID = false;
    private String lastOpnameEmpID = null;
    /**
     * Written by siapkanReport and read straight after by the STD print or preview path. It keeps
     * the last prepared report until the next preparation.
     */
    private JasperPrint jasperPrint;
    /**
     * Built by siapkanReport. HashBarcodeDesigner is assigned here, so it is a JasperDesign and
     * compiles directly.
     */
    private JasperDesign labelDesign;
    private final StringBuffer rptOpname = new StringBuffer();
    private final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * The user id is captured once at construction and used for the warehouse list lookups in
     * getWhID.
     */
    private final String usrid = BAuthMgr.getDefault().getUserID();
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once when the form is built. It hides or shows the HPP box and is passed to the PID
     * detail dialog on every F3.
     */
    private final boolean SHOW_COST = BAuthMgr.getDefault().getAuth("BIZRULE", "SHOWCOST");
    /**
     * Reloaded from the barcode combo's key on every print or preview, so each run uses the
     * profile currently selected.
     */
    private Barcode setting = BTableProvider.createTable(Barcode.class);
    /**
     * Start row and column typed by the user. siapkanReport parses them only after hasError has
     * passed, and setData uses them to place the first label.
     */
    private int rowStart;
    private int colStart;
    /**
     * Page count worked out by setData and passed to BarcodeDataSource. It is only valid right
     * after a preparation.
     */
    private int nPage;
    /**
     * Shared profile instance. hasError takes its rowmax and colmax as input limits, and
     * siapkanReport hands it to the data source, while the grid size comes from setting.
     */
    private Barcode barcode = Barcode.getInstance();
    /**
     * Flat list of six-value cells, one per label position. siapkanReport replaces it with a new
     * list on every STD preparation.
     */
    private ArrayList<Object[]> data;
    private ArrayList<String> fieldsName;
    /**
     * Defaults only. siapkanReport overwrites both from the loaded profile before initFieldNames
     * and setData read them.
     */
    private int rowMax = 10;
    private int colMax = 12;

    /**
     * All setup happens in init. It runs after every field initializer, including the one that
     * creates tblStock, so the table already exists.
     */
    public FrmStockCustom() {
        init();
    }

    /**
     * Called last in init, after the root pane and its components exist. Without it F5 would only
     * work while the table itself has focus.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Refresh();
            }
        };
        // F5 is bound at the window level, so it refreshes from any focused child through the same
        // confirmation logic as the toolbar.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        // The key "F5" links the input-map entry to this action, so both maps must use the same
        // string.
        getRootPane().getActionMap().put("F5", actF5);
    }

    /**
     * Tab indexes follow the addTab order in initComponents. jTabbedPane2 has Standard at 0 and
     * Extended at 1, and jTabbedPane1 has Filter at 0 and Kolom at 1, while the Print tab gets no
     * mnemonic.
     */
    private void initMnemonic() {
        jTabbedPane2.setMnemonicAt(0, 'D');
        jTabbedPane2.setMnemonicAt(1, 'E');
        jTabbedPane1.setMnemonicAt(0, 'F');
        jTabbedPane1.setMnemonicAt(1, 'K');
    }

    /**
     * Hides every column first, then shows only the common ones plus those ticked under Kolom.
     * Each reload therefore starts from a known set of columns.
     */
    private void initLayout() {
        // setVisible takes an int on these columns, 0 for hidden and 1 for shown, as used
        // throughout this method.
        for (int i = 0; i < dsv.getColumnCount(); i++) {
            dsv.getColumn(i).setVisible(0);
        }

        // Errors while toggling columns are swallowed, so a column missing from the current view
        // does not stop the rest of the layout.
        try {
            // The PID column is toggled only when PID is enabled and rows are grouped by PID.
            // Otherwise the view has no PID column to show.
            if (Reg.getInstance().getValueBoolean("PID_ENABLED") && GroupPID) {
                // Each checkbox's component name, set with setName in initComponents, is the
                // column name it controls. Renaming a column means changing that name too.
                stock.setVisibleColumn(jcbPID.getName(), jcbPID.isSelected());
            }

            stock.setVisibleColumn(jcbSO.getName(), jcbSO.isSelected());
            stock.setVisibleColumn(jcbPO.getName(), jcbPO.isSelected());
            stock.setVisibleColumn(jcbMin.getName(), jcbMin.isSelected());
            stock.setVisibleColumn(jcbMax.getName(), jcbMax.isSelected());
            stock.setVisibleColumn(jcbHPP.getName(), jcbHPP.isSelected());
            // jcbOpname's name holds three comma-separated column names and is passed to
            // setVisibleColumn as one string.
            stock.setVisibleColumn(jcbOpname.getName(), jcbOpname.isSelected());
            stock.setVisibleColumn(jcbTersedia.getName(), jcbTersedia.isSelected());
            stock.setVisibleColumn(jcbReOrder.getName(), jcbReOrder.isSelected());
            stock.setVisibleColumn(JCbLeadTime.getName(), JCbLeadTime.isSelected());
            stock.setVisibleColumn(jcbBarcode.getName(), jcbBarcode.isSelected());
            stock.setVisibleColumn(jCheckBox1.getName(), jCheckBox1.isSelected());

            // dsv.refresh runs only when every toggle above succeeded. The first exception jumps
            // to the empty catch and skips the rest of the toggles and the refresh.
            dsv.refresh();
        } catch (Exception ex) {
        }

        // Common
        dsv.getColumn("ItemID").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        dsv.getColumn("ItemID").setWidth(7);
        dsv.getColumn("ItemID").setVisible(1);

        dsv.getColumn("ItemDesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        dsv.getColumn("ItemDesc").setWidth(30);
        dsv.getColumn("ItemDesc").setVisible(1);

        dsv.getColumn("Qtydesc").setCaption(l.getMessageBL(Stock.class, "col.qty"));
        dsv.getColumn("Qtydesc").setWidth(12);
        // QtyDesc is made visible under a different capitalisation than the Qtydesc column
        // captioned above.
        dsv.getColumn("QtyDesc").setVisible(1);

        // The pid column is captioned only when PID is enabled and rows are grouped by PID. Its
        // visibility was already settled by the jcbPID toggle above.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            if (GroupPID) {
                dsv.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
                dsv.getColumn("pid").setWidth(9);
            }
        }

        // QtyX is shown only with the QTYX_ENABLED registry flag. With the flag off it stays
        // hidden from the loop at the top.
        if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
            dsv.getColumn("QtyX").setCaption(l.getMessageBL(Stock.class, "col.qtyx"));
            dsv.getColumn("QtyX").setWidth(12);
            dsv.getColumn("QtyX").setVisible(1);
        }

        // Min, max and re-order get captions and widths but no visibility here, so they appear
        // only when their Kolom boxes are ticked.
        dsv.getColumn("QtyMinDesc").setCaption(l.getMessageBL(Item.class, "col.qtymindesc"));
        dsv.getColumn("QtyMinDesc").setWidth(5);

        dsv.getColumn("QtyMaxDesc").setCaption(l.getMessageBL(Item.class, "col.qtymaxdesc"));
        dsv.getColumn("QtyMaxDesc").setWidth(5);

        dsv.getColumn("QtyReOrderDesc").setCaption(l.getMessageBL(Item.class, "col.qtyreorderdesc"));
        dsv.getColumn("QtyReOrderDesc").setWidth(5);

        // These three captions come from FrmStock's UI resources, while the others come from the
        // Item and Stock business messages.
        dsv.getColumn("QtySODesc").setCaption(getResourcesUI("col.QtySODesc"));
        dsv.getColumn("QtySODesc").setWidth(7);

        dsv.getColumn("QtyPODesc").setCaption(getResourcesUI("col.QtyPODesc"));
        dsv.getColumn("QtyPODesc").setWidth(7);

        dsv.getColumn("QtyAvailDesc").setCaption(getResourcesUI("col.QtyAvailDesc"));
        dsv.getColumn("QtyAvailDesc").setWidth(7);

        // Cost is formatted with the shared display mask, the same one other amounts use.
        dsv.getColumn("avgcost").setCaption(l.getMessageBL(Stock.class, "col.avgcost"));
        dsv.getColumn("avgcost").setDisplayMask(BLUtil.DISPLAY_MASK);
        dsv.getColumn("avgcost").setWidth(7);

        dsv.getColumn("leadtime").setCaption(l.getMessageBL(Item.class, "col.leadtime"));
        dsv.getColumn("leadtime").setWidth(7);

        // Barcode gets a caption but no width. Its visibility is decided at the end of this
        // method.
        dsv.getColumn("barcode").setCaption(l.getMessageBL(Item.class, "col.barcode"));

        // Opname and location columns are captioned only for the single-warehouse, per-PID view,
        // the only one built on stocksingle.
        if (GroupWH && GroupPID) {
            // These columns are named only in this branch, since only the per-row view is expected
            // to carry them.
            dsv.getColumn("LOpDate").setCaption(l.getMessageBL(Stock.class, "col.lopdate"));
            dsv.getColumn("LOpDate").setWidth(8);

            dsv.getColumn("LOpUsrID").setCaption(l.getMessageBL(Stock.class, "col.lopusrid"));
            dsv.getColumn("LOpUsrID").setWidth(10);

            dsv.getColumn("lopempid").setWidth(10);
            dsv.getColumn("lopempid").setCaption(l.getMessageBL(Stock.class, "col.lopempid"));

            dsv.getColumn("oldqty").setWidth(10);
            dsv.getColumn("oldqty").setCaption(getResourcesUI("col.oldqty"));
            // oldqty stays hidden even in the per-row view, and none of the Kolom checkboxes has
            // its name.
            dsv.getColumn("oldqty").setVisible(0);

            dsv.getColumn("location").setWidth(10);
            dsv.getColumn("location").setCaption(l.getMessageBL(Stock.class, "col.location"));
        }

        // Barcode visibility is set last, so it overrides the hide-all loop and any earlier
        // change.
        if (jcbBarcode.isSelected()) {
            dsv.getColumn("barcode").setVisible(1);
        } else {
            dsv.getColumn("barcode").setVisible(0);
        }
    }

    /**
     * Resets the filters, applies every filter field that is set, and reloads. The busy cursor is
     * always reset in finally, even when loading fails.
     */
    private void Load() {
        // The busy cursor is set before anything else. The finally below puts the default back on
        // every exit, including errors.
        ScreenManager.setCursorThinking(this);
        lastOpnameEmpID = null;

        try {
            // The reset must come first, or filters from the previous load would add to the new
            // ones.
            stock.FilterReset();
            // A null key means the picker is empty, so that filter is skipped. The text filters
            // further down are skipped when their field is empty.
            if (jCboWh1.getKeyValue() != null) {
                stock.FilterWhID(jCboWh1.getKeyValue());
            }

            if (jcboBrandID.getKeyValue() != null) {
                stock.FilterBrandID(jcboBrandID.getKeyValue());
            }

            if (jcboModelID.getKeyValue() != null) {
                stock.FilterModelID(jcboModelID.getKeyValue());
            }

            if (pikVendor1.getKeyValue() != null) {
                stock.FilterVendorID(pikVendor1.getKeyValue());
            }

            // Low and "> 0" each add their own filter, and both can be active at once.
            if (jchkLow.isSelected()) {
                stock.FilterLow();
            }

            if (jchkNotZero.isSelected()) {
                stock.FilterNotZero();
            }

            // The typed text goes to the Like filters as typed. Trimming or wildcards are left to
            // the view.
            if (txtItemID.getText().length() > 0) {
                stock.FilterItemIDLike(txtItemID.getText());
            }

            if (txtItemDesc.getText().length() > 0) {
                stock.FilterItemDescLike(txtItemDesc.getText());
            }

            if (txtLocation.getText().length() > 0) {
                stock.FilterLocationLike(txtLocation.getText());
            }

            if (txtPID.getText().length() > 0) {
                stock.FilterPIDLike(txtPID.getText());
            }

            // The item-group filter is applied after the text filters. All filters here only add
            // to what FilterReset cleared.
            if (pikItGrp1.getKeyValue() != null) {
                stock.FilterItGrpID(pikItGrp1.getKeyValue());
            }

            if (chkSONol.isSelected()) {
                stock.FilterSONol();
            }

            if (chkSOQtyMin.isSelected()) {
                stock.FilterSOQtyMin();
            }

            // Aktif starts ticked, so every load is limited to active items until the user unticks
            // it.
            if (chkActive.isSelected()) {
                stock.FilterActive();
            }

            // The layout, model and colouring are redone after each load, because loading can
            // change the column set.
            stock.Load();
            // The layout is redone after the data is loaded, so the hide-all loop and captions
            // apply to the columns this load produced.
            initLayout();
            tblStock.updateModel();
            setStockColor();

        } catch (Exception ex) {
            // Errors from any filter or the load are shown under the ex.refresh text with the
            // exception attached, and the cursor is still reset by the finally.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Rebuilds the data source after the warehouse or PID-grouping choice changes. A single
     * warehouse with PID grouping uses the per-row view. Every other combination uses the global
     * view, with its SQL switched to match.
     */
    private void ChangeView() {
        // Example: warehouse W1 picked, PID enabled and Group PID ticked gives GroupWH true and
        // GroupPID false, so the global view runs ChangeSQL(true, false). Unticking the box
        // switches to stocksingle.
        GroupWH = jCboWh1.getKeyValue() != null;
        // GroupPID is true when the checkbox is unticked. When the checkbox is hidden because PID
        // is disabled, grouping is always on.
        if (chkPIDGroup.isVisible()) {
            GroupPID = !chkPIDGroup.isSelected();
        } else {
            GroupPID = true;
        }

        // The old data set is closed before the switch, so the view being replaced does not stay
        // open.
        if (stock != null) {
            // On the first call, from init, stock is already stocksingle, which init opened
            // through dsv.
            if (stock.getDataSet().isOpen()) {
                stock.close();
            }
        }

        // Example with PID disabled: GroupPID is always true, so choosing a warehouse selects
        // stocksingle, and clearing it selects the global view with ChangeSQL(false, true).
        if (GroupWH && GroupPID) {
            stock = stocksingle;
        } else {
            stockglobal.ChangeSQL(GroupWH, GroupPID);
            stock = stockglobal;
        }

        // dsv must be closed before it is pointed at the new storage and then reopened. Otherwise
        // the table keeps showing the previous view's rows.
        dsv.close();
        // Only the storage behind dsv changes. dsv, the table bound to it and the renderer's clone
        // source stay the same objects.
        dsv.setStorageDataSet(stock.getStorageDataSet());
        dsv.open();

        // Layout errors are dropped here, so switching views never shows an error. The next Load
        // repeats these three steps and reports errors there.
        try {
            initLayout();
            tblStock.updateModel();
            setStockColor();
        } catch (Exception ex) {
        }

        // The form returns to the Filter tab on every switch, which also moves it off the Print
        // tab before that tab may be disabled below.
        jTabbedPane1.setSelectedIndex(0);
        // The tab at index 2 is enabled only while GroupPID is true.
        jTabbedPane1.setEnabledAt(2, GroupPID);
    }

    /**
     * Attaches the colour renderer to the Qty column and moves that column just after the
     * item-name column. The renderer gets its own clone of the view, so its row lookups do not
     * move dsv's cursor.
     */
    private void setStockColor() {
        TableColumn tc;

        // Every caller runs this right after tblStock.updateModel, so the renderer and column move
        // always apply to the current model.
        tc = tblStock.getColumnModel().getColumn(
                tblStock.getColumnIndex("Qty"));
        tc.setCellRenderer(sr);
        sr.setDataSetView(dsv.cloneDataSetView());
        // Example: with the item-name column at index 1, Qty is moved to index 2. The name "Nama
        // Item" must match the table's column.
        tblStock.moveColumn(tblStock.getColumnIndex("Qty"),
                tblStock.getColumnIndex("Nama Item") + 1);
        // Focus returns to the table so that F3 and F5 reach tblStockKeyPressed.
        tblStock.requestFocus();
    }

    //Create the popup menu.
    protected JPopupMenu createPopupMenu() {
        // A new menu is built on each call. Every item has this frame as its listener, and the
        // texts come from FrmStock's menuItem keys.
        JPopupMenu menu = new JPopupMenu();
        // Heavyweight popups let the menu draw above heavyweight components inside this internal
        // frame.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // setDefaultLightWeightPopupEnabled is static, so the heavyweight choice above applies to
        // every popup created later in the program, not only this menu.
        JMenuItem menuItem
                = new JMenuItem(getResourcesUI("menuItem1"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem2"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem3"));
        menu.add(menuItem);
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem4"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        return menu;
    }

    private void initComponents() {

        // Every component is created first, then configured and laid out. tblStock is not created
        // here but comes from its field initializer.
        jLabel20 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        chkPIDGroup = new javax.swing.JCheckBox();
        // Warehouse picker. Its key value drives GroupWH, the warehouse filter in Load and the
        // dialog opened by F3.
        jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panFilter = new javax.swing.JPanel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        panFilterStandard = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
        jLabel7 = new javax.swing.JLabel();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jcboBrandID = new com.galdenix.bee.ui.myswing.JCboBrand();
        jcboModelID = new com.galdenix.bee.ui.myswing.JCboModel();
        jchkLow = new javax.swing.JCheckBox();
        jchkNotZero = new javax.swing.JCheckBox();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        panFilterExtended = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtItemID = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtItemDesc = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtLocation = new javax.swing.JTextField();
        lblPID = new javax.swing.JLabel();
        txtPID = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        chkActive = new javax.swing.JCheckBox();
        btnExtClearAll = new javax.swing.JButton();
        panFilterStandard1 = new javax.swing.JPanel();
        chkSONol = new javax.swing.JCheckBox();
        chkSOQtyMin = new javax.swing.JCheckBox();
        panColumns = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jcbSO = new javax.swing.JCheckBox();
        jcbPO = new javax.swing.JCheckBox();
        jcbTersedia = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        JCbLeadTime = new javax.swing.JCheckBox();
        jcbMin = new javax.swing.JCheckBox();
        jcbMax = new javax.swing.JCheckBox();
        jcbOpname = new javax.swing.JCheckBox();
        jcbHPP = new javax.swing.JCheckBox();
        jcbReOrder = new javax.swing.JCheckBox();
        jCheckBox1 = new javax.swing.JCheckBox();
        jcbBarcode = new javax.swing.JCheckBox();
        pnlPID = new javax.swing.JPanel();
        jcbPID = new javax.swing.JCheckBox();
        panPrint = new javax.swing.JPanel();
        btnPrint1 = new com.galdenix.bee.ui.myswing.BtnPrint();
        btnPreview1 = new com.galdenix.bee.ui.myswing.BtnPreview();
        jPanel7 = new javax.swing.JPanel();
        colField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        rowField = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jCboBarcode1 = new com.galdenix.bee.ui.myswing.JCboBarcode();
        jCboPrinterChoiceList1 = new com.galdenix.bee.ui.myswing.JCboPrinterChoiceList();
        jScrollPane1 = new com.galdenix.lib.swing.BFrozenScrollPane();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This title and the literal texts set below are replaced by initLang's resource texts
        // when init runs.
        setTitle("Lihat Stock | Stock");

        // The header label's "STOCK" is also replaced by initLang.
        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("STOCK");

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setDisplayedMnemonic('G');
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel1.setText("Gudang:");

        chkPIDGroup.setBackground(new java.awt.Color(204, 204, 204));
        chkPIDGroup.setFont(new java.awt.Font("Dialog", 1, 11));
        chkPIDGroup.setMnemonic('G');
        chkPIDGroup.setText("Group PID");
        chkPIDGroup.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPIDGroup.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Toggling Group PID switches the view and rebinds the table at once, but it runs no
        // filters or load. New rows appear only on the next Load.
        chkPIDGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPIDGroupActionPerformed(evt);
            }
        });

        // A warehouse change swaps the view the same way. The warehouse filter itself applies only
        // on the next Load.
        jCboWh1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboWh1ItemStateChanged(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkPIDGroup)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel1)
                                        .addComponent(jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(chkPIDGroup))
                                .addGap(6, 6, 6))
        );

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        jTabbedPane2.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane2.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel6.setText("Group:");

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setText("Vendor:");

        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setText("Merk:");

        jLabel9.setText("Model:");

        jchkLow.setMnemonic('L');
        jchkLow.setText("Low");
        jchkLow.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jchkLow.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jchkNotZero.setMnemonic('H');
        jchkNotZero.setText("> 0");
        jchkNotZero.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jchkNotZero.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The legend pairs the colour names with low, over and normal stock, row by row through
        // the vertical baseline groups below. initLang replaces its title.
        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Keterangan", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("Merah");

        jLabel12.setForeground(new java.awt.Color(0, 51, 255));
        jLabel12.setText("Biru");

        jLabel13.setForeground(new java.awt.Color(0, 0, 0));
        jLabel13.setText("Hitam");

        jLabel14.setForeground(new java.awt.Color(0, 0, 0));
        jLabel14.setText(": Low Stock ");

        jLabel15.setForeground(new java.awt.Color(0, 0, 0));
        jLabel15.setText(": Over Stock ");

        jLabel16.setForeground(new java.awt.Color(0, 0, 0));
        jLabel16.setText(": Normal Stock");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel13))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel16)
                                        .addComponent(jLabel15)
                                        .addComponent(jLabel14))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel14))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel15))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel13)
                                        .addComponent(jLabel16))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panFilterStandardLayout = new GroupLayout(panFilterStandard);
        panFilterStandard.setLayout(panFilterStandardLayout);
        panFilterStandardLayout.setHorizontalGroup(
                panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panFilterStandardLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                                        .addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel9)
                                        .addComponent(jLabel8))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(panFilterStandardLayout.createSequentialGroup()
                                                .addComponent(jchkLow)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jchkNotZero))
                                        .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jcboModelID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                                                .addComponent(jcboBrandID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)))
                                .addGap(169, 169, 169)
                                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        panFilterStandardLayout.setVerticalGroup(
                panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panFilterStandardLayout.createSequentialGroup()
                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panFilterStandardLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel8)
                                                        .addComponent(jcboBrandID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel6))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jcboModelID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel9)
                                                        .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel7))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(panFilterStandardLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jchkLow)
                                                        .addComponent(jchkNotZero))
                                                .addGap(5, 5, 5))
                                        .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // Standard filter tab, index 0 of jTabbedPane2.
        jTabbedPane2.addTab("Standard", panFilterStandard);

        jLabel2.setText("Kode:");

        txtItemID.setColumns(12);
        // Enter in the item-code field loads at once. It skips Refresh, so there is no load-all
        // confirmation and no location or PID warning.
        txtItemID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtItemIDKeyPressed(evt);
            }
        });

        jLabel3.setText("Nama:");

        txtItemDesc.setColumns(12);
        txtItemDesc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtItemDescKeyPressed(evt);
            }
        });

        jLabel4.setText("Lokasi:");

        // The location field has no key listener, so pressing Enter there does not load. Its text
        // applies on the next refresh.
        txtLocation.setColumns(12);

        lblPID.setText("PID:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(txtItemDesc, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                        .addComponent(txtItemID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
                                .addGap(24, 24, 24)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel4)
                                        .addComponent(lblPID))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtLocation, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                        .addComponent(txtPID, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addComponent(txtItemID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4)
                                        .addComponent(txtLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblPID)
                                        .addComponent(txtItemDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addContainerGap(46, Short.MAX_VALUE))
        );

        chkActive.setFont(new java.awt.Font("Dialog", 1, 11));
        chkActive.setMnemonic('I');
        // Starts ticked, so active-only filtering is on by default. Refresh does not count it as a
        // filter set by the user.
        chkActive.setSelected(true);
        chkActive.setText("Aktif");
        chkActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap(89, Short.MAX_VALUE)
                                .addComponent(chkActive)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(chkActive)
                                .addContainerGap(76, Short.MAX_VALUE))
        );

        btnExtClearAll.setFont(new java.awt.Font("Dialog", 1, 11));
        btnExtClearAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
        btnExtClearAll.setText("Clear All");
        btnExtClearAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnExtClearAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExtClearAllActionPerformed(evt);
            }
        });

        GroupLayout panFilterExtendedLayout = new GroupLayout(panFilterExtended);
        panFilterExtended.setLayout(panFilterExtendedLayout);
        panFilterExtendedLayout.setHorizontalGroup(
                panFilterExtendedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panFilterExtendedLayout.createSequentialGroup()
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnExtClearAll)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 162, Short.MAX_VALUE)
                                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panFilterExtendedLayout.setVerticalGroup(
                panFilterExtendedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panFilterExtendedLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnExtClearAll)
                                .addContainerGap(64, Short.MAX_VALUE))
        );

        // Extended is index 1 of jTabbedPane2. The CX400 print path refuses to run while this tab
        // is selected.
        jTabbedPane2.addTab("Extended", panFilterExtended);

        chkSONol.setText("Stock - SO < 0");
        chkSONol.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSONol.setMargin(new java.awt.Insets(0, 0, 0, 0));

        chkSOQtyMin.setText("Stock - SO < QtyMin");
        chkSOQtyMin.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSOQtyMin.setMargin(new java.awt.Insets(0, 0, 0, 0));

        GroupLayout panFilterStandard1Layout = new GroupLayout(panFilterStandard1);
        panFilterStandard1.setLayout(panFilterStandard1Layout);
        panFilterStandard1Layout.setHorizontalGroup(
                panFilterStandard1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panFilterStandard1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panFilterStandard1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(chkSOQtyMin)
                                        .addComponent(chkSONol))
                                .addContainerGap(732, Short.MAX_VALUE))
        );
        panFilterStandard1Layout.setVerticalGroup(
                panFilterStandard1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panFilterStandard1Layout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(chkSONol)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkSOQtyMin)
                                .addContainerGap(48, Short.MAX_VALUE))
        );

        // Sales Order tab, index 2. Its two boxes add FilterSONol and FilterSOQtyMin on load.
        jTabbedPane2.addTab("Sales Order", panFilterStandard1);

        GroupLayout panFilterLayout = new GroupLayout(panFilter);
        panFilter.setLayout(panFilterLayout);
        panFilterLayout.setHorizontalGroup(
                panFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane2)
        );
        panFilterLayout.setVerticalGroup(
                panFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane2)
        );

        // Filter tab, index 0 of jTabbedPane1. ChangeView selects it after every view switch.
        jTabbedPane1.addTab("Filter", panFilter);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Stock Qty", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jcbSO.setMnemonic('S');
        jcbSO.setText("On SO");
        jcbSO.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbSO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The component name is the column name passed to setVisibleColumn and must match a column
        // of the active view.
        jcbSO.setName("QtySODesc");
        jcbSO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbPO.setMnemonic('P');
        jcbPO.setText("On PO");
        jcbPO.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbPO.setName("QtyPODesc");
        jcbPO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbTersedia.setMnemonic('T');
        jcbTersedia.setText("Tersedia");
        jcbTersedia.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbTersedia.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbTersedia.setName("QtyAvailDesc");
        jcbTersedia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jcbSO)
                                        .addComponent(jcbPO)
                                        .addComponent(jcbTersedia))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jcbSO)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jcbPO)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jcbTersedia)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Inventory Control", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        JCbLeadTime.setMnemonic('L');
        JCbLeadTime.setText("Lead Time");
        JCbLeadTime.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JCbLeadTime.setMargin(new java.awt.Insets(0, 0, 0, 0));
        JCbLeadTime.setName("leadtime");
        JCbLeadTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbMin.setMnemonic('N');
        jcbMin.setText("Min");
        jcbMin.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbMin.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbMin.setName("QtyMinDesc");
        jcbMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbMax.setMnemonic('X');
        jcbMax.setText("Max");
        jcbMax.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbMax.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbMax.setName("QtyMaxDesc");
        jcbMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbOpname.setMnemonic('M');
        // Ticked here, but init unticks it when PID is enabled, so by default the opname columns
        // start visible only without PID.
        jcbOpname.setSelected(true);
        jcbOpname.setText("OpName");
        jcbOpname.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbOpname.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // One name holding three comma-separated columns, passed to setVisibleColumn as one string
        // so that one box toggles all three.
        jcbOpname.setName("lopempid,lopdate,lopusrid");
        jcbOpname.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbHPP.setMnemonic('H');
        jcbHPP.setText("HPP");
        jcbHPP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHPP.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // avgcost is the cost column. init hides this box from users without the SHOWCOST right.
        jcbHPP.setName("avgcost");
        jcbHPP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jcbReOrder.setMnemonic('R');
        jcbReOrder.setText("Re-Order");
        jcbReOrder.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbReOrder.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbReOrder.setName("QtyReOrderDesc");
        jcbReOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        jCheckBox1.setMnemonic('C');
        jCheckBox1.setText("LoCation");
        jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBox1.setName("location");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Location has its own handler, which does the same toggle, model update and
                // recolour as jcbActionPerformed.
                jCheckBox1ActionPerformed(evt);
            }
        });

        jcbBarcode.setMnemonic('B');
        jcbBarcode.setText("Barcode");
        jcbBarcode.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbBarcode.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // barcode visibility is also forced from this box at the end of initLayout, so the two
        // stay in step after every reload.
        jcbBarcode.setName("barcode");
        jcbBarcode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(JCbLeadTime)
                                        .addComponent(jcbMin))
                                .addGap(11, 11, 11)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jcbOpname)
                                        .addComponent(jcbMax))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 19, Short.MAX_VALUE)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jcbReOrder)
                                        .addComponent(jcbHPP))
                                .addGap(25, 25, 25)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCheckBox1)
                                        .addComponent(jcbBarcode))
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jcbReOrder)
                                                        .addComponent(jCheckBox1))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jcbHPP)
                                                        .addComponent(jcbBarcode)))
                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(jPanel3Layout.createSequentialGroup()
                                                        .addComponent(jcbMax)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jcbOpname))
                                                .addGroup(jPanel3Layout.createSequentialGroup()
                                                        .addComponent(JCbLeadTime)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jcbMin))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlPID.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "PID", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        // Ticked by default. initLayout toggles its PID column only while PID is enabled and rows
        // are grouped by PID.
        jcbPID.setSelected(true);
        jcbPID.setText("P. I. D.");
        jcbPID.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbPID.setName("PID");
        jcbPID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbActionPerformed(evt);
            }
        });

        GroupLayout pnlPIDLayout = new GroupLayout(pnlPID);
        pnlPID.setLayout(pnlPIDLayout);
        pnlPIDLayout.setHorizontalGroup(
                pnlPIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlPIDLayout.createSequentialGroup()
                                .addContainerGap(28, Short.MAX_VALUE)
                                .addComponent(jcbPID)
                                .addGap(23, 23, 23))
        );
        pnlPIDLayout.setVerticalGroup(
                pnlPIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPIDLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jcbPID)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panColumnsLayout = new GroupLayout(panColumns);
        panColumns.setLayout(panColumnsLayout);
        panColumnsLayout.setHorizontalGroup(
                panColumnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panColumnsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(228, Short.MAX_VALUE))
        );
        panColumnsLayout.setVerticalGroup(
                panColumnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panColumnsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panColumnsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(pnlPID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap(22, Short.MAX_VALUE))
        );

        // Kolom tab, index 1. Every box on it toggles one column or column list through its
        // component name.
        jTabbedPane1.addTab("Kolom", panColumns);

        btnPrint1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPrint1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPrint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        btnPreview1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPreview1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPreview1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        colField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Column 1 with row 1 puts the first label in the first cell, so setData adds no blank
        // cells.
        colField.setText("1");
        // Enter only moves focus to the table. The value is read when printing or previewing.
        colField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colFieldActionPerformed(evt);
            }
        });

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Kolom:");

        rowField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Start row. Only the STD path reads it, while the label-printer paths use the start
        // column alone.
        rowField.setText("1");
        rowField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rowFieldActionPerformed(evt);
            }
        });

        jLabel17.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setText("Baris:");

        jLabel18.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel18.setText("Mulai pada:");

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Pilih Setting:");

        // Picking a profile loads it into BarcodeTrans. The print paths separately reload setting
        // from this combo's key each time.
        jCboBarcode1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCboBarcode1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel7Layout.createSequentialGroup()
                                                .addComponent(jLabel17)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(rowField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel11)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(colField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jLabel18))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel10)
                                        .addGroup(jPanel7Layout.createSequentialGroup()
                                                .addComponent(jCboBarcode1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jCboPrinterChoiceList1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(287, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel18))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jCboBarcode1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jCboPrinterChoiceList1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addGap(37, 37, 37)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(colField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11)
                                        .addComponent(rowField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel17))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panPrintLayout = new GroupLayout(panPrint);
        panPrint.setLayout(panPrintLayout);
        panPrintLayout.setHorizontalGroup(
                panPrintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panPrintLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panPrintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(panPrintLayout.createSequentialGroup()
                                                .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The settings panel keeps a fixed height of 66, with the preview and print buttons 12
        // below it.
        panPrintLayout.setVerticalGroup(
                panPrintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panPrintLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addGroup(panPrintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // Print tab, index 2. ChangeView enables it only while GroupPID is true.
        jTabbedPane1.addTab("Print", panPrint);

        // The table is bound to dsv and not to a stock view, so view switches only need dsv
        // rebound.
        tblStock.setDataSet(dsv);
        tblStock.setEditable(false);
        tblStock.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblStockKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblStock);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1)
                                        .addComponent(jTabbedPane1))
                                .addContainerGap())
        );
        // The tabbed pane keeps a fixed height of 150, while the table's scroll pane takes all
        // extra height.
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Cancel, delete, new, open, print, save and void are disabled. Of the listener methods
        // below only refresh does anything.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            // Toolbar refresh goes through Refresh, with its load-all confirmation and its
            // location and PID warnings.
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }

            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(jLabel20))
                                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel20)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes of the layouts built above.
        pack();
    }

    private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        Refresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void txtItemDescKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtItemDescKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the name field loads straight away as well, again skipping Refresh's
            // checks.
            Load();
        }
    }//GEN-LAST:event_txtItemDescKeyPressed

    private void txtItemIDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtItemIDKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Load();
        }
    }//GEN-LAST:event_txtItemIDKeyPressed

    private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        try {
            // Only jCheckBox1 is wired to this handler, so the cast to JCheckBox holds.
            stock.setVisibleColumn(((JCheckBox) evt.getSource()).getName(),
                    ((JCheckBox) evt.getSource()).isSelected());
            tblStock.updateModel();
            setStockColor();
        } catch (Exception ex) {
            // The exception's own message is shown here, not a resource text.
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    private void chkPIDGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkPIDGroupActionPerformed
        ChangeView();
    }//GEN-LAST:event_chkPIDGroupActionPerformed

    /**
     * Loads directly when at least one filter is set. With no filters, it first asks the user to
     * confirm loading everything. A location or PID filter set while PID grouping is ticked shows
     * a warning and skips the load.
     */
    private void Refresh() {
        // warning blocks the load, and benar records whether any filter the user can set is filled
        // in.
        boolean warning = false;

        boolean benar = false;

        // Every filter Load applies is counted except the warehouse picker and Aktif, so those
        // alone still bring up the load-all confirmation.
        if (pikItGrp1.getKeyValue() != null) {
            benar = true;
        }
        if (pikVendor1.getKeyValue() != null) {
            benar = true;
        }
        if (jcboBrandID.getKeyValue() != null) {
            benar = true;
        }
        if (jcboModelID.getKeyValue() != null) {
            benar = true;
        }
        if (jchkLow.isSelected()) {
            benar = true;
        }
        if (jchkNotZero.isSelected()) {
            benar = true;
        }
        if (txtItemID.getText().length() > 0) {
            benar = true;
        }
        if (txtItemDesc.getText().length() > 0) {
            benar = true;
        }
        if (txtLocation.getText().length() > 0) {
            benar = true;
            // A ticked Group PID means rows are not per PID, and that is when a location filter is
            // refused. With PID disabled the box is hidden and unticked, so no warning appears.
            if (chkPIDGroup.isSelected()) {
                UIMgr.showWarningDialog(getResourcesUI("ex.filterloc"));
                warning = true;

            }
        }
        // Example: PID text "A1" with Group PID ticked shows the PID warning, and nothing loads
        // even if other filters are set.
        if (txtPID.getText().length() > 0) {
            // Unlike the location case, benar is set after the warning, but the load is still
            // skipped because warning is true.
            if (chkPIDGroup.isSelected()) {
                UIMgr.showWarningDialog(getResourcesUI("ex.filterpid"));
                warning = true;
            }
            benar = true;
        }
        if (chkSONol.isSelected()) {
            benar = true;
        }
        if (chkSOQtyMin.isSelected()) {
            benar = true;
        }

        // Any warning cancels the load. The confirmation dialog loads only when the user answers
        // 0, meaning yes.
        if (!warning) {
            if (benar) {
                Load();
            } else {
                if (UIMgr.YesNo(getResourcesUI("conftitle.refresh"),
                        getResourcesUI("conf.refresh")) == JOptionPane.YES_OPTION) {
                    Load();
                }
            }
        }

    }

    /**
     * F3 opens the PID detail dialog for the item under the cursor in the current warehouse. A
     * null warehouse is passed as it is.
     */
    private void tblStockKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblStockKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // One shared dialog instance is reconfigured on every F3 with warehouse, cost right
            // and item, and then loaded.
            DlgPIDDetail dlgPIDDetail = DlgPIDDetail.getInstance();
            dlgPIDDetail.setWhID(jCboWh1.getKeyValue());
            dlgPIDDetail.setSHOWCOST(SHOW_COST);
            // The item id comes from dsv's current row.
            dlgPIDDetail.setItemID(dsv.getString("itemid"));
            dlgPIDDetail.Load();
            dlgPIDDetail.setVisible(true);
        }

        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            Refresh();
            // Consuming the event stops the window-level F5 binding from running Refresh a second
            // time for the same key press.
            evt.consume();
        }
    }//GEN-LAST:event_tblStockKeyPressed

    private void jcbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcbActionPerformed
        try {
            // The checkbox's name selects the column, so one handler serves every Kolom box. The
            // model is rebuilt and recoloured after each toggle.
            stock.setVisibleColumn(((JCheckBox) evt.getSource()).getName(),
                    ((JCheckBox) evt.getSource()).isSelected());
            tblStock.updateModel();
            setStockColor();
        } catch (Exception ex) {
            // The error is shown with the exception's own message, and the box keeps its new tick
            // state.
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
    }//GEN-LAST:event_jcbActionPerformed

    private void btnExtClearAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExtClearAllActionPerformed
        // Clears only the extended text filters. The combo and checkbox filters keep their values.
        txtItemID.setText(null);
        // Null text leaves each field empty, so Load and Refresh see length 0 and skip these
        // filters.
        txtItemDesc.setText(null);
        txtPID.setText(null);
        txtLocation.setText(null);
    }//GEN-LAST:event_btnExtClearAllActionPerformed

    private void jCboWh1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboWh1ItemStateChanged
        ChangeView();
    }//GEN-LAST:event_jCboWh1ItemStateChanged

    /**
     * Reloads the barcode profile only when a different ID is picked, so choosing the same entry
     * again does no database work. Load failures are only logged.
     */
    private void jCboBarcode1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboBarcode1ActionPerformed
        // The id is read from the current row of the combo's list data set.
        String id = jCboBarcode1.getListDataSet().getString("barcodeid");
        // A null id is ignored. Otherwise it is compared with the id BarcodeTrans already holds.
        if (id != null && !id.equals(BarcodeTrans.getInstance().getDataSetMaster().getString("barcodeid"))) {
            try {
                BarcodeTrans.getInstance().LoadID(jCboBarcode1.getListDataSet().getString("barcodeid"));
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }
    }//GEN-LAST:event_jCboBarcode1ActionPerformed

    /**
     * Print dispatch depends on the printer type key. The three label-printer paths each load the
     * chosen profile and start at the column typed in colField. The STD path goes through the
     * Jasper report.
     */
    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        try {
            // Runs before the profile check, so an empty view shows its own message first.
            validateDataRow();
            // A negative index means no barcode profile is selected.
            if (jCboBarcode1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(getResourcesUI("ex.profil"), this);
            } else {
                // The comparison calls equals on the key value, so a null printer choice throws
                // NullPointerException, which the outer catch turns into the prepare-error dialog.
                if (jCboPrinterChoiceList1.getKeyValue().equals("CX400")) {
                    // The CX400 path refuses to print while the second filter tab is selected,
                    // showing the ex.cx400 message through the outer catch.
                    if (jTabbedPane2.getSelectedIndex() == 1) {
                        throw new IllegalArgumentException(getResourcesUI("ex.cx400"));
                    }
                    // setting is reloaded from the combo's key on every press, so edits to the
                    // profile made elsewhere are picked up.
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    CX400DesignerCustom cx400 = new CX400DesignerCustom(setting);
                    // A non-numeric colField throws NumberFormatException here, which is reported
                    // by the outer catch.
                    cx400.setSTART_COL(Integer.parseInt(colField.getText()));
                    // The whole current view is passed as the item source. These designers use
                    // only the start column, and the row field is not read.
                    cx400.setBarcodeItem(dsv);
                    try {
                        // Errors while sending to the printer get the report error dialog with
                        // code 1. Preparation errors above fall to the outer catch instead.
                        ParallelPrint printer = new ParallelPrint(null);
                        printer.setCx400(cx400);
                        printer.converse();
                    } catch (Exception ex) {
                        UIMgr.showReportErrorDialog(1, ex, logger);
                    }
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("ARGOX")) {
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    ArgoxDesainerCustom argox = new ArgoxDesainerCustom(setting);
                    argox.setSTART_COL(Integer.parseInt(colField.getText()));
                    argox.setBarcodeItem(dsv);
                    // The Argox and Sato paths have no inner catch, so their printing errors also
                    // end in the outer prepare-error dialog.
                    argox.printBarcode();
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("SATO")) {
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    SatoDesignerCustom sato = new SatoDesignerCustom(setting);
                    sato.setSTART_COL(Integer.parseInt(colField.getText()));
                    sato.setBarcodeItem(dsv);
                    sato.printBarcode();
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("STD")) {
                    // The standard path is the only one that runs hasError, and so the only one
                    // that reads the row field.
                    ScreenManager.setCursorThinking(this);

                    // The cursor is reset right after preparation, before the print dialog
                    // appears. If preparation throws past its own catch, the cursor stays busy.
                    boolean hasError = siapkanReport();

                    ScreenManager.setCursorDefault(this);

                    try {
                        // A true result means the user has already seen an error, so nothing is
                        // printed.
                        if (!hasError) {
                            // Passing true shows the print dialog before printing.
                            JasperPrintManager.printReport(jasperPrint, true);
                        }
                    } catch (JRException ex) {
                        UIMgr.showReportErrorDialog(1, ex, logger);
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), ex, this, logger);
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Preview mirrors print. CX400 has no preview and only shows a message. ARGOX and SATO write a
     * text preview. STD opens the Jasper viewer.
     */
    private void btnPreview1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        try {
            validateDataRow();
            if (jCboBarcode1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(getResourcesUI("ex.profil"), this);
            } else {
                if (jCboPrinterChoiceList1.getKeyValue().equals("CX400")) {
                    // CX400 has no preview. Only the ex.prv message is shown, and no design is
                    // built.
                    UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("ARGOX")) {
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    ArgoxDesainerCustom argox = new ArgoxDesainerCustom(setting);
                    argox.setSTART_COL(Integer.parseInt(colField.getText()));
                    argox.setBarcodeItem(dsv);
                    // The Argox text preview is written first, and then the ex.prv message is
                    // shown.
                    argox.testPreviewText();
                    UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("SATO")) {
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    SatoDesignerCustom sato = new SatoDesignerCustom(setting);
                    sato.setSTART_COL(Integer.parseInt(colField.getText()));
                    sato.setBarcodeItem(dsv);
                    sato.testPreviewText();
                    // Sato also shows the printer it detects, before the same message.
                    sato.viewDetectedPrinter();
                    UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);
                } else if (jCboPrinterChoiceList1.getKeyValue().equals("STD")) {
                    ScreenManager.setCursorThinking(this);

                    boolean hasError = siapkanReport();

                    ScreenManager.setCursorDefault(this);
                    // The viewer opens only after a successful preparation, since hasError is true
                    // whenever an error dialog was already shown.
                    if (!hasError) {
                        // The viewer opens with false, so closing it does not exit the
                        // application.
                        BJasperViewer.viewReport(jasperPrint, false);
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), ex, this, logger);
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void colFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_colFieldActionPerformed
        tblStock.requestFocus();
    }//GEN-LAST:event_colFieldActionPerformed

    /**
     * Pressing Enter moves focus from the row field to the column field, then on to the table.
     */
    private void rowFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rowFieldActionPerformed
        colField.requestFocus();
    }//GEN-LAST:event_rowFieldActionPerformed

    /**
     * Builds six field names per row index from 1 to rowMax, for example itemid1 … note1 and
     * itemid2 … note2. The order must match the six-slot arrays added in setData.
     */
    private void initFieldNames() {
        // A new list is built on every call. With rowMax 2 it holds 12 names, from itemid1 to
        // note2.
        fieldsName = new ArrayList<String>();
        for (int i = 1; i <= rowMax; i++) {
            fieldsName.add(String.format("itemid%d", i));
            fieldsName.add(String.format("itemdesc%d", i));
            fieldsName.add(String.format("price%d", i));
            fieldsName.add(String.format("barcode%d", i));
            fieldsName.add(String.format("dateprice%d", i));
            fieldsName.add(String.format("note%d", i));
        }
    }

    /**
     * Collects every validation message into one buffer, joined with newlines. An empty buffer
     * means the row and column inputs passed.
     */
    private StringBuffer hasError() {
        // Example: colmax 2 and row "3" add ex.maxrow followed by 2. A column of "0" with rowmax 5
        // then appends a newline, ex.maxcol and 5.
        StringBuffer error = new StringBuffer();
        //check data row
        if (rowField.getText() != null && !rowField.getText().isEmpty()) {
            // The row value is checked against the profile's colmax. A value of 0 or less, or one
            // above that limit, adds a message that includes the limit.
            if ((Integer.parseInt(rowField.getText()) <= 0)
                    || (Integer.parseInt(rowField.getText()) > barcode.getDataSet().getShort("colmax"))) {
                error.append(getResourcesUI("ex.maxrow")).append(barcode.getDataSet().getShort("colmax"));
            }
        } else {
            // An empty or null row field adds ex.row, and the column check still runs, so both
            // messages can appear together.
            error.append(getResourcesUI("ex.row"));
        }
        //check data col
        if (colField.getText() != null && !colField.getText().isEmpty()) {
            // The column value is checked against the profile's rowmax. Non-numeric text throws
            // NumberFormatException out of this method.
            if ((Integer.parseInt(colField.getText()) <= 0)
                    || (Integer.parseInt(colField.getText()) > barcode.getDataSet().getShort("rowmax"))) {
                // Adds a newline only when an earlier message exists, so a single error has no
                // leading blank line.
                if (error.length() > 0) {
                    error.append("\n");
                }
                error.append(getResourcesUI("ex.maxcol")).append(barcode.getDataSet().getShort("rowmax"));
            }
        } else {
            if (error.length() > 0) {
                error.append("\n");
            }
            error.append(getResourcesUI("ex.col"));
        }
        return error;
    }

    /**
     * Prepares jasperPrint for the standard printer path. It returns true when an error was
     * already shown to the user, so callers must only print or preview when it returns false.
     */
    private boolean siapkanReport() {
        try {
            // A fresh list on every call, so labels from an earlier print never carry over.
            data = new ArrayList<Object[]>();

            StringBuffer error = hasError();

            // Validation messages are shown here and the method stops, before any profile is
            // loaded or the report is compiled.
            if (error.length() > 0) {
                UIMgr.showErrorDialog(error.toString(), null, this, logger);
                return true;
            }

            // These parses only run after hasError has confirmed both fields are non-empty and
            // within range.
            rowStart = Integer.parseInt(rowField.getText());
            colStart = Integer.parseInt(colField.getText());

            // The profile is loaded only after validation passes. The limits hasError checked came
            // from the shared barcode instance.
            setting.LoadID(jCboBarcode1.getKeyValue());

            // The grid size comes from the selected barcode profile and replaces the field
            // defaults of 10 and 12. This must happen before initFieldNames and setData, because
            // both depend on it.
            rowMax = setting.getDataSet().getShort("rowmax");
            colMax = setting.getDataSet().getShort("colmax");

            // The field names must exist before the designer's initField call, which takes the
            // list.
            initFieldNames();

            // The designer steps run in a fixed order: paper, component size, fields, then detail
            // band. This is the only order the code uses.
            labelDesign = new HashBarcodeDesigner(setting);
            ((HashBarcodeDesigner) labelDesign).initPaper();
            ((HashBarcodeDesigner) labelDesign).initComponentSize();
            ((HashBarcodeDesigner) labelDesign).initField(fieldsName);
            ((HashBarcodeDesigner) labelDesign).initBandDetail();

            // Data is filled after the design is built but before filling the report. The page
            // count it computes is passed to the data source below.
            setData();

            // HashBarcodeDesigner is a JasperDesign, so the design built by the four init calls
            // compiles directly.
            JasperReport jasperReport = JasperCompileManager.compileReport(labelDesign);
            // No report parameters are passed. Every label value reaches the report through the
            // data source.
            HashMap parameterMap = new HashMap();
            // The data source gets the cells, their field names, the page count from setData and
            // the shared barcode instance.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap,
                    new BarcodeDataSource(data, fieldsName, nPage, barcode));
            // false tells the caller that jasperPrint is ready to print or view.
            return false;
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), ex, this, logger);
            return true;
        }
    }

    /**
     * Builds the flat label list the report fills cell by cell. It starts with blank cells for the
     * skipped positions, then one cell per unit of stock, then blank padding up to a whole number
     * of pages.
     */
    private void setData() {
        CrcList.getInstance().getCrcSymbol("IDR");
        // Each start row before rowStart adds rowMax blank cells. For example, rowStart 3 with
        // rowMax 10 adds 2 × 10 = 20 blanks. A value of 1 adds none.
        for (int i = 1; i < rowStart; i++) {
            // Example: rowStart 2, colStart 3 and rowMax 4 add 4 blanks here and 2 in the loop
            // below, so the first label is the seventh cell.
            for (int j = 1; j <= rowMax; j++) {
                data.add(new Object[]{null, null, null, null, null, null});
            }
        }

        // Then colStart - 1 more blanks are added, so colStart 3 adds 2. The first real label
        // lands after all these blanks.
        for (int i = 1; i < colStart; i++) {
            data.add(new Object[]{null, null, null, null, null, null});
        }

        // The cursor is moved over every row below, so the user's current row is saved here and
        // restored in the finally block, even if reading a row throws.
        int bookmark = dsv.getRow();
        try {
            // Loops over the table's row count but reads through dsv. Both show the same filtered
            // view, so the indexes line up.
            for (int i = 0; i < tblStock.getRowCount(); i++) {
                // The loop walks rows in table order, so labels come out in the order the view is
                // currently sorted.
                dsv.goToRow(i);

                // Each stock unit gives one label. intValue drops any fraction, so 2.7 gives 2
                // labels. Zero or negative quantities give none, because the inner loop never
                // runs.
                int num = dsv.getBigDecimal("qty").intValue();
                String itemid = dsv.getString("itemid");
                String pid = dsv.getString("pid");
                String itemdesc = dsv.getString("itemdesc");

                // Example: qty 3 adds three identical cells for this row, one after another.
                for (int j = 1; j <= num; j++) {
                    // Cell layout is {itemid, itemdesc, price, barcode, dateprice, note}, matching
                    // the six names per row in initFieldNames. The PID goes in the barcode slot,
                    // and price, date and note stay null.
                    data.add(new Object[]{itemid, itemdesc, null, pid, null, null});
                }
            }
        } finally {
            dsv.goToRow(bookmark);
        }

        // Page count is the ceiling of cells per page. For example, 25 cells at 10 × 2 = 20 per
        // page gives 2 pages. An empty list gives 0 pages and no padding. A zero rowmax or colmax
        // throws ArithmeticException here, which siapkanReport catches and reports.
        if (data.size() % (rowMax * colMax) == 0) {
            // Example: 40 cells at 20 per page divide evenly, giving exactly 2 pages and no
            // padding.
            nPage = data.size() / (rowMax * colMax);
        } else {
            nPage = data.size() / (rowMax * colMax) + 1;
        }

        // Pads the last page with blanks so the data source always holds exactly rowMax × colMax ×
        // nPage cells. For example, 25 cells become 40 cells over 2 pages.
        int dataSize = data.size();
        for (int i = dataSize; i < (rowMax * colMax * nPage); i++) {
            data.add(new Object[]{null, null, null, null, null, null});
        }
    }

    /**
     * Stops both print and preview when the view holds no rows. The exception message is then
     * shown through the caller's catch.
     */
    private void validateDataRow() throws Exception {
        // Counts the rows of dsv, that is the rows left after the last load's filters.
        if (dsv.getRowCount() <= 0) {
            throw new IllegalArgumentException(
                    "Tidak ada data item barcode yang akan diprint !");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Picks the default warehouse. It uses the local setting when the user's warehouse list
     * matches it, otherwise the WHSTOCK registry value when that matches, otherwise null, which
     * means all warehouses.
     */
    public String getWhID() {
        String whid_default = LocalSetting.getInstance().getString("WhID");

        // Example: if the local WhID is not in this user's list but WHSTOCK is, the result is
        // WHSTOCK. If neither matches, the result is null.
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else {
            if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSTOCK"))) {
                whid_default = Reg.getInstance().getValueString("WHSTOCK");
            } else {
                whid_default = null;
            }
        }

        return whid_default;
    }

    private void initLang() {
        // Runs right after initComponents and replaces its literal texts with FrmStock's resource
        // strings.
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        lblPID.setText(getResourcesUI("lblPID.text"));
        chkPIDGroup.setText(getResourcesUI("chkPIDGroup.text"));
        jchkLow.setText(getResourcesUI("jchkLow.text"));
        jchkNotZero.setText(getResourcesUI("jchkNotZero.text"));
        chkActive.setText(getResourcesUI("chkActive.text"));
        chkSONol.setText(getResourcesUI("chkSONol.text"));
        chkSOQtyMin.setText(getResourcesUI("chkSOQtyMin.text"));
        jcbSO.setText(getResourcesUI("jcbSO.text"));
        jcbPO.setText(getResourcesUI("jcbPO.text"));
        jcbTersedia.setText(getResourcesUI("jcbTersedia.text"));
        JCbLeadTime.setText(getResourcesUI("JCbLeadTime.text"));
        jcbMin.setText(getResourcesUI("jcbMin.text"));
        jcbMax.setText(getResourcesUI("jcbMax.text"));
        jcbOpname.setText(getResourcesUI("jcbOpname.text"));
        jcbReOrder.setText(getResourcesUI("jcbReOrder.text"));
        jcbHPP.setText(getResourcesUI("jcbHPP.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        jcbBarcode.setText(getResourcesUI("jcbBarcode.text"));
        jcbPID.setText(getResourcesUI("jcbPID.text"));
        btnExtClearAll.setText(getResourcesUI("btnExtClearAll.text"));
        // Only the first two tabs of jTabbedPane1 are retitled here, and Print keeps the title
        // from initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("panFilter.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("panColumns.TabTitle"));
        jTabbedPane2.setTitleAt(0, getResourcesUI("panFilterStandard.TabTitle"));
        jTabbedPane2.setTitleAt(1, getResourcesUI("panFilterExtended.TabTitle"));
        // Index 2 is the Sales Order tab. The border casts below hold because initComponents
        // created each of these borders with createTitledBorder.
        jTabbedPane2.setTitleAt(2, getResourcesUI("panFilterStandard1.TabTitle"));
        ((TitledBorder) jPanel8.getBorder()).setTitle(getResourcesUI("jPanel8.border.Title"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
        ((TitledBorder) pnlPID.getBorder()).setTitle(getResourcesUI("pnlPID.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // UI texts are looked up under FrmStock's resource keys, so this form shares that form's
        // translations.
        return l.getMessageUI(FrmStock.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer and library texts are also looked up under FrmStock's keys.
        return l.getMessageBL(FrmStock.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmStock.class, key);
    }
    /**
     * As a field initializer it runs before the constructor body, so tblStock exists when
     * initComponents binds it to dsv.
     */
    private final JBdbTable tblStock
            = new JBdbTable() {
        // Sorting on the QtyDesc display column sorts by the numeric qty instead, so the order
        // follows the value and not its text.
        public void toggleViewOrder(String columnName) {
            //opsi sorting Qty mengikuti column QtyDesc
            if ("qtydesc".equalsIgnoreCase(columnName)) {
                // Example: a sort request for "QtyDesc", in any letter case, toggles the order on
                // "qty".
                tblStock.getDataSet().toggleViewOrder("qty");
            } else {
                // Every other column sorts on itself through the table's data set.
                tblStock.getDataSet().toggleViewOrder(columnName);
            }
        }
    };
    private javax.swing.JCheckBox JCbLeadTime;
    private javax.swing.JButton btnExtClearAll;
    private com.galdenix.bee.ui.myswing.BtnPreview btnPreview1;
    private com.galdenix.bee.ui.myswing.BtnPrint btnPrint1;
    private javax.swing.JCheckBox chkActive;
    private javax.swing.JCheckBox chkPIDGroup;
    private javax.swing.JCheckBox chkSONol;
    private javax.swing.JCheckBox chkSOQtyMin;
    private javax.swing.JTextField colField;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.bee.ui.myswing.JCboBarcode jCboBarcode1;
    private com.galdenix.bee.ui.myswing.JCboPrinterChoiceList jCboPrinterChoiceList1;
    private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JCheckBox jcbBarcode;
    private javax.swing.JCheckBox jcbHPP;
    private javax.swing.JCheckBox jcbMax;
    private javax.swing.JCheckBox jcbMin;
    private javax.swing.JCheckBox jcbOpname;
    private javax.swing.JCheckBox jcbPID;
    private javax.swing.JCheckBox jcbPO;
    private javax.swing.JCheckBox jcbReOrder;
    private javax.swing.JCheckBox jcbSO;
    private javax.swing.JCheckBox jcbTersedia;
    private com.galdenix.bee.ui.myswing.JCboBrand jcboBrandID;
    private com.galdenix.bee.ui.myswing.JCboModel jcboModelID;
    private javax.swing.JCheckBox jchkLow;
    private javax.swing.JCheckBox jchkNotZero;
    private javax.swing.JLabel lblPID;
    private javax.swing.JPanel panColumns;
    private javax.swing.JPanel panFilter;
    private javax.swing.JPanel panFilterExtended;
    private javax.swing.JPanel panFilterStandard;
    private javax.swing.JPanel panFilterStandard1;
    private javax.swing.JPanel panPrint;
    private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
    private javax.swing.JPanel pnlPID;
    private javax.swing.JTextField rowField;
    private javax.swing.JTextField txtItemDesc;
    private javax.swing.JTextField txtItemID;
    private javax.swing.JTextField txtLocation;
    private javax.swing.JTextField txtPID;

    /**
     * StockForm callers get this frame itself.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Order matters: the components must exist before their texts are set, and dsv must be open on
     * stocksingle before ChangeView closes and rebinds it.
     */
    private void init() {
        initComponents();
        initLang();
        // The table's built-in popup menu is turned off.
        tblStock.setPopupMenuEnabled(false);

        // With PID enabled, PID grouping starts ticked and the opname and location columns start
        // unticked. Without it, all PID controls are hidden.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            chkPIDGroup.setVisible(true);
            chkPIDGroup.setSelected(true);
            jcbOpname.setSelected(false);
            jCheckBox1.setSelected(false);
            lblPID.setVisible(true);
            txtPID.setVisible(true);
            pnlPID.setVisible(true);
        } else {
            // Unticked and hidden, so ChangeView and Refresh treat PID as always grouped and never
            // show the PID or location warning.
            chkPIDGroup.setSelected(false);
            chkPIDGroup.setVisible(false);
            lblPID.setVisible(false);
            txtPID.setVisible(false);
            pnlPID.setVisible(false);
        }

        stock = stocksingle;
        // dsv is opened on stocksingle here, so ChangeView has an open view to close and rebind.
        dsv.setStorageDataSet(stock.getStorageDataSet());
        dsv.open();
        // Setting the warehouse can fire the combo's item listener and so call ChangeView before
        // the explicit call below.
        jCboWh1.setKeyValue(getWhID());
        // The cost checkbox is shown only to users with the SHOWCOST right.
        jcbHPP.setVisible(SHOW_COST);
        // Worked out again after setKeyValue, which may already have run ChangeView through the
        // item listener.
        GroupWH = jCboWh1.getKeyValue() != null;

        // This GroupPID value is replaced by ChangeView on the next line, which uses the inverse
        // of the checkbox.
        GroupPID = (chkPIDGroup.isVisible()) ? chkPIDGroup.isSelected() : true;
        // ChangeView sets both flags again, picks the view, rebinds dsv and does a first layout.
        ChangeView();
        // initLayout runs again outside ChangeView's catch, so an error here propagates out of the
        // constructor.
        initLayout();
        initMnemonic();
        // The key binding comes last, once the root pane and every component it reaches exist.
        initKeyStroke();
    }

}
