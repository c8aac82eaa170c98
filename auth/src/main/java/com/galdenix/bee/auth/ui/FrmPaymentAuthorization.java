/*
 * Browse form that lists either pay or rcv transactions, chosen once by the mode given to the
 * constructor. The constructor picks that table's query, date column, key column and sort order,
 * sets caption classes, and adds a note field with an approve button below the list. setFilters
 * limits the list to rows with no approver and _xt false. Approving checks the AUTH right on the
 * matching form's OBJID, stamps approver, time and note on the selected row, clears its draft
 * flag, and then refreshes the list so that row drops out.
 */
package com.galdenix.bee.auth.ui;

import com.galdenix.bee.auth.bl.PayAuthorization;
import com.galdenix.bee.auth.bl.RcvAuthorization;
import com.galdenix.bee.bl.BP;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists the payments or receipts that have no approver yet; a user holding the AUTH right on the
 * form's object approves the selected one with a note.
 */
public class FrmPaymentAuthorization extends FrmBrowseTrans {

    /**
     * Picks the table that every query and update in this form works on: MODE_PAY uses pay,
     * MODE_RCV uses rcv.
     */
    public enum AUTHORIZATION_MODE {
        MODE_PAY, MODE_RCV
    }

    private static Logger logger = LoggerFactory.getLogger(FrmPaymentAuthorization.class);
    private static final String ACS_AUTH = "AUTH";
    /**
     * Fixed at construction. The SQL chosen in doApprove and the right checked there both depend
     * on it.
     */
    private final AUTHORIZATION_MODE mode;
    private final JTextField txtNote = new JTextField(30);

    public FrmPaymentAuthorization(AUTHORIZATION_MODE mode) {
        // All five arguments switch on the same mode: title, select query, date column, key column
        // and sort order. Each must name the same table as the update in doApprove.
        super(mode == AUTHORIZATION_MODE.MODE_PAY ? "Otorisasi Pembayaran" : "Otorisasi Penerimaan",
                mode == AUTHORIZATION_MODE.MODE_PAY
                ? "SELECT t.payno, t.paydate, t.payto, bp.bpname, t.crcid, t.paynote, t.crtby "
                + "FROM pay t LEFT JOIN bp ON t.bpid=bp.bpid"
                : "SELECT t.rcvno, t.rcvdate, t.rcvfrom, bp.bpname, t.crcid, t.rcvnote, t.crtby "
                + "FROM rcv t LEFT JOIN bp ON t.bpid=bp.bpid",
                mode == AUTHORIZATION_MODE.MODE_PAY ? "t.paydate" : "t.rcvdate",
                mode == AUTHORIZATION_MODE.MODE_PAY ? "payno" : "rcvno",
                mode == AUTHORIZATION_MODE.MODE_PAY ? "t.paydate, t.payno" : "t.rcvdate, t.rcvno");
        // Column captions come from the authorization business class for the mode, plus BP for the
        // joined partner name.
        list.setCaptionClasses(mode == AUTHORIZATION_MODE.MODE_PAY ? PayAuthorization.class
                : RcvAuthorization.class, BP.class);
        this.mode = mode;
        JButton btnApprove = new JButton("Otorisasi");
        btnApprove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doApprove();
            }
        });
        JPanel south = new JPanel();
        south.add(new JLabel("Catatan"));
        south.add(txtNote);
        south.add(btnApprove);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Only unapproved rows are listed. Once doApprove sets aprby, the refresh hides that row.
        list.addFilter("t.aprby IS NULL");
        list.addFilter("t._xt=false");
    }

    private void doApprove() {
        String id = list.getSelectedID();
        // With no row selected the button does nothing and shows no message.
        if (id == null || id.length() == 0) {
            return;
        }
        // The right is checked on the form's object id for the mode, not on this browse form.
        String objid = mode == AUTHORIZATION_MODE.MODE_PAY ? FrmPaymentWithAuthorization.OBJID
                : FrmRcvWithAuthorization.OBJID;
        if (!BAuthMgr.getDefault().getAuth(objid, ACS_AUTH)) {
            UIMgr.showErrorDialog("Anda tidak punya hak otorisasi !");
            return;
        }
        // The extra "aprby IS NULL" condition makes a second approval of the same row update
        // nothing, so the first approver, date and note are kept.
        String sql = mode == AUTHORIZATION_MODE.MODE_PAY
                ? "UPDATE pay SET aprby=?, aprdate=now(), aprnote=?, isdraft=false WHERE payno=? AND aprby IS NULL"
                : "UPDATE rcv SET aprby=?, aprdate=now(), aprnote=?, isdraft=false WHERE rcvno=? AND aprby IS NULL";
        try {
            // Only the statement is closed here. The connection belongs to the shared data module.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, BAuthMgr.getDefault().getUserID());
                ps.setString(2, txtNote.getText());
                ps.setString(3, id);
                // The updated row count is not checked, so a row that was already approved is
                // skipped without any message.
                ps.executeUpdate();
            }
            // The note is cleared only after a successful update, and the refresh then drops the
            // approved row from the list.
            txtNote.setText("");
            f5Action();
        } catch (Exception ex) {
            // Any failure, including one getting the connection, keeps the typed note and shows
            // the error with the exception logged.
            UIMgr.showErrorDialog("Otorisasi gagal", ex, logger);
        }
    }
}
