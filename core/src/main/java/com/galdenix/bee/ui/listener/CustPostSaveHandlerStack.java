/*
 * Shared stack, created lazily, where add keeps at most one CustPostSaveHandler by swapping out
 * whatever was registered before.
 */
package com.galdenix.bee.ui.listener;

import java.util.Stack;

public class CustPostSaveHandlerStack extends Stack<CustPostSaveHandler> {
    
    private static CustPostSaveHandlerStack singleton = null;
    
    private CustPostSaveHandlerStack() {
        
    }
    
    public static synchronized CustPostSaveHandlerStack getInstance() {
        if (null == singleton) {
            singleton = new CustPostSaveHandlerStack();
        }
        return singleton;
    }
    
    @Override
    public synchronized boolean add(CustPostSaveHandler e) {
        // Example: with handler A stored, add(B) pops A and then pushes B, so the size stays 1.
        if (!isEmpty()) {
            pop();
        }
        return super.add(e);
    }
}
