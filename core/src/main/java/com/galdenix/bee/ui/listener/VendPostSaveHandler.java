/*
 * Marker subtype of PostSaveHandler, letting VendPostSaveHandlerStack accept only this kind.
 */
package com.galdenix.bee.ui.listener;

public interface VendPostSaveHandler extends PostSaveHandler {

}
