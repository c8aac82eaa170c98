/*
 * Holds one flat record of payment values for a printout. It carries the payment's header values,
 * one paid-line row, looked-up names and currency symbols, and the company's letterhead details,
 * each as a plain property with a getter and setter. PayTaxSourceFactory fills one instance per
 * printed copy from the current dataset rows and returns a list of them. Every setter here stores
 * its argument as given, null included, and every getter returns the stored reference. Derived
 * values, such as the base-currency totals and the combined phone and fax line, are computed by
 * the factory before being set.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

public class PayTaxSource {

    /**
     * Copy number kept as text, filled by the factory from its loop index.
     */
    private String paging;
    private String payno;
    private Date paydate;
    private String paytype;
    private String bpid;
    private String bpname;
    private String empid;
    private String empname;
    private String branchname;
    private String refno;
    /**
     * The factory multiplies each payment total by this rate to get the matching bc total. A zero
     * rate gives zero bc totals, not null.
     */
    private BigDecimal excrate;
    /**
     * Copied from the payment row as is. Neither this class nor the factory uses it in any
     * calculation.
     */
    private BigDecimal fisrate;
    private BigDecimal totppaid;
    private BigDecimal totpaydisc;
    private BigDecimal totpayamt;
    private BigDecimal overpay;
    private BigDecimal totchg;
    /**
     * The factory sets totppaidbc, totpaydiscbc, totpayamtbc and overpaybc to their plain
     * counterparts times excrate. For example, totppaid 100.00 with excrate 2.5 gives 250.000,
     * because BigDecimal.multiply adds the two scales.
     */
    private BigDecimal totppaidbc;
    private BigDecimal totpaydiscbc;
    private BigDecimal totpayamtbc;
    private BigDecimal overpaybc;
    private BigDecimal totchgbc;
    /**
     * crcsymbol is the symbol of the payment row's own currency. crcdefault is the symbol of the
     * company's currency. Together they label both sides of the conversion held in the bc fields.
     */
    private String crcsymbol;
    private String crcdefault;
    private String crcname;
    private String paynote;
    private String paystatus;
    private String crtby;
    private String updby;
    private String paydmtd;
    private String cashid;
    private String cashdesc;
    private String cbgid;
    private String paydcrcsymbol;
    private BigDecimal paydcash;
    private BigDecimal paydamt;
    private String paydnote;
    private String paydrefno;
    private String reftype;
    /**
     * When reftype equals ACC ignoring case, the factory fills this with the account name looked
     * up by the paid row's refno. Otherwise it copies the paid row's own reftypedesc column.
     */
    private String reftypedesc;
    private String accname;
    /**
     * The ppaid fields describe the single ppaid row that is current when the factory runs. Each
     * object holds one row, not a list of lines.
     */
    private String ppaidrefno;
    /**
     * Looked up from the paid row's own currency id, so it can differ from crcsymbol, which comes
     * from the payment row.
     */
    private String ppaidcrcsymbol;
    private BigDecimal ppaidamt;
    private String ppaiddiscexp;
    private BigDecimal ppaiddiscamt;
    private BigDecimal netto;
    private String ppaidnote;
    /**
     * Company fields are read from the Cmp singleton, so every copy in one factory call carries
     * the same values.
     */
    private String cmpname;
    private String cmpnpwp;
    private String cmpphone;
    private String cmpcontname;
    private String cmpemail;
    private String cmpfax;
    private String cmpaddr;
    /**
     * Prebuilt line joining phone and fax. Phone 123 with fax 456 gives "Telp: 123 ;Fax: 456 ;". A
     * null or empty fax leaves only "Telp: 123 ;", and both empty give an empty string.
     */
    private String cmpphonefax;
    private String grouptype;
    private Integer nodetail;
    /**
     * Filled from the payment row's taxmonth column as a full Date. Nothing here strips the day or
     * the time of day.
     */
    private Date taxmonth;

    /**
     * Leaves every field null. The factory then fills the object field by field through the
     * setters.
     */
    public PayTaxSource() {
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public Date getPaydate() {
        return paydate;
    }

    /**
     * Stores the Date reference itself, not a copy. A caller that later mutates that Date also
     * changes what getPaydate returns, and the same holds for setTaxmonth.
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

    public BigDecimal getExcrate() {
        return excrate;
    }

    /**
     * Setting the rate after the bc totals are stored does not recompute them. The factory
     * computes those totals once, from the rate read from the payment row.
     */
    public void setExcrate(BigDecimal excrate) {
        this.excrate = excrate;
    }

    public BigDecimal getFisrate() {
        return fisrate;
    }

    public void setFisrate(BigDecimal fisrate) {
        this.fisrate = fisrate;
    }

    public BigDecimal getTotppaid() {
        return totppaid;
    }

    public void setTotppaid(BigDecimal totppaid) {
        this.totppaid = totppaid;
    }

    public BigDecimal getTotpaydisc() {
        return totpaydisc;
    }

    public void setTotpaydisc(BigDecimal totpaydisc) {
        this.totpaydisc = totpaydisc;
    }

    public BigDecimal getTotpayamt() {
        return totpayamt;
    }

    public void setTotpayamt(BigDecimal totpayamt) {
        this.totpayamt = totpayamt;
    }

    public BigDecimal getOverpay() {
        return overpay;
    }

    public void setOverpay(BigDecimal overpay) {
        this.overpay = overpay;
    }

    public BigDecimal getTotchg() {
        return totchg;
    }

    public void setTotchg(BigDecimal totchg) {
        this.totchg = totchg;
    }

    public BigDecimal getTotppaidbc() {
        return totppaidbc;
    }

    /**
     * Nothing here checks that this equals totppaid times excrate. A caller setting either value
     * directly can break that relation without any error.
     */
    public void setTotppaidbc(BigDecimal totppaidbc) {
        this.totppaidbc = totppaidbc;
    }

    public BigDecimal getTotpaydiscbc() {
        return totpaydiscbc;
    }

    public void setTotpaydiscbc(BigDecimal totpaydiscbc) {
        this.totpaydiscbc = totpaydiscbc;
    }

    public BigDecimal getTotpayamtbc() {
        return totpayamtbc;
    }

    public void setTotpayamtbc(BigDecimal totpayamtbc) {
        this.totpayamtbc = totpayamtbc;
    }

    public BigDecimal getOverpaybc() {
        return overpaybc;
    }

    public void setOverpaybc(BigDecimal overpaybc) {
        this.overpaybc = overpaybc;
    }

    public BigDecimal getTotchgbc() {
        return totchgbc;
    }

    public void setTotchgbc(BigDecimal totchgbc) {
        this.totchgbc = totchgbc;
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

    public BigDecimal getPaydcash() {
        return paydcash;
    }

    public void setPaydcash(BigDecimal paydcash) {
        this.paydcash = paydcash;
    }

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

    /**
     * Returns the raw column value. The factory compares it to ACC ignoring case, so acc and Acc
     * also select the account-name lookup for reftypedesc.
     */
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

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getPaydcrcsymbol() {
        return paydcrcsymbol;
    }

    public void setPaydcrcsymbol(String paydcrcsymbol) {
        this.paydcrcsymbol = paydcrcsymbol;
    }

    public String getPpaidcrcsymbol() {
        return ppaidcrcsymbol;
    }

    public void setPpaidcrcsymbol(String ppaidcrcsymbol) {
        this.ppaidcrcsymbol = ppaidcrcsymbol;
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

    /**
     * Stores the combined line as given. It is not rebuilt when setCmpphone or setCmpfax are
     * called later, so the three fields can disagree.
     */
    public void setCmpphonefax(String cmpphonefax) {
        this.cmpphonefax = cmpphonefax;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    /**
     * May return null when never set. Unboxing the result into an int would then throw
     * NullPointerException.
     */
    public Integer getNodetail() {
        return nodetail;
    }

    public void setNodetail(Integer nodetail) {
        this.nodetail = nodetail;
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

    public String getAccname() {
        return accname;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getCrcname() {
        return crcname;
    }

    public void setCrcname(String crcname) {
        this.crcname = crcname;
    }

    public Date getTaxmonth() {
        return taxmonth;
    }

    /**
     * Independent of paydate: each comes from its own column, and setting one never adjusts the
     * other.
     */
    public void setTaxmonth(Date taxmonth) {
        this.taxmonth = taxmonth;
    }

    public String getPaging() {
        return paging;
    }

    /**
     * Takes text rather than a number, so the factory formats its index with %d before calling
     * this.
     */
    public void setPaging(String paging) {
        this.paging = paging;
    }

}
