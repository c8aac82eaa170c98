/*
 * Overrides actionPerformed from CashierAction with an empty body, so the event has no effect.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.core.bee.action.master.CashierAction;

import java.awt.event.ActionEvent;

public class CashierActionImpl extends CashierAction{
    @Override
    public void actionPerformed(ActionEvent e){
    }
}
