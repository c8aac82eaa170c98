/*
 * Builds update packages as zip files, registers a profile for the test company database and
 * drives the updater wizard's panels. The panels are the PnlProfile, PnlOption and PnlProgress
 * singletons. The wizard unzips the package into the folder the wizard map names under UpdatePath,
 * and the progress step applies it. The folder's disappearance is taken as the end of that step.
 * The tests then check the copied file, the rows the SQL patch inserts, the step's log and the
 * update history. The singleton panels keep their ticked check boxes between tests, so each test
 * clicks them back in its finally block.
 */
package com.galdenix.bee.updater.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DMConfigMigrator;
import com.galdenix.bee.updater.bl.HistoryFileUpdate;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.bl.UpdateXMLReader;
import com.galdenix.bee.updater.conf.Configurator;
import com.galdenix.bee.updater.conf.ConfiguratorMgr;
import com.galdenix.bee.updater.conf.FileInfo;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * The updater's apply step on the example package (test resources, example/): the wizard unzips
 * it, copies its file into the program's folder, runs its SQL patch with psql on the chosen
 * profile's database and writes the update history, whose version the next start reads.
 */
public class UpdatePackageTest {

    /**
     * The package's entries in zip order. Each one is read from the test resources under
     * /com/galdenix/bee/updater/example/.
     */
    private static final String[] PACKAGE = {"config.xml", "update-example.txt", "patch-city.sql"};

