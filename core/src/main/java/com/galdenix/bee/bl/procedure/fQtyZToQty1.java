/*
 * Converts a quantity given in any of an item's three units into its first unit, using the unit
 * names and conversion factors held by ItemList.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.conf.InstanceMgr;

import java.math.BigDecimal;

public class fQtyZToQty1
    implements InstanceObserver {
  private static fQtyZToQty1 singleton = null;

  public static synchronized fQtyZToQty1 getInstance() {
    if (singleton == null) {
      singleton = new fQtyZToQty1();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public BigDecimal getQty1(String itemid, BigDecimal qty,String unit){
    BigDecimal retval = BigDecimal.ZERO;
    String unit1 = ItemList.getInstance().getUnit1(itemid);
    String unit2 = ItemList.getInstance().getUnit2(itemid);
    String unit3 = ItemList.getInstance().getUnit3(itemid);
    BigDecimal conv2 = ItemList.getInstance().getConv2(itemid);
    BigDecimal conv3= ItemList.getInstance().getConv3(itemid);
    // Units are compared case-sensitively in the order unit1, unit2, unit3. For example, 3 in
    // unit2 with a conv2 of 12 gives 36, and a unit that matches none of them gives zero.
    if(unit.equals(unit1)){
      retval=qty;
    }else if (unit.equals(unit2)){
      retval=qty.multiply(conv2);
    }else if (unit.equals(unit3)) {
      retval =qty.multiply(conv3);
    }
    return retval;
  }

  public void doUpdate() {
    singleton = null;
  }
}
