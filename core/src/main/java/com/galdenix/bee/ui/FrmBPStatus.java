/*
 * Shows the business-partner status master table in a form built by FrmMasterAbstract, with a
 * table created by BTableProvider from BPStatus. Refreshing reloads the BPStatus singleton, and
 * the window title and messages come from LocaleInstance resources keyed by this class.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPStatus;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBPStatus extends FrmMasterAbstract
        implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmBPStatus.class);

    private static final String OBJID = "115002";

    LocaleInstance l = LocaleInstance.getInstance();

    public FrmBPStatus() {
        super(BTableProvider.createTable(BPStatus.class), "Status Mitra Bisnis | Master", OBJID, 2);
        initLang();
    }

    /**
     * Reloads the cached BPStatus data. Any failure is only logged, so the caller gets no
     * exception and the old cached data may remain.
     */
    @Override
    public void Refresh_CachedDataSet() {
        try {
            BPStatus.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Called at the end of the constructor, so the localized "title" replaces the literal title
     * passed to super.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    /**
     * Looks up the key in the UI resources for the runtime class, so a subclass would resolve
     * against its own bundle.
     */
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
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 394, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 274, Short.MAX_VALUE)
        );
        pack();
    }// </editor-fold>                                                       
}
