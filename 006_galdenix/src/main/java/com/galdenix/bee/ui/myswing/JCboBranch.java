/*
 * A combo box of the branches the logged-in user may pick, keyed by branchid and showing
 * branchname. It loads data only when the bcon.date system property exists. The branch saved in
 * local settings is preselected only if the user's branch list matches it. The inner adapter
 * reselects that branch when an attached data set reports a change. Tooltip text comes from
 * localized resources for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboBranch extends BCboComboBox implements ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(JCboBranch.class);
    private LocaleInstance l = LocaleInstance.getInstance();    
    /**
     * Stays null when no saved branch exists or the saved one does not match the user's branch
     * list; the adapter then leaves the selection alone.
     */
    private String branchid_default = null;
    /**
     * Set only when data loads; setEnabled passes it to BranchList.getInstance, so the user-scoped
     * list is used.
     */
    private String usrid;
    private boolean enabled;

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }
    
    protected class BranchAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Reselect the default branch when the list data changes with event id 1
            if (dataChangeEvent.getID() == 1) {
                // Requires a non-empty default, so a null or empty saved branch never overwrites
                // the current selection.
                if (branchid_default != null &&branchid_default.length() > 0) {
                    setKeyValue(branchid_default);
                }
            }
        }
    }
    
    /**
     * One shared adapter instance, added to every data set passed to setDataSet.
     */
    BranchAdapter adp = new BranchAdapter();

    public JCboBranch() {
        // Without the bcon.date property, nothing is loaded and no tooltip is set, so the box
        // stays empty.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            usrid = BAuthMgr.getDefault().getUserID();
            setListDataSet(BranchList.getInstance(usrid).getDataSet());
            setListKeyName("branchid");
            setListDisplayName("branchname");
            branchid_default = LocalSetting.getInstance().getString("BranchID");
            if (BranchList.getInstance(usrid).isMatchLastResult(branchid_default)) {
                branchid_default = LocalSetting.getInstance().getString("BranchID");
            } else {
                branchid_default = null;
            }
            // Reapplies the current enabled state so right-click handling matches it once the
            // default branch is known.
            setEnabled(isEnabled());
            setKeyValue(branchid_default);
            initLang();
        }
    }
    
    @Override
    public void setDataSet(DataSet ds){
        // Each non-null data set gets the shared adapter; a null is still passed on but gets no
        // listener.
        super.setDataSet(ds);
        if (null != ds) {
            ds.addDataChangeListener(adp);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        // Compares the user's branch count with the count from the parameterless list; in either
        // branch, right-click events follow b.
        int rowBranchPrv = BranchList.getInstance(usrid).getDataSet().getRowCount();
        int rowBranch = BranchList.getInstance().getDataSet().getRowCount();
        super.setEnabled(b);
        if (branchid_default != null && rowBranchPrv < rowBranch) {
            setEnableRightClickEvent(b);
        } else {
            setEnableRightClickEvent(b);
        }
    }
    /**
     * Looks up UI text by this class and key; initLang uses it for the tooltip.
     */
    public String getResourcesUI(String key){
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
