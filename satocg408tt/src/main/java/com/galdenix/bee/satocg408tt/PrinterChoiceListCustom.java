/*
 * Shared in-memory table of selectable printers with two string columns, an id and a description,
 * filled with four fixed rows when it is built. getInstance creates the shared copy and registers
 * it as an instance observer. doUpdate drops it, so the next getInstance call builds and registers
 * a new one. The id constants are the values stored in printerid, so callers can compare a
 * selected key against them.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrinterChoiceListCustom extends BSimpleData implements
        InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory
            .getLogger(PrinterChoiceListCustom.class);
    private static PrinterChoiceListCustom me = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    public static final String PRINTER_STANDARD = "STD";
    public static final String PRINTER_CX400 = "CX400";
    public static final String PRINTER_ARGOX = "ARGOX";
    public static final String PRINTER_SATO = "SATO";

    public PrinterChoiceListCustom() {
        super("skin", "skinid");
        initBTable();
    }

    public static synchronized PrinterChoiceListCustom getInstance() {
        if (me == null) {
            me = new PrinterChoiceListCustom();
            // Registration happens only when a new instance is created, so each rebuilt copy is
            // registered once.
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    protected void addAdditionalColumn() {
        // The data set must already exist here, so this method runs after createDataSet in
        // initBTable.
        dataset.open();
        // the same row buffer is reused; addRow copies its values
        DataRow row = new DataRow(dataset);
        // Index 0 is printerid and index 1 is printerdesc, matching the order the columns are
        // declared in initBTable.
        row.setString(0, PRINTER_STANDARD);
        row.setString(1, "Printer Standar");
        dataset.addRow(row);

        row.setString(0, PRINTER_CX400);
        row.setString(1, "Printer CX400");
        dataset.addRow(row);

        row.setString(0, PRINTER_ARGOX);
        row.setString(1, "Printer Argox CP-2140");
        dataset.addRow(row);

        row.setString(0, PRINTER_SATO);
        row.setString(1, "Printer Sato Series");
        dataset.addRow(row);
    }

    @Override
    public void doUpdate() {
        // Callers that kept the old reference still hold its rows; only later getInstance calls
        // see the rebuilt list.
        me = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return this.l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return this.l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return this.l.getMessageLib(this.getClass(), key);
    }

    private void initBTable() {
        Column cols[] = {
            new Column("printerid", getResourcesBL("col.printerid"), Variant.STRING),
            new Column("printerdesc", getResourcesBL("col.printerdesc"), Variant.STRING)
        };

        // An inherited overload may append further columns before createDataSet builds the table
        // from the array.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        addAdditionalColumn();

    }
}
