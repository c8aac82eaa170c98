/*
 * Runs the cheque and giro transaction for one Cbg master row. The transaction uses stored
 * procedures to create, void and log records, plus separate procedures to clear and unclear a
 * record by its number. New adds the row and fills defaults. validate checks required fields in a
 * fixed order and throws on the first one that fails. Save stamps the updater and the update time
 * before saving and converts any failure through PKExceptionFactory.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CbgTrans extends BTrans {

    private static Logger logger = LoggerFactory.getLogger(CbgTrans.class);
    /**
     * Uses its own Cbg, not the shared getInstance one. Cbg registers its column-change listener
     * in its constructor, so edits to this master run Cbg.changed.
     */
    Cbg cbg = new Cbg();
    BProcSimple spCbg_New;
    BProcSimple spCbg_Void;
    LocaleInstance l = LocaleInstance.getInstance();

    public CbgTrans() {
        super(DM.getDM(), "CBG", "cbgid", "CBG");
        spCbg_New = new BProcSimple(DM.getDM(), "spCbg_New", "_BPLogNo");
        spCbg_Void = new BProcSimple(DM.getDM(), "spCbg_Void", "_BPLogNo");
        setMaster(cbg);
        setspNew(spCbg_New);
        setspVoid(spCbg_Void);
        setspLog(new spLogTrans_New());
        setRefType("CBG");
        // The creator is taken from SecMgr once, when this object is built.
        setCrtBy(SecMgr.getSecMgr().getUserID());
    }

    public void New() {
        // The base New adds the row first, so the defaults are written into that new row.
        super.New();
        new_SetDefaultValue();
    }

    /**
     * New record of the given cbgtype ("C" cheque, "G" giro); a null type leaves it empty.
     */
    public void New(String cbgtype) {
        New();
        if (cbgtype != null) {
            getDataSetMaster().setString("cbgtype", cbgtype);
        }
    }

    private void new_SetDefaultValue() {
        // "AUTO" fills cbgid so that the cbgid null check in validate passes for a new row.
        getDataSetMaster().setString("cbgid", "AUTO");
        getDataSetMaster().setDate("cbgdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setBoolean("active", true);
        // A new entry is incoming, the first choice FrmCbg's In/Out combo shows; the form reads it
        // as soon as the entry is new.
        getDataSetMaster().setString("inout", "I");
        getDataSetMaster().
            setString("crcid", Crc.getInstance().getCrcID_Default());
        getDataSetMaster().
            setString("srccashid",
                      Reg.getInstance().getValueString("CASHCBG"));
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().
            setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().
            setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Marks clearing cash id as explicitly null rather than unset.
        getDataSetMaster().setAssignedNull("clrcashid");
    }

    public void validate() throws Exception {
        if (getDataSetMaster().isNull("srccashid") ||
            getDataSetMaster().getString("srccashid").length() == 0) {
            throw new Exception(getResourcesBL("ex.srccashid"));
        }
        else if (getDataSetMaster().getString("inout").equalsIgnoreCase("I") &&
                 (getDataSetMaster().isNull("frombpid") ||
                  getDataSetMaster().getString("frombpid").length() == 0)) {
            throw new Exception(getResourcesBL("ex.ifInputAndFrombpid"));
        }
        else if (getDataSetMaster().getString("inout").equalsIgnoreCase("O") &&
                 (getDataSetMaster().isNull("tobpid") ||
                  getDataSetMaster().getString("tobpid").length() == 0)) {
            throw new Exception(getResourcesBL("ex.ifOutAndTopbpid"));
        }
        else if (getDataSetMaster().isNull("cbgduedate")) {
            throw new Exception(getResourcesBL("ex.cbgduedate"));
        }
        else if (getDataSetMaster().isNull("cbgamt")) {
            throw new Exception(getResourcesBL("ex.cbgamt"));
        }
        else if (getDataSetMaster().isNull("cbgno")) {
            throw new Exception(getResourcesBL("ex.cbgno"));
        }
        else if (getDataSetMaster().isNull("cbgid")) {
            throw new Exception(getResourcesBL("ex.cbgid"));
        }
    }

    /**
     * A clearing cash id is required only when the current master row's direction is "I"; for
     * outgoing records it may be null or empty. The arguments are checked before the procedure
     * runs.
     */
    public void Cbg_Clear(String cbgno, java.sql.Date cbgclear, String
                          clearCashID) throws
        Exception {
        if (cbgno == null || cbgno.length() == 0) {
            throw new IllegalArgumentException(getResourcesBL("ex.cbgno"));
        }
        if (cbgclear == null) {
            throw new IllegalArgumentException(getResourcesBL(
                "ex.cleardate.isnull"));
        }
        if (getDataSetMaster().getString("inout").equalsIgnoreCase("I") &&
            (clearCashID == null || clearCashID.length() == 0)) {
            throw new IllegalArgumentException(getResourcesBL(
                "ex.clearcashid.isnull"));
        }
        spCbg_Clear sp = new spCbg_Clear();
        sp.execute(cbgno, cbgclear, clearCashID);
    }

    /**
     * Passes cbgno to the procedure without checking it.
     */
    public void Cbg_Unclear(String cbgno) throws Exception {
        spCbg_Unclear sp = new spCbg_Unclear();
        sp.execute(cbgno);
    }

    /**
     * Any exception, including one from the stamping steps, is rethrown through PKExceptionFactory
     * with the exception detail and the ex.pk message.
     */
    public void Save() throws Exception {
        try {
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
                    ex, getResourcesBL("ex.pk"));
        }
    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }
}
