/*
 * Carries one row for the aghutangsync list held by AgHutangSyncDataList. A row has vendor,
 * currency, branch and bpgrp ids, five amounts total1 to total5, apbalance, aplimitamt, an
 * updated_at timestamp and a void flag. The class only stores values; it computes nothing from the
 * amounts and enforces no relation among the five totals and apbalance.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class AgHutangSyncData {

    private String vendorid;
    private String crcid;
    private String branchid;
    private String bpgrpid;
    /**
     * BigDecimal keeps the amounts exact. Each amount stays null until it is set, so readers must
     * handle null rather than assume zero.
     */
    private BigDecimal total1;
    private BigDecimal total2;
    private BigDecimal total3;
    private BigDecimal total4;
    private BigDecimal total5;
    private BigDecimal apbalance;
    private BigDecimal aplimitamt;
    /**
     * Stored as java.sql.Timestamp, so it carries the date and the time of day together, while all
     * ids stay String.
     */
    private Timestamp updated_at;
    /**
     * A primitive boolean, so a row that is never voided reads as false rather than null.
     */
    private boolean isvoid;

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

    public String getBpgrpid() {
        return bpgrpid;
    }

    public void setBpgrpid(String bpgrpid) {
        this.bpgrpid = bpgrpid;
    }

    public BigDecimal getTotal1() {
        return total1;
    }

    public void setTotal1(BigDecimal total1) {
        this.total1 = total1;
    }

    public BigDecimal getTotal2() {
        return total2;
    }

    public void setTotal2(BigDecimal total2) {
        this.total2 = total2;
    }

    public BigDecimal getTotal3() {
        return total3;
    }

    public void setTotal3(BigDecimal total3) {
        this.total3 = total3;
    }

    public BigDecimal getTotal4() {
        return total4;
    }

    public void setTotal4(BigDecimal total4) {
        this.total4 = total4;
    }

    public BigDecimal getTotal5() {
        return total5;
    }

    public void setTotal5(BigDecimal total5) {
        this.total5 = total5;
    }

    public BigDecimal getApbalance() {
        return apbalance;
    }

    public void setApbalance(BigDecimal apbalance) {
        this.apbalance = apbalance;
    }

    public BigDecimal getAplimitamt() {
        return aplimitamt;
    }

    public void setAplimitamt(BigDecimal aplimitamt) {
        this.aplimitamt = aplimitamt;
    }

    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Following the JavaBeans pattern, the is prefix plus Isvoid makes this the getter for a
     * boolean property named isvoid.
     */
    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }
    
}
