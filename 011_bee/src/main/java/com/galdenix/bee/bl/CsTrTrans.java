package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.LoggerFactory;

/**
 * Transaction wrapper around CsTr with cash transfer stored procedures and log; ref type CSTR.
 */
public class CsTrTrans extends BTrans {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CsTrTrans.class);
    CsTr ct = new CsTr();
    private String OBJID;
    private BdbState state = new BdbState();

    LocaleInstance l = LocaleInstance.getInstance();

    public CsTrTrans() {
        super(DM.getDM(), "CSTR", "cstrno", "Cash Transfer");
        setMaster(ct);
        setspNew(new spCashTransfer_New());
        setspVoid(new spCashTransfer_Void());
        setspLog(new spLogTrans_New());
        setRefType("CSTR");
        // ngirim userId pada informasi user yang sedang login kepada field Crtby di table trans
        setCrtBy(SecMgr.getSecMgr().getUserID());
    }

    @Override
    public void New() {
        super.New();
        // "AUTO" placeholder number; validate only rejects null or empty, so this passes.
        getDataSetMaster().setString("cstrno", "AUTO");
        // method set default data
        // ambil sysdate saat ini
        getDataSetMaster().setDate("cstrdate", BHelp.getCurrentDate_SQL());
        // ambil period aktif yg tampil di app
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        // crtdate : create date
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    /**
     * Returns false only when the row is locked, state is 2, and the user lacks UNLOCK on OBJID.
     * If the column is missing, it returns true.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isLocked") && state.getState() == 2) {
            // OBJID must be set through setOBJID before this check, or the auth query gets null.
            if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                status = true;
            } else {
                status = false;
            }
        } else {
            status = true;
        }
        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    @Override
    public void validate() throws Exception {
        if (getDataSetMaster().isNull("cstrno") || getDataSetMaster().getString("cstrno").length() == 0) {
            throw new Exception(getResourcesBL("ex.cstrno"));
        }
        if (getDataSetMaster().isNull("cstrdate")) {
            throw new Exception(getResourcesBL("ex.cstrdate"));
        }
    }

    @Override
    public void Save() throws Exception {
        try {
            super.Save();
        } catch (Exception ex) {
            // Every save failure is rethrown through the primary-key exception factory, with the
            // ex.pk message and the original cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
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
