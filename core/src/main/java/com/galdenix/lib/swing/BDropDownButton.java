/*
 * A toggle button that builds its own inner labels: an icon in the centre, with text and a drop
 * arrow below. When clicked, it opens an attached popup menu just under itself. Text, icon, font,
 * foreground and enabled state are routed to those labels instead of the button's own. One
 * ButtonHandler listens both for clicks and for the popup hiding, so the toggle stays selected
 * only while the menu is up. The labels must exist before the setters that touch them run, which
 * is why init builds the layout first.
 */
package com.galdenix.lib.swing;

import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.cool.BCoolToggleButton;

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
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class BDropDownButton extends BCoolToggleButton {

	private JLabel lblIcon;
	private JLabel lblButtonIcon;
	private JLabel lblButtonText;
	private Icon enabledIcon;
	private Icon disabledIcon;
	private JPopupMenu popupMenu;
	/**
	 * A single handler serves as the action listener and as the listener on every popup menu set
	 * here, so both clicks and popup closing drive the selected state.
	 */
	private final ButtonHandler handler = new ButtonHandler();
	/**
	 * Controls whether a click opens the popup and whether the drop arrow is visible. init turns
	 * it on.
	 */
	private boolean usePopupMenu;

	/**
	 * Create the button.
	 */
	public BDropDownButton() {
		// Delegates with no icon and no popup, then fixes the preferred size at 80 by 80 pixels.
		this("BDropDownButton", null, null);
		setPreferredSize(new Dimension(80, 80));
	}

	public BDropDownButton(String text, Icon icon, JPopupMenu popupMenu) {
		init(text, icon, popupMenu);
	}

	/**
	 * Puts lblButtonIcon in the centre of a BorderLayout. The south holds a transparent two-row
	 * GridBag panel with the text above the drop arrow, which is loaded as a classpath resource.
	 */
	protected void initLayout() {
		lblIcon = new JLabel();
		lblButtonText = new JLabel();
		lblButtonIcon = new JLabel();
		lblIcon.setName("lblIcon");
		lblButtonText.setName("lblButtonText");
		lblButtonText.setVerticalAlignment(SwingConstants.CENTER);
		lblButtonText.setHorizontalAlignment(SwingConstants.CENTER);
		lblIcon.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/icons/swing/drop.gif")));
		lblIcon.setVerticalAlignment(SwingConstants.BOTTOM);
		lblIcon.setHorizontalAlignment(SwingConstants.RIGHT);
		this.setLayout(new BorderLayout());
		this.add(lblButtonIcon, BorderLayout.CENTER);

		final JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		panel.add(lblButtonText, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// weighty 1 on the arrow row lets it take any extra height, so the text row keeps its
		// natural height at the top of the panel.
		gridBagConstraints.weighty = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		panel.add(lblIcon, gridBagConstraints);
		this.add(panel, BorderLayout.SOUTH);

		setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		this.setFocusPainted(false);
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public boolean isUsePopupMenu() {
		return usePopupMenu;
	}

	/**
	 * Only toggles the arrow's visibility. ButtonHandler reads the flag on each click to decide
	 * whether to open the menu.
	 */
	public void setUsePopupMenu(boolean usePopupMenu) {
		this.usePopupMenu = usePopupMenu;
		if (isUsePopupMenu()) {
			lblIcon.setVisible(true);
		} else {
			lblIcon.setVisible(false);
		}
	}

	@Override
	public void setDisabledIcon(Icon disabledIcon) {
		this.disabledIcon = disabledIcon;
	}

	@Override
	public void setEnabled(boolean enabled) {
		lblIcon.setEnabled(enabled);
		lblButtonText.setEnabled(enabled);
		lblButtonIcon.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}

	@Override
	public void setText(String text) {
		lblButtonText.setText(text);
	}

	@Override
	public void setIcon(Icon icon) {
		enabledIcon = icon;
		lblButtonIcon.setIcon(enabledIcon);
		lblButtonIcon.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public void setComponentPopupMenu(JPopupMenu popup) {
		popupMenu = popup;
		if (popupMenu != null)
			popupMenu.addPopupMenuListener(handler);
	}

	@Override
	public void setFont(Font font) {
		// The null check covers calls made before initLayout has created the label.
		if (lblButtonText != null) {
			lblButtonText.setFont(font);
		}
		super.setFont(font);
	}

	@Override
	public void setForeground(Color fg) {
		if (lblButtonText != null) {
			lblButtonText.setForeground(fg);
		}
		super.setForeground(fg);
	}

	private void init(String text, Icon icon, JPopupMenu popupMenu) {
		// initLayout must come first because setText, setIcon and setUsePopupMenu dereference the
		// labels it creates.
		initLayout();
		setText(text);
		setIcon(icon);
		setComponentPopupMenu(popupMenu);
		setUsePopupMenu(true);
		// A failure while building the default font is swallowed, leaving the inherited font in
		// place.
		try {
			setFont(new Font(BUIResources.getDefaultFontName(), 0, BUIResources
					.getDefaultFontSize()));
		} catch (Exception ex) {
		}
		addActionListener(handler);
	}

	class ButtonHandler implements ActionListener, PopupMenuListener {

		public void actionPerformed(ActionEvent evt) {
			// With popups enabled and a menu set, the button stays selected and the menu opens at
			// the horizontal centre of its bottom edge. Otherwise the selection that the toggle
			// click just made is undone, so the button behaves like a plain push button.
			if (isUsePopupMenu() && popupMenu != null) {
				setSelected(true);
				Point pt = getLocationOnScreen();
				pt.translate(0, getHeight());
				popupMenu.setLocation(pt);
				popupMenu.show(BDropDownButton.this, getWidth() / 2, getHeight());
			} else if (!isUsePopupMenu()
					|| (isUsePopupMenu() && popupMenu == null)) {
				setSelected(false);
			}
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		/**
		 * Releases the toggle whenever the menu hides, which pairs with the setSelected(true) made
		 * when it was opened.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			setSelected(false);
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}
	}
}
