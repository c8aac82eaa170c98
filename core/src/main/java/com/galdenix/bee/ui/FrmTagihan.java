/*
 * Lists purchase invoices as a bill list and lets the user tick rows on the first tab and copy
 * them to a second tab. It then exports the active tab to an .xls file or fills a Jasper report
 * from it. refresh() runs a filtered query of purchases joined to vendor, branch and currency into
 * Qds and shows it through dsv in jBdbTable1. Refresh_Selected() opens an empty query of the same
 * shape into qds_selected, shown through dsv_selected in jBdbTable2, and builds the dr_selected
 * row that add() fills and appends. Because dr_selected exists only after Refresh_Selected(),
 * setVisible(true) must run before add() is used. The selected tab index, 0 or 1, decides which
 * view the checks, the export and the print read.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.DataSourceReport;
import com.galdenix.bee.bl.TextFileReadWrite;
import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame holding the bill list. It implements ResourceGetter so every caption and message
 * is looked up under this class's own keys.
 */
public class FrmTagihan extends javax.swing.JInternalFrame implements ResourceGetter, ReportConstants {

    private final static Logger logger = LoggerFactory.getLogger(FrmTagihan.class);
    /**
     * Holds the result of the latest refresh() query. It is closed and given a new QueryDescriptor
     * on every refresh, so its rows never outlive one filter run.
     */
    private final QueryDataSet Qds = new QueryDataSet();
    private final StringBuffer sql = new StringBuffer();
    private final StringBuffer filter = new StringBuffer();
    /**
     * Master view bound to jBdbTable1. After each refresh() it is re-pointed at Qds's storage. The
     * tick handlers, add(), the tab-0 export and the tab-0 print all read it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds the rows picked for tab 1. Its query returns no rows, so everything in it comes from
     * add() copying ticked rows out of dsv.
     */
    private final QueryDataSet qds_selected = new QueryDataSet();
    /**
     * View over qds_selected, bound to jBdbTable2. It is read by the tab-1 export, the tab-1 check
     * and the tab-1 print.
     */
    private final DataSetView dsv_selected = new DataSetView();
    /**
     * Reusable row shaped like qds_selected. It is created at the end of Refresh_Selected() and
     * cleared and refilled for each row that add() appends, so it stays null until the frame has
     * been shown.
     */
    private DataRow dr_selected;
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;
    private final Boolean selected = false;
    private final int selectedRow = 0;
    /**
     * Report rows rebuilt on every print. Each entry holds ten values in the same order as
     * fieldsName.
     */
    private ArrayList<Object[]> data;
    /**
     * Column names handed to DataSourceReport, rebuilt on every print. They cover every column of
     * the printed view except column 0.
     */
    private ArrayList<String> fieldsName;
    private final TextFileReadWrite readWrite = new TextFileReadWrite();
    private final XLSGenerator xlsGen = new XLSGenerator();
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JFileChooser xlsChooser = new JFileChooser();
    /**
     * During an export, holds only the name of column 0, the tick column. changeHeaderNameXls
     * leaves that column's header unrenamed, and the list is also passed to XLSGenerator with the
     * headers and the data.
     */
    private List<String> excColsXls = new ArrayList<String>();

    /**
     * Creates new form FrmTagihan
     */
    public FrmTagihan() {

        // initComponents must run first because initLang and the lines below use the components it
        // creates.
        initComponents();
        initLang();
        // Presets the due-date picker to today, so a first refresh lists only purchases already
        // due by today.
        jBDatePicker1.setDate(BHelp.getCurrentDate());
        // Sets the save button's preferred width to 125 pixels, which leaves room for the longer
        // localized text that initLang puts on it.
        jBToolbar1.getBtnSave().setPreferredSize(new Dimension(125,
                jBToolbar1.getBtnSave().getPreferredSize().height));
        // Save and print start disabled because dsv has no rows before the first refresh. The
        // refresh handler and the tab-change handler turn them back on.
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        // Presets the period filter through UIMgr before any query runs, so refresh() always has a
        // period to read.
        UIMgr.setPeriode(jBPeriode1, 1);

    }

    /**
     * Writes the whole master view to filename through XLSGenerator's "QUERY" output setting. It
     * uses the raw column names as headers and skips nothing, unlike the save-dialog export below.
     */
    private void generateToExcel(String filename) {
        xlsGen.createWorkBook("Daftar Tagihan");
        xlsGen.setOutPutParameter(filename, "QUERY");
        xlsGen.createHeader(dsv.getColumnNames(dsv.getColumnCount()));
        xlsGen.generateDataFromDataSet(dsv);
        xlsGen.writeToFile();
    }

