/*
 * Archives a folder in two steps: generateFileList walks the tree and records the root and each
 * regular file under it, then createZip writes one entry per recorded file. The list and root are
 * instance state, so createZip packs only what the latest walk found.
 */
package com.galdenix.bee.ui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs every file under a folder into one zip archive, with paths relative to that folder.
 */
public class ZipCompressor {

    private final List<File> fileList = new ArrayList<File>();
    private File sourceFolder;

    /**
     * Collects the files under the folder; a later createZip packs them.
     */
    public void generateFileList(File folder) {
        sourceFolder = folder;
        fileList.clear();
        collect(sourceFolder);
    }

    private void collect(File node) {
        if (node.isFile()) {
            fileList.add(node);
        } else if (node.isDirectory()) {
            // listFiles gives null for an unreadable folder, and that subtree is then skipped.
            File[] children = node.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child);
                }
            }
        }
    }

    public void createZip(String zipFile) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : fileList) {
                // Entry names always use '/', e.g. docs\a.txt under the root becomes docs/a.txt.
                String name = sourceFolder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                zos.putNextEntry(new ZipEntry(name));
                Files.copy(file.toPath(), zos);
                zos.closeEntry();
            }
        }
    }
}
