package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/** The cash adjustment job: a new adjustment is numbered, saved and posted by the database. */
public class CashAdjustmentTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
    }

    @Test
    public void newAdjustmentIsNumberedAndPosted() throws Exception {
        CAdjTrans trans = new CAdjTrans();
        trans.New();
        trans.getDataSetMaster().setString("cashid", "KAS");
        trans.getDataSetMaster().setBigDecimal("cadjamt", new BigDecimal("250000"));
        trans.Save();
        String no = trans.getDataSetMaster().getString("cadjno");
        assertNotEquals("AUTO", no);
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + CompanyDatabase.open(),
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                PreparedStatement st = c.prepareStatement("SELECT cadjamt FROM cadj WHERE cadjno = ?")) {
            st.setString(1, no);
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals(0, new BigDecimal("250000").compareTo(rs.getBigDecimal(1)));
        }
    }
}
