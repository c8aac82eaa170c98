// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Sort order of a DataSet: key columns, per-key descending flags, case sensitivity. */
public class SortDescriptor implements java.io.Serializable {
    private final String indexName;
    private final String[] keys;
    private final boolean[] descending;
    private final boolean caseInsensitive;
    private final boolean unique;

    public SortDescriptor(String[] keys) {
        this("", keys, null, false, false, null);
    }

    public SortDescriptor(String[] keys, boolean caseInsensitive, boolean descending) {
        this("", keys, fill(keys, descending), caseInsensitive, false, null);
    }

    /**
     * The locale argument is ignored in this stub, so no locale-specific string ordering is kept,
     * unlike DataExpress, whose SortDescriptor keeps the locale for comparing strings.
     */
    public SortDescriptor(String indexName, String[] keys, boolean[] descending, boolean caseInsensitive,
            boolean unique, String locale) {
        this.indexName = indexName;
        this.keys = keys == null ? new String[0] : keys;
        this.descending = descending;
        this.caseInsensitive = caseInsensitive;
        this.unique = unique;
    }

    private static boolean[] fill(String[] keys, boolean d) {
        boolean[] b = new boolean[keys == null ? 0 : keys.length];
        java.util.Arrays.fill(b, d);
        return b;
    }

    public String getIndexName() { return indexName; }
    public String[] getKeys() { return keys; }
    public boolean[] getDescending() { return descending; }
    public boolean isDescending(int i) { return descending != null && i < descending.length && descending[i]; }
    public boolean isCaseInsensitive() { return caseInsensitive; }
    public boolean isUnique() { return unique; }
}
