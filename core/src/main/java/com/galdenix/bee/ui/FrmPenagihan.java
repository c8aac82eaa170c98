/*
 * Builds a list of sales invoices for collection. refresh turns the filter panel into a SQL query
 * over the sale table, loads it into Qds and shows it through dsv in the master grid, where rows
 * are ticked in the Pilih column. add copies ticked rows into a second, in-memory list held by
 * qds_selected and shown through dsv_selected; Refresh_Selected recreates that list empty whenever
 * the frame is shown or the list is cleared. The toolbar's Save exports the active tab's grid to
 * an .xls file through XLSGenerator, and Print fills a Jasper template from the same grid. Both
 * master queries and the chosen-list query share one column order, and the index-based column
 * setup, the copy in add and the report rows all rely on it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.DataSourceReport;
import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.pikCollector;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter through the three getResources methods at the end of the class, each
 * of which looks up a message with this class as the key owner.
 */
public class FrmPenagihan extends JInternalFrame implements ResourceGetter,
        ReportConstants {

    private static final Logger logger = LoggerFactory.
            getLogger(
                    FrmPenagihan.class);
    /**
     * Holds the result of the latest refresh query. refresh closes it once its columns are
     * configured, and dsv then reads its storage. setVisibleColumn still changes column visibility
     * on it afterwards.
     */
    private final QueryDataSet Qds = new QueryDataSet();
    /**
     * The view behind the master grid jBdbTable1. Ticking, row deletion, validation, export and
     * printing on the first tab all go through it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds only the structure of the sale query (LIMIT 0). add appends copied rows to it, and
     * Refresh_Selected reopens it, which throws those rows away.
     */
    private final QueryDataSet qds_selected = new QueryDataSet();
    /**
     * Shares storage with qds_selected and backs the second grid, jBdbTable2. Export and print on
     * the second tab read from this view.
     */
    private final DataSetView dsv_selected = new DataSetView();
    /**
     * Reusable row buffer matching qds_selected's columns. It stays null until Refresh_Selected
     * runs, and setVisible(true) makes sure that happens before add can use it.
     */
    private DataRow dr_selected;
    /**
     * Result of the last report fill. createViewer reads this field, so it has to be set before a
     * viewer is built.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;
    /**
     * Report rows, one Object array per grid row. Each array has to line up position by position
     * with fieldsName.
     */
    private ArrayList<Object[]> data;
    /**
     * Report field names in the order DataSourceReport reads the values of each row in data.
     */
    private ArrayList<String> fieldsName;
    /**
     * One generator is reused for every export, and each export starts a new workbook through
     * createWorkBook.
     */
    private final XLSGenerator xlsGen = new XLSGenerator();
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Kept as a field so that each save dialog opens where the last one left off.
     */
    private final JFileChooser xlsChooser = new javax.swing.JFileChooser();
    /**
     * Column names left out of the export. generateToExcelByDirectory clears and refills it on
     * every export, and passes it to both the header writer and the data writer so the two stay
     * aligned.
     */
    private List<String> excColsXls = new ArrayList<String>();

    /**
     * Creates new form FrmPenagihan
     */
    public FrmPenagihan() {
        // Labels are translated after the generated layout exists. Save and Print stay disabled
        // until a refresh returns rows.
        initComponents();
        // Overwrites the hard-coded Indonesian texts from initComponents with localised ones. It
        // also renames the Save button, which the next line then widens.
        initLang();
        // The due-date filter starts at today, so the first refresh lists only sales due by today.
        jBDatePicker1.setDate(BHelp.getCurrentDate());
        // Sets the Save button's width to 125 pixels and keeps its height, which leaves room for
        // the longer label that initLang gives it.
        jBToolbar1.getBtnSave().setPreferredSize(new Dimension(125, jBToolbar1.getBtnSave().getPreferredSize().height));
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        // Sets the period picker to its initial period.
        UIMgr.setPeriode(jBPeriode1, 1);
    }

    // <editor-fold defaultstate="collapsed" desc=" generate to Xls ">
    private void generateToExcelByDirectory(String fileLocation) {
        // set columns yang tidak di exctract ke excel
        excColsXls.clear();
        // The tick column and the hidden supplier key never go into the file, whichever tab is
        // exported.
        excColsXls.add("pilih");
        excColsXls.add("vendorid");

        // Each optional contact column is left out unless its checkbox on the Kolom tab is ticked,
        // so the file matches what the grid shows.
        if (!JCbillto.isSelected()) {
            excColsXls.add("billto");
        }
        if (!jcbCity.isSelected()) {
            excColsXls.add("cityname");
        }
        if (!jcbKontak.isSelected()) {
            excColsXls.add("contname");
        }
        if (!jcbHp.isSelected()) {
            excColsXls.add("hp");
        }

        //sheet name
        xlsGen.createWorkBook("Daftar Penagihan");

        // Tab 0 exports the master view. Any other tab index except 1 writes a workbook with no
        // header and no rows.
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Takes every column name in dataset order. The exclusion list, not this array,
            // decides which of them reach the file.
            String[] kols = dsv.getColumnNames(dsv.getColumnCount());
            kols = changeHeaderNameXls(kols, excColsXls);

            // The header and the rows both skip the same names, so a header cell always sits above
            // its own data.
            xlsGen.createHeader(kols, excColsXls);
            xlsGen.generateDataFromDataSet(dsv, excColsXls);
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            // The supplier amount is left out when the current row of the chosen list has no
            // supplier. validateDataToAdd keeps that true for the whole list.
            if (dsv_selected.isNull("vendorid")) {
                excColsXls.add("totalsupp");
            }
            // The chosen list always contains the totalsupp column. It is excluded above only for
            // a list without a supplier.
            String[] kols = dsv_selected.getColumnNames(dsv_selected.getColumnCount());
            kols = changeHeaderNameXls(kols, excColsXls);
            xlsGen.createHeader(kols, excColsXls);
            xlsGen.generateDataFromDataSet(dsv_selected, excColsXls);
        }

        // ".xls" is appended unless the path already contains it anywhere. For example, "tagihan"
        // becomes "tagihan.xls", while "a.xlsx" is kept as given.
        if (fileLocation.indexOf(".xls") >= 0) {
            // A path such as "x.xls.bak" also counts as already having the extension and is
            // written exactly as given.
            xlsGen.writeToChoosenDirectory(fileLocation);
        } else {
            xlsGen.writeToChoosenDirectory(fileLocation + ".xls");
        }
    }

    /**
     * Maps column names to Indonesian export headers, matching case-insensitively. Excluded
     * columns keep their raw name, and unknown names pass through unchanged. The result has the
     * same length and order as the input.
     */
    private String[] changeHeaderNameXls(String[] kols, List<String> excCols) {
        // The output array has the same length and order as the input, so position i still refers
        // to the same dataset column when the header is written.
        String[] kols_new = new String[kols.length];
        for (int i = 0; i < kols.length; i++) {
            kols_new[i] = kols[i];
            // An excluded name keeps its raw form. For example, with exclusions [pilih, vendorid],
            // the input ["pilih", "bpname", "vendorid"] becomes ["pilih", "Nama Customer",
            // "vendorid"].
            boolean change = true;
            if (excCols != null && !excCols.isEmpty()) {
                // List.contains compares names exactly, while the renaming below ignores case.
                if (excCols.contains(kols[i])) {
                    change = false;
                }
            }
            if (change) {
                // Any name not listed below, such as crcname spelled differently, falls through
                // and keeps its original text.
                String name = kols[i];
                String newName = name;
                if (name.equalsIgnoreCase("bpname")) {
                    newName = "Nama Customer";
                } else if (name.equalsIgnoreCase("bpgrpdesc")) {
                    newName = "Grup Mitra Bisnis";
                } else if (name.equalsIgnoreCase("saleno")) {
                    newName = "No Penjualan";
                } else if (name.equalsIgnoreCase("branchname")) {
                    newName = "Cabang";
                } else if (name.equalsIgnoreCase("saledate")) {
                    newName = "Tanggal Transaksi";
                } else if (name.equalsIgnoreCase("JTempo")) {
                    newName = "Jatuh Tempo";
                } else if (name.equalsIgnoreCase("srepname")) {
                    newName = "Salesman";
                } else if (name.equalsIgnoreCase("canvasname")) {
                    newName = "Kanvas";
                } else if (name.equalsIgnoreCase("crcsymbol")) {
                    newName = "Simbol";
                } else if (name.equalsIgnoreCase("total")) {
                    newName = "Total";
                } else if (name.equalsIgnoreCase("paidamt")) {
                    newName = "Terbayar";
                } else if (name.equalsIgnoreCase("sisa")) {
                    newName = "Sisa";
                } else if (name.equalsIgnoreCase("crcname")) {
                    newName = "Mata Uang";
                } else if (name.equalsIgnoreCase("billto")) {
                    newName = "Alamat Penagihan";
                } else if (name.equalsIgnoreCase("cityname")) {
                    newName = "Kota";
                } else if (name.equalsIgnoreCase("contname")) {
                    newName = "Nama Kontak";
                } else if (name.equalsIgnoreCase("hp")) {
                    newName = "Handphone";
                } else if (name.equalsIgnoreCase("totalsupp")) {
                    newName = "Total Supp.";
                }
                // Written back even when no branch matched, in which case newName still equals the
                // raw name.
                kols_new[i] = newName;
            }
        }
        return kols_new;
    }