    /** Zips the example package's files (config.xml at the root, the files beside it). */
    static File makeExamplePackage(File bep) throws Exception {
        // Makes target/ if it is missing; mkdirs only returns false when the folder already
        // exists.
        bep.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bep))) {
            for (String name : PACKAGE) {
                zip.putNextEntry(new ZipEntry(name));
                // A missing resource gives a null stream and a NullPointerException at transferTo.
                try (InputStream in = UpdatePackageTest.class.getResourceAsStream("/com/galdenix/bee/updater/example/" + name)) {
                    in.transferTo(zip);
                }
                zip.closeEntry();
            }
        }
        return bep;
    }

    @Test
    public void theExamplePackageIsApplied() throws Exception {
        String db = CompanyDatabase.open();
        // With lock.profile "on", profiles do not come from the XML store. migrateDbConfig runs
        // before the configurator is fetched.
        System.setProperty("lock.profile", "on");
        DMConfigMigrator.migrateDbConfig();
        Configurator profiles = ConfiguratorMgr.getDefaultConfigurator();
        // Deletes an "upd" profile left from an earlier run, so createNewProfile starts without
        // it.
        if (profiles.isProfileAlreadyExist("upd")) {
            profiles.deleteProfile(profiles.getIDOfProfile("upd"));
        }
        // The password is stored in the form confui.Config.encryptPassword gives.
        profiles.createNewProfile("upd", db, CompanyDatabase.HOST, CompanyDatabase.USER,
                com.galdenix.bee.confui.Config.encryptPassword(CompanyDatabase.PASSWORD), true);

        SystemProperties.getDefault().putSystemProperty("installtype", "s");
        // The version the history is expected to record, checked as 3.0 below.
        SystemProperties.getDefault().putSystemProperty("version", "3.0");
        File history = new File(FileInfo.getInstance().createPath("update-history.xml"));
        File copied = new File(FileInfo.getInstance().createPath("report/update-example.txt"));
        // Removed first so files from an earlier run cannot pass the checks.
        history.delete();
        copied.delete();
        File bep = makeExamplePackage(new File("target/example-update.bep"));
        FrmMain frame = new FrmMain();
        try {
            SwingUtilities.invokeAndWait(() -> {
                PnlProfile.getInstance().fillTableProfile();
                // Check boxes are named after their profile. Clicking this one ticks "upd", the
                // database the patch runs on.
                find(PnlProfile.getInstance(), "upd").doClick();
            });
            PnlOption.getInstance().doUnzip(bep.getPath());
            File updateDir = new File(PnlOption.getInstance().getWizardMap().get("UpdatePath").toString());
            assertTrue(updateDir.isDirectory());
            PnlProgress.getInstance().initForm();
            // Waits up to 600 x 100 ms = 60 s for the unpacked folder to go. If it does not, the
            // test moves on and the checks below fail.
            for (int i = 0; i < 600 && updateDir.exists(); i++) {
                Thread.sleep(100);
            }

            // The copied file's text must equal the resource's text.
            assertEquals(Files.readString(copied.toPath()),
                    new String(UpdatePackageTest.class.getResourceAsStream("/com/galdenix/bee/updater/example/update-example.txt").readAllBytes()));
            try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + db,
                    CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                    PreparedStatement ps = c.prepareStatement("SELECT cityname FROM city WHERE cityid = ?")) {
                ps.setString(1, "UPDCITY");
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                // The row the SQL patch inserts shows that the patch ran on the profile's
                // database.
                assertEquals("Kota Update", rs.getString(1));
            }
            UpdateXMLReader reader = new UpdateXMLReader();
            reader.readXML(history.getPath());
            List<HistoryFileUpdate> updates = reader.getMyHistoryFileUpdate();
            assertEquals(1, updates.size());
            assertEquals("3.0", updates.get(0).getVersion());
            // Two files, matching the package's entries besides config.xml.
            assertEquals(2, updates.get(0).getMyFile().size());

            // the next start reads the version and the date of the last update from the history
            SystemProperties.getDefault().putSystemProperty("version", "");
            // With the version cleared, a fresh FrmMain must read 3.0 back from the history file
            // into the wizard map.
            new FrmMain().dispose();
            assertEquals("3.0", PnlOption.getInstance().getWizardMap().get("version"));
        } finally {
            frame.dispose();
            history.delete();
            copied.delete();
            profiles.deleteProfile(profiles.getIDOfProfile("upd"));
        }
    }

    /**
     * With the profile step's "DataBase Template" row unticked, the apply step runs the package's
     * SQL on the chosen profile's database and on no template.
     */
    @Test
    public void anUntickedTemplateRowLeavesTheTemplatesAlone() throws Exception {
        String db = CompanyDatabase.open();
        System.setProperty("lock.profile", "on");
        DMConfigMigrator.migrateDbConfig();
        Configurator profiles = ConfiguratorMgr.getDefaultConfigurator();
        if (profiles.isProfileAlreadyExist("updnotpl")) {
            profiles.deleteProfile(profiles.getIDOfProfile("updnotpl"));
        }
        profiles.createNewProfile("updnotpl", db, CompanyDatabase.HOST, CompanyDatabase.USER,
                com.galdenix.bee.confui.Config.encryptPassword(CompanyDatabase.PASSWORD), true);
        SystemProperties.getDefault().putSystemProperty("installtype", "s");
        SystemProperties.getDefault().putSystemProperty("version", "3.0");
        File history = new File(FileInfo.getInstance().createPath("update-history.xml"));
        File copied = new File(FileInfo.getInstance().createPath("report/update-example.txt"));
        File bep = makeExamplePackage(new File("target/example-update.bep"));
        FrmMain frame = new FrmMain();
        // The progress step's log is a private field read by reflection, so the test can read what
        // the step printed.
        Field txtLog = PnlProgress.class.getDeclaredField("txtLog");
        txtLog.setAccessible(true);
        JTextArea log = (JTextArea) txtLog.get(PnlProgress.getInstance());
        try {
            SwingUtilities.invokeAndWait(() -> {
                PnlProfile.getInstance().fillTableProfile();
                // doClick toggles the box. This unticks the template row, which the finally
                // block's comment shows starts ticked.
                find(PnlProfile.getInstance(), "DataBase Template").doClick();
                find(PnlProfile.getInstance(), "updnotpl").doClick();
                // Cleared after setup so that only this run's lines are checked.
                log.setText("");
            });
            PnlOption.getInstance().doUnzip(bep.getPath());
            File updateDir = new File(PnlOption.getInstance().getWizardMap().get("UpdatePath").toString());
            PnlProgress.getInstance().initForm();
            for (int i = 0; i < 600 && updateDir.exists(); i++) {
                Thread.sleep(100);
            }
            // The log must name the profile's database with the patch's note, and must not mention
            // any name containing _template.
            assertTrue(log.getText(), log.getText().contains("patch database " + db + " : kota UPDCITY"));
            assertFalse(log.getText(), log.getText().contains("_template"));
        } finally {
            // tick the template row again and untick the profile, as the next test finds the step
            SwingUtilities.invokeAndWait(() -> {
                // Each box is clicked once more, turning it back for the next test that uses the
                // shared panel.
                find(PnlProfile.getInstance(), "DataBase Template").doClick();
                find(PnlProfile.getInstance(), "updnotpl").doClick();
            });
            frame.dispose();
            history.delete();
            copied.delete();
            profiles.deleteProfile(profiles.getIDOfProfile("updnotpl"));
        }
    }

    /**
     * A SQL patch whose result rows fill more than psql's output pipe holds runs to its last
     * statement, with the profile step's "DataBase Template" row unticked.
     */
    @Test
    public void aPatchPrintingManyRowsRunsToItsEnd() throws Exception {
        String db = CompanyDatabase.open();
        System.setProperty("lock.profile", "on");
        DMConfigMigrator.migrateDbConfig();
        Configurator profiles = ConfiguratorMgr.getDefaultConfigurator();
        if (profiles.isProfileAlreadyExist("updrows")) {
            profiles.deleteProfile(profiles.getIDOfProfile("updrows"));
        }
        profiles.createNewProfile("updrows", db, CompanyDatabase.HOST, CompanyDatabase.USER,
                com.galdenix.bee.confui.Config.encryptPassword(CompanyDatabase.PASSWORD), true);
        SystemProperties.getDefault().putSystemProperty("installtype", "s");
        SystemProperties.getDefault().putSystemProperty("version", "3.0");
        File history = new File(FileInfo.getInstance().createPath("update-history.xml"));
        File bep = new File("target/rows-update.bep");
        // A package built inline. config.xml lists one sql file whose note is "kota UPDROWS", and
        // the patch file follows it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bep))) {
            zip.putNextEntry(new ZipEntry("config.xml"));
            zip.write(("<update date=\"2026-01-15\" version=\"3.0\"><file type=\"sql\"><name>patch-rows.sql</name>"
                    + "<dst>.</dst><note>kota UPDROWS</note></file></update>").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("patch-rows.sql"));
            // 5000 rows of 200 characters, about 1 MB of output, come before the INSERT. The
            // UPDROWS row only exists if psql got past them.
            zip.write(("SELECT repeat('x', 200) FROM generate_series(1, 5000);\n"
                    + "INSERT INTO city (cityid, cityname) VALUES ('UPDROWS', 'Kota Baris');\n").getBytes("UTF-8"));
        }
        FrmMain frame = new FrmMain();
        try {
            SwingUtilities.invokeAndWait(() -> {
                PnlProfile.getInstance().fillTableProfile();
                find(PnlProfile.getInstance(), "DataBase Template").doClick();
                find(PnlProfile.getInstance(), "updrows").doClick();
            });
            PnlOption.getInstance().doUnzip(bep.getPath());
            File updateDir = new File(PnlOption.getInstance().getWizardMap().get("UpdatePath").toString());
            PnlProgress.getInstance().initForm();
            for (int i = 0; i < 600 && updateDir.exists(); i++) {
                Thread.sleep(100);
            }
            try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + db,
                    CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                    PreparedStatement ps = c.prepareStatement("SELECT cityname FROM city WHERE cityid = 'UPDROWS'")) {
                ResultSet rs = ps.executeQuery();
                assertTrue("the patch did not reach its last statement", rs.next());
            }
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                find(PnlProfile.getInstance(), "DataBase Template").doClick();
                find(PnlProfile.getInstance(), "updrows").doClick();
            });
            frame.dispose();
            history.delete();
            profiles.deleteProfile(profiles.getIDOfProfile("updrows"));
        }
    }

    /**
     * The profile step lists the store that bee.properties names (lock.profile, as the main
     * program reads it: the XML store unless "on"), the "DataBase Template" slot first: the one
     * company profile the main program wrote, ticked, lets Next go on.
     */
    @Test
    public void oneTickedProfileOfTheMainProgramsStoreLetsNextGoOn() throws Exception {
        String db = CompanyDatabase.open();
        // clearProperty returns the previous value, which is kept so finally can restore it.
        String lock = System.clearProperty("lock.profile");
        // "off" in bee.properties selects the XML store, per the javadoc above.
        SystemProperties.getDefault().putSystemProperty("lock.profile", "off");
        Field cached = ConfiguratorMgr.class.getDeclaredField("dbConfigurator");
        cached.setAccessible(true);
        // Clears the updater's cached database configurator so that the next lookup is made under
        // the new setting.
        cached.set(null, null);
        // The main program's XML store, where profile "satu" is written.
        com.galdenix.bee.confui.Configurator store = com.galdenix.bee.confui.ConfiguratorMgr.getXMLConfigurator();
        store.createNewProfile("satu", db, CompanyDatabase.HOST, CompanyDatabase.USER,
                com.galdenix.bee.confui.Config.encryptPassword(CompanyDatabase.PASSWORD), true);
        FrmMain frame = new FrmMain();
        // Found by position, as the first child of the content pane's second component. A layout
        // change moves it.
        JLabel problem = (JLabel) ((Container) frame.getContentPane().getComponent(1)).getComponent(0);
        try {
            SwingUtilities.invokeAndWait(() -> PnlProfile.getInstance().fillTableProfile());
            JCheckBox satu = find(PnlProfile.getInstance(), "satu");
            assertNotNull(satu);
            SwingUtilities.invokeAndWait(satu::doClick);
            assertTrue(satu.isSelected());
            // A null text means no problem is shown, so Next may go on.
            assertNull(problem.getText());
            // untick it again, as the next test finds the step
            SwingUtilities.invokeAndWait(satu::doClick);
        } finally {
            frame.dispose();
            store.deleteProfile(store.getIDOfProfile("satu"));
            SystemProperties.getDefault().getProperties().remove("lock.profile");
            if (lock != null) {
                System.setProperty("lock.profile", lock);
            }
            // Clears the cache again so that later tests look it up under their own setting.
            cached.set(null, null);
        }
    }

    /**
     * Depth-first search for a check box whose component name equals name, or null when there is
     * none.
     */
    private static JCheckBox find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox && name.equals(child.getName())) {
                return (JCheckBox) child;
            }
            if (child instanceof Container) {
                JCheckBox found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
