/*
 * Pairs a form class with an owner window, so the dialog factories can cache one dialog per pair
 * in a map. equals compares both fields with their own equals. hashCode starts at 7 and folds in
 * each field with a multiplier of 41, counting null as 0, so equal keys hash alike.
 */
package com.galdenix.bee.ui.factory;

import java.awt.Window;

public class KeyTuple {
    private Class clazz;
    private Window window;

    public KeyTuple(Class clazz, Window window) {
        this.clazz = clazz;
        this.window = window;
    }

    public boolean equals(Object obj) {
        boolean result = false;
        if (null!=obj && obj instanceof KeyTuple) {
            KeyTuple that = (KeyTuple) obj;
            result = this.clazz.equals(that.clazz) && this.window.equals(that.window);
        }
        return result;
    }

    public int hashCode() {
        int hash = 7;
        hash = 41 * hash + (this.clazz != null ? this.clazz.hashCode() : 0);
        hash = 41 * hash + (this.window != null ? this.window.hashCode() : 0);
        return hash;
    }

}
