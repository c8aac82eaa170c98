/*
 * Converts a quantity in one of an item's three units into its first unit using ItemList's
 * factors, and is held as one instance that InstanceMgr's doUpdate discards so getInstance
 * rebuilds and re-registers it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;

import java.math.BigDecimal;

public class fQtyZToQty1 implements InstanceObserver {

    private static fQtyZToQty1 me = null;

    public static synchronized fQtyZToQty1 getInstance() {
        if (me == null) {
            me = new fQtyZToQty1();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public BigDecimal getQty1(String itemid, BigDecimal qty, String unit) {
        BigDecimal retval = BigDecimal.ZERO;
        String unit1 = ItemList.getInstance().getUnit1(itemid);
        String unit2 = ItemList.getInstance().getUnit2(itemid);
        String unit3 = ItemList.getInstance().getUnit3(itemid);
        BigDecimal conv2 = ItemList.getInstance().getConv2(itemid);
        BigDecimal conv3 = ItemList.getInstance().getConv3(itemid);
        // The unit is checked against unit1, then unit2, then unit3; for example, a conv2 of 12
        // turns 3 of unit2 into 36, and an unmatched unit returns zero.
        if (unit.equals(unit1)) {
            retval = qty;
        } else if (unit.equals(unit2)) {
            retval = qty.multiply(conv2);
        } else if (unit.equals(unit3)) {
            retval = qty.multiply(conv3);
        }
        return retval;
    }

    public void doUpdate() {
        me = null;
    }
}
