/*
 * Holds the recurtype lookup table in one lazily created shared instance, loaded once and
 * registered with InstanceMgr; doUpdate clears it so the next getInstance reloads. Besides a code
 * and a description, each row can name a parent type (uprecurtype) and a multiplier, which
 * getHierarchyData returns as a HierarchyData value. isEditEnabled and validate act on the
 * dataset's current row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class RecurType extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RecurType.class);

    private static RecurType me = null;

    LocaleInstance l = LocaleInstance.getInstance();

    public RecurType() {
        super(DM.getInstance(), "recurtype", "recurtype");
        Column[] cols = {
            new Column("recurtype",
                                                  getResourcesBL("col.recurtype"),
                                                  Variant.STRING),
                new Column("recurtypedesc",
                                           getResourcesBL("col.recurtypedesc"),
                                           Variant.STRING),
                new Column("uprecurtype", getResourcesBL("col.uprecurtype"), Variant.STRING),
                new Column("upmultiplier", getResourcesBL("col.upmultiplier"), Variant.INT)
        };
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized RecurType getInstance() {
        if (me == null) {
            me = new RecurType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * The parent type and multiplier of a recurrence type, for example a two-weekly type has
     * parent WEEKLY and multiplier 2. Null when the type has no parent.
     */
    public String getRecurTypeDesc(String recurType) {
        // Returns the recurtypedesc of the row whose recurtype matches, through BTable.find.
        return find("recurtype", recurType, "recurtypedesc");
    }

    /**
     * Checks the current row before it is saved: the ID and the description are required.
     */
    public void validate() throws Exception {
        // Values are trimmed before the check, so an ID of only spaces is rejected like an empty
        // one; the ID is checked before the description.
        if (dataset.isNull("recurtype") || dataset.getString("recurtype").trim().length() == 0) {
            throw new Exception(getResourcesBL("ex.recurtype"));
        }
        if (dataset.isNull("recurtypedesc") || dataset.getString("recurtypedesc").trim().length() == 0) {
            throw new Exception(getResourcesBL("ex.recurtypedesc"));
        }
    }

    /**
     * Only rows under a parent type can be edited; the root types the hierarchy ends at cannot.
     */
    public boolean isEditEnabled() {
        // Reads only the current row; a null or empty uprecurtype gives false.
        return !dataset.isNull("uprecurtype") && dataset.getString("uprecurtype").length() > 0;
    }

    public HierarchyData getHierarchyData(String recurType) {
        // Looks up the first row with this recurtype and copies it into row without moving the
        // dataset cursor; a missing type or a row without a parent gives null.
        DataRow key = new DataRow(dataset, "recurtype");
        key.setString("recurtype", recurType);
        DataRow row = new DataRow(dataset);
        if (!dataset.lookup(key, row, Locate.FIRST) || row.isNull("uprecurtype")) {
            return null;
        }
        // A null upmultiplier counts as 1, so a row with a parent and no multiplier yields that
        // parent with multiplier 1.
        return new HierarchyData(row.getString("uprecurtype"),
                row.isNull("upmultiplier") ? 1 : row.getInt("upmultiplier"));
    }

    /**
     * Immutable pair of a parent recurrence type and the multiplier that relates a type to it.
     */
    public static class HierarchyData {
        private final String upRecurType;
        private final int upMultiplier;

        public HierarchyData(String upRecurType, int upMultiplier) {
            this.upRecurType = upRecurType;
            this.upMultiplier = upMultiplier;
        }

        public String getUpRecurType() {
            return upRecurType;
        }

        public int getUpMultiplier() {
            return upMultiplier;
        }
    }

    public void doUpdate() {
        // Only clears the static reference; the old instance's data is left as it is.
        me = null;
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
