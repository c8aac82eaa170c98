/*
 * Read-only query over the prclvl table that gives price level ids and descriptions, shared
 * through getInstance, loaded once and dropped by doUpdate. getDesc maps an id to its description,
 * which Prc.calcFields shows on each price row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcLvlList extends BQuerySimple implements InstanceObserver {
  private static Logger logger = LoggerFactory.getLogger(PrcLvlList.class);

  private static PrcLvlList prclvlList=null;
  public PrcLvlList() {
    super(DM.getDM(),"prclvl","prclvlid","prclvlid,prclvldesc");
  }
  public static synchronized PrcLvlList getInstance(){
    if (prclvlList==null){
      prclvlList = new PrcLvlList();
      prclvlList.Load();
      InstanceMgr.getInstance().addObserver(prclvlList);
    }
    return prclvlList;
  }
  
  public String getDesc(String ID){
    return find("prclvlid",ID,"prclvldesc");
  }
  
  public void doUpdate() {
    prclvlList = null;
  }
  
}
