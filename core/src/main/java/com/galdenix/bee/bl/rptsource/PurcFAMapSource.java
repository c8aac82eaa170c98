/*
 * Holds one flattened row as plain mutable properties: a header record in the m_ fields, a block
 * of company values, a separate m_duedate, and a single detail line in the d1_ fields. Each field
 * has one getter and one setter. Nothing here computes, validates or links values, so totals, base
 * amounts, dates and day counts come back exactly as a caller set them. There is only the implicit
 * no-argument constructor, so reference fields start null, booleans false and shorts zero until
 * their setters run.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * There is no equals, hashCode or toString override, so two instances holding identical values are
 * unequal under equals and hash by identity. No accessor is synchronized, so an instance filled on
 * one thread and read on another needs outside coordination.
 */
public class PurcFAMapSource {

    /**
     * m_purcno and d1_purcno are separate fields with separate setters. Nothing here keeps them
     * equal, so a filler that sets only one leaves the other null.
     */
    private String m_purcno;
    private String m_crcid;
    private String m_cashid;
    private String m_accap;
    private String m_whid;
    private String m_acccash;
    private String m_empid;
    private String m_taxid;
    private String m_perid;
    private String m_vendorid;
    private String m_reftype;
    private String m_topid;
    private String m_accfreight;
    private String m_accpdisc;
    private String m_fobid;
    private String m_purctype;
    private String m_tstatus;
    private String m_shipid;
    private String m_termtype;
    private String m_branchid;
    /**
     * The date fields use java.sql.Date and the time fields use java.sql.Timestamp. These are the
     * JDBC types, so values read from a ResultSet with getDate or getTimestamp can be passed
     * straight to these setters.
     */
    private Date m_purcdate;
    private Timestamp m_prcvdtime;
    private String m_billfrom;
    private String m_shipfrom;
    private String m_docno;
    private String m_taxpurcno;
    private Date m_taxpurcdate;
    private String m_pph23purcno;
    private Date m_pph23purcdate;
    /**
     * m_duedays and m_discdays are primitive shorts, so they can't be null and default to 0. A
     * missing value can't be told apart from an explicit zero.
     */
    private short m_duedays;
    private short m_discdays;
    /**
     * m_earlydisc and m_latecharge are held as text, as is m_discexp. This class never parses
     * them, so any numeric meaning is up to whoever reads the getter.
     */
    private String m_earlydisc;
    private String m_latecharge;
    private boolean m_istaxed;
    private boolean m_taxinc;
    /**
     * BigDecimal fields default to null, not BigDecimal.ZERO. A reader that calls add or multiply
     * on an unset amount gets a NullPointerException rather than a zero result.
     */
    private BigDecimal m_excrate;
    private BigDecimal m_fisrate;
    private BigDecimal m_subtotal;
    private String m_discexp;
    private BigDecimal m_discamt;
    private BigDecimal m_taxamt;
    private BigDecimal m_freight;
    private boolean m_isfreightapplytoitem;
    private boolean m_isfreightbilltovendor;
    private BigDecimal m_others;
    private BigDecimal m_total;
    private BigDecimal m_dpayment;
    private BigDecimal m_paidamt;
    private String m_purcnote;
    private String m_purcstatus;
    private String m_paystatus;
    private String m_refno;
    private String m_chkby;
    private String m_aprby;
    private String m_crtby;
    private Timestamp m_crtdate;
    private String m_updby;
    private Timestamp m_upddate;
    private Timestamp m_syncdate;
    /**
     * The double underscore in m__xt is carried through to its accessor names isM__xt and
     * setM__xt. Renaming the field alone would leave the accessors and the bean property name as
     * they are.
     */
    private boolean m__xt;
    private boolean m_islocked;
    private boolean m_isdraft;
    private boolean m_isposted;
    /**
     * The base amounts are stored beside the non-base amounts but are never derived from them
     * using m_excrate or m_fisrate. Each must be set on its own, so changing m_subtotal leaves
     * m_basesubtotal stale.
     */
    private BigDecimal m_basesubtotal;
    private BigDecimal m_basetaxamt;
    private BigDecimal m_basediscamt;
    private BigDecimal m_basetotal;
    private BigDecimal m_basftaxamt;
    private boolean m_isimport;
    private Date m_settledate;