    /**
     * Exports the view of the active tab to the path the user chose. Column 0 is registered in
     * excColsXls so that it keeps its own name, while the other headers are translated by
     * changeHeaderNameXls. The workbook is created before the branch, so the sheet name is the
     * same for both tabs.
     */
    private void generateToExcelByDirectory(String fileLocation) {
        xlsGen.createWorkBook("Daftar Tagihan");
        if (jTabbedPane1.getSelectedIndex() == 0) {
            // Clearing first matters because the list is a field. Without the clear, the names
            // from earlier exports would pile up.
            excColsXls.clear();
            excColsXls.add(dsv.getColumn(0).getColumnName());
            String[] kols = changeHeaderNameXls(dsv.getColumnNames(dsv.getColumnCount()),
                    excColsXls);
            xlsGen.createHeader(kols, excColsXls);
            xlsGen.generateDataFromDataSet(dsv, excColsXls);

        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            excColsXls.clear();
            excColsXls.add(dsv_selected.getColumn(0).getColumnName());
            String[] kols = changeHeaderNameXls(dsv_selected.getColumnNames(dsv_selected.getColumnCount()),
                    excColsXls);
            xlsGen.createHeader(kols, excColsXls);
            xlsGen.generateDataFromDataSet(dsv_selected, excColsXls);
        }

        // The extension check looks for ".xls" anywhere in the path. "bills" becomes "bills.xls",
        // while "bills.xls" and "bills.xlsx" are written exactly as typed.
        if (fileLocation.indexOf(".xls") >= 0) {
            xlsGen.writeToChoosenDirectory(fileLocation);
        } else {
            xlsGen.writeToChoosenDirectory(fileLocation + ".xls");
        }
    }

    /**
     * Returns a new array of export headers and leaves the input array untouched. Names listed in
     * excCols keep their original text. Every other name is matched, ignoring case, against the
     * known query columns and replaced with its label, and unknown names pass through unchanged.
     * For example, kols [pilih, bpname, purcno, total] with excCols [pilih] gives [pilih, Nama
     * Supplier, No Pembelian, Total].
     */
    private String[] changeHeaderNameXls(String[] kols, List<String> excCols) {
        String[] kols_new = new String[kols.length];
        for (int i = 0; i < kols.length; i++) {
            kols_new[i] = kols[i];
            boolean change = true;
            // A null or empty excCols means no column is protected, so every known name is
            // translated.
            if (excCols != null && !excCols.isEmpty()) {
                // List.contains is case-sensitive. The protected name must therefore match the
                // column name exactly, which holds here because it is read from the same view.
                if (excCols.contains(kols[i])) {
                    change = false;
                }
            }
            if (change) {
                String name = kols[i];
                String newName = name;

                if (name.equalsIgnoreCase("bpname")) {
                    newName = "Nama Supplier";
                } else if (name.equalsIgnoreCase("Purcno")) {
                    newName = "No Pembelian";
                } else if (name.equalsIgnoreCase("BranchName")) {
                    newName = "Cabang";
                } else if (name.equalsIgnoreCase("PurcDate")) {
                    newName = "Tanggal Transaksi";
                } else if (name.equalsIgnoreCase("JTempo")) {
                    newName = "Jatuh Tempo";
                } else if (name.equalsIgnoreCase("CrcSymbol")) {
                    newName = "Simbol";
                } else if (name.equalsIgnoreCase("Total")) {
                    // Mapping "Total" to itself still normalizes case, so a column named "total"
                    // is exported as "Total".
                    newName = "Total";
                } else if (name.equalsIgnoreCase("PaidAmt")) {
                    newName = "Terbayar";
                } else if (name.equalsIgnoreCase("sisa")) {
                    newName = "Sisa";
                } else if (name.equalsIgnoreCase("crcname")) {
                    newName = "Mata Uang";
                }
                kols_new[i] = newName;
            }
        }
        return kols_new;
    }

    /**
     * Throws with the localized "ex.dataempty" message when the view of the active tab has no
     * rows, so no empty workbook gets written. Any other tab index passes without a check.
     */
    private void validateData() throws Exception {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getRowCount() <= 0) {
                throw new Exception(getResourcesUI("ex.dataempty"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_selected.getRowCount() <= 0) {
                throw new Exception(getResourcesUI("ex.dataempty"));
            }
        }
    }

