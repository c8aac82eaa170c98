/*
 * Prints barcode labels and shelf labels for lists of items and maintains the label page settings
 * they use. Items enter one of two grid lists through an item dialog or from another screen, and
 * combos stamp a price level or currency on every row of the visible list. For the standard
 * printer, siapkanReport loads the chosen profile into setting, checks the start position, builds
 * a JasperReports design for the visible tab and fills it from the cells setData builds; the other
 * printer keys pass the barcode list to their own designers. The Setting tab edits the shared
 * barcode settings and saves them in a transaction.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeDataSource;
import com.galdenix.bee.bl.BarcodeDesigner;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.BarcodeTrans;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.HashBarcodeDesigner;
import com.galdenix.bee.bl.LabelDesigner;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.comm.ArgoxDesainer;
import com.galdenix.bee.ui.comm.CX400Designer;
import com.galdenix.bee.ui.comm.ParallelPrint;
import com.galdenix.bee.ui.comm.SatoDesigner;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBarcode;
import com.galdenix.bee.ui.myswing.JCboBarcodeType;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPrcLvl;
import com.galdenix.bee.ui.myswing.JCboPrinterChoiceList;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmRptBarcode extends JInternalFrame implements ResourceGetter{
    /**
     * Every error dialog call in this frame is given this logger, including the report error
     * dialogs of the print paths. It is also written to directly when reloading the shared
     * BarcodeTrans profile fails in the profile combo handler.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmRptBarcode.class);
    /**
     * Holds the filled report from the last successful siapkanReport run. Preview and print for
     * the standard printer read it only after siapkanReport returned false, so a failed run never
     * shows or prints a stale report from an earlier run.
     */
    private JasperPrint jasperPrint;
    /**
     * Rebuilt on every siapkanReport run from the profile loaded into setting. The barcode tab
     * uses a hash or plain barcode designer depending on the coded checkbox, and the label tab
     * always uses the label designer; the result is compiled right after setData.
     */
    private JasperDesign labelDesign;
    /**
     * List behind the Barcode tab, bound to jBdbTable1 and returned by getBarcodeItemDataSet. The
     * external printer branches in preview and print always receive this list, whichever tab is
     * showing.
     */
    private BarcodeItem item;
    /**
     * List behind the shelf label tab, bound to jBdbTable3. It is built with the true flag of its
     * constructor, while item uses the plain one.
     */
    private BarcodeItem label;
    /**
     * One-based row to start printing on, parsed from rowField after hasError accepts it. setData
     * emits rowStart - 1 whole blank rows of rowMax cells each before the first label, so rowStart
     * 3 with rowMax 10 gives 20 blank cells.
     */
    private int rowStart;
    /**
     * One-based position within the start row, parsed from colField. setData adds colStart - 1
     * further blank cells after the skipped rows, so colStart 4 adds 3 blank cells, and together
     * with rowStart 3 and rowMax 10 the first label lands in cell 24.
     */
    private int colStart;
    /**
     * Page count computed at the end of setData and handed to BarcodeDataSource together with the
     * padded cell list.
     */
    private int nPage;
    /**
     * Starts at 10 and is overwritten from the profile's rowmax in siapkanReport before use. It
     * sets how many groups of six names initFieldNames builds and how many blank cells each
     * skipped start row takes in setData.
     */
    private int rowMax = 10;
    /**
     * Starts at 12 and is overwritten from the profile's colmax in siapkanReport. Multiplied by
     * rowMax it gives the cells per page that setData uses for the page count and padding, for
     * example 10 x 12 = 120.
     */
    private int colMax = 12;
    private int lastindex = -1;
    /**
     * One Object[] per label cell in page order. siapkanReport replaces it with a new list before
     * each run, and setData appends blanks, label copies and padding to it.
     */
    private ArrayList<Object[]> data;
    /**
     * Rebuilt by initFieldNames after rowMax is loaded; the same list goes to the designer's
     * initField and to BarcodeDataSource, so both work from one set of names.
     */
    private ArrayList<String> fieldsName;
    /**
     * Shared settings object obtained through getInstance. The setting grid, every bound field of
     * the Setting tab and the toolbar handlers all work on its dataset, and doSaveSetting saves
     * it. BarcodeDataSource also receives it when the report is filled.
     */
    private Barcode barcode = Barcode.getInstance();
    /**
     * Number source for the BARCODE sequence. doSaveSetting draws a new number from it for each
     * setting row whose id is still AUTO, inside the save transaction.
     */
    private FTransNoGet transNo = new FTransNoGet(BDM.getDefault(), "BARCODE");
    /**
     * Separate settings object created through the table provider. Preview and print load the
     * chosen profile into it with LoadID, and hasError, the grid size and the designers then read
     * their values from it rather than from the shared barcode object.
     */
    private Barcode setting = (Barcode) BTableProvider.createTable(Barcode.class);
    /**
     * Grouping with up to four decimals and no trailing zeros, using the default locale's symbols.
     * Under comma grouping 12500 prints as 12,500 and 12500.5 as 12,500.5.
     */
    private NumberFormat formatter = new DecimalFormat("#,##0.####");
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once when the frame is built, so a change to the registry value only shows in frames
     * opened after it. HideComponents reads it to decide whether the Barcode 1 and Barcode 2
     * choice is visible.
     */
    private final boolean MULTI_BARCODE = Reg.getInstance().
            getValueBooleanDefaultFalse("MULTI_BARCODE");
    
    private BtnHelp btnHelp1;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private ButtonGroup buttonGroup1;
    private JCboCrc cboCrcID;
    private JCheckBox chkCoded;
    private JdbCheckBox chkLandscape;
    private JTextField colField;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JBdbTable jBdbTable3;
    private JButton jButton3;
    private JCboBarcode jCboBarcode1;
    private JCboBarcodeType jCboBarcodeType1;
    private JCboPrcLvl jCboPrcLvl1;
    private JBdbComboBox jCboPrice;
    private JCboPrinterChoiceList jCboPrinterChoiceList1;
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
    private JLabel jLabel28;
    private JLabel jLabel29;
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
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JLabel lblMaxDesc;
    private JLabel lblMaxDesc1;
    private JLabel lblMaxDesc2;
    private JLabel lblMaxDesc3;
    private JLabel lblMaxDesc4;
    private JLabel lblMaxDesc5;
    private JTextField rowField;
    private JdbTextField txtAcross;
    private JdbTextField txtBottom;
    private JdbTextField txtDesc;
    private JdbTextField txtDesc1;
    private JdbTextField txtDesc2;
    private JdbTextField txtDesc3;
    private JdbTextField txtDesc4;
    private JdbTextField txtDesc5;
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
     * init must run before initComponents, because the tables bind to the item and label datasets
     * while the form is built. initTableBarcode and initTableSetting must then run after those
     * datasets exist. initLang runs last so the localized texts replace the hard-coded ones.
     */
    public FrmRptBarcode() {
        init();
        initComponents();
        initTableBarcode();
        initTableSetting();
        HideComponents();
        // Choosing the first price level fires its item listener, which stamps that level on every
        // row of the visible tab, and that list is still empty here. The currency combo starts on
        // the company's own currency.
        jCboPrcLvl1.setSelectedIndex(0);
        cboCrcID.setSelectedItem(CrcList.getInstance().
                getCrcName(Cmp.getInstance().getCrcID()));
        jCboPrcLvl1.setEnableRightClickEvent(false);
        cboCrcID.setEnableRightClickEvent(false);
        // The custom focus order only covers the setting fields and their grid.
        jPanel3.setFocusTraversalPolicyProvider(true);
        jPanel3.setFocusTraversalPolicy(new FocusTraversal());
        this.setMaximizable(true);
        this.setResizable(true);
        // pack sizes the frame from its preferred size, which is why the preferred size is set to
        // the same 1010 x 550 before pack; setSize alone would be replaced by pack's result.
        this.setSize(1010,550);
        setPreferredSize(new Dimension(1010, 550));
        pack();
        initLang();
    }

    public DataSet getBarcodeItemDataSet(){
        // Returns what item.getDataSet() gives, the same call jBdbTable1 was bound with in
        // initComponents, so another screen can read or fill the Barcode tab's rows through it.
        return item.getDataSet();
    }
    
    /**
     * The Barcode 1 and Barcode 2 choice is shown only when the MULTI_BARCODE registry flag is on.
     * When hidden, Barcode 1 stays selected, so new rows always get numberbarcode "1".
     */
    private void HideComponents() {
        if (!MULTI_BARCODE) {
            jRadioButton1.setVisible(false);
            jRadioButton2.setVisible(false);
        }
    }
    
    private void init() {
        // Both lists must exist before initComponents, which binds jBdbTable1 and jBdbTable3 to
        // their datasets while it builds the form.
        item = new BarcodeItem();
        label = new BarcodeItem(true);
    }
    
    /**
     * Each grid row gets six field names in a fixed order: itemid, itemdesc, price, barcode,
     * dateprice, note, followed by the row number. For rowMax 2 that gives 12 names, from itemid1
     * to note2. This order must match the six slots of each cell built in setData.
     */
    private void initFieldNames() {
        // A new list is made on every call, so names left from an earlier run with a larger rowMax
        // cannot stay at the end. For rowMax 10 the list ends with 60 names.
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
     * Sets which columns the two grids show and which can be edited. Both tabs show item,
     * description, unit and qty, and hide barcode2 and numberbarcode.
     */
    private void initTableBarcode() {
        DataSet ds = item.getDataSet();
        // itemid is locked in the grid, so an item can only be put into a row through the F1 and
        // F2 dialogs in jBdbTable1KeyPressed, or through setBarcodeDataRows.
        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("itemid").setEditable(false);
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setEditable(false);
        ds.getColumn("barcode").setEditable(false);
        ds.getColumn("barcode2").setVisible(0);
        ds.getColumn("numberbarcode").setVisible(0);
        ds.getColumn("unit").setVisible(1);
        ds.getColumn("unit").setEditable(false);
        // qty is shown and not locked here, which lets the user type the label count after F1
        // moves the cursor to that column.
        ds.getColumn("qty").setVisible(1);
        ds.getColumn("pricelisting").setWidth(14);
        ds.getColumn("listprice").setEditable(false);
        //setting agar bisa merubah level harga per item
        JCboPrcLvl cboPrc1 = new JCboPrcLvl();
        // The price level of each row can be changed in the grid through its own combo. The level
        // combo above the grid only sets all rows at once.
        ds.getColumn("prclvlid").setItemEditor(new BCellEditor(cboPrc1));

        // The label list gets the same visibility and locks as the barcode list, but no per-row
        // price level editor, so its rows take their level only from the combo above the grid or
        // from the "0" set when they are added.
        DataSet dsl = label.getDataSet();
        dsl.getColumn("itemid").setVisible(1);
        dsl.getColumn("itemid").setEditable(false);
        dsl.getColumn("itemdesc").setVisible(1);
        dsl.getColumn("itemdesc").setEditable(false);
        dsl.getColumn("barcode").setEditable(false);
        dsl.getColumn("barcode2").setVisible(0);
        dsl.getColumn("numberbarcode").setVisible(0);
        dsl.getColumn("listprice").setEditable(false);
        dsl.getColumn("unit").setVisible(1);
        dsl.getColumn("unit").setEditable(false);
        dsl.getColumn("qty").setVisible(1);
        dsl.getColumn("pricelisting").setWidth(14);
    }
    
    /**
     * Every column of the setting grid is hidden first and then only the summary columns are
     * shown. The remaining values are edited through the fields below the grid.
     */
    private void initTableSetting() {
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
        
        // These three stay hidden in the grid; their values are edited through the Barcode Narrow,
        // Barcode Width and Barcode Height fields below it.
        ds.getColumn("barcodenarrow").setVisible(0);
        ds.getColumn("barcodewidth").setVisible(0);
        ds.getColumn("barcodeheight").setVisible(0);
    }
    
    /**
     * Checks the start row and column fields. It returns an empty buffer when both pass, otherwise
     * one message per failing field joined by newlines. A blank field gives the "required"
     * message, and a value of 0 or less, or past the stored limit, gives the "maximum" message
     * followed by the limit.
     */
    private StringBuffer hasError() {
        // The limits are read from setting, so siapkanReport must load the chosen profile into
        // setting before calling this method.
        StringBuffer error = new StringBuffer();

        // A value that is not a number makes parseInt throw instead of adding a message. The
        // callers catch that and show it as a prepare error.
        if (rowField.getText() != null && !rowField.getText().isEmpty()) {
            if (Integer.parseInt(rowField.getText()) <= 0
                    || Integer.parseInt(rowField.getText()) > setting.
                    getDataSet().getShort("colmax")) {
                error.append(getResourcesUI("ex.maxrow")).
                        append(setting.getDataSet().getShort("colmax"));
            }
        } else {
            error.append(getResourcesUI("ex.row"));
        }

        if (colField.getText() != null && !colField.getText().isEmpty()) {
            if (Integer.parseInt(colField.getText()) <= 0
                    || Integer.parseInt(colField.getText()) > setting.getDataSet().getShort("rowmax")) {
                // The newline is added only when a row message is already present, so a single
                // error has no leading blank line.
                if (error.length() > 0) {
                    error.append("\n");
                }
                error.append(getResourcesUI("ex.maxcol")).
                        append(setting.getDataSet().getShort("rowmax"));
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
     * Adds rows given by another screen to the barcode tab, with the price shown on each. Each
     * row's showprice is set to true before it is copied into the dataset.
     */
    public void setBarcodeDataRows(ArrayList<DataRow> rows) {
        for (int i = 0; i < rows.size(); i++) {
            // showprice is set on the caller's own DataRow objects before they are copied, so the
            // caller sees that change too. Every passed row is added to the Barcode tab, whichever
            // tab is visible.
            rows.get(i).setBoolean("showprice", true);
            item.getDataSet().addRow(rows.get(i));
        }
    }
    
    /**
     * Builds the flat cell list that BarcodeDataSource lays out on the label pages, one Object[]
     * per label cell, filled in reading order from the first printable position. It expects
     * rowStart, colStart, rowMax and colMax to be set already by siapkanReport, and appends to
     * data without clearing it, so data must be a fresh list on each call.
     */
    private void setData() {
        // The symbol is looked up once from the currency combo, not from each row's crcid, so
        // every price in one run carries the combo's symbol.
        String crcSymbol = CrcList.getInstance().getCrcSymbol(cboCrcID.getKeyValue());
        //buat grid
        for (int i = 1; i < rowStart; i++) {
            for (int j = 1; j <= rowMax; j++) {
                data.add(new Object[]{null, null, null, null, null, null});
            }
        }
        // For colStart 1 nothing is added, so with both start fields at their default of 1 the
        // first label takes the first cell of the first page.
        for (int i = 1; i < colStart; i++) {
                data.add(new Object[]{null, null, null, null, null, null});
        }
        
        //load data item ke row dataset
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Moving through the rows changes the dataset cursor that the table shows. The cursor
            // position is saved here and put back in finally, so the user's selected row survives
            // even if a row throws partway through.
            int bookmark = item.getDataSet().getRow();
            try {
                for (int i = 0; i < jBdbTable1.getRowCount(); i++) {
                    item.getDataSet().goToRow(i);
                    // qty is cut to an int and sets how many identical labels the row makes. A
                    // fraction is dropped, so 2.9 prints 2 labels, and a qty of 0 or less prints
                    // none for that row.
                    int num = item.getDataSet().getBigDecimal("qty").intValue();
                    // The barcode column is used twice in each cell, once in the item id slot and
                    // once in the barcode slot.
                    String itemid = item.getDataSet().getString("barcode");

                    String harga;
                    // Combo index 1 takes listprice and any other index takes pricelisting. The
                    // entries are "Pajak Eksklusif" and "Pajak Inklusif", so the order of the
                    // combo model decides which price column is printed.
                    if (jCboPrice.getSelectedIndex() == 1) {
                        harga = crcSymbol + " "
                                + formatter.format(item.getDataSet().getBigDecimal("listprice"));
                    } else {
                        // With a currency symbol of $ and a pricelisting of 12500, harga becomes
                        // "$ 12,500" under comma grouping; a single space always separates symbol
                        // and amount.
                        harga = crcSymbol + " "
                                + formatter.format(item.getDataSet().getBigDecimal("pricelisting"));
                    }

                    String itemdesc = item.getDataSet().getString("itemdesc");
                    // The hpp value goes into the sixth slot, the one initFieldNames names note.
                    // The date price slot stays null on this tab and is only filled on the label
                    // tab.
                    String hpp = item.getDataSet().getString("hpp");
                    // One cell per label. Slots are id, description, price, barcode, date price
                    // and note. With showprice off the price slot is null, so the label prints
                    // without a price.
                    for (int j = 1; j <= num; j++) {
                        if (item.getDataSet().getBoolean("showprice")) {
                            data.add(new Object[]{itemid, itemdesc, harga, itemid, null, hpp});
                        } else {
                            data.add(new Object[]{itemid, itemdesc, null, itemid, null, hpp});
                        }
                    }
                }
            } finally {
                item.getDataSet().goToRow(bookmark);
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            // Same cursor save and restore as the barcode tab, this time on the label dataset.
            int bookmark = label.getDataSet().getRow();
            try {
                for (int i = 0; i < jBdbTable3.getRowCount(); i++) {
                    label.getDataSet().goToRow(i);
                    int num = label.getDataSet().getBigDecimal("qty").intValue();
                    // As on the barcode tab, the barcode column fills both the item id slot and
                    // the barcode slot of every cell this row produces.
                    String itemid = label.getDataSet().getString("barcode");

                    String harga;
                    if (jCboPrice.getSelectedIndex() == 1) {
                        harga = crcSymbol + " "
                                + formatter.format(label.getDataSet().getBigDecimal("listprice"));
                    } else {
                        harga = crcSymbol + " "
                                + formatter.format(label.getDataSet().getBigDecimal("pricelisting"));
                    }

                    String itemdesc = label.getDataSet().getString("itemdesc");
                    // dateprice and hpp are read once per row, so every copy of that row carries
                    // the same values.
                    String datePrice = label.getDataSet().getString("dateprice");
                    String hpp = label.getDataSet().getString("hpp");
                    for (int j = 1; j <= num; j++) {
                        if (label.getDataSet().getBoolean("showprice")) {
                            data.add(new Object[]{itemid, itemdesc, harga, itemid, datePrice, hpp});
                        } else {
                            data.add(new Object[]{itemid, itemdesc, null, itemid, datePrice, hpp});
                        }
                    }
                }
            } finally {
                label.getDataSet().goToRow(bookmark);
            }
        }
            
        // Page count is the ceiling of cells over cells per page. With 10 x 12 = 120 cells per
        // page, 125 cells give 2 pages and 240 cells give exactly 2. An empty list gives 0 pages.
        if (data.size() % (rowMax * colMax) == 0) {
            nPage = (data.size() / (rowMax * colMax));
        } else {
            nPage = (data.size() / (rowMax * colMax)) + 1;
        }     
        
        // The size is taken before padding so the loop bound stays fixed. The list is then padded
        // up to whole pages, so 125 cells gain 115 empty cells to reach 240.
        int dataSize = data.size();
        // The loop starts at the size before padding, so when nPage is 0 or the cells already fill
        // whole pages nothing is added.
        for (int i = dataSize; i < (rowMax * colMax * nPage); i++) {
                data.add(new Object[]{null, null, null, null, null, null, null});
        }
    }
    
    /**
     * Prepares jasperPrint for preview or print. It returns true when a problem was already shown
     * to the user and false when jasperPrint is ready, so callers must show or print the report
     * only when the result is false.
     */
    private boolean siapkanReport() {
        try {
            // A new list is made on every run, because setData only appends. Reusing the old list
            // would repeat the labels from the previous run.
            data = new ArrayList<Object[]>();
            
            //proses data row
            setting.LoadID(jCboBarcode1.getKeyValue());
            StringBuffer error = hasError();
            if (error.length() > 0) {
                UIMgr.showErrorDialog(error.toString(), null, this, logger);
                return true;
            }

            // parseInt only runs after hasError has accepted the text. Text that is not a number
            // still throws here, and the catch below reports it.
            rowStart = Integer.parseInt(rowField.getText());
            colStart = Integer.parseInt(colField.getText());
                        
            // The profile chosen in the combo is loaded into setting. From here on the grid size
            // comes from that profile and overwrites the defaults of 10 and 12.
            setting.LoadID(jCboBarcode1.getKeyValue());
            rowMax = setting.getDataSet().getShort("rowmax");
            colMax = setting.getDataSet().getShort("colmax");
            // Field names depend on rowMax, so they must be built after rowMax is loaded and
            // before the designer is given them.
            initFieldNames();
            
            //set repdesigner
            if (jTabbedPane2.getSelectedIndex() == 0) {
                if (chkCoded.isSelected()) {
                    labelDesign = new HashBarcodeDesigner(setting);
                    ((HashBarcodeDesigner)labelDesign).initPaper();
                    ((HashBarcodeDesigner)labelDesign).initComponentSize();
                    ((HashBarcodeDesigner)labelDesign).initField(fieldsName);
                    ((HashBarcodeDesigner)labelDesign).initBandDetail();
                } else {
                    labelDesign = new BarcodeDesigner(setting);
                    ((BarcodeDesigner)labelDesign).initPaper();
                    ((BarcodeDesigner)labelDesign).initComponentSize();
                    ((BarcodeDesigner)labelDesign).initField(fieldsName);
                    ((BarcodeDesigner)labelDesign).initBandDetail();
                }
            } else if (jTabbedPane2.getSelectedIndex() == 1) {
                labelDesign = new LabelDesigner(setting);
                ((LabelDesigner)labelDesign).initPaper();
                ((LabelDesigner)labelDesign).initComponentSize();
                ((LabelDesigner)labelDesign).initField(fieldsName);
                ((LabelDesigner)labelDesign).initBandDetail();
            }
            
            
            // Cells are built after the design so that the page count uses the same rowMax and
            // colMax the design was made with. nPage is passed to the data source along with the
            // cells.
            setData();
            // The design is compiled again on every run, since it is rebuilt from the profile each
            // time.
            JasperReport jasperReport = JasperCompileManager.compileReport(labelDesign);
            // No report parameters are passed; everything printed comes from the cells in the data
            // source.
            HashMap parameterMap = new HashMap();
            // The data source gets the padded cells, the same field names given to the designer,
            // the page count and the shared barcode settings object, not setting.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    new BarcodeDataSource(data, fieldsName, nPage, barcode));

            return false;
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), ex, this, logger);
            return true;
        }
    }
    
    //validasi data row
  private void validateDataRow() throws Exception {
        //validasi data row
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Barcode tab: an empty list is refused with the ex.printbarcode message. The thrown
            // IllegalArgumentException reaches the catch of the preview or print handler and is
            // shown there as a prepare error.
            if (item.getDataSet().getRowCount() <= 0) {
                throw new IllegalArgumentException(getResourcesUI("ex.printbarcode"));
            }
            // A single row with a null or empty itemid also counts as empty. With one row the
            // dataset cursor can only be on it, so getString reads that row. With two or more rows
            // no item id is checked here.
            if (item.getDataSet().getRowCount() == 1
                    && (item.getDataSet().getString("itemid") == null
                    || item.getDataSet().getString("itemid").length() <= 0)) {
                throw new IllegalArgumentException(getResourcesUI("ex.printbarcode"));
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            // Shelf label tab: the same two checks on the label list, with the ex.printrak message
            // instead.
            if (label.getDataSet().getRowCount() <= 0) {
                throw new IllegalArgumentException(getResourcesUI("ex.printrak"));
            }
            if (label.getDataSet().getRowCount() == 1
                    && (label.getDataSet().getString("itemid") == null
                    || label.getDataSet().getString("itemid").length() <= 0)) {
                throw new IllegalArgumentException(getResourcesUI("ex.printrak"));
            }
        }        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabel23 = new JLabel();
        jPanel4 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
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
        jCboPrinterChoiceList1 = new JCboPrinterChoiceList();
        chkCoded = new JCheckBox();
        jRadioButton2 = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        jPanel6 = new JPanel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        rowField = new JTextField();
        jLabel3 = new JLabel();
        colField = new JTextField();
        jLabel5 = new JLabel();
        jCboBarcode1 = new JCboBarcode();
        jCboPrice = new JBdbComboBox();
        jLabel24 = new JLabel();
        jCboPrcLvl1 = new JCboPrcLvl();
        jLabel25 = new JLabel();
        cboCrcID = new JCboCrc();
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
        lblMaxDesc4 = new JLabel();
        txtDesc4 = new JdbTextField();
        lblMaxDesc5 = new JLabel();
        txtDesc5 = new JdbTextField();
        btnHelp1 = new BtnHelp();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Hard-coded texts set in this method, such as this title, are replaced by initLang where
        // initLang sets a key for them; texts it does not touch keep these values.
        setTitle("Cetak Barcode | Sistem");

        jLabel23.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel23.setForeground(new Color(102, 102, 102));
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("CETAK BARCODE");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The hint describes the F1 and F2 keys handled by jBdbTable1KeyPressed, which both grids
        // use.
        jLabel4.setText("Tekan [F1] pada tabel untuk memilih single item, dan [F2] untuk multi item");

        jButton3.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/del.png"))); // NOI18N
        jButton3.setText("Hapus Item");
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        // Remove item acts on the current row of whichever list tab is visible.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.setMargin(new Insets(2, 2, 2, 2));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.setMargin(new Insets(2, 2, 2, 2));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        jTabbedPane2.setBackground(new Color(255, 255, 255));
        jTabbedPane2.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane2.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jScrollPane2.setBackground(new Color(255, 255, 255));

        // Binding here needs item to exist already, which is why init runs before initComponents
        // in the constructor.
        jBdbTable1.setDataSet(item.getDataSet());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane2.addTab("Barcode", jScrollPane2);

        jScrollPane3.setBackground(new Color(255, 255, 255));

        // The label grid registers the same key handler as the barcode grid. That handler picks
        // its target list from the selected tab, not from the grid that got the key.
        jBdbTable3.setDataSet(label.getDataSet());
        jBdbTable3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable3);

        jTabbedPane2.addTab("Label Rak", jScrollPane3);

        chkCoded.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkCoded.setText("Cetak dengan kode");
        chkCoded.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCoded.setMargin(new Insets(0, 0, 0, 0));

        // Adding both buttons to one group makes them exclusive, so numberbarcode is set to either
        // "1" or "2" for new rows, never both.
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jRadioButton2.setText("Barcode 2");
        jRadioButton2.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton2.setOpaque(false);

        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Barcode 1");
        jRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton1.setOpaque(false);

        jLabel28.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel28.setText("<html><u>Centang Semua Tampilkan Harga</u></html>");
        // The two underlined labels act as links: clicking one sets or clears showprice on every
        // row of the visible list through setAllPriceState.
        jLabel28.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                checkAllPrices(evt);
            }
        });

        jLabel29.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel29.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel29.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                uncheckAllPrices(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jTabbedPane2)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCboPrinterChoiceList1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkCoded)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButton2)
                            .addComponent(jRadioButton1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 348, Short.MAX_VALUE)
                        .addComponent(jButton3)))
                .addContainerGap())
        );

        // Preview and print are linked to the same width here and, below, to the same height as
        // the printer choice combo.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnPreview1, btnPrint1});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jRadioButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButton2))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton3)
                            .addComponent(chkCoded)
                            .addComponent(jCboPrinterChoiceList1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(13, 13, 13)))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btnPreview1, btnPrint1, jCboPrinterChoiceList1});

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Mulai pada:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Baris:");

        rowField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Both start fields default to 1, the first cell of the first page. hasError rejects blank
        // text and values of 0 or less.
        rowField.setText("1");
        // Enter in the row field moves focus to the column field, and Enter there moves it to the
        // barcode grid, so the start position can be typed without the mouse.
        rowField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rowFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Kolom:");

        colField.setHorizontalAlignment(SwingConstants.RIGHT);
        colField.setText("1");
        colField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                colFieldActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Pilih Setting:");

        // Choosing a profile also reloads the shared BarcodeTrans setting; the printing paths
        // themselves load the profile into setting separately.
        jCboBarcode1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboBarcode1ActionPerformed(evt);
            }
        });

        // A DefaultComboBoxModel built from an array selects its first entry, so pricelisting is
        // printed until the user picks the second entry.
        jCboPrice.setModel(new DefaultComboBoxModel<>(new String[] { "Pajak Eksklusif", "Pajak Inklusif" }));
        jCboPrice.setEnableRightClickEvent(false);

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel24.setText("Level Harga:");

        jCboPrcLvl1.setColumnName("prclvlid");
        // This item listener runs when the constructor selects index 0, before any rows exist, and
        // on each later change.
        jCboPrcLvl1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPrcLvl1ItemStateChanged(evt);
            }
        });

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel25.setText("Mata Uang:");

        // Selecting the company currency in the constructor fires this listener as well; with
        // empty lists it changes nothing.
        cboCrcID.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboCrcIDItemStateChanged(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rowField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addGap(59, 59, 59)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jCboBarcode1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboPrice, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(rowField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)
                            .addComponent(colField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jCboPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jCboBarcode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel24)
                                    .addComponent(jLabel25))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap(13, Short.MAX_VALUE))
        );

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
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The tab order matters: initLang retitles the tabs by index, 0 for Print and 1 for
        // Setting.
        jTabbedPane1.addTab("Print", jPanel1);

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The setting grid shows the shared barcode dataset, and every bound field below edits the
        // row the grid is on.
        jBdbTable2.setDataSet(barcode.getDataSet());
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable2);

        // Help, open, print and void are switched off. The listener wires only new, save, cancel,
        // delete and refresh; open, edit, void and print have empty bodies.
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
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/label_setting.jpg"))); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Setting Name:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Page Height:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Page Width:");

        // Each setting field is bound to one column of the shared barcode dataset, so typing
        // changes the current setting row at once; nothing is stored until Save or Delete runs
        // doSaveSetting.
        txtName.setColumnName("barcodename");
        txtName.setDataSet(barcode.getDataSet());

        txtPageWidth.setColumnName("pagewidth");
        txtPageWidth.setDataSet(barcode.getDataSet());

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Top Margin:");

        txtTop.setColumnName("topmargin");
        txtTop.setDataSet(barcode.getDataSet());

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Bottom Margin:");

        txtBottom.setColumnName("bottommargin");
        txtBottom.setDataSet(barcode.getDataSet());

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Left Margin:");

        txtLeft.setColumnName("leftmargin");
        txtLeft.setDataSet(barcode.getDataSet());

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setText("Right Margin:");

        txtRight.setColumnName("rightmargin");
        txtRight.setDataSet(barcode.getDataSet());

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setText("Vertical Pitch:");

        txtVert.setColumnName("verticalpitch");
        txtVert.setDataSet(barcode.getDataSet());

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setText("Horrizontal Pitch:");

        txtHori.setColumnName("horizontalpitch");
        txtHori.setDataSet(barcode.getDataSet());

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel16.setText("Number Across:");

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel17.setText("Number Down:");

        // Number Across is bound to colmax and Number Down to rowmax, the values siapkanReport
        // reads as the grid size and hasError reads as limits.
        txtAcross.setColumnName("colmax");
        txtAcross.setDataSet(barcode.getDataSet());

        txtDown.setColumnName("rowmax");
        txtDown.setDataSet(barcode.getDataSet());

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel18.setText("Font Size:");

        txtFont.setColumnName("fontsize");
        txtFont.setDataSet(barcode.getDataSet());

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel19.setText("Barcode Type:");

        jCboBarcodeType1.setColumnName("barcodetype");
        jCboBarcodeType1.setDataSet(barcode.getDataSet());

        jLabel20.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel20.setText("( dalam cm )");

        chkLandscape.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkLandscape.setText("Landscape");
        chkLandscape.setColumnName("orientationlandscape");
        chkLandscape.setDataSet(barcode.getDataSet());
        chkLandscape.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The checkbox is bound to orientationlandscape and also swaps the page size on each
        // click, in either direction.
        chkLandscape.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkLandscapeActionPerformed(evt);
            }
        });

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel21.setText("Width:");

        txtWidth.setColumnName("width");
        txtWidth.setDataSet(barcode.getDataSet());

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel22.setText("Height:");

        txtHeight.setColumnName("height");
        txtHeight.setDataSet(barcode.getDataSet());

        txtPageHeight.setColumnName("pageheight");
        txtPageHeight.setDataSet(barcode.getDataSet());

        lblMaxDesc.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc.setText("Maks. Desc:");

        txtDesc.setColumnName("descsize");
        txtDesc.setDataSet(barcode.getDataSet());

        // The fields named txtDesc1 to txtDesc5 hold barcode narrow, barcode width, barcode height
        // and the two font sizes; only txtDesc holds descsize.
        txtDesc1.setColumnName("barcodenarrow");
        txtDesc1.setDataSet(barcode.getDataSet());

        lblMaxDesc1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc1.setText("Barcode Narrow:");

        lblMaxDesc2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc2.setText("Barcode Width:");

        txtDesc2.setColumnName("barcodewidth");
        txtDesc2.setDataSet(barcode.getDataSet());

        lblMaxDesc3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc3.setText("Barcode Height:");

        txtDesc3.setColumnName("barcodeheight");
        txtDesc3.setDataSet(barcode.getDataSet());

        lblMaxDesc4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc4.setText("Font Size Item:");

        txtDesc4.setColumnName("fontdescsize");
        txtDesc4.setDataSet(barcode.getDataSet());

        lblMaxDesc5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblMaxDesc5.setText("Font Size Barcode:");

        txtDesc5.setColumnName("fontbarcodesize");
        txtDesc5.setDataSet(barcode.getDataSet());

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtPageWidth, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(txtPageHeight, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)))
                            .addComponent(jLabel9)
                            .addComponent(jLabel8)
                            .addComponent(jLabel7))
                        .addGap(22, 22, 22)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel20)
                            .addComponent(chkLandscape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6))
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
                                .addComponent(txtVert, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtDesc, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel22, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblMaxDesc5, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblMaxDesc4, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblMaxDesc3, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblMaxDesc2, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblMaxDesc1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtWidth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtHeight, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtDown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtAcross, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc3, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc4, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDesc5, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The nine fields of the right column share one width, and the linkSize calls after the
        // vertical group give each row of fields one height.
        jPanel8Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtAcross, txtDesc1, txtDesc2, txtDesc3, txtDesc4, txtDesc5, txtDown, txtHeight, txtWidth});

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
                                    .addComponent(jLabel20))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtPageHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(txtPageWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(chkLandscape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDesc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMaxDesc1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDesc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMaxDesc2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDesc3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMaxDesc3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtDesc4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMaxDesc4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblMaxDesc5)
                                    .addComponent(txtDesc5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))))
                .addGap(6, 6, 6)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtVert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14)
                            .addComponent(txtTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtHori, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15)
                            .addComponent(txtBottom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtDesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblMaxDesc)
                            .addComponent(txtFont, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)
                            .addComponent(txtLeft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboBarcodeType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19)
                            .addComponent(txtRight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13)))
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtAcross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel22))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jCboBarcodeType1, txtFont, txtHori, txtVert});

        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtBottom, txtLeft, txtRight, txtTop});

        jPanel8Layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtAcross, txtDown, txtHeight, txtWidth});

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 1046, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1022, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Setting is the second tab, index 1, which initLang retitles by that index.
        jTabbedPane1.addTab("Setting", jPanel3);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnHelp1, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This pack gives the form its generated size; the constructor packs again after setting
        // 1010 x 550 as the preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        try {
            // Reloads the setting list through barcode.Load; a failure shows its own message in
            // the error dialog.
            barcode.Load();
        } catch (Exception ex) {
           UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Cancel drops the pending edit and then reloads all settings, so unsaved rows disappear.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        try {
            barcode.getDataSet().cancelOperation();
            barcode.Load();            
        } catch (Exception ex) {
           UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }
}//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * The row is removed and the change is saved right away, so a delete cannot be undone with
     * Cancel.
     */
    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        try {
            barcode.getDataSet().deleteRow();
            // The success message only appears when doSaveSetting returns normally; any exception,
            // including a rejected setting name in another row, jumps to the ex.del dialog
            // instead.
            doSaveSetting();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception e) {
               UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);

        }
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // The new row starts in the shared dataset and focus goes to the name field; a row whose
        // id is AUTO when saved gets a sequence number in doSaveSetting.
        barcode.New();
        txtName.requestFocus();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        try {
            // Like delete, the ok.save message is shown only after doSaveSetting returns, and any
            // exception from the checks or the save shows ex.save instead.
            doSaveSetting();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.save"), ex, this, logger);
        }
}//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * The shared BarcodeTrans setting is reloaded only when the chosen id differs from the one
     * already loaded, so choosing the same profile again does not reload it. A load failure is
     * only logged.
     */
    private void jCboBarcode1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboBarcode1ActionPerformed
        // The id is read from the combo's list dataset at its current row, and a null id, such as
        // with no profile to read, skips the reload.
        String id = jCboBarcode1.getListDataSet().getString("barcodeid");
        if (id != null && !id.equals(
                BarcodeTrans.getInstance().getDataSetMaster().getString("barcodeid"))){
            try {
                BarcodeTrans.getInstance().LoadID(jCboBarcode1.getListDataSet().getString("barcodeid"));
            } catch (Exception ex) {
              logger.error("",ex);
            }
        }
    }//GEN-LAST:event_jCboBarcode1ActionPerformed

    private void colFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_colFieldActionPerformed
        // Enter in the column field ends the start-position entry by moving focus to the barcode
        // grid, even when the label tab is the one showing.
        jBdbTable1.requestFocus();
    }//GEN-LAST:event_colFieldActionPerformed

    private void rowFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rowFieldActionPerformed
        // Enter in the row field moves on to the column field.
        colField.requestFocus();
    }//GEN-LAST:event_rowFieldActionPerformed

    /**
     * Shared by both grids. F1 picks one item into the current row, and F2 imports several items
     * as new rows. The target list follows the active tab, not the grid that got the key.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // The dialog is requested for this.getClass(), the runtime class, so a subclass of
            // this frame asks the factory for its own dialog. A null dialog means the key is
            // ignored.
            AbstractItemDialog dlg = (AbstractItemDialog) DialogFactoryUtil.
                    getItemDialog(this.getClass());

            if (dlg == null) {
                return;
            }

            dlg.setVisible(true);
            // The dialog is shown before the id is read from it, and getSelectedID is read after
            // setVisible returns.
            String itemid = (String) dlg.getSelectedID();

            // A closed or cancelled dialog returns null and nothing changes. A picked item gets
            // qty 1, the price shown, price level "0" and the current currency. It is then posted,
            // and the cursor moves to the qty cell so the user can type the number of labels.
            if (itemid != null) {
                if (jTabbedPane2.getSelectedIndex() == 0) {
                    // F1 writes into the current row of the list and posts it, so it replaces the
                    // values of an existing row rather than adding one beside it.
                    item.setString("itemid", itemid);
                    item.setBigDecimal("qty", BigDecimal.ONE);
                    item.getDataSet().setBoolean("showprice", true);
                    item.getDataSet().setString("prclvlid", "0");
                    item.getDataSet().setString("crcid", cboCrcID.getKeyValue());
                    item.getDataSet().setString("numberbarcode", "1");
                    // Barcode 2 only wins when its radio button is selected; while the buttons are
                    // hidden Barcode 1 stays selected and "1" remains.
                    if (jRadioButton2.isSelected()) {
                        item.getDataSet().setString("numberbarcode", "2");
                    }
                    item.getDataSet().post();
                    // The qty column is found by its localized header text from the col.qty key,
                    // so that caption has to match the grid's header for the cursor to land there.
                    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), jBdbTable1.getColumnIndex(
                            l.getMessageBL(BarcodeItem.class, "col.qty")), false, false);
                } else if (jTabbedPane2.getSelectedIndex() == 1) {
                    label.setString("itemid", itemid);
                    label.setBigDecimal("qty", BigDecimal.ONE);
                    label.getDataSet().setBoolean("showprice", true);
                    label.getDataSet().setString("prclvlid", "0");
                    label.getDataSet().setString("crcid", cboCrcID.getKeyValue());
                    label.getDataSet().setString("numberbarcode", "1");
                    if (jRadioButton2.isSelected()) {
                        label.getDataSet().setString("numberbarcode", "2");
                    }
                    label.getDataSet().post();
                    jBdbTable3.changeSelection(jBdbTable3.getSelectedRow(), jBdbTable3.getColumnIndex(
                            l.getMessageBL(BarcodeItem.class, "col.qty")), false, false);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            AbstractItemDialog dlg = (AbstractItemDialog) DialogFactoryUtil.
                    getItemDialog(this.getClass());

            if (dlg == null) {
                return;
            }

            // Import mode makes the dialog return a view of all the chosen rows instead of one id.
            // Each row's item id is read from the "kode" column.
            dlg.setDoImport(true);
            dlg.setVisible(true);
            DataSetView dsv = (DataSetView) dlg.getSelectedObject();

            if (dsv != null) {
                if (jTabbedPane2.getSelectedIndex() == 0) {
                    try {
                        ScreenManager.setCursorThinking(this);
                        for (int i = 0; i < dsv.getRowCount(); i++) {
                            dsv.goToRow(i);
                            // F2 builds a fresh DataRow shaped like the list's dataset for each
                            // chosen item and appends it with addRow, leaving the current row
                            // untouched, unlike F1.
                            DataRow dr = new DataRow(item.getDataSet());

                            dr.setString("itemid", dsv.getString("kode"));
                            dr.setBoolean("showprice", true);
                            dr.setBigDecimal("qty", BigDecimal.ONE);
                            dr.setString("prclvlid", "0");
                            dr.setString("crcid", cboCrcID.getKeyValue());
                            dr.setString("numberbarcode", "1");
                            if (jRadioButton2.isSelected()) {
                                dr.setString("numberbarcode", "2");
                            }
                            item.getDataSet().addRow(dr);
                        }
                    } finally {
                        // The busy cursor is reset in finally, so a failing row cannot leave it
                        // stuck.
                        ScreenManager.setCursorDefault(this);
                    }
                    // After the import the selection goes to the qty cell of the first row of the
                    // list, not to the rows just added.
                    jBdbTable1.changeSelection(0, jBdbTable1.getColumnIndex(
                            l.getMessageBL(BarcodeItem.class, "col.qty")), false, false);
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
                            dr.setString("crcid", cboCrcID.getKeyValue());
                            dr.setString("numberbarcode", "1");
                            if (jRadioButton2.isSelected()) {
                                dr.setString("numberbarcode", "2");
                            }
                            label.getDataSet().addRow(dr);
                        }
                    } finally {
                        ScreenManager.setCursorDefault(this);
                    }
                    jBdbTable3.changeSelection(0, jBdbTable3.getColumnIndex(
                            l.getMessageBL(BarcodeItem.class, "col.qty")), false, false);
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed

    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * Deletes the current row of the visible tab. Any tab index other than 0 acts on the label
     * list. An empty list is left as it is.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
      if (jTabbedPane2.getSelectedIndex() == 0) {
          if (item.getDataSet().getRowCount() > 0) {
              item.getDataSet().deleteRow();
          }  
      } else {
          if (label.getDataSet().getRowCount() > 0) {
              label.getDataSet().deleteRow();
          } 
      }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Only the standard printer gets an on-screen preview. CX400 only shows a message. ARGOX and
     * SATO run their own text test on the barcode list and then show a message. An unknown printer
     * key does nothing.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        try {
            // An empty list throws here before any printer branch runs, and the catch below shows
            // it as a prepare error.
            validateDataRow();
            // A negative index means no profile is chosen; only a message is shown and nothing is
            // prepared.
            if (jCboBarcode1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(getResourcesUI("ex.profil"), this);
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("CX400")) {
                UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("ARGOX")) {
                setting.LoadID(jCboBarcode1.getKeyValue());

                // The external printer designers are given only the start column, and always the
                // barcode tab's list, whichever tab is showing.
                argoxBarcode(setting, item, Integer.parseInt(colField.getText()), false);
                UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);                

            } else if (jCboPrinterChoiceList1.getKeyValue().equals("SATO")) {
                // This printer's designer gets the profile, the start column and the barcode list,
                // writes its test text, shows the printer it detected, and then the same message
                // as the other external printers is shown.
                setting.LoadID(jCboBarcode1.getKeyValue());
                SatoDesigner sato = new SatoDesigner(setting);
                sato.setSTART_COL(Integer.parseInt(colField.getText()));
                sato.setBarcodeItem(item);
                sato.testPreviewText();
                sato.viewDetectedPrinter();
                UIMgr.showMessageDialog(getResourcesUI("ex.prv"), this);                
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("STD")) {
                // Only the standard printer builds a report; a true result means siapkanReport
                // already showed its own error, so no viewer opens.
                ScreenManager.setCursorThinking(this);
                // The busy cursor is reset right after preparing, since siapkanReport shows its
                // own errors and does not throw.
                boolean hasError = siapkanReport();
                ScreenManager.setCursorDefault(this);
                if (!hasError) {
                    BJasperViewer.viewReport(jasperPrint, false);
                }
            }
        } catch (Exception e) {
               UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), e, this, logger);

        }
}

    /**
     * Prints the list on the Argox printer from the start column, or (print false) only writes
     * its test text. A plug-in with its own Argox label layout overrides it.
     */
    protected void argoxBarcode(Barcode setting, BarcodeItem item, int startCol, boolean print) {
        // A new designer is made on every call; the start column and list are set before either
        // the print or the test text runs.
        ArgoxDesainer argox = new ArgoxDesainer(setting);
        argox.setSTART_COL(startCol);
        argox.setBarcodeItem(item);
        if (print) {
            argox.printBarcode();
        } else {
            argox.testPreviewText();
        }
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        try { 
            // The same empty-list check and profile check as preview run first, so nothing reaches
            // a printer with an empty list or no profile.
            validateDataRow();
            if (jCboBarcode1.getSelectedIndex() < 0) {
                UIMgr.showMessageDialog(getResourcesUI("ex.profil"), this);
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("CX400")) {
                // CX400 prints only the barcode tab. On the label tab it throws, and the outer
                // catch shows that as a prepare error.
                if (jTabbedPane2.getSelectedIndex() != 1) {
                    setting.LoadID(jCboBarcode1.getKeyValue());
                    CX400Designer cx400 = new CX400Designer(setting);
                    cx400.setSTART_COL(Integer.parseInt(colField.getText()));
                    cx400.setBarcodeItem(item);
                    try {
                        // Sending to the printer has its own catch, so a failure here shows as a
                        // report error with code 1 rather than as a prepare error.
                        ParallelPrint printer = new ParallelPrint(null);
                        printer.setCx400(cx400);
                        printer.converse();
                    } catch (Exception ex) {
                           UIMgr.showReportErrorDialog(1, ex,
                                                        logger);
                    }
                } else {//untuk cx400 belum bisa support barcode untuk label
                    throw new IllegalArgumentException(getResourcesUI("ex.cx400"));
                }
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("ARGOX")) {
                // The profile is loaded into setting before argoxBarcode with print true, which
                // sends the barcode tab's list from the start column.
                setting.LoadID(jCboBarcode1.getKeyValue());
                argoxBarcode(setting, item, Integer.parseInt(colField.getText()), true);
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("SATO")) { 
                setting.LoadID(jCboBarcode1.getKeyValue());
                SatoDesigner sato = new SatoDesigner(setting);
                sato.setSTART_COL(Integer.parseInt(colField.getText()));
                sato.setBarcodeItem(item);
                // This printer prints straight away with the profile, start column and the barcode
                // tab's list; unlike the standard printer, rowField is not used.
                sato.printBarcode();
            } else if (jCboPrinterChoiceList1.getKeyValue().equals("STD")) {
                ScreenManager.setCursorThinking(this);
                // siapkanReport catches its own exceptions and returns true after showing them, so
                // the busy cursor is always reset on the next line.
                boolean hasError = siapkanReport();
                ScreenManager.setCursorDefault(this);
                try {
                    if (!hasError) {
                        // Passing true shows the system print dialog before printing.
                        JasperPrintManager.printReport(jasperPrint, true);
                    }
                } catch (JRException ex){
                      // Only a JRException from printing is shown as a report error here; any
                      // other exception goes to the outer catch as a prepare error.
                      UIMgr.showReportErrorDialog(1, ex, logger);
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prepare"), ex, this, logger);
        }
    }

    private void chkLandscapeActionPerformed(ActionEvent evt) {
         // Runs on every click of the landscape box, so switching it on and off swaps width and
         // height back and forth.
         flipPageSize();    
    }

    /**
     * Applies the chosen price level to every row of the visible tab and keeps the user's current
     * row.
     */
    private void jCboPrcLvl1ItemStateChanged(ItemEvent evt) {
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Swing calls an item listener for both the deselected and the selected item after the
            // selection has changed, so this loop can run twice per change, and both passes write
            // the newly selected key.
            int bookmark = item.getDataSet().getRow();
            try {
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
                for (int i = 0; i < jBdbTable3.getRowCount(); i++) {
                    label.getDataSet().goToRow(i);
                    label.getDataSet().setString("prclvlid", jCboPrcLvl1.getKeyValue());
                }
            } finally {
                label.getDataSet().goToRow(bookmark);
            }
        }
    }

    /**
     * Applies the chosen currency to every row of the visible tab, using the same cursor save and
     * restore.
     */
    private void cboCrcIDItemStateChanged(ItemEvent evt) {
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // The loop runs over the grid's row count with the cursor saved and put back in
            // finally, so the user's current row stays selected even if a row fails.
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
     * Sets or clears showprice on every row of the visible tab. setData then leaves the price slot
     * empty on each cleared row.
     */
    private void setAllPriceState(boolean state) {
       ScreenManager.setCursorThinking(this);
       if (jTabbedPane2.getSelectedIndex()==0){
            // Like the combo handlers, the current row is saved before the loop and put back after
            // it, so the user's selection does not move.
            int bookmark = item.getDataSet().getRow();
            for (int i = 0; i< jBdbTable1.getRowCount(); i++) {
                item.getDataSet().goToRow(i);
                // Here showprice is written through the list object, the same path
                // setAllPriceState uses for the label list.
                item.setBoolean("showprice", state);
            }
            item.getDataSet().goToRow(bookmark);
        } else if (jTabbedPane2.getSelectedIndex()==1) {
            int bookmark = label.getDataSet().getRow();
            for (int i = 0; i< jBdbTable3.getRowCount(); i++) {
                label.getDataSet().goToRow(i);
                label.setBoolean("showprice", state);
            }
            label.getDataSet().goToRow(bookmark);
        }
        ScreenManager.setCursorDefault(this);
    }
    
    private void checkAllPrices(MouseEvent evt) {
        setAllPriceState(true);
    }

    private void uncheckAllPrices(MouseEvent evt) {
        setAllPriceState(false);
    }
 

    /**
     * The tab order runs through the setting fields from the name down to the width. Any field not
     * in the list goes back to the name, and shift-tab from the name goes to the setting grid.
     */
    class FocusTraversal extends FocusTraversalPolicy{
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            // Tab moves down the left column, through the margins, pitches and font, the barcode
            // type, then the right column down to the width.
            if (aComponent == txtName) return txtPageHeight;
            if (aComponent == txtPageHeight) return txtPageWidth;
            if (aComponent == txtPageWidth) return chkLandscape;
            if (aComponent == chkLandscape) return txtTop;
            if (aComponent == txtTop) return txtBottom;
            if (aComponent == txtBottom) return txtLeft;
            if (aComponent == txtLeft) return txtRight;
            if (aComponent == txtRight) return txtVert;
            if (aComponent == txtVert) return txtHori;
            if (aComponent == txtHori) return txtFont;
            if (aComponent == txtFont) return jCboBarcodeType1;            
            if (aComponent == jCboBarcodeType1) return txtAcross;
            if (aComponent == txtAcross) return txtDown;
            if (aComponent == txtDown) return txtHeight;
            if (aComponent == txtHeight) return txtWidth;            
            // Any component not matched above, such as txtWidth or the txtDesc fields, sends tab
            // to the name field, so the cycle wraps from width back to name.
            return txtName;
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            // Shift-tab from the name leaves the field chain for the setting grid, the same
            // component getLastComponent returns.
            if (aComponent == txtName) return jBdbTable2;
            if (aComponent == txtPageHeight) return txtName;
            if (aComponent == txtPageWidth) return txtPageHeight;
            if (aComponent == chkLandscape) return txtPageWidth;
            if (aComponent == txtTop) return chkLandscape;
            if (aComponent == txtBottom) return txtTop;
            if (aComponent == txtLeft) return txtBottom;
            if (aComponent == txtRight) return txtLeft;
            if (aComponent == txtVert) return txtRight;
            if (aComponent == txtHori) return txtVert;
            if (aComponent == txtFont) return txtHori;
            if (aComponent == jCboBarcodeType1) return txtFont;            
            if (aComponent == txtAcross) return jCboBarcodeType1;
            if (aComponent == txtDown) return txtAcross;
            if (aComponent == txtHeight) return txtDown;
            if (aComponent == txtWidth) return txtHeight;            
            // Components without a predecessor in the chain, such as the setting grid or the
            // txtDesc fields, go back to the name field.
            return txtName;
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            // Entering the setting panel starts at the name field, the same component
            // getDefaultComponent returns.
            return txtName;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            // The setting grid counts as the last component, which lets focus reach it from the
            // name field by shift-tab.
            return jBdbTable2;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return txtName;
        }
    }
    
    /**
     * Saves every setting row. It runs in a transaction of its own only when none is open already.
     * When a transaction was already open, this method does not commit, roll back or end it, and
     * leaves that to the owner.
     */
    private void doSaveSetting () throws Exception {
        int bookmark = barcode.getDataSet().getRow();      
        BDM bdm = BDM.getDefault();
        boolean isTransOwner = false;
        
        // The flag is set to true only in the branch that calls begin, so commit, rollback and end
        // below happen only when begin happened here.
        if(!bdm.isTransactionStarted()){
            isTransOwner = true;
            
            bdm.begin();
        }
        try {
            // Every setting row is checked on each save, not only changed ones, so one bad name
            // anywhere stops the whole save before saveChanges runs.
            for ( int i = 0; i<barcode.getDataSet().getRowCount(); i++){
                barcode.getDataSet().goToRow(i);
                // A name must not start with a space or a digit. The check reads the first
                // character, so an empty name throws while reading it. Either way the whole save
                // is rolled back and nothing is stored.
                if (Character.isWhitespace(barcode.getDataSet().getString("barcodename").charAt(0)) 
                        || Character.isDigit(barcode.getDataSet().getString("barcodename").charAt(0))){
                           throw new IllegalArgumentException(
                           String.format(getResourcesUI("ex.settingname"), barcode.getDataSet().getString("barcodename")));
                }
                // A row whose id is still AUTO gets the next number from the BARCODE sequence just
                // before saving. The number is taken inside the same transaction as the save.
                if (barcode.getDataSet().getString("barcodeid").equalsIgnoreCase("AUTO")) {
                    barcode.getDataSet().setString("barcodeid", transNo.getNewNo());            
                }          
            }
            // saveChanges runs only after every row has passed the name check and received its
            // number, all inside the same transaction.
            barcode.saveChanges();
            if(isTransOwner) {
                bdm.commit();
            }
        } catch (Exception e){
            // On failure the transaction is rolled back, but only if this method opened it. The
            // exception is then passed up for the toolbar handler to show.
            if(isTransOwner) {
                bdm.rollback();
            }
            throw e;    
        } finally {
            if(isTransOwner) {               
                bdm.end();
            }
        // The grid cursor is put back on the row the user had before the loop moved it, on both
        // success and failure.
        barcode.getDataSet().goToRow(bookmark);        
        }
    }
   
    /**
     * Swaps the page width and page height of the current setting row when the orientation box is
     * toggled. For example 10 x 15 becomes 15 x 10, and toggling again restores it.
     */
    private void flipPageSize() {
         // Both values are read before either is written. Writing first would leave the two sizes
         // equal.
         BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pageheight");
         BigDecimal PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pagewidth");

         barcode.getDataSet().setBigDecimal("pagewidth", PAGE_WIDTH);
         barcode.getDataSet().setBigDecimal("pageheight", PAGE_HEIGHT);
    }

    /**
     * Runs last in the constructor so these localized texts replace the hard-coded ones from
     * initComponents. Components not set here, such as the radio buttons and the lower setting
     * labels, keep their hard-coded texts.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel24.setText(getResourcesUI("jLabel24.text"));
        // Tab titles are set by index, so the tab order built in initComponents must stay Print
        // then Setting, and Barcode then shelf label for the inner tabs.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle")); //print
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle")); //setting

        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jTabbedPane2.setTitleAt(0, getResourcesUI("jScrollPane2.TabTitle")); //barcode
        jTabbedPane2.setTitleAt(1, getResourcesUI("jScrollPane3.TabTitle")); //label rak
        jButton3.setText(getResourcesUI("jButton3.text"));
        chkCoded.setText(getResourcesUI("chkCoded.text"));

        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        jLabel25.setText(getResourcesUI("jLabel25.text"));
        jLabel28.setText(getResourcesUI("jLabel28.text"));
        jLabel29.setText(getResourcesUI("jLabel29.text"));

        lblMaxDesc.setText(getResourcesUI("lblMaxDesc.text"));
        chkLandscape.setText(getResourcesUI("chkLandscape.text"));
        // txtDesc is the only field given a localized tooltip.
        txtDesc.setToolTipText(getResourcesUI("txtDesc.toolTipText"));
    }

    
    public String getResourcesUI(String key) {
        // Keys are looked up for this.getClass(), the runtime class, so a subclass of this frame
        // reads its UI texts under its own class.
        return  l.getMessageUI(this.getClass(), key);
    }
    
    public String getResourcesBL(String key) {
        // Same lookup for the business-layer texts of the runtime class.
        return  l.getMessageBL(this.getClass(), key);
    }
    
    public String getResourcesLib(String key) {
        // Same lookup for the library texts of the runtime class.
        return  l.getMessageLib(this.getClass(), key);
    }
    
    public static void main(String[] args) {
        String abc = "abcdefghij";
    }
}
