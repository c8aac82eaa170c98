/*
 * Exports the customers of the taxed sales (LT records) of the chosen period and branch as
 * e-Faktur CSV (see BEFakturExportFrame).
 */
package com.galdenix.bee.ui;

public class FrmExportLawanTrans extends BEFakturExportFrame {

    public FrmExportLawanTrans() {
        super("Export Lawan Transaksi | e-Faktur");
    }

    @Override
    protected String getSQL() {
        return "SELECT DISTINCT 'LT' AS lt, b.taxregno AS npwp, b.bpname AS nama "
                + "FROM sale s JOIN bp b ON (s.custid = b.bpid) "
                + "WHERE s.istaxed = true AND s.saledate BETWEEN ? AND ? AND (CAST(? AS VARCHAR) IS NULL OR s.branchid = ?) "
                + "ORDER BY b.bpname";
    }
}
