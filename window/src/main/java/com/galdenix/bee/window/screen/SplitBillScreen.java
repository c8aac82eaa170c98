/*
 * Lays out one split panel for each invoice linked to the host's bill, and is the buffer manager
 * those panels share. That buffer holds the line last chosen and the transaction it came from
 * (setCurrentData, getCurrentData, getSource) until clearCurrentData empties it. The host comes
 * from HostInfo events on the event bus, so one must arrive before postView or save can find the
 * bill. postView rebuilds all panels from the database, addNew appends an unsaved invoice seeded
 * from the first one, and save writes every panel's invoice, links new ones to the bill, then
 * rebuilds.
 */
package com.galdenix.bee.window.screen;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.event.SplitBillBufferManager;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.panel.SplitBillPanelComponent;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchToggleButton;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.BillInvoiceList;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.lib.BHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Splits the invoice of the chosen host's bill: each invoice of the bill is a panel; a line chosen
 * in one panel moves to the panel touched next. TAMBAH adds a new invoice, SIMPAN saves them all.
 */
public class SplitBillScreen extends Screen implements EventSubscriber<HostInfo>, SplitBillBufferManager {

    private static Logger logger = LoggerFactory.getLogger(SplitBillScreen.class);
    private final TitlePanel titlePanel = new TitlePanel();
    /**
     * One row whose column count grows with each panel added, with 4-pixel gaps, so the invoices
     * sit side by side.
     */
    private final JPanel splitPanel = new JPanel(new GridLayout(1, 0, 4, 4));
    /**
     * Its selected state is what isSplitQty reports to the panels.
     */
    private final TouchToggleButton splitQtyButton = new TouchToggleButton("SPLIT QTY");
    private HostInfo hostInfo;
    /**
     * Panel of the bill's first listed invoice. It is null until postView finds one, and addNew
     * relies on it for the new invoice's customer, waiter and default transaction.
     */
    private SplitBillPanelComponent firstPanel;
    /**
     * Together with source, the buffer all panels reach through this screen; the two are always
     * set and cleared together.
     */
    private DataRow currentData;
    private SalePRestoTrans source;

