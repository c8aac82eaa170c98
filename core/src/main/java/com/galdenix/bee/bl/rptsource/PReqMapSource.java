package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * One instance carries the request header, a single detail line and the company fields together in
 * one flat object. If this class is read through JavaBeans introspection, getM_preqno maps to the
 * property m_preqno. Renaming a getter or setter therefore changes the property name that anything
 * binding by name will see.
 */
public class PReqMapSource {

    private String m_preqno;
    private String m_whid;
    private String m_branchid;
    private String m_empid;
    private String m_perid;
    private String m_reftype;
    private String m_preqtype;
    private String m_tstatus;
    /**
     * This is a java.sql.Date with no time of day, while m_reqdtime and the audit fields below are
     * Timestamps. Mixing the two types changes what gets stored.
     */
    private Date m_preqdate;
    private Timestamp m_reqdtime;
    private String m_preqnote;
    private String m_preqstatus;
    private String m_refno;
    /**
     * The header flags are primitives, so an unset flag reads as false and can't be told apart
     * from one set to false. The same holds for m__xt, m_islocked and m_isdraft.
     */
    private boolean m_active;
    private String m_chkby;
    private String m_aprby;
    private String m_crtby;
    private Timestamp m_crtdate;
    private String m_updby;
    private Timestamp m_upddate;
    private Timestamp m_syncdate;
    private boolean m__xt;
    private boolean m_islocked;
    private boolean m_isdraft;
    /**
     * Unlike the flags, m_version and m_printcount are boxed Long values. They stay null until
     * set, so callers that unbox them must handle null first.
     */
    private Long m_version;
    private Long m_printcount;
    // detail
    private String d1_preqno;
    /**
     * This line number is a short, so values above 32767 don't fit. A caller that narrows a larger
     * int wraps silently, for example 32768 becomes -32768.
     */
    private short d1_preqdno;
    private String d1_whid;
    private String d1_itemid;
    private String d1_itemdesc;
    private String d1_pid;
    /**
     * The quantity fields are BigDecimal and may be null. Callers should compare them with
     * compareTo, since equals also checks scale: 1.0 and 1.00 are not equal.
     */
    private BigDecimal d1_qty;
    private String d1_unit;
    /**
     * No relation between d1_qty, d1_conv and d1_qtyx is computed or checked in this class. Each
     * value is stored exactly as the caller sets it.
     */
    private BigDecimal d1_conv;
    private BigDecimal d1_qtyx;
    private BigDecimal d1_qtyordered;
    private String d1_qtyodesc;
    private BigDecimal d1_qtyreject;
    private String d1_qtyrejectdesc;
    private Date d1_reqdate;
    private String d1_deptid;
    private String d1_prjid;
    private String d1_preqdnote;
    // entity
    private String m_cmpname;
    private String m_cmpownername;
    private String m_cmpaddr;
    private String m_cmpphone;
    private String m_cmpcity;
    private String m_cmptaxregno;
    private String m_cmpvatregno;
    /**
     * The VAT registration date is held as a String, not a date type. Any format it shows in is
     * whatever the caller put in; this class does no parsing or formatting.
     */
    private String m_cmpvatregdate;
    // form
    private String m_formserno;

    /**
     * The no-argument constructor leaves every field unset. References start null, booleans start
     * false and the short starts at 0. Introspection-based readers also need this constructor to
     * be public to create an instance.
     */
    public PReqMapSource() {
    }

    /**
     * @return the m_preqno
     */
    public String getM_preqno() {
        return m_preqno;
    }

    /**
     * @param m_preqno the m_preqno to set
     */
    public void setM_preqno(String m_preqno) {
        this.m_preqno = m_preqno;
    }

    /**
     * @return the m_whid
     */
    public String getM_whid() {
        return m_whid;
    }

    /**
     * @param m_whid the m_whid to set
     */
    public void setM_whid(String m_whid) {
        this.m_whid = m_whid;
    }

