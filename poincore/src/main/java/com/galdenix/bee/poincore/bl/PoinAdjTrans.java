/*
 * Runs a points-adjustment transaction with a single PoinAdj master and no detail, saved through
 * spPoinAdj_New, voided through spPoinAdj_Void and logged with spLogTrans_New. Callers set the
 * adjustment type with setType before New, which copies it into poinadjtype along with an AUTO
 * number, today's date, a customer and the audit fields. Save validates, stamps updby/upddate,
 * saves, and then remembers the customer so the next New preselects it; every failure is rethrown
 * through PKExceptionFactory.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spPoinAdj_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spPoinAdj_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Untuk transaksi
 * (master - transaksi) Penyesuaian Poin
 *
 */
public class PoinAdjTrans extends BTrans {

    private final static Logger logger = LoggerFactory.getLogger(PoinAdjTrans.class);
    private final PoinAdj poinAdj;
    private final LocaleInstance l = LocaleInstance.getInstance();
    
    private static final String POINADJNO = "poinadjno";
    /**
     * Written into poinadjtype by New; validate compares it with type_beg.
     */
    private String type;
    
    /**
     * Under type_beg a negative qty is rejected; under type_poinadj it is allowed.
     */
    private static String type_beg = "BEG";
    private static String type_poinadj = "PADJ";

    /**
     * Empty until the first successful save; while it is empty, getLastCust falls back to the
     * configured default customer.
     */
    private String lastCust = "";

    public PoinAdjTrans() {
        super(BDM.getDefault(), "POINADJ", POINADJNO, "Penyesuaian Poin");
        poinAdj = BTableProvider.createTable(PoinAdj.class);
        setMaster(poinAdj);
        setspNew(new spPoinAdj_New());
        setspVoid(new spPoinAdj_Void());
        setspLog(new spLogTrans_New());
        this.setRefType("PADJ");
        this.setCrtBy(BAuthMgr.getDefault().getUserID());
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void New() {
        super.New();
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setString(POINADJNO, "AUTO");
        dsMaster.setDate("poinadjdate", BHelp.getCurrentDate_SQL());
        dsMaster.setString("poinadjtype", type);
        dsMaster.setString("bpid", getLastCust());
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    public String getLastCust() {
        // A remembered customer wins; otherwise a non-blank local CustID is used, else the
        // registry CUST_DEFAULT.
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        defaultCustomer = (null != defaultCustomer && defaultCustomer.trim().length() > 0) ? defaultCustomer : Reg.getInstance().getValueString("CUST_DEFAULT");
        return defaultCustomer;
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }

    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
    }

    @Override
    public void Save() throws Exception {
        try {
            
            validate();
            
            DataSet dsMaster = getDataSetMaster();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());

            super.Save();
            // Reached only when super.Save succeeds, so a failed save does not change the customer
            // preselected next time.
            setLastCust(dsMaster.getString("bpid"));
        } catch (Exception ex) {
            // Validation messages are wrapped as well, together with the ex.pk resource text.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }
    
    /**
     * Rejects the first failing rule: empty number, date or customer, customer CASH, missing qty,
     * qty 0, or a negative qty under BEG. For example, qty -5 fails under BEG but passes under
     * PADJ.
     */
    private void validate() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        
        if (dsMaster.isNull(POINADJNO) || dsMaster.getString(POINADJNO).length() < 1) {
            throw new Exception("Nomor transaksi tidak boleh kosong !");
        }else if (dsMaster.isNull("poinadjdate")) {
            throw new Exception("Tanggal tidak boleh kosong !");
        }else if (dsMaster.isNull("bpid") || 
                dsMaster.getString("bpid").length() < 1) {
            throw new Exception("Customer tidak boleh kosong !");
        }else if (dsMaster.getString("bpid").equals("CASH")) {
            throw new Exception("Customer CASH tidak menggunakan poin !");
        }else if (dsMaster.isNull("qty")) {
            throw new Exception("Qty Poin tidak boleh kosong !");
        } else if (dsMaster.getBigDecimal("qty").compareTo(BigDecimal.ZERO) == 0) {
            throw new Exception("Qty Poin tidak boleh bernilai 0 !");
        } else if (type.equals(type_beg) && !dsMaster.isNull("qty") && dsMaster.getBigDecimal("qty").compareTo(BigDecimal.ZERO) < 0) {
            throw new Exception("Qty Poin tidak boleh minus !");
        }

    }
    
    //==========================================================================
    //================================ResourceGetter============================
    //==========================================================================

    public String getResourcesUI(String key) {
        return  l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return  l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return  l.getMessageLib(this.getClass(), key);
    }
    
}
