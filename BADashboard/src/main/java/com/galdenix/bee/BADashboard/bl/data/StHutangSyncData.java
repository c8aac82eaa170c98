/*
 * Holds one StHutang row as a plain mutable bean. It has the string ids vendorid, crcid and
 * branchid, and a refno, transdate and duedate kept as text. It also has BigDecimal total, paidamt
 * and sisa, a change Timestamp, a type string and a void flag. Each field has one getter and one
 * setter that store values as given, with no parsing, range checks or arithmetic.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class StHutangSyncData {

    private String vendorid;
    private String crcid;
    private String branchid;
    private String refno;
    /**
     * Both dates are plain strings, so ordering or comparing them depends on whatever format the
     * caller supplies.
     */
    private String transdate;
    private String duedate;
    private BigDecimal total;
    private BigDecimal paidamt;
    private Timestamp updated_at;
    private boolean isvoid;
    private String type;
    /**
     * Set on its own, since nothing here computes it from total and paidamt. It holds whatever the
     * setter last received, or null.
     */
    private BigDecimal sisa;

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getCrcid() {
        return crcid;
    }

    public void setCrcid(String crcid) {
        this.crcid = crcid;
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getPaidamt() {
        return paidamt;
    }

    public void setPaidamt(BigDecimal paidamt) {
        this.paidamt = paidamt;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getSisa() {
        return sisa;
    }

    public void setSisa(BigDecimal sisa) {
        this.sisa = sisa;
    }
    
}
