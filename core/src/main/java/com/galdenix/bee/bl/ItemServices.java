/*
 * Read-only item queries keyed by item ID: unit names, conversion factors to the base unit,
 * descriptions, and a quantity split into units either as numbers or as display text.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public interface ItemServices {
   public String getUnit3(String itemid);
   public String getUnit2(String itemid);
   public String getUnit1(String itemid);
   public String getUnitX(String itemid);
   public String getItemDesc(String itemid);
   public String getItemDesc2(String itemid);
   public BigDecimal getConv3(String itemid);
   public BigDecimal getConv2(String itemid);
   public BigDecimal getConvX(String itemid);
   public QtyExplode getQtyExplode(String itemid, BigDecimal qty);
   public String getQtyDesc(String itemid, BigDecimal qty);
   public String getQtyXDesc(String itemid, BigDecimal qty);
}
