/*
 * Collects a connection profile's name, server, database name, user and password in a five-row
 * form and saves it through a Configurator. A caller first calls doNewProfile or doEditProfile,
 * which fill the fields and record the Configurator and the Config in use, and then shows the
 * dialog. Simpan runs save, which creates a profile when no Config is held and edits the held one
 * otherwise. After a successful save the dialog hides and the start pane reloads its profile list.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes a new connection profile or edits one: profile name, database server, database name,
 * database user and password.
 */
public class DlgProfile extends JBDialog {

    private static final Logger LOGGER = LoggerFactory.getLogger(DlgProfile.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JTextField txtProfile = new JTextField(20);
    private final JTextField txtHost = new JTextField(20);
    private final JTextField txtDbName = new JTextField(20);
    private final JTextField txtUser = new JTextField(20);
    private final JPasswordField txtPassword = new JPasswordField(20);
    /**
     * Set by doNewProfile or doEditProfile and used by save, so one of them must run before Simpan
     * is pressed.
     */
    private Configurator configurator;
    /**
     * Null marks a new profile; otherwise it is the profile being edited, and save compares its
     * stored password with the field.
     */
    private Config config;

    public DlgProfile(JBDialog parent) {
        super(parent, "Profile");
        // Five label/field rows in two columns with 4-pixel gaps; the order of the add calls below
        // fixes the row order.
        JPanel fields = new JPanel(new GridLayout(5, 2, 4, 4));
        fields.setBorder(new EmptyBorder(8, 8, 8, 8));
        fields.add(new JLabel(l.getMessageUI(DlgProfile.class, "lblProfile.text", "Profile")));
        fields.add(txtProfile);
        fields.add(new JLabel(l.getMessageUI(DlgProfile.class, "lblHost.text", "Server")));
        fields.add(txtHost);
        fields.add(new JLabel(l.getMessageUI(DlgProfile.class, "lblDbName.text", "Database")));
        fields.add(txtDbName);
        fields.add(new JLabel(l.getMessageUI(DlgProfile.class, "lblUser.text", "User")));
        fields.add(txtUser);
        fields.add(new JLabel(l.getMessageUI(DlgProfile.class, "lblPassword.text", "Password")));
        fields.add(txtPassword);
        JButton btnSave = new JButton(l.getMessageUI(DlgProfile.class, "btnSave.text", "Simpan"));
        JButton btnCancel = new JButton(l.getMessageUI(DlgProfile.class, "btnCancel.text", "Batal"));
        btnSave.addActionListener(e -> save());
        btnCancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnSave);
        buttons.add(btnCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    public void doNewProfile(Configurator configurator) {
        this.configurator = configurator;
        this.config = null;
        txtProfile.setText("");
        // A new profile proposes localhost as the server; the other fields start blank.
        txtHost.setText("localhost");
        txtDbName.setText("");
        txtUser.setText("");
        txtPassword.setText("");
    }

    public void doEditProfile(Configurator configurator, String profile) {
        this.configurator = configurator;
        // The profile name must exist in the configurator, because the lines below read the
        // returned Config directly.
        this.config = configurator.getConfigByProfile(profile);
        txtProfile.setText(config.getProfile());
        txtHost.setText(config.getHostName());
        txtDbName.setText(config.getDbName());
        txtUser.setText(config.getUserName());
        // The field receives the stored, already encrypted text, so save can tell an untouched
        // password from a newly typed one.
        txtPassword.setText(config.getPassword());
    }

    private void save() {
        // Surrounding spaces are trimmed, so a name of only spaces counts as blank and stops the
        // save with an error.
        String profile = txtProfile.getText().trim();
        if (profile.length() == 0) {
            UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.profile", "Nama profile harus diisi"), this);
            return;
        }
        try {
            String password = new String(txtPassword.getPassword());
            // A profile keeps its password encrypted (Config.encryptPassword, as the database
            // wizard stores it); an edit that leaves the stored text as it is keeps it.
            if (config == null || !password.equals(config.getPassword())) {
                password = Config.encryptPassword(password);
            }
            // For a new profile the name must not already exist; otherwise an error is shown and
            // nothing is written.
            if (config == null) {
                if (configurator.isProfileAlreadyExist(profile)) {
                    UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.exist", "Profile sudah ada"), this);
                    return;
                }
                configurator.createNewProfile(profile, txtDbName.getText().trim(), txtHost.getText().trim(),
                        txtUser.getText().trim(), password, false);
            } else {
                // When editing, the duplicate check runs only if the name changed, so keeping its
                // own name is not reported as a clash.
                if (!profile.equals(config.getProfile()) && configurator.isProfileAlreadyExist(profile)) {
                    UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.exist", "Profile sudah ada"), this);
                    return;
                }
                // The edit is keyed by the held Config's id, so a renamed profile is still written
                // to the same entry.
                configurator.editProfile(config.getId(), profile, txtDbName.getText().trim(),
                        txtHost.getText().trim(), txtUser.getText().trim(), password, false);
            }
            setVisible(false);
            // The dialog hides first, and then the start pane reloads its list so that the new or
            // renamed profile appears there.
            DlgStartPane.getInstance().loadProfile();
        } catch (Exception ex) {
            // A failure from encryption or from the configurator is shown with its exception and
            // logged, and the dialog stays open with the entered values.
            UIMgr.showErrorDialog(l.getMessageUI(DlgProfile.class, "ex.save", "Profile gagal disimpan"), ex, this, LOGGER);
        }
    }
}
