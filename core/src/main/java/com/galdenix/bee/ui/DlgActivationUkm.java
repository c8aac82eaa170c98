/*
 * Shows a small dialog telling the user to enter the activation code in the registration form. One
 * button hides this dialog and opens the registration frame, and the other only hides it.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Activation of the UKM editions: the activation code is entered in the registration form,
 * which checks it.
 */
public class DlgActivationUkm extends JBDialog {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public DlgActivationUkm(JBDialog parent) {
        super(parent, "Aktivasi");
        JLabel lbl = new JLabel(l.getMessageUI(DlgActivationUkm.class, "lbl.text",
                "Masukkan kode aktivasi di form registrasi."));
        lbl.setBorder(new EmptyBorder(12, 12, 12, 12));
        JButton btnRegister = new JButton(l.getMessageUI(DlgActivationUkm.class, "btnRegister.text", "Registrasi"));
        JButton btnClose = new JButton(l.getMessageUI(DlgActivationUkm.class, "btnClose.text", "Tutup"));
        // The dialog is hidden before the registration frame opens, so only one of the two stays
        // on screen; each click builds a new FrmRegistration.
        btnRegister.addActionListener(e -> {
            setVisible(false);
            new FrmRegistration().setVisible(true);
        });
        btnClose.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnRegister);
        buttons.add(btnClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lbl, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        // pack sizes the dialog to the label and buttons first, so centring uses the final size.
        ScreenManager.setCenter(this);
    }
}
