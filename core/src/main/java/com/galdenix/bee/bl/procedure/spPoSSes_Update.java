/*
 * Calls "spPoSSes_Update" with a session number and two BigDecimal amounts, received and change;
 * callers either fill them through setParameter and run later, or pass them to execute, which does
 * both.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPoSSes_Update extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPoSSes_Update.class);


    public spPoSSes_Update() {
        super(BDM.getDefault(), "spPoSSes_Update");
        paramAdd("possesno", Variant.STRING, PARAM_IN);
        paramAdd("rcvamt", Variant.BIGDECIMAL, PARAM_IN);
        paramAdd("chgamt", Variant.BIGDECIMAL, PARAM_IN);

        initParams();
    }

    /**
     * Only stores the three values; nothing runs until execute is called.
     */
    public void setParameter(String possesno , BigDecimal rcv , BigDecimal chg ) throws Exception {
        paramSetString("possesno", possesno);
        paramSetBigDecimal("rcvamt", rcv);
        paramSetBigDecimal("chgamt", chg);
    }

    /**
     * The same three assignments as setParameter, followed by the inherited no-argument execute.
     */
    public void execute(String possesno , BigDecimal rcv , BigDecimal chg )throws Exception {
        paramSetString("possesno", possesno);
        paramSetBigDecimal("rcvamt", rcv);
        paramSetBigDecimal("chgamt", chg);
        execute();
    }
}
