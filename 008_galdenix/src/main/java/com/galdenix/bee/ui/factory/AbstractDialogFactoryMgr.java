/*
 * Hands out one dialog factory per DialogFactoryType for the whole application, creating it on
 * first request and keeping it in a static map. getFactory maps each of the fourteen enum
 * constants to its concrete factory class through an if-else chain and caches the result. Later
 * calls return that same object, so its dialog cache is shared by every caller. resetFactory drops
 * all cached factories, and the next request builds fresh ones with empty dialog caches.
 */
package com.galdenix.bee.ui.factory;

import java.util.EnumMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractDialogFactoryMgr {
    private static Logger logger = LoggerFactory.getLogger(AbstractDialogFactoryMgr.class);
    /**
     * The EnumMap rejects a null key. getFactory(null) therefore fails the containsKey check,
     * matches no branch, and throws NullPointerException at the put.
     */
    private static EnumMap<DialogFactoryType, AbstractDialogFactory> mapFactory = new EnumMap<DialogFactoryType, AbstractDialogFactory>(DialogFactoryType.class);

    /**
     * A cache hit returns at once. A miss builds the factory, stores it and returns it, so each
     * type is constructed at most once until resetFactory runs.
     */
    public static AbstractDialogFactory getFactory(final DialogFactoryType dialogType) {
        if (mapFactory.containsKey(dialogType)) {
            return mapFactory.get(dialogType);
        }
        else {
            AbstractDialogFactory factory = null;
            if (DialogFactoryType.PURC_DIALOG.equals(dialogType)) {
                factory = new DlgPurcFactory();
            }
            else if (DialogFactoryType.ACC_DIALOG.equals(dialogType)) {
                factory = new DlgAccFactory();
            }
            else if (DialogFactoryType.PRET_DIALOG.equals(dialogType)) {
                factory = new DlgPRetFactory();
            }
            else if (DialogFactoryType.ITEM_DIALOG.equals(dialogType)) {
                factory = new DlgItemFactory();
            }
            else if (DialogFactoryType.FCN_DIALOG.equals(dialogType)) {
                factory = new DlgFCNFactory();
            }
            else if (DialogFactoryType.DP_DIALOG.equals(dialogType)) {
                factory = new DlgDPFactory();
            }
            else if (DialogFactoryType.SRET_DIALOG.equals(dialogType)) {
                factory = new DlgSRetFactory();
            }
            else if (DialogFactoryType.BP_DIALOG.equals(dialogType)) {
                factory = new DlgBPFactory();
            }
            else if (DialogFactoryType.SALE_DIALOG.equals(dialogType)) {
                factory = new DlgSaleFactory();
            }
            else if (DialogFactoryType.PAY_DIALOG.equals(dialogType)) {
                factory = new DlgBayarHutangFactory();
            }
            else if (DialogFactoryType.RCV_DIALOG.equals(dialogType)) {
                factory = new DlgBayarPiutangFactory();
            }
            else if (DialogFactoryType.PAYTAX_DIALOG.equals(dialogType)) {
                factory = new DlgBayarPajakFactory();
            }
            else if (DialogFactoryType.PREQ_DIALOG.equals(dialogType)) {
                factory = new DlgPReqFactory();
            }
            else if (DialogFactoryType.PO_DIALOG.equals(dialogType)) {
                factory = new DlgPOFactory();
            }
            // A constant with no branch above would leave factory null, and that null would be
            // cached and returned on every later call.
            mapFactory.put(dialogType, factory);
            return factory;
        }
    }

    /**
     * Only the factory references are dropped. The old factories' dialog caches are not cleared
     * here, and dialogs already handed out stay with the code that holds them.
     */
    public static void resetFactory() {
        mapFactory.clear();
    }
}
