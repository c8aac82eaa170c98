/*
 * Runs "spPoSSes_Update" with a session number and two decimal amounts, one received and one
 * change. Values can be filled and run at once, or filled by setParameter and executed later.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

public class spPoSSes_Update extends BProcSimple {

  public spPoSSes_Update() {
    super(DM.getDM(), "spPoSSes_Update");

    paramAdd("possesno", Variant.STRING, PARAM_IN);
    paramAdd("rcvamt", Variant.BIGDECIMAL, PARAM_IN);
    paramAdd("chgamt", Variant.BIGDECIMAL, PARAM_IN);

    initParams();
  }

  /**
   * Only fills the three parameters: rcv goes to "rcvamt" and chg to "chgamt". Nothing runs until
   * execute().
   */
  public void setParameter(String possesno, BigDecimal rcv, BigDecimal chg) throws Exception {
    paramSetString("possesno", possesno);
    paramSetBigDecimal("rcvamt", rcv);
    paramSetBigDecimal("chgamt", chg);
  }

  /**
   * Fills the same three parameters as setParameter and then runs the routine.
   */
  public void execute(String possesno, BigDecimal rcv, BigDecimal chg) throws Exception {
    paramSetString("possesno", possesno);
    paramSetBigDecimal("rcvamt", rcv);
    paramSetBigDecimal("chgamt", chg);

    execute();
  }
}
