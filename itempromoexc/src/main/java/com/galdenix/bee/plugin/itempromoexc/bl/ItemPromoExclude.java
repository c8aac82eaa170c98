/*
 * Table model over the itgrppromoexc rows, each linking an item group to a promo number (pprcno)
 * with an active flag. PPrcTrans uses it as the detail of a promo, and PPrcExc joins the same
 * table in its exclusion queries. The constructor defines four columns, hides pprcno and opens the
 * dataset at once. getInstance lazily builds one shared instance and reloads it on every call.
 */
package com.galdenix.bee.plugin.itempromoexc.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemPromoExclude extends BTable implements
        InstanceObserver, ResourceGetter {

    private static final Logger LOGGER = LoggerFactory.getLogger(ItemPromoExclude.class);

    private static ItemPromoExclude singleton;

    public ItemPromoExclude() {
        super(BDM.getDefault(), "itgrppromoexc", "itgrpid, pprcno");
        initTable();
    }

    private void initTable() {
        Column[] cols = new Column[]{
            new Column("itgrpid", "Kode Group", Variant.STRING),
            new Column("itgrpdesc", "Nama Group", Variant.STRING),
            new Column("pprcno", "pprcno", Variant.STRING),
            new Column("aktif", "Aktif", Variant.BOOLEAN)
        };

        cols = addAdditionalColumn(cols);
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);
        // pprcno ties each row to its master promo, so it is hidden from display; the map is built
        // after addAdditionalColumn, so any added columns are in it too.
        map.get("pprcno").setVisible(0);

        createDataSet(cols);
        dataset.open();
    }

    public static synchronized ItemPromoExclude getInstance() {
        try {
            if (null == singleton) {
                singleton = new ItemPromoExclude();
            }
            // Load runs on every call, not only at creation, so callers see current rows; a
            // failure is only printed, and the singleton is returned as it stands, which is null
            // if the constructor threw.
            singleton.Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        itempromoexc = null;
    }

    private static ItemPromoExclude itempromoexc = null;

    @Override
    public String getResourcesUI(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getResourcesBL(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getResourcesLib(String key) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
