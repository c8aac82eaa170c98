package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.BgtDeptPrjMenuEnable;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.core.bee.action.account.BudgetingAction;
import com.galdenix.core.bee.action.master.DepartmentAction;
import com.galdenix.core.bee.action.master.ProjectAction;
import com.galdenix.core.bee.action.util.MenuActionUtil;

import javax.swing.JMenuItem;

/**
 * Default cluster untuk menu department, project, dan budgeting
 * <p>Default cluster terdiri dari:</p>
 * <ol>
 * <li>BEEPLAT</li>
 * <li>BEEMFG</li>
 * <li>BEEUKM</li>
 * </ol>
 */
public class DefaultBgtDeptPrjMenuEnable implements BgtDeptPrjMenuEnable {

    /**
     * Aturan akses menu:
     * 
     * Cluster 1 (BEEPLAT & BEEMFG): Akses semua menu department, project, dan budgeting
     * Cluster 2 (BEEUKM): Akses project dan budgeting
     * @param menuDept - {@link JMenuItem} untuk menu department
     * @param menuPrj - {@link JMenuItem} untuk menu project
     * @param menuBgt - {@link JMenuItem} untuk menu budgeting
     */
    @Override
    public void enableMenu(JMenuItem menuDept, JMenuItem menuPrj, JMenuItem menuBgt) {
        // "PLAT" is a substring match, so any product containing it qualifies, while MFG and UKM
        // need an exact name ignoring case.
        if (BeeVersion.getPRODUK().contains("PLAT")
                || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG")) {
            MenuActionUtil.applyMenu(menuDept, DepartmentAction.class);
            MenuActionUtil.applyMenu(menuPrj, ProjectAction.class);
            MenuActionUtil.applyMenu(menuBgt, BudgetingAction.class);
        } else if (BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM")) {
            MenuActionUtil.applyMenu(menuPrj, ProjectAction.class);
            MenuActionUtil.applyMenu(menuBgt, BudgetingAction.class);
        }
    }

}
