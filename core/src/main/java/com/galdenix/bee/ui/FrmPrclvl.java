/*
 * Maintains the price level master list in an editable table supplied by FrmMasterAbstract and
 * saves edits through a transaction manager bound to the default BDM. doSave() validates the
 * current row, saves the dataset and then offers to run spPrcLvl_CreateAll. Whether the save
 * succeeds or fails, it reloads the cached PrcLvl list afterwards so that lookups see the stored
 * levels.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.bee.bl.procedure.spPrcLvl_CreateAll;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

public class FrmPrclvl extends FrmMasterAbstract implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    PrcLvlTransactionMgr transMgr = new PrcLvlTransactionMgr();
    spPrcLvl_CreateAll sp = new spPrcLvl_CreateAll();

    /**
     * Creates new form FrmPrclvl
     */
    public FrmPrclvl() {
        // The table comes from the PrcLvl definition, and the remaining arguments go to
        // FrmMasterAbstract unchanged.
        super(BTableProvider.createTable(PrcLvl.class), "Level Harga | Master", "180502", 3);
        // saveDataSets needs this BDM, so it must be set before any save.
        transMgr.setBDM(BDM.getDefault());
        initLang();
        // Narrows the first two columns of the table to widths 8 and 20.
        table.getDataSet().getColumn(0).setWidth(8);
        table.getDataSet().getColumn(1).setWidth(20);
    }

    @Override
    public void Refresh_CachedDataSet() {
        try {
            PrcLvl.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    @Override
    public void doSave() {
        if (validateData()) {
            try {
                ScreenManager.setCursorThinking(this);
                transMgr.saveDataSets(this.getTable().getDataSet());
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);

                // Asked only after a successful save. Answering yes runs spPrcLvl_CreateAll with a
                // null argument; if that fails, the save-error dialog appears even though the data
                // is already saved.
                if (UIMgr.YesNo(getResourcesUI("conf.reset")) == JOptionPane.YES_OPTION) {
                    this.sp.execute(null);

                }

                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);

            } finally {
                // This finally block runs on success and failure alike, so the cursor is always
                // restored and the cache always reloaded.
                ScreenManager.setCursorDefault(this);
                Refresh_CachedDataSet();
            }
        }
    }

    private boolean validateData() {
        // The id and the description are both trimmed first, so each must contain a non-space
        // character.
        if (this.getTable().getDataSet().isNull("prclvlid") || this.getTable().getDataSet().getString("prclvlid").trim().length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prclvlid"));
            return false;
        }
        if (this.getTable().getDataSet().isNull("prclvldesc") || this.getTable().getDataSet().getString("prclvldesc").trim().length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prclvldesc"));
            return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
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

    /**
     * Empty subclass; all of its save behaviour is inherited from TransactionMgr.
     */
    class PrcLvlTransactionMgr extends TransactionMgr {
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
    }// </editor-fold>//GEN-END:initComponents
}
