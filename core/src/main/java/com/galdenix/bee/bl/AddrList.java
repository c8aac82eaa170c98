/*
 * Offers a shared lookup over the addr table, keyed by addrno and limited to the listed columns.
 * getInstance creates, loads and registers it once, and doUpdate clears it so the next call
 * reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BQuerySimple berfungsi sebagai "lookup lite" pada dataset TB <b>addr</b>
 */
public class AddrList extends BQuerySimple implements InstanceObserver {
  private static Logger logger = LoggerFactory.getLogger(AddrList.class);
  private static AddrList addrlist = null;

  public AddrList() {
    super(DM.getDM(), "addr", "addrno", "addrno, addrname, addr, phone, isbillto, isshipto, cityid");
  }

  public static synchronized AddrList getInstance() {
    if (addrlist == null) {
      addrlist = new AddrList();
      addrlist.Load();
      InstanceMgr.getInstance().addObserver(addrlist);
      
    }
    return addrlist;
  }


  /**
   * Both getters find the row whose addrno equals id and return one of its columns: addrname here,
   * cityid below.
   */
  public String getAddrName(String id){
   return find("addrno", id, "addrname");
  }

  public String getCityID(String id){
   return find("addrno", id, "cityid");
  }

  public void doUpdate(){
    addrlist = null;
  }

}
