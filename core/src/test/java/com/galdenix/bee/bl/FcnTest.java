/*
 * Tests the deduction note. The note() helper reads the dc flag and amount straight from the fcn
 * table, and the refused() helper turns a validation exception into a return value. One test saves
 * a purchase note, reopens it with LoadID, saves an edit and voids it, checking the table after
 * each step. The other test expects validateData to refuse an empty partner and a negative amount.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The deduction note (FrmFCN over FcnTrans): a purchase note is saved as credit, an opened note
 * saved again after an edit keeps one row with the new amount, and a void takes it away.
 */
public class FcnTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        // The data module is bound before any FcnTrans is built. This class does not reload the
        // lists.
        new DM().setDM(BDM.getDefault());
        CompanyData.insert("INSERT INTO bp (bpid, bpname, active) VALUES (?, ?, true)", "VFCN", "CV Nota Potong");
    }

    @Test
    public void noteIsSavedEditedAndVoided() throws Exception {
        FcnTrans trans = new FcnTrans();
        // The type is set before New(), and the same type is passed to validateData.
        trans.setType("PURC");
        trans.New();
        trans.getDataSetMaster().setString("bpid", "VFCN");
        trans.getDataSetMaster().setBigDecimal("fcnamt", new BigDecimal("250000"));
        trans.validateData("PURC");
        trans.Save();
        String no = trans.getDataSetMaster().getString("fcnno");
        // A saved purchase note is stored with the flag C.
        assertEquals("C 250000", note(no));

        FcnTrans opened = new FcnTrans();
        opened.setType("PURC");
        opened.LoadID(no);
        opened.getDataSetMaster().setBigDecimal("fcnamt", new BigDecimal("275000"));
        // Saving the reopened note must leave the amount read back for this number at 275000.
        opened.Save();
        assertEquals("C 275000", note(no));

        // After the void, no row with this number is left, so note() returns null.
        opened.Void();
        assertEquals(null, note(no));
    }

    @Test
    public void noteWithoutPartnerOrWithNegativeAmountIsRefused() throws Exception {
        FcnTrans trans = new FcnTrans();
        trans.setType("PURC");
        trans.New();
        // An empty partner is refused first. The partner is then set so that the next refusal can
        // only come from the amount.
        trans.getDataSetMaster().setString("bpid", "");
        trans.getDataSetMaster().setBigDecimal("fcnamt", BigDecimal.TEN);
        assertNotNull(refused(trans));
        trans.getDataSetMaster().setString("bpid", "VFCN");
        trans.getDataSetMaster().setBigDecimal("fcnamt", new BigDecimal("-1"));
        assertNotNull(refused(trans));
    }

    /**
     * Returns the exception instead of throwing it, and null when validation passes, so one test
     * can check several cases.
     */
    private static Exception refused(FcnTrans trans) {
        try {
            trans.validateData("PURC");
            return null;
        } catch (Exception ex) {
            return ex;
        }
    }

    private static String note(String no) throws Exception {
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement("SELECT dc, fcnamt FROM fcn WHERE fcnno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            // stripTrailingZeros plus toPlainString prints 250000.0000 as "250000", so the
            // comparison does not depend on the column's scale.
            return rs.next() ? rs.getString(1) + " " + rs.getBigDecimal(2).stripTrailingZeros().toPlainString() : null;
        }
    }
}
