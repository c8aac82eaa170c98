/*
 * Collects PID numbers for one chosen item into an in-memory Pid table that backs the grid, and
 * passes that table to the caller. A caller configures the shared dialog in order: setBegBal, then
 * setType, which rebuilds the layout, then setBTrans or setWhID, optionally setDetails to preload
 * from an existing row, and finally shows it. Input flows from the item picker and entry fields
 * through adding for one scanned number, or through addingBatch and addPIDLoop for numeric ranges,
 * and every row passes through addPID, which applies the type-dependent price, warehouse,
 * duplicate and cost rules. The fields qty, listprice and totalQty are shared by these paths, with
 * totalQty mirrored in the total label and rebuilt on demand by CalcTotalQty. The bypass flag
 * mutes the picker's handler and the price lookups while code, not the user, changes the item.
 * Hiding, closing, Clean and doUpdate each reset a different part of this state.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.bl.procedure.spPIDCheck;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnBukaPReq;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBCodeFix;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog is a single shared instance that holds a table of PIDs entered for one item. Rows are
 * built one at a time or from up to five numeric ranges, then handed over through
 * setSelectedObject when the user confirms.
 */
@SuppressWarnings({"UseOfObsoleteCollectionType", "serial"})
public class DlgPIDBulkEntry extends JBDialog
        implements InstanceObserver, ResourceGetter {

    // Passed to every UIMgr.showErrorDialog call, so failures shown to the user are also logged
    // under this class.
    private static Logger logger = LoggerFactory.getLogger(DlgPIDBulkEntry.class);
    // Cleared by doUpdate, so the next getInstance call builds a fresh dialog.
    private static DlgPIDBulkEntry singleton = null;
    // The in-memory Pid table. Its data set is bound to jBdbTable1 in initComponents, searched by
    // isDuplicate, summed by CalcTotalQty, and handed to the caller by the Add 'n Clean button, so
    // all rows live here and nowhere else.
    private Pid pid = (Pid) BTableProvider.createTable(Pid.class);
    private String itemid;
    private String unit;
    private String wh;
    private String discexp;
    // Quantity parsed from TxtQty by the last add. adding and addPIDLoop overwrite it on every
    // call before any row is written, and adding then passes it to QtyTotalRefresh.
    private BigDecimal qty = BigDecimal.ZERO;
    // Price parsed from TxtHarga by the last add. null means no price was read, which addPID
    // rejects for priced types.
    private BigDecimal listprice = BigDecimal.ZERO;
    // Running total shown in jdbLabel7. QtyTotalRefresh raises it, Clean1 zeroes it, and
    // CalcTotalQty rebuilds it from the rows.
    private BigDecimal totalQty = BigDecimal.ZERO;
    // Type constants drive which fields addPID requires. Several checks compare with < and >, so
    // their numeric order matters.
    public static int TYPE_ALL = 0;

    // For this value ItemSetPerformed prefills the price from the last purchase. Types above it
    // get the optional direct stock check in adding and addPIDLoop.
    public static int TYPE_PURC = 1;
    // TYPE_SRET is the same value as TYPE_PURC, so every TYPE_PURC test also matches TYPE_SRET.
    public static int TYPE_SRET = TYPE_PURC;

    // For this value an item pick prices through PrcList with the customer of the transaction, and
    // setBTrans presets the sale warehouse.
    public static int TYPE_SALE = 2;
    // TYPE_PRET is the same value as TYPE_SALE, so sale pricing and the sale warehouse default
    // also apply to TYPE_PRET.
    public static int TYPE_PRET = TYPE_SALE;

    // Types from here up skip the list price, except TYPE_STTR, which addPID and adding treat as
    // priced.
    public static int TYPE_NOPRICEDISC = 3;
    // Types from this value up also skip the warehouse requirement. That includes TYPE_STTR, so it
    // needs a price but no warehouse.
    public static int TYPE_NOWHPRICEDISC = 4;

    // At 7 this is above TYPE_NOWHPRICEDISC, so addPID neither requires nor stores a warehouse for
    // it. Every price rule names it explicitly with == or !=.
    public static int TYPE_STTR = 7;

    // Stays TYPE_ALL until setType runs. The type is compared by value in initLayout, setBTrans,
    // addPID, adding, addPIDLoop and ItemSetPerformed.
    private int type = TYPE_ALL;
    // null until setBTrans. Only the sale branch of ItemSetPerformed reads it, taking custid from
    // its master data set.
    private BTrans trans = null;
    // Both flags are assigned in initLayout and drive the visibility of the price, discount and
    // warehouse controls. showprice also feeds initTable.
    private boolean showprice = true;
    private boolean showwh = true;
    private DataSet lastds = null;
    // While true, item changes coming from code do not look up prices, and pikItem1ActionPerformed
    // ignores its event.
    private boolean bypass = false;

    // Enables the cost field. initLayout reads it to show or hide txtHPP, and addPID reads it to
    // decide whether avgcost is stored.
    private boolean begbal = false;
    // Read through isPrice by setDetails. When it is false, a preloaded row's price and discount
    // are not copied into the fields.
    private boolean price = true;
    // The remembered enabled state of the item picker. setEnabledPikItem writes it, and setVisible
    // reapplies it.
    private boolean enabledPikItem = true;

    // Optional source of the currency id used for price lookups. When it is null, getCrcId falls
    // back to the company currency.
    private CurrencyGetter currencyGetter;

    // Locale lookup behind getResourcesUI, getResourcesBL and getResourcesLib. Every localized
    // message and label in the dialog comes through it.
    private LocaleInstance l = LocaleInstance.getInstance();
    // Held as CharSequence because String.contains takes that type. TxtQtyKeyReleased uses both to
    // detect a typed sign.
    private CharSequence charPlus = "+";
    private CharSequence charMinus = "-";

    /**
     * Creates new form DlgPIDBulkEntry
     */
    public DlgPIDBulkEntry() {
        // The parent window comes from ScreenManager. The fixed title is replaced by the localized
        // one in initLang, which init calls right after the components exist.
        super(ScreenManager.getParent(), "Bulk PID");
        init();
    }

    private void initForm() {
        // With appending turned off in the grid, new rows can enter the table only through addPID
        // and its checks.
        jBdbTable1.setEnabledAppendRow(false);
    }

    // The price and discount fields are always hidden here, whatever type is set. The warehouse
    // combo stays visible but is disabled for TYPE_NOWHPRICEDISC and TYPE_STTR.
    private void initLayout() {
        showprice = false;
        showwh = true;
        // Only the exact value 4 disables the combo here. Types 3 and below keep it enabled, and
        // TYPE_STTR is disabled by the block below.
        jCboWh1.setEnabled(type != TYPE_NOWHPRICEDISC);
        jLabel5.setVisible(showprice);
        jLabel6.setVisible(showprice);
        TxtHarga.setVisible(showprice);
        TxtDisc.setVisible(showprice);
        jLabel8.setVisible(showwh);
        jCboWh1.setVisible(showwh);

        // For TYPE_STTR the user cannot pick a warehouse, and the price and discount controls are
        // hidden a second time.
        if (type == TYPE_STTR) {
            jCboWh1.setEnabled(false);
            jLabel5.setVisible(false);
            TxtDisc.setVisible(false);
            jLabel6.setVisible(false);
            TxtHarga.setVisible(false);
        }

        // Rerun on every setType, so the column visibility is reapplied after each type change.
        initTable();
        // Cost entry shows only when begbal was set before setType. setVisible(false) resets
        // begbal.
        showHPP(begbal);
    }

    public CurrencyGetter getCurrencyGetter() {
        return currencyGetter;
    }

    public void setCurrencyGetter(CurrencyGetter currencyGetter) {
        this.currencyGetter = currencyGetter;
    }

    // Falls back to the company currency when no CurrencyGetter has been supplied.
    private String getCrcId() {
        if (null != currencyGetter) {
            return currencyGetter.getCrcId();
        }

        return Cmp.getInstance().getCrcID();
    }

    // The label and the field are always toggled together, so the cost field never shows without
    // its caption.
    private void showHPP(boolean visible) {
        lblHPP.setVisible(visible);
        txtHPP.setVisible(visible);
    }

    public void setBegBal(boolean begbal) {
        // Only stored here. It takes effect at the next setType, through initLayout.
        this.begbal = begbal;
    }

    // Call this after setBegBal, because the layout reads begbal at this point.
    public void setType(int type) {
        // The type must be stored before initLayout runs, because the layout branches on it.
        this.type = type;
        initLayout();
    }

    // For sale types the warehouse is preset: from the SaleTrans when one is given, otherwise from
    // the WHSALE register value.
    public void setBTrans(BTrans trans) {
        // The transaction is stored for every type, while the warehouse preset below applies only
        // to the sale value, which TYPE_PRET shares.
        this.trans = trans;
        if (type == TYPE_SALE) {
            if (trans instanceof SaleTrans) {
                // The warehouse comes from the SaleTrans, so the dialog starts on the same
                // warehouse as the sale being entered.
                jCboWh1.setKeyValue(((SaleTrans) trans).getWhID());
            } else {
                // Any other BTrans, or null, falls back to the WHSALE register value.
                jCboWh1.setKeyValue(Reg.getInstance().
                        getValueString("WHSALE"));
            }
        }
    }

    // Preloads the entry fields from an existing detail row. bypass stays set for the whole call,
    // so prices come from the row and not from a lookup. The finally block clears bypass even if a
    // setter throws.
    public void setDetails(DataSet ds) {
        bypass = true;
        try {
            lastds = ds;
            if (ds != null) {
                // The item fields are filled only when the item id is valid. The panel is enabled
                // whenever ds is non-null.
                if (ds.getString("itemid") != null && ItemList.
                        getInstance().isItemValid(ds.getString("itemid"))) {
                    // The picker is set first, and ItemSetPerformed is then called directly,
                    // because the picker's action handler returns at once while bypass is set.
                    pikItem1.setKeyValue(ds.getString("itemid"));
                    // With bypass on, this only resets the quantity to 1 and the unit to the
                    // item's first unit. No price lookup runs.
                    ItemSetPerformed(ds.getString("itemid"));

                    // An empty or null whid leaves the current warehouse, for example one preset
                    // by setBTrans, in place.
                    if (ds.getString("whid") != null && ds.
                            getString("whid").length() > 0) {
                        jCboWh1.setKeyValue(ds.getString("whid"));
                    }

                    // The discount is copied only together with a price. It is never copied on its
                    // own.
                    if (isPrice() && ds.getBigDecimal("listprice") != null) {
                        // toPlainString keeps the price out of exponent form, so a value such as
                        // 1E+3 shows as 1000 in the field.
                        TxtHarga.setText(ds.getBigDecimal("listprice").
                                toPlainString());
                        if (ds.getString("discexp") != null) {
                            TxtDisc.setText(ds.getString("discexp"));
                        }
                    }
                }
                // An empty ds leaves the panel state unchanged.
                initPanel(true);
            }
        } finally {
            bypass = false;
        }
    }

    // This form changes only the selected warehouse and keeps the combo's current enabled state.
    public void setWhID(String whid) {
        jCboWh1.setKeyValue(whid);
    }

    // Lets the caller lock the warehouse. setVisible(false) re-enables it.
    public void setWhID(String whid, boolean enabled) {
        // Enabled state and value are set together. The lock holds until setVisible(false)
        // re-enables the combo.
        jCboWh1.setEnabled(enabled);
        jCboWh1.setKeyValue(whid);
    }

    // Hides the description, warehouse, price and discount columns of the entry table, so only the
    // remaining columns show.
    @SuppressWarnings("deprecation")
    private void initTable() {
        pid.getDataSet();

        // UIMgr applies its detail-table settings to the Pid data set before the columns below are
        // hidden.
        UIMgr.setDataSetDetailTrans(pid.getDataSet());
        int colshowprice = (showprice) ? 1 : 0;

        // The int form of setVisible is the deprecated call the annotation covers. 0 hides the
        // column in the bound grid.
        pid.getDataSet().getColumn("itemdesc").
                setVisible(0);
        pid.getDataSet().getColumn("whid").
                setVisible(0);
        pid.getDataSet().getColumn("listprice").
                setVisible(0);
        pid.getDataSet().getColumn("discexp").
                setVisible(0);
    }

    // Lazily creates the dialog and registers it as an instance observer, so doUpdate can drop it.
    public static synchronized DlgPIDBulkEntry getInstance() {
        // The method is synchronized, so two callers cannot both find the instance null and build
        // two dialogs.
        if (singleton == null) {
            singleton = new DlgPIDBulkEntry();
            // Registration lets InstanceMgr call doUpdate, which clears the reference to this
            // instance.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    // lastds is cleared on both OK and Cancel, so a later setDetails call starts without the
    // previous row.
    @Override
    public void OK() {
        // The superclass handles the confirmation first. The preloaded row is dropped afterwards.
        super.OK();
        lastds = null;
    }

    @Override
    public void Cancel() {
        // As with OK, the superclass runs first and the preloaded row is dropped afterwards.
        super.Cancel();
        lastds = null;
    }

    // Hiding resets the warehouse lock, item lock and begbal for the next use. When PID_ENABLED is
    // off, the dialog never becomes visible, even when asked to.
    @Override
    public void setVisible(boolean visible) {
        // The resets run before the visibility change, so a dialog hidden and shown again starts
        // unlocked and without cost entry.
        if (!visible) {
            jCboWh1.setEnabled(true);
            setEnabledPikItem(true);
            begbal = false;
        }

        // The register flag is read on every call, so turning PID_ENABLED off takes effect at the
        // next show.
        if (!Reg.getInstance().
                getValueBoolean("PID_ENABLED")) {
            super.setVisible(false);
        } else {
            super.setVisible(visible);
        }
        // Re-applies the stored flag to pikItem1 after the hide-time reset above.
        setEnabledPikItem(isEnabledPikItem());
    }

    // Each of the five range rows runs only when both its start and its end are non-empty.
    // Failures inside a range are reported by addPIDLoop, and the remaining rows still run.
    private void addingBatch() {
        try {
            if (Start1.getText() != null && Start1.getText().length() > 0
                    && End1.getText() != null && End1.getText().length() > 0) {
                // handling sequential pid
                addPIDLoop(Prefix1.getText(), Start1.getText(),
                        End1.getText());
            }
            // Rows run in order from 1 to 5. Rows added by an earlier range stay in the table when
            // a later range fails.
            if (Start2.getText() != null && Start2.getText().length() > 0
                    && End2.getText() != null && End2.getText().length() > 0) {
                // handling sequential pid
                addPIDLoop(Prefix2.getText(), Start2.getText(),
                        End2.getText());
            }
            if (Start3.getText() != null && Start3.getText().length() > 0
                    && End3.getText() != null && End3.getText().length() > 0) {
                // handling sequential pid
                addPIDLoop(Prefix3.getText(), Start3.getText(),
                        End3.getText());
            }
            if (Start4.getText() != null && Start4.getText().length() > 0
                    && End4.getText() != null && End4.getText().length() > 0) {
                // handling sequential pid
                addPIDLoop(Prefix4.getText(), Start4.getText(),
                        End4.getText());
            }
            if (Start5.getText() != null && Start5.getText().length() > 0
                    && End5.getText() != null && End5.getText().length() > 0) {
                // handling sequential pid
                addPIDLoop(Prefix5.getText(), Start5.getText(),
                        End5.getText());
            }
            // This line is reached only when no row threw out of addPIDLoop. A non-numeric start
            // or end skips it, so the entered ranges stay in the fields.
            ClearBatch();
        } catch (Exception ex) {
            // Parse errors and reversed ranges thrown from addPIDLoop reach here. They stop the
            // remaining ranges and skip ClearBatch.
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, this, logger);
        }
    }

    // Returns iCount '0' characters, for example 3 gives "000". Zero or a negative count gives an
    // empty string, so no padding is added.
    public String NolString(int iCount) {
        char[] zeros;
        // The guard is needed because new char[n] throws NegativeArraySizeException for a negative
        // n. addPIDLoop passes a negative count when a number is longer than its start text.
        if (iCount > 0) {
            zeros = new char[iCount];
            for (int i = 0; i < iCount; i++) {
                zeros[i] = '0';
            }
        } else {
            zeros = new char[0];
        }
        return String.valueOf(zeros);
    }

    // Appends one row to the PID table. If any check fails, the half-built row is emptied before
    // the exception propagates, so the table never keeps a partial row.
    private void addPID(String itemid, String whid, BigDecimal qty, String unit,
            String pidno, BigDecimal listprice,
            String discexp) throws Exception {

        // Duplicate numbers are rejected only for items flagged as having unique PIDs. Other items
        // may repeat a number.
        if (ItemList.getInstance().isPIDUnique(itemid)) {
            // The search covers only the rows already in this dialog's table, not PIDs stored
            // elsewhere. Those are checked by the optional direct check.
            if (isDuplicate(pidno)) {
                // The message carries the duplicate PID so the error dialog shows which number
                // clashed.
                throw new Exception(" " + pidno);
            }
        }

        try {
            // After New, the setters below write into the current row, which the catch block
            // empties if any rule fails.
            pid.New();
            pid.getDataSet().setString("itemid", itemid);
            pid.getDataSet().setBigDecimal("qty", qty);
            pid.getDataSet().setString("unit", unit);
            // The stored number is trimmed, which matches the trimmed key isDuplicate searches
            // for.
            pid.getDataSet().setString("pid", pidno.trim());

            // A price is required for purchase and sale types and for TYPE_STTR. A null price
            // aborts the row.
            if (type < TYPE_NOPRICEDISC || type == TYPE_STTR) {
                if (listprice == null) {
                    throw new Exception(getResourcesUI("ex.prc"));
                } else {
                    pid.getDataSet().setBigDecimal("listprice", listprice);
                    // The discount is stored only when the discount text is non-empty.
                    if (discexp != null && discexp.length() > 0) {
                        pid.getDataSet().setString("discexp", TxtDisc.getText());
                    }
                }
            }

            // A warehouse is required only for types below TYPE_NOWHPRICEDISC.
            if (type < TYPE_NOWHPRICEDISC) {
                // An empty string counts as missing, the same as null.
                if (whid == null || whid.length() <= 0) {
                    throw new Exception(getResourcesUI("ex.wh"));
                } else {
                    pid.getDataSet().setString("whid", whid);
                }
            }
            // The cost text is read for every type, but it is used only when begbal is set.
            String hpp = txtHPP.getText();
            // The cost is stored only for opening-balance entry with non-empty text. Non-numeric
            // text throws here, and the row is emptied.
            if (begbal) {
                if (hpp != null && hpp.length() > 0) {
                    // The text must parse as a plain number, such as "12.50". Grouping separators
                    // are not accepted by BigDecimal.
                    pid.getDataSet().setBigDecimal("avgcost", new BigDecimal(hpp));
                }
            }
        } catch (Exception ex) {
            pid.getDataSet().emptyRow();
            throw ex;
        }
    }

    // Adds the single PID from TxtPid. A bad quantity is rethrown with the localized message;
    // every later failure is shown as a dialog here instead.
    private void adding() throws Exception {
        try {
            // Empty text fails here too, because new BigDecimal("") throws NumberFormatException.
            // That also ends up as the localized quantity message.
            qty = new BigDecimal(TxtQty.getText());
        } catch (Exception e) {
            throw new Exception(getResourcesUI("ex.qty"));
        }

        // No price is read for unpriced types or an empty field. For priced types addPID then
        // rejects the null.
        if (type >= TYPE_NOPRICEDISC && type != TYPE_STTR) {
            listprice = null;
        } else if (null == TxtHarga.getText() || TxtHarga.getText().isEmpty()) {
            listprice = null;
        } else {
            // Non-numeric price text throws outside the inner try, so the error reaches the dialog
            // in addsingle and no row is added.
            listprice = new BigDecimal(TxtHarga.getText());
        }
        try {
            // Direct stock checks run for every type above TYPE_PURC, and only when the checkbox
            // is ticked.
            if (type > TYPE_PURC) {
                if (chkPIDdirectcheck.isSelected()) {
                    // The check runs before addPID. A throw from it leaves the table unchanged and
                    // is shown by the catch below.
                    spPIDCheck.getInstance().check(pikItem1.getKeyValue(),
                            jCboWh1.getKeyValue(), TxtPid.getText());
                }
            }

            // Every value comes straight from the entry fields at the moment of the add, so
            // changing the item or warehouse between scans changes later rows only.
            addPID(pikItem1.getKeyValue(), jCboWh1.getKeyValue(),
                    qty, TxtUnit.getText(), TxtPid.getText(),
                    listprice, TxtDisc.getText());
            // The PID field is cleared and refocused only after a successful add, so scanning can
            // continue. On failure the entered text stays for correction.
            TxtPid.setText(null);
            TxtPid.requestFocus();
            // Each single add raises the total by the entered quantity. With a quantity of 2,
            // three scans raise the total by 6.
            QtyTotalRefresh(qty);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, this, logger);
        }
    }

    // Adds every number from start to end, inclusive. Each number is left-padded with zeros to the
    // length of the start text. Example: start "0098", end "0102" gives 5 rows: 0098, 0099, 0100,
    // 0101, 0102. A number longer than the start text is kept as is.
    private void addPIDLoop(String prefix, String start, String end)
            throws Exception {
        // The width includes leading zeros, so "0098" gives 4. That width is the padding target
        // for every number in the range.
        int length = start.length();
        BigDecimal Istart, Iend;
        // Both ends must be plain numbers. A parse failure is thrown to addingBatch.
        Istart = new BigDecimal(start);
        Iend = new BigDecimal(end);
        // Sums the quantity of each row this range adds, so the total label is updated once for
        // the whole range.
        BigDecimal qtytot = BigDecimal.ZERO;

        //catch error
        if (Istart.compareTo(Iend) > 0) {
            // The message is formatted with both parsed values, so the user sees which range is
            // reversed.
            throw new Exception(String.format(getResourcesUI("ex.startend"),
                    Istart, Iend));
        }

        // The range check covers the whole span at once, before any row is added.
        if (type > TYPE_PURC) {
            if (chkPIDdirectcheck.isSelected()) {
                // The raw start and end text is passed, so the check sees the span as typed, with
                // its leading zeros.
                spPIDCheck.getInstance().check(pikItem1.getKeyValue(),
                        jCboWh1.getKeyValue(), start, end);
            }
        }

        // A non-numeric quantity throws out of this method, not into the dialog below.
        qty = new BigDecimal(TxtQty.getText());

        // The same price rule as in adding. Unpriced types and an empty field both leave listprice
        // null.
        if (type >= TYPE_NOPRICEDISC && type != TYPE_STTR) {
            listprice = null;
        } else if (null == TxtHarga.getText() || TxtHarga.getText().isEmpty()) {
            listprice = null;
        } else {
            listprice = new BigDecimal(TxtHarga.getText());
        }
        try {
            // Count of numbers in the range. For 98 to 102 this is 102 - 98 + 1 = 5.
            int max_i = Iend.subtract(Istart).intValue() + 1;
            for (int i = 0; i < max_i; i++) {
                // BigDecimal drops the leading zeros of the start text, so the zeros are restored
                // on the next line.
                String nopid = Istart.add(BigDecimal.valueOf(i)).toString();
                // Trace for start "0098", i = 2: 98 + 2 gives "100", whose length is 3, so one
                // zero is prepended and the row is "0100".
                nopid = NolString(length - (nopid.length())).concat(nopid);
                // Each number goes through addPID, so the duplicate, price and warehouse rules
                // apply per row. The first failing number stops the loop at that point.
                addPID(pikItem1.getKeyValue(), jCboWh1.getKeyValue(),
                        qty, TxtUnit.getText(), nopid, listprice, TxtDisc.getText());
                // With a quantity of 1 and the range 0098 to 0102, qtytot ends at 5.
                qtytot = qtytot.add(qty);
            }
            // The total rises only after the whole range succeeds. Rows added before a failure
            // stay in the table but are not counted until CalcTotalQty runs.
            QtyTotalRefresh(qtytot);
        } catch (Exception ex) {
            // This catch returns normally, so addingBatch goes on to later ranges and still clears
            // the range fields after a failure here.
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, this, logger);
        }
    }

    // A null amount only repaints the label with the current total.
    private void QtyTotalRefresh(BigDecimal bd) {
        // Clean1 passes null after zeroing the total, so the label shows 0.
        if (bd != null) {
            totalQty = totalQty.add(bd);
        }
        jdbLabel7.setText(totalQty.toString());
    }

    // Searches the PID table for the trimmed number, using the row layout of the pid column alone.
    private boolean isDuplicate(String id) {
        // The key row holds only the pid column, so the lookup matches on that column alone.
        DataRow dr = new DataRow(pid.getDataSet(), "pid");
        dr.setString("pid", id.trim());
        // The full-width row receives the located values. Only the boolean result is used.
        DataRow result = new DataRow(pid.getDataSet());
        // The lookup is an exact match on the stored text. Since addPID stores trimmed numbers, "
        // 123" and "123" count as the same PID.
        return pid.getDataSet().lookup(dr, result, Locate.FIRST);
    }

    // Quantity resets to 1 and the unit to the item's first unit even under bypass. Only the price
    // lookup is skipped.
    private void ItemSetPerformed(String itemid) {
        // The quantity resets to 1 on every item change, so a quantity from the previous item
        // never carries over.
        TxtQty.setText("1");
        // Unit 1 is the starting point that the plus and minus keys in TxtQtyKeyReleased step away
        // from.
        TxtUnit.setText(ItemList.getInstance().getUnit1(itemid));
        if (bypass) {
            return;
        }

        // Sale pricing reads custid from the transaction master, so setBTrans must run before an
        // item is picked on a sale type.
        if (type == TYPE_SALE) {
            // The sale price is asked for a quantity of one, in unit 1, in the dialog currency,
            // for the transaction's customer.
            Price localPrice = PrcList.getInstance().
                    getPrice_BP(getCrcId(), itemid,
                            BigDecimal.ONE,
                            ItemList.getInstance().
                            getUnit1(itemid),
                            trans.getDataSetMaster().
                            getString("custid"));

            // Without a price, the previous text in the price and discount fields stays as it was.
            if (localPrice != null) {
                TxtHarga.setText(localPrice.getListPrice().
                        toPlainString());
                TxtDisc.setText(localPrice.getDiscExp());
            }
        } else if (type == TYPE_PURC) {
            // The last purchase price is looked up in the dialog currency. The discount is copied
            // only when that price exists.
            if (fLastPurc.getInstance().getLPListPrice(itemid, getCrcId()) != null) {
                TxtHarga.setText(fLastPurc.getInstance().getLPListPrice(itemid, getCrcId()).
                        toPlainString());
                TxtDisc.setText(fLastPurc.getInstance().getLPDiscExp(itemid, getCrcId()));
            }
        }
    }

    private void initPanel(boolean enabled) {
        // Enables or disables the scroll pane and the grid inside it together.
        BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    }

    // Empties the entry table and resets the total, but leaves the input fields alone.
    private void Clean1() {
        // Only the rows are removed. The entry fields and range fields keep their text.
        pid.getDataSet().emptyAllRows();
        totalQty = BigDecimal.ZERO;
        QtyTotalRefresh(null);
    }

    // Full reset, except the transaction from setBTrans, which a sale's next item pick prices
    // with. bypass keeps pikItem1.setKeyValue(null) from calling Clean again through
    // pikItem1ActionPerformed.
    public void Clean() {
        bypass = true;
        try {
            pikItem1.setKeyValue(null);
            jCboWh1.setKeyValue(null);
            TxtQty.setText(null);
            TxtUnit.setText(null);
            TxtDisc.setText(null);
            TxtHarga.setText(null);
            TxtPid.setText(null);
            // The grid stays disabled until an item is picked or setDetails enables it.
            initPanel(false);
            // ClearBatch clears both the range inputs and their count labels.
            ClearBatch();
            Clean1();
        } finally {
            bypass = false;
        }
    }

    private void ClearBatch() {
        // Setting the text to null empties each field. The count labels lose the "000" placeholder
        // set in initComponents.
        Prefix1.setText(null);
        Prefix2.setText(null);
        Prefix3.setText(null);
        Prefix4.setText(null);
        Prefix5.setText(null);
        Start1.setText(null);
        Start2.setText(null);
        Start3.setText(null);
        Start4.setText(null);
        Start5.setText(null);
        End1.setText(null);
        End2.setText(null);
        End3.setText(null);
        End4.setText(null);
        End5.setText(null);
        lblBulkCount1.setText(null);
        lblBulkCount2.setText(null);
        lblBulkCount3.setText(null);
        lblBulkCount4.setText(null);
        lblBulkCount5.setText(null);
    }

    // Case-insensitive search for the current PID and item. It moves the table cursor and leaves
    // it on the match, or on the last row.
    private boolean isCheck() {
        boolean found = false;

        for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
            pid.getDataSet().goToRow(i);
            if (pid.getDataSet().getString("pid").equalsIgnoreCase(TxtPid.
                    getText())
                    && pid.getDataSet().getString("itemid").equalsIgnoreCase(
                            pikItem1.getKeyValue())) {
                found = true;
                break;
            } else {
                found = false;
            }
        }
        return found;
    }

    // Recounts the total from the rows, so it also picks up edits made in the table. Events stay
    // off while the cursor moves, and the cursor returns to its starting row afterwards.
    private void CalcTotalQty() {
        totalQty = BigDecimal.ZERO;
        // The row index is saved, because the loop below moves the shared cursor that the grid
        // also shows.
        int bookmark = pid.getDataSet().getRow();
        // With events off, the bound grid and listeners do not react to each goToRow during the
        // loop.
        pid.getDataSet().enableDataSetEvents(false);
        try {
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                // Each row's current qty is read, so edits made in the grid are included.
                totalQty = totalQty.add(pid.getDataSet().getBigDecimal("qty"));
            }
            jdbLabel7.setText(totalQty.toString());
        } finally {
            pid.getDataSet().enableDataSetEvents(true);
            // Events are restored before the cursor moves back, so the grid repaints on the
            // original row. The finally block keeps both steps even when the loop throws.
            pid.getDataSet().goToRow(bookmark);
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated by the form designer. Controls are built and wired here, and the localized
        // text set by initLang replaces their fixed text afterwards.
        jPanel6 = new JPanel();
        jPanel3 = new JPanel();
        btnAddNclean = new JButton();
        btnClean = new JButton();
        jdbLabel6 = new JdbLabel();
        jdbLabel7 = new JdbLabel();
        btnCancel1 = new BtnCancel();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        btnAddSingle = new BtnBukaPReq();
        TxtPid = new JTextBCode();
        jPanel2 = new JPanel();
        Prefix2 = new JdbTextField();
        jdbLabel1 = new JdbLabel();
        Prefix3 = new JdbTextField();
        Prefix4 = new JdbTextField();
        Prefix5 = new JdbTextField();
        Prefix1 = new JdbTextField();
        Start1 = new JTextBCode();
        End1 = new JTextBCode();
        jPanel5 = new JPanel();
        btnBulkClear = new BtnBukaPReq();
        btnBulkAdd = new BtnBukaPReq();
        Start2 = new JTextBCode();
        Start3 = new JTextBCode();
        Start4 = new JTextBCode();
        Start5 = new JTextBCode();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jdbLabel4 = new JdbLabel();
        jdbLabel5 = new JdbLabel();
        End2 = new JTextBCode();
        End3 = new JTextBCode();
        End4 = new JTextBCode();
        End5 = new JTextBCode();
        lblBulkCount1 = new JLabel();
        lblBulkCount2 = new JLabel();
        lblBulkCount3 = new JLabel();
        lblBulkCount4 = new JLabel();
        lblBulkCount5 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        TxtQty = new JTextField();
        jLabel3 = new JLabel();
        TxtUnit = new JTextField();
        jLabel5 = new JLabel();
        TxtHarga = new JTextField();
        jLabel6 = new JLabel();
        TxtDisc = new JTextField();
        jLabel8 = new JLabel();
        jLabel7 = new JLabel();
        jCboBCodeFix1 = new JCboBCodeFix();
        chkPIDdirectcheck = new JCheckBox();
        jCboWh1 = new JCboWh();
        txtHPP = new JTextField();
        lblHPP = new JLabel();

        // Only the close event does work. It runs Clean through formWindowClosed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // The grey background and line border frame the whole content of the dialog.
        jPanel6.setBackground(new java.awt.Color(204, 204, 204));
        jPanel6.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setOpaque(false);

        // The confirm button. Its handler hands over the Pid table and calls OK.
        btnAddNclean.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnAddNclean.setText("Add 'n Clean");
        btnAddNclean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNcleanActionPerformed(evt);
            }
        });

        btnClean.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        // The fixed tooltip is replaced by the localized text in initLang.
        btnClean.setToolTipText("klik kiri = Clean PID+Item, klik kanan: PID saja");
        btnClean.setLabel("Clean");
        // The button gets both a mouse listener and an action listener. Right or middle clicks
        // clear only the rows, while a left click fires the action and runs the full Clean.
        btnClean.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnCleanMouseClicked(evt);
            }
        });
        btnClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCleanActionPerformed(evt);
            }
        });

        jdbLabel6.setText("Total Qty :");
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Placeholder text. init sets the label to the real total once the components exist.
        jdbLabel7.setText("999999");
        jdbLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The icon is loaded from the classpath as a resource. This button runs CalcTotalQty.
        btnCancel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/buku_besar.png")));
        btnCancel1.setText("");
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("OK");

        // The footer row, left to right: confirm, clean, total caption, total value, recalculate
        // button and its label.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(btnAddNclean, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnClean, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel9, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnAddNclean)
                .add(btnClean))
            .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, btnCancel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds the grid to the Pid data set, so rows added by addPID appear at once and edits in
        // the grid write back into the same rows.
        jBdbTable1.setDataSet(pid.getDataSet());
        jScrollPane1.setViewportView(jBdbTable1);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("P.I.D :");

        btnAddSingle.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png")));
        btnAddSingle.setText("Add");
        btnAddSingle.setFont(new java.awt.Font("Dialog", 1, 11));
        btnAddSingle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddSingleActionPerformed(evt);
            }
        });

        // TxtPid and every range start and end field share jCboBCodeFix1, the combo shown in the
        // filter panel.
        TxtPid.setCboBCodeFix(jCboBCodeFix1);
        TxtPid.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Enter in the PID field fires this action, so each scan adds one row through addsingle.
        TxtPid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TxtPidActionPerformed(evt);
            }
        });
        TxtPid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtPidKeyPressed(evt);
            }
        });

        // The single-entry tab: caption, a PID field with a preferred width of 350, and the add
        // button.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(TxtPid, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAddSingle, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(138, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(48, 48, 48)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(TxtPid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnAddSingle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(74, Short.MAX_VALUE))
        );

        // Tab index 0. initLang relies on this position when it sets the tab title.
        jTabbedPane1.addTab("1 - 1", jPanel4);

        Prefix2.setToolTipText("Prefix");
        // All five prefix fields start disabled, so the user cannot type into them.
        Prefix2.setEnabled(false);
        Prefix2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel1.setText("s/d");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        Prefix3.setToolTipText("Prefix");
        Prefix3.setEnabled(false);
        Prefix3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        Prefix4.setToolTipText("Prefix");
        Prefix4.setEnabled(false);
        Prefix4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        Prefix5.setToolTipText("Prefix");
        Prefix5.setEnabled(false);
        Prefix5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        Prefix1.setToolTipText("Prefix");
        Prefix1.setEnabled(false);
        Prefix1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Every start and end field shares BulkStartActionPerformed, which tells start from end by
        // comparing the event source.
        Start1.setCboBCodeFix(jCboBCodeFix1);
        Start1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        Start1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        End1.setCboBCodeFix(jCboBCodeFix1);
        End1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        End1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        // Clears the five range rows through ClearBatch.
        btnBulkClear.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/cancel.png")));
        btnBulkClear.setText("");
        btnBulkClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBulkClearActionPerformed(evt);
            }
        });

        // Runs addingBatch over all five range rows.
        btnBulkAdd.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png")));
        btnBulkAdd.setText("");
        btnBulkAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBulkAddActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(btnBulkAdd, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, btnBulkClear, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .add(btnBulkAdd, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnBulkClear, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
        );

        Start2.setCboBCodeFix(jCboBCodeFix1);
        Start2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        Start2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        Start3.setCboBCodeFix(jCboBCodeFix1);
        Start3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        Start3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        Start4.setCboBCodeFix(jCboBCodeFix1);
        Start4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        Start4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        Start5.setCboBCodeFix(jCboBCodeFix1);
        Start5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        Start5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        jdbLabel2.setText("s/d");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setText("s/d");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel4.setText("s/d");
        jdbLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel5.setText("s/d");
        jdbLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        End2.setCboBCodeFix(jCboBCodeFix1);
        End2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        End2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        End3.setCboBCodeFix(jCboBCodeFix1);
        End3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        End3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        End4.setCboBCodeFix(jCboBCodeFix1);
        End4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        End4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        End5.setCboBCodeFix(jCboBCodeFix1);
        End5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        End5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BulkStartActionPerformed(evt);
            }
        });

        lblBulkCount1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBulkCount1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder until ClearBatch empties it or BulkStartActionPerformed shows a range size.
        lblBulkCount1.setText("000");

        lblBulkCount2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBulkCount2.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBulkCount2.setText("000");

        lblBulkCount3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBulkCount3.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBulkCount3.setText("000");

        lblBulkCount4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBulkCount4.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBulkCount4.setText("000");

        lblBulkCount5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBulkCount5.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBulkCount5.setText("000");

        // The bulk tab is laid out as columns: prefixes, starts, separator labels, ends, count
        // labels, then the two buttons.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(Prefix5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Prefix4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Prefix3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Prefix2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Prefix1, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(Start5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Start4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Start3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Start2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Start1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                .add(4, 4, 4)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(End5, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(End4, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(End3, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(End2, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(End1, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, lblBulkCount1, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                    .add(lblBulkCount2, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .add(lblBulkCount3, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .add(lblBulkCount4, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .add(lblBulkCount5, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Start1 and End1 get the same width, which the other rows follow through their shared
        // column groups.
        jPanel2Layout.linkSize(new Component[] {End1, Start1}, GroupLayout.HORIZONTAL);

        // The count labels are placed on their own offsets of 12, 36, 60, 84 and 108, which are 24
        // apart, so each lines up with its range row.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(Prefix1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Start1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(End1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(End2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Start2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Prefix2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(End3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Start3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Prefix3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(End4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Start4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Prefix4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(End5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Start5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Prefix5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(lblBulkCount1)
                .addContainerGap(120, Short.MAX_VALUE))
            .add(jPanel2Layout.createSequentialGroup()
                .add(36, 36, 36)
                .add(lblBulkCount2)
                .addContainerGap(96, Short.MAX_VALUE))
            .add(jPanel2Layout.createSequentialGroup()
                .add(60, 60, 60)
                .add(lblBulkCount3)
                .addContainerGap(72, Short.MAX_VALUE))
            .add(jPanel2Layout.createSequentialGroup()
                .add(84, 84, 84)
                .add(lblBulkCount4)
                .addContainerGap(48, Short.MAX_VALUE))
            .add(jPanel2Layout.createSequentialGroup()
                .add(108, 108, 108)
                .add(lblBulkCount5)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Tab index 1, the position initLang uses for the bulk tab title.
        jTabbedPane1.addTab("Bulk", jPanel2);

        // initLang casts this border to TitledBorder to change its title, so it must stay a titled
        // border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Item :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Qty :");

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        // Item changes from the picker go to pikItem1ActionPerformed, which ignores them while
        // bypass is set.
        pikItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        TxtQty.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Only keyReleased does work. The typed sign is already in the text by then, so it can be
        // stripped.
        TxtQty.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtQtyKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                TxtQtyKeyReleased(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Satuan :");

        // The unit cannot be typed. It changes only through the plus and minus keys, and the keys
        // pressed here act on the current table row.
        TxtUnit.setEditable(false);
        TxtUnit.setOpaque(false);
        TxtUnit.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtUnitKeyPressed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("DiscExp :");

        TxtHarga.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        TxtHarga.setHorizontalAlignment(SwingConstants.RIGHT);
        // Enter moves focus from price to discount, and from discount to the PID field, so
        // keyboard entry ends ready for a scan.
        TxtHarga.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtHargaKeyPressed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Harga :");

        TxtDisc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        TxtDisc.setHorizontalAlignment(SwingConstants.LEFT);
        TxtDisc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TxtDiscActionPerformed(evt);
            }
        });
        TxtDisc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtDiscKeyPressed(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Gudang :");

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Barcode Fix:");

        jCboBCodeFix1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Ticking this box turns on spPIDCheck for types above TYPE_PURC in both the single and
        // the range paths.
        chkPIDdirectcheck.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkPIDdirectcheck.setText("PID direct check");
        chkPIDdirectcheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPIDdirectcheck.setOpaque(false);

        jCboWh1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The cost text that addPID parses when begbal is set.
        txtHPP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtHPP.setHorizontalAlignment(SwingConstants.RIGHT);

        lblHPP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblHPP.setText("HPP :");

        // The filter panel stacks its caption labels in one right-aligned column, with the inputs
        // to their right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lblHPP)
                    .add(jLabel7)
                    .add(jLabel6)
                    .add(jLabel8)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 246, Short.MAX_VALUE)
                        .add(chkPIDdirectcheck))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jCboBCodeFix1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, TxtHarga)
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(TxtQty, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(TxtUnit, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtHPP))
                        .add(46, 46, 46)
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(TxtDisc, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(TxtUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(TxtQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(TxtDisc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(TxtHarga, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBCodeFix1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtHPP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblHPP)
                    .add(chkPIDdirectcheck))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jTabbedPane1, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical order is filter panel, tabs with a preferred height of 172, the grid, then
        // the footer. Only the grid stretches.
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panel fills the content pane with container gaps on every side.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes of the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Typing + or - in the quantity steps the unit through the item's units and removes the typed
    // sign from the quantity text. The sign is removed only when a next unit exists.
    private void TxtQtyKeyReleased(KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyReleased
        // getKeyChar is used instead of the key code, so both the main keyboard and the keypad
        // signs trigger it.
        if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            String localItemId = pikItem1.getKeyValue();
            // With no valid item there is no unit list to step through, and the typed sign stays
            // in the quantity.
            if (ItemList.getInstance().isItemValid(localItemId)) {
                // UnitScroll receives the current unit and the sign, and returns the next unit in
                // that direction, or null when there is none.
                String newunit = ItemList.getInstance().
                        UnitScroll(localItemId, TxtUnit.getText(), evt.
                                getKeyChar());
                if (newunit != null) {
                    // penanganan kalau contains double character + +
                    if (TxtQty.getText().contains(charPlus)) {
                        // The plus has to be escaped because replaceAll takes a regular
                        // expression, where a bare + is a quantifier.
                        TxtQty.setText(TxtQty.getText().replaceAll("\\+", ""));
                    } else if (TxtQty.getText().contains(charMinus)) {
                        // The minus is only checked when no plus is present, so a text with both
                        // signs loses only the plus.
                        TxtQty.setText(TxtQty.getText().replaceAll("-", ""));
                    }
                    TxtUnit.setText(newunit);
                }
            }
        }
    }//GEN-LAST:event_TxtQtyKeyReleased

    private void TxtQtyKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyPressed
    }//GEN-LAST:event_TxtQtyKeyPressed

    // Any button other than the left one empties only the PID rows. A left click reaches the
    // action listener, which runs the full Clean.
    private void btnCleanMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnCleanMouseClicked
        // BUTTON1 is the left button, whose click is handled by the action listener.
        if (evt.getButton() != java.awt.event.MouseEvent.BUTTON1) {
            Clean1();
        }
    }//GEN-LAST:event_btnCleanMouseClicked

    // Shared by all start and end fields. Only an end field has a pair, and it shows the range
    // size, for example 10 to 14 shows 5. A start field just moves focus.
    private void BulkStartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BulkStartActionPerformed
        // The cast holds because only JTextBCode fields register this handler.
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;

        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;

        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;

        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;

        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                // Non-numeric start or end text throws here. The error dialog shows, the count
                // label keeps its text and focus does not move.
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                // A reversed range is reported, and focus stays on the field.
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                lbl.setText(String.valueOf((endno.
                        subtract(startno)).add(BigDecimal.ONE)));
            }
            // Focus moves on only after a valid range or from a start field, so Enter walks from
            // start to end to the next field.
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_BulkStartActionPerformed

    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
    }//GEN-LAST:event_formWindowActivated

    // Closing the window resets every field and the table.
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Clean empties the table and every field, so the next open starts empty even though the
        // dialog object is reused.
        Clean();
    }//GEN-LAST:event_formWindowClosed

    // This button recalculates the total from the table rows.
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // The total is rebuilt from the rows, correcting it after quantities are edited in the
        // grid or a range stops partway.
        CalcTotalQty();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void addsingle() {
        // single adding
        try {
            // adding shows its own add errors. Only the quantity and price parse errors reach this
            // catch.
            adding();
        } catch (Exception e) {
            UIMgr.showErrorDialog("Error : ", e, this, logger);
        }
    }

    private void TxtPidActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TxtPidActionPerformed
        // The scan path. The scanner's Enter adds the number just like the Add button.
        addsingle();
    }//GEN-LAST:event_TxtPidActionPerformed

    private void TxtPidKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtPidKeyPressed
    }//GEN-LAST:event_TxtPidKeyPressed

    private void btnCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCleanActionPerformed
        // The left-click path of the Clean button, which resets the item, fields, ranges and
        // table.
        Clean();
    }//GEN-LAST:event_btnCleanActionPerformed

    private void TxtDiscKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtDiscKeyPressed
        // Moves focus to the PID field, ready for scanning.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TxtPid.requestFocus();
        }
    }//GEN-LAST:event_TxtDiscKeyPressed

    private void TxtHargaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtHargaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TxtDisc.requestFocus();
        }
    }//GEN-LAST:event_TxtHargaKeyPressed

    // Plus or minus here changes the unit of the current table row, not the entry fields. It does
    // nothing when the table is empty.
    private void TxtUnitKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtUnitKeyPressed
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && pid.getDataSet().getRowCount() > 0) {
            // The unit is written into the grid's current row for that row's item, so the caret
            // position in the grid decides which row changes.
            pid.setString("unit", ItemList.getInstance().
                    UnitScroll(pid.
                            getString("itemid"), pid.getString("unit"), evt.
                    getKeyChar()));
        }
    }//GEN-LAST:event_TxtUnitKeyPressed

    private void btnBulkClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBulkClearActionPerformed
        ClearBatch();
    }//GEN-LAST:event_btnBulkClearActionPerformed

    private void btnBulkAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBulkAddActionPerformed
        addingBatch();
    }//GEN-LAST:event_btnBulkAddActionPerformed

    private void btnAddSingleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddSingleActionPerformed
        addsingle();
    }//GEN-LAST:event_btnAddSingleActionPerformed

    private void TxtDiscActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TxtDiscActionPerformed
    }//GEN-LAST:event_TxtDiscActionPerformed

    // The PID table is handed over only when it has rows. The dialog closes either way.
    private void btnAddNcleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddNcleanActionPerformed
        if (pid.getDataSet().getRowCount() > 0) {
            setSelectedObject(pid);
        }
        // OK runs even with an empty table, so the dialog closes and lastds is cleared in both
        // cases.
        OK();
    }//GEN-LAST:event_btnAddNcleanActionPerformed

    private void pikItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
        if (bypass) {
            return;
        }

        // Clearing the item clears the whole dialog. Picking an invalid item enables the panel
        // without prefilling it.
        if (pikItem1.getKeyValue() != null) {
            String localItemId = pikItem1.getKeyValue();
            if (ItemList.getInstance().isItemValid(localItemId)) {
                ItemSetPerformed(localItemId);
            }
            initPanel(true);
        } else {
            Clean();
        }
    }//GEN-LAST:event_pikItem1ActionPerformed

    // Drops the shared instance so the next getInstance call builds a new dialog.
    @Override
    public void doUpdate() {
        singleton = null;
    }

    public boolean isPrice() {
        return price;
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    public boolean isEnabledPikItem() {
        return enabledPikItem;
    }

    // Stores the flag and applies it at once. setVisible applies it again after every show or
    // hide.
    public void setEnabledPikItem(boolean enabledPikItem) {
        this.enabledPikItem = enabledPikItem;
        // Applied to the picker at once. setVisible calls this again with the stored flag.
        pikItem1.setEnabled(enabledPikItem);
    }

    private void initLang() {
        // Each key is resolved for this class through getResourcesUI, so every caption follows the
        // current locale.
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        lblHPP.setText(getResourcesUI("lblHPP.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel4.setText(getResourcesUI("jdbLabel4.text"));
        jdbLabel5.setText(getResourcesUI("jdbLabel5.text"));
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        chkPIDdirectcheck.setText(getResourcesUI("chkPIDdirectcheck.text"));
        btnAddSingle.setText(getResourcesUI("btnAddSingle.text"));
        btnAddNclean.setText(getResourcesUI("btnAddNclean.text"));
        btnClean.setText(getResourcesUI("btnClean.text"));
        btnClean.setToolTipText(getResourcesUI("btnClean.toolTipText"));
        // Titles are set by tab index, 0 for single entry and 1 for bulk, matching the order of
        // addTab in initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel2.TabTitle"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under this class, so each key is local to this dialog.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    // Components must exist before the text, table and reset steps that follow. Quantity entry is
    // locked when the PID_QTY1 register value is on.
    private void init() {
        initComponents();
        initLang();
        initForm();
        initTable();
        // Centering runs after initComponents has packed the window, so the final size is known.
        ScreenManager.setCenter(this);
        pikItem1.setKeyValue(null);
        Clean();
        jdbLabel7.setText(totalQty.toString());
        initPanel(false);
        TxtQty.setEnabled(!Reg.getInstance().getValueBoolean("PID_QTY1"));
        // Applies the shared dialog background from ComponentResources.
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextBCode End1;
    private JTextBCode End2;
    private JTextBCode End3;
    private JTextBCode End4;
    private JTextBCode End5;
    private JdbTextField Prefix1;
    private JdbTextField Prefix2;
    private JdbTextField Prefix3;
    private JdbTextField Prefix4;
    private JdbTextField Prefix5;
    private JTextBCode Start1;
    private JTextBCode Start2;
    private JTextBCode Start3;
    private JTextBCode Start4;
    private JTextBCode Start5;
    private JTextField TxtDisc;
    private JTextField TxtHarga;
    // The single-entry PID field. Enter in it adds a row, and it is cleared and refocused after
    // each success.
    private JTextBCode TxtPid;
    private JTextField TxtQty;
    private JTextField TxtUnit;
    private JButton btnAddNclean;
    private BtnBukaPReq btnAddSingle;
    private BtnBukaPReq btnBulkAdd;
    private BtnBukaPReq btnBulkClear;
    private BtnCancel btnCancel1;
    private JButton btnClean;
    // Read on every add, so toggling it affects the next add only.
    private JCheckBox chkPIDdirectcheck;
    private JBdbTable jBdbTable1;
    private JCboBCodeFix jCboBCodeFix1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    // The total label. QtyTotalRefresh and CalcTotalQty write totalQty into it.
    private JdbLabel jdbLabel7;
    private JLabel lblBulkCount1;
    private JLabel lblBulkCount2;
    private JLabel lblBulkCount3;
    private JLabel lblBulkCount4;
    private JLabel lblBulkCount5;
    private JLabel lblHPP;
    private PikItem pikItem1;
    private JTextField txtHPP;
    // End of variables declaration//GEN-END:variables

}
