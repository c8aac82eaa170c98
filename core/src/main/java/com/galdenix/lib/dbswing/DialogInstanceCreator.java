package com.galdenix.lib.dbswing;

import java.awt.Window;

/**
 * DialogInstanceCreator is responsible for user to create
 * JBDialog instances programatically.
 * 
 */
public interface DialogInstanceCreator {

	/**
	 * Message for the method to create and return the JBDialog instance.
	 * @param parent The Window owner of the desired JBDialog
	 * @return JBDialog
	 */
	public JBDialog createInstance(Window parent);
}
