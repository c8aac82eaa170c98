/*
 * Holds one StPiutang row as a plain mutable bean. It has the string ids custid, bpgrpid, crcid,
 * branchid and srepid, plus refno and saletype, with transdate and duedate kept as text. It also
 * has BigDecimal total, paidamt and sisa, a change Timestamp, a type string and a void flag. These
 * are the fields of StHutangSyncData, with vendorid replaced by custid, bpgrpid, srepid and
 * saletype. The accessors store and return values as given, with no checks.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class StPiutangSyncData {

    private String custid;
    private String bpgrpid;
    private String crcid;
    private String branchid;
    private String srepid;
    private String refno;
    private String saletype;
    /**
     * The dates stay unparsed strings and no format is enforced, so any value or null passes
     * through.
     */
    private String transdate;
    private String duedate;
    private BigDecimal total;
    private BigDecimal paidamt;
    private Timestamp updated_at;
    /**
     * Because this is a primitive, a new instance reads false until setIsvoid is called.
     */
    private boolean isvoid;
    private String type;
    /**
     * Nothing here derives it from total and paidamt; it keeps the last value set, which is null
     * by default.
     */
    private BigDecimal sisa;

    public BigDecimal getSisa() {
        return sisa;
    }

    public void setSisa(BigDecimal sisa) {
        this.sisa = sisa;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getBpgrpid() {
        return bpgrpid;
    }

    public void setBpgrpid(String bpgrpid) {
        this.bpgrpid = bpgrpid;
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

    public String getSrepid() {
        return srepid;
    }

    public void setSrepid(String srepid) {
        this.srepid = srepid;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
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
}
