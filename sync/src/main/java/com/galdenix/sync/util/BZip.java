/*
 * Packs a generated recap text file into a zip of the same base name in the same folder.
 */
package com.galdenix.sync.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BZip {

    /**
     * Writes path + filename + ".zip" holding the one entry filetxt read from path + filetxt.
     */
    public static void generate(String path, String filename, String filetxt) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(path + filename + ".zip"))) {
            zos.putNextEntry(new ZipEntry(filetxt));
            Files.copy(Paths.get(path, filetxt), zos);
            zos.closeEntry();
        }
    }
}
