/*
 * Drives the manufacturing business classes against a company database. The class setup adds a
 * production warehouse, a product and two stocked materials with their inventory accounts, then
 * puts 100 and 1000 of the materials into stock at costs 10 and 1 through a stock adjustment. The
 * tests build bills of materials through BomTrans. They check with plain JDBC queries on the
 * stock, mfg, mfgm, mfgp and lgr tables what a production, a warehouse setting and a reopened bill
 * leave behind. The helpers at the end add bill lines, set line warehouses and read single values.
 */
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

    /**
     * Runs once before all tests, so the stock the tests draw on is set up a single time. The rows
     * go in through SQL before ItemList and WhList are loaded, so the loads read them.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO wh (whid, whname) VALUES (?, ?)", "GDMFG", "Gudang Produksi");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "MJ1", "Meja", "PCS", true);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "KY1", "Kayu", "LBR", false);
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, ?, true)",
                "PK1", "Paku", "PCS", false);
        // MJ1 gets inventory account 1-1420 and both materials get 1-1410; these are the accounts
        // the ledger assertions expect.
        CompanyData.insert("UPDATE item SET accinv = CASE itemid WHEN 'MJ1' THEN '1-1420' ELSE '1-1410' END"
                + " WHERE itemid IN (?, ?, ?)", "MJ1", "KY1", "PK1");
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
        ItemList.getInstance().Load(null);
        WhList.getInstance().Load();
        SAdjTrans stock = new SAdjTrans("SADJ");
        stock.New();
        stock.addItem("KY1", new BigDecimal("100"), "GDMFG");
        stock.addItem("PK1", new BigDecimal("1000"), "GDMFG");
        // Rows 0 and 1 are the KY1 and PK1 lines in the order they were added, so KY1 costs 10 and
        // PK1 costs 1. These costs give the 120 traced in the ledger later.
        for (int i = 0; i < 2; i++) {
            stock.getDataSetDetail().goToRow(i);
            stock.getDataSetDetail().setBigDecimal("cost", new BigDecimal(i == 0 ? "10" : "1"));
        }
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
        // One MJ1 takes 4 KY1 and 20 PK1.
        bomLine(bom, "KY1", "4", "LBR");
        bomLine(bom, "PK1", "20", "PCS");
        bom.Save();
        String bomid = bom.getDataSetMaster().getString("bomid");
        // Save gives the bill a number other than AUTO, and the production refers to the bill by
        // that number.
        assertNotEquals("AUTO", bomid);

        final MfgTrans production = new MfgTrans("S");
        // Each child links itself to the production by copying the production's number and date
        // into its own master in processAfterParent. The production is held in a final local so
        // the overrides can read it.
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
        // The children are added before New and opened without a work order, and production.Save
        // stores them too: the mfgm and mfgp rows checked below come only from that Save.
        production.addChild(issue);
        production.addChild(receipt);
        production.New();
        production.setMfgType("S");
        issue.New_WithoutWO();
        receipt.New_WithoutWO("P");
        production.getDataSetMaster().setString("mfgitype", "MFG");
        production.getDataSetMaster().setString("bomid", bomid);
        production.getDataSetMaster().setString("accwip", "1-1490");
        // Importing the bill for 2 scales it: the issue asks for 8 KY1 and 40 PK1, and the receipt
        // brings in 2 MJ1.
        issue.importBOM(new BigDecimal("2"), true, bomid);
        receipt.importBOM(new BigDecimal("2"), true, bomid);
        // Every imported line is put in GDMFG, the only warehouse that assertStock sums.
        setWh(issue.getDataSetDetail());
        setWh(receipt.getDataSetDetail());
        production.Save();
        String mfgno = production.getDataSetMaster().getString("mfgno");

        try (Connection c = CompanyData.connect()) {
            assertEquals("P", value(c, "SELECT mfgstatus FROM mfg WHERE mfgno = ?", mfgno));
            // Expected stock is KY1 100 - 8 = 92, PK1 1000 - 40 = 960 and MJ1 0 + 2 = 2.
            assertStock(c, "KY1", "92");
            assertStock(c, "PK1", "960");
            assertStock(c, "MJ1", "2");
            // Material cost is 8 × 10 + 40 × 1 = 120. The issue credits 1-1410 and debits WIP
            // 1-1490; the receipt moves the same 120 from WIP into 1-1420, so WIP nets to zero.
            assertEquals("materials at their average cost into WIP", "1-1410 -120, 1-1490 120",
                    value(c, LEDGER + "mfgmno FROM mfgm WHERE mfgno = ?)", mfgno));
            assertEquals("the product out of WIP at the materials' cost", "1-1420 120, 1-1490 -120",
                    value(c, LEDGER + "mfgpno FROM mfgp WHERE mfgno = ?)", mfgno));
        }
        // Reloaded by its number, the production is voided: the materials go back, the product
        // goes out, and with the issue's journal rows gone string_agg over no rows yields null.
        production.LoadID(mfgno);
        production.Void();
        try (Connection c = CompanyData.connect()) {
            assertEquals("V", value(c, "SELECT mfgstatus FROM mfg WHERE mfgno = ?", mfgno));
            assertStock(c, "KY1", "100");
            assertStock(c, "MJ1", "0");
            assertEquals(null, value(c, LEDGER + "mfgmno FROM mfgm WHERE mfgno = ?)", mfgno));
        }
    }

    /**
     * Produksi - BoM takes its lines' warehouse from the setting WHMFG: set as Sistem > Setting
     * Sistem saves it (an update of its row), the lines imported from a bill are in that warehouse.
     */
    @Test
    public void bomLinesTakeTheProductionWarehouseSetting() throws Exception {
        BomTrans bom = new BomTrans();
        bom.New();
        bom.getDataSetMaster().setString("bomtype", "MFG");
        bom.getDataSetMaster().setString("bomname", "Meja gudang");
        bom.getDataSetMaster().setString("itemid", "MJ1");
        bom.getDataSetMaster().setBigDecimal("qty", BigDecimal.ONE);
        bom.getDataSetMaster().setString("unit", "PCS");
        bomLine(bom, "KY1", "4", "LBR");
        bom.Save();
        String bomid = bom.getDataSetMaster().getString("bomid");
        // The UPDATE changes only an existing WHMFG row, and Reg is reloaded so the new value is
        // read. The finally block clears it and reloads again so later tests see no production
        // warehouse.
        CompanyData.insert("UPDATE reg SET regval = ? WHERE regid = 'WHMFG'", "GDMFG");
        Reg.getInstance().Load();
        try {
            MfgMTrans issue = new MfgMTrans();
            MfgPTrans receipt = new MfgPTrans();
            issue.New_WithoutWO();
            receipt.New_WithoutWO("P");
            // Neither side sets a warehouse itself, so the whid checked on each current detail row
            // comes from the setting.
            issue.importBOM(BigDecimal.ONE, true, bomid);
            receipt.importBOM(BigDecimal.ONE, true, bomid);
            assertEquals("GDMFG", issue.getDataSetDetail().getString("whid"));
            assertEquals("GDMFG", receipt.getDataSetDetail().getString("whid"));
        } finally {
            CompanyData.insert("UPDATE reg SET regval = NULL WHERE regid = ?", "WHMFG");
            Reg.getInstance().Load();
        }
    }

    /** A bill whose line of an item without PIDs holds an empty PID (not null) opens and is saved again. */
    @Test
    public void bomWithAnEmptyPidOnALineSavesAgain() throws Exception {
        // The bill is written through SQL so that its KY1 line holds the empty string in pid
        // rather than null.
        CompanyData.insert("INSERT INTO bom (bomid, bomtype, bomname, itemid, qty, unit, active) VALUES (?, 'MFG', ?, 'MJ1', 1, 'PCS', true)",
                "BOMEP", "Meja PID kosong");
        CompanyData.insert("INSERT INTO bomd (bomid, bomdno, itemid, qty, unit, conv, qtyx, pid) VALUES (?, 1, 'KY1', 4, 'LBR', 1, 4, '')",
                "BOMEP");
        BomTrans bom = new BomTrans();
        // LoadID reads the bill back; finding the changed name in the table shows that validate
        // and Save went through.
        bom.LoadID("BOMEP");
        bom.getDataSetMaster().setString("bomname", "Meja PID kosong diubah");
        // as Produksi > BOM's Simpan joins them
        bom.validate();
        bom.Save();
        try (Connection c = CompanyData.connect()) {
            assertEquals("Meja PID kosong diubah", value(c, "SELECT bomname FROM bom WHERE bomid = ?", "BOMEP"));
        }
    }

    /**
     * Prefix of a query: callers append a column, the FROM and WHERE of a subquery and the closing
     * parenthesis, as in LEDGER + "mfgmno FROM mfgm WHERE mfgno = ?)". It joins each ledger row as
     * account and whole amount, ordered by account, and yields null when no row matches.
     */
    private static final String LEDGER = "SELECT string_agg(accno || ' ' || ledgeramt::int, ', ' ORDER BY accno)"
            + " FROM lgr WHERE jnlno IN (SELECT ";

    /**
     * Adds and posts one detail line; qty comes as a string so callers write exact decimals such
     * as "4".
     */
    private static void bomLine(BomTrans bom, String itemid, String qty, String unit) {
        bom.getDataSetDetail().insertRow(false);
        bom.getDataSetDetail().setString("itemid", itemid);
        bom.getDataSetDetail().setBigDecimal("qty", new BigDecimal(qty));
        bom.getDataSetDetail().setString("unit", unit);
        bom.getDataSetDetail().post();
    }

    /**
     * Goes to each row by index, sets its warehouse and posts it; an empty dataset is left as it
     * is.
     */
    private static void setWh(com.borland.dx.dataset.DataSet lines) {
        for (int i = 0; i < lines.getRowCount(); i++) {
            lines.goToRow(i);
            lines.setString("whid", "GDMFG");
            lines.post();
        }
    }

    /**
     * Binds the single parameter and returns the first column of the first row as a string; every
     * caller's query is an aggregate or a lookup by key.
     */
    private static String value(Connection c, String sql, String key) throws Exception {
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, key);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /**
     * Sums every stock row of the item in GDMFG, giving 0 when there is none, and compares by
     * value so a stored 92.0000 equals the expected 92.
     */
    private static void assertStock(Connection c, String itemid, String qty) throws Exception {
        String v = value(c, "SELECT coalesce(sum(qty), 0) FROM stock WHERE whid = 'GDMFG' AND itemid = ?", itemid);
        assertEquals(0, new BigDecimal(qty).compareTo(new BigDecimal(v)));
    }
}
