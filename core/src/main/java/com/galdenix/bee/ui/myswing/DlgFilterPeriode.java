/*
 * Dialog for a date range and a branch. Each caller creates its own, since there is no shared
 * instance. It works on the panel given through setPnlParent, which must be set before OK is
 * pressed, since filter calls it directly. OK calls filter and then OK(). Cancel leaves the panel
 * unchanged. The chooser dates are converted to java.sql.Date, whose toString gives yyyy-mm-dd,
 * and that form is used in the filter text.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for a date range and a branch for a dashboard panel. filter() hands the panel the text
 * "periode,startDate,endDate,branchid" (SQL literals, "null" when not set) and lets it reload.
 */
public class DlgFilterPeriode extends JBDialog {

    private final JDateChooser dtStart = new JDateChooser();
    private final JDateChooser dtEnd = new JDateChooser();
    private final JCboBranch cboBranch = new JCboBranch();
    private PnlDashboardMediator pnlParent;

    public DlgFilterPeriode() {
        super(ScreenManager.getParent(), "Filter Periode");
        // Both choosers start at the moment the dialog is built, so an untouched range covers a
        // single day.
        java.util.Date today = new java.util.Date();
        dtStart.setDate(today);
        dtEnd.setDate(today);
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Dari Tanggal"));
        fields.add(dtStart);
        fields.add(new JLabel("Sampai Tanggal"));
        fields.add(dtEnd);
        fields.add(new JLabel("Cabang"));
        fields.add(cboBranch);
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        btnOK.addActionListener(e -> {
            filter();
            OK();
        });
        btnCancel.addActionListener(e -> Cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCancel);
        buttons.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        ScreenManager.setCenter(this);
    }

    public void setPnlParent(PnlDashboardMediator pnlParent) {
        this.pnlParent = pnlParent;
    }

    /**
     * Returns null when the chooser is empty. Otherwise it returns a java.sql.Date with the same
     * milliseconds, so only its string form changes.
     */
    public Date getStartDate() {
        return dtStart.getDate() == null ? null : new Date(dtStart.getDate().getTime());
    }

    /**
     * Same conversion as getStartDate, applied to the end chooser.
     */
    public Date getEndDate() {
        return dtEnd.getDate() == null ? null : new Date(dtEnd.getDate().getTime());
    }

    /**
     * Passes the chosen period to the parent panel and lets it reload.
     */
    public void filter() {
        Date start = getStartDate();
        Date end = getEndDate();
        String branch = cboBranch.getKeyValue();
        // The period label is set only when both ends are present. If one date is missing the
        // label becomes "null", but the other date still appears on its own in the next fields.
        String periode = start == null || end == null ? "null" : start + " - " + end;
        // Four comma-separated values in the order label, start, end, branch. Only the two dates
        // go through BHelp.QuoteSingle. The label uses " - " and the yyyy-mm-dd dates contain no
        // commas, so splitting on commas still gives four parts. The start date is not checked
        // against the end date.
        pnlParent.setFilter(periode + ","
                + (start == null ? "null" : BHelp.QuoteSingle(start.toString())) + ","
                + (end == null ? "null" : BHelp.QuoteSingle(end.toString())) + ","
                + (branch == null || branch.isEmpty() ? "null" : branch));
        pnlParent.doFiltering();
    }
}
