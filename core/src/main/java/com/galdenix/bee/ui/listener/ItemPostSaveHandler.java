/*
 * Marker subtype of PostSaveHandler, letting ItemPostSaveHandlerStack accept only this kind.
 */
package com.galdenix.bee.ui.listener;

public interface ItemPostSaveHandler extends PostSaveHandler {

}
