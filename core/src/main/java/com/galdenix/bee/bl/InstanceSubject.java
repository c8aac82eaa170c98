package com.galdenix.bee.bl;

/**
 * Interface ini adalah interface untuk mendaftarkan nama object pada proses
 * yang sama 
 */
public interface InstanceSubject {
    
    /**
     * Mendaftarkan observer dalam sebuah proses
     * @param observer - InstanceObserver
     */
    void addObserver(InstanceObserver observer);
    /**
     * Membatalkan observer
     * @param observer - InstanceObserver
     */
    void removeObserver(InstanceObserver observer);
    /**
     * Memberitahu semua observer yang terdaftar
     */
    void notifyObserver();
}