    // Company
    private String m_cmpname;
    private String m_cmpownername;
    private String m_cmpaddr;
    private String m_cmpphone;
    private String m_cmpcity;
    private String m_cmptaxregno;
    private String m_cmpvatregno;
    private Date m_cmpvatregdate;
    private String m_formserno;

    /**
     * m_duedate is not computed from m_purcdate plus m_duedays. For example, with a purc date of
     * the 1st and 30 due days, m_duedate stays null until setM_duedate is called.
     */
    private Date m_duedate;

    // PurcFAD
    private String d1_purcno;
    private short d1_purcdfano;
    private String d1_faid;
    private String d1_itemdesc;
    private String d1_pid;
    private Date d1_expdate;
    /**
     * The quantity fields d1_qty, d1_conv and d1_qtyx are independent. With d1_qty 2 and d1_conv
     * 12, d1_qtyx is not set to 24 here; the caller must supply it.
     */
    private BigDecimal d1_qty;
    private String d1_unit;
    private BigDecimal d1_conv;
    private BigDecimal d1_qtyx;
    private BigDecimal d1_listprice;
    private BigDecimal d1_baseprice;
    private String d1_discexp;
    private BigDecimal d1_discamt;
    private BigDecimal d1_disc2amt;
    private BigDecimal d1_taxamt;
    private String d1_purcdfanote;
    private String d1_taxid;
    /**
     * The d1_ totals are stored as given and are not rolled up into the header totals. Setting
     * d1_subtotal leaves m_subtotal unchanged.
     */
    private BigDecimal d1_subtotal;
    private BigDecimal d1_taxableamt;
    private BigDecimal d1_totaltaxamt;
    private BigDecimal d1_totaldiscamt;
    private BigDecimal d1_totaldisc2amt;
    private BigDecimal d1_basesubtotal;
    private BigDecimal d1_basetotaltaxamt;
    private BigDecimal d1_basftotaltaxamt;
    private BigDecimal d1_rsdval;
    private Date d1_usagedate;
    
    /**
     * Under the JavaBeans naming rule, getM_purcno yields the property name m_purcno. The first
     * letter is lowercased because the second character, the underscore, is not uppercase, so
     * property names match the field names. Renaming a getter changes the name any
     * reflection-based reader looks up.
     */
    public String getM_purcno() {
        return m_purcno;
    }

    /**
     * The setter accepts null and any string, and replaces the previous value without a check.
     * Calling it twice keeps only the second value.
     */
    public void setM_purcno(String m_purcno) {
        this.m_purcno = m_purcno;
    }

    public String getM_crcid() {
        return m_crcid;
    }

    public void setM_crcid(String m_crcid) {
        this.m_crcid = m_crcid;
    }

    public String getM_cashid() {
        return m_cashid;
    }

    public void setM_cashid(String m_cashid) {
        this.m_cashid = m_cashid;
    }

    public String getM_accap() {
        return m_accap;
    }

    public void setM_accap(String m_accap) {
        this.m_accap = m_accap;
    }

    public String getM_whid() {
        return m_whid;
    }

    

    public void setM_whid(String m_whid) {
        this.m_whid = m_whid;
    }

    public String getM_acccash() {
        return m_acccash;
    }

    public void setM_acccash(String m_acccash) {
        this.m_acccash = m_acccash;
    }

    public String getM_empid() {
        return m_empid;
    }

    public void setM_empid(String m_empid) {
        this.m_empid = m_empid;
    }

    public String getM_taxid() {
        return m_taxid;
    }

    public void setM_taxid(String m_taxid) {
        this.m_taxid = m_taxid;
    }

    public String getM_perid() {
        return m_perid;
    }

    public void setM_perid(String m_perid) {
        this.m_perid = m_perid;
    }

    public String getM_vendorid() {
        return m_vendorid;
    }

    public void setM_vendorid(String m_vendorid) {
        this.m_vendorid = m_vendorid;
    }

    public String getM_reftype() {
        return m_reftype;
    }

    public void setM_reftype(String m_reftype) {
        this.m_reftype = m_reftype;
    }

    public String getM_topid() {
        return m_topid;
    }

    public void setM_topid(String m_topid) {
        this.m_topid = m_topid;
    }

    public String getM_accfreight() {
        return m_accfreight;
    }

    public void setM_accfreight(String m_accfreight) {
        this.m_accfreight = m_accfreight;
    }

