/*
 * Holds a process-wide observer list like InstanceMgr, but notifyObserver calls doUpdate on only
 * the most recently added observer.
 */
package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.InstanceSubject;

import java.util.ArrayList;

public class ProgresBarMgr implements InstanceSubject {

    private static ProgresBarMgr singleton;
    /**
     * Order of addition matters, since only the last entry is notified.
     */
    private ArrayList<InstanceObserver> alObserver = new ArrayList<InstanceObserver>();

    public static ProgresBarMgr getInstance() {
        if (singleton == null) {
            singleton = new ProgresBarMgr();
        }
        return singleton;
    }

    public void clear() {
        alObserver = new ArrayList<InstanceObserver>();
    }

    @Override
    public void addObserver(InstanceObserver observer) {
        alObserver.add(observer);
    }

    @Override
    public void removeObserver(InstanceObserver observer) {
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(index);
        }
    }

    @Override
    public void notifyObserver() {
        // Both branches reach the last element, because with a single entry index 0 is the last
        // one. An empty list does nothing, and a null last entry is skipped without falling back
        // to earlier observers.
        if (!alObserver.isEmpty()) {
            int size = alObserver.size();
            if (size > 1) {
                if (alObserver.get(size - 1) != null) {
                    alObserver.get(size - 1).doUpdate();
                }
            } else {
                if (alObserver.get(0) != null) {
                    alObserver.get(0).doUpdate();
                }
            }
        }
    }
}
