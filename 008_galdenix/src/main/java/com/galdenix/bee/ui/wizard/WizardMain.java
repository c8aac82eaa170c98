/*
 * Runs a fixed sequence of setup steps in one dialog, swapping a step panel into the centre area
 * as the user moves forward or back. The step index picks an entry from two parallel arrays (id
 * and title), and doStep passes them to createPanel. createPanel fetches that step's singleton
 * panel, hands it the shared settings map and, for most steps, the Problems singleton, and sets
 * which navigation buttons show. Any non-empty text on the problems label disables btnLanjutkan
 * and shows the problems strip. getInstance hands out one static dialog; closing, cancelling or
 * finishing resets every step panel and replaces that instance with a fresh dialog.
 */
package com.galdenix.bee.ui.wizard;

import static javax.swing.GroupLayout.Alignment.BASELINE;
import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;

import com.galdenix.bee.ui.DlgStartPane;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Component;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardMain extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(WizardMain.class);

    /**
     * Shared by every step panel through setWizardMap; each new WizardMain starts with an empty
     * map, so a reset drops every value entered so far.
     */
    private Map settings;
    /**
     * Built lazily by getInstance and rebuilt by resetPanel, so callers should fetch it again
     * rather than keep a reference.
     */
    private static WizardMain wizardMain;
    private DataSetView dsv = new DataSetView();

    private boolean first = true;
    private boolean panelReset;
    /**
     * Index into cmpIDList and cmpStepList; the Kembali and Lanjutkan handlers move it by one, and
     * it is set to 0 on construction and on restart.
     */
    private int step;
    private int jmlstep;
    private String problems;
    /**
     * Layout of jPanel1, kept so setMainPanel can swap the step panel in place.
     */
    private GroupLayout gl;

    /**
     * Parallel to cmpStepList: index i gives a step's id for createPanel and its title, so both
     * arrays must keep the same length and order; doStep bounds the step only by this array.
     */
    public static final String[] cmpIDList = { "cmpprofile", "accperiode", "currency", "database", "confirm",
            "finish" };
    public static final String[] cmpStepList = { "Informasi Perusahaan", "Periode Akuntansi", "Mata Uang",
            "Nama Database", "Konfirmasi Akhir", "Buat Database" };

    /**
     * Null unless set; btnBatal closes the dialog when it is set and restarts the wizard in place
     * when it is null.
     */
    private Window windowParent = null;

    public WizardMain() {
        super(ScreenManager.getParent(), "Profil Baru");
        ScreenManager.createCenteredRectangle(780, 500);
        super.setResizable(false);
        initComponents();
        ScreenManager.setCenter(this);
        setStep(0);
        // jPanel1 only gets its GroupLayout inside initComponents, so this cast must come after
        // that call.
        gl = (GroupLayout) this.jPanel1.getLayout();
        initForm();
        // Binds the shared Problems object to this dialog's label; a replacement built by
        // resetPanel rebinds it to the new dialog's label.
        Problems.getInstance().setLabelProblem(txtProblems);
        settings = new HashMap();
        // settings must exist before this call because createPanel hands it to the first panel;
        // showing step 0 here means the dialog is populated before it is first displayed.
        doStep();
    }

    /**
     * The first call builds the dialog; later calls return the same one until resetPanel swaps in
     * a new instance.
     */
    public static WizardMain getInstance() {
        if (wizardMain == null) {
            wizardMain = new WizardMain();
        }
        return wizardMain;
    }

    public void initForm() {
        this.txtProblems.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the label's text property counts: any non-empty text, even one character,
                // disables btnLanjutkan and shows panelProblems, while null or empty text enables
                // the button and hides the strip.
                if (evt.getPropertyName().equalsIgnoreCase("text")) {
                    if (evt.getNewValue() != null && evt.getNewValue().toString().length() > 0) {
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
     * Only the upper bound is checked: at step 6 (cmpIDList.length) nothing is built and the
     * current panel stays. Step 0 hides btnKembali and the finish step hides btnLanjutkan, so
     * these buttons keep step within 0 to 5.
     */
    private void doStep() {
        if (getStep() < cmpIDList.length) {
            createPanel(cmpIDList[getStep()], cmpStepList[getStep()], settings);
        }
    }

    /**
     * Each branch fetches that step's singleton panel, passes it the shared settings map, and
     * prepares it with initValue for the first three steps or initForm for the rest. The confirm
     * and finish panels get no Problems object. The first step has no back button, and the finish
     * step shows no buttons at all, not even btnBatal. An id that matches no branch leaves the
     * dialog unchanged.
     */
    protected void createPanel(String id, String judul, Map settings) {
        if (id.equals("cmpprofile")) {// step-1
            PanelCmpProfile pnlCmpProf = PanelCmpProfile.getInstance();
            pnlCmpProf.setWizardMap(settings);
            pnlCmpProf.setWizardProblems(Problems.getInstance());
            pnlCmpProf.initValue();
            setMainPanel(pnlCmpProf, judul, false, true, false, false, true);
        } else if (id.equals("accperiode")) {// step-2
            PanelAccPeriode pnlAccPeriode = PanelAccPeriode.getInstance();
            pnlAccPeriode.setWizardMap(settings);
            pnlAccPeriode.setWizardProblems(Problems.getInstance());
            pnlAccPeriode.initValue();            
            setMainPanel(pnlAccPeriode, judul, true, true, false, false, true);
        } else if (id.equals("currency")) {// step-3
            PanelCrc pnlCrc = PanelCrc.getInstance();
            pnlCrc.setWizardMap(settings);
            pnlCrc.setWizardProblems(Problems.getInstance());
            pnlCrc.initValue();
            setMainPanel(pnlCrc, judul, true, true, false, false, true);
        } else if (id.equals("database")) {// step-4
            PanelCheckDB pnlCheckDB = PanelCheckDB.getInstance();
            pnlCheckDB.setWizardMap(settings);
            pnlCheckDB.setWizardProblems(Problems.getInstance());
            pnlCheckDB.initForm();
            setMainPanel(pnlCheckDB, judul, true, true, false, false, true);
            // Runs after setMainPanel, so this step always starts with btnLanjutkan disabled. It
            // is enabled again when the problems label's text changes to empty, through the
            // listener added in initForm.
            getBtnLanjutkan().setEnabled(false);
        } else if (id.equals("confirm")) {// step-5
            PanelConfirm pnlConfirm = PanelConfirm.getInstance();
            pnlConfirm.setWizardMap(settings);
            pnlConfirm.initForm();
            setMainPanel(pnlConfirm, judul, true, true, false, false, true);
        } else if (id.equals("finish")) {
            PanelCreateDB pnlcreatedb = PanelCreateDB.getInstance();
            pnlcreatedb.setWizardMap(settings);
            pnlcreatedb.initForm();
            setMainPanel(pnlcreatedb, judul, false, false, false, false, false);
        }
    }

    /**
     * The booleans set visibility in the order Kembali, Lanjutkan, Lewati, Selesai, Batal; for
     * example, step 1 passes true, true, false, false, true and so shows Kembali, Lanjutkan and
     * Batal. pnl must also implement WizardPanel, or the cast below throws ClassCastException.
     */
    private void setMainPanel(JPanel pnl, String judul, boolean kembali, boolean lanjutkan, boolean lewati,
            boolean selesai, boolean batal) {
        // replace gives the new panel the old one's constraints in jPanel1. mainPanel must be
        // updated right after, because the next replace finds the panel currently in the layout
        // through this reference.
        gl.replace(this.mainPanel, pnl);
        this.mainPanel = pnl;
        ((WizardPanel) pnl).initControllerProblems();
        txtJudulWizard.setText(judul);
        getBtnKembali().setVisible(kembali);
        getBtnLanjutkan().setVisible(lanjutkan);
        getBtnLewati().setVisible(lewati);
        getBtnSelesai().setVisible(selesai);
        getBtnBatal().setVisible(batal);
    }

    /**
     * Builds and lays out every widget with GroupLayout; mainPanel here is only an empty
     * placeholder with a preferred size of 496 by 350, which the constructor's first doStep
     * replaces.
     */
    private void initComponents() {
        this.jSeparator1 = new JSeparator();
        this.jPanel2 = new JPanel();
        this.txtJudulWizard = new JLabel();
        this.jSeparator3 = new JSeparator();
        this.pnlButton = new JPanel();
        this.btnKembali = new JButton();
        this.btnSelesai = new JButton();
        this.btnLewati = new JButton();
        this.btnLanjutkan = new JButton();
        this.btnBatal = new JButton();
        this.stepPanel = new JPanel();
        this.jLabel1 = new JLabel();
        this.jPanel1 = new JPanel();
        this.mainPanel = new JPanel();
        this.panelProblems = new JPanel();
        this.jSeparator5 = new JSeparator();
        this.txtProblems = new JLabel();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it; that fires
        // windowClosed and so formWindowClosed.
        this.setDefaultCloseOperation(2);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        this.jSeparator1.setForeground(new Color(153, 153, 153));
        // Font style 1 is Font.BOLD; the placeholder text is overwritten with each step title by
        // setMainPanel.
        this.txtJudulWizard.setFont(new Font("Dialog", 1, 14));
        this.txtJudulWizard.setText("jLabel1");
        this.jSeparator3.setForeground(new Color(0, 0, 0));
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE, given as min, preferred and max sizes.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(LEADING).addComponent(this.jSeparator3, -1, 496, 32767)
                .addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.txtJudulWizard, -2, 391, -2).addContainerGap(105, 32767)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(LEADING).addGroup(TRAILING, jPanel2Layout.createSequentialGroup().
                addComponent(this.txtJudulWizard).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, 32767).
                addComponent(this.jSeparator3, -2, -1, -2)));
        this.btnKembali.setFont(new Font("Dialog", 1, 11));
        this.btnKembali.setMnemonic('K');
        this.btnKembali.setText("< Kembali");
        this.btnKembali.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnKembaliActionPerformed(evt);
            }
        });
        this.btnSelesai.setFont(new Font("Dialog", 1, 11));
        this.btnSelesai.setMnemonic('S');
        this.btnSelesai.setText("Selesai");
        this.btnSelesai.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelesaiActionPerformed(evt);
            }
        });
        this.btnLewati.setFont(new Font("Dialog", 1, 11));
        this.btnLewati.setMnemonic('W');
        this.btnLewati.setText("Lewati >>");
        this.btnLewati.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLewatiActionPerformed(evt);
            }
        });
        this.btnLanjutkan.setFont(new Font("Dialog", 1, 11));
        this.btnLanjutkan.setMnemonic('L');
        this.btnLanjutkan.setText("Lanjutkan >");
        this.btnLanjutkan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLanjutkanActionPerformed(evt);
            }
        });
        this.btnBatal.setFont(new Font("Dialog", 1, 11));
        this.btnBatal.setMnemonic('B');
        this.btnBatal.setText("Batal");
        this.btnBatal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBatalActionPerformed(evt);
            } });
        GroupLayout pnlButtonLayout = new GroupLayout(this.pnlButton);
        this.pnlButton.setLayout(pnlButtonLayout);
        // A leading gap of at least 146 that can grow pushes the buttons to the right edge, in the
        // order btnLewati, btnSelesai, btnKembali, btnLanjutkan, btnBatal.
        pnlButtonLayout.setHorizontalGroup(pnlButtonLayout.createParallelGroup(LEADING).addGroup(TRAILING, pnlButtonLayout.createSequentialGroup().
                addContainerGap(146, 32767).addComponent(this.btnLewati).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(this.btnSelesai).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnKembali).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnLanjutkan).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(this.btnBatal)));
        // Axis 0 is SwingConstants.HORIZONTAL, so all five buttons take the width of the widest.
        pnlButtonLayout.linkSize(0, new Component[] { this.btnBatal, this.btnKembali, this.btnLanjutkan, this.btnLewati, this.btnSelesai });
        pnlButtonLayout.setVerticalGroup(pnlButtonLayout.createParallelGroup(LEADING).addGroup(pnlButtonLayout.createParallelGroup(BASELINE).
                addComponent(this.btnBatal).addComponent(this.btnLanjutkan).addComponent(this.btnSelesai).addComponent(this.btnKembali).
                addComponent(this.btnLewati)));
        this.jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/bee_splash.jpg")));
        GroupLayout stepPanelLayout = new GroupLayout(this.stepPanel);
        this.stepPanel.setLayout(stepPanelLayout);
        stepPanelLayout.setHorizontalGroup(stepPanelLayout.createParallelGroup(LEADING)
                .addGroup(stepPanelLayout.createSequentialGroup().addComponent(this.jLabel1, -2, 174, 32767).addContainerGap()));
        stepPanelLayout.setVerticalGroup(stepPanelLayout.createParallelGroup(LEADING)
                .addGroup(stepPanelLayout.createSequentialGroup().addComponent(this.jLabel1).addContainerGap(64, 32767)));
        GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
        this.mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(LEADING) .addGap(0, 496, 32767));
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(LEADING).addGap(0, 350, 32767));
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // mainPanel is the only component added to jPanel1, which is why gl.replace in
        // setMainPanel can swap step panels there.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(LEADING)
                .addComponent(this.mainPanel, TRAILING, -1, -1, 32767));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(LEADING)
                .addComponent(this.mainPanel, -1, -1, 32767));
        this.jSeparator5.setForeground(new Color(51, 51, 255));
        this.txtProblems.setFont(new Font("Dialog", 1, 11));
        this.txtProblems.setForeground(new Color(51, 51, 255));
        this.txtProblems.setText("jLabel1");
        GroupLayout panelProblemsLayout = new GroupLayout(this.panelProblems);
        this.panelProblems.setLayout(panelProblemsLayout);
        panelProblemsLayout.setHorizontalGroup(panelProblemsLayout.createParallelGroup(LEADING).addGroup(TRAILING, panelProblemsLayout.createSequentialGroup().addContainerGap().
                addGroup(panelProblemsLayout.createParallelGroup(TRAILING)
                        .addComponent(this.txtProblems, LEADING, -1, 472, 32767)
                        .addComponent(this.jSeparator5, LEADING, -1, 472, 32767)
                        ).addContainerGap()));
        panelProblemsLayout.setVerticalGroup(panelProblemsLayout.createParallelGroup(LEADING)
                .addGroup(TRAILING, panelProblemsLayout.createSequentialGroup().addContainerGap(-1, 32767)
                        .addComponent(this.jSeparator5, -2, -1, -2).addGap(8, 8, 8).addComponent(this.txtProblems).addContainerGap()));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // stepPanel is a fixed 173-wide left column; to its right sit the title strip jPanel2, the
        // step area jPanel1 and the problems strip, with the separator and button row spanning the
        // full width below.
        layout.setHorizontalGroup(layout.createParallelGroup(LEADING).addGroup(layout.createSequentialGroup().addContainerGap().
                addGroup(layout.createParallelGroup(LEADING).addGroup(layout.createSequentialGroup().addComponent(this.stepPanel, -2, 173, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(LEADING)
                                .addComponent(this.panelProblems, -1, -1, 32767)
                                .addComponent(this.jPanel2, -1, -1, 32767)
                                .addComponent(this.jPanel1, -2, -1, -2)))
                                .addComponent(this.jSeparator1, -1, 675, 32767).addComponent(this.pnlButton, -1, -1, 32767))
                                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(TRAILING).addGroup(layout.createSequentialGroup().addComponent(this.jPanel2, -2, -1, -2).addGap(8, 8, 8)
                        .addComponent(this.jPanel1, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.panelProblems, -2, -1, -2))
                        .addComponent(this.stepPanel, -1, -1, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jSeparator1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.pnlButton, -2, -1, -2).addContainerGap()));
        pack();
    }

    /**
     * Runs on every disposal of this dialog, including the one from btnBatal; the parent window,
     * if any, is shown before the panels are reset.
     */
    private void formWindowClosed(WindowEvent evt) {
        if (getWindowParent() != null) {
            getWindowParent().setVisible(true);
        }
        resetPanel();
    }

    private void btnKembaliActionPerformed(ActionEvent evt) {
        // There is no bounds check here; the button visibility set in createPanel keeps the step
        // in range.
        setStep(getStep() - 1);
        doStep();
    }

    private void btnLanjutkanActionPerformed(ActionEvent evt) {
        setStep(getStep() + 1);
        doStep();
    }

    /**
     * Every createPanel branch passes false for lewati, so this button stays hidden unless other
     * code shows it through getBtnLewati.
     */
    private void btnLewatiActionPerformed(ActionEvent evt) {

    }

    private void btnSelesaiActionPerformed(ActionEvent evt) {
    	// createPanel never shows this button, so it is reached only if other code makes it
    	// visible through getBtnSelesai. Panels are reset and the static instance replaced before
    	// the password panel opens. The parent is set before super.OK(), so if that closes the
    	// dialog, formWindowClosed shows the start pane and its own resetPanel call returns early.
    	resetPanel();
        panelPassword pnlPasswd = new panelPassword();
        pnlPasswd.setVisible(true);
        setWindowParent(DlgStartPane.getInstance());
        super.OK();
        DlgStartPane.getInstance().loadProfile();
    }

    /**
     * After the shared panels are reset, the static instance is replaced by a new WizardMain. Any
     * reference held to the old dialog no longer matches getInstance(). This runs from
     * windowClosed as well as Batal and Selesai, but each dialog builds at most one new instance.
     */
    private void resetPanel() {
        if (panelReset) {
            return;
        }
        // Set before the resets, so any later call on this same dialog returns at the check above.
        panelReset = true;
        PanelCmpProfile.getInstance().Reset();
        PanelAccPeriode.getInstance().Reset();
        PanelCrc.getInstance().Reset();
        PanelConfirm.getInstance().Reset();
        PanelCheckDB.getInstance().Reset();
        PanelCreateDB.getInstance().Reset();
        wizardMain = null;
        // The new dialog's constructor runs doStep on the freshly reset panels, creates an empty
        // settings map and rebinds Problems to its own label; its panelReset flag starts false.
        wizardMain = new WizardMain();
    }

    /**
     * Unlike resetPanel, this keeps this dialog and its settings map, leaves panelReset unchanged,
     * and calls Restart rather than Reset on PanelCmpProfile.
     */
    private void restartPanel() {
        PanelCmpProfile.getInstance().Restart();
        PanelAccPeriode.getInstance().Reset();
        PanelCrc.getInstance().Reset();
        PanelConfirm.getInstance().Reset();
        PanelCheckDB.getInstance().Reset();
        PanelCreateDB.getInstance().Reset();
    }

    private void btnBatalActionPerformed(ActionEvent evt) {
        // With no parent window, which is the default, cancelling restarts the wizard at step 0 in
        // this same dialog; once setWindowParent has supplied a window, it closes the dialog
        // instead.
        if (getWindowParent() != null) {
            // dispose() fires windowClosed, and formWindowClosed also shows the parent and calls
            // resetPanel; the second resetPanel call for this dialog does nothing.
            dispose();
            resetPanel();
            getWindowParent().setVisible(true);
        } else {
            restartPanel();
            setStep(0);
            doStep();
        }
    }

    public JButton getBtnBatal() {
        return btnBatal;
    }

    /**
     * Replaces only the reference read by getBtnBatal and createPanel; the button placed in
     * pnlButton by initComponents stays in the layout with its listener.
     */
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

    /**
     * The txtProblems listener also reads this field, so after a replacement it enables and
     * disables the new button rather than the one laid out on screen.
     */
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
     * No range check; doStep shows a panel only for 0 through cmpIDList.length - 1.
     */
    public void setStep(int step) {
        this.step = step;
    }

    public int getJmlstep() {
        return jmlstep;
    }

    /**
     * Stored only; doStep bounds navigation by cmpIDList.length, not by this value.
     */
    public void setJmlstep(int jmlstep) {
        this.jmlstep = jmlstep;
    }

    public Window getWindowParent() {
        return windowParent;
    }

    /**
     * btnBatal branches on whether this is null, and btnSelesai sets it to DlgStartPane's instance
     * before calling OK.
     */
    public void setWindowParent(Window windowParent) {
        this.windowParent = windowParent;
    }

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
    /**
     * Always the panel currently in jPanel1, because setMainPanel updates it after each replace.
     */
    private JPanel mainPanel;
    private JPanel panelProblems;
    private JPanel pnlButton;
    private JPanel stepPanel;
    private JLabel txtJudulWizard;
    private JLabel txtProblems;

}
