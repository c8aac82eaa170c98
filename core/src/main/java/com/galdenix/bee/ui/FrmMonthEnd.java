/*
 * A month-end close form. The user picks a period and the depreciation, revaluation, lock and
 * backup options, and can edit currency rates in a grid bound to the Crc dataset. OK first saves
 * the rate edits. If backup is ticked, it creates a dated file and starts a background backup
 * process. After a Yes/No confirmation it runs spEndMonth with the period bounds and all four
 * flags. The constructor must build components before initLang sets their texts and before
 * initTable hides grid columns.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.procedure.spEndMonth;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMonthEnd extends JInternalFrame implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(FrmMonthEnd.class);
    DataSetView dsv = new DataSetView();
    /**
     * qds and dsv are filled only by Refresh, which queries the non-default currencies into qds
     * and exposes them through dsv.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * Backs the rate grid. Its dataset is bound in initComponents, loaded in the constructor and
     * saved when OK is pressed.
     */
    Crc crc = (Crc) BTableProvider.createTable(Crc.class);
    /**
     * command and location are set by initCommand for the dump executable.
     */
    String command ;
    String location ;
    PSQLLocator locator = new PSQLLocator();
    /**
     * Backup target path. It stays null until createFile runs, and the backup thread reads it when
     * it builds the command.
     */
    String filepath = null;
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form FrmMonthEnd
     */
    public FrmMonthEnd() {
        initComponents();
        initLang();
        try {
            // A load failure is only logged; the form still opens and the column setup below still
            // runs.
            crc.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        initTable();
        initSelected();
        // UIMgr presets the start and end dates of the period picker.
        UIMgr.BegOfMonthTillEndMonth(jBOSPeriode1);
        // String painting lets the wait text set by the backup thread show on the bar.
        jProgressBar1.setStringPainted(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new JPanel();
        btnHelp1 = new BtnHelp();
        jProgressBar1 = new JProgressBar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        isDepresiasi = new JCheckBox();
        isRevaluated = new JCheckBox();
        isLocked = new JCheckBox();
        isBackup = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it with the localized one.
        setTitle("Tutup Buku Bulan | Akuntansi");

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(75, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("TUTUP BUKU BULAN");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel4.setBackground(new Color(204, 204, 204));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Periode Bulan Yang Ditutup:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Rate Hari Ini:");

        isDepresiasi.setBackground(new Color(204, 204, 204));
        isDepresiasi.setFont(new Font("Bitstream Vera Sans", 0, 11));
        isDepresiasi.setText("Depresiasi Harta Tetap");
        isDepresiasi.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        isDepresiasi.setMargin(new Insets(0, 0, 0, 0));

        isRevaluated.setBackground(new Color(204, 204, 204));
        isRevaluated.setFont(new Font("Bitstream Vera Sans", 0, 11));
        isRevaluated.setText("Revaluasi Kurs");
        isRevaluated.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        isRevaluated.setMargin(new Insets(0, 0, 0, 0));

        isLocked.setBackground(new Color(204, 204, 204));
        isLocked.setFont(new Font("Bitstream Vera Sans", 0, 11));
        isLocked.setText("Kunci Transaksi Bulan yang Ditutup");
        isLocked.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Disabled here and ticked by initSelected, so in this form the lock flag passed to
        // spEndMonth is always true.
        isLocked.setEnabled(false);
        isLocked.setMargin(new Insets(0, 0, 0, 0));

        isBackup.setBackground(new Color(204, 204, 204));
        isBackup.setFont(new Font("Bitstream Vera Sans", 0, 11));
        isBackup.setText("Backup Data");
        isBackup.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        isBackup.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(isDepresiasi)
                    .addComponent(isRevaluated)
                    .addComponent(isLocked)
                    .addComponent(isBackup)
                    .addComponent(jLabel1))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isDepresiasi)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isRevaluated)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isLocked)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isBackup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1))
        );

        // The grid shows and edits crc's dataset directly, so cell edits are what crc.saveChanges
        // writes on OK.
        jBdbTable1.setDataSet(crc.getDataSet());
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnCancel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png")));
        btnCancel1.setMargin(new Insets(2, 2, 2, 2));
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        btnOK1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/ok.png")));
        btnOK1.setMargin(new Insets(2, 2, 2, 2));
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(163, 163, 163)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Makes OK and Cancel equal in width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnCancel1, btnOK1});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Only hides the frame; edits to the rate grid that were not saved stay in crc.
        this.setVisible(false);
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        boolean isbackup = false;
        try {
            // Saves rate edits before anything else, so the procedure below sees the new rates. A
            // save error shows a dialog and stops the backup and the close.
            crc.saveChanges();
        } catch (Exception ex) {
           UIMgr.showErrorDialog(ex.toString());
           return;
        }

        if (isBackup.isSelected()) {
            isbackup = true;
        }

        if (isbackup) {
            // createFile must run before backupAction, because the backup thread builds its
            // command from filepath.
            createFile();
            // Returns as soon as the thread starts, so the confirmation dialog appears while the
            // backup process may still be running.
            backupAction();
        }

        spEndMonth sp = new spEndMonth();
        // Answering No skips only the procedure; the rate save and any backup above have already
        // happened.
        if (UIMgr.YesNo(getResourcesUI("conftitle.proses"),getResourcesUI("conf.proses"))==JOptionPane.YES_OPTION) {
            try {
                // java.util dates from the picker are turned into java.sql.Date through getTime.
                // The backup checkbox is also passed on as the last flag.
                sp.execute(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()),
                        new java.sql.Date(jBOSPeriode1.getEndDate().getTime()),
                        isDepresiasi.isSelected(),
                        isRevaluated.isSelected(),
                        isLocked.isSelected(),
                        isBackup.isSelected());
                UIMgr.showMessageDialog(getResourcesUI("ok.closebook"), this);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.toString(), ex, this, logger);
            }
        }
    }//GEN-LAST:event_btnOK1ActionPerformed
    private void Refresh() {
        // Selects code, name and rate of every currency whose isdefault is false into qds.
        StringBuilder sql = new StringBuilder();
        sql.append("select crcid,crcname,excrate from crc where isdefault=false");
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Reapplies the crc column setup before dsv is re-pointed.
        initTable();
        // dsv is closed first so it can be given the freshly opened storage and reopened on it.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    private void initTable() {
        // Hides every column with setVisible(0), then shows columns 0, 1 and 3 by position. Column
        // 2 stays hidden. 0 and 1 are read-only, and only 3 can be edited. The indexes depend on
        // Crc's column order.
        DataSet ds = crc.getDataSet();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn(0).setWidth(8);
        ds.getColumn(0).setVisible(1);
        ds.getColumn(0).setEditable(false);
        ds.getColumn(1).setWidth(20);
        ds.getColumn(1).setEditable(false);
        ds.getColumn(1).setVisible(1);
        ds.getColumn(3).setWidth(8);
        ds.getColumn(3).setVisible(1);
        
    }

    private void initSelected() {
        // Defaults: depreciation, revaluation and lock on, backup off, so a backup is made only
        // when the user ticks it.
        isDepresiasi.setSelected(true);
        isRevaluated.setSelected(true);
        isLocked.setSelected(true);
        isBackup.setSelected(false);
    }
    
    private void initCommand(){
        // On Windows the PSQL_LOC value is prefixed with no separator added, so it must end in
        // one, e.g. "C:\pg\bin\" + "pg_dump.exe". If it is empty or missing, the bare name is
        // used. Every other OS uses the bare name.
        if (OSInfo.isWindows()) {
            command="pg_dump.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if (location != null && location.length()>0) {
                command=location+command;
            }
        }else if (OSInfo.isLinux()) {
            command="pg_dump";
        } else {
            command="pg_dump";
        }
    }

    private void backupAction() {

        Runnable backupTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // createInfo runs before the process starts. removeInfo in the finally block
                    // undoes it on success, on error and when the exec call throws.
                    PgPassInfo.getInstance().createInfo();
                    // The full command line comes from UIMgr for the chosen file path.
                    String exec = UIMgr.getExecBackup(filepath);
                    Process p = Runtime.getRuntime().exec(exec);
                    // Reads the process's error stream line by line until it closes. Each line
                    // reapplies the wait text and the indeterminate state. If the process writes
                    // nothing there, the bar never shows the wait text.
                    BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                    PrintWriter out = new PrintWriter(p.getOutputStream());
                    String line;
                    StringBuilder s = new StringBuilder();

                    try {
                        while ((line = error.readLine()) != null) {
                            jProgressBar1.setString(getResourcesUI("wait.backup"));
                            jProgressBar1.setVisible(true);
                            jProgressBar1.setIndeterminate(true);
                        }
                    } finally {
                        error.close();
                        out.close();
                        p.getInputStream().close();
                    }
                    // Reached once the error stream ends. The success dialog follows only when
                    // the process exits with status zero.
                    jProgressBar1.setIndeterminate(false);
                    int exitCode = p.waitFor();
                    if (exitCode != 0) {
                        throw new Exception("Backup process exited with status " + exitCode);
                    }
                    UIMgr.showMessageDialog(getResourcesUI("ok.backup"), FrmMonthEnd.this);

                } catch (Exception ex) {
                    // Exceptions from exec or reading come here and are reported with the
                    // ex.backup message.
                    UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, FrmMonthEnd.this, logger);
                }finally{
                    PgPassInfo.getInstance().removeInfo();
                }
            }
        };

        try {
            // The finally block restores the default cursor as soon as the thread has been
            // started, not when the backup ends.
            ScreenManager.setCursorThinking(this);
            Thread t = new Thread(backupTask);
            t.start();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    private void createFile() {
        String dirname = "backup";
        // java.sql.Date.toString gives yyyy-mm-dd, so the file is named by the current date with
        // the .bits extension in the backup directory.
        String filename = BHelp.getCurrentDate_SQL().toString();
        String ext = ".bits";
        
        // UIMgr builds and returns the path; it is kept in filepath for the backup thread.
        String localFilePath = UIMgr.createFile(dirname, filename, ext);
        filepath = localFilePath;
      
    }
    
    private void initLang(){
        // Replaces the hardcoded Indonesian texts from initComponents with localized ones; it
        // needs those components to exist already.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        isDepresiasi.setText(getResourcesUI("isDepresiasi.text"));
        isRevaluated.setText(getResourcesUI("isRevaluated.text"));
        isLocked.setText(getResourcesUI("isLocked.text"));
        isBackup.setText(getResourcesUI("isBackup.text"));
    }

    public String getResourcesUI(String key) {
        // Lookups use getClass(), so keys resolve for the runtime class.
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnCancel btnCancel1;
    private BtnHelp btnHelp1;
    private BtnOK btnOK1;
    /**
     * Read on OK both to decide on the local backup and as the backup flag passed to spEndMonth.
     */
    private JCheckBox isBackup;
    private JCheckBox isDepresiasi;
    private JCheckBox isLocked;
    private JCheckBox isRevaluated;
    private JBOSPeriode jBOSPeriode1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
