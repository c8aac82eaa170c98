/*
 * Table model of point rules, bound to the poinrule table keyed by poinruleno, with seventeen
 * columns for dates, item filters, condition, target, bpgrpid and sale amounts. One shared
 * instance comes from getInstance, which builds it and loads it on first use only. New clears the
 * dataset and starts a row with defaults, and Save writes the pending changes. GetEditExist and
 * GetExist search the loaded rows for a rule with the given settings, with or without the rule
 * number. The Load overrides rebuild the helper rows tied to the dataset after each reload.
 */
package com.galdenix.bee.poinstandart.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.openide.util.Exceptions;

public class PoinRule extends BTable implements ColumnChangeListener {

    /**
     * Columns of the findExistLvlRow template; that row is built in the constructor and rebuilt in
     * Load(filter, orderby).
     */
    private final String[] findExistLvlCols = new String[]{"poinruleno", "itemid"};
    private DataRow findExistLvlRow;
    /**
     * Row covering every column, recreated after each Load.
     */
    private DataRow resultRow;
    /**
     * Shared instance, created lazily under the class lock in getInstance.
     */
    private static PoinRule singleton;
    private String[] keyword = new String[]{"itemid", "poinruleno"};
    /**
     * Search columns for GetEditExist: the rule number plus the five settings that GetExist
     * matches.
     */
    private String[] keywordEditExist = new String[]{"poinruleno", "aktive", "ismultiple", "pointargetid", "bpgrpid", "totalsale"};
    private String[] keywordExist = new String[]{"aktive", "ismultiple", "pointargetid", "bpgrpid", "totalsale"};

    public PoinRule() {
        super(BDM.getDefault(), "poinrule", "poinruleno");
        // The array size must equal the number of columns assigned below, indices 0 to 16.
        Column[] cols = new Column[17];

        cols[0] = new Column("poinruleno", "poinruleno", Variant.STRING);
        cols[1] = new Column("poinruledesc", "poinruledesc", Variant.STRING);
        cols[2] = new Column("startdate", "startdate", Variant.DATE);
        cols[3] = new Column("enddate", "enddate", Variant.DATE);
        cols[4] = new Column("poinitypeid", "poinitypeid", Variant.STRING);
        cols[5] = new Column("itgrpid", "itgrpid", Variant.STRING);
        cols[6] = new Column("brandid", "brandid", Variant.STRING);
        cols[7] = new Column("itemid", "itemid", Variant.STRING);
        cols[8] = new Column("poinconditionid", "poinconditionid", Variant.STRING);
        cols[9] = new Column("ismultiple", "ismultiple", Variant.BOOLEAN);
        cols[10] = new Column("pointargetid", "pointargetid", Variant.STRING);
        cols[11] = new Column("bpgrpid", "bpgrpid", Variant.STRING);
        cols[12] = new Column("qtypoin", "qtypoin", Variant.BIGDECIMAL);
        cols[13] = new Column("aktive", "aktive", Variant.BOOLEAN);
        cols[14] = new Column("totalsale", "totalsale", Variant.BIGDECIMAL);
        cols[15] = new Column("qtysale", "qtysale", Variant.BIGDECIMAL);
        cols[16] = new Column("crcid", "crcid", Variant.STRING);

        createDataSet(cols);
        // The dataset is opened before the DataRow template is built from it.
        this.dataset.open();

        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
    }

    /**
     * Data is loaded only when this call creates the instance; a failed load is printed, and the
     * instance is kept and returned anyway.
     */
    public static synchronized PoinRule getInstance() {
        if (null == singleton) {
            singleton = new PoinRule();
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }

    /**
     * Looks up the first loaded row whose six values all equal the arguments, for example rule R1,
     * active, multiple, target ALL, group G, total 100, and returns true if such a row exists; the
     * found row goes into a local row that is then dropped.
     */
    public boolean GetEditExist(String poinruleno,boolean aktive,boolean ismultiple,String pointargetid,String bpgrpid,BigDecimal totalsale) {
        DataRow lookuprow = new DataRow(dataset, keywordEditExist);
        DataRow resultrow = new DataRow(dataset);
        lookuprow.setString("poinruleno", poinruleno);
        lookuprow.setBoolean("aktive", aktive);
        lookuprow.setBoolean("ismultiple", ismultiple);
        lookuprow.setString("pointargetid", pointargetid);
        lookuprow.setString("bpgrpid", bpgrpid);
        lookuprow.setBigDecimal("totalsale", totalsale);
        boolean exist = dataset.lookup(lookuprow, resultrow,
                Locate.FIRST);
        return exist;
    }

     /**
      * Same search as GetEditExist but without the rule number, so a matching row under any rule
      * number returns true.
      */
     public boolean GetExist(boolean aktive,boolean ismultiple,String pointargetid,String bpgrpid,BigDecimal totalsale) {
        DataRow lookuprow = new DataRow(dataset, keywordExist);
        DataRow resultrow = new DataRow(dataset);
        lookuprow.setBoolean("aktive", aktive);
        lookuprow.setBoolean("ismultiple", ismultiple);
        lookuprow.setString("pointargetid", pointargetid);
        lookuprow.setString("bpgrpid", bpgrpid);
        lookuprow.setBigDecimal("totalsale", totalsale);
        boolean exist = dataset.lookup(lookuprow, resultrow,
                Locate.FIRST);
        return exist;
    }

    /**
     * Returns the poinruledesc of the row whose poinruleno equals id, using the inherited find.
     */
    public String getName(String id) {
        return find("poinruleno", id, "poinruledesc");
    }

    /**
     * Sets the transaction code, clears both dates, marks the rule active and multiple, and writes
     * AUTO as the number and ALL, TOTAL and ALL as the type, condition and target ids.
     */
    private void DefaultValues() throws Exception {
        super.setTransCode("POINRULE");
        getDataSet().setDate("startdate",null );
        getDataSet().setDate("enddate", null);
        getDataSet().setBoolean("aktive", true);
        getDataSet().setBoolean("ismultiple", true);
        getDataSet().setString("poinruleno", "AUTO");
        getDataSet().setString("poinitypeid", "ALL");
        getDataSet().setString("poinconditionid", "TOTAL");
        getDataSet().setString("pointargetid", "ALL");

    }

    @Override
    public void New() {
        // All loaded rows are removed first, so after New the dataset holds only the new row.
        dataset.emptyAllRows();
        super.New();
        try {
            // Defaults are written after super.New, so they go into the row that call prepares.
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * A failure is printed, then rethrown as an exception from PKExceptionFactory that carries the
     * detail text and the original cause.
     */
    public void Save() throws Exception {
        try {
            saveChanges();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex, "Error");
        }
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        // The current row is posted as soon as a non-empty poinruleno is entered; an empty value
        // leaves it unposted.
        if (column.getColumnName().equalsIgnoreCase("poinruleno")) {
            if (dataset.getString("poinruleno").length() > 0) {
                ds.post();
            }
        }
    }

    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws
            Exception, DataSetException {

    }

    @Override
    public void Load(String filter, String orderby) {
        // After a filtered, ordered reload, both helper rows are rebuilt against the reloaded
        // dataset.
        super.Load(filter, orderby);
        findExistLvlRow = new DataRow(dataset, findExistLvlCols);
        resultRow = new DataRow(dataset);
    }

    @Override
    public void Load() {
        super.Load();
        // Only resultRow is rebuilt here; findExistLvlRow keeps the template made by the
        // constructor or an earlier filtered load.
        resultRow = new DataRow(dataset);
    }
}
