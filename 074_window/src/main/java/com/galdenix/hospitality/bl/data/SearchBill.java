package com.galdenix.hospitality.bl.data;

/**
 * Criteria for searching bills of one type (DL, TA, RS).
 */
public class SearchBill {
    private String name;
    private String telp;
    private String address;
    private String server;
    private String status;
    private String billType;

    public SearchBill(String name, String telp, String address, String server, String status, String billType) {
        this.name = name;
        this.telp = telp;
        this.address = address;
        this.server = server;
        this.status = status;
        this.billType = billType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelp() {
        return telp;
    }

    public void setTelp(String telp) {
        this.telp = telp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }
}
