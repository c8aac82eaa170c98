package com.galdenix.bee.poinperitem;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.poincore.bl.PoinTrans;
import com.galdenix.bee.poincore.process.ProcessBundle;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The points job: while a sale is edited, SaleTransPoin.calcPoin has ProcessBundle estimate the
 * points of its lines into the sale's PoinTrans; here a per-item rule gives 1 point per 2 pieces.
 */
public class SalePointsTest {

    private static final String USER = "dbuser";
    private static final String PASSWORD = "<password>";

    @BeforeClass
    public static void database() throws Exception {
        String name = "test_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", USER, PASSWORD);
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + name, USER, PASSWORD)) {
            insert(c, "INSERT INTO bp (bpid, bpname, bpgrpid) VALUES (?, ?, ?)", "C1", "Member", "");
            insert(c, "INSERT INTO item (itemid, itemdesc, unit1) VALUES (?, ?, ?)", "IT1", "Item", "PCS");
            insert(c, "INSERT INTO poinrule (poinruleno, poinruledesc, poinitypeid, poinconditionid, itemid,"
                    + " pointargetid, bpgrpid, qtysale, qtypoin, ismultiple, aktive)"
                    + " VALUES (?, ?, 'ITEM', 'Qty', ?, 'ALL', '', 2, 1, true, true)", "R1", "Poin IT1", "IT1");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername(USER);
        DMUI.setVPassword(PASSWORD);
        new DM().setDM(BDM.getDefault());
    }

    private static void insert(Connection c, String sql, String... values) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.executeUpdate();
        }
    }

    @Test
    public void saleLineEarnsThePointsOfItsRule() throws Exception {
        TableDataSet master = new TableDataSet();
        master.setColumns(new Column[]{new Column("saleno", "saleno", Variant.STRING),
            new Column("custid", "custid", Variant.STRING), new Column("saledate", "saledate", Variant.DATE)});
        master.open();
        master.insertRow(false);
        master.setString("saleno", "S1");
        master.setString("custid", "C1");
        master.setDate("saledate", java.sql.Date.valueOf("2024-01-15"));
        master.post();
        TableDataSet detail = new TableDataSet();
        detail.setColumns(new Column[]{new Column("itemid", "itemid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL), new Column("unit", "unit", Variant.STRING)});
        detail.open();
        detail.insertRow(false);
        detail.setString("itemid", "IT1");
        detail.setBigDecimal("qty", new BigDecimal("5"));
        detail.setString("unit", "PCS");
        detail.post();

        PoinTrans poin = new PoinTrans();
        ProcessBundle.getInstance().setTrans(poin);
        ProcessBundle.getInstance().doEstimate(detail, master);

        assertEquals(1, poin.getDataSetDetail().getRowCount());
        assertEquals("R1", poin.getDataSetDetail().getString("poincode"));
        assertEquals(0, new BigDecimal("2").compareTo(poin.getDataSetMaster().getBigDecimal("totalpoin")));
    }
}
