package com.galdenix.bee.bl;

import java.math.BigDecimal;

/**
 * Item master lookups keyed by itemid. Getters return null or a fallback when the item is not
 * found.
 */
public interface ItemServices {


    /**
     * Menghasilkan UNIT1 berdasarkan itemid yang dilookup
     */
    public String getUnit1(String itemid);

    /**
     * Menghasilkan UNIT2 berdasarkan itemid yang dilookup
     */
    public String getUnit2(String itemid);

    /**
     * Menghasilkan UNIT3 berdasarkan itemid yang dilookup
     */
    public String getUnit3(String itemid);

    /**
     * Menghasilkan ITEMDESC berdasarkan itemid yang dilookup
     * @return String
     */
    public String getItemDesc(String itemid);

    /**
     * Menghasilkan CONV2 dari item berdasarkan itemid yang dilookup
     * @return BigDecimal
     */
    public BigDecimal getConv2(String itemid);

    /**
     * Menghasilkan CONV3 dari item berdasarkan itemid yang dilookup
     * @return BigDecimal
     */
    public BigDecimal getConv3(String itemid);

    /**
     * Menghasilkan QtyExplode dari Item, Parameter item dan qty
     * @param itemid
     * @param qty1
     */
    public QtyExplode getQtyExplode(String itemid, BigDecimal qty1);

    /**
     * Menghasilkan Qty Description dari Item, Parameter item dan qty
     * @param itemid
     * @param qty1
     */
    public String getQtyDesc(String itemid, BigDecimal qty1);
 
}
