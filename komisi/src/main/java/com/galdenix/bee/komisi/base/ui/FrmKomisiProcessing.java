/*
 * Shows a form where the user picks a commission bundle, a period and an optional subject code.
 * doProcess turns these into a PeriodFilter and a KomisiFilter and passes them, with the bundle's
 * subject, object and rule, to a KomisiProcessingWorker. The frame is the worker's listener:
 * updateStatus drives the progress bar, and notifySucceed or notifyFailed re-enable the Proses
 * button that doProcess disabled, so a click cannot start a second run from this frame while one
 * is running.
 */
package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.bee.komisi.base.filter.KomisiFilter;
import com.galdenix.bee.komisi.base.worker.KomisiProcessingWorker;
import com.galdenix.bee.komisi.base.worker.KomisiProcessingWorkerListener;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.lib.BHelp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the commission calculation of one bundle (subject, object, rule) found through Lookup for
 * a period and optionally one subject, in a KomisiProcessingWorker.
 */
public class FrmKomisiProcessing extends JInternalFrame implements KomisiProcessingWorkerListener {

    private static Logger logger = LoggerFactory.getLogger(FrmKomisiProcessing.class);
    /**
     * Filled once when the frame is built; combo position i always names bundles.get(i).
     */
    private final List<BKomisiBundle> bundles = new ArrayList<BKomisiBundle>(
            Lookup.getDefault().lookupAll(BKomisiBundle.class));
    private final JComboBox cboBundle = new JComboBox();
    private final JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    private final JTextField txtSubject = new JTextField();
    private final JProgressBar progress = new JProgressBar(0, 100);
    private final JButton btnProcess = new JButton("Proses");

    public FrmKomisiProcessing() {
        super("Proses Komisi", true, true, true, true);
        // Items are added in list order, which is what lets doProcess map the selected index
        // straight back to a bundle.
        for (BKomisiBundle b : bundles) {
            cboBundle.addItem(b.getBundleName());
        }
        JPanel pnl = new JPanel(new GridLayout(0, 2, 5, 5));
        pnl.add(new JLabel("Jenis Komisi"));
        pnl.add(cboBundle);
        pnl.add(new JLabel("Periode"));
        pnl.add(jBOSPeriode1);
        pnl.add(new JLabel("Kode (kosong = semua)"));
        pnl.add(txtSubject);
        progress.setStringPainted(true);
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doProcess();
            }
        });
        JPanel south = new JPanel(new BorderLayout(5, 5));
        south.add(progress, BorderLayout.CENTER);
        south.add(btnProcess, BorderLayout.EAST);
        getContentPane().add(pnl, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        UIMgr.BegOfYearTillNow(jBOSPeriode1);
        pack();
    }

    private void doProcess() {
        // The index is -1 when Lookup found no bundles or none is chosen; in that case, or with a
        // missing date, no worker is started.
        if (cboBundle.getSelectedIndex() < 0 || jBOSPeriode1.getStartDate() == null
                || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog("Jenis komisi dan periode harus diisi !");
            return;
        }
        BKomisiBundle bundle = bundles.get(cboBundle.getSelectedIndex());
        List<BKomisiFilter> filters = new ArrayList<BKomisiFilter>();
        // Converts through getTime into java.sql.Date, whose toString gives the yyyy-mm-dd text
        // that PeriodFilter puts into SQL.
        filters.add(new PeriodFilter(new Date(jBOSPeriode1.getStartDate().getTime()),
                new Date(jBOSPeriode1.getEndDate().getTime())));
        String subject = txtSubject.getText().trim();
        // A blank entry gives a filter with a null value: it adds no condition and writes nothing,
        // so every subject is processed. An entry of " A01 " is trimmed and filters the subject
        // column on A01.
        filters.add(new KomisiFilter(bundle.getKomisiSubject().getSubjectColumn(),
                subject.length() == 0 ? null : subject));
        KomisiProcessingWorker worker = new KomisiProcessingWorker(bundle.getKomisiSubject(),
                bundle.getKomisiObject(), bundle.getKomisiRule(), filters);
        worker.setWorkerListener(this);
        // Disabled before execute so that a second click cannot launch another run; only the two
        // notify callbacks enable it again.
        btnProcess.setEnabled(false);
        worker.execute();
    }

    /**
     * Passes the worker's text and percentage through to the bar, which accepts values from 0 to
     * 100.
     */
    public void updateStatus(String status, int percentage) {
        progress.setString(status);
        progress.setValue(percentage);
    }

    public void notifySucceed() {
        btnProcess.setEnabled(true);
        progress.setString("Selesai");
        progress.setValue(100);
    }

    public void notifyFailed(Exception ex) {
        btnProcess.setEnabled(true);
        // Shows the exception and hands it to this class's logger.
        UIMgr.showErrorDialog("Proses komisi gagal", ex, logger);
    }

    /**
     * Period filter: a BETWEEN condition on the given date column; sets startdate and enddate of
     * the commission.
     */
    private static class PeriodFilter implements BKomisiFilter {

        private final Date start;
        private final Date end;

        PeriodFilter(Date start, Date end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Reports only startdate and the start value, although updateTrans writes both dates.
         */
        public String getColumnName() {
            return "startdate";
        }

        public String getValue() {
            return start.toString();
        }

        /**
         * For column d this gives d BETWEEN quoted start AND quoted end; BETWEEN includes both end
         * days.
         */
        public String getFilter(String column) {
            return column + " BETWEEN " + BHelp.QuoteSingle(start.toString()) + " AND "
                    + BHelp.QuoteSingle(end.toString());
        }

        /**
         * Sets both dates on every transaction, unlike KomisiFilter, which skips a null value.
         */
        public void updateTrans(KomisiTrans trans) {
            trans.getDataSetMaster().setDate("startdate", start);
            trans.getDataSetMaster().setDate("enddate", end);
        }
    }
}
