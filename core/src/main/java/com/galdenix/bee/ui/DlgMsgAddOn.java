/*
 * Modal notice shown by the user manager when a right is given on an object that belongs to an
 * add-on module, which has to be activated separately.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DlgMsgAddOn extends JDialog {

    private final LocaleInstance l = LocaleInstance.getInstance();

    public DlgMsgAddOn() {
        super(ScreenManager.getParent(), true);
        setTitle(l.getMessageUI(getClass(), "title", "Add-On"));
        JLabel lblMsg = new JLabel(l.getMessageUI(getClass(), "msg",
                "<html>Fitur ini adalah modul Add-On.<br>Hubungi penjual untuk mengaktifkannya.</html>"));
        lblMsg.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        BtnOK btnOK1 = new BtnOK();
        btnOK1.addActionListener(e -> dispose());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        pnlButton.add(btnOK1);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblMsg, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        ScreenManager.setCenter(this);
    }
}
