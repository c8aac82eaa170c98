/*
 * Wraps the mfgmd table of manufacturing detail lines, keyed by mfgmno and mfgmdno. Each line
 * holds a warehouse, an item, an optional substitute item, a quantity, a unit and costs. itemdesc
 * and itemdescsub are calculated columns filled from ItemList each time a row is calculated.
 * Changing itemid or itemidsub resets qty to one and unit to the chosen item's first unit, then
 * posts the row. postRow clears any row posted without an itemid, and several key, quantity and
 * cost columns are hidden from bound views.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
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

public class MfgMD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(MfgMD.class);
    private static MfgMD mfgmd = null;
    /**
     * Locale lookup for the resource getters. It is set before the constructor body runs, so the
     * captions built there can use it.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /* constructor */

    public MfgMD() {
        // Composite key of mfgmno and mfgmdno, passed as one comma-separated string.
        super(DM.getInstance(), "mfgmd", "mfgmno, mfgmdno");
        Column[] cols = new Column[]{
            new com.borland.dx.dataset.Column("mfgmno", getResourcesBL("col.mfgmno"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("mfgmdno", getResourcesBL("col.mfgmdno"), com.borland.dx.dataset.Variant.SHORT),
            new com.borland.dx.dataset.Column("whid", getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("itemid", getResourcesBL("col.itemid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("itemdesc", getResourcesBL("col.itemdesc"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("pid", getResourcesBL("col.pid"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("qty", getResourcesBL("col.qty"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("unit", getResourcesBL("col.unit"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("stdunit", getResourcesBL("col.stdunit"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("conv", getResourcesBL("col.conv"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("stdqty", getResourcesBL("col.stdqty"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("qtyx", getResourcesBL("col.qtyx"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("cost", getResourcesBL("col.cost"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("mfgmdnote", getResourcesBL("col.mfgmdnote"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("stdcost", getResourcesBL("col.stdcost"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new com.borland.dx.dataset.Column("matclass", getResourcesBL("col.matclass"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("itemidsub", getResourcesBL("col.itemidsub"), com.borland.dx.dataset.Variant.STRING),
            new com.borland.dx.dataset.Column("itemdescsub", getResourcesBL("col.itemdescsub"), com.borland.dx.dataset.Variant.STRING)
        };

        // Applies BLUtil's preferred display ordinals to the column array before the dataset is
        // built from it.
        BLUtil.setDataPreferredOrdinal(cols);
        
        // kalau calculated columns nya sudah di set diatas, bisa langsung di set disini caranya
        HashMap h = JBSQL.ColumnsToHashMap(cols);
        // The columns are looked up by name in the map built just above, so both description
        // columns are marked as calculated before createDataSet consumes the array.
        JBSQL.setCalc((com.borland.dx.dataset.Column) h.get("itemdesc"));
        JBSQL.setCalc((com.borland.dx.dataset.Column) h.get("itemdescsub"));
        createDataSet(cols);

        // Listener registration failures are only printed. The columns are still configured and
        // the dataset opened, but calcFields, changed and postRow would then not run.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        // setVisible(0) hides the header key, the standard quantity and unit, the conversion
        // factor, the costs and matclass from bound views while keeping them in the data. mfgmdno
        // is given a narrow width of 3.
        dataset.getColumn("mfgmno").setVisible(0);
        dataset.getColumn("mfgmdno").setWidth(3);
        dataset.getColumn("stdqty").setVisible(0);
        dataset.getColumn("qtyx").setVisible(0);
        dataset.getColumn("conv").setVisible(0);
        dataset.getColumn("cost").setVisible(0);
        dataset.getColumn("stdunit").setVisible(0);
        dataset.getColumn("stdcost").setVisible(0);
        dataset.getColumn("matclass").setVisible(0);

        dataset.open();
    }

    @Override
    public void calcFields(com.borland.dx.dataset.ReadRow readRow,
                           com.borland.dx.dataset.DataRow dataRow, boolean isNotRefreshing) {
        // Both descriptions are looked up per row from ItemList, so they follow the current itemid
        // and itemidsub.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
        dataRow.setString("itemdescsub", ItemList.getInstance().getItemDesc(readRow.getString("itemidsub")));
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // While the inherited bypass flag is set, item changes leave qty and unit as they are and
        // post nothing.
        if (bypass) {
            return;
        }
        // For example, choosing an item whose first unit is PCS sets qty to 1 and unit to PCS,
        // then posts. Any quantity entered earlier is overwritten.
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            String itemid = dataSet.getString("itemid");
            dataSet.setBigDecimal("qty", java.math.BigDecimal.ONE);
            dataSet.setString("unit", ItemList.getInstance().getUnit1(itemid));
            // Posts the edited row straight after the quantity and unit are reset, which also runs
            // postRow.
            dataSet.post();
        } else if(column.getColumnName().equalsIgnoreCase("itemidsub")){
            String itemid = dataSet.getString("itemidsub");
            dataSet.setBigDecimal("qty", java.math.BigDecimal.ONE);
            dataSet.setString("unit", ItemList.getInstance().getUnit1(itemid));
            dataSet.post();
        }
    }

    /**
     * Column validation hook; it accepts every value.
     */
    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row whose itemid is null or of zero length is emptied before posting rather than kept
        // with a blank item.
        if(getDataSet().isNull("itemid") || getDataSet().getString("itemid").length()<=0)
            getDataSet().emptyRow();
    }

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
    public String getResourcesLib(String key) {
        // Resolves a library message key against this class.
        return l.getMessageLib(this.getClass(), key);
    }
}
