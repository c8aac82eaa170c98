/*
 * Keeps one shared, in-memory table holding exactly two owner tax types, PERSON and COMPANY. Its
 * rows are filled by the constructor and are never read from the database. getInstance creates the
 * table once and registers it with InstanceMgr. doUpdate clears the cached reference, so the next
 * getInstance rebuilds the same two rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Fixed list of two owner tax types. The column captions and the descriptions are literal strings,
 * not resource lookups.
 */
public class OwnerTaxType extends BTable implements InstanceObserver{

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(OwnerTaxType.class);
    private static OwnerTaxType ownertaxtype = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public OwnerTaxType() {
        // The table name and the key column are both "ownertaxtype".
        super(BDM.getDefault(), "ownertaxtype", "ownertaxtype");
        initBTable();
    }

    public synchronized static OwnerTaxType getInstance(){
        if (ownertaxtype == null){
            // Creating the table runs initBTable, so both rows exist at once, with no Load step.
            ownertaxtype = BTableProvider.createTable(OwnerTaxType.class);
            InstanceMgr.getInstance().addObserver(ownertaxtype);
        }
        return ownertaxtype;
    }

    public void doUpdate() {
        ownertaxtype = null;
    }

    private void initBTable(){
        Column[] cols = new Column[]{
                new Column("ownertaxtype", "ownertaxtype", Variant.STRING),
                new Column("keterangan", "keterangan", Variant.STRING)
            };
        // No sort order is set, so rows keep their insertion order: PERSON first, then COMPANY.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // One DataRow is reused for both rows. Each pair of setString calls must come before its
        // addRow, or the second row would hold the first row's values.
        DataRow dr = new DataRow(dataset);
        dr.setString(0, "PERSON");
        dr.setString(1, "Orang Pribadi");
        dataset.addRow(dr);
        dr.setString(0, "COMPANY");
        dr.setString(1, "Perusahaan");
        dataset.addRow(dr);
    }

}
