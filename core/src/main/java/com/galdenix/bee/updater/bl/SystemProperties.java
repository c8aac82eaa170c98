package com.galdenix.bee.updater.bl;

import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.conf.InstanceMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds bee.properties in memory as a lazily built singleton that is dropped when the instance
 * changes.
 */
public class SystemProperties implements InstanceObserver {
    
    private final static Logger logger = LoggerFactory.getLogger(SystemProperties.class);
    private static SystemProperties singleton;
    private final Properties props = new Properties();
    private final File fileProps;
    private final String FILEPATH = "bee.properties";
    
    public SystemProperties() {
        fileProps = getFile();
        if (!fileProps.exists()) {
            try {
                fileProps.createNewFile();
            } catch (IOException ex) {
                logger.error("", ex);
            }
        }
    }
    
    /**
     * Synchronized so concurrent first calls create one instance; the jar and report paths are put
     * after loading, so they override any values saved in the file.
     */
    public static synchronized SystemProperties getDefault() {
        if (singleton == null) {
            singleton = new SystemProperties();
            singleton.loadProperties();
            singleton.putSystemProperty("jar.path", FileInfo.getInstance().getPath());
            singleton.putSystemProperty("report.path", FileInfo.getInstance().getReportPath());
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    /**
     * Returns null for an absent key.
     */
    public String getSystemProperty(String propertyKey) {
        return getProperties().getProperty(propertyKey);
    }
    
    public boolean getBooleanProperty(String propertyKey, boolean boolDefault) {
        String value = getProperties().getProperty(propertyKey);
        if (value == null) {
            return boolDefault;
        }
        // Any text other than "true", ignoring case, reads as false.
        return Boolean.valueOf(value);
    }
    
    /**
     * Changes stay in memory until persistProperties is called.
     */
    public void putSystemProperty(String propertyKey, String value) {
        getProperties().put(propertyKey, value);
    }
    
    private void loadProperties() {
        // The stream is closed after loading; a missing or unreadable file leaves the properties
        // empty with only an error logged.
        try (FileInputStream in = new FileInputStream(fileProps)) {
            getProperties().load(in);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }
    
    public void persistProperties() {
        try (FileOutputStream out = new FileOutputStream(fileProps)) {
            getProperties().store(out, null);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }
    
    /**
     * A bee.properties in the working directory wins over the one in the application path; if
     * neither exists, the application path is used.
     */
    private File getFile() {
        File file = null;
        if (new File(getDevPath() + FILEPATH).exists()) {
            file = new File(getDevPath() + FILEPATH);
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            file = new File(getAppPath() + FILEPATH);
        } else { // default
            file = new File(getAppPath() + FILEPATH);
        }
        return file;
    }
    
    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }
    
    private String getDevPath() {
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }
    
    public Properties getProperties() {
        return props;
    }
    
    @Override
    public void doUpdate() {
        // The next getDefault call rebuilds the instance and reloads the file.
        singleton = null;
    }
    
}
