/*
 * Returns the single numeric value that the database function spLimitSaleCost gives for a sale
 * date, read through one reusable QueryDataSet.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;

public class spLimitSaleCost {

  /**
   * Reused on every call; it is closed and given a new query each time.
   */
  QueryDataSet qds;
  
  /**
   * The %s placeholder receives the quoted date, and the cast gives the result four decimal
   * places.
   */
  String query;

  public spLimitSaleCost() {
    qds = new QueryDataSet();
    query="SELECT CAST(f.* AS NUMERIC(19,4)) FROM spLimitSaleCost(%s) f";
  }

  public BigDecimal limitSaleCost(Date saledate) throws Exception{
    String currQuery = String.format(query, BHelp.QuoteDate(saledate));

    // Closing first lets an instance be called again for another date.
    if (qds.isOpen()){
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), currQuery));
    qds.open();

    // Reads column 0 of the row the dataset is positioned on after open().
    return qds.getBigDecimal(0);
  }

}
