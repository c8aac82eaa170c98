/*
 * Coordinates a whole job card as one transaction: a JobCard header, JobCardM material lines as
 * detail 0 and JobCardP product lines as detail 1, with new and void numbers handled by the
 * spjobcard_new and spjobcard_void procedures. Adapters number each added line and pick its
 * warehouse from the header's process. importBOM copies a bill of materials into both details,
 * scaled by a factor. Save validates unless told not to, then sends the job card number to
 * registered PPICInfoUpdater objects at rowPosition. setParent links a work order and saves
 * without validation.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class JobCardTrans extends BTrans implements WOTransParentalObserver, PPICInfoUpdateMgr {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(JobCardTrans.class);
    /**
     * jobCardM is added first and jobCardP second, which gives the detail indexes 0 and 1 used
     * throughout.
     */
    JobCard jobCard = new JobCard();
    JobCardM jobCardM = new JobCardM();
    JobCardP jobCardP = new JobCardP();
    /**
     * The updaters listed here receive uptransno and transno values for the row given by
     * rowPosition.
     */
    ArrayList<WOTransParentalObserver> childList = new ArrayList<>();
    ArrayList<PPICInfoUpdater> infoUpdaterList = new ArrayList<>();
    /**
     * The default of -1 makes setParent and notifyUpdater skip every updater until setRowPosition
     * gives 0 or more.
     */
    private int rowPosition = -1;

    public JobCardTrans() {
        super(DM.getDM(), "JOBCARD", "jobcardno", "Job Card");
        setMaster(jobCard);
        addDetail(jobCardM);
        addDetail(jobCardP);
        setspNew(new BProcSimple(DM.getDM(), "spjobcard_new", "jobcardno"));
        setspVoid(new BProcSimple(DM.getDM(), "spjobcard_void", "jobcardno"));

        // Adapters are attached after both details are added, because they look up the detail
        // datasets by index.
        initAdapter();
    }

    private void initAdapter() {
        getDataSetDetail().addDataChangeListener(new JobMAdapter());
        getDataSetDetail(1).addDataChangeListener(new JobPAdapter());
    }

    @Override
    public void New() {
        super.New();
        // These lines run after super.New(), so the values land on the header row it creates.
        getDataSetMaster().setString("jobcardno", "AUTO");
        getDataSetMaster().setDate("jobcarddate",
                BUtil.getCurrentDate_SQL());
    }

    @Override
    public void Save() throws Exception {
        // The no-argument Save always validates; Save(false) skips validateData.
        Save(true);
    }

    public void Save(boolean validate) throws Exception {
        // Validation comes first, so a rejected card is neither saved nor reported to updaters.
        if (validate) {
            validateData();
        }
        super.Save();
        // notifyUpdater runs only if super.Save returns normally, and it reads the jobcardno held
        // in the header after the save.
        notifyUpdater();
    }

    public void importBOM(String bomID, BigDecimal multipier) {
        BomTrans bomTrans = new BomTrans();
        try {
            bomTrans.LoadID(bomID);
        } catch (Exception ex) {
            // A BOM that cannot be loaded is rethrown unchecked, with its cause attached, before
            // any row is touched.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        // One DataRow shaped like the material detail is reused for every component, and each pass
        // overwrites the same six fields before addRow.
        DataRow inputRow = new DataRow(this.getDataSetDetail());
        int currentMRow = this.getDataSetDetail().getRowCount();
        int currentPRow = this.getDataSetDetail(1).getRowCount();
        try {
            // Bypass and dataset events stay off while rows are written, and the finally block
            // restores both even if a copy throws. Under bypass, the itemid handlers in JobCardM
            // and JobCardP return early instead of resetting qty to 1 and posting.
            this.setBypass(true);
            this.enableDataSetEvents(false);
            this.getBTableDetail(1).New();
            this.getDataSetDetail(1).setString("jobcardno",
                    getDataSetMaster().getString("jobcardno"));
            // Pre-increment yields the next free number. The short cast wraps once the count
            // passes 32767.
            this.getDataSetDetail(1).setShort("jobcardpdno",
                    (short) (++currentPRow));
            this.getDataSetDetail(1).setString("itemid",
                    bomTrans.getDataSetMaster().getString("itemid"));
            this.getDataSetDetail(1).setString("itemdesc",
                    ItemList.getInstance().getItemDesc(bomTrans.getDataSetMaster().getString("itemid")));
            this.getDataSetDetail(1).setString("pid",
                    bomTrans.getDataSetMaster().getString("pid"));
            // Scales the product quantity, for example a BOM qty of 2.5 with multipier 4 gives
            // 10.0.
            this.getDataSetDetail(1).setBigDecimal("qty",
                    bomTrans.getDataSetMaster().getBigDecimal("qty").multiply(multipier));
            this.getDataSetDetail(1).setString("unit",
                    bomTrans.getDataSetMaster().getString("unit"));
            int counter = bomTrans.getDataSetDetail().getRowCount();
            if (counter > 0) {
                for (int i = 0; i < counter; i++) {
                    bomTrans.getDataSetDetail().goToRow(i);
                    inputRow.setString("jobcardno",
                            getDataSetMaster().getString("jobcardno"));
                    inputRow.setShort("jobcardmdno",
                            (short) (++currentMRow));
                    inputRow.setString("itemid",
                            bomTrans.getDataSetDetail().getString("itemid"));
                    inputRow.setString("itemdesc",
                            bomTrans.getDataSetDetail().getString("itemdesc"));
                    inputRow.setString("pid",
                            bomTrans.getDataSetDetail().getString("pid"));
                    inputRow.setBigDecimal("qty",
                            bomTrans.getDataSetDetail().getBigDecimal("qty").multiply(multipier));
                    inputRow.setString("unit",
                            bomTrans.getDataSetDetail().getString("unit"));
                    this.getDataSetDetail().addRow(inputRow);
                }
            }
        } finally {
            this.enableDataSetEvents(true);
            this.setBypass(false);
        }
    }

    /**
     * Requires wono and procsid on the header. When BL_ITEMCHECK is on, each detail is walked and
     * lines without an item are removed. When PID_ENABLED is also on, a line must carry a pid
     * exactly when ItemList says its item uses one.
     */
    private void validateData() throws Exception {
        if (getDataSetMaster().isNull("wono")) {
            throw new IllegalArgumentException("Work Order harus diisi");
        }

        if (getDataSetMaster().isNull("procsid")) {
            throw new IllegalArgumentException("Process harus diisi");
        }

        if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                if (getDataSetDetail(0).isNull("itemid")
                        || getDataSetDetail(0).getString("itemid").length() == 0) {
                    getDataSetDetail(0).emptyRow();
                    // emptyRow moves the next line into index i, so i is stepped back to re-read
                    // that index. For lines A, blank, B: the blank at index 1 is removed, then B
                    // is checked at index 1 and reported as no:2.
                    i--;
                    continue;
                }

                String itemID = getDataSetDetail(0).getString("itemid");
                boolean isUsePID = ItemList.getInstance().getUsePID(itemID);
                String pid = getDataSetDetail(0).getString("pid");

                if (!isUsePID) {
                    if (pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(" Item:%s (no:%d) tidak boleh memiliki PID", itemID, i + 1));
                    }
                } else {
                    if ((pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format("PID untuk Item:%s (no:%d) tidak boleh kosong", itemID, i + 1));
                    }
                }
            }

            // Same walk and PID rules for the product lines in detail 1.
            for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
                getDataSetDetail(1).goToRow(i);
                if (getDataSetDetail(1).isNull("itemid")
                        || getDataSetDetail(1).getString("itemid").length() == 0) {
                    getDataSetDetail(1).emptyRow();
                    i--;
                    continue;
                }

                String itemID = getDataSetDetail(1).getString("itemid");
                boolean isUsePID = ItemList.getInstance().getUsePID(itemID);
                String pid = getDataSetDetail(1).getString("pid");

                if (!isUsePID) {
                    if (pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(" Item:%s (no:%d) tidak boleh memiliki PID", itemID, i + 1));
                    }
                } else {
                    if ((pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format("PID untuk Item:%s (no:%d) tidak boleh kosong", itemID, i + 1));
                    }
                }
            }
        }
    }

    /**
     * parentNo is split on ":bee:". The first part becomes wono and a second part, if present,
     * becomes jobnote; for example "WO-7:bee:rush" gives wono "WO-7" and jobnote "rush". Further
     * parts are ignored, and a string without the separator sets only wono.
     */
    public void setParent(String parentNo) {
        String[] split = parentNo.split(":bee:");
        this.getDataSetMaster().setString("wono", split[0]);
        if (split.length > 1) {
            this.getDataSetMaster().setString("jobnote", split[1]);
        }

        // Each updater receives the work order number in uptransno at rowPosition before the card
        // is saved.
        for (PPICInfoUpdater updater : infoUpdaterList) {
            if (getRowPosition() >= 0) {
                updater.updateRow(this.getRowPosition(), "uptransno", split[0]);
            }
        }

        try {
            // Saves without validation, and a failure is only logged, so the caller is not told.
            // On success, Save also sends the jobcardno to the updaters.
            Save(false);
        } catch (Exception ex) {
            logger.error("Gagal Simpan Job Card", ex);
        }
    }

    /**
     * Duplicates are allowed, and an updater added twice is notified twice.
     */
    public void addUpdater(PPICInfoUpdater updater) {
        infoUpdaterList.add(updater);
    }

    public void removeUpdater(PPICInfoUpdater updater) {
        // Removes only the first entry equal to updater; an updater not in the list is ignored.
        int index = infoUpdaterList.indexOf(updater);
        if (index >= 0) {
            infoUpdaterList.remove(index);
        }
    }

    public void notifyUpdater() {
        for (PPICInfoUpdater updater : infoUpdaterList) {
            if (getRowPosition() >= 0) {
                updater.updateRow(this.getRowPosition(), "transno", this.getDataSetMaster().getString("jobcardno"));
            }
        }
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    /**
     * Completes each material line as it is added to detail 0.
     */
    class JobMAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent e) throws Exception {

        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // a row was added
            if (e.getID() == DataChangeEvent.ROW_ADDED) {
                // Only rows without a jobcardno are filled, so lines that already carry one keep
                // their values.
                if (getDataSetDetail().isNull("jobcardno")) {
                    getDetail().setString("jobcardno", getMaster().getString("jobcardno"));
                    // The line number is the row index plus one, so the first row gets 1.
                    getDetail().setShort("jobcardmdno", (short) (getDataSetDetail().getRow() + 1));
                    // Without a header process, whid stays unset. With one, material lines take
                    // the inbound warehouse of the work center of that process.
                    if (!getDataSetMaster().isNull("procsid")) {
                        String whID = WorkCenter.getInstance().getWHIDIn(
                                Process.getInstance().getWorkCenterID(getDataSetMaster().getString("procsid")));
                        getDetail().setString("whid", whID);
                    }
                }
            }
        }
    }

    /**
     * Completes each product line as it is added to detail 1.
     */
    class JobPAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent e) throws Exception {

        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // a row was added
            if (e.getID() == DataChangeEvent.ROW_ADDED) {
                // Rows that arrive with a jobcardno already set are left as they are.
                if (getDataSetDetail(1).isNull("jobcardno")) {
                    getDetail(1).setString("jobcardno", getMaster().getString("jobcardno"));
                    getDetail(1).setShort("jobcardpdno", (short) (getDataSetDetail(1).getRow() + 1));

                    // Product lines take the outbound warehouse of the header process's work
                    // center, and whid stays unset when the header has no process.
                    if (!getDataSetMaster().isNull("procsid")) {
                        String whID = WorkCenter.getInstance().getWHIDOut(
                                Process.getInstance().getWorkCenterID(getDataSetMaster().getString("procsid")));
                        getDetail(1).setString("whid", whID);
                    }
                }
            }
        }
    }
}
