/*
 * Starts the desktop program: main passes all startup work to the AWT event-dispatch thread, where
 * one Runnable runs the steps in a fixed order. Logging is configured before the class logger is
 * fetched, and the native library path is then reset. Properties, the plugin list, the settings
 * and the security code come next, then plugin loading and the database setting migration and
 * import. The main frame is created last. ConfMgr, PluginManager, SecurityCodeService and the
 * other singletons touched here are shared with the rest of the program, so later code sees what
 * this sequence set up.
 */
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.confui.LoggerInit;
import com.galdenix.bee.dl.DMConfigMigrator;
import com.galdenix.bee.pluginloader.PluginLoader;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.BUncaughtExceptionHandler;
import com.galdenix.bee.ui.util.PluginTrialChecker;
import com.galdenix.lib.hidprovider.HidProviderService;
import com.galdenix.lib.security.AuthorizationEventStack;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLauncher {

    /**
     * Not final and left null until the startup Runnable runs, so it is fetched only after
     * LoggerInit.initLogger has set log4j.configurationFile; the logging library can then read
     * that file when it first initializes.
     */
    private static Logger logger;

    public static final int JRXML_GLOBAL_VERSION = 1;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        String show = null;
        if (args.length > 0) {
            show = args[0];
        }
        // show is assigned twice, so it is not effectively final; this copy gives the anonymous
        // Runnable a final local it can capture.
        final String showUI = show;
        //create and show the GUI on the event-dispatching thread:

        java.awt.EventQueue.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                LoggerInit.getInstance().initLogger();
                logger = LoggerFactory.getLogger(AppLauncher.class);
                // The value replaces any library path given on the command line.
                System.setProperty(
                        "java.library.path",
                        FileInfo.getInstance().getNativePath());
                
                // Try to clear the library path cache (in case it has been
                // initialized already in this same class loader. This is done
                // by clearing the "sys_paths" field of the ClassLoader class
                Field fieldSysPath = null;
                try {
                    fieldSysPath = ClassLoader.class.getDeclaredField(
                            "sys_paths");
                } catch (SecurityException ex) {
                    logger.error("", ex);
                } catch (NoSuchFieldException ex) {
                    logger.error("", ex);
                }
         
                // When the field lookup failed, fieldSysPath stays null and this step is skipped,
                // so the new path may not be used for later native loads; startup goes on either
                // way.
                if(null != fieldSysPath){
                    fieldSysPath.setAccessible(true);
                    try {
                        fieldSysPath.set(null, null);
                    } catch (IllegalArgumentException ex) {
                        logger.error("", ex);
                    } catch (IllegalAccessException ex) {
                        logger.error("", ex);
                    }
                }

                // A missing handle.ex property counts as false, so the handler is installed only
                // when it is set to true.
                if (SystemProperties.getDefault().getBooleanProperty
                        ("handle.ex", false)) {
                    Thread.setDefaultUncaughtExceptionHandler(
                            new BUncaughtExceptionHandler());
                }
                HidProviderService.addProvider("JSDX",
                        new SecureDongleXHidProvider());
                // Runs before CheckLockProfile, so a lock.profile default written there on a first
                // run is persisted but not copied into the JVM system properties until the next
                // start.
                LoggerInit.getInstance().initProperties();
                AppLauncher.CheckLockProfile();
                PluginManager.getInstance().setPluginUrl(
                        FileInfo.getInstance().getPluginsConfig());
                // The plugin list is read before the Refresh below, because ConfMgr.Parsed walks
                // PluginManager's list to add each plugin's _SN and _CODE lists.
                PluginManager.getInstance().readPluginsConfig();

                // If ConfMgr has not been created yet, getConfig parses the file twice and this
                // Refresh parses it a third time; the explicit Refresh makes sure the parse sees
                // the plugin list just read.
                ConfMgr.getConfig().Refresh();
                ConfMgr.getConfig().getValByTag("regcode");
                ConfMgr.getConfig().getValByTag("serial");
                // getValByTag turns a missing or empty CODE element into null, so both fall back
                // to PC; for example <CODE></CODE> yields PC.
                String CODE = ConfMgr.getConfig().getValByTag("CODE");
                CODE = CODE != null ? CODE : "PC";

                SecurityCode securityCode = SecurityCodeFactory
                        .createSecurityCode(CODE);
                SecurityCodeService.setSecurityCode(securityCode);
                
                // Load Plugins
                PluginLoader.loadPlugins(
                        FileInfo.getInstance().getPluginsPath(),
                        new PluginTrialChecker());
                AuthorizationEventStack.getInstance();
                // Migrasi dan import konfigurasi database
                DMConfigMigrator.migrateDbConfig();
                DMConfigMigrator.importDbConfig();
                // The older business classes reach the database through DM: hand it the
                // program's connection.
                new com.galdenix.bee.dl.DM().setDM(com.galdenix.lib.dx.BDM.getDefault());

                MyFrame frame = new MyFrame();
                frame.setShowFloat(true);
            }


        });
    }

    /**
     * Writes the default off only when lock.profile is absent and persists it at once; an existing
     * value, whatever it is, is left untouched.
     */
    public static void CheckLockProfile() {
        if (SystemProperties.getDefault().
                getSystemProperty("lock.profile") == null) {
            SystemProperties.getDefault().putSystemProperty("lock.profile",
                    "off");
            SystemProperties.getDefault().persistProperties();

        }
    }
}
