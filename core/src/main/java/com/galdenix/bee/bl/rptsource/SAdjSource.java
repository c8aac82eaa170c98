/*
 * Holds one flat report row as a plain bean: fields prefixed m_ form one group and fields prefixed
 * d1_ form another, and each pair of accessors only reads or writes its own field. No method
 * converts, validates or derives a value, and no field depends on another, so whatever fills a row
 * must set every field it needs, in any order. Getter names follow the JavaBeans pattern, so tools
 * that read properties by introspection see them under the same names as the fields.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with null strings,
 * dates, decimals and Long values, false flags and a zero short until setters are called.
 */
public class SAdjSource {

    /*DATA SOURCE*/
    //STockAdj
    private String m_sadjno;
    private String m_empid;
    private String m_perid;
    /**
     * The date fields use java.sql.Date, the same type the imported Date names in the accessors,
     * so values pass in and out without conversion.
     */
    private java.sql.Date m_sadjdate;
    private String m_sadjtype;
    private String m_sadjmtd;
    private String m_reftype;
    private String m_refno;
    private String m_sadjaccno;
    private String m_bpid;
    private String m_branchid;
    private String m_sadjstatus;
    private String m_sadjnote;
    /**
     * The flags are primitive booleans, so a row whose flag was never set reads as false; nothing
     * here can tell an unset flag from a false one.
     */
    private boolean m_isautogen;
    private boolean m_islocked;
    private boolean m_isposted;
    private String m_crtby;
    private java.sql.Date m_crtdate;
    private String m_updby;
    private java.sql.Date m_upddate;
    private boolean m_xt;
    private boolean m_isdraft;
    /**
     * The Long fields are boxed and stay null until set; unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long m_version;
    private boolean m_ismemorized;
    private String m_memorizednote;
    private Long m_printcount;
    private String m_cmpname;
    private String m_cmpownername;
    private String m_cmpaddr;
    private String m_cmpphone;
    private String m_cmpcity;
    private String m_cmptaxregno;
    private String m_cmpvatregno;
    private java.sql.Date m_cmpvatregdate;
    private String m_formserno;

    //stockadjd
    private String d1_sadjdno;
    /**
     * Unlike the String m_sadjno, this number is a short, so it holds only -32768 to 32767 and
     * cannot be assigned from the String field without parsing.
     */
    private short d1_sadjno;
    private String d1_whid;
    private String d1_itemid;
    private String d1_itemdesc;
    private String d1_pid;
    /**
     * The decimal fields stay null until set, so arithmetic on an unset one throws
     * NullPointerException; BigDecimal is immutable, so a shared reference cannot change the
     * stored amount later.
     */
    private java.math.BigDecimal d1_qty;
    private String d1_unit;
    private java.math.BigDecimal d1_conv;
    private java.math.BigDecimal d1_qtyx;
    private java.math.BigDecimal d1_cost;
    private java.math.BigDecimal d1_oldcost;
    private String d1_deptid;
    private String d1_prjid;
    /**
     * This d1_xt is a String, while m_xt in the other group is a primitive boolean, so the two
     * cannot be copied into each other directly.
     */
    private String d1_xt;

    /**
     * JavaBeans introspection lowercases the first letter after get, so getM_sadjno exposes a
     * property named m_sadjno; renaming an accessor renames the property any introspecting reader
     * looks up.
     */
    public String getM_sadjno() {
        return m_sadjno;
    }

    public void setM_sadjno(String m_sadjno) {
        this.m_sadjno = m_sadjno;
    }

    public String getM_empid() {
        return m_empid;
    }

    public void setM_empid(String m_empid) {
        this.m_empid = m_empid;
    }

    public String getM_perid() {
        return m_perid;
    }

    public void setM_perid(String m_perid) {
        this.m_perid = m_perid;
    }

    /**
     * Returns the stored java.sql.Date object itself, which is mutable, so a caller who changes it
     * changes this row too.
     */
    public Date getM_sadjdate() {
        return m_sadjdate;
    }

    /**
     * Stores the caller's reference without copying; a later change to that Date object shows up
     * in this row.
     */
    public void setM_sadjdate(Date m_sadjdate) {
        this.m_sadjdate = m_sadjdate;
    }

    public String getM_sadjtype() {
        return m_sadjtype;
    }

    public void setM_sadjtype(String m_sadjtype) {
        this.m_sadjtype = m_sadjtype;
    }

    public String getM_sadjmtd() {
        return m_sadjmtd;
    }

    public void setM_sadjmtd(String m_sadjmtd) {
        this.m_sadjmtd = m_sadjmtd;
    }

    public String getM_reftype() {
        return m_reftype;
    }

    public void setM_reftype(String m_reftype) {
        this.m_reftype = m_reftype;
    }

    public String getM_refno() {
        return m_refno;
    }

    public void setM_refno(String m_refno) {
        this.m_refno = m_refno;
    }

    public String getM_sadjaccno() {
        return m_sadjaccno;
    }

    public void setM_sadjaccno(String m_sadjaccno) {
        this.m_sadjaccno = m_sadjaccno;
    }

