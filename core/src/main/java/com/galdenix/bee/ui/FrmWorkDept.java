/*
 * Provides a master-data form for work departments on top of FrmMasterAbstract. The constructor
 * passes in a fresh WorkDept table, a default title and an object id. The title is then replaced
 * with the localized "title" resource for this class. Refresh_CachedDataSet reloads the shared
 * WorkDept instance and logs any failure instead of throwing it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.WorkDept;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class FrmWorkDept extends FrmMasterAbstract implements ResourceGetter{
    /**
     * Locale lookup used by the getResources* methods, all of which key their strings under this
     * class.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Creates new form FrmWorkDept
     */
    public FrmWorkDept() {
        // The superclass receives the table to edit, a fallback title and the object id; initLang
        // runs afterwards, so the localized title overrides the fallback.
        super(BTableProvider.createTable(WorkDept.class), "Departemen Kerja", "619105");
        initLang();
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            WorkDept.getInstance().Load();
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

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
    }

    private void formInternalFrameClosed(InternalFrameEvent evt) {
        try {
            WorkDept.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
