package com.galdenix.bee.ui.factory.memorized;

/**
 * interface ini digunakan untuk filter pencarian memorized yang lebih kompleks.
 * interface ini hanya bisa kalau dialog memorized dipanggil via factory.
 * @see DlgMemorizedFactory
 */
public interface MemorizedCustomFilter {
    
    /**
     * Method ini digunakan untuk mendapatkan filter khusus
     * @return string kondisi query (tanpa WHERE parameter)
     * contoh: taxno = 'ABC-2019'
     * dengan tambahan filter ini, maka query pada dialog memorized
     * akan menjadi: SELECT * from po where ismemorized = true AND "filter ini"
     */
    String getCustomFilter();
}
