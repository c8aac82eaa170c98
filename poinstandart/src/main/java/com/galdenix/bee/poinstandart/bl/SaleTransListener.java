/*
 * Supplies a BPoinListener with the sale transaction fields to watch: subtotal on the detail, and
 * customer, currency and subtotal on the master, plus total, discexp, istaxed and freight when the
 * POINT_CALC_AFTER_TAX registry flag is on. setTrans stores the transaction and getTrans returns
 * it.
 */
package com.galdenix.bee.poinstandart.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.poincore.base.BPoinListener;
import com.galdenix.lib.dx.BTrans;

public class SaleTransListener implements BPoinListener {

    private String[] addListenerDetail;
    private String[] addListenerMaster;
    private BTrans saleTrans;
    /**
     * Read once per instance, when the object is constructed.
     */
    private boolean point_calc_after_tax = Reg.getInstance().
            getValueBoolean("POINT_CALC_AFTER_TAX");

    public SaleTransListener() {
    }

    /**
     * Must be called before the getters, which return null until then; the array sizes 7 and 3
     * match the entries filled in below.
     */
    public void initListener() {
        if (point_calc_after_tax) {
            addListenerMaster = new String[7];
        } else {
            addListenerMaster = new String[3];
        }
        addListenerDetail = new String[1];
        addListenerDetail[0] = "subtotal";
        addListenerMaster[0] = "custid";
        addListenerMaster[1] = "crcid";
        addListenerMaster[2] = "subtotal";
        if (point_calc_after_tax) {
            addListenerMaster[3] = "total";
            addListenerMaster[4] = "discexp";
            addListenerMaster[5] = "istaxed";
            addListenerMaster[6] = "freight";
        }
    }

    @Override
    public void setTrans(BTrans trans) {
        saleTrans = trans;
    }

    @Override
    public BTrans getTrans(BTrans trans) {
        return saleTrans;
    }

    @Override
    public String[] getListenerDetail() {
        return addListenerDetail;
    }

    @Override
    public String[] getListenerMaster() {
        return addListenerMaster;
    }

}
