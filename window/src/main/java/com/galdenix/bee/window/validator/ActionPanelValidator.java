/*
 * Checks that a host status held on screen still matches the database, reloading one shared static
 * Host on each call.
 */
package com.galdenix.bee.window.validator;

import com.galdenix.hospitality.bl.model.Host;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionPanelValidator {

  private static Host host = new Host();

  /**
   * Returns true only when exactly one row loads and its hoststatuscode equals the given code. Any
   * other row count, or a load error, returns false.
   */
  public static boolean checkCurrentBillStatus(Long hostId, String currentHostStatusCode)
  {
    boolean retval = false;

    try{
      host.Load(String.format("hostid=%d", hostId));

      if(host.getDataSet().getRowCount() == 1){
        String realStatusCode = host.getString("hoststatuscode");
        if(!realStatusCode.equals(currentHostStatusCode)){
          retval = false;
        }else{
          retval = true;
        }
      }
    }catch(Exception ex){
      Logger.getLogger(ActionPanelValidator.class.getName()).log(Level.WARNING, "Could not load host " + hostId, ex);
    }

    return retval;
  }

}
