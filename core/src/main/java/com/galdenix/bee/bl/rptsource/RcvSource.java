/*
 * Holds one flat receipt report row as mutable fields, each with a plain getter and setter and no
 * other logic, validation or explicit constructor. Receipt-wide values such as rcvno and the tot
 * amounts sit in the same object as the spaid group, the rcvd group and the cmp group, so a single
 * row carries all of them at once. Every field is an object type and starts null until its setter
 * runs. No setter reads or changes another field, so values that belong together stay in step only
 * if the code that fills the row keeps them so.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One report row of a receipt (paid documents and receipt lines), filled by RcvSourceFactory.
 */
public class RcvSource {

    private String rcvno;
    /**
     * Holds a mutable java.util.Date reference, and the getter and setter pass the same object in
     * and out, so changing that Date afterwards also changes what this row reports.
     */
    private Date rcvdate;
    private String rcvtype;
    private String bpid;
    private String empid;
    private String refno;
    /**
     * The two rate fields are only carried here; the class applies neither one to any amount.
     */
    private BigDecimal excrate;
    private BigDecimal fisrate;
    /**
     * Each amount from here to totchgbc comes in a pair, one with and one without the bc suffix,
     * and each is set on its own: calling setTotspaid with 100 leaves totspaidbc null or at its
     * old value, and neither excrate nor fisrate is used to fill one from the other.
     */
    private BigDecimal totspaid;
    private BigDecimal totspaidbc;
    private BigDecimal totrcvdisc;
    private BigDecimal totrcvdiscbc;
    private BigDecimal totrcvamt;
    private BigDecimal totrcvamtbc;
    private BigDecimal overrcv;
    private BigDecimal overrcvbc;
    private BigDecimal totchg;
    private BigDecimal totchgbc;
    private String rcvnote;
    /**
     * Any string is accepted here, including null or empty, since the class keeps no list of
     * allowed statuses.
     */
    private String rcvstatus;
    private String crtby;
    private String updby;
    /**
     * This is a boxed Integer, so it can be null; code that unboxes getNodetail into an int throws
     * NullPointerException when no value was set.
     */
    private Integer nodetail;
    private String grouptype;
    private String reftype;
    private String reftypedesc;
    private String spaidrefno;
    private String spaidcrcsymbol;
    private BigDecimal spaidamt;
    /**
     * Kept as text beside the numeric spaiddiscamt and never parsed here, so the two can hold
     * unrelated values and a report that prints both shows whatever each setter received.
     */
    private String spaiddiscexp;
    private BigDecimal spaiddiscamt;
    /**
     * Stored as given and not computed: with spaidamt 100 and spaiddiscamt 5 this field stays null
     * until setNetto is called with a value.
     */
    private BigDecimal netto;
    private String spaidnote;
    private String branchname;
    private String bpname;
    /**
     * The cmp group down to cmpphonefax lives on every row rather than once per report, so each
     * row that should show the same company values needs them set.
     */
    private String cmpname;
    private String cmpaddr;
    private String cmpcontname;
    private String cmpfax;
    private String cmpphone;
    private String cmpnpwp;
    /**
     * A field of its own, not built from cmpphone and cmpfax; setting those two leaves this one
     * unchanged.
     */
    private String cmpphonefax;
    /**
     * The row has four currency symbol fields, crcsymbol, crcdefault, spaidcrcsymbol and
     * rcvdcrcsymbol, and each is set alone with no check that they match.
     */
    private String crcsymbol;
    private String crcdefault;
    /**
     * Any string is accepted, and it does not decide which of cashid, cashdesc or cbgid get
     * filled, so all of them may be set, or all null, on the same row.
     */
    private String rcvdmtd;
    private String cashid;
    private String cashdesc;
    private String cbgid;
    private String rcvdcrcsymbol;
    /**
     * rcvdcash and rcvdamt are independent, so neither setter touches the other. Each keeps the
     * scale of the BigDecimal passed in, so 10 and 10.00 stay unequal under BigDecimal.equals.
     */
    private BigDecimal rcvdcash;
    private BigDecimal rcvdamt;
    private String rcvdnote;
    private String rcvdrefno;

    public String getRcvno() {
        return rcvno;
    }

    public void setRcvno(String rcvno) {
        this.rcvno = rcvno;
    }

    public Date getRcvdate() {
        return rcvdate;
    }

    /**
     * Keeps the reference passed in, so the caller's Date and this row share one object; passing
     * null clears the date.
     */
    public void setRcvdate(Date rcvdate) {
        this.rcvdate = rcvdate;
    }

    public String getRcvtype() {
        return rcvtype;
    }