    public String getM_accpdisc() {
        return m_accpdisc;
    }

    public void setM_accpdisc(String m_accpdisc) {
        this.m_accpdisc = m_accpdisc;
    }

    public String getM_fobid() {
        return m_fobid;
    }

    public void setM_fobid(String m_fobid) {
        this.m_fobid = m_fobid;
    }

    public String getM_purctype() {
        return m_purctype;
    }

    public void setM_purctype(String m_purctype) {
        this.m_purctype = m_purctype;
    }

    public String getM_tstatus() {
        return m_tstatus;
    }

    public void setM_tstatus(String m_tstatus) {
        this.m_tstatus = m_tstatus;
    }

    public String getM_shipid() {
        return m_shipid;
    }

    public void setM_shipid(String m_shipid) {
        this.m_shipid = m_shipid;
    }

    public String getM_termtype() {
        return m_termtype;
    }

    public void setM_termtype(String m_termtype) {
        this.m_termtype = m_termtype;
    }

    public String getM_branchid() {
        return m_branchid;
    }

    public void setM_branchid(String m_branchid) {
        this.m_branchid = m_branchid;
    }

    public Date getM_purcdate() {
        return m_purcdate;
    }

    /**
     * The setter keeps the caller's Date object itself, because the assignment does not copy it. A
     * later setTime on that object is visible through getM_purcdate.
     */
    public void setM_purcdate(Date m_purcdate) {
        this.m_purcdate = m_purcdate;
    }

    public Timestamp getM_prcvdtime() {
        return m_prcvdtime;
    }

    /**
     * The Timestamp is stored by reference like the Date fields, so its nanosecond part is kept as
     * given. Comparing it with equals to a plain java.util.Date returns false even when the
     * instants match.
     */
    public void setM_prcvdtime(Timestamp m_prcvdtime) {
        this.m_prcvdtime = m_prcvdtime;
    }

    public String getM_billfrom() {
        return m_billfrom;
    }

    public void setM_billfrom(String m_billfrom) {
        this.m_billfrom = m_billfrom;
    }

    public String getM_shipfrom() {
        return m_shipfrom;
    }

    public void setM_shipfrom(String m_shipfrom) {
        this.m_shipfrom = m_shipfrom;
    }

    public String getM_docno() {
        return m_docno;
    }

    public void setM_docno(String m_docno) {
        this.m_docno = m_docno;
    }

    public String getM_taxpurcno() {
        return m_taxpurcno;
    }

    public void setM_taxpurcno(String m_taxpurcno) {
        this.m_taxpurcno = m_taxpurcno;
    }

    public Date getM_taxpurcdate() {
        return m_taxpurcdate;
    }

    public void setM_taxpurcdate(Date m_taxpurcdate) {
        this.m_taxpurcdate = m_taxpurcdate;
    }

    public String getM_pph23purcno() {
        return m_pph23purcno;
    }

    public void setM_pph23purcno(String m_pph23purcno) {
        this.m_pph23purcno = m_pph23purcno;
    }

    public Date getM_pph23purcdate() {
        return m_pph23purcdate;
    }

    public void setM_pph23purcdate(Date m_pph23purcdate) {
        this.m_pph23purcdate = m_pph23purcdate;
    }

    public short getM_duedays() {
        return m_duedays;
    }

    /**
     * The parameter is a short, so a caller holding an int must cast. A cast of 40000 wraps to
     * -25536, and the stored value has the range -32768 to 32767.
     */
    public void setM_duedays(short m_duedays) {
        this.m_duedays = m_duedays;
    }

    public short getM_discdays() {
        return m_discdays;
    }

    public void setM_discdays(short m_discdays) {
        this.m_discdays = m_discdays;
    }

    public String getM_earlydisc() {
        return m_earlydisc;
    }

    public void setM_earlydisc(String m_earlydisc) {
        this.m_earlydisc = m_earlydisc;
    }

    public String getM_latecharge() {
        return m_latecharge;
    }

    public void setM_latecharge(String m_latecharge) {
        this.m_latecharge = m_latecharge;
    }

    /**
     * Boolean properties use an is prefix, which JavaBeans accepts for primitive booleans.
     * isM_istaxed therefore maps to the property m_istaxed, the same pattern as the getters.
     */
    public boolean isM_istaxed() {
        return m_istaxed;
    }

