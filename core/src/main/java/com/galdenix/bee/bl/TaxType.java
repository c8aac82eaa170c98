/*
 * Defines a table of tax payment types with two columns, kept in type-code order and filled in
 * memory with two fixed rows, PPH25 and PPH29, each with an Indonesian description. getInstance
 * builds one shared table on first use through BTableProvider and returns that same object to
 * every later caller.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaxType extends BTable {
    private static Logger logger = LoggerFactory.getLogger(Skin.class);
    private static TaxType taxType = null;

    public TaxType() {
        super(BDM.getDefault(), "taxtype", "taxtype");

        Column[] cols = new Column[]{
            new Column("taxtype", "Tipe Pajak", Variant.STRING),
            new Column("taxtypedesc", "Deskripsi", Variant.STRING),};
        cols = addAdditionalColumn(cols);
        setOrderBy("taxtype");
        createDataSet(cols);

        // The dataset is reopened before the two rows are added, and both rows go through one
        // DataRow that is refilled between the addRow calls.
        if (dataset.open()) {
            dataset.close();
        }
        dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString(0, "PPH25");
        row.setString(1, "Pembayaran PPh 25");
        dataset.addRow(row);
        row.setString(0, "PPH29");
        row.setString(1, "Pembayaran PPh 29");
        dataset.addRow(row);
    }

    /**
     * Synchronized so that two first calls made at the same time cannot each build a table.
     */
    public static synchronized TaxType getInstance() {
        if (taxType == null) {
            taxType = BTableProvider.createTable(TaxType.class);
        }
        return taxType;
    }
}
