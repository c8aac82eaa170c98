/*
 * Ties a Bom master and a BomD detail into one BTrans transaction named BOM, using stored
 * procedure objects for new and void. Adding a detail row gives it the master bomid and a line
 * number. Deleting a detail row, or a stdcost or qty property change fired by the detail, runs
 * CalcTotStdCost, which writes the sum of qty times stdcost into the master totstdcost. validate
 * checks the master item and pid and the last detail row, then every row's pid through
 * validatePID. Save does not call validate; it renumbers bomdno, saves, and turns known constraint
 * errors into messages.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class BomTrans extends BTrans implements DataChangeListener {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(BomTrans.class);

    Bom bom = new Bom();
    BomD bomd = new BomD();
    /**
     * Receives the detail's stdcost and qty property changes; registered in the constructor.
     */
    BomAdapter bomadapter = new BomAdapter();
    /**
     * Same permission check as in BomD; when granted, validate requires a stdcost on the last
     * detail row.
     */
    boolean enabledPrice = SecMgr.getInstance().getAuth("610001", "PRICE");

    public BomTrans() {
        super(DM.getDM(), "BOM", "bomid", "Bill Of Material");

        // Loaded rows are not treated as inserted, and editing does not void the transaction.
        this.setLoadAsInserted(false);
        this.setVoidOnEdit(false);
        this.setMaster(bom);
        this.addDetail(bomd);
        this.setspNew(new spBoM_New());
        this.setspVoid(new spBom_Void());

        this.getDataSetDetail().addDataChangeListener(this);
        // Both names are wired to the same adapter, which recomputes the total standard cost.
        this.getDetail().addPropertyChangeListener("stdcost", bomadapter);
        this.getDetail().addPropertyChangeListener("qty", bomadapter);

        bomd.setOrderBy("bomid,bomdno");
    }

    @Override
    public void New() {
        super.New();
        // New BoMs start active.
        this.getDataSetMaster().setBoolean("active", true);
    }

    /**
     * Simpan Transaksi.
     */
    @Override
    public void Save() throws Exception {
        try {
            // Detail lines are renumbered before the save so bomdno values are in sequence when
            // written.
            BLUtil.renumberDetail(this, "bomdno");
            super.Save();
        } catch (Exception e) {
            // A "pk_" error means a duplicate BoM code; an "idx_bompid" error means another BoM
            // has the same item and PID. Other errors are rethrown with their detail text.
            if (BHelp.getExceptionDetail(e).indexOf("pk_") > 0) {
                throw new Exception("Kode Transaksi BOM Sudah Ada !!");
            } else if (BHelp.getExceptionDetail(e).indexOf("idx_bompid") > 0) {
                throw new Exception("Sudah Ada BOM dengan Item dan PID yang sama !!");
            } else {
                throw new Exception(BHelp.getExceptionDetail(e));
            }
        }
    }

    /**
     * Validasi.
     */
    public void validate() throws Exception {
        if (this.getDataSetMaster().isNull("itemid")) {
            throw new IllegalArgumentException("Item B.o.M belum dipilih");
        }
        boolean isUsePID = ItemList.getInstance().getUsePID(this.getDataSetMaster().getString("itemid"));
        boolean soUsePID = ItemList.getInstance().getSOUsePID(this.getDataSetMaster().getString("itemid"));
        
        // The master pid is required only when the item uses PIDs, the PID_ENABLED registry flag
        // is on, and the item's SO does not use PIDs.
        if (isUsePID && Reg.getInstance().getValueBoolean("PID_ENABLED") 
                && !soUsePID && this.getDataSetMaster().getString("pid").length() <= 0) {
            throw new IllegalArgumentException("PID untuk Item B.o.M belum diisi");
        }
        // Moves to the last detail row; the stdcost, wood-format and WOODPURC checks below look
        // only at that row.
        this.getDataSetDetail().last();
        Item item = new Item();
        item.LoadID(this.getDataSetDetail().getString("itemid"));
        isUsePID = ItemList.getInstance().getUsePID(getDataSetDetail().getString("itemid"));
        
        if (enabledPrice && getDataSetDetail().isNull("stdcost")) {
            throw new Exception("Std Cost tidak boleh kosong!");
        }
        if (isUsePID && Reg.getInstance().getValueBoolean("PID_ENABLED")
                && !PIDWood.isMatchWoodPID(getDataSetDetail().getString("pid")) && (item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODRMAT")
                || item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODMATSTK"))) {
            throw new Exception("Format PID harus memenuhi (P*L*T): 999*999*999 !");
        } else if (item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODPURC")) {
            throw new Exception("Kayu (Beli) tidak boleh diset untuk BOM! Item #" + getDataSetDetail().getString("itemid"));
        }
        // An empty last row is blanked before counting, so a BoM whose only row has no item fails
        // the row-count check.
        if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").length() == 0) {
            getDataSetDetail().emptyRow();
        }
        if (getDataSetDetail().getRowCount() <= 0) {
            throw new Exception("Tidak ada detail BoM yang di input kan !");
        }

        // Passes the last row's item, which validatePID uses for its WIP group check on every row.
        validatePID(item);     
    }
    
    /**
     * Walks every detail row with the bypass flag set and dataset events off, so moving the cursor
     * fires no listeners. A row needs a pid exactly when its item uses PIDs. When the passed item
     * is in the WIP group and the master item's SO does not use PIDs, each PID-using row must
     * carry the master pid. The first failing row throws, and the finally block turns events and
     * bypass back on.
     */
    private void validatePID(Item item) throws Exception {        
        int oldrow = getDataSetDetail().getRow();
        int count = getDataSetDetail().getRowCount();
        boolean soUsePID = ItemList.getInstance().getSOUsePID(this.getDataSetMaster().getString("itemid"));
        
        setBypass(true);
        enableDataSetEvents(false);
       
        try{   
            for (int i=0; i<count; i++){
                getDataSetDetail().goToRow(i);
                if (ItemList.getInstance().usePID(getDataSetDetail().getString("itemid")) && 
                        (getDataSetDetail().isNull("pid") || getDataSetDetail().getString("pid").length() == 0)){
                    throw new DataSetException(String.format("Item : %s memerlukan PID !", getDataSetDetail().getString("itemid")));
                }

                if (!ItemList.getInstance().usePID(getDataSetDetail().getString("itemid")) && 
                        (!getDataSetDetail().isNull("pid") && getDataSetDetail().getString("pid").length() > 0)){
                    throw new DataSetException(String.format("Item : %s tidak memerlukan PID !", getDataSetDetail().getString("itemid")));
                }
                if (ItemList.getInstance().usePID(getDataSetDetail().getString("itemid")) &&
                        item.getDataSet().getString("itgrpid").equalsIgnoreCase("WIP") && 
                        !soUsePID) {
                    if (!getDataSetDetail().getString("pid").equalsIgnoreCase(this.getDataSetMaster().getString("pid"))) {
                        throw new DataSetException(String.format("PID Item : %s harus sama dengan PID Master %s!", getDataSetDetail().getString("itemid"), getDataSetMaster().getString("pid")));
                    }
                }                
            }
        }
        finally {                
            enableDataSetEvents(true);
            setBypass(false);
        }        
    }
    
    /**
     * Sums qty times stdcost over all detail rows, e.g. 2 x 5 plus 3 x 4 gives 22. Events are off
     * during the walk and the cursor is returned to its starting row. The total is written to the
     * master only after events are back on.
     */
    public void CalcTotStdCost() {
        BigDecimal totstdcost = BigDecimal.ZERO;
        int bookmark = getDataSetDetail().getRow();
        getDataSetDetail().enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                getDataSetDetail().goToRow(i);
                totstdcost = totstdcost.add(getDataSetDetail().getBigDecimal("Qty").multiply(getDataSetDetail().getBigDecimal("stdcost")));
            }
        } finally {
            getDataSetDetail().goToRow(bookmark);
            getDataSetDetail().enableDataSetEvents(true);
        }
        getDataSetMaster().setBigDecimal("totstdcost", totstdcost);
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // A new detail row gets the master bomid and a
        // provisional line number equal to the row count.
        if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED && getDataSetDetail().isNull("bomid")) {
            this.getDataSetDetail().setString("bomid", this.getDataSetMaster().getString("bomid"));
            this.getDataSetDetail().setShort("bomdno", (short) this.getDataSetDetail().getRowCount());
        }
        // A row deleted from the detail dataset triggers a recompute of the total standard cost.
        if (dataChangeEvent.getSource() == this.getDataSetDetail() && dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
            this.CalcTotStdCost();
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Compares names case-insensitively, so the lower-case "qty" fired by BomD matches "Qty".
     */
    class BomAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("stdcost") || propertyChangeEvent.getPropertyName().equalsIgnoreCase("Qty")) {
                CalcTotStdCost();
            }
        }
    }
}