    public void setM_istaxed(boolean m_istaxed) {
        this.m_istaxed = m_istaxed;
    }

    public boolean isM_taxinc() {
        return m_taxinc;
    }

    public void setM_taxinc(boolean m_taxinc) {
        this.m_taxinc = m_taxinc;
    }

    /**
     * BigDecimal.equals compares scale as well as value, so 1.0 and 1.00 are unequal. A reader
     * that checks the rate against a constant should use compareTo, which returns 0 for both.
     */
    public BigDecimal getM_excrate() {
        return m_excrate;
    }

    public void setM_excrate(BigDecimal m_excrate) {
        this.m_excrate = m_excrate;
    }

    public BigDecimal getM_fisrate() {
        return m_fisrate;
    }

    public void setM_fisrate(BigDecimal m_fisrate) {
        this.m_fisrate = m_fisrate;
    }

    /**
     * m_subtotal is not recomputed from the detail fields or from m_discamt and m_taxamt. Whatever
     * the filler passes here is what reports read back.
     */
    public BigDecimal getM_subtotal() {
        return m_subtotal;
    }

    public void setM_subtotal(BigDecimal m_subtotal) {
        this.m_subtotal = m_subtotal;
    }

    public String getM_discexp() {
        return m_discexp;
    }

    public void setM_discexp(String m_discexp) {
        this.m_discexp = m_discexp;
    }

    public BigDecimal getM_discamt() {
        return m_discamt;
    }

    public void setM_discamt(BigDecimal m_discamt) {
        this.m_discamt = m_discamt;
    }

    public BigDecimal getM_taxamt() {
        return m_taxamt;
    }

    public void setM_taxamt(BigDecimal m_taxamt) {
        this.m_taxamt = m_taxamt;
    }

    public BigDecimal getM_freight() {
        return m_freight;
    }

    public void setM_freight(BigDecimal m_freight) {
        this.m_freight = m_freight;
    }

    public boolean isM_isfreightapplytoitem() {
        return m_isfreightapplytoitem;
    }

    public void setM_isfreightapplytoitem(boolean m_isfreightapplytoitem) {
        this.m_isfreightapplytoitem = m_isfreightapplytoitem;
    }

    public boolean isM_isfreightbilltovendor() {
        return m_isfreightbilltovendor;
    }

    public void setM_isfreightbilltovendor(boolean m_isfreightbilltovendor) {
        this.m_isfreightbilltovendor = m_isfreightbilltovendor;
    }

    public BigDecimal getM_others() {
        return m_others;
    }

    public void setM_others(BigDecimal m_others) {
        this.m_others = m_others;
    }

    /**
     * m_total is stored, not derived. For subtotal 100, discount 10, tax 9 and freight 5, the
     * class never produces 104 itself; the caller sets that figure.
     */
    public BigDecimal getM_total() {
        return m_total;
    }

    public void setM_total(BigDecimal m_total) {
        this.m_total = m_total;
    }

    public BigDecimal getM_dpayment() {
        return m_dpayment;
    }

    public void setM_dpayment(BigDecimal m_dpayment) {
        this.m_dpayment = m_dpayment;
    }

    /**
     * m_paidamt and m_dpayment are independent of m_total. No remaining balance is kept or checked
     * here, so a paid amount above the total is stored unchanged.
     */
    public BigDecimal getM_paidamt() {
        return m_paidamt;
    }

    public void setM_paidamt(BigDecimal m_paidamt) {
        this.m_paidamt = m_paidamt;
    }

    public String getM_purcnote() {
        return m_purcnote;
    }

    public void setM_purcnote(String m_purcnote) {
        this.m_purcnote = m_purcnote;
    }

    public String getM_purcstatus() {
        return m_purcstatus;
    }

    public void setM_purcstatus(String m_purcstatus) {
        this.m_purcstatus = m_purcstatus;
    }

    public String getM_paystatus() {
        return m_paystatus;
    }

    public void setM_paystatus(String m_paystatus) {
        this.m_paystatus = m_paystatus;
    }

    public String getM_refno() {
        return m_refno;
    }

    public void setM_refno(String m_refno) {
        this.m_refno = m_refno;
    }

    public String getM_chkby() {
        return m_chkby;
    }

    public void setM_chkby(String m_chkby) {
        this.m_chkby = m_chkby;
    }

    public String getM_aprby() {
        return m_aprby;
    }

