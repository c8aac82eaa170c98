/*
 * Builds a collection list of sales invoices that are due and lets the user check some of them,
 * then print them or export them to Excel. refresh() turns the filter widgets into one SQL query,
 * runs it into Qds and rebinds the grid view dsv to the result. The check-all, uncheck-all,
 * keep-checked and clear-filter links and the table's click and key handlers all work on the Pilih
 * column of dsv. Print and export read whatever rows dsv holds at that moment. Choosing a supplier
 * in pikVendor1 changes three things together: the query adds a column, the report uses another
 * template, and each report row holds one more value.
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
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.pikCollector;
import com.galdenix.lib.BHelp;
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
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for the due-invoice list. It implements ResourceGetter so every label, title and
 * message is looked up by key for this class through LocaleInstance.
 */
public class FrmPenagihan extends javax.swing.JInternalFrame implements ResourceGetter, ReportConstants{

    /**
     * Shared by the print and export handlers, which pass it to UIMgr error dialogs along with the
     * exception.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmPenagihan.class);
    /**
     * Holds the result of the query that refresh() builds. Every refresh replaces its query and
     * reopens it.
     */
    private QueryDataSet Qds = new QueryDataSet();
    private StringBuffer sql = new StringBuffer();
    private StringBuffer filter = new StringBuffer();
    /**
     * View that the grid, the check-box handlers, the Excel export and the report all read from.
     * refresh() rebinds it to Qds's storage each time.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * The filled report from siapkanReportDataSet. createViewer() reads it, so it must be filled
     * before the viewer is built.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private BJasperViewer jasperViewer;
    private Boolean selected = false;
    private int selectedRow = 0;
    /**
     * Report rows, rebuilt on every print. Each array follows the column order of dsv.
     */
    private ArrayList<Object[]> data;
    /**
     * Column names of dsv in ordinal order. DataSourceReport receives them alongside data, so
     * position i in a row array belongs to fieldsName.get(i).
     */
    private ArrayList<String> fieldsName;
    private TextFileReadWrite readWrite = new TextFileReadWrite();
    /**
     * Writes the Excel workbook in generateToExcel. It is reused across exports.
     */
    private XLSGenerator xlsGen = new XLSGenerator();
    /**
     * Locale singleton behind the getResources* methods and the error message keys.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    public FrmPenagihan() {
        // initComponents must run first because initLang sets text on the labels it creates.
        initComponents();
        initLang();

        // Sets the due-date picker to today, so the first refresh lists invoices whose due date is
        // today or earlier.
        jBDatePicker1.setDate(BHelp.getCurrentDate());
        // Widens the save button to 125 pixels, with its height taken from the button's current y
        // position.
        jBToolbar1.getBtnSave().setPreferredSize(new Dimension(125,jBToolbar1.getBtnSave().getY()));
        // Save and print stay disabled until a refresh returns at least one row.
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        UIMgr.setPeriode(jBPeriode1, 1);

    }

    /**
     * Exports every column and row of dsv, including the Pilih flag, to the file name the user
     * typed. The order is fixed: workbook, output target, header row, data, then write.
     */
    private void generateToExcel(String filename) {

        xlsGen.createWorkBook("Custom Query");
        xlsGen.setOutPutParameter(filename, "QUERY");
        xlsGen.createHeader(dsv.getColumnNames(dsv.getColumnCount()));
        xlsGen.generateDataFromDataSet(dsv);
        xlsGen.writeToFile();
    }

    /**
     * Guard used before export. An empty view throws with the localized "ex.dataempty" message,
     * which doSaveExcel shows as its error.
     */
    private void validateData() throws Exception {
        if (dsv.getRowCount() <= 0) {
            throw new Exception(getResourcesUI("ex.dataempty"));
        }


    }

    /**
     * Wraps jasperPrint in a viewer window with the frame's title and the main frame's icon.
     * jasperPrint must already be filled.
     */
    private BJasperViewer createViewer() {
        BJasperViewer jpv = new BJasperViewer(jasperPrint, false);
        jpv.setTitle(getTitle());
        jpv.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return jpv;
    }


    /**
     * Creates the widgets and lays them out with GroupLayout. It sets hard-coded Indonesian texts
     * that initLang then overwrites, binds the grid to dsv and connects mouse, key and toolbar
     * events to the handler methods below.
     */
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel21 = new JLabel();
        jPanel3 = new JPanel();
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
        jBToolbar1 = new JBToolbar();

