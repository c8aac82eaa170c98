/*
 * Creates a new PostgreSQL database from a template and inserts one item and one label setting
 * into it. It then points the application's data module at that database and logs in, once for the
 * whole class. The test runs the label designer for one item whose description has no space, and
 * checks that the generated printer commands hold both parts of the text.
 */
package com.galdenix.bee.satocg408tt;

import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Sato CG408TT labels: the printer commands made for the chosen items and setting. */
public class SatoDesignerCustomTest {

    private static final String URL = "jdbc:postgresql://localhost/";
    /**
     * The millisecond suffix gives every run its own database name, so a database left over from
     * an earlier run does not make CREATE DATABASE fail.
     */
    private static final String NAME = "test_satocg408tt_" + System.currentTimeMillis();

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The connection goes to the postgres database because the new database does not exist
            // yet; the TEMPLATE clause copies the schema from beemfg_template.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The description is 18 characters with no space; the assertions below expect it split
            // into the first 15 characters and the last 3.
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, active, unit1, stockunit, saleunit, crcid)"
                    + " VALUES ('KOPI', 'KOPISUSUSACHET25GR', true, true, true, 'PCS', 'PCS', 'PCS', 'IDR')");
            s.execute("INSERT INTO barcode (barcodeid, barcodename, pagewidth, pageheight, leftmargin, rightmargin,"
                    + " topmargin, bottommargin, verticalpitch, horizontalpitch, rowmax, colmax, width, height, fontsize,"
                    + " barcodetype, descsize, fontdescsize, fontbarcodesize) VALUES ('SATO', 'Sato', 10.4, 3, 0, 0, 0, 0,"
                    + " 3, 3.4, 1, 3, 3.2, 2.2, 2, '9', 0, 2, 2)");
        }
        // The shared default data module is switched to the test database before DM and the login
        // use it, so every later database read goes to the new database.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        // Login comes last, after the connection values and observers are in place.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void aLongDescriptionWithoutASpaceIsPrinted() throws Exception {
        Barcode setting = new Barcode();
        setting.LoadID("SATO");
        BarcodeItem items = new BarcodeItem();
        DataSet ds = items.getDataSet();
        ds.insertRow(false);
        ds.setString("itemid", "KOPI");
        ds.setBigDecimal("qty", BigDecimal.ONE);
        ds.setBoolean("showprice", false);
        ds.setString("crcid", "IDR");
        // Posting stores the inserted row in the dataset before the designer reads the items.
        ds.post();
        SatoDesignerCustom sato = new SatoDesignerCustom(setting);
        sato.setSTART_COL(1);
        sato.setBarcodeItem(items);
        sato.prepareDesign();
        // The generated commands are read straight from the designer's rptDesign buffer after
        // prepareDesign has filled it.
        String design = sato.rptDesign.toString();
        // The whole design is passed as the failure message, so a failing run prints the generated
        // commands.
        assertTrue(design, design.contains("KOPISUSUSACHET2"));
        assertTrue(design, design.contains("5GR"));
    }
}
