/*
 * Shares one loaded copy of the jnltype table as a lookup list of journal type codes with
 * descriptions, ordered by code. The constructor defines the two localized columns and opens the
 * dataset. getInstance creates the instance on first use, calls Load and registers it with
 * InstanceMgr. doUpdate clears the static reference so the next call reloads. It takes its data
 * module from DM.getInstance, while the other tables here use DM.getDM.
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

public class JnlType extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(JnlType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    public JnlType() {
        super(DM.getInstance(), "jnltype", "jnltype");
        Column[] cols = new Column[]{
            new Column("jnltype", getResourcesBL("col.jnltype"), Variant.STRING),
            new Column("jnltypedesc", getResourcesBL("col.jnltypedesc"), Variant.STRING)};
        setOrderBy("jnltype");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Shared instance, null until the first getInstance and again after doUpdate. It is unrelated
     * to the jnl field in JnlTrans.
     */
    private static JnlType jnl = null;

    public static synchronized JnlType getInstance() {
        if (jnl == null) {
            jnl = new JnlType();
            jnl.Load();
            InstanceMgr.getInstance().addObserver(jnl);
        }
        return jnl;
    }

    @Override
    public void Load() {
        // Reloads using the jnltype order set in the constructor.
        super.Load(null, orderBy);
    }

    /**
     * Only drops the static reference. Holders of the old instance keep their loaded rows.
     */
    public void doUpdate() {
        jnl = null;
    }
    public String getResourcesUI (String key){
        return l.getMessageUI(this.getClass(), key);
    }
    public String getResourcesBL (String key){
        return l.getMessageBL(this.getClass(), key);
    }
    public String getResourcesLib (String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
