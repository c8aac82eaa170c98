/*
 * Keeps one shared wrapper for a stored procedure that takes three string IN parameters. Callers
 * set the parameters by name and then run the procedure. getInstance builds the wrapper on first
 * use and registers it with InstanceMgr, and doUpdate clears the static reference so that the next
 * getInstance builds a fresh wrapper.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

/**
 * Wraps spUpd_PrintCount, which adds one to the print count of a document of the given type
 * (for example "SO" or "PAY") and print key.
 */
public class SpUpdPrintCount extends BProcSimple implements InstanceObserver {

    private static SpUpdPrintCount singleton = null;

    public SpUpdPrintCount() {
        super(BDM.getDefault(), "spUpd_PrintCount");
        paramAdd("p_doctype", Variant.STRING, PARAM_IN);
        paramAdd("p_docno", Variant.STRING, PARAM_IN);
        paramAdd("p_printkey", Variant.STRING, PARAM_IN);
        // initParams runs after all three paramAdd calls, so every declared parameter exists when
        // it is set.
        initParams();
    }

    public static synchronized SpUpdPrintCount getInstance() {
        if (singleton == null) {
            singleton = new SpUpdPrintCount();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Synchronized so two callers sharing the instance cannot interleave their parameter values
     * before the procedure runs.
     */
    public synchronized void execute(String doctype, String docno, String printkey) throws Exception {
        paramSetString("p_doctype", doctype);
        paramSetString("p_docno", docno);
        paramSetString("p_printkey", printkey);
        super.execute();
    }

    public void doUpdate() {
        // Callers still holding the old instance can keep using it; only later getInstance calls
        // see a new one.
        singleton = null;
    }
}
