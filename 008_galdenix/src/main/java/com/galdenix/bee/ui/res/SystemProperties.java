/*
 * Holds one shared set of application settings backed by a bee.properties file. Values set through
 * putSystemProperty also go into the JVM system properties, and they reach the file only when
 * persistProperties is called. An InstanceMgr update drops the shared instance, so the next
 * getDefault call reloads it.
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
    private static Logger logger = LoggerFactory.getLogger(SystemProperties.class);
    private Properties props = new Properties();
    File fileProps;
    String FILEPATH = "bee.properties";

    /**
     * A missing file is created empty so that later load and store calls have a target. A failure
     * here is only logged.
     */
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
     * The file is loaded before jar.path and report.path are set, so these two always override any
     * stored values under the same keys.
     */
    public static synchronized SystemProperties getDefault() {
        if (singleton == null) {
            singleton = new SystemProperties();
            singleton.loadProperties();
            singleton.putSystemProperty("jar.path", FileInfo
                .getInstance().getPath());
            singleton.putSystemProperty("report.path", FileInfo
                .getInstance().getReportPath());
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getSystemProperty(String propertyKey) {
        return getProperties().getProperty(propertyKey);
    }
    
    /**
     * A missing key gives boolDefault. Any value other than "true" in some letter case gives
     * false, so "yes" yields false.
     */
    public boolean getBooleanProperty(String propertyKey, boolean boolDefault) {
        String bool = getProperties().getProperty(propertyKey);
        if (bool == null) {
            return boolDefault;
        }
        return Boolean.valueOf(bool);
    }

    public void putSystemProperty(String propertyKey, String value) {
        getProperties().put(propertyKey, value);
        System.getProperties().put(propertyKey, value);
    }

    private void loadProperties() {
        try (FileInputStream in = new FileInputStream(fileProps)) {
            getProperties().load(in);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Rewrites the whole file from memory, including jar.path and report.path. Errors are only
     * logged.
     */
    public void persistProperties() {
        try (FileOutputStream out = new FileOutputStream(fileProps)) {
            getProperties().store(out, null);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * The file under the working directory wins if it exists. Otherwise the path under FileInfo is
     * used even when no file is there.
     */
    private File getFile() {
        File file;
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
        String currentDir = FileInfo.getInstance().getPath()
                            + System.getProperty("file.separator");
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

    /**
     * The next getDefault then builds a fresh instance that re-reads the file. Callers still
     * holding the old instance keep using it.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }
    
}
