/*
 * Ties a redeem header (Redim) to its detail lines (RedimD) as one transaction, saved through
 * spRedeem_New and voided through spRedeem_Void. The inner SAdjAdapter keeps header and details in
 * step. It deletes detail rows posted without a poincode, stamps new rows with the header's
 * redimno and a line number, and sets totalusepoin to the sum of detail qty. That sum is redone on
 * data-change events of ID 2 and on the "qty" property change that RedimD fires.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poincore.bl.storeprocedure.spRedeem_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spRedeem_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public final class RedimTrans extends BTrans {

    private Redim redim =null;
    private RedimD redimd =null;
    private spRedeem_New spredim = new spRedeem_New();
    private spRedeem_Void spredim_void = new spRedeem_Void(); 
    private SAdjAdapter sAdapter = new SAdjAdapter();

    public RedimTrans() {
        super(BDM.getDefault(), "REDIMTRANS", "redimno", "redim");
        // initTrans must run before setMaster and addDetail, because redim and redimd stay null
        // until it creates them.
        initTrans();
        setMaster(redim);
        addDetail(redimd);
        setspNew(spredim);
        setspVoid(spredim_void);
        // The adapter listens both to detail dataset changes and to RedimD's "qty" property, so
        // either path can recompute the total.
        getDataSetDetail().addDataChangeListener(sAdapter);
        redimd.addPropertyChangeListener("qty", sAdapter);
       
    }

    public void initTrans() {
        redim = BTableProvider.createTable(Redim.class);
        redimd = BTableProvider.createTable(RedimD.class);
    }
    private void CalcTotal() {
        int n = getDataSetDetail().getRowCount();
        BigDecimal total = BigDecimal.ZERO;
        // The current detail row is saved so that the loop's goToRow calls don't leave the cursor
        // on the last row.
        int bookmark =  getDataSetDetail(0).getRow();
        for (int i = 0; i < n; i++) {
            getDataSetDetail().goToRow(i);
            // Example: lines with qty 2, 1 and 5 give totalusepoin 8, and no lines give zero.
            total = total.add(getDataSetDetail().getBigDecimal("qty"));
        }
        getDataSetMaster().setBigDecimal("totalusepoin", total);
        getDataSetDetail(0).goToRow(bookmark);
    }
    
    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString("redimno", "AUTO");
        // A new header is dated today, created by the current user, and starts with totalusepoin
        // at zero until CalcTotal runs.
        getDataSetMaster().setDate("redimdate",BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby",BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setBigDecimal("totalusepoin",BigDecimal.ZERO);
    }
    @Override
    public void Save() throws Exception {
        try {
            // The redimdno values are renumbered before saving, so line numbers given at insert
            // time do not carry gaps into the save.
            BLUtil.renumberDetail(this, "redimdno");
            getDataSetMaster().setString("updby",BAuthMgr.getDefault().getUserID());
            super.Save();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is printed and then rethrown through PKExceptionFactory, with the text
            // from BHelp.getExceptionDetail and the original as its cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, "Error");
        }
        
    }
    
    /**
     * Copies the company name, address, phone and city name into the header's display-only
     * columns. It must run on the current master row before printing.
     */
    public void initPrint(){
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
    }

    class SAdjAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dce) throws Exception {
            // A detail row posted with a null or empty poincode is deleted instead of kept.
            if (getDataSetDetail().getString("poincode") == null || getDataSetDetail().getString("poincode").length() <= 0) {
                getDataSetDetail().deleteRow();
            }
        }

        public void dataChanged(DataChangeEvent dce) {
            if (dce.getID() == 2) {
                CalcTotal();
            } else {
                if (dce.getID() == 1) {
                    // fill in the master key and line number for a new detail row
                    if (getDataSetDetail().isNull("redimno")) {
                        // Only rows whose redimno is still null get keys, so existing lines keep
                        // their numbers. Example: a new row at index 2 gets redimdno 3.
                        getDetail().setString("redimno", getMaster().getString("redimno"));
                        getDetail().setShort("redimdno", (short) (getDataSetDetail().getRow() + 1));
                    }
                }

            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent pce) {
            String propertyName = pce.getPropertyName();
            // The qty event from RedimD runs the same recalculation as a data change.
            if ("qty".equalsIgnoreCase(propertyName)) {
                System.out.println("PROPERTY NAME = "+propertyName);
                CalcTotal();
            }
        }
    }
}
