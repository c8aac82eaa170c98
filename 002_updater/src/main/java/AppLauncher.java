import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.conf.LoggerInit;
import com.galdenix.bee.updater.ui.FrmMain;
import com.galdenix.lib.hidprovider.HidProviderService;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLauncher {
    
    private final static Logger LOGGER = LoggerFactory.getLogger(AppLauncher.class);
    
    public static void main(String args[]) {
        String firstArg = null;
        if(args.length > 0) {
            firstArg = args[0];
        }
        // Copied into a final local so the anonymous Runnable can capture it; it stays null when
        // no arguments are given.
        final String show = firstArg;
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs on the event thread before any native-backed provider is registered, so
                // native libraries resolve against the configured native path.
                System.setProperty("java.library.path", FileInfo.getInstance().getNativePath());
                // reset the cached library path so the new java.library.path takes effect
                Field fieldSysPath = null;
                try {
                    // Clearing the ClassLoader's cached search paths makes the next native load
                    // re-read java.library.path; if the field is absent, startup continues with
                    // only the error logged.
                    fieldSysPath = ClassLoader.class.getDeclaredField("sys_paths");
                } catch (SecurityException ex) {
                    LOGGER.error("", ex);
                } catch (NoSuchFieldException ex) {
                    LOGGER.error("", ex);
                }
                if(null != fieldSysPath) {
                    fieldSysPath.setAccessible(true);
                    try {
                        fieldSysPath.set(null, null);
                    } catch (IllegalArgumentException ex) {
                        LOGGER.error("", ex);
                    } catch (IllegalAccessException ex) {
                        LOGGER.error("", ex);
                    }
                }
                // The provider is registered before the logger is initialised and before the main
                // frame is built.
                HidProviderService.addProvider("JSDX", new SecureDongleXHidProvider());
                LoggerInit.INSTANCE.initLogger();
                FrmMain frame = new FrmMain();
                frame.setVisible(true);
            }
        });
    }
    
}
