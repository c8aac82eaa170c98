/*
 * Callback for a toolbar's save-draft action, receiving a JBToolbarEvent.
 */
package com.galdenix.lib.dbswing;

import java.util.EventListener;

public interface JBToolbarDraftListener extends EventListener {
	public void toolbarSaveDraftPerformed(JBToolbarEvent eventobject);
}
