/*
 * Base Swing panel that holds a mode and four filter strings (bpGrpId, itemId, custId, whId) for
 * subclasses to read when they implement refresh. The setters only store values and never call
 * refresh, so a caller that changes a filter must call refresh itself to have the subclass react.
 */
package com.galdenix.bee.ui.abstraction;

import javax.swing.JPanel;

public abstract class LastPricePanel extends JPanel {

  /**
   * Mode values; SALE (0) is the one chosen by the no-argument constructor.
   */
  public static final int SALE = 0;
  public static final int PURC = 1;

  /**
   * All four filters start null until their setter is called.
   */
  protected String bpGrpId = null;
  protected String itemId = null;
  protected String custId = null;
  protected String whId = null;

  /**
   * Stored exactly as given by the constructor or setMode; nothing limits it to SALE or PURC.
   */
  protected int mode;

  /**
   * Delegates to the int constructor with SALE, so a panel built this way starts in sale mode.
   */
  public LastPricePanel() {
    this(SALE);
  }

  public LastPricePanel(int mode){
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public String getBpGrpId() {
    return bpGrpId;
  }

  public void setBpGrpId(String bpGrpId) {
    this.bpGrpId = bpGrpId;
  }

  public String getItemID() {
    return itemId;
  }

  public void setItemID(String itemID) {
    this.itemId = itemID;
  }

  public String getCustID() {
    return custId;
  }

  public void setCustID(String custID) {
    this.custId = custID;
  }

  public String getWHID() {
    return whId;
  }

  public void setWHID(String whID) {
    this.whId = whID;
  }

  public abstract void refresh();
}
