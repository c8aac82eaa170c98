/*
 * Toggle button that builds its own labels (a large icon in the centre, with text and a drop arrow
 * along the bottom) and opens an attached popup menu below itself when clicked. setText, setIcon,
 * setFont, setForeground and setEnabled forward to those labels, so the inherited text and icon
 * are not what gets drawn. ButtonHandler links the two sides: the action event selects the button
 * and shows the popup, and the popup hiding clears the selection. initLayout must run before
 * setText or setIcon, because both use the labels without a null check.
 */
package com.galdenix.lib.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class BStandardDropDownButton extends JToggleButton {

	private JLabel lblIcon;

	private JLabel lblButtonIcon;

	private JLabel lblButtonText;

	private Icon enabledIcon;

	private Icon disabledIcon;

	private JPopupMenu popupMenu;

	private ButtonHandler handler = new ButtonHandler();

	public BStandardDropDownButton() {
		this("BDropDownButton", null, null);
		// Only the no-argument form fixes the preferred size at 80x80; the three-argument
		// constructor leaves sizing to the layout.
		setPreferredSize(new Dimension(80, 80));
	}

	public BStandardDropDownButton(String text, Icon icon, JPopupMenu popupMenu) {
		super();
		init(text, icon, popupMenu);
	}

	protected void initLayout() {
		lblIcon = new JLabel();
		lblButtonText = new JLabel();
		lblButtonIcon = new JLabel();

		lblIcon.setName("lblIcon");

		lblButtonText.setName("lblButtonText");
		lblButtonText.setVerticalAlignment(SwingConstants.CENTER);
		lblButtonText.setHorizontalAlignment(SwingConstants.CENTER);

		lblIcon.setIcon(
		new javax.swing.ImageIcon(
				getClass().getResource("/com/galdenix/lib/icons/swing/drop.gif")));
		lblIcon.setVerticalAlignment(SwingConstants.BOTTOM);
		lblIcon.setHorizontalAlignment(SwingConstants.RIGHT);

		this.setLayout(new BorderLayout());

		add(lblButtonIcon, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		panel.add(lblButtonText, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		panel.add(lblIcon, gridBagConstraints);
		add(panel, BorderLayout.SOUTH);

		setFocusPainted(false);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public void setDisabledIcon(Icon disabledIcon) {
		this.disabledIcon = disabledIcon;
		lblButtonIcon.setDisabledIcon(this.disabledIcon);
		super.setDisabledIcon(disabledIcon);
	}

	public void setEnabled(boolean enabled) {
		lblIcon.setEnabled(enabled);
		lblButtonText.setEnabled(enabled);
		lblButtonIcon.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public boolean isEnabled() {
		return super.isEnabled();
	}

	/**
	 * Only the label changes and super.setText is not called, so the inherited getText does not
	 * return this value.
	 */
	public void setText(String text) {
		lblButtonText.setText(text);
	}

	public void setIcon(Icon icon) {
		enabledIcon = icon;
		lblButtonIcon.setIcon(enabledIcon);
	}

	/**
	 * The menu is kept for ButtonHandler rather than passed to the superclass. Each call adds the
	 * handler as a listener again, and a replaced menu keeps its old registration.
	 */
	public void setComponentPopupMenu(JPopupMenu popup) {
		this.popupMenu = popup;
		if (this.popupMenu != null) {
			this.popupMenu.addPopupMenuListener(handler);
		}
	}

	public void setFont(Font font) {
		// The labels only exist once initLayout runs after super(), so calls made during
		// superclass construction reach only super.setFont.
		if (lblButtonText != null) {
			lblButtonText.setFont(font);
		}
		super.setFont(font);
	}

	public void setForeground(Color fg) {
		if (lblButtonText != null) {
			lblButtonText.setForeground(fg);
		}
		super.setForeground(fg);
	}

	private void init(
			String text,
			Icon icon,
			JPopupMenu popupMenu) {
		initLayout();
		setText(text);
		setIcon(icon);
		setComponentPopupMenu(popupMenu);
		addActionListener(handler);
	}

	class ButtonHandler implements ActionListener, PopupMenuListener {

		public void actionPerformed(ActionEvent evt) {
			if (popupMenu != null) {
				setSelected(true);
				// show recomputes the position from the invoker-relative point, which replaces
				// this setLocation: for an 80x80 button the menu opens at (40, 80), with its left
				// edge at the button's middle and its top at the bottom edge.
				Point pt = getLocationOnScreen();
				pt.translate(0, getHeight());
				popupMenu.setLocation(pt);
				popupMenu.show(BStandardDropDownButton.this, getWidth() / 2, getHeight());

			}
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		/**
		 * This undoes the setSelected(true) from actionPerformed, so the toggle looks pressed only
		 * while the menu is open.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			setSelected(false);
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}
	}

}
