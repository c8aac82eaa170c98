package com.galdenix.bee.konsinyasimasuk.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.konsinyasimasuk.procedure.spCInRet_New;
import com.galdenix.bee.konsinyasimasuk.procedure.spCInRet_Void;
import com.galdenix.bee.konsinyasimasuk.procedure.spConsIn_New;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** Consignment in: the supplier's goods come into stock; their return takes what is left back out. */
public class ConsInTest {

    private static final String NAME = "test_consin_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    private static void exec(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    private static BigDecimal number(String sql, String key) throws Exception {
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getBigDecimal(1) : null;
        }
    }

    private static void connect() throws Exception {
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO wh (whid, whname) VALUES ('GD1', 'Gudang')");
            exec(c, "INSERT INTO item (itemid, itemdesc, isstock, active, unit1, stockunit) VALUES (?, ?, ?, ?, ?, ?)",
                    "BRG", "Barang", true, true, "PCS", "PCS");
        }
        connect();
    }

    @Test
    public void consignedGoodsComeInAndTheirReturnTakesThemOut() throws Exception {
        String stock = "SELECT qty FROM stock WHERE itemid = 'BRG' AND whid = ?";
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>")) {
            exec(c, "INSERT INTO consin (consinno, consindate, vendorid, crcid, isdraft) VALUES ('CI-1', current_date, 'V1', 'IDR', false)");
            exec(c, "INSERT INTO consind (consinno, consindno, whid, itemid, qtysellin, unit) VALUES ('CI-1', 1, 'GD1', 'BRG', 6, 'PCS')");
            exec(c, "INSERT INTO cinret (cinretno, cinretdate, vendorid, consinno) VALUES ('CR-1', current_date, 'V1', 'CI-1')");
            exec(c, "INSERT INTO cinretd (cinretno, cinretdno, whid, itemid, qty, unit, consinno, consindno) VALUES ('CR-1', 1, 'GD1', 'BRG', 2, 'PCS', 'CI-1', 1)");
        }
        spConsIn_New in = new spConsIn_New();
        in.setID("CI-1");
        in.execute();
        assertEquals(0, in.getErrNo());
        assertEquals(0, new BigDecimal("6").compareTo(number(stock, "GD1")));
        spCInRet_New ret = new spCInRet_New();
        ret.setID("CR-1");
        ret.execute();
        assertEquals(0, new BigDecimal("4").compareTo(number(stock, "GD1")));
        assertEquals(0, new BigDecimal("2").compareTo(
                number("SELECT qtycinret FROM consind WHERE consinno = ?", "CI-1")));
        spCInRet_Void voided = new spCInRet_Void();
        voided.setID("CR-1");
        voided.execute();
        assertEquals(0, new BigDecimal("6").compareTo(number(stock, "GD1")));
    }
}
