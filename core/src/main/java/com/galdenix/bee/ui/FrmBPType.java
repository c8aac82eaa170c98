/*
 * Business-partner type master form, built on FrmMasterAbstract with a table created by
 * BTableProvider from BPType. Saving is gated by validateData, which checks the current row of the
 * table's data set before handing over to the inherited save. Refreshing reloads the BPType
 * singleton, and all text comes from LocaleInstance resources keyed by this class.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPType;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBPType extends FrmMasterAbstract
        implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmBPType.class);

    private static final String OBJID = "115001";

    LocaleInstance l = LocaleInstance.getInstance();

    public FrmBPType() {
        super(BTableProvider.createTable(BPType.class), "Tipe Mitra Bisnis | Master", OBJID, 5);
        initLang();
    }

    /**
     * Reloads the BPType cache. Exceptions are logged and swallowed, so a failed reload leaves the
     * previous data in use.
     */
    @Override
    public void Refresh_CachedDataSet() {
        try {
            BPType.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Checks only the current row and stops at the first failure, so one error dialog shows at a
     * time and "bptype" is checked first. The id check does not trim but the description check
     * does. For example, a bptype of " " (length 1) passes, while a bptypedesc of "  " trims to
     * length 0 and fails with "ex.bptypedesc".
     */
    private boolean validateData() {
        if (getTable().getDataSet().isNull("bptype")
                || getTable().getDataSet().getString("bptype").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bptypeid"));
            return false;
        }
        if (getTable().getDataSet().isNull("bptypedesc")
                || getTable().getDataSet().getString("bptypedesc").trim().length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bptypedesc"));
            return false;
        }
        return true;
    }

    /**
     * Overrides the inherited save so it runs only after validation. On invalid data nothing is
     * saved and only the error dialog appears.
     */
    @Override
    public void doSave() {
        if (validateData()) {
            super.doSave();
        }
    }

    /**
     * Runs after super, so the resource title overrides the hard-coded title given to the
     * constructor.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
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

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 394, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 274, Short.MAX_VALUE)
        );
        pack();
    }// </editor-fold>                                                       
}
