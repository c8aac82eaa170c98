/*
 * Keeps one process-wide list of observers and calls doUpdate on each when notifyObserver runs.
 * ConfMgr registers here so a notification makes it reload its settings.
 */
package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.InstanceSubject;

import java.util.ArrayList;

/**
 * Manajemen objek ketika diperbarui. Mengisi dan memberitahu semua observer
 * bahwa sejumlah objek telah berubah.
 */
public class InstanceMgr implements InstanceSubject {

    private static InstanceMgr me;
    private ArrayList<InstanceObserver> alObserver = new ArrayList<InstanceObserver>();

    public static InstanceMgr getInstance() {
        if (me == null) {
            me = new InstanceMgr();
        }
        return me;
    }

    public void clear() {
        // Replaces the list, dropping every registered observer.
        alObserver = new ArrayList<InstanceObserver>();
    }

    /**
     * Tambah Observer
     */
    @Override
    public void addObserver(InstanceObserver observer) {
        alObserver.add(observer);
    }

    /**
     * Hapus Observer
     */
    @Override
    public void removeObserver(InstanceObserver observer) {
        // Removes only the first equal entry; duplicate registrations stay.
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(index);
        }
    }

    /**
     * Beritahu Observer Lain
     */
    @Override
    public void notifyObserver() {
        // The size is read once, so observers added during notification are not called in this
        // pass; null entries are skipped.
        for (int i = 0, size = alObserver.size(); i < size; i++) {
            if (alObserver.get(i) != null) {
                alObserver.get(i).doUpdate();
            }
        }
    }
}
