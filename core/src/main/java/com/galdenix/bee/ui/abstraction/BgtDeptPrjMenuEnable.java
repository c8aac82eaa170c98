/*
 * Contract for enabling three menu items that are passed together in one call.
 */
package com.galdenix.bee.ui.abstraction;

import javax.swing.JMenuItem;

public interface BgtDeptPrjMenuEnable {
  public void enableMenu(JMenuItem bgtMenu, JMenuItem deptMenu, JMenuItem prjMenu);
}
