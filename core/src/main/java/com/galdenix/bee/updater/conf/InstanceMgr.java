/*
 * Holds a list of InstanceObserver objects and, on notifyObserver, calls doUpdate on each of them;
 * for PgPassInfo, that clears its cached singleton. getInstance creates one shared manager lazily.
 * Observers stay in the list until removeObserver or clear takes them out.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.bee.updater.bl.InstanceSubject;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstanceMgr implements InstanceSubject {

    private static final Logger logger = LoggerFactory.getLogger(InstanceMgr.class);

    private static InstanceMgr me;

    private ArrayList<InstanceObserver> alObserver;

    public InstanceMgr() {
        alObserver = new ArrayList<InstanceObserver>();
    }

    public static InstanceMgr getInstance() {
        if (me == null) {
            me = new InstanceMgr();
        }
        return me;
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

        // Removes only the first equal entry, so an observer added twice stays registered once.
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(index);
        }
    }

    @Override
    public void notifyObserver() {

        // The size is read once, so observers added during the pass are not called until the next
        // one. Null entries are skipped.
        int size = alObserver.size();
        for (int i = 0; i < size; i++) {
            if (alObserver.get(i) != null) {
                alObserver.get(i).doUpdate();
            }
        }
    }
}