    /**
     * @return the m_branchid
     */
    public String getM_branchid() {
        return m_branchid;
    }

    /**
     * @param m_branchid the m_branchid to set
     */
    public void setM_branchid(String m_branchid) {
        this.m_branchid = m_branchid;
    }

    /**
     * @return the m_empid
     */
    public String getM_empid() {
        return m_empid;
    }

    /**
     * @param m_empid the m_empid to set
     */
    public void setM_empid(String m_empid) {
        this.m_empid = m_empid;
    }

    /**
     * @return the m_perid
     */
    public String getM_perid() {
        return m_perid;
    }

    /**
     * @param m_perid the m_perid to set
     */
    public void setM_perid(String m_perid) {
        this.m_perid = m_perid;
    }

    /**
     * @return the m_reftype
     */
    public String getM_reftype() {
        return m_reftype;
    }

    /**
     * @param m_reftype the m_reftype to set
     */
    public void setM_reftype(String m_reftype) {
        this.m_reftype = m_reftype;
    }

    /**
     * @return the m_preqtype
     */
    public String getM_preqtype() {
        return m_preqtype;
    }

    /**
     * @param m_preqtype the m_preqtype to set
     */
    public void setM_preqtype(String m_preqtype) {
        this.m_preqtype = m_preqtype;
    }

    /**
     * @return the m_tstatus
     */
    public String getM_tstatus() {
        return m_tstatus;
    }

    /**
     * @param m_tstatus the m_tstatus to set
     */
    public void setM_tstatus(String m_tstatus) {
        this.m_tstatus = m_tstatus;
    }

    /**
     * @return the m_preqdate
     */
    public Date getM_preqdate() {
        // This returns the same mutable Date object that was stored. Changing it through the
        // returned reference changes this bean as well.
        return m_preqdate;
    }

    /**
     * @param m_preqdate the m_preqdate to set
     */
    public void setM_preqdate(Date m_preqdate) {
        // The Date is kept as given, not copied. Later changes by the caller to the passed object
        // show through this bean.
        this.m_preqdate = m_preqdate;
    }

    /**
     * @return the m_reqdtime
     */
    public Timestamp getM_reqdtime() {
        return m_reqdtime;
    }

    /**
     * @param m_reqdtime the m_reqdtime to set
     */
    public void setM_reqdtime(Timestamp m_reqdtime) {
        // The Timestamp is stored by reference, the same as the other date setters. Timestamp also
        // carries nanoseconds beyond the millisecond part.
        this.m_reqdtime = m_reqdtime;
    }

    /**
     * @return the m_preqnote
     */
    public String getM_preqnote() {
        return m_preqnote;
    }

    /**
     * @param m_preqnote the m_preqnote to set
     */
    public void setM_preqnote(String m_preqnote) {
        this.m_preqnote = m_preqnote;
    }

    /**
     * @return the m_preqstatus
     */
    public String getM_preqstatus() {
        return m_preqstatus;
    }

    /**
     * @param m_preqstatus the m_preqstatus to set
     */
    public void setM_preqstatus(String m_preqstatus) {
        this.m_preqstatus = m_preqstatus;
    }

    /**
     * @return the m_refno
     */
    public String getM_refno() {
        return m_refno;
    }

    /**
     * @param m_refno the m_refno to set
     */
    public void setM_refno(String m_refno) {
        this.m_refno = m_refno;
    }

    /**
     * @return the m_active
     */
    public boolean isM_active() {
        return m_active;
    }

    /**
     * @param m_active the m_active to set
     */
    public void setM_active(boolean m_active) {
        this.m_active = m_active;
    }

    /**
     * @return the m_chkby
     */
    public String getM_chkby() {
        return m_chkby;
    }

    /**
     * @param m_chkby the m_chkby to set
     */
    public void setM_chkby(String m_chkby) {
        this.m_chkby = m_chkby;
    }

