package com.galdenix.lib.swing;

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

public class BDropDownButton extends com.galdenix.lib.cool.BCoolToggleButton {

    private JLabel lblIcon;
    private JLabel lblButtonIcon;
    private JLabel lblButtonText;

    private Icon enabledIcon;
    private Icon disabledIcon;

    private JPopupMenu popupMenu;

    private ButtonHandler handler = new ButtonHandler();

    private boolean usePopupMenu;

    public BDropDownButton() {
        this("BDropDownButton", null, null);
        setPreferredSize(new Dimension(80, 80));
    }

    public BDropDownButton(String text, Icon icon, JPopupMenu popupMenu) {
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

        lblIcon.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/icons/swing/drop.gif")));

        lblIcon.setVerticalAlignment(SwingConstants.BOTTOM);
        lblIcon.setHorizontalAlignment(SwingConstants.RIGHT);

        setLayout(new BorderLayout());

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

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;

        gridBagConstraints.weighty = 1.0;

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);

        panel.add(lblIcon, gridBagConstraints);

        add(panel, BorderLayout.SOUTH);

        setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        setFocusPainted(false);
        setHorizontalAlignment(CENTER);
    }

    public boolean isUsePopupMenu() {
        return usePopupMenu;
    }

    public void setUsePopupMenu(boolean usePopupMenu) {
        this.usePopupMenu = usePopupMenu;
        if (isUsePopupMenu()) {
            lblIcon.setVisible(true);
        } else {
            lblIcon.setVisible(false);
        }
    }

    public void setDisabledIcon(Icon disabledIcon) {
        this.disabledIcon = disabledIcon;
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

    public void setText(String text) {
        lblButtonText.setText(text);
    }

    public void setIcon(Icon icon) {
        enabledIcon = icon;
        lblButtonIcon.setIcon(enabledIcon);
        lblButtonIcon.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public void setComponentPopupMenu(JPopupMenu popup) {
        popupMenu = popup;
        if (popupMenu != null) {
            popupMenu.addPopupMenuListener(handler);
        }
    }

    public void setFont(Font font) {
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

    private void init(String text, Icon icon, JPopupMenu popupMenu) {
        initLayout();
        setText(text);
        setIcon(icon);
        setComponentPopupMenu(popupMenu);
        setUsePopupMenu(true);
        try {
            setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        } catch (Exception ex) {
        }
        addActionListener(handler);
    }

    class ButtonHandler implements ActionListener, PopupMenuListener {

        public void actionPerformed(ActionEvent evt) {
            if (isUsePopupMenu() && popupMenu != null) {
                setSelected(true);
                Point pt = getLocationOnScreen();
                pt.translate(0, getHeight());
                popupMenu.setLocation(pt);
                popupMenu.show(BDropDownButton.this, getWidth() / 2, getHeight());
            } else if (!isUsePopupMenu() || (isUsePopupMenu() && popupMenu == null)) {
                setSelected(false);
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            setSelected(false);
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
}
