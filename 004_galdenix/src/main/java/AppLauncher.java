/*
 * Starts the desktop application. main hands all startup work to the Swing event thread. There the
 * native library path is pointed at the install's native folder, and logging and the lock.profile
 * default are set up. Plugin configuration is then read, a security code is chosen from the CODE
 * config value, plugins are loaded, database configuration is migrated and imported, and the main
 * frame is built last. Later steps use what earlier ones set up, so the order inside run matters.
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

    private static final Logger logger = LoggerFactory.getLogger(AppLauncher.class);
    public static final int JRXML_GLOBAL_VERSION = 1;
    
    public static void main(String[] args) {
        String args0 = null;
        if (args.length > 0) {
            args0 = args[0];
        }
        final String show = args0;

        // Because everything runs inside invokeLater, all startup work, including building the
        // frame, happens on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {

                System.setProperty("java.library.path", FileInfo.getInstance().getNativePath());
                // reset the cached library paths so the new java.library.path is picked up
                Field fieldSysPath = null;
                try {
                    fieldSysPath = ClassLoader.class.getDeclaredField( "sys_paths" );
                } catch (SecurityException ex) {
                    logger.error("", ex);
                } catch (NoSuchFieldException ex) {
                    logger.error("", ex);
                }
                // Reflection failures are only logged and startup continues; native libraries then
                // resolve against whatever path the class loader had already cached.
                if (null != fieldSysPath) {
                    fieldSysPath.setAccessible(true);
                    try {
                        fieldSysPath.set(null, null);
                    } catch (IllegalArgumentException ex) {
                        logger.error("", ex);
                    } catch (IllegalAccessException ex) {
                        logger.error("", ex);
                    }
                }

                // The handler is installed only when handle.ex is true; it defaults to false,
                // which leaves the JVM's own handling in place.
                if (SystemProperties.getDefault().getBooleanProperty("handle.ex", false)) {
                    Thread.setDefaultUncaughtExceptionHandler(new BUncaughtExceptionHandler());
                }

                //jsdx
                HidProviderService.addProvider("JSDX", new SecureDongleXHidProvider());

                //logger jangan dihapus
                LoggerInit.INSTANCE.initLogger();

                CheckLockProfile();

                // The plugin URL has to be set before readPluginsConfig, which reads from it.
                PluginManager.getInstance().setPluginUrl(FileInfo.getInstance().getPluginsConfig());
                PluginManager.getInstance().readPluginsConfig();

                ConfMgr.getConfig().Refresh();
                ConfMgr.getConfig().getValByTag("regcode");
                ConfMgr.getConfig().getValByTag("serial");
                String CODE = ConfMgr.getConfig().getValByTag("CODE");
                // A missing CODE value falls back to "PC" before the security code is created.
                CODE = CODE!=null?CODE:"PC";
                SecurityCode securityCode = SecurityCodeFactory.createSecurityCode(CODE);
                // The security code is registered before loadPlugins runs with its
                // PluginTrialChecker.
                SecurityCodeService.setSecurityCode(securityCode);
                PluginLoader.loadPlugins(FileInfo.getInstance().getPluginsPath(), new PluginTrialChecker());
                AuthorizationEventStack.getInstance();
                DMConfigMigrator.migrateDbConfig();
                DMConfigMigrator.importDbConfig();
                // The frame is created only after the database configuration has been migrated and
                // imported.
                MyFrame frame = new MyFrame();
                frame.setShowFloat(true);
            }
        });
    }
    
    /**
     * Writes lock.profile as "off" and persists it only when no value exists yet, so a stored
     * value survives restarts unchanged.
     */
    public static void CheckLockProfile(){
        if (SystemProperties.getDefault().getSystemProperty("lock.profile") == null){
            SystemProperties.getDefault().putSystemProperty("lock.profile", "off");
            SystemProperties.getDefault().persistProperties();
        }
    }
    

}
