/*
 * Combo box over a RoutingOfProcess data set, keyed by procsid and showing procsname, bound
 * unconditionally at construction. LoadProcess and LoadProcessMach reload that same data set for a
 * routing, or for a machine and routing, and getProcsName reads procsname from its current row.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RoutingD;
import com.galdenix.bee.bl.RoutingOfProcess;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dx.provider.BTableProvider;

public class JCboProcessofRouting extends JBdbComboBox {

   RoutingOfProcess rop = new RoutingOfProcess();
   RoutingD roud = (RoutingD) BTableProvider.createTable(RoutingD.class);
   public JCboProcessofRouting() {
      
   
        this.setListDataSet(rop.getDataSet());
        this.setListKeyName("procsid");
        this.setListDisplayName("procsname");
    }
   public void LoadProcess(String rouid){
           rop.Load(rouid);
       }
   public void LoadProcessMach(String machid,String rouid){
       rop.LoadMach(machid, rouid);
   }
   public String getProcsName(){
      return rop.getDataSet().getString("procsname");
   }
   
}
