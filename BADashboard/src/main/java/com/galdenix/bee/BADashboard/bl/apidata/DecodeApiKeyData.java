/*
 * Holds the values read out of an API key as plain strings: an id, a database name and host, iss,
 * a MAC address and exp. The accessors only read and write the fields, with no parsing or checks,
 * so exp stays text and any field may be null until it is set.
 */
package com.galdenix.bee.BADashboard.bl.apidata;

public class DecodeApiKeyData {
    
    private String Id_api;
    private String Dbname;
    private String Dbhost;
    private String iss;
    private String Mac_addr;
    private String exp;

    public String getId_api() {
        return Id_api;
    }

    public void setId_api(String Id_api) {
        this.Id_api = Id_api;
    }

    public String getDbname() {
        return Dbname;
    }

    public void setDbname(String Dbname) {
        this.Dbname = Dbname;
    }
    
    public String getDbhost() {
        return Dbhost;
    }

    public void setDbhost(String Dbhost) {
        this.Dbhost = Dbhost;
    }

    public String getIss() {
        return iss;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public String getMac_addr() {
        return Mac_addr;
    }

    public void setMac_addr(String Mac_addr) {
        this.Mac_addr = Mac_addr;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

}
