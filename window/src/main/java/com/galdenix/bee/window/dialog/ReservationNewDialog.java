package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.event.RefreshReservationEvent;

import java.awt.Frame;

import org.bushe.swing.event.EventBus;

/**
 * Edits a reservation: the customer, address and server of a reservation bill, as for a
 * delivery; saving refreshes the reservation list.
 */
public class ReservationNewDialog extends DeliveryNewDialog {

    public ReservationNewDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Reservasi");
    }

    /** A new bill of the reservation type. */
    @Override
    public void doNew(String serverId) {
        super.doNew(serverId);
        getBillTrans().getDataSetMaster().setString("billtype", "RS");
    }

    @Override
    public void doOK() {
        super.doOK();
        EventBus.publish(new RefreshReservationEvent());
    }
}
