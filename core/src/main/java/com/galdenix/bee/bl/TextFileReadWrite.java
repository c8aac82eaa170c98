/*
 * Keeps one current file that can be created, written, deleted and asked for its path, and can
 * read any given file into a string. createFile must run first, or the other members have no file
 * to act on; deleteFile clears the current file again.
 */
package com.galdenix.bee.bl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextFileReadWrite {
    private static Logger logger = LoggerFactory.getLogger(TextFileReadWrite.class);
    private File file;

    /**
     * The extension is added only when it appears nowhere in the name, so "a.txt" and "a.txt.bak"
     * with ".txt" stay as they are. An existing file is kept and still becomes the current file.
     */
    public void createFile(String filename, String extension) throws Exception {
        if (null != extension) {
            if (filename.indexOf(extension) >= 0) {
                file = new File(filename);
            } else {
                file = new File(filename + extension);
            }
        } else {
            file = new File(filename);
        }

        file.createNewFile();
    }

    public void createFile(String filename) throws Exception {
        createFile(filename, null);
    }

    public void writeToFile(String text) throws Exception {
        BufferedWriter out = null;
        int fileLength = text.length();
        // Chunks are at least 1024 chars, or else about a hundredth of the text: 200000 chars give
        // 1 + 199999/100 = 2000, so 100 writes. Empty text writes nothing.
        int blockSize = Math.max(1024, 1 + (fileLength - 1) / 100);

        try {
            // Opening without append replaces whatever the file held.
            out = new BufferedWriter(new FileWriter(file));
            // write data in chunks
            for (int offset = 0; offset < fileLength; offset += blockSize) {
                int length = Math.min(blockSize, fileLength - offset);
                out.write(text, offset, length);
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public void deleteFile(){
        if(file != null){
            file.delete();
            file = null;
        }
    }

    /**
     * Reads the file passed in, not the current file, 32 chars at a time until the end of the
     * stream.
     */
    public String readFromFile(File file) throws Exception{
        StringBuilder contents = new StringBuilder();
        BufferedReader rdr = null;
        int fileLength = (int) file.length();
        int blockSize = Math.max(1024, fileLength / 100);
        int threshold = blockSize;
        char[] buffer = new char[32];
        int nChars;

        try {
            rdr = new BufferedReader(new FileReader(file));
            while ((nChars = rdr.read(buffer)) != -1) {
                contents.append(buffer, 0, nChars);

                if (contents.length() > threshold) {
                    threshold += blockSize;
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (rdr != null) {
                rdr.close();
            }
        }

        return contents.toString();
    }

    public String getFilePath(){
        if(file != null){
            return file.getPath();
        }
        return null;
    }

}
