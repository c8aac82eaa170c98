/*
 * Binds the spRecurring_Void stored procedure on BDM.getDefault(); execute sets the recurno
 * parameter and then runs it through BProcSimple.execute.
 */
package com.galdenix.bee.bl.util.recurring;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class SPRecurringVoid extends BProcSimple {
  public SPRecurringVoid() {
    super(BDM.getDefault(), "spRecurring_Void", "recurno");
    initParams();
  }

  public void execute(String recurno) throws Exception {
    paramSetString("recurno", recurno);
    super.execute();
  }

}
