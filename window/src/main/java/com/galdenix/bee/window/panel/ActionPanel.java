/*
 * Keeps the host screen's current context and turns button presses into actions on it. The chosen
 * host and the logged-in user arrive as HostInfo and UserInfo events on the EventBus and are
 * stored in fields, while the bill type comes through setBillType from BillTypePublisher. Most
 * buttons first check with hasBill that a checked-in host is chosen, then either switch
 * MainContainer to another view or open a modal dialog; some publish refresh events afterwards.
 * initKeyStroke must be called separately to bind the function keys.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.action.BillPayVoidPrintAction;
import com.galdenix.bee.window.action.BillPrintVoidPrintAction;
import com.galdenix.bee.window.action.DeliVoidPrintAction;
import com.galdenix.bee.window.abstraction.BillTypeEventListener;
import com.galdenix.bee.window.abstraction.BillTypePublisher;
import com.galdenix.bee.window.dialog.BrowseBillDialog;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.bee.window.dialog.DeliveryNewDialog;
import com.galdenix.bee.window.dialog.HostWODialog;
import com.galdenix.bee.window.dialog.ReportDialog;
import com.galdenix.bee.window.dialog.ReservationNewDialog;
import com.galdenix.bee.window.dialog.TakeAwayNewDialog;
import com.galdenix.bee.window.dialog.VoidPrintUtilDialog;
import com.galdenix.bee.window.event.BillMoveEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.data.OpenHostInfo;
import com.galdenix.hospitality.bl.model.Bill;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.hospitality.bl.data.UserInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Buttons of the host screen acting on the host last chosen: check in, order, deliver, see the
 * orders, print the bill, pay, split the bill, browse bills and reports. Keys F2 to F9 press
 * the first eight.
 */
public class ActionPanel extends JPanel implements BillTypeEventListener {

    /**
     * The host last published on the EventBus; while it is null, actions that need a host ask the
     * user to choose a table.
     */
    private HostInfo hostInfo;
    /** The order mode the host screen shows (DI, DL, TA, RS, CC), told through BillTypePublisher. */
    private String billType = "DI";
    /**
     * Read only by checkIn, to pass the server id when the user is a server.
     */
    private UserInfo userInfo;
    /**
     * Both subscribers are kept in fields because the EventBus subscribes weakly by default; held
     * only locally they could be collected and stop updating hostInfo and userInfo.
     */
    private final EventSubscriber<HostInfo> hostSubscriber = new EventSubscriber<HostInfo>() {
        @Override
        public void onEvent(HostInfo event) {
            hostInfo = event;
        }
    };
    private final EventSubscriber<UserInfo> userSubscriber = new EventSubscriber<UserInfo>() {
        @Override
        public void onEvent(UserInfo event) {
            userInfo = event;
        }
    };
    /**
     * This array's order is the order on screen and, for its first eight entries, the order of the
     * F2 to F9 bindings, so inserting a button shifts the keys of those after it.
     */
    private final TouchButton[] buttons;

