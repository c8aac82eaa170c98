/*
 * Exports the taxed purchase invoices (FM records) of the chosen period and branch as e-Faktur CSV
 * (see BEFakturExportFrame).
 */
package com.galdenix.bee.ui;

public class FrmExportFakturMasukan extends BEFakturExportFrame {

    public FrmExportFakturMasukan() {
        super("Export Faktur Masukan | e-Faktur");
    }

    @Override
    protected String getSQL() {
        // Yields one row per taxed purchase, grouped by purchase and vendor. Purchases are picked
        // by purchase date, but the tax month, year and invoice date come from the tax date,
        // falling back to the purchase date. The placeholders are period start, period end, then
        // the branch twice; a null branch matches every branch. DPP sums taxable amount × quantity
        // × rate with nulls as 0, cast to a whole number, and every row is marked creditable with
        // 1.
        return "SELECT 'FM' AS fm, '01' AS kd_jenis_transaksi, 0 AS fg_pengganti, p.taxpurcno AS nomor_faktur, "
                + "CAST(date_part('month', COALESCE(p.taxpurcdate, p.purcdate)) AS INT) AS masa_pajak, "
                + "CAST(date_part('year', COALESCE(p.taxpurcdate, p.purcdate)) AS INT) AS tahun_pajak, "
                + "to_char(COALESCE(p.taxpurcdate, p.purcdate), 'dd/MM/yyyy') AS tanggal_faktur, b.taxregno AS npwp, b.bpname AS nama, "
                + "CAST(SUM(COALESCE(d.taxableamt, 0) * COALESCE(d.qty, 0) * COALESCE(p.excrate, 0)) AS NUMERIC(19,0)) AS jumlah_dpp, "
                + "CAST(SUM(COALESCE(d.basftotaltaxamt, 0)) AS NUMERIC(19,0)) AS jumlah_ppn, 0 AS jumlah_ppnbm, 1 AS is_creditable "
                + "FROM purc p JOIN purcd d ON (p.purcno = d.purcno) JOIN bp b ON (p.vendorid = b.bpid) "
                + "WHERE p.istaxed = true AND p.purcdate BETWEEN ? AND ? AND (CAST(? AS VARCHAR) IS NULL OR p.branchid = ?) "
                + "GROUP BY p.purcno, p.taxpurcno, p.taxpurcdate, p.purcdate, b.taxregno, b.bpname "
                + "ORDER BY p.purcdate, p.purcno";
    }
}
