/*
 * Declares a Runnable that must also provide a separate loadingProcess method.
 */
package com.galdenix.lib;

public interface BThread extends Runnable {
	public void loadingProcess();
}
