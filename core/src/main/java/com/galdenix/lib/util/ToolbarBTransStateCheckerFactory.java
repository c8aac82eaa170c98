/*
 * Lazily built singleton that collects, once at construction, every ToolbarBTransStateChecker
 * registered in the NetBeans default Lookup. It indexes them by getCode. Checkers registered after
 * the first getInstance call are not seen, and an unknown code returns null.
 */
package com.galdenix.lib.util;

import java.util.Collection;
import java.util.HashMap;

import org.openide.util.Lookup;

public class ToolbarBTransStateCheckerFactory {

    private static ToolbarBTransStateCheckerFactory singleton;
    private final HashMap<String, ToolbarBTransStateChecker> checkerMap = new HashMap<String, ToolbarBTransStateChecker>();

    private ToolbarBTransStateCheckerFactory() {
        init();
    }

    public static ToolbarBTransStateCheckerFactory getInstance() {
        if (singleton == null) {
            singleton = new ToolbarBTransStateCheckerFactory();
        }

        return singleton;
    }

    private void init() {
        Collection<? extends ToolbarBTransStateChecker> lookupAll = Lookup.getDefault().lookupAll(ToolbarBTransStateChecker.class);
        for (ToolbarBTransStateChecker toolbarBTransStateChecker : lookupAll) {
            // Codes are HashMap keys, so if two checkers share a code, the one iterated later
            // replaces the earlier one.
            checkerMap.put(toolbarBTransStateChecker.getCode(), toolbarBTransStateChecker);
        }
    }

    public ToolbarBTransStateChecker getCheckerByCode(String code) {
        return checkerMap.get(code);
    }
}
