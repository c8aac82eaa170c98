/*
 * Maps each DialogFactoryType to one shared dialog factory, held in a static EnumMap. getFactory
 * builds the factory on the first request for a type and reuses it afterwards. resetFactory
 * empties that cache, so the next request for any type builds a new factory instance. Neither
 * method is synchronized.
 */
package com.galdenix.bee.ui.factory;

import java.util.EnumMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractDialogFactoryMgr {

    private static final Logger logger = LoggerFactory.getLogger(
        AbstractDialogFactoryMgr.class);

    /**
     * Cache of the factories built so far, holding at most one entry per enum constant.
     */
    private static final EnumMap<DialogFactoryType, AbstractDialogFactory> mapFactory
            = new EnumMap<DialogFactoryType, AbstractDialogFactory>(DialogFactoryType.class);

    public static AbstractDialogFactory getFactory(
            DialogFactoryType dialogType) {

        // A cached factory is returned as is, so any state it keeps lasts until resetFactory runs.
        if (mapFactory.containsKey(dialogType)) {
            return mapFactory.get(dialogType);
        }

        AbstractDialogFactory factory = null;

        // Every DialogFactoryType constant has a branch here, so factory is non-null for any
        // non-null type. A null type matches no branch, and the EnumMap put below then throws
        // NullPointerException.
        if (DialogFactoryType.PURC_DIALOG.equals(dialogType)) {
            factory = new DlgPurcFactory();
        } else if (DialogFactoryType.ACC_DIALOG.equals(dialogType)) {
            factory = new DlgAccFactory();
        } else if (DialogFactoryType.PRET_DIALOG.equals(dialogType)) {
            factory = new DlgPRetFactory();
        } else if (DialogFactoryType.ITEM_DIALOG.equals(dialogType)) {
            factory = new DlgItemFactory();
        } else if (DialogFactoryType.FCN_DIALOG.equals(dialogType)) {
            factory = new DlgFCNFactory();
        } else if (DialogFactoryType.DP_DIALOG.equals(dialogType)) {
            factory = new DlgDPFactory();
        } else if (DialogFactoryType.SRET_DIALOG.equals(dialogType)) {
            factory = new DlgSRetFactory();
        } else if (DialogFactoryType.BP_DIALOG.equals(dialogType)) {
            factory = new DlgBPFactory();
        } else if (DialogFactoryType.SALE_DIALOG.equals(dialogType)) {
            factory = new DlgSaleFactory();
        } else if (DialogFactoryType.PAY_DIALOG.equals(dialogType)) {
            factory = new DlgBayarHutangFactory();
        } else if (DialogFactoryType.RCV_DIALOG.equals(dialogType)) {
            factory = new DlgBayarPiutangFactory();
        } else if (DialogFactoryType.PAYTAX_DIALOG.equals(dialogType)) {
            factory = new DlgBayarPajakFactory();
        } else if (DialogFactoryType.PREQ_DIALOG.equals(dialogType)) {
            factory = new DlgPReqFactory();
        } else if (DialogFactoryType.PO_DIALOG.equals(dialogType)) {
            factory = new DlgPOFactory();
        } else if (DialogFactoryType.MFG_DIALOG.equals(dialogType)) {
            factory = new DlgMfgFactory();
        }
        mapFactory.put(dialogType, factory);
        return factory;
    }

    public static void resetFactory() {
        mapFactory.clear();
    }

}
