/*
 * Lists purchase invoices that are due, lets the user tick rows, and exports the list to Excel or
 * prints it as a JasperReports report. The filter widgets feed refresh(), which builds one SQL
 * query, runs it through Qds and then attaches the grid's DataSetView dsv to that query's storage.
 * Every later step works on the rows held in dsv: the tick handlers, the "keep ticked rows" link,
 * the Excel export and the report builder. Save and Print start disabled and are enabled only
 * after a refresh returns at least one row, so refresh always comes first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.DataSourceReport;
import com.galdenix.bee.bl.TextFileReadWrite;
import com.galdenix.bee.bl.XLSGenerator;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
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
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for the due-invoice list; ResourceGetter supplies the localized strings that
 * initLang and the error messages use.
 */
public class FrmTagihan extends JInternalFrame implements ResourceGetter, ReportConstants {

    /**
     * Shared logger, used by the error dialogs, including those for report failures.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmTagihan.class);
    /**
     * Runs the invoice query; refresh hands its storage dataset to dsv and then closes it.
     */
    private QueryDataSet Qds = new QueryDataSet();
    private StringBuffer sql = new StringBuffer();
    private StringBuffer filter = new StringBuffer();
    /**
     * The view the grid is bound to and the only data source for export and printing; it stays
     * empty until the first refresh.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Filled report, set in siapkanReportDataSet and read by createViewer, so it must be filled
     * before a viewer is built.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private JasperViewer jasperViewer;
    private Boolean selected = false;
    private int selectedRow = 0;
    /**
     * Report rows rebuilt on each print; every array holds the values of dsv columns 0 to 10 in
     * index order.
     */
    private ArrayList<Object[]> data; // untuk isi data report
    /**
     * dsv column names in index order, built so that position i names element i of every array in
     * data.
     */
    private ArrayList<String> fieldsName; // untuk judul kolom
    private TextFileReadWrite readWrite = new TextFileReadWrite();
    /**
     * Reused for every export; each export starts a new workbook with createWorkBook.
     */
    private XLSGenerator xlsGen = new XLSGenerator();
    /**
     * Locale singleton behind every message lookup in this form.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form FrmTagihan
     */
    public FrmTagihan() {
        // Must run before initLang, which sets text on labels created here.
        initComponents();
        initLang();
        // The due-date cutoff defaults to today, so the first refresh lists invoices due up to
        // today.
        jBDatePicker1.setDate(BHelp.getCurrentDate());
        // Widens the save button to 125 pixels so its longer localized label fits; the height
        // argument is the button's current preferred height.
        jBToolbar1.getBtnSave().setPreferredSize(
                new Dimension(125, jBToolbar1.getBtnSave().getPreferredSize().height));
        // Export and print stay off until refresh has loaded rows.
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnablePrint(false);
        UIMgr.setPeriode(jBPeriode1, 1);
    }
    
    /**
     * Writes dsv to a workbook in this order: create the workbook, set the output file, write a
     * header with one entry per dsv column, copy the rows, then write the file. The name goes to
     * setOutPutParameter exactly as the user typed it.
     */
    private void generateToExcel(String filename) {
        xlsGen.createWorkBook("Custom Query");
        xlsGen.setOutPutParameter(filename, "QUERY");
        xlsGen.createHeader(dsv.getColumnNames(dsv.getColumnCount()));
        xlsGen.generateDataFromDataSet(dsv);
        xlsGen.writeToFile();
    }
    
    /**
     * Stops an export when the view has no rows; doSaveExcel catches the exception and shows its
     * localized text instead of writing an empty file.
     */
    private void validateData() throws Exception {
        if(dsv.getRowCount() <= 0) {
            throw new Exception(getResourcesUI("ex.dataempty"));
        }
    }
    
