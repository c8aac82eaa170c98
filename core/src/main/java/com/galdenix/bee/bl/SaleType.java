/*
 * Holds the sale type codes and their descriptions as a shared editable table, ordered by code.
 * getInstance builds and loads one instance on first use and registers it with InstanceMgr. When
 * doUpdate is called the cached instance is dropped, so the next getInstance builds and loads a
 * fresh one. Edits are saved through saveChanges after a description check.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleType extends BTable implements InstanceObserver,ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(SaleType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static SaleType saleType = null;
    
    public SaleType() {
        super(DM.getDM(),"saletype","saletype");
        Column [] cols = {
            new Column("saletype",getResourcesBL("col.saletype"),Variant.STRING),
            new Column("saletypedesc",getResourcesBL("col.saletypedesc"),Variant.STRING)
        };
        setOrderBy("saletype");
        this.createDataSet(cols);
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        dataset.open();
    }
    
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized SaleType getInstance(){
        if(saleType == null){
            saleType = new SaleType();
            saleType.Load();
            InstanceMgr.getInstance().addObserver(saleType);
        }
        return saleType;
    }
    
    @Override
    public void Load() {
       // Loads every row, with no filter, in saletype order.
       super.Load(null, orderBy);
    }
    
    @Override
    public void saveChanges() throws Exception {
        // Any validation or save error is rethrown with BHelp's detail text as its message.
        try {
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    private void validate() throws Exception {
        // Checks only the current row: a null or empty description stops the save.
        if (getDataSet().isNull("saletypedesc") || (getDataSet().getString("saletypedesc").length() == 0)){
            throw new Exception(getResourcesBL("ex.saletypedesc"));
        }
    }
    
    @Override
    public void doUpdate() {
        // Only the cached reference is cleared; callers already holding the old instance keep
        // using it.
        saleType = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
