/*
 * Lets an implementer report whether a delete or a void is confirmed.
 */
package com.galdenix.lib.dbswing;

public interface JBToolbarValidator {
	public boolean isDeleteConfirmed();
    public boolean isVoidConfirmed();
}