    public ActionPanel() {
        // Zero rows with one column stacks the buttons vertically, one row per button.
        super(new GridLayout(0, 1, 4, 4));
        setOpaque(false);
        buttons = new TouchButton[]{
            button("CHECK IN", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    checkIn();
                }
            }),
            button("ORDER", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    order();
                }
            }),
            viewButton("KIRIM MENU", "MENUDELIVERY_SCREEN"),
            button("LIHAT ORDER", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (hasBill()) {
                        HostWODialog.getInstance(frame(), true).open(hostInfo);
                    }
                }
            }),
            viewButton("CETAK BILL", "BILLPRINT_SCREEN"),
            viewButton("BAYAR", "BILLPAY_SCREEN"),
            viewButton("SPLIT BILL", "SPLIT_BILL_SCREEN"),
            button("PINDAH MEJA", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    moveBill();
                }
            }),
            button("VOID / CETAK", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    voidPrint();
                }
            }),
            button("DAFTAR BILL", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new BrowseBillDialog(frame(), true).setVisible(true);
                }
            }),
            button("LAPORAN", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new ReportDialog(frame(), true).open();
                }
            })
        };
        for (TouchButton button : buttons) {
            add(button);
        }
        EventBus.subscribe(HostInfo.class, hostSubscriber);
        EventBus.subscribe(UserInfo.class, userSubscriber);
        BillTypePublisher.getInstance().setBillTypeEventListener(this);
    }

    @Override
    public void setBillType(String billType) {
        this.billType = billType;
    }

    private Frame frame() {
        return FrameViewManager.getDefault().getMainFrameView().getFrame();
    }

    private TouchButton button(String text, ActionListener listener) {
        TouchButton button = new TouchButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Each such button switches the main container to its own view name, but only after hasBill
     * confirms a checked-in host.
     */
    private TouchButton viewButton(String text, final String viewName) {
        return button(text, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (hasBill()) {
                    MainContainer.getDefault().showView(viewName, null, "HOST_SCREEN");
                }
            }
        });
    }

    /** True when a host with an open bill is chosen; otherwise tells the user. */
    private boolean hasBill() {
        if (hostInfo == null) {
            MessageManager.showMessageDialog("INFO", "Pilih Meja");
            return false;
        }
        // A host counts as checked in when its bill number is neither null nor empty; the cash and
        // carry HostInfo built by order has an empty number and so fails here.
        String billNumber = hostInfo.getBillInfo().getBillNumber();
        if (billNumber == null || billNumber.length() == 0) {
            MessageManager.showMessageDialog("INFO", "Meja belum Check In");
            return false;
        }
        return true;
    }

    /**
     * Orders on the chosen bill; in cash and carry a new sale is ordered, whose bill the order
     * screen makes when the order is saved.
     */
    private void order() {
        // Cash and carry skips hasBill because no bill exists yet: a stand-alone host with an
        // empty id and empty bill number is published, so subscribers, this panel included, take
        // it as the chosen host.
        if ("CC".equals(billType)) {
            HostInfo info = new HostInfo("", "Cash n Carry");
            info.setBillInfo(new BillInfo("", null));
            EventBus.publish(info);
            MainContainer.getDefault().showView("ORDER_SCREEN", null, "HOST_SCREEN");
        } else if (hasBill()) {
            MainContainer.getDefault().showView("ORDER_SCREEN", null, "HOST_SCREEN");
        }
    }

    /**
     * Opens a new bill: dine in on the chosen empty host; a new take away, delivery or reservation
     * in those modes.
     */
    private void checkIn() {
        // The server id is passed only when the logged-in user is a server; otherwise the new bill
        // gets null.
        String serverId = userInfo != null && userInfo.isServer() ? userInfo.getServerId() : null;
        // Take away, delivery and reservation need no table: the dialog prepares a new bill with
        // doNew before open and is disposed after open returns. Every other bill type, DI and CC
        // included, falls through to the table checks below.
        if ("TA".equals(billType)) {
            TakeAwayNewDialog dialog = new TakeAwayNewDialog(frame(), true);
            dialog.doNew(serverId);
            dialog.open();
            dialog.dispose();
            return;
        } else if ("DL".equals(billType) || "RS".equals(billType)) {
            // ReservationNewDialog extends DeliveryNewDialog, so one variable serves both; the
            // reservation dialog also marks the bill RS and refreshes the reservation list on OK.
            DeliveryNewDialog dialog = "DL".equals(billType) ? new DeliveryNewDialog(frame(), true)
                    : new ReservationNewDialog(frame(), true);
            dialog.doNew(serverId);
            dialog.open();
            dialog.dispose();
            return;
        }
        if (hostInfo == null) {
            MessageManager.showMessageDialog("INFO", "Pilih Meja");
            return;
        }
        // Only a host whose status is KSNG can be checked in; any other status is treated as
        // occupied.
        if (!"KSNG".equals(hostInfo.getHostStatus())) {
            MessageManager.showMessageDialog("INFO", "Meja sudah terisi");
            return;
        }
        CheckInDialog dialog = new CheckInDialog(frame(), true);
        dialog.doNew(hostInfo.getHostId(), serverId);
        dialog.open();
        // The dine-in list is refreshed only when the check-in was confirmed.
        if (!dialog.isCanceled()) {
            EventBus.publish(new RefreshDineInEvent());
        }
        dialog.dispose();
    }

    /**
     * Moves the chosen table's bill to an empty table picked from the free tables (OpenHostPanel);
     * the database moves the table status and keeps a move notice (billmove).
     */
    private void moveBill() {
        if (!hasBill()) {
            return;
        }
        // One-element arrays let the anonymous dialog and subscriber share the picked host, since
        // the locals they capture must be final.
        final OpenHostInfo[] target = new OpenHostInfo[1];
        final TouchDialog<OpenHostInfo> dialog = new TouchDialog<OpenHostInfo>(frame(), "Pindah Meja", true) {
            @Override
            public OpenHostInfo getReturnValue() {
                return target[0];
            }
        };
        // Picking a free table, published as OpenHostInfo, records it and closes the dialog with
        // doOK.
        EventSubscriber<OpenHostInfo> picker = new EventSubscriber<OpenHostInfo>() {
            @Override
            public void onEvent(OpenHostInfo event) {
                target[0] = event;
                dialog.doOK();
            }
        };
        OpenHostPanel hosts = new OpenHostPanel();
        hosts.init();
        hosts.generateContent();
        TitlePanel title = new TitlePanel();
        title.setTitle("PINDAH " + hostInfo.getHostDesc() + " KE MEJA");
        TouchButton cancel = button("BATAL", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.doCancel();
            }
        });
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(title, BorderLayout.NORTH);
        dialog.getContentPane().add(hosts, BorderLayout.CENTER);
        dialog.getContentPane().add(cancel, BorderLayout.SOUTH);
        dialog.setSize(600, 500);
        // The picker is subscribed only around the modal open, so OpenHostInfo events before or
        // after this dialog are not taken as a target.
        EventBus.subscribe(OpenHostInfo.class, picker);
        dialog.open();
        EventBus.unsubscribe(OpenHostInfo.class, picker);
        dialog.dispose();
        // Cancelling, or closing without picking a table, leaves the bill where it is.
        if (dialog.isCanceled() || target[0] == null) {
            return;
        }
        try {
            Bill bill = new Bill();
            bill.LoadID(hostInfo.getBillInfo().getBillNumber());
            // The bill keeps its number and gets the target's host id.
            bill.getDataSet().setLong("hostid", target[0].getHostId());
            bill.saveChanges();
            // BillMoveEvent carries the target's code and id together with the status of the host
            // the bill left.
            EventBus.publish(new BillMoveEvent(target[0].getHostCode(), target[0].getHostId(), hostInfo.getHostStatus()));
            EventBus.publish(new HostStatusEvent("KSNG", true));
            EventBus.publish(new RefreshDineInEvent());
            MessageManager.showMessageDialog("PINDAH MEJA", String.format("Bill %s pindah ke %s",
                    hostInfo.getBillInfo().getBillNumber(), target[0].getHostDesc()));
        } catch (Exception ex) {
            // Any failure in loading, saving or publishing is shown as an error, and the success
            // message is skipped.
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
        }
    }

    /**
     * Voids or prints again a document of the chosen bill (VoidPrintUtilDialog): its invoice (BILL),
     * its payment (BAYAR) or a delivery of its menus (KIRIM MENU).
     */
    private void voidPrint() {
        if (!hasBill()) {
            return;
        }
        // Same shared-array pattern as moveBill: the pressed button stores its type code for
        // getReturnValue.
        final String[] type = new String[1];
        final TouchDialog<String> chooser = new TouchDialog<String>(frame(), "Void / Cetak", true) {
            @Override
            public String getReturnValue() {
                return type[0];
            }
        };
        JPanel choices = new JPanel(new GridLayout(0, 1, 4, 4));
        // Each pair is a caption and the type code passed on to VoidPrintUtilDialog; BATAL has a
        // null code and cancels the chooser instead of confirming it.
        String[][] kinds = {{"BILL", "sale"}, {"BAYAR", "rcv"}, {"KIRIM MENU", "deli"}, {"BATAL", null}};
        for (final String[] kind : kinds) {
            choices.add(button(kind[0], new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    type[0] = kind[1];
                    if (kind[1] != null) {
                        chooser.doOK();
                    } else {
                        chooser.doCancel();
                    }
                }
            }));
        }
        chooser.getContentPane().add(choices);
        chooser.pack();
        chooser.open();
        chooser.dispose();
        if (chooser.isCanceled()) {
            return;
        }
        VoidPrintUtilDialog dialog = new VoidPrintUtilDialog(frame(), true);
        // sale maps to the bill print action, rcv to the payment action, and any other code (here
        // only deli) to the delivery action.
        if ("sale".equals(type[0])) {
            dialog.setAction(new BillPrintVoidPrintAction());
        } else if ("rcv".equals(type[0])) {
            dialog.setAction(new BillPayVoidPrintAction());
        } else {
            dialog.setAction(new DeliVoidPrintAction());
        }
        dialog.open(type[0], null, hostInfo.getBillInfo().getBillNumber());
        dialog.dispose();
        // The dine-in list is refreshed afterwards, whatever the dialog did.
        EventBus.publish(new RefreshDineInEvent());
    }

    /** Binds F2 to F9 to the first eight buttons in their order. */
    public void initKeyStroke() {
        // Math.min covers an array of fewer than eight buttons. VK_F2 to VK_F9 are consecutive key
        // codes, so i = 0 binds F2 to CHECK IN and i = 7 binds F9 to PINDAH MEJA.
        for (int i = 0; i < Math.min(8, buttons.length); i++) {
            final TouchButton button = buttons[i];
            String name = "actionPanel" + i;
            // WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus is in the window, and
            // doClick runs the button's listeners just as a real press would.
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2 + i, 0), name);
            getActionMap().put(name, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    button.doClick();
                }
            });
        }
    }
}
