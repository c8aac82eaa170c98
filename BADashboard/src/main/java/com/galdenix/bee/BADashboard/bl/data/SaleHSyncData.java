/*
 * Holds one row of sales totals for a branchid, saledate and hour: tottrx, amount and average as
 * BigDecimal, plus updated_at and isvoid. average is stored, not computed, so it need not equal
 * amount divided by tottrx. With amount 300 and tottrx 4, the value 75 appears only if the caller
 * sets it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SaleHSyncData {
    private String branchid;
    private String saledate;
    /**
     * saledate and hour are unvalidated Strings, so their format is whatever the setter receives.
     */
    private String hour;
    private BigDecimal tottrx;
    private BigDecimal amount;
    private BigDecimal average;
    private Timestamp updated_at;
    private boolean isvoid; 

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * The accessor is named TotTrx while the field is tottrx; both refer to this one value.
     */
    public BigDecimal getTotTrx() {
        return tottrx;
    }

    public void setTotTrx(BigDecimal totTrx) {
        this.tottrx = totTrx;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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
