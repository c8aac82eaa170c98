/*
 * Wraps a DataSet for reporting with an identifier, an optional parent and a nesting level derived
 * from that parent. It keeps its own list of navigation listeners, and fireNavChangeListener
 * notifies them with an event on the wrapped dataset.
 */
package com.galdenix.lib.dx;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import javax.swing.event.EventListenerList;

public class BRptDataSet {
    private String datasetID;
    private DataSet ds;
    private BRptDataSet parent;
    private int level;

    private EventListenerList listenerList = new EventListenerList();


    /**
     * Konstuktor
     *
     * @param ds         DataSet
     * @param datasetID  ID unik untuk identifikasi
     * @param listener   NavigationListener
     * @param parent     Parent untuk Nested Report
     */
    public BRptDataSet(DataSet ds, String datasetID,
                       NavigationListener listener, BRptDataSet parent) {
        init(datasetID, ds, parent, listener);
    }

    public BRptDataSet(DataSet ds, String datasetID, BRptDataSet parent) {
        this(ds, datasetID, null, parent);
    }

    public BRptDataSet(DataSet ds, String datasetID) {
        this(ds, datasetID, null, null);
    }

    public void addNavigationListener(NavigationListener listener) {
        listenerList.add(NavigationListener.class, listener);
    }

    public void removeNavigationListener(NavigationListener listener) {
        listenerList.remove(NavigationListener.class, listener);
    }

    public void fireNavChangeListener() {
        Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores each class and listener as a pair, so the loop steps by two
        // from the end and notifies the most recently added listener first. Each listener gets its
        // own NavigationEvent.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == NavigationListener.class) {
                ((NavigationListener)listeners[i + 1]).navigated(new
                    NavigationEvent(ds));
            }
        }
    }

    public int getLevel() {
        return this.level;
    }

    public DataSet getDataSet() {
        return this.ds;
    }

    private void init(String datasetID, DataSet ds, BRptDataSet parent,
                      NavigationListener listener) {
        this.datasetID = datasetID;
        this.ds = ds;
        this.parent = parent;
        if (listener != null) {
            this.addNavigationListener(listener);
        }

        // The level counts parents: a root is 0, its child is 1 and a grandchild is 2. The
        // parent's level is read only here, so later changes to it are not reflected.
        if (parent != null) {
            level = parent.getLevel() + 1;
        } else {
            level = 0;
        }
    }
}
