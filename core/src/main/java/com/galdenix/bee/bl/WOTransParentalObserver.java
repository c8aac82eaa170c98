/*
 * Receives a parent work order reference; WOTrans sends it as "wono:bee:wonote".
 */
package com.galdenix.bee.bl;

/**
 * WO Observer
 */
public interface WOTransParentalObserver {

  public void setParent(String parentNo);
}
