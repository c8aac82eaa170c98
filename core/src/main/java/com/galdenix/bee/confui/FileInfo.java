/*
 * Works out where the application is installed from the code source of MyFrame and builds the
 * paths of application folders from that location. One shared instance is made on demand, and
 * doUpdate drops it so the next getInstance computes the location again. The getters for the
 * plugins, items, json, sync and uninstalled-plugins folders create their folder when it is
 * missing. The report, native and logs getters only build the path.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.MyFrame;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfo implements InstanceObserver {

    private static FileInfo me = null;
    private SimpleDateFormat formatter;
    private Date date;
    private File file;

    public FileInfo() {
        formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");
        init();
    }

    private void init() {
        date = new Date();
        // Spaces encoded as %20 in the code source path are restored before the File is made;
        // other escapes stay. lastModified gives 0 for a missing file, so the date then falls at
        // the epoch.
        file = new File(getJarPath().replace("%20", " "));
        date.setTime(file.lastModified());
    }

    public static synchronized FileInfo getInstance() {
        if (me == null) {
            me = new FileInfo();
        }
        return me;
    }

    /**
     * For a build folder the path is cut just before the first "classes", dropping the separator
     * before it, so "/work/app/target/classes/" becomes "/work/app/target"; a jar path is kept
     * whole.
     */
    public String getJarPath() {
        MyFrame.class.getClassLoader();
        String jarPath = MyFrame.class.getProtectionDomain().getCodeSource().
                getLocation().getPath();

        int index = jarPath.indexOf("classes");
        if (index >= 0) {
            jarPath = jarPath.substring(0, index - 1);
        }
        return jarPath;
    }

    public String getFileModified() {
        return formatter.format(date);
    }

    public String getFileName() {
        return file.getName();
    }

    /**
     * Parent folder of the jar or of the trimmed build folder, with %20 restored; null when the
     * path has no parent.
     */
    public String getPath() {
        String path = file.getParent();
        if (path != null) {
            if (path.indexOf("%20") >= 0) {
                path = path.replace("%20", " ");
            }
        }
        return path;
    }

    /**
     * mkdir makes only the last level, so the parent must already exist; a failed mkdir is ignored
     * and the path is still returned. Unlike the items, json and sync paths, this one has no
     * trailing separator.
     */
    public String getPluginsPath() {
        String path = getPath() + getFileSeparator() + "plugins";
        File flePath = new File(path);
        if (!flePath.exists()) {
            flePath.mkdir();
        }
        return path;
    }

    public String getItemsPath() {
        String path = getPath() + getFileSeparator() + "items"
                + getFileSeparator();
        File flePath = new File(path);
        if (!flePath.exists()) {
            flePath.mkdir();
        }
        return path;
    }

    public String getJsonPath() {
        String path = getPath() + getFileSeparator() + "json"
                + getFileSeparator();
        File flePath = new File(path);
        if (!flePath.exists()) {
            flePath.mkdir();
        }
        return path;
    }

    public String getSyncPath() {
        String path = getPath() + getFileSeparator() + "sync"
                + getFileSeparator();
        File flePath = new File(path);
        if (!flePath.exists()) {
            flePath.mkdir();
        }
        return path;
    }

    /**
     * getPluginsPath runs first, so the plugins folder is made before its uninstalled subfolder;
     * the separator is added because the plugins path has none.
     */
    public String getUninstalledPluginsPath() {
        String path = getPluginsPath() + this.getFileSeparator() + "uninstalled";
        File flePath = new File(path);
        if (!flePath.exists()) {
            flePath.mkdir();
        }
        return path;
    }

    public String getPluginsConfig() {
        return getPluginsPath() + getFileSeparator() + "plugins.xml";
    }

    public String getPluginsReportPath() {
        return getPluginsPath() + getFileSeparator() + "report";
    }
    public String getReportPath() {
        return getPath() + getFileSeparator() + "report";
    }

    public String getNativePath() {
        return getPath() + getFileSeparator() + "native";
    }

    public String getLoggerPath() {
        return getPath() + getFileSeparator() + "logs";
    }

    /**
     * Joins the report folder, an optional base, an optional modul and the file name, skipping any
     * part that is null or empty: base "sales", modul null and file "a.jasper" give
     * report/sales/a.jasper under getPath().
     */
    public String createReportPath(String base, String modul, String reportFile) {
        String path;
        if (base == null || base.length() == 0) {
            if (modul == null || modul.length() == 0) {
                path = getReportPath() + getFileSeparator() + reportFile;
            } else {
                path = getReportPath() + getFileSeparator() + modul
                        + getFileSeparator() + reportFile;
            }
        } else {
            if (modul == null || modul.length() == 0) {
                path = getReportPath() + getFileSeparator() + base
                        + getFileSeparator() + reportFile;
            } else {
                path = getReportPath() + getFileSeparator() + base
                        + getFileSeparator() + modul + getFileSeparator()
                        + reportFile;
            }
        }
        return path;
    }

    /**
     * Working directory, which can differ from the installation folder returned by getPath.
     */
    public String getFilePath() {
        return System.getProperty("user.dir");
    }

    public String getUserHome() {
        return System.getProperty("user.home");
    }

    public String getFileSeparator() {
        return System.getProperty("file.separator");
    }

    /**
     * The InstanceObserver update drops the shared instance, so the next getInstance builds a new
     * one and reads the location again.
     */
    public void doUpdate() {
        me = null;
    }
}
