/*
 * Request body for license activation carrying license_key, ket_db and mac_addr, with one shared
 * instance. getInstance creates that instance under a lock on its first call. getAddApiData
 * returns the current instance without creating one, so it is null before the first getInstance.
 * setAddApiData replaces the instance outside that lock, and getInstance then returns the
 * replacement.
 */
package com.galdenix.bee.BADashboard.bl.apidata;

public class PBodyActivateLicense {
    
    private String license_key;
    private String ket_db;
    private String mac_addr;
    
    private static PBodyActivateLicense addApiData;
    
    public synchronized static PBodyActivateLicense getInstance() {
        if (addApiData == null) {
            addApiData = new PBodyActivateLicense();
        }
        return addApiData;
    }

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

    public String getKet_db() {
        return ket_db;
    }

    public void setKet_db(String ket_db) {
        this.ket_db = ket_db;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public static PBodyActivateLicense getAddApiData() {
        return addApiData;
    }

    public static void setAddApiData(PBodyActivateLicense addApiData) {
        PBodyActivateLicense.addApiData = addApiData;
    }
    
}
