/*
 * Runs a two-step dialog that either backs up or restores, swapping one content panel in place as
 * the user advances. setMode picks the backup or the restore lists of step IDs and titles. doStep
 * maps the current step index to an ID. createPanel then wires the matching shared panel singleton
 * to the common settings map and the Problems singleton, and setMainPanel swaps it into the layout
 * and sets which buttons show. Pressing Lanjutkan moves to the progress panel first and only then
 * starts the backup or restore chosen on the first panel, while non-empty problem text blocks
 * Lanjutkan. Finishing, cancelling, or closing the dialog obtained from getInstance resets the
 * shared panels and clears the singleton so the next getInstance builds a fresh dialog.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One dialog serves both flows; the mode string decides which one runs, and the shared panel
 * singletons keep their state across steps until resetPanel clears them.
 */
public class WizardBackRest extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(WizardBackRest.class);
    /**
     * The same HashMap is handed to every step panel through setWizardMap, so values stored by one
     * step are visible to the next; it is created in init and never replaced.
     */
    private Map settings;
    /**
     * Dialog returned by getInstance; resetPanel sets it back to null so a later call builds a new
     * dialog instead of returning a disposed one.
     */
    private static WizardBackRest wizardMain;
    private DataSetView dsv = new DataSetView();
    private boolean first = true;
    /**
     * Zero-based index into the active ID and title lists; doStep only checks the upper bound, so
     * it must stay at zero or above.
     */
    private int step;
    /**
     * Only read and written through its accessors; navigation here does not use it.
     */
    private int jmlstep;
    private String problems;
    /**
     * Chooses the step lists: a case-insensitive match for BACKUP selects backup, any other
     * non-null value selects restore, and null shows no panel.
     */
    private String mode;
    /**
     * Records which first-step panel was shown last, BACKUP or RESTORE; the progress branches
     * leave it unchanged, so Lanjutkan still knows which operation to start after it has swapped
     * in the progress panel.
     */
    private String modeButton;
    /**
     * Layout of jPanel1, the container that holds the swappable mainPanel.
     */
    private GroupLayout gl;
    public static final String BACKUP = "BACKUP";
    public static final String RESTORE = "RESTORE";
    /**
     * Each ID list runs parallel to its title list, so index i gives a panel ID and its heading.
     * createPanel compares against fixed positions (index 0 for the options panel, index 1 for
     * progress), so reordering changes which panel appears.
     */
    public static final String[] backupIDList = new String[]{
        "backup", "progressback"};
    public static final String[] backupStepList = new String[]{
        "Pilih Konfigurasi & File", "Processing"};
    public static final String[] restoreIDList = new String[]{
        "restore", "progressrest"};
    public static final String[] restoreStepList = new String[]{
        "Tipe Restore", "Processing"};

    /**
     * Window made visible again when this dialog is cancelled or closed; while null, that step is
     * skipped.
     */
    private Window windowParent = null;

    /**
     * Parents the dialog on the window ScreenManager supplies; getInstance uses this constructor.
     */
    public WizardBackRest() {
        super(ScreenManager.getParent(),
                "Wizard Backup & Restore");
        init();
    }

    /**
     * An instance built here is not stored as the singleton, so closing it from the window frame
     * does not run resetPanel.
     */
    public WizardBackRest(Dialog parentDialog) {
        super(parentDialog, "Wizard Backup & Restore");
        init();
    }

    /**
     * Lazily creates the shared dialog on the first call after startup or after a reset.
     */
    public static WizardBackRest getInstance() {
        if (wizardMain == null) {
            wizardMain = new WizardBackRest();
        }
        return wizardMain;
    }

    /**
     * Must run after initComponents, because it registers on txtProblems, which is created there;
     * only text changes made after registration fire the listener.
     */
    public void initForm() {
        txtProblems
                .addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // JLabel.setText fires a bound property change named text, matched here
                // case-insensitively.
                if (evt.getPropertyName().equalsIgnoreCase("text")) {
                    // For example, text "Koneksi gagal" (length 13) disables Lanjutkan and shows
                    // the strip, while null or zero-length text re-enables it and hides the strip.
                    if (evt.getNewValue() != null
                            && evt.getNewValue().toString().length() > 0) {
                        btnLanjutkan.setEnabled(false);
                        panelProblems.setVisible(true);
                    } else {
                        btnLanjutkan.setEnabled(true);
                        panelProblems.setVisible(false);
                    }
                }
            }
        });

    }

    /**
     * Looks up the panel ID and title for the current step in the list chosen by mode and shows
     * that panel. A step past the end of the list, such as 2 in either two-entry list, only
     * retitles the dialog and leaves the current panel; a null mode does nothing.
     */
    private void doStep() {
        if (getMode() != null) {
            if (getMode().equalsIgnoreCase(WizardBackRest.BACKUP)) {
                setTitle("Wizard Backup");
                if (getStep() < backupIDList.length) {
                    createPanel(backupIDList[getStep()],
                            backupStepList[getStep()],
                            settings);
                }
            } else {
                setTitle("Wizard Restore");
                if (getStep() < restoreIDList.length) {
                    createPanel(restoreIDList[getStep()],
                            restoreStepList[getStep()],
                            settings);
                }
            }
        }
    }

    /** Fungsi createPanel()
     *
     * @param id String
     * @param judul String
     * @param settings Map
     */
    protected void createPanel(String id, String judul, Map settings) {
        // IDs are compared with equals, so they must match the list entries exactly; an unknown ID
        // shows nothing. Each branch hands the same settings map and Problems singleton to a
        // shared panel before swapping it in.
        if (id.equals(backupIDList[0])) { // backup
            PanelBackupWizard pnlbackup = PanelBackupWizard.getInstance();
            pnlbackup.setWizardParent(this);
            pnlbackup.setWizardMap(settings);
            pnlbackup.setWizardProblems(Problems.getInstance());
            // Marks backup as the flow Lanjutkan will start; on this step only Lanjutkan and Batal
            // are shown.
            setModeButton(WizardBackRest.BACKUP);
            setMainPanel(pnlbackup, judul, false, true, false, false, true);
        } else if (id.equals(backupIDList[1])) {  // proccess Backup
            // One progress singleton serves both flows; only this backup branch also sets its
            // wizard parent.
            PanelBackRestProgress pnlprogress = PanelBackRestProgress.getInstance();
            pnlprogress.setWizardParent(this);
            pnlprogress.setWizardMap(settings);
            pnlprogress.setWizardProblems(Problems.getInstance());
            setMainPanel(pnlprogress, judul, false, false, false, true, false);
        } else if (id.equals(restoreIDList[0])) { //restore
            PanelRestoreWizard pnlrestore = PanelRestoreWizard.getInstance();
            pnlrestore.setWizardMap(settings);
            pnlrestore.setWizardProblems(Problems.getInstance());
            // Marks restore as the flow Lanjutkan will start, with the same buttons as the backup
            // options step.
            setModeButton(WizardBackRest.RESTORE);
            setMainPanel(pnlrestore, judul, false, true, false, false, true);
        } else if (id.equals(restoreIDList[1])) {  // proccess Restore
            PanelBackRestProgress pnlr = PanelBackRestProgress.getInstance();
            pnlr.setWizardMap(settings);
            pnlr.setWizardProblems(Problems.getInstance());
            setMainPanel(pnlr, judul, false, false, false, true, false);
        }
    }

    /**
     * Replaces the current content panel with pnl inside jPanel1's layout, keeping its position
     * and constraints. mainPanel must be updated right after, because the next replace looks up
     * the old component by reference and GroupLayout rejects one it does not hold. Every panel
     * passed in must implement WizardPanel, or the cast that follows throws ClassCastException.
     */
    private void setMainPanel(JPanel pnl, String judul, boolean kembali,
            boolean lanjutkan,
            boolean lewati, boolean selesai, boolean batal) {
        gl.replace(mainPanel, pnl);
        mainPanel = pnl;
        ((WizardPanel) pnl).initControllerProblems();
        // The step title replaces the placeholder set in initComponents.
        txtJudulWizard.setText(judul);

        getBtnKembali().setVisible(kembali);
        getBtnLanjutkan().setVisible(lanjutkan);
        getBtnLewati().setVisible(lewati);
        getBtnSelesai().setVisible(false);
        getBtnBatal().setVisible(batal);
    }

    /**
     * Components built in initComponents; setMainPanel replaces mainPanel at run time, while the
     * others keep their instances.
     */
    private JButton btnBatal;
    private JButton btnKembali;
    private JButton btnLanjutkan;
    private JButton btnLewati;
    private JButton btnSelesai;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator5;
    private JPanel mainPanel;
    private JPanel panelProblems;
    private JPanel pnlButton;
    private JPanel stepPanel;
    private JLabel txtJudulWizard;
    private JLabel txtProblems;

    // End of variables declaration                   

    private void initComponents() {
        // Builds every component and lays them out with GroupLayout. mainPanel starts as an empty
        // placeholder sized by fixed gaps and is later swapped out, so it must stay inside
        // jPanel1.
        jSeparator1 = new JSeparator();
        jPanel2 = new JPanel();
        txtJudulWizard = new JLabel();
        jSeparator3 = new JSeparator();
        pnlButton = new JPanel();
        btnKembali = new JButton();
        btnSelesai = new JButton();
        btnLewati = new JButton();
        btnLanjutkan = new JButton();
        btnBatal = new JButton();
        stepPanel = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        mainPanel = new JPanel();
        panelProblems = new JPanel();
        jSeparator5 = new JSeparator();
        txtProblems = new JLabel();

        // With DISPOSE_ON_CLOSE the frame's close button disposes the dialog, and the resulting
        // windowClosed event reaches formWindowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jSeparator1.setForeground(new Color(153, 153, 153));

        // Font style 1 is Font.BOLD; the same bold Dialog font is used for the buttons and the
        // problems label.
        txtJudulWizard.setFont(new Font("Dialog", 1, 14));
        txtJudulWizard.setText("jLabel1");

        jSeparator3.setForeground(new Color(0, 0, 0));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(57, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Each button gets a keyboard mnemonic: K, S, W, L and B.
        btnKembali.setFont(new Font("Dialog", 1, 11));
        btnKembali.setMnemonic('K');
        btnKembali.setText("< Kembali");
        btnKembali.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnKembaliActionPerformed(evt);
            }
        });

        btnSelesai.setFont(new Font("Dialog", 1, 11));
        btnSelesai.setMnemonic('S');
        btnSelesai.setText("Selesai");
        btnSelesai.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelesaiActionPerformed(evt);
            }
        });

        btnLewati.setFont(new Font("Dialog", 1, 11));
        btnLewati.setMnemonic('W');
        btnLewati.setText("Lewati >>");
        btnLewati.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLewatiActionPerformed(evt);
            }
        });

        btnLanjutkan.setFont(new Font("Dialog", 1, 11));
        btnLanjutkan.setMnemonic('L');
        btnLanjutkan.setText("Lanjutkan >");
        btnLanjutkan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLanjutkanActionPerformed(evt);
            }
        });

        btnBatal.setFont(new Font("Dialog", 1, 11));
        btnBatal.setMnemonic('B');
        btnBatal.setText("Batal");
        btnBatal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBatalActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonLayout = new GroupLayout(pnlButton);
        pnlButton.setLayout(pnlButtonLayout);
        // Buttons sit right-aligned in the order Lewati, Selesai, Kembali, Lanjutkan, Batal, with
        // a flexible leading gap of preferred width 98 absorbing spare width.
        pnlButtonLayout.setHorizontalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(98, Short.MAX_VALUE)
                .addComponent(btnLewati)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelesai)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnKembali)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnLanjutkan)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnBatal))
        );


        // Gives all five buttons the same width, that of the widest one.
        pnlButtonLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnBatal, btnKembali, btnLanjutkan, btnLewati, btnSelesai});

        pnlButtonLayout.setVerticalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnBatal)
                .addComponent(btnLanjutkan)
                .addComponent(btnSelesai)
                .addComponent(btnKembali)
                .addComponent(btnLewati))
        );

        // getResource returns null when the banner is not on the classpath, and the ImageIcon
        // constructor then fails, so the image must ship with the classes.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/banner.jpg"))); // NOI18N

        GroupLayout stepPanelLayout = new GroupLayout(stepPanel);
        stepPanel.setLayout(stepPanelLayout);
        stepPanelLayout.setHorizontalGroup(
            stepPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stepPanelLayout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        stepPanelLayout.setVerticalGroup(
            stepPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stepPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addContainerGap(53, Short.MAX_VALUE))
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The fixed 456 by 344 preferred gaps give the empty placeholder a size, so pack can size
        // the dialog before any step panel is shown.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 456, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 344, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // mainPanel keeps its preferred width and the trailing container gap takes the rest.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jSeparator5.setForeground(new Color(51, 51, 255));

        txtProblems.setFont(new Font("Dialog", 1, 11));
        txtProblems.setForeground(new Color(51, 51, 255));
        // Placeholder text; init hands this label to Problems, and the listener from initForm
        // reacts to later changes.
        txtProblems.setText("jLabel1");

        GroupLayout panelProblemsLayout = new GroupLayout(panelProblems);
        panelProblems.setLayout(panelProblemsLayout);
        panelProblemsLayout.setHorizontalGroup(
            panelProblemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelProblemsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelProblemsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(txtProblems, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                    .addComponent(jSeparator5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelProblemsLayout.setVerticalGroup(
            panelProblemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelProblemsLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(txtProblems)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Banner strip on the left; title, content and problems strip stacked on the right;
        // separator and button row run full width below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(pnlButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(stepPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(panelProblems, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 448, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(panelProblems, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(stepPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(12, 12, 12)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the dialog from these preferred sizes, which init needs before centering it.
        pack();
    }

    /**
     * Runs after the dialog is disposed. Only the getInstance dialog resets the shared panels, and
     * once resetPanel has cleared wizardMain a repeat event skips the reset. The parent window is
     * shown again in either case.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // for Back to menu

        if (wizardMain == this) {
            resetPanel();
        }

        if (getWindowParent() != null) {
            getWindowParent().setVisible(true);
        }
    }//GEN-LAST:event_formWindowClosed

    private void btnKembaliActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnKembaliActionPerformed

        // doStep only checks the upper bound, so step must be above zero before this runs; every
        // createPanel branch passes Kembali as hidden.
        setStep(getStep() - 1);
        doStep();

    }//GEN-LAST:event_btnKembaliActionPerformed

    private void btnLanjutkanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLanjutkanActionPerformed      

        // The progress panel is swapped in before the work starts, so it is already showing when
        // the backup or restore begins. For example, step 0 becomes 1, which selects progressback
        // or progressrest, titled Processing.
        setStep(getStep() + 1);
        doStep();

        // modeButton must already be set by a first-step panel, which createPanel does whenever it
        // shows one.
        if (getModeButton().equalsIgnoreCase(WizardBackRest.BACKUP)) {
            PanelBackupWizard.getInstance().doBackUp();
        } else if (getModeButton().equalsIgnoreCase(WizardBackRest.RESTORE)) {
            // The restore target follows the radio buttons on the restore panel; with neither
            // selected, the step still advances but no restore starts.
            if (PanelRestoreWizard.getInstance().getJRadioButton1().isSelected()) {
                PanelRestoreWizard.getInstance().doRestoreToExistingDB();
            } else if (PanelRestoreWizard.getInstance().getJRadioButton2().
                    isSelected()) {
                PanelRestoreWizard.getInstance().doRestoreToNewDB();
            }
        }


    }//GEN-LAST:event_btnLanjutkanActionPerformed

    /**
     * Every createPanel branch passes Lewati as hidden, so these steps give no way to reach this
     * handler.
     */
    private void btnLewatiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLewatiActionPerformed        
    }//GEN-LAST:event_btnLewatiActionPerformed

    private void btnSelesaiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelesaiActionPerformed
        // Resets the shared panels and disposes before the base dialog's OK handling runs.
        resetPanel();
        super.OK();
    }//GEN-LAST:event_btnSelesaiActionPerformed

    /**
     * Returns the three shared panels to their reset state so the next wizard starts clean, clears
     * the singleton so getInstance builds a new dialog, and disposes this one. It is public and is
     * also reached from Selesai, Batal and formWindowClosed.
     */
    public void resetPanel() {
        PanelBackupWizard.getInstance().Reset();
        PanelRestoreWizard.getInstance().Reset();
        PanelBackRestProgress.getInstance().Reset();

        wizardMain = null;

        dispose();

    }

    private void btnBatalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBatalActionPerformed

        // resetPanel runs after dispose here but before it in Selesai; either order leaves the
        // dialog disposed and the singleton cleared.
        dispose();
        resetPanel();

        // The parent is shown here directly as well, since Batal is a separate path from the
        // frame's close button.
        if (getWindowParent() != null) {
            getWindowParent().setVisible(true);
        }

    }//GEN-LAST:event_btnBatalActionPerformed

    public JButton getBtnBatal() {
        return btnBatal;
    }

    public void setBtnBatal(JButton btnBatal) {
        this.btnBatal = btnBatal;
    }

    public JButton getBtnKembali() {
        return btnKembali;
    }

    public void setBtnKembali(JButton btnKembali) {
        this.btnKembali = btnKembali;
    }

    public JButton getBtnLanjutkan() {
        return btnLanjutkan;
    }

    public void setBtnLanjutkan(JButton btnLanjutkan) {
        this.btnLanjutkan = btnLanjutkan;
    }

    public JButton getBtnLewati() {
        return btnLewati;
    }

    public void setBtnLewati(JButton btnLewati) {
        this.btnLewati = btnLewati;
    }

    public JButton getBtnSelesai() {
        return btnSelesai;
    }

    public void setBtnSelesai(JButton btnSelesai) {
        this.btnSelesai = btnSelesai;
    }

    public int getStep() {
        return step;
    }

    /**
     * No range check; doStep indexes the lists directly, so only values from zero upward may reach
     * it, and only 0 and 1 show a panel.
     */
    public void setStep(int step) {
        this.step = step;
    }

    public int getJmlstep() {
        return jmlstep;
    }

    public void setJmlstep(int jmlstep) {
        this.jmlstep = jmlstep;
    }

    public Window getWindowParent() {
        return windowParent;
    }

    public void setWindowParent(Window windowParent) {
        this.windowParent = windowParent;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Setting the mode immediately shows the panel for the current step, so set the step first if
     * it should not start at 0. Example: setMode("backup") at step 0 shows the Pilih Konfigurasi &
     * File panel.
     */
    public void setMode(String mode) {
        this.mode = mode;
        doStep();
    }

    public String getModeButton() {
        return modeButton;
    }

    public void setModeButton(String modeButton) {
        this.modeButton = modeButton;
    }

    /**
     * Order matters: components must exist before the layout is read and before initForm registers
     * its listener; Problems gets the label after that; settings must exist before doStep hands it
     * to panels.
     */
    private void init() {
        ScreenManager.createCenteredRectangle(780, 500);

        super.setResizable(false);
        initComponents();
        // Centered after pack in initComponents, so the final size is already known.
        ScreenManager.setCenter(this);
        setStep(0);
        // Read after initComponents installs it; setMainPanel swaps panels through this layout.
        gl = (GroupLayout) jPanel1.getLayout();

        initForm();

        // Problems receives the label after the listener from initForm is attached, so text it
        // sets updates Lanjutkan and the problems strip.
        Problems.getInstance().setLabelProblem(txtProblems);
        settings = new HashMap();

        // mode is still null in a new dialog, so this shows nothing; the first panel appears when
        // setMode is called.
        doStep();
    }
}