    /**
     * @return the m_aprby
     */
    public String getM_aprby() {
        return m_aprby;
    }

    /**
     * @param m_aprby the m_aprby to set
     */
    public void setM_aprby(String m_aprby) {
        this.m_aprby = m_aprby;
    }

    /**
     * @return the m_crtby
     */
    public String getM_crtby() {
        return m_crtby;
    }

    /**
     * @param m_crtby the m_crtby to set
     */
    public void setM_crtby(String m_crtby) {
        this.m_crtby = m_crtby;
    }

    /**
     * @return the m_crtdate
     */
    public Timestamp getM_crtdate() {
        return m_crtdate;
    }

    /**
     * @param m_crtdate the m_crtdate to set
     */
    public void setM_crtdate(Timestamp m_crtdate) {
        this.m_crtdate = m_crtdate;
    }

    /**
     * @return the m_updby
     */
    public String getM_updby() {
        return m_updby;
    }

    /**
     * @param m_updby the m_updby to set
     */
    public void setM_updby(String m_updby) {
        this.m_updby = m_updby;
    }

    /**
     * @return the m_upddate
     */
    public Timestamp getM_upddate() {
        return m_upddate;
    }

    /**
     * @param m_upddate the m_upddate to set
     */
    public void setM_upddate(Timestamp m_upddate) {
        this.m_upddate = m_upddate;
    }

    /**
     * @return the m_syncdate
     */
    public Timestamp getM_syncdate() {
        return m_syncdate;
    }

    /**
     * @param m_syncdate the m_syncdate to set
     */
    public void setM_syncdate(Timestamp m_syncdate) {
        this.m_syncdate = m_syncdate;
    }

    /**
     * @return the m__xt
     */
    public boolean isM__xt() {
        return m__xt;
    }

    /**
     * @param m__xt the m__xt to set
     */
    public void setM__xt(boolean m__xt) {
        this.m__xt = m__xt;
    }

    /**
     * @return the m_islocked
     */
    public boolean isM_islocked() {
        return m_islocked;
    }

    /**
     * @param m_islocked the m_islocked to set
     */
    public void setM_islocked(boolean m_islocked) {
        this.m_islocked = m_islocked;
    }

    /**
     * @return the m_isdraft
     */
    public boolean isM_isdraft() {
        return m_isdraft;
    }

    /**
     * @param m_isdraft the m_isdraft to set
     */
    public void setM_isdraft(boolean m_isdraft) {
        this.m_isdraft = m_isdraft;
    }

    /**
     * @return the m_version
     */
    public Long getM_version() {
        // The result may be null, since the field is a boxed Long with no default.
        return m_version;
    }

    /**
     * @param m_version the m_version to set
     */
    public void setM_version(Long m_version) {
        this.m_version = m_version;
    }

    /**
     * @return the m_printcount
     */
    public Long getM_printcount() {
        return m_printcount;
    }

    /**
     * @param m_printcount the m_printcount to set
     */
    public void setM_printcount(Long m_printcount) {
        this.m_printcount = m_printcount;
    }

    /**
     * @return the d1_preqno
     */
    public String getD1_preqno() {
        return d1_preqno;
    }

    /**
     * @param d1_preqno the d1_preqno to set
     */
    public void setD1_preqno(String d1_preqno) {
        this.d1_preqno = d1_preqno;
    }

    /**
     * @return the d1_preqdno
     */
    public short getD1_preqdno() {
        return d1_preqdno;
    }

    /**
     * @param d1_preqdno the d1_preqdno to set
     */
    public void setD1_preqdno(short d1_preqdno) {
        this.d1_preqdno = d1_preqdno;
    }

    /**
     * @return the d1_whid
     */
    public String getD1_whid() {
        return d1_whid;
    }

    /**
     * @param d1_whid the d1_whid to set
     */
    public void setD1_whid(String d1_whid) {
        this.d1_whid = d1_whid;
    }

