package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One printable row of a purchase receipt report. Header values (receipt, branch, vendor, company)
 * are repeated on every row so a flat report can print them on any page. Detail values are set
 * only on rows built from a detail line, so padding rows leave them null.
 */
public class PRcvSource {

    /**
     * Item fields come from the detail line and stay null on padding rows.
     */
    private String itemid;
    private String itemdesc;
    private BigDecimal qty;
    private String pid;
    private String unit;
    private BigDecimal listprice;
    private String discexp;
    private String taxids;
    /**
     * Per-line amount computed by the factory as qty × (baseprice − discamt) of the detail row,
     * not from listprice; e.g. qty 3, baseprice 10000, discamt 500 gives 28500.
     */
    private BigDecimal subtotald;
    /**
     * Header note, repeated on every row; prcvdnote holds the note of the single detail line.
     */
    private String prcvnote;
    /**
     * Raw crtby column of the header, whereas rptcrtby holds the employee name looked up from the
     * header empid.
     */
    private String crtby;
    private String billfrom;
    private String prcvno;
    private Date prcvdate;
    private String branchname;
    /**
     * Name looked up from BPList by vendorid; vendorname is instead the contact name from
     * BPContact for the same vendor.
     */
    private String bpname;
    /**
     * Header-level discount, not the per-line discount that subtotald subtracts.
     */
    private BigDecimal discamt;
    private Date reqdate;
    private Integer dateterm;
    private BigDecimal freight;
    private BigDecimal others;
    private BigDecimal total;
    private BigDecimal subtotal;
    /**
     * Header tax for the whole receipt; taxamtd holds the tax of this detail line only, so the two
     * must not be swapped.
     */
    private BigDecimal taxamt;
    private BigDecimal taxamtd;
    private String crcsymbol;
    /**
     * Primitive short, so an unset value reads as 0, never null.
     */
    private short duedays;
    /**
     * One-based line number: the first detail line is 1. It stays null on padding rows, which lets
     * a report tell them apart from real lines.
     */
    private Integer nodetail;
    /**
     * Quantity returned by fQtyZToQty1 for this item, qty and unit; null on padding rows.
     */
    private BigDecimal qty1;
    private String rptcrtby;
    private String docno;
    private String vendorname;
    private String vendortelp;
    private String vendorfax;
    private String vendoremail;
    private String prcvdnote;
    private Integer reqdatevalue;
    private String termtypes;
    private String duedaysnew;
    private String fromattn;
    /**
     * Filled through String.valueOf, so a null header column arrives as the text "null", not as a
     * null reference.
     */
    private String prcvitype;
    //company
    private String cmpname;
    private String cmpnpwp;
    private String cmpphone;
    private String cmpcontname;
    private String cmpemail;
    private String cmpfax;
    private String cmpaddr;
    /**
     * Built as "Telp: <phone> ;" followed by "Fax: <fax> ;", and each part is left out when empty.
     * For example, phone 123 with no fax gives "Telp: 123 ;", and neither gives an empty string.
     */
    private String cmpphonefax;
    private Integer pagegroup;
    /**
     * Boxed Boolean copied from the header taxinc column and set on every row, padding rows
     * included.
     */
    private Boolean taxinc;
    private BigDecimal sumQty1;

    /**
     * @return the itemid
     */
    public String getItemid() {
        return itemid;
    }

    /**
     * @param itemid the itemid to set
     */
    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    /**
     * @return the itemdesc
     */
    public String getItemdesc() {
        return itemdesc;
    }

    /**
     * @param itemdesc the itemdesc to set
     */
    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    /**
     * @return the qty
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * @param qty the qty to set
     */
    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return the listprice
     */
    public BigDecimal getListprice() {
        return listprice;
    }

    /**
     * @param listprice the listprice to set
     */
    public void setListprice(BigDecimal listprice) {
        this.listprice = listprice;
    }

    /**
     * @return the discexp
     */
    public String getDiscexp() {
        return discexp;
    }

    /**
     * @param discexp the discexp to set
     */
    public void setDiscexp(String discexp) {
        this.discexp = discexp;
    }

    /**
     * @return the taxids
     */
    public String getTaxids() {
        return taxids;
    }

    /**
     * @param taxids the taxids to set
     */
    public void setTaxids(String taxids) {
        this.taxids = taxids;
    }

    /**
     * @return the subtotald
     */
    public BigDecimal getSubtotald() {
        return subtotald;
    }

    /**
     * @param subtotald the subtotald to set
     */
    public void setSubtotald(BigDecimal subtotald) {
        this.subtotald = subtotald;
    }

    /**
     * @return the prcvnote
     */
    public String getPrcvnote() {
        return prcvnote;
    }

    /**
     * @param prcvnote the prcvnote to set
     */
    public void setPrcvnote(String prcvnote) {
        this.prcvnote = prcvnote;
    }

    /**
     * @return the crtby
     */
    public String getCrtby() {
        return crtby;
    }

    /**
     * @param crtby the crtby to set
     */
    public void setCrtby(String crtby) {
        this.crtby = crtby;
    }

