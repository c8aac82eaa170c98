/*
 * Caches one DlgMemorized per caller class, so a screen reuses its dialog across openings.
 * getDialog builds and stores a dialog, with or without a custom filter, on the first request for
 * a class; clearMap empties the cache so the next request builds afresh.
 */
package com.galdenix.bee.ui.factory.memorized;

import com.galdenix.bee.ui.DlgMemorized;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgMemorizedFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgMemorizedFactory.class);
    private static HashMap<Class, DlgMemorized> mapDialog = new HashMap();

    public DlgMemorizedFactory() {
    }

    public static DlgMemorized getDialog(Class clazz, MemorizedEnum memorizedType, MemorizedCustomFilter filter) {

        // A cached dialog keeps the memorizedType it was first built with. Later calls only swap
        // its filter, and a null filter replaces any previous one.
        if (mapDialog.containsKey(clazz)) {
            DlgMemorized dlg = mapDialog.get(clazz);
            dlg.setCustomFilter(filter);
            return dlg;
        } else {
            DlgMemorized dlg;
            if (null != filter) {
                dlg = new DlgMemorized(memorizedType, filter);
            } else {
                dlg = new DlgMemorized(memorizedType);
            }
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

    public static DlgMemorized getDialog(Class clazz, MemorizedEnum memorizedType) {
        return getDialog(clazz, memorizedType, null);
    }

    public static void clearMap(){
        mapDialog.clear();
    }

}
