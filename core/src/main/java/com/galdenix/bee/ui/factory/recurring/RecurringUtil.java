/*
 * Turns stored recurring-transaction schedules into transactions, either through a form or
 * directly. A schedule carries a reference type (PURC, CSTR, JNL, PAY, RCV, SALE or STTR), the
 * template's number and per-occurrence detail data such as a date and a sequence number.
 * processRecurring opens the matching form with the template loaded as a new record, and
 * openRecurringExecution opens a record an occurrence already produced. processRecurringTrans
 * copies and saves the template with no form at all. All three dispatch on the same type codes,
 * and a code outside that set does nothing.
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
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.PayAccForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;
import com.galdenix.bee.ui.factory.form.PayAccFormFactory;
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

import org.openide.util.Exceptions;

/**
 * Holds only static helpers and keeps no state; each call works from its arguments or from the
 * datasets it is handed.
 */
public class RecurringUtil {

    /**
     * Builds a button driven by the given action, so its text, icon and enabled state follow the
     * action, sets a bold 11-point Dialog font and adds it to the toolbar through
     * addExpandComponent.
     */
    public static void createToolbarButton(JBToolbar toolbar, RecurringAction recurringAction){
        JButton btn = new JButton(recurringAction);
        btn.setFont(new Font(Font.DIALOG, Font.BOLD, 11));
        toolbar.addExpandComponent((JButton )btn);
    }

    /**
     * Writes transno into the recurno column of trans's master dataset, tagging that record with a
     * schedule number.
     */
    public static void identifyTrans(String reftype, String transno, BTrans trans){
        trans.getDataSetMaster().setString("recurno", transno);
    }

    /**
     * Reads reftype, refno and recurno from the master dataset and recurddate and recurdno from
     * the detail dataset, so the detail must already sit on the occurrence to run. Example: master
     * SALE / S-10 / R-2 with detail date D and number 3 becomes processRecurring("SALE", "S-10",
     * D, "R-2", 3).
     */
    public static void processRecurring(RecurTrans recurTrans){
        String reftype = recurTrans.getDataSetMaster().getString("reftype");
        String refno = recurTrans.getDataSetMaster().getString("refno");
        Date recurddate = recurTrans.getDataSetDetail().getDate("recurddate");
        String recuron = recurTrans.getDataSetMaster().getString("recurno");
        short recurdno = recurTrans.getDataSetDetail().getShort("recurdno");
        processRecurring(reftype, refno, recurddate, recuron, recurdno); 
    }

    /**
     * Opens a record an occurrence already produced rather than the template. recurdref from the
     * detail dataset names that record, and doEdit loads it for editing instead of building a new
     * one.
     */
    public static void openRecurringExecution(RecurTrans recurTrans){
        String reftype = recurTrans.getDataSetMaster().getString("reftype");
        String refno = recurTrans.getDataSetMaster().getString("refno");
        String recurref = recurTrans.getDataSetDetail().getString("recurdref");
        // The constant is on the left of equals, so a null reftype falls through every branch and
        // opens nothing.
        if ("PURC".equals(reftype)) {
            PurcForm puform = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(puform.getFormComponent());
            puform.doEdit(recurref);
        } else if ("CSTR".equals(reftype)) {
            CsTrForm cstrform = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(cstrform.getFormComponent());
            cstrform.doEdit(recurref);
        } else if ("JNL".equals(reftype)) {
            JnlForm jnlform = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(jnlform.getFormComponent());
            jnlform.doEdit(recurref);
        } else if ("PAY".equals(reftype)) {
            // Payments are served by two different forms. PayTrans.isPaymentAcc, given the
            // produced record's number, decides between PayAccForm and PayForm.
            boolean payAcc = PayTrans.isPaymentAcc(recurref);            
            if(payAcc==false){
                PayForm payform = PayFormFactory.getDefault().createPayForm();
                ScreenManager.getMainFrame().addInternalFrame(payform.getFormComponent());
                payform.doEdit(recurref);
            }else{
                PayAccForm payform = PayAccFormFactory.getDefault().createPayAccForm();
                ScreenManager.getMainFrame().addInternalFrame(payform.getFormComponent());
                payform.doEdit(recurref);
            }            
        } else if ("RCV".equals(reftype)) {
            RcvForm rcvform = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(rcvform.getFormComponent());
            rcvform.doEdit(recurref);
        } else if ("SALE".equals(reftype)) {
            SalesForm saleform = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(saleform.getFormComponent());
            saleform.doEdit(recurref);
        } else if ("STTR".equals(reftype)) {
            StTrForm sttrform = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(sttrform.getFormComponent());
            sttrform.doEdit(recurref);
        }       
    }
    
