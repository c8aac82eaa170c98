/*
 * A touch-screen order-entry panel that builds a new order for the bill of the current host and
 * shows that bill's earlier orders beside it. State reaches the panel through EventBus events:
 * HostInfo and UserInfo are stored in fields, a BillTypeEvent resets the working transaction, and
 * each ItemInfo adds a line or bumps a quantity. doView must run after a HostInfo event with a
 * bill number, because it starts the new order and loads earlier orders from that bill. The
 * buttons act on the current row of the new order (tab 0) or of the earlier orders (tab 1), and
 * many echo the change to the pole display. saveAction saves the new order, applies staged
 * cancellations with a reason record, publishes status events and switches screens.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.window.dialog.ItemDialog;
import com.galdenix.bee.window.dialog.ItemNoteDialog;
import com.galdenix.bee.window.dialog.ItemPackDialog;
import com.galdenix.bee.window.dialog.OpenMenuDialog;
import com.galdenix.bee.window.dialog.PaxDialog;
import com.galdenix.bee.window.dialog.ReasonDialog;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.data.ItemInfo;
import com.galdenix.hospitality.bl.data.SearchItemEvent;
import com.galdenix.hospitality.bl.data.UserInfo;
import com.galdenix.hospitality.bl.model.BillOrderList;
import com.galdenix.hospitality.bl.model.Reason;
import com.galdenix.hospitality.bl.procedure.SPBillOrder_Cancel;
import com.galdenix.hospitality.bl.procedure.SPSO_New;
import com.galdenix.hospitality.bl.procedure.SPSale_New;
import com.galdenix.hospitality.bl.services.BillTrans;
import com.galdenix.hospitality.bl.services.SOD;
import com.galdenix.hospitality.bl.services.SOTrans;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.bl.util.SplitItemPackUtil;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing panel that is also the EventBus subscriber for ItemInfo, so every picked item lands in
 * onEvent; host, user and bill-type events go to the inner subscriber classes, which write into
 * this panel's fields.
 */
public class POSEntryPanel extends JPanel implements EventSubscriber<ItemInfo> {

