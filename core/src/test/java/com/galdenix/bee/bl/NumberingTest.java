/*
 * Gives the CADJ counter a transaction code, a two-digit-year period pattern and 3 digits. It then
 * saves two cash adjustments through CAdjTrans and checks that each number is the prefix plus
 * digits and that the second is one more than the first.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The numbering job: a counter as Sistem > NCount saves it (transaction code, period pattern,
 * digits) numbers the next documents of its type, one after the other.
 */
public class NumberingTest {

    @BeforeClass
    public static void database() throws Exception {
        new DM().setDM(BDM.getDefault());
        // On conflict only transcode, periodecode and nolen are overwritten; curno keeps its
        // stored value, so the test compares two consecutive numbers rather than fixed ones.
        CompanyData.insert("INSERT INTO ncount (noid, transcode, periodecode, startno, curno, nolen) VALUES (?, ?, ?, 1, 0, 3)"
                + " ON CONFLICT (noid) DO UPDATE SET transcode = EXCLUDED.transcode, periodecode = EXCLUDED.periodecode,"
                + " nolen = EXCLUDED.nolen", "CADJ", "KJ-", "YY");
    }

    @Test
    public void counterNumbersTheNextDocuments() throws Exception {
        String first = newAdjustment();
        String second = newAdjustment();
        // The prefix is "KJ-" followed by the current year in two digits, for example KJ-26 when
        // yy formats to 26. The rest must be three or more digits, as nolen is 3.
        String prefix = "KJ-" + new java.text.SimpleDateFormat("yy").format(new java.util.Date());
        assertTrue(first, first.matches(prefix + "\\d{3,}"));
        // The number after the prefix of the second document must be exactly one more than that of
        // the first.
        assertEquals(Integer.parseInt(first.substring(prefix.length())) + 1,
                Integer.parseInt(second.substring(prefix.length())));
    }

    private static String newAdjustment() throws Exception {
        CAdjTrans trans = new CAdjTrans();
        trans.New();
        // Only the cash KAS and an amount of 1000 are set; cadjno is read back after Save, which
        // numbers the document.
        trans.getDataSetMaster().setString("cashid", "KAS");
        trans.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("1000"));
        trans.Save();
        return trans.getDataSetMaster().getString("cadjno");
    }
}
