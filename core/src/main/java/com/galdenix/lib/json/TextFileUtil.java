/*
 * Small text-file helper that keeps one current File. createFile sets and creates it, writeToFile
 * overwrites it, deleteFile removes and forgets it, and getFilePath reports it. readFromFile works
 * on whatever file it is given, independent of the current one. writeToFile therefore needs a
 * prior createFile.
 */
package com.galdenix.lib.json;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextFileUtil {

	private static Logger logger = LoggerFactory
			.getLogger(TextFileUtil.class);

	private File file;

	public void createFile(String filename, String extension) throws Exception {
		if (null != extension) {
			// The extension is added only when missing: ("data", ".json") gives "data.json", and
			// "data.json" stays unchanged.
			if (filename.endsWith(extension)) {
				file = new File(filename);
			} else {
				file = new File(filename + extension);
			}
		} else {
			file = new File(filename);
		}
		// createNewFile leaves an existing file untouched. The later FileWriter truncates it.
		file.createNewFile();
	}

	public void createFile(String filename) throws Exception {
		createFile(filename, null);
	}

	public void writeToFile(String text) throws Exception {
		BufferedWriter out = null;

		final int fileLength = text.length();
		// make sure we take at most 100 steps
		final int increment = Math.max(1024, 1 + (fileLength - 1) / 100);
		try {
			out = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < fileLength; i += increment) {
				// Only the last chunk can be shorter than increment.
				int length = Math.min(increment, fileLength - i);
				out.write(text, i, length);
			}
		} finally {
			if (out != null)
				out.close();
		}
	}

	public void deleteFile() {
		if (file != null) {
			file.delete();
			// Clearing the field makes getFilePath return null, and writeToFile needs a new
			// createFile.
			file = null;
		}
	}

	public String readFromFile(File file) throws Exception {
		StringBuilder contents = new StringBuilder();
		BufferedReader rdr = null;

		final int fileLength = (int) file.length();
		final int increment = Math.max(1024, fileLength / 100);
		int p = increment;
		char[] buffer = new char[32];
		int nChars;
		try {
			rdr = new BufferedReader(new FileReader(file));
			// Reads 32 chars at a time with the default charset until read returns -1.
			while ((nChars = rdr.read(buffer)) != -1) {
				contents.append(buffer, 0, nChars);
				if (contents.length() > p) {
					p += increment;
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (rdr != null)
				rdr.close();
		}
		return contents.toString();
	}

	public String getFilePath() {
		if (file != null) {
			return file.getPath();
		}
		return null;
	}
}
