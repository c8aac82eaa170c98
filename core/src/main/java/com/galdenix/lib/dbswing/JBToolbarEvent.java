/*
 * Event that records the source toolbar and which toolbar action happened, both given to the
 * constructor; a null source makes EventObject throw IllegalArgumentException.
 */
package com.galdenix.lib.dbswing;

import java.util.EventObject;

import javax.swing.JToolBar;

public class JBToolbarEvent extends EventObject {
	public enum TOOLBAR_EVENTTYPE {NONE, NEW, OPEN, EDIT, SAVE, DRAFT, CANCEL, DELETE, VOID, PRINT, REFRESH, HELP, XLS};
	private TOOLBAR_EVENTTYPE _eventtype = TOOLBAR_EVENTTYPE.NONE;
	private JToolBar _source;
	
	public JBToolbarEvent(JToolBar source, TOOLBAR_EVENTTYPE event) {
		super(source);
		_source = source;
		_eventtype = event;
	}
}
