package com.galdenix.bee.window.panel;

import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.abstraction.BillTypeEventListener;
import com.galdenix.bee.window.abstraction.BillTypePublisher;
import com.galdenix.bee.window.dialog.BrowseBillDialog;
import com.galdenix.bee.window.dialog.CheckInDialog;
import com.galdenix.bee.window.dialog.DeliveryNewDialog;
import com.galdenix.bee.window.dialog.HostWODialog;
import com.galdenix.bee.window.dialog.ReportDialog;
import com.galdenix.bee.window.dialog.ReservationNewDialog;
import com.galdenix.bee.window.dialog.TakeAwayNewDialog;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.data.UserInfo;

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

    private HostInfo hostInfo;
    /** The order mode the host screen shows (DI, DL, TA, RS, CC), told through BillTypePublisher. */
    private String billType = "DI";
    private UserInfo userInfo;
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
    private final TouchButton[] buttons;

    public ActionPanel() {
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
        String serverId = userInfo != null && userInfo.isServer() ? userInfo.getServerId() : null;
        if ("TA".equals(billType)) {
            TakeAwayNewDialog dialog = new TakeAwayNewDialog(frame(), true);
            dialog.doNew(serverId);
            dialog.open();
            dialog.dispose();
            return;
        } else if ("DL".equals(billType) || "RS".equals(billType)) {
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
        if (!"KSNG".equals(hostInfo.getHostStatus())) {
            MessageManager.showMessageDialog("INFO", "Meja sudah terisi");
            return;
        }
        CheckInDialog dialog = new CheckInDialog(frame(), true);
        dialog.doNew(hostInfo.getHostId(), serverId);
        dialog.open();
        if (!dialog.isCanceled()) {
            EventBus.publish(new RefreshDineInEvent());
        }
        dialog.dispose();
    }

    /** Binds F2 to F9 to the first eight buttons in their order. */
    public void initKeyStroke() {
        for (int i = 0; i < Math.min(8, buttons.length); i++) {
            final TouchButton button = buttons[i];
            String name = "actionPanel" + i;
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
