/*
 * Callback for a toolbar's XLS action, receiving a JBToolbarEvent.
 */
package com.galdenix.lib.dbswing;

import java.util.EventListener;

public interface JBToolbarXLSListener extends EventListener {
	public void toolbarXLSPerformed(JBToolbarEvent eventobject);
}
