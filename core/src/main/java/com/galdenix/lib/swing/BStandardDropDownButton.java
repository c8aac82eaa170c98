/*
 * Toggle button that paints its content with child labels instead of its own text and icon: a
 * large icon in the centre, with the text and a drop arrow along the bottom. On click it shows the
 * stored popup menu just below itself and stays selected until the menu hides. One ButtonHandler
 * is both the action listener and the popup listener. initLayout must run before setText, setIcon,
 * setEnabled or setDisabledIcon, because those dereference the labels it creates.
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
    /**
     * Initialised before the constructor body runs, so init can register it with addActionListener
     * and setComponentPopupMenu.
     */
    private BStandardDropDownButton.ButtonHandler handler = new BStandardDropDownButton.ButtonHandler();

    /**
     * No icon and no menu, so clicking this default button only toggles it; the preferred size is
     * 80 by 80.
     */
    public BStandardDropDownButton() {
        this("BDropDownButton", null, null);
        setPreferredSize(new Dimension(80, 80));
    }

    public BStandardDropDownButton(String text, Icon icon, JPopupMenu popupMenu) {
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

        // The arrow image must be on the classpath: a missing resource gives a null URL, and
        // ImageIcon cannot be built from it.
        lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/icons/swing/drop.gif")));
        lblIcon.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lblIcon.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        setLayout(new BorderLayout());
        add(lblButtonIcon, BorderLayout.CENTER);
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // The text takes column 0 with weightx 1 and horizontal fill, so it absorbs spare width,
        // while the arrow in column 1 keeps its preferred size at the right edge.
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

    /**
     * The icon is mirrored onto the centre label, which shows it when the label is disabled
     * through setEnabled.
     */
    @Override
    public void setDisabledIcon(Icon disabledIcon) {
        this.disabledIcon = disabledIcon;
        lblButtonIcon.setDisabledIcon(this.disabledIcon);
        super.setDisabledIcon(disabledIcon);
    }

    /**
     * The labels do the painting, so each must be disabled too, or the content would still look
     * enabled.
     */
    @Override
    public void setEnabled(boolean b) {
        lblIcon.setEnabled(b);
        lblButtonText.setEnabled(b);
        lblButtonIcon.setEnabled(b);
        super.setEnabled(b);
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
    }

    /**
     * The menu is kept here instead of passed to super, so it opens through the action handler on
     * an ordinary click. A null menu disables the drop-down.
     */
    @Override
    public void setComponentPopupMenu(JPopupMenu popup) {
        this.popupMenu = popup;
        if (popupMenu != null) {
            popupMenu.addPopupMenuListener(handler);
        }
    }

    /**
     * Null check needed: the superclass constructor installs look-and-feel defaults, which can
     * call setFont or setForeground before initLayout has created lblButtonText.
     */
    @Override
    public void setFont(Font font) {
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

    private void init(String s, Icon icon, JPopupMenu popupMenu) {
        initLayout();
        setText(s);
        setIcon(icon);
        setComponentPopupMenu(popupMenu);
        addActionListener(handler);
    }

    class ButtonHandler implements java.awt.event.ActionListener, PopupMenuListener {

        /**
         * The toggle is forced to selected while the menu is open. show places the menu's top-left
         * at (width/2, height) relative to the button; for an 80x80 button that is (40, 80), the
         * middle of the bottom edge.
         */
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (popupMenu != null) {
                setSelected(true);
                Point pt = getLocationOnScreen();
                pt.translate(0, getHeight());
                popupMenu.setLocation(pt);
                popupMenu.show(BStandardDropDownButton.this, getWidth() / 2, getHeight());
            }
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        /**
         * Clears the selection whenever the menu hides, whether an item was chosen or it was
         * dismissed, so the button pops back up.
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            setSelected(false);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
}