    public void setM_aprby(String m_aprby) {
        this.m_aprby = m_aprby;
    }

    public String getM_crtby() {
        return m_crtby;
    }

    public void setM_crtby(String m_crtby) {
        this.m_crtby = m_crtby;
    }

    /**
     * The creation, update and sync times are plain stored values. No setter stamps the current
     * time, so they stay null unless a caller fills them.
     */
    public Timestamp getM_crtdate() {
        return m_crtdate;
    }

    public void setM_crtdate(Timestamp m_crtdate) {
        this.m_crtdate = m_crtdate;
    }

    public String getM_updby() {
        return m_updby;
    }

    public void setM_updby(String m_updby) {
        this.m_updby = m_updby;
    }

    public Timestamp getM_upddate() {
        return m_upddate;
    }

    public void setM_upddate(Timestamp m_upddate) {
        this.m_upddate = m_upddate;
    }

    public Timestamp getM_syncdate() {
        return m_syncdate;
    }

    public void setM_syncdate(Timestamp m_syncdate) {
        this.m_syncdate = m_syncdate;
    }

    public boolean isM__xt() {
        return m__xt;
    }

    public void setM__xt(boolean m__xt) {
        this.m__xt = m__xt;
    }

    /**
     * m_islocked, m_isdraft and m_isposted are separate booleans. The class lets any combination
     * be stored, for example draft and posted both true.
     */
    public boolean isM_islocked() {
        return m_islocked;
    }

    public void setM_islocked(boolean m_islocked) {
        this.m_islocked = m_islocked;
    }

    public boolean isM_isdraft() {
        return m_isdraft;
    }

    public void setM_isdraft(boolean m_isdraft) {
        this.m_isdraft = m_isdraft;
    }

    public boolean isM_isposted() {
        return m_isposted;
    }

    public void setM_isposted(boolean m_isposted) {
        this.m_isposted = m_isposted;
    }

    public BigDecimal getM_basesubtotal() {
        return m_basesubtotal;
    }

    public void setM_basesubtotal(BigDecimal m_basesubtotal) {
        this.m_basesubtotal = m_basesubtotal;
    }

    public BigDecimal getM_basetaxamt() {
        return m_basetaxamt;
    }

    public void setM_basetaxamt(BigDecimal m_basetaxamt) {
        this.m_basetaxamt = m_basetaxamt;
    }

    public BigDecimal getM_basediscamt() {
        return m_basediscamt;
    }

    public void setM_basediscamt(BigDecimal m_basediscamt) {
        this.m_basediscamt = m_basediscamt;
    }

    public BigDecimal getM_basetotal() {
        return m_basetotal;
    }

    public void setM_basetotal(BigDecimal m_basetotal) {
        this.m_basetotal = m_basetotal;
    }

    public BigDecimal getM_basftaxamt() {
        return m_basftaxamt;
    }

    public void setM_basftaxamt(BigDecimal m_basftaxamt) {
        this.m_basftaxamt = m_basftaxamt;
    }

    public boolean isM_isimport() {
        return m_isimport;
    }

    public void setM_isimport(boolean m_isimport) {
        this.m_isimport = m_isimport;
    }

    public Date getM_settledate() {
        return m_settledate;
    }

    public void setM_settledate(Date m_settledate) {
        this.m_settledate = m_settledate;
    }

    /**
     * The company fields live on every instance. When several rows are built, each one carries its
     * own copy of the same company values as set by the caller.
     */
    public String getM_cmpname() {
        return m_cmpname;
    }

    public void setM_cmpname(String m_cmpname) {
        this.m_cmpname = m_cmpname;
    }

    public String getM_cmpownername() {
        return m_cmpownername;
    }

    public void setM_cmpownername(String m_cmpownername) {
        this.m_cmpownername = m_cmpownername;
    }

    public String getM_cmpaddr() {
        return m_cmpaddr;
    }

    public void setM_cmpaddr(String m_cmpaddr) {
        this.m_cmpaddr = m_cmpaddr;
    }

    public String getM_cmpphone() {
        return m_cmpphone;
    }

    public void setM_cmpphone(String m_cmpphone) {
        this.m_cmpphone = m_cmpphone;
    }

    public String getM_cmpcity() {
        return m_cmpcity;
    }

    public void setM_cmpcity(String m_cmpcity) {
        this.m_cmpcity = m_cmpcity;
    }

