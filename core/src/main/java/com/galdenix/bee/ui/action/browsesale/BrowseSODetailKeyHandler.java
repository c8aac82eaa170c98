/*
 * Declares a callback that is given a key event and returns whether it handled that event.
 */
package com.galdenix.bee.ui.action.browsesale;

import java.awt.event.KeyEvent;

public interface BrowseSODetailKeyHandler {

  public boolean isHandled(KeyEvent e);
}
