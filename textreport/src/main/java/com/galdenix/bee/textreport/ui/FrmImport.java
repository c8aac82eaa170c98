/*
 * Imports a packed .brpt report archive into the database. The import button runs doValidate, then
 * unzip, which extracts every entry into an "import" folder beside the chosen file. The combo box
 * picks the mode: index 0 first removes existing data for each rptid listed in rpt.txt, and index
 * 1 appends the postfix text to every rptid. Both modes then pass rpt.txt, rpar.txt, rvar.txt and
 * rband.txt through saveToDb. read only finds files that unzip has already written, so extraction
 * must come first, and the handler deletes the extraction folder when it finishes, whether or not
 * the import succeeded.
 */
package com.galdenix.bee.textreport.ui;

import com.galdenix.bee.bl.RBand;
import com.galdenix.bee.bl.RPar;
import com.galdenix.bee.bl.RVar;
import com.galdenix.bee.bl.Rpt;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BTitledSeparator;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.TextDataFile;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.io.FileUtils;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;

/**
 * An internal frame, so it is meant to be shown inside a desktop pane. Each instance keeps its own
 * helpers, widgets and extraction log.
 */
public class FrmImport extends javax.swing.JInternalFrame {

    //variable
    private final Rpt rpt = new Rpt();
    /**
     * These helpers and rpt above are created once for each form. deleteDb reloads them with
     * LoadID for every matching rptid, so each one holds whatever ID it loaded last.
     */
    private final RVar rvar = new RVar();
    private final RPar rpar = new RPar();
    private final RBand rband = new RBand();
    /**
     * unzip writes into this subfolder of the chosen file's parent directory, read loads files
     * from it, and the import handler deletes it. All three build the path from this constant, so
     * they stay in step.
     */
    private final String importFolderName = "import";
    /**
     * Each extracted entry adds a line to this text during unzip. After the loop it is read once
     * to fill the log area.
     */
    private String extractMessage;

    //initialize component
    public FrmImport() {
        // Must run first, because the next two lines use zipFileImport and cboSetting, which it
        // creates.
        initComponents();
        // Limits the chooser to files with the brpt extension.
        zipFileImport.setFileFilter("Bee Report File", "brpt");
        // Matches the postfix field to the combo's starting selection. At index 0 the field is
        // cleared and disabled.
        enableTxtPostFix(cboSetting.getSelectedIndex() == 1);
    }

    //Baca file hasil ekstrak ke dataset
    private QueryDataSet read(String filename) throws IOException {
        // Builds a fresh dataset from one extracted text file. With a chosen file in directory D,
        // "rpt.txt" resolves to D/import/rpt.txt.
        QueryDataSet localQds = new QueryDataSet();
        TextDataFile text = new TextDataFile();

        text.setFileName(zipFileImport.getFileParentDir() + File.separator + importFolderName + File.separator + filename);
        // Rows are marked as inserted, so a later saveChanges resolves them to the database as new
        // rows.
        text.setLoadAsInserted(true);
        text.load(localQds);

        return localQds;
    }