    private static Logger logger = LoggerFactory.getLogger(POSEntryPanel.class);
    /**
     * Pole display shared by the navigation, quantity and item handlers; saveAction and
     * resetDetailAction clear it after the lines are gone.
     */
    private PoleDisplayProvider provider;
    /**
     * Compared with the clicked button's component name in saveAction; initComponents gives the
     * SAVE button this name and the PRINT & SAVE button the SAVEPRINT name, so renaming either
     * button changes what a save does.
     */
    private static final String SAVE_ONLY = "SAVEONLY";
    private static final String SAVE_AND_PRINT = "SAVEPRINT";
    /**
     * Bound to the delete button only while tab 1 is selected, so it always works on the current
     * row of previousOrder; it only marks or splits the row, and saveAction writes the change
     * later.
     */
    Action cancelAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // A null item id means no usable current row, so the user gets a message and nothing
            // is marked.
            if (!previousOrder.getDataSet().isNull("itemid")) {
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth("815002", "CANCEL");
                // A null selected ID from the authorization dialog ends the action before the row
                // or cancelStaged is touched.
                if (dlgAuth.getSelectedID() == null) {
                    return;
                }
                BigDecimal qty = previousOrder.getBigDecimal("qty");
                ItemPackDialog dialog = new ItemPackDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "QTY CANCEL", true);
                dialog.modeCancel();
                dialog.setQty(qty);
                dialog.open();
                if (!dialog.isCanceled()) {
                    BigDecimal retval = dialog.getReturnValue();
                    String note = dialog.getNote();
                    // compareTo ignores scale, so 2 and 2.00 count as equal; for a row of qty 3,
                    // entering 3 flags the whole row, while entering 1 splits off part of the row
                    // through the utility.
                    if (qty.compareTo(retval) == 0) {
                        // The cancel note goes into sodnote with a CANCEL prefix, and saveAction
                        // later copies that column into the reason record.
                        previousOrder.setBoolean("iscancel", true);
                        previousOrder.setString("sodnote", "CANCEL: " + note);
                    } else {
                        // detailNumberMap is passed along so the split shares the map that doView
                        // creates afresh for each view.
                        SplitItemPackUtil.splitItemCancel(previousOrder, qty, retval, "iscancel", detailNumberMap, note);
                    }
                    // Only this flag makes saveAction write previousOrder and run the cancel
                    // procedure; a cancelled dialog leaves it unchanged.
                    cancelStaged = true;
                }
            } else {
                MessageManager.showMessageDialog("NOTE", "Pilih Menu");
            }
        }
    };
    /**
     * Edits the note column of the current new-order row; the dialog is opened with selectedItem,
     * the id from the latest ItemInfo event, while the result is written to whichever row is
     * current.
     */
    Action noteAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!getTransaction().getDataSetDetail().isNull("itemid")) {
                ItemNoteDialog dialog = new ItemNoteDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "MASUKKAN NOTE MENU", true);
                dialog.open(selectedItem);
                if (!dialog.isCanceled()) {
                    // columnNote follows the active column set, which BillTypeSubscriber resets to
                    // sodnote.
                    getTransaction().getDataSetDetail().setString(columnNote, dialog.getReturnValue());
                }
            } else {
                MessageManager.showMessageDialog("NOTE", "Pilih Menu");
            }
        }
    };
    /**
     * Toggles the packed flag of the current new-order row; a quantity of exactly one is toggled
     * at once, any other quantity asks how many to pack first.
     */
    Action bungkusAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            BigDecimal qty = getTransaction().getDataSetDetail().getBigDecimal("qty");
            // Example: qty 1 flips ispacked directly; qty 4 opens the dialog, where 4 flips the
            // whole row and 2 hands the row to splitItemPack.
            if (BigDecimal.ONE.compareTo(qty) == 0) {
                getTransaction().getDataSetDetail().setBoolean("ispacked", !getTransaction().getDataSetDetail().getBoolean("ispacked"));
            } else {
                ItemPackDialog dialog = new ItemPackDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "QTY BUNGKUS", true);
                dialog.setQty(qty);
                dialog.open();
                if (!dialog.isCanceled()) {
                    BigDecimal retval = dialog.getReturnValue();
                    if (qty.compareTo(retval) == 0) {
                        getTransaction().getDataSetDetail().setBoolean("ispacked", !getTransaction().getDataSetDetail().getBoolean("ispacked"));
                    } else {
                        SplitItemPackUtil.splitItemPack(getTransaction(), 0, qty, retval, "ispacked");
                    }
                }
            }
        }
    };
    /**
     * Moves the cursor up one row in the table of the selected tab, wrapping from the first row to
     * the last; on tab 0 it also shows the new current line on the pole display.
     */
    Action goUpAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (tabOrder.getSelectedIndex() == 0 && getTransaction() != null) {
                DataSet ds = getTransaction().getDataSetDetail();
                int currentRow = ds.getRow();
                int rowCount = ds.getRowCount();
                // Example: with 5 rows, row 3 goes to row 2 and row 0 wraps to row 4.
                if (currentRow > 0) {
                    ds.goToRow(currentRow - 1);
                } else {
                    ds.goToRow(rowCount - 1);
                }
                // The first display line gets the item description; the second line gets the
                // quantity followed by the unit.
                provider.print(1, ds.getString("itemdesc"));
                provider.print(2, false, ds.getBigDecimal("qty").toString() + " " + ds.getString("unit"), 2);
            } else if (tabOrder.getSelectedIndex() == 1 && null != previousOrder) {
                DataSet ds = previousOrder.getDataSet();
                int currentRow = ds.getRow();
                int rowCount = ds.getRowCount();
                if (currentRow > 0) {
                    ds.goToRow(currentRow - 1);
                } else {
                    ds.goToRow(rowCount - 1);
                }
            }
        }
    };
    /**
     * Same as goUpAction in the other direction: the last row wraps to row 0, so with 5 rows, row
     * 4 goes to row 0 and row 1 goes to row 2.
     */
    Action goDownAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (tabOrder.getSelectedIndex() == 0 && getTransaction() != null) {
                DataSet ds = getTransaction().getDataSetDetail();
                int currentRow = ds.getRow();
                int rowCount = ds.getRowCount();
                if (currentRow < (rowCount - 1)) {
                    ds.goToRow(currentRow + 1);
                } else if (currentRow == (rowCount - 1)) {
                    ds.goToRow(0);
                }
                provider.print(1, ds.getString("itemdesc"));
                provider.print(2, false, ds.getBigDecimal("qty").toString() + " " + ds.getString("unit"), 2);
            } else if (tabOrder.getSelectedIndex() == 1 && null != previousOrder) {
                DataSet ds = previousOrder.getDataSet();
                int currentRow = ds.getRow();
                // Highest valid row index; the name is kept as it stands.
                int maximunRow = ds.getRowCount() - 1;
                if (currentRow < maximunRow) {
                    ds.goToRow(currentRow + 1);
                } else if (currentRow == maximunRow) {
                    ds.goToRow(0);
                }
            }
        }
    };
    /**
     * Shared by the minus and plus buttons; the button's action command, "-1" or "1", is parsed as
     * the amount added to the current row's qty.
     */
    Action editQty = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (getTransaction() != null) {
                DataSet ds = getTransaction().getDataSetDetail();
                // BigDecimal parsing throws on a non-numeric command, so any button wired to this
                // action needs a numeric action command.
                BigDecimal qtyEdit = new BigDecimal(e.getActionCommand());
                BigDecimal qty = ds.getBigDecimal("qty");
                // BigDecimal is immutable, so this reference still holds the quantity from before
                // the change for the display text.
                BigDecimal oldQty = qty;
                // Minus is applied only while qty is above one, so this button never takes a line
                // below 1: qty 3 becomes 2, qty 1 stays 1. Plus has no upper bound.
                if ("-1".equals(e.getActionCommand())) {
                    if (qty.compareTo(BigDecimal.ONE) > 0) {
                        ds.setBigDecimal("qty", qty.add(qtyEdit));
                    }
                } else {
                    ds.setBigDecimal("qty", qty.add(qtyEdit));
                }
                // The display shows the edit as old to new, for example 2 -> 3 followed by the
                // unit.
                provider.print(1, "U:" + ds.getString("itemdesc"));
                provider.print(2, false, oldQty.toString() + " -> " + ds.getBigDecimal("qty") + " " + ds.getString("unit"), 2);
            }
        }
    };
    /**
     * Shared by the SAVE and PRINT & SAVE buttons; which button was clicked is read from its
     * component name, and only PRINT & SAVE turns on the generate flag and the print flag of the
     * cancel procedure.
     */
    Action saveAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // The cast needs the event source to be a JButton; any other source throws and
                // ends up in the error dialog.
                String buttonName = ((JButton) e.getSource()).getName();
                // A CC bill gets a fresh bill saved first; its number replaces the bill number in
                // hostInfo and its bpid becomes the order's customer, so both must happen before
                // the procedure below reads the bill number.
                if ("CC".equalsIgnoreCase(currentBillType)) {
                    BillTrans billTrans = new BillTrans();
                    billTrans.New();
                    billTrans.getDataSetMaster().setString("billtype", "CC");
                    billTrans.Save();
                    hostInfo.getBillInfo().setBillNumber(billTrans.getDataSetMaster().getString("billno"));
                    currentOrder.getDataSetMaster().setString("custid", billTrans.getDataSetMaster().getString("bpid"));
                }
                // For RS, the order is marked as a draft when a host code is present. The generate
                // flag follows the clicked button, as on the other path.
                if ("RS".equalsIgnoreCase(currentBillType)) {
                    // getHostCode must not be null here, or the length call throws.
                    if (hostInfo.getHostCode().length() > 0) {
                        currentOrder.getDataSetMaster().setBoolean("isdraft", true);
                    }
                    spSO_New.setBillNo(hostInfo.getBillInfo().getBillNumber());
                    spSO_New.setGenWO(SAVE_AND_PRINT.equals(buttonName));
                    // The order is handed the configured procedure before Save is called, on every
                    // path.
                    currentOrder.setspNew(spSO_New);
                } else {
                    spSO_New.setBillNo(hostInfo.getBillInfo().getBillNumber());
                    spSO_New.setGenWO(SAVE_AND_PRINT.equals(buttonName));
                    currentOrder.setspNew(spSO_New);
                }
                // An empty new order is not saved, so a save that only carries staged
                // cancellations still goes on to the cancel step.
                if (currentOrder.getDataSetDetail().getRowCount() > 0) {
                    currentOrder.Save();
                }
                // Cancellations are written only when cancelAction staged one and earlier orders
                // exist; the cancel procedure runs for the whole bill with the same print flag as
                // the order.
                if (cancelStaged && previousOrder != null && previousOrder.getRowCount() > 0) {
                    previousOrder.saveChanges();
                    spBillOrder_Cancel.execute(hostInfo.getBillInfo().getBillNumber(), SAVE_AND_PRINT.equals(buttonName));
                    Reason reason = new Reason();
                    reason.New();
                    // The reason number comes from the number generator for REASON; if fetching it
                    // fails or gives null, the failure is logged and the reason is saved without
                    // reasonno.
                    FTransNoGet fTransNoGet = new FTransNoGet(BDM.getDefault(), "REASON");
                    try {
                        String reasonno = fTransNoGet.getNewNo();
                        if (reasonno != null) {
                            reason.getDataSet().setString("reasonno", reasonno);
                        }
                    } catch (Exception ex) {
                        logger.error("ftransnoget reason gagal!", ex);
                    }
                    reason.getDataSet().setString("billno", hostInfo.getBillInfo().getBillNumber());
                    reason.getDataSet().setString("transtype", "MENU_CANCEL");
                    // The reason text is the sodnote of previousOrder's current row, which holds
                    // the CANCEL-prefixed note when a whole row was cancelled.
                    reason.getDataSet().setString("reason", previousOrder.getString("sodnote"));
                    reason.saveChanges();
                    // Cleared only after the reason is saved, so an exception above leaves the
                    // flag set and the next save tries the cancellation again.
                    cancelStaged = false;
                }
                // Every save announces an ORDER host status; dine-in bills also ask for the
                // dine-in view to refresh.
                EventBus.publish(new HostStatusEvent("ORDER"));
                if ("DI".equalsIgnoreCase(currentBillType)) {
                    EventBus.publish(new RefreshDineInEvent());
                }
                // CC bills go to the bill print screen only when the user holds the permission
                // checked here; every other case returns to the host screen.
                if ("CC".equalsIgnoreCase(currentBillType) && BAuthMgr.getDefault().getAuth("815005", "ENB")) {
                    MainContainer.getDefault().showView("BILLPRINT_SCREEN");
                } else {
                    MainContainer.getDefault().showView("HOST_SCREEN");
                }
                // The new order is emptied only after the save steps and the view switch succeed;
                // an exception leaves its lines in place.
                currentOrder.emptyAllRows();
                provider.clearDisplay();
                MessageManager.showMessageDialog("Save Order Status", "SAVED, OK !");
            } catch (Exception ex) {
                MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
                logger.error("Error Saving Menu Order", ex);
            }
        }
    };
    /**
     * Rebinds the quantity dialog to the current transaction each time, since currentOrder can be
     * replaced by setTransaction or a bill-type event after the constructor bound it.
     */
    Action editByDialog = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            paxDialog.setDataSet(getTransaction().getDataSetDetail());
            paxDialog.open();
        }
    };
    /**
     * Removes the current line of the new order; the row count check keeps deleteRow away from an
     * empty dataset.
     */
    Action deleteAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (currentOrder.getDataSetDetail().getRowCount() > 0) {
                currentOrder.getDataSetDetail().deleteRow();
            }
        }
    };
    /**
     * Leaves for the host screen, asking for confirmation only when unsaved lines exist; only a
     * dialog result of 0 leaves, and the lines stay in the dataset either way.
     */
    Action closeAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (currentOrder.getDataSetDetail().getRowCount() > 0) {
                int retval = MessageManager.showYesNoDialog("Konfirmasi", "Data belum disimpan, yakin ingin keluar ?");
                if (retval == 0) {
                    MainContainer.getDefault().showView("HOST_SCREEN");
                }
            } else {
                MainContainer.getDefault().showView("HOST_SCREEN");
            }
        }
    };
    /**
     * Drops every line of the new order at once, with no confirmation, and blanks the pole
     * display.
     */
    Action resetDetailAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            currentOrder.getDataSetDetail().emptyAllRows();
            provider.clearDisplay();
        }
    };
    /**
     * Bound to F1 by initKeyStroke; the id chosen in the item dialog is read after setVisible
     * returns and published as a SearchItemEvent whatever its value.
     */
    Action searchItem = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            itemDialog.setVisible(true);
            String itemid = itemDialog.getSelectedID();
            EventBus.publish(new SearchItemEvent(itemid));
        }
    };
    /**
     * Adds a line through the open-menu dialog after an authorization check; the dialog gets the
     * transaction together with the active order and line-number column names.
     */
    Action openMenu = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth("815002", "OPENMENU");
            if (dlgAuth.getSelectedID() == null) {
                return;
            }
            openMenuDialog.open(getTransaction(), columnNo, columnDNo);
            // The next picked item's line number follows the open-menu line's.
            if (!openMenuDialog.isCanceled()) {
                currentRow = Math.max(currentRow, getTransaction().getDataSetDetail().getShort(columnDNo));
            }
        }
    };
    /**
     * Counter for the line number given to new detail lines; it changes only in onEvent, which
     * increments it before use, and in openMenu.
     */
    private int currentRow = 0;
    /**
     * The order being built; a SOTrans from the constructor, replaced by setTransaction or by
     * soTrans on each BillTypeEvent, and read everywhere through getTransaction.
     */
    private BTrans currentOrder;
    private SalePRestoTrans saleTrans = new SalePRestoTrans();
    /**
     * The transaction BillTypeSubscriber installs as currentOrder for every bill type.
     */
    private SOTrans soTrans = new SOTrans();
    /**
     * Lines of the bill's earlier orders, loaded by doView and shown on the second tab;
     * cancelAction marks its rows and saveAction writes them.
     */
    private SOD previousOrder;
    private String lastItem;
    /**
     * Orders already on the bill; doView loads it and uses its order list in the IN filter for
     * previousOrder.
     */
    private BillOrderList orderList;
    private PaxDialog paxDialog;
    private ItemDialog itemDialog;
    private OpenMenuDialog openMenuDialog;
    private HostInfo hostInfo;
    private UserInfo userInfo;
    private HostInfoSubscriber subscriber;
    private UserInfoSubcriber userSubcriber;
    private BillTypeSubscriber billTypeSubcriber;
    /**
     * Procedure configured by saveAction with the bill number and generate flag before each order
     * save.
     */
    private SPSO_New spSO_New;
    private SPSale_New spSale_New;
    /**
     * Run by saveAction to apply staged cancellations for the whole bill.
     */
    private SPBillOrder_Cancel spBillOrder_Cancel;
    /**
     * Item id of the most recent ItemInfo event, passed to the note dialog.
     */
    private String selectedItem;
    /**
     * Created afresh by each doView and handed to splitItemCancel, so it lasts only for one view
     * of a host.
     */
    private HashMap<String, Short> detailNumberMap;
    /**
     * Set by cancelAction, cleared by doView and by a successful cancellation save; only when true
     * does saveAction touch previousOrder.
     */
    private boolean cancelStaged = false;
    /**
     * Bill type from the latest BillTypeEvent, compared without case against CC, RS and DI in
     * saveAction; DI until the first event.
     */
    private String currentBillType = "DI";
    /**
     * Order-number, line-number and note column names used on the detail rows; each BillTypeEvent
     * sets them back to these SO values.
     */
    private String columnNo = "sono";
    private String columnDNo = "sodno";
    private String columnNote = "sodnote";
    private ReasonDialog reasonDialog;
    private KeyStroke keyF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    /**
     * Registry switch that enables the SAVE button; it defaults to true when the key is absent.
     */
    private boolean saveBtnEnb = Reg.getInstance().getValueBooleanDefaultTrue("SAVEONLY_ENB");

    /**
     * Creates new form POSEntryPanel
     */
    public POSEntryPanel() {
        // Order matters: the components must exist before the tables and label are bound, and the
        // transactions must exist before paxDialog, the tables, initTable and the note label use
        // their datasets.
        initComponents();
        initListener();
        currentOrder = new SOTrans();
        previousOrder = new SOD();
        spSO_New = new SPSO_New();
        spSale_New = new SPSale_New();
        spBillOrder_Cancel = new SPBillOrder_Cancel();
        orderList = new BillOrderList();
        paxDialog = new PaxDialog(true);
        paxDialog.setTitlePanelTitle("Masukkan qty order");
        // The quantity dialog always edits the qty column of whatever dataset it is bound to;
        // editByDialog rebinds it before each use.
        paxDialog.setDataSet(currentOrder.getDataSetDetail());
        paxDialog.setColumnName("qty");
        jBdbTable1.setDataSet(currentOrder.getDataSetDetail());
        jBdbTable2.setDataSet(previousOrder.getDataSet());
        initTable();
        provider = PoleDisplayProvider.getDefault();
        initLabelNoteBinding();
        reasonDialog = new ReasonDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "MASUKKAN ALASAN", true);
        itemDialog = new ItemDialog(FrameViewManager.getDefault().getMainFrameView().getFrame());
        openMenuDialog = new OpenMenuDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), true);
        // The SAVE button is enabled from the registry flag, while the PRINT & SAVE button stays
        // enabled.
        buttonResetDetail1.setEnabled(saveBtnEnb);
    }

    /**
     * Hides every column and makes it read-only in both detail datasets, then shows only the item,
     * quantity, subtotal and packed columns, plus the cancel column on the earlier-orders table.
     */
    private void initTable() {
        int columnCount = currentOrder.getDataSetDetail().getColumnCount();
        DataSet ds = currentOrder.getDataSetDetail();
        // The same column count is used for both loops, so it is assumed to match previousOrder's
        // dataset.
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("qty").setVisible(1);
        ds.getColumn("qty").setCaption("Qty");
        ds.getColumn("subtotal").setVisible(1);
        ds.getColumn("subtotal").setCaption("Subtotal");
        ds.getColumn("subtotal").setWidth(5);
        ds.getColumn("ispacked").setVisible(1);
        ds.getColumn("ispacked").setCaption("Bks");

        ds = previousOrder.getDataSet();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("itemdesc").setWidth(13);
        ds.getColumn("qty").setVisible(1);
        ds.getColumn("qty").setCaption("Qty");
        ds.getColumn("qty").setWidth(3);
        ds.getColumn("subtotal").setVisible(1);
        ds.getColumn("subtotal").setCaption("Subtotal");
        ds.getColumn("subtotal").setWidth(5);
        ds.getColumn("iscancel").setVisible(1);
        ds.getColumn("iscancel").setCaption("Can");
        ds.getColumn("iscancel").setWidth(4);
        ds.getColumn("ispacked").setVisible(1);
        ds.getColumn("ispacked").setCaption("Bks");
        ds.getColumn("ispacked").setWidth(4);
    }

    /**
     * Subscribes the panel to item events and the inner subscribers to host, user and bill-type
     * events; a failure is logged and the panel is still built without them.
     */
    private void initListener() {
        try {
            subscriber = new HostInfoSubscriber();
            userSubcriber = new UserInfoSubcriber();
            billTypeSubcriber = new BillTypeSubscriber();
            EventBus.subscribe(ItemInfo.class, this);
            EventBus.subscribe(HostInfo.class, subscriber);
            EventBus.subscribe(UserInfo.class, userSubcriber);
            EventBus.subscribe(BillTypeEvent.class, billTypeSubcriber);
        } catch (Exception ex) {
            logger.error("Error Add Listener", ex);
        }
    }

    /**
     * Must be called by the owner to enable the F1 shortcut; WHEN_IN_FOCUSED_WINDOW makes F1 fire
     * from anywhere in the window, not just when this panel has focus.
     */
    public void initKeyStroke() {
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(keyF1, "F1");
        this.getActionMap().put("F1", searchItem);
    }

    public BTrans getTransaction() {
        return currentOrder;
    }

    /**
     * Only the reference is replaced; the table, the note label and paxDialog keep their old
     * dataset until another rebinding happens.
     */
    public void setTransaction(SOTrans transaction) {
        this.currentOrder = transaction;
    }

    public BillOrderList getOrderList() {
        return orderList;
    }

    public void setOrderList(BillOrderList orderList) {
        this.orderList = orderList;
    }

    /**
     * Prepares the panel each time it is shown: the new order, staged cancellations and earlier
     * orders are set up only when hostInfo carries a bill number, while the first tab is selected
     * in every case.
     */
    public void doView() {
        lastItem = null;
        detailNumberMap = new HashMap<>();
        // Without a host, bill info or bill number, the order and earlier orders are left as they
        // were from the last view.
        if (hostInfo != null && hostInfo.getBillInfo() != null && hostInfo.getBillInfo().getBillNumber() != null) {
            currentOrder.New();
            cancelStaged = false;
            if (null != userInfo) {
                // The server id comes from the latest UserInfo event and is skipped when none has
                // arrived.
                currentOrder.getDataSetMaster().setString("srepid", userInfo.getServerId());
            }
            boolean listLoaded = false;
            try {
                BillTrans billTrans = new BillTrans();
                billTrans.LoadID(hostInfo.getBillInfo().getBillNumber());
                // The order's customer is copied from the bill's bpid, as saveAction does for a
                // new CC bill.
                currentOrder.getDataSetMaster().setString("custid", billTrans.getDataSetMaster().getString("bpid"));
                // The bill number is single-quoted by BHelp before it goes into the filter text.
                orderList.Load(String.format("billno=%s", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
                listLoaded = true;
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(POSEntryPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            // With no earlier orders, or when the list could not be loaded, the old rows are
            // cleared so lines from a previous host are not shown.
            if (listLoaded && orderList.getRowCount() > 0) {
                try {
                    // Example: a bill with two orders loads every line whose sono is in those two
                    // order numbers, in one query.
                    previousOrder.Load(String.format("sono IN (%s)", orderList.getListOrder()));
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(POSEntryPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                previousOrder.getDataSet().emptyAllRows();
            }
        }
        tabOrder.setSelectedIndex(0);
    }

    /**
     * Swaps the shared delete button between deleteAction on the new-order tab and cancelAction on
     * the earlier-orders tab, and points the note label at the matching dataset.
     */
    private void switchTab() {
        if (tabOrder.getSelectedIndex() == 0) {
            initLabelNoteBinding();
            // setAction takes the button's text from the action, and these actions have no name,
            // so the label is set again right after.
            buttonDelete.setAction(deleteAction);
            buttonDelete.setText("HAPUS");
            buttonDelete.setEnabled(true);
        } else {
            // Null checks matter because the first addTab in initComponents can fire the change
            // listener before labelNote exists or previousOrder has been created.
            if (null != labelNote && null != previousOrder) {
                labelNote.setDataSet(previousOrder.getDataSet());
            }
            buttonDelete.setAction(cancelAction);
            buttonDelete.setText("CANCEL");
        }
    }

    /**
     * Builds and lays out the components; the component names given to the two save buttons are
     * what saveAction compares against.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonQtyX = new com.galdenix.core.ui.touch.TouchButton();
        jPanel1 = new javax.swing.JPanel();
        tabOrder = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        labelNote = new com.galdenix.bee.window.uicomp.TouchDBLabel();
        jPanel2 = new javax.swing.JPanel();
        touchSmallButton1 = new com.galdenix.core.ui.touch.TouchSmallButton();
        touchSmallButton2 = new com.galdenix.core.ui.touch.TouchSmallButton();
        touchSmallButton3 = new com.galdenix.core.ui.touch.TouchSmallButton();
        touchSmallButton4 = new com.galdenix.core.ui.touch.TouchSmallButton();
        touchButton1 = new com.galdenix.core.ui.touch.TouchButton();
        buttonQty = new com.galdenix.core.ui.touch.TouchButton();
        buttonPack = new com.galdenix.core.ui.touch.TouchButton();
        buttonDelete = new com.galdenix.core.ui.touch.TouchButton();
        buttonResetDetail = new com.galdenix.core.ui.touch.TouchButton();
        buttonNote = new com.galdenix.core.ui.touch.TouchButton();
        buttonResetDetail1 = new com.galdenix.core.ui.touch.TouchButton();
        buttonOpenMenu = new com.galdenix.core.ui.touch.TouchButton();
        jPanel3 = new javax.swing.JPanel();
        labelHost = new com.galdenix.core.ui.touch.TouchLabel();
        jSeparator1 = new javax.swing.JSeparator();
        labelBill = new com.galdenix.core.ui.touch.TouchLabel();
        buttonClose = new com.galdenix.core.ui.touch.TouchButton();

        buttonQtyX.setText("QTYX");
        buttonQtyX.setName("buttonQtyX"); // NOI18N

        setName("Form"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel1.setName("jPanel1"); // NOI18N

        tabOrder.setName("tabOrder"); // NOI18N
        tabOrder.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabOrderStateChanged(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setName("jBdbTable1"); // NOI18N
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.setRowHeight(28);
        jScrollPane1.setViewportView(jBdbTable1);

        tabOrder.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5>Order Baru</body></html>", jScrollPane1);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jBdbTable2.setEnableDeleteAction(false);
        jBdbTable2.setName("jBdbTable2"); // NOI18N
        jBdbTable2.setPopupMenuEnabled(false);
        jBdbTable2.setRowHeight(28);
        jScrollPane2.setViewportView(jBdbTable2);

        tabOrder.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5>Order Sebelumnya</body></html>", jScrollPane2);

        labelNote.setText("notes");
        labelNote.setFont(new java.awt.Font("Tahoma", 1, 12));
        labelNote.setName("labelNote"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(labelNote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(tabOrder, javax.swing.GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelNote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.setName("jPanel2"); // NOI18N

        touchSmallButton1.setAction(editQty);
        touchSmallButton1.setIcon(IconFactory.getIcon("minus_32.png"));
        // The action command is set after setAction so that the value editQty parses, -1 here and
        // 1 on the plus button, is not replaced by the action's settings.
        touchSmallButton1.setActionCommand("-1");
        touchSmallButton1.setName("touchSmallButton1"); // NOI18N

        touchSmallButton2.setAction(editQty);
        touchSmallButton2.setIcon(IconFactory.getIcon("plus_32.png"));
        touchSmallButton2.setActionCommand("1");
        touchSmallButton2.setName("touchSmallButton2"); // NOI18N

        touchSmallButton3.setAction(goDownAction);
        touchSmallButton3.setIcon(IconFactory.getIcon("down_32.png"));
        touchSmallButton3.setName("touchSmallButton3"); // NOI18N

        touchSmallButton4.setAction(goUpAction);
        touchSmallButton4.setIcon(IconFactory.getIcon("up_32.png"));
        touchSmallButton4.setName("touchSmallButton4"); // NOI18N

        // The SAVEPRINT component name is what makes saveAction generate and print.
        touchButton1.setAction(saveAction);
        touchButton1.setText("PRINT & SAVE");
        touchButton1.setName("SAVEPRINT"); // NOI18N

        buttonQty.setAction(editByDialog);
        buttonQty.setText("QTY");
        buttonQty.setName("buttonQty"); // NOI18N

        buttonPack.setAction(bungkusAction);
        buttonPack.setText("BUNGKUS");
        buttonPack.setName("buttonPack"); // NOI18N

        buttonDelete.setAction(deleteAction);
        buttonDelete.setText("HAPUS");
        buttonDelete.setName("buttonDelete"); // NOI18N

        buttonResetDetail.setAction(resetDetailAction);
        buttonResetDetail.setText("RESET");
        buttonResetDetail.setName("buttonResetDetail"); // NOI18N

        buttonNote.setAction(noteAction);
        buttonNote.setText("NOTE");
        buttonNote.setName("buttonNote"); // NOI18N

        // Despite its field name, this is the SAVE button; it shares saveAction and its SAVEONLY
        // name keeps the generate flag off.
        buttonResetDetail1.setAction(saveAction);
        buttonResetDetail1.setText("SAVE");
        buttonResetDetail1.setName("SAVEONLY"); // NOI18N

        buttonOpenMenu.setAction(openMenu);
        buttonOpenMenu.setText("OPEN MENU");
        buttonOpenMenu.setName("buttonOpenMenu"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(buttonResetDetail1, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(touchButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(buttonQty, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(touchSmallButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(touchSmallButton2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(buttonResetDetail, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(buttonNote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(buttonDelete, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(5, 5, 5)
                                        .addComponent(touchSmallButton4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(buttonPack, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonOpenMenu, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(touchSmallButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonQty, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonPack, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonDelete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonNote, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonResetDetail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonOpenMenu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(touchButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonResetDetail1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5))
        );

        jPanel3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        jPanel3.setName("jPanel3"); // NOI18N

        labelHost.setHorizontalAlignment(SwingConstants.CENTER);
        labelHost.setText("");
        labelHost.setName("labelHost"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        labelBill.setHorizontalAlignment(SwingConstants.CENTER);
        labelBill.setText("");
        labelBill.setFont(new java.awt.Font("Tahoma", 1, 18));
        labelBill.setName("labelBill"); // NOI18N

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(labelHost, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelBill, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 4, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelBill, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        buttonClose.setAction(closeAction);
        buttonClose.setText("CLOSE");
        buttonClose.setName("buttonClose"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(buttonClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(buttonClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each tab change rewires the delete button and note label through switchTab.
     */
    private void tabOrderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabOrderStateChanged
        switchTab();
    }//GEN-LAST:event_tabOrderStateChanged

    /**
     * Turns a picked item into order lines: bump the current row if it is that item, otherwise
     * bump the first row with that item, otherwise add a new line numbered from currentRow.
     */
    @Override
    public void onEvent(ItemInfo event) {
        selectedItem = event.getItemId();
        if (getTransaction() != null) {
            // Changing the tab here also runs switchTab, so the delete button and note label
            // follow the new-order tab.
            if (tabOrder.getSelectedIndex() != 0) {
                tabOrder.setSelectedIndex(0);
            }
            // The current row is checked first so repeated picks of one item skip the search;
            // example: picking the current row's item again takes qty 2 to 3.
            if (!getTransaction().getDataSetDetail().isNull("itemid") && getTransaction().getDataSetDetail().getString("itemid").equals(event.getItemId())) {
                DataSet ds = getTransaction().getDataSetDetail();
                BigDecimal oldQty = ds.getBigDecimal("qty");
                ds.setBigDecimal("qty", ds.getBigDecimal("qty").add(BigDecimal.ONE));
                provider.print(1, "U:" + ds.getString("itemdesc"));
                provider.print(2, false, oldQty.toString() + " -> " + ds.getBigDecimal("qty") + " " + ds.getString("unit"), 2);
            } else {
                DataSet ds = getTransaction().getDataSetDetail();
                // The lookup row holds only the itemid column, and locate moves the cursor to the
                // first match, which is the row then bumped.
                DataRow lookupRow = new DataRow(ds, "itemid");
                lookupRow.setString("itemid", event.getItemId());
                if (ds.locate(lookupRow, Locate.FIRST)) {
                    BigDecimal oldQty = ds.getBigDecimal("qty");
                    ds.setBigDecimal("qty", ds.getBigDecimal("qty").add(BigDecimal.ONE));
                    provider.print(1, "U:" + ds.getString("itemdesc"));
                    provider.print(2, false, oldQty.toString() + " -> " + ds.getBigDecimal("qty") + " " + ds.getString("unit"), 2);
                } else {
                    // Incremented before New, so a failed insert still uses up the number;
                    // example: currentRow 2 gives the new line the number 3. The short cast wraps
                    // above 32767.
                    currentRow++;
                    try {
                        // The new line gets the item, the warehouse from the WHSALE registry
                        // value, and the master's order number in the active order column.
                        getTransaction().getDetail().New();
                        ds.setString("itemid", event.getItemId());
                        ds.setString("whid", Reg.getInstance().getValueString("WHSALE"));
                        ds.setString(columnNo, getTransaction().getDataSetMaster().getString(columnNo));
                        ds.setShort(columnDNo, (short) currentRow);
                        provider.print(1, ds.getString("itemdesc"));
                        provider.print(2, false, ds.getBigDecimal("qty").toString() + " " + ds.getString("unit"), 2);
                        lastItem = event.getItemId();
                    } catch (Exception ex) {
                        logger.error("Error Adding Menu", ex);
                    }
                }
            }
        }
    }

    /**
     * Points the note label at the active note column of the current transaction's detail; it does
     * nothing until both the label and the transaction exist.
     */
    private void initLabelNoteBinding() {
        if (null != labelNote && null != getTransaction()) {
            labelNote.setColumnName(columnNote);
            labelNote.setDataSet(getTransaction().getDataSetDetail());
        }
    }

    /**
     * Stores the host that doView and saveAction read, and shows its description and bill number;
     * the event's bill info must not be null.
     */
    private class HostInfoSubscriber implements EventSubscriber<HostInfo> {

        @Override
        public void onEvent(HostInfo event) {
            hostInfo = event;
            labelHost.setText(event.getHostDesc());
            labelBill.setText(event.getBillInfo().getBillNumber());
        }
    }

    /**
     * Stores the user whose server id doView writes into new orders.
     */
    private class UserInfoSubcriber implements EventSubscriber<UserInfo> {

        @Override
        public void onEvent(UserInfo event) {
            userInfo = event;
        }
    }

    /**
     * Only constructs the panel; nothing is shown.
     */
    public static void main(String args[]) {
        new POSEntryPanel();
    }

    /**
     * Every bill type resets the panel to soTrans with the SO column names, rebinds the new-order
     * table and note label, re-enables the earlier-orders tab and re-applies the column setup.
     */
    private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {

        @Override
        public void onEvent(BillTypeEvent event) {
            currentBillType = event.getBillType();
            // currentOrder is replaced by the same soTrans each time, so lines already in it are
            // kept across bill-type changes.
            currentOrder = soTrans;
            currentOrder.setspNew(spSO_New);
            tabOrder.setEnabledAt(1, true);
            jBdbTable1.setDataSet(currentOrder.getDataSetDetail());
            labelNote.setColumnName(null);
            columnNo = "sono";
            columnDNo = "sodno";
            columnNote = "sodnote";
            labelNote.setDataSet(currentOrder.getDataSetDetail());
            labelNote.setColumnName(columnNote);
            // initTable runs again because the dataset bound to the table may now be a different
            // one, and updateModel makes the table pick up the new column setup.
            initTable();
            jBdbTable1.updateModel();
        }
    }

    // Variables declaration - do not modify                     
    private com.galdenix.core.ui.touch.TouchButton buttonClose;
    /**
     * Shared button whose action and text switchTab swaps between delete and cancel.
     */
    private com.galdenix.core.ui.touch.TouchButton buttonDelete;
    private com.galdenix.core.ui.touch.TouchButton buttonNote;
    private com.galdenix.core.ui.touch.TouchButton buttonOpenMenu;
    private com.galdenix.core.ui.touch.TouchButton buttonPack;
    private com.galdenix.core.ui.touch.TouchButton buttonQty;
    private com.galdenix.core.ui.touch.TouchButton buttonQtyX;
    private com.galdenix.core.ui.touch.TouchButton buttonResetDetail;
    private com.galdenix.core.ui.touch.TouchButton buttonResetDetail1;
    /**
     * Shows the detail lines of currentOrder; the constructor and BillTypeSubscriber bind it.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    /**
     * Shows previousOrder's lines on the second tab.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private com.galdenix.core.ui.touch.TouchLabel labelBill;
    private com.galdenix.core.ui.touch.TouchLabel labelHost;
    /**
     * Data-bound label showing the note column of the current row of whichever dataset switchTab
     * or initLabelNoteBinding bound it to.
     */
    private com.galdenix.bee.window.uicomp.TouchDBLabel labelNote;
    /**
     * Tab 0 is the new order and tab 1 the earlier orders; the navigation actions and onEvent
     * branch on this index.
     */
    private javax.swing.JTabbedPane tabOrder;
    private com.galdenix.core.ui.touch.TouchButton touchButton1;
    /**
     * The minus button; it and the plus button share editQty and differ only in their action
     * command.
     */
    private com.galdenix.core.ui.touch.TouchSmallButton touchSmallButton1;
    private com.galdenix.core.ui.touch.TouchSmallButton touchSmallButton2;
    private com.galdenix.core.ui.touch.TouchSmallButton touchSmallButton3;
    private com.galdenix.core.ui.touch.TouchSmallButton touchSmallButton4;
    // End of variables declaration//GEN-END:variables
}
