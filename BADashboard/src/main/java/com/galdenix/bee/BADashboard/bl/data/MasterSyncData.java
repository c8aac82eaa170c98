/*
 * Gives one flat record type for many kinds of master rows, with fields for branch, srep, bp,
 * cash, crc, account, item with up to three units, warehouse, item group, merk and model, bp group
 * and account types side by side. The twelve M-prefixed list classes in this package each hold a
 * list of it. The class checks nothing: any String, BigDecimal or Timestamp field left unset stays
 * null and isvoid stays false. The Brand accessors read and write the merk fields, so both names
 * share one stored value.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class MasterSyncData {

    /**
     * Each pair below is a name or description stored beside an id; nothing links the two, so
     * either can be set alone and they can disagree.
     */
    private String branchname;
    private String branchid;

    private String srepname;
    private String srepid;

    private String bpname;
    private String bpid;

    private String cashdesc;
    private String cashid;

    private String crcname;
    private String crcid;

    private String accname;
    private String accno;
    
    /**
     * conv2 and conv3 are BigDecimal values stored beside unit2 and unit3; nothing here computes
     * with or checks them, and both stay null until set.
     */
    private String itemid;
    private String itemdesc;
    private String unit1;
    private String unit2;
    private String unit3;
    private BigDecimal conv2;
    private BigDecimal conv3;    
    
    private String whid;
    private String whname;
    
    private String itgrpid;
    private String itgrpname;
    /**
     * upitgrpid is a plain String with no check against itgrpid or any other row, so a dangling or
     * self-referring value is kept as given.
     */
    private String upitgrpid;
    
    /**
     * merkid and merkname are also reached through getBrandid/setBrandid and
     * getBrandname/setBrandname, which read and write these same two fields.
     */
    private String merkid;
    private String merkname;
    private String modelid;
    private String modelname;
    
    private String bpgrpid;
    private String bpgrpdesc;
    
    private String acctype;
    private String acctypedesc;
    private String acctype2desc;
    private String acctype2;
    
    /**
     * updated_at starts null and isvoid starts false, so a row never given these values reads as
     * not void with no timestamp.
     */
    private Timestamp updated_at;
    private boolean isvoid; 

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getUnit2() {
        return unit2;
    }

    public void setUnit2(String unit2) {
        this.unit2 = unit2;
    }

    public String getUnit3() {
        return unit3;
    }

    public void setUnit3(String unit3) {
        this.unit3 = unit3;
    }

    public BigDecimal getConv2() {
        return conv2;
    }

    public void setConv2(BigDecimal conv2) {
        this.conv2 = conv2;
    }

    public BigDecimal getConv3() {
        return conv3;
    }

    public void setConv3(BigDecimal conv3) {
        this.conv3 = conv3;
    }
    
    public String getUpitgrpid() {
        return upitgrpid;
    }

    public void setUpitgrpid(String upitgrpid) {
        this.upitgrpid = upitgrpid;
    }

    /**
     * Returns the same field as getBrandid, so a value set through setBrandid appears here too.
     */
    public String getMerkid() {
        return merkid;
    }

    public void setMerkid(String merkid) {
        this.merkid = merkid;
    }

    public String getMerkname() {
        return merkname;
    }

    public void setMerkname(String merkname) {
        this.merkname = merkname;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getAcctypedesc() {
        return acctypedesc;
    }

    public void setAcctypedesc(String acctypedesc) {
        this.acctypedesc = acctypedesc;
    }

    public String getAcctype2desc() {
        return acctype2desc;
    }

    public void setAcctype2desc(String acctype2desc) {
        this.acctype2desc = acctype2desc;
    }

    public String getAcctype2() {
        return acctype2;
    }

    public void setAcctype2(String acctype2) {
        this.acctype2 = acctype2;
    }

    public String getBpgrpid() {
        return bpgrpid;
    }

    public void setBpgrpid(String bpgrpid) {
        this.bpgrpid = bpgrpid;
    }

    public String getBpgrpdesc() {
        return bpgrpdesc;
    }

    public void setBpgrpdesc(String bpgrpdesc) {
        this.bpgrpdesc = bpgrpdesc;
    }

    /**
     * Alias for getMerkid with no separate brand field behind it: setBrandid("B1") followed by
     * getMerkid() returns "B1".
     */
    public String getBrandid() {
        return merkid;
    }

    /**
     * Writes merkid, overwriting any value set through setMerkid; whichever of the two setters is
     * called last decides the stored id.
     */
    public void setBrandid(String brandid) {
        this.merkid = brandid;
    }

    /**
     * Reads merkname, the same field exposed by getMerkname.
     */
    public String getBrandname() {
        return merkname;
    }

    /**
     * Overwrites merkname: setMerkname("A") then setBrandname("B") leaves both getMerkname and
     * getBrandname returning "B".
     */
    public void setBrandname(String brandname) {
        this.merkname = brandname;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getItgrpid() {
        return itgrpid;
    }

    public void setItgrpid(String itgrpid) {
        this.itgrpid = itgrpid;
    }

    public String getItgrpname() {
        return itgrpname;
    }

    public void setItgrpname(String itgrpname) {
        this.itgrpname = itgrpname;
    }

    public String getWhid() {
        return whid;
    }

    public void setWhid(String whid) {
        this.whid = whid;
    }

    public String getWhname() {
        return whname;
    }

    public void setWhname(String whname) {
        this.whname = whname;
    }
    
    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }
    
    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public String getBpid() {
        return bpid;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getSrepname() {
        return srepname;
    }

    public void setSrepname(String srepname) {
        this.srepname = srepname;
    }

    public String getSrepid() {
        return srepid;
    }

    public void setSrepid(String srepid) {
        this.srepid = srepid;
    }

    public String getCashdesc() {
        return cashdesc;
    }

    public void setCashdesc(String cashdesc) {
        this.cashdesc = cashdesc;
    }

    public String getCashid() {
        return cashid;
    }

    public void setCashid(String cashid) {
        this.cashid = cashid;
    }

    public String getCrcname() {
        return crcname;
    }

    public void setCrcname(String crcname) {
        this.crcname = crcname;
    }

    public String getCrcid() {
        return crcid;
    }

    public void setCrcid(String crcid) {
        this.crcid = crcid;
    }

    public String getAccname() {
        return accname;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    /**
     * Returns the stored Timestamp reference itself, and Timestamp is mutable, so a caller
     * changing it through its setters alters this record too.
     */
    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Primitive boolean getter in is-form, so it never returns null and a row whose flag was never
     * set reads false.
     */
    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }

}
