/*
 * Loads refreshprc.properties through the same loading rules as SystemProperties but keeps a
 * separate lazily built singleton. getDefault creates the file if it is missing, loads it and adds
 * the jar and report paths. It then registers the instance with InstanceMgr, whose update
 * notification clears the singleton so the next call builds a new one.
 */
package com.galdenix.bee.ui.res;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RefreshPrcProperties extends SystemProperties {

    private static RefreshPrcProperties singleton;

    /**
     * The superclass constructor runs first, resolving and possibly creating bee.properties. This
     * constructor then changes FILEPATH and resolves the file again, so fileProps ends up pointing
     * at refreshprc.properties.
     */
    public RefreshPrcProperties() {
        FILEPATH = "refreshprc.properties";
        fileProps = getFile();
        if (!fileProps.exists()) {
            try {
                fileProps.createNewFile();
            } catch (IOException ex) {
                logger.error("", ex);
            }
        }
    }

    public static synchronized RefreshPrcProperties getDefault() {
        if (singleton == null) {
            singleton = new RefreshPrcProperties();
            singleton.loadProperties();
            singleton.putSystemProperty("jar.path", FileInfo.getInstance()
                    .getPath());
            singleton.putSystemProperty("report.path", FileInfo.getInstance()
                    .getReportPath());
            InstanceMgr.getInstance().addObserver(singleton);

        }
        return singleton;
    }

    /**
     * The superclass version is private, so this copy is needed. A read failure is only logged and
     * leaves the properties empty.
     */
    private void loadProperties() {
        try (FileInputStream in = new FileInputStream(fileProps)) {
            getProperties().load(in);
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Prefers the working directory and otherwise uses the application path, even when no file
     * exists there yet.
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

    @Override
    public void doUpdate() {
        // References already held by callers keep the old instance.
        singleton = null;
    }

}
