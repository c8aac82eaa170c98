/*
 * Offers a hard-coded table of term and payment codes grouped by module (DN, CN, SALE, PURC, RCV,
 * PAY and LAIN) and shows the rows of one module at a time. Filter stores the module name, reopens
 * the dataset, deletes every row and adds the full list again. The row filter listener then admits
 * only rows whose modul matches the stored name. The constructor registers the listener before
 * opening the dataset and selects LAIN. There is no getInstance, so each object keeps its own rows
 * and module choice.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class TmplTermType extends BTable implements RowFilterListener, ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TmplTermType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private String modul = null;
    public TmplTermType() {
        // The key pairs typeID with modul because one code repeats across modules: CASH appears
        // under both RCV and PAY, and R under DN, CN, SALE and PURC.
        super(DM.getDM(), "type", "typeID,modul");
        Column[] cols = new Column[3];
        cols[0] = new Column("typeID", getResourcesBL("col.typeid"), Variant.STRING);
        cols[1] = new Column("typedesc", getResourcesBL("col.typedesc"), Variant.STRING);
        cols[2] = new Column("modul", getResourcesBL("col.modul"), Variant.STRING);
        setOrderBy("typeid");
        createDataSet(cols);
        try {
            // Without this listener, filterRow is never consulted and rows from every module would
            // show together.
            dataset.addRowFilterListener(this);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
        Filter("LAIN");
    }
    public void Filter(String modulName) {
        // The module is stored before the dataset is reopened and refilled, so the filter checks
        // the new rows against the new name.
        modul = modulName;
        dataset.close();
        dataset.open();
        // Deleting all rows first keeps repeated Filter calls from stacking extra copies of the
        // list.
        dataset.deleteAllRows();
        // One DataRow is reused throughout, and each group of setString calls replaces its fields
        // before addRow takes them.
        DataRow row = new DataRow(dataset);
        row.setString(0, "R");
        row.setString(1, "Potong Bayar");
        row.setString(2, "DN");
        dataset.addRow(row);
        row.setString(0, "C");
        row.setString(1, "Cash");
        row.setString(2, "DN");
        dataset.addRow(row);
        row.setString(0, "R");
        row.setString(1, "Potong Bayar");
        row.setString(2, "CN");
        dataset.addRow(row);
        row.setString(0, "C");
        row.setString(1, "Cash");
        row.setString(2, "CN");
        dataset.addRow(row);
        row.setString(0, "C");
        row.setString(1, "Cash");
        row.setString(2, "SALE");
        dataset.addRow(row);
        row.setString(0, "R");
        row.setString(1, "Credit");
        row.setString(2, "SALE");
        dataset.addRow(row);
        row.setString(0, "C");
        row.setString(1, "Cash");
        row.setString(2, "PURC");
        dataset.addRow(row);
        row.setString(0, "R");
        row.setString(1, "Credit");
        row.setString(2, "PURC");
        dataset.addRow(row);
        row.setString(0,"CASH");
        row.setString(1,"Tunai");
        row.setString(2,"RCV");
        dataset.addRow(row);
        row.setString(0, "BTRF");
        row.setString(1, "Transfer Bank");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "CHQ");
        row.setString(1, "Cheque");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "GIRO");
        row.setString(1, "Giro");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "OVER");
        row.setString(1, "Potong Lebih Bayar");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "CTRA");
        row.setString(1, "Potong Retur");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "DBC");
        row.setString(1, "Debit Card");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "CRC");
        row.setString(1, "Credit Card");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "VOUC");
        row.setString(1, "Voucher");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "MISC");
        row.setString(1, "Lain - Lain");
        row.setString(2, "RCV");
        dataset.addRow(row);
        row.setString(0, "CASH");
        row.setString(1, "Tunai");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "BTRF");
        row.setString(1, "Transfer Bank");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "CHQ");
        row.setString(1, "Cheque");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "GIRO");
        row.setString(1, "Giro");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "OVER");
        row.setString(1, "Potong Lebih Bayar");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "CTRA");
        row.setString(1, "Potong Retur");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "DBC");
        row.setString(1, "Debit Card");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "CRC");
        row.setString(1, "Credit Card");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "VOUC");
        row.setString(1, "Voucher");
        row.setString(2, "PAY");
        dataset.addRow(row);
        row.setString(0, "MISC");
        row.setString(1, "Lain - Lain");
        row.setString(2, "PAY");
        dataset.addRow(row);
        // Column 0 is not set again here, so this LAIN row carries the typeID still held in the
        // reused DataRow, MISC from the row above, with typedesc NULL.
        row.setString(1, "NULL");
        row.setString(2, "LAIN");
        dataset.addRow(row);
    }
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        // The match ignores case, so Filter("rcv") shows the RCV rows. If modul is null,
        // equalsIgnoreCase returns false and every row is ignored.
        if (readRow.getString("modul").equalsIgnoreCase(modul)) {
           rowFilterResponse.add();
        } else {
           rowFilterResponse.ignore();
        }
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
