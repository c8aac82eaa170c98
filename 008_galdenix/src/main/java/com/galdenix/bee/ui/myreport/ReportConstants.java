/*
 * Holds report-object name strings as constants, grouped by module: tax, accounting, cash
 * register, master data, purchasing, sales, production and stock. Classes get them unqualified by
 * implementing the interface, as BPanelTrans does.
 */
package com.galdenix.bee.ui.myreport;

/**
 * Only constant fields are declared, so implementing it adds no methods to a class.
 */
public interface ReportConstants {

    //Objek Pajak
    public static final String AKUNTANSI = "Akuntansi";
    public static final String PAJAK = "Pajak";
    //Objek Akuntansi dan Pelaporan Keuangan
    public static final String AKUN = "Akun";
    public static final String CRM = "CRM";
    public static final String KANVAS = "Kanvas";
    public static final String KAS = "Kas";
    public static final String UANGMUKA = "UangMuka";
    //Objek CBG
    public static final String CBG = "CBG";
    //Objek Modul Kasir
    public static final String KASIR = "Kasir";
    //Objek Master Data
    public static final String MASTER = "Master";
    public static final String ITEM = "Item";
    public static final String MITRABISNIS = "MitraBisnis";
    //Objek Modul Pembelian
    public static final String PEMBELIAN = "Pembelian";
    public static final String HUTANG = "Hutang";
    /**
     * From here on several constant names do not match their values; for example, PO holds
     * "OrderPembelian". Search by value when tracing where a report string comes from.
     */
    public static final String PO = "OrderPembelian";
    public static final String PRCV = "PenerimaanPembelian";
    public static final String PREQ = "PermintaanPembelian";
    public static final String PRET = "ReturPembelian";
    //Objek Modul Penjualan
    public static final String PENJUALAN = "Penjualan";
    public static final String BONUS = "Bonus";
    public static final String PRCLIST = "DaftarHarga";
    public static final String FCN = "NotaPotong";
    public static final String DEO = "OrderPengiriman";
    public static final String SO = "OrderPenjualan";
    public static final String PENAGIHAN = "Penagihan";
    public static final String TAGIHAN = "Tagihan";
    public static final String DELI = "Pengiriman";
    public static final String PIUTANG = "Piutang";
    public static final String SRET = "ReturPenjualan";
    //Objek Produksi
    public static final String PRODUKSI = "Produksi";
    //Objek Stok
    public static final String STOCK = "Stock";
    /**
     * All values in the interface are distinct. A new constant that repeated an existing value
     * could not be told apart from it at runtime.
     */
    public static final String CONSOUT = "KonsinyasiKeluar";
}
