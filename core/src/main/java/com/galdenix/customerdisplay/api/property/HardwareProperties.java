package com.galdenix.customerdisplay.api.property;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings of the devices (customer display texts and ports), read once from
 * hardware.properties in the working folder.
 */
public class HardwareProperties {

    private static Logger logger = LoggerFactory.getLogger(HardwareProperties.class);
    private static final String FILE = "hardware.properties";
    private static Properties properties;

    /** The value of the key, or an empty text when it is not set. */
    public static synchronized String getProperty(String key) {
        if (properties == null) {
            properties = new Properties();
            File file = new File(FILE);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException ex) {
                    logger.error("Error Reading " + FILE, ex);
                }
            }
        }
        return properties.getProperty(key, "");
    }
}
