package com.galdenix.bee.services.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings of the restaurant program, read once from presto.properties in the working folder; a
 * key missing there is looked up in the system properties.
 */
public class PRestoProperties {

    private static Logger logger = LoggerFactory.getLogger(PRestoProperties.class);
    private static final String FILE = "presto.properties";
    private static Properties properties;

    private static synchronized Properties load() {
        if (properties == null) {
            properties = new Properties();
            // wait between passes of the print services, in milliseconds
            properties.setProperty("print.server.sleeptime", "5000");
            File file = new File(FILE);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException ex) {
                    logger.error("Error Reading " + FILE, ex);
                }
            }
        }
        return properties;
    }

    /** The value of the key, or null when it is set nowhere. */
    public static String getProperty(String key) {
        String value = load().getProperty(key);
        return value != null ? value : System.getProperty(key);
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
    }
}
