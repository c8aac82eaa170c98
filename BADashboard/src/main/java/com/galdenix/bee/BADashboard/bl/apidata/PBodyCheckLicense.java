/*
 * Request body for a license check, holding the license key and a timezone as plain strings with
 * simple accessors and no validation.
 */
package com.galdenix.bee.BADashboard.bl.apidata;

public class PBodyCheckLicense {
    
    private String license_key;
    private String timezone;

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    
}
