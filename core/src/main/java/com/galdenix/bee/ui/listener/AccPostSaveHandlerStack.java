/*
 * Shared stack, created lazily, where add keeps at most one AccPostSaveHandler by swapping out
 * whatever was registered before.
 */
package com.galdenix.bee.ui.listener;

import java.util.Stack;

public class AccPostSaveHandlerStack extends Stack<AccPostSaveHandler> {
    
    private static AccPostSaveHandlerStack singleton = null;
    
    private AccPostSaveHandlerStack() {
        
    }
    
    public static synchronized AccPostSaveHandlerStack getInstance() {
        if (null == singleton) {
            singleton = new AccPostSaveHandlerStack();
        }
        return singleton;
    }
    
    @Override
    public synchronized boolean add(AccPostSaveHandler e) {
        // Example: with handler A stored, add(B) pops A and then pushes B, so the size stays 1.
        if (!isEmpty()) {
            pop();
        }
        return super.add(e);
    }
}