    /**
     * Wraps the current jasperPrint field in a viewer. It can only be called after fillReport has
     * stored a result, and it takes its title and icon from this frame and the main window.
     */
    private BJasperViewer createViewer() {
        final BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        localViewer.setTitle(this.getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * Initializes the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout code. Only the listener wiring and table bindings below matter to the
        // rest of the class, and initLang later replaces the hard-coded texts.
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jFormLabel1 = new com.galdenix.bee.ui.myswing.JFormLabel();
        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelMaster = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jBPeriode1 = new com.galdenix.lib.dbswing.JBPeriode();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        pikCollector1 = new com.galdenix.bee.ui.myswing.pikCollector();
        jPanel2 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jCboBPGrp1 = new com.galdenix.bee.ui.myswing.JCboBPGrp();
        jCboTermType1 = new com.galdenix.bee.ui.myswing.JCboTermType();
        jCboLunas1 = new com.galdenix.bee.ui.myswing.JCboLunas();
        jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jPanel3 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        btnAdd = new javax.swing.JButton();
        jPanelSelected = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        btnClearAll = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title. initLang overwrites it with the localized "title" resource.
        setTitle("Daftar Tagihan | Pembelian"); // NOI18N

        // The toolbar leaves only refresh, save and print enabled, which matches the three actions
        // the listener below forwards.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
        // Forwards only refresh, save and print to this frame's handlers. The other callbacks are
        // empty, and their buttons are disabled just above.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
        });

        jFormLabel1.setText("DAFTAR TAGIHAN");

        jTabbedPane1.setFont(BUIResources.getDefaultFontBold()
        );
        // Every tab switch re-runs the enable rules for save and print in
        // jTabbedPane1StateChanged.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // The grid is bound to dsv while dsv is still closed. It shows data only once refresh()
        // opens the view.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        // Single clicks on the tick column toggle the tick. The click handler does this through
        // column index 0.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // The space key toggles the tick on the current row and steps down.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Jatuh Tempo:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Supplier:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Collector:");

        pikVendor1.setOpaque(false);

