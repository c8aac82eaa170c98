/*
 * Lets the user pick stored text report designs and packs them into one archive file. refresh
 * queries the rpt table into qds with an extra boolean check column, and dsv is a view over the
 * same storage, shown in the grid where the user ticks rows. On export, the ticked rptid values
 * become one IN filter that writeTable applies to rpt, rband, rvar and rpar, saving each result as
 * a text file in the export folder. That folder is then zipped into a .brpt file named with the
 * current time and placed in the textreport folder.
 */
package com.galdenix.bee.textreport.ui;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.util.ZipCompressor;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.TextDataFile;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FrmExport extends javax.swing.JInternalFrame {

    /**
     * Holds the list query built by refresh; it is closed and re-queried on each refresh, and
     * initTable sets up its columns after every open.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds; the grid, validateSelection, exportReport and setSelectionAll
     * all read or write the check flags through it, so they see the same ticks.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Staging folder under the FileInfo path where the four table text files are written and from
     * which the archive is built.
     */
    private String baseFolderName;
    /**
     * Destination folder for the finished .brpt archives.
     */
    private String reportFolderName;
    private final FileInfo f = FileInfo.getInstance();
    /**
     * The pattern uses HH, a 24-hour clock, so exports at 02:30 and 14:30 on the same day get
     * different names such as 240105_02_30 and 240105_14_30.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyMMdd_HH_mm");

    /**
     * initComponents must come first because refresh reads txtCode and fills the dataset the grid
     * is bound to; init only sets the folder paths, which exportReport and writeTable use later.
     */
    public FrmExport() {
        initComponents();
        refresh();
        init();
    }

    /**
     * Both paths hang off the same FileInfo root, joined with the platform separator, giving
     * root/export and root/textreport.
     */
    private void init() {
        baseFolderName = f.getPath() + File.separator + "export";
        reportFolderName = f.getPath() + File.separator + "textreport";
    }

    /**
     * Searches for the first row whose check flag is true, copying it into a throwaway DataRow; it
     * returns false when nothing is ticked or the view is empty.
     */
    private boolean validateSelection() {
        DataRow lookup = new DataRow(dsv, "check");
        lookup.setBoolean("check", true);
        return dsv.lookup(lookup, new DataRow(dsv), Locate.FIRST);
    }

    /**
     * Any IOException from writing the text files or the archive propagates to doExport, which
     * reports it.
     */
    private void exportReport() throws IOException {

        File baseFolder = new File(baseFolderName);
        // mkdir creates only the last folder level, so these steps rely on the FileInfo root
        // already existing.
        if (!baseFolder.exists()) {
            baseFolder.mkdir();
        }

        File reportFolder = new File(reportFolderName);
        if (!reportFolder.exists()) {
            reportFolder.mkdir();
        }

        // Collects the ticked rptid values as a comma-separated list of quoted ids; with rows A
        // and C ticked it holds the quoted A, a comma, then the quoted C, and the first flag keeps
        // a comma from leading the list.
        StringBuilder rptIdIn = new StringBuilder();
        boolean first = true;
        dsv.open();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            // Only ticked rows contribute; doExport calls this method only after validateSelection
            // found a ticked row, so the list is never empty.
            if (dsv.getBoolean("check")) {
                if (first) {
                    rptIdIn.append(BHelp.QuoteSingle(dsv.getString("rptid")));
                    first = false;
                } else {
                    rptIdIn.append(",").append(BHelp.QuoteSingle(dsv.getString("rptid")));
                }
            }
        }
        // The same filter is reused for all four tables, so each of them must have an rptid
        // column.
        String where = " WHERE rptid IN ("+rptIdIn.toString()+")";
        
        //table rpt
        writeTable("rpt.txt", "SELECT * FROM rpt", where);
        //table rband
        writeTable("rband.txt", "SELECT * FROM rband", where);
        //table rvar
        writeTable("rvar.txt", "SELECT * FROM rvar", where);
        //table rpar 
        writeTable("rpar.txt", "SELECT * FROM rpar", where);

        // The archive is built from a file list generated for the export folder, which now holds
        // the four files just written; its name is the formatted current time followed by
        // _textreport.brpt.
        ZipCompressor cp = new ZipCompressor();
        cp.generateFileList(baseFolder);
        cp.createZip(reportFolderName + File.separator + formatter.format(BHelp.getCurrentDate()) + "_textreport.brpt");
    }

    /**
     * Runs baseQuery with filter appended, such as SELECT * FROM rpt followed by the WHERE clause,
     * and saves the whole result to fileName in the export folder. Each table gets its own
     * QueryDataSet, closed in finally, so a failing save still releases it.
     */
    private void writeTable(String fileName, String baseQuery, String filter) throws IOException {

        QueryDataSet localQds = new QueryDataSet();
        localQds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), baseQuery+filter));
        localQds.open();
        try {
            TextDataFile text = new com.borland.dx.dataset.TextDataFile();
            text.setFileName(baseFolderName + File.separator + fileName);
            text.save(localQds);
        } finally {
            localQds.close();
        }
    }

    /**
     * Rebuilds the list of report designs, optionally filtered by the code field, and rebinds dsv;
     * the busy cursor is reset in finally even if the query throws.
     */
    private void refresh() {
        try {
            ScreenManager.setCursorThinking(this);
            StringBuilder sql = new StringBuilder();
            // FALSE AS check adds an unticked flag to each row that exists only in the dataset, so
            // every refresh clears earlier ticks.
            sql.append("SELECT FALSE AS check, rptid, rptdesc FROM rpt ");
            // A non-blank code matches, ignoring case, any rptid containing the trimmed text, so
            // abc matches XABC1; a blank field lists all rows.
            if (!this.txtCode.getText().trim().isEmpty()) {
                sql.append("WHERE UPPER(rptid) LIKE UPPER(").
                        append(BHelp.QuoteSingle("%%" + this.txtCode.getText().trim() + "%%")).
                        append(")");
            }
            // qds is closed before its query is replaced and reopened.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // Column settings can be applied only after open, once the columns exist.
            initTable();

            // dsv is closed and pointed at the new storage so the grid shows the fresh rows.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();

        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Makes every column read-only, then makes check editable again, so the user can only tick
     * rows; captions and widths are set for the three queried columns.
     */
    private void initTable() {

        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }

        Column col;

        col = qds.getColumn("check");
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
     * Export runs only when at least one row is ticked; otherwise an error dialog asks for a
     * selection. Only IOException becomes an error dialog, and the cursor is reset in finally
     * either way.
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
     * Sets the check flag of every row to select by repeatedly locating rows that still hold the
     * opposite value: a changed row no longer matches, and Locate.NEXT moves on from it. When
     * select is true, rows already ticked are skipped and only unticked ones change. The current
     * row is restored in finally, so the grid keeps its position.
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

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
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
        setTitle("Export Desain Nota Text");
        setPreferredSize(new java.awt.Dimension(600, 450));

        // Pressing Enter in the code field reruns refresh, just like the Refresh button.
        txtCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodeActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Kode Nota:");

        btnRefresh.setText("Refresh");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // Binding the grid to dsv rather than qds makes ticks land in the view that the export
        // code reads.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        btnExport.setText("Export");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        jPanel11.setOpaque(false);
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        lblCheckAll.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        lblCheckAll.setText("<html><u>Centang Semua</u></html>");
        lblCheckAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCheckAllMouseClicked(evt);
            }
        });
        jPanel11.add(lblCheckAll);

        lblUncheckAll.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10)); // NOI18N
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
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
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

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        doExport();
    }//GEN-LAST:event_btnExportActionPerformed

    private void txtCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodeActionPerformed
        refresh();
    }//GEN-LAST:event_txtCodeActionPerformed

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        refresh();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Both links call setSelectionAll, with true to tick every row and false to clear them all.
     */
    private void lblCheckAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCheckAllMouseClicked
        setSelectionAll(true);
    }//GEN-LAST:event_lblCheckAllMouseClicked

    private void lblUncheckAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblUncheckAllMouseClicked
        setSelectionAll(false);
    }//GEN-LAST:event_lblUncheckAllMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnRefresh;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel jFormBackgroundPanel1;
    private com.galdenix.bee.ui.myswing.JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblCheckAll;
    private javax.swing.JLabel lblUncheckAll;
    private javax.swing.JTextField txtCode;
    // End of variables declaration//GEN-END:variables
}
