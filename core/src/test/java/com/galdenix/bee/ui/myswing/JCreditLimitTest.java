/*
 * Binds the limit panel to a one-row dataset whose single column holds 2500000. It then writes -1
 * and 5000000 as key values. Each must land in the column, and the last must read back as the same
 * text.
 */
package com.galdenix.bee.ui.myswing;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import org.junit.Test;

/**
 * The limit panel bound to an amount column: typed limit, unlimited (-1) or not allowed (0).
 */
public class JCreditLimitTest {

    @Test
    public void aKeyValueSetByTheCallerGoesIntoTheColumn() {
        TableDataSet rows = new TableDataSet();
        rows.setColumns(new Column[] {new Column("creditlimit", "creditlimit", Variant.BIGDECIMAL)});
        rows.open();
        rows.insertRow(false);
        rows.setBigDecimal("creditlimit", new BigDecimal("2500000"));
        rows.post();
        JCreditLimit limit = new JCreditLimit();
        limit.setColumnName("creditlimit");
        limit.setDataSet(rows);

        // -1, the unlimited value, replaces the stored 2500000.
        limit.setKeyValue("-1");
        assertEquals(-1, rows.getBigDecimal("creditlimit").intValue());
        limit.setKeyValue("5000000");
        assertEquals(5000000, rows.getBigDecimal("creditlimit").intValue());
        assertEquals("5000000", limit.getKeyValue());
    }
}