        pikCollector1.setOpaque(false);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pikCollector1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikVendor1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBPeriode1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBPeriode1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikCollector1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("BP Group:");

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Lunas:");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Cabang:");

        jCboBPGrp1.setOpaque(false);

        jCboTermType1.setOpaque(false);

        jCboLunas1.setOpaque(false);

        jCboBranch1.setOpaque(false);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboBPGrp1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboLunas1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboTermType1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(77, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jCboBPGrp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboTermType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCboLunas1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jCboBranch1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setOpaque(false);

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        // The HTML underline makes these four labels look like links. Their mouse handlers filter,
        // reset, tick all and untick all in the master grid.
        jLabel12.setText("<html><u>Filter Terpilih</u></html>");
        jLabel12.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel12MouseClicked(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel13.setText("<html><u>Clear Filter</u></html>");
        jLabel13.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel13MouseClicked(evt);
            }
        });

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel14.setText("<html><u>Centang Semua</u></html>");
        jLabel14.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel14MouseClicked(evt);
            }
        });

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel15.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel15.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel15MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        btnAdd.setFont(BUIResources.getDefaultFontBold()
        );
        // The icon is loaded from the classpath, so the image must be packaged at this resource
        // path for the form to build.
        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png"))); // NOI18N
        btnAdd.setMnemonic('G');
        btnAdd.setText("Tambah");
        // Tambah copies the ticked, not-yet-picked master rows into the tab-1 list through add().
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelMasterLayout = new javax.swing.GroupLayout(jPanelMaster);
        jPanelMaster.setLayout(jPanelMasterLayout);
        jPanelMasterLayout.setHorizontalGroup(
            jPanelMasterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMasterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMasterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanelMasterLayout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelMasterLayout.createSequentialGroup()
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnAdd)))
                .addContainerGap())
        );
        jPanelMasterLayout.setVerticalGroup(
            jPanelMasterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMasterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMasterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMasterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAdd))
                .addContainerGap())
        );

        // The Master tab must be added first. Every handler treats index 0 as this tab and index 1
        // as the picked list.
        jTabbedPane1.addTab("Master", jPanelMaster);

        // Appending rows from the grid is disabled, so rows reach the picked list only through
        // add().
        jBdbTable2.setDataSet(dsv_selected);
        jBdbTable2.setEnabledAppendRow(false);
        jBdbTable2.setPopupMenuEnabled(false);
        jScrollPane2.setViewportView(jBdbTable2);

        btnClearAll.setFont(BUIResources.getDefaultFontBold()
        );
        btnClearAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        btnClearAll.setMnemonic('C');
        btnClearAll.setText("Hapus Semua");
        // Hapus Semua asks for confirmation and then empties the picked list through clear().
        btnClearAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearAllActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelSelectedLayout = new javax.swing.GroupLayout(jPanelSelected);
        jPanelSelected.setLayout(jPanelSelectedLayout);
        jPanelSelectedLayout.setHorizontalGroup(
            jPanelSelectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSelectedLayout.createSequentialGroup()
                .addContainerGap(527, Short.MAX_VALUE)
                .addComponent(btnClearAll)
                .addContainerGap())
            .addGroup(jPanelSelectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSelectedLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane2)
                    .addContainerGap()))
        );
        jPanelSelectedLayout.setVerticalGroup(
            jPanelSelectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSelectedLayout.createSequentialGroup()
                .addContainerGap(340, Short.MAX_VALUE)
                .addComponent(btnClearAll)
                .addContainerGap())
            .addGroup(jPanelSelectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSelectedLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addGap(41, 41, 41)))
        );

        // Becomes index 1, the tab that add() switches to after copying rows.
        jTabbedPane1.addTab("Generate Tagihan", jPanelSelected);

        javax.swing.GroupLayout jFormBackgroundPanel1Layout = new javax.swing.GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Space flips the pilih tick on the current row and then moves the cursor one row down, so
     * tapping space repeatedly ticks rows one after another.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyChar() == java.awt.event.KeyEvent.VK_SPACE) {
            dsv.setBoolean("pilih", !dsv.getBoolean("pilih"));
            dsv.goToRow(dsv.getRow() + 1);
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Only single clicks in the column named Pilih count. The tick is flipped by index 0, which is
     * the Pilih column because refresh() selects it first.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih")) {
                dsv.setBoolean(0, !dsv.getBoolean(0));
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Refresh only re-queries on the Master tab, because the picked list on tab 1 is not
     * query-driven. Save and print follow the new row count: disabled when the filter matches
     * nothing, enabled otherwise.
     */
    private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        if (jTabbedPane1.getSelectedIndex() == 0) {
            refresh();
            if (dsv.getRowCount() > 0) {
                jBToolbar1.setEnableSave(true);
                jBToolbar1.setEnablePrint(true);
            } else if (dsv.getRowCount() <= 0) {
                jBToolbar1.setEnableSave(false);
                jBToolbar1.setEnablePrint(false);
            }
        }
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSaveExcel();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * The wait cursor is reset in finally, so a failing report build cannot leave the frame with a
     * busy cursor. Exceptions other than JRException reach the error dialog here.
     */
    private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReportDataSet();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Filter Terpilih removes every unticked row from the master view. After a delete, i is
     * stepped back so that the row sliding into position i is checked too. For example, ticks
     * [T,F,F,T] end as [T,T]. Rows removed here come back only when refresh() re-queries, as Clear
     * Filter does.
     */
    private void jLabel12MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel12MouseClicked
        int flag = 0;
        for (int i = 0; i < this.dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            flag++;
            if (dsv.getBoolean("pilih") == false) {
                dsv.deleteRow();
                i--;
            }
            dsv.next();
        }
    }//GEN-LAST:event_jLabel12MouseClicked

    /**
     * Clear Filter simply re-runs the query with the current filter controls, which also resets
     * every tick to false.
     */
    private void jLabel13MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel13MouseClicked
        refresh();
    }//GEN-LAST:event_jLabel13MouseClicked

    /**
     * Centang Semua ticks every row currently in the master view, including rows left after Filter
     * Terpilih.
     */
    private void jLabel14MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel14MouseClicked
        for (int i = 0; i < this.dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", true);
        }
    }//GEN-LAST:event_jLabel14MouseClicked

    /**
     * Jangan Centang Semua clears the tick on every master row.
     */
    private void jLabel15MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel15MouseClicked
        for (int i = 0; i < this.dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", false);
        }
    }//GEN-LAST:event_jLabel15MouseClicked

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
       add();
    }//GEN-LAST:event_btnAddActionPerformed

    private void btnClearAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearAllActionPerformed
      clear();
    }//GEN-LAST:event_btnClearAllActionPerformed

    /**
     * On the Master tab, save and print are enabled only when dsv is open and has rows. On the
     * picked tab they are always enabled, and an empty list is caught by validateData when saving.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        try {
            int indexJTabbedPane = ((JTabbedPane) evt.getSource()).getSelectedIndex();
            if (indexJTabbedPane == 0) {
                if (dsv.isOpen() && dsv.getRowCount() > 0) {
                    jBToolbar1.setEnableSave(true);
                    jBToolbar1.setEnablePrint(true);
                } else {
                    jBToolbar1.setEnableSave(false);
                    jBToolbar1.setEnablePrint(false);
                }
            } else if (indexJTabbedPane == 1) {
                jBToolbar1.setEnableSave(true);
                jBToolbar1.setEnablePrint(true);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Shows the save dialog before anything else, so cancelling skips the export. The finally
     * block still resets the cursor. The data check runs before the path is read, so an empty list
     * raises the "ex.dataempty" error instead of producing an empty file. Any failure, including
     * one from XLSGenerator, is shown through the "ex.savexls" dialog.
     */
    private void doSaveExcel() {
        int retval = xlsChooser.showSaveDialog(getParent());
        try {
            if (retval == JFileChooser.APPROVE_OPTION) {
                ScreenManager.setCursorThinking(this);
                validateData();
                String namafile = xlsChooser.getSelectedFile().getAbsolutePath();
                if (namafile != null && namafile.length() > 0) {
                    generateToExcelByDirectory(namafile);
                    UIMgr.showMessageDialog(getResourcesUI("ok.savexls"), this);
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savexls"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Rebuilds the master list from the database using every filter control. Pilih is a constant
     * false column prepended so each row gets an editable tick. Dates come back as text, and sisa
     * is total minus paidamt, so 1,500,000 total with 500,000 paid gives a sisa of 1,000,000.
     * Columns are later addressed by position, so the SELECT order must match the caption indexes
     * below.
     */
    public void refresh() {
        StringBuffer sqlMain = new StringBuffer("SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, p.purcno, br.branchname, CAST(p.purcdate as VARCHAR) AS purcdate, CAST((p.purcdate+p.duedays) AS VARCHAR) AS JTempo, crc.crcsymbol, p.total, p.paidamt, CAST((p.total-p.paidamt) AS NUMERIC(19,4)) AS sisa, crc.crcname FROM purc p JOIN bp ON p.vendorid=bp.bpid LEFT JOIN branch br on p.branchid=br.branchid JOIN crc ON p.crcid=crc.crcid ");
        StringBuffer localFilter = new StringBuffer();
        // Branch, vendor group and term type come from combo boxes and are ANDed into the same
        // WHERE clause.
        JBSQL.ANDFilterCombo(localFilter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(localFilter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(localFilter, "p.termtype", jCboTermType1);
        // Draft purchases are always excluded, whatever the other filters say.
        JBSQL.ANDFilter(localFilter, "p.isdraft=false ");
        // A null key adds no payment-status condition. Key "F", in any case, keeps only paystatus
        // 'F', and any other key keeps every status except 'F'.
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(localFilter, "p.paystatus='F'");
            } else {
                JBSQL.ANDFilter(localFilter, "p.paystatus<>'F'");
            }
        }
        JBSQL.ANDFilterPeriode(localFilter, "p.purcdate", jBPeriode1);
        JBSQL.ANDFilterPicker(localFilter, "p.vendorid", pikVendor1);
        JBSQL.ANDFilterPicker(localFilter, "bp.collectorid", pikCollector1);
        // A purchase is kept when its purchase date plus duedays falls on or before the picked
        // date. For example, one bought 30 days before the picked date with 30 due days is
        // included, and with 31 due days it is dropped. java.sql.Date.toString gives the
        // yyyy-mm-dd text that is quoted into the SQL.
        if (jBDatePicker1.getDate() != null) {
            JBSQL.ANDFilter(localFilter, "(p.purcdate+duedays)<="
                    + BHelp.QuoteSingle(new Date(jBDatePicker1.getDate().getTime()).toString()));
        }
        JBSQL.setWHERE(sqlMain, localFilter);
        // Sorts by branch, then currency, then date, then vendor, so bills of one branch and
        // currency sit together in the grid, the export and the report.
        JBSQL.setORDERBY(sqlMain, "br.branchname,p.crcid,p.purcdate,bpname");

        System.out.println(sqlMain.toString());
        // The dataset must be closed before a new QueryDescriptor is set, and the first refresh
        // finds it not yet open.
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sqlMain.toString()));
        Qds.open();
        // Every column is locked first. Only column 0 is unlocked below, so the tick is the only
        // value a user can change in the grid.
        for (int i = 0; i < Qds.getColumnCount(); i++) {
            Qds.getColumn(i).setEditable(false);
        }

        // Captions and widths are set by index, which follows the SELECT order: 0 Pilih, 1 bpname,
        // 2 purcno, 3 branchname, 4 purcdate, 5 JTempo, 6 crcsymbol, 7 total, 8 paidamt, 9 sisa
        // and 10 crcname. Column 10 is hidden from the grid but still exported and printed.
        Qds.getColumn(0).setCaption("Pilih");
        Qds.getColumn(0).setWidth(3);
        Qds.getColumn(0).setEditable(true);
        Qds.getColumn(1).setCaption("Supplier");
        Qds.getColumn(1).setWidth(10);
        Qds.getColumn(3).setCaption("Cabang");
        Qds.getColumn(3).setWidth(8);
        Qds.getColumn(4).setCaption("Tanggal");
        Qds.getColumn(4).setWidth(8);
        Qds.getColumn(2).setCaption("No Faktur");
        Qds.getColumn(2).setWidth(8);
        Qds.getColumn(5).setCaption("J. Tempo");
        Qds.getColumn(5).setWidth(8);
        Qds.getColumn(6).setCaption("MU");
        Qds.getColumn(6).setWidth(5);
        Qds.getColumn(7).setCaption("Total");
        Qds.getColumn(7).setWidth(8);
        Qds.getColumn(8).setCaption("Terbayar");
        Qds.getColumn(8).setWidth(8);
        Qds.getColumn(9).setCaption("Sisa");
        Qds.getColumn(9).setWidth(8);
        Qds.getColumn(10).setVisible(0);
        Qds.getColumn(4).setFormatter(UIMgr.getDateYMD());
        // dsv is closed before being re-pointed so the grid does not keep reading the previous
        // result while storage is swapped.
        if (dsv.isOpen()) {
            dsv.close();
        }
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setAllRowIds(true);
        Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // dsv is attached to Qds's storage and reopened. jBdbTable1, which is bound to dsv, then
        // shows the new rows.
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();
    }
    
    /**
     * Asks for confirmation, then rebuilds the empty picked list through Refresh_Selected. That
     * discards every picked row and replaces dr_selected. Answering no leaves the list untouched.
     */
    private void clear(){
        if(UIMgr.YesNo(getResourcesUI("conf.clear"))==JOptionPane.YES_OPTION){
            Refresh_Selected();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.clear"), this);
        }
    }
    
    /**
     * Reports whether qds_selected already holds a row with this purchase number. The search row
     * carries only the purcno column, so the match is on purcno alone and the other values play no
     * part.
     */
    private boolean isDuplicate(String purcno){
        DataRow dr = new DataRow(qds_selected,"purcno");
        dr.setString("purcno", purcno);
        DataRow result = new DataRow(qds_selected);
        return qds_selected.lookup(dr,result,Locate.FIRST);
    }
    
    /**
     * Copies each ticked master row into the picked list unless its purcno is already there, so
     * pressing Tambah repeatedly never duplicates a purchase. Rows come from dsv in its current
     * order, and countChecked counts only the rows actually appended. It needs dr_selected from
     * Refresh_Selected(); any exception is reported through the "ex.add" dialog.
     */
    private void add(){
        int countChecked = 0;
        try {
            if (dsv.getRowCount() > 0) {
                for (int i = 0; i < dsv.rowCount(); i++) {
                    dsv.goToRow(i);
                    // The duplicate lookup runs before the tick test, so it is evaluated for every
                    // master row, ticked or not.
                    if (!isDuplicate(dsv.getString("purcno")) && dsv.getBoolean("pilih")) {
                        // The shared row is cleared first so that a null column in this row cannot
                        // keep the value copied from the previous one. Null columns are skipped
                        // and stay empty, and pilih is never copied.
                        dr_selected.clearValues();
                        if (!dsv.isNull("bpname")) {
                            dr_selected.setString("bpname", dsv.getString("bpname"));
                        }
                        if (!dsv.isNull("purcno")) {
                            dr_selected.setString("purcno", dsv.getString("purcno"));
                        }
                        if (!dsv.isNull("branchname")) {
                            dr_selected.setString("branchname", dsv.getString("branchname"));
                        }
                        if (!dsv.isNull("purcdate")) {
                            dr_selected.setString("purcdate", dsv.getString("purcdate"));
                        }
                        if (!dsv.isNull("JTempo")) {
                            dr_selected.setString("JTempo", dsv.getString("JTempo"));
                        }
                        if (!dsv.isNull("crcsymbol")) {
                            dr_selected.setString("crcsymbol", dsv.getString("crcsymbol"));
                        }
                        if (!dsv.isNull("total")) {
                            dr_selected.setBigDecimal("total", dsv.getBigDecimal("total"));
                        }
                        if (!dsv.isNull("paidamt")) {
                            dr_selected.setBigDecimal("paidamt", dsv.getBigDecimal("paidamt"));
                        }
                        if (!dsv.isNull("sisa")) {
                            dr_selected.setBigDecimal("sisa", dsv.getBigDecimal("sisa"));
                        }
                        if (!dsv.isNull("crcname")) {
                            dr_selected.setString("crcname", dsv.getString("crcname"));
                        }
                        qds_selected.addRow(dr_selected);
                        countChecked++;
                    }
                }

                // Zero new rows covers both cases, nothing ticked and every ticked row already
                // picked, and both get the "ex.duplicate" message. Otherwise the view jumps to tab
                // 1, which also fires the tab handler that enables save and print.
                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.duplicate"));
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ok.add"), this);
                    jTabbedPane1.setSelectedIndex(1);
                }
            } else {
                // Shown when the master view has no rows, for example before any refresh or after
                // a filter that matched nothing.
                UIMgr.showErrorDialog(getResourcesUI("ex.emptyrow"));
            }

        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.add"), ex);
        }
    }

    /**
     * Each time the frame is shown, the picked list is rebuilt empty before the frame appears, so
     * the picks from an earlier showing do not survive. Hiding the frame leaves the list alone.
     */
    @Override
    public void setVisible(boolean aFlag) {
        if (aFlag) {
            Refresh_Selected();
        }
        super.setVisible(aFlag);
    }

    /**
     * Opens the same SELECT as refresh() with LIMIT 0, which gives qds_selected the exact column
     * names and types of the master list but no rows, ready for add() to fill. Unlike refresh(),
     * columns are addressed by name here. The row template dr_selected is created last, from the
     * freshly opened dataset, so it always has the current column set.
     */
    private void Refresh_Selected() {
        StringBuilder sql_detail = new StringBuilder(
                "SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, p.purcno, "
                + "br.branchname, CAST(p.purcdate as VARCHAR) AS purcdate, "
                + "CAST((p.purcdate+p.duedays) AS VARCHAR) AS JTempo, "
                + "crc.crcsymbol, p.total, p.paidamt, CAST((p.total-p.paidamt) "
                + "AS NUMERIC(19,4)) AS sisa, crc.crcname "
                + "FROM purc p JOIN bp ON p.vendorid=bp.bpid "
                + "LEFT JOIN branch br on p.branchid=br.branchid "
                + "JOIN crc ON p.crcid=crc.crcid "
                + "LIMIT 0");
        // The dataset is closed before its query is replaced. This happens on every showing and
        // every clear.
        if (qds_selected.isOpen()) {
            qds_selected.close();
        }
        qds_selected.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_selected.setAllRowIds(true);
        qds_selected.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_selected.open();
        // All columns stay read-only here, and even the tick column is hidden, because rows in the
        // picked list are not meant to be edited.
        for (int i = 0; i < qds_selected.getColumnCount(); i++) {
            qds_selected.getColumn(i).setEditable(false);
        }
        qds_selected.getColumn("pilih").setCaption("Pilih");
        qds_selected.getColumn("pilih").setWidth(3);
        qds_selected.getColumn("pilih").setVisible(0);
        qds_selected.getColumn("bpname").setCaption("Supplier");
        qds_selected.getColumn("bpname").setWidth(10);
        qds_selected.getColumn("purcno").setCaption("No Faktur");
        qds_selected.getColumn("purcno").setWidth(8);
        qds_selected.getColumn("branchname").setCaption("Cabang");
        qds_selected.getColumn("branchname").setWidth(8);

        qds_selected.getColumn("purcdate").setCaption("Tanggal");
        // Same date formatter as the master list's purcdate column, so both grids show the date
        // text the same way.
        qds_selected.getColumn("purcdate").setFormatter(UIMgr.getDateYMD());
        qds_selected.getColumn("purcdate").setWidth(8);
        qds_selected.getColumn("JTempo").setCaption("J. Tempo");
        qds_selected.getColumn("JTempo").setWidth(8);
        qds_selected.getColumn("crcsymbol").setCaption("MU");
        qds_selected.getColumn("crcsymbol").setWidth(5);
        qds_selected.getColumn("total").setCaption("Total");
        qds_selected.getColumn("total").setWidth(8);
        qds_selected.getColumn("paidamt").setCaption("Terbayar");
        qds_selected.getColumn("paidamt").setWidth(8);
        qds_selected.getColumn("sisa").setCaption("Sisa");
        qds_selected.getColumn("sisa").setWidth(8);
        qds_selected.getColumn("crcname").setVisible(0);

        // Re-pointing the view after reopening the storage is what makes jBdbTable2 show the new,
        // empty list.
        if (dsv_selected.isOpen()) {
            dsv_selected.close();
        }
        dsv_selected.setStorageDataSet(qds_selected.getStorageDataSet());
        dsv_selected.open();
        dr_selected = new DataRow(qds_selected);
    }

    /**
     * Builds and shows the bill report from the view of the active tab. The JRXML is loaded and
     * compiled on every print. Each view row becomes ten values, from column 1 through column 10,
     * matching fieldsName, which skips column 0. Company name, today's date, number format and,
     * when available, the logo and chosen vendor name are passed as report parameters. A
     * JRException is shown in an error dialog here, and any other failure propagates to the print
     * handler's error dialog.
     */
    private void siapkanReportDataSet() {
        try {
            // Points the JAXP SAX parser lookup at the Xerces implementation before JRXmlLoader
            // parses the report template.
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The template is resolved through FileInfo from the Pembelian and Tagihan report
            // folders by file name.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Tagihan", "DaftarTagihan.jrxml"));

            fieldsName = new ArrayList<>();
            BigDecimal sumTot = BigDecimal.ZERO;
            BigDecimal sumTerbayar = BigDecimal.ZERO;
            BigDecimal sumSisa = BigDecimal.ZERO;
            DataSetView dsv_print = null;

            if (jTabbedPane1.getSelectedIndex() == 0) {
                dsv_print = this.dsv;
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                dsv_print = this.dsv_selected;
            }

            // Column 0 is the tick column and is left out, so field i-1 of the report lines up
            // with view column i.
            for (int i = 0; i < dsv_print.getColumnCount(); i++) {
                if (i != 0) {
                    fieldsName.add(dsv_print.getColumn(i).getColumnName());
                }
            }

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            data = new ArrayList<Object[]>();
            // Columns 1 to 6 and 10 are read as text and columns 7 to 9 as decimals, matching the
            // SELECT: total, paidamt and sisa are numeric and the dates were cast to text.
            for (int i = 0; i < dsv_print.getRowCount(); i++) {
                dsv_print.goToRow(i);
                data.add(new Object[]{
                    dsv_print.getString(1),
                    dsv_print.getString(2),
                    dsv_print.getString(3),
                    dsv_print.getString(4),
                    dsv_print.getString(5),
                    dsv_print.getString(6),
                    dsv_print.getBigDecimal(7),
                    dsv_print.getBigDecimal(8),
                    dsv_print.getBigDecimal(9),
                    dsv_print.getString(10)
                });
                if (!dsv_print.isNull(7)) {
                    sumTot = sumTot.add(dsv_print.getBigDecimal(7));
                }
                if (!dsv_print.isNull(8)) {
                    sumTerbayar = sumTerbayar.add(dsv_print.getBigDecimal(8));
                }
                if (!dsv_print.isNull(9)) {
                    sumSisa = sumSisa.add(dsv_print.getBigDecimal(9));
                }
            }

            HashMap parameterMap = new HashMap();

            // If no logo file can be obtained, the exception is ignored and the report is filled
            // without the image parameter.
            try {
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            } catch (Exception ex) {
                // the report is printed without a logo image
            }

            parameterMap.put("sum_total", sumTot);
            parameterMap.put("sum_terbayar", sumTerbayar);
            parameterMap.put("sum_sisa", sumSisa);
            parameterMap.put("tanggal", BHelp.getCurrentDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The vendor parameter is set only when a vendor is chosen in the picker, and its name
            // is looked up through BPList from the picker's key.
            if (this.pikVendor1.getKeyValue() != null) {
                parameterMap.put("vendor", BPList.getInstance().getBPName(this.pikVendor1.getKeyValue()));
            }
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            // The filled print is kept in the field because createViewer reads it from there.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, new DataSourceReport(data, fieldsName));

            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        } catch (JRException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        }

    }

    /**
     * UI messages are looked up under this class, so every key used in this form resolves against
     * this form's own resources.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages, keyed to this class in the same way.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-level messages, keyed to this class in the same way.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Replaces the designer's hard-coded texts with localized strings, so it must run after
     * initComponents. Tab titles are set by index, which relies on Master being tab 0 and the
     * picked list tab 1.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));

        // The save button exports to Excel, so it gets its own label from resources. That label is
        // why the constructor widens the button.
        jBToolbar1.getBtnSave().setText(getResourcesUI("btnSave.text"));
        btnAdd.setText(getResourcesUI("btnAdd.text"));
        btnClearAll.setText(getResourcesUI("btnClearAll.text"));
        
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanelMaster.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanelSelected.TabTitle"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnClearAll;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBPeriode jBPeriode1;
    /**
     * Toolbar whose save and print buttons are switched on and off by the refresh and tab-change
     * handlers.
     */
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
    private com.galdenix.bee.ui.myswing.JCboBPGrp jCboBPGrp1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboLunas jCboLunas1;
    private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType1;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelMaster;
    private javax.swing.JPanel jPanelSelected;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Its selected index, 0 for Master and 1 for the picked list, decides which view the export,
     * the print and the data check use.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.galdenix.bee.ui.myswing.pikCollector pikCollector1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
    // End of variables declaration//GEN-END:variables

}
