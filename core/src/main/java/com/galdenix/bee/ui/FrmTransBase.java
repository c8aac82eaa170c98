/*
 * Base of the small transaction forms: the business class's master row as a header of text
 * fields, its detail rows in a JBdbTable, and the JBToolbar driving New, Open, Edit, Save,
 * Cancel, Void and Print through the business class (New, LoadID, Save, Void). State follows the
 * other transaction forms: 0 view, 1 new, 2 edit; header and detail are editable in 1 and 2.
 * Printing builds the text report whose layouts the registry keeps under rptKey and rptKey+"D".
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.bl.Reg;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form transaksi.
 */
public abstract class FrmTransBase extends JInternalFrame implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmTransBase.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * One state object is shared by the toolbar, the property listener and every do method;
     * changing it is what switches the form between read-only and editable.
     */
    protected final BdbState state = new BdbState();
    protected final JBToolbar jBToolbar1 = new JBToolbar();
    protected final JBdbTable jBdbTable1 = new JBdbTable();
    /**
     * Four columns hold label, field, label, field, so each grid row carries two header columns;
     * the ten columns FrmSale passes make five rows.
     */
    protected final JPanel panHeader = new JPanel(new GridLayout(0, 4, 4, 2));
    private final JButton btnAddRow = new JButton("+");
    /**
     * Kept so that setEditable can lock and unlock every header field at once.
     */
    private final List<JdbTextField> fields = new ArrayList<JdbTextField>();
    protected BTrans trans;
    protected final String objId;
    /**
     * The master column whose value doRefresh reloads by, such as saleno.
     */
    private final String idColumn;
    /**
     * When null, doPrint returns at once.
     */
    private final String rptKey;

    /**
     * headerColumns are the master columns shown in the header; rptKey may be null when the
     * transaction has no text report.
     */
    protected FrmTransBase(String title, String objId, BTrans trans, String idColumn,
            String rptKey, String... headerColumns) {
        this.objId = objId;
        this.trans = trans;
        this.idColumn = idColumn;
        this.rptKey = rptKey;
        setTitle(title);
        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setIconifiable(true);
        // Each label text is looked up under "col." plus the column name for the master table's
        // class, with the column name itself as the fallback.
        for (String col : headerColumns) {
            JdbTextField f = new JdbTextField();
            f.setDataSet(trans.getDataSetMaster());
            f.setColumnName(col);
            fields.add(f);
            panHeader.add(new JLabel(l.getMessageBL(trans.getBTableMaster().getClass(), "col." + col, col)));
            panHeader.add(f);
        }
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        btnAddRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Outside new and edit states the button does nothing, even though setEditable
                // also disables it.
                if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
                    // a row appended as the grid appends one (insert at the end), so the
                    // transaction's row-added listeners number and fill the new row
                    DataSet ds = FrmTransBase.this.trans.getDataSetDetail();
                    // Without moving to the last row first, insertRow(false) would place the new
                    // line after whichever row is current instead of at the end.
                    ds.last();
                    ds.insertRow(false);
                }
            }
        });
        JPanel north = new JPanel(new BorderLayout());
        north.add(jBToolbar1, BorderLayout.NORTH);
        north.add(panHeader, BorderLayout.CENTER);
        JPanel center = new JPanel(new BorderLayout());
        center.add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        center.add(btnAddRow, BorderLayout.SOUTH);
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);
        // Delete and Refresh stay off; doDelete is empty because transactions are voided instead.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setObjid(objId);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) { doNew(); }
            public void toolbarOpenPerformed(JBToolbarEvent evt) { doOpen(); }
            public void toolbarEditPerformed(JBToolbarEvent evt) { doEdit(); }
            public void toolbarSavePerformed(JBToolbarEvent evt) { doSave(); }
            public void toolbarCancelPerformed(JBToolbarEvent evt) { doCancel(); }
            public void toolbarDeletePerformed(JBToolbarEvent evt) { doDelete(); }
            public void toolbarVoidPerformed(JBToolbarEvent evt) { doVoid(); }
            public void toolbarPrintPerformed(JBToolbarEvent evt) { doPrint(); }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) { doRefresh(); }
        });
        // Every state change recomputes editability: only stNEW and stEDIT unlock header and
        // lines.
        state.addPropertyChangeListener("state", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setEditable(state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT);
            }
        });
        state.setState(BdbState.stNONE);
        // Called directly as well, so the form starts locked whether or not setting stNONE fires
        // the listener.
        setEditable(false);
        setSize(850, 550);
    }

    /**
     * Header fields become read-only when not editable, while the grid stays enabled for reading
     * if it already has lines.
     */
    private void setEditable(boolean editable) {
        for (JdbTextField f : fields) {
            f.setEditable(editable);
        }
        // Viewing a loaded sale with three lines leaves the grid enabled but without row
        // appending; an empty form after Cancel disables it entirely.
        jBdbTable1.setEnabled(editable || (trans.getDataSetDetail() != null && trans.getDataSetDetail().getRowCount() > 0));
        jBdbTable1.setEnabledAppendRow(editable);
        btnAddRow.setEnabled(editable);
    }

    /**
     * Asks for the number of the transaction to open; subclasses with a list dialog override this.
     */
    protected String pickID() {
        DlgFindKode dlg = DlgFindKode.getInstance();
        dlg.setClear();
        dlg.setVisible(true);
        // A cancelled dialog gives null, which doOpen ignores, as it does an empty id.
        return dlg.isCancel() ? null : dlg.getSelectedID();
    }

    /**
     * If New throws, the state is left as it was and the error is shown.
     */
    public void doNew() {
        try {
            trans.New();
            state.setState(BdbState.stNEW);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new", "Gagal membuat transaksi baru"), e, logger);
        }
    }

    public void doOpen() {
        String id = pickID();
        if (id != null && id.length() > 0) {
            // State 2 is edit in the form's numbering, so an opened transaction can be changed at
            // once.
            load(id, 2);
        }
    }

    public void doEdit() {
        // Editing needs a loaded master row; on an empty form the call is ignored.
        if (trans.getDataSetMaster().getRowCount() > 0) {
            state.setState(BdbState.stEDIT);
        }
    }

    /**
     * Like doOpen but with the id given, as FrmSale's constructor uses it to open a sale by
     * number.
     */
    public void doEdit(String id) {
        if (id != null && id.length() > 0) {
            load(id, 2);
        }
    }

    private void load(String id, int newState) {
        try {
            ScreenManager.setCursorThinking(this);
            trans.LoadID(id);
            // The state changes only after LoadID succeeds; a failed load keeps the previous
            // state, and the cursor is restored in finally either way.
            state.setState(newState);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open", "Gagal membuka transaksi"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // Validation runs first: if it throws, Save is skipped and the form stays in new or
            // edit so the user can correct the document.
            validateTrans();
            trans.Save();
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save", "Gagal menyimpan"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /** The document's own checks, run before it is saved; a form whose document holds them overrides this. */
    protected void validateTrans() throws Exception {
    }

    public void doCancel() {
        // Cancel is followed by emptying all rows so header and grid are cleared, then the form
        // returns to stNONE; nothing is asked first.
        trans.Cancel();
        trans.emptyAllRows();
        state.setState(BdbState.stNONE);
    }

    /** Transactions are voided, not deleted; the Delete button stays off as in the other forms. */
    public void doDelete() {
    }

    public void doVoid() {
        // Voiding is silently skipped when nothing is loaded or the user does not answer Yes; a
        // failing Void keeps the current state.
        if (trans.getDataSetMaster().getRowCount() == 0
                || UIMgr.YesNo(l.getMessageUI(null, "confirm.void", "Batalkan transaksi ini?")) != UIMgr.YES_OPTION) {
            return;
        }
        try {
            trans.Void();
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void", "Gagal membatalkan"), e, logger);
        }
    }

    public void doPrint() {
        // Nothing is printed without a report key, without a loaded row, or when the toolbar
        // denies print access.
        if (rptKey == null || trans.getDataSetMaster().getRowCount() == 0 || !jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            // the lines' layout key as the program names it: SALE_RPT's lines are SALED_RPT
            String rptKeyD = rptKey.replace("_RPT", "D_RPT");
            // The lines report runs over the detail data set and is attached as a subreport of the
            // header report over the master; each layout is the registry value stored under its
            // key, and process must run before Preview.
            BTextReport rptD = new BTextReport(BDM.getDefault(), rptKeyD,
                    Reg.getInstance().getValueString(rptKeyD), trans.getDataSetDetail());
            BTextReport rpt = new BTextReport(BDM.getDefault(), rptKey,
                    Reg.getInstance().getValueString(rptKey), trans.getDataSetMaster());
            rpt.addSubReport(rptD);
            rpt.process();
            rpt.Preview();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), e, logger);
        }
    }

    public void doRefresh() {
        if (trans.getDataSetMaster().getRowCount() > 0) {
            // Reloads the current document by its id while keeping the current state, so what the
            // data sets hold is replaced by what LoadID loads.
            load(trans.getDataSetMaster().getString(idColumn), state.getState());
        }
    }

    public void setTransState(int transState) {
        // Sets the state directly; the state listener then updates editability.
        state.setState(transState);
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public String getResourcesUI(String key) {
        // Keyed by the runtime class, so each subclass reads its own resources.
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
