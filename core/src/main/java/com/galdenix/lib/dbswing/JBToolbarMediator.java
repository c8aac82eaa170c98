/*
 * Declares one method, checkDateAccess, which takes and returns nothing.
 */
package com.galdenix.lib.dbswing;

public interface JBToolbarMediator {
	public void checkDateAccess();
}
