package com.galdenix.bee.ui.myswing;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DMUI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/** The new-company wizard's job: a company database is made from the template and its profile filled in. */
public class NewCompanyDatabaseTest {

    @Test
    public void wizardMakesCompanyDatabaseFromTemplate() throws Exception {
        String db = "test_wiz_" + System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("Nama Perusahaan", "Toko Uji");
        map.put("Alamat Perusahaan", "Jl Uji 1");
        map.put("Kode Pos", "12345");
        map.put("cityid", "178");
        map.put("stateid", "YO");
        map.put("Telepon", "021555");
        map.put("Tahun Fiskal", "2026");
        map.put("Tahun Transaksi", "2026");
        map.put("Bulan Transaksi_id", "7");
        map.put("EndYear", "2026");
        map.put("Bulan Akhir Tahun_id", "12");
        map.put("Mata Uang", "IDR");
        new WizardWorker(WizardWorker.MODE_CREATEDB, "beemfg_template", CompanyDatabase.HOST, db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD, "postgres", map).createDbAction();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + db,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                ResultSet rs = c.createStatement().executeQuery("SELECT cmpname, startdate, crcid FROM cmp")) {
            rs.next();
            assertEquals("Toko Uji", rs.getString(1));
            assertEquals("2026-07-01", rs.getDate(2).toString());
            assertEquals("IDR", rs.getString(3));
        }
    }

    /** The wizard points the shared connection settings at its database; the other tests use theirs. */
    @After
    public void restoreConnection() throws Exception {
        DMUI.setVDBName(CompanyDatabase.open());
    }
}
