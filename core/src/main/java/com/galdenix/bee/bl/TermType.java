/*
 * Shared lookup of term type codes and descriptions from the termtype table. getInstance builds
 * and loads it once and registers it with InstanceMgr, which clears it through doUpdate so the
 * next call rebuilds it. getTermTypeDesc maps a code to its description through find.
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

public class TermType extends BTable implements InstanceObserver, ResourceGetter {
    
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TermType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static TermType termtype = null;

    public TermType() {
        super(DM.getDM(), "termtype", "termtypedesc");

        Column[] cols = new Column[]{
            new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
            new Column("termtypedesc", getResourcesBL("col.termtypedesc"), Variant.STRING)
        };
        setOrderBy("termtype");
        createDataSet(cols);
        // The order is changed after createDataSet has run with termtype. Load passes orderBy, so
        // loaded rows are sorted by termtypedesc.
        setOrderBy("termtypedesc");
        dataset.open();
    }

    public synchronized static TermType getInstance() {
        if (termtype == null) {
            termtype = new TermType();
            termtype.Load();
            InstanceMgr.getInstance().addObserver(termtype);
        }
        return termtype;
    }

    public String getTermTypeDesc(String termtype) {
        return find("termtype", termtype, "termtypedesc");
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // Clearing only the static field makes the next getInstance build and load a fresh copy,
        // while callers holding the old object keep its data.
        termtype = null;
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
