/*
 * Shows help, checks for it, or shows XLS content by an ID from HelpMapper.
 */
package com.galdenix.lib;

public interface HelpViewer {
	void showHelp(String helpId);
	boolean checkHelp (String helpId);
	void showXLS (String helpId);
}