    /**
     * @return the billfrom
     */
    public String getBillfrom() {
        return billfrom;
    }

    /**
     * @param billfrom the billfrom to set
     */
    public void setBillfrom(String billfrom) {
        this.billfrom = billfrom;
    }

    /**
     * @return the prcvno
     */
    public String getPrcvno() {
        return prcvno;
    }

    /**
     * @param prcvno the prcvno to set
     */
    public void setPrcvno(String prcvno) {
        this.prcvno = prcvno;
    }

    /**
     * @return the prcvdate
     */
    public Date getPrcvdate() {
        return prcvdate;
    }

    /**
     * @param prcvdate the prcvdate to set
     */
    public void setPrcvdate(Date prcvdate) {
        this.prcvdate = prcvdate;
    }

    /**
     * @return the branchname
     */
    public String getBranchname() {
        return branchname;
    }

    /**
     * @param branchname the branchname to set
     */
    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    /**
     * @return the bpname
     */
    public String getBpname() {
        return bpname;
    }

    /**
     * @param bpname the bpname to set
     */
    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    /**
     * @return the discamt
     */
    public BigDecimal getDiscamt() {
        return discamt;
    }

    /**
     * @param discamt the discamt to set
     */
    public void setDiscamt(BigDecimal discamt) {
        this.discamt = discamt;
    }

    /**
     * @return the reqdate
     */
    public Date getReqdate() {
        return reqdate;
    }

    /**
     * @param reqdate the reqdate to set
     */
    public void setReqdate(Date reqdate) {
        this.reqdate = reqdate;
    }

    /**
     * @return the dateterm
     */
    public Integer getDateterm() {
        return dateterm;
    }

    /**
     * @param dateterm the dateterm to set
     */
    public void setDateterm(Integer dateterm) {
        this.dateterm = dateterm;
    }

    /**
     * @return the freight
     */
    public BigDecimal getFreight() {
        return freight;
    }

    /**
     * @param freight the freight to set
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    /**
     * @return the others
     */
    public BigDecimal getOthers() {
        return others;
    }

    /**
     * @param others the others to set
     */
    public void setOthers(BigDecimal others) {
        this.others = others;
    }

