/*
 * Keeps one in-memory dataset with the same item, quantity, unit, order number and order-detail
 * number columns as POPDT plus a listprice column, which is created and opened when the instance
 * is built.
 */
package com.galdenix.bee.doublecheckfrmprcv.processopnamecsv;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.dx.BSimpleData;
import com.borland.dx.dataset.Column;

public class POPDTPurc extends BSimpleData implements InstanceObserver{
    
    public static POPDTPurc pOPDTPurc;
    
    public POPDTPurc() {
        super("itmeid", "itemid");
        initBTable();
    }
    
    /**
     * Dropping the static reference makes the next getInstance build a new, empty dataset.
     */
    @Override
    public void doUpdate() {
        pOPDTPurc = null;
    }
    
    /**
     * Creates the instance on the first call, or again after doUpdate has cleared it.
     */
    public static POPDTPurc getInstance(){
        if(pOPDTPurc == null){
            pOPDTPurc = new POPDTPurc();
        }
        return pOPDTPurc;
    }
    
    private void initBTable() {
        Column[] cols = new Column[] {
            new com.galdenix.lib.dx.Column("itemid","Kode Item", 16),
            new com.galdenix.lib.dx.Column("qty","Qty", 10),
            new com.galdenix.lib.dx.Column("unit","Unit", 16),
            new com.galdenix.lib.dx.Column("pono","No.Order", 16),
            new com.galdenix.lib.dx.Column("podno","No.Order Detail", 3),
            new com.galdenix.lib.dx.Column("listprice","Harga", 10)
        };
        createDataSet(cols);
        dataset.open();
    }    
}
