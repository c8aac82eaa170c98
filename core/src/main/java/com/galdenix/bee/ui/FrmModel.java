/*
 * A master-data form for Model records. The constructor gives FrmMasterAbstract a table built from
 * Model, sets the title from locale resources and turns on the XLS action. That action opens a
 * FrmModelImport frame rather than exporting. Saving is gated by validateData, which checks the
 * current row before the inherited save runs. Cache refresh reloads the shared Model instance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Model;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmModel extends FrmMasterAbstract implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(FrmModel.class);
    /**
     * Shared locale lookup behind the three getResources methods; keys resolve against the runtime
     * class.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    public FrmModel() {
        super(BTableProvider.createTable(Model.class),"Model | Master","135004" , 10);
        initLang();
        setEnableXLS(true);
    }

    @Override
    public void Refresh_CachedDataSet() {
        // The cached-data refresh is served by the same reload used by RefreshData, so both paths
        // load the same Model singleton.
        RefreshData();
    }
    
    protected void RefreshData() {
        try {
            // Loads the singleton instance, not the table handed to the superclass. A failure is
            // only logged, so the form keeps whatever rows it already showed and the user sees no
            // dialog.
            com.galdenix.bee.bl.Model.getInstance().Load();
        } catch(Exception ex) {
            logger.error("",ex);
        }
    }
    
    private void initComponents() {

        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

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
    }

    private void formInternalFrameClosing(InternalFrameEvent evt) {
        // getValueBooleanDefaultTrue means a missing REFRESHONCLOSE setting still refreshes on
        // close; only an explicit false skips it.
        if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
            doRefresh();
        }
    }

    @Override
    public void doXLS(){
        // Opens the import frame in the main desktop instead of producing a spreadsheet from this
        // form.
        ScreenManager.getMainFrame().addInternalFrame(new FrmModelImport());
    }

    private boolean validateData(){
        // modelid is only checked for null or zero length, so a value of a single space passes.
        // modelname is trimmed first, so "  " fails with ex.modelname. The first failing field
        // stops the check, and only one error dialog is shown.
        if (getTable().getDataSet().isNull("modelid") || getTable().getDataSet().getString("modelid").length()<1){
            UIMgr.showErrorDialog(getResourcesUI("ex.modelid"));
            return false;
        }else if (getTable().getDataSet().isNull("modelname") || getTable().getDataSet().getString("modelname").trim().length()<1){
            UIMgr.showErrorDialog(getResourcesUI("ex.modelname"));
            return false;
        }
        return true;
    }
    
    @Override
    public void doSave(){
        // The inherited save is never reached while validateData returns false, so an invalid row
        // stays unsaved and stays in edit.
        if (validateData()) {
            super.doSave();
        }
    }
    
    private void initLang(){
        setTitle(getResourcesUI("title"));
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
