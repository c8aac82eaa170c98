package com.galdenix.bee.pluginloader.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies and moves plugin jars; a file already at the destination is replaced. A failure is
 * logged, not thrown, so the caller still saves the plugin list.
 */
public class FileUtil {

    private static Logger logger = LoggerFactory.getLogger(FileUtil.class);

    public static void copyFile(String source, String destination) {
        try {
            Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            logger.error("Gagal menyalin " + source + " ke " + destination, ex);
        }
    }

    public static void moveFile(String source, String destination) {
        try {
            Files.move(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            logger.error("Gagal memindahkan " + source + " ke " + destination, ex);
        }
    }

}
