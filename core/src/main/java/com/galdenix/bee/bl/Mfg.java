/*
 * Wraps the mfg table as an editable dataset of manufacturing headers, with one column per field
 * and captions taken from the BL message bundle. The constructor builds the columns, registers the
 * object as its own column-change and data-change listener, and then opens the dataset, so edits
 * flow back into changed. A change to wono checks the work order through WOList and Reg. A
 * finished order, or an unapproved one when approvals are on, is reported through
 * DBExceptionHandler; otherwise custid is copied from the order and a wono property change is
 * fired. A change to jobcardno only fires a property change.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mfg extends BTable implements ColumnChangeListener,
        DataChangeListener,ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Mfg.class);
    private static Mfg mfg = null;
    private com.borland.dbswing.DBExceptionHandler handler;
    /**
     * Shared locale lookup for the three resource getters. It is set at field initialization,
     * before the constructor body runs, so the getResourcesBL calls in the column list can use it.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /* contructor */
    public Mfg() {
        // The key column is mfgno. Each caption below comes from a BL key of the form col.<name>,
        // for example col.mfgno for the mfgno column.
        super(DM.getInstance(), "mfg", "mfgno");
        Column[] cols = new Column[]{
            new com.borland.dx.dataset.Column("mfgno", getResourcesBL("col.mfgno"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgstatus", getResourcesBL("col.mfgstatus"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("workdeptid", getResourcesBL("col.workdeptid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("wono", getResourcesBL("col.wono"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("prjid", getResourcesBL("col.prjid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("custid", getResourcesBL("col.custid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgitype", getResourcesBL("col.mfgitype"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("itemid", getResourcesBL("col.itemid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("perid", getResourcesBL("col.perid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("machid", getResourcesBL("col.machid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("branchid", getResourcesBL("col.branchid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("procsid", getResourcesBL("col.procsid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("rouid", getResourcesBL("col.rouid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("whid", getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("empid", getResourcesBL("col.empid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("deptid", getResourcesBL("col.deptid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("sono", getResourcesBL("col.sono"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("bomid", getResourcesBL("col.bomid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgtype", getResourcesBL("col.mfgtype"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgdate", getResourcesBL("col.mfgdate"), com.borland.dx.dataset.Variant.DATE),
            new com.borland.dx.dataset.Column("bomqtylock", getResourcesBL("col.bomqtylock"), com.borland.dx.dataset.Variant.BOOLEAN),
            new com.borland.dx.dataset.Column("mfgnote", getResourcesBL("col.mfgnote"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("crtby", getResourcesBL("col.crtby"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("crtdate", getResourcesBL("col.crtdate"), com.borland.dx.dataset.Variant.TIMESTAMP),
            new com.borland.dx.dataset.Column("updby", getResourcesBL("col.updby"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("upddate", getResourcesBL("col.upddate"), com.borland.dx.dataset.Variant.TIMESTAMP),
            new com.borland.dx.dataset.Column("_xt", getResourcesBL("col._xt"), com.borland.dx.dataset.Variant.BOOLEAN),
            new com.borland.dx.dataset.Column("islocked", getResourcesBL("col.islocked"), com.borland.dx.dataset.Variant.BOOLEAN),
            new com.borland.dx.dataset.Column("isposted", getResourcesBL("col.isposted"), com.borland.dx.dataset.Variant.BOOLEAN),
            new com.borland.dx.dataset.Column("totcost", getResourcesBL("col.totcost"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("totstdcost", getResourcesBL("col.totstdcost"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("jobcardno", getResourcesBL("col.jobcardno"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("accwip", getResourcesBL("col.accwip"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("tubeup", getResourcesBL("col.tubeup"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("workcid", getResourcesBL("col.workcid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("isdraft", getResourcesBL("col.isdraft"), com.borland.dx.dataset.Variant.BOOLEAN)
        };
        createDataSet(cols);

        // Listener registration failures are only printed, so construction still opens the
        // dataset, but changed would then not be called.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        dataset.open();
    }

    protected void BoMID_Changed(){

    }

    /**
     * Returns its argument unchanged; it makes no table lookup.
     */
    public String getWHID(String whid){
        return whid;
    }

    /**
     * Delegates to the inherited find, with mfgno as the column to match and procsid as the column
     * returned.
     */
    public String getProcessID(String id){
        return find("mfgno",id,"procsid");
    }

    @Override
    public void changed(com.borland.dx.dataset.DataSet dataSet,
            com.borland.dx.dataset.Column column,
            com.borland.dx.dataset.Variant variant) {

        // While the inherited bypass flag is set, every column change is ignored, including the
        // wono checks and both property events.
        if (bypass) {
            return;
        }

        if (column.getColumnName().equalsIgnoreCase("wono")) {
            // A null wono skips every check. If clearing wono below calls this handler again, the
            // call also ends here.
            if (dataSet.getString("wono") != null) {
                // A work order with status F is reported with the ex.close message, but wono stays
                // set and custid is left untouched.
                if (WOList.getInstance().getStatusF(dataSet.getString("wono")).equalsIgnoreCase("F")) {
                    com.borland.dbswing.DBExceptionHandler handler = this.handler;
                    com.borland.dbswing.DBExceptionHandler.handleException(this.dataset,
                            null, new Exception(getResourcesBL("ex.close")));
                } else if (Reg.getInstance().getValueBoolean("APR_ENABLED")) {
                    // With approvals enabled, a work order with an empty approval value is
                    // reported and both wono and custid are cleared. Approved orders in this
                    // branch get custid filled and a property change fired.
                    if (WOList.getInstance().getApprove(dataSet.getString("wono")).equalsIgnoreCase("") || WOList.getInstance().getApprove(dataSet.getString("wono")).length() == 0) {
                        com.borland.dbswing.DBExceptionHandler handler = this.handler;
                        com.borland.dbswing.DBExceptionHandler.handleException(this.dataset,
                                null, new Exception(this.getResourcesBL("ex.apr")));
                        // Both columns are cleared through this object's setters rather than
                        // through dataSet.
                        this.setString("wono", null);
                        this.setString("custid", null);
                    } else {
                        // custid is taken from WOList for the chosen order, so picking order W1
                        // copies W1's customer id.
                        dataSet.setString("custid", WOList.getInstance().getCustID(dataSet.getString("wono")));
                        // The old value is passed as null, so listeners receive only the new wono.
                        this.firePropertyChange("wono", null, dataSet.getString("wono"));
                    }
                } else {
                    // When approvals are off and the order is not F, custid is copied from the
                    // work order and listeners told of the new wono.
                    dataSet.setString("custid", WOList.getInstance().getCustID(dataSet.getString("wono")));
                    this.firePropertyChange("wono", null, dataSet.getString("wono"));
                }
            }
        } else if (column.getColumnName().equalsIgnoreCase("jobcardno")) {
            // jobcardno is the only other column that reacts; any other column changes without
            // side effects.
            firePropertyChange("jobcardno", null, dataSet.getString("jobcardno"));
        }
    }

    /**
     * Column validation hook; it accepts every value.
     */
    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        
    }

    /**
     * Row-post hook; it adds no checks before a header row is posted.
     */
    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        
    }

    /**
     * Data-change hook with no behavior.
     */
    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        
    }

    @Override
    public String getResourcesUI(String key) {
        // Resolves a UI message key against this class through the shared LocaleInstance.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
        public String getResourcesBL(String key) {
        // Resolves a BL message key against this class; the constructor uses it for every column
        // caption.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key){
        // Resolves a library message key against this class.
        return l.getMessageLib(this.getClass(), key);
    }
}
