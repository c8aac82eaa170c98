/*
 * Manages the point rule table, whose rows hold a rule number, description, date range, item type,
 * item group, brand, item, condition, target, bpgrpid, point quantity, sale amounts and currency.
 * getInstance creates one shared instance and loads it, New clears the data set and fills defaults
 * for a fresh rule, and Save writes the changes and wraps any failure. The data set listens to
 * itself: calcFields fills the calculated unit column from ItemList, and changed posts the row as
 * soon as a non-empty poinruleno is set. getExist and getEditExist search the loaded rows for a
 * rule with the same settings.
 */
package com.galdenix.bee.poinperitem.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class PoinRule extends BTable implements ColumnChangeListener, CalcFieldsListener{

    /**
     * These are the columns of findExistLvlRow, which is rebuilt against the current data set in
     * the constructor and after a filtered Load.
     */
    private final String[] findExistLvlCols = new String[] {"poinruleno","itemid"};
    private DataRow findExistLvlRow;
    /**
     * A blank row over all columns, recreated after each Load.
     */
    private DataRow resultRow;
    /**
     * The shared instance is created and loaded by getInstance; nothing in this class ever resets
     * it.
     */
    private static PoinRule singleton;
    private String[] keyword = new String[]{"itemid","poinruleno"};
    /**
     * The lookup columns used by getExist.
     */
    private String[] keywordExist = new String[]{"ismultiple", "aktive",
            "itemid", "pointargetid", "bpgrpid"};
    /**
     * The same columns as keywordExist with poinruleno added, used by getEditExist.
     */
    private String[] keywordEditExist = new String[]{"poinruleno", "ismultiple", "aktive",
            "itemid", "pointargetid", "bpgrpid"};

    public PoinRule() {
        super(BDM.getDefault(), "poinrule", "poinruleno");

        Column[] cols = new Column[]{
            new Column("poinruleno","poinruleno",Variant.STRING),
            new Column("poinruledesc","poinruledesc",Variant.STRING),
            new Column("startdate","startdate",Variant.DATE),
            new Column("enddate","enddate",Variant.DATE),
            new Column("poinitypeid","poinitypeid",Variant.STRING),
            new Column("itgrpid","itgrpid",Variant.STRING),
            new Column("brandid","brandid",Variant.STRING),
            new Column("itemid","itemid",Variant.STRING),
            new Column("poinconditionid","poinconditionid",Variant.STRING),
            new Column("ismultiple","ismultiple",Variant.BOOLEAN),
            new Column("pointargetid","pointargetid",Variant.STRING),
            new Column("bpgrpid","bpgrpid",Variant.STRING),
            new Column("qtypoin","qtypoin",Variant.BIGDECIMAL),
            new Column("aktive","aktive",Variant.BOOLEAN),
            new Column("totalsale","totalsale",Variant.BIGDECIMAL),
            new Column("qtysale","qtysale",Variant.BIGDECIMAL),
            new Column("crcid","crcid",Variant.STRING),
            new Column("unit","unit",Variant.STRING)
        };

        // The unit column is flagged through setCalc before createDataSet; its value is supplied
        // by calcFields rather than read from the table.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((com.galdenix.lib.dx.Column)hm.get("unit"));

        this.createDataSet(cols);
        // Registration errors are printed and construction continues, which leaves the data set
        // without the unit calculation or the auto-post in changed.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);

        } catch (DataSetException dse) {
            dse.printStackTrace();
        } catch (TooManyListenersException tmle) {
            tmle.printStackTrace();
        }
        this.dataset.open();
        findExistLvlRow = new DataRow(this.dataset, findExistLvlCols);
    }

    /**
     * The instance is created and loaded only once. If Load fails the exception is printed and the
     * unloaded instance is returned without being cached, so a later call retries the load.
     */
    public static synchronized PoinRule getInstance() {
        if (singleton == null) {
            PoinRule instance = new PoinRule();
            try {
                instance.Load();
                singleton = instance;
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return instance;
            }
        }
        return singleton;
    }

    public String getName(final String id) {
        // Returns poinruledesc for the given rule number through the BTable find helper.
        return find("poinruleno", id, "poinruledesc");
    }

    /**
     * Returns true when some loaded row has all six values equal to the arguments, with the rule
     * number included in the match.
     */
    public boolean getEditExist(final String poinruleno, final boolean ismultiple,
                                final boolean aktive, final String itemid,
                                final String pointargetid, final String bpgrpid){
        DataRow lookuprow = new DataRow(this.dataset, keywordEditExist);
        DataRow resultrow = new DataRow(this.dataset);
        lookuprow.setString("poinruleno", poinruleno);
        lookuprow.setBoolean("ismultiple", ismultiple);
        lookuprow.setBoolean("aktive", aktive);
        lookuprow.setString("itemid", itemid);
        lookuprow.setString("pointargetid", pointargetid);
        lookuprow.setString("bpgrpid", bpgrpid);

        // The search covers only rows in the in-memory data set, so a rule that was not loaded, or
        // was cleared by New, is not found; the matched row lands in resultrow and is discarded.
        boolean exist = this.dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        return exist;
    }

    /**
     * This is like getEditExist but ignores the rule number, so any loaded rule with the same five
     * values counts as a match, including the row being edited.
     */
    public boolean getExist(final boolean ismultiple, final boolean aktive,
                            final String itemid,final String pointargetid,
                            final String bpgrpid) {
        DataRow lookuprow = new DataRow(this.dataset, keywordExist);
        DataRow resultrow = new DataRow(this.dataset);
        lookuprow.setBoolean("ismultiple", ismultiple);
        lookuprow.setBoolean("aktive", aktive);
        lookuprow.setString("itemid", itemid);
        lookuprow.setString("pointargetid", pointargetid);
        lookuprow.setString("bpgrpid", bpgrpid);

        boolean exist = this.dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        return exist;
    }

    /**
     * Fills the current row of a new rule: no start or end date, active and multiple set to true,
     * rule number AUTO, item type ITEM, condition Qty and target ALL; the trans code POINRULE is
     * set on the table first.
     */
    private void DefaultValues() throws Exception {
        super.setTransCode("POINRULE");
        this.getDataSet().setDate("startdate",null);
        this.getDataSet().setDate("enddate",null);
        this.getDataSet().setBoolean("aktive", true);
        this.getDataSet().setBoolean("ismultiple", true);
        // Because changed posts the row whenever poinruleno is set to a non-empty value, this
        // assignment can post the new row with only the values set so far.
        this.getDataSet().setString("poinruleno","AUTO");
        this.getDataSet().setString("poinitypeid","ITEM");
        this.getDataSet().setString("poinconditionid","Qty");
        this.getDataSet().setString("pointargetid","ALL");
    }

    @Override
    public void New(){
        // All loaded rows are cleared first, so the data set holds only the new rule; getExist and
        // getEditExist see no other rules until the next Load.
        dataset.emptyAllRows();
        super.New();
        try {
            // If a default fails the error is only printed, and the row keeps whatever defaults
            // were set before the failure.
            DefaultValues();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Any failure in saveChanges is printed and then rethrown as a PK exception that carries
     * BHelp's detail text and has the original exception as its cause.
     */
    public void Save() throws Exception {
        try {
            saveChanges();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, "Error");
        }
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Runs for each row that is computed and takes the first unit of the row's itemid from the
        // shared ItemList, so the unit always follows the item currently in the row.
        dataRow.setString("unit", ItemList.getInstance().getUnit1(readRow.getString("itemid")));
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        // The new value is read from the table's own data set, which is the one this listener is
        // attached to; an empty rule number leaves the row unposted.
        if(column.getColumnName().equalsIgnoreCase("poinruleno") && dataset.getString("poinruleno").length() > 0) {
            ds.post();
        }
    }

    /**
     * No column validation is done, so every value is accepted.
     */
    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {
        
    }

    /**
     * After the filtered reload, both helper rows are rebuilt so that they match the columns of
     * the reloaded data set.
     */
    @Override
    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);
        findExistLvlRow = new DataRow(this.dataset, findExistLvlCols) ;
        resultRow = new DataRow(dataset);
    }

    @Override
    public void Load() {
        // Unlike the filtered overload, this keeps findExistLvlRow as built in the constructor and
        // refreshes only resultRow.
        super.Load();
        resultRow = new DataRow(dataset);
    }
}
