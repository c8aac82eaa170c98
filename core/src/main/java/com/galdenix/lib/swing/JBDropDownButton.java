/*
 * Drop-down button whose preferred size copies that of a standard JButton labelled with the class
 * name.
 */
package com.galdenix.lib.swing;

import javax.swing.JButton;

public class JBDropDownButton extends BStandardDropDownButton {
	
	private static JButton btn = new JButton("JBDropDownButton");
	
	public JBDropDownButton() {
		super();
		setPreferredSize(btn.getPreferredSize());
	}
	
}
