/*
 * Holds one flat set of values in plain fields, each read and written only through its own getter
 * and setter, with no logic between them. The fields fall into three groups by name: a single
 * unprefixed paging field, a long run of m_ fields, and a run of d1_ fields. Amounts are
 * BigDecimal, dates are the java.sql Date and Timestamp types that JDBC uses for SQL DATE and
 * TIMESTAMP columns, and the rest are String, boolean or short. No method reads any field but its
 * own, so setters can be called in any order. No value is ever derived from another.
 */
package com.galdenix.bee.bl.rptsource;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

/**
 * Every accessor pair follows JavaBeans naming. The second character of each capitalised name (the
 * underscore in M_, the digit in D1_) is not upper case, so introspection lowercases the first
 * letter and the property names come out equal to the field names, such as m_taxid and d1_saleno.
 * Renaming a method therefore renames the property any reflective reader sees. Fields are neither
 * volatile nor guarded, so an instance filled on one thread and read on another needs outside
 * synchronisation for the reads to see the writes.
 */
public class SaleFAMapSource {

  /**
   * The only field without an m_ or d1_ prefix, so its property name is plain paging.
   */
  private String paging;
  /**
   * First of the m_ fields. Object-typed fields stay null until their setter runs, and nothing
   * here supplies a default or rejects null.
   */
  private String m_taxid;
  private String m_termtype;
  private String m_saleno;
  private String m_sono;
  private String m_delino;
  private String m_sretno;
  private String m_pono;
  private String m_prcvno;
  private String m_purcno;
  private String m_pretno;
  private String m_topid;
  private String m_cashid;
  private String m_tstatus;
  private String m_accar;
  private String m_acccash;
  private String m_empid;
  private String m_accfreight;
  private String m_branchid;
  private String m_canvasid;
  private String m_srepid;
  private String m_accsdisc;
  private String m_saletype;
  private String m_posid;
  private String m_custid;
  private String m_reftype;
  private String m_whid;
  private String m_refrid;
  private String m_perid;
  private String m_crcid;
  private String m_possesno;
  private String m_fobid;
  private String m_shipid;
  private String m_saleno2;
  /**
   * java.sql.Date is mutable, and the setter keeps the caller's reference rather than a copy. A
   * later change to that object by the caller shows up through this getter.
   */
  private Date m_saledate;
  private String m_custpono;
  private String m_docno;
  private String m_taxsaleno;
  private Date m_taxsaledate;
  private String m_pph23saleno;
  private Date m_pph23saledate;
  private String m_billto;
  private String m_shipto;
  /**
   * Held as text, unlike m_discdays below it, so no numeric range or parsing applies to it in this
   * class.
   */
  private String m_duedays;
  /**
   * A primitive short starts at 0, can never be null, and spans -32768 to 32767. A stored 0
   * therefore cannot be told apart from a value that was never set.
   */
  private short m_discdays;
  private String m_earlydisc;
  private String m_latecharge;
  /**
   * java.sql.Timestamp extends java.util.Date and adds a nanosecond part. Like the Date fields, it
   * is kept by reference.
   */
  private Timestamp m_shipdtime;
  private String m_shipstatus;
  /**
   * Primitive booleans start false, so an instance whose setter was never called reports false
   * here and in every other boolean field, with no third state for unknown.
   */
  private boolean m_istaxed;
  private boolean m_taxinc;
  /**
   * BigDecimal is immutable, so the value returned by the getter is exactly the one last passed to
   * the setter, including its scale, or null if none was set.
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
  private BigDecimal m_dpayment;
  private BigDecimal m_paidamt;
  private String m_salenote;
  private String m_salestatus;
  private String m_paystatus;
  private boolean m_isautogen;
  private String m_refno;
  private String m_chkby;
  private String m_aprby;
  private String m_crtby;
  private Timestamp m_crtdate;
  private String m_updby;
  private Timestamp m_upddate;
  private Timestamp m_syncdate;
  /**
   * Named with two underscores. The accessors are isM__xt and setM__xt, and the property name
   * keeps both underscores.
   */
  private boolean m__xt;
  private boolean m_islocked;
  private String m_consno;
  private boolean m_isdraft;
  private boolean m_isposted;
  private String m_accloss;

