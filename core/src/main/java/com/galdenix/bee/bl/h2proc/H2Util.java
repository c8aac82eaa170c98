package com.galdenix.bee.bl.h2proc;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * Kumpulan utility untuk proc.
 */
public class H2Util {

    /**
     * Mendapatkan Id Terakhir untuk tabel.
     *
     * @param table nama tabel
     * @return Id
     */
    public static Long getLastID(String table) {
        // The highest existing value is taken as the last id, or 0 for an empty table.
        return getId("id", table);
    }

    /**
     * Mendapatkan Id Baru untuk tabel.
     *
     * @param table nama tabel
     * @return Id
     */
    public static Long getNextID(String table) {
        // Example: if the highest id is 41, this returns 42. Rows added between this read and the
        // insert can make the same id come back twice.
        return getId("id", table) + 1;
    }

    /**
     * Mendapatkan id dari tabel. Menggunakan column id sebagai id.
     *
     * @param column nama column
     * @param table nama tabel
     * @return Id Terakhir
     */
    private static Long getId(String column, String table) {
        // Column and table names are placed in the SQL text as given.
        String sql = String.format(
                "SELECT %1$s FROM %2$s ORDER BY %1$s DESC LIMIT 1", column, table);

        DataSet ds = getData(sql);
        try {
            if (ds.getRowCount() > 0) {
                return ds.getLong(column);
            }
        } finally {
            ds.close();
        }

        // 0 is returned for an empty table, so getNextID yields 1.
        return 0l;
    }

    /**
     * Get Data.
     *
     * @param sql Query yang akan dieksekusi.
     * @return Hasil query dalam bentuk DataSet
     */
    public static DataSet getData(String sql) {
        QueryDataSet qds = new QueryDataSet();
        // A new dataset is never open, so this branch does not run.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        // The returned dataset stays open and the caller owns it.
        qds.open();
        return qds;
    }

}
