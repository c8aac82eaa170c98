/*
 * Gives the point engine a sale transaction and the columns to watch: itemid, unit and qty on
 * detail rows, and custid on the master. initListener must run before the two getters, which
 * return null until then. getTrans ignores its argument and returns the transaction last passed to
 * setTrans.
 */
package com.galdenix.bee.poinperitem.bl;

import com.galdenix.bee.poincore.base.BPoinListener;
import com.galdenix.lib.dx.BTrans;

public class SaleTransListener implements BPoinListener {

    private BTrans saleTrans;
    private String[] addListenerDetail;
    private String[] addListenerMaster;

    @Override
    public void initListener() {
        addListenerDetail = new String[3];
        addListenerMaster = new String[1];
        addListenerDetail[0] = "itemid";
        addListenerDetail[1] = "unit";
        addListenerDetail[2] = "qty";
        addListenerMaster[0] = "custid";        
    }

    @Override
    public void setTrans(BTrans trans) {
        this.saleTrans = trans;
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
