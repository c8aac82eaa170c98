/*
 * Collects a user name and password and logs in through BAuthMgr.getDefault(). The Login button
 * and Enter in the password field both run doLogin, while Cancel clears the password and reports
 * cancellation. The listener is optional, and every notification is skipped while it is null.
 * setLoginTo and initFocus only set the heading and the focus.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.LoginProcessListener;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Login page of the start pane: user and password for the selected profile, checked by
 * BAuthMgr. The listener hears whether the login succeeded, failed or was cancelled.
 */
public class PnlLogin extends JPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(PnlLogin.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JLabel lblProfile = new JLabel();
    private final JTextField txtUser = new JTextField(15);
    private final JPasswordField txtPassword = new JPasswordField(15);
    private LoginProcessListener loginProcessListener;

    public PnlLogin() {
        setOpaque(false);
        setLayout(new GridBagLayout());
        JButton btnLogin = new JButton(l.getMessageUI(PnlLogin.class, "btnLogin.text", "Login"));
        JButton btnCancel = new JButton(l.getMessageUI(PnlLogin.class, "btnCancel.text", "Batal"));
        btnLogin.addActionListener(e -> doLogin());
        txtPassword.addActionListener(e -> doLogin());
        btnCancel.addActionListener(e -> {
            txtPassword.setText("");
            if (loginProcessListener != null) {
                loginProcessListener.notifyProcessCanceled();
            }
        });
        // One constraints object is reused for every cell; GridBagLayout copies it on each add, so
        // later changes affect only later components. Row 0 holds the profile heading across both
        // columns, rows 1 and 2 a label beside its field, and row 3 the right-aligned buttons.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        add(lblProfile, c);
        c.gridwidth = 1;
        c.gridy = 1;
        add(new JLabel(l.getMessageUI(PnlLogin.class, "lblUser.text", "User")), c);
        c.gridx = 1;
        add(txtUser, c);
        c.gridx = 0;
        c.gridy = 2;
        add(new JLabel(l.getMessageUI(PnlLogin.class, "lblPassword.text", "Password")), c);
        c.gridx = 1;
        add(txtPassword, c);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setOpaque(false);
        buttons.add(btnLogin);
        buttons.add(btnCancel);
        c.gridy = 3;
        add(buttons, c);
    }

    public void setLoginProcessListener(LoginProcessListener loginProcessListener) {
        this.loginProcessListener = loginProcessListener;
    }

    public void initFocus() {
        txtUser.requestFocusInWindow();
    }

    /** Shows the profile the login goes to. */
    public void setLoginTo(String profile) {
        lblProfile.setText(l.getMessageUI(PnlLogin.class, "lblProfile.text", "Login ke") + " " + profile);
    }

    private void doLogin() {
        // getPassword returns a fresh char array, which the finally block overwrites with spaces
        // once the attempt is over, success or not.
        char[] password = txtPassword.getPassword();
        try {
            // Any exception from login counts as a failed login; the user name is trimmed but the
            // password is passed as typed.
            BAuthMgr.getDefault().login(txtUser.getText().trim(), password);
            // The field is cleared only on success; after a failure it keeps what was typed.
            txtPassword.setText("");
            if (loginProcessListener != null) {
                loginProcessListener.notifyProcessSucceed();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(PnlLogin.class, "ex.login", "Login gagal"), ex, this, LOGGER);
            if (loginProcessListener != null) {
                loginProcessListener.notifyProcessFailed();
            }
        } finally {
            Arrays.fill(password, ' ');
        }
    }
}
