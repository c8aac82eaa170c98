package com.galdenix.lib.dx.provider;

import com.galdenix.lib.dx.BTable;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc provider untuk sebuah BTable yang dapat diextends lagi dengan
 * menggunakan NetBean Lookup<br>
 */
public class BTableProvider {

    private static Logger logger = LoggerFactory.getLogger(BTableProvider.class);

    /**
     * Returns a new instance of the class registered in the default Lookup for clazz, or of clazz
     * itself when none is registered; returns null if instantiation fails.
     */
    public static <T extends BTable> T createTable(Class<T> clazz) {
        T table = Lookup.getDefault().lookup(clazz);
        if (null == table) {
            try {
                table = clazz.newInstance();
            } catch (InstantiationException ex) {
                logger.error("Instantiasi Error", ex);
            } catch (IllegalAccessException ex) {
                logger.error("Access Error", ex);
            }
        } else {
            // buat instance baru dari kelas implementasi yang ditemukan lewat Lookup
            try {
                // The Lookup instance is shared, so a fresh object of its runtime class is created
                // and the registered one is never returned.
                table = (T) table.getClass().newInstance();
            } catch (InstantiationException ex) {
                logger.error("", ex);
            } catch (IllegalAccessException ex) {
                logger.error("", ex);
            }
        }
        return table;

    }
}
