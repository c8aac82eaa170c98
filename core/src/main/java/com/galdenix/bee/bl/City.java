/*
 * Caches the city table as a shared BTable sorted by city name, mainly to turn a city id into its
 * name. getInstance builds, loads and registers it with InstanceMgr, and doUpdate clears the
 * reference so the next call reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class City extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(City.class);
    private static City city = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public City() {
        super(DM.getDM(), "city", "cityid");
        Column[] cols = new Column[2];
        cols[0] = new Column("cityid", "Kode Kota", Variant.STRING);
        cols[1] = new Column("cityname", "Nama Kota", Variant.STRING);
        createDataSet(cols);
        // Narrows the id column's display width to 7 once the dataset has been built from the
        // columns.
        cols[0].setWidth(7);
        setOrderBy("cityname");

        dataset.open();
    }

    public static synchronized City getInstance() {
        if (city == null) {
            city = new City();
            city.Load();
            InstanceMgr.getInstance().addObserver(city);
        }
        return city;
    }

    /**
     * A missing id yields an empty string rather than null, so callers such as Cons.calcFields can
     * store the result directly.
     */
    public String getCityName(String cityid) {
        String retval = find("cityid", cityid, "cityname");
        if (retval == null) {
            return "";
        }
        return retval;
    }

    /**
     * Passes null and the cityname ordering set in the constructor to BTable's Load.
     */
    public void Load() {
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        city = null;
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
