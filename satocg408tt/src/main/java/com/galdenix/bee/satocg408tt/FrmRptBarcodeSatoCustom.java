/*
 * Builds an internal frame that prints barcode sheets and shelf labels from two item lists, one
 * per bottom tab, and edits the label-sheet settings on a second top tab. Items reach the lists
 * through the F1 and F2 item dialogs, through imports of purchase, sale and stock-transfer lines,
 * or through the stock frame calling importDataSet back. The price-level and currency combos
 * rewrite every row of the active list. Preview and print branch on the chosen printer profile:
 * STD fills a JasperReports design from a padded grid of six-slot cells, while SATO and CX400 hand
 * the barcode list to device designers. Settings are edited through the shared barcode data set
 * and saved inside a BDM transaction, which gives AUTO ids a new number.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeDataSource;
import com.galdenix.bee.bl.BarcodeDesigner;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.BarcodeTrans;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.HashBarcodeDesigner;
import com.galdenix.bee.bl.LabelDesigner;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.bee.ui.DlgPurc;
import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.DlgStockTransfer;
import com.galdenix.bee.ui.FrmRptBarcode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.comm.CX400Designer;
import com.galdenix.bee.ui.comm.ParallelPrint;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBarcodeType;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPrcLvl;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.SortDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.view.JasperViewer;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmRptBarcodeSatoCustom extends JInternalFrame
        implements ResourceGetter, InterfaceStock {

    /**
     * Handed to every UIMgr error dialog and to the one logger.error call, so failures in this
     * frame are logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmRptBarcodeSatoCustom.class);

    // varibale untuk preview
    private JasperPrint jasperPrint;

    // data-data
    private JasperDesign labelDesign;
    // untuk Barcode
    private BarcodeItem item;
    // untuk Label
    private BarcodeItem label;
    /**
     * One-based start row read from rowField in siapkanReport. setData turns it into rowStart - 1
     * runs of rowMax blank cells, so rowStart 3 with rowMax 10 leaves 20 blank cells in front of
     * the first item.
     */
    private int rowStart;
    /**
     * One-based start column read from colField. setData adds colStart - 1 blank cells after the
     * skipped rows, so colStart 4 adds 3 more blanks.
     */
    private int colStart;
    /**
     * Page count worked out at the end of setData and passed to BarcodeDataSource. It is only
     * meaningful right after setData, because data is rebuilt on each run.
     */
    private int nPage;
    /**
     * One Object[6] per printable cell, in print order: blanks for the start offset, then one cell
     * per copy of each item, then blanks up to a full page. siapkanReport replaces the list on
     * every call.
     */
    private ArrayList<Object[]> data;
    /**
     * Field names for the report, six per index, built by initFieldNames and shared by the
     * designer's initField call and by BarcodeDataSource.
     */
    private ArrayList<String> fieldsName;
    // value sementara : akan diassign dari Barcode setting
    private int rowMax = 10;
    /**
     * With these defaults one page would hold 10 * 12 = 120 cells, but printing only uses the
     * values siapkanReport reads from the loaded setting, which it assigns before initFieldNames
     * and setData run.
     */
    private int colMax = 12;
    private final int lastindex = -1;
    /**
     * The instance behind the Setting tab: jBdbTable2 and every settings field are bound to its
     * data set, the toolbar loads and saves it, and siapkanReport passes it to BarcodeDataSource.
     */
    private final Barcode barcode = Barcode.getInstance();
    /**
     * Number series named BARCODE on the default BDM. doSaveSetting draws one new number from it
     * for each settings row whose id is AUTO.
     */
    private final FTransNoGet transNo = new FTransNoGet(BDM.getDefault(), "BARCODE");
    /**
     * A second Barcode holding only the setting picked in jCboBarcodeCustom1. It is loaded with
     * LoadID right before each preview or print, and the designers and hasError read their limits
     * from it.
     */
    private final Barcode setting = new Barcode();
    /**
     * Whole-number pattern with thousands grouping, used only for the price text placed on each
     * cell.
     */
    private final NumberFormat formatter = new DecimalFormat("#,##0");
    /**
     * Locale lookup used for messages and for the qty column title when the selection jumps to
     * that column.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Transaction objects used by the three import buttons. Each import reads the detail data set
     * of its object after loading the chosen transaction id.
     */
    private final PurcTrans purctrans = new PurcTrans();
    private final SaleTrans saletrans = new SaleTrans();
    private final StTrTrans stocktrans = new StTrTrans();
    /**
     * One stock frame kept for the lifetime of this frame. Import Stock registers this frame on it
     * and shows it, and the stock frame then delivers rows through importDataSet.
     */
    private final FrmStockCustom frmStockCustom = new FrmStockCustom();
    public boolean code;
    private BtnHelp btnHelp1;
    private JButton btnImportMutasi;
    private JButton btnImportPurc;
    private JButton btnImportSaldoStock;
    private JButton btnImportSale;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JCboCrc cboCrcID;
    private JCheckBox chkCoded;
    private JdbCheckBox chkLandscape;
    private JTextField colField;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JBdbTable jBdbTable3;
    private JButton jButton3;
    private JCboBarcodeCustom jCboBarcodeCustom1;
    private JCboBarcodeType jCboBarcodeType1;
    private JCboPrcLvl jCboPrcLvl1;
    private JBdbComboBox jCboPrice;
    private JCboPrinterChoiceListCustom jCboPrinterChoiceListCustom1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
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
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JLabel lblMaxDesc;
    private JLabel lblMaxDesc1;
    private JLabel lblMaxDesc2;
    private JLabel lblMaxDesc3;
    private JTextField rowField;
    private JdbTextField txtAcross;
    private JdbTextField txtBottom;
    private JdbTextField txtDesc;
    private JdbTextField txtDesc1;
    private JdbTextField txtDesc2;
    private JdbTextField txtDesc3;
    private JdbTextField txtDown;
    private JdbTextField txtFont;
    private JdbTextField txtHeight;
    private JdbTextField txtHori;
    private JdbTextField txtLeft;
    private JdbTextField txtName;
    private JdbTextField txtPageHeight;
    private JdbTextField txtPageWidth;
    private JdbTextField txtRight;
    private JdbTextField txtTop;
    private JdbTextField txtVert;
    private JdbTextField txtWidth;

    /**
     * The order of steps matters: init creates the two item data sets, initComponents binds tables
     * to them, and the column setup and initLang then work on components that already exist.
     */
    public FrmRptBarcodeSatoCustom() {
        // Must come first, because initComponents calls item.getDataSet() and label.getDataSet()
        // to bind jBdbTable1 and jBdbTable3, and both fields are still null before init runs.
        init();
        initComponents();
        // Column visibility, editability and the price-level cell editor are applied after the
        // data sets and tables exist.
        initTableBarcode();
        initTableSetting();
        // Starts the price-level combo on its first entry, so new rows and the combo agree from
        // the start.
        jCboPrcLvl1.setSelectedIndex(0);
        // The currency combo starts on the company's currency, shown by name.
        cboCrcID.setSelectedItem(CrcList.getInstance().getCrcName(Cmp.getInstance().getCrcID()));
        // Right-click handling is turned off on both combos of the Print tab.
        jCboPrcLvl1.setEnableRightClickEvent(false);
        cboCrcID.setEnableRightClickEvent(false);
        // jPanel3 is the Setting tab. Making it a policy provider lets FocusTraversal decide the
        // Tab and Shift-Tab order among its fields instead of the layout order.
        jPanel3.setFocusTraversalPolicyProvider(true);
        jPanel3.setFocusTraversalPolicy(new FocusTraversal());
        this.setMaximizable(true);
        this.setResizable(true);
        // setSize is followed by pack, which replaces it with the preferred layout size.
        this.setSize(1010, 550);
        this.pack();
        // Runs last so that the localized texts replace the fixed texts that initComponents set.
        initLang();
    }

    /**
     * Exposes only the barcode-tab data set. The label-tab data set is not reachable through this
     * method.
     */
    public DataSet getBarcodeItemDataSet(){
        return item.getDataSet();
    }
    
    // inisialisasi
    private void init() {
        // The two data sets are created here, not in field initializers, so initComponents can
        // bind to them.
        item = new BarcodeItem();
        // Both lists are sorted by itemdesc, ascending and case-insensitive going by the flags
        // passed, so goToRow(i) in setData follows that order.
        item.getDataSet().setSort(new SortDescriptor("", new String[]{"itemdesc"},
                new boolean[]{false}, true, false, null));
        // The constructor flag true makes this BarcodeItem the label-tab variant.
        label = new BarcodeItem(true);
        // The label list is sorted the same way as the barcode list, so both tabs print in
        // description order.
        label.getDataSet().setSort(new SortDescriptor("", new String[]{"itemdesc"},
                new boolean[]{false}, true, false, null));
    }

    // membuat dan assign nama-nama kolom yang akan dijadikan fields
    private void initFieldNames() {
        // Builds six field names per index from 1 to rowMax, so there are 6 * rowMax names. With
        // rowMax 10 that is 60 names, from itemid1 to note10. It must run after rowMax is reloaded
        // from the chosen setting, because the designers and the data source use this list.
        fieldsName = new ArrayList<>();
        // Indexes run from 1 to rowMax inclusive, so a setting with rowmax 0 leaves the list
        // empty.
        for (int i = 1; i <= rowMax; i++) {
            // The order of the six names per index has to match the slot order of the Object
            // arrays that setData adds to data.
            fieldsName.add(String.format("itemid%d", i));
            fieldsName.add(String.format("itemdesc%d", i));
            fieldsName.add(String.format("price%d", i));
            fieldsName.add(String.format("barcode%d", i));
            fieldsName.add(String.format("dateprice%d", i));
            fieldsName.add(String.format("note%d", i));

        }
    }

    // inisialisasi tabel
    private void initTableBarcode() {
        // Configures both item lists almost alike: identity and barcode columns are read-only, qty
        // stays editable, and only the barcode list gets a combo editor for prclvlid.
        DataSet ds = item.getDataSet();
        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("itemid").setEditable(false);
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setEditable(false);
        ds.getColumn("barcode").setEditable(false);
        ds.getColumn("unit").setVisible(1);
        ds.getColumn("unit").setEditable(false);
        ds.getColumn("qty").setVisible(1);
        // pricelisting is widened in both lists, and listprice is read-only in both.
        ds.getColumn("pricelisting").setWidth(14);
        ds.getColumn("listprice").setEditable(false);
        // A separate JCboPrcLvl serves as the in-table editor for the prclvlid column. It is
        // independent of jCboPrcLvl1 above the table.
        JCboPrcLvl cboPrc1 = new JCboPrcLvl();
        ds.getColumn("prclvlid").setItemEditor(new BCellEditor(cboPrc1));
        DataSet dsl = label.getDataSet();
        dsl.getColumn("itemid").setVisible(1);
        dsl.getColumn("itemid").setEditable(false);
        dsl.getColumn("itemdesc").setVisible(1);
        dsl.getColumn("itemdesc").setEditable(false);
        dsl.getColumn("barcode").setEditable(false);
        dsl.getColumn("listprice").setEditable(false);
        dsl.getColumn("unit").setVisible(1);
        dsl.getColumn("unit").setEditable(false);
        dsl.getColumn("qty").setVisible(1);
        dsl.getColumn("pricelisting").setWidth(14);
    }

    // inisialisasi tabel dari dataset yang diberikan
    private void initTableBarcode(DataSet dataSet) {
        DataSet ds = dataSet;
        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("itemid").setEditable(false);
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setEditable(false);
        ds.getColumn("barcode").setEditable(false);
        ds.getColumn("qty").setVisible(1);
        ds.getColumn("pricelisting").setWidth(14);
        ds.getColumn("listprice").setEditable(false);
        JCboPrcLvl cboPrc1 = new JCboPrcLvl();
        // The given data set gets its own price-level combo editor, like the barcode list.
        ds.getColumn("prclvlid").setItemEditor(new BCellEditor(cboPrc1));
        // The label list is set up again here, whatever data set was passed.
        DataSet dsl = label.getDataSet();
        dsl.getColumn("itemid").setVisible(1);
        dsl.getColumn("itemid").setEditable(false);
        dsl.getColumn("itemdesc").setVisible(1);
        dsl.getColumn("itemdesc").setEditable(false);
        dsl.getColumn("barcode").setEditable(false);
        dsl.getColumn("listprice").setEditable(false);
        dsl.getColumn("unit").setVisible(1);
        dsl.getColumn("unit").setEditable(false);
        dsl.getColumn("qty").setVisible(1);
        dsl.getColumn("pricelisting").setWidth(14);
    }

    // inisialisasi tabel setting
    private void initTableSetting() {
        // Every settings column is hidden first, then only the ones listed are shown in the
        // settings table.
        DataSet ds = barcode.getDataSet();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("barcodename").setVisible(1);
        ds.getColumn("barcodename").setWidth(12);
        ds.getColumn("orientationlandscape").setVisible(1);
        ds.getColumn("orientationlandscape").setWidth(8);
        ds.getColumn("pagewidth").setVisible(1);
        ds.getColumn("pageheight").setVisible(1);
        ds.getColumn("rowmax").setVisible(1);
        ds.getColumn("colmax").setVisible(1);

        // These three barcode dimensions stay out of the table and are edited through txtDesc1,
        // txtDesc2 and txtDesc3 under it.
        ds.getColumn("barcodenarrow").setVisible(0);
        ds.getColumn("barcodewidth").setVisible(0);
        ds.getColumn("barcodeheight").setVisible(0);
    }

    // checking apakah teks pada UI sudah sewajarnya untuk bisa di generate
    // menjadi label
    private StringBuffer hasError() {
        // An empty buffer means both fields passed.
        StringBuffer error = new StringBuffer();
        // Checks the start row and start column typed by the user. An empty field adds its own
        // message, and a value out of range adds a message followed by the limit it was checked
        // against.
        if (rowField.getText() != null && !rowField.getText().isEmpty() ) {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number.
            // Callers wrap this method in a catch-all.
            if (Integer.parseInt(rowField.getText()) <= 0
                    || Integer.parseInt(rowField.getText()) > setting.getDataSet().getShort("colmax")) {
                // The limit is appended right after the message text with no separator. A start
                // row of 15 checked against a colmax of 12 gives the ex.maxrow text followed
                // directly by 12.
                error.append(this.getResourcesUI("ex.maxrow"));
                error.append(setting.getDataSet().getShort("colmax"));
            }
        } else {
            // Reached when rowField is null or empty.
            error.append(this.getResourcesUI("ex.row"));
        }
        // A newline is added only when an earlier message exists, so a single error has no leading
        // blank line.
        if (colField.getText() != null && !colField.getText().isEmpty()) {
            if (Integer.parseInt(colField.getText()) <= 0
                    || Integer.parseInt(colField.getText()) > setting.getDataSet().getShort("rowmax")) {
                if (error.length() > 0) {
                    error.append("\n");
                }
                // Same shape as the row check: the ex.maxcol text is followed directly by the
                // rowmax value it was checked against.
                error.append(this.getResourcesUI("ex.maxcol"));
                error.append(setting.getDataSet().getShort("rowmax"));
            }
        } else {
            if (error.length() > 0) {
                error.append("\n");
            }
            // Reached when colField is null or empty. With both fields empty the result is two
            // messages separated by one newline.
            error.append(this.getResourcesUI("ex.col"));
        }
        // Callers only look at the length: zero means go on, anything else is shown in an error
        // dialog.
        return error;
    }

    /**
     * Every incoming row gets showprice set to true before it is added, so rows coming from
     * outside always print their price.
     */
    public void setBarcodeDataRows(ArrayList<DataRow> rows) {
        // The rows always go to the barcode list, whatever tab is selected. Each DataRow passed in
        // has showprice changed before it is added, and a null list throws at rows.size().
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setBoolean("showprice", true);
            item.getDataSet().addRow(rows.get(i));
        }
    }

    /**
     * Generate data untuk design
     */
    private void setData() {
        // string mata uang
        String crcSymbol = com.galdenix.bee.bl.CrcList.getInstance().getCrcSymbol(cboCrcID.getKeyValue());
        // inisialisasi baris awal
        for (int i = 1; i < rowStart; i++) {
            // Each skipped start row is a full run of rowMax blank cells. With rowStart 2,
            // colStart 3 and rowMax 10, the two loops give 10 + 2 = 12 blank cells before the
            // first item.
            for (int j = 1; j <= rowMax; j++) {
                // Every cell is a six-slot array whose order matches the six field names per index
                // built in initFieldNames: itemid, itemdesc, price, barcode, dateprice, note. A
                // blank cell keeps all six slots null.
                data.add(new Object[]{null, null, null, null, null, null});
            }
        }
        // inisialisasi kolom awal
        for (int i = 1; i < colStart; i++) {
            // Each blank cell is a new array, so later code can fill one cell without touching
            // another.
            data.add(new Object[]{null, null, null, null, null, null});
        }
        // isi - isi transaksi
        // barcode
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Remembers the current row so the user's cursor position comes back after the loop
            // walks every row. The finally block restores it even if reading a row throws.
            int bookmark = item.getDataSet().getRow();
            try {
                // For ALL barcodes
                for (int i = 0; i < jBdbTable1.getRowCount(); i++) {

                    // The loop counts rows through jBdbTable1, which is bound to the same data
                    // set. qty is then read with intValue, which drops any fraction, so 2.7 prints
                    // 2 copies, and 0 or a negative qty prints nothing because the copy loop never
                    // runs.
                    item.getDataSet().goToRow(i);
                    // Jumlah print
                    int num = item.getDataSet().getBigDecimal("qty").intValue();
                    // The barcode column fills both the first and the fourth slot. The printed id
                    // and the encoded barcode are the same string.
                    String itemid = item.getDataSet().getString("barcode");
                    // The price text is built once per item and reused for every copy of that
                    // item.
                    String harga = "";
                    // Index 1 of jCboPrice reads listprice. Any other index, including -1 when
                    // nothing is selected, reads pricelisting.
                    if (jCboPrice.getSelectedIndex() == 1) {
                        // The symbol is put in front of a whole-number grouped format. "#,##0"
                        // shows no decimals, so for example 12500.75 becomes "12,501" after the
                        // currency symbol.
                        harga = crcSymbol + formatter.format(item.getDataSet().getBigDecimal("listprice"));
                    } else {
                        // This branch also covers index 0, the first jCboPrice entry, which
                        // DefaultComboBoxModel selects when the combo is built.
                        harga = crcSymbol + formatter.format(item.getDataSet().getBigDecimal("pricelisting"));
                    }
                    String itemdesc = item.getDataSet().getString("itemdesc");
                    // hpp goes into the sixth slot, the one initFieldNames names note, on both
                    // tabs.
                    String hpp = item.getDataSet().getString("hpp");
                    // One cell is added per copy. An item with qty 3 takes three consecutive cells
                    // in the grid.
                    for (int j = 1; j <= num; j++) {
                        // Untuk setiap kali print, akan ditambahkan satu row data
                        if (item.getDataSet().getBoolean("showprice")) {
                            // With showprice on, all slots but dateprice are filled.
                            data.add(new Object[]{itemid, itemdesc, harga, itemid, null, hpp});
                        } else {
                            // With showprice off only the price slot is left null, so the cell
                            // still carries id, description, barcode and note.
                            data.add(new Object[]{itemid, itemdesc, null, itemid, null, hpp});
                        }
                    }
                }
            } finally {
                item.getDataSet().goToRow(bookmark);
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            // Same bookmark handling as on the barcode tab, applied to the label data set.
            int bookmark = label.getDataSet().getRow();
            try {
                // For ALL labels
                for (int i = 0; i < jBdbTable3.getRowCount(); i++) {
                    // Row positions come from jBdbTable3, which shows the label data set.
                    label.getDataSet().goToRow(i);
                    // Jumlah buah dicetak
                    int num = label.getDataSet().getBigDecimal("qty").intValue();
                    // As on the barcode tab, the barcode column fills both the id slot and the
                    // barcode slot.
                    String itemid = label.getDataSet().getString("barcode");
                    String harga = "";
                    if (jCboPrice.getSelectedIndex() == 1) {
                        // Same price selection and formatting as on the barcode tab.
                        harga = crcSymbol + formatter.format(label.getDataSet().getBigDecimal("listprice"));
                    } else {
                        harga = crcSymbol + formatter.format(label.getDataSet().getBigDecimal("pricelisting"));
                    }
                    String itemdesc = label.getDataSet().getString("itemdesc");
                    // Only the label tab fills dateprice. On the barcode tab that slot is always
                    // null.
                    String datePrice = label.getDataSet().getString("dateprice");
                    String hpp = label.getDataSet().getString("hpp");
                    // One cell per copy, as on the barcode tab.
                    for (int j = 1; j <= num; j++) {
                        // Untuk setiap print, akan ditambahkan row baru
                        if (label.getDataSet().getBoolean("showprice")) {
                            // A label cell fills all six slots when its price is shown.
                            data.add(new Object[]{itemid, itemdesc, harga, itemid,
                                datePrice, hpp});
                        } else {
                            // Without the price, dateprice still prints.
                            data.add(new Object[]{itemid, itemdesc, null, itemid,
                                datePrice, hpp});
                        }
                    }
                }
            } finally {
                // Restores the label cursor even if reading a row threw.
                label.getDataSet().goToRow(bookmark);
            }
        }
        // Works out how many pages are needed, rounding up. One page holds rowMax * colMax cells.
        // With rowMax 10 and colMax 12 a page holds 120 cells, so 250 cells give 250 / 120 = 2
        // with a remainder, and nPage becomes 3.
        if (data.size() % (rowMax * colMax) == 0) {
            // Taken when the cell count is an exact multiple of the page size: 240 cells at 120
            // per page give 2 pages. With no cells at all, nPage is 0 and nothing is padded. A
            // setting with rowmax or colmax 0 makes the modulo throw ArithmeticException, which
            // siapkanReport reports as a preparation error.
            nPage = data.size() / (rowMax * colMax);
        } else {
            // Otherwise one extra page holds the remainder.
            nPage = (data.size() / (rowMax * colMax)) + 1;
        }
        // dataSize is captured before padding because data grows inside the loop. The list is then
        // filled with blank cells up to a whole number of pages. In the example above, 110 blanks
        // take it from 250 to 360 cells.
        int dataSize = data.size();
        // After this loop data.size() is always exactly rowMax * colMax * nPage. The value handed
        // to BarcodeDataSource together with nPage relies on that.
        for (int i = dataSize; i < rowMax * colMax * nPage; i++) {
            // Padding cells are blank six-slot arrays, like the start offset cells.
            data.add(new Object[]{null, null, null, null, null, null});
        }
    }

    // Generate report
    private boolean siapkanReport() {
        // Returns true when the report could not be prepared, and false on success. Callers only
        // show or print jasperPrint when this is false.
        try {
            // data is reset on every call, so repeated previews never add to the cells of an
            // earlier run.
            data = new ArrayList<>();
            // This first load lets hasError check the typed start position against the chosen
            // setting's colmax and rowmax.
            setting.LoadID(jCboBarcodeCustom1.getKeyValue());
            StringBuffer error = hasError();
            if (error.length() > 0) {
                // The dialog shows every collected message, one per line.
                UIMgr.showErrorDialog(error.toString(), null, this, logger);
                // Validation errors are shown here and the method stops before it reads rowField
                // or colField as numbers.
                return true;
            }
            // hasError has already rejected empty fields and values of zero or less. A non-numeric
            // text still throws NumberFormatException here, and the catch below reports it.
            rowStart = Integer.parseInt(rowField.getText());
            // A start column above the page width is already rejected by hasError, so the blank
            // offset stays within the limits it checked.
            colStart = Integer.parseInt(colField.getText());

            // The setting chosen in jCboBarcodeCustom1 is loaded into its own Barcode object, so
            // the settings table held by barcode is not moved.
            setting.LoadID(jCboBarcodeCustom1.getKeyValue());
            // rowMax and colMax come from the loaded setting, and they decide page capacity for
            // initFieldNames and setData. They must be set before either of those runs.
            rowMax = setting.getDataSet().getShort("rowmax");
            // Both values are stored as short in the setting and widen to int here.
            colMax = setting.getDataSet().getShort("colmax");
            // The field list has to match the rowMax just read, because the designer and the data
            // source both use it.
            initFieldNames();
            // Jika barcode
            if (jTabbedPane2.getSelectedIndex() == 0) {
                // The coded checkbox only changes the designer on the barcode tab. The label tab
                // always uses LabelDesigner.
                if (chkCoded.isSelected()) {
                    // Each designer is prepared in the same fixed order: paper, component size,
                    // fields, then detail band. The field names must exist before initField is
                    // called.
                    labelDesign = new HashBarcodeDesigner(setting);
                    ((HashBarcodeDesigner) labelDesign).initPaper();
                    ((HashBarcodeDesigner) labelDesign).initComponentSize();
                    ((HashBarcodeDesigner) labelDesign).initField(fieldsName);
                    ((HashBarcodeDesigner) labelDesign).initBandDetail();
                } else {
                    // The default barcode designer, used when the coded checkbox is off.
                    labelDesign = new BarcodeDesigner(setting);
                    ((BarcodeDesigner) labelDesign).initPaper();
                    ((BarcodeDesigner) labelDesign).initComponentSize();
                    ((BarcodeDesigner) labelDesign).initField(fieldsName);
                    ((BarcodeDesigner) labelDesign).initBandDetail();
                }
            } else // Jika label
            if (jTabbedPane2.getSelectedIndex() == 1) {
                // Shelf labels always use LabelDesigner, with the same four preparation steps.
                labelDesign = new LabelDesigner(setting);
                ((LabelDesigner) labelDesign).initPaper();
                ((LabelDesigner) labelDesign).initComponentSize();
                ((LabelDesigner) labelDesign).initField(fieldsName);
                ((LabelDesigner) labelDesign).initBandDetail();
            }
            // setData must run after initFieldNames and before the fill. The data source receives
            // data, fieldsName and nPage, which setData has just made consistent.
            setData();
            // The design is compiled again on every preview or print, so edits to the setting take
            // effect without reopening the frame.
            JasperReport jasperReport = JasperCompileManager.compileReport(labelDesign);
            // No report parameters are passed. Every printed value comes from the data source.
            HashMap parameterMap = new HashMap();
            // The data source gets barcode, the instance behind the settings table, as its fourth
            // argument, not setting.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, new BarcodeDataSource(data, fieldsName, nPage, barcode));
        } catch (Exception ex) {
            // Any failure here, including a non-numeric start field or a compile or fill error,
            // ends with the ex.prepare dialog and a true result.
            UIMgr.showErrorDialog(this.getResourcesUI("ex.prepare"), ex, this, logger);
            return true;
        }
        // Reached only after a successful fill, when jasperPrint holds the new report.
        return false;
    }

    /**
     * Throws IllegalArgumentException with a localized message when the active tab's list has no
     * rows. Only the row count is checked, so rows whose qty is 0 still pass. Both button handlers
     * catch the exception and show it under ex.prepare.
     */
    private void validateDataRow() throws Exception {
        if (jTabbedPane2.getSelectedIndex() == 0) {
            if (item.getDataSet().getRowCount() <= 0) {
                throw new IllegalArgumentException(this.getResourcesUI("ex.printbarcode"));
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            if (label.getDataSet().getRowCount() <= 0) {
                throw new IllegalArgumentException(this.getResourcesUI("ex.printrak"));
            }
        }
    }

    /**
     * Builds two top tabs: Print, with the start fields, setting, price, price-level and currency
     * combos and the two item tables, and Setting, with the toolbar, the settings table and fields
     * bound to the barcode data set. jPanel6 above them holds help and the four import buttons.
     * The fixed texts set here are replaced later by initLang.
     */
    private void initComponents() {
        jPanel4 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        rowField = new JTextField();
        jLabel3 = new JLabel();
        colField = new JTextField();
        jLabel5 = new JLabel();
        jCboPrice = new JBdbComboBox();
        jLabel24 = new JLabel();
        jCboPrcLvl1 = new JCboPrcLvl();
        cboCrcID = new JCboCrc();
        jLabel25 = new JLabel();
        jCboBarcodeCustom1 = new JCboBarcodeCustom();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jButton3 = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jTabbedPane2 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane3 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        chkCoded = new JCheckBox();
        jCboPrinterChoiceListCustom1 = new JCboPrinterChoiceListCustom();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jBToolbar1 = new JBToolbar();
        jPanel8 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtName = new JdbTextField();
        txtPageWidth = new JdbTextField();
        jLabel10 = new JLabel();
        txtTop = new JdbTextField();
        jLabel11 = new JLabel();
        txtBottom = new JdbTextField();
        jLabel12 = new JLabel();
        txtLeft = new JdbTextField();
        jLabel13 = new JLabel();
        txtRight = new JdbTextField();
        jLabel14 = new JLabel();
        txtVert = new JdbTextField();
        jLabel15 = new JLabel();
        txtHori = new JdbTextField();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        txtAcross = new JdbTextField();
        txtDown = new JdbTextField();
        jLabel18 = new JLabel();
        txtFont = new JdbTextField();
        jLabel19 = new JLabel();
        jCboBarcodeType1 = new JCboBarcodeType();
        jLabel20 = new JLabel();
        chkLandscape = new JdbCheckBox();
        jLabel21 = new JLabel();
        txtWidth = new JdbTextField();
        jLabel22 = new JLabel();
        txtHeight = new JdbTextField();
        txtPageHeight = new JdbTextField();
        lblMaxDesc = new JLabel();
        txtDesc = new JdbTextField();
        txtDesc1 = new JdbTextField();
        lblMaxDesc1 = new JLabel();
        lblMaxDesc2 = new JLabel();
        txtDesc2 = new JdbTextField();
        lblMaxDesc3 = new JLabel();
        txtDesc3 = new JdbTextField();
        jPanel6 = new JPanel();
        btnHelp1 = new BtnHelp();
        btnImportPurc = new JButton();
        btnImportSale = new JButton();
        btnImportMutasi = new JButton();
        btnImportSaldoStock = new JButton();
        jLabel23 = new JLabel();


        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Replaced by the localized title in initLang.
        setTitle("Cetak Barcode | Sistem");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
         jLabel1.setText("Mulai pada:");
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Baris:");

        rowField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Both start fields default to 1, which adds no blank offset cells, so printing starts at
        // the first cell of the first page.
        rowField.setText("1");
        // Enter in the row field moves focus to the column field, and Enter there moves it to the
        // barcode table, so the start position can be typed without the mouse.
        rowField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rowFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Kolom:");

        colField.setHorizontalAlignment(SwingConstants.RIGHT);
        colField.setText("1");
        colField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                colFieldActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Pilih Setting:");

        // Two entries: index 1 makes setData print listprice, and any other index prints
        // pricelisting.
        jCboPrice.setModel(new DefaultComboBoxModel(new String[] { "Pajak Eksklusif", "Pajak Inklusif" }));
        jCboPrice.setEnableRightClickEvent(false);

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel24.setText("Level Harga:");

        jCboPrcLvl1.setColumnName("prclvlid");
        // Picking a level writes it into prclvlid of every row on the active tab.
        jCboPrcLvl1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPrcLvl1ItemStateChanged(evt);
            }
        });
        jCboPrcLvl1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboPrcLvl1ActionPerformed(evt);
            }
        });

        // Picking a currency writes it into crcid of every row on the active tab. setData also
        // reads this combo for the currency symbol.
        cboCrcID.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboCrcIDItemStateChanged(evt);
            }
        });

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel25.setText("Mata Uang:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Start-position fields on the left, then the setting and price combos, then price level
        // and currency, each with its label on the row above.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rowField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    )
                    .addComponent(jLabel1)
                )
                .addGap(47, 47, 47)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jCboBarcodeCustom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboPrice, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25)
                )
                .addContainerGap(56, Short.MAX_VALUE)
            )
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5)
                    .addComponent(jLabel24)
                    .addComponent(jLabel25)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(colField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rowField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jCboBarcodeCustom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Hint for the F1 and F2 keys handled in jBdbTable1KeyPressed. initLang replaces it.
        jLabel4.setText("Tekan [F1] pada tabel untuk memilih single item, dan [F2] untuk multi item");

        jButton3.setFont(new Font("Dialog", 1, 11));
        // Icons are loaded from the classpath. A missing resource gives a null URL, and the
        // ImageIcon constructor then fails, so the frame cannot be built.
        jButton3.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/del.png")));
        jButton3.setText("Hapus Item");
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        // Deletes the current row of whichever bottom tab is active.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        btnPreview1.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.setMargin(new Insets(2, 2, 2, 2));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.setMargin(new Insets(2, 2, 2, 2));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        jTabbedPane2.setBackground(new Color(255, 255, 255));
        // Tab index 0 is the barcode list and index 1 the label list. Every handler that branches
        // on getSelectedIndex depends on this order.
        jTabbedPane2.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane2.setFont(new Font("Dialog", 1, 11));

        jScrollPane2.setBackground(new Color(255, 255, 255));

        // The barcode table shows item's data set, so the table's row count and the data set's row
        // positions line up in the loops that walk it.
        jBdbTable1.setDataSet(item.getDataSet());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane2.addTab("Barcode", jScrollPane2);

        jScrollPane3.setBackground(new Color(255, 255, 255));

        jBdbTable3.setDataSet(label.getDataSet());
        // The label table shares the same key handler, which chooses the target list by the
        // selected tab and not by the table that fired.
        jBdbTable3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable3);

        jTabbedPane2.addTab("Label Rak", jScrollPane3);

        chkCoded.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkCoded.setText("Cetak dengan kode");
        chkCoded.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCoded.setMargin(new Insets(0, 0, 0, 0));
        // Its state is read directly when printing. The handler itself only sets a flag on a
        // throwaway designer.
        chkCoded.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCodedActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jCboPrinterChoiceListCustom1, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkCoded)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton3)
                    )
                    .addComponent(jTabbedPane2)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );

        // Preview and Print are kept at the same width, and below at the same height.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnPreview1, btnPrint1});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jLabel4)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    ))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton3)
                            .addComponent(chkCoded)
                            .addComponent(jCboPrinterChoiceListCustom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                ))
                .addContainerGap()
            )
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btnPreview1, btnPrint1});

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Index 0 of the top tabs. initLang sets tab titles by index, so the Print tab has to stay
        // first.
        jTabbedPane1.addTab("Print", jPanel1);

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The settings table and the fields under it share one data set and its cursor, so the
        // fields show the row selected in the table.
        jBdbTable2.setDataSet(barcode.getDataSet());
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable2);

        // Help, open, print and void are disabled. New, save, cancel, delete and refresh are
        // handled below, and the other callbacks are left empty.
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/label_setting.jpg")));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Setting Name:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Page Height:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Page Width:");

        // Each settings field writes into its column on the current row of the barcode data set.
        txtName.setColumnName("barcodename");
        txtName.setDataSet(barcode.getDataSet());

        txtPageWidth.setColumnName("pagewidth");
        txtPageWidth.setDataSet(barcode.getDataSet());

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Top Margin:");

        txtTop.setColumnName("topmargin");
        txtTop.setDataSet(barcode.getDataSet());

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Bottom Margin:");

        txtBottom.setColumnName("bottommargin");
        txtBottom.setDataSet(barcode.getDataSet());

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Left Margin:");

        txtLeft.setColumnName("leftmargin");
        txtLeft.setDataSet(barcode.getDataSet());

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Right Margin:");

        txtRight.setColumnName("rightmargin");
        txtRight.setDataSet(barcode.getDataSet());

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Vertical Pitch:");

        txtVert.setColumnName("verticalpitch");
        txtVert.setDataSet(barcode.getDataSet());

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Horrizontal Pitch:");

        txtHori.setColumnName("horizontalpitch");
        txtHori.setDataSet(barcode.getDataSet());

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setText("Number Across:");

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setText("Number Down:");

        // Number Across is stored as colmax and Number Down as rowmax.
        txtAcross.setColumnName("colmax");
        txtAcross.setDataSet(barcode.getDataSet());

        txtDown.setColumnName("rowmax");
        txtDown.setDataSet(barcode.getDataSet());

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel18.setText("Font Size:");

        txtFont.setColumnName("fontsize");
        txtFont.setDataSet(barcode.getDataSet());

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setText("Barcode Type:");

        jCboBarcodeType1.setColumnName("barcodetype");
        jCboBarcodeType1.setDataSet(barcode.getDataSet());

        jLabel20.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel20.setText("( dalam cm )");

        chkLandscape.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkLandscape.setText("Landscape");
        chkLandscape.setColumnName("orientationlandscape");
        // Besides storing the orientation flag, clicking the checkbox swaps the stored page width
        // and height through flipPageSize.
        chkLandscape.setDataSet(barcode.getDataSet());
        chkLandscape.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkLandscape.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkLandscapeActionPerformed(evt);
            }
        });

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel21.setText("Width:");

        txtWidth.setColumnName("width");
        txtWidth.setDataSet(barcode.getDataSet());

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setText("Height:");

        txtHeight.setColumnName("height");
        txtHeight.setDataSet(barcode.getDataSet());

        txtPageHeight.setColumnName("pageheight");
        txtPageHeight.setDataSet(barcode.getDataSet());

        lblMaxDesc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblMaxDesc.setText("Maks. Desc:");

        txtDesc.setColumnName("descsize");
        txtDesc.setDataSet(barcode.getDataSet());

        // Narrow, width and height of the barcode are edited here because initTableSetting keeps
        // those columns out of the table.
        txtDesc1.setColumnName("barcodenarrow");
        txtDesc1.setDataSet(barcode.getDataSet());

        lblMaxDesc1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblMaxDesc1.setText("Barcode Narrow:");

        lblMaxDesc2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblMaxDesc2.setText("Barcode Width:");

        txtDesc2.setColumnName("barcodewidth");
        txtDesc2.setDataSet(barcode.getDataSet());

        lblMaxDesc3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblMaxDesc3.setText("Barcode Height:");

        txtDesc3.setColumnName("barcodeheight");
        txtDesc3.setDataSet(barcode.getDataSet());

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel10)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtRight, 0, 0, Short.MAX_VALUE)
                            .addComponent(txtLeft, 0, 0, Short.MAX_VALUE)
                            .addComponent(txtBottom, 0, 0, Short.MAX_VALUE)
                            .addComponent(txtTop, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE))
                        .addGap(38, 38, 38)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel15)
                            .addComponent(jLabel18)
                            .addComponent(jLabel19))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboBarcodeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addComponent(txtFont, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblMaxDesc))
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(txtHori, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtVert, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)
                                )
                                )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtDesc, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel22)
                            .addComponent(jLabel21)
                            .addComponent(jLabel17)
                            .addComponent(jLabel16))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtWidth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtHeight, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtDown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtAcross, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        )
                    )
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtPageWidth, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(txtPageHeight, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                        ))
                            .addComponent(jLabel9)
                            .addComponent(jLabel8)
                            .addComponent(jLabel7)
                        )
                        .addGap(22, 22, 22)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel20)
                            .addComponent(chkLandscape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblMaxDesc1, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblMaxDesc2, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblMaxDesc3, GroupLayout.Alignment.TRAILING)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtDesc3, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDesc2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDesc1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        )
                    )
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel20)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtPageHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(txtPageWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(chkLandscape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                        )
                        .addGroup(jPanel8Layout.createSequentialGroup()
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtDesc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblMaxDesc1)
                            )
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtDesc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblMaxDesc2)
                            )
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtDesc3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblMaxDesc3)
                        )
                        )
                    )
                )
                )
                .addGap(6,6,6)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtAcross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(txtVert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(txtTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)
                    .addComponent(txtHori, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15)
                    .addComponent(txtBottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(txtDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblMaxDesc)
                    .addComponent(txtFont, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(txtLeft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(jCboBarcodeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(txtRight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Each group of fields in the same grid row gets the same height.
        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jCboBarcodeType1, txtFont, txtHori,txtVert});
        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtBottom, txtLeft, txtRight, txtTop});
        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtAcross, txtDown, txtHeight, txtWidth});

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 915, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 891, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );
        // Index 1 of the top tabs. Its container jPanel3 uses FocusTraversal for its tab order.
        jTabbedPane1.addTab("Setting", jPanel3);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap()
            )
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap()
            )
        );

        // Help and import buttons sit centered in one row, 5 pixels apart.
        jPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));
        btnHelp1.setPreferredSize(new Dimension(75, 25));
        jPanel6.add(btnHelp1);

        btnImportPurc.setFont(new Font("Dialog", 1, 11));
        btnImportPurc.setText("Import Pembelian");
        btnImportPurc.setPreferredSize(new Dimension(146, 25));
        btnImportPurc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportPurcActionPerformed(evt);
            }
        });
        jPanel6.add(btnImportPurc);

        btnImportSale.setFont(new Font("Dialog", 1, 11));
        btnImportSale.setText("Import Penjualan");
        btnImportSale.setPreferredSize(new Dimension(146, 25));
        btnImportSale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportSaleActionPerformed(evt);
            }
        });
        jPanel6.add(btnImportSale);

        btnImportMutasi.setFont(new Font("Dialog", 1, 11));
        btnImportMutasi.setText("Import Mutasi");
        btnImportMutasi.setPreferredSize(new Dimension(146, 25));
        btnImportMutasi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportMutasiActionPerformed(evt);
            }
        });
        jPanel6.add(btnImportMutasi);

        btnImportSaldoStock.setFont(new Font("Dialog", 1, 11));
        btnImportSaldoStock.setText("Import Stock");
        btnImportSaldoStock.setPreferredSize(new Dimension(146, 25));
        btnImportSaldoStock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportSaldoStockActionPerformed(evt);
            }
        });
        jPanel6.add(btnImportSaldoStock);

        jLabel23.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel23.setForeground(new Color(102, 102, 102));
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        // Heading on the right of the button row. initLang replaces the text.
        jLabel23.setText("CETAK BARCODE");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                    .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        // Lays the frame out at its preferred size. The constructor calls pack again later.
        pack();
    }

    /**
     * Reloads every settings row from storage, dropping the current view. Errors are shown with
     * their own message.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        try {
            barcode.Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
    }

    /**
     * Cancels the edit in progress before reloading the settings.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        try {
            // Pending edits are cancelled before reloading, so the reload does not keep unsaved
            // values.
            barcode.getDataSet().cancelOperation();
            barcode.Load();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
    }

    /**
     * Success and failure use the generic delete messages, not this frame's own texts.
     */
    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        try {
            // The row is deleted first and then saved at once. If the save fails, the error dialog
            // is shown while the row is already gone from the data set.
            barcode.getDataSet().deleteRow();
            doSaveSetting();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
        }
    }

    /**
     * Starts a new settings row and puts the cursor on its name field, which the save check needs
     * to be non-empty.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        barcode.New();
        txtName.requestFocus();
    }

    /**
     * The success message shows only if doSaveSetting returned without throwing.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        try {
            doSaveSetting();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.save"), ex, this, logger);
        }
    }

    /**
     * Enter in the column field finishes the start position and hands focus to the barcode table.
     */
    private void colFieldActionPerformed(ActionEvent evt) {
        jBdbTable1.requestFocus();
    }

    /**
     * Enter in the row field moves on to the column field.
     */
    private void rowFieldActionPerformed(ActionEvent evt) {
        colField.requestFocus();
    }

    /**
     * F1 adds one chosen item and F2 adds several. Other keys are ignored. In both cases the new
     * rows go to the list of the selected tab, with qty 1, showprice on, level "0" and the current
     * currency.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // There is no dialog when the factory returns null. In that case F1 and F2 do nothing.
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
            if (dlg == null) {
                return;
            }

            // The selection is read right after setVisible returns.
            dlg.setVisible(true);
            String itemid = dlg.getSelectedID();
            // A null id means the dialog was closed without a choice, and nothing is added.
            if (itemid != null) {
                if (jTabbedPane2.getSelectedIndex() == 0) {
                    // itemid and qty are set through the BarcodeItem object and the rest through
                    // its data set, and post then commits the row edit.
                    item.setString("itemid", itemid);
                    item.setBigDecimal("qty", BigDecimal.ONE);
                    item.getDataSet().setBoolean("showprice", true);
                    // New rows start at price level "0" and take the currency currently shown in
                    // cboCrcID.
                    item.getDataSet().setString("prclvlid", "0");
                    item.getDataSet().setString("crcid",cboCrcID.getKeyValue());
                    // Posting before moving the selection keeps the new row's values when the
                    // cursor changes cell.
                    item.getDataSet().post();
                    // Moves the selection to the qty column so the user can type the number of
                    // copies right away.
                    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), jBdbTable1.getColumnIndex(l.getMessageBL(BarcodeItem.class, "col.qty")),
                            false, false);

                } else if (jTabbedPane2.getSelectedIndex() == 1) {
                    // Same steps for the label list, on jBdbTable3.
                    label.setString("itemid", itemid);
                    label.setBigDecimal("qty", BigDecimal.ONE);
                    label.getDataSet().setBoolean("showprice", true);
                    label.getDataSet().setString("prclvlid", "0");
                    label.getDataSet().setString("crcid", cboCrcID.getKeyValue());
                    label.getDataSet().post();
                    jBdbTable3.changeSelection(jBdbTable3.getSelectedRow(), jBdbTable3.getColumnIndex(l.getMessageBL(BarcodeItem.class, "col.qty")),
                            false, false);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
            if (dlg == null) {
                return;
            }

            // Import mode lets the dialog return several items as a DataSetView, read below
            // through its "kode" column.
            dlg.setDoImport(true);
            dlg.setVisible(true);
            // In import mode the selection comes back as a DataSetView. A null result adds
            // nothing.
            DataSetView dsv = (DataSetView) dlg.getSelectedObject();
            if (dsv != null) {
                if (jTabbedPane2.getSelectedIndex() == 0) {

                    try {
                        // The busy cursor covers only the row-adding loop, and finally restores it
                        // even if a row fails.
                        ScreenManager.setCursorThinking(this);
                        // Each selected item becomes a separate row with qty 1, showprice true,
                        // level "0" and the current currency.
                        for (int i = 0; i < dsv.getRowCount(); i++) {
                            dsv.goToRow(i);
                            // A DataRow built on the target data set has its columns, so it can be
                            // filled and added as one row.
                            DataRow dr = new DataRow(item.getDataSet());
                            dr.setString("itemid", dsv.getString("kode"));
                            dr.setBoolean("showprice", true);
                            dr.setBigDecimal("qty", BigDecimal.ONE);
                            dr.setString("prclvlid", "0");
                            dr.setString("crcid",cboCrcID.getKeyValue());
                            item.getDataSet().addRow(dr);
                        }
                    } finally {
                        ScreenManager.setCursorDefault(this);
                    }
                    // After a bulk add the selection jumps to the first row's qty column.
                    jBdbTable1.changeSelection(0, jBdbTable1.getColumnIndex(l.getMessageBL(BarcodeItem.class, "col.qty")),
                            false, false);

                } else if (jTabbedPane2.getSelectedIndex() == 1) {
                    try {
                        ScreenManager.setCursorThinking(this);
                        for (int i = 0; i < dsv.getRowCount(); i++) {
                            dsv.goToRow(i);
                            DataRow dr = new DataRow(label.getDataSet());
                            dr.setString("itemid", dsv.getString("kode"));
                            dr.setBoolean("showprice", true);
                            dr.setBigDecimal("qty", BigDecimal.ONE);
                            dr.setString("prclvlid", "0");
                            dr.setString("crcid",cboCrcID.getKeyValue());
                            label.getDataSet().addRow(dr);
                        }
                    } finally {
                        ScreenManager.setCursorDefault(this);
                    }
                    // Same jump on the label table.
                    jBdbTable3.changeSelection(0, jBdbTable3.getColumnIndex(l.getMessageBL(BarcodeItem.class, "col.qty")),
                            false, false);
                }
            }
        }
    }

    private void jBdbTable2KeyPressed(KeyEvent evt) {
    }

    /**
     * Deletes only the current row of the active tab, so removing several items takes several
     * clicks.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Only the current row of the active tab is deleted, and an empty table is left
            // untouched.
            if (item.getDataSet().getRowCount() > 0) {
                item.getDataSet().deleteRow();
            }

        } else {
            if (label.getDataSet().getRowCount() > 0) {
                label.getDataSet().deleteRow();
            }
        }
    }

    /**
     * Branches on the printer profile key: CX400 only shows a message, ARGOX only loads the
     * setting, SATO sends a test preview to the device designer, and STD builds and shows the
     * JasperReports preview. Any other key does nothing after validation.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        try {
            validateDataRow();
            // The key is read before the index check, but it is only used once an entry is known
            // to be selected.
            String printerChoice = jCboPrinterChoiceListCustom1.getKeyValue();
            // A negative index means no printer profile is selected. The user gets a message and
            // nothing is printed.
            if (jCboPrinterChoiceListCustom1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(this.getResourcesUI("ex.profil"), this);
            } else {
                // untuk CX400
                if ("CX400".equals(printerChoice)) {
                    // The CX400 profile has no preview. The user only gets the ex.prv message.
                    UIMgr.showMessageDialog(this.getResourcesUI("ex.prv"), this);
                } else if ("ARGOX".equals(printerChoice)) {
                    // For ARGOX only the setting is loaded. No preview or print follows.
                    setting.LoadID(jCboBarcodeCustom1.getKeyValue());
                } else if ("SATO".equals(printerChoice)) {
                    setting.LoadID(jCboBarcodeCustom1.getKeyValue());

                    // The device designer is built on the freshly loaded setting.
                    SatoDesignerCustom sato = new SatoDesignerCustom(setting);

                    // The SATO path takes only the start column from colField and the rows from
                    // item, so it always prints the barcode tab.
                    sato.setSTART_COL(Integer.parseInt(colField.getText()));
                    sato.setBarcodeItem(item);
                    // The test text is prepared first and then the detected printer is shown,
                    // before the ex.prv message.
                    sato.testPreviewText();
                    sato.viewDetectedPrinter();

                    UIMgr.showMessageDialog(this.getResourcesUI("ex.prv"), this);

                } else if ("STD".equals(printerChoice)) {
                    // The cursor is reset right after preparing, and preparation errors are
                    // already reported inside siapkanReport.
                    ScreenManager.setCursorThinking(this);
                    boolean hasError = siapkanReport();
                    ScreenManager.setCursorDefault(this);

                    // preview
                    if (!hasError) {
                        // false keeps the application running when the preview window is closed.
                        JasperViewer.viewReport(jasperPrint, false);
                    }
                }
            }
        } catch (Exception ex) {
            // Also catches the exception from validateDataRow, so an empty list shows its
            // localized message under ex.prepare.
            UIMgr.showErrorDialog(this.getResourcesUI("ex.prepare"), ex, this, logger);
        }
    }

    /**
     * Same profile branches as preview, but each one actually prints: CX400 over the parallel
     * port, SATO through its designer, STD through the JasperReports printer dialog. ARGOX again
     * only loads the setting.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        try {
            validateDataRow();
            String printerChoice = jCboPrinterChoiceListCustom1.getKeyValue();
            if (jCboPrinterChoiceListCustom1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(this.getResourcesUI("ex.profil"), this);
            } else if ("CX400".equals(printerChoice)) {
                // The CX400 path refuses the label tab and throws, and the outer catch shows this
                // as an error.
                if (jTabbedPane2.getSelectedIndex() == 1) {
                    throw new IllegalArgumentException(this.getResourcesUI("ex.cx400"));
                }
                // The setting is loaded only after the tab check, so a refused label print changes
                // nothing.
                setting.LoadID(jCboBarcodeCustom1.getKeyValue());
                CX400Designer cx400 = new CX400Designer(setting);
                // As with SATO, only the start column and the barcode list are passed, and the row
                // field is not read on this path.
                cx400.setSTART_COL(Integer.parseInt(colField.getText()));
                cx400.setBarcodeItem(item);
                try {
                    // Port and I/O errors are reported on their own and do not reach the outer
                    // catch.
                    ParallelPrint printer = new ParallelPrint(null);
                    printer.setCx400(cx400);
                    printer.converse();
                } catch (IOException ex) {
                    // All four port and I/O failures are shown the same way, with report error
                    // code 1.
                    UIMgr.showReportErrorDialog(1, ex, logger);
                }catch (NoSuchPortException ex){
                    UIMgr.showReportErrorDialog(1, ex, logger);
                } catch (PortInUseException ex) {
                    UIMgr.showReportErrorDialog(1, ex, logger);
                } catch (UnsupportedCommOperationException ex) {
                    UIMgr.showReportErrorDialog(1, ex, logger);
                }
            } else if ("ARGOX".equals(printerChoice)) {
                setting.LoadID(jCboBarcodeCustom1.getKeyValue());
            } else if ("SATO".equals(printerChoice)) {
                setting.LoadID(jCboBarcodeCustom1.getKeyValue());

                SatoDesignerCustom sato = new SatoDesignerCustom(setting);

                sato.setSTART_COL(Integer.parseInt(colField.getText()));
                sato.setBarcodeItem(item);
                // Print reads chkCoded directly. The preview path does not set it.
                sato.setShowCode(chkCoded.isSelected());
                // Prints the barcode list starting at the given column, with or without the code
                // as the checkbox says.
                sato.printBarcode();
            } else if ("STD".equals(printerChoice)) {
                ScreenManager.setCursorThinking(this);
                // The busy cursor covers report preparation only, not the printer dialog that
                // follows.
                boolean hasError = siapkanReport();
                ScreenManager.setCursorDefault(this);
                // print
                try {
                    if (!hasError) {
                        // true asks JasperReports to show the printer dialog before printing.
                        JasperPrintManager.printReport(jasperPrint, true); // printer dialog
                    }
                } catch (JRException ex) {
                    // Only JRException from printing is handled here. Preparation errors were
                    // already shown by siapkanReport.
                    UIMgr.showReportErrorDialog(1, ex, logger);
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.prepare"), ex, this, logger);
        }
    }

    /**
     * Every click swaps the stored width and height, whichever way the box is turned.
     */
    private void chkLandscapeActionPerformed(ActionEvent evt) {
        flipPageSize();
    }

    /**
     * Uses the table row count as the loop bound and goes to each row by position before writing
     * the level.
     */
    private void jCboPrcLvl1ItemStateChanged(ItemEvent evt) {
        // Applies the chosen price level to every row of the active tab, then restores the cursor
        // row.
        if (jTabbedPane2.getSelectedIndex() == 0) {
            int bookmark = item.getDataSet().getRow();
            try {

                // Rows are set one by one. Posting is left to the data set when the cursor moves.
                for (int i = 0; i < jBdbTable1.getRowCount(); i++) {
                    item.getDataSet().goToRow(i);
                    item.getDataSet().setString("prclvlid", jCboPrcLvl1.getKeyValue());
                }

            } finally {
                item.getDataSet().goToRow(bookmark);
            }

        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            int bookmark = label.getDataSet().getRow();
            try {

                // Same rewrite for the label list.
                for (int i = 0; i < jBdbTable3.getRowCount(); i++) {
                    label.getDataSet().goToRow(i);
                    label.getDataSet().setString("prclvlid", jCboPrcLvl1.getKeyValue());
                }

            } finally {
                label.getDataSet().goToRow(bookmark);
            }
        }
    }

    private void jCboPrcLvl1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Reads barcodeid from the combo's list data set and loads that setting into the BarcodeTrans
     * instance. A load failure is only logged, with an empty message, and no dialog is shown.
     */
    private void jCboBarcodeCustom1ActionPerformed(ActionEvent evt) {
        String id = jCboBarcodeCustom1.getListDataSet().getString("barcodeid");
        // The setting is reloaded only when the chosen id differs from the one already loaded,
        // which avoids loading it again.
        if (id != null && !id.equals(BarcodeTrans.getInstance().getDataSetMaster().getString("barcodeid"))) {
            try {
                BarcodeTrans.getInstance().LoadID(jCboBarcodeCustom1.getListDataSet().getString("barcodeid"));
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Same loop shape as the price-level handler, applied to crcid.
     */
    private void cboCrcIDItemStateChanged(ItemEvent evt) {
        // Applies the chosen currency to every row of the active tab, keeping the cursor row.
        if (jTabbedPane2.getSelectedIndex() == 0) {
            int bookmark = item.getDataSet().getRow();
            try {
                for (int i = 0; i < jBdbTable1.getRowCount(); i++) {
                    item.getDataSet().goToRow(i);
                    item.getDataSet().setString("crcid", cboCrcID.getKeyValue());
                }
            } finally {
                item.getDataSet().goToRow(bookmark);
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            int bookmark = label.getDataSet().getRow();
            try {
                for (int i = 0; i < jBdbTable3.getRowCount(); i++) {
                    label.getDataSet().goToRow(i);
                    label.getDataSet().setString("crcid", cboCrcID.getKeyValue());
                }
            } finally {
                label.getDataSet().goToRow(bookmark);
            }
        }
    }

    /**
     * The designer built here is discarded when the method returns. The print path builds its own
     * and reads chkCoded itself.
     */
    private void chkCodedActionPerformed(ActionEvent evt) {
        // The flag is set on a new designer that is not kept. Printing reads the checkbox again
        // itself.
        SatoDesignerCustom sdc = new SatoDesignerCustom(setting);
        if (chkCoded.isSelected()) {
            sdc.setShowCode(true);
        } else {
            sdc.setShowCode(false);
        }

    }

    /**
     * Shows the purchase dialog, loads the chosen purchase, and appends one row per detail line to
     * the active tab's list. The detail data set is fetched before LoadID and read after it.
     */
    private void btnImportPurcActionPerformed(ActionEvent evt) {
        DataSet ds = purctrans.getDataSetDetail();
        DlgPurc dlgpurc = DlgPurc.getInstance();
        DataSetView dsv = (DataSetView) dlgpurc.getSelectedObject();

        if (dlgpurc == null) {
            return;
        }

        DataSet prosesDataSet;
        // Imports go to whichever tab is active, and any index other than 0 targets the label data
        // set.
        if (this.jTabbedPane2.getSelectedIndex() == 0) {
            prosesDataSet = item.getDataSet();
        } else {
            prosesDataSet = label.getDataSet();
        }

        // Jika baris pertama di barcode itemid-nya masih kosong => Delete
        if (prosesDataSet.getString("itemid").isEmpty() && prosesDataSet.getRowCount() > 0) {
            // The current row of the target list is removed when its itemid is empty, so an empty
            // row does not stay among the imported ones.
            prosesDataSet.deleteRow();
        }

        // The selected id is read right after the dialog returns. A null id imports nothing.
        dlgpurc.setVisible(true);
        String retval = dlgpurc.getSelectedID();

        try {
            // LoadID runs even when retval is null. Rows are copied only when both the detail set
            // and a selection exist.
            purctrans.LoadID(retval);
            // The busy cursor is set only when there are lines to copy.
            if (ds != null && retval != null) {
                ScreenManager.setCursorThinking(this);
                for (int i = 0; i < ds.getRowCount(); i++) {
                    ds.goToRow(i);
                    // Each detail line becomes a new row, in the same order as the transaction
                    // lines.
                    prosesDataSet.insertRow(false);
                    prosesDataSet.setString("itemid", ds.getString("itemid"));
                    prosesDataSet.setBoolean("showprice", true);
                    // The quantity is converted to the base unit through fQtyZToQty1, so the
                    // number of copies follows the base unit and not the unit on the line.
                    prosesDataSet.setBigDecimal("qty", fQtyZToQty1.getInstance().getQty1(ds.getString("itemid"), ds.getBigDecimal("qty"), ds.getString("unit")));
                    // Imported rows start at level "0" and take the currency shown in cboCrcID,
                    // like rows added with F1 or F2.
                    prosesDataSet.setString("prclvlid", "0");
                    prosesDataSet.setString("crcid", cboCrcID.getKeyValue());
                }
            }
        } catch (Exception ex) {
            // Failures are reported through the NetBeans Exceptions utility and not through a
            // dialog. Rows inserted before the failure stay in the list.
            Exceptions.printStackTrace(ex);
            return;
        } finally {
            // The cursor is restored in every case, including a null selection or an exception.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Same import flow as purchases, using the sale dialog and sale detail lines.
     */
    private void btnImportSaleActionPerformed(ActionEvent evt) {
        DataSet ds = saletrans.getDataSetDetail();
        DlgSale dlgsale = DlgSale.getInstance();

        if (dlgsale == null) {
            return;
        }

        DataSet prosesDataSet;
        if (this.jTabbedPane2.getSelectedIndex() == 0) {
            prosesDataSet = item.getDataSet();
        } else {
            prosesDataSet = label.getDataSet();
        }

        // Jika baris pertama di barcode itemid-nya masih kosong => Delete
        if (prosesDataSet.getString("itemid").isEmpty() && prosesDataSet.getRowCount() > 0) {
            prosesDataSet.deleteRow();
        }

        dlgsale.setVisible(true);
        String retval = dlgsale.getSelectedID();

        try {
            saletrans.LoadID(retval);
            if (ds != null && retval != null) {
                ScreenManager.setCursorThinking(this);

                for (int i = 0; i < ds.getRowCount(); i++) {
                    ds.goToRow(i);
                    // Each sale line becomes one new row, quantities converted to the base unit.
                    prosesDataSet.insertRow(false);
                    prosesDataSet.setString("itemid", ds.getString("itemid"));
                    prosesDataSet.setBoolean("showprice", true);
                    prosesDataSet.setBigDecimal("qty", fQtyZToQty1.getInstance().getQty1(ds.getString("itemid"), ds.getBigDecimal("qty"), ds.getString("unit")));
                    prosesDataSet.setString("prclvlid", "0");
                    prosesDataSet.setString("crcid", cboCrcID.getKeyValue());
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Same import flow again, using the stock-transfer dialog and its detail lines.
     */
    private void btnImportMutasiActionPerformed(ActionEvent evt) {
        DataSet ds = stocktrans.getDataSetDetail();
        DlgStockTransfer dlgsttr = DlgStockTransfer.getInstance();

        if (dlgsttr == null) {
            return;
        }

        DataSet prosesDataSet;
        if (this.jTabbedPane2.getSelectedIndex() == 0) {
            prosesDataSet = item.getDataSet();
        } else {
            prosesDataSet = label.getDataSet();
        }

        // Jika baris pertama di barcode itemid-nya masih kosong => Delete
        if (prosesDataSet.getString("itemid").isEmpty() && prosesDataSet.getRowCount() > 0) {
            prosesDataSet.deleteRow();
        }
        dlgsttr.setVisible(true);
        String retval = dlgsttr.getSelectedID();

        try {
            stocktrans.LoadID(retval);
            if (ds != null && retval != null) {
                ScreenManager.setCursorThinking(this);
                for (int i = 0; i < ds.getRowCount(); i++) {
                    ds.goToRow(i);
                    prosesDataSet.insertRow(false);
                    prosesDataSet.setString("itemid", ds.getString("itemid"));
                    prosesDataSet.setBoolean("showprice", true);
                    // Transfer quantities are converted with the line's own unit, like the other
                    // transaction imports.
                    prosesDataSet.setBigDecimal("qty", fQtyZToQty1.getInstance().getQty1(ds.getString("itemid"), ds.getBigDecimal("qty"), ds.getString("unit")));
                    prosesDataSet.setString("prclvlid", "0");
                    prosesDataSet.setString("crcid", cboCrcID.getKeyValue());
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void loadStock() {
    }

    /**
     * Registers this frame as the callback before the stock frame is shown, so its selection comes
     * back through importDataSet.
     */
    private void btnImportSaldoStockActionPerformed(ActionEvent evt) {
        // The stock frame calls back into importDataSet through InterfaceStock.
        frmStockCustom.setInterfaceStock(this);
        ScreenManager.getMainFrame().addInternalFrame(frmStockCustom);
    }

    /**
     * Called by the stock frame with the rows to import. Unlike the transaction imports it sets no
     * busy cursor and catches nothing, so a failure reaches the caller, and a null data set throws
     * at getRowCount.
     */
    @Override
    public void importDataSet(DataSet ds) {
        DataSet prosesDataSet;
        if (this.jTabbedPane2.getSelectedIndex() == 0) {
            prosesDataSet = item.getDataSet();
        } else {
            prosesDataSet = label.getDataSet();
        }

        // Jika baris pertama di barcode itemid-nya masih kosong => Delete
        if (prosesDataSet.getString("itemid").isEmpty() && prosesDataSet.getRowCount() > 0) {
            prosesDataSet.deleteRow();
        }

        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            // Each incoming row becomes a new row in the active list, in the order given.
            prosesDataSet.insertRow(false);
            prosesDataSet.setString("itemid", ds.getString("itemid"));
            prosesDataSet.setBoolean("showprice", true);
            // Here the unit comes from frmStockCustom.getUnit, because the rows passed in are
            // converted to the base unit the same way as the transaction imports.
            prosesDataSet.setBigDecimal("qty", fQtyZToQty1.getInstance().getQty1(ds.getString("itemid"), ds.getBigDecimal("qty"), frmStockCustom.getUnit(ds.getString("itemid"))));
            prosesDataSet.setString("prclvlid", "0");
            // Level "0" and the current currency, as for every other import path.
            prosesDataSet.setString("crcid", cboCrcID.getKeyValue());
        }
    }

    /**
     * A fixed tab order for the settings fields. Any component not listed, including the last one,
     * wraps around to txtName.
     */
    class FocusTraversal extends FocusTraversalPolicy {

        /**
         * Forward order: name, page height, page width, landscape, the four margins, vertical then
         * horizontal pitch, font, barcode type, across, down, height, width. The description and
         * barcode size fields are not in the chain, and Tab from any of them goes to txtName.
         */
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            if (aComponent == txtName) {
                return txtPageHeight;
            } if (aComponent == txtPageHeight) {
                return txtPageWidth;
            }  else if (aComponent == txtPageWidth) {
                return chkLandscape;
            } else if (aComponent == chkLandscape) {
                return txtTop;
            } else if (aComponent == txtTop) {
                return txtBottom;
            } else if (aComponent == txtBottom) {
                return txtLeft;
            } else if (aComponent == txtLeft) {
                return txtRight;
            } else if (aComponent == txtRight) {
                return txtVert;
            } else if (aComponent == txtVert) {
                return txtHori;
            } else if (aComponent == txtHori) {
                return txtFont;
            } else if (aComponent == txtFont) {
                return jCboBarcodeType1;
            } else if (aComponent == jCboBarcodeType1) {
                return txtAcross;
            } else if (aComponent == txtAcross) {
                return txtDown;
            } else if (aComponent == txtDown) {
                return txtHeight;
            } else if (aComponent == txtHeight) {
                return txtWidth;
            } else {
                return txtName;
            }
        }

        /**
         * Reverse of the forward chain, except that Shift-Tab from txtName leaves the fields for
         * the settings table. Any component not listed maps to txtName.
         */
        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            if (aComponent == txtName) {
                // Shift-tab from the first field goes to the settings table.
                return jBdbTable2;
            }else if (aComponent == txtPageHeight) {
                return txtName;
            } else if (aComponent == txtPageWidth) {
                return txtPageHeight;
            } else if (aComponent == chkLandscape) {
                return txtPageWidth;
            } else if (aComponent == txtTop) {
                return chkLandscape;
            } else if (aComponent == txtBottom) {
                return txtTop;
            } else if (aComponent == txtLeft) {
                return txtBottom;
            } else if (aComponent == txtRight) {
                return txtLeft;
            } else if (aComponent == txtVert) {
                return txtRight;
            } else if (aComponent == txtHori) {
                return txtVert;
            } else if (aComponent == txtFont) {
                return txtHori;
            } else if (aComponent == jCboBarcodeType1) {
                return txtFont;
            } else if (aComponent == txtAcross) {
                return jCboBarcodeType1;
            } else if (aComponent == txtDown) {
                return txtAcross;
            } else if (aComponent == txtHeight) {
                return txtDown;
            } else if (aComponent == txtWidth) {
                return txtHeight;
            } else {
                return txtName;
            }
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            // Focus entering the settings tab starts on the name field.
            return txtName;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            // The settings table counts as the last stop, matching the Shift-Tab target from
            // txtName.
            return jBdbTable2;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return txtName;
        }
    }


    // pastikan baca dari barcode.getDataSet()
    private void doSaveSetting() throws Exception {
        // Remembers the settings cursor. The finally block goes back to it even after a failed
        // save.
        int bookmark = barcode.getDataSet().getRow();
        // The default BDM is the same connection the number series uses, so new ids and saved rows
        // share one transaction.
        BDM bdm = BDM.getDefault();
        // The method only begins, commits, rolls back and ends a transaction that it started
        // itself. If a transaction is already open, the outer owner keeps control of it.
        boolean isTransOwner = false;
        if (!bdm.isTransactionStarted()) {
            isTransOwner = true;
            bdm.begin();
        }
        try {
            // Every row is checked and numbered before anything is written.
            for (int i = 0; i < barcode.getDataSet().getRowCount(); i++) {
                barcode.getDataSet().goToRow(i);
                // The first character of the setting name must not be whitespace or a digit. An
                // empty name makes charAt(0) throw StringIndexOutOfBoundsException, which also
                // rolls back the save. A null name throws NullPointerException.
                if (Character.isWhitespace(barcode.getDataSet().getString("barcodename").charAt(0))
                        || Character.isDigit(barcode.getDataSet().getString("barcodename").charAt(0))) {
                    throw new IllegalArgumentException(String.format(this.getResourcesUI("ex.settingname"), barcode.getDataSet().getString("barcodename")));
                }
                // A row whose id is "AUTO", in any case, gets a new number from the BARCODE number
                // series before saving.
                if (barcode.getDataSet().getString("barcodeid").equalsIgnoreCase("AUTO")) {
                    // Each AUTO row gets its own number, drawn in row order. A rollback of the
                    // save does not put the AUTO marker back on the row.
                    barcode.getDataSet().setString("barcodeid", transNo.getNewNo());
                }
            }
            // Changes are written only after every row has passed the name check, so one bad row
            // stops the whole batch.
            barcode.saveChanges();
            // Commit only when this call began the transaction, so an outer caller's transaction
            // is never ended early.
            if (isTransOwner) {
                bdm.commit();
            }
        } catch (Exception e) {
            if (isTransOwner) {
                bdm.rollback();
            }
            // The exception is rethrown after rollback so that the save and delete handlers can
            // show their error dialogs.
            throw e;
        } finally {
            if (isTransOwner) {
                bdm.end();
            }
            // Runs after end, so the cursor returns to the row the user was on whether the save
            // worked or not.
            barcode.getDataSet().goToRow(bookmark);
        }
    }

    private void flipPageSize() {
        // Swaps width and height so the stored size follows the orientation. For example, 10 x 15
        // becomes 15 x 10.
        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pageheight");
        BigDecimal PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pagewidth");

        // Both values are read before either is written. Writing pagewidth first and reading it
        // back would copy one value into both columns.
        barcode.getDataSet().setBigDecimal("pagewidth", PAGE_WIDTH);
        barcode.getDataSet().setBigDecimal("pageheight", PAGE_HEIGHT);
    }

    /**
     * Tab titles are set by index, so the order of both tab panes must match initComponents. Texts
     * not listed here, such as jLabel25, the Barcode Narrow, Width and Height labels and the
     * import buttons, keep the fixed text from initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        this.jLabel23.setText(getResourcesUI("jLabel23.text"));
        this.jLabel24.setText(getResourcesUI("jLabel24.text"));
        this.jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        this. jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
        this.jLabel1.setText(getResourcesUI("jLabel1.text"));
        this.jLabel2.setText(getResourcesUI("jLabel2.text"));
        this.jLabel3.setText(getResourcesUI("jLabel3.text"));
        this.jLabel4.setText(getResourcesUI("jLabel4.text"));
        this.jLabel5.setText(getResourcesUI("jLabel5.text"));
        this.jTabbedPane2.setTitleAt(0, getResourcesUI("jScrollPane2.TabTitle"));
        this.jTabbedPane2.setTitleAt(1, getResourcesUI("jScrollPane3.TabTitle"));
        this.jButton3.setText(getResourcesUI("jButton3.text"));
        this.chkCoded.setText(getResourcesUI("chkCoded.text"));
        this.jLabel7.setText(getResourcesUI("jLabel7.text"));
        this.jLabel8.setText(getResourcesUI("jLabel8.text"));
        this.jLabel9.setText(getResourcesUI("jLabel9.text"));
        this.jLabel10.setText(getResourcesUI("jLabel10.text"));
        this.jLabel11.setText(getResourcesUI("jLabel11.text"));
        this.jLabel12.setText(getResourcesUI("jLabel12.text"));
        this.jLabel13.setText(getResourcesUI("jLabel13.text"));
        this.jLabel14.setText(getResourcesUI("jLabel14.text"));
        this.jLabel15.setText(getResourcesUI("jLabel15.text"));
        this.jLabel16.setText( getResourcesUI("jLabel16.text"));
        this.jLabel17.setText(getResourcesUI("jLabel17.text"));
        this.jLabel18.setText(getResourcesUI("jLabel18.text"));
        this.jLabel19.setText(getResourcesUI("jLabel19.text"));
        this.jLabel20.setText(getResourcesUI("jLabel20.text"));
        this.jLabel21.setText(getResourcesUI("jLabel21.text"));
        this.jLabel22.setText(getResourcesUI("jLabel22.text"));
        this.lblMaxDesc.setText(getResourcesUI("lblMaxDesc.text"));
        this.chkLandscape.setText(getResourcesUI("chkLandscape.text"));
        this.txtDesc.setToolTipText(getResourcesUI("txtDesc.toolTipText"));
        
    }

    /**
     * All three lookups use FrmRptBarcode as the key owner, so this frame shares that class's
     * texts.
     */
    public String getResourcesUI(String key) {
        // UI texts are looked up under FrmRptBarcode, so a key missing there has no entry of its
        // own for this frame.
        return l.getMessageUI(FrmRptBarcode.class, key);
    }

    /**
     * Business-layer texts, also looked up under FrmRptBarcode.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmRptBarcode.class, key);
    }
    
    /**
     * Library-level texts, again looked up under FrmRptBarcode.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmRptBarcode.class, key);
    }
    
    public static void main(String[] args) {
        String abc = "abcdefghij";
    }
}
