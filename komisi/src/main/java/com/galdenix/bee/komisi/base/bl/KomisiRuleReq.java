/*
 * Holds the komisirulereq table as a BTable keyed on rulereq and returns the description for a
 * rulereq code from one shared, lazily built instance.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

import org.openide.util.Exceptions;

public class KomisiRuleReq extends BTable {
    private static KomisiRuleReq singleton;

    public KomisiRuleReq() {
        super(BDM.getDefault(), "komisirulereq", "rulereq");
        Column[] cols = new Column[] {
            new Column("rulereq","rulereq",Variant.STRING),
            new Column("rulereqdesc","rulereqdesc",Variant.STRING)
        };
        createDataSet(cols);
        // The constructor does not call Load; getInstance does that after construction.
        dataset.open();
    }

    public String getRuleReqDesc(String rulereq){
        return find("rulereq", rulereq, "rulereqdesc");
    }

    /**
     * On failure the stack trace is printed and whatever was assigned is returned. That is null if
     * the constructor threw, or an object whose Load failed, which stays cached for later calls
     * because singleton is then non-null.
     */
    public static synchronized KomisiRuleReq getInstance() {
        if (null == singleton) {
            try {
                singleton = new KomisiRuleReq();
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
}
