/*
 * Runs the payment screen for one bill. The host and bill arrive as a HostInfo event on the bus.
 * When the screen is shown, postView loads the bill's invoice and sale and builds an RcvTrans
 * receipt with two detail sets. Detail set 0 holds a SALE row and possibly a DP row; detail set 1
 * holds the tendered payments. A touch keypad edits the amount text in txtPax, and the OK key
 * turns that text into a payment row, plus a negative change row when more than the open amount is
 * tendered. Save, print-and-save and void then act on the receipt, publish a HostStatusEvent and
 * switch back to HOST_SCREEN. Handlers share state through fields: hostInfo from onEvent, payType
 * from the toggles, currentValue from textingAction and cashId from postView, so onEvent must run
 * before postView for anything to load.
 */
package com.galdenix.bee.window.screen;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.uicomp.TouchDBLabel;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.ui.touch.TouchSmallButton;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.core.ui.touch.TouchToggleButton;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.BillInvoiceList;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Being both a Screen and a HostInfo subscriber lets one instance take the host from the bus and
 * later build the receipt in postView. Every amount on screen comes from the rcvTrans master and
 * its two detail sets, or is computed from them in addRcvD. The keypad, labels and tables are
 * editors and views over that single receipt.
 */
public class BillPayScreen extends Screen implements EventSubscriber<HostInfo>, BillPayType{

    private static Logger logger = LoggerFactory.getLogger(BillPayScreen.class);

