package com.galdenix.bee.bl;

/**
 * Interface yang digunakan untuk me-refresh object. Class yang mengimplement
 * interface ini harus mengimplement doUpdate();
 */
public interface InstanceObserver {
    
    /**
     * Fungsi doUpdate dipanggil pada sebuah aksi / proses sesuai keperluan.<br>
     * Metode ini harus berhubungan dengan metode {getInstance} karena
     * agar pada saat object di-panggil, data tetap ter-refresh
     */
    void doUpdate();
}
