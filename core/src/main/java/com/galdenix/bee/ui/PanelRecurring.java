/*
 * Recurring schedule form. Opened from the menu it edits saved schedules (RecurTrans). The
 * transaction forms hand one to their RecurringAction as its RecurringSubject: processRecurring
 * starts a new schedule for the form's transaction and shows this form, where the user picks the
 * recurrence type and count (the schedule rows follow from RecurTrans) and saves;
 * processUnrecurring voids the transaction's schedule.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.RecurTrans;
import com.galdenix.bee.bl.util.recurring.RecurringException;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.bee.bl.util.recurring.RecurringSubject;
import com.galdenix.bee.ui.myswing.JCboRecurType;
import com.galdenix.lib.dbswing.BdbState;

import javax.swing.JLabel;

/**
 * Rekuring
 */
public class PanelRecurring extends FrmTransBase implements RecurringSubject {

    /** Object id of the recurring menu entry. */
    private static final String OBJID = "190003";
    private final JCboRecurType jCboRecurType1 = new JCboRecurType();

    public PanelRecurring() {
        this("Rekuring");
    }

    /** The title names the transaction, e.g. "Rekuring Jurnal Umum#JNL-0001". */
    public PanelRecurring(String title) {
        super(title.replace('#', ' '), OBJID, new RecurTrans(), "recurno", null,
                "recurno", "reftype", "refno", "recurcount", "recurdesc");
        jCboRecurType1.setColumnName("recurtype");
        jCboRecurType1.setDataSet(trans.getDataSetMaster());
        panHeader.add(new JLabel(l.getMessageUI(PanelRecurring.class, "recurtype", "Tipe Rekuring")));
        panHeader.add(jCboRecurType1);
    }

    @Override
    protected String pickID() {
        DlgRecurring dlg = DlgRecurring.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    public void processRecurring(RecurringObject recurringObject) throws RecurringException {
        trans.New();
        ((RecurTrans) trans).processRecurringObject(recurringObject);
        state.setState(BdbState.stNEW);
        if (getParent() == null) {
            ScreenManager.getMainFrame().addInternalFrame(this);
        }
        toFront();
    }

    public void processUnrecurring(RecurringObject recurringObject) throws RecurringException {
        if (UIMgr.YesNo(l.getMessageUI(PanelRecurring.class,
                "confirm.unrecurring", "Hapus rekuring transaksi ini?")) != UIMgr.YES_OPTION) {
            return;
        }
        try {
            trans.LoadID(recurringObject.getRecurringNumber());
            trans.Void();
            trans.emptyAllRows();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            throw new RecurringException(ex.getMessage(), ex);
        }
    }
}
