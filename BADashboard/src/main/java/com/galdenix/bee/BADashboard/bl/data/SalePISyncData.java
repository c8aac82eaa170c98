/*
 * Holds one row of item sales for a branchid, itgrpid, itemid and saledate: amount, qty and
 * average as BigDecimal, plus updated_at and isvoid. The class computes nothing, so average is
 * kept exactly as set. Amount 50 and qty 4 yield an average of 12.5 only if the caller stores it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SalePISyncData {
    private String branchid;
    /**
     * itgrpid and itemid are free Strings; nothing here checks that the item belongs to that
     * group.
     */
    private String itgrpid;
    private String itemid;
    private String saledate;
    private BigDecimal amount;
    private BigDecimal qty;
    private BigDecimal average;
    private Timestamp updated_at;    
    /**
     * A row never marked reads isvoid false, and updated_at stays null until setUpdated_at is
     * called.
     */
    private boolean isvoid; 

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getItgrpid() {
        return itgrpid;
    }

    public void setItgrpid(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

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

    public BigDecimal getAverage() {
        return average;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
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
