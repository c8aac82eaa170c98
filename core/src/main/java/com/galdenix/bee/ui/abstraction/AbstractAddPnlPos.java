/*
 * Base Swing panel that stores one BTrans reference, set through setSaleTrans and read back
 * through getSaleTrans; it returns null until set.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.lib.dx.BTrans;

import javax.swing.JPanel;

public abstract class AbstractAddPnlPos  extends JPanel{
    
    private BTrans saleTrans;

    public void setSaleTrans(BTrans saleTrans) {
        this.saleTrans = saleTrans;
    }

    public BTrans getSaleTrans() {
        return saleTrans;
    }
    
}
