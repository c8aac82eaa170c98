/*
 * Builds the "sttr" header table keyed by sttrno and opens its dataset. The constructor defines
 * every column, marks the company and form-series columns as not resolvable, and makes the two
 * warehouse-name columns calculated. After the dataset is created, the class registers itself as
 * column-change and calc-fields listener. Each column edit is recorded with ChangeTracker, and
 * calcFields fills the warehouse names from whid1 and whid2. Captions and messages come from the
 * StTr resource bundles.
 */
package com.galdenix.bee.aprpurcsalesttr.bl;

import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StTrCustom extends BTable implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(StTrCustom.class);
    /**
     * Shared locale lookup used by the three resource getters below.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    public StTrCustom() {
        // Binds the table to "sttr" with sttrno as key column; initBTable runs next because it
        // builds and opens the dataset this object wraps.
        super(BDM.getDefault(), "sttr", "sttrno");
        initBTable();
    }

    private void initBTable() {
        // Most captions come from the StTr bundle, but aprby, chkby, version and the memorized and
        // recurring columns use their own names as captions.
        Column[] cols = new Column[]{
            new Column("sttrno", getResourcesBL("col.sttrno"), Variant.STRING),
            new Column("sttrdate", getResourcesBL("col.sttrdate"), Variant.DATE),
            new Column("sttrtype", getResourcesBL("col.sttrtype"), Variant.STRING),
            new Column("whid1", getResourcesBL("col.whid1"), Variant.STRING),
            new Column("whid2", getResourcesBL("col.whid2"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
            new Column("sttrnote", getResourcesBL("col.sttrnote"), Variant.STRING),
            new Column("sttrstatus", getResourcesBL("col.sttrstatus"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
            new Column("aprby", "aprby", Variant.STRING),
            new Column("chkby", "chkby", Variant.STRING),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
            new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
            new Column("whname1", getResourcesBL("col.whname1"), Variant.STRING),
            new Column("whname2", getResourcesBL("col.whname2"), Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isposted", getResourcesBL("col.isposted"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
            new Column("version", "version", Variant.LONG),
            new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
            new Column("memorizednote", "memorizednote", Variant.STRING),
            new Column("isrecurring", "isrecurring", Variant.BOOLEAN),
            new Column("recurno", "recurno", Variant.STRING),
            new Column("recurdno", "recurdno", Variant.SHORT)
        };
        // Lets the inherited table append its own columns before the name map is built, so the
        // lookups below see the final array.
        cols = this.addAdditionalColumn(cols);
        // Maps column name to Column; every name looked up below must be present in cols, since
        // each result is cast and called directly.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Company columns are display only and not resolved
        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);
        // whname1 and whname2 are not read from the table; calcFields fills them from whid1 and
        // whid2 for each row.
        JBSQL.setCalc((Column) hm.get("whname1"));
        JBSQL.setCalc((Column) hm.get("whname2"));
        // The listeners below are attached to the dataset built here, so this call must come
        // first.
        createDataSet(cols);
        // A failed registration is only logged and construction goes on, so the dataset still
        // opens, without change tracking or warehouse names.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Every edit marks the record under "STTR:" plus its sttrno, e.g. changing whid1 on row
        // S-001 tracks key "STTR:S-001" with column "whid1".
        ChangeTracker.getInstance().track("STTR:" + dataSet.getString("sttrno"), true, column.getColumnName());
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // The warehouse list is fetched for the logged-in user's ID, and both names are resolved
        // from it on each calculation.
        WhList whList = WhList.getInstance(BAuthMgr.getDefault().getUserID());
        dataRow.setString("whname1", whList.getWhName(readRow.getString("whid1")));
        dataRow.setString("whname2", whList.getWhName(readRow.getString("whid2")));
    }

    @Override
    public String getResourcesUI(String key) {
        // All three getters read StTr's bundles, so captions and messages match those of StTr.
        return l.getMessageUI(StTr.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(StTr.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(StTr.class, key);
    }
}
