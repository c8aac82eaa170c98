/*
 * Internal frame listing the billing receipts in billingtt for the period chosen in the period
 * picker, newest first, with the customer name joined in from bp. One query dataset backs the
 * table and doRefresh rebuilds and reopens it. New, Open and a double click all go through the
 * billing form factory: it creates a separate form, which is added to the main frame and started
 * in new or edit mode. The selected row's trxno is what passes from the list to the opened form.
 */
package com.galdenix.bee.plugin.ui;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;
import com.galdenix.bee.plugin.bl.abstraction.AbstractBrowseBilling;
import com.galdenix.bee.plugin.bl.factory.FrmBillingFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browse of the billing documents of a period: New and Edit (or a double click) open the billing
 * form from FrmBillingFactory.
 */
public class FrmBrowseBilling2 extends JInternalFrame implements AbstractBrowseBilling {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseBilling2.class);
    /**
     * Shared by the table, selectedTrxNo and doRefresh. doRefresh replaces its query on every
     * refresh.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Its period is read into the WHERE clause on each refresh, not only when the frame is built.
     */
    private final JBPeriode jBPeriode1 = new JBPeriode();
    private final JBdbTable jBdbTable1 = new JBdbTable();

    public FrmBrowseBilling2() {
        super("Daftar Billing", true, true, true, true);
        JButton btnRefresh = new JButton("Refresh");
        JButton btnNew = new JButton("Baru");
        JButton btnEdit = new JButton("Buka");
        btnRefresh.addActionListener(e -> doRefresh());
        btnNew.addActionListener(e -> doNew());
        btnEdit.addActionListener(e -> doEdit(selectedTrxNo()));
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    doEdit(selectedTrxNo());
                }
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(jBPeriode1);
        top.add(btnRefresh);
        top.add(btnNew);
        top.add(btnEdit);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        setSize(700, 450);
        // Loads the list once on opening, using whatever period the picker starts with.
        doRefresh();
    }

    private String selectedTrxNo() {
        // Guards against a dataset left closed by a failed refresh and against an empty list. The
        // null it then returns makes doEdit do nothing.
        return qds.isOpen() && qds.getRowCount() > 0 ? qds.getString("trxno") : null;
    }

    public void doNew() {
        // Each call creates a new form, so pressing New twice opens two forms.
        AbstractBilling form = FrmBillingFactory.getDefault().createForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFrame());
        form.doNew();
    }

    public void doRefresh() {
        // The LEFT JOIN keeps receipts whose customer is missing from bp, showing a null name for
        // them.
        StringBuffer sql = new StringBuffer("SELECT m.trxno, m.trxdate, bp.bpname, m.total, m.isdraft "
                + "FROM billingtt m LEFT JOIN bp ON bp.bpid=m.custid");
        StringBuffer filter = new StringBuffer();
        // Adds a condition on m.trxdate for the picker's period to filter, which setWHERE then
        // attaches to the query.
        JBSQL.ANDFilterPeriode(filter, "m.trxdate", jBPeriode1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "m.trxdate DESC, m.trxno DESC");
        try {
            // The dataset is closed before its query is replaced, so the new query takes effect
            // when it opens again.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // Rebinding after each open keeps the table on the fresh result.
            jBdbTable1.setDataSet(qds);
        } catch (Exception ex) {
            // A failed query is only logged. The dataset may be left closed, and selectedTrxNo
            // then returns null.
            logger.error("", ex);
        }
    }

    public void doEdit(String trxNo) {
        // A null or empty number, as from an empty list, opens nothing.
        if (trxNo != null && trxNo.length() > 0) {
            AbstractBilling form = FrmBillingFactory.getDefault().createForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFrame());
            form.doEdit(trxNo);
        }
    }

    public JInternalFrame getFrame() {
        // Returns the frame itself for callers that hold it as AbstractBrowseBilling.
        return this;
    }
}
