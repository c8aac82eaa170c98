// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the rows of a DataSet to a delimited text file (one line a row, the stored columns in
 * order, text quoted) and loads such a file back into a StorageDataSet.
 */
public class TextDataFile {
    private String fileName;
    private boolean loadAsInserted;
    /**
     * Separator and delimiter are fixed here, while DataExpress's TextDataFile lets callers change
     * both through its setters.
     */
    private final char separator = ',';
    private final char delimiter = '"';

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public boolean isLoadAsInserted() { return loadAsInserted; }
    public void setLoadAsInserted(boolean b) { this.loadAsInserted = b; }

    private static List<Integer> stored(ReadRow ds) {
        List<Integer> cols = new ArrayList<>();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            if (!ds.getColumn(i).isCalculated()) {
                cols.add(i);
            }
        }
        return cols;
    }

    public void save(DataSet ds) throws IOException {
        List<Integer> cols = stored(ds);
        int keep = ds.getRow();
        try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(Paths.get(fileName), StandardCharsets.UTF_8))) {
            for (int r = 0; r < ds.getRowCount(); r++) {
                ds.goToRow(r);
                StringBuilder line = new StringBuilder();
                for (int k = 0; k < cols.size(); k++) {
                    if (k > 0) line.append(separator);
                    Object v = ds.getObject(cols.get(k));
                    if (v == null) continue;
                    String s = (String) Variant.convert(v, Variant.STRING);
                    if (v instanceof String) {
                        String d = String.valueOf(delimiter);
                        line.append(delimiter).append(s.replace(d, d + d)).append(delimiter);
                    } else {
                        line.append(s);
                    }
                }
                w.println(line);
            }
        } finally {
            if (keep >= 0) ds.goToRow(keep);
        }
    }

    /**
     * Columns come only from the stored columns the data set already has; DataExpress also reads a
     * schema file beside the data file to define them, which this stub never does.
     */
    public void load(StorageDataSet ds) throws IOException {
        List<Integer> cols = stored(ds);
        boolean was = ds.isLoadAsInserted();
        ds.setLoadAsInserted(loadAsInserted);
        try (BufferedReader r = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty()) continue;
                List<String> f = split(line);
                Object[] vals = new Object[ds.getColumnCount()];
                for (int k = 0; k < cols.size() && k < f.size(); k++) {
                    String s = f.get(k);
                    int c = cols.get(k);
                    vals[c] = s == null ? null : Variant.convert(s, ds.getColumn(c).getDataType());
                }
                ds.loadRow(vals);
            }
        } finally {
            ds.setLoadAsInserted(was);
        }
        ds.refreshViews(null, DataChangeEvent.DATA_CHANGED, null);
    }

    /** Fields of a line; an empty unquoted field is null. */
    private List<String> split(String line) {
        List<String> out = new ArrayList<>();
        int i = 0;
        int n = line.length();
        while (i <= n) {
            if (i < n && line.charAt(i) == delimiter) {
                StringBuilder b = new StringBuilder();
                i++;
                while (i < n) {
                    char c = line.charAt(i);
                    if (c == delimiter) {
                        if (i + 1 < n && line.charAt(i + 1) == delimiter) {
                            b.append(c);
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    b.append(c);
                    i++;
                }
                out.add(b.toString());
                i++;
            } else {
                int j = line.indexOf(separator, i);
                j = j < 0 ? n : j;
                String s = line.substring(i, j);
                out.add(s.isEmpty() ? null : s);
                i = j + 1;
            }
        }
        return out;
    }
}
