/*
 * Finds where the program's code was loaded from, as a jar file or a classes folder, and derives
 * the program's folders and file details from that location. One shared instance is built lazily
 * by getInstance, and its constructor records the code file and that file's modification time
 * once. Folder getters build on getPath with the platform file separator, and createReportPath
 * adds optional sub-folders under the report folder.
 */
package com.galdenix.bee.appinfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppInfo {

    private static AppInfo me = null;

    /**
     * Produces the weekday name, then day-month-year and a 24-hour time, for getFileModified.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");

    Date date;

    File file;

    public AppInfo() {
        init();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; later calls get that same
     * instance until doUpdate clears it.
     */
    public synchronized static AppInfo getInstance() {
        if (me == null) {
            me = new AppInfo();
        }
        return me;
    }

    /**
     * Running from a build output folder, the path is cut just before "classes" and the separator
     * in front of it, so "/app/target/classes/" becomes "/app/target"; a jar path is returned
     * whole.
     */
    public String getJarPath() {
        ClassLoader loader = AppInfo.class.getClassLoader();
        String path = AppInfo.class.getProtectionDomain().
                getCodeSource().getLocation().getPath();

        int index = path.indexOf("classes");
        if (index >= 0) {
            path = path.substring(0, index - 1);
        }
        return path;
    }

    public String getFileModified() {
        return formatter.format(date);
    }

    public String getFileName() {
        return file.getName();
    }

    public String getPath() {
        String path = file.getParent();
        if (path != null && path.indexOf("%20") >= 0) {
            path = path.replace("%20", " ");
        }
        return path;
    }

    public String getReportPath() {
        return getPath() + getFileSeparator() + "report";
    }

    public String getSlidePath() {
        return getPath() + getFileSeparator() + "slide";
    }

    public String getNativePath() {
        return getPath() + getFileSeparator() + "native";
    }

    public String getLoggerPath() {
        return getPath() + getFileSeparator() + "logs";
    }

    //get dynamic path
    public String createReportPath(String base, String modul, String reportFile) {
        // A null or empty base or modul leaves out that folder level, so base "" with modul
        // "sales" and file "a.jasper" gives report/sales/a.jasper.
        String path = "";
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

    /*Current Dir*/
    public String getFilePath() {
        return System.getProperty("user.dir");
    }

    /*User Home*/
    public String getUserHome() {
        return System.getProperty("user.home");
    }

    /*OS Property*/
    public String getFileSeparator() {
        return System.getProperty("file.separator");
    }

    /**
     * Only drops the shared reference: the next getInstance builds a new instance and reads the
     * modification time again, while references already held keep their old values.
     */
    public void doUpdate() {
        me = null;
    }

    private void init() {

        date = new Date();
        // The code source location is a URL path in which spaces appear as %20, so they are turned
        // back into spaces before the file is opened.
        file = new File(getJarPath().replace("%20", " "));

        // File.lastModified returns 0 when the file can't be read, which gives the epoch time.
        date.setTime(file.lastModified());
    }
}
