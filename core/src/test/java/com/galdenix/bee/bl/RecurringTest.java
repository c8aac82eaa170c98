/*
 * Loads one saved recurring schedule into a RecurTrans, then a second schedule into the same
 * object, and raises its count from 2 to 3. The rows rebuilt by that change should come from the
 * second schedule's own first row. Its reference, description and total are copied, and each date
 * is one day after the one before.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.sql.Date;
import org.junit.Test;

/**
 * A saved recurring schedule opened in PanelRecurring: changing its count rebuilds the rows from
 * its own first row.
 */
public class RecurringTest {

    @Test
    public void aLoadedScheduleIsRebuiltFromItsOwnFirstRow() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        // The two sales give each schedule's first row a distinct reference, note and total, so
        // copying from the wrong schedule would show.
        CompanyData.insert("INSERT INTO sale (saleno, salenote, basesubtotal) VALUES ('SALER19A', 'Sewa Januari', 100), ('SALER19B', 'Sewa Maret', 300)");
        CompanyData.insert("INSERT INTO recur (recurno, recurtype, reftype, refno, recurcount, active, finished, version)"
                + " VALUES ('RC19A', 'DLY', 'SALE', 'SALER19A', 2, true, false, 1), ('RC19B', 'DLY', 'SALE', 'SALER19B', 2, true, false, 1)");
        CompanyData.insert("INSERT INTO recurd (recurno, recurdno, recurddate, recurdref, recurddesc, recurdtotal, executed)"
                + " VALUES ('RC19A', 1, '2026-01-10', 'SALER19A', 'Sewa Januari', 100, true), ('RC19A', 2, '2026-01-11', null, null, 100, false),"
                + " ('RC19B', 1, '2026-03-05', 'SALER19B', 'Sewa Maret', 300, true), ('RC19B', 2, '2026-03-06', null, null, 300, false)");
        RecurTrans trans = new RecurTrans();
        trans.LoadID("RC19A");
        // The second LoadID into the same object is the case under test. The rebuild must follow
        // RC19B, not the RC19A loaded first.
        trans.LoadID("RC19B");
        trans.getDataSetMaster().setShort("recurcount", (short) 3);

        trans.getDataSetDetail().goToRow(0);
        assertEquals("SALER19B Sewa Maret 300.0000", trans.getDataSetDetail().getString("recurdref") + " "
                + trans.getDataSetDetail().getString("recurddesc") + " " + trans.getDataSetDetail().getBigDecimal("recurdtotal"));
        trans.getDataSetDetail().goToRow(2);
        // DLY steps one day per row, so the third row falls two days after the first row's date.
        assertEquals(Date.valueOf("2026-03-07"), trans.getDataSetDetail().getDate("recurddate"));
    }
}
