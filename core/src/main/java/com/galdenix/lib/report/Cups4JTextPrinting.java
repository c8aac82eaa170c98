/*
 * Sends report text or plain text to a CUPS server on the local machine. print() picks a print
 * service through the Java print dialog or the default service, and reads the page range and
 * copies chosen there. When the report asks for it, the logo is written straight to the printer
 * device. The text is then sent as UTF-8 bytes in a cups4j print job to the named printer or to
 * the CUPS default. A report set with setBTextReport wins over text from setText; with neither
 * set, no job is submitted.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.OSInfo;
import com.galdenix.lib.report.engine.Codes;
import com.galdenix.lib.report.engine.CodesEpson;
import com.galdenix.lib.util.LogoNotaProvider;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import org.cups4j.CupsClient;
import org.cups4j.CupsPrinter;
import org.cups4j.PrintJob;
import org.cups4j.PrintJobAttributes;
import org.cups4j.PrintRequestResult;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class Cups4JTextPrinting {

    private BTextReport rpt;
    
    public BTextReport getBTextReport() {
        return rpt;
    }

    public void setBTextReport(BTextReport rpt) {
        this.rpt = rpt;
    }
    private String text;

    /**
     * Plain text printed when there is no report.
     */
    public void setText(String text) {
        this.text = text;
    }
    private boolean showPrintDialog = true;

    public boolean isShowPrintDialog() {
        return showPrintDialog;
    }

    public void setShowPrintDialog(boolean showPrintDialog) {
        this.showPrintDialog = showPrintDialog;
    }
    private String printerName;

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
    /**
     * Per-user preferences of BTextReport's package; printLogo reads the Linux logo device path
     * from key printer.logonota.
     */
    private static final Preferences prefs = Preferences.userNodeForPackage(BTextReport.class);

    public void print() throws Exception {

        //init print services
        // sets the document type
        DocFlavor flavor = new DocFlavor.INPUT_STREAM("application/octet-stream");

        // set print attributes
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        PrintService selectedPrintService = null;

        // locates print services
        PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor, aset);
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        // Proposes pages 1 to pageCount-1 as the initial range, e.g. 1-3 for four pages; the
        // dialog may change it.
        if (rpt != null && rpt.getPageCount() > 1) {
            PageRanges Range = new PageRanges(1, rpt.getPageCount() - 1);
            aset.add(Range);
        }
        if (isShowPrintDialog()) {
            // Returns null if the dialog is cancelled; printing then stops.
            selectedPrintService = ServiceUI.printDialog(null, 200, 200, printService, defaultService, flavor, aset);
            if (selectedPrintService == null) {
                return;
            }
            // The dialog's choice replaces any name set earlier.
            printerName = selectedPrintService.getName();
        } else if (selectedPrintService == null) {
            // Without the dialog the default service is used.
            selectedPrintService = PrintServiceLookup.lookupDefaultPrintService();
        }
        // A name that was set before keeps priority over the default printer.
        printerName = printerName != null ? printerName : selectedPrintService.getName();
        int copies = 1;
        //get attributes, e.g start and endpage and number of copies
        String pages = null;
        // hal[0] and hal[1] become the start and end passed to getTextPage; if hal[1] stays 0, no
        // range was read and the whole text is sent.
        int hal[] = new int[3];
        int akhir = 0;
        if (selectedPrintService != null) {
            // The values read come from aset, which the dialog updates, not from the service's own
            // attributes.
            if (!selectedPrintService.getAttributes().isEmpty()) {
                Attribute aa1;
                Attribute aa[];
                selectedPrintService.getAttributes();
                aa = aset.toArray();
                for (int i = 0; i < aa.length; i++) {
                    aa1 = (Attribute) aa[i];
                    if (aa1.getName().equalsIgnoreCase("page-ranges")) {
                        // Splits on '-' and ','; Math.min keeps the first number in hal[0] and
                        // lets each later one overwrite hal[1], so "1-2,4-5" gives 1 and 5.
                        StringTokenizer tokenR = new StringTokenizer(aa1.toString(), "-,", false);
                        int ii = 0;
                        while (tokenR.hasMoreTokens()) {
                            hal[Math.min(ii++, 1)] = Integer.valueOf((tokenR.nextToken()).trim());
                        }
                        // hal[] start at 1. Need start at 0....
                        aa1.toString();
                        pages = aa1.toString();
                        // Traced: range "1-3" becomes 0 and 4; the single page "2" leaves hal[1]
                        // at 0 and becomes 1 and 3.
                        if (hal[1] == 0) {
                            hal[1] = hal[0] + 1;
                            hal[0]--;
                        } else {
                            hal[1]++;
                            hal[0]--;
                        }

                    } else if ("copies".equals(aa1.getName())) {
                        // Copies are parsed from the attribute's text; the count stays 1 if the
                        // attribute is absent.
                        copies = Integer.parseInt(aa1.toString());
                    }
                }
            }
        }
        // The logo goes straight to the device before the text job, when there is a report.
        if (rpt != null) {
            printLogo();
        }
        // Fixed host on port 631, the standard IPP port CUPS listens on.
        String host = "localhost";
        boolean duplex = false;
        // attributes stays null, so attributeMap is sent empty.
        String attributes = null;
        CupsClient cupsClient = new CupsClient(host, 631);
        CupsPrinter printer;
        // fetch local print spooler
        if (getPrinterName() == null) {
            printer = cupsClient.getDefaultPrinter();
        } else {
            printer = new CupsPrinter(new URL("http://" + host + ":" + 631 + "/printers/" + getPrinterName()), getPrinterName(), false);
        }

        HashMap attributeMap = new HashMap();
        if (attributes != null) {
            attributeMap.put("job-attributes", attributes.replace("+", "#"));
        }
        if (rpt != null || text != null) {
            // The text is sent as UTF-8 bytes, for the page slice worked out above; without a
            // report the plain text is sent whole.
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream((rpt == null ? text : hal[1] == 0 ? rpt.getTextString()
                    : rpt.getTextPage(hal[0], hal[1]).toString()).getBytes("UTF-8"));
            // Job name and user are fixed strings; the page range string goes to CUPS as well as
            // being used to slice the text.
            PrintJob printJob = new PrintJob.Builder(byteInputStream).
                    jobName("testJobName").
                    userName("printuser").
                    copies(copies).
                    pageRanges(pages).
                    duplex(duplex).attributes(attributeMap).build();

            PrintRequestResult printRequestResult = printer.print(printJob);

            // On success the job id and status are logged twice, one second apart, which blocks
            // the caller for that second.
            if (printRequestResult.isSuccessfulResult()) {
                int jobID = printRequestResult.getJobId();
                System.out.println("file sent to " + printer.getPrinterURL() + " jobID: " + jobID);
                System.out.println("... current status = " + printer.getJobStatus(jobID));
                Thread.sleep(1000L);
                System.out.println("... status after 1 sec. = " + printer.getJobStatus(jobID));

                /*
                 print last job
                 */
                System.out.println("Get last Printjob");
                PrintJobAttributes job = cupsClient.getJobAttributes(host, jobID);
                System.out.println("ID: " + job.getJobID() + " user: " + job.getUserName() + " url: " + job.getJobURL() + " status: " + job.getJobState());
            } else {
                // A rejected job is reported by throwing an exception with the CUPS result code
                // and description.
                throw new Exception("print error! status code: " + printRequestResult.getResultCode() + " status description: " + printRequestResult.getResultDescription());
            }
        }

    }

    /**
     * Writes the logo only when the report's printlogo flag is set, a LogoNotaProvider is found
     * through Lookup and it has an image for "logonota".
     */
    private void printLogo() {
        if (rpt.getDataSetRpt().getBoolean("printlogo")) {
            LogoNotaProvider logoProvider = Lookup.getDefault().lookup(LogoNotaProvider.class);
            if (null != logoProvider) {
                if (null == logoProvider.provideImageByKey("logonota")) {
                    return;
                }
                FileOutputStream stream = null;
                // The width handed to the image codes is paperwidth times three, e.g. 240 for 80.
                int imageWidth = (int) (rpt.getDataSetRpt().getShort("paperwidth") * 3);
                // Overrides only the image width; the bytes from transImage go to the device,
                // followed by one line feed byte.
                Codes codes = new CodesEpson() {

                    @Override
                    public int getImageWidth() {
                        return imageWidth;
                    }
                };
                try {
                    byte[] lineFeed = new byte[]{0x0A};
                    if (OSInfo.isLinux()) {
                        // On Linux the device path comes from the user preference; if it is
                        // missing no logo is written.
                        String printerLogo = prefs.get("printer.logonota", null);
                        if (printerLogo == null) {
                            return;
                        }
                        stream = new FileOutputStream(printerLogo);
                    } else {
                        // On other systems the printer is opened as a share on the local machine
                        // named after the printer.
                        stream = new FileOutputStream("\\\\127.0.0.1\\" + getPrinterName());
                    }
                    stream.write(codes.transImage(logoProvider.provideImageByKey("logonota")));
                    stream.write(lineFeed);
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    // Runs on every exit, including the early return with no device path, where
                    // stream is still null and nothing is closed.
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
        }
    }
}
