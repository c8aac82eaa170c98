/*
 * Report window for the fixed-asset purchases summed per invoice: period and branch filter,
 * preview and print of the template Pembelian/RekapPembelianFAPerFaktur.jrxml.
 */
package com.galdenix.bee.ui;

public class FrmRptRekapPembelianFAPerFaktur extends BPeriodReportFrame {

    public FrmRptRekapPembelianFAPerFaktur() {
        super("Laporan Rekap Pembelian Aktiva per Faktur | Pembelian", "Pembelian", "RekapPembelianFAPerFaktur.jrxml");
    }
}
