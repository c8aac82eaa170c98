/*
 * Maintains collector records in the collector table as a shared, loaded BTable registered with
 * InstanceMgr. New prepares an insert with a transaction code and a placeholder id, validate_data
 * requires an id and a name, and saveChanges turns database failures into message-only exceptions.
 * doUpdate clears the shared reference so the next getInstance reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Collector extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Collector.class);
    private static Collector collector = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public Collector() {
        super(DM.getDM(), "collector", "collectorid");

        // Column here comes from com.borland.dx.dataset, not the dx wrapper that Cmp and City
        // construct.
        Column cols[] = new Column[9];
        cols[0] = new Column("collectorid",getResourcesBL("col.collectorid"), Variant.STRING);
        cols[1] = new Column("collectorname",getResourcesBL("col.collectorname"), Variant.STRING);
        cols[2] = new Column("collectortype",getResourcesBL("col.collectortype"), Variant.STRING);
        cols[3] = new Column("addr",getResourcesBL("col.addr"), Variant.STRING);
        cols[4] = new Column("cityid",getResourcesBL("col.cityid"), Variant.STRING);
        cols[5] = new Column("zipcode",getResourcesBL("col.zipcode"), Variant.STRING);
        cols[6] = new Column("phone",getResourcesBL("col.phone"), Variant.STRING);
        cols[7] = new Column("mobile",getResourcesBL("col.mobile"), Variant.STRING);
        cols[8] = new Column("email",getResourcesBL("col.email"), Variant.STRING);

        createDataSet(cols);
        dataset.open();
    }

    public static synchronized Collector getInstance() {
        if (collector == null) {
            collector = new Collector();
            collector.Load();
            InstanceMgr.getInstance().addObserver(collector);
        }
        return collector;
    }

    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // A detail containing pk_ past its first character, as a duplicate-key message naming
            // a pk_ constraint would, becomes the localized ex.pk message; any other failure is
            // rethrown with only its detail text, so the original exception is not chained.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    public void validate_data() throws Exception {
        // Null and empty are both rejected, and the id is checked first, so a row missing both
        // reports only the id error.
        if (getDataSet().isNull("collectorid") || getDataSet().getString("collectorid").length() == 0) {
            throw new Exception(getResourcesBL("ex.collectorid"));
        }

        if (getDataSet().isNull("collectorname") || getDataSet().getString("collectorname").length() == 0) {
            throw new Exception(getResourcesBL("ex.collectorname"));
        }
    }

    public void New() {
        super.New();
        super.setTransCode("COLLECTOR");
        // The AUTO placeholder keeps the id non-empty, so validate_data passes for a new row.
        getDataSet().setString("collectorid", "AUTO");
    }

    public void doUpdate() {
        collector = null;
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
