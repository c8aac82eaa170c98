/*
 * Turns recurrence schedule entries into transactions of seven kinds, chosen by a reference-type
 * code: PURC, CSTR, JNL, PAY, RCV, SALE or STTR. The two form-based routes get each form from its
 * factory's getDefault and add the form's component to the main frame as an internal frame. They
 * then either load an execution that already exists (doEdit) or start a new one from a source
 * reference, a new date and the recurrence keys (doEditAsNew). processRecurringTrans makes the
 * same copy without any form: it loads the source transaction and saves it as new. A code outside
 * the seven matches no branch and the call does nothing, and no state is kept between calls.
 */
package com.galdenix.bee.ui.factory.recurring;

import com.galdenix.bee.bl.CsTrTrans;
import com.galdenix.bee.bl.JnlTrans;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.RecurTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dx.BTrans;

import java.awt.Font;
import java.sql.Date;

import javax.swing.JButton;

public class RecurringUtil {

    /**
     * The button takes its text, icon and enabled state from the action, so disabling the
     * RecurringAction also disables the button. The bold 11-point Dialog font is set after
     * construction, and the button is added through addExpandComponent.
     */
    public static void createToolbarButton(final JBToolbar tb,
            final RecurringAction recAction) {
        JButton btn = new JButton(recAction);
        btn.setFont(new Font("Dialog", Font.BOLD, 11));
        tb.addExpandComponent(btn);
    }

    /**
     * Writes refno into the master row's recurno column of the given transaction, which ties that
     * transaction to a recurrence record.
     */
    public static void identifyTrans(final String reftype, final String refno,
            final BTrans trans) {
        trans.getDataSetMaster().setString("recurno", refno);
    }

    /**
     * Gathers the five arguments of the form-based overload from the recurrence record: reftype,
     * refno and recurno come from the master row, and the new date and detail number come from the
     * current detail row. Example: with reftype SALE and a current detail row whose recurdno is 3,
     * a sales form is opened with detno 3, so the caller must first move the detail cursor to the
     * wanted schedule line.
     */
    public static void processRecurring(final RecurTrans recTrans) {
        String reftype = recTrans.getDataSetMaster().getString("reftype");
        String refno = recTrans.getDataSetMaster().getString("refno");
        Date newdate = recTrans.getDataSetDetail().getDate("recurddate");
        String recurno = recTrans.getDataSetMaster().getString("recurno");
        short detno = recTrans.getDataSetDetail().getShort("recurdno");

        processRecurring(reftype, refno, newdate, recurno, detno);

    }

