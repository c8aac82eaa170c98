/*
 * Captures and restores a JCheckBox's selected flag as a JCheckBoxState, so session code can carry
 * it through the SessionSupport contract.
 */
package com.galdenix.lib.session.property;

import com.galdenix.lib.session.SessionSupport;

import java.awt.Component;

import javax.swing.JCheckBox;

public class JCheckBoxSessionSupport implements SessionSupport {

	@Override
	public Object getSessionState(Component component) {
		if (component instanceof JCheckBox) {
			JCheckBox box = (JCheckBox) component;
			return new JCheckBoxState(box.isSelected());
		}

		// A component that is not a JCheckBox yields null rather than an exception.
		return null;
	}

	@Override
	public void setSessionState(Component component, Object state) {
		if (component instanceof JCheckBox) {
			// A state of any other type, or null, is ignored and the box is left as it was.
			if (state instanceof JCheckBoxState) {
				JCheckBoxState boxState = (JCheckBoxState) state;
				JCheckBox box = (JCheckBox) component;
				box.setSelected(boxState.isSelected());
			}
		}
	}
}
