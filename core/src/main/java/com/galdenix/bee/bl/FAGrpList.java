/*
 * Offers lookups of fixed asset group settings by fagrpid over a query of the fagrp table.
 * getInstance creates the shared instance and registers it with InstanceMgr on first use, but
 * reloads the query on every call, so each caller sees current rows. doUpdate discards the
 * instance. The string getters go through the inherited find, while getEcLife and getIsDepr15 do a
 * lookup with fresh DataRows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class FAGrpList extends BQuerySimple implements InstanceObserver {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(FAGrpList.class);
    private static FAGrpList fagrplist = null;

    public FAGrpList() {
        super(DM.getDM(), "fagrp", "fagrpid", "fagrpid,fagrpname,deprid,accasset,accaccum,acccost,eclife,isdepr15");
        dataset.open();
    }

    public static FAGrpList getInstance() {
        if (fagrplist == null) {
            fagrplist = new FAGrpList();
            InstanceMgr.getInstance().addObserver(fagrplist);
        }
        fagrplist.Load();
        return fagrplist;
    }

    public String getFAGrpName(String id) {
        return find("fagrpid", id, "fagrpname");
    }

    public String getDeprID(String id){
      return find("fagrpid", id, "deprid");
    }

    /**
     * A group is depreciatable when it has a depreciation method.
     */
    public boolean isDepreciatable(String id){
      String deprid = getDeprID(id);
      // Null and empty deprid values both count as not depreciatable.
      return deprid != null && deprid.length() > 0;
    }

    public String getFAccAsset(String id){
      return find("fagrpid", id, "accasset");
    }

    public String getFAccAccum(String id){
      return find("fagrpid", id, "accaccum");
    }

    public String getFAccCost(String id){
      return find("fagrpid", id, "acccost");
    }

    public BigDecimal getEcLife(String id){
       // New DataRows are made per call, keyed on fagrpid, so no lookup state is shared between
       // calls. An unknown id returns zero here and false in getIsDepr15.
       DataRow readRow = new DataRow(dataset, "fagrpid");
       DataRow dataRow = new DataRow(dataset);

       readRow.setString("fagrpid", id);

       if (dataset.lookup(readRow, dataRow, Locate.FIRST)){
         return dataRow.getBigDecimal("eclife");
       }

      return BigDecimal.ZERO;
    }

    public boolean getIsDepr15(String id){
      DataRow readRow = new DataRow(dataset, "fagrpid");
      DataRow dataRow = new DataRow(dataset);

      readRow.setString("fagrpid", id);

      if (dataset.lookup(readRow, dataRow, Locate.FIRST)){
        return dataRow.getBoolean("isdepr15");
      }
      return false;
    }

    public void doUpdate() {
        fagrplist = null;
    }

}