    public String getM_bpid() {
        return m_bpid;
    }

    public void setM_bpid(String m_bpid) {
        this.m_bpid = m_bpid;
    }

    public String getM_branchid() {
        return m_branchid;
    }

    public void setM_branchid(String m_branchid) {
        this.m_branchid = m_branchid;
    }

    public String getM_sadjstatus() {
        return m_sadjstatus;
    }

    public void setM_sadjstatus(String m_sadjstatus) {
        this.m_sadjstatus = m_sadjstatus;
    }

    public String getM_sadjnote() {
        return m_sadjnote;
    }

    public void setM_sadjnote(String m_sadjnote) {
        this.m_sadjnote = m_sadjnote;
    }

    /**
     * Boolean getters use the is prefix, which JavaBeans accepts for primitive boolean properties;
     * the property name is the same as it would be with a get prefix.
     */
    public boolean isM_isautogen() {
        return m_isautogen;
    }

    public void setM_isautogen(boolean m_isautogen) {
        this.m_isautogen = m_isautogen;
    }

    public boolean isM_islocked() {
        return m_islocked;
    }

    public void setM_islocked(boolean m_islocked) {
        this.m_islocked = m_islocked;
    }

    public boolean isM_isposted() {
        return m_isposted;
    }

    public void setM_isposted(boolean m_isposted) {
        this.m_isposted = m_isposted;
    }

    public String getM_crtby() {
        return m_crtby;
    }

    public void setM_crtby(String m_crtby) {
        this.m_crtby = m_crtby;
    }

    public Date getM_crtdate() {
        return m_crtdate;
    }

    public void setM_crtdate(Date m_crtdate) {
        this.m_crtdate = m_crtdate;
    }

    public String getM_updby() {
        return m_updby;
    }

    public void setM_updby(String m_updby) {
        this.m_updby = m_updby;
    }

    public Date getM_upddate() {
        return m_upddate;
    }

    public void setM_upddate(Date m_upddate) {
        this.m_upddate = m_upddate;
    }

    public boolean isM_xt() {
        return m_xt;
    }

    public void setM_xt(boolean m_xt) {
        this.m_xt = m_xt;
    }

    public boolean isM_isdraft() {
        return m_isdraft;
    }

    public void setM_isdraft(boolean m_isdraft) {
        this.m_isdraft = m_isdraft;
    }

    /**
     * May return null when no version was set, because the field is a boxed Long.
     */
    public Long getM_version() {
        return m_version;
    }

    /**
     * Passing null puts the version back to its initial unset state.
     */
    public void setM_version(Long m_version) {
        this.m_version = m_version;
    }

    public boolean isM_ismemorized() {
        return m_ismemorized;
    }

    public void setM_ismemorized(boolean m_ismemorized) {
        this.m_ismemorized = m_ismemorized;
    }

    public String getM_memorizednote() {
        return m_memorizednote;
    }

    public void setM_memorizednote(String m_memorizednote) {
        this.m_memorizednote = m_memorizednote;
    }

    public Long getM_printcount() {
        return m_printcount;
    }

    public void setM_printcount(Long m_printcount) {
        this.m_printcount = m_printcount;
    }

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

    public String getD1_sadjdno() {
        return d1_sadjdno;
    }

    public void setD1_sadjdno(String d1_sadjdno) {
        this.d1_sadjdno = d1_sadjdno;
    }

    /**
     * Returns 0 when the number was never set, since a short field defaults to zero.
     */
    public short getD1_sadjno() {
        return d1_sadjno;
    }

    public void setD1_sadjno(short d1_sadjno) {
        this.d1_sadjno = d1_sadjno;
    }

    public String getD1_whid() {
        return d1_whid;
    }

    public void setD1_whid(String d1_whid) {
        this.d1_whid = d1_whid;
    }

    public String getD1_itemid() {
        return d1_itemid;
    }

    public void setD1_itemid(String d1_itemid) {
        this.d1_itemid = d1_itemid;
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

    public BigDecimal getD1_cost() {
        return d1_cost;
    }

    /**
     * Stores the amount as given, with its scale unchanged; no rounding happens here.
     */
    public void setD1_cost(BigDecimal d1_cost) {
        this.d1_cost = d1_cost;
    }

    public BigDecimal getD1_oldcost() {
        return d1_oldcost;
    }

    public void setD1_oldcost(BigDecimal d1_oldcost) {
        this.d1_oldcost = d1_oldcost;
    }

    public String getD1_deptid() {
        return d1_deptid;
    }

    public void setD1_deptid(String d1_deptid) {
        this.d1_deptid = d1_deptid;
    }

    public String getD1_prjid() {
        return d1_prjid;
    }

    public void setD1_prjid(String d1_prjid) {
        this.d1_prjid = d1_prjid;
    }

    public String getD1_xt() {
        return d1_xt;
    }

    /**
     * Accepts any string, including null, and stores it as is; like every setter here it checks
     * nothing.
     */
    public void setD1_xt(String d1_xt) {
        this.d1_xt = d1_xt;
    }

}
