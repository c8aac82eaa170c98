/*
 * Maps a class name to a help ID and to an XLS ID.
 */
package com.galdenix.lib;

public interface HelpMapper {
	String getHelpID (String className);
	String getXLSID (String className);
}
