/*
 * Runs a three-step modal wizard that walks the user from choosing a purchase order, to choosing a
 * PDT file, to a confirmation screen that cross-checks the two. The current position is the int
 * step, which indexes the parallel arrays IDList and StepList. Each button press changes step and
 * calls doStep, which has createPanel build a fresh panel for that index. Every panel gets the
 * same settings map, so values written by one step are read by later ones. The Selesai button
 * hands the result to a FrmPurcCustom that must be set beforehand, then closes the dialog.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.wizard.Problems;
import com.galdenix.bee.ui.wizard.WizardPanel;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class WizardMainPurc extends JBDialog {

    /**
     * IDList and StepList are parallel: entry i of StepList is the title shown for the panel whose
     * id is entry i of IDList, so both must keep the same length and order. createPanel dispatches
     * on these exact id strings, and an id it does not match shows nothing.
     */
    public static final String[] IDList = {"selectpo", "selectpdt", "datacrosscheck"};
    public static final String[] StepList = {"Pilih Order Pembelian", "Pilih File PDT", "Data Confirm"};

    /**
     * Index into IDList of the panel on screen, from 0 to 2 while the wizard is in use.
     */
    private int step;
    /**
     * Shared between all steps and created once per dialog, so going back and forward keeps what
     * earlier panels stored even though each panel object is rebuilt.
     */
    private Map settings;
    /**
     * The GroupLayout of jPanel1, which holds the current step panel; setMainPanel swaps panels
     * through it.
     */
    private GroupLayout gl;
    /**
     * Cached by getInstance and not cleared by dispose, so later calls return the same dialog with
     * whatever step it was left on.
     */
    private static WizardMainPurc wizardMain;

    /**
     * Receiver of the confirmed data; doCrossCheck dereferences it without a check, so
     * setFrmPurcCustom must be called before Selesai is pressed.
     */
    private FrmPurcCustom frmPurcCustom;
    private JButton btnBatal;
    private JButton btnKembali;
    private JButton btnLanjutkan;
    private JButton btnLewati;
    private JButton btnSelesai;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JPanel mainPanel;
    private JLabel txtJudulWizard;

    public FrmPurcCustom getFrmPurcCustom() {
        return frmPurcCustom;
    }

    public void setFrmPurcCustom(FrmPurcCustom frmPurcCustom) {
        this.frmPurcCustom = frmPurcCustom;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Creates new form WizardMainPurc
     */
    public WizardMainPurc() {
        super(ScreenManager.getParent(), "Double Check Import Pembelian");
        // Components must exist before jPanel1's layout is read, and settings must exist before
        // doStep passes it to the first panel.
        initComponents();
        ScreenManager.setCenter(this);
        setStep(0);
        settings = new HashMap();
        gl = (GroupLayout) jPanel1.getLayout();
        // Step 0 replaces the empty placeholder mainPanel with the purchase-order panel.
        doStep();
    }

    public static WizardMainPurc getInstance() {
        // Lazily creates the single dialog; there is no locking, so it relies on being called from
        // one thread.
        if (wizardMain == null) {
            wizardMain = new WizardMainPurc();
        }
        return wizardMain;
    }

    private void doStep() {
        // Only the upper bound is checked, so a negative step would fail on the array index. The
        // back button is hidden on step 0 and the forward button on step 2, which keeps step
        // within 0 to 2.
        if (getStep() < IDList.length) {
            createPanel(IDList[getStep()], StepList[getStep()], settings);
        }
    }

    /**
     * @param id Step id
     * @param judul Step title
     * @param settings Key-value mapping that need to be transferred to next
     * panel
     */
    protected void createPanel(String id, String judul, Map settings) {

        // Every branch wires the new panel to the shared map and problems holder, then calls
        // initValue, before it is shown. The flags passed to setMainPanel set button visibility in
        // the order back, forward, skip, finish, cancel: step 0 hides back, step 2 hides forward
        // and shows finish, and the skip button stays hidden in all three.
        if (id.equals("selectpo")) {
            PanelSelectPOPurc panelSelectPOPurc = new PanelSelectPOPurc();
            panelSelectPOPurc.setWizardMap(settings);
            panelSelectPOPurc.setWizardProblems(Problems.getInstance());
            panelSelectPOPurc.initValue();
            setMainPanel(panelSelectPOPurc, judul, false, true, false, false, true);
        } else if (id.equals("selectpdt")) {
            PanelSelectPDTPurc panelSelectPDTPurc = new PanelSelectPDTPurc();
            panelSelectPDTPurc.setWizardMap(settings);
            panelSelectPDTPurc.setWizardProblems(Problems.getInstance());
            panelSelectPDTPurc.initValue();
            setMainPanel(panelSelectPDTPurc, judul, true, true, false, false, true);
        } else if (id.equals("datacrosscheck")) {
            PanelDataConfirmPOPurc panelDataConfirmPOPurc = new PanelDataConfirmPOPurc();
            panelDataConfirmPOPurc.setWizardMap(settings);
            panelDataConfirmPOPurc.setWizardProblems(Problems.getInstance());
            panelDataConfirmPOPurc.initValue();
            // If the PDT check fails, the confirmation panel is never shown. For example, from
            // step 1 the forward button sets step to 2; the failed check shows the error and sets
            // step back to 1, and doStep rebuilds a new PDT panel, keeping its earlier inputs only
            // through settings.
            if (panelDataConfirmPOPurc.validatePDT()) {
                // Both outcomes still show the confirmation panel; only whether the data is
                // compared or the comparison is skipped depends on the PO check.
                if (panelDataConfirmPOPurc.validatePO()) {
                    panelDataConfirmPOPurc.crossCheck();
                } else {
                    panelDataConfirmPOPurc.skipCrossCheck();
                }
                setMainPanel(panelDataConfirmPOPurc, judul, true, false, false, true, true);
            }else{
                UIMgr.showErrorDialog("Kolom tidak boleh sama atau kosong!");
                setStep(getStep()-1);
                doStep();
            }
        }
    }

    /**
     * pnl must implement WizardPanel because of the cast below, which otherwise throws
     * ClassCastException.
     */
    private void setMainPanel(JPanel pnl, String judul, boolean kembali, boolean lanjutkan, boolean lewati, boolean selesai, boolean batal) {
        // GroupLayout.replace needs the component currently in the layout, which is why mainPanel
        // is updated right after. Without that update the next swap would look for a panel no
        // longer there and throw IllegalArgumentException. pack resizes the dialog to fit the new
        // panel.
        gl.replace(mainPanel, pnl);
        pack();
        mainPanel = pnl;
        ((WizardPanel) pnl).initControllerProblems();
        txtJudulWizard.setText(judul);
        // Each button's visibility is reset on every step, so no earlier step's setting carries
        // over.
        getBtnKembali().setVisible(kembali);
        getBtnLanjutkan().setVisible(lanjutkan);
        getBtnLewati().setVisible(lewati);
        getBtnSelesai().setVisible(selesai);
        getBtnBatal().setVisible(batal);
    }

    /**
     * Builds a title bar (jPanel2), a content area (jPanel1) holding the replaceable mainPanel,
     * and a row of five buttons, all laid out with GroupLayout.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        txtJudulWizard = new JLabel();
        jSeparator3 = new JSeparator();
        jPanel1 = new JPanel();
        mainPanel = new JPanel();
        jSeparator1 = new JSeparator();
        btnLewati = new JButton();
        btnSelesai = new JButton();
        btnKembali = new JButton();
        btnLanjutkan = new JButton();
        btnBatal = new JButton();

        txtJudulWizard.setFont(new Font("Dialog", 1, 14));
        txtJudulWizard.setText("jLabel1");

        jSeparator3.setForeground(new Color(0, 0, 0));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator3)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(318, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // mainPanel starts as an empty placeholder with a preferred height of 275, until the first
        // doStep replaces it.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 275, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        btnLewati.setFont(new Font("Dialog", 1, 11));
        btnLewati.setMnemonic('W');
        btnLewati.setText("Lewati >>");
        btnLewati.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLewatiActionPerformed(evt);
            }
        });

        btnSelesai.setFont(new Font("Dialog", 1, 11));
        btnSelesai.setMnemonic('S');
        btnSelesai.setText("Selesai");
        btnSelesai.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSelesaiActionPerformed(evt);
            }
        });

        btnKembali.setFont(new Font("Dialog", 1, 11));
        btnKembali.setMnemonic('K');
        btnKembali.setText("< Kembali");
        btnKembali.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnKembaliActionPerformed(evt);
            }
        });

        btnLanjutkan.setFont(new Font("Dialog", 1, 11));
        btnLanjutkan.setMnemonic('L');
        btnLanjutkan.setText("Lanjutkan >");
        btnLanjutkan.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLanjutkanActionPerformed(evt);
            }
        });

        btnBatal.setFont(new Font("Dialog", 1, 11));
        btnBatal.setMnemonic('B');
        btnBatal.setText("Batal");
        btnBatal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBatalActionPerformed(evt);
            }
        });

        // Buttons sit right-aligned after a stretchable gap, in the order Batal, Kembali,
        // Lanjutkan, Lewati, Selesai; hidden ones take no space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnBatal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnKembali)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLanjutkan)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLewati)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSelesai)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnBatal)
                    .addComponent(btnLanjutkan)
                    .addComponent(btnSelesai)
                    .addComponent(btnKembali)
                    .addComponent(btnLewati))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btnLewatiActionPerformed(ActionEvent evt) {
    }

    private void btnSelesaiActionPerformed(ActionEvent evt) {
        // Selesai is only visible on the confirmation step, so this runs after that panel has been
        // shown.
        doCrossCheck();
    }

    private void btnKembaliActionPerformed(ActionEvent evt) {
        // Moves back one step and builds a new panel for it; the panel left behind is not reused.
        setStep(getStep() - 1);
        doStep();
    }

    private void btnLanjutkanActionPerformed(ActionEvent evt) {
        // On step 1 this leads to the confirmation step, where createPanel may send the user
        // straight back if validation fails.
        setStep(getStep() + 1);
        doStep();
    }

    private void btnBatalActionPerformed(ActionEvent evt) {
        // Closes the dialog without passing anything to frmPurcCustom.
        dispose();
    }

    public JButton getBtnBatal() {
        return btnBatal;
    }

    public JButton getBtnKembali() {
        return btnKembali;
    }

    public JButton getBtnLanjutkan() {
        return btnLanjutkan;
    }

    public JButton getBtnLewati() {
        return btnLewati;
    }

    public JButton getBtnSelesai() {
        return btnSelesai;
    }
    
    private void doCrossCheck() {
        FrmPurcCustom frmPurcCustom = getFrmPurcCustom();
        // Uses a new confirmation panel rather than the one on screen, and gives it no settings
        // map, so what setPurcD writes comes through the panel's own code and frmPurcCustom.
        PanelDataConfirmPOPurc panelDataConfirmPOPurc = new PanelDataConfirmPOPurc();
        // The form is put in the new-record state before the panel writes the purchase detail into
        // it.
        frmPurcCustom.setTransState(BdbState.stNEW);
        panelDataConfirmPOPurc.setInterfacePurc(frmPurcCustom);
        panelDataConfirmPOPurc.setPurcD();
        // Closes only after setPurcD returns; if it throws, the dialog stays open.
        dispose();
    }

}
