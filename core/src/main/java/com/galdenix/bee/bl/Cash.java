/*
 * Edits and validates rows of the cash table, keyed by cashid, through a BTable whose dataset also
 * reports column changes and row posts back to this object. getInstance builds and loads one
 * shared instance and registers it with InstanceMgr. doUpdate drops that instance, so the next
 * getInstance call rebuilds it. New fills defaults, validate checks the required fields, and
 * saveChanges stamps the updater and enforces a row limit before handing off to BTable. Column
 * events keep cashbank and the auto-reconcile flags in step with cashtype, and refuse a currency
 * change once CashA holds rows for the entry.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cash extends BTable implements ColumnChangeListener,
    InstanceObserver, DataChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(Cash.class);
    private static Cash cash = null;
    /**
     * Reused by the crcid column validator to test whether any CashA row refers to the current
     * cashid; its limit is set to one before each such load.
     */
    private final CashA cashA = (CashA)BTableProvider.createTable(CashA.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set through setBDBExceptionHandler; when it is non-null, the crcid change error is also
     * passed to BDBExceptionHandler before being thrown.
     */
    private BDBExceptionHandler handler;

    public Cash() {
        // Binds to the default BDM, table cash and key column cashid, then builds the columns and
        // opens the dataset.
        super(BDM.getDefault(), "cash", "cashid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("cashid", getResourcesBL("col.cashid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("cashdesc", getResourcesBL("col.cashdesc"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("cashbal", getResourcesBL("col.cashbal"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("crcid", getResourcesBL("col.crcid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("cashtype", getResourcesBL("col.cashtype"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("accno", getResourcesBL("col.accno"),
            com.borland.dx.dataset.Variant.STRING, true),
            new Column("cashbank", getResourcesBL("col.cashbank"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("outbal", getResourcesBL("col.outbal"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("lopdate", getResourcesBL("col.lopdate"),
            com.borland.dx.dataset.Variant.DATE),
            new Column("empid", getResourcesBL("col.empid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("lopusrid", getResourcesBL("col.lopusrid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"),
            com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("isautoreconcilein", getResourcesBL("col.isautoreconcilein"),
            com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("isautoreconcileout", getResourcesBL("col.isautoreconcileout"),
            com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("islocked", getResourcesBL("col.islocked"),
            com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("active", getResourcesBL("col.active"),
            com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("createdby", getResourcesBL("col.crtby"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("createddate", getResourcesBL("col.crtdate"),
            com.borland.dx.dataset.Variant.TIMESTAMP),
            new Column("updatedby", getResourcesBL("col.updby"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("updateddate", getResourcesBL("col.upddate"),
            com.borland.dx.dataset.Variant.TIMESTAMP),
        };

        // Extra columns are appended before scaling, so setBigDecimalScale also receives any
        // appended columns.
        cols = addAdditionalColumn(cols);

        BLUtil.setBigDecimalScale(cols);

        // don't let user see this
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("islocked")).setVisible(0);
        ((Column) hm.get("isautoreconcilein")).setVisible(0);
        ((Column) hm.get("isautoreconcileout")).setVisible(0);

        createDataSet(cols);
        setOrderBy("cashid");

        // Listeners go on before open so that changed, validate and postRow see every later edit;
        // a failure is only logged and the dataset still opens without them.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        dataset.open();
    }

    /**
     * Creates through BTableProvider, loads all rows and registers for InstanceMgr updates; a
     * failed Load is logged, and the instance is still kept and returned.
     */
    public static synchronized Cash getInstance() {
        if (cash == null) {
            cash = (Cash)BTableProvider.createTable(Cash.class);
            try {
                cash.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(cash);
        }
        return cash;
    }

    @Override
    public void New() {
        super.New();
        // Defaults follow: cashid is the literal AUTO, accno comes from the Defa key ACCCASH,
        // crcid from the default currency, and the created/updated fields get the current user and
        // time.
        super.setTransCode("CASH");
        getDataSet().setString("cashid", "AUTO");
        getDataSet().setString("accno", Defa.getInstance().getValue("ACCCASH"));
        getDataSet().setString("crcid", Crc.getInstance().getCrcID_Default());
        getDataSet().setBoolean("active", true);
        getDataSet().setString("createdby", BAuthMgr.getDefault().getUserID());
        getDataSet().setString("updatedby", BAuthMgr.getDefault().getUserID());
        getDataSet().setTimestamp("createddate", BHelp.getCurrentDateTime());
        getDataSet().setTimestamp("updateddate", BHelp.getCurrentDateTime());
    }

    @Override
    public void Load() {
        // No filter; rows come in the orderBy that initBTable set to cashid.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            // checkLimit either returns true or throws, so the stamps and the save run only when
            // the limit allows; its exception is caught below and rewrapped.
            if (checkLimit()) {
                getDataSet().setString("updatedby", BAuthMgr.getDefault().getUserID());
                getDataSet().setTimestamp("updateddate", BHelp.getCurrentDateTime());
                super.saveChanges();
            }
        } catch (Exception ex) {
            // A detail text holding pk_ after its first character is treated as a key clash and
            // replaced by the ex.pk message; any other failure is rethrown as a new Exception
            // carrying only the detail text.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    private boolean checkLimit() throws Exception {
        // The cap applies only when the product code contains UKM. CashList.getRowCount reloads
        // every row of the cash table, inactive ones included, so with two rows stored the count
        // is 2, 2 >= 2 holds, and the save is refused with ex.limit formatted with 2, even when
        // editing an existing row.
        if (BLConst.getPRODUK().contains("UKM")) {
            if (CashList.getInstance().getRowCount() >= 2) {
                throw new Exception(String.format(getResourcesBL("ex.limit"), 2));
            }
        }

        return true;
    }

    /**
     * Checks stop at the first failure in this order: cashid, cashtype, cashdesc, crcid, accno.
     * Only cashdesc is trimmed, so a description of spaces fails while a cashid of spaces passes;
     * accno is required only when the ACC module is installed.
     */
    public void validate() throws Exception {
        if (getDataSet().isNull("cashid") ||
            getDataSet().getString("cashid").length() == 0) {
            throw new Exception(getResourcesBL("ex.cashid"));
        }
        if (getDataSet().isNull("cashtype") ||
            getDataSet().getString("cashtype").length() == 0) {
            throw new Exception(getResourcesBL("ex.cashtype"));
        }
        if (getDataSet().isNull("cashdesc") ||
            getDataSet().getString("cashdesc").trim().length() == 0) {
            throw new Exception(getResourcesBL("ex.cashdesc"));
        }
        if (getDataSet().isNull("crcid") ||
            getDataSet().getString("crcid").length() == 0) {
            throw new Exception(getResourcesBL("ex.crcid"));
        }
        if (Modul.getInstance().isInstalled("ACC")) {
            if (getDataSet().isNull("accno") ||
                getDataSet().getString("accno").length() == 0) {
                throw new Exception(getResourcesBL("ex.accno"));
            }
        }
    }

    /**
     * These lookups pass the cashid to find and return the named column of the matching loaded
     * row.
     */
    public String getCashType(String cashid) {
        return find("cashid", cashid, "cashtype");
    }

    public String getCashDesc(String cashid) {
        return find("cashid", cashid, "cashdesc");
    }

    public String getAccNo(String cashid) {
        return find("cashid", cashid, "accno");
    }

    public String getCrcID(String cashid) {
        return find("cashid", cashid, "crcid");
    }

    @Override
    public void doUpdate() {
        // Only clears the static reference; this object stays usable by whoever holds it, and
        // getInstance builds a new one.
        cash = null;
    }

    /**
     * Choosing type BANK, in any case, sets cashbank to B; every other type sets C and turns both
     * auto-reconcile flags on. Listeners then get a cashtype property change with the new value.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        if (column.getColumnName().equalsIgnoreCase("cashtype")) {
            if (getDataSet().getString("cashtype").toUpperCase().equalsIgnoreCase(
                "BANK")) {
                getDataSet().setString("cashbank", "B");
            } else {
                getDataSet().setString("cashbank", "C");
                getDataSet().setBoolean("isautoreconcilein", true);
                getDataSet().setBoolean("isautoreconcileout", true);
            }
            firePropertyChange("cashtype", null, dataSet.getString("cashtype"));
        } else if (column.getColumnName().equalsIgnoreCase("crcid")) {
        }
    }

    /**
     * Runs before a column value is stored. For crcid it loads at most one CashA row with the
     * current cashid; if one exists and the new code differs from the stored one, a
     * DataSetException with ex.crcidchange blocks the change, so a cash entry already referenced
     * in CashA keeps its currency.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
        Variant newValue) throws Exception, DataSetException {
        if (column.getColumnName().equalsIgnoreCase("crcid")) {
            cashA.setLimit(1);
            cashA.Load(String.format("cashid=%s", BHelp.QuoteSingle(dataSet.getString("cashid"))));

            String oldCrc = dataSet.getString("crcid");
            String newCrc = newValue.getString();
            if (cashA.getDataSet().getRowCount() != 0) {
                if (!oldCrc.equals(newCrc)) {
                    if (handler != null) {
                        BDBExceptionHandler.handleException(new DataSetException(getResourcesBL("ex.crcidchange")));
                        throw new DataSetException(getResourcesBL("ex.crcidchange"));
                    } else {
                        throw new DataSetException(getResourcesBL("ex.crcidchange"));
                    }
                }
            }

        }
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // When a row with a non-empty cashid is posted, a blank accno is filled from the Defa key
        // ACCCASH; a row without cashid is emptied instead.
        if (!getDataSet().isNull("cashid") && getDataSet().getString("cashid").length()>0){

          if(dataset.getString("accno").equalsIgnoreCase("") && dataset.getString("accno").length() == 0 ){
              dataset.setString("accno",Defa.getInstance().getValue("ACCCASH"));
          }
        } else  {
        getDataSet().emptyRow();
      }
      
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * Message lookups are keyed by Cash.class in the UI, BL and Lib bundles of LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(Cash.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(Cash.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(Cash.class, key);
    }
}
