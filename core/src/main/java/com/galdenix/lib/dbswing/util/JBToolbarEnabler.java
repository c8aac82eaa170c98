/*
 * Contract for enabling a toolbar button identified by a BUTTON_* key. The decision draws on the
 * authorization manager, object name, data state, access field and whether a header exists.
 */
package com.galdenix.lib.dbswing.util;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.security.AuthMgr;

import javax.swing.JButton;

public interface JBToolbarEnabler
{

	String BUTTON_NEW = "BUTTON_NEW";
	String BUTTON_SAVE = "BUTTON_SAVE";
	String BUTTON_EDIT = "BUTTON_EDIT";
	String BUTTON_VOID = "BUTTON_VOID";
	String BUTTON_DELETE = "BUTTON_DELETE";

	void setEnableToolbarButton(JButton button, String toolbarButton,
	        AuthMgr authMgr, String objName, BdbState state, String accessField,
	        boolean headerExists);

}
