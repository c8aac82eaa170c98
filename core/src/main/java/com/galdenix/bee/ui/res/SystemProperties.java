/*
 * Keeps application settings from bee.properties in one lazily created shared instance that also
 * acts as an InstanceMgr observer. getDefault builds the instance, creating the file if it is
 * missing, then loads it and adds the jar and report paths. Values set through putSystemProperty
 * are copied into the JVM system properties, and persistProperties writes the whole set back to
 * the same file. An update notification clears the singleton so the next getDefault reloads
 * everything.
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

public class SystemProperties implements InstanceObserver {

    private static SystemProperties singleton;
    static final Logger logger = LoggerFactory.getLogger(SystemProperties.class);

    final Properties props = new Properties();

    File fileProps;
    /**
     * A non-final instance field, so a subclass can change it in its own constructor and call its
     * own file lookup again.
     */
    String FILEPATH = "bee.properties";

    public static final String PROP_CREATEDB_POSTGRESQL_PORT =
            "createdb.postgresql.port";
    /**
     * Returned by getCreateDbPostgresqlPort when the property is missing or blank.
     */
    public static final String DEFAULT_PG_PORT = "5432";

    /**
     * Creates an empty file when none is found, so loading in getDefault has a file to read. A
     * creation failure is only logged.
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

    public static synchronized SystemProperties getDefault() {
        if (singleton == null) {
            singleton = new SystemProperties();
            singleton.loadProperties();
            singleton.putSystemProperty("jar.path", FileInfo.getInstance()
                    .getPath());
            singleton.putSystemProperty("report.path", FileInfo.getInstance()
                    .getReportPath());
            // Registration happens once for each new instance, and doUpdate clears the singleton
            // so that getDefault builds and registers a fresh one.
            InstanceMgr.getInstance().addObserver(singleton);

        }
        return singleton;
    }

    public String getSystemProperty(String s) {
        return getProperties().getProperty(s);
    }

    /**
     * Trims the stored value, so " 5433 " gives "5433". A missing or all-space value gives the
     * default.
     */
    public String getCreateDbPostgresqlPort() {
        String port = getSystemProperty(PROP_CREATEDB_POSTGRESQL_PORT);
        if (port == null || port.trim().isEmpty()) {
            return DEFAULT_PG_PORT;
        }
        return port.trim();
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" gives false. The
     * default is used only when the key is absent.
     */
    public boolean getBooleanProperty(String s, boolean def) {
        String bool = getProperties().getProperty(s);
        if (bool == null) {
            return def;
        }
        return Boolean.valueOf(bool);
    }

    public void putSystemProperty(String key, String val) {
        getProperties().put(key, val);
        // Also writes to the JVM system properties, so the value is visible through
        // System.getProperty elsewhere.
        System.getProperties().put(key, val);
    }

    private void loadProperties() {
        try (FileInputStream in = new FileInputStream(fileProps)) {
            getProperties().load(in);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Overwrites the file with every current entry, including the jar.path and report.path values
     * added in getDefault.
     */
    public void persistProperties() {
        try (FileOutputStream out = new FileOutputStream(fileProps)) {
            getProperties().store(out, null);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Looks in the working directory first and then in the application path. The last two branches
     * give the same file, so a missing file always resolves to the application path.
     */
    private File getFile() {
        File file;
        if (new File(this.getDevPath() + FILEPATH).exists()) {
            file = new File(this.getDevPath() + FILEPATH);
        } else if (new File(this.getAppPath() + FILEPATH).exists()) {
            file = new File(this.getAppPath() + FILEPATH);
        } else {
            file = new File(this.getAppPath() + FILEPATH);
        }
        return file;
    }

    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        String currentDir = System.getProperty("user.dir") + System.getProperty(
                "file.separator");
        return currentDir;
    }

    public Properties getProperties() {
        return props;
    }

    @Override
    public void doUpdate() {
        // Only drops the shared reference. The next getDefault rereads the file, while existing
        // references keep the old values.
        singleton = null;
    }

}
