/*
 * Binds the spRecurring_New stored procedure on BDM.getDefault() with the name recurno, then calls
 * initParams.
 */
package com.galdenix.bee.bl.util.recurring;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class SPRecurringNew extends BProcSimple {
  public SPRecurringNew() {
    super(BDM.getDefault(), "spRecurring_New", "recurno");
    initParams();
  }
}