  /**
   * A further run of m_ fields under the same rules as those above: amounts as BigDecimal, dates
   * as java.sql.Date, flags as primitive boolean.
   */
  private BigDecimal m_basesubtotal;
  private BigDecimal m_basetaxamt;
  private BigDecimal m_basediscamt;
  private BigDecimal m_basetotal;
  private BigDecimal m_basftaxamt;
  private boolean m_isimport;
  private Date m_settledate;
  private BigDecimal m_jnlamt;
  private BigDecimal m_dueamt;
  private Date m_duedate;
  private BigDecimal m_totrcvamt;
  private BigDecimal m_totchgamt;
  private BigDecimal m_subtotaldisc;
  private BigDecimal m_discdate;
  private String m_taxregno;
  private String m_vatregno;
  private Date m_vatregdate;
  private String m_cmpname;
  private String m_cmpownername;
  private String m_cmpaddr;
  private String m_cmpphone;
  private String m_cmpcity;
  private String m_cmptaxregno;
  private String m_cmpvatregno;
  private Date m_cmpvatregdate;
  private String m_formserno;
  private String m_srepname;
  private BigDecimal m_totdebitamt;
  private BigDecimal m_totcreditamt;
  private BigDecimal m_totvcramt;
  private String m_terbilang;
  private String m_dccardno;
  private String m_cccardno;
  private String m_cctrefno;
  
  /**
   * Kept as a String rather than a Timestamp, so its format is whatever the caller put in. Nothing
   * here ties it to m_crtdate.
   */
  private String m_crttime;
  private String m_termstatus;
  /**
   * Separate text alongside m_saledate. The class never derives one from the other, so the two
   * disagree if only one of them is set.
   */
  private String m_saledatedesc;
  
  /**
   * First of the d1_ fields. Nothing links them to the m_ fields; d1_saleno and m_saleno, for
   * example, are stored separately and never compared.
   */
  private String d1_saleno;
  /**
   * Primitive short, so it reads 0 before being set and cannot hold null.
   */
  private short d1_saledfano;
  private String d1_faid;
  private String d1_itemdesc;
  private String d1_pid;
  /**
   * Stored by reference, like the other java.sql.Date fields.
   */
  private Date d1_expdate;
  /**
   * Independent of d1_conv and d1_qtyx, since no accessor multiplies or divides them. A caller
   * that sets qty 2 and conv 12 but never sets qtyx still gets null from getD1_qtyx, not 24.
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
  private String d1_saledfanote;
  private String d1_taxid;
  /**
   * These totals are not computed from the per-unit or per-line amounts above. Setting d1_taxamt,
   * for example, leaves d1_totaltaxamt exactly as it was.
   */
  private BigDecimal d1_subtotal;
  private BigDecimal d1_taxableamt;
  private BigDecimal d1_totaltaxamt;
  private BigDecimal d1_totaldiscamt;
  private BigDecimal d1_totaldisc2amt;
  private BigDecimal d1_basesubtotal;
  private BigDecimal d1_basetotaltaxamt;
  private BigDecimal d1_basftotaltaxamt;
  /**
   * Last field of the class. Like every BigDecimal field it reads null until set.
   */
  private BigDecimal d1_fabv;

  /**
   * The explicit public no-argument constructor keeps reflective bean instantiation working even
   * if another constructor is added later. It leaves every field at its default.
   */
  public SaleFAMapSource() {
  }

  /**
   * Returns the stored text as is. Under JavaBeans rules this getter defines the read side of the
   * property paging.
   */
  public String getPaging() {
    return paging;
  }
  
  /**
   * Stores the argument without trimming or checks, so null and empty text are kept exactly as
   * passed.
   */
  public void setPaging(String paging) {
    this.paging = paging;
  }

  /**
   * Returns null until setM_taxid has been called, with no lazy loading or fallback value.
   */
  public String getM_taxid() {
    return m_taxid;
  }

