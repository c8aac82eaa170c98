/*
 * Shared stack, created lazily, where add keeps at most one ItemPostSaveHandler by swapping out
 * whatever was registered before.
 */
package com.galdenix.bee.ui.listener;

import java.util.Stack;

public class ItemPostSaveHandlerStack extends Stack<ItemPostSaveHandler> {
    
    private static ItemPostSaveHandlerStack singleton = null;
    
    private ItemPostSaveHandlerStack() {
        
    }
    
    public static synchronized ItemPostSaveHandlerStack getInstance() {
        if (null == singleton) {
            singleton = new ItemPostSaveHandlerStack();
        }
        return singleton;
    }
    
    @Override
    public synchronized boolean add(ItemPostSaveHandler e) {
        // Example: with handler A stored, add(B) pops A and then pushes B, so the size stays 1.
        if (!isEmpty()) {
            pop();
        }
        return super.add(e);
    }
}
