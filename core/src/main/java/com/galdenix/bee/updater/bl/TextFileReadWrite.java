package com.galdenix.bee.updater.bl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextFileReadWrite {
    
    private static final Logger logger = LoggerFactory.getLogger(TextFileReadWrite.class);
    File file;
    
    public TextFileReadWrite(){
        
    }
    
    /**
     * Must be called before writeToFile or deleteFile, which act on the file set here.
     */
    public void createFile(String filename) throws Exception {
        file = new File(filename);        
        file.createNewFile();
    }
    
    public void writeToFile(String text) throws Exception {
        
        BufferedWriter out = null;
        
        int fileLength = text.length();
        // Block size is one hundredth of the text rounded up, at least 1024; for 250000 chars that
        // is 2500. Empty text writes nothing but still truncates the file.
        int blockSize = Math.max(1024, 1 + (fileLength - 1) / 100);

        try {
            out = new BufferedWriter(new FileWriter(file));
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
    
    public void deleteFile() {
        if(file != null) {
            file.delete();
            file = null;
        }
    }
    
    /**
     * Reads the whole given file into a string; the file argument is independent of the one set by
     * createFile.
     */
    public String readFromFile(File file) throws Exception {
        
        StringBuilder contents = new StringBuilder();      
        BufferedReader reader = null;
        
        int fileLength = (int) file.length();
        // For a 500000-byte file the step is 5000; below 102400 bytes it stays 1024.
        int blockSize = Math.max(1024, fileLength / 100);
        int threshold = blockSize;
        char buffer[] = new char[32];  
        int nChars;
      
        try {
            reader = new BufferedReader(new FileReader(file));

            while ((nChars = reader.read(buffer)) != -1) {
                contents.append(buffer, 0, nChars);
                // The threshold only advances and does not affect what is read or returned.
                if (contents.length() > threshold) {
                    threshold += blockSize;
                }
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            if(null != reader){
                  reader.close();
            }
      }
      return contents.toString();
    }

    /**
     * Returns null until createFile is called or after deleteFile.
     */
    public String getFilePath() {
        if(file != null) {
           return file.getPath();
        }        
        return null;
    }
    
}