    //Proses untuk unzip file brpt
    private void unzip() throws FileNotFoundException, IOException {
        // logBuilder holds the header and summary. extractBuilder collects one line per entry
        // across the whole loop.
        StringBuilder logBuilder = new StringBuilder();
        StringBuilder extractBuilder = new StringBuilder();
        String zipFile = zipFileImport.getFilePath();
        String outputFolder = zipFileImport.getFileParentDir() + File.separator + importFolderName;
        // The canonical form with a trailing separator is the prefix used in the containment
        // check. The separator stops a sibling such as D/import2 from passing as if it were inside
        // D/import.
        String outputFolderPath = new File(outputFolder).getCanonicalPath() + File.separator;
        // Opened before the try so that the finally block below can always close it.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry ze = zis.getNextEntry();

            while (ze != null) {
                String fileName = ze.getName();
                // Reassigned with the whole accumulated text each time, so after the loop it lists
                // every entry, including any that the check below skips.
                extractMessage = extractBuilder.append("\nExtracting ").append(fileName).append(" -> ").append(outputFolder).append(File.separator).append(fileName).append("...").toString();

                File f = new File(outputFolder + File.separator + fileName);
                // skip entries that would be written outside the output folder
                if (!f.getCanonicalPath().startsWith(outputFolderPath)) {
                    // Must advance before continue, or the loop would keep testing the same entry.
                    ze = zis.getNextEntry();
                    continue;
                }
                // Creates any nested directories an entry path needs. For an entry "sub/x.txt"
                // this makes D/import/sub.
                f.getParentFile().mkdirs();

                FileOutputStream fos = new FileOutputStream(f);
                try {
                    int len;
                    // Copies only the current entry. read returns -1 at the entry's end, which
                    // ends the loop through the > 0 test.
                    byte[] buffer = new byte[1024];
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    // Closed in finally so a failed write still releases the output file.
                    fos.close();
                }
                ze = zis.getNextEntry();
            }
            // Written only after every entry has been extracted. If an exception occurs, the log
            // area keeps its earlier text.
            txtLog.setText(logBuilder.append("Opening ").append(zipFileImport.getFileName()).append("\nBegin unzip ").append(zipFile).append(" into ").append(outputFolder).append(extractMessage).append("\nOK!").append("\n").append(zipFile).append("unzipped successfully").toString());
            zis.closeEntry();
        } finally {
            zis.close();
        }
    }

    //Proses untuk timpuk databasenya
    private void deleteDb(String filename, String table) throws IOException {
        // One lookup dataset is reused for every row. It is closed before each setQuery so the
        // next open runs the new query.
        QueryDataSet cek = new QueryDataSet();
        QueryDataSet qds = read(filename);
        int rowCount = qds.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            qds.goToRow(i);
            if (cek.isOpen()) {
                cek.close();
            }

            // Looks up the file row's rptid in the given table, which is "rpt" when the import
            // handler calls this.
            cek.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT rptid FROM " + table + " WHERE rptid =" + BHelp.QuoteSingle(qds.getString("rptid"))));
            cek.open();

            // Deletion happens only when the lookup returned a non-null rptid. New IDs are skipped
            // and later inserted unchanged by saveToDb.
            if (!cek.isNull("rptid")) {
                try {
                    String rptid = cek.getString("rptid");

                    // Each of the four helpers is loaded with the same rptid, emptied and saved in
                    // turn, ending with rpt. The rows then come back from the extracted files
                    // through saveToDb.
                    rband.LoadID(rptid);
                    rband.getDataSet().deleteAllRows();
                    rband.saveChanges();

                    rvar.LoadID(rptid);
                    rvar.getDataSet().deleteAllRows();
                    rvar.saveChanges();

                    rpar.LoadID(rptid);
                    rpar.getDataSet().deleteAllRows();
                    rpar.saveChanges();

                    rpt.LoadID(rptid);
                    rpt.getDataSet().deleteAllRows();
                    rpt.saveChanges();
                } catch (Exception ex) {
                    // Wrapped so the caller's IOException handler reports the failure like any
                    // other import error.
                    throw new IOException(ex);
                }
            }
        }
    }

    //Proses untuk save ke databasenya
    private void saveToDb(String filename) throws IOException {
        QueryDataSet qds = read(filename);
        // In mode 0 the field has been cleared, so the postfix is empty and rptids stay unchanged.
        // In mode 1 an rptid "A1" with postfix "_X" becomes "A1_X".
        String kode = txtPostFix.getText().toString();
        // The count is taken before the dataset is closed, and the loop uses it as its bound.
        int rowCount = qds.getRowCount();

        if (qds.isOpen()) {
            qds.close();
        }
        // Each pass opens the dataset, moves to row i and rewrites that row's rptid. The open
        // after the loop leaves the dataset open for saveChanges.
        for (int i = 0; i < rowCount; i++) {
            qds.open();
            qds.goToRow(i);
            qds.setString("rptid", qds.getString("rptid") + kode);
        }
        qds.open();

        // Binding a resolver to the default database is what lets saveChanges write the loaded
        // rows there.
        QueryResolver resolver = new QueryResolver();

        resolver.setDatabase(BDM.getDefault().getDatabase());
        qds.setResolver(resolver);
        qds.saveChanges();
    }

    //Proses untuk reset data
    private void reset() {
        // Clears the log, the postfix and the chosen file but leaves the combo alone, so the
        // postfix field keeps its enabled state.
        txtLog.setText(null);
        txtPostFix.setText(null);
        zipFileImport.resetChoosenFile();
    }

    //Proses untuk mengaktifkan setting postfix
    private void enableTxtPostFix(boolean enabled) {
        // Clearing on disable keeps mode 0 imports from appending leftover postfix text to rptids.
        if (!enabled) {
            txtPostFix.setText(null);
        }
        txtPostFix.setEnabled(enabled);
        txtPostFix.setEditable(enabled);
    }

    //Do validate data
    private void doValidate() throws IllegalArgumentException {
        // The postfix is required only in mode 1, and text made only of spaces counts as empty.
        if (cboSetting.getSelectedIndex() == 1 && txtPostFix.getText().trim().isEmpty()) {
            throw new IllegalArgumentException("Kode postfix harus diisi !");
        }
        try {
            // No file chosen is detected through the NullPointerException this call throws in that
            // case, which becomes a user-facing validation error.
            zipFileImport.getFileParentDir();
        } catch (NullPointerException ex) {
            throw new IllegalArgumentException("Pilih file .brpt yang akan diimport !");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        btnImport = new JButton();
        zipFileImport = new JPanelChooser();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        cboSetting = new JComboBox<>();
        txtPostFix = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        bTitledSeparator1 = new BTitledSeparator();
        btnReset = new JButton();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Import Desain Nota Text");
        setPreferredSize(new Dimension(600, 450));

        btnImport.setText("Import");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        zipFileImport.setLabelText("BRPT File:");
        zipFileImport.setOpaque(false);

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        // The order of these items sets the indexes 0 and 1 that the handlers and validation
        // compare against.
        cboSetting.setModel(new DefaultComboBoxModel<>(new String[]{"Timpuk Jika Kode Sama", "Ganti Kode (Postfix)"}));
        cboSetting.setPreferredSize(new Dimension(190, 20));
        // Keeps the postfix field enabled only while index 1 is selected.
        cboSetting.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSettingItemStateChanged(evt);
            }
        });

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Postfix:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Setting:");

        bTitledSeparator1.setOpaque(false);
        bTitledSeparator1.setTitled("Setting dan log");

        btnReset.setText("Reset");
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(bTitledSeparator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(cboSetting, 0, 203, Short.MAX_VALUE)
                            .addComponent(txtPostFix))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnImport))
                    .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(zipFileImport, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnReset)))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(zipFileImport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnReset))
                .addGap(20, 20, 20)
                .addComponent(bTitledSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cboSetting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(txtPostFix, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnImport)
                .addGap(6, 6, 6))
        );

        jFormLabel1.setText("IMPORT DESAIN NOTA TEXT");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to its layout's preferred sizes, including the 600x450 preferred size
        // set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnImportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImportActionPerformed
        try {
            // The busy cursor is restored in the finally block on every exit path, including the
            // early returns.
            ScreenManager.setCursorThinking(this);
            // Throws IllegalArgumentException, which the outer catch shows as an error dialog
            // before any extraction.
            doValidate();
            try {
                // An unzip error is shown to the user and stops the import.
                unzip();
            } catch (FileNotFoundException ex) {
                Exceptions.printStackTrace(ex);
                UIMgr.showErrorDialog("Gagal Import", ex);
                return;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                UIMgr.showErrorDialog("Gagal Import", ex);
                return;
            }
            // Mode 0 removes existing data for every rptid found in rpt.txt, then inserts all four
            // files. rpt is saved first, then rpar, rvar and rband.
            if (cboSetting.getSelectedIndex() == 0) {
                try {
                    deleteDb("rpt.txt", "rpt");
                    saveToDb("rpt.txt");
                    saveToDb("rpar.txt");
                    saveToDb("rvar.txt");
                    saveToDb("rband.txt");
                    UIMgr.showMessageDialog("Proses Timpuk Berhasil !");
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    UIMgr.showErrorDialog("Gagal Import", ex);
                }
            } else {
                // Mode 1 deletes nothing. Every file's rptid gets the same postfix, so rows from
                // the four files still share their IDs.
                try {
                    saveToDb("rpt.txt");
                    saveToDb("rpar.txt");
                    saveToDb("rvar.txt");
                    saveToDb("rband.txt");
                    UIMgr.showMessageDialog("Proses Ganti Kode Berhasil !");
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    UIMgr.showErrorDialog("Gagal Import", ex);
                }
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog("Gagal Import", ex);
        } finally {
            try {
                // Runs after success, failure or the early return following an unzip error, so the
                // extracted folder never outlives the click.
                File file = new File(zipFileImport.getFileParentDir() + File.separator + importFolderName);
                FileUtils.deleteQuietly(file);
            } catch (NullPointerException ex) {
                // No file has been chosen, so nothing was extracted.
            }
            // Runs last in every case, after the extraction folder has been deleted.
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_btnImportActionPerformed

    private void btnResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
        // Only resets fields. Nothing extracted remains to clean up, because each import deletes
        // its own folder.
        reset();
    }//GEN-LAST:event_btnResetActionPerformed

    private void cboSettingItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSettingItemStateChanged
        // Fires on both deselect and select events. Reading the current index makes both give the
        // same result.
        enableTxtPostFix(cboSetting.getSelectedIndex() == 1);
    }//GEN-LAST:event_cboSettingItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BTitledSeparator bTitledSeparator1;
    private JButton btnImport;
    private JButton btnReset;
    /**
     * These components belong to each FrmImport instance: its own combo, log, postfix field and
     * chooser.
     */
    private JComboBox cboSetting;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    /**
     * Filled by unzip only after a complete extraction, and cleared by reset.
     */
    private JTextArea txtLog;
    /**
     * Read by saveToDb as the rptid postfix, and checked by doValidate in mode 1.
     */
    private JTextField txtPostFix;
    /**
     * Supplies the archive path and parent directory used by unzip, read, doValidate and the
     * cleanup in the import handler.
     */
    private JPanelChooser zipFileImport;
    // End of variables declaration//GEN-END:variables
}
