/*
 * Reprints and voids sale bills identified by transNo, using the sale loaded into SalePRestoTrans.
 * Both operations begin with the DlgAuth authorization dialog and return quietly when no ID is
 * selected. Reprint reads the sale number from the loaded master row and builds a master report
 * from fPrintInvoice, with a bonus subreport and a raw or Rekap-summarized detail subreport. The
 * result goes to the text1 printer without a dialog. Void goes through confirmation and a reason,
 * reloads the sale, then lets SaleVoidValidation check and perform the void. A DI bill type, as
 * last announced on the EventBus, triggers a dine-in refresh afterwards.
 */
package com.galdenix.bee.window.action;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.abstraction.VoidPrintAction;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.window.dialog.ReasonDialog;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.RefreshDineInEvent;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.bl.services.SaleVoidValidation;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillPrintVoidPrintAction implements VoidPrintAction{
    
    private static Logger logger = LoggerFactory.getLogger(BillPrintVoidPrintAction.class);
    
    /**
     * One transaction object serves every call; each operation reloads it with LoadID before
     * reading it.
     */
    private SalePRestoTrans saleTrans = new SalePRestoTrans();
    /**
     * Built when the action is constructed, so FrameViewManager must already hold the main frame
     * view; the same dialog instance is reused for every void.
     */
    private ReasonDialog reasonDialog = new ReasonDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "MASUKKAN ALASAN", true);
    private Rekap rekap = BTableProvider.createTable(Rekap.class);
    Reg reg = Reg.getInstance();
    /**
     * Last bill type received from a BillTypeEvent; it stays null until the first event, and in
     * that case no refresh follows a void.
     */
    private String billType;

    /**
     * Kept in a field because EventBus holds subscribers weakly by default; the constructor
     * subscribes it for this instance.
     */
    private BillTypeSubscriber billTypeSubscriber = new BillTypeSubscriber();
    
    public BillPrintVoidPrintAction() {
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
    }

    /**
     * Prints an invoice made of a master report with detail and bonus subreports, then reports
     * success or a printer hint.
     */
    @Override
    public void reprint(Long hostId, String transNo) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("815005", "REPRN");
        // A null selected ID means authorization was not given, so nothing is loaded or printed.
        if (dlgAuth.getSelectedID() == null ){
            return; 
        }
        QueryDataSet master = null;
        QueryDataSet bonus = null;
        try {
            // Loads the sale's master and detail; the master row's saleno keys the invoice and
            // bonus queries.
            saleTrans.LoadID(transNo);

            Reg reg = Reg.getInstance();
            master = new QueryDataSet();

            // saleno goes through BHelp.QuoteSingle before being embedded in the function call
            // text.
            String sql = String.format("SELECT * FROM fPrintInvoice(%s)", BHelp.QuoteSingle(saleTrans.getDataSetMaster().getString("saleno")));
            if (master.isOpen()) {
                master.close();
            }
            master.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            master.open();

            bonus = new QueryDataSet();
            // Bonus lines of the sale are joined to item, so each row carries the item
            // description.
            String sql_bonus = String.format("SELECT *, i.itemdesc FROM salebns s, item i WHERE s.itemid=i.itemid AND s.saleno=%s", BHelp.QuoteSingle(saleTrans.getDataSetMaster().getString("saleno")));
            if (bonus.isOpen()) {
                bonus.close();
            }
            bonus.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_bonus));
            bonus.open();

            // Raw detail rows, used unless summarizing is switched on.
            DataSet detail = saleTrans.getDataSetDetail();
            BTextReport reportMaster = new BTextReport(BDM.getDefault(), "BILL_RPT", reg.getValueString("BILL_RPT"), master);
            BTextReport reportBonus = new BTextReport(BDM.getDefault(), "BILL_RPTBNSD", reg.getValueString("BILL_RPTBNSD"), bonus);

            // When RKP_PRINTBILL is set, detail rows are ordered by itemid and summarized by
            // Rekap; otherwise the raw rows are printed.
            boolean iSRekap = reg.getValueBooleanDefaultFalse("RKP_PRINTBILL");

            BTextReport reportDetail = null;
            if (iSRekap==true) {
                // Orders detail rows by itemid before Rekap summarizes them.
                SortDescriptor sort = new SortDescriptor("", new String[]{"itemid"}, new boolean[]{false}, true, false, null);
                saleTrans.getDataSetDetail().setSort(sort);
                rekap.RekapDetail(saleTrans.getDataSetDetail());
                RekapReportService rptserviceRekap = RekapReportService.getDefault();
                rptserviceRekap.prepareDataSet(rekap);

                reportDetail = new BTextReport(BDM.getDefault(), "BILL_RPTD", reg.getValueString("BILL_RPTD"), rptserviceRekap.getDataSet(rekap));
            } else {
                reportDetail = new BTextReport(BDM.getDefault(), "BILL_RPTD", reg.getValueString("BILL_RPTD"), detail);
            }

            reportMaster.addSubReport(reportDetail);
            reportMaster.addSubReport(reportBonus);

            // process renders the master together with both subreports before the text is sent to
            // the printer.
            reportMaster.process();
            TextPrinting textPrinting = new TextPrinting(reportMaster);
            // No printer dialog is shown; output goes straight to the printer named under the
            // text1 configuration tag.
            textPrinting.setshowPrintDialog(false);
            textPrinting.setPrint(ConfMgr.getConfig().getValByTag("text1"));
            textPrinting.print();
            
            MessageManager.showMessageDialog("", "REPRINT, OK !");
            
        } catch (Exception ex) {
            // Any failure while loading, rendering or printing ends here, and the message points
            // the user to the text1 printer setting.
            logger.error("Gagal Reprint Sale", ex);
            MessageManager.showMessageDialog("PRINT GAGAL", "PRINT GAGAL\nPastikan sudah melakukan setting\nprinter text1 di Local.xml");
        } finally {
            // The null checks cover failures that happen before a dataset was created.
            if (master != null && master.isOpen()) {
                master.close();
            }
            if (bonus != null && bonus.isOpen()) {
                bonus.close();
            }
        }

    }

    /**
     * Three gates run in order: authorization, a yes/no confirmation and the reason dialog.
     * Declining any of them leaves the sale unloaded and unchanged.
     */
    @Override
    public void doVoid(String transNo, String billNo) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth("815005", "VOI");
        if (dlgAuth.getSelectedID() == null ){
            return; 
        }
        boolean isvoid = UIMgr.YesNo("Konfirmasi Void Data", "Yakin untuk melanjutkan proses void ?") == UIMgr.YES_OPTION;
        if (isvoid) {
            try {
                // Opens the reason dialog with billNo, the SALE_VOID code and transNo; isCanceled
                // is read as soon as open returns.
                reasonDialog.open(billNo, "SALE_VOID", transNo);

                if (!reasonDialog.isCanceled()) {
                    // The sale is loaded only after a reason is given, so validation works on the
                    // data read at this moment.
                    saleTrans.LoadID(transNo);
                    SaleVoidValidation saleVoidValidation = new SaleVoidValidation(saleTrans, billNo);
                    // validate runs before Void; if it throws, Void is never reached and the catch
                    // shows the error detail.
                    saleVoidValidation.validate();
                    saleVoidValidation.Void();
                    MessageManager.showMessageDialog("", "VOID, OK !");
                    // Only a DI bill type triggers the refresh; the comparison ignores case, and a
                    // null billType never matches.
                    if ("DI".equalsIgnoreCase(billType)) {
                        EventBus.publish(new RefreshDineInEvent());
                    }
                }

            } catch (Exception ex) {
                
                // Shows the full exception detail to the user and also logs it.
                MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
                logger.error("Gagal Void Sale", ex);
            }
        }
    }
    
     /**
      * Writes billType from EventBus; doVoid reads whatever value arrived last.
      */
     private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {

        @Override
        public void onEvent(BillTypeEvent t) {
            billType = t.getBillType();
        }
    }
    
}
