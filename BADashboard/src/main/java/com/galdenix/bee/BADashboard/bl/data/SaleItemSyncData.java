/*
 * Same write-only shape as the customer row, with branchid added and amount and qty beside
 * totcust; with no getters, its values leave only through field-level access such as JSON
 * serialization.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One item sales row per branchid, year and month, sent to the dashboard as JSON.
 */
public class SaleItemSyncData {

    private String branchid;
    private String year;
    private String month;
    /**
     * amount, qty and totcust are BigDecimal, so no precision is lost, and a value whose setter is
     * never called stays null.
     */
    private BigDecimal amount;
    private BigDecimal qty;
    private BigDecimal totcust;
    private Timestamp updated_at;
    /**
     * A primitive, so a row whose setter is never called carries false rather than null.
     */
    private boolean isvoid;

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setTotcust(BigDecimal totcust) {
        this.totcust = totcust;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }
}