// </editor-fold>	
    private void validateData() throws Exception {
        // Checks the grid of the active tab only. The other tab may be empty without blocking the
        // save.
        if (jTabbedPane2.getSelectedIndex() == 0) {
            if (dsv.getRowCount() <= 0) {
                // The exception carries a localised message. doSaveExcel catches it and shows it
                // under its own save-failed heading, before any file is chosen to write.
                throw new Exception(getResourcesUI("ex.dataempty"));
            }
        } else if (jTabbedPane2.getSelectedIndex() == 1) {
            if (dsv_selected.getRowCount() <= 0) {
                throw new Exception(getResourcesUI("ex.dataempty"));
            }
        }
    }

    private BJasperViewer createViewer() {
        // Built from the jasperPrint field, so it shows whatever siapkanReportDataSet filled last.
        final BJasperViewer localViewer = new BJasperViewer(jasperPrint, false);
        // The viewer takes this frame's current title, which is the localised one set by initLang.
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jTabbedPane2 = new JTabbedPane();
        jPanel6 = new JPanel();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        panFilter = new JPanel();
        jPanel2 = new JPanel();
        jLabel12 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel1 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel7 = new JLabel();
        pikBP1 = new PikBP();
        jLabel11 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel10 = new JLabel();
        pikCollector1 = new pikCollector();
        jLabel3 = new JLabel();
        pikSrep1 = new PikSrep();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel6 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jLabel8 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jLabel9 = new JLabel();
        jCboLunas1 = new JCboLunas();
        panColumns = new JPanel();
        jPanel5 = new JPanel();
        jcbKontak = new JCheckBox();
        JCbillto = new JCheckBox();
        jcbCity = new JCheckBox();
        jcbHp = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel21 = new JLabel();
        btnAdd = new JButton();
        jPanel7 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        btnClearAll = new JButton();
        jBToolbar1 = new JBToolbar();

        setClosable(true);
        setForeground(Color.white);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title is overwritten by initLang straight after initComponents returns.
        setTitle("Daftar Penagihan | Penjualan");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR PENAGIHAN");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane2.setFont(BUIResources.getDefaultFontBold());
        // Switching tabs re-evaluates whether Save and Print may be used; see
        // jTabbedPane2StateChanged.
        jTabbedPane2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel3.setOpaque(false);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jPanel2.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Periode:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Jatuh Tempo:");

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Customer:");

        pikBP1.setBackground(new Color(204, 204, 204));
        pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikBP1.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Supplier:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikVendor1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Collector:");

        pikCollector1.setBackground(new Color(204, 204, 204));
        pikCollector1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCollector1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Sales Rep.:");

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikSrep1.setOpaque(false);

        // The left filter column, holding period, due date, customer, supplier, collector and
        // sales rep. The labels are right-aligned against their pickers.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, jLabel3)
                                .add(GroupLayout.TRAILING, jLabel10)
                                .add(GroupLayout.TRAILING, jLabel11)
                                .add(GroupLayout.TRAILING, jLabel7)
                                .add(GroupLayout.TRAILING, jLabel1)
                                .add(GroupLayout.TRAILING, jLabel12))
                        .add(12, 12, 12)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 280,
                                        Short.MAX_VALUE)
                                .add(pikCollector1,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(pikVendor1,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(pikBP1, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jBPeriode1, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel12)
                        .add(jBPeriode1,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel1)
                                .add(jBDatePicker1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikBP1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikVendor1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel11))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikCollector1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel10))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikSrep1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel3))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Canvas:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Cabang:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Grup Mitra Bisnis:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Termin:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Lunas:");

        // The right filter column, holding the combo boxes for group, term, paid state, canvas and
        // branch, each 165 pixels wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel5)
                                .add(jLabel6)
                                .add(jLabel8)
                                .add(jLabel4)
                                .add(jLabel9))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCboBPGrp1,
                                        GroupLayout.PREFERRED_SIZE, 165,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jCboTermType1,
                                        GroupLayout.PREFERRED_SIZE, 165,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jCboLunas1,
                                        GroupLayout.PREFERRED_SIZE, 165,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jCboCanvas1,
                                        GroupLayout.PREFERRED_SIZE, 165,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jCboBranch1,
                                        GroupLayout.PREFERRED_SIZE, 165,
                                        GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel6)
                        .add(jCboBPGrp1,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel8)
                                .add(jCboTermType1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jCboLunas1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel9))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCboCanvas1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCboBranch1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(jLabel5))
                        .addContainerGap(34, Short.MAX_VALUE)));

        GroupLayout panFilterLayout = new GroupLayout(panFilter);
        panFilter.setLayout(panFilterLayout);
        panFilterLayout.setHorizontalGroup(panFilterLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panFilterLayout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));
        panFilterLayout.setVerticalGroup(panFilterLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panFilterLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(panFilterLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel2,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(panFilterLayout.createSequentialGroup()
                                        .add(jPanel1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)))));

        // The Filter tab holds every input that refresh reads.
        jTabbedPane1.addTab("Filter", panFilter);

        // The four Kolom checkboxes start unticked, so billto, cityname, contname and hp start
        // hidden in both grids and are left out of exports.
        jcbKontak.setText("Nama Kontak");
        jcbKontak.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbKontak.setMargin(new Insets(0, 0, 0, 0));
        jcbKontak.setName("contname"); // NOI18N
        jcbKontak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbKontakjcbActionPerformed(evt);
            }
        });

        JCbillto.setText("Alamat Penagihan");
        JCbillto.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JCbillto.setMargin(new Insets(0, 0, 0, 0));
        JCbillto.setName("billto"); // NOI18N
        JCbillto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JCbilltojcbActionPerformed(evt);
            }
        });

        jcbCity.setText("Kota");
        jcbCity.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbCity.setMargin(new Insets(0, 0, 0, 0));
        jcbCity.setName("cityname"); // NOI18N
        jcbCity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbCityjcbActionPerformed(evt);
            }
        });

        jcbHp.setText("Handphone");
        jcbHp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbHp.setMargin(new Insets(0, 0, 0, 0));
        jcbHp.setName("hp"); // NOI18N
        jcbHp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbHpjcbActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jcbHp)
                                .add(JCbillto)
                                .add(jcbCity)
                                .add(jcbKontak))
                        .addContainerGap(134, Short.MAX_VALUE)));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(JCbillto)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jcbCity)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jcbKontak)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jcbHp)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout panColumnsLayout = new GroupLayout(panColumns);
        panColumns.setLayout(panColumnsLayout);
        panColumnsLayout.setHorizontalGroup(panColumnsLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panColumnsLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel5,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(423, Short.MAX_VALUE)));
        panColumnsLayout.setVerticalGroup(panColumnsLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panColumnsLayout.createSequentialGroup()
                        .add(jPanel5,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(0, 68, Short.MAX_VALUE)));

        jTabbedPane1.addTab("Kolom", panColumns);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jTabbedPane1));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                        .add(jTabbedPane1,
                                GroupLayout.PREFERRED_SIZE, 196,
                                GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)));

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The grid is bound to the view, not to Qds, and refresh swaps the storage under it.
        // Deleting, appending and the popup menu are switched off, so the grid is used only for
        // ticking and reading.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setEnabledTwistedColor(false);
        jBdbTable1.setPopupMenuEnabled(false);
        // Mouse clicks and the space key are the two ways to tick a row directly in the grid.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel11.setOpaque(false);

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        // The HTML underline makes the label look like a link. The label works as a command
        // through its mouse listener.
        jLabel17.setText("<html><u>Filter Terpilih</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel18.setText("<html><u>Clear Filter</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel19.setText("<html><u>Centang Semua</u></html>");
        jLabel19.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel19MouseClicked(evt);
            }
        });

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel21.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel21.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup()
                        .add(jLabel17,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel18,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel19,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel21,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)));
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel17,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(jLabel18,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(jLabel19,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(jLabel21,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)));

        // Tambah copies the ticked master rows into the chosen list and then switches to the
        // second tab.
        btnAdd.setFont(BUIResources.getDefaultFontBold());
        btnAdd.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png"))); // NOI18N
        btnAdd.setMnemonic('G');
        btnAdd.setText("Tambah");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel3,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(jPanel6Layout.createSequentialGroup()
                                        .add(jPanel11,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .add(btnAdd))
                                .add(jScrollPane1))
                        .addContainerGap()));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel3,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane1,
                                GroupLayout.DEFAULT_SIZE, 178,
                                Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel11,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(btnAdd))
                        .addContainerGap()));

        jTabbedPane2.addTab("Master", jPanel6);

        // The second grid shows dsv_selected, which shares storage with qds_selected, so rows
        // added by add appear here after updateModel.
        jBdbTable2.setDataSet(dsv_selected);
        jBdbTable2.setEnabledAppendRow(false);
        jBdbTable2.setPopupMenuEnabled(false);
        jScrollPane2.setViewportView(jBdbTable2);

        // Hapus Semua asks for confirmation and then recreates the chosen list empty.
        btnClearAll.setFont(BUIResources.getDefaultFontBold());
        btnClearAll.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        btnClearAll.setMnemonic('C');
        btnClearAll.setText("Hapus Semua");
        btnClearAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearAllActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jScrollPane2,
                                        GroupLayout.DEFAULT_SIZE, 681,
                                        Short.MAX_VALUE)
                                .add(GroupLayout.TRAILING,
                                        jPanel7Layout.createSequentialGroup()
                                                .add(0, 0, Short.MAX_VALUE)
                                                .add(btnClearAll)))
                        .addContainerGap()));
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jScrollPane2,
                                GroupLayout.DEFAULT_SIZE, 380,
                                Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnClearAll)
                        .addContainerGap()));

        jTabbedPane2.addTab("Generate Penagihan", jPanel7);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane2)
                        .addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane2)
                        .addContainerGap()));

        // Only Refresh, Save and Print are routed to handlers below. The callbacks for the other
        // buttons are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jBToolbar1, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jPanel4,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(jLabel20))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .add(jBToolbar1,
                                GroupLayout.PREFERRED_SIZE, 25,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel20)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));

        // Sizes the frame to the preferred sizes of the layout built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A single click on the Pilih column toggles column 0, which is Pilih, of the current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 1 && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih")) {
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jLabel21MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel21MouseClicked
        // Moves the cursor through every row to untick it, so afterwards the current row is the
        // last one.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", false);
        }
    }//GEN-LAST:event_jLabel21MouseClicked

    private void jLabel19MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel19MouseClicked
        // Same walk as the untick command, but sets every row's tick to true.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", true);
        }
    }//GEN-LAST:event_jLabel19MouseClicked

    private void jLabel18MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel18MouseClicked
        // Resets the view by re-querying. Unticked rows removed by Filter Terpilih come back, and
        // every tick returns to false because the query selects Pilih as false.
        refresh();
}//GEN-LAST:event_jLabel18MouseClicked

    /**
     * Deletes every unticked row from the view. The index is stepped back after a delete so that
     * the row moving into its place is still checked.
     */
    private void jLabel17MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel17MouseClicked
        int flag = 0;
        // The row count is read again on every pass, so it shrinks as rows are deleted. For
        // example, with ticks [T, F, F, T], row 1 is deleted, i steps back and returns to 1, that
        // row is deleted too, and the loop then keeps the last T and ends with two rows.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            flag++;
            if (!dsv.getBoolean("pilih")) {
                dsv.deleteRow();
                i--;
            }
            dsv.next();
        }
    }//GEN-LAST:event_jLabel17MouseClicked

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        // The thinking cursor stays on for the whole report build, including template compilation
        // and filling.
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReportDataSet();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        // The export covers whichever tab is selected when Save is pressed.
        doSaveExcel();
    }

    /**
     * Only the master tab reloads. Save and Print are enabled only when the query returned rows.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        if (jTabbedPane2.getSelectedIndex() == 0) {
            // Reloading leaves the chosen list untouched, so invoices already added stay there.
            refresh();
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
     * Space toggles the tick and moves to the next row, so a list can be ticked by holding the
     * key.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // The grid's own key handling also sees the space key. This handler only toggles the tick
        // and moves down one row.
        if (evt.getKeyChar() == KeyEvent.VK_SPACE) {
            dsv.setBoolean("pilih", !dsv.getBoolean("pilih"));
            dsv.goToRow(dsv.getRow() + 1);
        }
    }

    /**
     * The checkbox's component name holds the column name it controls (billto, cityname, contname,
     * hp). Renaming the component breaks the toggle. Both tables are refreshed so the change shows
     * at once.
     */
    private void JCbilltojcbActionPerformed(ActionEvent evt) {
        try {
            // Uses the event source rather than a fixed field, so the four checkbox handlers have
            // identical bodies and differ only in the component they are attached to.
            setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected());

            // Column visibility is stored in the data sets, so both grids must rebuild their
            // models before the change shows.
            jBdbTable1.updateModel();
            jBdbTable2.updateModel();
        } catch (Exception e) {
            // The message shown is the generic one from setVisibleColumn, not the underlying
            // cause.
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        }
    }

    private void jcbKontakjcbActionPerformed(ActionEvent evt) {
        try {
            setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected());

            jBdbTable1.updateModel();
            jBdbTable2.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        }
    }

    private void jcbHpjcbActionPerformed(ActionEvent evt) {
        try {
            setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected());

            jBdbTable1.updateModel();
            jBdbTable2.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        }
    }

    private void jcbCityjcbActionPerformed(ActionEvent evt) {
        try {
            setVisibleColumn(((JCheckBox) evt.getSource()).getName(), ((JCheckBox) evt.getSource()).isSelected());

            jBdbTable1.updateModel();
            jBdbTable2.updateModel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        }
    }

    private void btnAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        // All validation and messages for copying rows happen inside add.
        add();
    }//GEN-LAST:event_btnAddActionPerformed

    private void btnClearAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearAllActionPerformed
        // The chosen list is emptied only after the user confirms.
        clear();
    }//GEN-LAST:event_btnClearAllActionPerformed

    /**
     * On the master tab, Save and Print follow whether the grid has rows. On the chosen-list tab
     * they are always enabled, and validateData catches an empty list when saving.
     */
    private void jTabbedPane2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane2StateChanged
        try {
            // Index 0 is the master tab and index 1 the chosen list, matching the order in which
            // initComponents adds the tabs.
            int indexJTabbedPane = ((JTabbedPane) evt.getSource()).getSelectedIndex();
            if (indexJTabbedPane == 0) {
                // The view may not be open yet before the first refresh, so it is checked before
                // counting rows.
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
            // A failure here only prints a stack trace and leaves the toolbar buttons as they
            // were.
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jTabbedPane2StateChanged

    /**
     * Shows or hides a column in both the master and the chosen data set, so the two grids stay in
     * step. The name may list several columns separated by commas. Any failure, such as an unknown
     * column name, is reported only by the generic message.
     */
    private void setVisibleColumn(String nmKolom, boolean b) throws Exception {
        // The data set's setVisible takes an int, so the flag is turned into 1 for shown and 0 for
        // hidden.
        int visible = 0;
        try {
            if (b == true) {
                visible = 1;
            }

            // A comma at position 0 does not count, so such a name is treated as a single column.
            if (nmKolom.indexOf(",") > 0) {
                // Parts are not trimmed, so "billto, hp" would look up " hp", fail, and give the
                // generic message.
                String[] klm = nmKolom.split(",");
                for (String klm1 : klm) {
                    // The column is changed in both the master and the chosen data sets, so the
                    // two grids and their exports keep the same set of optional columns.
                    Qds.getColumn(klm1).setVisible(visible);
                    qds_selected.getColumn(klm1).setVisible(visible);
                }
            } else {
                Qds.getColumn(nmKolom).setVisible(visible);
                qds_selected.getColumn(nmKolom).setVisible(visible);
            }


        } catch (Exception e) {
            // Every failure, whatever its cause, is turned into the same localised message, and
            // the original exception is not passed on.
            throw new Exception(getResourcesUI("visiblecolumn.unknown"));
        }

    }

    /**
     * The data is checked before the file path is used, so an empty grid gives the error dialog
     * and writes nothing. The cursor is reset in finally, even when the dialog was cancelled.
     */
    private void doSaveExcel() {
        // The dialog's owner is the frame's parent, and its result is kept so that a cancel skips
        // everything in the try block.
        int retval = xlsChooser.showSaveDialog(this.getParent());
        try {
            if (retval == JFileChooser.APPROVE_OPTION) {
                ScreenManager.setCursorThinking(this);
                validateData();
                // The absolute path is passed on, and the export adds ".xls" when it is missing.
                String namafile = xlsChooser.getSelectedFile().getAbsolutePath();
                if (namafile != null && namafile.length() > 0) {
                    generateToExcelByDirectory(namafile);
                    // saved ok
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
     * Rebuilds the master grid from the filter panel. The column positions 0 to 16 set below
     * depend on the order of the SELECT list. The same order is assumed by the report rows in
     * siapkanReportDataSet and by Refresh_Selected, so a new column must be added at the same
     * position in all three queries.
     */
    public void refresh() {
        // Both query variants fill the same buffer, so all the code after the branch treats the
        // two shapes the same way.
        StringBuffer sqlMain;

        // With a supplier chosen, the query gains a totalsupp column at position 17, just before
        // crcname. It also carries the supplier key in vendorid, so every row records which
        // supplier it was listed for.
        if (pikVendor1.getKeyValue() != null) {
            // JTempo is the due date, saledate plus duedays, cast to text. For example, a sale on
            // the 1st with 30 due days falls due on the 31st. hp takes the mobile number of the
            // contact with the lowest contid, so a customer with several contacts gives only one
            // number.
            sqlMain = new StringBuffer(""
                    + "SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, bpgrpdesc, s.billto, fMainAddrCity(s.custid) as cityname, fMainContName(s.custid) as contname, (SELECT mobile FROM cont WHERE bpid=s.custid ORDER BY contid LIMIT 1) as hp, "
                    + "s.saleno, "
                    + "br.branchname, "
                    + "CAST(s.saledate as VARCHAR) AS saledate, "
                    + "CAST((s.saledate+s.duedays) AS VARCHAR) AS JTempo, "
                    + "srep.srepname, "
                    + "c.canvasname, "
                    + "crc.crcsymbol, "
                    + "s.total, "
                    + "s.paidamt, "
                    + "CAST((s.total-s.paidamt) AS NUMERIC(19,4)) AS sisa, "
                    + "CAST(fSale_Supplier(s.saleno," + BHelp.QuoteSingle(pikVendor1.getKeyValue()) + ") AS NUMERIC(19,4)) AS totalsupp, "
                    + "crc.crcname, "
                    + "CAST(" + BHelp.QuoteSingle(pikVendor1.getKeyValue()) + " AS VARCHAR) AS vendorid "
                    + "FROM sale s "
                    + "JOIN bp ON s.custid=bp.bpid "
                    + "LEFT JOIN srep ON srep.srepid=s.srepid "
                    + "LEFT JOIN canvas c ON s.canvasid=c.canvasid "
                    + "LEFT JOIN branch br on s.branchid=br.branchid "
                    + "LEFT JOIN bpgrp bg ON bg.bpgrpid=bp.bpgrpid "
                    + "JOIN crc ON s.crcid=crc.crcid "
                    + "");
        } else {
            // This must keep the same columns and order as the supplier query, minus totalsupp,
            // because the column setup that follows addresses columns by index.
            sqlMain = new StringBuffer(""
                    + "SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, bpgrpdesc, s.billto, fMainAddrCity(s.custid) as cityname, fMainContName(s.custid) as contname, (SELECT mobile FROM cont WHERE bpid=s.custid ORDER BY contid LIMIT 1) as hp, "
                    + "s.saleno, "
                    + "br.branchname, "
                    + "CAST(s.saledate as VARCHAR) AS saledate, "
                    + "CAST((s.saledate+s.duedays) AS VARCHAR) AS JTempo, "
                    + "srep.srepname, "
                    + "c.canvasname, "
                    + "crc.crcsymbol, "
                    + "s.total, "
                    + "s.paidamt, "
                    + "CAST((s.total-s.paidamt) AS NUMERIC(19,4)) AS sisa, "
                    + "crc.crcname, "
                    + "CAST(NULL AS VARCHAR) AS vendorid "
                    + "FROM sale s "
                    + "JOIN bp ON s.custid=bp.bpid "
                    + "LEFT JOIN srep ON srep.srepid=s.srepid "
                    + "LEFT JOIN canvas c ON s.canvasid=c.canvasid "
                    + "LEFT JOIN branch br on s.branchid=br.branchid "
                    + "LEFT JOIN bpgrp bg ON bg.bpgrpid=bp.bpgrpid "
                    + "JOIN crc ON s.crcid=crc.crcid "
                    + "");
        }

        // Each helper adds an AND condition only when its picker or combo has a value, so empty
        // filters leave the result unrestricted.
        final StringBuffer localFilter = new StringBuffer();
        // Picker filters compare the column with the picker's key. Combo filters do the same with
        // the combo's selected key.
        JBSQL.ANDFilterPicker(localFilter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(localFilter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(localFilter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(localFilter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(localFilter, "bp.bpid", pikBP1);
        JBSQL.ANDFilterCombo(localFilter, "s.termtype", jCboTermType1);

        // Draft sales are never listed.
        JBSQL.ANDFilter(localFilter, "s.isdraft=false ");

        // The paid filter has three states. No value applies no condition, "F" keeps only sales
        // with paystatus F, and any other value keeps the rest.
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(localFilter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(localFilter, "s.paystatus<>'F'");
            }
        }

        // Limits the sale date to the range chosen in the period picker.
        JBSQL.ANDFilterPeriode(localFilter, "s.saledate", jBPeriode1);
        // The collector filter checks the customer's collector, bp.collectorid, not a field on the
        // sale.
        JBSQL.ANDFilterPicker(localFilter, "bp.collectorid", pikCollector1);
        // Keeps sales whose due date is on or before the chosen date. A sale due exactly on that
        // date is included.
        if (jBDatePicker1.getDate() != null) {
            // java.sql.Date.toString gives the yyyy-mm-dd form, which is then quoted as an SQL
            // literal for the comparison.
            JBSQL.ANDFilter(localFilter, "(s.saledate+duedays)<=" + BHelp.QuoteSingle(new Date(jBDatePicker1.getDate().getTime()).toString()));
        }



        // All conditions gathered above become the WHERE of the inner query, before it is wrapped.
        JBSQL.setWHERE(sqlMain, localFilter);
        // Rows are grouped by branch, then currency, then date, then customer name.
        JBSQL.setORDERBY(sqlMain, "br.branchname,s.crcid,s.saledate,bpname");

        StringBuffer localSQL;

        // The totalsupp alias cannot be used in the WHERE of the same SELECT, so the query is
        // wrapped and filtered outside. Only sales with a positive supplier amount remain.
        if (pikVendor1.getKeyValue() != null) {
            localSQL = new StringBuffer("SELECT * FROM (" + sqlMain.toString() + ") vw WHERE vw.totalsupp>0");
        } else {
            localSQL = new StringBuffer("SELECT * FROM (" + sqlMain.toString() + ") vw");
        }

        // The data set must be closed before a new query is attached to it.
        if (Qds.isOpen()) {
            Qds.close();
        }

        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
        // Opening runs the query. Any SQL error is thrown from here and is not caught in this
        // method.
        Qds.open();

        // All columns are read-only except Pilih, which is re-enabled below so it can be ticked.
        for (int i = 0; i < Qds.getColumnCount(); i++) {
            // Locks every column first, so that only the explicit exception below, Pilih, can be
            // edited.
            Qds.getColumn(i).setEditable(false);
        }

        // Columns 0 to 16 are addressed by position because both query shapes agree on them. Later
        // columns move, so they are addressed by name.
        Qds.getColumn(0).setCaption("Pilih");
        Qds.getColumn(0).setWidth(3);
        Qds.getColumn(0).setEditable(true);

        Qds.getColumn(1).setCaption("Customer");
        Qds.getColumn(1).setWidth(10);

        Qds.getColumn(2).setCaption("Grup Customer");
        Qds.getColumn(2).setWidth(10);

        Qds.getColumn(3).setCaption("Alamat Penagihan");
        Qds.getColumn(3).setWidth(10);
        // The optional address, city, contact and phone columns follow the checkboxes on the Kolom
        // tab. A refresh therefore keeps the user's column choice.
        if (JCbillto.isSelected()) {
            Qds.getColumn(3).setVisible(1);
        } else {
            Qds.getColumn(3).setVisible(0);
        }

        Qds.getColumn(4).setCaption("Kota");
        Qds.getColumn(4).setWidth(10);
        if (jcbCity.isSelected()) {
            Qds.getColumn(4).setVisible(1);
        } else {
            Qds.getColumn(4).setVisible(0);
        }

        Qds.getColumn(5).setCaption("Nama Kontak");
        Qds.getColumn(5).setWidth(10);
        if (jcbKontak.isSelected()) {
            Qds.getColumn(5).setVisible(1);
        } else {
            Qds.getColumn(5).setVisible(0);
        }

        Qds.getColumn(6).setCaption("Handphone");
        Qds.getColumn(6).setWidth(10);
        if (jcbHp.isSelected()) {
            Qds.getColumn(6).setVisible(1);
        } else {
            Qds.getColumn(6).setVisible(0);
        }

        Qds.getColumn(7).setCaption("No Faktur");
        Qds.getColumn(7).setWidth(8);

        Qds.getColumn(8).setCaption("Cabang");
        Qds.getColumn(8).setWidth(8);

        Qds.getColumn(9).setCaption("Tanggal");
        Qds.getColumn(9).setWidth(8);

        Qds.getColumn(10).setCaption("J. Tempo");
        Qds.getColumn(10).setWidth(8);

        Qds.getColumn(11).setCaption("Sales Rep.");
        Qds.getColumn(11).setWidth(8);

        Qds.getColumn(12).setCaption("Canvas");
        Qds.getColumn(12).setWidth(5);

        Qds.getColumn(13).setCaption("MU");
        Qds.getColumn(13).setWidth(5);

        Qds.getColumn(14).setCaption("Total");
        Qds.getColumn(14).setWidth(8);

        Qds.getColumn(15).setCaption("Terbayar");
        Qds.getColumn(15).setWidth(8);

        Qds.getColumn(16).setCaption("Sisa");
        Qds.getColumn(16).setWidth(8);

        // Looked up by name because the position differs: without a supplier, crcname is column 17
        // and vendorid 18; with one, totalsupp is 17, crcname 18 and vendorid 19.
        Qds.getColumn("crcname").setVisible(0);
        Qds.getColumn("vendorid").setVisible(0);

        // Column 9 holds saledate as text. The formatter only affects how it is shown.
        Qds.getColumn(9).setFormatter(UIMgr.getDateYMD());

        if (pikVendor1.getKeyValue() != null) {
            // Only the supplier query has this column, so naming it without a supplier would fail.
            Qds.getColumn("totalsupp").setCaption("Total Supp.");
            Qds.getColumn("totalsupp").setWidth(12);
            Qds.getColumn("crcname").setVisible(0);
        }

        // The view is closed before it is rebound, and the query set is closed after its columns
        // are configured. The view then takes over the storage data set, so the grid shows the
        // freshly loaded rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        if (Qds.isOpen()) {
            Qds.close();
        }
        // All row ids are used and metadata updating is off, so the rows are held locally and not
        // written back to the sale table.
        Qds.setAllRowIds(true);
        Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * A YesNo answer of 0 confirms. The chosen list is then rebuilt empty.
     */
    private void clear() {
        // Refresh_Selected runs only when the user confirms, so answering no keeps the list as it
        // is.
        if (UIMgr.YesNo(getResourcesUI("conf.clear")) == JOptionPane.YES_OPTION) {
            Refresh_Selected();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.clear"), this);
        }
    }

    /**
     * Checks whether this sale number is already in the chosen list. Only the saleno column is
     * compared.
     */
    private boolean isDuplicate(String saleno) {
        // Builds a lookup key holding only the saleno column, so other fields play no part in the
        // match.
        DataRow dr = new DataRow(qds_selected, "saleno");
        dr.setString("saleno", saleno);
        DataRow result = new DataRow(qds_selected);
        // Searches the chosen list's storage. The result row receives the match but is not used,
        // and only the found or not-found answer matters.
        return qds_selected.lookup(dr, result, Locate.FIRST);
    }

    /**
     * All rows moved into the chosen list must belong to the same supplier, or all to none. The
     * supplier of the current row of the list is the reference. A null reference matches only
     * null, and a key matches only the same key. An empty list accepts anything.
     */
    private void validateDataToAdd() throws Exception {
        // Stays null when the list is empty or its current row has no supplier. Both cases are
        // treated as "no supplier".
        String lastVendorId = null;

        if (dsv_selected.getRowCount() > 0) {
            if (!dsv_selected.isNull("vendorid")) {
                lastVendorId = dsv_selected.getString("vendorid");
            }

            // Only ticked master rows are checked. Unticked rows are ignored even when their
            // supplier differs.
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("pilih")) {
                    String vendorId = null;

                    if (!dsv.isNull("vendorid")) {
                        vendorId = dsv.getString("vendorid");
                    }

                    // With a supplier query every master row has the same vendorid, so a mismatch
                    // means the list came from an earlier query. For example, a list holding
                    // supplier V1 rejects a ticked row with no supplier, and it also rejects a
                    // ticked row with V2.
                    if (lastVendorId == null && vendorId != null || lastVendorId != null && vendorId == null || lastVendorId != null && vendorId != null && !lastVendorId.equals(vendorId)) {
                        throw new Exception(String.format(getResourcesUI("ex.filtervendorsame")));
                    }
                }
            }
        }
    }

    /**
     * Copies every ticked master row into the chosen list, skipping invoices already there by
     * saleno. Ticked rows that are duplicates are not counted. If nothing is copied, the duplicate
     * message is shown, even when no row was ticked at all.
     */
    private void add() {
        int countChecked = 0;
        try {
            // An empty or not-yet-loaded master view gives the empty-row message instead of the
            // duplicate message.
            if (dsv.getRowCount() > 0) {

                // Runs before any copying, so a supplier mismatch adds no rows at all.
                validateDataToAdd();

                for (int i = 0; i < dsv.rowCount(); i++) {
                    dsv.goToRow(i);
                    // The duplicate check runs on every row, ticked or not. Ticked duplicates are
                    // skipped silently and are not counted.
                    if (!isDuplicate(dsv.getString("saleno"))) {
                        if (dsv.getBoolean("pilih")) {
                            // The buffer is reused for every row, so it is cleared first.
                            // Otherwise a null field would keep the previous invoice's value.
                            dr_selected.clearValues();
                            // Null source fields are left unset, so after clearValues they stay
                            // null in the copy. Column Pilih is not copied.
                            if (!dsv.isNull("bpname")) {
                                dr_selected.setString("bpname", dsv.getString("bpname"));
                            }
                            if (!dsv.isNull("bpgrpdesc")) {
                                dr_selected.setString("bpgrpdesc", dsv.getString("bpgrpdesc"));
                            }
                            if (!dsv.isNull("billto")) {
                                dr_selected.setString("billto", dsv.getString("billto"));
                            }
                            if (!dsv.isNull("cityname")) {
                                dr_selected.setString("cityname", dsv.getString("cityname"));
                            }
                            if (!dsv.isNull("contname")) {
                                dr_selected.setString("contname", dsv.getString("contname"));
                            }
                            if (!dsv.isNull("hp")) {
                                dr_selected.setString("hp", dsv.getString("hp"));
                            }
                            if (!dsv.isNull("saleno")) {
                                dr_selected.setString("saleno", dsv.getString("saleno"));
                            }
                            if (!dsv.isNull("branchname")) {
                                dr_selected.setString("branchname", dsv.getString("branchname"));
                            }
                            if (!dsv.isNull("saledate")) {
                                dr_selected.setString("saledate", dsv.getString("saledate"));
                            }
                            if (!dsv.isNull("JTempo")) {
                                dr_selected.setString("JTempo", dsv.getString("JTempo"));
                            }
                            if (!dsv.isNull("srepname")) {
                                dr_selected.setString("srepname", dsv.getString("srepname"));
                            }
                            if (!dsv.isNull("canvasname")) {
                                dr_selected.setString("canvasname", dsv.getString("canvasname"));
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

                            // The visibility of totalsupp follows the last copied row. Since
                            // validateDataToAdd keeps the supplier uniform, this matches the whole
                            // list.
                            if (!dsv.isNull("vendorid")) {
                                // totalsupp and vendorid are copied only for supplier rows, so a
                                // list without a supplier keeps these columns null.
                                qds_selected.getColumn("totalsupp").setVisible(1);
                                dr_selected.setString("vendorid", dsv.getString("vendorid"));
                                if (!dsv.isNull("totalsupp")) {
                                    dr_selected.setBigDecimal("totalsupp", dsv.getBigDecimal("totalsupp"));
                                }
                            } else {
                                qds_selected.getColumn("totalsupp").setVisible(0);
                            }

                            // addRow copies the buffer's values into a new row, which is why
                            // dr_selected can be reused on the next pass.
                            qds_selected.addRow(dr_selected);
                            countChecked++;
                        }
                    }
                }

                // Zero here covers both an all-duplicate selection and a selection with nothing
                // ticked.
                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.duplicate"));
                } else {
                    // The second grid is refreshed only when rows were added.
                    jBdbTable2.updateModel();
                    UIMgr.showMessageDialog(getResourcesUI("ok.add"), this);
                    // Switches to the chosen-list tab. The tab listener then enables Save and
                    // Print.
                    jTabbedPane2.setSelectedIndex(1);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.emptyrow"));
            }
        } catch (Exception ex) {
            // Any exception, including the supplier-mismatch message from validateDataToAdd, is
            // shown under the generic add-failed heading.
            UIMgr.showErrorDialog(getResourcesUI("ex.add"), ex);
        }
    }

    /**
     * Every time the frame is shown, the chosen list is recreated empty, and dr_selected is
     * created before add() can use it.
     */
    @Override
    public void setVisible(boolean aFlag) {
        // Hiding the frame keeps the list, while showing it again empties the list.
        if (aFlag == true) {
            Refresh_Selected();
        }
        // The list is rebuilt before the frame becomes visible, so the grid never shows rows from
        // an earlier showing.
        super.setVisible(aFlag);
    }

    /**
     * Creates an empty list of chosen invoices with the same columns as the master query,
     * including totalsupp and vendorid. This lets rows from either master query be copied in.
     * LIMIT 0 fetches the structure without any rows.
     */
    private void Refresh_Selected() {

        // totalsupp is the constant 0 here, so this list always has it at position 17. crcname is
        // therefore at 18 and vendorid at 19, the same shape as the supplier query.
        final StringBuffer sqlMain = new StringBuffer(""
                + "SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, bpgrpdesc, s.billto, fMainAddrCity(s.custid) as cityname, fMainContName(s.custid) as contname, (SELECT mobile FROM cont WHERE bpid=s.custid ORDER BY contid LIMIT 1) as hp, "
                + "s.saleno, "
                + "br.branchname, "
                + "CAST(s.saledate as VARCHAR) AS saledate, "
                + "CAST((s.saledate+s.duedays) AS VARCHAR) AS JTempo, "
                + "srep.srepname, "
                + "c.canvasname, "
                + "crc.crcsymbol, "
                + "s.total, "
                + "s.paidamt, "
                + "CAST((s.total-s.paidamt) AS NUMERIC(19,4)) AS sisa, "
                + "CAST (0 AS NUMERIC (19,4)) totalsupp, "
                + "crc.crcname, "
                + "CAST(NULL AS VARCHAR) AS vendorid "
                + "FROM sale s JOIN bp ON s.custid=bp.bpid "
                + "LEFT JOIN srep ON srep.srepid=s.srepid "
                + "LEFT JOIN canvas c ON s.canvasid=c.canvasid "
                + "LEFT JOIN branch br on s.branchid=br.branchid "
                + "LEFT JOIN bpgrp bg ON bg.bpgrpid=bp.bpgrpid "
                + "JOIN crc ON s.crcid=crc.crcid "
                + "LIMIT 0");

        // Reopening discards every row added so far. Both "Hapus Semua" and each showing of the
        // frame rely on this to start the list afresh.
        if (qds_selected.isOpen()) {
            qds_selected.close();
        }
        // Unlike refresh, the row-id and metadata settings are applied before opening, and the
        // data set stays open so that add can append to it.
        qds_selected.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlMain.toString()));
        qds_selected.setAllRowIds(true);
        qds_selected.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_selected.open();

        // Every column is locked, including Pilih, so the second grid cannot be edited.
        for (int i = 0; i < qds_selected.getColumnCount(); i++) {
            qds_selected.getColumn(i).setEditable(false);
        }

        qds_selected.getColumn(0).setCaption("Pilih");
        qds_selected.getColumn(0).setWidth(3);
        // Pilih has no meaning in the chosen list and stays hidden.
        qds_selected.getColumn(0).setVisible(0);

        qds_selected.getColumn(1).setCaption("Customer");
        qds_selected.getColumn(1).setWidth(10);

        qds_selected.getColumn(2).setCaption("Grup Customer");
        qds_selected.getColumn(2).setWidth(10);

        qds_selected.getColumn(3).setCaption("Alamat Penagihan");
        qds_selected.getColumn(3).setWidth(10);
        // Visibility follows the Kolom checkboxes at the moment the list is rebuilt. Later toggles
        // reach it through setVisibleColumn.
        if (JCbillto.isSelected()) {
            qds_selected.getColumn(3).setVisible(1);
        } else {
            qds_selected.getColumn(3).setVisible(0);
        }

        qds_selected.getColumn(4).setCaption("Kota");
        qds_selected.getColumn(4).setWidth(10);
        if (jcbCity.isSelected()) {
            qds_selected.getColumn(4).setVisible(1);
        } else {
            qds_selected.getColumn(4).setVisible(0);
        }

        qds_selected.getColumn(5).setCaption("Nama Kontak");
        qds_selected.getColumn(5).setWidth(10);
        if (jcbKontak.isSelected()) {
            qds_selected.getColumn(5).setVisible(1);
        } else {
            qds_selected.getColumn(5).setVisible(0);
        }

        qds_selected.getColumn(6).setCaption("Handphone");
        qds_selected.getColumn(6).setWidth(10);
        if (jcbHp.isSelected()) {
            qds_selected.getColumn(6).setVisible(1);
        } else {
            qds_selected.getColumn(6).setVisible(0);
        }

        qds_selected.getColumn(7).setCaption("No Faktur");
        qds_selected.getColumn(7).setWidth(8);

        qds_selected.getColumn(8).setCaption("Cabang");
        qds_selected.getColumn(8).setWidth(8);

        qds_selected.getColumn(9).setCaption("Tanggal");
        qds_selected.getColumn(9).setWidth(8);

        qds_selected.getColumn(10).setCaption("J. Tempo");
        qds_selected.getColumn(10).setWidth(8);

        qds_selected.getColumn(11).setCaption("Sales Rep.");
        qds_selected.getColumn(11).setWidth(8);

        qds_selected.getColumn(12).setCaption("Canvas");
        qds_selected.getColumn(12).setWidth(5);

        qds_selected.getColumn(13).setCaption("MU");
        qds_selected.getColumn(13).setWidth(5);

        qds_selected.getColumn(14).setCaption("Total");
        qds_selected.getColumn(14).setWidth(8);

        qds_selected.getColumn(15).setCaption("Terbayar");
        qds_selected.getColumn(15).setWidth(8);

        qds_selected.getColumn(16).setCaption("Sisa");
        qds_selected.getColumn(16).setWidth(8);

        // Hidden by name, as in refresh, since these names come after the index-addressed columns.
        qds_selected.getColumn("crcname").setVisible(0);
        qds_selected.getColumn("vendorid").setVisible(0);

        // Same display formatter for the date text as in the master grid.
        qds_selected.getColumn(9).setFormatter(UIMgr.getDateYMD());

        qds_selected.getColumn("totalsupp").setCaption("Total Supp.");
        qds_selected.getColumn("totalsupp").setWidth(12);
        // totalsupp starts hidden. add() shows it when supplier rows are copied in.
        qds_selected.getColumn("totalsupp").setVisible(0);

        // The view must be closed before it is pointed at the new storage.
        if (dsv_selected.isOpen()) {
            dsv_selected.close();
        }
        // The view shares the storage of qds_selected, so rows added to qds_selected appear in the
        // second grid.
        dsv_selected.setStorageDataSet(qds_selected.getStorageDataSet());
        dsv_selected.open();
        // The reusable row buffer must be made after open, so that it takes the column layout of
        // the newly opened data set.
        dr_selected = new DataRow(qds_selected);

    }

    /**
     * Prints the grid of the active tab through a Jasper template. The template chosen depends on
     * whether the current row has a supplier: the supplier template includes totalsupp.
     */
    private void siapkanReportDataSet() {
        try {
            // Fixes the SAX parser to Xerces before the template XML is loaded.
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");

            // Rebuilt on every print, so columns hidden or shown since the last print do not
            // matter; the report always gets the same fixed set.
            fieldsName = new ArrayList<String>();

            // These stay zero. Nothing below adds to them before they are passed as parameters.
            BigDecimal sumTot = BigDecimal.ZERO;
            BigDecimal sumTerbayar = BigDecimal.ZERO;
            BigDecimal sumSisa = BigDecimal.ZERO;

            DataSetView dsv_print = null;

            // Tab 0 prints the master view and tab 1 the chosen list.
            if (jTabbedPane2.getSelectedIndex() == 0) {
                dsv_print = dsv;
            } else if (jTabbedPane2.getSelectedIndex() == 1) {
                dsv_print = dsv_selected;
            }

            // Only the current row of the view is checked. For the master grid that matches every
            // row, because refresh puts one supplier key, or none, in all rows.
            if (!dsv_print.isNull("vendorid")) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                        "Penjualan",
                        "Penagihan",
                        "DaftarPenagihanSupp.jrxml"));
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                        "Penjualan",
                        "Penagihan",
                        "DaftarPenagihan.jrxml"));
            }

            // fieldsName must list the report fields in exactly the order of the Object arrays
            // built below. That order is dataset columns 1 to 16, then totalsupp when present,
            // then crcname, with Pilih and vendorid left out. On the chosen-list tab without a
            // supplier, totalsupp is skipped because the empty column exists there.
            for (int i = 0; i < dsv_print.getColumnCount(); i++) {
                // For example, on the chosen-list tab without a supplier, columns 0 to 19 give 1
                // to 16 plus crcname, which is 17 names and matches the 17-value arrays. On the
                // master tab with a supplier, 1 to 16, totalsupp and crcname give 18 names.
                if ((jTabbedPane2.getSelectedIndex() != 1 || !dsv_print.isNull("vendorid") || !dsv_print.getColumn(i).getColumnName().equalsIgnoreCase("totalsupp")) &&
                        !dsv_print.getColumn(i).getColumnName().equalsIgnoreCase("pilih") &&
                        !dsv_print.getColumn(i).getColumnName().equalsIgnoreCase("vendorid")) {
                    fieldsName.add(dsv_print.getColumn(i).getColumnName());
                }
            }

            // The template is compiled from the XML each time Print is pressed.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            data = new ArrayList<Object[]>();

            // Moves the cursor through the view, so afterwards the current row is the last one
            // printed.
            for (int i = 0; i < dsv_print.getRowCount(); i++) {
                dsv_print.goToRow(i);

                // Only rows with a supplier carry the totalsupp value, in the same slot where
                // fieldsName has it.
                if (!dsv_print.isNull("vendorid")) {
                    // Columns 1 to 13 are read as text and 14 to 16, total, paid and remaining, as
                    // BigDecimal. Only the two optional fields are read by name.
                    data.add(new Object[]{
                        dsv_print.getString(1),
                        dsv_print.getString(2),
                        dsv_print.getString(3),
                        dsv_print.getString(4),
                        dsv_print.getString(5),
                        dsv_print.getString(6),
                        dsv_print.getString(7),
                        dsv_print.getString(8),
                        dsv_print.getString(9),
                        dsv_print.getString(10),
                        dsv_print.getString(11),
                        dsv_print.getString(12),
                        dsv_print.getString(13),
                        dsv_print.getBigDecimal(14),
                        dsv_print.getBigDecimal(15),
                        dsv_print.getBigDecimal(16),
                        dsv_print.getBigDecimal("totalsupp"),
                        dsv_print.getString("crcname")
                    });
                } else {
                    data.add(new Object[]{
                        dsv_print.getString(1),
                        dsv_print.getString(2),
                        dsv_print.getString(3),
                        dsv_print.getString(4),
                        dsv_print.getString(5),
                        dsv_print.getString(6),
                        dsv_print.getString(7),
                        dsv_print.getString(8),
                        dsv_print.getString(9),
                        dsv_print.getString(10),
                        dsv_print.getString(11),
                        dsv_print.getString(12),
                        dsv_print.getString(13),
                        dsv_print.getBigDecimal(14),
                        dsv_print.getBigDecimal(15),
                        dsv_print.getBigDecimal(16),
                        dsv_print.getString("crcname")
                    });
                }
            }

            // Parameter names have to match those declared in the template.
            HashMap parameterMap = new HashMap();

            // A missing logo does not stop the report. The image parameter is then simply absent.
            try {
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            } catch (Exception ex) {
            }

            // The three sums are passed as zero. Any totals come from the template itself.
            parameterMap.put("sum_total", sumTot);
            parameterMap.put("sum_terbayar", sumTerbayar);
            parameterMap.put("sum_sisa", sumSisa);
            // Today's date is passed for the heading.
            parameterMap.put("tanggal", BHelp.getCurrentDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // Passes the application's decimal format for the template to use.
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            // The supplier's name for the heading is looked up from the current row's vendorid.
            if (!dsv_print.isNull("vendorid")) {
                // The name comes from BPList for the vendorid of the current row, which the checks
                // above keep the same for every printed row.
                parameterMap.put("vendor", BPList.getInstance().getBPName(dsv_print.getString("vendorid")));
            }

            // Fills the compiled template from the parallel lists data and fieldsName.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap,
                    new DataSourceReport(data, fieldsName));

            // Each print opens a new viewer built from the just-filled jasperPrint.
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        } catch (JRException ex) {
            // The error is logged here and rethrown unchecked, and the Print handler then shows it
            // in a dialog.
            logger.error(l.getMessageUI(null, "ex.siapkanreport"), ex);
            throw new RuntimeException(ex);
        }

    }

    private void initLang() {
        // Each key is looked up with this class as the owner, so the properties belong to this
        // frame.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        // Renames the toolbar's Save button. The constructor then widens it to fit.
        jBToolbar1.getBtnSave().setText(getResourcesUI("btnSave.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        btnAdd.setText(getResourcesUI("btnAdd.text"));
        btnClearAll.setText(getResourcesUI("btnClearAll.text"));
        // Titles are set by tab index, so the order of the tabs in initComponents must stay master
        // first, chosen list second.
        jTabbedPane2.setTitleAt(0, getResourcesUI("jPanelMaster.TabTitle"));
        jTabbedPane2.setTitleAt(1, getResourcesUI("jPanelSelected.TabTitle"));
    }

    /**
     * Messages are looked up with this class as the key owner.
     */
    public String getResourcesUI(final String key) {
        // Every UI message in this frame, including error texts and confirmations, goes through
        // this method.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(final String key) {
        // Business-layer message lookup, keyed by this class in the same way.
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(final String key) {
        // Library message lookup, keyed by this class in the same way.
        return l.getMessageLib(this.getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox JCbillto;
    private JButton btnAdd;
    private JButton btnClearAll;
    private JBDatePicker jBDatePicker1;
    private JBPeriode jBPeriode1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    /**
     * Read by refresh, Refresh_Selected and the export to decide whether the city column is shown.
     */
    private JCheckBox jcbCity;
    private JCheckBox jcbHp;
    private JCheckBox jcbKontak;
    private JPanel panColumns;
    private JPanel panFilter;
    private PikBP pikBP1;
    private pikCollector pikCollector1;
    private PikSrep pikSrep1;
    /**
     * Whether its key value is set decides which query shape refresh builds, and so whether rows
     * carry totalsupp and a vendorid.
     */
    private PikVendor pikVendor1;
    // End of variables declaration//GEN-END:variables
}