    /**
     * Interactive counterpart of processRecurringTrans. It builds the type's form through its
     * factory and adds the component to the main frame. It then calls doEditAsNew with the
     * template refno, the occurrence date and both recur numbers. Nothing is saved here; what
     * follows is left to the form.
     */
    public static void processRecurring(String reftype, String refno, Date recurddate, String recuron, short recurdno){
        if ("PURC".equals(reftype)) {
            PurcForm puform = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(puform.getFormComponent());
            puform.doEditAsNew(refno,recurddate,recuron,recurdno);
        } else if ("CSTR".equals(reftype)) {
            CsTrForm cstrform = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(cstrform.getFormComponent());
            cstrform.doEditAsNew(refno,recurddate,recuron,recurdno);
        } else if ("JNL".equals(reftype)) {
            JnlForm jnlform = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(jnlform.getFormComponent());
            jnlform.doEditAsNew(refno,recurddate,recuron,recurdno);
        } else if ("PAY".equals(reftype)) {
            // Here the payment kind is decided from the template's number, whereas
            // openRecurringExecution checks the produced record's number.
            boolean payAcc = PayTrans.isPaymentAcc(refno);
            if(payAcc==false){
            PayForm payform = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(payform.getFormComponent());
            payform.doEditAsNew(refno,recurddate,recuron,recurdno);
            }else{
                PayAccForm payform = PayAccFormFactory.getDefault().createPayAccForm();
                ScreenManager.getMainFrame().addInternalFrame(payform.getFormComponent());
                payform.doEditAsNew(refno,recurddate,recuron,recurdno);
            }
        } else if ("RCV".equals(reftype)) {
            RcvForm rcvform = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(rcvform.getFormComponent());
            rcvform.doEditAsNew(refno,recurddate,recuron,recurdno);
        } else if ("SALE".equals(reftype)) {
            SalesForm saleform = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(saleform.getFormComponent());
            saleform.doEditAsNew(refno,recurddate,recuron,recurdno);
        } else if ("STTR".equals(reftype)) {
            StTrForm sttrform = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(sttrform.getFormComponent());
            sttrform.doEditAsNew(refno,recurddate,recuron,recurdno);
        }
    }
    
