/*
 * Builds a fixed status list in memory, with codes N, P and F, each paired with a localized
 * description in keterangan. It is shared through a lazily created singleton. Once registered with
 * InstanceMgr, doUpdate drops the cached instance, and the next getInstance builds a fresh list
 * with the descriptions in the current locale.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOStatus extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SOStatus.class);
    private static SOStatus soStatus = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public SOStatus() {
        super(DM.getDM(), "sostatus", "status");
        Column[] cols = new Column[]{new Column("status",
            getResourcesBL("col.status"), Variant.STRING),
            new Column("keterangan",
            getResourcesBL("col.keterangan"), Variant.STRING)};

        this.setOrderBy("status");
        createDataSet(cols);
        // The dataset is opened before the rows are added, because addRow works on an open
        // dataset.
        dataset.open();

        //row1
        DataRow row = new DataRow(this.dataset);
        row.setString(0, "N");
        row.setString(1, getResourcesBL("row.n"));
        this.dataset.addRow(row);

        //row2
        row.setString(0, "P");
        row.setString(1, getResourcesBL("row.p"));
        this.dataset.addRow(row);

        //row3
        row.setString(0, "F");
        row.setString(1, getResourcesBL("row.f"));
        this.dataset.addRow(row);
    }

    /**
     * The method is synchronized so that concurrent callers cannot build two instances. The
     * observer is registered only when a new instance is created.
     */
    public static synchronized SOStatus getInstance(){
        if(soStatus==null){
            soStatus=new SOStatus();
            InstanceMgr.getInstance().addObserver(soStatus);
        }
        return soStatus;
    }

    @Override
    public void doUpdate() {
        soStatus=null;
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
