/*
 * Carries one account amount for a branch on a date in the lrsync list held by LrSyncDataList: the
 * account number, acctype and acctype2, the amount, updated_at and a void flag.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class LrSyncData {

    private String branchid;
    private String accno;
    private String acctype2;
    private String acctype;
    /**
     * date is plain text while updated_at is a Timestamp, so the date's format is whatever the
     * caller sets and is never parsed here.
     */
    private String date;
    /**
     * Null until set, while the primitive isvoid below starts as false.
     */
    private BigDecimal amount;
    private Timestamp updated_at;
    private boolean isvoid;

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getAcctype2() {
        return acctype2;
    }

    public void setAcctype2(String acctype2) {
        this.acctype2 = acctype2;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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
