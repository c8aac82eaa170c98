package com.galdenix.bee.doublecheckfrmprcv.processopnamecsv;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a PDT/CSV file (item code, quantity, optional unit) into one String[] per non-empty line.
 */
public class ProcessOpnameCSV {

    private static final Logger logger = LoggerFactory.getLogger(ProcessOpnameCSV.class);

    /**
     * Fields are split on commas; a field in double quotes may hold commas, and "" is a quote.
     * A file that cannot be read gives the rows read so far.
     */
    public static ArrayList<String[]> parseUsingOpenCSV(String fileName) {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    rows.add(splitLine(line));
                }
            }
        } catch (IOException ex) {
            logger.error("", ex);
        }
        return rows;
    }

    private static String[] splitLine(String line) {
        ArrayList<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
