/*
 * Lookup table of paytype codes with descriptions, shared through one lazily created instance.
 * That instance loads its rows on first use and registers with InstanceMgr as an observer.
 * doUpdate drops it, so the next getInstance builds and loads a fresh one. saveChanges refuses a
 * row with no description before writing anything.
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

import org.slf4j.LoggerFactory;

public class PayType extends BTable implements InstanceObserver, ResourceGetter{

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(PayType.class);
    
    LocaleInstance l = LocaleInstance.getInstance();
    private static PayType tabel = null;
         

    public PayType() {
        super(DM.getDM(), "paytype", "paytype");
        Column col[] = new Column[]{
            new Column("paytype", getResourcesBL("col.paytype"), Variant.STRING),
            new Column("paytypedesc", getResourcesBL("col.paytypedesc"), Variant.STRING)};
        setOrderBy("paytype");
        createDataSet(col);
        // Widths are set on the same Column objects after createDataSet has used them.
        col[0].setWidth(7);
        col[1].setWidth(18);
        dataset.open();
    }

    /**
     * synchronized, so concurrent first calls build only one instance; it is loaded and registered
     * before it is returned.
     */
    public synchronized static PayType getInstance() {
        if (tabel == null) {
            tabel = new PayType();
            tabel.Load();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception{
      
        try{            
            // validate checks only the current row. Any failure is rethrown as a plain Exception
            // with BHelp's detail text, so the original exception type is lost.
            validate();
            dataset.saveChanges();
        }catch(Exception ex){
            throw new Exception(BHelp.getExceptionDetail(ex));
        }            
    }

    private void validate() throws Exception{
        if (getDataSet().isNull("paytypedesc") || getDataSet().getString("paytypedesc").length()==0){
            throw new Exception(getResourcesBL("ex.paytypedesc"));
        }     
    }
    
    /**
     * Clears only the shared reference; holders of the old instance keep using it.
     */
    public void doUpdate() {
        tabel = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
