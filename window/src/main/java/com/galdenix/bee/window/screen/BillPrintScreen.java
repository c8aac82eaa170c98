package com.galdenix.bee.window.screen;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.Bill;
import com.galdenix.hospitality.bl.model.BillInvoiceList;
import com.galdenix.hospitality.bl.model.BillOrderList;
import com.galdenix.hospitality.bl.procedure.SPSale_New;
import com.galdenix.hospitality.bl.services.SOD;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the invoice of the chosen host's bill and prints it. A bill without an invoice gets one
 * made from the lines of its orders that are not cancelled.
 */
public class BillPrintScreen extends Screen implements EventSubscriber<HostInfo> {

    private static Logger logger = LoggerFactory.getLogger(BillPrintScreen.class);
    private static final String INVOICE_SQL = "SELECT * FROM fPrintInvoice(?)";
    private static final String DELIVERED_SQL = "SELECT d.delino, d.delidno, d.sono, d.sodno, d.qty FROM billdeli b"
            + " JOIN delid d ON d.delino = b.delino JOIN deli m ON m.delino = d.delino"
            + " WHERE b.billno = ? AND m.delistatus IS DISTINCT FROM 'V' ORDER BY d.delino, d.delidno";
    private static final String INVOICED_SQL = "SELECT d.sono, d.sodno, d.delino, d.delidno, d.qty FROM billsale b"
            + " JOIN saled d ON d.saleno = b.saleno JOIN sale m ON m.saleno = d.saleno"
            + " WHERE b.billno = ? AND m.salestatus IS DISTINCT FROM 'V'";
    private final SalePRestoTrans saleTrans = new SalePRestoTrans();
    private final TitlePanel titlePanel = new TitlePanel();
    private final JBdbTable table = new JBdbTable();
    private HostInfo hostInfo;

