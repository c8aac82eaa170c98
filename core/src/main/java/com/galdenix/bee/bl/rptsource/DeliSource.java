/*
 * Holds one row of a delivery-order report as a plain mutable bean, with per-line item fields next
 * to document header fields, totals, customer contact fields and cmp* fields, so header values
 * repeat on every row of the same delivery. Each getter returns its field as stored, and each
 * setter overwrites it with no check, rounding or derived value. Nothing here computes totals or
 * links one field to another.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One report row of a delivery order, filled by DeliSourceFactory.
 */
public class DeliSource {

    /**
     * Reference-typed fields start as null and stay null until their setter runs, so a row built
     * with only some setters called returns null from the other getters.
     */
    private Integer nodetail;
    private String itemid;
    private String itemdesc;
    private String pid;
    private BigDecimal qty;
    private String unit;
    private BigDecimal listprice;
    private String discexp;
    private BigDecimal subtotald;
    private String delinote;
    private String crtby;
    private String billto;
    private String delino;
    private Date delidate;
    private String branchname;
    private String bpname;
    private BigDecimal discamt;
    private BigDecimal freight;
    private BigDecimal others;
    /**
     * This is a boxed Boolean, so it can be null, and unboxing getTaxinc() in a condition throws
     * NullPointerException when no value was set.
     */
    private Boolean taxinc;
    private BigDecimal total;
    private BigDecimal subtotal;
    private BigDecimal taxamt;
    private BigDecimal taxamtd;
    private String crcsymbol;
    private BigDecimal qty1;
    private String custname;
    private String custtelp;
    private String custfax;
    private String custemail;
    private String delidnote;
    private String cmpname;
    private String cmpaddr;
    private String cmpcontname;
    private String cmpfax;
    private String cmpphone;
    private String cmpnpwp;
    private String cmpphonefax;
    /**
     * This is the only primitive field, so an unset row reports 0 due days rather than null, and
     * zero cannot be told apart from missing.
     */
    private short duedays;
    /**
     * Unlike the other fields, this name is camel-cased: under JavaBean naming getSumQty1 exposes
     * the property sumQty1, whereas getQty1 exposes qty1.
     */
    private BigDecimal sumQty1;

    /**
     * Accessor names follow the JavaBean get/set form, so renaming one also renames the property
     * seen by anything that reads this class by introspection.
     */
    public Integer getNodetail() {
        return nodetail;
    }

    /**
     * Takes an Integer, so null is accepted and clears a number set earlier.
     */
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

    /**
     * The BigDecimal amount fields are stored as given; BigDecimal is immutable, so sharing one
     * instance between rows cannot change either row.
     */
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

    public String getDelinote() {
        return delinote;
    }

    public void setDelinote(String delinote) {
        this.delinote = delinote;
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

    public String getDelino() {
        return delino;
    }

    public void setDelino(String delino) {
        this.delino = delino;
    }

    public Date getDelidate() {
        return delidate;
    }

    /**
     * java.util.Date is mutable, and both accessors pass the same object through, so changing the
     * Date after setDelidate, or the one returned by getDelidate, also changes this row.
     */
    public void setDelidate(Date delidate) {
        this.delidate = delidate;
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
     * Returns the wrapper itself, so callers get null, true or false.
     */
    public Boolean getTaxinc() {
        return taxinc;
    }

    public void setTaxinc(Boolean taxinc) {
        this.taxinc = taxinc;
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

    /**
     * taxamtd and taxamt are separate fields with separate setters, and neither is derived from
     * the other or from total.
     */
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

    public String getDelidnote() {
        return delidnote;
    }

    /**
     * setDelidnote is separate from setDelinote; the two fields hold distinct strings and neither
     * setter touches the other.
     */
    public void setDelidnote(String delidnote) {
        this.delidnote = delidnote;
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

    /**
     * Returns the primitive short directly, so no unboxing failure can happen here, unlike
     * getTaxinc or the Integer getNodetail.
     */
    public short getDuedays() {
        return duedays;
    }

    /**
     * Accepts any short, including negative values, because no range is enforced.
     */
    public void setDuedays(short duedays) {
        this.duedays = duedays;
    }

    public BigDecimal getSumQty1() {
        return sumQty1;
    }

    /**
     * Stored independently of qty1; setting it does not read or total the qty1 values of other
     * rows.
     */
    public void setSumQty1(BigDecimal sumQty1) {
        this.sumQty1 = sumQty1;
    }
}
