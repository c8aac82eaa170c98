/*
 * Holds the items chosen for barcode labels, keyed by itemid, and fills their display values in
 * calcFields. A row carries the item, quantity, optional sale price, price level and currency.
 * Unit, description, barcode, list prices, date and hashed price are computed from ItemList,
 * PrcList, Reg and Hashing whenever the dataset calculates a row. getInstance keeps one shared
 * instance, built without the date column and registered with InstanceMgr, and doUpdate clears it;
 * unlike Barcode, the shared instance is not loaded here.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BarcodeItem extends BSimpleData implements CalcFieldsListener,
        ColumnChangeListener, InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(
            BarcodeItem.class);
    private static BarcodeItem me = null;
    /**
     * Formats dateprice as the day, the abbreviated month name in the default locale and a
     * four-digit year.
     */
    private DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
    LocaleInstance l = LocaleInstance.getInstance();

    public BarcodeItem() {
        this(false);
    }

    public BarcodeItem(boolean usedate) {
        super("item", "itemid");

        Column[] cols = new Column[] {
                new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
                new Column("itemdesc", getResourcesBL("col.itemdesc"),
                Variant.STRING), new Column("barcode", getResourcesBL("col.barcode"),
                Variant.STRING), new Column("qty", getResourcesBL("col.qty"),
                Variant.BIGDECIMAL), new Column("unit", getResourcesBL("col.unit"),
                Variant.STRING), new Column("listprice", getResourcesBL("col.listprice"),
                Variant.BIGDECIMAL), new Column("pricelisting", getResourcesBL("col.pricelisting"),
                Variant.BIGDECIMAL), new Column("showprice", getResourcesBL("col.showprice"),
                Variant.BOOLEAN), new Column("saleprice", getResourcesBL("col.saleprice"),
                Variant.BIGDECIMAL), new Column("dateprice", getResourcesBL("col.dateprice"),
                Variant.STRING), new Column("hpp", getResourcesBL("col.hpp"),
                Variant.STRING), new Column("barcode2", getResourcesBL("col.barcode2"),
                Variant.STRING), new Column("numberbarcode", getResourcesBL("col.numberbarcode"),
                Variant.STRING), new Column("prclvlid", getResourcesBL("col.prclvlid"),
                Variant.STRING), new Column("crcid", getResourcesBL("col.crcid"),
                Variant.STRING)
        };

        // cols[6] is pricelisting; its width is set to 6 here by position, so reordering the array
        // above changes which column this affects.
        cols[6].setWidth(6);

        // Columns are looked up by name so that barcode, itemdesc, unit, listprice, pricelisting,
        // dateprice and hpp can be marked as calculated; calcFields sets each of them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("barcode"));
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        JBSQL.setCalc((Column) hm.get("unit"));
        JBSQL.setCalc((Column) hm.get("listprice"));
        JBSQL.setCalc((Column) hm.get("pricelisting"));
        JBSQL.setCalc((Column) hm.get("dateprice"));
        JBSQL.setCalc((Column) hm.get("hpp"));

        // The date column shows only for BarcodeItem(true); getInstance uses the no-argument
        // constructor, so the shared instance hides it. saleprice and hpp are always hidden.
        if (!usedate) {
            ((Column) hm.get("dateprice")).setVisible(0);
        }

        ((Column) hm.get("saleprice")).setVisible(0);
        ((Column) hm.get("hpp")).setVisible(0);

        // The calc listener is attached after createDataSet and before open. A failure here is
        // only logged, so the dataset still opens, but calcFields is then not attached to fill the
        // calculated columns.
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Synchronized lazy creation; unlike Barcode.getInstance, no Load is called.
     */
    public static synchronized BarcodeItem getInstance() {
        if (me == null) {
            me = new BarcodeItem();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void setDateFromPrice() {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean refresh) {
        // Each lookup is keyed by the row's itemid; unit takes the item's first unit from
        // ItemList.
        dataRow.setString("unit", ItemList.getInstance().getUnit1(readRow.
                getString("itemid")));

        // When there is no saleprice, listprice takes the level-"0" list price and pricelisting
        // the list price of the row's price level, for quantity 1 in the item's first unit and
        // in the row's currency (the company's and level "0" while the row has none). Otherwise
        // both copy saleprice.
        String crcid = readRow.isNull("crcid") ? Cmp.getInstance().getCrcID() : readRow.getString("crcid");
        String prclvlid = readRow.isNull("prclvlid") ? "0" : readRow.getString("prclvlid");
        if (readRow.isNull("saleprice")) {
            dataRow.setBigDecimal("listprice", PrcList.getInstance().getPrice_Level(
                    crcid, readRow.getString("itemid"),
                    BigDecimal.ONE, ItemList.getInstance().getUnit1(readRow.
                            getString("itemid")), "0", null).getListPrice());

            dataRow.setBigDecimal("pricelisting", PrcList.getInstance().getPrice_Level(
                    crcid, readRow.getString("itemid"),
                    BigDecimal.ONE, ItemList.getInstance().getUnit1(readRow.
                            getString("itemid")), prclvlid, null).getListPrice());

        } else {
            dataRow.setBigDecimal("listprice", readRow.getBigDecimal("saleprice"));
            dataRow.setBigDecimal("pricelisting", readRow.getBigDecimal("saleprice"));

        }

        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.
                getString("itemid")));
        dataRow.setString("barcode", ItemList.getInstance().getBarCodeByItemID(
                readRow.getString("itemid")));
        // dateprice is the current date, not a date tied to the price, so every row gets the same
        // value on a given day.
        dataRow.setString("dateprice", formatter.format(BHelp.getCurrentDate()));

        // This price uses the company currency and the price level named by the PRICEKEY setting
        // in Reg, with the row's unit column, whatever the row's own crcid and prclvlid are.
        Price price = PrcList.getInstance().getPrice_Level(Cmp.getInstance().
                getCrcID(), readRow.getString("itemid"), BigDecimal.ONE,
                readRow.getString("unit"), Reg.getInstance().
                getValueString("PRICEKEY"), null);

        // hpp stores a hash of the whole part of the list price as text; intValue drops the
        // fraction, so 12.75 is hashed as "12".
        dataRow.setString("hpp", Hashing.getInstance().
                doHash("" + price.getListPrice().intValue()));

    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) {

    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) throws Exception, DataSetException {

    }

    @Override
    public void doUpdate() {
        // Drops only the shared reference; the next getInstance builds and registers a new
        // instance.
        me = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
