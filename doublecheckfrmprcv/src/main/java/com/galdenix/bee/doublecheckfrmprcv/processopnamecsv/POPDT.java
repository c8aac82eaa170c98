/*
 * Keeps one in-memory dataset with item, quantity, unit, order number and order-detail number
 * columns, which is created and opened when the instance is built.
 */
package com.galdenix.bee.doublecheckfrmprcv.processopnamecsv;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.dx.BSimpleData;
import com.borland.dx.dataset.Column;

public class POPDT extends BSimpleData implements InstanceObserver{
    
    public static POPDT popdt;
    public POPDT() {
        super("itmeid", "itemid");
        initBTable();
    }
    
    /**
     * Dropping the static reference makes the next getInstance build a new, empty dataset.
     */
    @Override
    public void doUpdate() {
        popdt = null;
    }
    
    public static POPDT getInstance(){
        if(popdt == null){
            popdt = new POPDT();
        }
        return popdt;
    }
    
    private void initBTable() {
        Column[] cols = new Column[] {
            new com.galdenix.lib.dx.Column("itemid","Kode Item", 16),
            new com.galdenix.lib.dx.Column("qty","Qty", 10),
            new com.galdenix.lib.dx.Column("unit","Unit", 16),
            new com.galdenix.lib.dx.Column("pono","No.Order", 16),
            new com.galdenix.lib.dx.Column("podno","No.Order Detail", 3)
        };
        createDataSet(cols);
        // Opened here so the dataset is ready for rows as soon as getInstance returns.
        dataset.open();
    }    
}
