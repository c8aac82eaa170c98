/*
 * Year-end closing form: the user picks the period to close and the date range of the year, ticks
 * the options (depreciation, revaluation, lock, backup, posted only) and, after a Yes/No
 * confirmation, spTutupBukuTahun runs through spEndYear.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.procedure.spEndYear;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikPer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmYearEnd extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmYearEnd.class);
    /**
     * The object id whose ENB right doClose asks DlgAuth to check.
     */
    private static final String OBJID = "907001";
    private PikPer pikPer1 = new PikPer();
    private JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    /**
     * Depreciation, revaluation and locking start ticked; backup and posted-only start unticked.
     */
    private JCheckBox isDepresiasi = new JCheckBox("Proses depresiasi", true);
    private JCheckBox isRevaluated = new JCheckBox("Revaluasi kurs", true);
    private JCheckBox isLocked = new JCheckBox("Kunci transaksi", true);
    private JCheckBox isBackup = new JCheckBox("Backup", false);
    private JCheckBox isPosted = new JCheckBox("Hanya transaksi posting", false);

    public FrmYearEnd() {
        initComponents();
        UIMgr.BegOfYearTillNow(jBOSPeriode1);
    }

    /**
     * Steps run in order: a period is required, then authorisation, then a Yes/No confirmation,
     * and only then the closing; any failed step returns without touching data.
     */
    private void doClose() {
        String perid = pikPer1.getKeyValue();
        if (perid == null || perid.length() == 0) {
            UIMgr.showErrorDialog("Periode harus diisi !");
            return;
        }
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        // A null id from the dialog stops the close.
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // Only a 0 answer goes on to the closing.
        if (UIMgr.YesNo(getTitle(), "Proses tutup buku tahun ?") != 0) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            // The range picker's start and end become java.sql.Date values, and the flags are
            // passed as depreciation, revaluation, lock, backup and posted-only, matching the
            // checkbox order.
            new spEndYear().execute(perid,
                    new java.sql.Date(jBOSPeriode1.getStartDate().getTime()),
                    new java.sql.Date(jBOSPeriode1.getEndDate().getTime()),
                    isDepresiasi.isSelected(), isRevaluated.isSelected(),
                    isLocked.isSelected(), isBackup.isSelected(), isPosted.isSelected());
            // The success message appears only after execute returns; an exception shows its text
            // instead, and the cursor is restored in finally.
            UIMgr.showMessageDialog("Tutup buku tahun selesai", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.toString(), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initComponents() {
        setTitle("Tutup Buku Tahun");
        setClosable(true);
        setIconifiable(true);
        // Two columns put each label beside its picker, then the five checkboxes two per row, the
        // last alone.
        JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
        pnlFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlFields.add(new JLabel("Periode"));
        pnlFields.add(pikPer1);
        pnlFields.add(new JLabel("Tanggal"));
        pnlFields.add(jBOSPeriode1);
        pnlFields.add(isDepresiasi);
        pnlFields.add(isRevaluated);
        pnlFields.add(isLocked);
        pnlFields.add(isBackup);
        pnlFields.add(isPosted);
        BtnOK btnOK1 = new BtnOK();
        // OK runs the whole doClose sequence; Cancel only disposes the frame.
        btnOK1.addActionListener(e -> doClose());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> dispose());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // Sizes the frame to its contents, so MyFrame.addInternalFrame centres it without packing
        // again.
        pack();
    }
}
