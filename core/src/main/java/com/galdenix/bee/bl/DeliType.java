/*
 * Shared lookup of delivery types, each with a code and a description, built lazily by getInstance
 * and dropped by doUpdate when InstanceMgr notifies its observers. saveChanges validates the
 * current row before saving and turns any failure into a plain Exception that carries the detailed
 * message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A java class representation of delitype table for use with JavaBeans API
 */
public class DeliType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DeliType.class);
    private static DeliType me = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public DeliType() {

        super(DM.getDM(), "delitype", "delitype");
        Column cols[] = {
            new Column("delitype", getResourcesBL("col.delitype"), Variant.STRING),
            new Column("delitypedesc", getResourcesBL("col.delitypedesc"), Variant.STRING),};

        setOrderBy("delitype");
        createDataSet(cols);
        // Widths are set by position: index 0 is delitype, set to 7, and index 1 is delitypedesc,
        // set to 14. Reordering cols changes which column gets which width.
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(14);
        this.dataset.open();
    }

    public static synchronized DeliType getInstance() {

        if (me == null) {
            me = new DeliType();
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
        try {
            validate();
            dataset.saveChanges();
        } catch (Exception ex) {
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * Validate data
     *
     * @throws Exception
     */
    private void validate() throws Exception {
        // Only the current row is checked, and a null or empty description fails. The message is
        // the description column's label text.
        if (getDataSet().isNull("delitypedesc") || getDataSet().getString("delitypedesc").length() == 0) {
            throw new Exception(getResourcesBL("col.delitypedesc"));
        }
    }
    
    public void doUpdate() {
        // Clears the shared instance, so the next getInstance reloads the table.
        me = null;
    }

    // implement ResourceGetter
    public String getResourcesUI(String key
    ) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key
    ) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key
    ) {
        return l.getMessageLib(this.getClass(), key);
    }
}
