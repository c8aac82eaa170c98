package com.galdenix.lib.session;

import java.awt.Component;

/**
 * Basis interface for any component that supports porting session differently from basic serilization techniques
 */
public interface SessionSupport {

	/**
	 * May return null when the component is not of the kind this support handles.
	 */
	public Object getSessionState(Component targetComponent);

	public void setSessionState(Component targetComponent, Object sessionState);
}
