/*
 * Price-list implementation that delegates every lookup to the shared PrcList instance. The one
 * change is in the transactional getPrice_BP. When the business partner's price level is QTY, it
 * replaces the looked-up price and discount with the quantity-range values held by its own
 * QtyPrice instance.
 */
package com.galdenix.bee.qtypricing.bl;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.lib.dx.BTrans;

import java.math.BigDecimal;
import java.util.Properties;

public class CustomPrcList implements IPriceList {

    /**
     * Shared instance, and every method here passes its arguments to it unchanged.
     */
    PrcList prcList = PrcList.getInstance();
    /**
     * Holds the result of the last range lookup in its fields, so the set call must come before
     * the get calls that read it.
     */
    QtyPrice qtyPrice = new QtyPrice();

    public Price getPrice_BP(String crcId, String itemId, BigDecimal qty,
            String unit, String bpId) {
        Price retval = prcList.getPrice_BP(crcId, itemId, qty, unit, bpId);
        return retval;
    }

    public Price getPrice_BP(String crcId, String itemId, BigDecimal qty,
            String unit, String bpId, Properties props) {
        Price retval = prcList.getPrice_BP(null, crcId, itemId, qty, unit, bpId,
                props);
        return retval;
    }

    @Override
    public Price getPrice_BP(BTrans trans, String crcId, String itemId,
            BigDecimal qty, String unit, String bpId, Properties props) {

        // Read before the price lookup so the price level decides whether the QTY override
        // applies.
        String prclvlid = BPList.getInstance().getPrcLvlID(bpId);

        Price retval = prcList.getPrice_BP(trans, crcId, itemId, qty,
                unit, bpId, props);
        // business partners on the "QTY" price level get the quantity-based price
        if ("QTY".equalsIgnoreCase(prclvlid)) {
            // When no quantity range matches, the returned Price keeps the PrcList values.
            if (qtyPrice.setQtyPriceAndDiscExp(itemId, crcId, qty, unit)) {
                retval.setPrice(qtyPrice.getQtyPrice(), qtyPrice.getDiscExp());
            }
        }
        return retval;
    }

    @Override
    public Price getPrice_Level(BTrans trans, String crcId, String itemId,
            BigDecimal qty, String unit, String prcLvlId, String bpId,
            Properties props) {
        Price retval = prcList.getPrice_Level(trans, crcId, itemId, qty, unit,
                prcLvlId, bpId, props);
        return retval;
    }

    @Override
    public void loadPrice() {
        prcList.loadPrice();
    }

}