    public void setRcvtype(String rcvtype) {
        this.rcvtype = rcvtype;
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

    public BigDecimal getTotspaid() {
        return totspaid;
    }

    public void setTotspaid(BigDecimal totspaid) {
        this.totspaid = totspaid;
    }

    public BigDecimal getTotspaidbc() {
        return totspaidbc;
    }

    public void setTotspaidbc(BigDecimal totspaidbc) {
        this.totspaidbc = totspaidbc;
    }

    public BigDecimal getTotrcvdisc() {
        return totrcvdisc;
    }

    public void setTotrcvdisc(BigDecimal totrcvdisc) {
        this.totrcvdisc = totrcvdisc;
    }

    public BigDecimal getTotrcvdiscbc() {
        return totrcvdiscbc;
    }

    public void setTotrcvdiscbc(BigDecimal totrcvdiscbc) {
        this.totrcvdiscbc = totrcvdiscbc;
    }

    public BigDecimal getTotrcvamt() {
        return totrcvamt;
    }

    public void setTotrcvamt(BigDecimal totrcvamt) {
        this.totrcvamt = totrcvamt;
    }

    public BigDecimal getTotrcvamtbc() {
        return totrcvamtbc;
    }

    public void setTotrcvamtbc(BigDecimal totrcvamtbc) {
        this.totrcvamtbc = totrcvamtbc;
    }

    public BigDecimal getOverrcv() {
        return overrcv;
    }

    public void setOverrcv(BigDecimal overrcv) {
        this.overrcv = overrcv;
    }

    public BigDecimal getOverrcvbc() {
        return overrcvbc;
    }

    public void setOverrcvbc(BigDecimal overrcvbc) {
        this.overrcvbc = overrcvbc;
    }

    public BigDecimal getTotchg() {
        return totchg;
    }

    public void setTotchg(BigDecimal totchg) {
        this.totchg = totchg;
    }

    public BigDecimal getTotchgbc() {
        return totchgbc;
    }

    public void setTotchgbc(BigDecimal totchgbc) {
        this.totchgbc = totchgbc;
    }

    public String getRcvnote() {
        return rcvnote;
    }

    public void setRcvnote(String rcvnote) {
        this.rcvnote = rcvnote;
    }

    public String getRcvstatus() {
        return rcvstatus;
    }

    public void setRcvstatus(String rcvstatus) {
        this.rcvstatus = rcvstatus;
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

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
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

    public String getSpaidrefno() {
        return spaidrefno;
    }

    public void setSpaidrefno(String spaidrefno) {
        this.spaidrefno = spaidrefno;
    }

    public String getSpaidcrcsymbol() {
        return spaidcrcsymbol;
    }

    public void setSpaidcrcsymbol(String spaidcrcsymbol) {
        this.spaidcrcsymbol = spaidcrcsymbol;
    }

    public BigDecimal getSpaidamt() {
        return spaidamt;
    }

    public void setSpaidamt(BigDecimal spaidamt) {
        this.spaidamt = spaidamt;
    }

    public String getSpaiddiscexp() {
        return spaiddiscexp;
    }

    public void setSpaiddiscexp(String spaiddiscexp) {
        this.spaiddiscexp = spaiddiscexp;
    }

    public BigDecimal getSpaiddiscamt() {
        return spaiddiscamt;
    }

    public void setSpaiddiscamt(BigDecimal spaiddiscamt) {
        this.spaiddiscamt = spaiddiscamt;
    }

    public BigDecimal getNetto() {
        return netto;
    }

    public void setNetto(BigDecimal netto) {
        this.netto = netto;
    }

    public String getSpaidnote() {
        return spaidnote;
    }

    public void setSpaidnote(String spaidnote) {
        this.spaidnote = spaidnote;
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

    public String getRcvdmtd() {
        return rcvdmtd;
    }

    public void setRcvdmtd(String rcvdmtd) {
        this.rcvdmtd = rcvdmtd;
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

    public String getRcvdcrcsymbol() {
        return rcvdcrcsymbol;
    }

    public void setRcvdcrcsymbol(String rcvdcrcsymbol) {
        this.rcvdcrcsymbol = rcvdcrcsymbol;
    }

    public BigDecimal getRcvdcash() {
        return rcvdcash;
    }

    public void setRcvdcash(BigDecimal rcvdcash) {
        this.rcvdcash = rcvdcash;
    }

    public BigDecimal getRcvdamt() {
        return rcvdamt;
    }

    public void setRcvdamt(BigDecimal rcvdamt) {
        this.rcvdamt = rcvdamt;
    }

    public String getRcvdnote() {
        return rcvdnote;
    }

    public void setRcvdnote(String rcvdnote) {
        this.rcvdnote = rcvdnote;
    }

    /**
     * This is one of three reference-number fields on the row, with refno and spaidrefno, and each
     * setter writes only its own field.
     */
    public String getRcvdrefno() {
        return rcvdrefno;
    }

    public void setRcvdrefno(String rcvdrefno) {
        this.rcvdrefno = rcvdrefno;
    }
}
