package com.galdenix.bee.bl.rptinterface.impl;

import com.galdenix.bee.bl.rptinterface.SaleSuratJalanDataSource;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;

/**
 * Merupakan kelas yang digunakan untuk memberikan data master dan detail
 * terhadap laporan Surat Jalan. Implementasi lain dapat dibuat dengan
 * mengimplementasi interface {@link SaleSuratJalanDataSource}.
 */
public class SuratJalanDataSource implements
        SaleSuratJalanDataSource {

    /**
     * Mengambil dataset dari master table
     *
     * @param trbh object {@link BTrans} transaksi
     * @return object {@link DataSet} record master
     */
    public DataSet getDataSetMaster(BTrans trbh) {
        // Delegates straight to the transaction, so the report sees the same master record the
        // transaction holds.
        return trbh.getDataSetMaster();
    }

    /**
     * Mengambil dataset dari detail table pertama
     *
     * @param trbh object {@link BTrans} transaksi
     * @return object {@link DataSet} record detail
     */
    public DataSet getDataSetDetail(BTrans trbh) {
        // Only detail table index 0 is exposed; any further detail tables of the transaction are
        // not given to the report.
        return trbh.getDataSetDetail(0);
    }
}
