/*
 * Builds an in-memory table of income account types: two fixed rows, each a code with its
 * description, and column headings taken from locale resources. getInstance creates one shared
 * table through BTableProvider and registers it with InstanceMgr; doUpdate clears it, so the next
 * call builds a new one. The three resource methods pass this class to LocaleInstance, so keys are
 * resolved for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class AccType_Pendapatan extends BTable implements InstanceObserver, ResourceGetter{

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(AccType_Pendapatan.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static AccType_Pendapatan acctype_pendapatan = null;

    public AccType_Pendapatan() {
        super(BDM.getDefault(), "acctype_pendapatan", "acctype_pendapatan");
        initBTable();
    }

    private void initBTable(){
        // Column headings come from the BL resource bundle under the col keys.
        Column cols[] = {
            new Column("acctype_pendapatan", getResourcesBL("col.acctype_pendapatan"), Variant.STRING),
            new Column("acctype_pendapatan_desc", getResourcesBL("col.acctype_pendapatan_desc"), Variant.STRING),};
        cols = addAdditionalColumn(cols);
        // Sets the sort order on the code column before the dataset is created.
        setOrderBy("acctype_pendapatan");
        createDataSet(cols);
        dataset.open();
        // One row object is filled by position, code at index 0 and description at index 1, and
        // added once for each code.
        DataRow row = new DataRow(dataset);

        //isi data
        row.setString(0, "410");
        row.setString(1, "Akun Pendapatan Usaha");
        dataset.addRow(row);

        row.setString(0, "ACCSALE");
        row.setString(1, "Akun Pendapatan pada Item (Penjualan)");
        dataset.addRow(row);
    }

    public static synchronized AccType_Pendapatan getInstance() {
        if (acctype_pendapatan == null) {
            acctype_pendapatan = (AccType_Pendapatan) BTableProvider.createTable(AccType_Pendapatan.class);
            InstanceMgr.getInstance().addObserver(acctype_pendapatan);
        }
        return acctype_pendapatan;
    }

    @Override
    public void doUpdate() {
        acctype_pendapatan = null;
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