    /**
     * @return the d1_itemid
     */
    public String getD1_itemid() {
        return d1_itemid;
    }

    /**
     * @param d1_itemid the d1_itemid to set
     */
    public void setD1_itemid(String d1_itemid) {
        this.d1_itemid = d1_itemid;
    }

    /**
     * @return the d1_itemdesc
     */
    public String getD1_itemdesc() {
        return d1_itemdesc;
    }

    /**
     * @param d1_itemdesc the d1_itemdesc to set
     */
    public void setD1_itemdesc(String d1_itemdesc) {
        this.d1_itemdesc = d1_itemdesc;
    }

    /**
     * @return the d1_pid
     */
    public String getD1_pid() {
        return d1_pid;
    }

    /**
     * @param d1_pid the d1_pid to set
     */
    public void setD1_pid(String d1_pid) {
        this.d1_pid = d1_pid;
    }

    /**
     * @return the d1_qty
     */
    public BigDecimal getD1_qty() {
        return d1_qty;
    }

    /**
     * @param d1_qty the d1_qty to set
     */
    public void setD1_qty(BigDecimal d1_qty) {
        this.d1_qty = d1_qty;
    }

    /**
     * @return the d1_unit
     */
    public String getD1_unit() {
        return d1_unit;
    }

    /**
     * @param d1_unit the d1_unit to set
     */
    public void setD1_unit(String d1_unit) {
        this.d1_unit = d1_unit;
    }

    /**
     * @return the d1_conv
     */
    public BigDecimal getD1_conv() {
        return d1_conv;
    }

    /**
     * @param d1_conv the d1_conv to set
     */
    public void setD1_conv(BigDecimal d1_conv) {
        this.d1_conv = d1_conv;
    }

    /**
     * @return the d1_qtyx
     */
    public BigDecimal getD1_qtyx() {
        return d1_qtyx;
    }

    /**
     * @param d1_qtyx the d1_qtyx to set
     */
    public void setD1_qtyx(BigDecimal d1_qtyx) {
        this.d1_qtyx = d1_qtyx;
    }

    /**
     * @return the d1_qtyordered
     */
    public BigDecimal getD1_qtyordered() {
        return d1_qtyordered;
    }

    /**
     * @param d1_qtyordered the d1_qtyordered to set
     */
    public void setD1_qtyordered(BigDecimal d1_qtyordered) {
        this.d1_qtyordered = d1_qtyordered;
    }

    /**
     * @return the d1_qtyodesc
     */
    public String getD1_qtyodesc() {
        return d1_qtyodesc;
    }

    /**
     * @param d1_qtyodesc the d1_qtyodesc to set
     */
    public void setD1_qtyodesc(String d1_qtyodesc) {
        this.d1_qtyodesc = d1_qtyodesc;
    }

    /**
     * @return the d1_qtyreject
     */
    public BigDecimal getD1_qtyreject() {
        return d1_qtyreject;
    }

    /**
     * @param d1_qtyreject the d1_qtyreject to set
     */
    public void setD1_qtyreject(BigDecimal d1_qtyreject) {
        this.d1_qtyreject = d1_qtyreject;
    }

    /**
     * @return the d1_qtyrejectdesc
     */
    public String getD1_qtyrejectdesc() {
        return d1_qtyrejectdesc;
    }

    /**
     * @param d1_qtyrejectdesc the d1_qtyrejectdesc to set
     */
    public void setD1_qtyrejectdesc(String d1_qtyrejectdesc) {
        this.d1_qtyrejectdesc = d1_qtyrejectdesc;
    }

    /**
     * @return the d1_reqdate
     */
    public Date getD1_reqdate() {
        return d1_reqdate;
    }

    /**
     * @param d1_reqdate the d1_reqdate to set
     */
    public void setD1_reqdate(Date d1_reqdate) {
        this.d1_reqdate = d1_reqdate;
    }

