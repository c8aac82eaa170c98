/*
 * Drives BPLOG records, keyed by bplogno, as a BTrans master whose master table is a private
 * BPLog, created and voided through the spBPLog_New and spBPLog_Void procedures. New fills the
 * master row with the literal number "AUTO" and the current date and time. Save rewraps failures
 * as readable messages.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

public class BPLogTrans extends BTrans {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPLogTrans.class);
    /**
     * A separate BPLog object rather than the shared one from BPLog.getInstance, so this
     * transaction works on its own dataset.
     */
    BPLog bplog = new BPLog();
    BProcSimple spBPLog_New;
    BProcSimple spBPLog_Void;
    LocaleInstance l=LocaleInstance.getInstance();

    public BPLogTrans() {
        super(DM.getDM(), "BPLOG", "bplogno", "BPLog");
        spBPLog_New = new BProcSimple(DM.getDM(), "spBPLog_New", "_BPLogNo");
        spBPLog_Void = new BProcSimple(DM.getDM(), "spBPLog_Void", "_BPLogNo");

        setMaster(bplog);
        setspNew(spBPLog_New);
        setspVoid(spBPLog_Void);
    }

    @Override
    public void New() {
        super.New();
        // Set after super.New, which supplies the row these values are written to.
        getDataSetMaster().setString("BPLogNo", "AUTO");
        getDataSetMaster().setDate("BPLogDate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setTime("bplogtime", BHelp.getCurrentTime());
    }
    @Override
    public void Save() throws Exception {
        try {
            super.Save();
        } catch (Exception ex) {
            // Same mapping as in BPContact: "pk_" found after the first character gives the
            // localized ex.pk message, and any other failure keeps its detail text.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
