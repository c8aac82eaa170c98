/*
 * Holds one flat record as plain mutable state: a paging string, a block of fields prefixed m_,
 * and a block of fields prefixed d1_, each reached only through its own getter and setter pair. No
 * method computes, validates, converts or links one field to another, so any total, rate or base
 * amount read back is exactly what a caller stored. Callers fill the bean through setters and read
 * it through getters in any order, and nothing records whether a field was ever set. Under
 * JavaBeans introspection each pair exposes a property named like its field, for example
 * getM_sretno and setM_sretno give property m_sretno.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * No field is final, volatile or guarded by a lock, so an instance shared between threads needs
 * outside synchronization; each setter call simply replaces the prior value, and setting a field
 * twice keeps only the last value.
 */
public class SRetMapSource {

  /**
   * Sets nothing, so every field starts at its Java default; it supplies the public no-argument
   * constructor that the JavaBeans convention expects for creating an instance before filling it
   * through setters.
   */
  public SRetMapSource() {
  }

  /**
   * Belongs to neither prefixed block and no method in the class reads it; it starts null and
   * keeps whatever string was last passed to setPaging, including null or an empty string.
   */
  private String paging;

  public String getPaging() {
    return paging;
  }

  public void setPaging(String paging) {
    this.paging = paging;
  }

  /**
   * Every reference-typed field in both blocks starts as null, so a getter called before its
   * setter returns null, and code that formats, compares or does arithmetic on the result must
   * check for null first.
   */
  private String m_sretno;
  private String m_perid;
  private String m_tstatus;
  private String m_branchid;
  private String m_empid;
  private String m_accar;
  private String m_consno;
  private String m_cashid;
  private String m_acccash;
  private String m_srepid;
  private String m_taxid;
  private String m_accfreight;
  private String m_whid;
  private String m_custid;
  private String m_accsdisc;
  private String m_reftype;
  private String m_crcid;
  private String m_srettype;
  private String m_termtype;
  private String m_saleno;
  private String m_canvasid;
  /**
   * java.sql.Date keeps a millisecond instant like java.util.Date, and its toLocalDate uses only
   * year, month and day; the two Timestamp fields further down also keep fractional seconds to
   * nanosecond precision.
   */
  private Date m_sretdate;
  private String m_billto;
  private String m_shipto;
  private String m_docno;
  private String m_taxsretno;
  private Date m_taxsretdate;
  /**
   * Primitive booleans start false and cannot hold null, so a flag never set reads the same as one
   * set to false; passing a null Boolean wrapper to its setter throws NullPointerException during
   * unboxing, before the setter body runs.
   */
  private boolean m_istaxed;
  private boolean m_taxinc;
  /**
   * Amounts and rates keep exactly the scale and precision the caller passes, with no rounding
   * here; for example 12.50 comes back with scale 2, and it is unequal to 12.5 under equals
   * although compareTo returns 0.
   */
  private BigDecimal m_excrate;
  private BigDecimal m_fisrate;
  private BigDecimal m_costtot;
  private BigDecimal m_subtotal;
  private String m_discexp;
  private BigDecimal m_discamt;
  private BigDecimal m_taxamt;
  private BigDecimal m_freight;
  private BigDecimal m_others;
  private BigDecimal m_total;
  private boolean m_iscontra;
  private String m_sretnote;
  private String m_sretstatus;
  private boolean m_isautogen;
  private String m_refno;
  private String m_chkby;
  private String m_aprby;
  private String m_crtby;
  /**
   * Timestamp values hold nanoseconds as well as milliseconds, unlike the java.sql.Date fields
   * around them, so comparing a Timestamp field with a Date field mixes two precisions.
   */
  private Timestamp m_crtdate;
  private String m_updby;
  private Timestamp m_upddate;
  private Date m_syncdate;
  /**
   * The double underscore is carried into the accessor names isM__xt and setM__xt and into the
   * introspected property name m__xt, so any lookup by name must spell it the same way.
   */
  private boolean m__xt;
  private boolean m_islocked;
  private boolean m_isdraft;
  private boolean m_isposted;
  private BigDecimal m_basesubtotal;
  private BigDecimal m_basetaxamt;
  private BigDecimal m_basediscamt;
  private BigDecimal m_basetotal;
  private BigDecimal m_basftaxamt;
  private boolean m_isimport;
  private String m_bpname;
  private String m_cmpname;
  private String m_cmpownername;
  private String m_cmpaddr;
  private String m_cmpphone;
  private String m_cmpcity;
  private String m_cmptaxregno;
  private String m_cmpvatregno;
  private Date m_cmpvatregdate;
  private String m_formserno;
  private String m_termtypedesc;

