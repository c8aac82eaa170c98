/*
 * Implements the StartupAction hook so that doStartup sets the JVM-wide system property "qtyprice"
 * to "ok" for any later code to read.
 */
package com.galdenix.bee.qtypricing;

import com.galdenix.bee.pluginloader.action.StartupAction;

/**
 *
 *
 *Class untuk code se Startup
 */
public class Startup implements StartupAction{
    
    
    @Override
        public void doStartup(){
            
            System.setProperty("qtyprice","ok");
        }
    
    
}
