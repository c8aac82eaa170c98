/*
 * Runs the wizard's last step, which builds a PostgreSQL database while a progress bar moves on a
 * fixed clock. initForm and initFormDatGen each schedule work one second later on a shared daemon
 * Timer. createDb registers a connection profile from the wizard map and runs a WizardWorker
 * against a template. createDbDataGen drops any earlier generated database of the same name,
 * registers a fixed local profile, runs the worker, selects that profile, logs in and builds
 * MainDataGeneratorUI. Bar values come from sleeps, not worker feedback, and only createDb waits
 * for the worker's result.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.ui.PnlStartPane;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.datagenerator.ui.MainDataGeneratorUI;
import com.galdenix.bee.ui.datagenerator.ui.PnlLoginSimple;
import com.galdenix.bee.ui.myswing.WizardWorker;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dx.BDM;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One panel is shared through a static field; Reset and Restart replace that field, but any
 * reference already held elsewhere keeps pointing at the old panel.
 */
public class PanelCreateDB extends WizardPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(PanelCreateDB.class);
    /**
     * Raw map filled by earlier wizard pages; createDb calls toString on "Nama Perusahaan" and
     * "Nama Database" directly, so both keys must be present and setWizardMap must run before
     * initForm.
     */
    private Map wizardMap;

    /**
     * Built lazily by getInstance; the abort branches of createDbDataGen hide the panel through
     * this field rather than through this.
     */
    private static PanelCreateDB panelCreateDB;
    /**
     * Background job of the current run; before a new one starts, an unfinished earlier worker is
     * cancelled with interruption and dropped.
     */
    private WizardWorker wizardWorker;
    /**
     * setWizardProblems discards its argument, so this field keeps its default and
     * getWizardProblems returns null.
     */
    private Problems problems;
    private final ConfigParser parser = new ConfigParser(true);
    /**
     * Default configurator used to create, read back, edit, select and delete connection profiles.
     */
    private final Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
    /**
     * A daemon Timer does not keep the JVM alive, and its single thread runs tasks one after
     * another, so a second scheduled build queues behind a running one.
     */
    private final Timer timer = new Timer(true);
    /**
     * Static so other classes can read it; set only after createDbDataGen logs in, and always
     * lowercased there.
     */
    public static String dbNameUI = null;

    /**
     * Holds the data generator window built at the end of a successful createDbDataGen run.
     */
    MainDataGeneratorUI rdt = null;

    /**
     * Used by cekDBisExist to test for an existing database; stays null if DataRandom.getInstance
     * throws in the constructor.
     */
    DataRandom rand;

    /**
     * A DataRandom failure is only printed, so the form is still built and the panel can be shown.
     */
    public PanelCreateDB() {
        try {
            rand = DataRandom.getInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        initComponents();
    }

    /**
     * Returns the same panel on every call until Reset or Restart clears or replaces the static
     * field.
     */
    public static PanelCreateDB getInstance() {

        if (null == panelCreateDB) {
            panelCreateDB = new PanelCreateDB();
        }

        return panelCreateDB;
    }

    /**
     * The next getInstance then builds a new panel; this object stays usable by whoever already
     * holds it.
     */
    public void Reset() {
        panelCreateDB = null;
    }
    
    /**
     * Builds the replacement at once, which fetches DataRandom again and rebuilds the form, while
     * the caller's own object is not the new one.
     */
    public void Restart() {
        panelCreateDB = null;

        panelCreateDB = new PanelCreateDB();       

    }

    /**
     * The hourglass shows only while this short method runs, because the build itself runs later
     * on the timer thread.
     */
    public void initForm() {
        Cursor hourGlassCursor = new Cursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        WizardMain.getInstance().setCursor(hourGlassCursor);
        jProgressBar1.setString("Please Wait .... ");
        jProgressBar1.setValue(0);
        // 249 is the value createDb sets at "Done", so the bar reads full only after the worker
        // succeeds.
        jProgressBar1.setMaximum(249);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                createDb();
            }
        }, 1000);

        WizardMain.getInstance().setCursor(defaultCursor);

    }

    /**
     * Exceptions are caught inside the task because an exception escaping a TimerTask ends the
     * Timer's thread, and later schedule calls on it would then throw.
     */
    public void initFormDatGen() {
        Cursor hourGlassCursor = new Cursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        jProgressBar1.setString("Please Wait .... ");
        jProgressBar1.setValue(0);
        // 710 is the final value createDbDataGen sets, after it jumps from 239 to 709 once the
        // generator window is built.
        jProgressBar1.setMaximum(710);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    createDbDataGen();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }

            }
        }, 1000);

    }

    /**
     * Runs on the timer thread in fixed stages: write the profile, start the worker, pace the bar,
     * then wait for the worker. Only the success path shows the Selesai button.
     */
    private void createDb() {

        int max = 100;
        String profile = getWizardMap().get("Nama Perusahaan").toString();
        String dbname = "bee";
        String dbnamefix = getWizardMap().get("Nama Database").toString();
        // The template name comes from the earlier database check page's shared instance.
        String beetemplate = PanelCheckDB.getInstance().getTemplateName();
        // Host, user and password fall back to defaults when the wizard map lacks them; the name
        // and company keys have no fallback.
        String host = getWizardMap().get("Host") != null ? getWizardMap().get("Host").toString() : "localhost";
        String userName = getWizardMap().get("Nama User") != null ? getWizardMap().get("Nama User").toString() : "bits";
        String password = getWizardMap().get("Password") != null ? getWizardMap().get("Password").toString() : "<DB_PASSWORD>";

        jProgressBar1.setString("Loading...");
        jProgressBar1.setValue(3);
        jProgressBar1.repaint();
        try {
            // These pauses only give each stage label time to be seen and do no work.
            Thread.sleep(1500);
        } catch (Exception e) {
        }

        jProgressBar1.setString("Create DbConfig.xml ...");
        jProgressBar1.setValue(4);
        jProgressBar1.repaint();
        try {
            Thread.sleep(1500);
        } catch (Exception e) {
        }
        
        try {
            // The profile stores the lowercased database name and the password passed through
            // Config.encryptPassword. On failure the method returns before any worker starts, so
            // no finish button appears.
            configurator.createNewProfile(profile, dbnamefix.toLowerCase(), host, userName, Config.encryptPassword(password), true);
        } catch (Exception ex) {
            LOGGER.error("", ex);
            UIMgr.showErrorDialog("Create Profile gagal: " + ex.getMessage());
            return;
        }

        jProgressBar1.setString("Create Database ...");
        jProgressBar1.setValue(6);
        jProgressBar1.repaint();

        // Stops a worker left from an earlier run so two builds do not run against the same
        // database.
        if ((wizardWorker != null) && !wizardWorker.isDone()) {
            wizardWorker.cancel(true);
            wizardWorker = null;
        }

        // Twenty steps of 500 ms, values 7 to 26, add about ten seconds before the worker starts.
        for (int i = 7; i < 27; i++) {
            UpdateProgBar2(500, "Create Database", i);

        }

        // Gets the same lowercased name as the profile, so the profile and the created database
        // match; the worker receives the raw password, not the encrypted one.
        wizardWorker = new WizardWorker(0, beetemplate, host, dbnamefix.toLowerCase(), userName, password, "postgres", getWizardMap());
        wizardWorker.execute();

        // 220 steps of 500 ms, values 28 to 247, take about 110 seconds whatever the worker is
        // doing.
        for (int i = 28; i < 248; i++) {
            UpdateProgBar2(500, "Create Database", i);

        }

        // The clock above says nothing of the outcome: wait for the worker and stop if it failed,
        // offering Batal instead of Selesai.
        try {
            // get blocks this timer thread until the worker ends; an execution error, an
            // interruption or a cancellation all reach the catch below.
            wizardWorker.get();
        } catch (Exception ex) {
            LOGGER.error("", ex);
            UIMgr.showErrorDialog("Create Database gagal: " + ex.getMessage());
            WizardMain.getInstance().getBtnBatal().setVisible(true);
            return;
        }

        jProgressBar1.setString("Done ...");
        jProgressBar1.setValue(249);
        jProgressBar1.repaint();

        UIMgr.showMessageDialog("Create Database, OK !");

        WizardMain.getInstance().getBtnSelesai().setVisible(true);

    }

    /**
     * Builds a demo database named after the chosen business type, then switches the application
     * to it and opens the data generator. Every exception ends in the outer catch, which prints it
     * and leaves Selesai disabled.
     */
    private void createDbDataGen() {
        Timestamp datetime = BHelp.getCurrentDateTime();
        System.out.println("StartTime: "+datetime);
        PnlLoginSimple login = new PnlLoginSimple();

        try {

            // Disabled for the whole run; only the success branch later shows the button on the
            // data generator wizard.
            WizardMain.getInstance().getBtnSelesai().setEnabled(false);

            int max = 100;
            // The profile and database share one name, for example business type "retail" gives
            // "retail_generated"; only the database name is lowercased further down.
            String profile = PanelJenisUsaha.getJenisUsaha() + "_generated";
            String dbnamefix = PanelJenisUsaha.getJenisUsaha() + "_generated";
            // The template name is the product constant lowercased plus "_template".
            String beetemplate = BLConst.getPRODUK().toLowerCase() + "_template";

            jProgressBar1.setString("Loading...");
            jProgressBar1.setValue(3);
            jProgressBar1.repaint();

            UpdateProgBar2(1500, "Create DbConfig.xml", 4);
            UpdateProgBar2(1500, "Create DbConfig.xml", 5);

            try {
                // Removes a database and profile left by an earlier run of the same type so the
                // new profile can be registered; any failure is ignored.
                cekDBisExist(dbnamefix, profile);
            } catch (Exception e) {
            }

            try {
                // Fixed local host and user, and the literal password string goes into the profile
                // as is, without the Config.encryptPassword call createDb makes. An error is only
                // logged and the run goes on.
                configurator.createNewProfile(profile, dbnamefix.toLowerCase(), "localhost", "bits", "7500640105077e6c600d6b", true);
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }

            UpdateProgBar2(10, "Create Database", 6);

            if ((wizardWorker != null) && !wizardWorker.isDone()) {
                wizardWorker.cancel(true);
                wizardWorker = null;
            }

            // Ten steps, values 7 to 16, using UpdateProgBar, which prints an interruption instead
            // of ignoring it.
            for (int i = 7; i < 17; i++) {
                UpdateProgBar(500, "Create Database", i);
            }

            wizardWorker = new WizardWorker(0, beetemplate, "localhost", dbnamefix.toLowerCase(), "bits", "<DB_PASSWORD>", "postgres", getWizardMap());

            // Proceeds only while at most one connection is open on database_template; the limit
            // is 1 on every OS.
            if (wizardWorker.CountConnToDB("database_template") <= (OSInfo.isLinux() ? 1 : 1)) {
                wizardWorker.execute();
                // The start pane count is set to 2 while the build runs, 1 on success and 0 on
                // abort.
                PnlStartPane.setCountDatGen(2);
                // Nothing here waits on wizardWorker; the 100, 60 and 60 half-second steps give
                // about 110 seconds before the following steps use the new database.
                for (int i = 18; i < 118; i++) {
                    UpdateProgBar(500, "Create Database", i);
                }

                for (int i = 118; i < 178; i++) {
                    UpdateProgBar2(500, "Create Database", i);
                }
                
                UpdateProgBar2(10, "Creating Data", 179);

                for (int i = 180; i < 240; i++) {
                    UpdateProgBar2(500, "Creating Data", i);
                }

                // Reads the new profile back and writes it again with editProfile, then selects
                // it. The BDM connection reset comes after the selection, and the connection test
                // runs twice before the automatic login.
                Config conf = configurator.getConfigByProfile(profile);
                System.out.println("Config conf = configurator.getConfigByProfile(profile);");
                configurator.editProfile(conf.getId(), conf.getProfile(), conf.getDbName(), conf.getHostName(), conf.getUserName(), conf.getPassword(), true);
                System.out.println("configurator.editProfile(conf.getId(), conf.getProfile(), conf.getDbName(), conf.getHostName(), conf.getUserName(), conf.getPassword(), true);");
                configurator.setSelectedConfig(conf);
                System.out.println("configurator.setSelectedConfig(conf);");
                BDM.resetConnection();
                System.out.println("BDM.resetConnection();");
                wizardWorker.testConnection(configurator, profile);
                System.out.println("1 wizardWorker.testConnection(configurator, profile);");
                wizardWorker.testConnection(configurator, profile);
                System.out.println("2 wizardWorker.testConnection(configurator, profile);");
                login.autoLogin();
                System.out.println("login.autoLogin();");
                // Publishes the lowercased database name through the static dbNameUI.
                setDbNameUI(dbnamefix.toLowerCase());

                
                try {
                    // The template connection count is checked again before the generator window
                    // is built.
                    if (wizardWorker.CountConnToDB("database_template") <= (OSInfo.isLinux() ? 1 : 1)) {
                        // The bar stays at 239 while this constructor runs and moves to 709 only
                        // after it returns.
                        rdt = new MainDataGeneratorUI(dbnamefix.toLowerCase(), PanelJenisUsaha.jenisUsaha);

                        UpdateProgBar2(20, "Creating Data", 709);

                        UpdateProgBar2(10, "Done", 710);                              
                        
                        datetime = BHelp.getCurrentDateTime();
                        System.out.println("endTime: "+datetime);
                        UIMgr.showMessageDialog("Create Data Generator, OK !");
                        PnlStartPane.setCountDatGen(1);
                        // The finish button is shown on the data generator wizard, not on the
                        // normal wizard used by createDb.
                        WizardMain.getInstanceDatGen(1).getBtnSelesai().setVisible(true);
                    } else {
                        // Abort path: delete the profile, ask the user to close other template
                        // connections, hide this panel, reset the count and return to step 1.
                        if (wizardWorker.CountConnToDB("database_template") > 1) {                            
                            configurator.deleteProfile(configurator.getIDOfProfile(profile));
                            UIMgr.showErrorDialog("Ada koneksi lain yang masih terbuka di database_template, silakan tutup koneksi tersebut terlebih dahulu dan mulai ulang pembuatan data generator !");                                                        
                            panelCreateDB.setVisible(false);
                            PnlStartPane.setCountDatGen(0);
                            WizardMain.getInstanceDatGen(1).doStepDatGen(1);
                        }
                    }
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                // Same abort before execute is ever called, so no worker has run in this branch.
                if (wizardWorker.CountConnToDB("database_template") > 1) {           
                    configurator.deleteProfile(configurator.getIDOfProfile(profile));
                    UIMgr.showErrorDialog("Ada koneksi lain yang masih terbuka di database_template, silakan tutup koneksi tersebut terlebih dahulu dan mulai ulang pembuatan data generator !");                                                        
                    panelCreateDB.setVisible(false);
                    PnlStartPane.setCountDatGen(0);
                    WizardMain.getInstanceDatGen(1).doStepDatGen(1);
                }   
            }

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Shows subtitle + "..." at the given value and then blocks for timer milliseconds. For
     * example (500, "Create Database", 7) shows "Create Database..." at 7 for half a second.
     */
    private void UpdateProgBar(long timer, String subtitle, int value) {
        jProgressBar1.setString(subtitle + "...");
        jProgressBar1.setValue(value);
        jProgressBar1.repaint();

        try {
            Thread.sleep(timer);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Same as UpdateProgBar except that an interruption during the sleep is ignored silently.
     */
    private void UpdateProgBar2(long timer, String subtitle, int value) {
        jProgressBar1.setString(subtitle + "...");
        jProgressBar1.setValue(value);
        jProgressBar1.repaint();

        try {
            Thread.sleep(timer);
        } catch (Exception ex) {
        }

    }

    /**
     * Advances the bar one unit from its current value and leaves the text unchanged;
     * JProgressBar's model clamps values above the maximum.
     */
    public void  UpdateProgBar3() {
        jProgressBar1.setValue(jProgressBar1.getValue() + 1);
        jProgressBar1.repaint();

        try {
            Thread.sleep(0);
        } catch (Exception ex) {
        }

    }
    
    /**
     * Acts only when the database exists. The drop and the profile deletion each have their own
     * catch, so the profile is still deleted when the drop fails.
     */
    private void cekDBisExist(String dbname, String profile) throws Exception {

        if (rand.isExistDB(dbname)) {
            try {
                dropDatabase(dbname);
            } catch (Exception e) {
            }
            try {
                configurator.deleteProfile(configurator.getIDOfProfile(profile));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Package-level setter for the static dbNameUI.
     */
    void setDbNameUI(String dbName) {
        dbNameUI = dbName;
    }

    /**
     * Picks the dropdb executable by OS. Windows uses the PSQL_LOC property and PSQLLocator, macOS
     * uses postgre.home when it is set, and any other case runs a bare dropdb found on the PATH.
     */
    private void dropDatabase(String dbname) throws Exception {
        PSQLLocator locator = new PSQLLocator();

        try {
            String commandDrop;

            if (OSInfo.isWindows()) {
                String location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
                locator.findPSQLCommand(location);

                if (!locator.isPsqlFound()) {
                    // No psql found means nothing is dropped; the outer finally still calls
                    // removeInfo even though createInfo has not run yet.
                    return;
                }

                commandDrop = locator.getPathCandidate() + "dropdb.exe";
                commandDrop = String.format("\"%s\"", commandDrop);

            } else if (OSInfo.isLinux()) {
                commandDrop = "dropdb";
            } else if (OSInfo.isMac()) {
                String postgreHome = SystemProperties.getDefault().getSystemProperty("postgre.home");
                if (null != postgreHome && postgreHome.length() > 0) {
                    commandDrop = String.format("%s%s%s", postgreHome, FileInfo.getInstance().getFileSeparator(), "dropdb");
                } else {
                    commandDrop = "dropdb";
                }
            } else {
                commandDrop = "dropdb";
            }

            // The host is fixed, so the split gives one part and the port stays 5432; a value like
            // "db:5433" would give host "db" and port "5433".
            String host = "localhost";
            String[] hostData;
            hostData = host.split(":");
            String port = "5432";
            if (hostData.length > 1) {
                host = hostData[0];
                port = hostData[1];
            }
            // make .pgpass file
            PgPassInfo.getInstance().createInfo();
            // Runs dropdb -h host -p port -U bits dbname; the password is supplied through the
            // .pgpass file written just before, not on the command line.
            String[] execute = new String[]{commandDrop, "-h", host, "-p", port, "-U", "bits", dbname};
            System.out.println(Arrays.toString(execute));
            Process p = new ProcessBuilder(execute).start();
            // Reading stderr until it returns null keeps this method running until the process
            // closes its error stream.
            BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            PrintWriter writer = new PrintWriter(p.getOutputStream());

            try {
                StringBuilder out = new StringBuilder();
                String line = error.readLine();
                while (line != null) {
                    if (line.indexOf("access") > 0) {
                        throw new Exception(line);
                    }
                    line = error.readLine();
                }
            } catch (Exception ex) {

            } finally {
                // Closes the process's input and the error reader whether or not reading failed.
                writer.close();
                error.close();
            }

        } catch (Exception ex) {
        } finally {
            // remove .pgpass
            PgPassInfo.getInstance().removeInfo();
        }

    }

    /**
     * @return the wizardMap
     */
    @Override
    public Map getWizardMap() {
        return wizardMap;
    }

    @Override
    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBar1 = new JProgressBar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        // Needed so the text set with setString is drawn on the bar instead of only the fill.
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
                .addContainerGap(50, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(73, 73, 73)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(77, 77, 77)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(61, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * This page has no input to validate, so no problem checks are registered.
     */
    @Override
    public void initControllerProblems() {
    }

    @Override
    public Problems getWizardProblems() {
        return problems;
    }

    /**
     * Ignores its argument, so problems is never set from here.
     */
    @Override
    public void setWizardProblems(Problems problems) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    /**
     * The only component that createDb, createDbDataGen and the UpdateProgBar methods update
     * during a build.
     */
    private JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
}
