/*
 * Holds one integer edit state and notifies property-change listeners registered for a property
 * name. The constants are the state codes, with several aliases for each code. The state starts at
 * stNULL (-1). setState saves the previous value and fires a "state" event. The event is skipped
 * when the old and new values are equal, or when no listener was ever added.
 */
package com.galdenix.lib.dbswing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BdbState {
    public final static int stNULL = -1;
    public final static int stNONE = 0;
    public final static int stNEW = 1;
    public final static int stEDIT = 2;
    public final static int stVIEW = 3;
    public final static int stBROWSE = 4;
    /** Other names the forms use for the same states. */
    public final static int NONE = stNONE, STATE_NOTEDIT = stNONE, STATE_DEFAULT = stNONE;
    public final static int NEW = stNEW, INSERT = stNEW, STATE_ADD = stNEW, STATE_ADDRECORD = stNEW;
    public final static int EDIT = stEDIT, EDITING = stEDIT, STATE_EDIT = stEDIT;
    public final static int BROWSE = stBROWSE;

    private int oldState;
    private int state = -1;
    /**
     * Created lazily by the first non-null listener registration, and null until then.
     */
    private java.beans.PropertyChangeSupport changeSupport;

    public int getState(){
        return state;
    }
    public void setState(int pState){
        // A repeated value still overwrites oldState, so after setState(2) twice, getOldState()
        // returns 2.
        oldState = state;
        state = pState;
        firePropertyChange("state", oldState, state);
    }
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(propertyName, listener);
        }
    }
    protected void firePropertyChange(String property,Object oldState,Object newState){
        PropertyChangeSupport c =changeSupport;
        if(c == null)
            return;
        // The ints arrive boxed as Integer, so equals compares their values. Setting 2 over 2
        // fires nothing.
        if(oldState == null || newState == null || !oldState.equals(newState)){
            c.firePropertyChange(property,oldState,newState);
        }
    }
    public int getOldState(){
        return oldState;
    }
    /**
     * Changes only the stored previous state and fires no event.
     */
    public void setOldState(int pOldState){
        oldState = pOldState;
    }
}
