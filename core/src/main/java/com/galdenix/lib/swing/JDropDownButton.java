/*
 * A button whose own action listener shows the attached popup menu with its top left corner at the
 * button's bottom left corner; with no menu set, a press runs only the other listeners.
 */
package com.galdenix.lib.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Button that opens its popup menu below itself when pressed.
 */
public class JDropDownButton extends JButton {

    /**
     * Null until setPopupMenu; it may be replaced or cleared at any time.
     */
    private JPopupMenu popupMenu;

    public JDropDownButton() {
        this(null, null);
    }

    public JDropDownButton(String text) {
        this(text, null);
    }

    public JDropDownButton(String text, Icon icon) {
        super(text, icon);
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (popupMenu != null) {
                    // x = 0 aligns the menu with the button's left edge, y = getHeight() puts it
                    // just below the button.
                    popupMenu.show(JDropDownButton.this, 0, getHeight());
                }
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }
}
