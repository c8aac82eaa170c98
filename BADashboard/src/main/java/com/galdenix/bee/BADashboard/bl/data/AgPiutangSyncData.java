/*
 * Carries one row for the agpiutangsync list held by AgPiutangSyncDataList. A row has customer,
 * currency, branch, srep and bpgrp ids, five amounts total1 to total5, arbalance, arlimitamt, an
 * updated_at timestamp and a void flag. The class only stores values; it computes nothing from the
 * amounts and checks no relation between the five totals and arbalance.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class AgPiutangSyncData {

    private String custid;
    private String crcid;
    private String branchid;
    private String srepid;
    private String bpgrpid;
    /**
     * Each amount is a BigDecimal that stays null until set. A missing value is therefore null,
     * not zero, and arithmetic on it needs a null check first.
     */
    private BigDecimal total1;
    private BigDecimal total2;
    private BigDecimal total3;
    private BigDecimal total4;
    private BigDecimal total5;
    private BigDecimal arbalance;
    private BigDecimal arlimitamt;
    /**
     * Timestamp keeps the date and the time together, while all ids stay String.
     */
    private Timestamp updated_at;
    /**
     * A primitive boolean that defaults to false, so a row counts as not void unless
     * setIsvoid(true) is called.
     */
    private boolean isvoid;

    public String getSrepid() {
        return srepid;
    }

    public void setSrepid(String srepid) {
        this.srepid = srepid;
    }

    public String getBpgrpid() {
        return bpgrpid;
    }

    public void setBpgrpid(String bpgrpid) {
        this.bpgrpid = bpgrpid;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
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

    public BigDecimal getArbalance() {
        return arbalance;
    }

    public void setArbalance(BigDecimal arbalance) {
        this.arbalance = arbalance;
    }

    public BigDecimal getArlimitamt() {
        return arlimitamt;
    }

    public void setArlimitamt(BigDecimal arlimitamt) {
        this.arlimitamt = arlimitamt;
    }

    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * isIsvoid is the JavaBeans getter name derived from the boolean field isvoid.
     */
    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }
    
}
