package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps the spUpdateTaxRegNo procedure, which records a tax sale number and date against a
 * reference number for a given transaction type.
 */
public class spUpdateTaxRegNo
    extends BProcSimple {
  private static Logger logger = LoggerFactory.getLogger(spUpdateTaxRegNo.class);

  public spUpdateTaxRegNo() {
    super(BDM.getDefault(), "spUpdateTaxRegNo");
    //Add Params
    paramAdd("transtype", 16, PARAM_IN);
    paramAdd("refno", 16, PARAM_IN);
    paramAdd("taxsaleno", 16, PARAM_IN);
    // Type code 13 is the one used for the date parameters in these wrappers.
    paramAdd("taxsaledate", 13, PARAM_IN);
    initParams();
  }

  public void execute(String transtype,String refno,String taxsaleno,Date taxsaledate) throws Exception {
    paramSetString("transtype",transtype);
    paramSetString("refno", refno);
    paramSetString("taxsaleno", taxsaleno);
    paramSetDate("taxsaledate", taxsaledate);
    execute();
  }

}
