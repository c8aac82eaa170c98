/*
 * Holds the ordered process steps of routings as an editable table keyed by rouid and roudno, with
 * one shared instance that the static getters reload on every call. Each row names a process by
 * procsid, while procsname is a calculated column filled through the process lookup instead of
 * being read from the table. The class listens to its own dataset. Changing procsid posts the row
 * at once, posting blanks a row whose procsid is empty, and recalculation refreshes procsname.
 * Validation and save errors come back as localized messages looked up under this class's keys.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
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

public class RoutingD extends BTable
    implements CalcFieldsListener, ColumnChangeListener, DataChangeListener,
    ResourceGetter {
  /**
   * Columns by name, built from the constructor's array; the calc setup and initColumns read from
   * it, so it is filled before either runs.
   */
  protected HashMap hm;
  /**
   * Shared instance, created on the first call of either getInstance.
   */
  private static RoutingD roud = null;
  LocaleInstance localeInstance= LocaleInstance.getInstance();
    public RoutingD() {
        super(DM.getInstance(), "roud", "rouid, roudno");
        Column[] cols = {
            new Column("rouid", getResourcesBL("col.rouid"), Variant.STRING),
            new Column("roudno", getResourcesBL("col.roudno"), Variant.SHORT),
            new Column("procsid", getResourcesBL("col.procsid"), Variant.STRING),
            new Column("procsname", getResourcesBL("col.procsname"), Variant.STRING),
        };
        hm = JBSQL.ColumnsToHashMap(cols);
        // Marks procsname as calculated, so calcFields fills it for each row instead of it being
        // read from the table.
        JBSQL.setCalc((Column)hm.get("procsname"));
        setOrderBy("roudno");
        createDataSet(cols);
        // Registering this object sends calc, column-change and post events of its own dataset to
        // the methods below; a registration failure is only printed, and construction carries on
        // without that listener.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        }
        catch (DataSetException ex) {
            ex.printStackTrace();
        }
        catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        dataset.open();
        initColumns();
    }

    protected void initColumns() {
        ((Column) hm.get("rouid")).setVisible(0);
        ((Column) hm.get("procsid")).setWidth(10);
        ((Column) hm.get("procsid")).setWidth(20);

    }

    /**
     * Reloads the shared instance with the unfiltered Load on every call, not just the first.
     */
    public static RoutingD getInstance() {
        if (roud == null) {
            roud = new RoutingD();
        }
        roud.Load();
        return roud;
    }

    /**
     * Like getInstance() but reloads with LoadID for one routing id; both getters share one
     * object, so a later call of either replaces the rows the other loaded.
     */
    public static RoutingD getInstance(String rouID) {
        if (roud == null) {
            roud = new RoutingD();
        }
        roud.LoadID(rouID);
        return roud;
    }

    /**
     * Looks up the row's procsid through the shared Process instance each time the row is
     * calculated.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
      dataRow.setString("procsname",Process.getInstance().getProcessName(readRow.getString("procsid")));
    }

    /**
     * A save failure whose detail text contains pk_ after its first character becomes the
     * localized ex.pk message; any other failure is rethrown with just its detail text.
     */
    @Override
    public void saveChanges() throws Exception {
        try{
            super.saveChanges();
        }catch(Exception ex){
            if(BHelp.getExceptionDetail(ex).indexOf("pk_")>0)
                throw new Exception(getResourcesBL("ex.pk"));
            else
                throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Checks the current row in the order roudno, procsid, procsname and throws the localized
     * message of the first missing one, so a procsid whose lookup gives no name fails on
     * procsname.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("roudno") ||
            String.valueOf(getDataSet().getShort("roudno")).length() == 0) {
            throw new Exception(getResourcesBL("ex.roudno"));
        }
        if (getDataSet().isNull("procsid") ||
            getDataSet().getString("procsid").length() == 0) {
            throw new Exception(getResourcesBL("ex.procsid"));
        }
        if (getDataSet().isNull("procsname") ||
            getDataSet().getString("procsname").length() == 0) {
          throw new Exception(getResourcesBL("ex.procsname"));
        }
    }

    /**
     * Unless bypass is set, a change to procsid, matched in any letter case, posts the row
     * immediately, which runs it through postRow.
     */
    public void changed(DataSet dataSet, Column column, Variant var) {
        if (bypass)
            return;
        if (column.getColumnName().equalsIgnoreCase("procsid")) {
            dataSet.post();
        }
    }

    public void validate(DataSet dataSet, Column column, Variant var) throws
        Exception, DataSetException {
    }

    /**
     * Runs as a row is posted; a row whose procsid is null or empty is blanked with emptyRow
     * instead of being kept.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        if (getDataSet().isNull("procsid") || getDataSet().getString("procsid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    /**
     * All three getters pass this class, so messages resolve under its own keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