    public String getM_cmptaxregno() {
        return m_cmptaxregno;
    }

    public void setM_cmptaxregno(String m_cmptaxregno) {
        this.m_cmptaxregno = m_cmptaxregno;
    }

    public String getM_cmpvatregno() {
        return m_cmpvatregno;
    }

    public void setM_cmpvatregno(String m_cmpvatregno) {
        this.m_cmpvatregno = m_cmpvatregno;
    }

    /**
     * m_cmpvatregdate is a java.sql.Date kept by reference, like the other date setters. A caller
     * reusing one Date object for several rows shares it among them.
     */
    public Date getM_cmpvatregdate() {
        return m_cmpvatregdate;
    }

    public void setM_cmpvatregdate(Date m_cmpvatregdate) {
        this.m_cmpvatregdate = m_cmpvatregdate;
    }

    public String getM_formserno() {
        return m_formserno;
    }

    public void setM_formserno(String m_formserno) {
        this.m_formserno = m_formserno;
    }    

    /**
     * d1_purcno is the detail copy of the header key. Since m_purcno is separate, a row mixing one
     * header with another line's detail can't be detected here.
     */
    public String getD1_purcno() {
        return d1_purcno;
    }

    public void setD1_purcno(String d1_purcno) {
        this.d1_purcno = d1_purcno;
    }

    /**
     * d1_purcdfano is a short defaulting to 0, so an unset line number reads as 0. A line numbered
     * 0 and a missing one look the same.
     */
    public short getD1_purcdfano() {
        return d1_purcdfano;
    }

    public void setD1_purcdfano(short d1_purcdfano) {
        this.d1_purcdfano = d1_purcdfano;
    }

    public String getD1_faid() {
        return d1_faid;
    }

    public void setD1_faid(String d1_faid) {
        this.d1_faid = d1_faid;
    }

    public String getD1_itemdesc() {
        return d1_itemdesc;
    }

    public void setD1_itemdesc(String d1_itemdesc) {
        this.d1_itemdesc = d1_itemdesc;
    }

     public String getD1_pid() {
        return d1_pid;
    }

    public void setD1_pid(String d1_pid) {
        this.d1_pid = d1_pid;
    }

    public Date getD1_expdate() {
        return d1_expdate;
    }

    public void setD1_expdate(Date d1_expdate) {
        this.d1_expdate = d1_expdate;
    }

    /**
     * d1_qty returns null when unset. Readers that multiply it by d1_listprice must handle that
     * case.
     */
    public BigDecimal getD1_qty() {
        return d1_qty;
    }

    public void setD1_qty(BigDecimal d1_qty) {
        this.d1_qty = d1_qty;
    }

    public String getD1_unit() {
        return d1_unit;
    }

    public void setD1_unit(String d1_unit) {
        this.d1_unit = d1_unit;
    }

    public BigDecimal getD1_conv() {
        return d1_conv;
    }

    public void setD1_conv(BigDecimal d1_conv) {
        this.d1_conv = d1_conv;
    }

    public BigDecimal getD1_qtyx() {
        return d1_qtyx;
    }

    public void setD1_qtyx(BigDecimal d1_qtyx) {
        this.d1_qtyx = d1_qtyx;
    }

    public BigDecimal getD1_listprice() {
        return d1_listprice;
    }

    public void setD1_listprice(BigDecimal d1_listprice) {
        this.d1_listprice = d1_listprice;
    }

    /**
     * d1_listprice and d1_baseprice are both stored as given. The base price is not derived from
     * the list price with any rate in this class.
     */
    public BigDecimal getD1_baseprice() {
        return d1_baseprice;
    }

    public void setD1_baseprice(BigDecimal d1_baseprice) {
        this.d1_baseprice = d1_baseprice;
    }

    public String getD1_discexp() {
        return d1_discexp;
    }

    public void setD1_discexp(String d1_discexp) {
        this.d1_discexp = d1_discexp;
    }

    public BigDecimal getD1_discamt() {
        return d1_discamt;
    }

    public void setD1_discamt(BigDecimal d1_discamt) {
        this.d1_discamt = d1_discamt;
    }

    /**
     * The two discount amounts, d1_discamt and d1_disc2amt, are kept separately, as are their
     * totals. Nothing here adds them together or checks their order.
     */
    public BigDecimal getD1_disc2amt() {
        return d1_disc2amt;
    }

