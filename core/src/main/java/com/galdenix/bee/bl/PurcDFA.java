/*
 * Defines the item lines of a purchase document in the purcdfa table, keyed by purcno and
 * purcdfano. Building the object lays out its columns, creates and opens the dataset, and
 * registers the object as its own calculated-field, column-change and data-change listener. Edits
 * then pass through changed and validate to the inherited handlers unless the inherited bypass
 * flag is set. calcFields fills two hidden computed totals for each row. postRow sends rows
 * without an faid to emptyRow when they are posted.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurcDFA extends BTPFADetail
    implements ColumnChangeListener, DataChangeListener, CalcFieldsListener {

    private static final Logger logger = LoggerFactory.getLogger(PurcDFA.class);

    /**
     * Edits to these five columns are the ones flagged as watched when passed to
     * handleColumnChanged. The array is wrapped once in a BArrayString and shared by every change
     * event.
     */
    private final String[] _colwatch = {"faid", "qty","listprice","discexp","taxid"};
    private final BArrayString colwatch = new BArrayString(_colwatch);
    /**
     * Field initializers run before the constructor body, so l is ready when initBTable calls
     * getResourcesBL for the column captions.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    public PurcDFA() {
        // The key string matches the order set later by setOrderBy, so rows list by document and
        // then by line number.
        super(BDM.getDefault(),"purcdfa","purcno, purcdfano");
        initBTable();
    }

    private void initBTable() {
        // The last seven total columns use their own names as captions instead of resource keys,
        // and all of them are hidden below.
        Column[] cols = new Column[] {
                new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING), // 0
                new Column("purcdfano", getResourcesBL("col.purcdfano"), Variant.SHORT), // 1
                new Column("faid", getResourcesBL("col.faid"), Variant.STRING), // 2
                new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING), // 3
                new Column("pid", getResourcesBL("col.pid"), Variant.STRING), // 4
                new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE), // 5
                new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL), // 6
                new Column("unit", getResourcesBL("col.unit"), Variant.STRING), // 7
                new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL), // 8
                new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL), // 9
                new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL), // 10
                new Column("rsdval", getResourcesBL("col.rsdval"), Variant.BIGDECIMAL), // 11
                new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL), // 12
                new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING), // 13
                new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL), // 14
                new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL), // 15
                new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING), // 16
                new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL), // 17
                new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL), // 18
                new Column("usagedate", getResourcesBL("col.usagedate"), Variant.DATE), // 19
                new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL), // 20
                new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL), // 21
                new Column("purcdfanote", getResourcesBL("col.purcdfanote"), Variant.STRING),
                new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
                new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
                new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
                new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
                new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
        };
        // Extra columns are appended by the inherited addAdditionalColumn before ordinals are
        // assigned, so they also get a preferred ordinal and appear in the name map.
        cols = addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        // The map is built from the final array, so the lookups below change the same Column
        // objects that createDataSet later receives. A name missing from the map would make get
        // return null and the chained call throw NullPointerException.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // Marking these two columns as calculated hands their values to calcFields. setVisible(0)
        // then hides them along with the seven total columns.
        JBSQL.setCalc((Column) hm.get("subtotaltax"));
        JBSQL.setCalc((Column) hm.get("subtotalbasic"));

        ((Column)hm.get("subtotaltax")).setVisible(0);
        ((Column)hm.get("subtotalbasic")).setVisible(0);

        ((Column)hm.get("taxableamt")).setVisible(0);
        ((Column)hm.get("totaltaxamt")).setVisible(0);
        ((Column)hm.get("totaldiscamt")).setVisible(0);
        ((Column)hm.get("totaldisc2amt")).setVisible(0);
        ((Column)hm.get("basesubtotal")).setVisible(0);
        ((Column)hm.get("basetotaltaxamt")).setVisible(0);
        ((Column)hm.get("basftotaltaxamt")).setVisible(0);

        ((Column)hm.get("unit")).setEditable(false);

        // The dataset is created only after every column flag is set, and it is ordered by
        // document number and then line number.
        createDataSet(cols);
        setOrderBy("purcno, purcdfano");

        // A failed registration is only logged. The dataset still opens, but without the listeners
        // that fill the calculated columns and route edits.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet", ex);
        }
        catch (TooManyListenersException ex) {
            logger.error("TooManyListener", ex);
        }

        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        // Example: qty 3, listprice 100 and discamt 10 give subtotalbasic 3 × (100 − 10) = 270.
        // The formula subtracts discamt from the unit price before multiplying by qty.
        dataRow.setBigDecimal("subtotalbasic",
                              readRow.getBigDecimal("qty").multiply(
                                      readRow.getBigDecimal("listprice").subtract(
                                              readRow.getBigDecimal("discamt"))
                              ));
        // subtotaltax adds the row's totaltaxamt to its stored subtotal. For example, a subtotal
        // of 270 plus a totaltaxamt of 27 gives 297.
        dataRow.setBigDecimal("subtotaltax",
                              readRow.getBigDecimal("subtotal").add(
                                      readRow.getBigDecimal("totaltaxamt")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While the inherited bypass flag is set, column edits are neither tracked nor passed to
        // handleColumnChanged.
        if (bypass) {
            return;
        }
        // Each change is recorded under the prefix PURC: followed by the row's purcno, together
        // with the changed column name, so edits group per purchase document.
        ChangeTracker.getInstance().track("PURC:"+dataSet.getString("purcno"), true, column.getColumnName());
        handleColumnChanged(colwatch, dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        // Validation is skipped under the same bypass flag. Otherwise handleValidate decides, and
        // any exception it throws rejects the edit in the dataset.
        if (bypass) {
            return;
        }
        handleValidate(dataSet,column,variant);
    }

    @Override
    public void postRow(DataChangeEvent event) throws Exception {
        // A row counts as blank when faid is null or an empty string. Such a row goes to emptyRow
        // during posting instead of being kept as an item line.
        if (getDataSet().isNull("faid") ||
            getDataSet().getString("faid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
    }

    @Override
    public String getResourcesUI(String key) {
        // The three resource getters differ only in the message layer they ask LocaleInstance for,
        // and each is scoped to this class.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
