/*
 * Keeps one lazily built, loaded query over the emp columns empid, empname and status, registered
 * with InstanceMgr. doUpdate clears the shared reference so that getInstance rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmpList extends BQuerySimple implements InstanceObserver {
    private static Logger logger = LoggerFactory.getLogger(EmpList.class);
    private static EmpList empList = null;
    
    public EmpList() {
        super(DM.getDM(), "emp", "empid", "empid,empname,status");
        dataset.open();
    }
    
    public static synchronized EmpList getInstance() {
        if (empList == null) {
            empList = new EmpList();
            empList.Load();
            InstanceMgr.getInstance().addObserver(empList);
        }
        return empList;
    }
    
    /**
     * Looks up the empname of the row whose empid equals id.
     */
    public String getEmpName(String id) {
        return this.find("empid", id, "empname");
    }
    
    @Override
    public void doUpdate() {
        empList = null;
    }
}
