/*
 * Callback for a toolbar's Help action; JBToolbarDialog calls it only when its inner help action
 * is off.
 */
package com.galdenix.lib.dbswing;

import java.util.EventListener;

public interface JBToolbarHelpListener extends EventListener {
	public void toolbarHelpPerformed(JBToolbarEvent eventobject);
}
