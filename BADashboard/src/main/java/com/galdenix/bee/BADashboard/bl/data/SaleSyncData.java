/*
 * Holds one sales row as a plain mutable bean with a getter and setter for each field and no
 * checks or derived values. It carries the branchid, srepid and saledate strings, four BigDecimal
 * figures, a change Timestamp and a void flag.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SaleSyncData {
    private String branchid;
    private String srepid;
    /**
     * Kept as text and never parsed or checked here, so any string, including null, is stored as
     * given.
     */
    private String saledate;
    private BigDecimal amount;
    private BigDecimal qty;
    private BigDecimal tottrx;
    /**
     * Stored as given; nothing here derives it from amount, qty or tottrx.
     */
    private BigDecimal average;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getTottrx() {
        return tottrx;
    }

    public void setTottrx(BigDecimal tottrx) {
        this.tottrx = tottrx;
    }

    public BigDecimal getAverage() {
        return average;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    private Timestamp updated_at;
    /**
     * Because this is a primitive, a new instance reads false, while the BigDecimal and Timestamp
     * fields start as null until they are set.
     */
    private boolean isvoid;

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getSrepid() {
        return srepid;
    }

    public void setSrepid(String srepid) {
        this.srepid = srepid;
    }

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }

}
