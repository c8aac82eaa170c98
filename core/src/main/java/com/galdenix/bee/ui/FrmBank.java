/*
 * Bank master form. It passes the Bank singleton straight to FrmMasterAbstract and saves through
 * its own TransactionMgr subclass rather than the inherited save. The constructor binds that
 * manager to the default BDM, sets widths on the first two columns of the Bank data set, and loads
 * the localized title. Saving validates the current row, shows a busy cursor while the data set is
 * saved, and reports success or failure in a dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bank;
import com.galdenix.bee.bl.TransactionMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBank extends FrmMasterAbstract implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmBank.class);
    private static final String OBJID = "140801";

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Owned by this form. Every save goes through it, and it receives its BDM in the constructor
     * before any save can run.
     */
    BankTransactionMgr transMgr = new BankTransactionMgr();

    public FrmBank() {
        super(Bank.getInstance(), "Bank | Master", OBJID, 5);
        transMgr.setBDM(BDM.getDefault());
        initTable();
        initLang();
    }

    /**
     * State is reset only after saveDataSets returns normally. If it throws, the error dialog is
     * shown and the state is left as it was. The finally block restores the default cursor on both
     * paths. The messages use a null class, so "ok.save" and "ex.save" are looked up without this
     * form's class.
     */
    @Override
    public void doSave() {
        if (validateData()) {
            try {
                ScreenManager.setCursorThinking(this);
                transMgr.saveDataSets(this.getTable().getDataSet());
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, null);
            } finally {
                ScreenManager.setCursorDefault(this);
            }

        }
    }

    /**
     * Returns at the first empty field, with bankid checked before bankname. Neither value is
     * trimmed, so a single space counts as filled in.
     */
    private boolean validateData() {
        if (getTable().getDataSet().isNull("bankid")
                || getTable().getDataSet().getString("bankid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bankid"));
            return false;
        }
        if (getTable().getDataSet().isNull("bankname")
                || getTable().getDataSet().getString("bankname").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bankname"));
            return false;
        }
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Works on the same data set object that Bank.getInstance() supplied to the constructor.
     * Column 0 gets width 7 and column 1 gets width 25, in the data set's own width units.
     */
    private void initTable() {
        Bank.getInstance().getDataSet().getColumn(0).setWidth(7);
        Bank.getInstance().getDataSet().getColumn(1).setWidth(25);
    }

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

    /**
     * Adds nothing to TransactionMgr, so saving uses the inherited behaviour with the BDM set in
     * the constructor.
     */
    class BankTransactionMgr extends TransactionMgr {
    }

}
