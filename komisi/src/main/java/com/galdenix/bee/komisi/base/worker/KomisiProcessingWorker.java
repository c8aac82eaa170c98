/*
 * Runs commission processing off the Swing event thread and reports progress to an optional
 * listener. For each row of the Crc currency dataset it puts a currency filter into the shared
 * filter list. It then walks every subject row, building a KomisiTrans and a KomisiProcessTrans
 * that the filters and the rule fill in. Both are saved when the transaction has detail rows.
 * done() runs on the event thread after doInBackground ends and reports success or failure to the
 * listener.
 */
package com.galdenix.bee.komisi.base.worker;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.bee.komisi.base.filter.KomisiFilter;
import com.galdenix.bee.ui.SecMgrUI;
import com.galdenix.lib.BHelp;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiProcessingWorker extends SwingWorker<Object, Object> {

    private final Logger logger = LoggerFactory.getLogger(KomisiProcessingWorker.class);
    private final BKomisiSubject komisiSubject;
    private final BKomisiObject komisiObject;
    private final BKomisiRule komisiRule;
    /**
     * This is the caller's own list, changed in process(): it must be mutable and already hold at
     * least two filters, since the currency filter is inserted at index 2.
     */
    private final List<BKomisiFilter> komisiFilters;
    /**
     * May stay null; every callback checks it first.
     */
    private KomisiProcessingWorkerListener workerListener;

    public KomisiProcessingWorker(final BKomisiSubject komisiSubject, 
            final BKomisiObject komisiObject, final BKomisiRule komisiRule, 
            final List<BKomisiFilter> komisiFilters) {
        this.komisiSubject = komisiSubject;
        this.komisiObject = komisiObject;
        this.komisiRule = komisiRule;
        this.komisiFilters = komisiFilters;
    }

    public KomisiProcessingWorkerListener getWorkerListener() {
        return workerListener;
    }

    public void setWorkerListener(KomisiProcessingWorkerListener workerListener) {
        this.workerListener = workerListener;
    }

    /**
     * Any exception from a save is wrapped in a RuntimeException, which stops all remaining
     * currencies and subjects.
     */
    private void process() {
        // createList must run before getList so the subject dataset reflects the current filters.
        komisiSubject.createList(komisiFilters);
        DataSet subject = komisiSubject.getList();
        // The count is read once; with zero subjects the inner loop never runs, so the percentage
        // division is never reached.
        int subjectCount = subject.getRowCount();

        List<String> flist = new ArrayList<>();
        Crc crc = Crc.getInstance();
        // Holds the filter inserted for the previous currency, so that one is removed before the
        // next is added.
        KomisiFilter kc = null;
        for (int i = 0; i < crc.getDataSet().getRowCount(); i++) {
            crc.getDataSet().goToRow(i);
            // swap in the currency filter for the current currency row
            if (kc != null) {
                komisiFilters.remove(kc);
            }
            kc = new KomisiFilter("crcid", crc.getDataSet().getString("crcid"));
            komisiFilters.add(2, kc);
            // Reset per currency, so progress climbs to 100 once for each currency; with 3
            // subjects integer division gives 33, 66, 100.
            int current = 0;
            for (int i1 = 0; i1 < subjectCount; i1++) {
                subject.goToRow(i1);
                current++;
                updateListenerStatus(String.format("Memproses komisi atas %s",
                        komisiSubject.getSubjectName()), current * 100 / subjectCount);

                KomisiTrans trans = new KomisiTrans();
                trans.New();
                DataSet master = trans.getDataSetMaster();
                master.setString("reftype", komisiSubject.getKomisiRefType());
                master.setString("refno", komisiSubject.getKomisiRefNo());
                // The transaction master gets the rule name as komisiitype and the rule type as
                // komisitype, while the process master below gets the rule name as komisitype.
                master.setString("komisiitype", komisiRule.getRuleName());
                master.setString("komisitype", komisiRule.getRuleType());

                KomisiProcessTrans gt = new KomisiProcessTrans();
                gt.New();
                DataSet gtmaster = gt.getDataSetMaster();
                gtmaster.setString("komisitype", this.komisiRule.getRuleName());
                gtmaster.setString("crtby", SecMgrUI.getDefault().getUserID());
                gtmaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
                
                // Every filter, including the current currency filter, writes its values into the
                // transaction before the rule is applied.
                for (BKomisiFilter filtr : komisiFilters) {
                    filtr.updateTrans(trans);
                }
                final DataSet gDetail = trans.getDataSetDetail();
                DataSet rule = komisiRule.getList(komisiSubject, komisiFilters);
                int ruleCount = rule.getRowCount();
                for (int i2 = 0; i2 < ruleCount; i2++) {
                    rule.goToRow(i2);
                // Objects are only processed when the current currency row matches the rule's
                // currency, ignoring case; otherwise this rule row adds no detail.
                if (crc.getDataSet().getString("crcid").equalsIgnoreCase(komisiRule.getCrc())){
                    DataSet object = komisiObject.getList(komisiSubject, komisiRule, komisiFilters);
                    int objectCount = object.getRowCount();
                    for (int i3 = 0; i3 < objectCount; i3++) {
                        object.goToRow(i3);
                        // The flag returned by calcValue is passed to insertProcessD as the
                        // isGenerated marker for the process detail.
                        boolean isGenerated = komisiRule.calcValue(trans, komisiObject);
                        komisiRule.insertProcessD(gt, this.komisiObject, isGenerated);
                    }
                    master.setString("crcid", komisiRule.getCrc());
                }
                }
                // Copied after the filters and the rule pass have written to the transaction
                // master.
                gtmaster.setDate("startdate", trans.getDataSetMaster().getDate("startdate"));
                gtmaster.setDate("enddate", trans.getDataSetMaster().getDate("enddate"));
                // The subject is flagged processed even when nothing is saved, but not when the save fails.
                try {
                    
                    if ((trans.getDataSetDetail().getRowCount()>0)){
                            gt.Save();
                            // The process record is saved first so its procsid exists and can link
                            // the transaction to it.
                            trans.getDataSetMaster().setString("procsid", gt.getDataSetMaster().getString("procsid"));
                            trans.Save();
                        }
                    komisiSubject.setProcessed(subject, true);
                    

                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                    throw new RuntimeException(ex);
                }
            }

        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Exceptions are logged here and rethrown, so get() in done() throws and
        // notifyFailed is called after a failure.
        try {
            process();
        } catch (Exception ex) {
            logger.error("", ex);
            throw ex;
        }
        return null;
    }

    @Override
    protected void done() {
        // A failure in doInBackground surfaces here as an ExecutionException, which is handed to
        // notifyFailed.
        try {
            get();
            if (null != workerListener) {
                workerListener.notifySucceed();
            }
        } catch (InterruptedException ex) {
            if (null != workerListener) {
                workerListener.notifyFailed(ex);
            }
        } catch (ExecutionException ex) {
            if (null != workerListener) {
                workerListener.notifyFailed(ex);
            }
        }
    }

    private void updateListenerStatus(String status, int value) {
        if (null != workerListener) {
            workerListener.updateStatus(status, value);
        }
    }

}
