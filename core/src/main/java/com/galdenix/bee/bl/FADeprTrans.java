/*
 * Runs the fixed-asset depreciation entry as a transaction over one FADepr master table, with
 * stored procedures for creating and voiding entries, keyed on fadeprno. New fills in default
 * values and clears the table's initFadeprno, and LoadID sets that field to the loaded number, so
 * FADepr's amount query knows which entry it works on. Save turns any failure into an exception
 * from PKExceptionFactory. validate_data checks the required fields in a fixed order.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FADeprTrans extends BTrans {
    private static final Logger logger = LoggerFactory.getLogger(FADeprTrans.class);
    private final BProcSimple spFADepr_New;
    private final BProcSimple spFADepr_Void;
    private final FADepr fadepr = (FADepr) BTableProvider.createTable(FADepr.class);
    private final LocaleInstance l = LocaleInstance.getInstance();

    public FADeprTrans() {
        super(BDM.getDefault(), "FADEPR", "fadeprdate", null,
            "fadeprno", "FADEPR");
        // Both procedures are keyed on fadeprno; the first runs for new entries and the second
        // voids one.
        spFADepr_New = new BProcSimple(BDM.getDefault(), "spFixedAsset_Depr_New_Manual",  "fadeprno");
        spFADepr_Void = new BProcSimple(BDM.getDefault(), "spFixedAsset_Depr_Void", "fadeprno");
        setMaster(fadepr);
        setspNew(spFADepr_New);
        setspVoid(spFADepr_Void);
    }

    @Override
    public void New() {
        super.New();
        // Cleared after super.New so the amount query for a new entry is not tied to a previously
        // loaded number.
        fadepr.setInitFadeprno(null);
        
        new_SetDefaultValue();
    }
    
    private void new_SetDefaultValue() {
        // The entry starts with the number AUTO, today's date and type NORMD.
        getDataSetMaster().setString("fadeprno", "AUTO");
        getDataSetMaster().setDate("fadeprdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("fadepritype", "NORMD");
    }
    
    public void setFADeprIType(String fadepritype) {
        // Setting the type alone does not make FADepr recalculate; that happens only on a later
        // faid or date change.
        getDataSetMaster().setString("fadepritype", fadepritype);
    }

    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        // Read after super.LoadID, so it is the number of the entry just loaded.
        fadepr.setInitFadeprno(getDataSetMaster().getString("fadeprno"));
    }

    @Override
    public void Save() throws Exception {
        try {
            super.Save();
        } catch (Exception ex) {
            // Any save failure is rethrown through PKExceptionFactory with the exception detail,
            // the cause and the ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }
    
    public void validate_data() throws Exception {
        // Checks stop at the first failure: number, then asset, then depreciation amount, then,
        // only for AFKIR, the loss account.
        if (getDataSetMaster().isNull("fadeprno")
                || getDataSetMaster().getString("fadeprno").length() == 0) {
            throw new Exception(getResourcesBL("ex.fadeprno"));
        } else if (getDataSetMaster().isNull("faid")
                || getDataSetMaster().getString("faid").length() == 0) {
            throw new Exception(getResourcesBL("ex.faid"));
        } else if (getDataSetMaster().isNull("depramt")) {
            throw new Exception(getResourcesBL("ex.depramt"));
        } else if (getDataSetMaster().getString("fadepritype").equals("AFKIR") 
                && (getDataSetMaster().isNull("accloss")
                || getDataSetMaster().getString("accloss").length() <= 0)) {
            // A missing loss account throws IllegalArgumentException, while the earlier checks
            // throw a plain Exception.
            throw new IllegalArgumentException(getResourcesBL("ex.accloss"));
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
