/*
 * Exports the taxed sales invoices (FK records) of the chosen period and branch as e-Faktur CSV
 * (see BEFakturExportFrame).
 */
package com.galdenix.bee.ui;

public class FrmExportFakturKeluaran extends BEFakturExportFrame {

    public FrmExportFakturKeluaran() {
        super("Export Faktur Keluaran | e-Faktur");
    }

    @Override
    protected String getSQL() {
        // Yields one row per taxed sale, grouped by sale and customer. Sales are picked by sale
        // date, but the tax month, year and invoice date come from the tax date, falling back to
        // the sale date. The four placeholders are period start, period end, then the branch
        // twice; a null branch matches every branch. DPP sums taxable amount × quantity × rate
        // over the lines, with nulls counted as 0: for example 1000 × 3 × 1 gives 3000, cast to a
        // whole number.
        return "SELECT 'FK' AS fk, '01' AS kd_jenis_transaksi, 0 AS fg_pengganti, s.taxsaleno AS nomor_faktur, "
                + "CAST(date_part('month', COALESCE(s.taxsaledate, s.saledate)) AS INT) AS masa_pajak, "
                + "CAST(date_part('year', COALESCE(s.taxsaledate, s.saledate)) AS INT) AS tahun_pajak, "
                + "to_char(COALESCE(s.taxsaledate, s.saledate), 'dd/MM/yyyy') AS tanggal_faktur, b.taxregno AS npwp, b.bpname AS nama, "
                + "CAST(SUM(COALESCE(d.taxableamt, 0) * COALESCE(d.qty, 0) * COALESCE(s.excrate, 0)) AS NUMERIC(19,0)) AS jumlah_dpp, "
                + "CAST(SUM(COALESCE(d.basftotaltaxamt, 0)) AS NUMERIC(19,0)) AS jumlah_ppn, 0 AS jumlah_ppnbm, s.saleno AS referensi "
                + "FROM sale s JOIN saled d ON (s.saleno = d.saleno) JOIN bp b ON (s.custid = b.bpid) "
                + "WHERE s.istaxed = true AND s.saledate BETWEEN ? AND ? AND (CAST(? AS VARCHAR) IS NULL OR s.branchid = ?) "
                + "GROUP BY s.saleno, s.taxsaleno, s.taxsaledate, s.saledate, b.taxregno, b.bpname "
                + "ORDER BY s.saledate, s.saleno";
    }
}