    /**
     * @return the d1_deptid
     */
    public String getD1_deptid() {
        return d1_deptid;
    }

    /**
     * @param d1_deptid the d1_deptid to set
     */
    public void setD1_deptid(String d1_deptid) {
        this.d1_deptid = d1_deptid;
    }

    /**
     * @return the d1_prjid
     */
    public String getD1_prjid() {
        return d1_prjid;
    }

    /**
     * @param d1_prjid the d1_prjid to set
     */
    public void setD1_prjid(String d1_prjid) {
        this.d1_prjid = d1_prjid;
    }

    /**
     * @return the d1_preqdnote
     */
    public String getD1_preqdnote() {
        return d1_preqdnote;
    }

    /**
     * @param d1_preqdnote the d1_preqdnote to set
     */
    public void setD1_preqdnote(String d1_preqdnote) {
        this.d1_preqdnote = d1_preqdnote;
    }

    /**
     * @return the m_cmpname
     */
    public String getM_cmpname() {
        return m_cmpname;
    }

    /**
     * @param m_cmpname the m_cmpname to set
     */
    public void setM_cmpname(String m_cmpname) {
        this.m_cmpname = m_cmpname;
    }

    /**
     * @return the m_cmpownername
     */
    public String getM_cmpownername() {
        return m_cmpownername;
    }

    /**
     * @param m_cmpownername the m_cmpownername to set
     */
    public void setM_cmpownername(String m_cmpownername) {
        this.m_cmpownername = m_cmpownername;
    }

    /**
     * @return the m_cmpaddr
     */
    public String getM_cmpaddr() {
        return m_cmpaddr;
    }

    /**
     * @param m_cmpaddr the m_cmpaddr to set
     */
    public void setM_cmpaddr(String m_cmpaddr) {
        this.m_cmpaddr = m_cmpaddr;
    }

    /**
     * @return the m_cmpphone
     */
    public String getM_cmpphone() {
        return m_cmpphone;
    }

    /**
     * @param m_cmpphone the m_cmpphone to set
     */
    public void setM_cmpphone(String m_cmpphone) {
        this.m_cmpphone = m_cmpphone;
    }

    /**
     * @return the m_cmpcity
     */
    public String getM_cmpcity() {
        return m_cmpcity;
    }

    /**
     * @param m_cmpcity the m_cmpcity to set
     */
    public void setM_cmpcity(String m_cmpcity) {
        this.m_cmpcity = m_cmpcity;
    }

    /**
     * @return the m_cmptaxregno
     */
    public String getM_cmptaxregno() {
        return m_cmptaxregno;
    }

    /**
     * @param m_cmptaxregno the m_cmptaxregno to set
     */
    public void setM_cmptaxregno(String m_cmptaxregno) {
        this.m_cmptaxregno = m_cmptaxregno;
    }

    /**
     * @return the m_cmpvatregno
     */
    public String getM_cmpvatregno() {
        return m_cmpvatregno;
    }

    /**
     * @param m_cmpvatregno the m_cmpvatregno to set
     */
    public void setM_cmpvatregno(String m_cmpvatregno) {
        this.m_cmpvatregno = m_cmpvatregno;
    }

    /**
     * @return the m_cmpvatregdate
     */
    public String getM_cmpvatregdate() {
        return m_cmpvatregdate;
    }

    /**
     * @param m_cmpvatregdate the m_cmpvatregdate to set
     */
    public void setM_cmpvatregdate(String m_cmpvatregdate) {
        this.m_cmpvatregdate = m_cmpvatregdate;
    }

    /**
     * @return the m_formserno
     */
    public String getM_formserno() {
        return m_formserno;
    }

    /**
     * @param m_formserno the m_formserno to set
     */
    public void setM_formserno(String m_formserno) {
        this.m_formserno = m_formserno;
    }

}
