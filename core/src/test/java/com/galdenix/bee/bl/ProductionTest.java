package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The manufacturing job: a bill of materials with two materials, then a production from it (as
 * Produksi > MfgSimpleBOM joins its material issue and product receipt to the production) takes
 * the materials out of stock and brings the product in; a void gives the stock back.
 */
public class ProductionTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDM", "Gudang Produksi");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "MJ1", "Meja", "PCS", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "KY1", "Kayu", "LBR", false);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "PK1", "Paku", "PCS", false);
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        ItemList.getInstance().Load(null);
        WhList.getInstance().Load();
        SAdjTrans stock = new SAdjTrans("SADJ");
        stock.New();
        stock.addItem("KY1", new BigDecimal("100"), "GDM");
        stock.addItem("PK1", new BigDecimal("1000"), "GDM");
        stock.Save();
    }

    @Test
    public void productionFromBomMovesStock() throws Exception {
        BomTrans bom = new BomTrans();
        bom.New();
        bom.getDataSetMaster().setString("bomtype", "MFG");
        bom.getDataSetMaster().setString("bomname", "Meja");
        bom.getDataSetMaster().setString("itemid", "MJ1");
        bom.getDataSetMaster().setBigDecimal("qty", BigDecimal.ONE);
        bom.getDataSetMaster().setString("unit", "PCS");
        bomLine(bom, "KY1", "4", "LBR");
        bomLine(bom, "PK1", "20", "PCS");
        bom.Save();
        String bomid = bom.getDataSetMaster().getString("bomid");
        assertNotEquals("AUTO", bomid);

        final MfgTrans production = new MfgTrans("S");
        MfgMTrans issue = new MfgMTrans() {
            @Override
            public void processAfterParent() {
                getDataSetMaster().setString("mfgno", production.getDataSetMaster().getString("mfgno"));
                getDataSetMaster().setDate("mfgmdate", production.getDataSetMaster().getDate("mfgdate"));
            }
        };
        MfgPTrans receipt = new MfgPTrans() {
            @Override
            public void processAfterParent() {
                getDataSetMaster().setString("mfgno", production.getDataSetMaster().getString("mfgno"));
                getDataSetMaster().setDate("mfgpdate", production.getDataSetMaster().getDate("mfgdate"));
            }
        };
        production.addChild(issue);
        production.addChild(receipt);
        production.New();
        production.setMfgType("S");
        issue.New_WithoutWO();
        receipt.New_WithoutWO("P");
        production.getDataSetMaster().setString("mfgitype", "MFG");
        production.getDataSetMaster().setString("bomid", bomid);
        issue.importBOM(new BigDecimal("2"), true, bomid);
        receipt.importBOM(new BigDecimal("2"), true, bomid);
        setWh(issue.getDataSetDetail());
        setWh(receipt.getDataSetDetail());
        production.Save();
        String mfgno = production.getDataSetMaster().getString("mfgno");

        try (Connection c = CompanyData.connect()) {
            assertEquals("P", value(c, "SELECT mfgstatus FROM mfg WHERE mfgno = ?", mfgno));
            assertStock(c, "KY1", "92");
            assertStock(c, "PK1", "960");
            assertStock(c, "MJ1", "2");
        }
        production.LoadID(mfgno);
        production.Void();
        try (Connection c = CompanyData.connect()) {
            assertEquals("V", value(c, "SELECT mfgstatus FROM mfg WHERE mfgno = ?", mfgno));
            assertStock(c, "KY1", "100");
            assertStock(c, "MJ1", "0");
        }
    }

    private static void bomLine(BomTrans bom, String itemid, String qty, String unit) {
        bom.getDataSetDetail().insertRow(false);
        bom.getDataSetDetail().setString("itemid", itemid);
        bom.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        bom.getDataSetDetail().setString("unit", unit);
        bom.getDataSetDetail().post();
    }

    private static void setWh(com.borland.dx.dataset.DataSet lines) {
        for (int i = 0; i < lines.getRowCount(); i++) {
            lines.goToRow(i);
            lines.setString("whid", "GDM");
            lines.post();
        }
    }

    private static String value(Connection c, String sql, String key) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    private static void assertStock(Connection c, String itemid, String qty) throws Exception {
        String v = value(c, "SELECT coalesce(sum(qty), 0) FROM stock WHERE whid = 'GDM' AND itemid = ?", itemid);
        assertEquals(0, new BigDecimal(qty).compareTo(new BigDecimal(v)));
    }
}
