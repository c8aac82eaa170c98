/*
 * Offers two independent shared lists of collector ids and names, each loaded and registered with
 * InstanceMgr on first request. doUpdate clears both references, so either getter reloads on its
 * next call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class CollectorList extends BQuerySimple implements InstanceObserver {

   private static org.slf4j.Logger logger = LoggerFactory.getLogger(CollectorList.class);
   private static CollectorList collectorList = null;
   private static CollectorList findList = null;

   public CollectorList() {
      super(DM.getDM(), "collector", "collectorid", "collectorid,collectorname");

      dataset.open();
   }

   public static synchronized CollectorList getInstance() {
      if (collectorList == null) {
         collectorList = new CollectorList();
         collectorList.Load();
         InstanceMgr.getInstance().addObserver(collectorList);
      }
      return collectorList;
   }

   /**
    * A second copy with the same query, so moving its cursor does not move the one from
    * getInstance.
    */
   public static synchronized CollectorList getFindListInstance() {
      if (findList == null) {
         findList = new CollectorList();
         findList.Load();
         InstanceMgr.getInstance().addObserver(findList);
      }
      return findList;
   }

   /**
    * Returns find's result as is, without the null-to-empty mapping that City.getCityName applies.
    */
   public String getCollectorName(String id) {
      return find("collectorid", id, "collectorname");
   }

   public void doUpdate() {
      findList = null;
      collectorList = null;
   }
}
