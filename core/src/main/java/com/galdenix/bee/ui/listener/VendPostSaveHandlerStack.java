/*
 * Shared stack, created lazily, where add keeps at most one VendPostSaveHandler by swapping out
 * whatever was registered before.
 */
package com.galdenix.bee.ui.listener;

import java.util.Stack;

public class VendPostSaveHandlerStack extends Stack<VendPostSaveHandler> {
    
    private static VendPostSaveHandlerStack singleton = null;
    
    private VendPostSaveHandlerStack() {
        
    }
    
    public static synchronized VendPostSaveHandlerStack getInstance() {
        if (null == singleton) {
            singleton = new VendPostSaveHandlerStack();
        }
        return singleton;
    }
    
    @Override
    public synchronized boolean add(VendPostSaveHandler e) {
        // Example: with handler A stored, add(B) pops A and then pushes B, so the size stays 1.
        if (!isEmpty()) {
            pop();
        }
        return super.add(e);
    }
}
