package com.galdenix.bee.window.screen;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.RcvType;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.dialog.CardPayDialog;
import com.galdenix.bee.window.event.AfterSaveRcvEvent;
import com.galdenix.bee.window.event.BillPrintEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.bee.window.uicomp.TouchDBLabel;
import com.galdenix.bee.window.util.GenerateSmartButton;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.ui.touch.TouchSmallButton;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.Bill;
import com.galdenix.hospitality.bl.model.BillInvoiceList;
import com.galdenix.hospitality.bl.model.Edc;
import com.galdenix.hospitality.bl.model.SaleRcvDType;
import com.galdenix.hospitality.bl.procedure.BillSaleCounter;
import com.galdenix.hospitality.bl.services.RcvPRestoTrans;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.presto.plugin.bl.RcvDType;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Touch payment screen for one bill. It collects receipt lines (detail 1) against the sale and
 * deposit rows (detail 0) and shows subtotal, surcharge, total, paid amount and change. It also
 * listens for HostInfo so it knows which host and bill number it is working on.
 */
public class BillPayScreen2 extends Screen implements EventSubscriber<HostInfo>, BillPayType {

    /**
     * The logger is keyed to BillPayScreen rather than this class, so log lines from this screen
     * appear under that name.
     */
    private static Logger logger = LoggerFactory.getLogger(BillPayScreen.class);
    /**
     * Stores the chosen pay type. Any value other than "CASH" enables the card-info panel.
     */
    Action payAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            payType = e.getActionCommand();
            enableCardInfo("CASH".equals(payType) ? false : true);
        }
    };
    Action printAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            doSave(true);
        }
    };
    Action saveAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            doSave(false);
        }
    };
    Action voidAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            doVoid();
        }
    };
    /**
     * Digit keypad handler. A digit is appended to the current text, except when the field reads
     * "0" or is empty, where it replaces the text. This stops "05" from appearing. The result is
     * reformatted with thousands separators, so "1234" followed by "5" becomes "12,345".
     */
    Action textingNormal = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            String start = txtPax.getText();
            if (!"0".equals(start) && !"".equals(start)) {
                insertCommaIntoNumber(start + command);
            } else {
                insertCommaIntoNumber(command);
            }
        }
    };
    /**
     * Adds the button's amount to currentValue. "FULL" instead copies the subtotal label's value
     * into the field. currentValue is separate from the field text, so typing digits does not
     * change what later additions start from. Only CLEAR ALL and addPay reset it.
     */
    Action textingAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (txtPax.getText().equals("0") && !"FULL".equals(command)) {
                BigDecimal add = new BigDecimal(command);
                currentValue = currentValue.add(add);
                txtPax.setText(currentValue.toString());
            } else if ("FULL".equals(command)) {
                try {
                    txtPax.setText(format.parse(labelSubtotal.getText()).toString());
                } catch (ParseException ex) {
                    logger.error("Error Parsing Text", ex);
                }
            } else {
                BigDecimal add = new BigDecimal(command);
                currentValue = currentValue.add(add);
                txtPax.setText(currentValue.toString());
            }
        }
    };
    /**
     * Denomination and smart buttons replace the field with their action command, for example
     * "400000", shown as "400,000".
     */
    Action textReplaceAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            insertCommaIntoNumber(e.getActionCommand());
        }
    };
    /**
     * Backspace. Removing the last remaining character leaves "0" rather than an empty field,
     * because the payment code parses the field as a number. A comma left in the text is harmless,
     * since every parse strips commas first.
     */
    Action clearAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String text = txtPax.getText();
            if (text.length() != 1 && text.length() != 0) {
                text = text.substring(0, text.length() - 1);
            } else {
                text = "0";
            }
            txtPax.setText(text);
        }
    };
    Action clearAllAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            currentValue = BigDecimal.ZERO;
            txtPax.setText("0");
        }
    };
    /**
     * Leaving while receipt lines exist asks for confirmation, and only a 0 ("yes") result closes.
     * Closing returns to the screen this one was opened from, or to HOST_SCREEN. A CLOSE print
     * event is published in both cases.
     */
    Action closeAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            boolean close = false;
            if (rcvTrans.getDataSetDetail(1).getRowCount() > 0) {
                int retval = MessageManager.showYesNoDialog("Konfirmasi",
                        "Data belum disimpan, yakin ingin keluar ?");
                if (retval == 0) {
                    close = true;
                }
            } else {
                close = true;
            }
            if (close) {
                // previousScreen is cleared after use, so a later close without a new caller falls
                // back to HOST_SCREEN.
                if (null != previousScreen) {
                    MainContainer.getDefault().showView(previousScreen);
                    previousScreen = null;
                } else {
                    MainContainer.getDefault().showView("HOST_SCREEN");
                }
                EventBus.publish(new BillPrintEvent(BillPrintEvent.CLOSE));
            }
        }
    };
    /**
     * Quick-add buttons (+5, +10, +50) carry the full amount in their action command, for example
     * "+10" adds 10000. The field must hold a whole number once commas are removed, and the sum
     * must fit in an int.
     */
    Action plusAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            String number = txtPax.getText().replace(",", "");
            int hasil = Integer.parseInt(number) + Integer.parseInt(command);
            txtPax.setText("" + hasil);
        }
    };
    /**
     * The payment method comes from the button's name ("CASH", "DBC", "CRC", "VOUC"), not from its
     * action command. Debit, credit and voucher buttons carry commands that do not match their
     * method.
     */
    Action addPayAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton) e.getSource();
            String name = button.getName();
            addPay(name);
        }
    };
    /**
     * Removes every receipt line and all settlement rows except the first, which is the sale row
     * added by pilihPiutang. Totals are then reset from totspaid and surcharge is set to zero.
     * Deposit rows are re-added by pilihUangMuka, which runs after the totals are reset.
     */
    Action clearPayAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            rcvTrans.getDataSetDetail(1).deleteAllRows();
            if (rcvTrans.getDataSetDetail().getRowCount() > 1) {
                int countSpaid = rcvTrans.getDataSetDetail().getRowCount();
                for (int i = 0; i < countSpaid; i++) {
                    if (i != 0) {
                        rcvTrans.getDataSetDetail().goToRow(i);
                        rcvTrans.getDataSetDetail().deleteRow();
                    }
                }
            }
            // Taken from the master total after the extra rows are removed, so subtotal reflects
            // only the sale row before deposits are re-applied.
            subtotal = rcvTrans.getDataSetMaster().getBigDecimal("totspaid");

            total = subtotal;
            surcharge = BigDecimal.ZERO;
            bayar = BigDecimal.ZERO;
            kembali = total.subtract(bayar);
            labelSubtotal.setText(format.format(subtotal.doubleValue()));
            labelSurcharge.setText(format.format(surcharge.doubleValue()));
            labelBayar.setText(format.format(bayar.doubleValue()));
            labelTotal.setText(format.format(total.doubleValue()));
            pilihUangMuka();
            setKembali();

        }
    };
    private BillInvoiceList invoiceList;
    private Sale sale;
    private SaleD saled;
    private RcvPRestoTrans rcvTrans;
    private HostInfo hostInfo;
    private String payType = "CASH";
    private String billNumber;
    private String billType = "DI";
    /**
     * Display format. It has grouping and up to four decimals, and no trailing zeros are shown.
     */
    private DecimalFormat format = new DecimalFormat("#,###.####");
    /**
     * Integer-only format passed to the smart-button generator, so a total like 85500.75 is
     * rounded to "85501".
     */
    private DecimalFormat formatSmart = new DecimalFormat("###");
    private BigDecimal currentValue = BigDecimal.ZERO;
    /**
     * Default cash account. postView overwrites it with the cashier's POS cash account each time
     * the screen is shown.
     */
    private String cashId = Reg.getInstance().getValueString("CASHID_DEFAULT");
    private KeyStroke keyF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    private KeyStroke keyF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    private KeyStroke keyF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    private KeyStroke keyF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    /**
     * The running figures are kept as fields because the labels show formatted text only. kembali
     * is totspaid minus paid. A value of zero or below means fully paid and drives the "Kembali"
     * label and the overpay row.
     */
    private BigDecimal surcharge = BigDecimal.ZERO;
    private BigDecimal subtotal = BigDecimal.ZERO;
    private BigDecimal bayar = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal kembali = BigDecimal.ZERO;
    private BillTypeSubscriber billTypeSubscriber;
    private Rekap rekap = BTableProvider.createTable(Rekap.class);
    Reg reg = Reg.getInstance();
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
    private TouchButton buttonCash;
    private TouchButton buttonClear;
    private TouchButton buttonClearAll;
    private TouchButton buttonCredit;
    private TouchButton buttonDebit;
    private TouchButton buttonFull;
    private ButtonGroup buttonGroup1;
    private TouchButton buttonPrint;
    private TouchButton buttonSave;
    private TouchButton buttonVoid;
    private TouchButton buttonVoucher;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private TouchDBLabel labelBayar;
    private TouchLabel labelBill;
    private TouchLabel labelHost;
    private TouchDBLabel labelKembalian;
    private TouchDBLabel labelSubtotal;
    private TouchDBLabel labelSurcharge;
    private TouchDBLabel labelTotal;
    private JPanel panelCardInfo;
    private TouchButton touchButton12;
    private TouchButton touchButton4;
    private TouchButton touchButton5;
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
    private TouchTextField touchTextField1;
    private TouchTextField txtPax;

    /**
     * The data objects must exist before initComponents, because the labels and tables are bound
     * to rcvTrans datasets during layout.
     */
    public BillPayScreen2() {
        sale = new Sale();
        saled = new SaleD();
        invoiceList = new BillInvoiceList();
        rcvTrans = new RcvPRestoTrans();

        initComponents();
        initListener();
        initTable();
        initTableSPaiD();
        initButtonGroup();
    }

    private void initButtonGroup() {
    }

    /**
     * Binds F1–F4 to cash, debit, credit and voucher payments on the main frame's root pane, for
     * the whole focused window. It runs on every postView, and each run re-puts the same keys, so
     * the bindings are replaced rather than stacked. They stay active after this screen is hidden.
     */
    private void initKeyStroke() {
        Action actionCash = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPay("CASH");
            }
        };
        Action actionDebitCard = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPay("DBC");
            }
        };
        Action actionCreditCard = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPay("CRC");
            }
        };
        Action actionVoucher = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPay("VOUC");
            }
        };
        JRootPane rootPane = MainContainer.getDefault().getFrame().getRootPane();
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyF1, "F1");
        rootPane.getActionMap().put("F1", actionCash);
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyF2, "F2");
        rootPane.getActionMap().put("F2", actionDebitCard);
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyF3, "F3");
        rootPane.getActionMap().put("F3", actionCreditCard);
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyF4, "F4");
        rootPane.getActionMap().put("F4", actionVoucher);
    }

    /**
     * Adds one payment for the amount in the field, then resets the field and currentValue to zero
     * in every branch, including refusals and cancelled dialogs. Once the label reads "Kembali:"
     * the bill is fully paid, so further payments are refused.
     */
    private void addPay(String payType) {
        if (jLabel4.getText().equals("Kembali:")) {
            UIMgr.showErrorDialog("Jumlah pembayaran sudah cukup !");
        } else if ("CASH".equals(payType) || "VOUC".equals(payType)) {
            addRcvD(cashId, payType);
        } else {
            // Card payments go through the EDC dialog, which is pre-filled with the entered
            // amount. The dialog returns a two-element array. Element 0 is the EDC id and element
            // 1 is the card validation number used in the note.
            CardPayDialog dialog = new CardPayDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), true);
            dialog.setJumlah(new BigDecimal(txtPax.getText().replace(",", "")));
            dialog.open();
            if (!dialog.isCanceled()) {
                String[] cardDetail = dialog.getReturnValue();
                if (null != cardDetail) {
                    String edcCash = Edc.getInstance().getCashID(cardDetail[0]);
                    String edcId = cardDetail[0];
                    String surcpayto = Edc.getInstance().getSurcPayTo(edcId);
                    // The surcharge is computed before the receipt line is added, from the same
                    // field value that addRcvD will read.
                    BigDecimal sc = calcSurcAmt(edcId, new BigDecimal(txtPax.getText().replace(",", "")));
                    String surcacc = Edc.getInstance().getSurcAcc(edcId);
                    String surcacc2 = Edc.getInstance().getSurcAcc2(edcId);
                    // Both surcharge accounts must be configured. Otherwise no receipt line is
                    // added at all and only an error is shown.
                    if (surcacc != null && surcacc.length() > 0 && surcacc2 != null && surcacc2.length() > 0) {
                        // If the employer bears the surcharge, only the negated row on surcacc is
                        // added. If the customer bears it, a positive row on surcacc2 is also
                        // added, and the two rows cancel in the settlement total. Only the
                        // negative row is flagged as a surcharge.
                        if ("EMP".equalsIgnoreCase(surcpayto)) {
                            //Rcv
                            addRcvD(edcCash, payType, createCardNote(payType, cardDetail[1]), edcId);
                        } else {
                            //Rcv
                            addRcvD(edcCash, payType, createCardNote(payType, cardDetail[1]), edcId);
                            //SPaid
                            addSPaid(surcacc2, Edc.getInstance().getSurcExp(edcId), edcId, sc);
                        }
                        //SPaid
                        addSPaid(surcacc, Edc.getInstance().getSurcExp(edcId), edcId, sc.negate());
                    } else {
                        UIMgr.showErrorDialog("Akun surcharge pada EDC belum di set! Silahkan setting di menu master EDC.");
                    }
                }
            }
        }
        currentValue = BigDecimal.ZERO;
        txtPax.setText("0");
    }

    /**
     * Shows only number, cash/bank, amount and method for receipt lines. Every other column is
     * hidden and every column is read-only.
     */
    private void initTable() {
        DataSet ds = rcvTrans.getDataSetDetail(1);
        int columnCount = ds.getColumnCount();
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
     * Settlement rows show only number, note and amount, all read-only.
     */
    private void initTableSPaiD() {
        DataSet ds = rcvTrans.getDataSetDetail();
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("spaidno").setVisible(1);
        ds.getColumn("spaidno").setWidth(2);
        ds.getColumn("spaidno").setCaption("No");
        ds.getColumn("spaidnote").setVisible(1);
        ds.getColumn("spaidnote").setWidth(20);
        ds.getColumn("spaidnote").setCaption("Keterangan");
        ds.getColumn("spaidamt").setVisible(1);
        ds.getColumn("spaidamt").setWidth(10);
        ds.getColumn("spaidamt").setCaption("Jumlah");
    }

    /**
     * Registers for HostInfo and BillTypeEvent on the global event bus. Without the HostInfo
     * subscription, postView has no bill to load. The navigation listener mirrors the selected
     * receipt line's note into the card-info field.
     */
    private void initListener() {
        EventBus.subscribe(HostInfo.class, this);
        billTypeSubscriber = new BillTypeSubscriber();
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
        rcvTrans.getDataSetDetail(1).addNavigationListener(new DataNavigationListener());
    }

    /**
     * Adds the sale itself as the first settlement row. Its number equals the row count after
     * insertion, so the first row is 1. Subtotal is reset to the sale total, and total is
     * recomputed with the current surcharge.
     */
    private void pilihPiutang(DataSet ds) {
        rcvTrans.getDetail(0).New();
        rcvTrans.getDataSetDetail().last();

        rcvTrans.getDataSetDetail(0).setString("rcvno",
                rcvTrans.getMaster().getString("rcvno"));
        rcvTrans.getDataSetDetail(0).setShort("spaidno",
                (short) rcvTrans.getDataSetDetail(0).getRowCount());
        rcvTrans.getDataSetDetail(0).setString("reftype", "SALE");
        rcvTrans.getDataSetDetail(0).setString("refno",
                ds.getString("saleno"));
        rcvTrans.getDataSetDetail(0).setString("crcid",
                ds.getString("crcid"));
        rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
        rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                ds.getBigDecimal("total"));
        rcvTrans.getDataSetDetail(0).setString("spaidnote",
                "Penjualan " + ds.getString("saleno"));
        subtotal = ds.getBigDecimal("total");

        labelSubtotal.setText(format.format(subtotal.doubleValue()));
        total = subtotal.add(surcharge);
        labelTotal.setText(format.format(total.doubleValue()));
    }

    /**
     * Adds one negative settlement row per customer deposit linked to this bill, using the
     * remaining balance (dpbal), so that subtotal decreases. For example, a sale of 200000 with a
     * 50000 deposit gives a subtotal of 150000. A null hostInfo or bill info throws and is caught
     * here, and then no deposits are added.
     */
    private void pilihUangMuka() {
        DP dp = new DP();
        try {
            dp.Load(String.format("reftype='BILL' AND refno=%s",
                    BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
            if (dp.getDataSet().rowCount() > 0) {
                int dp_count = dp.getDataSet().rowCount();
                for (int i = 0; i < dp_count; i++) {
                    dp.getDataSet().goToRow(i);

                    BigDecimal dpamt = dp.getBigDecimal("dpbal").multiply(new BigDecimal(-1));
                    rcvTrans.getDetail(0).New();
                    rcvTrans.getDataSetDetail().last();
                    rcvTrans.getDataSetDetail(0).setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
                    rcvTrans.getDataSetDetail(0).setShort("spaidno", (short) rcvTrans.getDataSetDetail(0).getRowCount());
                    rcvTrans.getDataSetDetail(0).setString("reftype", "DP");
                    rcvTrans.getDataSetDetail(0).setString("refno", dp.getDataSet().getLong("dpid") + "");
                    rcvTrans.getDataSetDetail(0).setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
                    rcvTrans.getDataSetDetail(0).setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                    rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", dpamt);
                    rcvTrans.getDataSetDetail(0).setString("spaidnote", "Deposit Customer");

                    subtotal = subtotal.add(dpamt);
                    labelSubtotal.setText(format.format(subtotal.doubleValue()));
                    total = subtotal.add(surcharge);
                    labelTotal.setText(format.format(total.doubleValue()));
                    // Smart amounts are regenerated after every deposit, so the last call reflects
                    // the fully reduced subtotal.
                    generateSmartButton(subtotal);
                }
            } else {
                // With no deposits, suggestions come from the sale total, which equals the
                // subtotal set by pilihPiutang.
                generateSmartButton(sale.getDataSet().getBigDecimal("total"));
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Adds an account-type settlement row for a surcharge leg. A negative amount marks the row as
     * a surcharge. Only that negative row, and only when the customer pays the surcharge, raises
     * the displayed surcharge and total. Nothing is added when there is no EDC id.
     */
    private void addSPaid(String accno, String surcexp, String edcId, BigDecimal sc) {
        if (edcId != null && edcId.length() > 0) {
            rcvTrans.getDetail(0).New();
            rcvTrans.getDataSetDetail().last();
            rcvTrans.getDataSetDetail(0).setString("rcvno", rcvTrans.getMaster().getString("rcvno"));
            rcvTrans.getDataSetDetail(0).setShort("spaidno", (short) rcvTrans.getDataSetDetail(0).getRowCount());
            rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
            rcvTrans.getDataSetDetail(0).setString("refno", accno);
            rcvTrans.getDataSetDetail(0).setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
            rcvTrans.getDataSetDetail(0).setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
            rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", sc);
            rcvTrans.getDataSetDetail(0).setString("spaidnote", AccList.getInstance().getAccName(accno) + ":" + surcexp);
            rcvTrans.getDataSetDetail(0).setBoolean("issurcharge", sc.compareTo(BigDecimal.ZERO) == -1);
            //jika surcharge ditanggung CUSTOMER maka SURCHARGE ditambahkan ke Total
            if (rcvTrans.getDataSetDetail(0).getBoolean("issurcharge")
                    && "CUST".equalsIgnoreCase(Edc.getInstance().getSurcPayTo(edcId))) {
                surcharge = surcharge.add(sc.abs());
                labelSurcharge.setText(format.format(surcharge.doubleValue()));
                total = subtotal.add(surcharge);
                labelTotal.setText(format.format(total.doubleValue()));
            }
        }
    }

    /**
     * Surcharge for an amount. For customer-paid EDCs it is the grossed-up total minus the sale,
     * for example 100000 at "3%" gives 103092.7835 − 100000 = 3092.7835. For other EDCs it is the
     * expression applied directly to the amount.
     */
    private BigDecimal calcSurcAmt(String edcId, BigDecimal penjualan) {
        String surcPayTo = Edc.getInstance().getSurcPayTo(edcId);
        String surcexp = Edc.getInstance().getSurcExp(edcId);
        BigDecimal surcAmt = BigDecimal.ZERO;
        BigDecimal total = calcTotalAmt(edcId, penjualan);
        if ("CUST".equalsIgnoreCase(surcPayTo)) {
            surcAmt = total.subtract(penjualan);
        } else {
            surcAmt = BHelp.EvalTaxExp(penjualan, surcexp);
        }
        return surcAmt;
    }

    /**
     * Grosses an amount up so that, after the EDC takes its rate, the original amount remains:
     * total = amount / (1 − rate). For example, 100000 / 0.97 gives 103092.7835 at 4 decimals,
     * rounded half-up. "3%" becomes 0.03, and a plain "0.03" is used as-is. A leading '%' is not
     * treated as a percentage, because indexOf must be above 0. A rate of 1 divides by zero.
     * Non-customer EDCs return 0.
     */
    private BigDecimal calcTotalAmt(String edcId, BigDecimal penjualan) {
        String surcPayTo = Edc.getInstance().getSurcPayTo(edcId);
        String surcexp = Edc.getInstance().getSurcExp(edcId);
        BigDecimal total = BigDecimal.ZERO;
        if ("CUST".equalsIgnoreCase(surcPayTo)) {
            BigDecimal tmp;
            if (surcexp.indexOf('%') > 0) {
                tmp = new BigDecimal(surcexp.substring(0, surcexp.length() - 1)).divide(new BigDecimal(100));
            } else {
                tmp = new BigDecimal(surcexp);
            }
            tmp = BigDecimal.ONE.subtract(tmp);
            total = penjualan.divide(tmp, 4, RoundingMode.HALF_UP);
        }
        return total;
    }

    /**
     * Saves the receipt, and optionally prints it, after the payment-type check passes. With POS
     * sessions enabled, the bill and the sale are first tied to a session. Any exception shows the
     * detail to the user and leaves the rows on screen, so the user can retry.
     */
    private void doSave(boolean print) {
        boolean fixbill = false;
        Reg enb_editposses = new Reg();
        try {
            if (validateRcvType()) {
                if (Reg.getInstance().getValueBoolean("POSSES_ENABLED")) {
                    Bill bill = new Bill();
                    bill.LoadID(billNumber);
                    String possesno = bill.getDataSet().getString("possesno");
                    // A bill with no session takes the currently active one. A bill that already
                    // has a session keeps it, and the receipt is dated on the bill date.
                    if (possesno == null || possesno.length() == 0) {
                        possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
                        bill.getDataSet().setString("possesno", possesno);
                    } else {
                        // EDITPOSSES_ENB is turned on before saving into an existing session and
                        // turned back off only after a successful save. If an exception happens in
                        // between, it stays at "1".
                        enb_editposses.LoadID("EDITPOSSES_ENB");
                        enb_editposses.setString("regval", "1");
                        enb_editposses.saveChanges();

                        rcvTrans.getDataSetMaster().setDate("rcvdate", bill.getDataSet().getDate("billdate"));
                        fixbill = true;
                    }
                    Posses posses = new Posses();
                    posses.LoadID(possesno);
                    // The sale is reloaded into a fresh object so that the session and POS id are
                    // written to the stored row rather than to the screen's copy.
                    String saleno = sale.getDataSet().getString("saleno");
                    Sale localSale = new Sale();
                    localSale.LoadID(saleno);
                    localSale.getDataSet().setString("possesno", possesno);
                    localSale.getDataSet().setString("posid", posses.getDataSet().getString("posid"));
                    localSale.saveChanges();
                    bill.saveChanges();
                }
                rcvTrans.Save();
                if (print) {
                    // RKP_PAYBILL selects the summarised receipt, where item lines are aggregated,
                    // over the line-by-line one. The default is line-by-line.
                    boolean isRekap = reg.getValueBooleanDefaultFalse("RKP_PAYBILL");
                    if (isRekap) {
                        printNotaRekap();
                    } else {
                        printNota();
                    }
                } else {
                    MessageManager.showMessageDialog("Status Save Pembayaran",
                            "SAVED, OK!");
                }

                // Counts the bill's other unpaid sales, excluding the one just paid. Only when
                // none remain is the host marked PAID. Dine-in hosts also trigger a dine-in
                // refresh.
                int countBillSaleUnpaidExcept = BillSaleCounter.getBillSaleUnpaidCountExcept(
                        billNumber, sale.getString("saleno"));
                if (countBillSaleUnpaidExcept == 0) {
                    EventBus.publish(new HostStatusEvent("PAID"));

                    MainContainer.getDefault().showView("HOST_SCREEN");
                    hostInfo.setHostStatus("PAID");
                    EventBus.publish(new AfterSaveRcvEvent(hostInfo));
                    if ("DI".equalsIgnoreCase(billType)) {
                        EventBus.publish(new RefreshDineInEvent());
                    }
                } else {
                    // Sales still unpaid return the user to the calling screen, so the next sale
                    // can be paid.
                    if (null != previousScreen) {
                        MainContainer.getDefault().showView(previousScreen);
                        previousScreen = null;
                    }
                }
                if (fixbill) {
                    enb_editposses.LoadID("EDITPOSSES_ENB");
                    enb_editposses.setString("regval", "0");
                    enb_editposses.saveChanges();
                }
                // Rows are emptied only after a successful save, so a reopened screen starts
                // clean.
                rcvTrans.emptyAllRows();
                PoleDisplayProvider.getDefault().clearDisplay();
            }
        } catch (Exception ex) {
            MessageManager.showErrorDialog("Gagal Simpan Pembayaran",
                    BHelp.getExceptionDetail(ex), true);
            logger.error("Error Save Rcv", ex);
        }
    }

    /**
     * Prints the receipt as a text report built from the receipt header function, the sale lines
     * and the bonus items. The template names come from Reg, and the output goes to the printer
     * tagged "text1". Failures are only shown as a message, and the save already done is kept.
     */
    private void printNota() {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = new QueryDataSet();
            String sql = String.format("SELECT * FROM fPrintRcv(%s, %s)",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")),
                    BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("rcvno")));
            if (master.isOpen()) {
                master.close();
            }
            // Each dataset is freshly created, so the open checks never close anything here.
            master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            master.open();

            QueryDataSet detail = new QueryDataSet();
            String sql_detail = String.format("SELECT * FROM saled WHERE saleno=%s",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")));
            if (detail.isOpen()) {
                detail.close();
            }
            detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail));
            detail.open();

            QueryDataSet bonus = new QueryDataSet();
            String sql_bonus = String.format(
                    "SELECT *, i.itemdesc FROM salebns s, item i"
                    + " WHERE s.itemid=i.itemid AND s.saleno=%s",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")));
            if (bonus.isOpen()) {
                bonus.close();
            }
            bonus.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_bonus));
            bonus.open();

            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "BILLPAY_RPT",
                    reg.getValueString("BILLPAY_RPT"), master);

            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "BILLPAY_RPTD",
                    reg.getValueString("BILLPAY_RPTD"), detail);

            BTextReport reportBonus = new BTextReport(BDM.getDefault(),
                    "BILLPAY_RPTBNSD",
                    reg.getValueString("BILLPAY_RPTBNSD"), bonus);

            reportMaster.addSubReport(reportDetail);
            reportMaster.addSubReport(reportBonus);
            reportMaster.process();

            TextPrinting textPrinting = new TextPrinting(reportMaster);
            textPrinting.setshowPrintDialog(false);
            textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
            textPrinting.print();
        } catch (Exception ex) {
            MessageManager.showMessageDialog("PRINT GAGAL", ex.getMessage());
            ex.printStackTrace();

        }
    }

    /**
     * Same header as printNota, but the sale lines are sorted by item id and passed through Rekap
     * before being printed. The sort must come before RekapDetail. There is no bonus subreport.
     */
    private void printNotaRekap() {
        try {
            Reg reg = Reg.getInstance();
            QueryDataSet master = new QueryDataSet();
            String sql = String.format("SELECT * FROM fPrintRcv(%s, %s)",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")),
                    BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("rcvno")));
            if (master.isOpen()) {
                master.close();
            }
            master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            master.open();

            SortDescriptor sort = new SortDescriptor("", new String[]{"itemid"}, new boolean[]{false}, true, false, null);

            QueryDataSet detail = new QueryDataSet();
            String sql_detail = String.format("SELECT * FROM saled WHERE saleno=%s",
                    BHelp.QuoteSingle(sale.getDataSet().getString("saleno")));
            if (detail.isOpen()) {
                detail.close();
            }
            detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail));
            detail.open();
            detail.setSort(sort); //sorting itemid

            rekap.RekapDetail(detail);
            RekapReportService rptserviceRekap = RekapReportService.getDefault();
            rptserviceRekap.prepareDataSet(rekap);

            BTextReport reportMaster = new BTextReport(BDM.getDefault(),
                    "BILLPAY_RPT",
                    reg.getValueString("BILLPAY_RPT"), master);

            BTextReport reportDetail = new BTextReport(BDM.getDefault(),
                    "BILLPAY_RPTD",
                    reg.getValueString("BILLPAY_RPTD"), rptserviceRekap.getDataSet(rekap));

            reportMaster.addSubReport(reportDetail);
            reportMaster.process();

            TextPrinting textPrinting = new TextPrinting(reportMaster);
            textPrinting.setshowPrintDialog(false);
            textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
            textPrinting.print();
        } catch (Exception ex) {
            MessageManager.showMessageDialog("PRINT GAGAL", "PRINT GAGAL\n"
                    + "Pastikan sudah melakukan setting\n"
                    + "printer text1 di Local.xml");
        }
    }

    /**
     * Voids the receipt, puts the host back to BILL status and returns to the caller or to
     * HOST_SCREEN. Rows are emptied only if the void succeeds.
     */
    private void doVoid() {
        try {
            rcvTrans.Void();
            MessageManager.showMessageDialog("Void Invoice Status",
                    "VOID, OK!");
            EventBus.publish(new HostStatusEvent("BILL"));
            if (previousScreen != null) {
                MainContainer.getDefault().showView(previousScreen);
                previousScreen = null;
            } else {
                MainContainer.getDefault().showView("HOST_SCREEN");
            }
            rcvTrans.emptyAllRows();
        } catch (Exception ex) {
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
            logger.error("Error Void Rcv", ex);
        }
    }

    private void addRcvD(String cashId, String payType) {
        addRcvD(cashId, payType, null, null);
    }

    /**
     * Builds the note stored on card receipt lines, for example "Kartu Kredit | 123456". Any type
     * other than CRC or DBC gets a null note.
     */
    private String createCardNote(String cardType, String validationNumber) {
        String note = null;
        if ("CRC".equals(cardType)) {
            note = String.format("Kartu Kredit | %s", validationNumber);
        } else if ("DBC".equals(cardType)) {
            note = String.format("Kartu Debit | %s", validationNumber);
        }
        return note;
    }

    /**
     * Adds one receipt line for the amount in the field and recomputes paid and change from the
     * master totals, which must include the new row. When the employer bears the surcharge, the
     * cash line is reduced by the surcharge but the paid figure adds it back. For example, 100000
     * with a 2500 surcharge records 97500 and shows 100000 paid.
     */
    private void addRcvD(String cashId, String payType, String note, String edcId) {
        BigDecimal total = new BigDecimal(txtPax.getText().replace(",", ""));
        String surcPayTo = Edc.getInstance().getSurcPayTo(edcId);
        Edc.getInstance().getSurcExp(edcId);
        BigDecimal rcvdamt = total;
        BigDecimal surcAmt = calcSurcAmt(edcId, total);
        //surcharge ditanggung EMP, maka jumlah di kas dikurangi surcharge.
        if ("EMP".equalsIgnoreCase(surcPayTo)) {
            rcvdamt = total.subtract(surcAmt);
        }
        DataRow dr = new DataRow(rcvTrans.getDataSetDetail(1));
        dr.setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
        dr.setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
        dr.setString("cashid", cashId);
        dr.setString("rcvdmtd", payType);
        dr.setBigDecimal("excrate",
                rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
        dr.setBigDecimal("fisrate",
                rcvTrans.getDataSetMaster().getBigDecimal("fisrate"));
        dr.setBigDecimal("rcvdamt", rcvdamt);
        dr.setString("edcid", edcId);
        // Line numbers continue from the current count, so the first line is 1.
        dr.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).
                getRowCount() + 1));
        if (null != note) {
            dr.setString("rcvdnote", note);
        }
        rcvTrans.getDataSetDetail(1).addRow(dr);
        kembali = BigDecimal.ZERO;
        //JIKA surcharge ditanggung EMP maka kasir harus pembayaran plus surcharge
        if ("EMP".equalsIgnoreCase(surcPayTo)) {
            bayar = rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt").add(surcAmt);
            kembali = rcvTrans.getDataSetMaster().getBigDecimal("totspaid").
                    subtract(rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt").add(surcAmt));
        } //JIKA surcharge ditanggung CUST maka customer harus membayar plus surcharge
        else if ("CUST".equalsIgnoreCase(surcPayTo)) {
            bayar = rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt").add(surcAmt);
            kembali = rcvTrans.getDataSetMaster().getBigDecimal("totspaid").add(surcAmt).
                    subtract(rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt").add(surcAmt));
        } //JIKA tidak ada Surcharge
        else {
            bayar = rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt");
            kembali = rcvTrans.getDataSetMaster().getBigDecimal("totspaid").
                    subtract(rcvTrans.getDataSetMaster().getBigDecimal("totrcvamt"));
        }
        labelBayar.setText(format.format(bayar.doubleValue()));

        setKembali();

        // Overpayment is recorded as an extra line for the negative change on the same account and
        // method, so the lines net to the amount due. For example, due 85000 and cash 100000 adds
        // −15000.
        if (kembali.compareTo(BigDecimal.ZERO) < 0) {
            dr = new DataRow(rcvTrans.getDataSetDetail(1));
            dr.setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
            dr.setString("crcid", rcvTrans.getDataSetMaster().getString("crcid"));
            dr.setString("cashid", cashId);
            dr.setString("rcvdmtd", payType);
            dr.setBigDecimal("excrate",
                    rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
            dr.setBigDecimal("fisrate",
                    rcvTrans.getDataSetMaster().getBigDecimal("fisrate"));
            dr.setBigDecimal("rcvdamt", kembali);
            dr.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).
                    getRowCount() + 1));
            rcvTrans.getDataSetDetail(1).addRow(dr);
            PoleDisplayProvider.getDefault().print(1, false, "KEMBALIAN");
            PoleDisplayProvider.getDefault().print(2, false, labelKembalian.getText(), 2);

        } else {
            PoleDisplayProvider.getDefault().print(1, false, "KURANG");
            PoleDisplayProvider.getDefault().print(2, false, labelKembalian.getText(), 2);
        }

    }

    public void enableCardInfo(boolean enable) {
        BUtil.setEnabledPanel(panelCardInfo, enable);
    }

    /**
     * Passes when the amount is overpaid (kembali below zero). Otherwise, if the sale has a
     * required receipt type, at least one receipt line must use the matching method: SALE matches
     * CASH, DC matches DBC, CC matches CRC and VOUC matches VOUC. A sale with no required type, or
     * a failed lookup, passes.
     */
    private boolean validateRcvType() {
        if (kembali.compareTo(BigDecimal.ZERO) < 0) {
            return true;
        } else {
            SaleRcvDType saleRcvDType = new SaleRcvDType();
            try {
                saleRcvDType.LoadID(sale.getDataSet().getString("saleno"));
                if (saleRcvDType.getRowCount() > 0) {
                    String rcvtype = RcvDType.getInstance().getRcvType(
                            saleRcvDType.getDataSet().getLong("rcvdtypeid"));
                    String rcvtypedesc = "";
                    boolean ada = false;
                    int count = rcvTrans.getDataSetDetail(1).rowCount();
                    for (int i = 0; i < count; i++) {
                        rcvTrans.getDataSetDetail(1).goToRow(i);
                        String rcvdmtd = rcvTrans.getDataSetDetail(1).getString("rcvdmtd");
                        if ("SALE".equalsIgnoreCase(rcvtype) && "CASH".equalsIgnoreCase(rcvdmtd)) {
                            ada = true;
                        } else if ("DC".equalsIgnoreCase(rcvtype) && "DBC".equalsIgnoreCase(rcvdmtd)) {
                            ada = true;
                        } else if ("CC".equalsIgnoreCase(rcvtype) && "CRC".equalsIgnoreCase(rcvdmtd)) {
                            ada = true;
                        } else if ("VOUC".equalsIgnoreCase(rcvtype) && "VOUC".equalsIgnoreCase(rcvdmtd)) {
                            ada = true;
                        }
                    }
                    if (ada) {
                        return true;
                    } else {
                        RcvType r = new RcvType();
                        r.LoadID(rcvtype);
                        UIMgr.showErrorDialog("Gunakan "
                                + r.getDataSet().getString("rcvtypedesc")
                                + "!");
                    }
                } else {
                    return true;
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds and lays out the components. The labels and both tables are bound to rcvTrans
     * datasets here, so rcvTrans must already exist.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonFull = new TouchButton();
        jPanel5 = new JPanel();
        touchSmallButton10 = new TouchSmallButton();
        touchButton4 = new TouchButton();
        touchButton5 = new TouchButton();
        panelCardInfo = new JPanel();
        jLabel5 = new JLabel();
        touchTextField1 = new TouchTextField();
        buttonCardInfo = new TouchLittleButton();
        jPanel1 = new JPanel();
        touchButton12 = new TouchButton();
        jPanel6 = new JPanel();
        labelHost = new TouchLabel();
        jSeparator1 = new JSeparator();
        labelBill = new TouchLabel();
        buttonSave = new TouchButton();
        buttonPrint = new TouchButton();
        buttonVoid = new TouchButton();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        txtPax = new TouchTextField();
        buttonClearAll = new TouchButton();
        button7 = new TouchButton();
        button8 = new TouchButton();
        button9 = new TouchButton();
        button4 = new TouchButton();
        button5 = new TouchButton();
        button6 = new TouchButton();
        button1 = new TouchButton();
        button3 = new TouchButton();
        button0 = new TouchButton();
        buttonClear = new TouchButton();
        buttonCash = new TouchButton();
        buttonDebit = new TouchButton();
        buttonCredit = new TouchButton();
        button2 = new TouchButton();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        touchSmallButton2 = new TouchSmallButton();
        touchSmallButton3 = new TouchSmallButton();
        touchSmallButton1 = new TouchSmallButton();
        touchSmallButton5 = new TouchSmallButton();
        touchSmallButton4 = new TouchSmallButton();
        touchSmallButton8 = new TouchSmallButton();
        touchSmallButton9 = new TouchSmallButton();
        touchSmallButton7 = new TouchSmallButton();
        touchSmallButton6 = new TouchSmallButton();
        buttonVoucher = new TouchButton();
        jPanel7 = new JPanel();
        jLabel1 = new JLabel();
        labelTotal = new TouchDBLabel();
        jLabel2 = new JLabel();
        labelSubtotal = new TouchDBLabel();
        jLabel3 = new JLabel();
        labelBayar = new TouchDBLabel();
        jLabel4 = new JLabel();
        labelKembalian = new TouchDBLabel();
        jSeparator2 = new JSeparator();
        jLabel6 = new JLabel();
        jSeparator3 = new JSeparator();
        labelSurcharge = new TouchDBLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        touchSmallButton11 = new TouchSmallButton();
        jPanel10 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();

        buttonFull.setAction(textingAction);
        buttonFull.setText("FULL");
        buttonFull.setName("buttonFull"); // NOI18N

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setOpaque(false);

        touchSmallButton10.setAction(plusAction);
        touchSmallButton10.setText("+10");
        // The caption is in thousands, but the command holds the full amount added by plusAction.
        touchSmallButton10.setActionCommand("10000");
        touchSmallButton10.setName("touchSmallButton10"); // NOI18N

        touchButton4.setAction(plusAction);
        touchButton4.setText("+5");
        touchButton4.setActionCommand("5000");
        touchButton4.setName("touchButton4"); // NOI18N

        touchButton5.setAction(addPayAction);
        touchButton5.setText("OK");
        touchButton5.setName("touchButton5"); // NOI18N

        panelCardInfo.setName("panelCardInfo"); // NOI18N

        jLabel5.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel5.setText("Informasi kartu");
        jLabel5.setName("jLabel5"); // NOI18N

        touchTextField1.setName("touchTextField1"); // NOI18N

        buttonCardInfo.setText("C");
        buttonCardInfo.setName("buttonCardInfo"); // NOI18N
        buttonCardInfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCardInfoActionPerformed(evt);
            }
        });

        GroupLayout panelCardInfoLayout = new GroupLayout(panelCardInfo);
        panelCardInfo.setLayout(panelCardInfoLayout);
        panelCardInfoLayout.setHorizontalGroup(
            panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        panelCardInfoLayout.setVerticalGroup(
            panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCardInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelCardInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonCardInfo, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(87, Short.MAX_VALUE))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(73, 73, 73)
                        .addComponent(touchSmallButton10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(touchButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(touchButton5, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(panelCardInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(280, 280, 280)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelCardInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setName("Form"); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel1.setName("jPanel1"); // NOI18N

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
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelHost, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addComponent(labelBill, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        buttonPrint.setText("PRINT & SAVE");
        buttonPrint.setName("buttonPrint"); // NOI18N

        buttonVoid.setAction(voidAction);
        buttonVoid.setText("VOID");
        // Void starts disabled, and nothing on this screen enables it.
        buttonVoid.setEnabled(false);
        buttonVoid.setName("buttonVoid"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonPrint, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(buttonVoid, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(touchButton12, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonSave, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchButton12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 306, Short.MAX_VALUE)
                .addComponent(buttonVoid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPrint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Detail Pembayaran", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel4.setName("jPanel4"); // NOI18N

        jPanel8.setBorder(BorderFactory.createTitledBorder(""));
        jPanel8.setName("jPanel8"); // NOI18N

        txtPax.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPax.setText("0");
        txtPax.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        txtPax.setName("txtPax"); // NOI18N
        txtPax.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPaxKeyReleased(evt);
            }
        });

        buttonClearAll.setAction(clearAllAction);
        buttonClearAll.setText("CLEAR ALL");
        buttonClearAll.setName("buttonClearAll"); // NOI18N

        button7.setAction(textingNormal);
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

        button3.setAction(textingNormal);
        button3.setIcon(IconFactory.getIcon("3_32.png"));
        button3.setActionCommand("3");
        button3.setName("button3"); // NOI18N

        button0.setAction(textingNormal);
        button0.setIcon(IconFactory.getIcon("0_32.png"));
        button0.setActionCommand("0");
        button0.setName("button0"); // NOI18N

        buttonClear.setAction(clearAction);
        buttonClear.setIcon(IconFactory.getIcon("clear_32.png"));
        buttonClear.setName("buttonClear"); // NOI18N

        buttonCash.setAction(addPayAction);
        buttonCash.setText(NbBundle.getMessage(BillPayScreen2.class, "BillPayScreen2.CASH.text"));
        buttonCash.setActionCommand("CASH");
        buttonCash.setName("CASH"); // NOI18N

        buttonDebit.setAction(addPayAction);
        buttonDebit.setText(NbBundle.getMessage(BillPayScreen2.class, "BillPayScreen2.DBC.text"));
        // The action command is not used for payment. addPayAction reads the button name "DBC".
        buttonDebit.setActionCommand("DEBIT");
        buttonDebit.setName("DBC"); // NOI18N

        buttonCredit.setAction(addPayAction);
        buttonCredit.setText("[F3] KREDIT");
        buttonCredit.setActionCommand("CREDIT");
        buttonCredit.setName("CRC"); // NOI18N

        button2.setAction(textingNormal);
        button2.setIcon(IconFactory.getIcon("2_32.png"));
        button2.setActionCommand("2");
        button2.setName("button2"); // NOI18N

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Cara Pembayaran", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel3.setName("jPanel3"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The denomination captions are in thousands, and each command holds the full amount.
        // generateSmartButton replaces both with suggested amounts once a sale is loaded.
        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Pecahan ( Dalam Ribuan )", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel9.setName("jPanel9"); // NOI18N

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        touchSmallButton2.setAction(textReplaceAction);
        touchSmallButton2.setText("400");
        touchSmallButton2.setActionCommand("400000");
        touchSmallButton2.setName("touchSmallButton2"); // NOI18N
        touchSmallButton2.setPreferredSize(new Dimension(115, 50));

        touchSmallButton3.setAction(textReplaceAction);
        touchSmallButton3.setText("500");
        touchSmallButton3.setActionCommand("500000");
        touchSmallButton3.setName("touchSmallButton3"); // NOI18N
        touchSmallButton3.setPreferredSize(new Dimension(115, 50));

        touchSmallButton1.setAction(textReplaceAction);
        touchSmallButton1.setText("350");
        touchSmallButton1.setActionCommand("350000");
        touchSmallButton1.setName("touchSmallButton1"); // NOI18N
        touchSmallButton1.setPreferredSize(new Dimension(115, 50));

        touchSmallButton5.setAction(textReplaceAction);
        touchSmallButton5.setText("250");
        touchSmallButton5.setActionCommand("250000");
        touchSmallButton5.setName("touchSmallButton5"); // NOI18N
        touchSmallButton5.setPreferredSize(new Dimension(115, 50));

        touchSmallButton4.setAction(textReplaceAction);
        touchSmallButton4.setText("200");
        touchSmallButton4.setActionCommand("200000");
        touchSmallButton4.setName("touchSmallButton4"); // NOI18N
        touchSmallButton4.setPreferredSize(new Dimension(115, 50));

        touchSmallButton8.setAction(textReplaceAction);
        touchSmallButton8.setText("100");
        touchSmallButton8.setActionCommand("100000");
        touchSmallButton8.setName("touchSmallButton8"); // NOI18N
        touchSmallButton8.setPreferredSize(new Dimension(115, 50));

        touchSmallButton9.setAction(textReplaceAction);
        touchSmallButton9.setText("150");
        touchSmallButton9.setActionCommand("150000");
        touchSmallButton9.setName("touchSmallButton9"); // NOI18N
        touchSmallButton9.setPreferredSize(new Dimension(115, 50));

        touchSmallButton7.setAction(plusAction);
        touchSmallButton7.setText("+50");
        touchSmallButton7.setActionCommand("50000");
        touchSmallButton7.setName("touchSmallButton7"); // NOI18N
        touchSmallButton7.setPreferredSize(new Dimension(115, 50));

        touchSmallButton6.setAction(textReplaceAction);
        touchSmallButton6.setText("300");
        touchSmallButton6.setActionCommand("300000");
        touchSmallButton6.setName("touchSmallButton6"); // NOI18N
        touchSmallButton6.setPreferredSize(new Dimension(115, 50));

        buttonVoucher.setAction(addPayAction);
        buttonVoucher.setText("[F4] VOUC");
        // The name "VOUC" decides the method. The "CREDIT" command is not read.
        buttonVoucher.setActionCommand("CREDIT");
        buttonVoucher.setName("VOUC"); // NOI18N

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(txtPax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(buttonClearAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(buttonCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(buttonDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(buttonCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(button0, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(jPanel8Layout.createSequentialGroup()
                                        .addComponent(button7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(button8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel8Layout.createSequentialGroup()
                                        .addComponent(button4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(3, 3, 3)
                                        .addComponent(button5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(jPanel8Layout.createSequentialGroup()
                                    .addComponent(button1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(3, 3, 3)
                                    .addComponent(button2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(3, 3, 3)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(button9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button3, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                            .addComponent(buttonClear, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel8Layout.createSequentialGroup()
                            .addComponent(touchSmallButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(3, 3, 3)
                            .addComponent(touchSmallButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(3, 3, 3)
                            .addComponent(touchSmallButton9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchSmallButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchSmallButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addComponent(buttonVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 3, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtPax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonClearAll, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchSmallButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(touchSmallButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchSmallButton9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonCash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 3, Short.MAX_VALUE)
                .addComponent(buttonVoucher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel7.setBorder(BorderFactory.createTitledBorder(""));
        jPanel7.setName("jPanel7"); // NOI18N

        jLabel1.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel1.setText("Sub Total:");
        jLabel1.setName("jLabel1"); // NOI18N

        labelTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        labelTotal.setText("Rp");
        labelTotal.setDataSet(rcvTrans.getDataSetMaster());
        labelTotal.setIconTextGap(0);
        labelTotal.setName("labelTotal"); // NOI18N
        labelTotal.setOpaque(true);

        jLabel2.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel2.setText("Bayar:");
        jLabel2.setName("jLabel2"); // NOI18N

        labelSubtotal.setHorizontalAlignment(SwingConstants.RIGHT);
        labelSubtotal.setText("0");
        labelSubtotal.setDataSet(rcvTrans.getDataSetMaster());
        labelSubtotal.setName("labelSubtotal"); // NOI18N

        jLabel3.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel3.setText("Surcharge:");
        jLabel3.setName("jLabel3"); // NOI18N

        labelBayar.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBayar.setText("0");
        labelBayar.setDataSet(rcvTrans.getDataSetMaster());
        labelBayar.setName("labelBayar"); // NOI18N

        jLabel4.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        // Initial caption only. setKembali switches it between "Kembali:" and "Kurang Bayar:", and
        // addPay checks that exact "Kembali:" text.
        jLabel4.setText("Kurang:");
        jLabel4.setName("jLabel4"); // NOI18N

        labelKembalian.setHorizontalAlignment(SwingConstants.RIGHT);
        labelKembalian.setText("0");
        labelKembalian.setDataSet(rcvTrans.getDataSetMaster());
        labelKembalian.setName("labelKembalian"); // NOI18N

        jSeparator2.setName("jSeparator2"); // NOI18N

        jLabel6.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jLabel6.setText("Total:");
        jLabel6.setName("jLabel6"); // NOI18N

        jSeparator3.setName("jSeparator3"); // NOI18N

        labelSurcharge.setHorizontalAlignment(SwingConstants.RIGHT);
        labelSurcharge.setText("0");
        labelSurcharge.setDataSet(rcvTrans.getDataSetMaster());
        labelSurcharge.setName("labelSurcharge"); // NOI18N

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jBdbTable1.setDataSet(rcvTrans.getDataSetDetail(1));
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setName("jBdbTable1"); // NOI18N
        jBdbTable1.setPopupMenuEnabled(false);
        jScrollPane1.setViewportView(jBdbTable1);

        touchSmallButton11.setAction(clearPayAction);
        touchSmallButton11.setText("CLEAR");
        touchSmallButton11.setName("touchSmallButton11"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(touchSmallButton11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(touchSmallButton11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 8, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Cara Pembayaran", jPanel2);

        jPanel10.setName("jPanel10"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jBdbTable2.setDataSet(rcvTrans.getDataSetDetail(0));
        jBdbTable2.setEnableDeleteAction(false);
        jBdbTable2.setEnabledAppendRow(false);
        jBdbTable2.setName("jBdbTable2"); // NOI18N
        jBdbTable2.setPopupMenuEnabled(false);
        jScrollPane2.setViewportView(jBdbTable2);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Piutang yang dibayar", jPanel10);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3)
                    .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelKembalian, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelBayar, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelSurcharge, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelTotal, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelSubtotal, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelSubtotal, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(labelSurcharge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addGap(36, 36, 36)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(labelBayar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(labelKembalian, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(labelTotal, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addGap(23, 23, 23))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

    private void buttonCardInfoActionPerformed(ActionEvent evt) {
    }

    /**
     * Reformats the typed text with thousands separators on each key release.
     */
    private void txtPaxKeyReleased(KeyEvent evt) {
        insertCommaIntoNumber(txtPax.getText());
    }


    @Override
    public void reloadScreen() {
    }

    public String getScreenName() {
        return "BILLPAY_SCREEN";
    }

    @Override
    public void postView() {
        postView(null);
    }

    /**
     * Takes the host and bill number from the event. postView relies on hostInfo being set
     * beforehand.
     */
    @Override
    public void onEvent(HostInfo event) {
        hostInfo = event;
        labelHost.setText(event.getHostDesc());
        billNumber = event.getBillInfo().getBillNumber();
        labelBill.setText(billNumber);
    }

    /**
     * Loads the bill's sale into a new receipt. A "saleno" in prop takes precedence, and otherwise
     * the first invoice of the bill is used. Then the sale row and deposits are added, the fields
     * reset, the sale is published to the slide display and the allowed payment buttons are set.
     * Without a bill number, only the cash account and the keys are set.
     */
    @Override
    public void postView(Properties prop) {
        cashId = Pos.getInstance().getCashID(ConfMgr.getConfig().getKodeKasir());
        txtPax.requestFocus();
        if (hostInfo != null && hostInfo.getBillInfo() != null
                && hostInfo.getBillInfo().getBillNumber() != null) {
            try {
                invoiceList.Load(String.format(
                        "billno=%s", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
            } catch (Exception ex) {
                logger.error("Error Loading Invoice List", ex);
            }

            // A new receipt is started before any rows are added. Rows from an earlier visit are
            // emptied only by save or void.
            rcvTrans.New();
            if (prop != null || invoiceList.getRowCount() > 0) {
                String saleno;
                if (null != prop) {
                    saleno = prop.getProperty("saleno");
                } else {
                    saleno = invoiceList.getString("saleno");
                }
                try {
                    sale.LoadID(saleno);
                    saled.Load(String.format("saleno=%s", BHelp.QuoteSingle(saleno)));
                } catch (Exception ex) {
                    logger.error("Error Loading Invoice", ex);
                }
                rcvTrans.getDataSetMaster().setString("bpid",
                        sale.getString("custid"));
                rcvTrans.getDataSetMaster().setString("crcid",
                        sale.getString("crcid"));

                // The sale row must come before deposits, because pilihUangMuka reduces the
                // subtotal that pilihPiutang sets.
                pilihPiutang(sale.getDataSet());
                pilihUangMuka();

                txtPax.setText("0");
                currentValue = BigDecimal.ZERO;
                surcharge = BigDecimal.ZERO;
                bayar = BigDecimal.ZERO;
                // Paid is zero here, so kembali starts at the full total and the label reads
                // "Kurang Bayar".
                kembali = total.subtract(bayar);
                labelBayar.setText(format.format(bayar.doubleValue()));
                labelSubtotal.setText(format.format(subtotal.doubleValue()));
                labelTotal.setText(format.format(total.doubleValue()));
                labelSurcharge.setText(format.format(surcharge.doubleValue()));
                setKembali();
                initSlide(saleno);
                disableCaraPembayaran();
            }

            PoleDisplayProvider.getDefault().print(1, false, "TOTAL");
            PoleDisplayProvider.getDefault().print(2, false,
                    format.format(rcvTrans.getDataSetMaster().getBigDecimal("totspaid")), 2);

        }
        initKeyStroke();
    }

    /**
     * Fills up to nine denomination buttons with suggested amounts for the total, in the order
     * returned. Slots beyond the count are blanked and disabled, but slot 0 is never blanked. More
     * than nine suggestions are ignored.
     */
    private void generateSmartButton(BigDecimal total) {
        ArrayList<BigDecimal> smartButton = GenerateSmartButton.generateNumbers(
                formatSmart.format(total.doubleValue()));
        int count = smartButton.size();
        for (int i = 0; i < count; i++) {
            String amtString = smartButton.get(i).toString();
            BigDecimal nominal = smartButton.get(i);
            if (i == 0) {
                touchSmallButton1.setText(format.format(nominal.doubleValue()));
                touchSmallButton1.setActionCommand(amtString);
                touchSmallButton1.setEnabled(true);
            }
            if (i == 1) {
                touchSmallButton2.setText(format.format(nominal.doubleValue()));
                touchSmallButton2.setActionCommand(amtString);
                touchSmallButton2.setEnabled(true);
            }
            if (i == 2) {
                touchSmallButton3.setText(format.format(nominal.doubleValue()));
                touchSmallButton3.setActionCommand(amtString);
                touchSmallButton3.setEnabled(true);
            }
            if (i == 3) {
                touchSmallButton4.setText(format.format(nominal.doubleValue()));
                touchSmallButton4.setActionCommand(amtString);
                touchSmallButton4.setEnabled(true);
            }
            if (i == 4) {
                touchSmallButton5.setText(format.format(nominal.doubleValue()));
                touchSmallButton5.setActionCommand(amtString);
                touchSmallButton5.setEnabled(true);
            }
            if (i == 5) {
                touchSmallButton6.setText(format.format(nominal.doubleValue()));
                touchSmallButton6.setActionCommand(amtString);
                touchSmallButton6.setEnabled(true);
            }
            if (i == 6) {
                touchSmallButton7.setText(format.format(nominal.doubleValue()));
                touchSmallButton7.setActionCommand(amtString);
                touchSmallButton7.setEnabled(true);
            }
            if (i == 7) {
                touchSmallButton8.setText(format.format(nominal.doubleValue()));
                touchSmallButton8.setActionCommand(amtString);
                touchSmallButton8.setEnabled(true);
            }
            if (i == 8) {
                touchSmallButton9.setText(format.format(nominal.doubleValue()));
                touchSmallButton9.setActionCommand(amtString);
                touchSmallButton9.setEnabled(true);
            }
        }
        for (int i = count; i < 9; i++) {
            if (i == 1) {
                touchSmallButton2.setText("");
                touchSmallButton2.setEnabled(false);
            }
            if (i == 2) {
                touchSmallButton3.setText("");
                touchSmallButton3.setEnabled(false);
            }
            if (i == 3) {
                touchSmallButton4.setText("");
                touchSmallButton4.setEnabled(false);
            }
            if (i == 4) {
                touchSmallButton5.setText("");
                touchSmallButton5.setEnabled(false);
            }
            if (i == 5) {
                touchSmallButton6.setText("");
                touchSmallButton6.setEnabled(false);
            }
            if (i == 6) {
                touchSmallButton7.setText("");
                touchSmallButton7.setEnabled(false);
            }
            if (i == 7) {
                touchSmallButton8.setText("");
                touchSmallButton8.setEnabled(false);
            }
            if (i == 8) {
                touchSmallButton9.setText("");
                touchSmallButton9.setEnabled(false);
            }
        }
    }

    /**
     * If the sale has active discounts tied to receipt types, other than RCV and FOC, only the
     * buttons for those types stay enabled: DC is debit, CC is credit, VOUC is voucher and SALE is
     * cash. With no such discount, all four are enabled. The F1–F4 keys are not affected.
     */
    private void disableCaraPembayaran() {
        try {
            String saleno = sale.getDataSet().getString("saleno");
            QueryDataSet qds = new QueryDataSet();
            String sql = String.format("SELECT distinct(rcvtype)"
                    + " FROM saledisc s, discrcvdtype d, rcvdtype r"
                    + " WHERE s.discid=d.discid AND d.rcvdtypeid=r.rcvdtypeid AND enb=true AND rcvtype not in ('RCV', 'FOC')"
                    + " AND s.saleno=%s", BHelp.QuoteSingle(saleno));
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setAllRowIds(true);
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            qds.open();
            int count = qds.getRowCount();
            if (count > 0) {
                buttonCash.setEnabled(false);
                buttonDebit.setEnabled(false);
                buttonCredit.setEnabled(false);
                buttonVoucher.setEnabled(false);
                for (int i = 0; i < count; i++) {
                    qds.goToRow(i);
                    if ("DC".equalsIgnoreCase(qds.getString("rcvtype"))) {
                        buttonDebit.setEnabled(true);
                    } else if ("CC".equalsIgnoreCase(qds.getString("rcvtype"))) {
                        buttonCredit.setEnabled(true);
                    } else if ("VOUC".equalsIgnoreCase(qds.getString("rcvtype"))) {
                        buttonVoucher.setEnabled(true);
                    } else if ("SALE".equalsIgnoreCase(qds.getString("rcvtype"))) {
                        buttonCash.setEnabled(true);
                    }
                }
            } else {
                buttonCash.setEnabled(true);
                buttonDebit.setEnabled(true);
                buttonCredit.setEnabled(true);
                buttonVoucher.setEnabled(true);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Publishes the loaded sale, with the host description, for the bill print display. hostInfo
     * must be set.
     */
    private void initSlide(String saleno) {
        try {
            SalePRestoTrans saleTrans = new SalePRestoTrans();
            saleTrans.LoadID(saleno);
            EventBus.publish(new BillPrintEvent(BillPrintEvent.OPEN, saleTrans, hostInfo.getHostDesc()));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    private class DataNavigationListener implements NavigationListener {

        public void navigated(NavigationEvent event) {
            touchTextField1.setText(rcvTrans.getDataSetDetail(1).getString("rcvdnote"));
        }
    }

    private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {

        @Override
        public void onEvent(BillTypeEvent event) {
            billType = event.getBillType();
        }
    }

    /**
     * Zero or less means fully paid, and the absolute change is shown. For example, kembali −15000
     * shows "Kembali:" 15,000, while 5000 shows "Kurang Bayar:" 5,000.
     */
    private void setKembali() {
        if (kembali.compareTo(BigDecimal.ZERO) <= 0) {
            jLabel4.setText("Kembali:");
            labelKembalian.setText(format.format(kembali.abs().doubleValue()));
        } else {
            jLabel4.setText("Kurang Bayar:");
            labelKembalian.setText(format.format(kembali.doubleValue()));
        }
    }

    /**
     * Reformats the field with thousands separators and at most two decimals. Text with a decimal
     * point is reformatted only when the fraction is positive, so "12." and "12.0" are left as
     * typed and a decimal can still be entered. For example, "1234.5" becomes "1,234.5". The field
     * is rewritten only when the text changes.
     */
    private void insertCommaIntoNumber(CharSequence s) {
        try {
            if (s.toString().length() > 0) {
                String convertedStr = s.toString();
                if (s.toString().contains(".")) {
                    if (chkConvert(s.toString())) {
                        convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                    }
                } else {
                    convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                }
                if (!txtPax.getText().toString().equals(convertedStr)
                        && convertedStr.length() > 0) {
                    txtPax.setText(convertedStr);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public String customFormat(String pattern, double value) {
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        String output = myFormatter.format(value);
        return output;
    }

    /**
     * True only when there is text after the first '.' and it parses as an integer above zero.
     * "3.25" gives true, while "3." and "3.00" give false.
     */
    public boolean chkConvert(String s) {
        String[] tempArray = s.toString().split("\\.");
        if (tempArray.length > 1) {
            if (Integer.parseInt(tempArray[1]) > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
