/*
 * Wraps the stored procedure spUpdateTaxRegNo, which takes a transaction type, a reference number,
 * a tax sale number and a tax sale date.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spUpdateTaxRegNo
    extends BProcSimple {
  private static Logger logger = LoggerFactory.getLogger(spUpdateTaxRegNo.class);

  public spUpdateTaxRegNo() {
    super(BDM.getDefault(), "spUpdateTaxRegNo");
    //Add Params
    paramAdd("transtype", Variant.STRING, PARAM_IN);
    paramAdd("refno", Variant.STRING, PARAM_IN);
    paramAdd("taxsaleno", Variant.STRING, PARAM_IN);
    paramAdd("taxsaledate", Variant.DATE, PARAM_IN);
    initParams();
  }

  /**
   * Each parameter is set by the name declared in the constructor, and then the inherited execute
   * runs the procedure in one call.
   */
  public void execute(String transtype,String refno,String taxsaleno,Date taxsaledate) throws Exception {
    paramSetString("transtype",transtype);
    paramSetString("refno", refno);
    paramSetString("taxsaleno", taxsaleno);
    paramSetDate("taxsaledate", taxsaledate);
    execute();
  }

}
