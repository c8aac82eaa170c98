/*
 * Carries a fixed set of order values from whatever fills it to whatever reads it, as private
 * fields reached only through public get, is and set accessors. No method computes, converts or
 * validates anything, so each getter returns exactly what its setter last stored. Each field is
 * touched only by its own accessor pair, so setters may be called in any order and on any subset
 * of fields. Because the accessors follow JavaBeans naming, code that reads properties by name
 * through reflection can fetch every value without knowing the class. equals, hashCode and
 * toString are inherited from Object, so two instances holding identical values are still unequal.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

/**
 *Sales Order Mapping Source Class
 */
public class SOMapSource {
    /**
     * The only constructor leaves every field at its Java default. Each String, BigDecimal, Date
     * and Timestamp starts as null, each boolean as false and each short as 0, so a partly filled
     * instance hands those nulls and zeros to whatever reads it.
     */
    public SOMapSource() {
    }
    
    /**
     * Fields starting with m_ hold header values and fields starting with d1_ hold detail-line
     * values. They sit side by side in one flat object with no list or nesting, so one instance
     * carries at most one detail line's values.
     */
    private String m_sono;
    /**
     * m_shipid through m_shipdesc follow the same pattern as m_sono. Each is one private field,
     * written only by its own setter and read only by its own getter, so nothing else in the class
     * changes it.
     */
    private String m_shipid;
    private String m_crcid;
    private String m_empid;
    private String m_reftype;
    private String m_topid;
    private String m_taxid;
    private String m_whid;
    private String m_tstatus;
    private String m_srepid;
    private String m_custid;
    private String m_termtype;
    private String m_perid;
    private String m_refrid;
    private String m_fobid;
    private String m_sotype;
    private String m_branchid;
    /**
     * The import makes this java.sql.Date, not java.util.Date. A caller holding a java.util.Date
     * must wrap it first, for example new java.sql.Date(utilDate.getTime()).
     */
    private Date m_sodate;
    /**
     * Timestamp adds a nanosecond part to the millisecond value. Timestamp.equals(Object) returns
     * false for any argument that is not itself a Timestamp, so compare this value only with
     * another Timestamp or through getTime().
     */
    private Timestamp m_reqdtime;
    /**
     * m_soexpdate and m_sodate are independent fields. The class never checks their order, so
     * m_soexpdate may be set earlier than m_sodate and is stored unchanged.
     */
    private Date m_soexpdate;
    private String m_docno;
    private String m_custpono;
    private String m_billto;
    private String m_shipto;
    /**
     * m_shipdtime is a Timestamp like m_reqdtime, while m_sodate and m_soexpdate are
     * java.sql.Date, so mixing them in one comparison needs getTime() values.
     */
    private Timestamp m_shipdtime;
    /**
     * A short holds -32768 to 32767, and an int narrowed to fit wraps around, so (short) 40000
     * becomes -25536. An unset value reads 0, which cannot be told apart from a real zero.
     */
    private short m_duedays;
    /**
     * Nothing relates m_discdays to m_duedays. A value of 30 here beside 10 in m_duedays is kept
     * exactly as given.
     */
    private short m_discdays;
    private String m_earlydisc;
    /**
     * m_earlydisc and m_latecharge are plain Strings, and the class never parses them into
     * numbers.
     */
    private String m_latecharge;
    /**
     * Primitive booleans cannot be null, so a flag that was never set reads false, the same as an
     * explicit false.
     */
    private boolean m_istaxed;
    /**
     * m_taxinc is independent of m_istaxed, so all four combinations of the two flags can be
     * stored, including m_taxinc true with m_istaxed false.
     */
    private boolean m_taxinc;
    /**
     * The BigDecimal fields have no default and no null guard, so arithmetic on one that was never
     * set throws NullPointerException.
     */
    private BigDecimal m_excrate;
    /**
     * m_excrate and m_fisrate are held as given. No method in this class multiplies any amount by
     * either rate.
     */
    private BigDecimal m_fisrate;
    private BigDecimal m_costtot;
    /**
     * m_total is not derived from m_subtotal, m_discamt, m_taxamt, m_freight and m_others. With a
     * subtotal of 100, a discount of 10 and tax of 9, m_total still reads whatever setM_total
     * stored, or null if it was never called.
     */
    private BigDecimal m_subtotal;
    /**
     * m_discexp is a String held beside the BigDecimal m_discamt. Nothing here turns one into the
     * other, so the two can disagree.
     */
    private String m_discexp;
    private BigDecimal m_discamt;
    private BigDecimal m_taxamt;
    private BigDecimal m_freight;
    private BigDecimal m_others;
    private BigDecimal m_total;
    private String m_sonote;
    private String m_sostatus;
    /**
     * m_active, m_isautogen, m_islocked and m_isdraft are independent booleans. Nothing stops
     * m_islocked and m_isdraft from both being true.
     */
    private boolean m_active;
    private boolean m_isautogen;
    private String m_refno;
    private String m_chkby;
    private String m_aprby;
    private String m_crtby;
    /**
     * m_crtdate, m_upddate and m_syncdate are Timestamps, so they keep time of day down to
     * nanoseconds, unlike the java.sql.Date fields.
     */
    private Timestamp m_crtdate;
    private String m_updby;
    private Timestamp m_upddate;
    private Timestamp m_syncdate;
    private boolean m__xt;
    private boolean m_islocked;
    private boolean m_isdraft;
    /**
     * m_basesubtotal through m_basetotal are stored apart from m_subtotal, m_taxamt, m_discamt and
     * m_total. Setting m_excrate does not recompute any of them.
     */
    private BigDecimal m_basesubtotal;
    private BigDecimal m_basetaxamt;
    private BigDecimal m_basediscamt;
    private BigDecimal m_basetotal;
    private BigDecimal m_basftaxamt;
    private BigDecimal m_dpayment;
    /**
     * m_cmpname through m_cmpvatregdate are instance fields like the rest. Each instance carries
     * its own copy, and nothing shares them between instances.
     */
    private String m_cmpname;
    private String m_cmpownername;
    private String m_cmpaddr;
    private String m_cmpphone;
    private String m_cmpcity;
    private String m_cmptaxregno;
    private String m_cmpvatregno;
    private Date m_cmpvatregdate;
    private String m_formserno;
    private String m_shipdesc;
    private String d1_sono;
    /**
     * This is the same short range as the day counts, so line numbers above 32767 wrap when
     * narrowed from an int, and an unset line number reads 0.
     */
    private short d1_sodno;
    /**
     * d1_srepid, d1_whid and d1_taxid repeat header field names with a d1_ prefix, but they are
     * separate fields. Setting m_whid leaves d1_whid null.
     */
    private String d1_srepid;
    private String d1_whid;
    private String d1_itemid;
    private String d1_itemdesc;
    private String d1_pid;
    private BigDecimal d1_qty;
    private String d1_unit;
    private BigDecimal d1_conv;
    /**
     * d1_qtyx is never computed from d1_qty and d1_conv. If d1_qty is 2 and d1_conv is 12, d1_qtyx
     * still reads what setD1_qtyx stored, which need not be 24, or null if it was never set.
     */
    private BigDecimal d1_qtyx;
    private BigDecimal d1_qtydelivered;
    /**
     * d1_qtyddesc, d1_qtybodesc and d1_qtydodesc are Strings kept apart from the BigDecimal
     * quantities beside them. No method formats a quantity into its text field.
     */
    private String d1_qtyddesc;
    private BigDecimal d1_qtyxdelivered;
    private BigDecimal d1_qtybo;
    private String d1_qtybodesc;
    private BigDecimal d1_qtyxbo;
    private BigDecimal d1_qtydo;
    private String d1_qtydodesc;
    private BigDecimal d1_qtyxdo;
    private BigDecimal d1_cost;
    private BigDecimal d1_listprice;
    private BigDecimal d1_baseprice;
    private String d1_discexp;
    private BigDecimal d1_discamt;
    private BigDecimal d1_disc2amt;
    private String d1_taxid;
    private BigDecimal d1_taxamt;
    /**
     * d1_isclosed starts false like every primitive boolean here, and setting it changes none of
     * the d1_ quantities.
     */
    private boolean d1_isclosed;
    /**
     * d1_subtotal, d1_subtotaltax and the d1_total fields are not summed into the matching m_
     * fields. Header and line amounts are set one by one and may not add up.
     */
    private BigDecimal d1_subtotal;
    private BigDecimal d1_subtotaltax;
    private String d1_deptid;
    private String d1_prjid;
    private String d1_sodnote;
    /**
     * d1_reqdate is a java.sql.Date while m_reqdtime is a Timestamp. Timestamp.equals returns
     * false when given a Date, so compare the two through their getTime() values.
     */
    private Date d1_reqdate;
    private BigDecimal d1_subtotalbasic;
    private BigDecimal d1_taxableamt;
    private BigDecimal d1_totaltaxamt;
    private BigDecimal d1_totaldiscamt;
    private BigDecimal d1_totaldisc2amt;
    private BigDecimal d1_basesubtotal;
    private BigDecimal d1_basetotaltaxamt;
    private BigDecimal d1_basftotaltaxamt;

