/*
 * Callbacks for the toolbar's record actions, each receiving a JBToolbarEvent. JBToolbarDialog
 * raises only New, Edit and Refresh, yet implementers must still supply every method.
 */
package com.galdenix.lib.dbswing;

import java.util.EventListener;

public interface JBToolbarListener extends EventListener {
	public void toolbarNewPerformed(JBToolbarEvent eventobject);
	public void toolbarOpenPerformed(JBToolbarEvent eventobject);
	public void toolbarEditPerformed(JBToolbarEvent eventobject);
	public void toolbarSavePerformed(JBToolbarEvent eventobject);
	public void toolbarCancelPerformed(JBToolbarEvent eventobject);
	public void toolbarDeletePerformed(JBToolbarEvent eventobject);
	public void toolbarVoidPerformed(JBToolbarEvent eventobject);
	public void toolbarPrintPerformed(JBToolbarEvent eventobject);
	public void toolbarRefreshPerformed(JBToolbarEvent eventobject);
}
