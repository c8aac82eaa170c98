/*
 * Holds one process-wide pair of help viewer and help mapper. The mapper turns a class name into
 * an ID, and the viewer shows or checks the content for that ID. The instance is created lazily
 * under a lock, and callers set the pair. Until both are set, every request does nothing.
 */
package com.galdenix.lib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpMgr {
	private static Logger logger = LoggerFactory.getLogger (HelpMgr.class);
	private static HelpMgr singleton;
	private HelpViewer helpViewer;
	private HelpMapper helpMapper;
	
	public static synchronized HelpMgr getInstance () {
	    if (singleton == null) {
	    	singleton = new HelpMgr ();
	    }
	    return singleton;
	}
	
	public HelpViewer getHelpViewer () {
	    return helpViewer;
	}
	
	public void setHelpViewer (HelpViewer helpViewer) {
	 	this.helpViewer = helpViewer;
	}
	
	public HelpMapper getHelpMapper () {
	    return helpMapper;
	}
	
	public void setHelpMapper (HelpMapper helpMapper) {
	 	this.helpMapper = helpMapper;
	}
	
	public void showHelpWindow (String className) {
		if ((getHelpViewer () != null) && (getHelpMapper () != null)) {
			getHelpViewer().showHelp (getHelpMapper ().getHelpID(className));
		}
	}
	
	/**
	 * Returns false when either part is missing; otherwise it returns whatever the viewer reports
	 * for the mapped ID.
	 */
	public boolean checkHelpFile (String className) {
		boolean enabled = false;
		if ((getHelpViewer () != null) && (getHelpMapper () != null)) {
			enabled = getHelpViewer().checkHelp (getHelpMapper ().getHelpID(className));
		}
		return enabled;
	}
	
	public void showXLSWindow (String className) {
		if ((getHelpViewer () != null) && (getHelpMapper () != null)) {
			getHelpViewer().showXLS (getHelpMapper ().getXLSID(className));
		}
	}
	
	
}