    /**
     * The false argument tells JasperViewer not to exit the application when the viewer window
     * closes; the window takes this frame's title and the main frame's icon.
     */
    private JasperViewer createViewer() {
        JasperViewer localViewer = new JasperViewer(jasperPrint, false);
        localViewer.setTitle(getTitle());
        localViewer.setIconImage(ScreenManager.getMainFrame().getIconImage());
        return localViewer;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jBDatePicker1 = new JBDatePicker();
        pikVendor1 = new PikVendor();
        pikCollector1 = new pikCollector();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel11 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jCboTermType1 = new JCboTermType();
        jCboLunas1 = new JCboLunas();
        jCboBranch1 = new JCboBranch();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();

        // Frame decorations; this title is replaced by the localized one in initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Tagihan | Pembelian");

        // Only save, print and refresh are wired to handlers below; new, open, cancel, delete and
        // void are disabled and their callbacks are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableVoid(false);
        // Routes the three active toolbar actions to the private handlers further down.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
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

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jFormLabel1.setText("DAFTAR TAGIHAN");

        jPanel1.setOpaque(false);

        // These label texts are placeholders that initLang overwrites with localized strings.
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Jatuh Tempo:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Supplier:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Collector:");

        pikVendor1.setOpaque(false);

        pikCollector1.setOpaque(false);

        // Two columns: right-aligned labels, then the period, due-date, vendor and collector
        // inputs, which stretch to the panel width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1, Alignment.TRAILING)
                        .addComponent(jLabel2, Alignment.TRAILING)
                        .addComponent(jLabel4, Alignment.TRAILING)
                        .addComponent(jLabel5, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pikCollector1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel5)
                        .addComponent(pikCollector1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("BP Group:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Lunas:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Cabang:");

        jCboBPGrp1.setOpaque(false);

        jCboTermType1.setOpaque(false);

        jCboLunas1.setOpaque(false);

        jCboBranch1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Second filter column (group, term, paid status, branch); the trailing gap of at least 77
        // pixels keeps it from filling the width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel11, Alignment.TRAILING)
                        .addComponent(jLabel9, Alignment.TRAILING)
                        .addComponent(jLabel8, Alignment.TRAILING)
                        .addComponent(jLabel7, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboLunas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(77, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel7)
                        .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel8)
                        .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel11)
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The grid shows whatever dsv holds, so deleting or editing rows in dsv changes the grid
        // directly.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        // A single click on the Pilih column toggles the tick; see jBdbTable1MouseClicked.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Space toggles the tick and moves down one row; see jBdbTable1KeyPressed.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel3.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 10));
        // The underlined HTML text makes these labels look like links; each acts through the mouse
        // listener added below.
        jLabel12.setText("<html><u>Filter Terpilih</u></html>");
        // Removes every unticked row from the view.
        jLabel12.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel12MouseClicked(evt);
            }
        });

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel13.setText("<html><u>Clear Filter</u></html>");
        // Reloads the query and brings back rows removed by the link above.
        jLabel13.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel13MouseClicked(evt);
            }
        });

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel14.setText("<html><u>Centang Semua</u></html>");
        // Ticks every row.
        jLabel14.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel14MouseClicked(evt);
            }
        });

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel15.setText("<html><u>Jangan Centang Semua</u></html>");
        // Unticks every row.
        jLabel15.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel15MouseClicked(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // Layout: the two filter panels side by side with an 18-pixel gap, the grid below them at
        // full width, and the link row under the grid.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1)
                        .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(18, 18, 18)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // The grid has a preferred height of 250 pixels and takes all extra vertical space; the
        // filter panels share one height.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // The toolbar is fixed at 25 pixels high, above the form heading and the content panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        pack();
    }

    /**
     * Pressing space toggles pilih on the current row and moves to the next one, so repeated
     * presses work down the list ticking or unticking each row in turn.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == ' ') {
            dsv.setBoolean("pilih", !dsv.getBoolean("pilih"));
            dsv.goToRow(dsv.getRow() + 1);
        }
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Matches the column caption case-insensitively but toggles column 0 by index, so this
        // depends on Pilih staying the first column of the query.
        if (evt.getClickCount() == 1 && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih")) {
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }

    /**
     * Re-runs the query, then sets Save and Print from the new row count: both are on when there
     * is at least one row and off when there are none.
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

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSaveExcel();
    }

    /**
     * Shows a busy cursor while the report is built; the finally block restores the cursor even
     * when preparation fails. JRException is handled inside siapkanReportDataSet, so this dialog
     * shows only other exceptions.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        try {
            ScreenManager.setCursorThinking(this);
            siapkanReportDataSet();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    //centang yang pilih
    private void jLabel12MouseClicked(MouseEvent evt) {
        int flag = 0;

        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            flag++;
            if (dsv.getBoolean("pilih") == false) {
                dsv.deleteRow();
                i--;
            }

            // The goToRow at the top of the next pass sets the position again, so this call has no
            // effect on which row is checked next.
            dsv.next();
        }
    }

    //batal filter
    private void jLabel13MouseClicked(MouseEvent evt) {
        // Re-running the query restores deleted rows and clears every tick, because Pilih is
        // selected as the constant false.
        refresh();
    }

    //centang semua
    private void jLabel14MouseClicked(MouseEvent evt) {
        // Positions on each row in turn and sets its tick; the row count does not change, so a
        // plain index loop is enough.
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", true);
        }
    }

    private void jLabel15MouseClicked(MouseEvent evt) {
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", false);
        }
    }

    /**
     * Checks first so an empty list shows an error before any prompt; a null result (cancelled
     * dialog) or an empty name skips the export silently. Any failure, including an empty list, is
     * shown with the localized save-error text.
     */
    private void doSaveExcel() {
        try {
            ScreenManager.setCursorThinking(this);
            validateData();       
            String namafile = JOptionPane.showInputDialog(this, getResourcesUI("input.file"));
            if (namafile != null && namafile.length() > 0) {
                generateToExcel(namafile);
                UIMgr.showMessageDialog(getResourcesUI("ok.savexls"), this);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.savexls"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void refresh() {
        // Pilih is a constant false column, so each load starts with nothing ticked and the grid
        // gets a boolean column to edit. JTempo is the purchase date plus the due days, returned
        // as text, and sisa is total minus paid amount as NUMERIC(19,4).
        StringBuffer sqlMain = new StringBuffer("SELECT CAST(false AS BOOLEAN) AS Pilih, "
                + "bpname, p.purcno, br.branchname, "
                + "CAST(p.purcdate as VARCHAR), "
                + "CAST((p.purcdate+p.duedays) AS VARCHAR) AS JTempo, "
                + "crc.crcsymbol, p.total, p.paidamt, "
                + "CAST((p.total-p.paidamt) AS NUMERIC(19,4)) AS sisa, crc.crcname "
                + "FROM purc p "
                + "JOIN bp ON p.vendorid=bp.bpid "
                + "LEFT JOIN branch br on p.branchid=br.branchid "
                + "JOIN crc ON p.crcid=crc.crcid ");
        StringBuffer localFilter = new StringBuffer();
        // Branch, business-partner group and term type come from the three combo boxes through
        // JBSQL, which appends each one to localFilter.
        JBSQL.ANDFilterCombo(localFilter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(localFilter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(localFilter, "p.termtype", jCboTermType1);
        // Paid status: with no key there is no filter, the key F (any case) keeps only paystatus
        // 'F', and any other key keeps paystatus other than 'F'.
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
        // Always applied: keeps invoices whose purchase date plus due days is on or before the
        // picked date, passed as a quoted java.sql.Date string in yyyy-mm-dd form. An invoice with
        // duedays 30 appears once the picked date is at least 30 days after its purchase date.
        JBSQL.ANDFilter(localFilter, "(p.purcdate+duedays)<="
                + BHelp.QuoteSingle(new Date(jBDatePicker1.getDate().getTime()).toString()));
        JBSQL.setWHERE(sqlMain, localFilter);
        // Rows are sorted by branch name, then currency id, purchase date and partner name.
        JBSQL.setORDERBY(sqlMain, "br.branchname,p.crcid,p.purcdate,bpname");

        // Closes any earlier result before the new query descriptor is set.
        if (Qds.isOpen()) {
            Qds.close();
        }

        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlMain.toString()));
        Qds.open();

        // Makes every column read-only, then reopens column 0 so that only the tick can be edited
        // in the grid.
        for (int i = 0; i < Qds.getColumnCount(); i++) {
            Qds.getColumn(i).setEditable(false);
        }

        // Captions and widths go by index, in the order of the SELECT list: 0 Pilih, 1 bpname, 2
        // purcno, 3 branchname, 4 purcdate text, 5 JTempo, 6 crcsymbol, 7 total, 8 paidamt, 9
        // sisa, 10 crcname. Changing the SELECT means updating these indexes and the row arrays in
        // siapkanReportDataSet.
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
        Qds.getColumn(6).setCaption("MU");
        Qds.getColumn(6).setWidth(5);
        Qds.getColumn(7).setCaption("Total");
        Qds.getColumn(7).setWidth(8);
        Qds.getColumn(8).setCaption("Terbayar");
        Qds.getColumn(8).setWidth(8);
        Qds.getColumn(9).setCaption("Sisa");
        Qds.getColumn(9).setWidth(8);
        // The currency name stays in the data for the report but is hidden from the grid.
        Qds.getColumn(10).setVisible(0);
        Qds.getColumn(4).setFormatter(UIMgr.getDateYMD());

        // Both datasets are closed before dsv is attached to Qds's storage, so that ticks and
        // deletions made through the view act on the rows this query fetched.
        if (dsv.isOpen()) {
            dsv.close();
        }
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setAllRowIds(true); //tuk row updatenya
        Qds.setMetaDataUpdate(0);
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();

    }

    private void siapkanReportDataSet() {

        try {
            // Makes Xerces the JAXP SAX parser factory before the template is loaded; this is a
            // system property, so it applies to the whole JVM from then on.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // Loads the DaftarTagihan.jrxml template from the report path given by FileInfo and
            // compiles it again on every print.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Pembelian", "Tagihan", "DaftarTagihan.jrxml"));

            fieldsName = new ArrayList<String>();
            BigDecimal sumTot = BigDecimal.ZERO;
            BigDecimal sumTerbayar = BigDecimal.ZERO;
            BigDecimal sumSisa = BigDecimal.ZERO;

            // Field names come from dsv in index order, matching the positions in the arrays built
            // below.
            for (int i = 0; i < dsv.getColumnCount(); i++) {
                fieldsName.add(dsv.getColumn(i).getColumnName());
            }

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            //isi arraylist sebagai datasource report
            data = new ArrayList<Object[]>();

            // Copies every row still in the view, ticked or not, so only the "Filter Terpilih"
            // link keeps unticked rows out of the report. The getter types follow the query:
            // boolean for 0, BigDecimal for 7 to 9, strings for the rest.
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                data.add(new Object[]{
                            dsv.getBoolean(0),
                            dsv.getString(1),
                            dsv.getString(2),
                            dsv.getString(3),
                            dsv.getString(4),
                            dsv.getString(5),
                            dsv.getString(6),
                            dsv.getBigDecimal(7),
                            dsv.getBigDecimal(8),
                            dsv.getBigDecimal(9),
                            dsv.getString(10)});
                sumTot = sumTot.add(dsv.getBigDecimal(7));
                sumTerbayar = sumTerbayar.add(dsv.getBigDecimal(8));
                sumSisa = sumSisa.add(dsv.getBigDecimal(9));
            }
            Map<String, Object> parameterMap = new HashMap<String, Object>();
            try {
                // Any failure to resolve the image file is ignored, so the report still prints,
                // just without the image parameter.
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            } catch (Exception ex) {
            }

            parameterMap.put("sum_total", sumTot);
            parameterMap.put("sum_terbayar", sumTerbayar);
            parameterMap.put("sum_sisa", sumSisa);
            // Print date and company name for the report header.
            parameterMap.put("tanggal", BHelp.getCurrentDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The vendor name is added only when a vendor is picked; the name is looked up from
            // the picked key through BPList.
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("vendor", BPList.getInstance()
                        .getBPName(pikVendor1.getKeyValue()));
            }

            // Fills the compiled report from the parameters and the data and field-name lists,
            // then shows the viewer in front of the other windows.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    new DataSourceReport(data, fieldsName));
            jasperViewer = createViewer();
            jasperViewer.toFront();
            jasperViewer.setVisible(true);

        } catch (JRException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        }
    }

    /**
     * Message lookups are keyed by this class, so each key resolves within this form's resource
     * bundle.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Replaces the hard-coded texts set in initComponents, including the title and the save button
     * label, with localized strings, so it must run after initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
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
        jBToolbar1.getBtnSave().setText(getResourcesUI("btnSave.text"));
    }

    /**
     * Components are created in initComponents and are null until it has run.
     */
    private JBDatePicker jBDatePicker1;
    private JBPeriode jBPeriode1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private pikCollector pikCollector1;
    private PikVendor pikVendor1;
}