        setClosable(true);
        setForeground(Color.white);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        this.setTitle("Daftar Penagihan | Penjualan");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR PENAGIHAN");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // Binds the grid to dsv, so everything the handlers do to dsv shows up in the table
        // immediately.
        jBdbTable1.setDataSet(dsv);
        // Deleting and appending rows from the table itself is switched off. Rows leave the view
        // only through the keep-checked link.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setEnabledTwistedColor(false);
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel11.setOpaque(false);

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Filter Terpilih</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel18.setText("<html><u>Clear Filter</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel19.setText("<html><u>Centang Semua</u></html>");
        jLabel19.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel19MouseClicked(evt);
            }
        });

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel21.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel21.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel17)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel18)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel19)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel21))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel17)
                .add(jLabel18)
                .add(jLabel19)
                .add(jLabel21))
        );

        jPanel3.setOpaque(false);

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Canvas:");

        jCboCanvas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang:");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("BP. Grup:");

        jCboBPGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jCboTermType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Lunas:");

        jCboLunas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel5)
                            .add(GroupLayout.TRAILING, jLabel6)
                            .add(GroupLayout.TRAILING, jLabel8)
                            .add(GroupLayout.TRAILING, jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboBPGrp1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                            .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                            .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                            .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(24, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jLabel9)
                        .add(201, 201, 201))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Periode:");

        jBPeriode1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Jatuh Tempo:");

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Customer:");

        pikBP1.setBackground(new Color(204, 204, 204));
        pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikBP1.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Supplier:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Collector:");

        pikCollector1.setBackground(new Color(204, 204, 204));
        pikCollector1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCollector1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Sales Rep.:");

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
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
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .add(pikCollector1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .add(pikBP1, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCollector1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only refresh, save (Excel) and print are active. The other toolbar callbacks below are
        // empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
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
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * A single click on the Pilih column flips column ordinal 0, which is Pilih, on the current
     * row. Clicks on any other column only move the selection.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih")) {
                dsv.setBoolean(0, !dsv.getBoolean(0));
            }
        }
    }

    /**
     * Unchecks every row. Each goToRow moves the cursor so that setBoolean by name changes that
     * row.
     */
    private void jLabel21MouseClicked(MouseEvent evt) {
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", false);
        }
    }

    /**
     * Checks every row, moving the cursor the same way as the uncheck-all link.
     */
    private void jLabel19MouseClicked(MouseEvent evt) {
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", true);
        }
    }

    /**
     * Clears the filter by rerunning the query. Rows removed by the keep-checked link come back,
     * and every Pilih value resets to false because the SQL casts it to false.
     */
    private void jLabel18MouseClicked(MouseEvent evt) {
        refresh();
    }

    // Keeps only the checked rows in the view
    private void jLabel17MouseClicked(MouseEvent evt) {

        // Rows are deleted from the view's storage only. Nothing here writes them to the database,
        // which is why the clear-filter refresh can bring them back.
        int flag = 0;
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            flag++;
            if (!dsv.getBoolean("pilih")) {
                dsv.deleteRow();
                i--;
            }
            dsv.next();
        }
    }


    /**
     * The cursor is set to busy during the report build and restored in finally even when an error
     * occurs. Exceptions other than JRException, which siapkanReportDataSet reports itself, reach
     * the error dialog here.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReportDataSet();
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSaveExcel();
    }


    /**
     * Reruns the query, then enables save and print only when rows came back. For example, 0 rows
     * disables both buttons and 5 rows enables both.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
        if (dsv.getRowCount() > 0) {
            jBToolbar1.setEnableSave(true);
            jBToolbar1.setEnablePrint(true);
        } else if (dsv.getRowCount() <= 0) {
            jBToolbar1.setEnableSave(false);
            jBToolbar1.setEnablePrint(false);
        }

    }

    /**
     * The space bar toggles Pilih on the current row and moves down one row, so holding space
     * walks the list. For example, pressing it on row 3 flips row 3 and lands on row 4.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == ' ') {
            dsv.setBoolean("pilih", !dsv.getBoolean("pilih"));
            dsv.goToRow(dsv.getRow() + 1);
        }
    }

    /**
     * Export flow: busy cursor, check that the view is not empty, ask for a file name, write,
     * confirm. The check runs before the prompt, so an empty list errors out without asking for a
     * name.
     */
    private void doSaveExcel() {
        try{
            ScreenManager.setCursorThinking(this);
            validateData();
            String namafile = JOptionPane.showInputDialog(this, getResourcesUI("input.file"));
            // A cancelled dialog returns null and an empty name has length 0. In both cases
            // nothing is written and no success message appears.
            if (namafile != null && namafile.length() > 0) {
                generateToExcel(namafile);
                UIMgr.showMessageDialog(getResourcesUI("ok.savexls"), this);
            }
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savexls"), ex, this, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Rebuilds and runs the due-invoice query from the current widget values, then rebinds dsv to
     * the new data. The order of the SELECT columns is a contract: caption setup below and the
     * report row arrays address columns by ordinal. Pilih is 0, customer 1, invoice number 2,
     * branch 3, sale date 4, due date 5, sales rep 6, canvas 7, currency symbol 8, total 9, paid
     * 10, remaining 11. With a supplier chosen, totalsupp is 12 and crcname is 13; otherwise
     * crcname is 12.
     */
    public void refresh() {

        StringBuffer sqlMain;

        // A supplier is chosen, so each sale also gets totalsupp from fSale_Supplier for that
        // supplier. sisa is total minus paidamt, so a total of 1,000,000 with 250,000 paid gives
        // 750,000.
        if (pikVendor1.getKeyValue()!=null) {
            sqlMain = new StringBuffer("SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, s.saleno, br.branchname,"
                + " CAST(s.saledate as VARCHAR), CAST((s.saledate+s.duedays) AS VARCHAR) AS JTempo, srep.srepname,"
                + " c.canvasname, crc.crcsymbol, s.total, s.paidamt, CAST((s.total-s.paidamt) AS NUMERIC(19,4)) AS sisa,"
                + " CAST(fSale_Supplier(s.saleno," + BHelp.QuoteSingle(pikVendor1.getKeyValue()) + ") AS NUMERIC(19,4)) AS totalsupp, crc.crcname "
                + "FROM sale s JOIN bp ON s.custid=bp.bpid "
                + "LEFT JOIN addr ad ON bp.bpid=ad.bpid "
                + "LEFT JOIN area ON area.areaid=bp.areaid "
                + "LEFT JOIN srep ON srep.srepid=s.srepid "
                + "LEFT JOIN canvas c ON s.canvasid=c.canvasid "
                + "LEFT JOIN branch br on s.branchid=br.branchid "
                + "JOIN crc ON s.crcid=crc.crcid ");
        } else {
            // No supplier is chosen, so this variant is identical except that totalsupp is left
            // out.
            sqlMain = new StringBuffer("SELECT CAST(false AS BOOLEAN) AS Pilih, bpname, s.saleno, br.branchname,"
                + " CAST(s.saledate as VARCHAR), CAST((s.saledate+s.duedays) AS VARCHAR) AS JTempo, srep.srepname,"
                + " c.canvasname, crc.crcsymbol, s.total, s.paidamt, CAST((s.total-s.paidamt) AS NUMERIC(19,4)) AS sisa, crc.crcname "
                + "FROM sale s JOIN bp ON s.custid=bp.bpid "
                + "LEFT JOIN addr ad ON bp.bpid=ad.bpid "
                + "LEFT JOIN area ON area.areaid=bp.areaid "
                + "LEFT JOIN srep ON srep.srepid=s.srepid "
                + "LEFT JOIN canvas c ON s.canvasid=c.canvasid "
                + "LEFT JOIN branch br on s.branchid=br.branchid "
                + "JOIN crc ON s.crcid=crc.crcid ");
        }

        // Each JBSQL helper adds one condition from its widget to localFilter. setWHERE then
        // places the combined filter into sqlMain.
        StringBuffer localFilter = new StringBuffer();
        JBSQL.ANDFilterPicker(localFilter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(localFilter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(localFilter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(localFilter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(localFilter, "bp.bpid", pikBP1);
        JBSQL.ANDFilterCombo(localFilter, "s.termtype", jCboTermType1);
        // The paid-status combo has three cases. Null adds no condition. A key of "F", compared
        // case-insensitively, keeps rows with paystatus 'F'. Any other key keeps rows whose
        // paystatus is not 'F'.
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(localFilter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(localFilter, "s.paystatus<>'F'");
            }
        }
        JBSQL.ANDFilterPeriode(localFilter, "s.saledate", jBPeriode1);
        JBSQL.ANDFilterPicker(localFilter, "bp.collectorid", pikCollector1);
        // This condition is always added. The due date, sale date plus duedays, must fall on or
        // before the picked date. java.sql.Date.toString gives the yyyy-mm-dd form. For example, a
        // sale with 30 due days is listed only once the picked date is at least 30 days after the
        // sale date.
        JBSQL.ANDFilter(localFilter, "(s.saledate+duedays)<=" + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString()));
        JBSQL.setWHERE(sqlMain, localFilter);
        // Groups the list by branch, then currency, then sale date, then customer name.
        JBSQL.setORDERBY(sqlMain, "br.branchname,s.crcid,s.saledate,bpname");

        StringBuffer localSQL;
        // The query is wrapped as a subquery so the outer query can filter on the computed
        // totalsupp alias. With a supplier chosen, only invoices containing that supplier's goods
        // (totalsupp > 0) remain.
        if (pikVendor1.getKeyValue()!=null) {
            localSQL = new StringBuffer("SELECT * FROM (" + sqlMain.toString() + ") vw WHERE vw.totalsupp>0");
        } else {
            localSQL = new StringBuffer("SELECT * FROM (" + sqlMain.toString() + ") vw");
        }
        // Any earlier result is closed before the new query descriptor is set, so each refresh
        // runs the SQL just built.
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
        Qds.open();


        // Every column is made read-only first, then only Pilih is made editable again. This keeps
        // the check box as the only cell the user can change.
        for (int i = 0; i < Qds.getColumnCount(); i++) {
            Qds.getColumn(i).setEditable(false);
        }
        // Captions and widths are set by ordinal, so they depend on the SELECT order described
        // above.
        Qds.getColumn(0).setCaption("Pilih");
        Qds.getColumn(0).setWidth(3);
        Qds.getColumn(0).setEditable(true);
        Qds.getColumn(1).setCaption("Customer");
        Qds.getColumn(1).setWidth(10);
        Qds.getColumn(3).setCaption("Cabang");
        Qds.getColumn(3).setWidth(8);
        Qds.getColumn(4).setCaption("Tanggal");
        Qds.getColumn(4).setWidth(8);
        Qds.getColumn(2).setCaption("No Faktur");
        Qds.getColumn(2).setWidth(8);
        Qds.getColumn(5).setCaption("J. Tempo");
        Qds.getColumn(5).setWidth(8);
        Qds.getColumn(6).setCaption("Sales Rep.");
        Qds.getColumn(6).setWidth(8);
        Qds.getColumn(7).setCaption("Canvas");
        Qds.getColumn(7).setWidth(5);
        Qds.getColumn(8).setCaption("MU");
        Qds.getColumn(8).setWidth(5);
        Qds.getColumn(9).setCaption("Total");
        Qds.getColumn(9).setWidth(8);
        Qds.getColumn(10).setCaption("Terbayar");
        Qds.getColumn(10).setWidth(8);
        Qds.getColumn(11).setCaption("Sisa");
        Qds.getColumn(11).setWidth(8);
        // crcname is hidden in both query variants. It is still present in dsv and is passed to
        // the report as the last field.
        Qds.getColumn("crcname").setVisible(0);
        Qds.getColumn(4).setFormatter(UIMgr.getDateYMD());

        // totalsupp exists only in the supplier variant, so looking it up by name is limited to
        // that case.
        if (pikVendor1.getKeyValue()!=null) {
            Qds.getColumn("totalsupp").setCaption("Total Supp.");
            Qds.getColumn("totalsupp").setWidth(12);
            Qds.getColumn("crcname").setVisible(0);
        }

        // dsv is closed before it is pointed at the new storage, then reopened so the grid shows
        // the fresh rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setAllRowIds(true);
        Qds.setMetaDataUpdate(0);
        // The grid, exports and report all read this storage through dsv.
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds and shows the report from the rows currently in dsv, whether checked or not. It loads
     * the .jrxml template that matches the supplier choice, compiles it, copies each dsv row into
     * an Object array in column order and fills the report through DataSourceReport together with
     * a parameter map. It ends by opening the viewer. A JRException is shown in an error dialog
     * here and not rethrown.
     */
    private void siapkanReportDataSet() {
        try {
            // This system property is process-wide, so the SAX parser choice also applies to any
            // other XML parsing done in the same JVM after this call.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The supplier template is used exactly when the query carried totalsupp. This keeps
            // the template fields in line with the 14-value rows built below; otherwise rows have
            // 13 values.
            if (pikVendor1.getKeyValue()!=null) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penagihan", "DaftarPenagihanSupp.jrxml"));
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penagihan", "DaftarPenagihan.jrxml"));
            }

            fieldsName = new ArrayList<String>();
            BigDecimal sumTot = BigDecimal.ZERO,
            sumTerbayar = BigDecimal.ZERO,
            sumSisa = BigDecimal.ZERO;
            // Field names come from the same dsv columns in ordinal order, so they line up with
            // the positions in the row arrays.
            for (int i = 0; i < dsv.getColumnCount(); i++) {
                fieldsName.add(dsv.getColumn(i).getColumnName());
            }

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            data = new ArrayList<Object[]>();
            // Each row is read by ordinal: the Pilih flag, strings for 1 through 8, decimals for
            // the amounts, and the currency name last.
            for(int i = 0;i<dsv.getRowCount();i++){
                dsv.goToRow(i);
                // The supplier branch also reads totalsupp at 12, which moves crcname from ordinal
                // 12 to 13.
                if (pikVendor1.getKeyValue()!=null) {
                    data.add(new Object[]{dsv.getBoolean(0), dsv.getString(1), dsv.getString(2), dsv.getString(3), dsv.getString(4), dsv.getString(5), dsv.getString(6), dsv.getString(7), dsv.getString(8), dsv.getBigDecimal(9), dsv.getBigDecimal(10), dsv.getBigDecimal(11), dsv.getBigDecimal(12), dsv.getString(13)});
                } else
                    data.add(new Object[]{dsv.getBoolean(0), dsv.getString(1), dsv.getString(2), dsv.getString(3), dsv.getString(4), dsv.getString(5), dsv.getString(6), dsv.getString(7), dsv.getString(8), dsv.getBigDecimal(9), dsv.getBigDecimal(10), dsv.getBigDecimal(11), dsv.getString(12)});
            }

            HashMap parameterMap = new HashMap();

            // If the image lookup throws, the exception is ignored and the report is filled
            // without the "image" parameter.
            try {
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            }
            catch (Exception ex) {
            }

            // These three sum parameters are passed at the BigDecimal.ZERO value they were
            // initialized with.
            parameterMap.put("sum_total", sumTot); //Untuk total subtotal
            parameterMap.put("sum_terbayar", sumTerbayar); //Untuk total subtotal
            parameterMap.put("sum_sisa", sumSisa); //Untuk total subtotal
            parameterMap.put("tanggal", BHelp.getCurrentDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The supplier's name is looked up from the picker key and passed only when a supplier
            // is chosen, matching the supplier template.
            if (pikVendor1.getKeyValue()!=null) {
                parameterMap.put("vendor", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            }

            // The report is filled from data and fieldsName through DataSourceReport with the
            // parameter map. The result goes into jasperPrint, which createViewer reads next.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, new DataSourceReport(data,fieldsName));

            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        }
        catch (JRException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        }
    }

    /**
     * Replaces the hard-coded texts from initComponents with localized strings. Each key is the
     * component name plus ".text". The save button's label comes from "btnSave.text".
     */
    private void initLang(){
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
        jBToolbar1.getBtnSave().setText(getResourcesUI("btnSave.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
    }

    /**
     * Looks up UI strings for this class's keys, such as "title", "ex.dataempty" and "input.file",
     * through LocaleInstance.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Looks up the business-layer message for the key under this class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Looks up the library message for the key under this class.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }


    private JBDatePicker jBDatePicker1;
    private JBPeriode jBPeriode1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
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
    private JScrollPane jScrollPane1;
    private PikBP pikBP1;
    private pikCollector pikCollector1;
    private PikSrep pikSrep1;
    /**
     * Whether this supplier picker has a key value decides the SQL variant, the extra totalsupp
     * column, the report template, the row array length and the vendor report parameter.
     */
    private PikVendor pikVendor1;

}
