/*
 * Sales rep login of the POS (registry SREP_PASS): showAuth asks for the sales rep id and password
 * and checks them with the auth manager. getSelectedID is the sales rep id after a good login and
 * null otherwise; the POS reads it again later, so it stays until the next showAuth.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog Login Sales
 */
public class DlgAuthSRep extends JBDialog implements InstanceObserver {

    /**
     * Shared instance returned by getInstance; doUpdate drops it so the next call builds a new
     * dialog.
     */
    private static DlgAuthSRep singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JLabel lblMessage = new JLabel();
    private final JTextField txtSRepID = new JTextField(15);
    private final JPasswordField txtPasswd = new JPasswordField(15);

    public DlgAuthSRep() {
        super(ScreenManager.getParent(), "Login Sales");
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
        form.add(new JLabel(l.getMessageUI(DlgAuthSRep.class, "srepid", "Sales")));
        form.add(txtSRepID);
        form.add(new JLabel(l.getMessageUI(DlgAuthSRep.class, "passwd", "Password")));
        form.add(txtPasswd);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton(l.getMessageUI(null, "cancel", "Batal"));
        // One listener serves both the OK button and Enter in the password field, so both paths
        // run the same check.
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        btnOK.addActionListener(ok);
        txtPasswd.addActionListener(ok);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Cancel();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblMessage, BorderLayout.NORTH);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgAuthSRep getInstance() {
        if (singleton == null) {
            singleton = new DlgAuthSRep();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public void showAuth(String message) {
        // The previous selection is reset before the fields are emptied and the dialog shown, so a
        // cancelled login does not hand back the sales rep of an earlier one.
        resetSelection();
        lblMessage.setText(message);
        txtSRepID.setText("");
        txtPasswd.setText("");
        setVisible(true);
    }

    private void doOK() {
        // The ID is trimmed before the check, and the trimmed value is the one selected; for
        // example, " S01 " logs in and selects "S01".
        String srepID = txtSRepID.getText().trim();
        try {
            // Any exception from the check counts as a failed login. An error dialog is shown and
            // only the password is cleared, so the typed ID stays, and the dialog remains open
            // without a selection.
            BAuthMgr.getDefault().authenticateSRep(srepID, txtPasswd.getPassword());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(DlgAuthSRep.class, "ex.login", "Login sales gagal"), this);
            txtPasswd.setText("");
            return;
        }
        // The ID is selected before OK closes the dialog, so the caller finds it already set.
        setSelectedID(srepID);
        OK();
    }
}
