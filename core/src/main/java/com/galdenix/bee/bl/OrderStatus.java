/*
 * Provides a three-row order-status lookup with codes N, UF and F, whose descriptions depend on a
 * label. The label selects the resource keys row.<label>.n, row.<label>.uf and row.<label>.f.
 * setPO, setPRcv and setDefault switch the label, clear the rows and rebuild them through setRow.
 * The instance is shared through getInstance, so a label switch changes the descriptions for every
 * holder until another switch or doUpdate.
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

public class OrderStatus extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(OrderStatus.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static OrderStatus order = null;
    /**
     * Key segment used by setRow. For example, "po" reads row.po.n, row.po.uf and row.po.f.
     */
    private String label = "default";

    public OrderStatus() {
        super(BDM.getDefault(), "orderstatus", "orderstatus");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("orderstatus", getResourcesBL("col.orderstatus"), Variant.STRING),
                new Column("orderstatusdesc", getResourcesBL("col.orderstatusdesc"), Variant.STRING),
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("orderstatus");
        createDataSet(cols);
        setRow();
    }

    /**
     * Appends the three rows without clearing first, so the setter methods call deleteAllRows
     * before it to avoid a second set.
     */
    public void setRow() {
        if (dataset.open()) dataset.close();
        dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString(0, "N");
        row.setString(1, getResourcesBL("row."+label+".n"));
        dataset.addRow(row);
        row.setString(0, "UF");
        row.setString(1, getResourcesBL("row."+label+".uf"));
        dataset.addRow(row);
        row.setString(0, "F");
        row.setString(1, getResourcesBL("row."+label+".f"));
        dataset.addRow(row);
    }

    public static synchronized OrderStatus getInstance() {
        if (order == null) {
            // A new instance starts with the "default" label whatever label the previous instance
            // had.
            order = BTableProvider.createTable(OrderStatus.class);
            InstanceMgr.getInstance().addObserver(order);
        }

        return order;
    }

    public void doUpdate() {
        order = null;
    }

    public void setPO(){
        dataset.deleteAllRows();
        label = "po";
        setRow();
    }

    public void setPRcv(){
        dataset.deleteAllRows();
        label = "prcv";
        setRow();
    }

    public void setDefault(){
        dataset.deleteAllRows();
        label = "default";
        setRow();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
