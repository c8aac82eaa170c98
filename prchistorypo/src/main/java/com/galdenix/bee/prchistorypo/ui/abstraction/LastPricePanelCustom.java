/*
 * Abstract Swing panel base that holds a mode plus business partner group, item, customer and
 * warehouse ids as protected fields with plain getters and setters, and leaves refresh to
 * subclasses; every id starts null.
 */
package com.galdenix.bee.prchistorypo.ui.abstraction;

import javax.swing.JPanel;

public abstract class LastPricePanelCustom extends JPanel {

  protected int mode;
  protected String bpGrpId = null;
  protected String itemId = null;
  protected String custId = null;
  protected String whId = null;

  public final static int PO = 0;

  /**
   * Defaults to PO, the only mode constant declared here.
   */
  public LastPricePanelCustom() {
    this(PO);
  }

  public LastPricePanelCustom(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public abstract void refresh();

  public String getBpGrpId() {
    return bpGrpId;
  }

  public void setBpGrpId(String bpGrpId) {
    this.bpGrpId = bpGrpId;
  }

  public String getItemID() {
    return itemId;
  }

  public void setItemID(String itemId) {
    this.itemId = itemId;
  }

  public String getCustID() {
    return custId;
  }

  public void setCustID(String custId) {
    this.custId = custId;
  }

  public String getWHID() {
    return whId;
  }

  public void setWHID(String whId) {
    this.whId = whId;
  }
}
