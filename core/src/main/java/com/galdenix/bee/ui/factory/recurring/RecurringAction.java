/*
 * Toolbar action that marks or unmarks the current transaction as recurring. It listens to
 * BdbState's 'state' property and is enabled only in state 2, and only when the RecurringObject
 * allows recurring. A click asks the RecurringSubject to process or unprocess the object, running
 * the optional RecurringInterceptor first. Any RecurringException is shown in an error dialog.
 */
package com.galdenix.bee.ui.factory.recurring;

import com.galdenix.bee.bl.util.recurring.RecurringException;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.bee.bl.util.recurring.RecurringSubject;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import org.slf4j.Logger;

public class RecurringAction extends AbstractAction implements PropertyChangeListener {
    
    private BdbState state;
    private RecurringObject recurringObject;
    private RecurringSubject recurringSubject;
    private Component source;
    private Logger logger;
    private RecurringInterceptor interceptor;
    
    public RecurringAction(final Component source, final Logger logger, final BdbState state, final RecurringObject recurringObject, final RecurringSubject recurringSubject, final RecurringInterceptor interceptor){
        //Inisialisasi variable
        this.source = source;
        this.logger = logger;
        this.state = state;
        this.recurringObject = recurringObject;
        this.recurringSubject = recurringSubject;
        this.interceptor = interceptor;
        
        //Inisialisasi listener untuk object BdbState
        initListener();
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }
    
    /**
     * Clicks in any state other than 2 do nothing, even though the action stays enabled until the
     * first state event arrives.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        
        //Jika sedang dalam mode Edit
        if(state.getState() == 2){
            
            //Jika transaction object terekuring
            if(recurringObject.isRecurring()){
                
                //proses unrekuring
                try {
                    recurringSubject.processUnrecurring(recurringObject);
                } catch (RecurringException ex) {
                    UIMgr.showErrorDialog("Proses Unrekuring Gagal !", ex, source, logger);
                }
            }
            
            //Jika transaction object tidak terekuring
            else {
                
                //proses rekuring
                try {
                    
                    //intercept rekuring before doing process
                    if(interceptor != null)
                        interceptor.interceptRecurring();
                    
                    // The interceptor, when present, runs before processRecurring, so an exception
                    // it throws stops the step before the subject is called.
                    recurringSubject.processRecurring(recurringObject);
                } catch (RecurringException ex) {
                    UIMgr.showErrorDialog("Proses Rekuring Gagal !", ex, source, logger);
                }
            }
            
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Labels are set only here, so after a recurring or unrecurring click the name stays
        // unchanged until the state next changes. Outside state 2 the name is left untouched.
        if("state".equalsIgnoreCase(evt.getPropertyName())){
            
            //Change enabled based on below boolean value
            setEnabled(recurringObject.isRecurringEnabled() && state.getState() == 2);
            
            //Jika state = edit dan transaction object belum terekuring
            if(state.getState() == 2 && !recurringObject.isRecurring()){
                // For example, state 2 with both isRecurringEnabled and isRecurring false disables
                // the button but still names it Rekuring.
                putValue(NAME, "Rekuring");
            }
            
            //Jika state = edit dan transaction object sudah terekuring
            else if(state.getState() == 2 && recurringObject.isRecurring()){
                putValue(NAME, "Unrekuring");
            }
        }
    }
    
    
}
