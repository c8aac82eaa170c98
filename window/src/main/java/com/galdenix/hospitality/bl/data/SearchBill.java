/*
 * Carries bill search criteria in one object: customer name, phone, delivery address, server id,
 * status and bill type. All of them are given to the constructor and can be changed by setters. No
 * field is checked, so any of them may be null or empty, and how such criteria are treated is left
 * to the code that reads them.
 */
package com.galdenix.hospitality.bl.data;

/**
 * Criteria for searching the bills of one type (DL delivery, TA take away, RS reservation).
 */
public class SearchBill {
    private String bpname;
    private String bpphone;
    private String shipto;
    private String srepid;
    private String billstatus;
    /**
     * Bill type code, matching the billtype column of Bill; BillStatus loads its statuses by the
     * codes DL and TA.
     */
    private String billtype;

    public SearchBill(String bpname, String bpphone, String shipto, String srepid, String billstatus, String billtype) {
        this.bpname = bpname;
        this.bpphone = bpphone;
        this.shipto = shipto;
        this.srepid = srepid;
        this.billstatus = billstatus;
        this.billtype = billtype;
    }

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public String getBpphone() {
        return bpphone;
    }

    public void setBpphone(String bpphone) {
        this.bpphone = bpphone;
    }

    public String getShipto() {
        return shipto;
    }

    public void setShipto(String shipto) {
        this.shipto = shipto;
    }

    public String getSrepid() {
        return srepid;
    }

    public void setSrepid(String srepid) {
        this.srepid = srepid;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }
}
