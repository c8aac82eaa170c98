/*
 * Runs a step-by-step wizard in a dialog that sets up a new company profile database, and in a
 * second mode serves a data generator. Each step id is mapped by createPanel or createPanelDatGen
 * to a singleton panel. That panel gets the shared settings map and the Problems helper, then
 * setMainPanel swaps it into the content area and sets the title and which navigation buttons
 * show. The button handlers move the step index, and in profile mode they validate the database
 * step before leaving it. Any non-empty problem text disables Lanjutkan. Finishing, cancelling or
 * closing resets every panel and puts a fresh dialog in the static field, so the next opening
 * starts clean.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.DlgStartPane;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Two instances are kept in static fields, one per mode. The static datagenerator flag, not the
 * instance, decides which step list the buttons follow.
 */
public class WizardMain extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(WizardMain.class);
    /**
     * One map shared by every panel of a run, handed to each through setWizardMap, so all steps
     * work on the same values. A new map is made only when a new WizardMain is constructed.
     */
    private Map settings;
    private static WizardMain wizardMain;
    private static WizardMain wizardMainDatGen;
    private DataSetView dsv = new DataSetView();
    private boolean first = true;
    /**
     * Index into cmpIDList in profile mode. Kembali and Lanjutkan move it by one, and Batal
     * without a parent window sets it back to 0.
     */
    private int step;
    private int jmlstep;
    private String problems;
    private GroupLayout gl;
    /**
     * cmpIDList and cmpStepList are parallel arrays: the id at an index picks the panel in
     * createPanel, and the entry at the same index becomes the title. For example, step 3 gives id
     * database with the title Nama Database.
     */
    public final static String[] cmpIDList = {"cmpprofile", "accperiode",
        "currency", "database", "confirm", "finish"};
    public final static String[] cmpStepList = {"Informasi Perusahaan",
        "Periode Akuntansi", "Mata Uang", "Nama Database", "Konfirmasi Akhir",
        "Buat Database"};
    /**
     * Parallel to dtGenStepList: index 0 opens the database creation panel, and index 1 takes the
     * gagal branch, which closes the dialog.
     */
    public final static String[] dtGenIDList = {"finish", "gagal"};
    public final static String[] dtGenStepList = {"Buat Database", "Batal"};
    /**
     * Static, so it is shared by both dialogs. It switches Kembali and Lanjutkan between the two
     * step lists and decides whether closing shows the background warning. btnSelesai clears it.
     */
    public static boolean datagenerator = false;
    /**
     * Taken once when the dialog is built. btnLanjutkan uses pnlCheckDB for validation and
     * pnlJnsUsh to store the chosen business type.
     */
    PanelJenisUsaha pnlJnsUsh = PanelJenisUsaha.getInstance();
    PanelCheckDB pnlCheckDB = PanelCheckDB.getInstance();
    /**
     * When set, cancelling or closing makes this window visible again. btnSelesai sets it to the
     * start pane before finishing.
     */
    private Window windowParent = null;
    /**
     * Set only by the gagal branch just before dispose, so formWindowClosed skips its warning for
     * that close.
     */
    private boolean openConnection = false;
    private boolean sharedReplaced = false;

    /**
     * Creates new form WizardMain
     */
    public WizardMain() {
        super(ScreenManager.getParent(), "Profil Baru");
        ScreenManager.createCenteredRectangle(780, 500);
        super.setResizable(false);
        initComponents();
        ScreenManager.setCenter(this);
        setStep(0);
        // gl must be read after initComponents gives jPanel1 its layout and before doStep, because
        // setMainPanel swaps panels through it.
        gl = (GroupLayout) jPanel1.getLayout();
        // The text listener is attached before the label is handed to Problems. Every problem text
        // written through Problems then toggles Lanjutkan and the problems strip.
        initForm();
        Problems.getInstance().setLabelProblem(txtProblems);
        settings = new HashMap();
        // settings exists by now, so the first panel (index 0, the company profile) receives a
        // real map.
        doStep();
    }

    /**
     * Same setup as the profile constructor, but it opens entry t of dtGenIDList while step stays
     * 0. With t of 1 the gagal branch disposes the dialog during construction.
     */
    public WizardMain(int t) {
        super(ScreenManager.getParent(), "Data Generator");
        ScreenManager.createCenteredRectangle(780, 500);
        super.setResizable(false);
        initComponents();
        ScreenManager.setCenter(this);
        setStep(0);
        gl = (GroupLayout) jPanel1.getLayout();
        initForm();
        Problems.getInstance().setLabelProblem(txtProblems);
        settings = new HashMap();
        doStepDatGen(t);
    }

    /**
     * Set before the buttons are used, since every handler reads this flag to choose between the
     * two step lists.
     */
    public static void setStatusDatGen(boolean b) {
        datagenerator = b;
    }

    /**
     * Built lazily and reused across openings until resetPanel stores a fresh dialog here.
     */
    public static WizardMain getInstance() {
        if (wizardMain == null) {
            wizardMain = new WizardMain();
        }
        return wizardMain;
    }

    /**
     * t matters only on the first call. Later calls return the existing dialog whatever t is,
     * until resetPanel clears the field.
     */
    public static WizardMain getInstanceDatGen(int t) {
        if (wizardMainDatGen == null) {
            wizardMainDatGen = new WizardMain(t);
        }
        return wizardMainDatGen;
    }

    public void initForm() {
        txtProblems.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Null or empty text means there is no open problem, so Lanjutkan is enabled again
                // and the strip is hidden. Any other text blocks moving forward.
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

    private void doStep() {
        // Only the upper bound is checked, so a step past the last entry shows nothing. The first
        // panel hides Kembali, so the buttons do not drive step below 0.
        if (getStep() < cmpIDList.length) {
            createPanel(cmpIDList[getStep()], cmpStepList[getStep()], settings);
        }
    }

    public void doStepDatGen(int t) {
        // The bound is checked against step, but the entry shown comes from t, so the caller
        // chooses the panel directly.
        if (getStep() < dtGenIDList.length) {
            createPanelDatGen(dtGenIDList[t], dtGenStepList[t], settings);
        }
    }

    /**
     * Each branch follows the same pattern: fetch the singleton, give it the shared map (and
     * Problems where used), initialise it, and show it. The five flags are Kembali, Lanjutkan,
     * Lewati, Selesai and Batal, and Lewati and Selesai are false in every branch here.
     */
    protected void createPanel(String id, String judul, Map settings) {
        if (id.equals("cmpprofile")) {
            PanelCmpProfile pnlCmpProf = PanelCmpProfile.getInstance();
            pnlCmpProf.setWizardMap(settings);
            pnlCmpProf.setWizardProblems(Problems.getInstance());
            pnlCmpProf.initValue();
            // First step, so Kembali is hidden.
            setMainPanel(pnlCmpProf, judul, false, true, false, false, true);
        } else if (id.equals("accperiode")) {
            PanelAccPeriode pnlAccPeriode = PanelAccPeriode.getInstance();
            pnlAccPeriode.setWizardMap(settings);
            pnlAccPeriode.setWizardProblems(Problems.getInstance());
            pnlAccPeriode.initValue();
            setMainPanel(pnlAccPeriode, judul, true, true, false, false, true);
        } else if (id.equals("currency")) {
            PanelCrc pnlCrc = PanelCrc.getInstance();
            pnlCrc.setWizardMap(settings);
            pnlCrc.setWizardProblems(Problems.getInstance());
            pnlCrc.initValue();
            setMainPanel(pnlCrc, judul, true, true, false, false, true);
        } else if (id.equals("database")) {
            PanelCheckDB pnlCheckDB = PanelCheckDB.getInstance();
            pnlCheckDB.setWizardMap(settings);
            pnlCheckDB.setWizardProblems(Problems.getInstance());
            pnlCheckDB.initForm();
            setMainPanel(pnlCheckDB, judul, true, true, false, false, true);
            // Disabled after setMainPanel so the database step always opens blocked. It stays so
            // until the listener from initForm sees empty problem text.
            getBtnLanjutkan().setEnabled(false);
        } else if (id.equals("confirm")) {
            PanelConfirm pnlConfirm = PanelConfirm.getInstance();
            pnlConfirm.setWizardMap(settings);
            pnlConfirm.initForm();
            setMainPanel(pnlConfirm, judul, true, true, false, false, true);
        } else if (id.equals("finish")) {
            PanelCreateDB pnlcreatedb = PanelCreateDB.getInstance();
            pnlcreatedb.setWizardMap(settings);
            pnlcreatedb.initForm();
            // All five buttons are hidden on the creation step, so no navigation button is offered
            // from here.
            setMainPanel(pnlcreatedb, judul, false, false, false, false, false);
        }
    }

    public void createPanelDatGen(String id, String judul, Map settings) {
        // The problems label is hidden for every data generator step, so problem text is not shown
        // in this mode.
        txtProblems.setVisible(false);
        if (id.equals("jenisusaha")) {
            PanelJenisUsaha pnlJnsUsh = PanelJenisUsaha.getInstance();
            pnlJnsUsh.setWizardMap(settings);
            pnlJnsUsh.setWizardProblems(Problems.getInstance());
            setMainPanel(pnlJnsUsh, judul, false, true, false, false, true);
        } else if (id.equals("database")) {
            PanelCheckDB pnlCheckDB = PanelCheckDB.getInstance();
            pnlCheckDB.setWizardMap(settings);
            pnlCheckDB.setWizardProblems(Problems.getInstance());
            setMainPanel(pnlCheckDB, judul, true, true, false, false, true);
            getBtnLanjutkan().setEnabled(false);
        } else if (id.equals("finish")) {
            PanelCreateDB pnlcreatedb = PanelCreateDB.getInstance();
            pnlcreatedb.setWizardMap(settings);
            pnlcreatedb.initFormDatGen();
            txtProblems.setVisible(false);
            jSeparator5.setVisible(false);
            txtProblems.setVisible(false);
            setMainPanel(pnlcreatedb, judul, false, false, false, false, false);
        } else if (id.equals("gagal")) {
            // Cancel path: resets the panels, hides and disposes the dialog. openConnection is set
            // before dispose, so the windowClosed handler that dispose triggers shows no warning.
            // Its own resetPanel call then returns at once.
            resetPanel();
            setVisible(false);
            openConnection = true;
            dispose();
        }
    }

    /**
     * The boolean flags set the visibility of Kembali, Lanjutkan, Lewati, Selesai and Batal, in
     * that order.
     */
    private void setMainPanel(JPanel pnl, String judul, boolean kembali,
            boolean lanjutkan, boolean lewati, boolean selesai, boolean batal) {
        // replace needs the panel now shown inside jPanel1's layout. Pointing mainPanel at the new
        // panel on the next line keeps the following swap aimed at the right component.
        gl.replace(mainPanel, pnl);
        mainPanel = pnl;
        ((WizardPanel) pnl).initControllerProblems();
        txtJudulWizard.setText(judul);
        getBtnKembali().setVisible(kembali);
        getBtnLanjutkan().setVisible(lanjutkan);
        getBtnLewati().setVisible(lewati);
        getBtnSelesai().setVisible(selesai);
        getBtnBatal().setVisible(batal);
    }

    /**
     * Builds the fixed frame: a banner column on the left, and on the right a title, a swappable
     * content panel and a problems strip, with a separator and button row spanning the bottom.
     */
    private void initComponents() {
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

        // Closing by the window frame disposes the dialog, and the listener below routes that
        // close to formWindowClosed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jSeparator1.setForeground(new Color(153, 153, 153));

        // Style 1 is Font.BOLD, so the title is bold 14-point Dialog.
        txtJudulWizard.setFont(new Font("Dialog", 1, 14));
        txtJudulWizard.setText("jLabel1");

        jSeparator3.setForeground(new Color(0, 0, 0));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE).addContainerGap(150, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(txtJudulWizard)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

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
        pnlButtonLayout.setHorizontalGroup(
                pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(146, Short.MAX_VALUE)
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
        // Gives all five buttons the width of the widest one.
        pnlButtonLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{btnBatal, btnKembali, btnLanjutkan, btnLewati, btnSelesai});

        pnlButtonLayout.setVerticalGroup(
                pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnBatal)
                .addComponent(btnLanjutkan)
                .addComponent(btnSelesai)
                .addComponent(btnKembali)
                .addComponent(btnLewati))
        );

        // The banner image must be on the classpath at this path, since the icon is built from the
        // returned URL.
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
                .addContainerGap(59, Short.MAX_VALUE))
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Placeholder sized 496 by 350. setMainPanel replaces it with the first real step panel.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 496, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 350, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jSeparator5.setForeground(new Color(51, 51, 255));

        txtProblems.setFont(new Font("Dialog", 1, 11));
        txtProblems.setForeground(new Color(51, 51, 255));
        // Placeholder text set before initForm adds its listener, so it does not toggle the
        // problems strip.
        txtProblems.setText("jLabel1");

        GroupLayout panelProblemsLayout = new GroupLayout(panelProblems);
        panelProblems.setLayout(panelProblemsLayout);
        panelProblemsLayout.setHorizontalGroup(
                panelProblemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panelProblemsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelProblemsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(txtProblems, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)
                .addComponent(jSeparator5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE))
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
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(stepPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(panelProblems, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 720, Short.MAX_VALUE)
                .addComponent(pnlButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout built above.
        pack();
    }

    private void formWindowClosed(WindowEvent evt) {
        // The warning appears only in data generator mode and only when the dialog was not closed
        // through the gagal branch.
        if (datagenerator && !openConnection) {
            UIMgr.showWarningDialog("Pembuatan sample db tetap berjalan di "
                    + "latar belakang meskipun anda menutup panel data generator!");
        }
        if (getWindowParent() != null) {
            getWindowParent().setVisible(true);
        }
        // Every close ends here, so the panels are reset and a fresh wizard is stored even when
        // the frame's close box is used.
        resetPanel();
    }

    private void btnKembaliActionPerformed(ActionEvent evt) {
        setStep(getStep() - 1);
        if (datagenerator) {
            // In data generator mode this always shows entry 0, the creation panel, whatever the
            // step is.
            doStepDatGen(0);
        } else {
            doStep();
        }
    }

    private void btnLanjutkanActionPerformed(ActionEvent evt) {
        if (!datagenerator) {
            if (getStep() < cmpIDList.length) {
                // Leaving the database step needs pnlCheckDB.validateAll(false) to pass. On
                // failure the handler returns before step changes, so the wizard stays put.
                if ("database".equals(cmpIDList[getStep()])) {
                    if (!pnlCheckDB.validateAll(false)) {
                        return;
                    }
                }
            }
        }
        // Step advances only after validation. For example, from step 3 (database) a passing check
        // moves to step 4 and shows the confirmation panel.
        setStep(getStep() + 1);
        if (datagenerator) {
            // The chosen business type is stored before moving on, and entry 1 of dtGenIDList is
            // gagal, which closes the dialog.
            pnlJnsUsh.setJenisUsaha();
            doStepDatGen(1);
        } else {
            doStep();
        }
    }

    private void btnLewatiActionPerformed(ActionEvent evt) {

    }

    private void btnSelesaiActionPerformed(ActionEvent evt) {
        resetPanel();
        PnlPassword pnlPasswd = new PnlPassword();
        pnlPasswd.setVisible(true);
        // The start pane becomes the parent before the dialog is finished, so formWindowClosed
        // shows it again. datagenerator is cleared last, so the next opening starts in profile
        // mode.
        setWindowParent(DlgStartPane.getInstance());
        super.OK();
        DlgStartPane.getInstance().loadProfile();
        datagenerator = false;
    }

    // Clears all wizard panels and replaces the shared wizard with a fresh one, once per dialog: the
    // close that follows Selesai or the data generator's cancel calls this again, and a second pass
    // would build another dialog and reset the panels the new wizard has just taken.
    private void resetPanel() {
        if (sharedReplaced) {
            return;
        }
        sharedReplaced = true;
        PanelCmpProfile.getInstance().Reset();
        PanelAccPeriode.getInstance().Reset();
        PanelCrc.getInstance().Reset();
        PanelConfirm.getInstance().Reset();
        PanelCheckDB.getInstance().Reset();
        PanelCreateDB.getInstance().Reset();
        wizardMain = null;
        wizardMain = new WizardMain();
        PanelJenisUsaha.getInstance().Reset();
        wizardMainDatGen = null;
    }

    /**
     * Resets panels in place without replacing the shared dialog, so this same window can restart
     * from the first step. The profile and business type panels get Restart instead of Reset.
     */
    private void restartPanel() {
        PanelCmpProfile.getInstance().Restart();
        PanelAccPeriode.getInstance().Reset();
        PanelCrc.getInstance().Reset();
        PanelConfirm.getInstance().Reset();
        PanelCheckDB.getInstance().Reset();
        PanelCreateDB.getInstance().Reset();
        PanelJenisUsaha.getInstance().Restart();
    }

    private void btnBatalActionPerformed(ActionEvent evt) {
        // With a parent window the wizard closes and the parent comes back. The later windowClosed
        // handler finds resetPanel already done.
        if (getWindowParent() != null) {
            dispose();
            resetPanel();
            getWindowParent().setVisible(true);
        } else {
            // Without a parent the dialog stays open: the panels restart and step 0 is shown
            // again.
            restartPanel();
            setStep(0);
            doStep();
        }
    }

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
}
