/*
 * Holds one shared observer list and, on notifyObserver, calls doUpdate on each non-null entry in
 * insertion order.
 */
package com.galdenix.bee.confo;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.InstanceSubject;

import java.util.ArrayList;

public class InstanceMgr implements InstanceSubject{
    private static InstanceMgr me;
    private ArrayList<InstanceObserver> alObserver = new ArrayList();

    /**
     * The instance is built on the first call, and that same object is returned afterwards.
     */
    public static InstanceMgr getInstance() {
        if (me == null) {
            me = new InstanceMgr();
        }
        return me;
    }

    public void clear(){
        // Swaps in a fresh empty list, so every observer is unregistered.
        this.alObserver = new ArrayList<InstanceObserver>();
    }

    @Override
    public void addObserver(InstanceObserver observer) {
        // Duplicates are kept, so an observer added twice is updated twice.
        this.alObserver.add(observer);
    }

    @Override
    public void removeObserver(InstanceObserver observer) {
        // Removes only the first equal entry, and an absent observer is ignored.
        int index = this.alObserver.indexOf(observer);
        if (index >= 0) {
            this.alObserver.remove(index);
        }
    }

    @Override
    public void notifyObserver() {
        int size = this.alObserver.size();
        for (int i = 0; i < size; i++) {
            if (this.alObserver.get(i) != null) {
                this.alObserver.get(i).doUpdate();
            }
        }
    }

}
