/*
 * Keeps application settings in a properties file and mirrors every written entry into the JVM
 * system properties. getDefault lazily builds one shared instance, loads the file, records the jar
 * and report paths, and registers with InstanceMgr so that doUpdate drops the instance and the
 * next getDefault rebuilds it from disk. Changes stay in memory until persistProperties writes
 * them back.
 */
package com.galdenix.bee.ui.res;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemProperties implements InstanceObserver{

    private static SystemProperties singleton;
    private static final Logger logger = LoggerFactory.getLogger(SystemProperties.class);
    private final Properties props = new Properties();
    File fileProps;
    String FILEPATH = "bee.properties";

    /**
     * Resolves the file and creates it empty if absent, so that loadProperties can open it; a
     * creation failure is only logged.
     */
    public SystemProperties() {
        fileProps = getFile();
        if (!fileProps.exists()) {
            try {
                fileProps.createNewFile();
            } catch (IOException ex) {
                logger.error("",ex);
            }
        }
    }

    public static synchronized SystemProperties getDefault() {
        if (singleton == null) {
            singleton = new SystemProperties();
            // Loading must come before the two puts, otherwise stored jar.path or report.path
            // values from the file would replace the current paths.
            singleton.loadProperties();
            singleton.putSystemProperty("jar.path", FileInfo.getInstance().getPath());
            singleton.putSystemProperty("report.path", FileInfo.getInstance().getReportPath());
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getSystemProperty(String propertyKey) {
        return getProperties().getProperty(propertyKey);
    }

    public boolean getBooleanProperty(String propertyKey,boolean boolDefault) {
        String bool= getProperties().getProperty(propertyKey);
        if (bool == null){
            return boolDefault;
        }
        // Boolean.valueOf gives true only for "true" in any case; any other present text, such as
        // "yes", gives false rather than the default.
        return Boolean.valueOf(bool);
    }

    public void putSystemProperty(String propertyKey, String value) {
        getProperties().put(propertyKey, value);
        // Copying into the system properties lets code reading System.getProperty see the value; a
        // null key or value throws, as both are Hashtables.
        System.getProperties().put(propertyKey, value);
    }

    private void loadProperties() {
        try (FileInputStream in = new FileInputStream(fileProps)) {
            getProperties().load(in);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    public void persistProperties() {
        try (FileOutputStream out = new FileOutputStream(fileProps)) {
            // Rewrites the whole file, including the jar.path and report.path entries added in
            // getDefault.
            getProperties().store(out, null);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    private File getFile() {
        File file;
        // A copy in the working directory wins over the one beside the application; if neither
        // exists, the application path is returned and the constructor creates it.
        if (new File(getDevPath() + FILEPATH).exists()) {
            file = new File(getDevPath() + FILEPATH);
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            file = new File(getAppPath() + FILEPATH);
        } else {
            file = new File(getAppPath() + FILEPATH);
        }
        return file;
    }

    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        String currentDir = System.getProperty("user.dir")
                + System.getProperty("file.separator");
        return currentDir;
    }

    public Properties getProperties() {
        return props;
    }

    @Override
    public void doUpdate() {
        // Only clears the shared reference; holders of the old instance keep using it, while the
        // next getDefault reloads from the file.
        singleton = null;
    }
}
