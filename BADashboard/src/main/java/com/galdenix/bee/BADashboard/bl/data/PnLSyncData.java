/*
 * Carries one row of monthly figures keyed by branchid, year and month: revenue, cogs and
 * grossprofit, three cost lines, ebitda, depramor, ebit, interest, tax and netprofit, plus
 * updated_at and isvoid. Each figure is stored exactly as given. No accessor derives one figure
 * from another, so any relation between them depends entirely on the code that fills the row.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class PnLSyncData {
    private String branchid;
    /**
     * year and month are Strings with no parsing or range check, so "1" and "01" compare as
     * different values.
     */
    private String year;
    private String month;
    /**
     * All figures are BigDecimal and null until set; grossprofit is not recomputed when revenue or
     * cogs change, so setting revenue 100 and cogs 60 leaves grossprofit null unless 40 is also
     * set.
     */
    private BigDecimal revenue;
    private BigDecimal cogs;
    private BigDecimal grossprofit;
    private BigDecimal marketingcost;
    private BigDecimal personalcost;
    private BigDecimal operatingcost;
    private BigDecimal ebitda;
    private BigDecimal depramor;
    private BigDecimal ebit;
    private BigDecimal interest;
    private BigDecimal tax;
    private BigDecimal netprofit;
    private Timestamp updated_at;
    /**
     * isvoid defaults to false and updated_at to null for a row that never sets them.
     */
    private boolean isvoid; 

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

    public BigDecimal getRevenue() {
        return revenue;
    }

    
    /**
     * Stores the reference; BigDecimal is immutable, so later arithmetic by the caller on that
     * value cannot change this row.
     */
    public void setRevenue(BigDecimal revenue) {
        this.revenue = revenue;
    }

    public BigDecimal getCogs() {
        return cogs;
    }

    public void setCogs(BigDecimal cogs) {
        this.cogs = cogs;
    }

    public BigDecimal getGrossprofit() {
        return grossprofit;
    }

    public void setGrossprofit(BigDecimal grossprofit) {
        this.grossprofit = grossprofit;
    }

    public BigDecimal getMarketingcost() {
        return marketingcost;
    }

    public void setMarketingcost(BigDecimal marketingcost) {
        this.marketingcost = marketingcost;
    }

    public BigDecimal getPersonalcost() {
        return personalcost;
    }

    public void setPersonalcost(BigDecimal personalcost) {
        this.personalcost = personalcost;
    }

    public BigDecimal getOperatingcost() {
        return operatingcost;
    }

    public void setOperatingcost(BigDecimal operatingcost) {
        this.operatingcost = operatingcost;
    }

    public BigDecimal getEbitda() {
        return ebitda;
    }

    public void setEbitda(BigDecimal ebitda) {
        this.ebitda = ebitda;
    }

    public BigDecimal getDepramor() {
        return depramor;
    }

    public void setDepramor(BigDecimal depramor) {
        this.depramor = depramor;
    }

    public BigDecimal getEbit() {
        return ebit;
    }

    public void setEbit(BigDecimal ebit) {
        this.ebit = ebit;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getNetprofit() {
        return netprofit;
    }

    public void setNetprofit(BigDecimal netprofit) {
        this.netprofit = netprofit;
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
