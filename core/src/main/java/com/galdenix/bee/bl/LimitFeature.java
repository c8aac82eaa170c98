package com.galdenix.bee.bl;

import java.math.BigDecimal;
import java.sql.Date;

public class LimitFeature {
    spLimitSaleCost spLimit = new spLimitSaleCost();
    
    public static final int ITEM = 0;
    public static final int BP = 0;
    public static final int WH = 0;
    public static final int KAS = 0;
    public static final int USR = 0;
    private static final BigDecimal SERATUSJUTA = new BigDecimal(100000000);
    
    /**
     * Returns true only when the stored figure for the sale date plus the given total is at least
     * the 100000000 threshold. For example, 99999999 plus 1 gives true, and 99999998 plus 1 gives
     * false.
     */
    public boolean limitSaleCost(BigDecimal total, Date saledate) throws Exception
    {
        BigDecimal temp  = spLimit.limitSaleCost(saledate);
        BigDecimal result = temp.add(total);
        // The check fails only when the sum is neither equal to nor greater than the threshold,
        // meaning it is strictly below.
        if (result.compareTo(SERATUSJUTA) != 0 && result.compareTo(SERATUSJUTA)!=1) 
        {
            return false;
        } 
        return true;
    }

    /**
     * Same check for the UKM Plus edition; the only limit known here is SERATUSJUTA, so it
     * applies to both editions.
     */
    public boolean limitSaleCost(BigDecimal total, Date saledate, boolean isUKMPlus) throws Exception
    {
        return limitSaleCost(total, saledate);
    }
    
}
