/*
 * Carries one branch's figures for a year and month in the cflowsync list held by
 * CFlowSyncDataList. A row has three in/out amount pairs, ocfin/ocfout, icfin/icfout and
 * fcfin/fcfout, plus updated_at and a void flag. Only the raw in and out amounts are stored; no
 * net value is derived here.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CFlowSyncData {

    private String branchid;
    /**
     * year and month are Strings, so their format and padding are whatever the caller sets. No
     * numeric range is checked.
     */
    private String year;
    private String month;
    /**
     * Each amount is a BigDecimal that stays null until set, so an unset side of a pair is null
     * rather than zero.
     */
    private BigDecimal ocfin;
    private BigDecimal ocfout;
    private BigDecimal icfin;
    private BigDecimal icfout;
    private BigDecimal fcfin;
    private BigDecimal fcfout;
    private Timestamp updated_at;
    /**
     * A primitive boolean, so it starts as false.
     */
    private boolean isvoid;

    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public BigDecimal getOcfin() {
        return ocfin;
    }

    public void setOcfin(BigDecimal ocfin) {
        this.ocfin = ocfin;
    }

    public BigDecimal getOcfout() {
        return ocfout;
    }

    public void setOcfout(BigDecimal ocfout) {
        this.ocfout = ocfout;
    }

    public BigDecimal getIcfin() {
        return icfin;
    }

    public void setIcfin(BigDecimal icfin) {
        this.icfin = icfin;
    }

    public BigDecimal getIcfout() {
        return icfout;
    }

    public void setIcfout(BigDecimal icfout) {
        this.icfout = icfout;
    }

    public BigDecimal getFcfin() {
        return fcfin;
    }

    public void setFcfin(BigDecimal fcfin) {
        this.fcfin = fcfin;
    }

    public BigDecimal getFcfout() {
        return fcfout;
    }

    public void setFcfout(BigDecimal fcfout) {
        this.fcfout = fcfout;
    }

    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

}