    public void setD1_disc2amt(BigDecimal d1_disc2amt) {
        this.d1_disc2amt = d1_disc2amt;
    }

    public BigDecimal getD1_taxamt() {
        return d1_taxamt;
    }

    public void setD1_taxamt(BigDecimal d1_taxamt) {
        this.d1_taxamt = d1_taxamt;
    }

    public String getD1_purcdfanote() {
        return d1_purcdfanote;
    }

    public void setD1_purcdfanote(String d1_purcdfanote) {
        this.d1_purcdfanote = d1_purcdfanote;
    }

    public String getD1_taxid() {
        return d1_taxid;
    }

    public void setD1_taxid(String d1_taxid) {
        this.d1_taxid = d1_taxid;
    }

    public BigDecimal getD1_subtotal() {
        return d1_subtotal;
    }

    public void setD1_subtotal(BigDecimal d1_subtotal) {
        this.d1_subtotal = d1_subtotal;
    }

    /**
     * d1_taxableamt is not computed from d1_subtotal minus the discounts. Each value is only as
     * consistent as the code that sets it.
     */
    public BigDecimal getD1_taxableamt() {
        return d1_taxableamt;
    }

    public void setD1_taxableamt(BigDecimal d1_taxableamt) {
        this.d1_taxableamt = d1_taxableamt;
    }

    public BigDecimal getD1_totaltaxamt() {
        return d1_totaltaxamt;
    }

    public void setD1_totaltaxamt(BigDecimal d1_totaltaxamt) {
        this.d1_totaltaxamt = d1_totaltaxamt;
    }

    public BigDecimal getD1_totaldiscamt() {
        return d1_totaldiscamt;
    }

    public void setD1_totaldiscamt(BigDecimal d1_totaldiscamt) {
        this.d1_totaldiscamt = d1_totaldiscamt;
    }

    public BigDecimal getD1_totaldisc2amt() {
        return d1_totaldisc2amt;
    }

    public void setD1_totaldisc2amt(BigDecimal d1_totaldisc2amt) {
        this.d1_totaldisc2amt = d1_totaldisc2amt;
    }

    public BigDecimal getD1_basesubtotal() {
        return d1_basesubtotal;
    }

    public void setD1_basesubtotal(BigDecimal d1_basesubtotal) {
        this.d1_basesubtotal = d1_basesubtotal;
    }

    public BigDecimal getD1_basetotaltaxamt() {
        return d1_basetotaltaxamt;
    }

    public void setD1_basetotaltaxamt(BigDecimal d1_basetotaltaxamt) {
        this.d1_basetotaltaxamt = d1_basetotaltaxamt;
    }

    /**
     * The base and basf total tax fields are unrelated inside this class. Setting one leaves the
     * other null or at its previous value.
     */
    public BigDecimal getD1_basftotaltaxamt() {
        return d1_basftotaltaxamt;
    }

    public void setD1_basftotaltaxamt(BigDecimal d1_basftotaltaxamt) {
        this.d1_basftotaltaxamt = d1_basftotaltaxamt;
    }

    /**
     * d1_rsdval is an independent BigDecimal with no link to the price or quantity fields. It
     * defaults to null like the other amounts.
     */
    public BigDecimal getD1_rsdval() {
        return d1_rsdval;
    }

    public void setD1_rsdval(BigDecimal d1_rsdval) {
        this.d1_rsdval = d1_rsdval;
    }    

    /**
     * d1_usagedate is stored as a reference to the caller's java.sql.Date, with no check against
     * d1_expdate or m_purcdate.
     */
    public Date getD1_usagedate() {
        return d1_usagedate;
    }

    public void setD1_usagedate(Date d1_usagedate) {
        this.d1_usagedate = d1_usagedate;
    }

    /**
     * @return the m_duedate
     */
    public Date getM_duedate() {
        // The getter is declared after the detail accessors, but its field sits between the
        // company and detail blocks. Declaration order has no effect on the bean property it
        // exposes.
        return m_duedate;
    }

    /**
     * @param m_duedate the m_duedate to set
     */
    public void setM_duedate(Date m_duedate) {
        // Like the other setters, this one stores null or any date unchanged. Nothing recomputes
        // or clears m_duedays when the due date changes.
        this.m_duedate = m_duedate;
    }

}
