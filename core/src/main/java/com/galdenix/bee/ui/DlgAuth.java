/*
 * Asks for a supervisor's authorisation of one access right on one object. showAuth resets the
 * selection, fills the message label and stores the object, access type and date for the later
 * check. When the right is not already held, the modal dialog opens. OK, F12 or Enter in the
 * password field runs goAuth, which checks the typed user through authorize, selects that ID,
 * publishes an AuthEvent and closes. Subclasses override authorize to change what is checked, and
 * each class keeps one shared instance that doUpdate drops.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.AuthEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.bushe.swing.event.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supervisor authorisation. showAuth asks BAuthMgr whether the current user already holds the
 * access; if so the current user's ID is selected at once, else the dialog asks for the ID and
 * password of a user who holds it. getSelectedID stays null when the request was not granted.
 */
public class DlgAuth extends JBDialog implements InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgAuth.class);
    private static DlgAuth me = null;
    /**
     * objid, acstype and date are kept from showAuth until authorize, because the check runs only
     * when the user presses OK.
     */
    protected String objid = null, acstype = null;
    protected Date date = null;
    private String usrid;
    /**
     * Component that gets focus after a granted request; null leaves focus where Swing puts it.
     */
    private JComponent targetFocus;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JTextField txtUsrID = new JTextField(15);
    private final JPasswordField txtPassword = new JPasswordField(15);
    private final JLabel lblAccessText = new JLabel();

    public DlgAuth() {
        super(ScreenManager.getParent(), "Otorisasi");
        initComponents();
    }

    /**
     * Builds the shared dialog on first use and registers it with InstanceMgr, so a later doUpdate
     * can drop it and the next call builds a fresh one.
     */
    public static synchronized DlgAuth getInstance() {
        if (me == null) {
            me = new DlgAuth();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public static DlgAuth getDlgAuth() {
        return getInstance();
    }

    public void showAuth(String message, String objid, String acstype, Date date, JComponent targetFocus) {
        // The selection is cleared first, so a cancelled or failed request leaves null rather than
        // the ID granted for the previous request.
        setSelectedID(null);
        this.targetFocus = targetFocus;
        // The message is put into the HTML as it stands, so callers may pass markup such as the
        // line break DlgAuthMessage adds.
        lblAccessText.setText("<html>" + message + "<br>" + l.getMessageUI(DlgAuth.class, "lblAcsType", "Kode Hak Akses")
                + ": <font color=\"green\">" + acstype + "</font></html>");
        this.objid = objid;
        this.acstype = acstype;
        this.date = date;
        try {
            // The dialog is modal, so setVisible blocks until OK or Cancel closes it; on return
            // the selected ID is either set or still null.
            if (!BAuthMgr.getDefault().getAuth(objid, acstype, date)) {
                pack();
                ScreenManager.setCenter(this);
                setVisible(true);
            } else {
                setSelectedID(BAuthMgr.getDefault().getUserID());
            }
        } catch (DataSetException ex) {
            // A lost database connection posts a notice on the event bus that closes after 5000
            // ms, and the selection stays null.
            EventBus.publish(new UnexpectedConnectionClosed("<html>Koneksi Database Putus<br>"
                    + "Mode auto reconnect secara otomatis dijalankan !<br><br>"
                    + "Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
        }
    }

    public void showAuth(String message, String objid, String acstype, Date date) {
        showAuth(message, objid, acstype, date, null);
    }

    public void showAuth(String objid, String acstype) {
        // The message follows the access type. For example, "upd" matches "UPD" ignoring case and
        // gives "Save Transaksi", while an unknown type gives "Grant Access".
        showAuth(getMessage(acstype), objid, acstype, null);
    }

    private String getMessage(String acstype) {
        // acstype must not be null here, since equalsIgnoreCase is called on it.
        if (acstype.equalsIgnoreCase("VOI")) {
            return "Void Transaksi";
        } else if (acstype.equalsIgnoreCase("UPD")) {
            return "Save Transaksi";
        } else if (acstype.equalsIgnoreCase("NEW")) {
            return "New Transaksi";
        } else if (acstype.equalsIgnoreCase("EDIT")) {
            return "Edit Transaksi";
        }
        return "Grant Access";
    }

    /**
     * Returns the user ID typed in the last attempt, or null.
     */
    public String getUsr() {
        return usrid;
    }

    private void goAuth() {
        try {
            // The typed ID is stored before the check, so getUsr returns it even when authorize
            // fails.
            usrid = txtUsrID.getText();
            // authorize throws when the ID, password or right is rejected. That skips the
            // selection, the event and the closing, and the catch below shows the reason while the
            // dialog stays open for another try.
            authorize(usrid, txtPassword.getPassword());
            setSelectedID(usrid);
            EventBus.publish(new AuthEvent(usrid));
            // The fields are cleared only on success, so after a failure the user can correct what
            // was typed.
            clear();
            super.OK();
            if (targetFocus != null) {
                targetFocus.requestFocus();
            }
        } catch (Exception e) {
            new DlgErrorDetail(getResourcesUI("ex.auth"), BHelp.getExceptionDetail(e), logger);
        }
    }

    /** Checks the typed user's password and right; fails with the reason. */
    protected void authorize(String usrid, char[] password) throws Exception {
        BAuthMgr.getDefault().AuthUsrObj(usrid, password, objid, acstype, date);
    }

    private void clear() {
        txtUsrID.setText(null);
        txtPassword.setText(null);
    }

    private void cancel() {
        clear();
        super.Cancel();
    }

    private void initComponents() {
        // Closing from the window frame does nothing by itself; the listener below routes it to
        // cancel, so the fields are cleared just as with the Cancel button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        setTitle(l.getMessageUI(DlgAuth.class, "title", "Otorisasi"));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                cancel();
            }
        });
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel(l.getMessageUI(DlgAuth.class, "jLabel1.text", "User ID")));
        fields.add(txtUsrID);
        fields.add(new JLabel(l.getMessageUI(DlgAuth.class, "jLabel2.text", "Password")));
        fields.add(txtPassword);
        JButton btnSave = new JButton("OK (F12)");
        JButton btnCancel = new JButton("Cancel (ESC)");
        btnSave.addActionListener(e -> goAuth());
        btnCancel.addActionListener(e -> cancel());
        // Enter in the ID field moves to the password field, and Enter there submits.
        txtUsrID.addActionListener(e -> txtPassword.requestFocus());
        txtPassword.addActionListener(e -> goAuth());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnSave);
        buttons.add(btnCancel);
        JPanel content = new JPanel(new BorderLayout(5, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(lblAccessText, BorderLayout.NORTH);
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        bindKey(KeyEvent.VK_F12, "F12", btnSave);
        bindKey(KeyEvent.VK_ESCAPE, "ESC", btnCancel);
        pack();
    }

    private void bindKey(int key, String name, final JButton button) {
        // The keys are bound WHEN_IN_FOCUSED_WINDOW, so F12 and Escape work whichever field has
        // focus. doClick runs the same listener as a mouse click.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0, false), name);
        getRootPane().getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                button.doClick();
            }
        });
    }

    @Override
    public void doUpdate() {
        // Only drops the shared reference; the next getInstance builds and registers a new dialog.
        me = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgAuth.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgAuth.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgAuth.class, key);
    }
}
