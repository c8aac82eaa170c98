/*
 * Provides a shared in-memory list of two lunas codes, F and N, each with a localized description.
 * The constructor creates and opens the dataset, then appends the two rows; getInstance creates it
 * once and registers it with InstanceMgr, and doUpdate discards it so the next call builds it
 * again.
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

import org.slf4j.LoggerFactory;

public class Lunas extends BTable implements InstanceObserver,ResourceGetter{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Lunas.class);
    LocaleInstance l;
    private static Lunas lunas = null;

    public Lunas() {
        super(DM.getDM(),"lunas","lunas");
        l=LocaleInstance.getInstance();        
        Column[] columns = new Column[]{
            new Column("lunas",getResourcesBL("col.lunas"),Variant.STRING),
            new Column("lunasdesc",getResourcesBL("col.lunasdesc"),Variant.STRING)
        };
        setOrderBy("lunas");
        createDataSet(columns);
        dataset.open();
        // One DataRow is filled for both rows; positions 0 and 1 match lunas and lunasdesc as
        // ordered in the columns array, so reordering that array changes what lands where.
        DataRow dr = new DataRow(dataset);
        dr.setString(0,"F");
        dr.setString(1,getResourcesBL("row.f"));
        dataset.addRow(dr);
        dr.setString(0,"N");
        dr.setString(1,getResourcesBL("row.n"));
        dataset.addRow(dr);
    }

    public static synchronized Lunas getInstance(){
        if(lunas==null){
            lunas=new Lunas();
            InstanceMgr.getInstance().addObserver(lunas);
        }
        return lunas;
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; an instance already handed out keeps working.
        lunas=null;
    }
    public String getResourcesUI(String key){
        return(l.getMessageUI(getClass(),key));
    }
    public String getResourcesBL(String key){
        return(l.getMessageBL(getClass(),key));
    }
    public String getResourcesLib(String key){
        return(l.getMessageLib(getClass(),key));
    }
}
