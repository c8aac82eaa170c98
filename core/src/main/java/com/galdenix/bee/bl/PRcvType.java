/*
 * Holds the prcvtype lookup table (code and description) as a cached instance that InstanceMgr can
 * invalidate through doUpdate. Rows sort by prcvtype, and the two columns get display widths of 7
 * and 14. saveChanges refuses to save when the current row has no description. Every failure
 * during a save is turned into a plain Exception carrying the detail text.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class PRcvType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PRcvType.class);

    private static PRcvType me = null;

    LocaleInstance l = LocaleInstance.getInstance();

    public PRcvType() {
        super(DM.getDM(), "prcvtype", "PRcvType");

        Column[] cols = new Column[]{
            new Column("prcvtype", getResourcesBL("col.prcvtype"), com.borland.dx.dataset.Variant.STRING),
                new Column("prcvtypedesc", getResourcesBL("col.prcvtypedesc"),
                       com.borland.dx.dataset.Variant.STRING)
        };
        // Set before createDataSet and before any Load, which passes orderBy to the inherited
        // Load.
        this.setOrderBy("prcvtype");
        createDataSet(cols);
        // Widths are set by position on the created dataset: column 0 is prcvtype and column 1 is
        // prcvtypedesc.
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        dataset.open();
    }

    /**
     * The first call creates, loads and registers the instance; later calls return the cached one
     * until doUpdate clears it.
     */
    public static synchronized PRcvType getInstance() {
        if (me == null) {
            me = new PRcvType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        // The original exception is reduced to the text from BHelp.getExceptionDetail; its type
        // and cause are not carried by the new exception.
        try {
            // Runs first, so an empty description stops the save before dataset.saveChanges is
            // reached.
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Only the dataset's current row is checked: a null or empty prcvtypedesc throws with the
     * ex.prcvtypedesc message.
     */
    private void validate() throws Exception {
        if (this.getDataSet().isNull("prcvtypedesc") ||
            this.getDataSet().getString("prcvtypedesc").length() == 0)
            throw new Exception(getResourcesBL("ex.prcvtypedesc"));
    }

    public void doUpdate() {
        // Drops the cache so the next getInstance rebuilds and reloads.
        me = null;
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
