/*
 * Defines the extra-account lines of a receipt, keyed by rcvno and spaidxno, with an account
 * number, amount and description on each line. One shared instance is created on demand and
 * registered with InstanceMgr. doUpdate clears the cached instance, so the next getInstance
 * creates a new one. The dataset is opened empty; neither the constructor nor getInstance loads
 * rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPaidX extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SPaidX.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static SPaidX tabel =null;

    public SPaidX() {
        super(DM.getDM(), "spaidx", "rcvno,spaidxno");
        Column[] cols = new Column[]{new Column("rcvno", getResourcesBL(
            "col.rcvno"), Variant.STRING), new Column("spaidxno",
            getResourcesBL("col.spaidxno"), Variant.SHORT), new Column("accno",
            getResourcesBL("col.accno"), Variant.STRING), new Column(
            "spaidxamt", getResourcesBL("col.spaidxamt"),
            Variant.BIGDECIMAL), new Column("spaidxdesc",
            getResourcesBL("col.spaidxdesc"), Variant.STRING)};
        createDataSet(cols);
        dataset.open();
    }

    /**
     * The method is synchronized so that only one instance is created. Unlike the other singletons
     * in this package, it does not call Load.
     */
    public static synchronized SPaidX getInstance(){
        if(tabel==null){
            tabel=new SPaidX();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    public void doUpdate() {
        tabel=null;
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
