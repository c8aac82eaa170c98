package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Shipment
 *
 */
public abstract class ShipmentAction extends MenuAction {

  public ShipmentAction() {}

  @Override
  public String getObjId() { return "180107"; }

  @Override
  public ImageIcon getIcon() {
    // No icon of its own; applyMenu then keeps the menu item's icon.
    return null;
  }

}
