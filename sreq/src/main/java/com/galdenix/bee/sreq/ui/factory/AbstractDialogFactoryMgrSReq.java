/*
 * Hands out one dialog factory per DialogFactoryTypeSReq value. Each factory is made on first
 * request and cached in a static EnumMap. Only SREQ_DIALOG maps to a factory. resetFactory empties
 * the cache so later calls build new factories.
 */
package com.galdenix.bee.sreq.ui.factory;

import com.galdenix.bee.ui.factory.AbstractDialogFactory;

import java.util.EnumMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractDialogFactoryMgrSReq {

    private static final Logger logger = LoggerFactory.getLogger(AbstractDialogFactoryMgrSReq.class);
    private static final EnumMap<DialogFactoryTypeSReq, AbstractDialogFactory> mapFactory = new EnumMap<>(DialogFactoryTypeSReq.class);

    public static AbstractDialogFactory getFactory(DialogFactoryTypeSReq dialogType) {
        if (mapFactory.containsKey(dialogType)) {
            return mapFactory.get(dialogType);
        }
        AbstractDialogFactory factory = null;
        if (DialogFactoryTypeSReq.SREQ_DIALOG.equals(dialogType)) {
            factory = new DlgSReqFactory();
        }
        // The result is cached even when null, so later calls for that type return the stored
        // null.
        mapFactory.put(dialogType, factory);
        return factory;
    }

    public static void resetFactory() {
        mapFactory.clear();
    }
}
