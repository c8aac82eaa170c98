/*
 * Request body that holds only the license key for an API key request.
 */
package com.galdenix.bee.BADashboard.bl.apidata;

public class PBodyGetApiKey {
    
    private String license_key;

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }
    
}
