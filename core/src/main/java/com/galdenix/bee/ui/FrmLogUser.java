/*
 * User log viewer: lists the logtrans rows (who did what to which document, and when) written in
 * the chosen date range, optionally for one user, newest first. Read only.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each refresh replaces the query on one shared dataset, and the grid stays bound to that dataset
 * the whole time, so a new filter needs only doRefresh and never rebinds the table.
 */
public class FrmLogUser extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmLogUser.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created once and bound to the grid in initComponents; doRefresh closes it, gives it a new
     * query and reopens it.
     */
    private QueryDataSet qds = new QueryDataSet();
    private JBdbTable jBdbTable1 = new JBdbTable();
    private JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    private JTextField txtUser = new JTextField(10);

    public FrmLogUser() {
        initComponents();
        // The range is preset to the start of the month through now, but the constructor loads
        // nothing: the grid stays empty until Refresh is pressed.
        UIMgr.BegOfMonthTillNow(jBOSPeriode1);
    }

    /** Reloads the log for the date range (end day included) and the user, if one is typed. */
    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            ParameterRow param = new ParameterRow();
            param.addColumn("startdate", Variant.TIMESTAMP);
            param.addColumn("enddate", Variant.TIMESTAMP);
            param.addColumn("crtby", Variant.STRING);
            param.setTimestamp("startdate", new Timestamp(jBOSPeriode1.getStartDate().getTime()));
            // Adds 86,400,000 ms (one day) to the end date and the query compares with "<", so
            // rows stamped later on the end day still fall inside the range; for example, an end
            // date of the 10th at midnight gives a bound of the 11th at midnight.
            param.setTimestamp("enddate", new Timestamp(jBOSPeriode1.getEndDate().getTime()
                    + 24L * 60 * 60 * 1000));
            String user = txtUser.getText().trim();
            // A blank or all-space user becomes null, which makes the IS NULL branch of the WHERE
            // clause true, so every user's rows match; otherwise only rows whose crtby equals the
            // trimmed text are listed.
            param.setString("crtby", user.length() == 0 ? null : user);
            // The dataset is closed before its query is swapped, so the open call below reruns the
            // query with the new parameters.
            if (qds.isOpen()) {
                qds.close();
            }
            // The ORDER BY uses logno as a tie-breaker, so rows with the same crtdate still come
            // out newest first.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT crtdate, crtby, reftype, refno, status, note FROM logtrans"
                    + " WHERE crtdate >= :startdate AND crtdate < :enddate"
                    + " AND (CAST(:crtby AS VARCHAR) IS NULL OR crtby = :crtby)"
                    + " ORDER BY crtdate DESC, logno DESC", param));
            qds.open();
        } catch (Exception ex) {
            // Any failure, from building the parameters to opening the query, ends in one error
            // dialog.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            // The cursor is reset in finally, so it returns to normal after errors as well.
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initComponents() {
        setTitle("Log User");
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setMaximizable(true);
        jBdbTable1.setDataSet(qds);
        // The grid cannot edit logtrans rows.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
        JButton btnRefresh = new JButton("Refresh");
        btnRefresh.addActionListener(e -> doRefresh());
        JPanel pnlFilter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlFilter.add(new JLabel("Tanggal"));
        pnlFilter.add(jBOSPeriode1);
        pnlFilter.add(new JLabel("User"));
        pnlFilter.add(txtUser);
        pnlFilter.add(btnRefresh);
        getContentPane().add(pnlFilter, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        setSize(760, 460);
    }
}
