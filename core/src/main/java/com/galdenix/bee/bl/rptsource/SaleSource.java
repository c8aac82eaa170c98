/*
 * Holds the values of one Sales Order report line as a mutable bean, with a public no-argument
 * constructor and a get/set pair for every field. It applies no checks, defaults or derived
 * values. Header, customer and company values sit beside the item values on the same object, the
 * same shape SRetSourceFactory fills for its SRetSource rows. Every getter returns its field
 * exactly as the matching setter last stored it.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class ini digunakan untuk menyimpan reporting data sale yang ada pada sale
 * dan saled.
 *
 */
public class SaleSource {

    /**
     * Free text; nothing in this class computes or formats it.
     */
    private String paging;
    private String itemid;
    private String itemdesc;
    /**
     * BigDecimal fields keep whatever scale the caller passes, with no rounding. An unset amount
     * reads as null, not as zero.
     */
    private BigDecimal qty;
    private String unit;
    private String pid;
    private BigDecimal listprice;
    private String discexp;
    /**
     * A plain String; this class does not split it or check it against anything.
     */
    private String taxids;
    private BigDecimal subtotald;
    private String salenote;
    private String crtby;
    private String billto;
    private String saleno;
    /**
     * java.util.Date fields also accept the java.sql.Date values a DataSet returns, because that
     * type extends java.util.Date.
     */
    private Date saledate;
    private BigDecimal excrate;
    private String branchname;
    private String bpname;
    private String taxsaleno;
    private Date taxsaledate;
    private BigDecimal dpamt;
    /**
     * A single amount with no link to discexp, which is text; setting one never changes the other.
     */
    private BigDecimal discamt;
    private Date duedate;
    /**
     * Wrapper Integer fields like this one read as null until they are set. Unboxing an unset one
     * into an int throws NullPointerException.
     */
    private Integer dateterm;
    private BigDecimal freight;
    private BigDecimal others;
    private BigDecimal total;
    private BigDecimal subtotal;
    private BigDecimal taxamt;
    private BigDecimal taxamtd;
    private String crcsymbol;
    /**
     * Primitive short, so an unset value reads as 0 rather than null, unlike the wrapper fields
     * around it.
     */
    private short duedays;
    /**
     * Kept apart from duedays: setting either one leaves the other unchanged, so a caller that
     * wants both must set both.
     */
    private String duedaysstring;    
    /**
     * Integer, so a line number passed as an int is boxed, and an unset line number reads as null.
     */
    private Integer nodetail;
    private BigDecimal qty1;

    private String rptcrtby;
    private String docno;

    private String custname;
    private String custtelp;
    private String custfax;
    private String custemail;

    private String salednote;
    /**
     * An Integer, not a Date, even though it sits among the date-related fields.
     */
    private Integer reqdatevalue;

    private String termtypes;
    /**
     * A String that is separate from both duedays and duedaysstring; nothing here keeps the three
     * in step.
     */
    private String duedaysnew;
    private String fromattn;
    private String srepname;
    private String refrname;
    
    private String posdesc;
    
    /**
     * Not derived from any row's qty1; it holds only the value passed to setSumQty1.
     */
    private BigDecimal sumQty1;
    /**
     * data perusahaan
     */
    private String cmpname;
    private String cmpnpwp;
    private String cmpphone;
    private String cmpcontname;
    private String cmpemail;
    private String cmpfax; 
    private String cmpaddr;
    /**
     * Not built from cmpphone and cmpfax here. The combined text must be supplied ready-made, such
     * as the "Telp: ... ;Fax: ... ;" form that the report factories produce.
     */
    private String cmpphonefax;

