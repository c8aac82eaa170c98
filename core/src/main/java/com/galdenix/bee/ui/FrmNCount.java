/*
 * A master form over NCount numbering rows that can only be edited. New, delete and cancel on the
 * toolbar, the grid popup and the grid delete action are all turned off. Column setup makes noid
 * read-only and hides startno and endno. The nolen column's visibility comes from the NCOUNT_NOLEN
 * registry value, read once when the form is built. Refresh_UIMgr reloads the NCount singleton and
 * only logs a failure.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.NCount;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;

public class FrmNCount extends FrmMasterAbstract implements ResourceGetter {
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read when the instance is created, before the constructor body runs. It is passed straight
     * to setVisible, so its int value decides whether nolen shows.
     */
    private int nolenEdit = Reg.getInstance().getValueInt("NCOUNT_NOLEN");

    public FrmNCount() {
        super(BTableProvider.createTable(NCount.class),
                "Nomor Transaksi | Sistem","020005",10);
        initForm();
        initLang();

    }

    public void Refresh_UIMgr() {
        try {
            // Reloads the shared NCount instance. Errors are logged, not shown, and the grid keeps
            // its current rows.
            NCount.getInstance().Load();
        } catch (Exception ex) {
            logger.error("",ex);
        }
    }

    private void initForm() {
        // With new, delete and cancel off, users can only change existing rows, and a change
        // cannot be cancelled from the toolbar.
        getToolbar().setEnableDelete(false);
        getToolbar().setEnableNew(false);
        getToolbar().setEnableCancel(false);
        getTable().setPopupMenuEnabled(false);
        getTable().setEnableDeleteAction(false);
        initTable();
        // Set after initTable so the fixed size applies to the configured grid.
        this.setSize(680, 446);
    }

    private void initTable() {
        table.getDataSet().getColumn("noid").setWidth(10);
        // noid identifies the row, so it is shown but cannot be edited.
        table.getDataSet().getColumn("noid").setEditable(false);
        table.getDataSet().getColumn("transcode").setWidth(10);
        table.getDataSet().getColumn("sitecode").setWidth(10);
        table.getDataSet().getColumn("periodecode").setWidth(12);
        table.getDataSet().getColumn("startno").setWidth(12);
        table.getDataSet().getColumn("endno").setWidth(12);
        table.getDataSet().getColumn("curno").setWidth(10);
        // Uses the registry integer as is; startno and endno below are always hidden with 0.
        table.getDataSet().getColumn("nolen").setVisible(nolenEdit);
        table.getDataSet().getColumn("startno").setVisible(0);
        table.getDataSet().getColumn("endno").setVisible(0);
    }

    private void initLang() {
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

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 587, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 446, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
}