    /**
     * Under JavaBeans naming, getM_sono and setM_sono form the property "m_sono", because the
     * leading M is lowercased when the second character is not upper case. The d1_ accessors work
     * the same way, giving "d1_sono", so renaming an accessor also renames the property that bean
     * readers look up.
     */
    public String getM_sono() {
        return m_sono;
    }

    /**
     * Setters store the argument exactly as passed, with no check, trim or copy. Null is accepted
     * and the getter returns it unchanged.
     */
    public void setM_sono(String m_sono) {
        this.m_sono = m_sono;
    }

    public String getM_shipid() {
        return m_shipid;
    }

    public void setM_shipid(String m_shipid) {
        this.m_shipid = m_shipid;
    }

    public String getM_crcid() {
        return m_crcid;
    }

    public void setM_crcid(String m_crcid) {
        this.m_crcid = m_crcid;
    }

    public String getM_empid() {
        return m_empid;
    }

    public void setM_empid(String m_empid) {
        this.m_empid = m_empid;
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

    public String getM_taxid() {
        return m_taxid;
    }

    public void setM_taxid(String m_taxid) {
        this.m_taxid = m_taxid;
    }

    public String getM_whid() {
        return m_whid;
    }

    public void setM_whid(String m_whid) {
        this.m_whid = m_whid;
    }

    public String getM_tstatus() {
        return m_tstatus;
    }

    public void setM_tstatus(String m_tstatus) {
        this.m_tstatus = m_tstatus;
    }

    public String getM_srepid() {
        return m_srepid;
    }

    public void setM_srepid(String m_srepid) {
        this.m_srepid = m_srepid;
    }

    public String getM_custid() {
        return m_custid;
    }

    public void setM_custid(String m_custid) {
        this.m_custid = m_custid;
    }

    public String getM_termtype() {
        return m_termtype;
    }

    public void setM_termtype(String m_termtype) {
        this.m_termtype = m_termtype;
    }

    public String getM_perid() {
        return m_perid;
    }

    public void setM_perid(String m_perid) {
        this.m_perid = m_perid;
    }

    public String getM_refrid() {
        return m_refrid;
    }

    public void setM_refrid(String m_refrid) {
        this.m_refrid = m_refrid;
    }

    public String getM_fobid() {
        return m_fobid;
    }

    public void setM_fobid(String m_fobid) {
        this.m_fobid = m_fobid;
    }

    public String getM_sotype() {
        return m_sotype;
    }

    public void setM_sotype(String m_sotype) {
        this.m_sotype = m_sotype;
    }

    public String getM_branchid() {
        return m_branchid;
    }

    public void setM_branchid(String m_branchid) {
        this.m_branchid = m_branchid;
    }

    /**
     * Returns the stored reference itself, not a copy. Calling setTime on the returned Date
     * changes the value that later getters return.
     */
    public Date getM_sodate() {
        return m_sodate;
    }

    /**
     * java.sql.Date is mutable and only the reference is kept, so changing the passed object
     * afterwards also changes what getM_sodate returns.
     */
    public void setM_sodate(Date m_sodate) {
        this.m_sodate = m_sodate;
    }

    /**
     * The returned Timestamp is the stored object, so setNanos or setTime on it alters this field
     * in place.
     */
    public Timestamp getM_reqdtime() {
        return m_reqdtime;
    }

    /**
     * Timestamp is mutable too and the caller's object is kept rather than copied, so later
     * changes to it show through getM_reqdtime.
     */
    public void setM_reqdtime(Timestamp m_reqdtime) {
        this.m_reqdtime = m_reqdtime;
    }

    public Date getM_soexpdate() {
        return m_soexpdate;
    }

    public void setM_soexpdate(Date m_soexpdate) {
        this.m_soexpdate = m_soexpdate;
    }

    public String getM_docno() {
        return m_docno;
    }

    public void setM_docno(String m_docno) {
        this.m_docno = m_docno;
    }

    public String getM_custpono() {
        return m_custpono;
    }

    public void setM_custpono(String m_custpono) {
        this.m_custpono = m_custpono;
    }

    public String getM_billto() {
        return m_billto;
    }

    public void setM_billto(String m_billto) {
        this.m_billto = m_billto;
    }

    public String getM_shipto() {
        return m_shipto;
    }

    public void setM_shipto(String m_shipto) {
        this.m_shipto = m_shipto;
    }

    public Timestamp getM_shipdtime() {
        return m_shipdtime;
    }

    public void setM_shipdtime(Timestamp m_shipdtime) {
        this.m_shipdtime = m_shipdtime;
    }

    /**
     * Arithmetic on the returned short promotes it to int. getM_duedays() + 1 is therefore an int
     * and must be cast back to short before it can be passed to setM_duedays.
     */
    public short getM_duedays() {
        return m_duedays;
    }

    /**
     * Through reflection, Method.invoke needs a Short argument here. An Integer is not narrowed
     * and raises IllegalArgumentException. A direct call with a null Short fails with
     * NullPointerException when it is unboxed.
     */
    public void setM_duedays(short m_duedays) {
        this.m_duedays = m_duedays;
    }

    public short getM_discdays() {
        return m_discdays;
    }

    /**
     * The same short argument rules apply as for setM_duedays. For example, setM_discdays((short)
     * 70000) stores 70000 minus 65536, which is 4464.
     */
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
     * Boolean properties use the is prefix, which JavaBeans accepts only for a primitive boolean.
     * If this field became a Boolean wrapper, the property would need a get accessor to be found.
     */
    public boolean isM_istaxed() {
        return m_istaxed;
    }

    /**
     * A Boolean argument is unboxed at the call, so passing a null Boolean throws
     * NullPointerException before the field changes.
     */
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
     * BigDecimal is immutable, so handing out the stored reference cannot let a caller change this
     * field. Only setM_excrate can.
     */
    public BigDecimal getM_excrate() {
        return m_excrate;
    }

    /**
     * Zero and negative values are stored like any other. BigDecimal.divide by a stored zero
     * throws ArithmeticException.
     */
    public void setM_excrate(BigDecimal m_excrate) {
        this.m_excrate = m_excrate;
    }

    public BigDecimal getM_fisrate() {
        return m_fisrate;
    }

    public void setM_fisrate(BigDecimal m_fisrate) {
        this.m_fisrate = m_fisrate;
    }

    public BigDecimal getM_costtot() {
        return m_costtot;
    }

    public void setM_costtot(BigDecimal m_costtot) {
        this.m_costtot = m_costtot;
    }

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

    public BigDecimal getM_others() {
        return m_others;
    }

    public void setM_others(BigDecimal m_others) {
        this.m_others = m_others;
    }

    /**
     * Compare totals with compareTo rather than equals. BigDecimal equals also compares scale, so
     * 10.0 and 10.00 are unequal under equals, while compareTo returns 0 for them.
     */
    public BigDecimal getM_total() {
        return m_total;
    }

    public void setM_total(BigDecimal m_total) {
        this.m_total = m_total;
    }

    public String getM_sonote() {
        return m_sonote;
    }

    public void setM_sonote(String m_sonote) {
        this.m_sonote = m_sonote;
    }

    public String getM_sostatus() {
        return m_sostatus;
    }

    public void setM_sostatus(String m_sostatus) {
        this.m_sostatus = m_sostatus;
    }

    public boolean isM_active() {
        return m_active;
    }

    public void setM_active(boolean m_active) {
        this.m_active = m_active;
    }

    public boolean isM_isautogen() {
        return m_isautogen;
    }

    public void setM_isautogen(boolean m_isautogen) {
        this.m_isautogen = m_isautogen;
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
     * Returns the stored Timestamp object itself, as getM_reqdtime does, so changes made through
     * the result reach m_crtdate.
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

    /**
     * The double underscore belongs to the name, so the bean property is "m__xt" and both
     * accessors must keep it for the pair to match.
     */
    public boolean isM__xt() {
        return m__xt;
    }

    public void setM__xt(boolean m__xt) {
        this.m__xt = m__xt;
    }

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

    /**
     * m_dpayment is not subtracted from m_total or from any other amount in this class.
     */
    public BigDecimal getM_dpayment() {
        return m_dpayment;
    }

    public void setM_dpayment(BigDecimal m_dpayment) {
        this.m_dpayment = m_dpayment;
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

    /**
     * Returns the stored java.sql.Date itself, so setTime on the result changes this field too.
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

    public String getM_shipdesc() {
        return m_shipdesc;
    }

    public void setM_shipdesc(String m_shipdesc) {
        this.m_shipdesc = m_shipdesc;
    }

    /**
     * Nothing in this class links d1_sono to m_sono, so each one is set on its own and they hold
     * whatever their setters were given.
     */
    public String getD1_sono() {
        return d1_sono;
    }

    public void setD1_sono(String d1_sono) {
        this.d1_sono = d1_sono;
    }

    public short getD1_sodno() {
        return d1_sodno;
    }

    public void setD1_sodno(short d1_sodno) {
        this.d1_sodno = d1_sodno;
    }

    public String getD1_srepid() {
        return d1_srepid;
    }

    public void setD1_srepid(String d1_srepid) {
        this.d1_srepid = d1_srepid;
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

    /**
     * A null result means setD1_qty was never called or was given null. BigDecimal.ZERO is a
     * distinct, non-null value, so callers must test for null separately from zero.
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

    /**
     * A zero d1_conv is stored as given without any check, and BigDecimal.divide by it throws
     * ArithmeticException.
     */
    public void setD1_conv(BigDecimal d1_conv) {
        this.d1_conv = d1_conv;
    }

    public BigDecimal getD1_qtyx() {
        return d1_qtyx;
    }

    public void setD1_qtyx(BigDecimal d1_qtyx) {
        this.d1_qtyx = d1_qtyx;
    }

    /**
     * d1_qtydelivered, d1_qtybo and d1_qtydo are independent. Nothing checks that they add up to
     * d1_qty, so with d1_qty 10 a d1_qtydelivered of 12 is returned unchanged.
     */
    public BigDecimal getD1_qtydelivered() {
        return d1_qtydelivered;
    }

    public void setD1_qtydelivered(BigDecimal d1_qtydelivered) {
        this.d1_qtydelivered = d1_qtydelivered;
    }

    public String getD1_qtyddesc() {
        return d1_qtyddesc;
    }

    public void setD1_qtyddesc(String d1_qtyddesc) {
        this.d1_qtyddesc = d1_qtyddesc;
    }

    public BigDecimal getD1_qtyxdelivered() {
        return d1_qtyxdelivered;
    }

    public void setD1_qtyxdelivered(BigDecimal d1_qtyxdelivered) {
        this.d1_qtyxdelivered = d1_qtyxdelivered;
    }

    public BigDecimal getD1_qtybo() {
        return d1_qtybo;
    }

    public void setD1_qtybo(BigDecimal d1_qtybo) {
        this.d1_qtybo = d1_qtybo;
    }

    public String getD1_qtybodesc() {
        return d1_qtybodesc;
    }

    public void setD1_qtybodesc(String d1_qtybodesc) {
        this.d1_qtybodesc = d1_qtybodesc;
    }

    public BigDecimal getD1_qtyxbo() {
        return d1_qtyxbo;
    }

    public void setD1_qtyxbo(BigDecimal d1_qtyxbo) {
        this.d1_qtyxbo = d1_qtyxbo;
    }

    public BigDecimal getD1_qtydo() {
        return d1_qtydo;
    }

    public void setD1_qtydo(BigDecimal d1_qtydo) {
        this.d1_qtydo = d1_qtydo;
    }

    public String getD1_qtydodesc() {
        return d1_qtydodesc;
    }

    public void setD1_qtydodesc(String d1_qtydodesc) {
        this.d1_qtydodesc = d1_qtydodesc;
    }

    public BigDecimal getD1_qtyxdo() {
        return d1_qtyxdo;
    }

    public void setD1_qtyxdo(BigDecimal d1_qtyxdo) {
        this.d1_qtyxdo = d1_qtyxdo;
    }

    public BigDecimal getD1_cost() {
        return d1_cost;
    }

    public void setD1_cost(BigDecimal d1_cost) {
        this.d1_cost = d1_cost;
    }

    public BigDecimal getD1_listprice() {
        return d1_listprice;
    }

    public void setD1_listprice(BigDecimal d1_listprice) {
        this.d1_listprice = d1_listprice;
    }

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

    public BigDecimal getD1_disc2amt() {
        return d1_disc2amt;
    }

    public void setD1_disc2amt(BigDecimal d1_disc2amt) {
        this.d1_disc2amt = d1_disc2amt;
    }

    public String getD1_taxid() {
        return d1_taxid;
    }

    public void setD1_taxid(String d1_taxid) {
        this.d1_taxid = d1_taxid;
    }

    public BigDecimal getD1_taxamt() {
        return d1_taxamt;
    }

    public void setD1_taxamt(BigDecimal d1_taxamt) {
        this.d1_taxamt = d1_taxamt;
    }

    public boolean isD1_isclosed() {
        return d1_isclosed;
    }

    public void setD1_isclosed(boolean d1_isclosed) {
        this.d1_isclosed = d1_isclosed;
    }

    public BigDecimal getD1_subtotal() {
        return d1_subtotal;
    }

    public void setD1_subtotal(BigDecimal d1_subtotal) {
        this.d1_subtotal = d1_subtotal;
    }

    public BigDecimal getD1_subtotaltax() {
        return d1_subtotaltax;
    }

    public void setD1_subtotaltax(BigDecimal d1_subtotaltax) {
        this.d1_subtotaltax = d1_subtotaltax;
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

    public String getD1_sodnote() {
        return d1_sodnote;
    }

    public void setD1_sodnote(String d1_sodnote) {
        this.d1_sodnote = d1_sodnote;
    }

    /**
     * Returns the stored java.sql.Date itself. Its toString gives the yyyy-mm-dd form in the JVM
     * default time zone.
     */
    public Date getD1_reqdate() {
        return d1_reqdate;
    }

    public void setD1_reqdate(Date d1_reqdate) {
        this.d1_reqdate = d1_reqdate;
    }

    public BigDecimal getD1_subtotalbasic() {
        return d1_subtotalbasic;
    }

    public void setD1_subtotalbasic(BigDecimal d1_subtotalbasic) {
        this.d1_subtotalbasic = d1_subtotalbasic;
    }

    /**
     * d1_taxableamt is not derived from d1_subtotal or d1_discamt, so each of them reads only what
     * its own setter stored.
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

    /**
     * d1_basesubtotal and the other d1_bas fields match the m_base fields in type only. No method
     * copies or sums line values into them.
     */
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

    public BigDecimal getD1_basftotaltaxamt() {
        return d1_basftotaltaxamt;
    }

    /**
     * Like every setter here, it writes only its own field. It can therefore be the last call made
     * when filling an instance without undoing any earlier one.
     */
    public void setD1_basftotaltaxamt(BigDecimal d1_basftotaltaxamt) {
        this.d1_basftotaltaxamt = d1_basftotaltaxamt;
    }
}
