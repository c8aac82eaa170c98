/*
 * Opens transaction entry forms for recurring transactions and adds recurring buttons to a
 * toolbar. A RecurTrans record supplies the reference type and numbers from its master dataset,
 * and the date, number and reference from its current detail row. The reference type picks one of
 * seven form factories. The new form is added to the main frame as an internal frame and then
 * either reopens an existing transaction or starts a new entry from the reference. identifyTrans
 * tags a transaction's master row with a recurring number.
 */
package com.galdenix.bee.ui.factory.recurring;

import com.galdenix.bee.bl.RecurTrans;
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
     * Wraps the action in a button, so the button takes its label and enabled flag from the action
     * as RecurringAction renames and enables itself on state changes. The bold 11-point Dialog
     * font matches the buttons made by MemorizedUtil.
     */
    public static void createToolbarButton(final JBToolbar toolbar, final RecurringAction recurringAction){
        JButton button = new JButton(recurringAction);
        button.setFont(new Font("Dialog", Font.BOLD, 11));
        toolbar.addExpandComponent(button); 
    }
    
    /**
     * Writes transNo into the recurno column of the transaction's master dataset, linking that
     * transaction to a recurring number.
     */
    public static void identifyTrans(final String refType, final String transNo, final BTrans trans){
        trans.getDataSetMaster().setString("recurno", transNo);
    }
    
    /**
     * Reads reftype, refno and recurno from the master row, and recurddate and recurdno from
     * whichever detail row is current. The caller must therefore position the detail dataset on
     * the schedule entry to run before calling.
     */
    public static void processRecurring(final RecurTrans recurTrans){
        final String refType = recurTrans.getDataSetMaster().getString("reftype");
        final String refNo = recurTrans.getDataSetMaster().getString("refno");
        final Date recurDDate = recurTrans.getDataSetDetail().getDate("recurddate");
        final String recurNo = recurTrans.getDataSetMaster().getString("recurno");
        final short recurDNo = recurTrans.getDataSetDetail().getShort("recurdno");
        
        processRecurring(refType, refNo, recurDDate, recurNo, recurDNo);
    }
    
    /**
     * Reopens the transaction already produced by a recurring entry, passing the current detail
     * row's recurdref to doEdit. Only PURC, CSTR, JNL, PAY, RCV, SALE and STTR are matched,
     * case-sensitively. Any other reftype opens no form, and because each equals is called on the
     * constant, a null reftype does not throw.
     */
    public static void openRecurringExecution(final RecurTrans recurTrans){
        final String refType = recurTrans.getDataSetMaster().getString("reftype");
        final String refNo = recurTrans.getDataSetMaster().getString("refno");
        final String recurDref = recurTrans.getDataSetDetail().getString("recurdref");
        
        if("PURC".equals(refType)){
    
            PurcForm form = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("CSTR".equals(refType)){
            CsTrForm form = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("JNL".equals(refType)){
            JnlForm form = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("PAY".equals(refType)){
            PayForm form = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("RCV".equals(refType)){
            RcvForm form = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("SALE".equals(refType)){
            SalesForm form = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
        
        else if("STTR".equals(refType)){
            StTrForm form = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEdit(recurDref);
        }
    }
    
    /**
     * Uses the same seven-way dispatch as openRecurringExecution, but calls doEditAsNew with the
     * schedule data instead of doEdit. For example, reftype SALE with a refno, a detail date and
     * recurdno 3 creates a SalesForm, shows it, then passes refno, that date, recurno and 3 to
     * doEditAsNew.
     */
    public static void processRecurring(final String refType, final String refNo, final Date recurDDate, final String recurNo, final short recurDNo){
        if("PURC".equals(refType)){
    
            PurcForm form = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("CSTR".equals(refType)){
            CsTrForm form = CsTrFormFactory.getDefault().createCsTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("JNL".equals(refType)){
            JnlForm form = JnlFormFactory.getDefault().createJnlForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("PAY".equals(refType)){
            PayForm form = PayFormFactory.getDefault().createPayForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("RCV".equals(refType)){
            RcvForm form = RcvFormFactory.getDefault().createRcvForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("SALE".equals(refType)){
            SalesForm form = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
        
        else if("STTR".equals(refType)){
            StTrForm form = StTrFormFactory.getDefault().createStTrForm();
            ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
            form.doEditAsNew(refNo, recurDDate, recurNo, recurDNo);
        }
    }
}
