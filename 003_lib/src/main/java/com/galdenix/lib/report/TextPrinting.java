/*
 * Sends a plain-text report or a raw string to a printer. When the system property print.mode
 * equals cups4j it uses a Cups4JTextPrinting delegate; otherwise it uses the javax.print API.
 * Callers build it with a BTextReport or a string, may name a printer with setPrint and choose
 * whether a dialog appears, then call print. On the javax.print path, the page range (defaulted,
 * or edited in the dialog) becomes two bounds passed to BTextReport.getTextPage, and that text is
 * printed as an octet-stream document.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.report.engine.PrintCounter;

import java.awt.print.PrinterJob;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.Attribute;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

public class TextPrinting {
    private PrintService prnservice ;
    private DocAttributeSet das = new HashDocAttributeSet();
    private Doc doc = null;
    private BTextReport rpt = null;
    private PrintCounter printerCounter = null;
    private java.io.StringBufferInputStream strBuff = null;
    private boolean  showPrintDialog = true;
    private Cups4JTextPrinting cups4jPrint;
    private String printerName;
    
    /**
     * Text printed as-is on the javax.print path when no report is set.
     */
    public TextPrinting(String s){
        strBuff = new java.io.StringBufferInputStream(s);       
    }

    public TextPrinting(BTextReport ctk){
        rpt = ctk;
    }

    public void setBTextReport(BTextReport ctk){        
        rpt = ctk;
    }

    public boolean isShowPrintDialog() {
        return showPrintDialog;
    }

    public void setshowPrintDialog(boolean showPrintDialog) {
        this.showPrintDialog = showPrintDialog;
    }
    
    /**
     * Keeps the name even when no installed service matches, so the cups4j path can still use it;
     * in that case prnservice is left as it was.
     */
    public void setPrint(String namePrint){
        printerName = namePrint;
        PrintService pservices[] = PrinterJob.lookupPrintServices();
        for (int i = 0; i < pservices.length; i++){
            String name = pservices[i].getName();
            if (namePrint.equals(name)){
                prnservice = pservices[i];
                break;
            }
        }
    }


    public void print(){
        String printMode = System.getProperty("print.mode");
        if("cups4j".equals(printMode)){
            // The delegate is configured only when it is first created, so later changes to the
            // report, dialog flag or printer name do not reach it.
            if(cups4jPrint == null){
                cups4jPrint = new Cups4JTextPrinting();
                cups4jPrint.setBTextReport(rpt);
                cups4jPrint.setShowPrintDialog(isShowPrintDialog());
                // An explicit name from setPrint wins over the name of a looked-up service.
                if(null != printerName){
                    cups4jPrint.setPrinterName(printerName);
                }else if(prnservice != null){
                    cups4jPrint.setPrinterName(prnservice.getName());
                }
            }
            try{
                cups4jPrint.print();
            }catch(Exception ex){
                BDBExceptionHandler.handleException(ex);
            }
        }else{
            DocFlavor flavor = new DocFlavor.INPUT_STREAM("application/octet-stream");
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            PrintService printService[] = PrintServiceLookup.lookupPrintServices(flavor, aset);        
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            // With more than one page, the range defaults to all but the last page: a 5-page
            // report gets pages 1-4.
            if (rpt != null && rpt.getPageCount() >1){
                PageRanges Range = new PageRanges(1,rpt.getPageCount()-1);
                aset.add(Range);            
            }

            // Cancelling the dialog yields null, and then nothing is printed. The dialog may also
            // edit aset, which is read back below.
            if (isShowPrintDialog()){
                prnservice = ServiceUI.printDialog(null,200,200,printService,defaultService,flavor,aset);
            }else if (prnservice == null){
                prnservice = PrintServiceLookup.lookupDefaultPrintService();
            }
            int hal[] = new int[3];
            int akhir = 0;
            if ( prnservice != null && !prnservice.getAttributes().isEmpty()){
                prnservice.getAttributes();
                Attribute aa[] = aset.toArray();
                for (int i =0 ; i < aa.length;i += 1){
                    if (aa[i].getName().equalsIgnoreCase("page-ranges")){
                        // The range text is split on '-' and ','. Only the first token goes to
                        // hal[0], and every later token overwrites hal[1], so '1-2,4-6' gives 1
                        // and 6.
                        StringTokenizer tokenR = new StringTokenizer(aa[i].toString(),"-,",false);
                        int ii = 0;

                        while (tokenR.hasMoreTokens()){
                            hal[ii] = Integer.valueOf(tokenR.nextToken().trim()).intValue();
                            if (ii < 1) ii++;
                        }

                        // A single page leaves hal[1] at 0, so page 3 becomes bounds 2 and 4,
                        // while a range 1-4 becomes 0 and 5. With no range attribute, both bounds
                        // stay 0.
                        if (hal[1] == 0){
                            hal[1]= hal[0] +1 ;
                            hal[0] = hal[0]-1;
                        }else{
                            hal[1] = hal[1]+1;
                            hal[0] = hal[0]-1;
                        }
                    }
                }
            }

            if (prnservice != null)
            {
                DocPrintJob job = prnservice.createPrintJob();
                try {
                    if (this.rpt != null){
                        // Only the pages between the computed bounds are rendered to text and
                        // wrapped as the print document.
                        StringBufferInputStream IsR = new StringBufferInputStream(rpt.getTextPage(hal[0],hal[1]).toString());                    
                        doc = new SimpleDoc(IsR, flavor, das);
                    }else{
                        doc = new SimpleDoc(strBuff, flavor, das);                   
                    }
                    // Print failures are passed to BDBExceptionHandler instead of being thrown to
                    // the caller.
                    job.print(doc, aset);
                } catch (PrintException ex1) {
                    BDBExceptionHandler.handleException(ex1);
                }
            }
        }    
    }
}
