/*
 * Touch dialog for picking a quantity from 1 up to a given amount, or all of it at once, and
 * returning the pick as a BigDecimal. setQty builds the button grid three per row; every quantity
 * button shares qtyAction, which reads the number from the pressed button's name, stores it and
 * closes through doOK, while CANCEL closes through doCancel. In cancel mode an ItemCancelPanel
 * appears above the buttons and the quantity buttons start disabled. They are then switched on or
 * off by CancelNoteEvent messages on the EventBus, and getNote reads the note typed in that panel.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.event.CancelNoteEvent;
import com.galdenix.bee.window.panel.ItemCancelPanel;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class ItemPackDialog extends TouchDialog<BigDecimal>
        implements EventSubscriber<CancelNoteEvent> {

    private TitlePanel titlePanel = new TitlePanel();
    private ItemCancelPanel cancelPanel = new ItemCancelPanel();
    private RoundedPanel mainPanel = new RoundedPanel();
    private BigDecimal returnValue;
    private boolean modeCancel = false;
    /**
     * One action is shared by every quantity button, so setEnabled on it turns all of them on or
     * off together. The value comes from the button's name, not its label: the "SEMUA" button
     * carries the full count as its name.
     */
    private Action qtyAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String qty = ((TouchButton) e.getSource()).getName();
            returnValue = new BigDecimal(qty);
            doOK();
        }
    };

    private Action cancelAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            doCancel();
        }
    };

    public ItemPackDialog(Dialog owner, boolean modal) throws
            HeadlessException {
        this(owner, null, modal);
    }

    public ItemPackDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initForm();
    }

    public ItemPackDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public ItemPackDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initForm();
    }

    /**
     * The title panel copies the dialog title once, here, so the title must be given to the
     * constructor to appear. The dialog also subscribes itself to CancelNoteEvent on the EventBus.
     */
    private void initForm() {
        mainPanel.setLayout(new BorderLayout());
        titlePanel.setTitle(getTitle());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        EventBus.subscribe(CancelNoteEvent.class, this);
    }

    /**
     * Must be called before setQty, because createPanel checks modeCancel when it builds the
     * panel, and only then is the cancel panel added.
     */
    public void modeCancel() {
        modeCancel = true;
        qtyAction.setEnabled(!modeCancel);
    }

    /**
     * Each call adds a newly built panel to the center, and pack resizes the dialog to fit it.
     */
    public void setQty(BigDecimal qty) {
        
        mainPanel.removeAll();
        mainPanel.add(createPanel(qty), BorderLayout.CENTER);
        this.pack();
    }
    
    /**
     * qty is cut to an int, so 2.5 gives two buttons. For qty 7 the panel has the title, then
     * "SEMUA" named "7" across the row, then 1 2 3 / 4 5 6 / 7, where the explicit wrap after the
     * last number puts CANCEL on a new row. If qty is 0 or less, only "SEMUA" and CANCEL are
     * shown.
     */
    private JPanel createPanel(BigDecimal qty) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        
        int count = qty.intValue();
        int pages = count / 18;
        int remain = count % 18;
        if (remain > 0) {
            pages++;
        }
        
        int wrap = 3;

        panel.setLayout(new MigLayout(String.format("insets 10 15 20 20, wrap %d",
                wrap)));
        
        panel.add(titlePanel, String.format("span %d, growx", wrap));
        
        // add cancelPanel
        if (modeCancel) {
            panel.add(cancelPanel, String.format("span %d, growx", wrap));
        }

        TouchLittleButton button = new TouchLittleButton();
        button.setAction(qtyAction);
        button.setText("SEMUA");
        button.setName(String.format("%d", qty.intValue()));
        panel.add(button, String.format("width 150, span %d, align center",
                wrap));


        int qtyInt = qty.intValue();
        for (int i=1; i<=qtyInt; i++) {
            button = new TouchLittleButton();
            button.setAction(qtyAction);
            String id = String.format("%d", i);
            button.setText(id);
            button.setName(id);

            if (i == qtyInt) {
                panel.add(button, "width 150, align center, wrap");
            } else {
                panel.add(button, "width 150, align center");
            }
        }
        button = new TouchLittleButton();
        button.setAction(cancelAction);
        button.setText("CANCEL");
        panel.add(button, String.format("width 150, span %d, align center",
                wrap));

        return panel;
    }

    /**
     * Packs again before showing so the size covers whatever setQty added.
     */
    @Override
    public void open() {
        pack();
        super.open();
    }

    /**
     * Stays null until a quantity button is pressed; CANCEL does not set it.
     */
    @Override
    public BigDecimal getReturnValue() {
        return returnValue;
    }

    /**
     * Enables or disables all quantity buttons at once, following the event's flag.
     */
    @Override
    public void onEvent(CancelNoteEvent t) {
        boolean enabled = t.isEnabled();
        qtyAction.setEnabled(enabled);
    }

    /**
     * Returns the text from the cancel panel, which is filled in only when cancel mode added it to
     * the dialog.
     */
    public String getNote() {
        return (cancelPanel != null) ? cancelPanel.getCancelNote() : "";
    }
}
