/*
 * Lets a user pick text report designs from the rpt table and export them as one archive. refresh
 * loads rpt rows plus an editable check column into qds; dsv views that storage and the grid shows
 * it, so ticks made by hand or by the check-all links land in the same rows. On Export,
 * validateSelection demands at least one ticked row. exportReport then joins the ticked rptid
 * values into one IN filter, writes the matching rows of rpt, rband, rvar and rpar as text files
 * into the export folder, and hands that folder to ZipCompressor to build a .brpt file in the
 * textreport folder. initComponents must run before refresh, because refresh reads txtCode and
 * reopens the dataset the grid is bound to.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.util.ZipCompressor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.TextDataFile;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FrmExportDesignReport extends javax.swing.JInternalFrame {

    /**
     * Holds the rpt listing with the extra check column; refresh reloads it in place and never
     * replaces it, so the grid keeps showing the same object.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds that the grid is bound to; ticks made on screen are read back
     * through it.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Folder that the per-table text files are written into, set by init from FileInfo's path.
     */
    private String baseFolderName;
    /**
     * Folder that receives the finished .brpt archive.
     */
    private String reportFolderName;
    private final FileInfo fileInfo = FileInfo.getInstance();
    /**
     * Stamps archive names with a two-digit year, month and day, then hour and minute, joined by
     * underscores, so exports made in different minutes get different names.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyMMdd_HH_mm");

    /** Creates new form FrmExportDesignReport */
    public FrmExportDesignReport() {
        // Components come first, since refresh reads txtCode and reopens dsv; init only sets
        // folder paths, which nothing needs before an export.
        initComponents();
        refresh();
        init();
    }

    /**
     * Both folders sit directly under FileInfo's path; exportReport creates them when missing.
     */
    private void init() {
        baseFolderName = fileInfo.getPath() + File.separator + "export";
        reportFolderName = fileInfo.getPath() + File.separator + "textreport";
    }

    private boolean validateSelection() {
        // Builds a one-column search row with check set to true; lookup reports whether any row in
        // dsv matches, so the result is true once a single design is ticked and false for an empty
        // list or no ticks.
        DataRow lookup = new DataRow(dsv, "check");
        lookup.setBoolean("check", true);
        return dsv.lookup(lookup, new DataRow(dsv), Locate.FIRST);
    }

    private void exportReport() throws IOException {
        // mkdir creates only the last level, so the folder from FileInfo's path must already exist
        // for these folders to appear.
        File baseFolder = new File(baseFolderName);
        if (!baseFolder.exists()) {
            baseFolder.mkdir();
        }
        File reportFolder = new File(reportFolderName);
        if (!reportFolder.exists()) {
            reportFolder.mkdir();
        }
        // Collects the ticked ids as a comma-separated list; first keeps the comma off the front,
        // so ticked ids x and y give x,y, each in its QuoteSingle form.
        StringBuilder rptIdIn = new StringBuilder();
        boolean first = true;
        dsv.open();
        // goToRow moves the view cursor so that getBoolean and getString read that row.
        for (int i = 0; i <= dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("check")) {
                if (first) {
                    rptIdIn.append(BHelp.QuoteSingle(dsv.getString("rptid")));
                    first = false;
                } else {
                    rptIdIn.append(",").append(BHelp.QuoteSingle(dsv.getString("rptid")));                    
                }                
            }                       
        }
        
        // The same filter is appended to every table query below, so rpt, rband, rvar and rpar
        // each need an rptid column. doExport only calls this after validateSelection has found a
        // ticked row, which keeps the IN list from being empty.
        String where = " WHERE rptid IN (" + rptIdIn.toString() + ")";
        // rpt.txt
        writeTable("rpt.txt", "SELECT * FROM rpt", where);        
        // rband.txt
        writeTable("rband.txt", "SELECT * FROM rband", where);        
        // rvar.txt
        writeTable("rvar.txt", "SELECT * FROM rvar", where);        
        // rpar.txt
        writeTable("rpar.txt", "SELECT * FROM rpar", where);
        
        // The archive is built from the export folder and written into the separate textreport
        // folder, under a name made of the timestamp followed by _textreport.brpt.
        ZipCompressor compressor = new ZipCompressor();
        compressor.generateFileList(baseFolder);
        compressor.createZip(reportFolderName + File.separator + formatter.format(BHelp.getCurrentDate()) + "_textreport.brpt");        
    }
    
    /**
     * Runs baseQuery with filter appended on the default database, saves every resulting row with
     * TextDataFile into the named file inside the export folder, and closes the dataset in finally
     * even if the save fails. open happens before the try, so a failing query leaves nothing open
     * to close.
     */
    private void writeTable(String fileName, String baseQuery, String filter) throws IOException {
        QueryDataSet localQds = new QueryDataSet();
        localQds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), baseQuery + filter));
        localQds.open();
        try {
            TextDataFile text = new TextDataFile();
            text.setFileName(baseFolderName + File.separator + fileName);
            text.save(localQds);
        } finally {
            localQds.close();
        }
    }

    /**
     * Rebuilds the design list. Every row starts unticked because check is selected as the
     * constant FALSE, so earlier ticks are lost on each refresh. A non-blank code filter keeps ids
     * containing the trimmed text, compared in upper case on both sides.
     */
    private void refresh() {
        try {
            // The busy cursor is reset in finally even when the query fails.
            ScreenManager.setCursorThinking(this);
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT FALSE AS check, rptid, rptdesc FROM rpt ");
            if (!txtCode.getText().trim().isEmpty()) {
                sql.append("WHERE UPPER(rptid) LIKE UPPER(").append(BHelp.QuoteSingle("%%" + txtCode.getText().trim() + "%%")).append(")");
            }
            //Close QDS and DSV
            if (qds.isOpen()) {
                qds.close();
            }
            // Turns off DataExpress metadata discovery for this query; rptid is then marked as the
            // row id by hand after opening.
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            qds.setRowId("rptid", true);
            // initTable looks columns up by name, so it must run while qds is open.
            initTable();
            if (dsv.isOpen()) {
                dsv.close();
            }
            // The view shares the storage of qds, so grid ticks and the lookups in this class act
            // on the same rows; closing first lets it reopen over the reloaded data.
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Makes every column read-only and then reopens only check, so the user can tick rows but
     * cannot alter ids or descriptions; captions become the grid headers.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        Column col = qds.getColumn("check");
        col.setCaption("Pilih");
        col.setWidth(8);
        col.setEditable(true);
        col = qds.getColumn("rptid");
        col.setCaption("Kode Nota");
        col.setWidth(10);
        col = qds.getColumn("rptdesc");
        col.setCaption("Keterangan");
        col.setWidth(26);
    }

    /**
     * Shows an error and writes nothing when no row is ticked. Otherwise runs the export under the
     * busy cursor, reports success, and turns an IOException into an error dialog; other
     * exceptions are not caught here, but finally still resets the cursor.
     */
    private void doExport() {
        if (validateSelection()) {
            try {
                ScreenManager.setCursorThinking(this);
                exportReport();
                UIMgr.showMessageDialog("Export Berhasil, OK!");
            } catch (IOException ex) {
                UIMgr.showErrorDialog("Gagal Export", ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog("Pilih desain nota yang ingin diexport !");
        }
    }

    /**
     * Searches for rows whose check is the opposite of select, flips each match, then returns the
     * cursor to the starting row. Example with ticks T,F,F and select true: the search value is
     * false, locate finds row 1 and then row 2, both become true, the next locate fails, and the
     * cursor goes back.
     */
    private void setSelectionAll(boolean select) {
        DataRow lookup = new DataRow(dsv, "check");
        int bookmark = dsv.getRow();
        try {
            lookup.setBoolean("check", !select);
            if (dsv.locate(lookup, Locate.FIRST)) {
                dsv.setBoolean("check", select);
                while (dsv.locate(lookup, Locate.NEXT)) {
                    dsv.setBoolean("check", select);
                }
            }
        } finally {
            dsv.goToRow(bookmark);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new com.galdenix.bee.ui.myswing.JFormBackgroundPanel();
        txtCode = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        btnRefresh = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        btnExport = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        lblCheckAll = new javax.swing.JLabel();
        lblUncheckAll = new javax.swing.JLabel();
        jFormLabel1 = new com.galdenix.bee.ui.myswing.JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Export Desain Nota Text | Sistem");
        setPreferredSize(new java.awt.Dimension(600, 450));

        // Pressing Enter in the code field reloads the list with the new filter, the same as the
        // Refresh button.
        txtCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodeActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Kode Nota:");

        btnRefresh.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // Binding the grid to dsv is what lets ticks made on screen reach validateSelection and
        // exportReport.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        btnExport.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        btnExport.setText("Export");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        jPanel11.setOpaque(false);
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // These underlined labels act as links that tick or untick every listed design through
        // setSelectionAll.
        lblCheckAll.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        lblCheckAll.setText("<html><u>Centang Semua</u></html>");
        lblCheckAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCheckAllMouseClicked(evt);
            }
        });
        jPanel11.add(lblCheckAll);

        lblUncheckAll.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        lblUncheckAll.setText("<html><u>Jangan Centang Semua</u></html>");
        lblUncheckAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblUncheckAllMouseClicked(evt);
            }
        });
        jPanel11.add(lblUncheckAll);

        javax.swing.GroupLayout jFormBackgroundPanel1Layout = new javax.swing.GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtCode)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRefresh))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnExport)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnRefresh, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(txtCode))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnExport)
                    .addComponent(jPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        jFormLabel1.setText("EXPORT DESAIN NOTA TEXT");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Export runs the selection check and the whole export on the event thread.
     */
    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        doExport();
    }//GEN-LAST:event_btnExportActionPerformed

    private void txtCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodeActionPerformed
        refresh();
    }//GEN-LAST:event_txtCodeActionPerformed

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        refresh();
    }//GEN-LAST:event_btnRefreshActionPerformed

    private void lblCheckAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCheckAllMouseClicked
        setSelectionAll(true);
    }//GEN-LAST:event_lblCheckAllMouseClicked

    private void lblUncheckAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblUncheckAllMouseClicked
        setSelectionAll(false);
    }//GEN-LAST:event_lblUncheckAllMouseClicked

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnRefresh;
    /**
     * Grid over dsv; only its check column is editable, as set by initTable.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblCheckAll;
    private javax.swing.JLabel lblUncheckAll;
    /**
     * Filter text read by refresh; blank means all designs are listed.
     */
    private javax.swing.JTextField txtCode;
    // End of variables declaration//GEN-END:variables
}
