/*
 * Loads one purchase-order line from "pod" (its pono, podno, itemid, unit and baseprice) into one
 * shared instance, and prices that line's item in any of its units. getInstance reloads the shared
 * instance with the requested line each time it is called. getBaseprice first converts the stored
 * baseprice to a unit-1 price, then converts that to the requested unit, using the conversion
 * factors from ItemList. doUpdate drops the instance when InstanceMgr notifies observers.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * akses dataset berupa pod
 * gunakan class ini untuk get price dan get logic pod lain
 */
public class PODList extends BQuerySimple implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(PODList.class);
    /**
     * There is one instance for all callers, and each getInstance call reloads it, so a reference
     * kept from an earlier call sees the latest line loaded.
     */
    private static PODList podlist = null;
    DataRow lookuprow;
    DataRow resultrow;

    public PODList() {
        super(DM.getDM(), "pod", "pono,podno",
              "pono,podno,itemid,unit,baseprice");
    }

    /**
     * The first call creates the instance and registers it with InstanceMgr, so doUpdate can clear
     * it later.
     */
    public static synchronized PODList getInstance(String pono, short podno) {
        if (podlist == null) {
            PODList.podlist = new PODList();
            InstanceMgr.getInstance().addObserver(PODList.podlist);
        }
        // quotes in pono are doubled so they stay inside the SQL literal
        podlist.Load(String.format("pono='%s'",String.valueOf(pono).replace("'", "''")) + " and podno=" + podno);
        return podlist;
    }

    /**
     * Returns whatever getBaseprice computes, and zero when neither unit matches.
     */
    public BigDecimal getPrice(String itemid,String unit) {
        BigDecimal price = BigDecimal.ZERO;
        price = getBaseprice(itemid,unit);
        return price;
    }

    /**
     * Reads the current row of the dataset, so getInstance must load the line first. Example:
     * stored unit is unit2, conv2 is 12 and baseprice is 24, giving a unit-1 price of 2; asking
     * for unit3 with conv3 6 returns 12.
     */
    private BigDecimal getBaseprice(String itemid,String unit) {

        BigDecimal listprice = BigDecimal.ZERO;
        BigDecimal newprice = BigDecimal.ZERO;
        // With a MathContext, division by a conversion factor rounds to 100 digits (half up)
        // instead of throwing on a non-terminating quotient such as 10 ÷ 3.
        MathContext mc = new MathContext(100,RoundingMode.HALF_UP);
        // Units are matched ignoring case. If the stored unit matches none of the item's three
        // units, listprice stays zero.
        if (dataset.getString("unit").equalsIgnoreCase(ItemList.getInstance().
                getUnit1(itemid))) {
            listprice = dataset.getBigDecimal("baseprice");
        } else if (dataset.getString("unit").equalsIgnoreCase(ItemList.
                getInstance().getUnit2(itemid))) {
            listprice = dataset.getBigDecimal("baseprice").divide(ItemList.
                    getInstance().getConv2(itemid),mc);
        } else if (dataset.getString("unit").equalsIgnoreCase(ItemList.
                getInstance().getUnit3(itemid))) {
            listprice = dataset.getBigDecimal("baseprice").divide(ItemList.
                    getInstance().getConv3(itemid),mc);
        }

        // A requested unit that matches none of the three units returns zero.
        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            newprice = listprice;
        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            newprice = listprice.multiply(ItemList.getInstance().getConv2(itemid));
        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            newprice = listprice.multiply(ItemList.getInstance().getConv3(itemid));
        }
        return newprice;
    }

    @Override
    public void doUpdate() {
        // The next getInstance call builds a fresh instance and registers it again.
        podlist = null;
    }

}
