/*
 * List of the active poin rules; OK gives the chosen poinruleno through getSelectedID. poinrule
 * holds no module, so the module set with setModulName filters nothing. One shared instance,
 * dropped when InstanceMgr asks for an update.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.bl.PoinRuleList;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Dialog Daftar Aturan Poin
 */
public class DlgPoinRule extends DlgTransList {

    private static DlgPoinRule singleton = null;
    private static final String SELECT = "SELECT pr.poinruleno, pr.poinruledesc "
            + "FROM poinrule pr";
    private String modulName;
    private boolean useFilterModul = true;

    public DlgPoinRule() {
        super(ScreenManager.getParent(), "Daftar Aturan Poin", SELECT, null, "poinruleno",
                "pr.poinruleno");
        list.setCaptionClasses(PoinRuleList.class);
    }

    public static synchronized DlgPoinRule getInstance() {
        if (singleton == null) {
            singleton = new DlgPoinRule();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void setModulName(String modulName) {
        this.modulName = modulName;
    }

    public void setUseFilterModul(boolean useFilterModul) {
        this.useFilterModul = useFilterModul;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("pr.aktive");
    }
}