    /**
     * Reopens the transaction a schedule line already produced: the detail row's recurdref is
     * passed to doEdit on the form that matches the master's reftype, so the current detail row
     * decides which record opens.
     */
    public static void openRecurringExecution(final RecurTrans recTrans) {
        String reftype = recTrans.getDataSetMaster().getString("reftype");
        recTrans.getDataSetMaster().getString("refno");
        String execRef = recTrans.getDataSetDetail().getString("recurdref");

        // Uses the same seven codes and the same steps as processRecurring; only the final call
        // differs, doEdit with execRef instead of doEditAsNew.
        if ("PURC".equals(reftype)) {
            PurcForm frm = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("CSTR".equals(reftype)) {
            CsTrForm frm = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("JNL".equals(reftype)) {
            JnlForm frm = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("PAY".equals(reftype)) {
            PayForm frm = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("RCV".equals(reftype)) {
            RcvForm frm = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("SALE".equals(reftype)) {
            SalesForm frm = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        } else if ("STTR".equals(reftype)) {
            StTrForm frm = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEdit(execRef);
        }

    }

    /**
     * Opens a form of the kind named by reftype and hands it refno, newdate, recurno and detno
     * through doEditAsNew. Unlike processRecurringTrans, nothing is saved here, so any save
     * happens through the form.
     */
    public static void processRecurring(final String reftype, 
            final String refno, final Date newdate, final String recurno,
            final short detno) {
        // Because the constant comes first in each equals call, a null reftype does not throw; it
        // simply matches no branch.
        if ("PURC".equals(reftype)) {
            PurcForm frm = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("CSTR".equals(reftype)) {
            CsTrForm frm = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("JNL".equals(reftype)) {
            JnlForm frm = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("PAY".equals(reftype)) {
            PayForm frm = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("RCV".equals(reftype)) {
            RcvForm frm = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("SALE".equals(reftype)) {
            SalesForm frm = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        } else if ("STTR".equals(reftype)) {
            StTrForm frm = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
            frm.doEditAsNew(refno,newdate,recurno,detno);
        }
    }
    
    /**
     * Creates the recurring copy with no UI: it loads the source transaction by refno, rewrites
     * its number, date, template flags and recurrence keys, marks it new and saves it. Example:
     * reftype PAY with detno 2 loads payment refno and sets payno to AUTO and paydate to newdate.
     * It then sets isrecurring and ismemorized to false and recurno and recurdno to the given
     * keys, and calls Save.
     */
    public static void processRecurringTrans(final String reftype, 
            final String refno, final Date newdate, final String recurno,
            final short detno) {
        if ("PURC".equals(reftype)) {
            try {
                PurcTrans purcTrans = new PurcTrans();
                purcTrans.LoadID(refno);
                // The number column gets the literal AUTO. Both flags are cleared so the copy is
                // not itself marked recurring or memorized like its source, and recurno and
                // recurdno record which schedule line produced it.
                purcTrans.getDataSetMaster().setString("purcno", "AUTO");
                purcTrans.getDataSetMaster().setDate("purcdate", newdate);
                purcTrans.getDataSetMaster().setBoolean("isrecurring", false);
                purcTrans.getDataSetMaster().setBoolean("ismemorized", false);
                purcTrans.getDataSetMaster().setString("recurno", recurno);
                purcTrans.getDataSetMaster().setShort("recurdno", detno);
                // setIsNew(true) comes after all field changes and right before Save, marking the
                // loaded record as a new one to be stored.
                purcTrans.setIsNew(true);
                purcTrans.Save();
            } catch (Exception ex) {
                // Failures are printed and rethrown unchecked so the caller sees that nothing was saved.
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("CSTR".equals(reftype)) {
            try {
                // Same steps as PURC; only the number and date column names change, here cstrno
                // and cstrdate.
                CsTrTrans cstrTrans = new CsTrTrans();
                cstrTrans.LoadID(refno);
                cstrTrans.getDataSetMaster().setString("cstrno", "AUTO");
                cstrTrans.getDataSetMaster().setDate("cstrdate", newdate);
                cstrTrans.getDataSetMaster().setBoolean("isrecurring", false);
                cstrTrans.getDataSetMaster().setBoolean("ismemorized", false);
                cstrTrans.getDataSetMaster().setString("recurno", recurno);
                cstrTrans.getDataSetMaster().setShort("recurdno", detno);
                cstrTrans.setIsNew(true);
                cstrTrans.Save();
               
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("JNL".equals(reftype)) {
            try {
                // Same steps as PURC, with the journal columns jnlno and jnldate.
                JnlTrans jnlTrans = new JnlTrans();
                jnlTrans.LoadID(refno);
                jnlTrans.getDataSetMaster().setString("jnlno", "AUTO");
                jnlTrans.getDataSetMaster().setDate("jnldate", newdate);
                jnlTrans.getDataSetMaster().setBoolean("isrecurring", false);
                jnlTrans.getDataSetMaster().setBoolean("ismemorized", false);
                jnlTrans.getDataSetMaster().setString("recurno", recurno);
                jnlTrans.getDataSetMaster().setShort("recurdno", detno);
                jnlTrans.setIsNew(true);
                jnlTrans.Save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("PAY".equals(reftype)) {
            try {
                // Same steps as PURC, with the columns payno and paydate.
                PayTrans payTrans = new PayTrans();
                payTrans.LoadID(refno);
                payTrans.getDataSetMaster().setString("payno", "AUTO");
                payTrans.getDataSetMaster().setDate("paydate", newdate);
                payTrans.getDataSetMaster().setBoolean("isrecurring", false);
                payTrans.getDataSetMaster().setBoolean("ismemorized", false);
                payTrans.getDataSetMaster().setString("recurno", recurno);
                payTrans.getDataSetMaster().setShort("recurdno", detno);
                payTrans.setIsNew(true);
                payTrans.Save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("RCV".equals(reftype)) {
            try {
                // Same steps as PURC, with the columns rcvno and rcvdate.
                RcvTrans rcvTrans = new RcvTrans();
                rcvTrans.LoadID(refno);
                rcvTrans.getDataSetMaster().setString("rcvno", "AUTO");
                rcvTrans.getDataSetMaster().setDate("rcvdate", newdate);
                rcvTrans.getDataSetMaster().setBoolean("isrecurring", false);
                rcvTrans.getDataSetMaster().setBoolean("ismemorized", false);
                rcvTrans.getDataSetMaster().setString("recurno", recurno);
                rcvTrans.getDataSetMaster().setShort("recurdno", detno);
                rcvTrans.setIsNew(true);
                rcvTrans.Save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("SALE".equals(reftype)) {
            try {
                // Same steps as PURC, with the columns saleno and saledate.
                SaleTrans saleTrans = new SaleTrans();
                saleTrans.LoadID(refno);
                saleTrans.getDataSetMaster().setString("saleno", "AUTO");
                saleTrans.getDataSetMaster().setDate("saledate", newdate);
                saleTrans.getDataSetMaster().setBoolean("isrecurring", false);
                saleTrans.getDataSetMaster().setBoolean("ismemorized", false);
                saleTrans.getDataSetMaster().setString("recurno", recurno);
                saleTrans.getDataSetMaster().setShort("recurdno", detno);
                saleTrans.setIsNew(true);
                saleTrans.Save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        } else if ("STTR".equals(reftype)) {
            try {
                // Same steps as PURC, with the columns sttrno and sttrdate.
                StTrTrans sttrTrans = new StTrTrans();
                sttrTrans.LoadID(refno);
                sttrTrans.getDataSetMaster().setString("sttrno", "AUTO");
                sttrTrans.getDataSetMaster().setDate("sttrdate", newdate);
                sttrTrans.getDataSetMaster().setBoolean("isrecurring", false);
                sttrTrans.getDataSetMaster().setBoolean("ismemorized", false);
                sttrTrans.getDataSetMaster().setString("recurno", recurno);
                sttrTrans.getDataSetMaster().setShort("recurdno", detno);
                sttrTrans.setIsNew(true);
                sttrTrans.Save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        }
    }
}
