/*
 * Checks a PID range for an item and warehouse through "spPIDCheck" with four string inputs, and
 * turns a nonzero error number into an exception; getInstance offers one lazily created shared
 * instance.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPIDCheck extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPIDCheck.class);

    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    private static spPIDCheck me = null;

    public spPIDCheck() {
        super(BDM.getDefault(), "spPIDCheck");
        paramAdd("_ItemID", Variant.STRING, PARAM_IN);
        paramAdd("_WhID", Variant.STRING, PARAM_IN);
        paramAdd("_PIDStart", Variant.STRING, PARAM_IN);
        paramAdd("_PIDEnd", Variant.STRING, PARAM_IN);

        initParams();
        
    }

    public static spPIDCheck getInstance() {
        if (me == null) {
            me = new spPIDCheck();
        }
        return me;
    }

    /**
     * Every call overwrites all four parameters, so no value carries over from an earlier check on
     * the shared instance.
     */
    public void check(String itemid, String whid, String pidstart, String pidend) throws Exception {
        paramSetString("_ItemID", itemid);
        paramSetString("_WhID", whid);
        paramSetString("_PIDStart", pidstart);
        paramSetString("_PIDEnd", pidend);
        execute();
        // Zero means the check passed; any other value throws, with getErrMsg as the message.
        if (getErrNo() != 0) {
            throw new Exception(getErrMsg());
        }
    }

    /**
     * Memeriksa satu PID, dipakai sebagai pidstart sekaligus pidend.
     * 
     * @param itemid
     * @param whid
     * @param pid
     * @throws Exception 
     */
    public void check(String itemid, String whid, String pid) throws Exception {
        // For example, pid "A5" runs the range "A5" to "A5".
        check(itemid, whid, pid, pid);
    }
}
