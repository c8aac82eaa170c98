/*
 * Exports the taxed sales returns (RK records) of the chosen period and branch as e-Faktur CSV
 * (see BEFakturExportFrame).
 */
package com.galdenix.bee.ui;

public class FrmExportReturFakturKeluaran extends BEFakturExportFrame {

    public FrmExportReturFakturKeluaran() {
        super("Export Retur Faktur Keluaran | e-Faktur");
    }

    @Override
    protected String getSQL() {
        // Yields one row per taxed sales return, grouped by return and customer. Here NPWP and
        // name come before the transaction code, unlike the FK layout. tanggal_retur is always the
        // return date, while the invoice date and the tax month and year use the tax date and fall
        // back to the return date. The placeholders are period start, period end, then the branch
        // twice; a null branch matches all. DPP sums taxable amount × quantity × rate with nulls
        // as 0, and PPnBM is always 0.
        return "SELECT 'RK' AS rk, b.taxregno AS npwp, b.bpname AS nama, '01' AS kd_jenis_transaksi, 0 AS fg_pengganti, "
                + "s.taxsretno AS nomor_faktur, to_char(COALESCE(s.taxsretdate, s.sretdate), 'dd/MM/yyyy') AS tanggal_faktur, "
                + "s.sretno AS nomor_dokumen_retur, to_char(s.sretdate, 'dd/MM/yyyy') AS tanggal_retur, "
                + "CAST(date_part('month', COALESCE(s.taxsretdate, s.sretdate)) AS INT) AS masa_pajak_retur, "
                + "CAST(date_part('year', COALESCE(s.taxsretdate, s.sretdate)) AS INT) AS tahun_pajak_retur, "
                + "CAST(SUM(COALESCE(d.taxableamt, 0) * COALESCE(d.qty, 0) * COALESCE(s.excrate, 0)) AS NUMERIC(19,0)) AS nilai_retur_dpp, "
                + "CAST(SUM(COALESCE(d.basftotaltaxamt, 0)) AS NUMERIC(19,0)) AS nilai_retur_ppn, 0 AS nilai_retur_ppnbm "
                + "FROM sret s JOIN sretd d ON (s.sretno = d.sretno) JOIN bp b ON (s.custid = b.bpid) "
                + "WHERE s.istaxed = true AND s.sretdate BETWEEN ? AND ? AND (CAST(? AS VARCHAR) IS NULL OR s.branchid = ?) "
                + "GROUP BY s.sretno, s.taxsretno, s.taxsretdate, s.sretdate, b.taxregno, b.bpname "
                + "ORDER BY s.sretdate, s.sretno";
    }
}
