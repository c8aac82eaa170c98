/*
 * Locates the updater's own code on disk and derives folders from it: the folder holding the jar,
 * or the project folder when run from a classes directory, plus report and native subfolders and
 * report file paths. The cached instance reads that location and its last-modified time once, at
 * construction. doUpdate drops the cache so the next getInstance recomputes both. The remaining
 * helpers only read JVM system properties.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.bee.updater.ui.FrmMain;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileInfo implements InstanceObserver {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileInfo.class);

    private static FileInfo me = null;
    private final SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");

    private Date date;
    private File file;

    public FileInfo() {
        init();
    }

    private void init() { 
        date = new Date();
        // The code-source URL path encodes spaces as %20, so they are turned back into spaces
        // before the File is built.
        file = new File(getJarPath().replace("%20", " "));
        // File.lastModified returns 0 for a missing file, which makes the date the epoch.
        date.setTime(file.lastModified());
    }

    public static synchronized FileInfo getInstance() {
        if (me == null) {
            me = new FileInfo();
        }
        return me;
    }

    /**
     * When run from a build folder, the path is cut just before "classes" and the preceding
     * separator is dropped: "/home/u/proj/target/classes/" becomes "/home/u/proj/target".
     */
    public String getJarPath() {
        String jarPath = FrmMain.class.getProtectionDomain().getCodeSource().getLocation().getPath();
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
     * Returns the parent of the located file: "/opt/app/updater.jar" gives "/opt/app". A null
     * parent is returned as is.
     */
    public String getPath() {
        String path = file.getParent();
        if (path != null && path.contains("%20")){
            path = path.replace("%20", " ");
        }
        return path;
    }

    public String getReportPath() {
        return getPath() + getFileSeparator() + "report";
    }

    public String getNativePath() {
        return getPath() + getFileSeparator() + "native";
    }

    /**
     * Null or empty base and modul segments are left out. For example, base "fin", empty modul and
     * "a.jrxml" give getReportPath() + "/fin/a.jrxml" when the separator is "/".
     */
    public String createReportPath(String base, String modul, String reportFile) {

        String path;

        if (base == null || base.length() == 0) {
            if (modul == null || modul.length() == 0) {
                path = getReportPath() + getFileSeparator() + reportFile;
            } else {
                path = getReportPath() + getFileSeparator() + modul + getFileSeparator() + reportFile;
            }
        } else {
            if (modul == null || modul.length() == 0) {
                path = getReportPath() + getFileSeparator() + base + getFileSeparator() + reportFile;
            } else {
                path = getReportPath() + getFileSeparator() + base + getFileSeparator() + modul + getFileSeparator() + reportFile;
            }
        }

        return path;
    }

    public String getFilePath() {
        return System.getProperty("user.dir");
    }

    public String getUserHome() {
        return System.getProperty("user.home");
    }

    public String getFileSeparator() {
        return System.getProperty("file.separator");
    }

    public String createPath(String filename) {
        return getPath() + getFileSeparator() + filename;
    }

    @Override
    public void doUpdate() {
        me = null;
    }

}
