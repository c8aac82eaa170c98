/*
 * Configures log4j from a properties file after copying the application's stored properties into
 * the JVM system properties. The static INSTANCE runs that copy when the class is first loaded.
 * initLogger looks in the working directory, then the application folder, then the classpath.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.ui.res.SystemProperties;

import java.io.File;
import java.util.Set;

import org.apache.log4j.PropertyConfigurator;

public class LoggerInit {

    public static LoggerInit INSTANCE = new LoggerInit();

    //need to be changed when manage the log4j.properties
    private final String FILEPATH = "log4j.properties";
    private final String CLASSPATH = "/com/galdenix/bee/confui/" + FILEPATH;

    /**
     * Every key of the SystemProperties store is written into System properties, overwriting any
     * JVM value with the same name.
     */
    public LoggerInit() {
        SystemProperties.getDefault();
        Set<String> keySet = SystemProperties.getDefault().getProperties().stringPropertyNames();
        for (String key : keySet) {
            System.getProperties().put(key, SystemProperties.getDefault().getSystemProperty(key));
        }
    }

    public void initLogger() {
        String path = null;
        File file;
        if ((new File(getDevPath() + FILEPATH)).exists()) {
            path = "dev";
            file = new File(getDevPath() + FILEPATH);
        } else if ((new File(getAppPath() + FILEPATH)).exists()) {
            path = "app";
            file = new File(getAppPath() + FILEPATH);
        } else {
            path = "class";
            PropertyConfigurator.configure(getClass().getResource(CLASSPATH));
            return;
        }
        // File-based setups use configureAndWatch, so log4j rereads the file when it changes; the
        // classpath case above configures once and returns.
        PropertyConfigurator.configureAndWatch(file.getPath());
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
}
