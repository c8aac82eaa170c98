/*
 * Carries one report row whose many fields, grouped by prefixes such as pay, ppaid, payd and cmp,
 * all live in a single flat object with a plain get/set pair apiece. Every field is an object type
 * and starts null. Setters store exactly what they receive, and getters return that same
 * reference. No field is computed from another: the exchange rates excrate and fisrate are only
 * held, and no amount is converted with them. No constructor is declared, so a row starts empty
 * and its setters can run in any order.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One report row of a payment (paid documents and payment lines), filled by PaySourceFactory.
 */
public class PaySource {

    /**
     * grouptype is a free String. No set of allowed values is enforced here, so any text or null
     * is accepted.
     */
    private String grouptype;
    private String payno;
    /**
     * paydate keeps the Date object passed in. Because Date is mutable, later changes to that
     * object alter this row.
     */
    private Date paydate;
    private String paytype;
    private String bpid;
    private String empid;
    private String refno;
    /**
     * excrate and fisrate are stored but never applied. Each amount ending in bc is set separately
     * from its partner, e.g. totppaid and totppaidbc, and the class does not keep them consistent.
     */
    private BigDecimal excrate;
    private BigDecimal fisrate;
    /**
     * totppaid, totpaydisc, totpayamt and overpay are separate stored values. No total here is
     * derived from the others or from the per-line amounts.
     */
    private BigDecimal totppaid;
    private BigDecimal totppaidbc;
    private BigDecimal totpaydisc;
    private BigDecimal totpaydiscbc;
    private BigDecimal totpayamt;
    private BigDecimal totpayamtbc;
    private BigDecimal overpay;
    private BigDecimal overpaybc;
    private String paynote;
    private String paystatus;
    private String crtby;
    private String updby;
    /**
     * Integer, so nodetail reads null when unset. Unboxing that to int throws
     * NullPointerException.
     */
    private Integer nodetail;
    private String reftype;
    private String reftypedesc;
    private String ppaidrefno;
    private String ppaidcrcsymbol;
    private BigDecimal ppaidamt;
    /**
     * ppaiddiscexp is a String and ppaiddiscamt a BigDecimal. Nothing here parses the one to fill
     * the other.
     */
    private String ppaiddiscexp;
    private BigDecimal ppaiddiscamt;
    /**
     * netto is stored as given. It is not recalculated from ppaidamt and ppaiddiscamt when either
     * changes.
     */
    private BigDecimal netto;
    private String ppaidnote;
    private String branchname;
    private String bpname;
    private String cmpname;
    private String cmpaddr;
    private String cmpcontname;
    private String cmpfax;
    private String cmpphone;
    private String cmpnpwp;
    private String cmpphonefax;
    /**
     * crcsymbol, crcdefault, ppaidcrcsymbol and paydcrcsymbol are four unrelated Strings. Setting
     * one never fills another.
     */
    private String crcsymbol;
    private String crcdefault;
    private String paydmtd;
    private String cashid;
    private String cashdesc;
    private String cbgid;
    private String paydcrcsymbol;
    /**
     * paydamt accepts any BigDecimal value and scale. Compare amounts with compareTo, since equals
     * treats 5.0 and 5.00 as different.
     */
    private BigDecimal paydamt;
    private String paydnote;
    private String paydrefno;

    /**
     * The get/set names make grouptype a JavaBeans property of that name. Renaming either method
     * changes the name that reflection-based readers look up.
     */
    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller's changes reach this row.
     */
    public Date getPaydate() {
        return paydate;
    }

