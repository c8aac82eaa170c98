/*
 * Builds a two-column lookup table of surcharge payers, holding a customer row "CUST" and an
 * employee row "EMP" whose labels come from localized business-layer resources. One shared
 * instance is created lazily through the table provider and registered as an observer with the
 * instance manager, and doUpdate drops it so the next getInstance builds a fresh table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SurchargePayTo extends BTable implements InstanceObserver, ResourceGetter {
    
    private static Logger logger = LoggerFactory.getLogger(SurchargePayTo.class);
    /**
     * Cached shared instance; null until the first getInstance call and again after doUpdate.
     */
    private static SurchargePayTo surchargeToPay=null;
    private LocaleInstance l = LocaleInstance.getInstance();
    
   public SurchargePayTo(){
       super(BDM.getDefault(), "surchargetopay", "id");
       initBTable();
    }   
   
    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("id",getResourcesBL("col.id"),Variant.STRING),
            new Column("surchargetopaynote",getResourcesBL("col.surchargetopay"), Variant.STRING)      
        };
        // Extra columns may be appended after id and note, which is why rows fill only indices 0
        // and 1.
        cols = addAdditionalColumn(cols);
        createDataSet(cols); 
        initRow(); 
    }
   
    /**
     * Synchronized so concurrent first calls create and register only one instance.
     */
    public static synchronized SurchargePayTo getInstance(){
        if (surchargeToPay == null) {
            surchargeToPay = BTableProvider.createTable(SurchargePayTo.class);    
            InstanceMgr.getInstance().addObserver(surchargeToPay);
        }
        return surchargeToPay;
    }    
    
    private void initRow(){
        if (dataset.open()){
            dataset.close();
        }
        dataset.open();
        // One DataRow is refilled for each entry and added right after each fill.
        DataRow row = new DataRow(dataset);
        
        row.setString(0,"CUST");
        row.setString(1,getResourcesBL("row.cust"));
        dataset.addRow(row);
        
        row.setString(0,"EMP");
        row.setString(1,getResourcesBL("row.emp"));
        dataset.addRow(row);
        
    }
    
   @Override
    public void doUpdate(){
        // Only clears the reference; the next getInstance creates and registers a new table.
        surchargeToPay = null;
    }

    @Override
    public String getResourcesUI(String sid) {
        return l.getMessageUI(this.getClass(),sid);
    }

    @Override
    public String getResourcesBL(String sid) {
        return l.getMessageBL(this.getClass(),sid);
    }

    @Override
    public String getResourcesLib(String sid) {
        return l.getMessageLib(this.getClass(),sid);
    }
    
}
