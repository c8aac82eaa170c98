/*
 * Inserts two open months of a fiscal year that no other test uses, then runs spEndYear on the
 * last of them. The per table is read back with a small JDBC helper that returns the first column
 * of each row as a string. That year's months are expected closed, and the next year's twelve
 * months are expected to exist and be open.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.bl.procedure.spEndYear;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The year close as FrmYearEnd runs it (spEndYear): the open months of the chosen period's year
 * are closed and the next year's months are made, open.
 */
public class YearCloseTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
        // a year of its own, no other test dates documents there
        for (String m : new String[] {"11", "12"}) {
            // The month end day is 30 for month 11 and 31 for month 12.
            CompanyData.insert("INSERT INTO per (perid, fyear, perstart, perend, perstatus, active) VALUES (?, '2031', ?, ?, 'O', false)",
                    "2031" + m, Date.valueOf("2031-" + m + "-01"), Date.valueOf("2031-" + m + "-" + (m.equals("11") ? "30" : "31")));
        }
    }

    @Test
    public void yearCloseClosesItsMonthsAndOpensTheNextYear() throws Exception {
        // 203112 is the chosen period, and the date range spans its whole year.
        new spEndYear().execute("203112", Date.valueOf("2031-01-01"), Date.valueOf("2031-12-31"), true, false, true, false, false);
        assertEquals(List.of("203111 C", "203112 C"), rows("SELECT perid || ' ' || perstatus FROM per WHERE fyear = ? ORDER BY perid", "2031"));
        // The count, the lowest id and the lowest status are joined into one string: 12 months
        // starting at 203201 with status O.
        assertEquals(List.of("12 203201 O"), rows("SELECT count(*) || ' ' || min(perid) || ' ' || min(perstatus) FROM per WHERE fyear = ?", "2032"));
    }

    /**
     * Runs a query with one string parameter and collects column 1 of every row in order; an empty
     * result gives an empty list.
     */
    private static List<String> rows(String sql, String param) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = CompanyData.connect(); PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, param);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
        }
        return rows;
    }
}
