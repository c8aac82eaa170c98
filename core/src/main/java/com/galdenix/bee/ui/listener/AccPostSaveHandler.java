/*
 * Marker subtype of PostSaveHandler, letting AccPostSaveHandlerStack accept only this kind.
 */
package com.galdenix.bee.ui.listener;

public interface AccPostSaveHandler extends PostSaveHandler {
    
}
