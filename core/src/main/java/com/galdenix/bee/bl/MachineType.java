/*
 * Holds table "machtype" as one shared dataset of machine type codes and descriptions, loaded on
 * first request. getInstance constructs, loads and registers it with InstanceMgr; doUpdate clears
 * the static so the next call builds and loads a new copy. getMachineTypeName resolves a code to
 * its description.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class MachineType extends BTable implements InstanceObserver, ResourceGetter{
    private org.slf4j.Logger logger = LoggerFactory.getLogger(MachineType.class);
    private static MachineType machType=null;
    LocaleInstance l;

    public MachineType() {
        super(DM.getInstance(), "machtype", "machtype");
        // l must be set before the captions below are fetched through getResourcesBL.
        l=LocaleInstance.getInstance();
        Column[] columns = new Column[]{
            new Column("machtype", getResourcesBL("col.machtype"),Variant.STRING),
            new Column("machtypedesc", getResourcesBL("col.machtypedesc"), Variant.STRING)
        };
        createDataSet(columns);
        dataset.open();
    }
    public static synchronized MachineType getInstance(){
        if(machType==null){
            machType=new MachineType();
            machType.Load();
            InstanceMgr.getInstance().addObserver(machType);
        }
        return machType;
    }
    public String getMachineTypeName(String id){
        // Returns the machtypedesc of the row whose machtype equals id.
        return find("machtype",id,"machtypedesc");
    }
    @Override
    public void Load() {
        // Passes a null filter together with the inherited orderBy.
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        machType=null;
    }
    public String getResourcesUI(String key){
        return(l.getMessageUI(getClass(),key));
    }
    public String getResourcesBL(String key){
        return(l.getMessageBL(getClass(),key));
    }
    public String getResourcesLib(String key){
        return(l.getMessageLib(getClass(),key));
    }
}
