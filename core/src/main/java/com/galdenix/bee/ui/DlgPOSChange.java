/*
 * Shows the change amount as text the caller has already formatted, in a 36-point bold label
 * centred in one shared dialog. showChange sets the text, resizes and centres the dialog, then
 * shows it. The only way out is OK, which is also the default button, so Enter closes it.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the cashier the change to hand back after a POS payment, in large text, until OK.
 */
public class DlgPOSChange extends JBDialog {

    private static DlgPOSChange instance;
    private final JLabel lblChange = new JLabel("", SwingConstants.CENTER);

    public DlgPOSChange() {
        super(ScreenManager.getParent(), "Kembalian");
        lblChange.setFont(new Font("Dialog", Font.BOLD, 36));
        lblChange.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(e -> OK());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblChange, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Making OK the default button lets Enter close the dialog without reaching for the mouse.
        getRootPane().setDefaultButton(btnOK);
    }

    public static synchronized DlgPOSChange getInstance() {
        if (instance == null) {
            instance = new DlgPOSChange();
        }
        return instance;
    }

    /**
     * Shows the change text; the dialog looks the same whatever autoPrint says.
     */
    public void showChange(String change, boolean autoPrint) {
        lblChange.setText(change);
        // pack runs on each call so the dialog fits the new text. Centring comes after it because
        // it works from the packed size.
        pack();
        ScreenManager.setCenter(this);
        setVisible(true);
    }
}