  /**
   * Plain assignment. A second call simply replaces the first value, with no merge or history.
   */
  public void setM_taxid(String m_taxid) {
    this.m_taxid = m_taxid;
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

  public String getM_sono() {
    return m_sono;
  }

  public void setM_sono(String m_sono) {
    this.m_sono = m_sono;
  }

  public String getM_delino() {
    return m_delino;
  }

  public void setM_delino(String m_delino) {
    this.m_delino = m_delino;
  }

  public String getM_sretno() {
    return m_sretno;
  }

  public void setM_sretno(String m_sretno) {
    this.m_sretno = m_sretno;
  }

  public String getM_pono() {
    return m_pono;
  }

  public void setM_pono(String m_pono) {
    this.m_pono = m_pono;
  }

  public String getM_prcvno() {
    return m_prcvno;
  }

  public void setM_prcvno(String m_prcvno) {
    this.m_prcvno = m_prcvno;
  }

  public String getM_purcno() {
    return m_purcno;
  }

  public void setM_purcno(String m_purcno) {
    this.m_purcno = m_purcno;
  }

  public String getM_pretno() {
    return m_pretno;
  }

  public void setM_pretno(String m_pretno) {
    this.m_pretno = m_pretno;
  }

  public String getM_topid() {
    return m_topid;
  }

  public void setM_topid(String m_topid) {
    this.m_topid = m_topid;
  }

  public String getM_cashid() {
    return m_cashid;
  }

  public void setM_cashid(String m_cashid) {
    this.m_cashid = m_cashid;
  }

  public String getM_tstatus() {
    return m_tstatus;
  }

  public void setM_tstatus(String m_tstatus) {
    this.m_tstatus = m_tstatus;
  }

  public String getM_accar() {
    return m_accar;
  }

  public void setM_accar(String m_accar) {
    this.m_accar = m_accar;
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

  public String getM_accfreight() {
    return m_accfreight;
  }

  public void setM_accfreight(String m_accfreight) {
    this.m_accfreight = m_accfreight;
  }

  public String getM_branchid() {
    return m_branchid;
  }

  public void setM_branchid(String m_branchid) {
    this.m_branchid = m_branchid;
  }

  public String getM_canvasid() {
    return m_canvasid;
  }

  public void setM_canvasid(String m_canvasid) {
    this.m_canvasid = m_canvasid;
  }

  public String getM_srepid() {
    return m_srepid;
  }

  public void setM_srepid(String m_srepid) {
    this.m_srepid = m_srepid;
  }

  public String getM_accsdisc() {
    return m_accsdisc;
  }

  public void setM_accsdisc(String m_accsdisc) {
    this.m_accsdisc = m_accsdisc;
  }

  public String getM_saletype() {
    return m_saletype;
  }

  public void setM_saletype(String m_saletype) {
    this.m_saletype = m_saletype;
  }

  public String getM_posid() {
    return m_posid;
  }

  public void setM_posid(String m_posid) {
    this.m_posid = m_posid;
  }

  public String getM_custid() {
    return m_custid;
  }

  public void setM_custid(String m_custid) {
    this.m_custid = m_custid;
  }

  public String getM_reftype() {
    return m_reftype;
  }

  public void setM_reftype(String m_reftype) {
    this.m_reftype = m_reftype;
  }

  public String getM_whid() {
    return m_whid;
  }

  public void setM_whid(String m_whid) {
    this.m_whid = m_whid;
  }

  public String getM_refrid() {
    return m_refrid;
  }

  public void setM_refrid(String m_refrid) {
    this.m_refrid = m_refrid;
  }

  public String getM_perid() {
    return m_perid;
  }

  public void setM_perid(String m_perid) {
    this.m_perid = m_perid;
  }

  public String getM_crcid() {
    return m_crcid;
  }

  public void setM_crcid(String m_crcid) {
    this.m_crcid = m_crcid;
  }

  public String getM_possesno() {
    return m_possesno;
  }

  public void setM_possesno(String m_possesno) {
    this.m_possesno = m_possesno;
  }

  public String getM_fobid() {
    return m_fobid;
  }

  public void setM_fobid(String m_fobid) {
    this.m_fobid = m_fobid;
  }

  public String getM_shipid() {
    return m_shipid;
  }

  public void setM_shipid(String m_shipid) {
    this.m_shipid = m_shipid;
  }

  public String getM_saleno2() {
    return m_saleno2;
  }

  public void setM_saleno2(String m_saleno2) {
    this.m_saleno2 = m_saleno2;
  }

  /**
   * Returns the very Date object held. Changing it through the returned reference also changes
   * this holder's value.
   */
  public Date getM_saledate() {
    return m_saledate;
  }

  /**
   * Keeps the caller's reference, so callers that reuse one Date object for several rows should
   * pass a fresh instance each time.
   */
  public void setM_saledate(Date m_saledate) {
    this.m_saledate = m_saledate;
  }

  public String getM_custpono() {
    return m_custpono;
  }

  public void setM_custpono(String m_custpono) {
    this.m_custpono = m_custpono;
  }

  public String getM_docno() {
    return m_docno;
  }

  public void setM_docno(String m_docno) {
    this.m_docno = m_docno;
  }

  public String getM_taxsaleno() {
    return m_taxsaleno;
  }

  public void setM_taxsaleno(String m_taxsaleno) {
    this.m_taxsaleno = m_taxsaleno;
  }

  public Date getM_taxsaledate() {
    return m_taxsaledate;
  }

  public void setM_taxsaledate(Date m_taxsaledate) {
    this.m_taxsaledate = m_taxsaledate;
  }

  public String getM_pph23saleno() {
    return m_pph23saleno;
  }

  public void setM_pph23saleno(String m_pph23saleno) {
    this.m_pph23saleno = m_pph23saleno;
  }

  public Date getM_pph23saledate() {
    return m_pph23saledate;
  }

  public void setM_pph23saledate(Date m_pph23saledate) {
    this.m_pph23saledate = m_pph23saledate;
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

  public String getM_duedays() {
    return m_duedays;
  }

  public void setM_duedays(String m_duedays) {
    this.m_duedays = m_duedays;
  }

  /**
   * Returns the primitive, so callers never need a null check here, unlike with the object-typed
   * getters.
   */
  public short getM_discdays() {
    return m_discdays;
  }

  /**
   * Takes a short, so an int expression must be cast. A cast of a value above 32767 wraps around,
   * for example (short) 40000 gives -25536.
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
   * Returns the stored Timestamp itself, nanosecond part included.
   */
  public Timestamp getM_shipdtime() {
    return m_shipdtime;
  }

  public void setM_shipdtime(Timestamp m_shipdtime) {
    this.m_shipdtime = m_shipdtime;
  }

  public String getM_shipstatus() {
    return m_shipstatus;
  }

  public void setM_shipstatus(String m_shipstatus) {
    this.m_shipstatus = m_shipstatus;
  }

  /**
   * The is prefix is accepted by JavaBeans only because the field is a primitive boolean. Changing
   * the field to Boolean would need a get-prefixed reader for introspection to find it.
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
   * Returns the stored BigDecimal or null. Callers doing arithmetic must handle null, because no
   * zero default is substituted.
   */
  public BigDecimal getM_excrate() {
    return m_excrate;
  }

  /**
   * Stores the value with its scale unchanged. A later equals comparison on BigDecimal treats 1.0
   * and 1.00 as different, so the scale chosen here matters.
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
   * Returns only what was stored. It is not recomputed from m_subtotal, m_discamt, m_taxamt,
   * m_freight or m_others, so after setting a subtotal of 100 and a tax of 10, this still returns
   * null until setM_total is called.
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

  public BigDecimal getM_paidamt() {
    return m_paidamt;
  }

  public void setM_paidamt(BigDecimal m_paidamt) {
    this.m_paidamt = m_paidamt;
  }

  public String getM_salenote() {
    return m_salenote;
  }

  public void setM_salenote(String m_salenote) {
    this.m_salenote = m_salenote;
  }

  public String getM_salestatus() {
    return m_salestatus;
  }

  public void setM_salestatus(String m_salestatus) {
    this.m_salestatus = m_salestatus;
  }

  public String getM_paystatus() {
    return m_paystatus;
  }

  public void setM_paystatus(String m_paystatus) {
    this.m_paystatus = m_paystatus;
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
   * Returns the stored Timestamp reference, or null if never set.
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
   * Reader for the double-underscore property. Its name must keep both underscores to pair with
   * setM__xt under JavaBeans rules.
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

  public String getM_consno() {
    return m_consno;
  }

  public void setM_consno(String m_consno) {
    this.m_consno = m_consno;
  }

  /**
   * Reads false on a fresh instance, like every other primitive boolean here.
   */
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

  public String getM_accloss() {
    return m_accloss;
  }

  public void setM_accloss(String m_accloss) {
    this.m_accloss = m_accloss;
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

  /**
   * Stores the base total as given. It is not checked against m_basesubtotal, m_basediscamt or
   * m_basetaxamt.
   */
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
   * Returns the Date reference held, or null.
   */
  public Date getM_settledate() {
    return m_settledate;
  }

  public void setM_settledate(Date m_settledate) {
    this.m_settledate = m_settledate;
  }

  public BigDecimal getM_jnlamt() {
    return m_jnlamt;
  }

  public void setM_jnlamt(BigDecimal m_jnlamt) {
    this.m_jnlamt = m_jnlamt;
  }

  public BigDecimal getM_dueamt() {
    return m_dueamt;
  }

  public void setM_dueamt(BigDecimal m_dueamt) {
    this.m_dueamt = m_dueamt;
  }

  public Date getM_duedate() {
    return m_duedate;
  }

  public void setM_duedate(Date m_duedate) {
    this.m_duedate = m_duedate;
  }

  public BigDecimal getM_totrcvamt() {
    return m_totrcvamt;
  }

  public void setM_totrcvamt(BigDecimal m_totrcvamt) {
    this.m_totrcvamt = m_totrcvamt;
  }

  public BigDecimal getM_totchgamt() {
    return m_totchgamt;
  }

  public void setM_totchgamt(BigDecimal m_totchgamt) {
    this.m_totchgamt = m_totchgamt;
  }

  public BigDecimal getM_subtotaldisc() {
    return m_subtotaldisc;
  }

  public void setM_subtotaldisc(BigDecimal m_subtotaldisc) {
    this.m_subtotaldisc = m_subtotaldisc;
  }

  public BigDecimal getM_discdate() {
    return m_discdate;
  }

  public void setM_discdate(BigDecimal m_discdate) {
    this.m_discdate = m_discdate;
  }

  public String getM_taxregno() {
    return m_taxregno;
  }

  public void setM_taxregno(String m_taxregno) {
    this.m_taxregno = m_taxregno;
  }

  public String getM_vatregno() {
    return m_vatregno;
  }

  public void setM_vatregno(String m_vatregno) {
    this.m_vatregno = m_vatregno;
  }

  public Date getM_vatregdate() {
    return m_vatregdate;
  }

  public void setM_vatregdate(Date m_vatregdate) {
    this.m_vatregdate = m_vatregdate;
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
   * Hands back the same Date object that was passed in, with no defensive copy.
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

  public String getM_srepname() {
    return m_srepname;
  }

  public void setM_srepname(String m_srepname) {
    this.m_srepname = m_srepname;
  }

  public BigDecimal getM_totdebitamt() {
    return m_totdebitamt;
  }

  public void setM_totdebitamt(BigDecimal m_totdebitamt) {
    this.m_totdebitamt = m_totdebitamt;
  }

  public BigDecimal getM_totcreditamt() {
    return m_totcreditamt;
  }

  public void setM_totcreditamt(BigDecimal m_totcreditamt) {
    this.m_totcreditamt = m_totcreditamt;
  }

  public BigDecimal getM_totvcramt() {
    return m_totvcramt;
  }

  public void setM_totvcramt(BigDecimal m_totvcramt) {
    this.m_totvcramt = m_totvcramt;
  }

  public String getM_terbilang() {
    return m_terbilang;
  }

  public void setM_terbilang(String m_terbilang) {
    this.m_terbilang = m_terbilang;
  }

  public String getM_dccardno() {
    return m_dccardno;
  }

  public void setM_dccardno(String m_dccardno) {
    this.m_dccardno = m_dccardno;
  }

  public String getM_cccardno() {
    return m_cccardno;
  }

  public void setM_cccardno(String m_cccardno) {
    this.m_cccardno = m_cccardno;
  }

  public String getM_cctrefno() {
    return m_cctrefno;
  }

  public void setM_cctrefno(String m_cctrefno) {
    this.m_cctrefno = m_cctrefno;
  }

  /**
   * Returns the caller-supplied text unchanged. No Timestamp is formatted here.
   */
  public String getM_crttime() {
    return m_crttime;
  }

  public void setM_crttime(String m_crttime) {
    this.m_crttime = m_crttime;
  }

  public String getM_termstatus() {
    return m_termstatus;
  }

  public void setM_termstatus(String m_termstatus) {
    this.m_termstatus = m_termstatus;
  }

  /**
   * Returns the stored description only. It is never built from m_saledate, so setting only the
   * date leaves this null.
   */
  public String getM_saledatedesc() {
    return m_saledatedesc;
  }

  public void setM_saledatedesc(String m_saledatedesc) {
    this.m_saledatedesc = m_saledatedesc;
  }

  
  /**
   * Independent of getM_saleno; the two can hold different values on the same instance.
   */
  public String getD1_saleno() {
    return d1_saleno;
  }

  public void setD1_saleno(String d1_saleno) {
    this.d1_saleno = d1_saleno;
  }

  /**
   * Reads 0 on a fresh instance, since the field is a primitive short.
   */
  public short getD1_saledfano() {
    return d1_saledfano;
  }

  /**
   * Takes a short, so callers passing an int must cast, with the same wrap-around above 32767 as
   * setM_discdays.
   */
  public void setD1_saledfano(short d1_saledfano) {
    this.d1_saledfano = d1_saledfano;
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

  /**
   * Returns the stored Date reference, which the caller can mutate.
   */
  public Date getD1_expdate() {
    return d1_expdate;
  }

  public void setD1_expdate(Date d1_expdate) {
    this.d1_expdate = d1_expdate;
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

  /**
   * Returns whatever setD1_qtyx stored. It does not derive the value from d1_qty and d1_conv.
   */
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

  public BigDecimal getD1_taxamt() {
    return d1_taxamt;
  }

  public void setD1_taxamt(BigDecimal d1_taxamt) {
    this.d1_taxamt = d1_taxamt;
  }

  public String getD1_saledfanote() {
    return d1_saledfanote;
  }

  public void setD1_saledfanote(String d1_saledfanote) {
    this.d1_saledfanote = d1_saledfanote;
  }

  public String getD1_taxid() {
    return d1_taxid;
  }

  public void setD1_taxid(String d1_taxid) {
    this.d1_taxid = d1_taxid;
  }

  /**
   * Returns the stored line subtotal as set. It is not recalculated from d1_qty and d1_listprice.
   */
  public BigDecimal getD1_subtotal() {
    return d1_subtotal;
  }

  public void setD1_subtotal(BigDecimal d1_subtotal) {
    this.d1_subtotal = d1_subtotal;
  }

  public BigDecimal getD1_taxableamt() {
    return d1_taxableamt;
  }

  public void setD1_taxableamt(BigDecimal d1_taxableamt) {
    this.d1_taxableamt = d1_taxableamt;
  }

  /**
   * Returns only the stored value. It may differ from d1_taxamt or be null even when d1_taxamt is
   * set.
   */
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

  /**
   * Stored apart from d1_totaltaxamt; neither is converted into the other.
   */
  public BigDecimal getD1_basetotaltaxamt() {
    return d1_basetotaltaxamt;
  }

  public void setD1_basetotaltaxamt(BigDecimal d1_basetotaltaxamt) {
    this.d1_basetotaltaxamt = d1_basetotaltaxamt;
  }

  public BigDecimal getD1_basftotaltaxamt() {
    return d1_basftotaltaxamt;
  }

  public void setD1_basftotaltaxamt(BigDecimal d1_basftotaltaxamt) {
    this.d1_basftotaltaxamt = d1_basftotaltaxamt;
  }

  /**
   * Returns the stored BigDecimal or null, like every amount getter in the class.
   */
  public BigDecimal getD1_fabv() {
    return d1_fabv;
  }

  /**
   * Last setter. Like the rest it assigns directly, so a null argument clears any earlier value.
   */
  public void setD1_fabv(BigDecimal d1_fabv) {
    this.d1_fabv = d1_fabv;
  }

}
