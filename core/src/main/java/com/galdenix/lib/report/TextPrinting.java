/*
 * Sends a text report, or a plain string, to a printer by one of two paths. When the system
 * property print.mode is "cups4j", the report or text, the dialog flag and the printer name are
 * handed to a reused Cups4JTextPrinting object. Otherwise the content goes through javax.print as
 * raw octet-stream bytes. On that path a print dialog or the default printer picks the service,
 * and a page range chosen in the dialog selects which report pages are sent. An optional logo is
 * also written straight to the printer before the job starts. Callers set the content through a
 * constructor or setBTextReport, may call setPrint and setshowPrintDialog, and then call print.
 */
package com.galdenix.lib.report;

import com.galdenix.lib.OSInfo;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.report.engine.Codes;
import com.galdenix.lib.report.engine.CodesEpson;
import com.galdenix.lib.report.engine.PrintCounter;
import com.galdenix.lib.util.LogoNotaProvider;

import java.awt.print.PrinterJob;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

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

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class TextPrinting {

    /**
     * Printer chosen by setPrint, by the dialog or by the default lookup. It persists between
     * print calls, so a service picked in a dialog stays the target of later prints made without a
     * dialog.
     */
    private PrintService prnservice;
    /**
     * Empty document attributes shared by every SimpleDoc this object builds.
     */
    private final DocAttributeSet das = new HashDocAttributeSet();
    /**
     * Holds the last document built on the javax.print path; print rebuilds it each time.
     */
    private Doc doc = null;
    private BTextReport rpt = null;
    private final PrintCounter printerCounter = null;
    /**
     * Created only by the text constructor, and rewound before each use in print.
     */
    private StringBufferInputStream strBuff = null;
    private String text;
    private boolean showPrintDialog = true;
    private Cups4JTextPrinting cups4jPrint;
    /**
     * Name given to setPrint, kept even when no print service matches it; only the Cups4J path
     * reads it.
     */
    private String printerName;
    /**
     * User preference node for this package; printLogo reads the Linux logo device path from it.
     */
    private static final Preferences prefs = Preferences.userNodeForPackage(BTextReport.class);

    public TextPrinting(String text) {
        this.text = text;
        strBuff = new StringBufferInputStream(text);
    }

    /**
     * No text stream is made here, so the javax.print path depends on rpt being set.
     */
    public TextPrinting(BTextReport filename) {
        rpt = filename;
    }

    public void setBTextReport(BTextReport filename) {
        rpt = filename;
    }

    public boolean isShowPrintDialog() {
        return showPrintDialog;
    }

    /**
     * Print Dialog option
     *
     * @param showPrintDialog
     */
    public void setshowPrintDialog(boolean showPrintDialog) {
        this.showPrintDialog = showPrintDialog;
    }

    /**
     * Stores the name, then takes the first installed print service whose name matches it exactly;
     * with no match, prnservice keeps its former value.
     */
    public void setPrint(String namePrint) {
        this.printerName = namePrint;
        PrintService[] pservices = PrinterJob.lookupPrintServices();
        for (PrintService pservice : pservices) {
            String name = pservice.getName();
            if (namePrint.equals(name)) {
                prnservice = pservice;
                break;
            }
        }
    }

    public void print() {
        // The property is read on every call, so the path can change from one print to the next.
        String printMode = System.getProperty("print.mode");

        if ("cups4j".equals(printMode)) {
            // The Cups4J printer is built once and is given the current report or text, dialog
            // flag and printer name on every call.
            if (cups4jPrint == null) {
                cups4jPrint = new Cups4JTextPrinting();
            }
            cups4jPrint.setBTextReport(rpt);
            cups4jPrint.setText(text);
            cups4jPrint.setShowPrintDialog(isShowPrintDialog());
            // An explicit name from setPrint wins over the name of a service picked earlier. With
            // neither, the Cups4J printer's name is left as it was.
            if (null != printerName) {
                cups4jPrint.setPrinterName(printerName);
            } else {
                if (prnservice != null) {
                    cups4jPrint.setPrinterName(prnservice.getName());
                }
            }

            try {
                cups4jPrint.print();
            } catch (Exception ex) {
                BDBExceptionHandler.handleException(ex);
            }

        } else {
            // The octet-stream flavor passes the bytes to the printer as they are, with no
            // conversion.
            DocFlavor flavor = new DocFlavor.INPUT_STREAM("application/octet-stream");
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

            // Only services that accept this flavor are offered in the dialog.
            PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor, aset);
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();

            // With more than one page the preset range is 1 to pageCount-1; for example, 4 pages
            // give 1-3. The dialog may change it.
            if (rpt != null) {
                if (rpt.getPageCount() > 1) {
                    PageRanges Range = new PageRanges(1, rpt.getPageCount() - 1);
                    aset.add(Range);

                }
            }

            // The dialog returns null on cancel, which skips the printing below. Without a dialog
            // an earlier choice is kept, and only a missing one falls back to the default printer.
            if (isShowPrintDialog()) {
                prnservice = ServiceUI.printDialog(null, 200, 200, printService,
                        defaultService, flavor, aset);
            } else if (prnservice == null) {
                prnservice = PrintServiceLookup.lookupDefaultPrintService();
            }

            if (prnservice != null) {
                prnservice.getName();
            }

            // hal ends up holding the range as start-1 and end+1; if no range is found it stays
            // all zeros.
            int hal[] = new int[3];
            int akhir = 0;
            if (prnservice != null) {
                if (!prnservice.getAttributes().isEmpty()) {
                    prnservice.getAttributes();
                    // The range is read from the request attributes after the dialog has run, so a
                    // range chosen there wins. The loop only runs when the service reports some
                    // attributes.
                    Attribute[] aa = aset.toArray();

                    for (Attribute aa1 : aa) {
                        if (aa1.getName().equalsIgnoreCase("page-ranges")) {
                            // PageRanges.toString() gives "a-b" for a range and just "a" for a
                            // single page. hal[1] stays 0 in the single-page case. Several ranges,
                            // "a-b,c-d", are printed from the first page a to the last page d.
                            StringTokenizer tokenR = new StringTokenizer(aa1.toString(), "-,", false);
                            int ii = 0;
                            while (tokenR.hasMoreTokens()) {
                                hal[ii] = Integer.valueOf(tokenR.nextToken().trim());
                                if (ii < 1) ii++;
                            }
                            // Worked example: "1-3" gives hal {1,3}, which becomes {0,4}; "2"
                            // gives {2,0}, which becomes {1,3}.
                            if (hal[1] == 0) {
                                hal[1] = hal[0] + 1;
                                hal[0]--;
                            } else {
                                hal[1]++;
                                hal[0]--;
                            }
                        }
                    }
                }


                // The logo goes straight to the printer before the report job is even created.
                printLogo();

                DocPrintJob job = prnservice.createPrintJob();
                try {
                    if (rpt != null) {
                        // A zero hal[1] means no range was found, so the full report text is sent;
                        // otherwise the adjusted bounds go to getTextPage.
                        StringBufferInputStream IsR = new StringBufferInputStream(hal[1] == 0 ? rpt.getTextString()
                                : rpt.getTextPage(hal[0], hal[1]).toString());
                        doc = new SimpleDoc(IsR, flavor, das);
                    } else {
                        // Rewinding lets a second print of the same text send it again from the
                        // start.
                        strBuff.reset();
                        doc = new SimpleDoc(strBuff, flavor, das);
                    }

                    job.print(doc, aset);
                } catch (PrintException ex) {
                    // Print failures go to the shared handler and do not propagate to the caller.
                    BDBExceptionHandler.handleException(ex);
                }
            }
        }
    }

    /**
     * Writes the logo image bytes and a line feed directly to the printer device, outside the
     * print service. It does nothing unless a report is set, its dataset flag printlogo is true, a
     * LogoNotaProvider is registered and that provider supplies the logonota image.
     */
    private void printLogo() {
        if (null != rpt) {

            if (rpt.getDataSetRpt().getBoolean("printlogo")) {
                LogoNotaProvider logoProvider = Lookup.getDefault().lookup(LogoNotaProvider.class);
                if (null == logoProvider) {
                    return;
                }

                if (null == logoProvider.provideImageByKey("logonota")) {
                    return;
                }

                FileOutputStream stream = null;

                // The image width is three times the dataset's paperwidth, so 80 gives 240. The
                // anonymous Codes subclass feeds that width to transImage.
                final int imageWidth = (int) (rpt.getDataSetRpt().getShort("paperwidth") * 3);
                Codes codes = new CodesEpson() {
                    @Override
                    public int getImageWidth() {
                        return imageWidth;
                    }
                };

                try {
                    byte[] lineFeed = new byte[]{ 0x0a };
                    // On Linux the target path comes from the printer.logonota preference, and a
                    // missing setting skips the logo. Elsewhere the local share named after the
                    // chosen service is opened.
                    if (OSInfo.isLinux()) {
                        String printerLogo = prefs.get("printer.logonota", null);
                        if (null == printerLogo) {
                            return;
                        }
                        stream = new FileOutputStream(printerLogo);
                    } else {
                        stream = new FileOutputStream("\\\\127.0.0.1\\" + prnservice.getName());
                    }

                    stream.write(codes.transImage(logoProvider.provideImageByKey("logonota")));
                    stream.write(lineFeed);
                } catch (FileNotFoundException ex) {
                    // Failures are only logged, so the report still prints without the logo.
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    // Once the stream is opened, it is closed on every exit path.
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
