/*
 * Keeps one cached EmpList over the emp table's empid, empname and status columns, loads it on the
 * first getInstance call, and looks up an empname by empid through find. getInstance registers the
 * cached list with the conf-package InstanceMgr, and doUpdate drops the cache so the next
 * getInstance builds and loads a fresh list.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class yang berkaitan dengan BQuerySimple<br>
 * 
 */
public class EmpList extends BQuerySimple implements InstanceObserver {
    private static Logger logger = LoggerFactory.getLogger(EmpList.class);
    private static EmpList empList = null;
    
    public EmpList(){
        super(BDM.getDefault(), "emp", "empid", "empid,empname,status");
        dataset.open();        
    }
    
    public static synchronized EmpList getInstance(){
        if (empList == null){
            empList = new EmpList();
            try {
                empList.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                // When loading fails, the caller still gets the unloaded object, but the cache is
                // reset and the object is never registered as an observer, so the next call tries
                // again.
                EmpList notLoaded = empList;
                empList = null;
                return notLoaded;
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(empList);
        }
        return empList;
    }
    
    /**
     * Fungsi pencarian employee berdasarkan empId
     * @param id  berisi nama empid
     * @return Employee Name
     */
    public String getEmpName(String id){
        return find("empid", id, "empname");
    }

    @Override
    public void doUpdate() {
        // Only the static field is cleared; callers already holding the old reference keep its old
        // rows.
        empList = null;
    }
    
}
