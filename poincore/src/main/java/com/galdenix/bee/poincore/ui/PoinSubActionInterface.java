/*
 * Declares six no-argument, void action callbacks that an implementing class must supply; no
 * return values or checked exceptions.
 */
package com.galdenix.bee.poincore.ui;

public interface PoinSubActionInterface {

    public void doClickMember();

    public void doClickNote();

    public void doClickStockItemTukar();

    public void doClickNew();

    public void doClickOpen();

    public void doClickEditQty();
}
