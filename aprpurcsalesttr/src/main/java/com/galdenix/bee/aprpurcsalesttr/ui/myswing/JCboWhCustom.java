/*
 * Warehouse combo box that lists the warehouses available to the logged-in user and preselects a
 * default one. The constructor runs init, which loads data only when the bcon.date system property
 * is set. In that case it binds the list to WhList, keyed by whid and shown by whname, and takes
 * the default from the local WhID setting or else from the WHSALE registry value. setDataSet moves
 * a WhAdapter listener onto each bound data set so that newly added rows receive that default.
 * setEnabled turns off right-click handling when a default exists and the user sees fewer
 * warehouses than the full list.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboWhCustom extends BCboComboBox implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(JCboWhCustom.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Default warehouse id chosen in init; it stays null when neither candidate passes
     * isMatchLastResult, and then new rows get no default.
     */
    private String whid_default = null;
    private String whidAdd = null;
    /**
     * User id used to fetch the per-user warehouse list; it is assigned only when init loads data.
     */
    private String usrid ;


    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }


    private void init() {
        // Without the bcon.date property, nothing is bound, no default is chosen and the tooltip
        // stays unset.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            usrid = BAuthMgr.getDefault().getUserID();
            setListDataSet(WhList.getInstance(usrid).getDataSet());
            setListKeyName("whid");
            setListDisplayName("whname");
            whid_default = LocalSetting.getInstance().getString("WhID");
            // The local WhID is kept only when WhList.isMatchLastResult accepts it; otherwise the
            // WHSALE registry value is tried, and if that also fails there is no default. For
            // example, a rejected WhID with an accepted WHSALE gives the WHSALE warehouse.
            if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
                whid_default = LocalSetting.getInstance().getString("WhID");
            } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
                whid_default = Reg.getInstance().getValueString("WHSALE");
            } else {
                whid_default = null;
            }

            // Re-applies the current enabled state so that the overridden setEnabled recomputes
            // right-click handling now that whid_default is known.
            setEnabled(isEnabled());

            setKeyValue(whid_default);
            initLang();
        }
    }


    /**
     * Listener attached to whichever data set setDataSet last bound.
     */
    protected class WhAdapter implements DataChangeListener {
        @Override
        public void postRow(DataChangeEvent e) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Only row-added events restore the default warehouse; all other change events are
            // ignored.
            if (e.getID() == DataChangeEvent.ROW_ADDED) {
                // An empty id counts as no default, so the key is set only for a non-empty
                // warehouse id.
                if (JCboWhCustom.this.whid_default != null && whid_default.length() > 0) {
                    JCboWhCustom.this.setKeyValue(whid_default);
                }

            }
        }
    }

    /**
     * A single adapter instance is shared across data sets, which lets setDataSet detach it from
     * the previous one by reference.
     */
    WhAdapter adp = new WhAdapter();
    private DataSet listenedDs;

    public JCboWhCustom() {
        init();
    }

    @Override
    public void setDataSet(DataSet ds) {
        // Detaches from the previously bound data set first, so an old data set no longer forces
        // the default into its new rows.
        if (listenedDs != null) {
            listenedDs.removeDataChangeListener(adp);
        }
        super.setDataSet(ds);
        // ds must be non-null, because the listener is added to it directly.
        ds.addDataChangeListener(adp);
        listenedDs = ds;
    }

    @Override
    public void setEnabled(boolean b) {
        // Compares the user's warehouse count with the count from WhList.getInstance() without a
        // user id. For example, with a default set and 2 of 5 warehouses visible, right-click
        // stays off even while the combo is enabled.
        int rowWhPrv = WhList.getInstance(usrid).getDataSet().getRowCount();
        int rowWh = WhList.getInstance().getDataSet().getRowCount();
        super.setEnabled(b);
        if (whid_default != null && rowWhPrv < rowWh) {
            setEnableRightClickEvent(false);
        } else {
            setEnableRightClickEvent(b);
        }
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