  /**
   * Returns the stored reference itself; String is immutable, so the caller cannot change the
   * bean's value through the returned object.
   */
  public String getM_sretno() {
    return m_sretno;
  }

  public void setM_sretno(String m_sretno) {
    this.m_sretno = m_sretno;
  }

  public String getM_perid() {
    return m_perid;
  }

  public void setM_perid(String m_perid) {
    this.m_perid = m_perid;
  }

  public String getM_tstatus() {
    return m_tstatus;
  }

  public void setM_tstatus(String m_tstatus) {
    this.m_tstatus = m_tstatus;
  }

  public String getM_branchid() {
    return m_branchid;
  }

  public void setM_branchid(String m_branchid) {
    this.m_branchid = m_branchid;
  }

  public String getM_empid() {
    return m_empid;
  }

  public void setM_empid(String m_empid) {
    this.m_empid = m_empid;
  }

  public String getM_accar() {
    return m_accar;
  }

  public void setM_accar(String m_accar) {
    this.m_accar = m_accar;
  }

  public String getM_consno() {
    return m_consno;
  }

  public void setM_consno(String m_consno) {
    this.m_consno = m_consno;
  }

  public String getM_cashid() {
    return m_cashid;
  }

  public void setM_cashid(String m_cashid) {
    this.m_cashid = m_cashid;
  }

  public String getM_acccash() {
    return m_acccash;
  }

  public void setM_acccash(String m_acccash) {
    this.m_acccash = m_acccash;
  }

  public String getM_srepid() {
    return m_srepid;
  }

  public void setM_srepid(String m_srepid) {
    this.m_srepid = m_srepid;
  }

  public String getM_taxid() {
    return m_taxid;
  }

  public void setM_taxid(String m_taxid) {
    this.m_taxid = m_taxid;
  }

  public String getM_accfreight() {
    return m_accfreight;
  }

  public void setM_accfreight(String m_accfreight) {
    this.m_accfreight = m_accfreight;
  }

  public String getM_whid() {
    return m_whid;
  }

  public void setM_whid(String m_whid) {
    this.m_whid = m_whid;
  }

  public String getM_custid() {
    return m_custid;
  }

  public void setM_custid(String m_custid) {
    this.m_custid = m_custid;
  }

  public String getM_accsdisc() {
    return m_accsdisc;
  }

  public void setM_accsdisc(String m_accsdisc) {
    this.m_accsdisc = m_accsdisc;
  }

  public String getM_reftype() {
    return m_reftype;
  }

  public void setM_reftype(String m_reftype) {
    this.m_reftype = m_reftype;
  }

  public String getM_crcid() {
    return m_crcid;
  }

  public void setM_crcid(String m_crcid) {
    this.m_crcid = m_crcid;
  }

  public String getM_srettype() {
    return m_srettype;
  }

  public void setM_srettype(String m_srettype) {
    this.m_srettype = m_srettype;
  }

  public String getM_termtype() {
    return m_termtype;
  }

  public void setM_termtype(String m_termtype) {
    this.m_termtype = m_termtype;
  }

  public String getM_saleno() {
    return m_saleno;
  }

  public void setM_saleno(String m_saleno) {
    this.m_saleno = m_saleno;
  }

  public String getM_canvasid() {
    return m_canvasid;
  }

  public void setM_canvasid(String m_canvasid) {
    this.m_canvasid = m_canvasid;
  }

  /**
   * Returns the same Date object held in the field rather than a copy, so calling setTime on the
   * result changes what later getters return; the setter likewise keeps the caller's object, so
   * later changes the caller makes to it show up here too.
   */
  public Date getM_sretdate() {
    return m_sretdate;
  }

