/*
 * Holds the lines of journal templates in acctmpld, keyed by template id and line number. accname
 * is a calculated column. For each row, calcFields shows the AccVar description when accvar is
 * set, and otherwise the accname of the referenced account from Acc. Load reads the rows with no
 * filter.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccTmpld extends BTable implements CalcFieldsListener,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(AccTmpld.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public AccTmpld() {
        // Composite key: one row for each pair of template id and line number.
        super(DM.getDM(), "acctmpld", "acctmplid,acctmpldno");

        Column[] cols = {new Column("acctmplid", getResourcesBL("col.acctmplid"), Variant.STRING),
            new Column("acctmpldno", getResourcesBL("col.acctmpldno"), Variant.SHORT),
            new Column("accvar", getResourcesBL("col.accvar"), Variant.STRING),
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("accname", getResourcesBL("col.accname"), Variant.STRING),
            new Column("dk", getResourcesBL("col.dk"), Variant.STRING),
            new Column("accamount", getResourcesBL("col.accamount"), Variant.STRING)};

        // Marks accname (cols[4]) as calculated, so its value comes from calcFields rather than
        // the table.
        JBSQL.setCalc(cols[4]);
        setOrderBy("acctmplid");
        createDataSet(cols);
        dataset.open();
        // The two-column order is set only after the dataset has been created and opened.
        setOrderBy("acctmplid,acctmpldno");
        try {
            // A registration failure is only logged, and construction continues.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        // accvar takes precedence: a row with both accvar and accno set shows the AccVar
        // description, and Acc is consulted only when accvar is null.
        if (readRow.isNull("accvar")) {
            dataRow.setString("accname", Acc.getInstance().getDesc(readRow.getString("accno")));
        } else {
            dataRow.setString("accname", AccVar.getInstance().getDesc(readRow.getString("accvar")));
        }
    }

    @Override
    public String getResourcesUI(String key) {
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
