/*
 * Drives the last wizard pane, which creates a company profile and its database while a progress
 * bar advances. initForm schedules createDb on a Timer thread one second later. createDb writes
 * the profile through the Configurator, then starts a WizardWorker with the template chosen in
 * PanelCheckDB and the wizard map, waits for it and reports the outcome. Progress runs over eight
 * steps, with fixed sleeps between updates. A single shared instance is kept in a static field,
 * which Reset clears and Restart replaces.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.WizardWorker;

import java.awt.Cursor;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelCreateDB extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelCreateDB.class);
    /**
     * Answers gathered by earlier panes. createDb reads the company-name and database-name keys
     * from it, so it must be set before initForm runs.
     */
    private Map wizardMap;
    /**
     * Shared instance handed out by getInstance. Once Reset clears it, the next call builds a
     * fresh panel with new fields and a new Timer.
     */
    private static PanelCreateDB panelCreateDB;
    /**
     * Current database job. createDb cancels one that is still running before starting another,
     * and reads its result through get().
     */
    private WizardWorker wizardWorker;
    private Problems problems;
    private ConfigParser parser = new ConfigParser(true);
    private Configurator configurator = Configurator.getInstance();
    /**
     * Its background thread runs createDb, so the long sleeps and the blocking get() there do not
     * hold up the caller of initForm.
     */
    private Timer timer = new Timer();
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;

    public PanelCreateDB() {
        initComponents();
    }

    public static PanelCreateDB getInstance() {
        if (panelCreateDB == null) {
            panelCreateDB = new PanelCreateDB();
        }
        return panelCreateDB;
    }

    public void Reset() {
        panelCreateDB = null;
    }

    /**
     * Unlike Reset, this leaves a new panel in place at once, so a later getInstance returns that
     * panel instead of building one.
     */
    public void Restart() {
        panelCreateDB = null;
        panelCreateDB = new PanelCreateDB();
    }

    public void initForm() {
        Cursor hourGlassCursor = new Cursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        // The cursor goes back to default at the end of this method, because schedule returns at
        // once rather than waiting for createDb.
        WizardMain.getInstance().setCursor(hourGlassCursor);

        jProgressBar1.setString("Please Wait .... ");
        jProgressBar1.setValue(0);
        // Eight is the last step, and createDb moves the bar through 3, 4, 6, 7 and 8.
        jProgressBar1.setMaximum(8);

        // createDb starts 1000 ms later on the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                createDb();
            }
        }, 1000);

        WizardMain.getInstance().setCursor(defaultCursor);
    }

    private void createDb() {
        int max = 100;
        // Both map keys must hold values, or toString throws NullPointerException before any step
        // runs.
        String profile = getWizardMap().get("Nama Perusahaan").toString();
        String dbname = "bee";
        String dbnamefix = getWizardMap().get("Nama Database").toString();
        String beetemplate = PanelCheckDB.getInstance().getTemplateName();

        jProgressBar1.setString("Loading...");
        jProgressBar1.setValue(3);
        jProgressBar1.repaint();
        try {
            // With max at 100, this pause is 100 * 15 = 1500 ms.
            Thread.sleep(max * 15);
        } catch (Exception ex) {
        }

        jProgressBar1.setString("Create DbConfig.xml ...");
        jProgressBar1.setValue(4);
        jProgressBar1.repaint();
        try {
            Thread.sleep(max * 15);
        } catch (Exception ex) {
        }

        // A failure here is logged and shown, and the steps after it do not run.
        try {
            // The database name is lowercased here and again for the worker, so a name such as
            // BeeData becomes beedata in both places.
            configurator.createNewProfile(profile, dbnamefix.toLowerCase(), "localhost",
                    "bits", "7500640105077e6c600d6b", true);
        } catch (Exception ex) {
            logger.error("", ex);
            UIMgr.showErrorDialog("Create Profile gagal: " + ex.getMessage());
            return;
        }

        jProgressBar1.setString("Create Database ...");
        jProgressBar1.setValue(6);
        jProgressBar1.repaint();
        if (wizardWorker != null) {
            if (!wizardWorker.isDone()) {
                wizardWorker.cancel(true);
                wizardWorker = null;
            }
        }

        try {
            // Pauses 100 * 100 = 10000 ms before the worker is built.
            Thread.sleep(max * max);
        } catch (Exception ex) {
        }
        // Receives the template name picked in PanelCheckDB and the whole wizard map, along with
        // the connection settings.
        wizardWorker = new WizardWorker(0, beetemplate, "localhost", dbnamefix.toLowerCase(),
                "bits", "DB_PASSWORD_PLACEHOLDER", "postgres", getWizardMap());
        wizardWorker.execute();

        // WizardWorker.execute() returns at once; this fixed wait of 100 * 500 = 50000 ms only
        // paces the progress bar, and the worker's outcome is read below.
        try {
            Thread.sleep(max * (max + 400));
        } catch (Exception ex) {
        }

        jProgressBar1.setString("Create Database ...");
        jProgressBar1.setValue(7);
        jProgressBar1.repaint();
        try {
            // Waits a further 100 * 600 = 60000 ms before the result is read.
            Thread.sleep(max * (max + 500));
        } catch (Exception ex) {
        }

        // Waits for the worker; a failed or cancelled creation stops here.
        try {
            // Blocks the timer thread until the worker ends. A failure inside the worker, a
            // cancellation or an interrupt lands in the catch.
            wizardWorker.get();
        } catch (Exception ex) {
            logger.error("", ex);
            UIMgr.showErrorDialog("Create Database gagal: " + ex.getMessage());
            // Batal takes the user back to the start pane.
            WizardMain.getInstance().getBtnBatal().setVisible(true);
            return;
        }

        jProgressBar1.setString("Done ...");
        jProgressBar1.setValue(8);
        jProgressBar1.repaint();
        // The success dialog and the finish button appear only once the worker has succeeded.
        UIMgr.showMessageDialog("Create Database, OK !");
        WizardMain.getInstance().getBtnSelesai().setVisible(true);
    }

    @Override
    public void initControllerProblems() {

    }

    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    @Override
    public void setWizardProblems(Problems problems) {

    }

    /**
     * Lays out both labels inside jPanel1, with the progress bar below it: 73 px above the panel,
     * 77 px between panel and bar, and the bar 29 px tall with a preferred width of 376 px. The
     * first label is fixed at 123 px between flexible side gaps, and the panel and bar stretch
     * with the pane's width.
     */
    private void initComponents() {

        jProgressBar1 = new JProgressBar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        jProgressBar1.setStringPainted(true);

        jLabel1.setText("Silahkan tunggu ...");

        jLabel2.setText("Proses installasi membutuhkan 5-10 menit.");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(128, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addGap(125, 125, 125))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jLabel2)
                .addContainerGap(50, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(73, 73, 73)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(77, 77, 77)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(61, Short.MAX_VALUE)));
    }
}
