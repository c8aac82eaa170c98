/*
 * Holds account settings for each partner and currency from the "bpacc" table, keyed by bpid plus
 * crcid, with a calculated currency description. getInstance builds one shared instance, loads it
 * fully and registers it with InstanceMgr; when doUpdate runs the instance is discarded and the
 * next call builds a fresh one. Every Load variant rebuilds the DataRow probes used by the locate
 * and lookup helpers. A column-change listener zeroes or refills the fields that depend on term
 * type and moves isdefault to the rows of the chosen currency. updateCache merges rows from
 * another dataset into this one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BPAcc extends BTable implements ColumnChangeListener, InstanceObserver, CalcFieldsListener, InstanceUpdate,ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPAcc.class);
    /**
     * lookcol matches a row by partner and currency, lookcoldefa by partner and default flag.
     */
    final String[] lookcol = {"bpid", "crcid"};
    final String[] lookcoldefa = {"bpid", "isdefault"};
    /**
     * The shared instance; getInstance sets it and doUpdate clears it.
     */
    private static BPAcc bpacc = null;
    DataRow lookuprow;
    DataRow lookupcrcid;
    DataRow lookuprowdefault;
    /**
     * lookuprow, lookuprowdefault and resultrow are first created in a Load call, so
     * lookupDefault, getCrcID_Default and isValidBP_Crc need a prior Load; resultrow receives the
     * row found by a lookup.
     */
    DataRow resultrow;
    LocaleInstance l = LocaleInstance.getInstance();

    public BPAcc() {
        super(DM.getDM(), "bpacc", "bpid, crcid");
        Column col[] = {
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("purctermtype", getResourcesBL("col.purctermtype"), Variant.STRING),
            new Column("accap", getResourcesBL("col.accap"), Variant.STRING, true),
            new Column("accar", getResourcesBL("col.accar"), Variant.STRING, true),//5
            new Column("apduedays", getResourcesBL("col.apduedays"), Variant.SHORT),
            new Column("apdiscdays", getResourcesBL("col.apdiscdays"), Variant.SHORT),
            new Column("apearlydisc", getResourcesBL("col.apearlydisc"), Variant.STRING),
            new Column("aplatecharge", getResourcesBL("col.aplatecharge"), Variant.STRING),
            new Column("aplimitamt", getResourcesBL("col.aplimitamt"), Variant.BIGDECIMAL),//10
            new Column("aplimitfreq", getResourcesBL("col.aplimitfreq"), Variant.SHORT),
            new Column("apbalance", getResourcesBL("col.apbalance"), Variant.BIGDECIMAL),
            new Column("saletermtype", getResourcesBL("col.saletermtype"), Variant.STRING),
            new Column("arduedays", getResourcesBL("col.arduedays"), Variant.SHORT),
            new Column("ardiscdays", getResourcesBL("col.ardiscdays"), Variant.SHORT),//15
            new Column("arearlydisc", getResourcesBL("col.arearlydisc"), Variant.STRING),
            new Column("arlatecharge", getResourcesBL("col.arlatecharge"), Variant.STRING),
            new Column("arlimitamt", getResourcesBL("col.arlimitamt"), Variant.BIGDECIMAL),
            new Column("arlimitfreq", getResourcesBL("col.arlimitfreq"), Variant.SHORT),
            new Column("arbalance", getResourcesBL("col.arbalance"), Variant.BIGDECIMAL),//20
            new Column("crcdesc", getResourcesBL("col.crcdesc"), Variant.STRING),
            new Column("isdefault", getResourcesBL("col.isdefault"), Variant.BOOLEAN),
            new Column("arbalancebc", getResourcesBL("col.arbalancebc"), Variant.BIGDECIMAL),
            new Column("custdeposit", getResourcesBL("col.custdeposit"), Variant.BIGDECIMAL),
            new Column("apbalancebc", getResourcesBL("col.apbalancebc"), Variant.BIGDECIMAL),
            new Column("vendordeposit", getResourcesBL("col.vendordeposit"), Variant.BIGDECIMAL)};
        setOrderBy("bpid,crcid");
        // col[20] is crcdesc, the column calcFields fills; it goes to JBSQL.setCalc before the
        // dataset is built from the array.
        JBSQL.setCalc(col[20]);
        createDataSet(col);
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // Created here so that GotoCrc and setCurrencyDefault work even before any Load.
        lookupcrcid = new DataRow(dataset, "crcid");
        dataset.open();
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
        lookupcrcid = new DataRow(dataset, "crcid");
        lookuprowdefault = new DataRow(dataset, lookcoldefa);
        lookuprow = new DataRow(dataset, lookcol);
        resultrow = new DataRow(dataset);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    @Override
    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);
        lookupcrcid = new DataRow(dataset, "crcid");
        lookuprow = new DataRow(dataset, lookcol);
        lookuprowdefault = new DataRow(dataset, lookcoldefa);
        resultrow = new DataRow(dataset);
    }

    @Override
    public void Load(String filter) {
        super.Load(filter);
        lookupcrcid = new DataRow(dataset, "crcid");
        lookuprow = new DataRow(dataset, lookcol);
        lookuprowdefault = new DataRow(dataset, lookcoldefa);
        resultrow = new DataRow(dataset);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the first call loads every
     * row with no filter and subscribes to InstanceMgr.
     */
    public static synchronized BPAcc getInstance() {
        if (bpacc == null) {
            bpacc = new BPAcc();
            bpacc.Load();
            InstanceMgr.getInstance().addObserver(bpacc);
        }
        return bpacc;
    }

    public void LoadID(String bpid, String crcid) {
        // Values are quote-escaped before they are placed in the filter, so a bpid of A'B yields
        // bpid='A''B'; a null value becomes the text null inside the quotes.
        String filter = String.format("bpid='%s' and crcid='%s'", escapeSql(bpid), escapeSql(crcid));
        Load(filter);
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void setCurrencyDefault() throws Exception {
        String crcid = getString("crcid");
        if (crcid != null) {
            setCurrencyDefault(crcid);
        }
    }

    public void setCurrencyDefault(String crcid) throws Exception {
        // Clears isdefault on all rows, then sets it on the first row whose crcid matches; when no
        // row matches, every row ends up false.
        setBooleanAllRows("isdefault", false);
        lookupcrcid.setString("crcid", crcid);
        if (dataset.locate(lookupcrcid, com.borland.dx.dataset.Locate.FIRST)) {
            dataset.setBoolean("isdefault", true);
        }
    }

    public String getCrcID_Default(String bpid) {
        // Reads crcid from resultrow, which lookupDefault fills with the first row that has this
        // bpid and isdefault true; with no such row the result is null.
        if (lookupDefault(bpid, true)) {
            return resultrow.getString("crcid");
        } else {
            return null;
        }

    }

    public boolean lookupDefault(String bpid, Boolean isdefault) {
        // isdefault is unboxed, so passing null throws NullPointerException; a matching row is
        // copied into resultrow.
        lookuprowdefault.setBoolean("isdefault", isdefault);
        lookuprowdefault.setString("bpid", bpid);
        return dataset.lookup(lookuprowdefault, resultrow, com.borland.dx.dataset.Locate.FIRST);
    }

    public boolean GotoCrc(String crcid) {
        // Matches on crcid alone, so with several partners loaded the cursor stops on the first
        // partner that holds that currency.
        lookupcrcid.setString("crcid", crcid);
        return dataset.locate(lookupcrcid, com.borland.dx.dataset.Locate.FIRST);
    }

    public boolean isValidBP_Crc(String bpid, String crcid) {
        lookuprow.setString("bpid", bpid);
        lookuprow.setString("crcid", crcid);
        // The result is negated: true means no row holds this bpid and crcid pair, and false means
        // the pair already exists.
        return !dataset.lookup(lookuprow, resultrow, com.borland.dx.dataset.Locate.FIRST);
    }

    public void New(String bpid, String crcid) {
        // The key columns are written before the defaults, which do not touch bpid or crcid.
        super.New();
        getDataSet().setString("bpid", bpid);
        getDataSet().setString("crcid", crcid);
        Default_Values();

    }

    public void Default_Values() {
        String termtype = Reg.getInstance().getValueString("TERMTYPE");
        short duedays = Reg.getInstance().getValueShort("APDUEDAYS");

        // Term type "C" forces both due-day values to 0; for example TERMTYPE C with APDUEDAYS 30
        // gives 0, while any other term type gives 30 to both sides.
        if (termtype.equalsIgnoreCase("C")) {
            duedays = 0;
        }
        // Any due days that changed writes when the term type is set are overwritten by the
        // following lines, so here APDUEDAYS takes precedence over DUEDAYS.
        getDataSet().setString("purctermtype", termtype);
        getDataSet().setString("saletermtype", termtype);

        getDataSet().setShort("apduedays", duedays);
        getDataSet().setShort("arduedays", duedays);

        getDataSet().setString("aplatecharge", Reg.getInstance().getValueString("LATECHARGE"));
        getDataSet().setString("arlatecharge", Reg.getInstance().getValueString("LATECHARGE"));

        getDataSet().setShort("apdiscdays", Reg.getInstance().getValueShort("DISCDAYS"));
        getDataSet().setShort("ardiscdays", Reg.getInstance().getValueShort("DISCDAYS"));

        getDataSet().setString("apearlydisc", Reg.getInstance().getValueString("EARLYDISC"));
        getDataSet().setString("arearlydisc", Reg.getInstance().getValueString("EARLYDISC"));

        getDataSet().setBigDecimal("aplimitamt", Reg.getInstance().getValueBigDecimal("APLIMITAMT"));
        getDataSet().setBigDecimal("arlimitamt", Reg.getInstance().getValueBigDecimal("ARLIMITAMT"));

        // New rows start with zero balances; the account codes come from Defa rather than Reg.
        getDataSet().setBigDecimal("apbalance", BigDecimal.ZERO);
        getDataSet().setBigDecimal("arbalance", BigDecimal.ZERO);

        getDataSet().setShort("aplimitfreq", Reg.getInstance().getValueShort("APLIMITFREQ"));
        getDataSet().setShort("arlimitfreq", Reg.getInstance().getValueShort("ARLIMITFREQ"));
        getDataSet().setString("accap", Defa.getInstance().getValue("ACCAP"));
        getDataSet().setString("accar", Defa.getInstance().getValue("ACCAR"));
    }

    public void setIsDefault(String crcid) {
        // Bypass and disabled events stop changed from re-entering this method while isdefault is
        // rewritten row by row.
        setBypass(true);
        dataset.enableDataSetEvents(false);
        try {
            for (int i = 0; i < dataset.getRowCount(); i++) {
                dataset.goToRow(i);
                // Every row whose crcid equals the argument, ignoring case, becomes true and every
                // other row false; the cursor is left on the last row.
                if (dataset.getString("crcid").equalsIgnoreCase(crcid)) {
                    dataset.setBoolean("isdefault", true);
                } else {
                    dataset.setBoolean("isdefault", false);
                }
            }
        } finally {
            setBypass(false);
            dataset.enableDataSetEvents(true);
        }
    }

    public boolean isExistCrcID(String crcID) {
        // Scans from the first row and returns false as soon as the currency is found. It returns
        // true when the currency is absent or the dataset is empty, leaving the cursor on the
        // match or at the end.
        getDataSet().first();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            if (getString("crcid").equalsIgnoreCase(crcID)) {
                return false;
            } else {
                getDataSet().next();
            }
        }
        return true;
    }

    public void validate() throws Exception {
        // Checked only when the ACC module is installed. The first row missing accap or accar,
        // tested in that order, raises a message formatted with its crcid and leaves the cursor on
        // that row.
        if (Modul.getInstance().isInstalled("ACC")) {
            setBypass(true);
            dataset.enableDataSetEvents(false);
            try {
                for (int i = 0; i < dataset.getRowCount(); i++) {
                    dataset.goToRow(i);
                    if (dataset.isNull("accap") || dataset.getString("accap").length() == 0) {
                        throw new Exception(String.format(getResourcesBL("ex.accap"), dataset.getString("crcid")));
                    } else if (dataset.isNull("accar") || dataset.getString("accar").length() == 0) {
                        throw new Exception(String.format(getResourcesBL("ex.accar"), dataset.getString("crcid")));
                    }
                }
            } finally {
                setBypass(false);
                dataset.enableDataSetEvents(true);
            }
        }
    }

    public boolean hasDefaultCrc() {
        boolean has = false;
        int rc = getDataSet().getRowCount();
        // The cursor position is saved so the finally block restores it whether or not a default
        // is found.
        int bm = getDataSet().getRow();
        try {
            for (int i = 0; i < rc; i++) {
                getDataSet().goToRow(i);
                if (getDataSet().getBoolean("isdefault")) {
                    has = true;
                    break;
                }
            }
            return has;
        } finally {
            getDataSet().goToRow(bm);
        }
    }

    @Override
    public void doUpdate() {
        // Drops only the static reference; holders of the old object keep using it, and the next
        // getInstance builds and loads a new one.
        bpacc = null;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        short zeroDays = 0;
        if (bypass) {
            return;
        }

        if (column.getColumnName().equalsIgnoreCase("purctermtype")) {
            // Term type "C" zeroes the due and discount days and nulls the late charge and early
            // discount. "R" reloads the due days from the DUEDAYS registry integer cast to short.
            // Other values change nothing.
            if (dataSet.getString("purctermtype").equalsIgnoreCase("C")) {
                dataSet.setShort("apduedays", zeroDays);
                dataSet.setAssignedNull("aplatecharge");
                dataSet.setShort("apdiscdays", zeroDays);
                dataSet.setAssignedNull("apearlydisc");
            } else if (dataSet.getString("purctermtype").equalsIgnoreCase("R")) {
                dataSet.setShort("apduedays", (short) Reg.getInstance().getValueInt("DUEDAYS"));
            }
        } else if (column.getColumnName().equalsIgnoreCase("saletermtype")) {
            if (dataSet.getString("saletermtype").equalsIgnoreCase("C")) {
                dataSet.setShort("arduedays", zeroDays);
                dataSet.setAssignedNull("arlatecharge");
                dataSet.setShort("ardiscdays", zeroDays);
                dataSet.setAssignedNull("arearlydisc");
            } else if (dataSet.getString("saletermtype").equalsIgnoreCase("R")) {
                dataSet.setShort("arduedays", (short) Reg.getInstance().getValueInt("DUEDAYS"));
            }
        } else if (column.getColumnName().equalsIgnoreCase("isdefault")) {
            // Only switching isdefault on propagates, through setIsDefault, so turning one row off
            // leaves the others untouched.
            if (dataSet.getBoolean("isdefault")) {
                setIsDefault(dataSet.getString("crcid"));
            }
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
        // Fills crcdesc with the currency name that CrcList returns for the row's crcid.
        dataRow.setString("crcdesc", CrcList.getInstance().getCrcName(readRow.getString("crcid")));
    }

    public void updateCache(DataSet dataSet) {
        String cols[] = {"bpid", "crcid"};
        // dr probes this dataset by bpid and crcid to find an existing copy of each incoming row.
        DataRow dr = new DataRow(getDataSet(), cols);
        int rowcount = dataSet.getRowCount();
        dataSet.getRow();
        try {
            for (int i = 0; i < rowcount; i++) {
                dataSet.goToRow(i);
                dr.setString("bpid", dataSet.getString("bpid"));
                dr.setString("crcid", dataSet.getString("crcid"));
                DataRow drval = new DataRow(getDataSet());
                // Column positions are read from the source dataSet while the loop bound comes
                // from this dataset, so the source needs at least as many columns. Only resolvable
                // columns are copied, by server column name.
                for (int j = 0; j < drval.getColumnCount(); j++) {
                    com.borland.dx.dataset.Column col = dataSet.getColumn(j);
                    if (col.isResolvable()) {
                        Variant var = new Variant();
                        dataSet.getVariant(col.getServerColumnName(), var);
                        drval.setVariant(col.getServerColumnName(), var);
                    }
                }
                // A row with the same key is deleted before the new row is added, so a matching
                // row is replaced rather than duplicated.
                if (getDataSet().locate(dr, com.borland.dx.dataset.Locate.FIRST)) {
                    getDataSet().deleteRow();
                    getDataSet().addRow(drval);
                } else {
                    getDataSet().addRow(drval);
                }
            }
        } catch (java.lang.Throwable e) {
            throw e;
        }

    }

    @Override
    public String getResourcesUI(String key) {
        // Resolves through the shared LocaleInstance against the runtime class.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