    private Integer pagegroup;
    /**
     * Boolean wrapper, so it has three states: true, false, or null when never set.
     */
    private Boolean taxinc;
    
    
    /**
     * Leaves every reference field null and duedays at 0.
     */
    public SaleSource() {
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

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getListprice() {
        return listprice;
    }

    public void setListprice(BigDecimal listprice) {
        this.listprice = listprice;
    }

    public String getDiscexp() {
        return discexp;
    }

    public void setDiscexp(String discexp) {
        this.discexp = discexp;
    }

    public String getTaxids() {
        return taxids;
    }

    public void setTaxids(String taxids) {
        this.taxids = taxids;
    }

    public BigDecimal getSubtotald() {
        return subtotald;
    }

    public void setSubtotald(BigDecimal subtotald) {
        this.subtotald = subtotald;
    }

    public String getSalenote() {
        return salenote;
    }

    public void setSalenote(String salenote) {
        this.salenote = salenote;
    }

    public String getCrtby() {
        return crtby;
    }

    public void setCrtby(String crtby) {
        this.crtby = crtby;
    }

    public String getBillto() {
        return billto;
    }

    public void setBillto(String billto) {
        this.billto = billto;
    }

    public String getSaleno() {
        return saleno;
    }

    public void setSaleno(String saleno) {
        this.saleno = saleno;
    }

    /**
     * Returns the stored Date object itself, and setSaledate keeps the caller's object. Changing
     * that Date with setTime after the call therefore also changes this field, and the same holds
     * for the other Date fields.
     */
    public Date getSaledate() {
        return saledate;
    }

    public void setSaledate(Date saledate) {
        this.saledate = saledate;
    }    

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public BigDecimal getDiscamt() {
        return discamt;
    }

    public void setDiscamt(BigDecimal discamt) {
        this.discamt = discamt;
    }

    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    public Integer getDateterm() {
        return dateterm;
    }

    public void setDateterm(Integer dateterm) {
        this.dateterm = dateterm;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getOthers() {
        return others;
    }

    public void setOthers(BigDecimal others) {
        this.others = others;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getTaxamt() {
        return taxamt;
    }

    public void setTaxamt(BigDecimal taxamt) {
        this.taxamt = taxamt;
    }

    public BigDecimal getTaxamtd() {
        return taxamtd;
    }

    public void setTaxamtd(BigDecimal taxamtd) {
        this.taxamtd = taxamtd;
    }

    public String getCrcsymbol() {
        return crcsymbol;
    }

    public void setCrcsymbol(String crcsymbol) {
        this.crcsymbol = crcsymbol;
    }

    public short getDuedays() {
        return duedays;
    }

    /**
     * Takes a short, so a caller holding an int must cast it explicitly.
     */
    public void setDuedays(short duedays) {
        this.duedays = duedays;
    }

    public String getDuedaysstring() {
        return duedaysstring;
    }

    public void setDuedaysstring(String duedaysstring) {
        this.duedaysstring = duedaysstring;
    }   

    public BigDecimal getQty1() {
        return qty1;
    }

    public void setQty1(BigDecimal qty1) {
        this.qty1 = qty1;
    }

    public String getRptcrtby() {
        return rptcrtby;
    }

    public void setRptcrtby(String rptcrtby) {
        this.rptcrtby = rptcrtby;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getCusttelp() {
        return custtelp;
    }

    public void setCusttelp(String custtelp) {
        this.custtelp = custtelp;
    }

    public String getCustfax() {
        return custfax;
    }

    public void setCustfax(String custfax) {
        this.custfax = custfax;
    }

    public String getCustemail() {
        return custemail;
    }

    public void setCustemail(String custemail) {
        this.custemail = custemail;
    }

    public String getSalednote() {
        return salednote;
    }

    public void setSalednote(String salednote) {
        this.salednote = salednote;
    }

    public Integer getReqdatevalue() {
        return reqdatevalue;
    }

    public void setReqdatevalue(Integer reqdatevalue) {
        this.reqdatevalue = reqdatevalue;
    }

    public String getCmpname() {
        return cmpname;
    }

    public void setCmpname(String cmpname) {
        this.cmpname = cmpname;
    }

    public String getCmpnpwp() {
        return cmpnpwp;
    }

    public void setCmpnpwp(String cmpnpwp) {
        this.cmpnpwp = cmpnpwp;
    }

    public String getCmpphone() {
        return cmpphone;
    }

    public void setCmpphone(String cmpphone) {
        this.cmpphone = cmpphone;
    }

    public String getCmpcontname() {
        return cmpcontname;
    }

    public void setCmpcontname(String cmpcontname) {
        this.cmpcontname = cmpcontname;
    }

    public String getCmpemail() {
        return cmpemail;
    }

    public void setCmpemail(String cmpemail) {
        this.cmpemail = cmpemail;
    }

    public String getCmpfax() {
        return cmpfax;
    }

    public void setCmpfax(String cmpfax) {
        this.cmpfax = cmpfax;
    }

    public String getCmpaddr() {
        return cmpaddr;
    }

    public void setCmpaddr(String cmpaddr) {
        this.cmpaddr = cmpaddr;
    }

    public String getCmpphonefax() {
        return cmpphonefax;
    }

    public void setCmpphonefax(String cmpphonefax) {
        this.cmpphonefax = cmpphonefax;
    }

    public String getTermtypes() {
        return termtypes;
    }

    public void setTermtypes(String termtypes) {
        this.termtypes = termtypes;
    }

    public String getDuedaysnew() {
        return duedaysnew;
    }

    public void setDuedaysnew(String duedaysnew) {
        this.duedaysnew = duedaysnew;
    }

    public String getFromattn() {
        return fromattn;
    }

    public void setFromattn(String fromattn) {
        this.fromattn = fromattn;
    }

    public Integer getNodetail() {
        return nodetail;
    }

    /**
     * Accepts any Integer, including null and negative values; no range is enforced.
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

    /**
     * Returns null when setTaxinc was never called, so unboxing the result into a boolean can
     * throw.
     */
    public Boolean getTaxinc() {
        return taxinc;
    }

    public void setTaxinc(Boolean taxinc) {
        this.taxinc = taxinc;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public BigDecimal getExcrate() {
        return excrate;
    }

    public void setExcrate(BigDecimal excrate) {
        this.excrate = excrate;
    }

    public String getTaxsaleno() {
        return taxsaleno;
    }

    public void setTaxsaleno(String taxsaleno) {
        this.taxsaleno = taxsaleno;
    }

    public Date getTaxsaledate() {
        return taxsaledate;
    }

    public void setTaxsaledate(Date taxsaledate) {
        this.taxsaledate = taxsaledate;
    }

    public BigDecimal getDpamt() {
        return dpamt;
    }

    public void setDpamt(BigDecimal dpamt) {
        this.dpamt = dpamt;
    }    

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public String getSrepname() {
        return srepname;
    }

    public void setSrepname(String srepname) {
        this.srepname = srepname;
    }

    public String getRefrname() {
        return refrname;
    }

    public void setRefrname(String refrname) {
        this.refrname = refrname;
    }

    public String getPosdesc() {
        return posdesc;
    }

    public void setPosdesc(String posdesc) {
        this.posdesc = posdesc;
    }

    /**
     * Returns the last value given to setSumQty1, or null; it is not recomputed from qty1.
     */
    public BigDecimal getSumQty1() {
        return sumQty1;
    }

    public void setSumQty1(BigDecimal sumQty1) {
        this.sumQty1 = sumQty1;
    }
    
    
}
