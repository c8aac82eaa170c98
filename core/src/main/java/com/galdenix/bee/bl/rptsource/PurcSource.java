/*
 * Keeps one report row as a set of private fields, each exposed through a getter and setter that
 * store and return values unchanged. Every field except duedays is an object type and starts null;
 * duedays is a primitive short and starts at 0. Amount fields, due-date fields and note fields are
 * all independent: nothing is derived, rounded or validated. With no declared constructor, a row
 * begins empty and is filled setter by setter in any order.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One report row of a purchase invoice, filled by PurcSourceFactory.
 */
public class PurcSource {

    /**
     * An Integer, so nodetail may be null. Unboxing null to int throws NullPointerException.
     */
    private Integer nodetail;
    private String itemid;
    private String itemdesc;
    private String pid;
    /**
     * qty takes any BigDecimal, with no sign or scale rule. Use compareTo for equality, since
     * equals also compares scale (4.0 vs 4.00).
     */
    private BigDecimal qty;
    private String unit;
    private BigDecimal listprice;
    private String discexp;
    /**
     * subtotald and subtotal are stored separately. Neither setter updates the other.
     */
    private BigDecimal subtotald;
    private String purcnote;
    private String crtby;
    private String billfrom;
    private String purcno;
    /**
     * purcdate and duedate keep the exact Date objects passed in. Date is mutable, so changes to
     * those objects later appear here.
     */
    private Date purcdate;
    private String branchname;
    private String bpname;
    private BigDecimal discamt;
    private Date duedate;
    /**
     * duedays is a primitive short, so it is 0 until set and can never be null; an unset value
     * cannot be told apart from zero. It holds -32768 to 32767, so an int of 40000 cast to short
     * arrives as -25536.
     */
    private short duedays;
    /**
     * duedaysstring is a separate String. Setting duedays does not refresh it, nor does this
     * String change duedays.
     */
    private String duedaysstring;
    private BigDecimal freight;
    private BigDecimal others;
    /**
     * taxinc is a Boolean wrapper: TRUE, FALSE or null. Unboxing the null case throws
     * NullPointerException.
     */
    private Boolean taxinc;
    /**
     * total is kept as set and is not recomputed from subtotal, discamt, freight, others or
     * taxamt.
     */
    private BigDecimal total;
    private BigDecimal subtotal;
    private BigDecimal taxamt;
    private BigDecimal taxamtd;
    private String crcsymbol;
    /**
     * qty1 stands apart from qty. Setting either leaves the other untouched.
     */
    private BigDecimal qty1;
    private String rptcrtby;
    private String vendorname;
    private String vendortelp;
    private String vendorfax;
    private String vendoremail;
    /**
     * purcdnote and purcnote are different fields. Nothing copies text between them.
     */
    private String purcdnote;
    private String cmpname;
    private String cmpaddr;
    private String cmpcontname;
    private String cmpfax;
    private String cmpphone;
    private String cmpnpwp;
    private String cmpphonefax;

    /**
     * The get/set naming exposes nodetail as a JavaBeans property of that name. Renaming a method
     * renames the property for reflection-based readers.
     */
    public Integer getNodetail() {
        return nodetail;
    }

    public void setNodetail(Integer nodetail) {
        this.nodetail = nodetail;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public BigDecimal getSubtotald() {
        return subtotald;
    }

    public void setSubtotald(BigDecimal subtotald) {
        this.subtotald = subtotald;
    }

    public String getPurcnote() {
        return purcnote;
    }

    public void setPurcnote(String purcnote) {
        this.purcnote = purcnote;
    }

    public String getCrtby() {
        return crtby;
    }

    public void setCrtby(String crtby) {
        this.crtby = crtby;
    }

    public String getBillfrom() {
        return billfrom;
    }

    public void setBillfrom(String billfrom) {
        this.billfrom = billfrom;
    }

    public String getPurcno() {
        return purcno;
    }

    public void setPurcno(String purcno) {
        this.purcno = purcno;
    }

    public Date getPurcdate() {
        return purcdate;
    }

    public void setPurcdate(Date purcdate) {
        this.purcdate = purcdate;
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

    /**
     * Returns the stored Date instance rather than a copy, so mutating the result alters this row.
     */
    public Date getDuedate() {
        return duedate;
    }

    public void setDuedate(Date duedate) {
        this.duedate = duedate;
    }

    /**
     * A primitive return, so no unboxing can fail here. The result is 0 when setDuedays was never
     * called.
     */
    public short getDuedays() {
        return duedays;
    }

    /**
     * Takes a short, so an int argument, even a constant like 30, will not compile without a
     * (short) cast. Method invocation does not narrow implicitly.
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

    /**
     * JavaBeans introspection accepts a get-prefixed getter for the Boolean wrapper. An is prefix
     * applies only to primitive boolean.
     */
    public Boolean getTaxinc() {
        return taxinc;
    }

    public void setTaxinc(Boolean taxinc) {
        this.taxinc = taxinc;
    }

    /**
     * Returns null until setTotal has been called.
     */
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

    public String getVendorname() {
        return vendorname;
    }

    public void setVendorname(String vendorname) {
        this.vendorname = vendorname;
    }

    public String getVendortelp() {
        return vendortelp;
    }

    public void setVendortelp(String vendortelp) {
        this.vendortelp = vendortelp;
    }

    public String getVendorfax() {
        return vendorfax;
    }

    public void setVendorfax(String vendorfax) {
        this.vendorfax = vendorfax;
    }

    public String getVendoremail() {
        return vendoremail;
    }

    public void setVendoremail(String vendoremail) {
        this.vendoremail = vendoremail;
    }

    public String getPurcdnote() {
        return purcdnote;
    }

    public void setPurcdnote(String purcdnote) {
        this.purcdnote = purcdnote;
    }

    public String getCmpname() {
        return cmpname;
    }

    public void setCmpname(String cmpname) {
        this.cmpname = cmpname;
    }

    public String getCmpaddr() {
        return cmpaddr;
    }

    public void setCmpaddr(String cmpaddr) {
        this.cmpaddr = cmpaddr;
    }

    public String getCmpcontname() {
        return cmpcontname;
    }

    public void setCmpcontname(String cmpcontname) {
        this.cmpcontname = cmpcontname;
    }

    public String getCmpfax() {
        return cmpfax;
    }

    public void setCmpfax(String cmpfax) {
        this.cmpfax = cmpfax;
    }

    public String getCmpphone() {
        return cmpphone;
    }

    public void setCmpphone(String cmpphone) {
        this.cmpphone = cmpphone;
    }

    public String getCmpnpwp() {
        return cmpnpwp;
    }

    public void setCmpnpwp(String cmpnpwp) {
        this.cmpnpwp = cmpnpwp;
    }

    public String getCmpphonefax() {
        return cmpphonefax;
    }

    public void setCmpphonefax(String cmpphonefax) {
        this.cmpphonefax = cmpphonefax;
    }
}
