/*
 * Builds a two-row form of labels and password fields, shows it in an OK/Cancel confirm box, and
 * turns the answer into a password string or null. Nothing is kept between calls: every call
 * builds new fields.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.i18n.LocaleInstance;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import java.awt.GridLayout;

/**
 * Asks for the new profile lock password, typed twice.
 */
public class DlgDBConfig {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public DlgDBConfig() {
    }

    /**
     * Returns the new password, or null when cancelled or the two entries differ.
     */
    public String getPassword() {
        JPasswordField pass1 = new JPasswordField(15);
        JPasswordField pass2 = new JPasswordField(15);
        JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
        panel.add(new JLabel(l.getMessageUI(DlgDBConfig.class, "lblNew.text", "Password baru")));
        panel.add(pass1);
        panel.add(new JLabel(l.getMessageUI(DlgDBConfig.class, "lblRetype.text", "Ulangi password")));
        panel.add(pass2);
        // With a null parent JOptionPane picks a default frame. Closing the box with the window
        // button returns CLOSED_OPTION, which the next check handles like Cancel.
        int option = JOptionPane.showConfirmDialog(null, panel,
                l.getMessageUI(DlgDBConfig.class, "title", "Password profile"), JOptionPane.OK_CANCEL_OPTION);
        if (option != JOptionPane.OK_OPTION) {
            return null;
        }
        // Arrays.equals compares the two char arrays element by element, so two empty fields match
        // and an empty password comes back rather than null.
        if (!Arrays.equals(pass1.getPassword(), pass2.getPassword())) {
            UIMgr.showErrorDialog(l.getMessageUI(DlgDBConfig.class, "ex.retype", "Password tidak sama"));
            return null;
        }
        return new String(pass1.getPassword());
    }
}
