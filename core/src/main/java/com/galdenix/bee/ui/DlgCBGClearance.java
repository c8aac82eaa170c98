/*
 * Clears the giro/cheque open in the giro form: the user gives the clearing date and, for an
 * incoming giro, the cash account it is cleared into; CbgTrans.Cbg_Clear records it. The selection
 * is "OK" after a clearance and "CANCEL" otherwise.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CbgTrans;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog Kliring Giro
 */
public class DlgCBGClearance extends JBDialog implements InstanceObserver {

    /**
     * Logger passed to the error dialog when a clearance fails.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgCBGClearance.class);
    private static DlgCBGClearance singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The same pattern prefills today's date and parses the typed one, so the prefilled text
     * always parses. Text in another layout fails in doOK and ends in the error dialog.
     */
    private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    private final JTextField txtDate = new JTextField(12);
    private final JTextField txtCashID = new JTextField(12);
    /**
     * Giro transaction whose current master row is cleared. setCbgTrans must be called before the
     * user presses OK, because doOK reads cbgid from it.
     */
    private CbgTrans cbgTrans;

    public DlgCBGClearance() {
        super(ScreenManager.getParent(), "Kliring Cek/Giro");
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
        form.add(new JLabel(l.getMessageUI(DlgCBGClearance.class, "clrdate", "Tanggal Kliring (yyyy-mm-dd)")));
        form.add(txtDate);
        form.add(new JLabel(l.getMessageUI(DlgCBGClearance.class, "clrcashid", "Kas Kliring")));
        form.add(txtCashID);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton(l.getMessageUI(null, "cancel", "Batal"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Cancel();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    public static synchronized DlgCBGClearance getInstance() {
        if (singleton == null) {
            singleton = new DlgCBGClearance();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public void setCbgTrans(CbgTrans cbgTrans) {
        this.cbgTrans = cbgTrans;
    }

    @Override
    public void setVisible(boolean visible) {
        // Each time the dialog is shown, the selection is preset to "CANCEL", the date to today
        // and the cash account emptied, so values from a previous clearance never carry over.
        if (visible) {
            setSelectedID("CANCEL");
            txtDate.setText(fmt.format(new Date()));
            txtCashID.setText("");
        }
        super.setVisible(visible);
    }

    /** The caller compares the selection with "OK", so a cancel leaves "CANCEL", not null. */
    @Override
    protected void Cancel() {
        super.Cancel();
        // Set after super.Cancel, so this value is what remains once the base class has handled
        // the cancel.
        setSelectedID("CANCEL");
    }

    private void doOK() {
        try {
            // The parsed time in milliseconds becomes a java.sql.Date, the type Cbg_Clear takes.
            java.sql.Date date = new java.sql.Date(fmt.parse(txtDate.getText().trim()).getTime());
            String cashID = txtCashID.getText().trim();
            // A blank cash field is passed as null rather than as an empty string.
            cbgTrans.Cbg_Clear(cbgTrans.getDataSetMaster().getString("cbgid"), date,
                    cashID.length() == 0 ? null : cashID);
        } catch (Exception ex) {
            // Any failure, whether parsing the date or the clearance itself, shows the error and
            // returns. The dialog stays open and the selection stays "CANCEL".
            UIMgr.showErrorDialog(l.getMessageUI(DlgCBGClearance.class, "ex.clear", "Kliring gagal"), ex, this, logger);
            return;
        }
        // "OK" is set only after Cbg_Clear has returned, and it is the value the caller checks.
        setSelectedID("OK");
        OK();
    }
}