    /**
     * Any payment type other than CASH enables the card-info panel.
     */
    Action payAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The command is whatever setActionCommand gave the toggle in initComponents: CASH,
            // CREDIT or DEBIT. It is kept in payType and written into the rcvdmtd column of each
            // payment row that addRcvD adds afterwards, so switching type only affects later rows.
            payType = e.getActionCommand();
            // Pressing the cash toggle passes false and disables panelCardInfo; the other two
            // toggles pass true and enable it.
            enableCardInfo(!"CASH".equals(payType));
        }
    };

    Action printAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Passing true makes doSave print the receipt after saving instead of showing the
            // confirmation dialog. Both paths then publish PAID and return to the host screen.
            doSave(true);
        }
    };

    Action saveAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Passing false saves and confirms with a dialog, without printing.
            doSave(false);
        }
    };

    Action voidAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Bound to buttonVoid, which initComponents creates disabled, so this runs only once
            // that button is enabled.
            doVoid();
        }
    };
    /**
     * Digit keys append to the entry, except that a lone "0" or empty text is replaced. For
     * example, "0" then 5 gives "5", and "12" then 3 gives "123".
     */
    Action textingNormal = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            // Only the text changes here; currentValue, which textingAction builds on, is left as
            // it is.
            String start = txtPax.getText();
            // Pressing 0 on an entry of "0" yields "0" again, so leading zeros never pile up. No
            // length check is made; the text is parsed only later, as an int by plusAction and as
            // a BigDecimal by addRcvD.
            if (!"0".equals(start) && !"".equals(start)) {

                txtPax.setText(start + command);
            } else {

                txtPax.setText(command);
            }
        }
    };
    /**
     * When the command is FULL, the entry is set to the remaining balance. For any other command,
     * the command's value is added to the running currentValue.
     */
    Action textingAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            // In initComponents only buttonFull uses this action. That button has no action
            // command, so Swing reports its text, "FULL", and the FULL branch below is the one
            // taken. For any numeric command, both branches perform the same addition; the first
            // test only separates FULL from a number.
            if (txtPax.getText().equals("0") && !"FULL".equals(command)) {
                // For example, with currentValue 0 a command of "5000" sets the entry to "5000",
                // and a second 5000 makes it "10000". A non-numeric command makes new BigDecimal
                // throw NumberFormatException, which is not caught here.
                BigDecimal add = new BigDecimal(command);
                currentValue = currentValue.add(add);
                txtPax.setText(currentValue.toString());
            } else {
                if ("FULL".equals(command)) {
                    try {
                        // labelSisa holds text formatted with separators, so it is parsed back
                        // through the same format. For example, "1,250,000" gives 1250000.
                        txtPax.setText(format.parse(labelSisa.getText()).toString());
                    } catch (ParseException ex) {
                        // On a parse failure the entry keeps its previous text, and only the log
                        // records the problem.
                        logger.error("Error Parsing Nominal", ex);
                    }
                } else {
                    BigDecimal add = new BigDecimal(command);
                    currentValue = currentValue.add(add);
                    txtPax.setText(currentValue.toString());
                }

            }

        }
    };
    /**
     * Quick-amount buttons replace the entry outright. Their labels are in thousands: the button
     * showing "400" sends 400000.
     */
    Action textReplaceAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The command replaces the text outright, so a half-typed amount is discarded, and
            // currentValue is not touched.
            txtPax.setText(e.getActionCommand());
        }
    };
    /**
     * Backspace removes one character. A single character or an empty entry falls back to "0", so
     * the field never ends up empty.
     */
    Action clearAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String text = txtPax.getText();
            // For example, "123" becomes "12", then "1", and one more press gives "0".
            if (text.length() != 1 && text.length() != 0) {
                text = text.substring(0, text.length() - 1);
            } else {
                text = "0";
            }
            txtPax.setText(text);
        }
    };
    /**
     * Resets both the visible entry and the running total used by textingAction.
     */
    Action clearAllAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            currentValue = BigDecimal.ZERO;
            txtPax.setText("0");
        }
    };
    /**
     * Leaving with unsaved payment rows asks for confirmation. Only a return value of 0 leaves the
     * screen.
     */
    Action closeAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the payment rows of detail set 1 count as unsaved work. The SALE and DP rows
            // that postView puts in detail set 0 do not trigger the question.
            if (rcvTrans.getDataSetDetail(1).getRowCount() > 0) {
                int retval = MessageManager.showYesNoDialog("Konfirmasi",
                        "Data belum disimpan, yakin ingin keluar ?");
                if (retval == 0) {
                    // Leaving does not touch rcvTrans or its rows here; postView calls
                    // rcvTrans.New() when the screen is next shown with a bill.
                    MainContainer.getDefault().showView("HOST_SCREEN");
                }

            } else {
                MainContainer.getDefault().showView("HOST_SCREEN");
            }
        }
    };
    /**
     * Adds the command to the current entry as an int. For example, "100000" plus the +50 button
     * (50000) gives "150000". The entry must therefore be a whole number within int range, or
     * parseInt throws.
     */
    Action plusAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            String number = txtPax.getText();
            int hasil = Integer.parseInt(number) + Integer.parseInt(command);
            txtPax.setText("" + hasil);
        }
    };
    /**
     * After a payment row is added, the entry and the running total are reset so the next payment
     * starts at 0.
     */
    Action addPayAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // addRcvD reads txtPax, so it must run before the entry is reset below. With the order
            // swapped, every press of OK would add a payment of 0.
            addRcvD();
            currentValue = BigDecimal.ZERO;
            txtPax.setText("0");
        }
    };
    /**
     * Removes every payment row and restores the remaining balance to the full totspaid, with no
     * change due.
     */
    Action clearPayAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only detail set 1 is emptied. The SALE and DP rows in detail set 0 are kept.
            rcvTrans.getDataSetDetail(1).deleteAllRows();
            // The balance shown is the master's totspaid run through format, so 350000 appears as
            // "350,000".
            labelSisa.setText(format.format(rcvTrans.getDataSetMaster().getBigDecimal("totspaid").doubleValue()));
            labelKembalian.setText("0");
        }
    };
    /**
     * Holds the invoice rows loaded by bill number in postView; its current row supplies the sale
     * number.
     */
    private BillInvoiceList invoiceList;
    /**
     * The sale being paid, loaded by number in postView. pilihPiutang takes its number, currency
     * and total for the SALE row, and printNota takes its number for the receipt query.
     */
    private Sale sale;
    /**
     * Sale lines for the same sale number; printNota passes its dataset to the detail report.
     */
    private SaleD saled;
    /**
     * The receipt under construction. Its master carries totspaid, totrcvamt, rates and currency;
     * detail set 0 holds the SALE and DP rows being settled, and detail set 1 holds the tendered
     * payments. The labels and both tables are bound to these sets in initComponents.
     */
    private RcvTrans rcvTrans;
    /**
     * The last host received by onEvent. It is null until the first event, and postView then loads
     * nothing.
     */
    private HostInfo hostInfo;
    /**
     * Defaults to CASH; the constructor's buttonCash.doClick() also sets it.
     */
    private String payType = "CASH";
    /**
     * Shows up to four decimals with comma grouping. For example, 1234567.5 is shown as
     * "1,234,567.5".
     */
    private java.text.DecimalFormat format = new java.text.DecimalFormat("#,###.####");
    /**
     * A running amount built by textingAction; it is reset whenever the entry is cleared or a
     * payment is added.
     */
    private BigDecimal currentValue = BigDecimal.ZERO;
    /**
     * This is only an initial value; postView replaces it with the cash id for the current
     * cashier.
     */
    private String cashId = Reg.getInstance().getValueString("CASHID_DEFAULT");
    private TouchButton button0;
    private TouchButton button1;
    private TouchButton button2;
    private TouchButton button3;
    private TouchButton button4;
    private TouchButton button5;
    private TouchButton button6;
    private TouchButton button7;
    private TouchButton button8;
    private TouchButton button9;
    private TouchLittleButton buttonCardInfo;
    /**
     * Once initButtonGroup has grouped the three toggles, at most one is selected; the
     * constructor's doClick selects this one.
     */
    private TouchToggleButton buttonCash;
    private TouchButton buttonClear;
    private TouchButton buttonClearAll;
    private TouchToggleButton buttonCredit;
    private TouchToggleButton buttonDebit;
    private TouchButton buttonFull;
    private ButtonGroup buttonGroup1;
    private TouchButton buttonPrint;
    private TouchButton buttonSave;
    private TouchButton buttonVoid;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private TouchLabel labelBill;
    private TouchLabel labelHost;
    /**
     * Shows the change due; its text is written by addRcvD, clearPayAction and postView.
     */
    private TouchDBLabel labelKembalian;
    /**
     * Shows the open balance as formatted text, written by addRcvD, clearPayAction and postView
     * and read back by the FULL key through format.parse. Both sides therefore have to use the
     * same format.
     */
    private TouchDBLabel labelSisa;
    private JPanel panelCardInfo;
    private TouchButton touchButton12;
    private TouchButton touchButton4;
    private TouchButton touchButton5;
    private TouchDBLabel touchDBLabel1;
    private TouchDBLabel touchDBLabel3;
    private TouchSmallButton touchSmallButton1;
    private TouchSmallButton touchSmallButton10;
    private TouchSmallButton touchSmallButton11;
    private TouchSmallButton touchSmallButton2;
    private TouchSmallButton touchSmallButton3;
    private TouchSmallButton touchSmallButton4;
    private TouchSmallButton touchSmallButton5;
    private TouchSmallButton touchSmallButton6;
    private TouchSmallButton touchSmallButton7;
    private TouchSmallButton touchSmallButton8;
    private TouchSmallButton touchSmallButton9;
    /**
     * Receives the note of the selected payment row from DataNavigationListener.
     */
    private TouchTextField touchTextField1;
    /**
     * The amount entry shared by every keypad action. addRcvD reads it as a plain decimal and
     * plusAction as an int. It starts at "0", which the digit keys treat as empty.
     */
    private TouchTextField txtPax;

    /**
     * Components must exist before the listeners and table setup use them. The button group must
     * be built before doClick so that CASH is the selected toggle and payAction runs once.
     */
    public BillPayScreen() {

        sale = new Sale();
        saled = new SaleD();
        invoiceList = new BillInvoiceList();
        // rcvTrans must exist before initComponents, because that method binds the labels and both
        // tables to its master and detail datasets.
        rcvTrans = new RcvTrans();
        initComponents();
        // initListener registers a listener on rcvTrans's detail set 1 that writes to
        // touchTextField1, so both must already exist.
        initListener();
        // Column properties are set after the tables are bound, and the hidden and read-only flags
        // then govern what jBdbTable1 and jBdbTable3 show.
        initTable();
        initButtonGroup();
        // doClick fires payAction with command CASH, so payType is CASH and panelCardInfo starts
        // disabled.
        buttonCash.doClick();
    }

    /**
     * Grouping makes the three payment toggles mutually exclusive, so selecting one deselects the
     * others.
     */
    private void initButtonGroup() {
        buttonGroup1.add(buttonCash);
        buttonGroup1.add(buttonCredit);
        buttonGroup1.add(buttonDebit);
    }

    /**
     * Every column of both detail sets is first hidden and made read-only. Then only the listed
     * columns are shown, with their widths and captions.
     */
    private void initTable() {
        // Detail set 0 is shown by jBdbTable3 on the Bayar tab; only its number, note and amount
        // columns stay visible.
        DataSet ds = rcvTrans.getDataSetDetail(0);
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }
        // setVisible takes an int flag here: 0 in the loop above hides a column, and 1 shows it
        // again.
        ds.getColumn("spaidno").setVisible(1);
        ds.getColumn("spaidno").setWidth(2);
        ds.getColumn("spaidnote").setVisible(1);
        ds.getColumn("spaidnote").setWidth(18);
        ds.getColumn("spaidamt").setVisible(1);
        ds.getColumn("spaidamt").setWidth(10);
        // Detail set 1 is shown by jBdbTable1 on the Cara Bayar tab. Unlike detail set 0, its
        // visible columns also get captions.
        ds = rcvTrans.getDataSetDetail(1);
        columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }

        ds.getColumn("rcvdno").setVisible(1);
        ds.getColumn("rcvdno").setWidth(2);
        ds.getColumn("rcvdno").setCaption("No");
        ds.getColumn("cashdesc").setVisible(1);
        ds.getColumn("cashdesc").setWidth(10);
        ds.getColumn("cashdesc").setCaption("Kas/Bank");
        ds.getColumn("rcvdamt").setVisible(1);
        ds.getColumn("rcvdamt").setWidth(10);
        ds.getColumn("rcvdamt").setCaption("Jumlah");
        ds.getColumn("rcvdmtd").setVisible(1);
        ds.getColumn("rcvdmtd").setWidth(10);
        ds.getColumn("rcvdmtd").setCaption("Cara Bayar");


    }

    /**
     * Subscribes to HostInfo events so onEvent can record which host and bill this screen pays.
     */
    private void initListener() {

        // The subscription is on the HostInfo class, so each HostInfo published on the bus, from
        // any source, replaces hostInfo and the header labels.
        EventBus.subscribe(HostInfo.class, BillPayScreen.this);
        // Moving the cursor in detail set 1 copies that row's note into touchTextField1.
        rcvTrans.getDataSetDetail(1).addNavigationListener(new DataNavigationListener());
    }

    /**
     * Fills the paid-document detail (index 0) with one SALE row for the whole sale total. If the
     * bill has down-payment records, a DP row is added as well.
     */
    private void pilihPiutang(DataSet ds) {
        rcvTrans.getDetail(0).New();
        rcvTrans.getDataSetDetail().last();
        // Each detail row repeats the master's rcvno so that it belongs to this receipt.
        rcvTrans.getDataSetDetail(0).setString("rcvno", rcvTrans.getMaster().getString("rcvno"));
        // New() has already added the row, so the row count is that row's 1-based number.
        rcvTrans.getDataSetDetail(0).setShort("spaidno",
                (short) (rcvTrans.getDataSetDetail(0).getRowCount()));
        // A reftype of SALE, with refno set to the sale number, ties this row to the sale being
        // settled.
        rcvTrans.getDataSetDetail(0).setString("reftype", "SALE");
        rcvTrans.getDataSetDetail(0).setString("refno", ds.getString("saleno"));
        rcvTrans.getDataSetDetail(0).setString("crcid", ds.getString("crcid"));
        // The exchange rate comes from the receipt master, not from the sale.
        rcvTrans.getDataSetDetail(0).setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
        // The full sale total goes in as the amount owed; a DP balance, if any, is taken off by
        // the second row.
        rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", ds.getBigDecimal("total"));
        rcvTrans.getDataSetDetail(0).setString("spaidnote", "Penjualan " + ds.getString("saleno"));

        hostInfo.getBillInfo().getBillNumber();
        // DP is loaded with a filter on refno and reftype, and its dataset is then read for the
        // row below.
        DP dp = new DP();
        try {
            // Down payments are matched by the bill number with reftype 'BILL'. Only the current
            // row of the loaded set is used, even when several match.
            dp.Load(String.format("refno=%s AND reftype='BILL'", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
            // With no matching DP row, detail set 0 keeps the single SALE row.
            if (dp.getRowCount() > 0) {
                //set Rcv For UM
                rcvTrans.getDetail(0).New();
                // The second New() appends after the SALE row, so detail set 0 ends with SALE
                // first and then DP.
                rcvTrans.getDataSetDetail().last();
                rcvTrans.getDataSetDetail(0).setString("rcvno", rcvTrans.getMaster().getString("rcvno"));
                // The SALE row is already in place, so the row count, and with it the spaidno of
                // this row, is 2.
                rcvTrans.getDataSetDetail(0).setShort("spaidno",
                        (short) (rcvTrans.getDataSetDetail(0).getRowCount()));
                rcvTrans.getDataSetDetail(0).setString("reftype", "DP");
                // The long dpid becomes a string by concatenation, so 17 becomes "17".
                rcvTrans.getDataSetDetail(0).setString("refno", dp.getDataSet().getLong("dpid") + "");
                rcvTrans.getDataSetDetail(0).setString("crcid", dp.getDataSet().getString("crcid"));
                // Unlike the SALE row, the DP row takes its currency and rate from the DP record,
                // not from the receipt master.
                rcvTrans.getDataSetDetail(0).setBigDecimal("excrate", dp.getDataSet().getBigDecimal("excrate"));
                // The down-payment balance goes in as a negative amount so it reduces what is
                // owed. For example, a sale of 1000000 with a dp balance of 300000 gives rows of
                // +1000000 and -300000.
                rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                        dp.getDataSet().getBigDecimal("dpbal").multiply(new BigDecimal(-1)));
                rcvTrans.getDataSetDetail(0).setString("spaidnote", "Uang Muka " + dp.getDataSet().getLong("dpid"));
            }
        } catch (Exception ex) {
            // A failure while loading the DP set or filling its row is reported and then ignored.
            // Any rows already added stay, and postView carries on.
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Saves the receipt and returns to the host screen. When print is true, a receipt is printed
     * instead of showing the saved message.
     */
    private void doSave(boolean print) {
        try {
            // With sessions enabled, the sale is stamped with the active session and its POS id
            // before the receipt is saved. The sale is reloaded by number into a separate object,
            // and that object is what gets saved.
            if (Reg.getInstance().getValueBoolean("POSSES_ENABLED")) {
                // getCurrentActivePosses gives the number of the active session; the session
                // record is loaded to read its posid.
                String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
                Posses posses = new Posses();
                posses.LoadID(possesno);

                //set possesno to sale
                String saleno = sale.getDataSet().getString("saleno");
                // A separate Sale is loaded so that the session stamp is saved on its own, without
                // saving the screen's sale object.
                Sale localSale = new Sale();
                localSale.LoadID(saleno);
                localSale.getDataSet().setString("possesno", possesno);
                localSale.getDataSet().setString("posid", posses.getDataSet().getString("posid"));
                // This save runs before rcvTrans.Save(), so if the receipt save throws afterwards,
                // the session stamp on the sale has already been written.
                localSale.saveChanges();
            }
            // An exception from here on skips the message, the PAID event, the view switch and the
            // emptying of rows below.
            rcvTrans.Save();

            if (print) {
                // printNota catches its own errors and shows a message, so a print failure still
                // lets the code below mark the host PAID and leave the screen.
                printNota();
            } else {
                MessageManager.showMessageDialog("Status Save Pembayaran",
                        "SAVED, OK!");
            }

            // Listeners on the bus are told the host is now PAID before the screen switches back.
            EventBus.publish(new HostStatusEvent("PAID"));
            MainContainer.getDefault().showView("HOST_SCREEN");
            // Rows are emptied only after a successful save. On failure they stay, so the cashier
            // can retry.
            rcvTrans.emptyAllRows();
            PoleDisplayProvider.getDefault().clearDisplay();
        } catch (Exception ex) {
            // A failure at any step shows the error detail and logs it. The screen stays open.
            MessageManager.showErrorDialog("Gagal Simpan Pembayaran",
                    BHelp.getExceptionDetail(ex), true);
            logger.error("Error Saving Rcv", ex);
        }
    }

    /**
     * Prints the receipt from fPrintRcv for this sale and receipt number, with the sale lines as a
     * subreport. Report layouts come from the BILLPAY_RPT and BILLPAY_RPTD registry values.
     */
    private void printNota() {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = new QueryDataSet();
            // The sale and receipt numbers are passed through BHelp.QuoteSingle and formatted into
            // the query text. rcvno is read here after doSave has already called rcvTrans.Save().
            String sql = String.format("SELECT * FROM fPrintRcv(%s, %s)",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")),
                    BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("rcvno")));
            if (master.isOpen()) {
                master.close();
            }
            // The query runs against the default BDM database, and opening it fetches the rows
            // that feed the master report.
            master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            master.open();

            // The sale lines loaded by postView are used as they are; they are not read again
            // before printing.
            DataSet detail = saled.getDataSet();

            //add detail
            BTextReport reportMaster = new BTextReport(BDM.getDefault(), "BILLPAY_RPT", reg.getValueString("BILLPAY_RPT"), master);
            BTextReport reportDetail = new BTextReport(BDM.getDefault(), "BILLPAY_RPTD", reg.getValueString("BILLPAY_RPTD"), detail);
            // The detail report is attached before process runs on the master, so it is included
            // in the processed master report.
            reportMaster.addSubReport(reportDetail);
            reportMaster.process();
            TextPrinting textPrinting = new TextPrinting(reportMaster);
            // No print dialog appears, so the receipt goes straight to the configured printer.
            textPrinting.setshowPrintDialog(false);
            // The printer is the one configured under the "text1" tag of the local configuration.
            textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
            textPrinting.print();
        } catch (Exception ex) {
            // Every exception in this method, from the query through to the printer, ends in this
            // one message, and nothing is logged. doSave carries on regardless.
            MessageManager.showMessageDialog("PRINT GAGAL", "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        }
    }

    /**
     * Voids the receipt and sends the host back to BILL status. Failures are only logged, and no
     * dialog is shown.
     */
    private void doVoid() {
        try {
            // If Void throws, none of the steps below run: no message, no BILL event, no view
            // switch, and the rows are kept.
            rcvTrans.Void();
            MessageManager.showMessageDialog("Void Invoice Status",
                    "VOID, OK!");

            // Listeners receive BILL, the status published after a void, before the screen
            // switches.
            EventBus.publish(new HostStatusEvent("BILL"));
            MainContainer.getDefault().showView("HOST_SCREEN");
            // As in doSave, rows are emptied only after the view switch.
            rcvTrans.emptyAllRows();
        } catch (Exception ex) {
            logger.error("Error Void Rcv", ex);
        }


    }

    /**
     * Turns the amount in txtPax into one payment row. When more than the open amount is tendered,
     * it also adds a negative change row, then updates the balance and change labels. The amount
     * owed comes from the master's totspaid, and the amount already paid comes from the existing
     * rows of detail set 1.
     */
    private void addRcvD() {
        //add data rcvd

        BigDecimal total = new BigDecimal(txtPax.getText());
        // Amounts already entered, change rows included, count towards what has been paid.
        BigDecimal paid = BigDecimal.ZERO;
        // One DataRow is reused as a buffer and filled for each index by getDataRow. For example,
        // with 350000 owed and a first payment of 200000 already in the set, paid becomes 200000.
        // A second payment of 200000 then gives kembali 50000, and a change row of -50000 is
        // added.
        DataRow prev = new DataRow(rcvTrans.getDataSetDetail(1));
        // Change rows are negative, so they lower paid. After rows of 500000 and -150000 against
        // 350000 owed, paid is 350000, and tendering a further 10000 produces another 10000 of
        // change.
        for (int i = 0; i < rcvTrans.getDataSetDetail(1).getRowCount(); i++) {
            rcvTrans.getDataSetDetail(1).getDataRow(i, prev);
            paid = paid.add(prev.getBigDecimal("rcvdamt"));
        }
        // Each press of OK appends one payment row built from the amount in txtPax. The amount
        // text must parse as a BigDecimal, so it has to be plain digits with no thousands
        // separators.
        DataRow dr = new DataRow(rcvTrans.getDataSetDetail(1));
        // Each row copies rcvno, currency and both rates from the master, so all payments share
        // the receipt's currency.
        dr.setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
        dr.setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
        // cashId is the value postView looked up for the cashier, or the registry default if
        // postView has not yet run.
        dr.setString("cashid", cashId);
        // payType is read at the moment OK is pressed, so each row records the toggle selected at
        // that time.
        dr.setString("rcvdmtd", payType);
        dr.setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
        dr.setBigDecimal("fisrate", rcvTrans.getDataSetMaster().getBigDecimal("fisrate"));
        dr.setBigDecimal("rcvdamt", total);
        // Row numbers run 1, 2, 3 and so on in insertion order. They are taken from the row count
        // just before the add.
        dr.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).getRowCount() + 1));
        // addRow copies the values from dr into a new row of the set, which is why dr can be built
        // afresh for the change row.
        rcvTrans.getDataSetDetail(1).addRow(dr);

        // Change is measured against what is still open after earlier payment rows. For example,
        // owed 350000 and tendered 500000 gives kembali = 150000.
        BigDecimal kembali = total.add(paid).subtract(rcvTrans.getDataSetMaster().getBigDecimal("totspaid"));
        // When the amount tendered exceeds what is open, a second row is added with the change as a
        // negative amount. In the example above that row is -150000, so the rows sum to 350000,
        // exactly the amount owed.
        if (kembali.compareTo(BigDecimal.ZERO) > 0) {
            //add change row as negative amount
            dr = new DataRow(rcvTrans.getDataSetDetail(1));
            dr.setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
            dr.setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
            dr.setString("cashid", cashId);
            dr.setString("rcvdmtd", payType);
            dr.setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
            dr.setBigDecimal("fisrate", rcvTrans.getDataSetMaster().getBigDecimal("fisrate"));
            dr.setBigDecimal("rcvdamt", kembali.multiply(BHelp.MINUS));
            // The change row is read after the payment row has been added, so its number is one
            // higher than the payment row's.
            dr.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).getRowCount() + 1));
            rcvTrans.getDataSetDetail(1).addRow(dr);

            // Once change is due, nothing is left to pay, so the remaining balance shows zero.
            labelSisa.setText("0");
            // format shows up to four decimals with grouping, so change of 150000 appears as
            // "150,000".
            labelKembalian.setText(format.format(kembali.doubleValue()));

            // The customer display shows the change on line two, using the text already formatted
            // for labelKembalian.
            PoleDisplayProvider.getDefault().print(1, false, "KEMBALIAN");
            PoleDisplayProvider.getDefault().print(2, false, labelKembalian.getText(), 2);
        } else {

            // When the amount is short or exact, kembali is zero or negative, and its absolute
            // value is what remains. For example, owed 350000 and paid 200000 shows 150000 left.
            labelSisa.setText(format.format(kembali.abs().doubleValue()));

        }
    }

    /**
     * payAction calls this with false for CASH and true otherwise; BUtil.setEnabledPanel applies
     * the flag to panelCardInfo.
     */
    public void enableCardInfo(boolean enable) {
        BUtil.setEnabledPanel(panelCardInfo, enable);
    }

    /**
     * Builds the widget tree, wires each button to its Action and nests the panels with
     * GroupLayout. The data-aware labels and tables are bound here to rcvTrans datasets, which is
     * why the constructor creates rcvTrans first.
     */
    private void initComponents() {

        // Every component is created first and configured afterwards, because the layouts below
        // refer to all of them.
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        touchButton12 = new TouchButton();
        jPanel6 = new JPanel();
        labelHost = new TouchLabel();
        jSeparator1 = new JSeparator();
        labelBill = new TouchLabel();
        buttonSave = new TouchButton();
        buttonPrint = new TouchButton();
        buttonVoid = new TouchButton();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        buttonCash = new TouchToggleButton();
        buttonCredit = new TouchToggleButton();
        buttonDebit = new TouchToggleButton();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        touchSmallButton2 = new TouchSmallButton();
        touchSmallButton1 = new TouchSmallButton();
        touchSmallButton3 = new TouchSmallButton();
        touchSmallButton4 = new TouchSmallButton();
        touchSmallButton6 = new TouchSmallButton();
        touchSmallButton5 = new TouchSmallButton();
        touchSmallButton8 = new TouchSmallButton();
        touchSmallButton7 = new TouchSmallButton();
        touchSmallButton9 = new TouchSmallButton();
        touchSmallButton10 = new TouchSmallButton();
        button7 = new TouchButton();
        button8 = new TouchButton();
        button9 = new TouchButton();
        button4 = new TouchButton();
        button5 = new TouchButton();
        button6 = new TouchButton();
        button1 = new TouchButton();
        button2 = new TouchButton();
        button3 = new TouchButton();
        buttonFull = new TouchButton();
        button0 = new TouchButton();
        buttonClear = new TouchButton();
        touchButton4 = new TouchButton();
        touchButton5 = new TouchButton();
        txtPax = new TouchTextField();
        buttonClearAll = new TouchButton();
        panelCardInfo = new JPanel();
        jLabel5 = new JLabel();
        touchTextField1 = new TouchTextField();
        buttonCardInfo = new TouchLittleButton();
        jPanel7 = new JPanel();
        jLabel1 = new JLabel();
        touchDBLabel1 = new TouchDBLabel();
        jLabel2 = new JLabel();
        labelSisa = new TouchDBLabel();
        jLabel3 = new JLabel();
        touchDBLabel3 = new TouchDBLabel();
        jLabel4 = new JLabel();
        labelKembalian = new TouchDBLabel();
        jSeparator2 = new JSeparator();
        touchSmallButton11 = new TouchSmallButton();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane3 = new JScrollPane();
        jBdbTable3 = new JBdbTable();

        setName("Form"); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel1.setName("jPanel1"); // NOI18N

        // setText runs after setAction because assigning an Action reconfigures the button from
        // the Action's properties. These Actions have no name, so the label would otherwise be
        // cleared.
        touchButton12.setAction(closeAction);
        touchButton12.setText("CLOSE");
        touchButton12.setName("touchButton12"); // NOI18N

        jPanel6.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanel6.setName("jPanel6"); // NOI18N

        labelHost.setHorizontalAlignment(SwingConstants.CENTER);
        labelHost.setText("");
        labelHost.setName("labelHost"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        labelBill.setHorizontalAlignment(SwingConstants.CENTER);
        labelBill.setText("");
        labelBill.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        labelBill.setName("labelBill"); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelHost, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addComponent(labelBill, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 4, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelBill, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        buttonSave.setAction(saveAction);
        buttonSave.setText("SAVE");
        buttonSave.setName("buttonSave"); // NOI18N

        buttonPrint.setAction(printAction);
        // PRINT & SAVE and SAVE both call doSave; the boolean passed is the only difference.
        buttonPrint.setText("PRINT & SAVE");
        buttonPrint.setName("buttonPrint"); // NOI18N

        buttonVoid.setAction(voidAction);
        buttonVoid.setText("VOID");
        // Void starts disabled.
        buttonVoid.setEnabled(false);
        buttonVoid.setName("buttonVoid"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonPrint, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addComponent(buttonVoid, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addComponent(touchButton12, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonSave, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchButton12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonVoid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPrint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Cara Pembayaran", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel3.setName("jPanel3"); // NOI18N

        // Like the text, the action command must be set after setAction. setAction copies the
        // Action's own command, which these Actions lack, and would clear CASH.
        buttonCash.setAction(payAction);
        buttonCash.setText("TUNAI");
        buttonCash.setActionCommand("CASH");
        buttonCash.setName("buttonCash"); // NOI18N

        buttonCredit.setAction(payAction);
        buttonCredit.setText("K. KREDIT");
        buttonCredit.setActionCommand("CREDIT");
        // Credit and debit start disabled, so CASH is the only type that can be chosen unless they
        // are enabled elsewhere.
        buttonCredit.setEnabled(false);
        buttonCredit.setName("buttonCredit"); // NOI18N

        buttonDebit.setAction(payAction);
        buttonDebit.setText("K. DEBIT");
        buttonDebit.setActionCommand("DEBIT");
        buttonDebit.setEnabled(false);
        buttonDebit.setName("buttonDebit"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttonCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(488, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Detail Pembayaran", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel4.setName("jPanel4"); // NOI18N

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);

        touchSmallButton2.setAction(textReplaceAction);
        touchSmallButton2.setText("400");
        touchSmallButton2.setActionCommand("400000");
        touchSmallButton2.setName("touchSmallButton2"); // NOI18N

        touchSmallButton1.setAction(textReplaceAction);
        touchSmallButton1.setText("500");
        touchSmallButton1.setActionCommand("500000");
        touchSmallButton1.setName("touchSmallButton1"); // NOI18N

        touchSmallButton3.setAction(textReplaceAction);
        touchSmallButton3.setText("300");
        touchSmallButton3.setActionCommand("300000");
        touchSmallButton3.setName("touchSmallButton3"); // NOI18N

        touchSmallButton4.setAction(textReplaceAction);
        touchSmallButton4.setText("350");
        touchSmallButton4.setActionCommand("350000");
        touchSmallButton4.setName("touchSmallButton4"); // NOI18N

        touchSmallButton6.setAction(textReplaceAction);
        touchSmallButton6.setText("200");
        touchSmallButton6.setActionCommand("200000");
        touchSmallButton6.setName("touchSmallButton6"); // NOI18N

        touchSmallButton5.setAction(textReplaceAction);
        touchSmallButton5.setText("250");
        touchSmallButton5.setActionCommand("250000");
        touchSmallButton5.setName("touchSmallButton5"); // NOI18N

        touchSmallButton8.setAction(textReplaceAction);
        touchSmallButton8.setText("100");
        touchSmallButton8.setActionCommand("100000");
        touchSmallButton8.setName("touchSmallButton8"); // NOI18N

        touchSmallButton7.setAction(textReplaceAction);
        touchSmallButton7.setText("150");
        touchSmallButton7.setActionCommand("150000");
        touchSmallButton7.setName("touchSmallButton7"); // NOI18N

        // The +50, +10 and +5 keys go through plusAction, so they add 50000, 10000 and 5000 to the
        // entry instead of replacing it. For example, "150000" followed by +10 gives "160000".
        touchSmallButton9.setAction(plusAction);
        touchSmallButton9.setText("+50");
        touchSmallButton9.setActionCommand("50000");
        touchSmallButton9.setName("touchSmallButton9"); // NOI18N

        touchSmallButton10.setAction(plusAction);
        touchSmallButton10.setText("+10");
        touchSmallButton10.setActionCommand("10000");
        touchSmallButton10.setName("touchSmallButton10"); // NOI18N

        button7.setAction(textingNormal);
        // Digit keys show an icon and no text; the digit travels only in the action command.
        button7.setIcon(IconFactory.getIcon("7_32.png"));
        button7.setActionCommand("7");
        button7.setName("button7"); // NOI18N

        button8.setAction(textingNormal);
        button8.setIcon(IconFactory.getIcon("8_32.png"));
        button8.setActionCommand("8");
        button8.setName("button8"); // NOI18N

        button9.setAction(textingNormal);
        button9.setIcon(IconFactory.getIcon("9_32.png"));
        button9.setActionCommand("9");
        button9.setName("button9"); // NOI18N

        button4.setAction(textingNormal);
        button4.setIcon(IconFactory.getIcon("4_32.png"));
        button4.setActionCommand("4");
        button4.setName("button4"); // NOI18N

        button5.setAction(textingNormal);
        button5.setIcon(IconFactory.getIcon("5_32.png"));
        button5.setActionCommand("5");
        button5.setName("button5"); // NOI18N

        button6.setAction(textingNormal);
        button6.setIcon(IconFactory.getIcon("6_32.png"));
        button6.setActionCommand("6");
        button6.setName("button6"); // NOI18N

        button1.setAction(textingNormal);
        button1.setIcon(IconFactory.getIcon("1_32.png"));
        button1.setActionCommand("1");
        button1.setName("button1"); // NOI18N

        button2.setAction(textingNormal);
        button2.setIcon(IconFactory.getIcon("2_32.png"));
        button2.setActionCommand("2");
        button2.setName("button2"); // NOI18N

        button3.setAction(textingNormal);
        button3.setIcon(IconFactory.getIcon("3_32.png"));
        button3.setActionCommand("3");
        button3.setName("button3"); // NOI18N

        // buttonFull gets no action command, so Swing falls back to the button text and
        // textingAction receives "FULL". Changing this text would change the command that the
        // action compares against.
        buttonFull.setAction(textingAction);
        buttonFull.setText("FULL");
        buttonFull.setName("buttonFull"); // NOI18N

        button0.setAction(textingNormal);
        button0.setIcon(IconFactory.getIcon("0_32.png"));
        button0.setActionCommand("0");
        button0.setName("button0"); // NOI18N

        // Neither clear key sets a command, and clearAction and clearAllAction ignore it.
        buttonClear.setAction(clearAction);
        buttonClear.setIcon(IconFactory.getIcon("clear_32.png"));
        buttonClear.setName("buttonClear"); // NOI18N

        touchButton4.setAction(plusAction);
        touchButton4.setText("+5");
        touchButton4.setActionCommand("5000");
        touchButton4.setName("touchButton4"); // NOI18N

        // OK is the only key that commits the entry as a payment row, through addPayAction.
        touchButton5.setAction(addPayAction);
        touchButton5.setText("OK");
        touchButton5.setName("touchButton5"); // NOI18N

        txtPax.setHorizontalAlignment(JTextField.RIGHT);
        // Starting at "0" matters: textingNormal treats "0" as empty, and plusAction needs text it
        // can parse as an integer.
        txtPax.setText("0");
        txtPax.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        txtPax.setName("txtPax"); // NOI18N

        buttonClearAll.setAction(clearAllAction);
        buttonClearAll.setText("CLEAR ALL");
        buttonClearAll.setName("buttonClearAll"); // NOI18N

        panelCardInfo.setName("panelCardInfo"); // NOI18N

        jLabel5.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel5.setText("Informasi kartu");
        jLabel5.setName("jLabel5"); // NOI18N

        touchTextField1.setName("touchTextField1"); // NOI18N

        buttonCardInfo.setText("C");
        buttonCardInfo.setName("buttonCardInfo"); // NOI18N
        buttonCardInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCardInfoActionPerformed(evt);
            }
        });

        GroupLayout panelCardInfoLayout = new GroupLayout(panelCardInfo);
        panelCardInfo.setLayout(panelCardInfoLayout);
        panelCardInfoLayout.setHorizontalGroup(panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCardInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panelCardInfoLayout.createSequentialGroup()
                        .addComponent(touchTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonCardInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        panelCardInfoLayout.setVerticalGroup(panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCardInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonCardInfo, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(88, Short.MAX_VALUE))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The keypad sits below txtPax and CLEAR ALL in five rows: 400, 500, 7, 8, 9; then 300,
        // 350, 4, 5, 6; then 200, 250, 1, 2, 3; then 100, 150, FULL, 0, clear; and finally +50,
        // +10, +5, with OK spanning the last two columns. panelCardInfo fills the space
        // underneath.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(button7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(button4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchSmallButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(button1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchSmallButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonFull, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(touchSmallButton9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(touchSmallButton10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(touchButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(3, 3, 3)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(button0, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(button2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(button5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(button8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(3, 3, 3)
                                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(button6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(button3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(buttonClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(button9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(touchButton5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addComponent(txtPax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonClearAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(panelCardInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(buttonClearAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPax, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonFull, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelCardInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.setBorder(BorderFactory.createTitledBorder(""));
        jPanel7.setName("jPanel7"); // NOI18N

        jLabel1.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel1.setText("Total:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Bound to the master's totspaid column; postView and clearPayAction read the same value
        // to fill labelSisa.
        touchDBLabel1.setText("Rp");
        touchDBLabel1.setColumnName("totspaid");
        touchDBLabel1.setDataSet(rcvTrans.getDataSetMaster());
        touchDBLabel1.setFont(new Font("Tahoma", 1, 28)); // NOI18N
        touchDBLabel1.setName("touchDBLabel1"); // NOI18N

        jLabel2.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel2.setText("Pembayaran:");
        jLabel2.setName("jLabel2"); // NOI18N

        labelSisa.setHorizontalAlignment(JLabel.RIGHT);
        labelSisa.setText("0");
        // labelSisa and labelKembalian are given the master dataset but no column, unlike the two
        // totals labels.
        labelSisa.setDataSet(rcvTrans.getDataSetMaster());
        labelSisa.setName("labelSisa"); // NOI18N

        jLabel3.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel3.setText("Sisa:");
        jLabel3.setName("jLabel3"); // NOI18N

        touchDBLabel3.setText("Rp");
        // Bound to the master's totrcvamt column, beneath the totspaid label.
        touchDBLabel3.setColumnName("totrcvamt");
        touchDBLabel3.setDataSet(rcvTrans.getDataSetMaster());
        touchDBLabel3.setName("touchDBLabel3"); // NOI18N

        jLabel4.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel4.setText("Kembalian:");
        jLabel4.setName("jLabel4"); // NOI18N

        labelKembalian.setHorizontalAlignment(JLabel.RIGHT);
        labelKembalian.setText("0");
        labelKembalian.setDataSet(rcvTrans.getDataSetMaster());
        labelKembalian.setName("labelKembalian"); // NOI18N

        jSeparator2.setName("jSeparator2"); // NOI18N

        // This CLEAR, under the tables, removes all payment rows through clearPayAction, whereas
        // CLEAR ALL only resets the entry.
        touchSmallButton11.setAction(clearPayAction);
        touchSmallButton11.setText("CLEAR");
        touchSmallButton11.setName("touchSmallButton11"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Every column of this table is made read-only by initTable; its rows come from addRcvD.
        jBdbTable1.setDataSet(rcvTrans.getDataSetDetail(1));
        jBdbTable1.setName("jBdbTable1"); // NOI18N
        jScrollPane1.setViewportView(jBdbTable1);

        jTabbedPane1.addTab("Cara Bayar", jScrollPane1);

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // Shows detail set 0, which pilihPiutang fills.
        jBdbTable3.setDataSet(rcvTrans.getDataSetDetail(0));
        jBdbTable3.setName("jBdbTable3"); // NOI18N
        jScrollPane3.setViewportView(jBdbTable3);

        jTabbedPane1.addTab("Bayar", jScrollPane3);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(touchDBLabel1, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                            .addComponent(touchDBLabel3, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                            .addComponent(labelSisa, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                            .addComponent(labelKembalian, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                            .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addGap(0, 0, Short.MAX_VALUE))))
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(touchSmallButton11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchSmallButton11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchDBLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchDBLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(4, 4, 4)
                .addComponent(labelSisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelKembalian, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The payment area, jPanel2, sits on the left and takes the spare width. The action
        // column, jPanel1, sits on the right at preferred width and holds the bill header, CLOSE,
        // VOID, PRINT & SAVE and SAVE.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void buttonCardInfoActionPerformed(ActionEvent evt) {
    }

    @Override
    public void reloadScreen() {
       
    }

    /**
     * The name under which this screen is identified, distinct from the HOST_SCREEN view it
     * returns to.
     */
    public String getScreenName() {
        return "BILLPAY_SCREEN";
    }

    /**
     * Does nothing beyond refreshing the cash id and focus unless a host with a bill number has
     * been received through onEvent.
     */
    @Override
    public void postView() {
        // The cash id is looked up each time the screen is shown, from the cashier code in the
        // local configuration, so rows added afterwards carry the current cashier's cash id.
        cashId = Pos.getInstance().getCashID(ConfMgr.getConfig().getKodeKasir());
        // Focus moves to the amount entry before any early return.
        txtPax.requestFocus();
        if (hostInfo == null || hostInfo.getBillInfo() == null
                || hostInfo.getBillInfo().getBillNumber() == null) {
            // Returning here leaves rcvTrans, the labels and txtPax as the previous view left
            // them.
            return;
        }

        try {
            // A load failure is logged and processing continues. With no invoice row, the receipt
            // stays new and empty.
            invoiceList.Load(String.format("billno=%s", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
        } catch (Exception ex) {
            logger.error("Error Loading Data", ex);
        }
        // A fresh receipt is created on every view, before any detail rows are added by
        // pilihPiutang.
        rcvTrans.New();
        if (invoiceList.getRowCount() > 0) {

            try {
                // Only the sale on the current invoice row is used, even if the bill lists
                // several.
                sale.LoadID(invoiceList.getString("saleno"));
                // The sale lines are loaded for printNota. A failure in either load is logged, and
                // the code below still runs with whatever sale holds.
                saled.Load(String.format("saleno=%s", BHelp.QuoteSingle(invoiceList.getString("saleno"))));
            } catch (Exception ex) {
                logger.error("Error Loading Sale", ex);
            }

            // The customer and currency are copied from the sale onto the receipt master before
            // the detail rows are built.
            rcvTrans.getDataSetMaster().setString("bpid", sale.getString("custid"));
            rcvTrans.getDataSetMaster().setString("crcid", sale.getString("crcid"));
            // pilihPiutang runs after the master fields are set, reading number, currency and
            // total from the sale dataset just loaded.
            pilihPiutang(sale.getDataSet());
            // The entry, running total and change are reset, so nothing typed for the previous
            // bill carries over.
            txtPax.setText("0");
            currentValue = BigDecimal.ZERO;
            // The label is read after pilihPiutang has added the rows, so it shows the master's
            // totspaid at that point; 700000 would appear as "700,000".
            labelSisa.setText(format.format(rcvTrans.getDataSetMaster().getBigDecimal("totspaid").doubleValue()));
            labelKembalian.setText("0");

        }
        // The customer display shows the amount owed on every view, including when no invoice row
        // was found.
        PoleDisplayProvider.getDefault().print(1, false, "TOTAL");
        // DecimalFormat accepts the BigDecimal directly here, whereas the labels format its double
        // value.
        PoleDisplayProvider.getDefault().print(2, false, format.format(rcvTrans.getDataSetMaster().getBigDecimal("totspaid")), 2);


    }

    /**
     * Records the host for postView. It expects getBillInfo() to be non-null for the label text.
     */
    @Override
    public void onEvent(HostInfo event) {
        // Only stores and labels the host; the bill is loaded later, in postView. An event that
        // arrives while the screen is already shown therefore changes the header but not the
        // receipt until the next postView.
        hostInfo = event;
        labelHost.setText(event.getHostDesc());
        labelBill.setText(event.getBillInfo().getBillNumber());
    }

    /**
     * The properties are ignored, so this variant behaves exactly like postView().
     */
    @Override
    public void postView(Properties pro) {
        postView();
    }

    /**
     * Shows the note of the payment row the table cursor is on in the card-info field.
     */
    private class DataNavigationListener implements NavigationListener {

        public void navigated(NavigationEvent event) {
            // Reads rcvdnote from whichever row is now current in detail set 1.
            touchTextField1.setText(rcvTrans.getDataSetDetail
                    (1).getString("rcvdnote"));
        }
    }
}
