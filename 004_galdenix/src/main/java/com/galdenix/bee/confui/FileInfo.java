/*
 * Finds the install directory from where the MyFrame class was loaded and builds the paths of the
 * application's working folders beneath it. It creates the plugins, items, json, sync and
 * uninstalled folders when they are first asked for. One shared instance captures the code
 * location and its last-modified date when it is built. doUpdate drops that instance, so the next
 * getInstance rebuilds both.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.MyFrame;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfo implements InstanceObserver {

    private static FileInfo me = null;
    private final SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd-MM-yyyy HH:mm:ss");
    private Date date;
    private File file;

    public FileInfo() {
        init();
    }

    private void init() {
        date = new Date();
        file = new File(getJarPath());
        // lastModified gives 0 when the file cannot be read, so the formatted date then shows the
        // epoch.
        date.setTime(file.lastModified());
    }

    public static synchronized FileInfo getInstance() {
        if (me == null) {
            me = new FileInfo();
        }
        return me;
    }

    public String getJarPath() {
        String jarPath = "";
        MyFrame.class.getClassLoader();

        // The code source location is a jar file when the application is packaged, or a class
        // directory when it runs from a build.
        jarPath = MyFrame.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        int index = jarPath.indexOf("classes");
        // For a build directory such as /work/app/build/classes/java/main/, the path is cut before
        // the separator that precedes "classes", giving /work/app/build.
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

    public String getPath() {
        // The install folder is the parent of the jar or build path. Spaces in the location path
        // appear as %20 and are turned back into spaces here, so /opt/my%20app becomes /opt/my
        // app.
        String jarPath = file.getParent();
        if (jarPath != null) {
            if (jarPath.indexOf("%20") >= 0) {
                jarPath = jarPath.replace("%20", " ");
            }
        }
        return jarPath;
    }

    public String getPluginsPath() {
        String path = getPath() + getFileSeparator() + "plugins";
        File localFile = new File(path);
        // mkdir creates only the last folder, so the parent from getPath must already exist; its
        // result is not checked.
        if (!localFile.exists()) {
            localFile.mkdir();
        }

        return path;
    }

    public String getItemsPath() {
        // Unlike the plugins path, the items, json and sync paths end with a separator.
        String path = getPath() + getFileSeparator() + "items" + getFileSeparator();
        File localFile = new File(path);
        if (!localFile.exists()) {
            localFile.mkdir();
        }

        return path;
    }

    public String getJsonPath() {
        String path = getPath() + getFileSeparator() + "json" + getFileSeparator();
        File localFile = new File(path);
        if (!localFile.exists()) {
            localFile.mkdir();
        }

        return path;
    }

    public String getSyncPath() {
        String path = getPath() + getFileSeparator() + "sync" + getFileSeparator();
        File localFile = new File(path);
        if (!localFile.exists()) {
            localFile.mkdir();
        }

        return path;
    }

    public String getUninstalledPluginsPath() {
        // Calling getPluginsPath first creates the plugins folder, so mkdir can then create
        // uninstalled inside it.
        String path = getPluginsPath() + getFileSeparator() + "uninstalled";
        File localFile = new File(path);
        if (!localFile.exists()) {
            localFile.mkdir();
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

    public String createReportPath(String base, String modul, String reportFile) {
        String path;

        // A null or empty base or modul is left out of the path. For example, base "sales", modul
        // "daily" and file "a.jrxml" give report/sales/daily/a.jrxml under the install folder.
        // With modul empty the result is report/sales/a.jrxml.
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

    @Override
    public void doUpdate() {
        me = null;
    }
}
