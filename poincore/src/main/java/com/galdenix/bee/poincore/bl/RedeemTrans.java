/*
 * Coordinates one redeem document. The master is the Redeem table, with two details: RedeemD,
 * added first and reached here through getDataSetDetail(), and RedeemItem at detail index 1.
 * Insert and remove stored procedures are attached. New fills defaults and LoadID loads a record,
 * and both cache the master key in redeemno. Save first normalises fields by redeem type, then
 * validates, stamps the updater and renumbers item lines before delegating to BTrans. Two inner
 * adapters keep the details in step: new item rows inherit the master key, and turning isbranch
 * off clears the branch rows.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poincore.bl.list.RedeemItemList;
import com.galdenix.bee.poincore.bl.list.RedeemList;
import com.galdenix.bee.poincore.bl.storeprocedure.spRedeem_Insert;
import com.galdenix.bee.poincore.bl.storeprocedure.spRedeem_Remove;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedeemTrans extends BTrans {
    private static final Logger logger = LoggerFactory.getLogger(RedeemTrans.class);
    /**
     * Each table is obtained through BTableProvider rather than constructed directly.
     */
    private final Redeem redeem = BTableProvider.createTable(Redeem.class);
    private final RedeemD redeemd= BTableProvider.createTable(RedeemD.class);
    private final RedeemItem redeemitem = BTableProvider.createTable(RedeemItem.class);
    private final RedeemItemAdapter redeemItemAdapter = new RedeemItemAdapter();
    private final RedeemAdapter redeemAdapter = new RedeemAdapter();
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final String REDEEMNO = "redeemno";
    private static final String REDEEMITEMNO = "redeemitemdno";
    
    /**
     * Holds the master key captured at New or LoadID. validate uses it to exclude this record from
     * the "already active" and "item already used" checks; for a new record it is "AUTO".
     */
    private String redeemno;
    
    public RedeemTrans() {
        // The transaction name, key column and a display name are passed to BTrans.
        super(BDM.getDefault(), "REDEEM", REDEEMNO, "Redeem");
        setLoadAsInserted(false);
        setMaster(redeem);
        addDetail(redeemd);
        addDetail(redeemitem);
        // spNew and spVoid are stored-procedure objects that BTrans runs when inserting or
        // voiding.
        setspNew(new spRedeem_Insert());
        setspVoid(new spRedeem_Remove());
        
        // Redeem fires "isbranch" only when that flag is turned off, which triggers RedeemAdapter.
        redeem.addPropertyChangeListener("isbranch", redeemAdapter);
        // The item dataset's changes go to RedeemItemAdapter, which links new lines to the master.
        getDataSetDetail(1).addDataChangeListener(redeemItemAdapter);
    }

    /**
     * The default remover is reinstalled before the base New runs, because LoadID may have left
     * the variant built with false.
     */
    @Override
    public void New() {
        setspVoid(new spRedeem_Remove());
        super.New();
        
        DataSet dsMaster = getDataSetMaster();
        
        // Setting redeemtype_code to DISCINV also runs Redeem.changed unless bypass is set, which
        // clears accsout.
        dsMaster.setString(REDEEMNO, "AUTO");
        dsMaster.setBoolean("active", true);
        dsMaster.setString("redeemtype_code", "DISCINV");
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate",BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        
        redeemno = getDataSetMaster().getString(REDEEMNO);
    }

    @Override
    public void LoadID(String id) throws Exception {
        setspVoid(new spRedeem_Remove(false));
        super.LoadID(id);
        redeemno = getDataSetMaster().getString(REDEEMNO);
    }
    
    @Override
    public void Void() throws Exception {
        setspVoid(new spRedeem_Remove());
        super.Void();
    }

    @Override
    public void Save() throws Exception {
        try {
            setValueBeforeSave();
            validate();
            DataSet dsMaster = getDataSetMaster();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "redeemitemdno", 1);
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }
    
    /**
     * Overwrites every item line number with its position plus one, so lines numbered 1, 3 and 4
     * become 1, 2 and 3. The cursor is left on the last row.
     */
    public void renumberRedeemItem() {
        DataSet ds = getDataSetDetail(1);
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            ds.setShort(REDEEMITEMNO, (short) (i + 1));
        }
    }
    
    private void setValueBeforeSave() {
        DataSet dsMaster = getDataSetMaster();
        
        // Kalau isperiode false ---> assignNull , isbpgrp false --> assignNull
        if(!dsMaster.getBoolean("isperiode")) {
            dsMaster.setAssignedNull("startdate");
            dsMaster.setAssignedNull("enddate");
        }
        
        if(!dsMaster.getBoolean("isbpgrp1"))
            dsMaster.setAssignedNull("bpgrpid");
        
        // A DISCINV redeem applies to the whole invoice. It keeps no stock account and no branch
        // restriction, and both detail sets are emptied.
        if (dsMaster.getString("redeemtype_code").equals("DISCINV")) {
            dsMaster.setAssignedNull("accsout");
            dsMaster.setBoolean("isbranch", false);
            DataSet dsDetail = getDataSetDetail();
            DataSet dsDetail2 = getDataSetDetail(1);
            if (dsDetail.getRowCount() > 0) {
                dsDetail.deleteAllRows();
            }
            if (dsDetail2.getRowCount() > 0) {
                dsDetail2.deleteAllRows();
            }
        }

        // An ITEM redeem keeps branch rows only while isbranch is on. Points are defined per item
        // line, so the master discexp and qtypoin are cleared.
        if (dsMaster.getString("redeemtype_code").equals("ITEM")) {
            DataSet dsDetail = getDataSetDetail();
            if (!dsMaster.getBoolean("isbranch")) {
                if (dsDetail.getRowCount() > 0) {
                    dsDetail.deleteAllRows();
                }
            }
            
            dsMaster.setAssignedNull("discexp");
            dsMaster.setAssignedNull("qtypoin");
        }
    }
    
    /**
     * Checks run in order, and the first failure throws a plain Exception whose message is shown
     * to the user. Later checks assume the earlier ones passed.
     */
    private void validate() throws Exception {
        
        DataSet dsMaster = getDataSetMaster();
        
        if (dsMaster.isNull(REDEEMNO) || dsMaster.getString(REDEEMNO).trim().length() <= 0) {
            throw new Exception("Kode tidak boleh kosong");
        }
        if (dsMaster.isNull("redeemdesc") || dsMaster.getString("redeemdesc").trim().length() <= 0) {
            throw new Exception("Nama tidak boleh kosong");
        }
        if (dsMaster.isNull("redeemtype_code") || dsMaster.getString("redeemtype_code").length() <= 0) {
            throw new Exception("Tipe redeem tidak boleh kosong");
        }
        if(dsMaster.getBoolean("isbpgrp1")) {
            if(dsMaster.isNull("bpgrpid") || dsMaster.getString("bpgrpid").length() <= 0) {
                throw new Exception("Grup customer tidak boleh kosong");
            }
        }
        if(dsMaster.getBoolean("isperiode")) {
            if(dsMaster.isNull("startdate") || dsMaster.isNull("enddate")) {
                throw new Exception("Periode tidak boleh kosong");
            }
        }
        
        if (dsMaster.getString("redeemtype_code").equals("DISCINV")) {
            if (dsMaster.isNull("qtypoin") || dsMaster.getBigDecimal("qtypoin").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception("Nilai Poin tidak boleh 0/kosong");
            }
            if (dsMaster.isNull("discexp") || dsMaster.getString("discexp").length() <= 0 || dsMaster.getString("discexp").equals("0")) {
                throw new Exception("Diskon tidak boleh 0/kosong");
            }
            // Only an active DISCINV is checked. The list is refreshed, and if another redeem
            // number is reported as the active DISCINV, the save fails. Matching its own cached
            // redeemno lets an existing active record be saved again.
            if (dsMaster.getBoolean("active")) {
                RedeemList.getInstance().doUpdate();
                String activeRedeemDiscInv = RedeemList.getInstance().getActive_DISCINV();
                if (activeRedeemDiscInv != null && activeRedeemDiscInv.length() > 0) {
                    if (!activeRedeemDiscInv.equals(redeemno)) {
                        throw new Exception("Masih Ada Tipe Redeem Diskon Nota yang Aktif, Silahkan nonaktifkan terlebih dahulu!");
                    }
                }
            }
            // intValueExact throws on any nonzero fraction or a value outside int range. So 10.00
            // passes, while 10.5 or 3000000000 fail.
            try {
                dsMaster.getBigDecimal("qtypoin").intValueExact();
            } catch (Exception ex) {
                throw new Exception("Nilai Poin tidak diperbolehkan desimal");
            }

        } else if (dsMaster.getString("redeemtype_code").equals("ITEM")) {
            DataSet dsDetail = getDataSetDetail();
            DataSet dsDetail2 = getDataSetDetail(1);
            // With isbranch on, at least one branch row is required.
            if (dsMaster.getBoolean("isbranch")) {
                if (dsDetail.getRowCount() == 0) {
                    throw new Exception("Cabang tidak boleh kosong");
                }
            }
            if (dsMaster.isNull("accsout") || dsMaster.getString("accsout").trim().length() <= 0) {
                throw new Exception("Akun stock keluar tidak boleh kosong");
            }
            // Only the last item row is checked, and it is removed if it has no item id, which
            // drops a trailing blank grid line before the count check.
            dsDetail2.last();
            if(dsDetail2.getRowCount() > 0) {
                if (dsDetail2.isNull("itemid") || dsDetail2.getString("itemid").length() == 0) {
                    dsDetail2.deleteRow();
                }
            }
            if(dsDetail2.getRowCount() == 0) {
                throw new Exception("Item belum diinputkan");
            }
            List<String> listItemID = new ArrayList<>();
            
          // Both lists are refreshed only for active records, because the cross-redeem item check
          // below runs only then.
          if(dsMaster.getBoolean("active")) {  
            RedeemItemList.getInstance().doUpdate();
            RedeemList.getInstance().doUpdate();
          }
            // cek Kode di Detail redeemitem
            for (int i = 0; i < dsDetail2.getRowCount(); i++) {
                dsDetail2.goToRow(i);
                if (dsDetail2.isNull("itemid") || dsDetail2.getString("itemid").length() <= 0) {
                    throw new Exception("Kode item tidak boleh kosong");
                }
                if (dsDetail2.isNull("qty") || dsDetail2.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                    throw new Exception("Qty item harus lebih dari 0");
                }
                if (dsDetail2.isNull("unit") || dsDetail2.getString("unit").length() <= 0) {
                    throw new Exception("Unit Item tidak boleh kosong");
                }
                if (dsDetail2.isNull("qtypoin") || dsDetail2.getBigDecimal("qtypoin").compareTo(BigDecimal.ZERO) <= 0) {
                    throw new Exception("Nilai poin item harus lebih dari 0");
                }
                try {
                    dsDetail2.getBigDecimal("qtypoin").intValueExact();
                } catch (Exception ex) {
                    throw new Exception("Nilai poin tidak diperbolehkan desimal");
                }
                
                // A null conv means the line's unit is not one of the item's units, as derived in
                // RedeemItem.changed.
                if(dsDetail2.isNull("conv")) {
                    throw new Exception("Konversi kode item #" + dsDetail2.getString("itemid") + " kosong");
                }
                
                if(dsMaster.getBoolean("active")) {
                // A non-empty result is taken as the redeem number that already uses this item,
                // and the current redeemno is passed so that this record is not counted.
                String redeemno_exist = RedeemItemList.getInstance().isItemExist(dsDetail2.getString("itemid"), redeemno);
                if (redeemno_exist != null && redeemno_exist.length() > 0) {
                    throw new Exception("Item: " + dsDetail2.getString("itemdesc") + " sudah diinputkan di kode redeem: " + redeemno_exist+ " !");
                }
                }
                
                // Duplicates within this redeem are found by exact item id match, so the second
                // line carrying the same id fails.
                String itemid = dsDetail2.getString("itemid");
                if (listItemID.contains(itemid)) {
                    throw new Exception("Item: " + dsDetail2.getString("itemdesc") + " sudah diinputkan !");
                }
                listItemID.add(itemid);
            }
        }
    }

    /**
     * Messages are looked up by the runtime class, so a subclass resolves keys against its own
     * resources.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    /**
     * Listens on the item dataset. For events whose ID is 1, a row that has no redeemno gets the
     * master's redeemno and a line number equal to the cursor row index plus one; at index 2 that
     * gives 3.
     */
    class RedeemItemAdapter implements DataChangeListener, PropertyChangeListener {
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if(dataChangeEvent.getID()==1) {
                if(getDataSetDetail(1).isNull(REDEEMNO)) {
                    getDetail(1).setString(REDEEMNO, getMaster().getString(REDEEMNO));
                    getDetail(1).setShort(REDEEMITEMNO, (short)(getDataSetDetail(1).getRow()+1));
                }
            }
        }

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            
        }
    }
    
    /**
     * When isbranch turns false, every row of the first detail is deleted. The new value is cast
     * to Boolean, which matches the false that Redeem fires.
     */
    class RedeemAdapter implements PropertyChangeListener{

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if("isbranch".equalsIgnoreCase(propertyName)){
                boolean status = (Boolean) propertyChangeEvent.getNewValue();
                if(!status){
                    getDataSetDetail().deleteAllRows();
                }
            }
        }
        
    }

    

}