    public BillPrintScreen() {
        saleTrans.setspNew(new SPSale_New());
        setLayout(new BorderLayout());
        titlePanel.setTitle("CETAK BILL");
        table.setDataSet(saleTrans.getDataSetDetail());
        TouchButton printButton = new TouchButton("CETAK");
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        TouchButton backButton = new TouchButton("KEMBALI");
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                back();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(printButton);
        buttons.add(backButton);
        add(titlePanel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        EventBus.subscribe(HostInfo.class, this);
    }

    @Override
    public String getScreenName() {
        return ScreenConstants.BILLPRINT_SCREEN_NAME;
    }

    @Override
    public void onEvent(HostInfo event) {
        hostInfo = event;
    }

    @Override
    public void postView() {
        postView(null);
    }

    /**
     * Loads the invoice named by "saleno" in prop, else a new one of the bill's orders not invoiced
     * yet (a bill opened again and ordered on), else the bill's first invoice.
     */
    @Override
    public void postView(Properties prop) {
        String billNo = hostInfo != null ? hostInfo.getBillInfo().getBillNumber() : null;
        titlePanel.setTitle(String.format("CETAK BILL %s", billNo != null ? billNo : ""));
        try {
            String saleno = prop != null ? prop.getProperty("saleno") : null;
            if (saleno == null && billNo != null) {
                saleno = makeInvoice(billNo);
                BillInvoiceList invoiceList = new BillInvoiceList();
                invoiceList.Load(String.format("billno=%s", BHelp.QuoteSingle(billNo)));
                if (saleno == null && invoiceList.getRowCount() > 0) {
                    saleno = invoiceList.getString("saleno");
                }
            }
            if (saleno != null) {
                saleTrans.LoadID(saleno);
            }
        } catch (Exception ex) {
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
            logger.error("Error Loading Invoice", ex);
        }
    }

    /**
     * Makes and saves the invoice of the bill's orders and links it to the bill. An order line
     * already sent (KIRIM MENU: the bill's deliveries) is invoiced from its delivery lines, naming
     * them (delino, delidno) as an invoice of a delivery does, so its goods leave stock once; the
     * rest of the line is invoiced from the order. What the bill's invoices already hold (their
     * lines name the order line, and the delivery line) is left out; with nothing left no invoice
     * is made.
     */
    private String makeInvoice(String billNo) throws Exception {
        BillOrderList orderList = new BillOrderList();
        orderList.Load(String.format("billno=%s", BHelp.QuoteSingle(billNo)));
        if (orderList.getRowCount() == 0) {
            return null;
        }
        SOD lines = new SOD();
        lines.Load(String.format("sono IN (%s)", orderList.getListOrder()));
        DataSet sod = lines.getDataSet();
        ParameterRow billParam = new ParameterRow();
        billParam.addColumn("billno", Variant.STRING);
        billParam.setString("billno", billNo);
        QueryDataSet deli = new QueryDataSet();
        deli.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), DELIVERED_SQL, billParam));
        deli.open();
        QueryDataSet invoiced = new QueryDataSet();
        invoiced.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), INVOICED_SQL, billParam));
        invoiced.open();
        saleTrans.New();
        // the invoice is the bill's customer's, as the orders on the bill are
        Bill bill = new Bill();
        bill.LoadID(billNo);
        saleTrans.getDataSetMaster().setString("custid", bill.getDataSet().getString("bpid"));
        // and its waiter's, as a sale imported from an order takes the order's salesman
        if (!bill.getDataSet().isNull("srepid")) {
            saleTrans.getDataSetMaster().setString("srepid", bill.getDataSet().getString("srepid"));
        }
        // a receivable until BAYAR's receipt pays it (the pay screen pays it as one, the split
        // panels take BAYAR away from a paid invoice), whatever the customer's own term
        saleTrans.getDataSetMaster().setString("termtype", "R");
        DataSet detail = saleTrans.getDataSetDetail();
        short saledno = 0;
        try {
            saleTrans.setBypass(true);
            saleTrans.enableDataSetEvents(false);
            for (int i = 0; i < sod.getRowCount(); i++) {
                sod.goToRow(i);
                if (sod.getBoolean("iscancel")) {
                    continue;
                }
                BigDecimal left = sod.getBigDecimal("qty");
                for (int j = 0; j < invoiced.getRowCount(); j++) {
                    invoiced.goToRow(j);
                    if (sod.getString("sono").equals(invoiced.getString("sono")) && invoiced.getShort("sodno") == sod.getShort("sodno")) {
                        left = left.subtract(invoiced.getBigDecimal("qty"));
                    }
                }
                for (int j = 0; j < deli.getRowCount(); j++) {
                    deli.goToRow(j);
                    if (sod.getString("sono").equals(deli.getString("sono")) && deli.getShort("sodno") == sod.getShort("sodno")
                            && !isInvoiced(invoiced, deli.getString("delino"), deli.getShort("delidno"))) {
                        saledno = addLine(detail, sod, saledno, deli.getBigDecimal("qty"), deli.getString("delino"), deli.getShort("delidno"));
                        left = left.subtract(deli.getBigDecimal("qty"));
                    }
                }
                if (left.signum() > 0) {
                    saledno = addLine(detail, sod, saledno, left, null, (short) 0);
                }
            }
        } finally {
            saleTrans.enableDataSetEvents(true);
            saleTrans.setBypass(false);
        }
        if (detail.getRowCount() == 0) {
            return null;
        }
        saleTrans.totalCalc();
        saleTrans.Save();
        String saleno = saleTrans.getDataSetMaster().getString("saleno");
        BillInvoiceList link = new BillInvoiceList();
        link.Load("1=0");
        link.getDataSet().insertRow(false);
        link.getDataSet().setString("billno", billNo);
        link.getDataSet().setString("saleno", saleno);
        link.getDataSet().post();
        link.saveChanges();
        return saleno;
    }

    private static boolean isInvoiced(DataSet invoiced, String delino, short delidno) {
        for (int i = 0; i < invoiced.getRowCount(); i++) {
            invoiced.goToRow(i);
            if (delino.equals(invoiced.getString("delino")) && invoiced.getShort("delidno") == delidno) {
                return true;
            }
        }
        return false;
    }

    /** Adds an invoice line of the order line with the given quantity and delivery line. */
    private short addLine(DataSet detail, DataSet sod, short saledno, BigDecimal qty, String delino, short delidno) {
        DataRow row = new DataRow(detail);
        sod.copyTo(row);
        row.setString("saleno", saleTrans.getDataSetMaster().getString("saleno"));
        row.setShort("saledno", ++saledno);
        row.setBigDecimal("qty", qty);
        if (delino != null) {
            row.setString("delino", delino);
            row.setShort("delidno", delidno);
        }
        detail.addRow(row);
        return saledno;
    }

    /** Prints the invoice on the bill report of the registry and marks the host as billed. */
    private void print() {
        String saleno = saleTrans.getDataSetMaster().getString("saleno");
        if (saleno == null || saleno.length() == 0) {
            MessageManager.showMessageDialog("CETAK BILL", "Tidak ada bill");
            return;
        }
        try {
            Reg reg = Reg.getInstance();
            ParameterRow params = new ParameterRow();
            params.addColumn("saleno", Variant.STRING);
            params.setString("saleno", saleno);
            QueryDataSet master = new QueryDataSet();
            master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), INVOICE_SQL, params));
            master.open();
            BTextReport report = new BTextReport(BDM.getDefault(), "BILL_RPT", reg.getValueString("BILL_RPT"), master);
            report.addSubReport(new BTextReport(BDM.getDefault(), "BILL_RPTD", reg.getValueString("BILL_RPTD"),
                    saleTrans.getDataSetDetail()));
            report.process();
            TextPrinting printing = new TextPrinting(report);
            printing.setshowPrintDialog(false);
            printing.print();
            EventBus.publish(new HostStatusEvent("BILL"));
            back();
        } catch (Exception ex) {
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
            logger.error("Error Printing Bill", ex);
        }
    }

    private void back() {
        MainContainer.getDefault().showView(previousScreen != null ? previousScreen : ScreenConstants.HOST_SCREEN_NAME);
    }

    @Override
    public void reloadScreen() {
        postView(null);
    }
}
