/*
 * Sets up log4j for the updater. Building the class's one INSTANCE, when the class loads, copies
 * every property from SystemProperties into the JVM system properties. initLogger then configures
 * log4j from the first source found: a file in the working folder, then one beside the
 * application, then a classpath resource.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.SystemProperties;

import java.io.File;
import java.util.Set;

import org.apache.log4j.PropertyConfigurator;

public class LoggerInit {

    public static LoggerInit INSTANCE = new LoggerInit();
    private final String FILEPATH = "updater.properties";
    private final String CLASSPATH = "/com/galdenix/bee/updater/conf/updater.properties";

    public LoggerInit() {
        // Copying into the JVM properties makes these values available to ${...} substitution in
        // the log4j properties file.
        SystemProperties.getDefault();
        Set<String> keySet = SystemProperties.getDefault().getProperties().stringPropertyNames();
        for (String key : keySet) {
            System.getProperties().put(key, SystemProperties.getDefault().getSystemProperty(key));
        }
    }

    public void initLogger() {

        String debug = null;
        File file;

        // The working-folder copy wins over the application-folder copy, so a file beside the
        // sources is used when running from a project folder.
        if (new File(getDevPath() + FILEPATH).exists()) {
            file = new File(getDevPath() + FILEPATH);
            debug = "dev";
        } else if (new File(getAppPath() + FILEPATH).exists()) {
            file = new File(getAppPath() + FILEPATH);
            debug = "app";
        } else {
            // The classpath resource is applied once and cannot be watched, so the method returns
            // early and skips configureAndWatch.
            PropertyConfigurator.configure(getClass().getResource(CLASSPATH));
            debug = "class";
            return;
        }
        // configureAndWatch also reloads the file whenever it changes on disk.
        PropertyConfigurator.configureAndWatch(file.getPath());
    }

    private String getAppPath() {
        String currentDir = FileInfo.getInstance().getPath() + System.getProperty("file.separator");
        return currentDir;
    }

    private String getDevPath() {
        String currentDir = System.getProperty("user.dir") + System.getProperty("file.separator");
        return currentDir;
    }

}
