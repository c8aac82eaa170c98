/*
 * Keeps one shared, loaded table of the "potype" rows, each a potype code with its potypedesc.
 * getInstance creates and loads it on first use and registers it with InstanceMgr; doUpdate clears
 * it, so the next call reloads from the database. saveChanges first checks the current row's
 * description, then saves. Any failure is rethrown as a plain Exception carrying the detail text
 * from BHelp.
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

public class POType extends BTable implements InstanceObserver,ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(POType.class);

    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Null until the first getInstance call, and again after doUpdate.
     */
    private static POType poType = null;

    public POType(){
        super(DM.getDM(), "potype", "potype");
        Column[] cols ={new Column("potype",getResourcesBL("col.potype"),Variant.STRING),
                        new Column("potypedesc",getResourcesBL("col.potypedesc"),Variant.STRING)                             
        };
        setOrderBy("potype");
        createDataSet(cols);
        // Widths are set by position: 0 is potype, 1 is potypedesc.
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        dataset.open();
    }

    public static synchronized POType getInstance() {
        if (poType==null) {
            poType = new POType();
            poType.Load();
            InstanceMgr.getInstance().addObserver(poType);
        }
        return poType;
    }

    public void Load(){
        // Passes a null filter, so every row loads, sorted by the orderBy set in the constructor.
        super.Load(null,orderBy);
    }

    /**
     * Only the current row is checked before saveChanges saves every pending change.
     */
    public void saveChanges() throws Exception{
        try{
            validate();
            dataset.saveChanges();
        }catch(Exception ex){
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    private void validate() throws Exception{
        // Both a null and an empty potypedesc fail, with the message "ex.potypedesc".
        if (getDataSet().isNull("potypedesc")
            || getDataSet().getString("potypedesc").length()==0){
            throw new Exception(getResourcesBL("ex.potypedesc"));
        }
    }

    @Override
    public void doUpdate(){
        poType = null;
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
        return l.getMessageLib(getClass(),key);
    }
}