    /**
     * Keeps the caller's reference, null included, without copying or checking it.
     */
    public void setPaydate(Date paydate) {
        this.paydate = paydate;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getBpid() {
        return bpid;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public BigDecimal getExcrate() {
        return excrate;
    }

    public void setExcrate(BigDecimal excrate) {
        this.excrate = excrate;
    }

    public BigDecimal getFisrate() {
        return fisrate;
    }

    public void setFisrate(BigDecimal fisrate) {
        this.fisrate = fisrate;
    }

    /**
     * Returns null until setTotppaid is called. Arithmetic on the result must handle that case
     * first.
     */
    public BigDecimal getTotppaid() {
        return totppaid;
    }

    public void setTotppaid(BigDecimal totppaid) {
        this.totppaid = totppaid;
    }

    public BigDecimal getTotppaidbc() {
        return totppaidbc;
    }

    public void setTotppaidbc(BigDecimal totppaidbc) {
        this.totppaidbc = totppaidbc;
    }

    public BigDecimal getTotpaydisc() {
        return totpaydisc;
    }

    public void setTotpaydisc(BigDecimal totpaydisc) {
        this.totpaydisc = totpaydisc;
    }

    public BigDecimal getTotpaydiscbc() {
        return totpaydiscbc;
    }

    public void setTotpaydiscbc(BigDecimal totpaydiscbc) {
        this.totpaydiscbc = totpaydiscbc;
    }

    public BigDecimal getTotpayamt() {
        return totpayamt;
    }

    public void setTotpayamt(BigDecimal totpayamt) {
        this.totpayamt = totpayamt;
    }

    public BigDecimal getTotpayamtbc() {
        return totpayamtbc;
    }

    public void setTotpayamtbc(BigDecimal totpayamtbc) {
        this.totpayamtbc = totpayamtbc;
    }

    public BigDecimal getOverpay() {
        return overpay;
    }

    public void setOverpay(BigDecimal overpay) {
        this.overpay = overpay;
    }

    public BigDecimal getOverpaybc() {
        return overpaybc;
    }

    public void setOverpaybc(BigDecimal overpaybc) {
        this.overpaybc = overpaybc;
    }

    public String getPaynote() {
        return paynote;
    }

    public void setPaynote(String paynote) {
        this.paynote = paynote;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getCrtby() {
        return crtby;
    }

    public void setCrtby(String crtby) {
        this.crtby = crtby;
    }

    public String getUpdby() {
        return updby;
    }

    public void setUpdby(String updby) {
        this.updby = updby;
    }

    public Integer getNodetail() {
        return nodetail;
    }

    public void setNodetail(Integer nodetail) {
        this.nodetail = nodetail;
    }

    public String getReftype() {
        return reftype;
    }

    public void setReftype(String reftype) {
        this.reftype = reftype;
    }

    public String getReftypedesc() {
        return reftypedesc;
    }

    public void setReftypedesc(String reftypedesc) {
        this.reftypedesc = reftypedesc;
    }

    public String getPpaidrefno() {
        return ppaidrefno;
    }

    public void setPpaidrefno(String ppaidrefno) {
        this.ppaidrefno = ppaidrefno;
    }

    public String getPpaidcrcsymbol() {
        return ppaidcrcsymbol;
    }

    public void setPpaidcrcsymbol(String ppaidcrcsymbol) {
        this.ppaidcrcsymbol = ppaidcrcsymbol;
    }

    public BigDecimal getPpaidamt() {
        return ppaidamt;
    }

    public void setPpaidamt(BigDecimal ppaidamt) {
        this.ppaidamt = ppaidamt;
    }

    public String getPpaiddiscexp() {
        return ppaiddiscexp;
    }

    public void setPpaiddiscexp(String ppaiddiscexp) {
        this.ppaiddiscexp = ppaiddiscexp;
    }

    public BigDecimal getPpaiddiscamt() {
        return ppaiddiscamt;
    }

    public void setPpaiddiscamt(BigDecimal ppaiddiscamt) {
        this.ppaiddiscamt = ppaiddiscamt;
    }

    /**
     * Yields exactly the value last passed to setNetto, with no recalculation on read.
     */
    public BigDecimal getNetto() {
        return netto;
    }

    public void setNetto(BigDecimal netto) {
        this.netto = netto;
    }

    public String getPpaidnote() {
        return ppaidnote;
    }

    public void setPpaidnote(String ppaidnote) {
        this.ppaidnote = ppaidnote;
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

    public String getCrcsymbol() {
        return crcsymbol;
    }

    public void setCrcsymbol(String crcsymbol) {
        this.crcsymbol = crcsymbol;
    }

    public String getCrcdefault() {
        return crcdefault;
    }

    public void setCrcdefault(String crcdefault) {
        this.crcdefault = crcdefault;
    }

    public String getPaydmtd() {
        return paydmtd;
    }

    public void setPaydmtd(String paydmtd) {
        this.paydmtd = paydmtd;
    }

    public String getCashid() {
        return cashid;
    }

    public void setCashid(String cashid) {
        this.cashid = cashid;
    }

    public String getCashdesc() {
        return cashdesc;
    }

    public void setCashdesc(String cashdesc) {
        this.cashdesc = cashdesc;
    }

    public String getCbgid() {
        return cbgid;
    }

    public void setCbgid(String cbgid) {
        this.cbgid = cbgid;
    }

    public String getPaydcrcsymbol() {
        return paydcrcsymbol;
    }

    public void setPaydcrcsymbol(String paydcrcsymbol) {
        this.paydcrcsymbol = paydcrcsymbol;
    }

    /**
     * Returns null if no paydamt was set, since BigDecimal fields have no zero default.
     */
    public BigDecimal getPaydamt() {
        return paydamt;
    }

    public void setPaydamt(BigDecimal paydamt) {
        this.paydamt = paydamt;
    }

    public String getPaydnote() {
        return paydnote;
    }

    public void setPaydnote(String paydnote) {
        this.paydnote = paydnote;
    }

    public String getPaydrefno() {
        return paydrefno;
    }

    public void setPaydrefno(String paydrefno) {
        this.paydrefno = paydrefno;
    }
}
