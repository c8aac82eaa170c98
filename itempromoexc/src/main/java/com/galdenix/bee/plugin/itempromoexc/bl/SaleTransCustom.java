/*
 * Sale transaction whose PromoDisc applies a total-amount promo but leaves out items in excluded
 * groups. It sums the subtotals of the lines PPrcExc does not exclude, asks PPrc for a discount on
 * that total, and asks fprcpromoexc for the promo's item type. For an ITGRPEXC promo the discount
 * is written to each non-excluded line; for any other type it goes on the sale header. In both
 * cases totalCalc then recomputes the totals.
 */
package com.galdenix.bee.plugin.itempromoexc.bl;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.Date;

public class SaleTransCustom extends SaleTrans{
    PPrcExc pprcexc = new PPrcExc();

    public SaleTransCustom(String noId) {
        super(noId);
    }

    public SaleTransCustom(){
         this("SALE");
    }

    @Override
    protected void totalCalc() {
        super.totalCalc();
    }

    public void PromoDisc() {
        // PromoDisc does nothing when PROMO_USE is off or the header already has a non-empty
        // discexp, so an existing discount is never overwritten.
        if (Reg.getInstance().getValueBoolean("PROMO_USE") == false) {
            return;
        }
        if (!sale.getDataSet().isNull("discexp")) {
            if (sale.getString("discexp").length() > 0) {
                return;
            }
        }

        // total of the lines not excluded from the promo
        BigDecimal total = BigDecimal.ZERO;
        // Example: lines with subtotals 100 (excluded) and 250 give a total of 250. goToRow moves
        // the cursor that the saled getters read from.
        for (int i = 0; i < saled.getRowCount(); i++) {
            saled.getDataSet().goToRow(i);
            if (!pprcexc.checkExceptionTotAmt(saled.getString("itemid"), sale.getDate("saledate")))  {
                total = total.add(saled.getBigDecimal("subtotal"));
            }

        }

        String disc = PPrc.getInstance().getPrcPromo(null, BigDecimal.ZERO,
                null, sale.getDate("saledate"),
                sale.getString("custid"), total, BPList.getInstance().getBPGrpID(sale.getString("custid")));

        // Repeats the fprcpromoexc call with the same arguments to get the item type, which
        // decides where the discount is written.
        String titemtype = getTitemtype(null, BigDecimal.ZERO,
                null, sale.getDate("saledate"),
                sale.getString("custid"), total, BPList.getInstance().getBPGrpID(sale.getString("custid")));


        if (disc !=null && disc.length()>0 && "ITGRPEXC".equalsIgnoreCase(titemtype)) {
            // Lines are checked again here, so excluded lines get no discexp while every other
            // line gets the promo discount.
            for (int j = 0; j < saled.getRowCount(); j++) {
                saled.getDataSet().goToRow(j);
                if (!pprcexc.checkExceptionTotAmt(saled.getString("itemid"), sale.getDate("saledate")))  {
                    saled.setString("discexp", disc);
                }
            }
            totalCalc();
        } else if (disc != null && disc.length() > 0) {
            sale.setString("discexp", disc);
            totalCalc();
        }

    }

    /**
     * Returns the promo's item type, or null when the query finds no row, the value is empty, or
     * the query fails.
     */
    public String getTitemtype(String itemid, BigDecimal qty, String unit, Date saledate, String bpid, BigDecimal totalamt, String bpgrpid) {

        String titemtype = null;
        DataRow dr = null;
        String localSQL = "SELECT * FROM fprcpromoexc("
                + BHelp.QuoteSingle(itemid) + ","
                + qty + ","
                + BHelp.QuoteSingle(unit) + ","
                + BHelp.QuoteDate(saledate) + ","
                + BHelp.QuoteSingle(bpid) + ","
                + totalamt + ","
                + BHelp.QuoteSingle(bpgrpid)
                + ")";
        System.out.println(localSQL.toString());
        try {
            qds.close();
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
            qds.open();
            if (qds.getRowCount() > 0) {
                // Null check and value read are both on column 2, the promo item type.
                if (!qds.isNull(2) && qds.getString(2).length() > 0) {
                    return qds.getString(2);
                }
            }
        } catch (Exception e) {
            logger.error("Failed Retrieve Promo", e);
        }
        return titemtype;
    }
}
