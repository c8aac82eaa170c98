/*
 * Picks the base directory for the dbpos entry: the working directory if dbpos exists there,
 * otherwise a directory derived from where this class was loaded. The static file field links
 * getAppPath to getPath, so getAppPath must set it first.
 */
package com.galdenix.bee.conf;

import java.io.File;

public class PathMgr {

    private static File file;
    public static final String FILEPATH = "dbpos";

    public static String getPathFile() {
        String path;

        // Both results end with the file separator.
        if (new File(getDevPath() + FILEPATH).exists()) {
            path = getDevPath();
        } else {
            path = getAppPath();
        }
        return path;
    }

    /**
     * Get App Path.
     */
    private static String getAppPath() {
        // getPath reads this field, so it must be assigned before getPath is called.
        file = new File(getJarPath());
        String currentDir = getPath()
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Get Dev Path.
     */
    private static String getDevPath() {
        String currentDir = System.getProperty("user.dir")
                + System.getProperty("file.separator");
        return currentDir;
    }

    /**
     * Get Path File Save.
     */
    private static String getPath() {
        // The parent of the derived location is used. The code-source URL path encodes spaces as
        // %20, which is turned back into spaces here; other escapes are left as they are.
        String path = file.getParent();
        if (null != path && path.contains("%20")) {
            path = path.replace("%20", " ");
        }

        return path;
    }

    /**
     * Get Path JAR.
     */
    private static String getJarPath() {
        // When the path contains "classes", it is cut before "classes", then before "target", then
        // before the named bl module folder, and that module's sibling target folder is appended.
        // For example, /w/M-bl/target/classes/ becomes /w/M-uireguler/target, whose parent is
        // used. Otherwise the path is cut before the named jar to give its folder.
        String jarPath = PathMgr.class.getProtectionDomain()
                .getCodeSource().getLocation().getPath();
        int index = jarPath.indexOf("classes");
        if (index >= 0) {
            jarPath = jarPath.substring(0, index - 1);
            index = jarPath.indexOf("target");
            if (index >= 0) {
                jarPath = jarPath.substring(0, index - 1);
                index = jarPath.indexOf("beepos-pricechecker-bl");
                if (index >= 0) {
                    jarPath = jarPath.substring(0, index - 1);
                    jarPath = jarPath.concat(System
                            .getProperty("file.separator")
                            + "beepos-pricechecker-uireguler");
                    jarPath = jarPath.concat(System
                            .getProperty("file.separator")
                            + "target");
                }
            }
        } else {
            index = jarPath.indexOf("beepos-pricechecker-bl-1.0.0.jar");
            if (index >= 0) {
                jarPath = jarPath.substring(0, index - 1);
            }
        }
        return jarPath;
    }
}