    /**
     * @return the total
     */
    public BigDecimal getTotal() {
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * @return the subtotal
     */
    public BigDecimal getSubtotal() {
        return subtotal;
    }

    /**
     * @param subtotal the subtotal to set
     */
    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * @return the taxamt
     */
    public BigDecimal getTaxamt() {
        return taxamt;
    }

    /**
     * @param taxamt the taxamt to set
     */
    public void setTaxamt(BigDecimal taxamt) {
        this.taxamt = taxamt;
    }

    /**
     * @return the taxamtd
     */
    public BigDecimal getTaxamtd() {
        return taxamtd;
    }

    /**
     * @param taxamtd the taxamtd to set
     */
    public void setTaxamtd(BigDecimal taxamtd) {
        this.taxamtd = taxamtd;
    }

    /**
     * @return the crcsymbol
     */
    public String getCrcsymbol() {
        return crcsymbol;
    }

    /**
     * @param crcsymbol the crcsymbol to set
     */
    public void setCrcsymbol(String crcsymbol) {
        this.crcsymbol = crcsymbol;
    }

    /**
     * @return the duedays
     */
    public short getDuedays() {
        return duedays;
    }

    /**
     * @param duedays the duedays to set
     */
    public void setDuedays(short duedays) {
        this.duedays = duedays;
    }

    /**
     * @return the qty1
     */
    public BigDecimal getQty1() {
        return qty1;
    }

    /**
     * @param qty1 the qty1 to set
     */
    public void setQty1(BigDecimal qty1) {
        this.qty1 = qty1;
    }

    /**
     * @return the rptcrtby
     */
    public String getRptcrtby() {
        return rptcrtby;
    }

    /**
     * @param rptcrtby the rptcrtby to set
     */
    public void setRptcrtby(String rptcrtby) {
        this.rptcrtby = rptcrtby;
    }

    /**
     * @return the docno
     */
    public String getDocno() {
        return docno;
    }

    /**
     * @param docno the docno to set
     */
    public void setDocno(String docno) {
        this.docno = docno;
    }

    /**
     * @return the vendorname
     */
    public String getVendorname() {
        return vendorname;
    }

    /**
     * @param vendorname the vendorname to set
     */
    public void setVendorname(String vendorname) {
        this.vendorname = vendorname;
    }

    /**
     * @return the vendortelp
     */
    public String getVendortelp() {
        return vendortelp;
    }

    /**
     * @param vendortelp the vendortelp to set
     */
    public void setVendortelp(String vendortelp) {
        this.vendortelp = vendortelp;
    }

    /**
     * @return the vendorfax
     */
    public String getVendorfax() {
        return vendorfax;
    }

    /**
     * @param vendorfax the vendorfax to set
     */
    public void setVendorfax(String vendorfax) {
        this.vendorfax = vendorfax;
    }

    /**
     * @return the vendoremail
     */
    public String getVendoremail() {
        return vendoremail;
    }

    /**
     * @param vendoremail the vendoremail to set
     */
    public void setVendoremail(String vendoremail) {
        this.vendoremail = vendoremail;
    }

    /**
     * @return the prcvdnote
     */
    public String getPrcvdnote() {
        return prcvdnote;
    }

    /**
     * @param prcvdnote the prcvdnote to set
     */
    public void setPrcvdnote(String prcvdnote) {
        this.prcvdnote = prcvdnote;
    }

    /**
     * @return the reqdatevalue
     */
    public Integer getReqdatevalue() {
        return reqdatevalue;
    }

    /**
     * @param reqdatevalue the reqdatevalue to set
     */
    public void setReqdatevalue(Integer reqdatevalue) {
        this.reqdatevalue = reqdatevalue;
    }

    /**
     * @return the cmpname
     */
    public String getCmpname() {
        return cmpname;
    }

    /**
     * @param cmpname the cmpname to set
     */
    public void setCmpname(String cmpname) {
        this.cmpname = cmpname;
    }

    /**
     * @return the cmpnpwp
     */
    public String getCmpnpwp() {
        return cmpnpwp;
    }

    /**
     * @param cmpnpwp the cmpnpwp to set
     */
    public void setCmpnpwp(String cmpnpwp) {
        this.cmpnpwp = cmpnpwp;
    }

    /**
     * @return the cmpphone
     */
    public String getCmpphone() {
        return cmpphone;
    }

    /**
     * @param cmpphone the cmpphone to set
     */
    public void setCmpphone(String cmpphone) {
        this.cmpphone = cmpphone;
    }

    /**
     * @return the cmpcontname
     */
    public String getCmpcontname() {
        return cmpcontname;
    }

    /**
     * @param cmpcontname the cmpcontname to set
     */
    public void setCmpcontname(String cmpcontname) {
        this.cmpcontname = cmpcontname;
    }

    /**
     * @return the cmpemail
     */
    public String getCmpemail() {
        return cmpemail;
    }

    /**
     * @param cmpemail the cmpemail to set
     */
    public void setCmpemail(String cmpemail) {
        this.cmpemail = cmpemail;
    }

    /**
     * @return the cmpfax
     */
    public String getCmpfax() {
        return cmpfax;
    }

    /**
     * @param cmpfax the cmpfax to set
     */
    public void setCmpfax(String cmpfax) {
        this.cmpfax = cmpfax;
    }

    /**
     * @return the cmpaddr
     */
    public String getCmpaddr() {
        return cmpaddr;
    }

    /**
     * @param cmpaddr the cmpaddr to set
     */
    public void setCmpaddr(String cmpaddr) {
        this.cmpaddr = cmpaddr;
    }

    /**
     * @return the cmpphonefax
     */
    public String getCmpphonefax() {
        return cmpphonefax;
    }

    /**
     * @param cmpphonefax the cmpphonefax to set
     */
    public void setCmpphonefax(String cmpphonefax) {
        this.cmpphonefax = cmpphonefax;
    }

    /**
     * @return the termtypes
     */
    public String getTermtypes() {
        return termtypes;
    }

    /**
     * @param termtypes the termtypes to set
     */
    public void setTermtypes(String termtypes) {
        this.termtypes = termtypes;
    }

    /**
     * @return the duedaysnew
     */
    public String getDuedaysnew() {
        return duedaysnew;
    }

    /**
     * @param duedaysnew the duedaysnew to set
     */
    public void setDuedaysnew(String duedaysnew) {
        this.duedaysnew = duedaysnew;
    }

    /**
     * @return the fromattn
     */
    public String getFromattn() {
        return fromattn;
    }

    /**
     * @param fromattn the fromattn to set
     */
    public void setFromattn(String fromattn) {
        this.fromattn = fromattn;
    }

    /**
     * @return the nodetail
     */
    public Integer getNodetail() {
        return nodetail;
    }

    /**
     * @param nodetail the nodetail to set
     */
    public void setNodetail(Integer nodetail) {
        this.nodetail = nodetail;
    }

    public Integer getPagegroup() {
        return pagegroup;
    }

    public void setPagegroup(Integer pagegroup) {
        this.pagegroup = pagegroup;
    }

    public Boolean getTaxinc() {
        return taxinc;
    }

    public void setTaxinc(Boolean taxinc) {
        this.taxinc = taxinc;
    }

    /**
     * @return the sumQty1
     */
    public BigDecimal getSumQty1() {
        return sumQty1;
    }

    /**
     * @param sumQty1 the sumQty1 to set
     */
    public void setSumQty1(BigDecimal sumQty1) {
        this.sumQty1 = sumQty1;
    }

    /**
     * @return the pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * @return the prcvitype
     */
    public String getPrcvitype() {
        return prcvitype;
    }

    /**
     * @param prcvitype the prcvitype to set
     */
    public void setPrcvitype(String prcvitype) {
        this.prcvitype = prcvitype;
    }
}
