/*
 * Registers observers and pushes a parent reference to them; WOTrans does this after each save.
 */
package com.galdenix.bee.bl;

public interface WOTransParentalSubject {
  public void addObserver(WOTransParentalObserver observer);

  public void removeObserver(WOTransParentalObserver observer);

  public void notifyObserver();
}
