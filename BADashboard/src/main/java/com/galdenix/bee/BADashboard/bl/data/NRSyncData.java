/*
 * Holds one record made of accno with its upaccno, three account type codes, a neracakey, two
 * BigDecimal balances, accdk and a header flag, plus the shared updated_at and isvoid fields.
 * Every accessor reads or writes its field directly. Nothing ties upaccno to another row's accno
 * or checks accbal against accbalnonharta.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class NRSyncData {
    private String acctype;
    private String acctype1b;
    private String acctype2;
    private String neracakey;
    private String accno;
    private String upaccno;
    /**
     * Both balances stay null until set, so callers adding them must handle null; BigDecimal keeps
     * scale, so 1.0 and 1.00 are not equal under equals().
     */
    private BigDecimal accbal;
    private BigDecimal accbalnonharta;
    private String accdk;
    /**
     * isheader and isvoid are primitive booleans that default to false, unlike the null default of
     * every reference field here.
     */
    private boolean isheader;
    
    private Timestamp updated_at;
    private boolean isvoid; 

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getAcctype1b() {
        return acctype1b;
    }

    public void setAcctype1b(String acctype1b) {
        this.acctype1b = acctype1b;
    }

    public String getAcctype2() {
        return acctype2;
    }

    public void setAcctype2(String acctype2) {
        this.acctype2 = acctype2;
    }

    public String getNeracakey() {
        return neracakey;
    }

    public void setNeracakey(String neracakey) {
        this.neracakey = neracakey;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getUpaccno() {
        return upaccno;
    }

    public void setUpaccno(String upaccno) {
        this.upaccno = upaccno;
    }

    public BigDecimal getAccbal() {
        return accbal;
    }

    public void setAccbal(BigDecimal accbal) {
        this.accbal = accbal;
    }

    public BigDecimal getAccbalnonharta() {
        return accbalnonharta;
    }

    public void setAccbalnonharta(BigDecimal accbalnonharta) {
        this.accbalnonharta = accbalnonharta;
    }

    public String getAccdk() {
        return accdk;
    }

    public void setAccdk(String accdk) {
        this.accdk = accdk;
    }

    public boolean isIsheader() {
        return isheader;
    }

    public void setIsheader(boolean isheader) {
        this.isheader = isheader;
    }


    public Timestamp getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Timestamp updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isIsvoid() {
        return isvoid;
    }

    public void setIsvoid(boolean isvoid) {
        this.isvoid = isvoid;
    }
}