    /**
     * Non-interactive variant: loads the template, turns it into a new record and saves it
     * directly. Failures are printed and rethrown unchecked, so callers see that nothing was saved.
     */
    public static void processRecurringTrans(String reftype, String refno, Date recurddate, String recuron, short recurdno) {        
        // Every branch runs the same steps in the same order. It loads the template by refno and
        // overwrites the number and date columns, whose names follow the type, such as purcno and
        // purcdate. It clears the recurring and memorized flags, records the schedule and
        // occurrence, flags the record as new and saves. Example: PURC, refno P-5, date D, recurno
        // R-1, recurdno 2 loads P-5 and saves it with purcno AUTO, purcdate D, recurno R-1 and
        // recurdno 2.
        if ("PURC".equals(reftype)) {
            try {
                // Purchases and sales come from their transaction factories; the other types are
                // built with their constructors.
                PurcTrans purcTrans = AbstractPurcTransFactory.getDefault().createPurcTrans();
                purcTrans.LoadID(refno);
                // The literal AUTO replaces the template's own number, so the saved copy does not
                // carry it.
                purcTrans.getDataSetMaster().setString("purcno", "AUTO");
                purcTrans.getDataSetMaster().setDate("purcdate", recurddate);
                // Clearing both flags keeps the saved copy from being marked as a recurring or
                // memorized record itself.
                purcTrans.getDataSetMaster().setBoolean("isrecurring", false);
                purcTrans.getDataSetMaster().setBoolean("ismemorized", false);
                // recurno and recurdno link the copy back to the schedule and the occurrence it
                // came from.
                purcTrans.getDataSetMaster().setString("recurno", recuron);
                purcTrans.getDataSetMaster().setShort("recurdno", recurdno);
                // The record is flagged as new only after every column edit and just before Save,
                // so Save receives the edited data marked as a new record rather than as the
                // loaded template.
                purcTrans.setIsNew(true);
                purcTrans.Save();
            } catch (Exception ex) {
                // The exception is both reported through the NetBeans Exceptions utility and
                // rethrown, so a failure is logged and also stops the caller. Every other branch
                // handles failure the same way.
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }            
        } else if ("CSTR".equals(reftype)) {
            try {
                CsTrTrans cstrTrans = new CsTrTrans();
                cstrTrans.LoadID(refno);
                cstrTrans.getDataSetMaster().setString("cstrno", "AUTO");
                cstrTrans.getDataSetMaster().setDate("cstrdate", recurddate);
                cstrTrans.getDataSetMaster().setBoolean("isrecurring", false);
                cstrTrans.getDataSetMaster().setBoolean("ismemorized", false);
                cstrTrans.getDataSetMaster().setString("recurno", recuron);
                cstrTrans.getDataSetMaster().setShort("recurdno", recurdno);
                cstrTrans.setIsNew(true);
                cstrTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        } else if ("JNL".equals(reftype)) {
            try {
                // Journals follow the same steps, with jnlno and jnldate as the number and date
                // columns.
                JnlTrans jnlTrans = new JnlTrans();
                jnlTrans.LoadID(refno);
                jnlTrans.getDataSetMaster().setString("jnlno", "AUTO");
                jnlTrans.getDataSetMaster().setDate("jnldate", recurddate);
                jnlTrans.getDataSetMaster().setBoolean("isrecurring", false);
                jnlTrans.getDataSetMaster().setBoolean("ismemorized", false);
                jnlTrans.getDataSetMaster().setString("recurno", recuron);
                jnlTrans.getDataSetMaster().setShort("recurdno", recurdno);
                jnlTrans.setIsNew(true);
                jnlTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        } else if ("PAY".equals(reftype)) {
            try {
                // Payments are copied through PayTrans whichever form kind they belong to, unlike
                // the form paths, which ask isPaymentAcc first.
                PayTrans payTrans = new PayTrans();
                payTrans.LoadID(refno);
                payTrans.getDataSetMaster().setString("payno", "AUTO");
                payTrans.getDataSetMaster().setDate("paydate", recurddate);
                payTrans.getDataSetMaster().setBoolean("isrecurring", false);
                payTrans.getDataSetMaster().setBoolean("ismemorized", false);
                payTrans.getDataSetMaster().setString("recurno", recuron);
                payTrans.getDataSetMaster().setShort("recurdno", recurdno);
                payTrans.setIsNew(true);
                payTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        } else if ("RCV".equals(reftype)) {
            try {
                // Receipts use rcvno and rcvdate as their number and date columns.
                RcvTrans rcvTrans = new RcvTrans();
                rcvTrans.LoadID(refno);
                rcvTrans.getDataSetMaster().setString("rcvno", "AUTO");
                rcvTrans.getDataSetMaster().setDate("rcvdate", recurddate);
                rcvTrans.getDataSetMaster().setBoolean("isrecurring", false);
                rcvTrans.getDataSetMaster().setBoolean("ismemorized", false);
                rcvTrans.getDataSetMaster().setString("recurno", recuron);
                rcvTrans.getDataSetMaster().setShort("recurdno", recurdno);
                rcvTrans.setIsNew(true);
                rcvTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        } else if ("SALE".equals(reftype)) {
            try {
                // As with purchases, the sale record is obtained from its factory before the
                // template is loaded into it.
                SaleTrans saleTrans = AbstractSaleTransFactory.getDefault().createSaleTrans();
                saleTrans.LoadID(refno);
                saleTrans.getDataSetMaster().setString("saleno", "AUTO");
                saleTrans.getDataSetMaster().setDate("saledate", recurddate);
                saleTrans.getDataSetMaster().setBoolean("isrecurring", false);
                saleTrans.getDataSetMaster().setBoolean("ismemorized", false);
                saleTrans.getDataSetMaster().setString("recurno", recuron);
                saleTrans.getDataSetMaster().setShort("recurdno", recurdno);
                saleTrans.setIsNew(true);
                saleTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        } else if ("STTR".equals(reftype)) {
            try {
                // STTR is the last recognised code; any other reftype leaves the method without
                // loading or saving anything.
                StTrTrans sttrTrans = new StTrTrans();
                sttrTrans.LoadID(refno);
                sttrTrans.getDataSetMaster().setString("sttrno", "AUTO");
                sttrTrans.getDataSetMaster().setDate("sttrdate", recurddate);
                sttrTrans.getDataSetMaster().setBoolean("isrecurring", false);
                sttrTrans.getDataSetMaster().setBoolean("ismemorized", false);
                sttrTrans.getDataSetMaster().setString("recurno", recuron);
                sttrTrans.getDataSetMaster().setShort("recurdno", recurdno);
                sttrTrans.setIsNew(true);
                sttrTrans.Save();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                throw new RuntimeException(ex);
            }
        }
    }
}
