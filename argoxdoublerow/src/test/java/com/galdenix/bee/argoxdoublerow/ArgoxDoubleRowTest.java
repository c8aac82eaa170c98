/*
 * Checks the text design that ArgoxDesainerCustom builds for one item with quantity 3, without
 * sending anything to a printer. The class setup clones a template database, adds one item, its
 * price and a barcode profile, points the program's data modules at that database and logs in. The
 * test loads that profile, builds a one-row BarcodeItem data set and calls prepareDesign. It then
 * asserts the command lines for label position, description halves, barcode and price, and the
 * trailing variable data.
 */
package com.galdenix.bee.argoxdoublerow;

import static org.junit.Assert.assertTrue;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plug-in argoxdoublerow's Argox labels: two halves of the description, labels across then down. */
public class ArgoxDoubleRowTest {

    /**
     * A timestamped name gives each run its own database, so a rerun does not clash with one left
     * by an earlier run.
     */
    private static final String NAME = "test_argox_" + System.currentTimeMillis();
    private static final String URL = "jdbc:postgresql://localhost/";

    @BeforeClass
    public static void database() throws Exception {
        try (Connection c = DriverManager.getConnection(URL + "postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            // The new database is cloned from the prepared template, so its schema and base rows
            // come from there and the test only inserts its own item, price and profile.
            s.execute("CREATE DATABASE " + NAME + " TEMPLATE beemfg_template");
        }
        try (Connection c = DriverManager.getConnection(URL + NAME, "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("INSERT INTO item (itemid, itemdesc, isstock, issale, ispurc, active, unit1, stockunit,"
                    + " saleunit, purcunit, crcid) VALUES ('BRG', 'Sabun Mandi Wangi', true, true, true, true,"
                    + " 'PCS', 'PCS', 'PCS', 'PCS', 'IDR')");
            // Price level '0' in IDR at 2500 is the value the label's price line shows, formatted
            // later as "Rp. 2,500".
            s.execute("INSERT INTO prc (itemid, prclvlid, crcid, price1) VALUES ('BRG', '0', 'IDR', 2500)");
            // two labels across, 3.5 cm apart, rows 3 cm apart, 0.1 cm margins, Code 128B
            s.execute("INSERT INTO barcode (barcodeid, barcodename, pagewidth, pageheight, leftmargin, rightmargin,"
                    + " topmargin, bottommargin, verticalpitch, horizontalpitch, rowmax, colmax, width, height,"
                    + " fontsize, barcodetype, descsize, barcodenarrow, barcodewidth, barcodeheight)"
                    + " VALUES ('BC1', 'ARGOX2', 7, 3, 0.1, 0.1, 0.1, 0.1, 3, 3.5, 1, 2, 3.3, 2.5, 2, '7', 20, 2, 4, 40)");
        }
        // The shared data module is told not to read the configuration, and the host, database and
        // credentials are set statically to the database created above.
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(NAME);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        // DM gets the same connection, so business classes such as Barcode and BarcodeItem read
        // the new database.
        new DM().setDM(BDM.getDefault());
        InstanceMgr.getInstance().notifyObserver();
        // The login must succeed before any business object is loaded in the test below.
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void threeLabelsFillARowOfTwoThenTheNext() throws Exception {
        // Loads profile BC1 inserted above: page 7 × 3, margins 0.1, pitches 3 and 3.5, and
        // descsize 20.
        Barcode setting = BTableProvider.createTable(Barcode.class);
        setting.LoadID("BC1");
        BarcodeItem item = new BarcodeItem();
        DataSet ds = item.getDataSet();
        // One item row with qty 3 and showprice on should give three labels, each with a price
        // line.
        ds.insertRow(false);
        ds.setString("itemid", "BRG");
        ds.setBigDecimal("qty", new BigDecimal("3"));
        ds.setBoolean("showprice", true);
        ds.setString("prclvlid", "0");
        ds.setString("crcid", "IDR");
        ds.post();

        ArgoxDesainerCustom argox = new ArgoxDesainerCustom(setting);
        argox.setSTART_COL(1);
        argox.setBarcodeItem(item);
        // prepareDesign only fills rptDesign, so its text can be checked without a printer.
        argox.prepareDesign();
        String design = argox.rptDesign.toString();
        // The first label's two text lines read V1 over ranges [0,10] and [10,20] at x 8, y 8 and
        // y 28, 20 dots apart.
        assertTrue(design, design.contains("A8,8,0,1,1,1,N,V1[0,10]\nA8,28,0,1,1,1,N,V1[10,20]\n"));
        assertTrue(design, design.contains("B8,48,0,1B,2,4,40,N,\"BRG\""));
        // The second label sits to the right at x 292 on the same y, so labels fill across first.
        assertTrue(design, design.contains("A292,8,0,1,1,1,N,V2[0,10]"));
        // The third label starts at x 8 again but at y 248, one row down.
        assertTrue(design, design.contains("A8,248,0,1,1,1,N,V3[0,10]"));
        assertTrue(design, design.contains("A8,108,0,2,1,1,N,\"Rp. 2,500\""));
        // The design ends with the variable data: one description per label after "?", three in
        // all, and then P1.
        assertTrue(design, design.endsWith("?\nSabun Mandi Wangi\nSabun Mandi Wangi\nSabun Mandi Wangi\nP1\n"));
    }
}
