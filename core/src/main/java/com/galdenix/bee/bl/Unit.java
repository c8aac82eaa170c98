/*
 * Keeps the unit rows for each item, each row holding a unit name and its conversion factor, in
 * one loaded table. Unit names are looked up by numeric id, with an optional second source if the
 * table has no match. Conversion factors are looked up by an item and unit pair.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.openide.util.Exceptions;

public class Unit extends BTable implements Locatable{

    /**
     * Set only after Load succeeds, so getInstance retries until one load works.
     */
    private static Unit singleton;

    public Unit() {
        super(BDM.getDefault(), "unit", "id", "");
        Column[] cols = new Column[]{
            new Column("id", "id", Variant.LONG),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("idx", "idx", Variant.SHORT),
            new Column("unit", "unit", Variant.STRING),
            new Column("conv", "conv", Variant.BIGDECIMAL)
            };
        cols = addAdditionalColumn(cols);

        // Rows are ordered by itemid, so all the units for one item sit next to each other.
        setOrderBy("itemid");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * A failed Load is printed and the unloaded instance is returned without being cached, so a
     * later call retries loading.
     */
    public static synchronized Unit getInstance() {
        if (null == singleton) {
            Unit unit = new Unit();
            try {
                unit.Load();
                singleton = unit;
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return unit;
            }
        }
        return singleton;
    }

    /**
     * The id is wrapped in a LONG Variant to match the type of the id column. A null id throws
     * NullPointerException when it is unboxed.
     */
    public String getUnit(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "unit");
    }
    
    /**
     * The finder is asked only when the local table returns null. A null finder leaves the result
     * null.
     */
    public String getUnit(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "unit");
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "unit");
        }
        return retval;
    }

    /**
     * Returns the conv value from the first row whose itemid and unit both match. When no row
     * matches, it returns 1. For example, getConv("A", "box") with no matching row gives 1, so a
     * quantity multiplied by it stays the same.
     */
    public BigDecimal getConv(final String itemid, final String unit) {
        DataRow resultRow = new DataRow(dataset);
        DataRow lookupRow = new DataRow(dataset, new String[]{"itemid", "unit"});
        lookupRow.setString("itemid", itemid);
        lookupRow.setString("unit", unit);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("conv");
        }
        return BigDecimal.ONE;
    }

}
