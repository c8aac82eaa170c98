/*
 * Provides the shared base panel for point-of-sale transaction screens. It combines an item entry
 * field with pick-list hints, a detail table bound to the transaction's detail DataSet, a save
 * button, and four card-layout slots where subclasses place header, footer, note and side-menu
 * panels. Item codes typed or picked in the item field go to the abstract addToTable. Focus then
 * moves between the table and the item field, steered by the allowFocusTable, allowLostFocus,
 * EditQtyEvent and newQty flags. Window-wide key bindings route function and control keys to
 * overridable act* hooks, and permission checks go through a validator that exists only after
 * setHakAkses runs.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.poincore.bl.util.AccessValidator_New;
import com.galdenix.bee.poincore.bl.util.NumberFormats;
import com.galdenix.bee.poincore.bl.util.UHelp;
import com.galdenix.bee.poincore.ui.myswing.BPosTxtField;
import com.galdenix.bee.ui.DlgConfirm;
import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.ui.DlgErrorDetail;
import com.galdenix.bee.ui.DlgPIDUnique;
import com.galdenix.bee.ui.DlgPID_POS;
import com.galdenix.bee.ui.DlgPOSNote;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.Res;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.StorageDataSet;
import com.intellij.ui.JBCardLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the rows (addToTable, setUnit, initTable), the note column, the side menu and
 * printing, and override the act* hooks they need; the base class owns focus movement, key
 * dispatch and access checks.
 */