  public void setM_sretdate(Date m_sretdate) {
    this.m_sretdate = m_sretdate;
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

  public String getM_docno() {
    return m_docno;
  }

  public void setM_docno(String m_docno) {
    this.m_docno = m_docno;
  }

  public String getM_taxsretno() {
    return m_taxsretno;
  }

  public void setM_taxsretno(String m_taxsretno) {
    this.m_taxsretno = m_taxsretno;
  }

  public Date getM_taxsretdate() {
    return m_taxsretdate;
  }

  public void setM_taxsretdate(Date m_taxsretdate) {
    this.m_taxsretdate = m_taxsretdate;
  }

  /**
   * Boolean accessors use the is prefix, which JavaBeans introspection accepts as a read method
   * only for primitive boolean properties; a Boolean wrapper field would need a get prefix to be
   * found the same way.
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
   * BigDecimal is immutable, so returning the field directly gives callers no means of changing
   * the stored rate; a null is returned unchanged when the setter was never called.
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
   * Returns only the stored value; the bean never adds m_subtotal, m_taxamt, m_freight and
   * m_others or subtracts m_discamt, so setting those parts leaves m_total as it was.
   */
  public BigDecimal getM_total() {
    return m_total;
  }

  public void setM_total(BigDecimal m_total) {
    this.m_total = m_total;
  }

  public boolean isM_iscontra() {
    return m_iscontra;
  }

  public void setM_iscontra(boolean m_iscontra) {
    this.m_iscontra = m_iscontra;
  }

  public String getM_sretnote() {
    return m_sretnote;
  }

  public void setM_sretnote(String m_sretnote) {
    this.m_sretnote = m_sretnote;
  }

  public String getM_sretstatus() {
    return m_sretstatus;
  }

  public void setM_sretstatus(String m_sretstatus) {
    this.m_sretstatus = m_sretstatus;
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
   * Like the Date getters, returns the held Timestamp object itself, so setNanos or setTime on the
   * result alters the stored creation value as well.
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

  /**
   * Typed as java.sql.Date rather than Timestamp like the two fields above it, so converting it
   * with toLocalDate yields only a calendar date and no time of day.
   */
  public Date getM_syncdate() {
    return m_syncdate;
  }

  public void setM_syncdate(Date m_syncdate) {
    this.m_syncdate = m_syncdate;
  }

  /**
   * Returns false both for a stored false and for a bean where setM__xt was never called, since
   * the primitive field cannot record the difference.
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

  public boolean isM_isposted() {
    return m_isposted;
  }

  public void setM_isposted(boolean m_isposted) {
    this.m_isposted = m_isposted;
  }

  /**
   * Nothing here derives the base amounts from their counterparts or from m_excrate, so setting
   * m_subtotal leaves m_basesubtotal unchanged, and each base field stays null until its own
   * setter runs.
   */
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

  /**
   * Name, address, phone and registration fields are plain strings stored as given; no trimming,
   * length limit or format check is applied, so empty and blank strings are kept as they are.
   */
  public String getM_bpname() {
    return m_bpname;
  }

  public void setM_bpname(String m_bpname) {
    this.m_bpname = m_bpname;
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
   * Shares the same mutability as the other Date getters: the returned object is the field itself,
   * so any change made to it through setTime is visible to later readers.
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

  public String getM_termtypedesc() {
    return m_termtypedesc;
  }

  public void setM_termtypedesc(String m_termtypedesc) {
    this.m_termtypedesc = m_termtypedesc;
  }

  /**
   * The d1_ fields sit on the same instance as the m_ fields, so one object carries a single set
   * of m_ values with a single set of d1_ values; holding several d1_ rows therefore needs one
   * instance per row, each repeating the m_ values.
   */
  private String d1_sretno;
  /**
   * The three short fields hold -32768 to 32767 and start at 0; a caller narrowing a larger int
   * wraps silently, for example (short) 40000 stores -25536.
   */
  private short d1_sretdno;
  private String d1_whid;
  private String d1_itemid;
  private String d1_itemdesc;
  private String d1_pid;
  /**
   * d1_qty, d1_conv and d1_qtyx are three independent fields; no method multiplies them, so
   * setting d1_qty to 3 and d1_conv to 12 leaves d1_qtyx at whatever was stored before, or null if
   * nothing was.
   */
  private BigDecimal d1_qty;
  private String d1_unit;
  private BigDecimal d1_conv;
  private BigDecimal d1_qtyx;
  private BigDecimal d1_cost;
  private BigDecimal d1_listprice;
  private BigDecimal d1_baseprice;
  private String d1_discexp;
  private BigDecimal d1_discamt;
  private BigDecimal d1_disc2amt;
  private String d1_taxid;
  private BigDecimal d1_taxamt;
  private BigDecimal d1_subtotal;
  private BigDecimal d1_subtotaltax;
  private String d1_delino;
  private String d1_deptid;
  private String d1_prjid;
  private String d1_saleno;
  private String d1_sretdnote;
  private short d1_saledno;
  private short d1_delidno;
  private BigDecimal d1_subtotalbasic;
  private String d1_prcvno;
  private BigDecimal d1_taxableamt;
  private BigDecimal d1_totaltaxamt;
  private BigDecimal d1_totaldiscamt;
  private BigDecimal d1_totaldisc2amt;
  private BigDecimal d1_basesubtotal;
  private BigDecimal d1_basetotaltaxamt;
  private BigDecimal d1_basftotaltaxamt;

  public String getD1_sretno() {
    return d1_sretno;
  }

  public void setD1_sretno(String d1_sretno) {
    this.d1_sretno = d1_sretno;
  }

  /**
   * Returns 0 when the setter was never called, which cannot be told apart from a stored 0 because
   * the primitive field has no null state.
   */
  public short getD1_sretdno() {
    return d1_sretdno;
  }

  /**
   * Takes a short, so an int argument needs an explicit cast, as in setD1_sretdno((short) 5); a
   * boxed Short argument is unboxed and a null one throws NullPointerException.
   */
  public void setD1_sretdno(short d1_sretdno) {
    this.d1_sretdno = d1_sretdno;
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

  /**
   * Returns only the stored line amount; no method combines d1_qty, d1_baseprice, d1_discamt and
   * d1_taxamt, so d1_subtotal and d1_subtotaltax change only when their own setters are called.
   */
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

  public String getD1_delino() {
    return d1_delino;
  }

  public void setD1_delino(String d1_delino) {
    this.d1_delino = d1_delino;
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

  public String getD1_saleno() {
    return d1_saleno;
  }

  public void setD1_saleno(String d1_saleno) {
    this.d1_saleno = d1_saleno;
  }

  public String getD1_sretdnote() {
    return d1_sretdnote;
  }

  public void setD1_sretdnote(String d1_sretdnote) {
    this.d1_sretdnote = d1_sretdnote;
  }

  public short getD1_saledno() {
    return d1_saledno;
  }

  /**
   * Same short range as the other two short fields; values above 32767 must be narrowed by the
   * caller and wrap into negatives, so a stored negative number can come from such a cast.
   */
  public void setD1_saledno(short d1_saledno) {
    this.d1_saledno = d1_saledno;
  }

  public short getD1_delidno() {
    return d1_delidno;
  }

  /**
   * Replaces the prior value outright; with no null state, resetting this field means storing 0
   * explicitly.
   */
  public void setD1_delidno(short d1_delidno) {
    this.d1_delidno = d1_delidno;
  }

  public BigDecimal getD1_subtotalbasic() {
    return d1_subtotalbasic;
  }

  public void setD1_subtotalbasic(BigDecimal d1_subtotalbasic) {
    this.d1_subtotalbasic = d1_subtotalbasic;
  }

  public String getD1_prcvno() {
    return d1_prcvno;
  }

  public void setD1_prcvno(String d1_prcvno) {
    this.d1_prcvno = d1_prcvno;
  }

  /**
   * The taxable, total and total discount amounts are stored on their own, separate from
   * d1_taxamt, d1_discamt and d1_disc2amt, and none of these setters updates another field.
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

  public BigDecimal getD1_basftotaltaxamt() {
    return d1_basftotaltaxamt;
  }

  /**
   * Last setter of the d1_ block; like every setter in the class it stores the argument as given,
   * and a null argument replaces any earlier amount with null.
   */
  public void setD1_basftotaltaxamt(BigDecimal d1_basftotaltaxamt) {
    this.d1_basftotaltaxamt = d1_basftotaltaxamt;
  }

}
