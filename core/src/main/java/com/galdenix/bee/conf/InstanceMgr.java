package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.InstanceSubject;

import java.util.ArrayList;

/**
 * Singleton subject: notifyObserver calls doUpdate on each registered observer so they drop their
 * cached instances.
 */
public class InstanceMgr implements InstanceSubject {

    private static InstanceMgr me;
    /* Array list untuk menyimpan observer */
    ArrayList<InstanceObserver> alObserver = new ArrayList<InstanceObserver>();

    /**
     * Not synchronized, so concurrent first calls may create separate instances.
     */
    public static InstanceMgr getInstance() {
        if (me == null) {
            me = new InstanceMgr();
        }
        return me;
    }

    /**
     * Replaces the list instead of emptying it, so code still holding the old list keeps its
     * entries.
     */
    public void clear() {
        alObserver = new ArrayList<InstanceObserver>();
    }

    /**
     * Method ini digunakan untuk menambahkan Observer kedalam ArrayList
     * alObserver
     *
     * @param observer
     */
    public void addObserver(InstanceObserver observer) {
        alObserver.add(observer);
    }

    /**
     * Method ini digunakan untuk menghapus Observer dari Array alObserver
     *
     * @param observer
     */
    public void removeObserver(InstanceObserver observer) {
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(index);
        }
    }

    /**
     * Method ini untuk memberitahukan setiap observer.
     *
     */
    public void notifyObserver() {
        // The size is read once before the loop, so observers added during notification are not
        // called in this pass.
        int size = alObserver.size();
        for (int i = 0; i < size; i++) {
            if (alObserver.get(i) != null) {
                (alObserver.get(i)).doUpdate();
            }
        }
    }

}
