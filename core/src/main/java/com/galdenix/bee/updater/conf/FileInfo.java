/*
 * Locates the jar or class folder the application runs from, using the code source of the main
 * frame class. It records that file's last-modified time once when the instance is built. The
 * folder then serves as the base for report, native and other file paths. One shared instance is
 * kept, and doUpdate drops it so the next getInstance reads the location again.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.bee.updater.ui.FrmMain;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfo implements InstanceObserver {

    private static FileInfo me = null;
    /**
     * This gives the full day name, then day-month-year and 24-hour time.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");
    private Date date;
    private java.io.File file;

    public FileInfo() {
        init();
    }

    private void init() {
        date = new Date();
        // The location comes URL-encoded, so "%20" is turned back into spaces before the file is
        // looked up; lastModified returns 0 when the file is missing, so the date then shows the
        // epoch.
        file = new File(getJarPath().replace("%20", " "));
        date.setTime(file.lastModified());
    }

    public static synchronized FileInfo getInstance() {
        if (me == null) {
            me = new FileInfo();
        }
        return me;
    }

    public String getJarPath() {
        String jarPath = FrmMain.class.getProtectionDomain().getCodeSource().
                getLocation().getPath();

        // When running from a build folder, for example "/home/u/app/target/classes/", the cut
        // starts one character before "classes". That drops the separator and leaves
        // "/home/u/app/target".
        int index = jarPath.indexOf("classes");
        if (index >= 0) {
            jarPath = jarPath.substring(0, index-1);
        }

        return jarPath;
    }

    public String getFileModified() {
        return formatter.format(date);
    }

    public String getFileName() {
        return file.getName();
    }

    public String getPath() {
        String path = file.getParent();
        // The parent is decoded again so callers get a usable folder path.
        if (path != null && path.contains("%20")) {
            path = path.replace("%20", " ");
        }
        return path;
    }

    public String getReportPath() {
        return getPath() + getFileSeparator() +"report";
    }
    
    public String getNativePath() {
        return getPath() + getFileSeparator() +"native";
    }
    
    public String createReportPath(String base, String modul, String reportFile) {
        String path;
        
        // The base and modul parts are each skipped when null or empty. For base "fin", modul "ar"
        // and file "x.jasper" the path is <report>/fin/ar/x.jasper. With both empty it is
        // <report>/x.jasper.
        if( base==null || base.length()==0 ) {
            if( modul==null || modul.length()==0 ) {
                path = getReportPath()+getFileSeparator()+reportFile;
            }
            else {
                path = getReportPath()+getFileSeparator()+modul+getFileSeparator()+reportFile;
            }
        }
        else {
            if( modul==null || modul.length()==0 ) {
                path = getReportPath()+getFileSeparator()+base+getFileSeparator()+reportFile;
            }
            else {
                path = getReportPath()+getFileSeparator()+base+getFileSeparator()+modul+getFileSeparator()+reportFile;
            }
        }
        
        return path;
    }

    /**
     * This returns the working folder, not the location of the jar found above.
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

    public String createPath(String filename) {
        return getPath() + getFileSeparator() + filename;
    }

    @Override
    public void doUpdate() {
        // Only the shared reference is cleared. Objects already holding this instance keep their
        // old values.
        me = null;
    }

}
