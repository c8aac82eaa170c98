/*
 * Tests the currency master data and two currency widgets. Each data test loads a fresh Crc,
 * inserts and posts a row, and calls saveChanges. It then loads a second Crc to read the row back
 * from the database, or to show that a refused row was not stored. The picker test adds JPY,
 * reloads the cached CrcList and builds a JCboCrc. The last test fires focus-lost on a JCurrency
 * rate field that has no bound row.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCurrency;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import javax.swing.JComponent;
import org.junit.BeforeClass;
import org.junit.Test;

/** The currency master-data job: rows are added, saved to the company database and read back. */
public class CurrencyTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
    }

    @Test
    public void addedCurrencyIsSavedAndReadBack() throws Exception {
        Crc crc = new Crc();
        crc.Load();
        // The company's default currency is expected to be IDR.
        assertEquals("IDR", crc.getCrcID_Default());
        DataSet ds = crc.getDataSet();
        ds.insertRow(false);
        ds.setString("crcid", "USD");
        ds.setString("crcname", "US Dollar");
        ds.setString("crcsymbol", "$");
        ds.setBigDecimal("excrate", new BigDecimal("15500"));
        ds.setBigDecimal("fisrate", new BigDecimal("15600"));
        ds.post();
        crc.saveChanges();

        // A new Crc reads from the database, which proves the row was stored and not just held in
        // the first instance.
        Crc reloaded = new Crc();
        reloaded.Load();
        assertEquals(0, new BigDecimal("15500").compareTo(reloaded.getExcRate("USD")));
        assertEquals("$", reloaded.getCrcSymbol("USD"));
        // A currency that was never saved gives null, not an exception.
        assertNull(reloaded.getExcRate("EUR"));
    }

    @Test
    public void zeroRateIsRefused() throws Exception {
        Crc crc = new Crc();
        crc.Load();
        DataSet ds = crc.getDataSet();
        ds.insertRow(false);
        ds.setString("crcid", "SGD");
        ds.setBigDecimal("excrate", BigDecimal.ZERO);
        ds.setBigDecimal("fisrate", BigDecimal.ONE);
        ds.post();
        // The save must throw, and any exception type counts.
        try {
            crc.saveChanges();
            fail("a zero exchange rate was saved");
        } catch (Exception expected) {
        }
        // Reading back confirms the refused row did not reach the table.
        Crc reloaded = new Crc();
        reloaded.Load();
        assertNull(reloaded.getExcRate("SGD"));
    }

    @Test
    public void singleCurrencyPickerTakesTheCompanyCurrency() throws Exception {
        // a second currency that sorts after the company's; multi-currency stays off (no reg row)
        Crc crc = new Crc();
        crc.Load();
        DataSet ds = crc.getDataSet();
        ds.insertRow(false);
        ds.setString("crcid", "JPY");
        ds.setString("crcname", "Yen");
        ds.setBigDecimal("excrate", new BigDecimal("105"));
        ds.setBigDecimal("fisrate", new BigDecimal("106"));
        ds.post();
        crc.saveChanges();
        // The cached list is reloaded so the picker sees the JPY row just saved.
        CrcList.getInstance().Load();
        CrcList.getInstance();
        // The system property is set only while the picker is built, and the finally block clears
        // it so later tests do not see it.
        System.setProperty("bcon.date", "1");
        try {
            assertEquals("IDR", new JCboCrc().getKeyValue());
        } finally {
            System.clearProperty("bcon.date");
        }
    }

    @Test
    public void leavingTheRateFieldBeforeTheFormBindsItsRowKeepsTheTooltip() throws Exception {
        // the transaction forms bind the currency panel to their master row after building it
        JCurrency currency = new JCurrency();
        // Child index 1 of the currency panel is taken to be the rate field.
        JComponent rate = (JComponent) currency.getComponent(1);
        for (FocusListener l : rate.getFocusListeners()) {
            // Every focus listener is called by hand, as leaving the field would, while no master
            // row is bound.
            l.focusLost(new FocusEvent(rate, FocusEvent.FOCUS_LOST));
        }
        // The tooltip must still hold its text after focus leaves the field.
        assertEquals("Kurs Nilai Tukar Transaksi", rate.getToolTipText());
    }
}
