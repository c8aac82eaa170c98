/*
 * Marker subtype of PostSaveHandler, letting CustPostSaveHandlerStack accept only this kind.
 */
package com.galdenix.bee.ui.listener;

public interface CustPostSaveHandler extends PostSaveHandler {
    
}
