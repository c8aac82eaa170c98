/*
 * Contract for a pricing strategy that loads prices and answers price lookups by item, warehouse,
 * quantity, partner and transaction, either plainly or for a given level.
 */
package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.Price;
import com.galdenix.lib.dx.BTrans;

import java.math.BigDecimal;
import java.util.Properties;

public interface IPriceList {

    void loadPrice();
    
    Price getPrice_BP(BTrans trans, String itemid, String whid, BigDecimal qty,
            String bpid, String trxid, Properties p);

    Price getPrice_Level(BTrans trans, String itemid, String whid,
            BigDecimal qty, String bpid, String trxid, String levelid, Properties p);
    
}
