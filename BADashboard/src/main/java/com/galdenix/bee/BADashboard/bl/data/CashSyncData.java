/*
 * Carries one cash id's amount in one currency for a year and month in the cashsync list held by
 * CashSyncDataList, with updated_at and a void flag.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CashSyncData {

    private String cashid;
    /**
     * year and month are kept as text, with no range checks.
     */
    private String year;
    private String month;
    private String crcid;
    /**
     * A single BigDecimal that stays null until set, while the primitive isvoid flag starts as
     * false.
     */
    private BigDecimal amount;
    private Timestamp updated_at;
    private boolean isvoid;

    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }

    public String getCashid() {
        return cashid;
    }

    public void setCashid(String cashid) {
        this.cashid = cashid;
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

    public String getCrcid() {
        return crcid;
    }

    public void setCrcid(String crcid) {
        this.crcid = crcid;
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
    
}