    public SplitBillScreen() {
        setLayout(new BorderLayout());
        titlePanel.setTitle("SPLIT BILL");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(splitQtyButton);
        buttons.add(button("TAMBAH", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addNew();
            }
        }));
        buttons.add(button("SIMPAN", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        }));
        buttons.add(button("KEMBALI", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Goes back to the screen the container recorded, or to the host screen when none
                // was recorded; nothing is saved on the way.
                MainContainer.getDefault().showView(previousScreen != null ? previousScreen : ScreenConstants.HOST_SCREEN_NAME);
            }
        }));
        add(titlePanel, BorderLayout.NORTH);
        add(new JScrollPane(splitPanel), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // hostInfo stays null until the first HostInfo event published after construction.
        EventBus.subscribe(HostInfo.class, this);
    }

    private TouchButton button(String text, ActionListener listener) {
        TouchButton button = new TouchButton(text);
        button.addActionListener(listener);
        return button;
    }

    @Override
    public String getScreenName() {
        return ScreenConstants.SPLIT_BILL_SCREEN_NAME;
    }

    @Override
    public void onEvent(HostInfo event) {
        hostInfo = event;
    }

    @Override
    public void postView() {
        postView(null);
    }

    /** Shows one panel for each invoice of the bill. */
    @Override
    public void postView(Properties prop) {
        // Panels and the buffer are reset before loading, so a line chosen before the screen was
        // left can't be moved into the rebuilt panels.
        splitPanel.removeAll();
        firstPanel = null;
        clearCurrentData();
        String billNo = hostInfo != null ? hostInfo.getBillInfo().getBillNumber() : null;
        titlePanel.setTitle(String.format("SPLIT BILL %s", billNo != null ? billNo : ""));
        if (billNo != null) {
            try {
                BillInvoiceList invoiceList = new BillInvoiceList();
                invoiceList.Load(String.format("billno=%s", BHelp.QuoteSingle(billNo)));
                for (int i = 0; i < invoiceList.getRowCount(); i++) {
                    invoiceList.getDataSet().goToRow(i);
                    SplitBillPanelComponent panel = createPanel();
                    // init loads the invoice with this number into the panel. Invoices already
                    // saved get no delete; only those added by addNew do.
                    panel.init(invoiceList.getString("saleno"));
                    panel.setEnableDelete(false);
                    // The first invoice in list order becomes firstPanel. With no invoice,
                    // firstPanel stays null and addNew refuses.
                    if (firstPanel == null) {
                        firstPanel = panel;
                    }
                }
            } catch (Exception ex) {
                // Panels added before the failure stay, and the layout below is still refreshed.
                MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
                logger.error("Error Loading Invoice List", ex);
            }
        }
        // After removeAll and add on a shown container, Swing needs revalidate and repaint to lay
        // out and draw the new panels.
        splitPanel.revalidate();
        splitPanel.repaint();
    }

    private SplitBillPanelComponent createPanel() {
        SplitBillPanelComponent panel = new SplitBillPanelComponent();
        panel.setParentPanel(splitPanel);
        panel.setBufferManager(this);
        splitPanel.add(panel);
        return panel;
    }

    /** Adds an empty invoice; cancelling it gives its lines back to the first invoice. */
    private void addNew() {
        if (firstPanel == null) {
            MessageManager.showMessageDialog("SPLIT BILL", "Bill belum dicetak");
            return;
        }
        SplitBillPanelComponent panel = createPanel();
        panel.doNew();
        panel.getSaleTrans().getDataSetMaster().setString("custid",
                firstPanel.getSaleTrans().getDataSetMaster().getString("custid"));
        panel.getSaleTrans().getDataSetMaster().setString("srepid",
                firstPanel.getSaleTrans().getDataSetMaster().getString("srepid"));
        // Like the invoice made on the bill print screen, a split invoice is a receivable (R)
        // whatever the first invoice holds.
        panel.getSaleTrans().getDataSetMaster().setString("termtype", "R");
        panel.setDefaultTrans(firstPanel.getSaleTrans());
        panel.setEnableDelete(true);
        splitPanel.revalidate();
        splitPanel.repaint();
    }

    /** Saves the changed first invoice, then the new ones, which are linked to the bill. */
    private void save() {
        try {
            String billNo = hostInfo.getBillInfo().getBillNumber();
            BillInvoiceList link = new BillInvoiceList();
            link.Load(String.format("billno=%s", BHelp.QuoteSingle(billNo)));
            // Components are in load order and then in added order, so the first invoice is saved
            // before any new one.
            for (int i = 0; i < splitPanel.getComponentCount(); i++) {
                SalePRestoTrans trans = ((SplitBillPanelComponent) splitPanel.getComponent(i)).getSaleTrans();
                trans.Save();
                // A row holding only the saleno column serves as the key for locate among the
                // bill's existing links.
                DataRow row = new DataRow(link.getDataSet(), "saleno");
                // Read after Save, so a new invoice contributes the number it was saved under.
                row.setString("saleno", trans.getDataSetMaster().getString("saleno"));
                // Only invoices not yet linked get a link row, so saving twice adds no duplicate
                // links.
                if (!link.getDataSet().locate(row, Locate.FIRST)) {
                    link.getDataSet().insertRow(false);
                    link.getDataSet().setString("billno", billNo);
                    link.getDataSet().setString("saleno", row.getString("saleno"));
                    link.getDataSet().post();
                }
            }
            // Links are written together after every panel is saved. If a Save throws, the catch
            // is reached and no link from this pass is written, but invoices saved before it stay
            // saved.
            link.saveChanges();
            MessageManager.showMessageDialog("SPLIT BILL", "SAVED, OK !");
            // Rebuilding reloads every invoice of the bill, including the ones just linked, which
            // return with delete disabled.
            postView(null);
        } catch (Exception ex) {
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
            logger.error("Error Saving Split Bill", ex);
        }
    }

    @Override
    public void reloadScreen() {
        postView(null);
    }

    @Override
    public void setCurrentData(DataRow currentData, SalePRestoTrans source) {
        this.currentData = currentData;
        this.source = source;
    }

    @Override
    public SalePRestoTrans getSource() {
        return source;
    }

    @Override
    public DataRow getCurrentData() {
        return currentData;
    }

    @Override
    public void clearCurrentData() {
        currentData = null;
        source = null;
    }

    @Override
    public boolean isSplitQty() {
        return splitQtyButton.isSelected();
    }
}
