/*
 * Checks that an item's four account columns survive a later save, in two JUnit tests. One test
 * saves an item, reopens it by code in a fresh Item table and saves it under a new name. The other
 * sets the item type a second time before the first save. Both read the stored row back over a
 * separate connection from CompanyData.connect and compare one space-joined string, so a lost or
 * changed account shows up in a single assertion.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The item master's job: an item saved with its accounts, opened again by its code (the item
 * form's doEdit) and saved with another name keeps its accounts.
 */
public class ItemMasterTest {

    /**
     * Runs once before both tests: it opens the company database and then hands the default BDM to
     * a new DM, before any table is created through BTableProvider.
     */
    @BeforeClass
    public static void database() throws Exception {
        CompanyDatabase.open();
        new DM().setDM(BDM.getDefault());
    }

    @Test
    public void itemOpenedAgainAndSavedKeepsItsAccounts() throws Exception {
        // Load fetches the table before New appends the row that the following setString calls
        // fill.
        Item item = BTableProvider.createTable(Item.class);
        item.Load();
        item.New();
        item.getDataSet().setString("itemid", "KRS7");
        item.getDataSet().setString("itemdesc", "Kursi");
        item.getDataSet().setString("itemtype", "GOOD");
        item.getDataSet().setString("unit1", "PCS");
        item.getDataSet().setBoolean("isstock", false);
        item.getDataSet().setBoolean("issale", true); // a sold item is refused without its accounts
        item.getDataSet().setString("accinv", "1-7100");
        item.getDataSet().setString("acccost", "5-7100");
        item.getDataSet().setString("accsale", "4-7100");
        item.getDataSet().setString("accsret", "4-7200");
        // The first save writes the item with all four accounts set.
        item.saveChanges();

        // A second Item instance, filled only by LoadID("KRS7"), stands for the form reopening the
        // item by its code. Only itemdesc changes, so any change to an account can only come from
        // this reload-and-save path.
        Item again = BTableProvider.createTable(Item.class);
        again.LoadID("KRS7");
        again.getDataSet().setString("itemdesc", "Kursi Jati");
        again.saveChanges();

        // Reads over its own connection rather than from the Item dataset, so the check sees what
        // was stored and not what the dataset still holds.
        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement(
                        "SELECT itemdesc, accinv, acccost, accsale, accsret FROM item WHERE itemid = ?")) {
            st.setString(1, "KRS7");
            ResultSet rs = st.executeQuery();
            rs.next();
            // The five columns are joined with spaces, giving "Kursi Jati 1-7100 5-7100 4-7100
            // 4-7200" for the values set above; an account cleared to null would show as "null" in
            // its slot.
            assertEquals("Kursi Jati 1-7100 5-7100 4-7100 4-7200", rs.getString(1) + " " + rs.getString(2)
                    + " " + rs.getString(3) + " " + rs.getString(4) + " " + rs.getString(5));
        }
    }

    /**
     * Master > Item: choosing the item's type again in the type list (the same type) keeps the
     * flags and accounts set on the item.
     */
    @Test
    public void sameItemTypeChosenAgainKeepsTheFlagsAndAccounts() throws Exception {
        Item item = BTableProvider.createTable(Item.class);
        item.Load();
        item.New();
        item.getDataSet().setString("itemid", "MJA7");
        item.getDataSet().setString("itemdesc", "Meja");
        item.getDataSet().setString("itemtype", "GOOD");
        item.getDataSet().setString("unit1", "PCS");
        item.getDataSet().setBoolean("isstock", false);
        item.getDataSet().setBoolean("issale", true);
        item.getDataSet().setString("accinv", "1-7100");
        item.getDataSet().setString("acccost", "5-7100");
        item.getDataSet().setString("accsale", "4-7100");
        item.getDataSet().setString("accsret", "4-7200");
        item.getDataSet().setString("itemtype", "GOOD"); // the type list chosen again
        // The save comes only after the repeated type, so any flag or account that choosing the
        // type clears would reach the database.
        item.saveChanges();

        try (Connection c = CompanyData.connect();
                PreparedStatement st = c.prepareStatement(
                        "SELECT isstock, accinv, acccost, accsale, accsret FROM item WHERE itemid = ?")) {
            st.setString(1, "MJA7");
            ResultSet rs = st.executeQuery();
            rs.next();
            assertEquals("false 1-7100 5-7100 4-7100 4-7200", rs.getBoolean(1) + " " + rs.getString(2)
                    + " " + rs.getString(3) + " " + rs.getString(4) + " " + rs.getString(5));
        }
    }
}
