/*
 * SaleTransPoin is a sale transaction that keeps a poin estimate up to date while the sale is
 * edited, and saves, loads, cancels and voids a PoinTrans along with the sale. The constructor
 * first collects every BPoinBundleListener found through Lookup. It then gathers the master and
 * detail property names those listeners watch and registers the two adapters. The adapters call
 * calcPoin when a watched property changes or when a detail data change with ID 2 arrives. The
 * PoinSale table is added as a detail, and every later method reaches it as getDetail(6).
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poincore.base.BPoinBundleListener;
import com.galdenix.bee.poincore.base.BPoinListener;
import com.galdenix.bee.poincore.bl.list.PoinCalculator;
import com.galdenix.bee.poincore.process.ProcessBundle;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

public class SaleTransPoin extends SaleTrans {

    /**
     * Detail table that holds the PoinTrans for this sale; every other method reaches it through
     * getDetail(6).
     */
    private PoinSale poinsale;

    /**
     * Detail indexes of the point ledger lines of the sale (SalePoin) and of their item lines
     * (SalePoinD), added after PoinSale.
     */
    public static final int SALEPOIN = 7;
    public static final int SALEPOIND = 8;

    Poin poin = new Poin();
    PoinTrans poinTrans = null;
    private PoinCalculator poinCalculator;

    /**
     * Handles detail-side changes. It is registered both as a data change listener and as a
     * property listener for each watched detail name.
     */
    private final SaledAdptr saledAdapter = new SaledAdptr();
    private final SaleAdptr saleAdapter = new SaleAdptr();

    /**
     * Bundle listeners returned by Lookup; queue holds the same listeners in iteration order so
     * initListener can index them.
     */
    private Collection<? extends BPoinBundleListener> lookupAll;
    private ArrayList<BPoinBundleListener> queue;
    /**
     * Flattened property names watched by all bundles, filled by initListener and read by both
     * adapters on every event.
     */
    private String[] addListenerDetail;
    private String[] addListenerMaster;

    public SaleTransPoin() {
        this("SALE");
    }

    public SaleTransPoin(String noid) {
        super(noid);

        // initAllListener must run first because initListener reads queue. Both must finish before
        // the loops below read the name arrays.
        initAllListener();
        initListener();

        getDataSetDetail().addDataChangeListener(saledAdapter);
        for (int i = 0; i < addListenerDetail.length; i++) {
            getDetail().addPropertyChangeListener(addListenerDetail[i], saledAdapter);
        }
        for (int i = 0; i < addListenerMaster.length; i++) {
            getMaster().addPropertyChangeListener(addListenerMaster[i], saleAdapter);
        }

        poinsale = BTableProvider.createTable(PoinSale.class);

        // The later getDetail(6) casts rely on this table being the detail at index 6 once added
        // after the details SaleTrans registers.
        addDetail(poinsale);
        addDetail(BTableProvider.createTable(SalePoin.class));
        addDetail(BTableProvider.createTable(SalePoinD.class));
    }

    /**
     * Recalculates when a master property changes and its name matches any watched master name,
     * compared case-insensitively. The break means a name listed by several bundles still triggers
     * only one calcPoin.
     */
    class SaleAdptr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            for (int i = 0; i < addListenerMaster.length; i++) {
                if (addListenerMaster[i].equalsIgnoreCase(propertyName)) {
                    calcPoin();
                    break;
                }
            }

        }

    }

    public class SaledAdptr implements DataChangeListener, PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            for (int i = 0; i < addListenerDetail.length; i++) {
                if (addListenerDetail[i].equalsIgnoreCase(propertyName)) {
                    calcPoin();
                    break;
                }
            }
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Only events whose ID is 2 trigger a recalculation; all other data change IDs are
            // ignored.
            if (dataChangeEvent.getID() == 2) {
                calcPoin();
            }
        }

        public void postRow(DataChangeEvent dce) throws Exception {
        }
    }
    
    /**
     * Remembers the current detail row and hands this sale's PoinTrans to the shared
     * ProcessBundle. It then runs doEstimate over the detail and master datasets, and the
     * calculator of a calculator bundle (PoinCalculator.doCheckRulePoin), and returns to the
     * remembered row, so the user's position survives any navigation during the estimate.
     */
    public void calcPoin() {
        int bookmark = getDataSetDetail().getRow();
        PoinTrans trans = ((PoinSale)getDetail(6)).getPoinTrans();
        ProcessBundle.getInstance().setTrans(trans);
        ProcessBundle.getInstance().doEstimate(getDataSetDetail(),getDataSetMaster());
        // a bundle with its own calculator (loyalty points) puts its points in SALEPOIN
        getPoinCalculator().doCheckRulePoin();
        getDataSetDetail().goToRow(bookmark);
    }
    
    /**
     * The redeem and point-rule calculator of this sale, made on first use.
     */
    public PoinCalculator getPoinCalculator() {
        if (poinCalculator == null) {
            poinCalculator = new PoinCalculator();
            poinCalculator.setTrans(this);
        }
        return poinCalculator;
    }

    @Override
    public void totalCalc() {
        super.totalCalc();
    }

    private void initAllListener(){
        lookupAll = Lookup.getDefault().lookupAll(BPoinBundleListener.class);
        queue = new ArrayList<BPoinBundleListener>();
        for (BPoinBundleListener poinBundleListener : lookupAll) {
            queue.add(poinBundleListener);
        }
    }
    
    // Collects the detail and master property names watched by all registered poin bundles
    private void initListener(){
        // Works in two passes: the first sums array lengths to size the result arrays, and the
        // second copies names in bundle order. For example, bundles with detail names of length 2
        // and 3, and one null master array, give a five-entry detail array. The second pass
        // assumes every getter returns the same length as in the first pass.
        int countlistenerDetail = 0;
        int countlistenerMaster = 0;
        for (int i = 0; i < queue.size(); i++) {
            BPoinBundleListener poinBundleListener = queue.get(i);
            BPoinListener poinListener = poinBundleListener.getPoinListener();
             poinListener.initListener();
            if (poinListener.getListenerDetail()!=null) {
                countlistenerDetail+=poinListener.getListenerDetail().length;
            }
            if (poinListener.getListenerMaster()!=null) {
                countlistenerMaster+=poinListener.getListenerMaster().length;
            }           
        }
        
        addListenerDetail = new String[countlistenerDetail];
        addListenerMaster = new String[countlistenerMaster];
        
        // The counters are reused as write positions into the freshly sized arrays.
        countlistenerDetail = 0;
        countlistenerMaster = 0;
        
        for (int i = 0; i < queue.size(); i++) {
            BPoinBundleListener poinBundleListener = queue.get(i);
            BPoinListener poinListener = poinBundleListener.getPoinListener();
             poinListener.initListener();
            if (poinListener.getListenerDetail()!=null) {
               String[] addListenerTemp = poinListener.getListenerDetail();
                for (int j = 0; j < addListenerTemp.length; j++) {
                    addListenerDetail[countlistenerDetail] = addListenerTemp[j];
                    countlistenerDetail++;
                }
            }
            if (poinListener.getListenerMaster()!=null) {
                String[] addListenerTemp = poinListener.getListenerMaster();
                for (int j = 0; j < addListenerTemp.length; j++) {
                    addListenerMaster[countlistenerMaster] = addListenerTemp[j];
                    countlistenerMaster++;
                }
            } 
        }  
    }
    
    @Override
    public void New() {
        // Clears any poin rows left from the previous sale before the base class starts the new
        // one.
        PoinTrans trans = ((PoinSale) getDetail(6)).getPoinTrans();

        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();

        super.New();
    }

    @Override
    public void Save() throws Exception {
        try {
            setSaleBnsSaleNo();
            getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // A taxsaleno of AUTO is replaced with a new number from ftransnoget before saving.
            if (getDataSetMaster().getString("taxsaleno").equalsIgnoreCase("AUTO")) {
                String taxsaleno = ftransnoget.getNewNo();
                getDataSetMaster().setString("taxsaleno", taxsaleno);
            }
            // empid is set only when the logged-in user maps to a non-null, non-empty employee id.
            if (Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()) != null && !Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()).equalsIgnoreCase("")) {
                getDataSetMaster().setString("empid", Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()));
            }
            BLUtil.renumberDetail(this, "saledno");

            // The poin detail rows and existing children are cleared so that only the fresh
            // PoinTrans below is saved with the sale.
            getDataSetDetail(6).emptyAllRows();
            emptyChild();

            if (getDataSetMaster().getString("posid") != null && getDataSetMaster().getString("posid").length() > 0) {
                emptyChild();
            }

            poinTrans = null;
            // A new PoinTrans is built on every save from the current custid and saleno and added
            // as a child, so super.Save persists it with the sale.
            poinTrans = new PoinTrans();
            poinTrans.setParameter(getDataSetMaster().getString("custid"), getDataSetMaster().getString("saleno"));
            addChild(poinTrans);
            super.Save();
            setLastCust(getDataSetMaster().getString("custid"));
            isSaved = true;

            // The cached last-entry values are cleared only after a successful save.
            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            lastSRepID = null;

        } catch (Exception ex) {
            // Any failure is rethrown through PKExceptionFactory with the ex.pk message, and
            // setSaving(false) in finally runs either way.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
                    ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    @Override
    public void LoadID(String id) throws Exception {
        // Loads the sale, then the poin transaction for the same id, then fires a load property
        // change with null old and new values. The getTotal result is only printed.
        super.LoadID(id);
        ((PoinSale) getDetail(6)).LoadPoinTrans(id);
        String result = PoinSaleList.getInstance().getTotal(id);
        System.out.println("Saleno: " + id + " Result: " + result);
        firePropertyChange("load", null, null);
    }

    @Override
    public void Cancel() {
        // The base cancel runs first, then the poin transaction is cancelled and both of its
        // datasets are emptied.
        super.Cancel();
        ((PoinSale) getDetail(6)).getPoinTrans().Cancel();
        PoinTrans trans = ((PoinSale) getDetail(6)).getPoinTrans();
        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();
    }

    @Override
    public void Void(boolean isEdit) throws Exception {
        // Poin rows are emptied before the base void runs.
        PoinTrans trans = ((PoinSale) getDetail(6)).getPoinTrans();
        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();
        System.out.println("Void");
        super.Void(isEdit);
    }

}