public abstract class PnlTransAbstract extends javax.swing.JPanel implements
        KeyStrokeInterface, IntelliHintAccept, PoinTransForm, ResourceGetter, JBToolbarMediator {

    private final static Logger LOGGER = LoggerFactory.getLogger(PnlTransAbstract.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    private final JBCardLayout cardLayoutSwitchSideMenu = new JBCardLayout();
    private final JBCardLayout cardLayoutSwitchHeader = new JBCardLayout();
    private final JBCardLayout cardLayoutSwitchFooter = new JBCardLayout();
    /**
     * Each of the four card layouts is installed on one container by initCardLayout and holds the
     * panels added through the matching addPnl* method.
     */
    private final JBCardLayout cardLayoutSwitchNote = new JBCardLayout();
    /**
     * Card names used as constraints when a subclass panel is added to a container; each container
     * uses a single fixed name.
     */
    public static final String pnlSideMenuCons = "PNL_SIDEMENU";
    public static final String pnlHeaderCons = "PNL_HEADER";
    public static final String pnlFooterCons = "PNL_FOOTER";
    public static final String pnlNoteCons = "PNL_NOTE";
    private PickerIntelliHints hints;
    protected Reg reg = Reg.getInstance();
    /**
     * Registry flag CACHEDLIST, true when the key is unset; exposed through isIsCached.
     */
    private final boolean isCached = reg.getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Set to true by every requestFocusDefault and cleared by the first left-button press that
     * bPosTbl1MousePressed handles, so only one such press moves the dataset cursor per return to
     * the item field.
     */
    protected boolean allowFocusTable = false;
    /**
     * When false, the next focus loss of txtItem sends focus straight back to it; txtItemFocusLost
     * then resets it to true, so a false value guards a single focus loss.
     */
    protected boolean allowLostFocus = true;
    /**
     * Column that Up or Down in the item field jumps to; it must be set through
     * setDefaultColumnFocus before those keys are used.
     */
    private String defaultColumnFocus;
    private AccessValidator_New access;
    /**
     * This same BdbState object is handed to AccessValidator_New in setHakAkses, so later setState
     * calls change the object the validator was given.
     */
    private BdbState state = new BdbState();
    private DecimalFormat df = new DecimalFormat("#.##");
    private boolean previewNota = false;
    /**
     * Item texts remembered by subclasses and written back into the two labels each time the item
     * field gains focus.
     */
    private String lastItem = "";
    private String lastItemKet = "";
    private String posModeText = "";
    /**
     * Registry flag MERGE_QTY_POS, false when unset, left for subclasses to read.
     */
    protected final boolean MERGE_QTY = reg.getValueBooleanDefaultFalse("MERGE_QTY_POS");
    /**
     * Set when focusOnColumn(String) lands on the Qty column; txtQtyFocusGained then selects the
     * editor text and clears the flag on every focus gain.
     */
    private boolean EditQtyEvent = false;
    private String decimalSeparator = String.valueOf(NumberFormats.getDecimalSeparator());
    /**
     * Turned on by initColumnQtyEdit; while it is off, digit keys pressed in the table do not
     * start quantity entry.
     */
    private boolean isEditQty = false;
    /**
     * Holds the single character typed in the table until the Qty editor gains focus; an empty
     * string means nothing is pending.
     */
    private String newQty = "";
    /**
     * Results cached by the last isAccessNewAllowed and isAccessOpenAllowed calls; both read false
     * until those methods run.
     */
    private boolean isAccessNewAllowed = false;
    private boolean isAccessOpenAllowed = false;
    /**
     * The adapter is abstract but declares no abstract methods, hence the empty anonymous body;
     * the constructor registers it for the table's componentPopupMenu property.
     */
    private BposTable1Adapter bPosTbl1Adp = new BposTable1Adapter() {
    };
    private JLabel bPosLbl14;
    private BPOSTable bPosTbl1;
    private BPOSBtn btnBayar;
    private JLabel jLabel22;
    private JLabel jLabel27;
    private JPanel jPanel1;
    private JLabel lblItem;
    private JLabel lblItemKet;
    private JPanel pnlFooterContainer;
    private JPanel pnlHeaderContainer;
    private JPanel pnlItemSearch;
    private JPanel pnlNoteContainer;
    private JPanel pnlSideMenuContainer;
    private JPanel pnlUtama;
    private JScrollPane scrollPaneSale;
    private BPosTxtField txtItem;
    private JTextField txtQty;

    /**
     * The order matters: components must exist before styling, styling runs after the generated
     * settings so its values win, and the card layouts replace the GroupLayouts that
     * initComponents put on the four containers.
     */
    public PnlTransAbstract() {
        initComponents();
        initStyleComponent();
        initCardLayout();
        setState(BdbState.STATE_DEFAULT);
        bPosTbl1.addPropertyChangeListener("componentPopupMenu", bPosTbl1Adp);
        // Column reordering and sorting are switched off, and the popup adapter disables the Sort
        // by menu entry, so table column positions and row order stay as the dataset defines them.
        bPosTbl1.getTableHeader().setReorderingAllowed(false);
        bPosTbl1.setColumnSortEnabled(false);
    }

    /**
     * Runs after initComponents and overrides some of its values; for example, the button text
     * colours become white where the generated code set them to null.
     */
    private void initStyleComponent() {
        btnBayar.setForeground(new Color(254, 254, 254));
        btnBayar.setText(CustomColor.getCustomTextColor3("SIMPAN", "(F12)"));
        btnBayar.setDefaultColor(CustomColor.getColorFFA300());
        btnBayar.setFont(new Font("Dialog", 1, 14));
        btnBayar.setPressedColor(CustomColor.getColorPressed());
        btnBayar.setRollOverColor(CustomColor.getColorRollover());
        btnBayar.setRolloverEnabled(true);
        btnBayar.setRoundBorderColor(CustomColor.getColorRounded());
        btnBayar.setRoundedCorner(true);
        btnBayar.setTxtColorStart(Color.WHITE);
        btnBayar.setTxtColorClicked(Color.WHITE);
        bPosTbl1.setBackground(new Color(240, 250, 250));
        bPosTbl1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        bPosTbl1.setFont(new Font("Dialog", 1, 14));
        bPosTbl1.setSelectionBackground(new Color(241, 241, 241));
        new CustomColor().setDefaultBA(bPosTbl1);
    }

    /**
     * Starts a fresh transaction only when the validator allows New; focus is requested later on
     * the event queue so it runs after the work queued by New_Checked. setHakAkses must be called
     * first, because the access check uses the validator it creates.
     */
    public void initialize() {
        if (isAccessNewAllowed()) {
            New_Checked();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    requestFocusDefault();
                }
            });
        }
    }
    /**
     * Returns the value cached by the last isAccessNewAllowed call without asking the validator
     * again.
     */
    public boolean getAccessNewAllowed(){
        return isAccessNewAllowed;
    }
    public boolean getAccessOpenAllowed(){
        return isAccessOpenAllowed;
    }

    /**
     * Builds the pick list over txtItem from the given dataset, matching on findColumn1 and
     * returning idColumn; no second find column is passed. The accept argument receives the chosen
     * id, and every method that touches hints needs this call first.
     */
    public void initHintComponent(DataSet ds, String idColumn, String findColumn1, IntelliHintAccept accept) {
        hints = new PickerIntelliHints(txtItem, ds, idColumn, findColumn1, null, accept);
    }

    /**
     * Creates the validator that every access query and Print() use; the shared state object and
     * the object id decide its answers.
     */
    public void setHakAkses(JBToolbarMediator mediator, String OBJID) {
        access = new AccessValidator_New(mediator, BAuthMgr.getDefault(), state, OBJID);
    }

    /**
     * Replaces the placeholder GroupLayouts from initComponents, so addPnlHeader and the other add
     * methods must be called after construction, never from inside initComponents.
     */
    private void initCardLayout() {
        pnlHeaderContainer.setLayout(cardLayoutSwitchHeader);
        pnlFooterContainer.setLayout(cardLayoutSwitchFooter);
        pnlNoteContainer.setLayout(cardLayoutSwitchNote);
        pnlSideMenuContainer.setLayout(cardLayoutSwitchSideMenu);
    }

    /**
     * Adds the panel under the fixed header card name; with a card layout, the first card added is
     * the one shown.
     */
    public void addPnlHeader(JPanel pnl) {
        pnlHeaderContainer.add(pnl, pnlHeaderCons);
    }

    public void addPnlFooter(JPanel pnl) {
        pnlFooterContainer.add(pnl, pnlFooterCons);
    }

    public void addPnlNote(JPanel pnl) {
        pnlNoteContainer.add(pnl, pnlNoteCons);
    }

    public void addPnlSideMenu(JPanel pnl) {
        pnlSideMenuContainer.add(pnl, pnlSideMenuCons);
    }

    /**
     * Sets the two labels under the item field; the second label is right-aligned.
     */
    public void setItemDisplay(String text1, String text2) {
        lblItem.setText(text1);
        lblItemKet.setText(text2);
    }

    /**
     * Shortcut for items entered without a second value; subclasses receive null as ket.
     */
    public void addToTable(String value) {
        addToTable(value, null);
    }

    /**
     * Entry point for every item that reaches the table: Enter in the item field, hint acceptance,
     * and the two PID dialogs, which pass the chosen object's text as ket.
     */
    public abstract void addToTable(String value, String ket);

    /**
     * Loads the item's stock rows for the warehouse from getWHID. If rows exist and the caller did
     * not ask for unique handling, the user picks one in DlgPID_POS; otherwise DlgPIDUnique
     * handles the item. Cancelling either dialog returns focus to the item field. The dsDetail
     * argument is not read here.
     */
    public void addpid(String retval, DataSet dsDetail, boolean isPIDUnique) {
        try {
            // A failed load is printed and not rethrown, so the row-count check below still runs.
            Stock.getInstance().LoadID(retval, null, getWHID());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        if (Stock.getInstance().getDataSet().rowCount() > 0 && !isPIDUnique) {
            DlgPID_POS dlg = DlgPID_POS.getInstance();
            dlg.setItemid(retval);
            dlg.setVisible(true);
            if (dlg.getSelectedObject() != null) {
                addToTable(retval, dlg.getSelectedObject().toString());
            } else {
                requestFocusDefault();
            }
        } else {
            addPidUnique(retval);
        }
    }

    /**
     * Pre-fills the dialog with the item only when one is given, shows it modally, then adds the
     * chosen id together with the chosen object's text.
     */
    private void addPidUnique(String retval) {
        DlgPIDUnique dlg = DlgPIDUnique.getInstance();
        if (retval != null) {
            dlg.setItem(retval);
        }
        dlg.setVisible(true);
        if (dlg.getSelectedID() != null) {
            addToTable(dlg.getSelectedID(), dlg.getSelectedObject().toString());
        } else {
            requestFocusDefault();
        }
    }

    /**
     * Chooses the warehouse in priority order: the local WhID setting, then the registry WHSALE
     * value, then null. A value wins only when the user's WhList reports a match for it. For
     * example, if WhID does not match and WHSALE does, WHSALE is returned; if neither matches, the
     * result is null.
     */
    public String getWHID() {
        String usrid = BAuthMgr.getDefault().getUserID();
        String whid_default = LocalSetting.getInstance().getString("WhID");
        //jika whid lokal tidak cocok, diambil dari whsale di reg
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
            whid_default = Reg.getInstance().getValueString("WHSALE");
        } else {
            whid_default = null;
        }

        return whid_default;

    }

    /**
     * Handles '+' and '-' typed on the Satuan column. For a valid item, UnitScroll picks the
     * replacement unit from the current unit and the key pressed, and setUnit applies it; a null
     * result leaves the row unchanged.
     */
    public void changeUnitKeyAction(KeyEvent evt) {
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && bPosTbl1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            BTrans trans = getTrans();
            ItemList itemList = ItemList.getInstance();
            DataSet dsDetail = trans.getDataSetDetail();
            String itemid = dsDetail.getString("ItemID");
            if (itemList.isItemValid(itemid)) {
                // The last visited column and the selected column index are captured before
                // setUnit so the same cell can be restored afterwards, whatever setUnit does to
                // the dataset.
                String cols = dsDetail.getLastColumnVisited();
                int kol = bPosTbl1.getSelectedColumn();
                String newunit = itemList.UnitScroll(itemid, dsDetail.getString("Unit"), evt.getKeyChar());
                if (newunit != null) {
                    setUnit(itemid, newunit);
                }
                dsDetail.setLastColumnVisited(cols);
                bPosTbl1.setColumnSelectionInterval(kol, kol);
            }
        }

    }

    public abstract void setUnit(String itemid, String unit);

    /**
     * Routes key presses in the detail table. Enter goes back to the item field, Control and F5 to
     * F12 select column 0, some keys call the act hooks directly, and the remaining keys either
     * filter typing in the Qty column or start quantity entry.
     */
    public void processTableKeyEvent(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The flag is cleared after requestFocusDefault has queued the item-field focus, so
            // when that field next loses focus it pulls focus back once.
            requestFocusDefault();
            allowLostFocus = false;
        } else if (evt.getKeyCode() == KeyEvent.VK_CONTROL) {
            focusOnCol0();

        } else if (evt.getKeyCode() != KeyEvent.VK_F5
                && evt.getKeyCode() != KeyEvent.VK_F6
                && evt.getKeyCode() != KeyEvent.VK_F7
                && evt.getKeyCode() != KeyEvent.VK_F8
                && evt.getKeyCode() != KeyEvent.VK_F9
                && evt.getKeyCode() != KeyEvent.VK_F10
                && evt.getKeyCode() != KeyEvent.VK_F11
                && evt.getKeyCode() != KeyEvent.VK_F12) {

            if (evt.getKeyCode() == KeyEvent.VK_F4) {
                actF4();
            } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
                actF2();
            } else if (evt.getKeyCode() == KeyEvent.VK_ALT) {
                // Alt keeps the current row and moves the selection to column 1.
                bPosTbl1.changeSelection(bPosTbl1.getSelectedRow(), 1, false, false);
                bPosTbl1.requestFocus();
            } else if (evt.getKeyCode() == KeyEvent.VK_SHIFT || evt.isShiftDown()) {
                actShift();
            } else if (evt.isControlDown() == false
                    && evt.getKeyCode() == KeyEvent.VK_F3) {
                actF3();

            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // ESC ditangani oleh action map
            } else if (evt.getKeyCode() != KeyEvent.VK_1
                    && evt.getKeyCode() != KeyEvent.VK_2
                    && evt.getKeyCode() != KeyEvent.VK_3
                    && evt.getKeyCode() != KeyEvent.VK_4
                    && evt.getKeyCode() != KeyEvent.VK_5
                    && evt.getKeyCode() != KeyEvent.VK_6
                    && evt.getKeyCode() != KeyEvent.VK_7
                    && evt.getKeyCode() != KeyEvent.VK_8
                    && evt.getKeyCode() != KeyEvent.VK_9
                    && evt.getKeyCode() != KeyEvent.VK_0
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD1
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD2
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD3
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD4
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD5
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD6
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD7
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD8
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD9
                    && evt.getKeyCode() != KeyEvent.VK_NUMPAD0
                    && evt.getKeyCode() != KeyEvent.VK_PERIOD
                    && evt.getKeyCode() != KeyEvent.VK_DECIMAL) {
                // Outside digit keys, on the Qty column and away from the arrow keys, the event is
                // consumed when isNumeric returns true, that is, when the character is not a digit
                // or one of its allowed symbols. A letter typed there is dropped, while '+' or a
                // comma passes through.
                if (bPosTbl1.getSelectedColumnName().equalsIgnoreCase("Qty")
                        && evt.getKeyCode() != KeyEvent.VK_UP
                        && evt.getKeyCode() != KeyEvent.VK_DOWN
                        && evt.getKeyCode() != KeyEvent.VK_RIGHT
                        && evt.getKeyCode() != KeyEvent.VK_LEFT
                        && isNumeric(evt.getKeyChar())) {
                    evt.consume();
                }
            } else if ((isEditQty)) {
                newQty = newQty.valueOf(evt.getKeyChar());
                focusQty(false);
            }

        } else {
            focusOnCol0();
        }
    }

    /**
     * Makes the qty column of the detail dataset editable, visible and six wide, edited through
     * txtQty. It also turns on isEditQty so digit keys in the table start quantity entry. getTrans
     * must already return a transaction with a detail dataset.
     */
    public void initColumnQtyEdit() {
        BTrans trans = getTrans();
        DataSet dsDetail = trans.getDataSetDetail();
        Column column = dsDetail.getColumn("qty");
        column.setEditable(true);
        column.setWidth(6);
        column.setVisible(1);
        column.setItemEditor(new BCellEditor(txtQty));
        isEditQty = true;
    }

    public abstract void initTable();

    /**
     * Focus is requested before and after the selection change so the table both owns focus and
     * shows column 0 of the current row.
     */
    public void focusOnCol0() {
        bPosTbl1.requestFocus();
        bPosTbl1.changeSelection(bPosTbl1.getSelectedRow(), 0, false, false);
        bPosTbl1.requestFocus();

    }

    /**
     * Moves to the named column on the row above the current one. Landing on Qty sets EditQtyEvent
     * so the editor text is selected on focus.
     */
    public void focusOnColumn(String columnName) {
        bPosTbl1.requestFocus();
        bPosTbl1.changeSelection(bPosTbl1.getSelectedRow() - 1, bPosTbl1.getColumnIndex(columnName), false, false);
        if (bPosTbl1.getSelectedColumnName().equalsIgnoreCase("Qty")) {
            EditQtyEvent = true;
        }
    }

    public void focusUnit() {
        bPosTbl1.changeSelection(bPosTbl1.getSelectedRow(), bPosTbl1.getColumnIndex("Satuan"), false, false);
        bPosTbl1.requestFocus();
    }

    /**
     * Allows the item field to lose focus without being pulled back, then targets Qty; -1 means
     * start from the currently selected row.
     */
    public void focusQty(boolean isFocus) {
        allowLostFocus = true;
        focusOnColumn("Qty", isFocus, -1);
    }

    /**
     * Picks the row to edit. When the dataset's current row has an item id and isFocus is false,
     * it stays on the selected row; otherwise it moves one row up, wrapping from row 0 to the last
     * row. For example, with 5 rows: row 3 with isFocus true goes to row 2, and row 0 goes to row
     * 4.
     */
    public void focusOnColumn(String columnName, boolean isFocus, int pLastRow) {
        int row = pLastRow == -1 ? bPosTbl1.getSelectedRow() : pLastRow;
        bPosTbl1.requestFocus();

        DataSet dsDetail = bPosTbl1.getDataSet();
        // The item id comes from the dataset cursor row, not the table selection.
        if (!dsDetail.getString("itemid").isEmpty() && !isFocus) {
            bPosTbl1.changeSelectionAll(bPosTbl1.getSelectedRow(), bPosTbl1.getColumnIndex(columnName), false, false);
            setFocusLastRow(bPosTbl1.getSelectedRow());
            bPosTbl1.setRowSelectionInterval(row, row);

        } else {
            if (row == 0) {
                bPosTbl1.changeSelectionAll(bPosTbl1.getRowCount() - 1, bPosTbl1.getColumnIndex(columnName), false, false);
                setFocusLastRow(bPosTbl1.getRowCount() - 1);
                bPosTbl1.setRowSelectionInterval(bPosTbl1.getRowCount() - 1, bPosTbl1.getRowCount() - 1);
            } else {
                bPosTbl1.changeSelectionAll(bPosTbl1.getSelectedRow() - 1, bPosTbl1.getColumnIndex(columnName), false, false);
                setFocusLastRow(bPosTbl1.getSelectedRow() - 1);
                bPosTbl1.setRowSelectionInterval(row - 1, row - 1);
            }

        }

    }

    /**
     * The common way back to item entry: marks the table as clickable once and adds or advances to
     * an empty row before focusing the item field.
     */
    public void requestFocusDefault() {
        itemIDFocus();

    }

    private void itemIDFocus() {
        allowFocusTable = true;
        addNewRow();
    }

    /**
     * Moves the dataset to where the next item goes. If inserting is possible and no new row is
     * already pending, a cursor on the last row gets a blank row inserted after it and selected;
     * otherwise the cursor advances one row. When inserting is not possible, the cursor only
     * advances if it is not on the last row. Focus then returns to the cleared item field.
     */
    public void addNewRow() {
        try {
            // The isEditingNewRow check stops a second blank row from being added while one is
            // still pending, for example when Enter is pressed twice.
            if (bPosTbl1.isEditable() && bPosTbl1.getDataSet()
                    != null && bPosTbl1.getDataSet().isEnableInsert()
                    && !bPosTbl1.getDataSet().isEditingNewRow() && bPosTbl1.getDataSet().isEditable()) {
                boolean readOnly = false;
                if (bPosTbl1.getDataSet() instanceof StorageDataSet) {
                    readOnly = ((StorageDataSet) bPosTbl1.getDataSet()).isReadOnly();
                }
                if (!readOnly) {
                    try {
                        // With 3 filled rows and the cursor on the third, a fourth blank row is
                        // appended and the table selection moves to index 3.
                        if (bPosTbl1.getDataSet().atLast()) {
                            bPosTbl1.getDataSet().insertRow(false);
                            bPosTbl1.getDataSet().moveRow(0);
                            setFocusLastRow(bPosTbl1.getRowCount() - 1);
                        } else {
                            bPosTbl1.getDataSet().next();
                        }
                    } catch (DataSetException ex) {
                        BDBExceptionHandler.handleException(bPosTbl1.getDataSet(), bPosTbl1, ex);
                        LOGGER.error(getResourcesUI("ex.dataset"), ex);

                    }
                }
            } else if (null != bPosTbl1.getDataSet()
                    && !bPosTbl1.getDataSet().atLast()) {
                bPosTbl1.getDataSet().next();

            }
            // Focus and text clearing are deferred so they run after the selection and dataset
            // events raised above.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtItem.requestFocus();
                    txtItem.requestFocusInWindow();
                    txtItem.setText(null);
                }
            });
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
        }
    }

    /**
     * Selects the row in the table's selection model and scrolls its first cell into view.
     */
    private void setFocusLastRow(int row) {
        bPosTbl1.getSelectionModel().setSelectionInterval(row, row);
        bPosTbl1.scrollRectToVisible(new Rectangle(bPosTbl1.getCellRect(row, 0, true)));
    }

    /**
     * Accepts every row.
     */
    public boolean filter(ReadRow row) {
        return true;

    }

    // impl IntelliHintAccept
    public void accept(String value) {
        // Called by the hint picker with the chosen id; the text is shown, the item is added, and
        // the hint list is closed.
        txtItem.setText(value);
        addToTable(value);
        hints.setActiveHints(false);
    }

    /**
     * Binds keys on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work wherever focus is in
     * the window. It must run after the panel is inside a window, since getRootPane returns null
     * before that. Each binding only forwards to an act method, so subclasses change behaviour by
     * overriding that method.
     */
    public void initKeyStroke() {
        Action actF1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF1();
            }
        };
        Action actF2 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF2();
            }
        };
        Action actF3 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF3();
            }
        };
        Action actF4 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF4();
            }
        };
        Action actF5 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF5();
            }
        };
        Action actF6 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF6();
            }
        };
        Action actF7 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF7();
            }
        };
        Action actF8 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF8();
            }
        };
        Action actF9 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF9();
            }
        };
        Action actF10 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF10();
            }
        };
        Action actF11 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF11();
            }
        };
        Action actF12 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actF12();
            }
        };
        Action actCtrlF1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF1();
            }
        };
        Action actCtrlF2 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF2();
            }
        };
        Action actCtrlF3 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF3();
            }
        };
        Action actCtrlF5 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF5();
            }
        };
        Action actCtrlF7 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF7();
            }
        };
        Action actCtrlF11 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlF11();
            }
        };
        Action actShiftF1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actShiftF1();
            }
        };
        Action actAltF12 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actAltF12();
            }
        };
        Action actCtrlB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlB();
            }
        };
        Action actCtrlE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlE();
            }
        };
        Action actCtrlH = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlH();
            }
        };
        Action actCtrlI = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlI();
            }
        };
        Action actCtrlK = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlK();
            }
        };
        Action actCtrlL = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlL();
            }
        };
        Action actCtrlP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlP();
            }
        };
        Action actCtrlR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlR();
            }
        };
        Action actCtrlS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlS();
            }
        };
        Action actCtrlT = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlT();
            }
        };
        Action actPageUP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actPageUP();
            }
        };
        Action actPageDown = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actPageDown();
            }
        };
        Action actShiftEsc = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actShiftEsc();
            }
        };
        Action actCtrlShiftR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actCtrlShiftR();
            }
        };
        Action actEsc = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actEsc();
            }
        };

        // Bindings are keyed by name: the input map links the keystroke to a name and the action
        // map links the name to the action, and both entries are needed.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getRootPane().getActionMap();

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        actionMap.put("F1", actF1);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        actionMap.put("F2", actF2);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        actionMap.put("F3", actF3);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        actionMap.put("F4", actF4);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        actionMap.put("F5", actF5);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        actionMap.put("F6", actF6);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        actionMap.put("F7", actF7);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        actionMap.put("F8", actF8);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");
        actionMap.put("F9", actF9);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "F10");
        actionMap.put("F10", actF10);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), "F11");
        actionMap.put("F11", actF11);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        actionMap.put("F12", actF12);

        // Modifier variants are separate keystrokes, so Ctrl+F1 does not also trigger the plain F1
        // action.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK), "CTRL-F1");
        actionMap.put("CTRL-F1", actCtrlF1);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK), "CTRL-F2");
        actionMap.put("CTRL-F2", actCtrlF2);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_DOWN_MASK), "CTRL-F3");
        actionMap.put("CTRL-F3", actCtrlF3);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_DOWN_MASK), "CTRL-F5");
        actionMap.put("CTRL-F5", actCtrlF5);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_DOWN_MASK), "CTRL-F7");
        actionMap.put("CTRL-F7", actCtrlF7);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_DOWN_MASK), "CTRL-F11");
        actionMap.put("CTRL-F11", actCtrlF11);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_DOWN_MASK), "SHIFT-F1");
        actionMap.put("SHIFT-F1", actShiftF1);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.ALT_DOWN_MASK), "ALT-F12");
        actionMap.put("ALT-F12", actAltF12);

        //*************CTRL*****************
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "CTRL-B");
        actionMap.put("CTRL-B", actCtrlB);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK), "CTRL-E");
        actionMap.put("CTRL-E", actCtrlE);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK), "CTRL-H");
        actionMap.put("CTRL-H", actCtrlH);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), "CTRL-I");
        actionMap.put("CTRL-I", actCtrlI);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK), "CTRL-K");
        actionMap.put("CTRL-K", actCtrlK);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK), "CTRL-L");
        actionMap.put("CTRL-L", actCtrlL);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK), "CTRL-P");
        actionMap.put("CTRL-P", actCtrlP);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "CTRL-R");
        actionMap.put("CTRL-R", actCtrlR);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "CTRL-S");
        actionMap.put("CTRL-S", actCtrlS);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK), "CTRL-T");
        actionMap.put("CTRL-T", actCtrlT);

        //*********************************
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "PAGEUP");
        actionMap.put("PAGEUP", actPageUP);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "PAGEDOWN");
        actionMap.put("PAGEDOWN", actPageDown);

        // Shift+Esc is bound separately from the plain Escape binding below, so the two keystrokes
        // reach different hooks.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, InputEvent.SHIFT_DOWN_MASK), "SHIFT-ESC");
        actionMap.put("SHIFT-ESC", actShiftEsc);

        //*************CTRL-SHIFT*********************************
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK),
                "CTRL-SHIFT-R");
        actionMap.put("CTRL-SHIFT-R", actCtrlShiftR);
        //********************************************************

        //***************ESC*****************************
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        actionMap.put("ESCAPE", actEsc);

    }

    /**
     * Asks before discarding a transaction. It starts a new one directly only when the dataset's
     * current row has an empty itemid and there is at most one row. For example, a single blank
     * row goes straight to doNew, while two rows bring up the confirmation dialog, and declining
     * returns focus to item entry.
     */
    public void doValidateNew() { //pembatalan transaksi sebelum di save
        DataSet ds = getTrans().getDataSetDetail();
        if ("".equalsIgnoreCase(ds.getString("itemid")) && ds.getRowCount() <= 1) {
            doNew();
        } else {
            DlgConfirm dlg = new DlgConfirm("Data belum disimpan, buat transaksi baru ?", 14);
            if (dlg.isConfirmation()) {
                doNew();
            } else {
                requestFocusDefault();
            }
        }

    }

    /**
     * Calls New_Checked only when the validator allows New; otherwise nothing happens.
     */
    public void doNew() { //pembuatan fresh transaksi baru
        if (isAccessNewAllowed()) {
            New_Checked();
        }
    }

    /**
     * Hook for subclasses that reset the screen for a new transaction; it is reached only after
     * the New permission check.
     */
    public void New_Checked() {
    }

    @Override
    public void actCtrlT() {
        focusTbl();
    }

    /**
     * Selects column 1 of the last table row and clears the item field afterwards on the event
     * queue.
     */
    public void focusTbl() {
        bPosTbl1.requestFocus();
        bPosTbl1.changeSelection(bPosTbl1.getRowCount() - 1, 1, false, false);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtItem.setText(null);
            }
        });
    }

    /**
     * Hook for the F1 item lookup; it does nothing here.
     */
    public void showDlgItem() {
    }

    @Override
    public void actF1() {
        showDlgItem();
    }

    @Override
    public void actF2() {
    }

    @Override
    public void actF3() {
    }

    @Override
    public void actF4() {
    }

    @Override
    public void actF5() {
    }

    @Override
    public void actF6() {
        // F6 edits the transaction note through the note dialog.
        showDlgNote();

    }

    @Override
    public void actF7() {
    }

    @Override
    public void actF8() {
    }

    @Override
    public void actF9() {
    }

    @Override
    public void actF10() {
    }

    @Override
    public void actF11() {
        doValidateNew();
    } //pembatalan transaksi

    @Override
    public void actF12() {
        // F12 clicks the save button, so it runs through the same listener as a mouse click and
        // ends in doPayment.
        btnBayar.doClick();
    }

    @Override
    public void actCtrlF1() {
    }

    @Override
    public void actCtrlF2() {
    }

    @Override
    public void actCtrlF3() {
    }

    @Override
    public void actCtrlF5() {
    }

    @Override
    public void actCtrlF7() {
    }

    @Override
    public void actCtrlF11() {
    }

    @Override
    public void actShiftF1() {
    }

    @Override
    public void actAltF12() {
    }

    @Override
    public void actCtrlB() {
    }

    @Override
    public void actCtrlE() {
    }

    @Override
    public void actCtrlH() {
    }

    @Override
    public void actCtrlI() {
    }

    @Override
    public void actCtrlK() {
    }

    @Override
    public void actCtrlL() {
    }

    @Override
    public void actCtrlP() {
    }

    @Override
    public void actCtrlR() {
    }

    @Override
    public void actCtrlS() {
    }

    @Override
    public void actEsc() {
        // Esc brings the user back to item entry, which may append a blank row.
        requestFocusDefault();
    }

    @Override
    public void actShiftEsc() {
    }

    @Override
    public void actPageUP() {
    }

    @Override
    public void actPageDown() {
    }

    @Override
    public void actShift() {
    }

    /**
     * Hook run by the save button; it does nothing here.
     */
    public void doPayment() {
    }

    @Override
    public void actCtrlShiftR() {
    }

    /**
     * Names the master-dataset column that holds the transaction note.
     */
    public abstract String getColumnNote(); //meminta nilai column

    /**
     * Clears a note containing "[DRAFT" before editing, then shows the note dialog with the
     * current text. Only a non-empty result is written back; an empty or cancelled result leaves
     * the column as it was, which may already be cleared by the draft check.
     */
    private void showDlgNote() { // Tambah Note
        if (getTrans().getDataSetMaster().getString(getColumnNote()).contains("[DRAFT")) {
            getTrans().getDataSetMaster().setString(getColumnNote(), null);
        }
        DlgPOSNote dlg = DlgPOSNote.getInstance();
        DataSet dsMaster = getTrans().getDataSetMaster();
        dlg.setSaleNote(dsMaster.getString(getColumnNote()));
        dlg.setVisible(true);
        String retval = dlg.getSaleNote();
        if (retval != null && !retval.equalsIgnoreCase("")) {
            dsMaster.setString(getColumnNote(), retval);
        }
    }

    public abstract JPanel getPnlSideMenu();

    /**
     * Asks the validator and caches the answer for getAccessNewAllowed; setHakAkses must have run.
     */
    public boolean isAccessNewAllowed() {
        isAccessNewAllowed = access.isNewAllowed();
        return isAccessNewAllowed;
    }

    /**
     * Asks the validator and caches the answer for getAccessOpenAllowed.
     */
    public boolean isAccessOpenAllowed() {
        isAccessOpenAllowed = access.isOpenAllowed();
        return isAccessOpenAllowed;
    }

    /**
     * This and the following access queries ask the validator each time and cache nothing.
     */
    public boolean isAccessSaveAllowed() {
        return access.isSaveAllowed();

    }

    /**
     * Forwards whether the previous state was a draft to the validator's edit-draft rule.
     */
    public boolean EditDraftAllowed(boolean previousDraft) {
        return access.isEditDraftAllowed(previousDraft);
    }

    public boolean isAccessEditAllowed() {
        return access.isEditAllowed();
    }

    public boolean isAccessPrintAllowed() {
        return access.isPrintAllowed();
    }

    public boolean isAccessRePrintAllowed() {
        return access.isRePrintAllowed();
    }

    public boolean isAccessDeleteAllowed() {
        return access.isDeleteAllowed();
    }

    public boolean isAccessVoidAllowed() {
        return access.isVoidAllowed();
    }

    /**
     * Cuts text longer than size to its first size characters and adds "...". For example,
     * "Chocolate" with size 4 gives "Choc...". Null gives an empty string, and size must not be
     * negative or substring throws.
     */
    public String trimText(String text, int size) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            if (text.length() > size) {
                String replace = text.substring(0, size);
                sb.append(replace).append("...");
            } else {
                sb.append(text);
            }
        }
        return sb.toString();
    }

    public void doPrint() {
    }

    /**
     * Prints the current transaction as an original copy only when the validator allows printing;
     * otherwise nothing is printed and no message appears.
     */
    @Override
    public void Print() throws Exception {
        if (access.isPrintAllowed()) {
            Print(getTrans(), false);
        }
    }

    /**
     * Passes the reprint flag and the current transaction straight to the abstract Print; this
     * overload makes no access check.
     */
    @Override
    public void Print(boolean reprint) throws Exception {
        Print(getTrans(), reprint);
    }

    /**
     * Subclasses render the given transaction; reprint tells them whether this is a repeat copy.
     */
    public abstract void Print(BTrans trans, boolean reprint) throws Exception;

    /**
     * Stores the preview flag that subclasses read through isPreviewNota.
     */
    @Override
    public void setPreviewNota(boolean previewNota) {
        this.previewNota = previewNota;
    }

    public boolean isPreviewNota() {
        return previewNota;
    }

    public String getPosModeText() {
        return posModeText;
    }

    // jika mau di override
    public void showMessage(String message) {
        new DlgError(message);
    }

    /**
     * Logs the stack trace and shows a detail dialog titled with the localised ex.save message and
     * the exception detail; the message argument is not shown.
     */
    public void showMessage(String message, Exception exception) {
        Exceptions
                .printStackTrace(exception);
        new DlgErrorDetail(l.getMessageUI(null, "ex.save"), BHelp.getExceptionDetail(exception), LOGGER);
    }

    /**
     * Switches this panel to the busy cursor; hideLoading restores the default cursor.
     */
    public void showLoading() {
        ScreenManager.setCursorThinking(this);

    }

    public void hideLoading() {
        ScreenManager.setCursorDefault(this);
    }

    public void setLastItem(String lastItem) {
        this.lastItem = lastItem;
    }

    public void setLastItemKet(String lastItemKet) {
        this.lastItemKet = lastItemKet;
    }

    /**
     * Forgets the remembered item and blanks both labels, so the next focus on the item field
     * shows nothing.
     */
    public void clearLastItem() {
        setLastItem("");
        setLastItemKet("");
        setItemDisplay("", "");
    }

    /**
     * Both formatters delegate to UHelp so subclasses share one number format.
     */
    public String formatCurrency(BigDecimal input) {
        return UHelp.formatCurrency(input);
    }

    public String formatDecimal(String input) {
        return UHelp.formatDecimal(input);
    }

    /**
     * Watches the table's popup menu property; whenever a popup is attached, its Sort by entry is
     * disabled, in line with the table having column sorting switched off.
     */
    abstract class BposTable1Adapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("componentPopupMenu".equalsIgnoreCase(propertyName)) {
                // Only JMenuItem children whose text equals the library's Sort by label are
                // affected; other entries stay enabled.
                if (bPosTbl1.getComponentPopupMenu() != null && bPosTbl1.getComponentPopupMenu().getComponents() != null) {
                    for (Component c : bPosTbl1.getComponentPopupMenu().getComponents()) {
                        // nonaktifkan menu "Sort by" pada popup tabel
                        if (c instanceof JMenuItem) {
                            if (((JMenuItem) c).getText() != null && ((JMenuItem) c).getText().equals(Res._SortBy)) {
                                ((JMenuItem) c).setEnabled(false);
                            }

                        }
                    }
                }
            }

        }

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // txtQty is never added to a container here; initColumnQtyEdit uses it as the Qty cell
        // editor, and its listeners below drive quantity entry.
        txtQty = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        pnlHeaderContainer = new javax.swing.JPanel();
        pnlItemSearch = new javax.swing.JPanel();
        txtItem = new com.galdenix.bee.poincore.ui.myswing.BPosTxtField();
        lblItem = new javax.swing.JLabel();
        lblItemKet = new javax.swing.JLabel();
        bPosLbl14 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        pnlUtama = new javax.swing.JPanel();
        scrollPaneSale = new javax.swing.JScrollPane();
        bPosTbl1 = new com.galdenix.lib.dbswing.BPOSTable();
        pnlSideMenuContainer = new javax.swing.JPanel();
        btnBayar = new com.galdenix.lib.dbswing.BPOSBtn();
        pnlFooterContainer = new javax.swing.JPanel();
        pnlNoteContainer = new javax.swing.JPanel();

        // Focus and key listeners pass txtQty events to the txtQty* handlers further down.
        txtQty.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQtyFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQtyFocusLost(evt);
            }
        });
        txtQty.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQtyKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtQtyKeyTyped(evt);
            }
        });

        jPanel1.setPreferredSize(new java.awt.Dimension(1368, 695));

        pnlHeaderContainer.setBackground(new java.awt.Color(0, 0, 0));

        // These placeholder GroupLayouts only fix design-time sizes; initCardLayout replaces them
        // once the constructor continues.
        javax.swing.GroupLayout pnlHeaderContainerLayout = new javax.swing.GroupLayout(pnlHeaderContainer);
        pnlHeaderContainer.setLayout(pnlHeaderContainerLayout);
        pnlHeaderContainerLayout.setHorizontalGroup(
            pnlHeaderContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 988, Short.MAX_VALUE)
        );
        pnlHeaderContainerLayout.setVerticalGroup(
            pnlHeaderContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 35, Short.MAX_VALUE)
        );

        pnlItemSearch.setBackground(new java.awt.Color(255, 255, 255));
        pnlItemSearch.setPreferredSize(new java.awt.Dimension(400, 121));

        txtItem.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // The hint text shown in the item field comes from the class's resource bundle.
        txtItem.setHints(NbBundle.getMessage(PnlTransAbstract.class, "PnlTransAbstract.txtItem.hints")); // NOI18N
        // The item field's focus, Enter and key events drive the focus handshake with the table
        // through the txtItem* handlers.
        txtItem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtItemFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtItemFocusLost(evt);
            }
        });
        txtItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtItemActionPerformed(evt);
            }
        });
        txtItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtItemKeyPressed(evt);
            }
        });

        lblItem.setFont(new java.awt.Font("Dialog", 1, 16)); // NOI18N
        lblItem.setForeground(new java.awt.Color(153, 153, 153));
        lblItem.setText("Item");

        lblItemKet.setFont(new java.awt.Font("Dialog", 1, 16)); // NOI18N
        lblItemKet.setForeground(new java.awt.Color(153, 153, 153));
        lblItemKet.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblItemKet.setText("Rp. 99,999,999");

        bPosLbl14.setFont(new java.awt.Font("Dialog", 3, 14)); // NOI18N
        bPosLbl14.setForeground(com.galdenix.bee.ui.myswing.CustomColor.getFontOrange());
        bPosLbl14.setText("(ESC)");

        jLabel27.setFont(new java.awt.Font("Dialog", 3, 14)); // NOI18N
        jLabel27.setForeground(com.galdenix.bee.ui.myswing.CustomColor.getFontOrange());
        jLabel27.setText(NbBundle.getMessage(PnlTransAbstract.class, "PnlTransAbstract.jLabel27.text")); // NOI18N

        jLabel22.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(1, 1, 1));
        jLabel22.setText(NbBundle.getMessage(PnlTransAbstract.class, "PnlTransAbstract.jLabel22.text")); // NOI18N

        javax.swing.GroupLayout pnlItemSearchLayout = new javax.swing.GroupLayout(pnlItemSearch);
        pnlItemSearch.setLayout(pnlItemSearchLayout);
        pnlItemSearchLayout.setHorizontalGroup(
            pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlItemSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlItemSearchLayout.createSequentialGroup()
                        .addComponent(txtItem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bPosLbl14))
                    .addGroup(pnlItemSearchLayout.createSequentialGroup()
                        .addComponent(lblItem, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblItemKet, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlItemSearchLayout.createSequentialGroup()
                        .addComponent(jLabel22)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel27)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlItemSearchLayout.setVerticalGroup(
            pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlItemSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel27)
                    .addComponent(jLabel22))
                .addGap(11, 11, 11)
                .addGroup(pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtItem, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                    .addComponent(bPosLbl14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlItemSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblItem)
                    .addComponent(lblItemKet))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlUtama.setBackground(new java.awt.Color(255, 255, 255));

        // The table's header is customised before its listeners are attached and it is placed in
        // the scroll pane.
        bPosTbl1.customHeader();
        bPosTbl1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bPosTbl1MouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                bPosTbl1MousePressed(evt);
            }
        });
        bPosTbl1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                bPosTbl1KeyPressed(evt);
            }
        });
        scrollPaneSale.setViewportView(bPosTbl1);

        pnlSideMenuContainer.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout pnlSideMenuContainerLayout = new javax.swing.GroupLayout(pnlSideMenuContainer);
        pnlSideMenuContainer.setLayout(pnlSideMenuContainerLayout);
        pnlSideMenuContainerLayout.setHorizontalGroup(
            pnlSideMenuContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 265, Short.MAX_VALUE)
        );
        pnlSideMenuContainerLayout.setVerticalGroup(
            pnlSideMenuContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 441, Short.MAX_VALUE)
        );

        // The generated button settings are partly overridden by initStyleComponent, which runs
        // right after this method.
        btnBayar.setForeground(new java.awt.Color(254, 254, 254));
        btnBayar.setText(com.galdenix.bee.ui.myswing.CustomColor.getCustomTextColor3("SIMPAN", "(F12)"));
        btnBayar.setDefaultColor(com.galdenix.bee.ui.myswing.CustomColor.getColorFFA300());
        btnBayar.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnBayar.setIconTextGap(10);
        btnBayar.setPreferredSize(new java.awt.Dimension(186, 42));
        btnBayar.setPressedColor(com.galdenix.bee.ui.myswing.CustomColor.getColorPressed());
        btnBayar.setRollOverColor(com.galdenix.bee.ui.myswing.CustomColor.getColorRollover());
        btnBayar.setRoundBorderColor(com.galdenix.bee.ui.myswing.CustomColor.getColorRounded());
        btnBayar.setRoundedCorner(true);
        btnBayar.setTxtColorClicked(null);
        btnBayar.setTxtColorStart(null);
        // A click, including the one triggered by F12, ends in doPayment.
        btnBayar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });

        pnlFooterContainer.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout pnlFooterContainerLayout = new javax.swing.GroupLayout(pnlFooterContainer);
        pnlFooterContainer.setLayout(pnlFooterContainerLayout);
        pnlFooterContainerLayout.setHorizontalGroup(
            pnlFooterContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlFooterContainerLayout.setVerticalGroup(
            pnlFooterContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 71, Short.MAX_VALUE)
        );

        // The table and footer share the left column and the side menu and save button the right
        // column, both columns growing with the panel.
        javax.swing.GroupLayout pnlUtamaLayout = new javax.swing.GroupLayout(pnlUtama);
        pnlUtama.setLayout(pnlUtamaLayout);
        pnlUtamaLayout.setHorizontalGroup(
            pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUtamaLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUtamaLayout.createSequentialGroup()
                        .addGap(0, 697, Short.MAX_VALUE)
                        .addComponent(pnlFooterContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPaneSale))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlSideMenuContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnBayar, javax.swing.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlUtamaLayout.setVerticalGroup(
            pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUtamaLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlSideMenuContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scrollPaneSale, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlUtamaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnBayar, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlFooterContainer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pnlNoteContainer.setBackground(new java.awt.Color(255, 255, 255));
        pnlNoteContainer.setPreferredSize(new java.awt.Dimension(800, 130));

        javax.swing.GroupLayout pnlNoteContainerLayout = new javax.swing.GroupLayout(pnlNoteContainer);
        pnlNoteContainer.setLayout(pnlNoteContainerLayout);
        pnlNoteContainerLayout.setHorizontalGroup(
            pnlNoteContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 518, Short.MAX_VALUE)
        );
        pnlNoteContainerLayout.setVerticalGroup(
            pnlNoteContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // jPanel1 stacks the header, then the item search and note side by side, then the main
        // area; the panel itself only wraps jPanel1.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(pnlItemSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 464, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlNoteContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE))
            .addComponent(pnlUtama, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlHeaderContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(pnlHeaderContainer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlItemSearch, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(pnlNoteContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlUtama, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 988, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 695, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each time the item field gains focus, the last table row is selected and the empty-row logic
     * runs. Hints are hidden, and the remembered item texts reappear in the labels.
     */
    private void txtItemFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtItemFocusGained
        // An empty table (a new exchange or redemption) has no row to select.
        if (bPosTbl1.getRowCount() > 0) {
            bPosTbl1.setRowSelectionInterval(bPosTbl1.getRowCount() - 1, bPosTbl1.getRowCount() - 1);
        }
        // requestFocusDefault adds or advances a row and queues another focus request plus a text
        // clear on txtItem, so the field always starts empty.
        requestFocusDefault();
        txtItem.showHints(false);
        setItemDisplay(lastItem, lastItemKet);
    }//GEN-LAST:event_txtItemFocusGained

    /**
     * Pulls focus back once when the flag was cleared, for example after Enter in the table or in
     * the qty editor. The flag is then reset so the next focus loss is allowed, and hints are
     * turned back on.
     */
    private void txtItemFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtItemFocusLost
        if (!allowLostFocus) {//cek yg harus ada focus ==
            requestFocusDefault();
        }
        allowLostFocus = true;
        txtItem.showHints(true);

    }//GEN-LAST:event_txtItemFocusLost

    /**
     * Enter in the item field sends the typed code to addToTable.
     */
    private void txtItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtItemActionPerformed
        addToTable(txtItem.getText());
    }//GEN-LAST:event_txtItemActionPerformed

    /**
     * Up and Down move into the table at defaultColumnFocus, one row above the current one, only
     * while the hint list is inactive; otherwise those keys belong to the hint list.
     */
    private void txtItemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtItemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (!hints.isActiveHints()) {
                allowLostFocus = true;
                focusOnColumn(defaultColumnFocus);
            }
        }
    }//GEN-LAST:event_txtItemKeyPressed

    private void bPosTbl1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bPosTbl1MouseClicked
    }//GEN-LAST:event_bPosTbl1MouseClicked

    /**
     * All table key presses go through processTableKeyEvent so subclasses can call the same
     * routing.
     */
    private void bPosTbl1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_bPosTbl1KeyPressed
        processTableKeyEvent(evt);
    }//GEN-LAST:event_bPosTbl1KeyPressed

    private void btnBayarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBayarActionPerformed
        doPayment();
    }//GEN-LAST:event_btnBayarActionPerformed

    /**
     * A pending character from the table replaces the editor text and is then cleared. Otherwise,
     * an edit reached through focusOnColumn selects the whole text so typing overwrites it. For
     * example, with newQty "7" the editor shows "7".
     */
    private void txtQtyFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQtyFocusGained
        if (!newQty.isEmpty() && newQty.length() > 0) {
            txtQty.requestFocus();
            txtQty.setText(newQty);
            newQty = "";
        } else if (EditQtyEvent) {
            txtQty.requestFocus();
            txtQty.selectAll();
        }
        EditQtyEvent = false;
    }//GEN-LAST:event_txtQtyFocusGained

    private void txtQtyFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQtyFocusLost
    }//GEN-LAST:event_txtQtyFocusLost

    private void txtQtyKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQtyKeyPressed
        // The key char is compared with VK_ENTER, whose value 10 is also the newline character, so
        // this matches the Enter key.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            bPosTbl1.setRowSelectionInterval(bPosTbl1.getRowCount() - 1, bPosTbl1.getRowCount() - 1);
            // The last row is selected at once. Returning to the item field and clearing
            // allowLostFocus are deferred so the editor finishes its Enter handling first.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    requestFocusDefault();
                    allowLostFocus = false;
                }
            });
        } else if (evt.getKeyCode() == KeyEvent.VK_F4 || evt.getKeyCode() == KeyEvent.VK_UP) {
            focusQty(true);
        }
    }//GEN-LAST:event_txtQtyKeyPressed

    /**
     * Drops every typed character for which isNumeric returns true, so only digits and the symbols
     * it allows reach the editor; for example 'a' is dropped and '5' is kept.
     */
    private void txtQtyKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQtyKeyTyped
        if (isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }//GEN-LAST:event_txtQtyKeyTyped

    /**
     * Left presses are handled only while allowFocusTable is set. The press moves the dataset
     * cursor to the clicked row, allows the item field to lose focus without being pulled back,
     * and clears the flag so later presses are left to the table.
     */
    private void bPosTbl1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bPosTbl1MousePressed
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && allowFocusTable) {
            java.awt.Point p = evt.getPoint();
            int pressedRow = bPosTbl1.rowAtPoint(p);
            bPosTbl1.requestFocus();
            DataSet dsDetail = bPosTbl1.getDataSet();
            dsDetail.goToRow(pressedRow);
            dsDetail.goToRow(pressedRow);
            allowLostFocus = true;
            allowFocusTable = false;
        }
    }//GEN-LAST:event_bPosTbl1MousePressed

    /**
     * Returns true for characters outside the allowed set and false for digits, backspace, delete,
     * Enter, tab, comma, period, '+', '-', '%' and parentheses. The key constants used here have
     * the same values as those characters. Callers consume the event when it returns true.
     */
    public boolean isNumeric(char c) {
        boolean b = false;
        if ((c < '0' || c > '9') && c != KeyEvent.VK_BACK_SPACE && c
                != KeyEvent.VK_DELETE && c != KeyEvent.VK_ENTER && c != KeyEvent.VK_TAB
                && c != KeyEvent.VK_COMMA && c != KeyEvent.VK_PERIOD && c != '+' && c != '-' && c
                != '%' && c != ')' && c != '(') {
            b = true; //return value if not numeric
        }
        return b;
    }

    public static Logger getLOGGER() {
        return LOGGER;
    }

    public static String getPnlSideMenuCons() {
        return pnlSideMenuCons;
    }

    public PickerIntelliHints getHints() {
        return hints;
    }

    /**
     * Needs initHintComponent to have created the hint picker first.
     */
    public void setActiveHints(boolean activehints) {
        hints.setActiveHints(activehints);
    }

    /**
     * Changes the BdbState object shared with the access validator.
     */
    public void setState(int newstate) {
        state.setState(newstate);
    }

    public Reg getReg() {
        return reg;
    }

    public boolean isIsCached() {
        return isCached;
    }

    public boolean isAllowFocusTable() {
        return allowFocusTable;
    }

    public boolean isAllowLostFocus() {
        return allowLostFocus;
    }

    public javax.swing.JLabel getbPosLbl14() {
        return bPosLbl14;
    }

    public BPOSTable getbPosTbl() {
        return bPosTbl1;
    }

    /**
     * Returns whatever dataset is bound to the table, normally the transaction detail used
     * elsewhere through getTrans.
     */
    public DataSet getDataSetTbl() {
        return bPosTbl1.getDataSet();
    }

    public void setDataSetTbl(DataSet ds) {
        bPosTbl1.setDataSet(ds);
    }

    public BPOSBtn getBtnBayar() {
        return btnBayar;
    }

    public void setTextBtnBayar(String text) {
        btnBayar.setText(text);
    }

    public JPanel getjPanel1() {
        return jPanel1;
    }

    /**
     * Returns the left label under the item field, the first one written by setItemDisplay.
     */
    public javax.swing.JLabel getLblItem2() {
        return lblItem;
    }

    /**
     * Returns the right-aligned second label written by setItemDisplay.
     */
    public javax.swing.JLabel getLblPrice() {
        return lblItemKet;
    }

    public JPanel getPnlSideMenuContainer() {
        return pnlSideMenuContainer;
    }

    public JPanel getPnlUtama() {
        return pnlUtama;
    }

    public javax.swing.JScrollPane getScrollPaneSale() {
        return scrollPaneSale;
    }

    public BPosTxtField getTxtItem() {
        return txtItem;
    }

    public void setAllowFocusTable(boolean allowFocusTable) {
        this.allowFocusTable = allowFocusTable;
    }

    public void setAllowLostFocus(boolean allowLostFocus) {
        this.allowLostFocus = allowLostFocus;
    }

    /**
     * Must hold a column name the table knows, since Up and Down in the item field look it up by
     * name.
     */
    public void setDefaultColumnFocus(String defaultColumnFocus) {
        this.defaultColumnFocus = defaultColumnFocus;
    }

}
