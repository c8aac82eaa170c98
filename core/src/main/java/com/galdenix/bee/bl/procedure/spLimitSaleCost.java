/*
 * Runs the database function spLimitSaleCost for a single sale date as a SQL query and returns its
 * result as a BigDecimal.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spLimitSaleCost {
        private static Logger logger = LoggerFactory.getLogger(spLimitSaleCost.class);

    private QueryDataSet qds = new QueryDataSet();
    /**
     * The %s slot receives the date quoted by BHelp, and the cast fixes the result to
     * NUMERIC(19,4), four decimal places.
     */
    private String query = "SELECT CAST(f.* AS NUMERIC(19,4)) FROM spLimitSaleCost(%s) f";
    
    public BigDecimal limitSaleCost(Date saledate) throws Exception{
        String currQuery = String.format(query, BHelp.QuoteDate(saledate));
        // The one qds field is reused on every call, so a query left open by an earlier call is
        // closed before the new one is set.
        if (qds.isOpen())
            qds.close();
        qds.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), currQuery));
        qds.open();
        return qds.getBigDecimal(0);
        
    }
}
