/*
 * Queries machid, machtype and machname from table "mach" into one shared, loaded dataset and
 * answers name and type lookups by machine id. getInstance creates, loads and registers it with
 * InstanceMgr, and doUpdate drops it so the next call loads it again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;

import org.slf4j.LoggerFactory;

public class MachineList extends BQuerySimple implements InstanceObserver{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(MachineList.class);
    private static MachineList machList = null;
    DataRow lookuprow,resultrow;    
    /**
     * This QueryDataSet field has the same name as "dataset"; the constructor opens the superclass dataset.
     */
    private QueryDataSet dataset = new QueryDataSet();
    private String machid;
    private String machname;
    private String machtype;

    public MachineList() {
        super(DM.getDM(),"mach","machid","machid,machtype,machname");
        // super.dataset is needed because the local dataset field hides the inherited one.
        super.dataset.open();
    }
    public static synchronized MachineList getInstance(){
        if (machList == null) {
            machList = new MachineList();
            machList.Load();
            InstanceMgr.getInstance().addObserver(machList);
        }
        return machList;
    }
    public String getMachName(String machID){
        // Each lookup finds the row with the given machid and returns one column from it.
        return find("machid",machID,"machname");
    }
    public String getMachType(String machID){
        return find("machid",machID,"machtype");
    }

    @Override
    public void doUpdate() {
        machList=null;
    }
}
