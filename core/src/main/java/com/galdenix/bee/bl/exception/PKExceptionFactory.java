/*
 * Maps a database error message to the exception handed back to the caller. createException looks
 * for one of a fixed list of name fragments, written either as pk_ plus a fragment or as the
 * fragment plus _pk, using case-sensitive substring search in an else-if chain. A hit yields a
 * BITSException with code "0", the caller's msg and e as its cause. A message with no hit becomes
 * a plain Exception holding errMsg, and a null or empty errMsg returns e unchanged. Callers reach
 * the factory through INSTANCE.
 */
package com.galdenix.bee.bl.exception;

import com.galdenix.lib.exception.BITSException;
import com.galdenix.lib.exception.ExceptionFactory;

public class PKExceptionFactory extends ExceptionFactory {
    /**
     * Shared instance for callers; the class has no other fields, so one object can serve every
     * call.
     */
    public static PKExceptionFactory INSTANCE = new PKExceptionFactory();

    /**
     * Turns a primary key violation message into a BITSException carrying msg;
     * any other message becomes a plain Exception, and an empty one returns e.
     */
    @Override
    public Exception createException(String errMsg, Exception e,
                                     String msg) {
        // Null is tested before length, so a missing message never throws here; both null and ""
        // take the else branch and return e.
        if (errMsg != null && errMsg.length() != 0) {
            Exception ex = null;
            // Each test accepts both spellings, so "pk_area" or "area_pk" anywhere in the message,
            // even inside a longer error text, selects this branch. indexOf is case-sensitive, so
            // "PK_AREA" matches nothing.
            if ((errMsg.indexOf("pk_area") >= 0) || (errMsg.indexOf("area_pk") >= 0)){
                // Every branch builds this same exception with code "0", the caller's msg and e as
                // cause, so which branch matches does not change the result; the order only
                // matters if a branch is given its own arguments.
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_accgrp") >= 0) || (errMsg.indexOf("accgrp_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_acc") >= 0) || (errMsg.indexOf("acc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_bns") >= 0) || (errMsg.indexOf("bns_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_bom") >= 0) || (errMsg.indexOf("bom_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_bpacc") >= 0) || (errMsg.indexOf("bpacc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_addr") >= 0) || (errMsg.indexOf("addr_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_bpbptype") >= 0) || (errMsg.indexOf("bpbptype_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_branch") >= 0) || (errMsg.indexOf("branch_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_brand") >= 0) || (errMsg.indexOf("brand_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_cadj") >= 0) || (errMsg.indexOf("cadj_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_casha") >= 0) || (errMsg.indexOf("casha_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_cbg") >= 0) || (errMsg.indexOf("cbg_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_collector") >= 0) || (errMsg.indexOf("collector_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_cons") >= 0) || (errMsg.indexOf("cons_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_crc") >= 0) || (errMsg.indexOf("crc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_cret") >= 0) || (errMsg.indexOf("cret_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_cstr") >= 0) || (errMsg.indexOf("cstr_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_deli") >= 0) || (errMsg.indexOf("deli_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_emp") >= 0) || (errMsg.indexOf("emp_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_fadepr") >= 0) || (errMsg.indexOf("fadepr_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_fagrp") >= 0) || (errMsg.indexOf("fagrp_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_fa") >= 0) || (errMsg.indexOf("fa_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_fcn") >= 0) || (errMsg.indexOf("fcn_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_grpprv") >= 0) || (errMsg.indexOf("grpprv_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_itgrp") >= 0) || (errMsg.indexOf("itgrp_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_itgrp2") >= 0) || (errMsg.indexOf("itgrp2_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_itgrp3") >= 0) || (errMsg.indexOf("itgrp3_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_jnl") >= 0) || (errMsg.indexOf("jnl_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_mfg") >= 0) || (errMsg.indexOf("mfg_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_obj") >= 0) || (errMsg.indexOf("obj_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_pay") >= 0) || (errMsg.indexOf("pay_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_pic") >= 0) || (errMsg.indexOf("pic_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_po") >= 0) || (errMsg.indexOf("po_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_pprc") >= 0) || (errMsg.indexOf("pprc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_prc") >= 0) || (errMsg.indexOf("prc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_prcv") >= 0) || (errMsg.indexOf("prcv_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_preq") >= 0) || (errMsg.indexOf("preq_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_pret") >= 0) || (errMsg.indexOf("pret_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_purc") >= 0) || (errMsg.indexOf("purc_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_reg") >= 0) || (errMsg.indexOf("reg_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_sadj") >= 0) || (errMsg.indexOf("sadj_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_sale") >= 0) || (errMsg.indexOf("sale_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_ship") >= 0) || (errMsg.indexOf("ship_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_so") >= 0) || (errMsg.indexOf("so_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_srep") >= 0) || (errMsg.indexOf("srep_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_sret") >= 0) || (errMsg.indexOf("sret_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_stocka") >= 0) || (errMsg.indexOf("stocka_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_street") >= 0) || (errMsg.indexOf("street_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_sttr") >= 0) || (errMsg.indexOf("sttr_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_tlock") >= 0) || (errMsg.indexOf("tlock_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_usrgrp") >= 0) || (errMsg.indexOf("usrgrp_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else if ((errMsg.indexOf("pk_usr") >= 0) || (errMsg.indexOf("usr_pk") >= 0)){
                ex = new BITSException("0", msg, e);
            }else {
                ex = new Exception(errMsg);
            }
            // ex is non-null here because every branch, including the fallback, assigns it.
            return ex;
        } else {
            // With no message to inspect, the original exception is returned as it is rather than
            // wrapped.
            return e;
        }
    }

    /**
     * A public no-argument constructor lets callers make their own factory besides INSTANCE.
     */
    public PKExceptionFactory() {
    }
}
