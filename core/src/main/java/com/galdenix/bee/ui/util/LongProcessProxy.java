/*
 * Runs a LongProcess with the thinking cursor on its component. The finally block restores the
 * default cursor even when runProcess throws, and the exception is rethrown unchanged.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.ui.ScreenManager;

public class LongProcessProxy {
    public static void runProcess(LongProcess longProcess) throws Exception{
        try{
            ScreenManager.setCursorThinking(longProcess.getComponent());            
            longProcess.runProcess();
        } catch (Exception ex){
            throw ex;
        } finally {
            ScreenManager.setCursorDefault(longProcess.getComponent());            
        }
    }
}
