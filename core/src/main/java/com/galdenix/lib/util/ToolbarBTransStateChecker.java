/*
 * Checker identified by getCode, the factory's map key, and applied to a toolbar with a
 * transaction of type T.
 */
package com.galdenix.lib.util;

import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dx.BTrans;

public interface ToolbarBTransStateChecker<T extends BTrans> {

  public String getCode();

  public void checkTransState(JBToolbar toolbar, T trans);
}
