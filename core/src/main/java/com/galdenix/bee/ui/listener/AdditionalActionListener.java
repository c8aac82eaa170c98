/*
 * Hooks run before and after an action, each taking any number of arguments.
 */
package com.galdenix.bee.ui.listener;

/**
 * Listener untuk additional Action  
 * 
 */
public interface AdditionalActionListener {
    public void doActionBefore(Object... objparam);
    public void doActionAfter(Object... objparam);
}
