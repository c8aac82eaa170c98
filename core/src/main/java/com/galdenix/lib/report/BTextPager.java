/*
 * Collects report text page by page for a BTextReport. print and println append to the current
 * page buffer; newline counts lines and calls newpage when lineofpage reaches the report's
 * maxlineBeforeFooter. The detail counters call newpage when the details on a page reach
 * getDetailMax. newpage prints the footer band, and the summary band once all detail rows are
 * counted, adds a separator when pages are limited, stores the finished buffer in buffPage and
 * prints the next header if rows remain. Page and detail counters are shared with the report, and
 * pager_start must run before output so the printer is initialised.
 */
package com.galdenix.lib.report;

import java.util.ArrayList;
import java.util.List;

public class BTextPager {

    /**
     * buff holds the page in progress; buffPage holds finished pages in order, each added by
     * newpage.
     */
    private StringBuffer buff = new StringBuffer();
    private List<StringBuffer> buffPage = new ArrayList<>();
    /**
     * line counts every line printed and lineofpage only those on the current page; pageno starts
     * at 1 and also limits how many stored pages getStringBuffer() joins.
     */
    private int line = 0,  lineofpage,  pageno = 1;
    /**
     * Details counted per page, per master (cleared by newMaster) and in total.
     */
    private int detailofpage, detailofmaster, detailno = 0;
    private BTextReport btr;
    private boolean isFormatted = true;
    /**
     * Guards initPrinter so it runs once per pager.
     */
    private boolean isInit = false;
    /**
     * isNewPage stays true from a page break until the next newline; printLineDoNewPage is set
     * when a detail counter forced a break and is cleared only through its setter.
     */
    private boolean isNewPage = true; private boolean printLineDoNewPage = false;
    /**
     * Once createLine has run this stays false, so println(StringBuffer) no longer widens the
     * report's linelength; println(String) does not check it.
     */
    private boolean doUpdateBtrLineLength = true;

    public List<StringBuffer> getBuffPage() {
        return buffPage;
    }

    public void setBuffPage(List<StringBuffer> buffPage) {
        this.buffPage = buffPage;
    }

    private void configure() {
    }

    public void setPrintLineDoNewPage(boolean yesno) {
        printLineDoNewPage = yesno;
    }

    public boolean isPrintLineDoNewPage() {
        return printLineDoNewPage;
    }

    public void pager_start() {
        if (!isInit) {
            btr.initPrinter();
            isInit = true;
        }
    }

    /**
     * Only buffers, line counters and pageno are reset; detail counters and the report's own
     * counters keep their values.
     */
    public void clear() {
        buff = new StringBuffer();
        buffPage.clear();
        // pageno restarts at 1, as in a new pager, so getStringBuffer() returns only the new run.
        line = lineofpage = 0;
        pageno = 1;
    }

    /** print new line with line number counter and check the automatic new page */
    public void newline() {
        getBuff().append('\n');
        line++;
        lineofpage++;
        isNewPage = false;
        // A limit of -1 turns off automatic breaks; with 60, the 60th newline on a page starts a
        // new one.
        if (lineofpage >= btr.maxlineBeforeFooter && btr.maxlineBeforeFooter != -1) {
            newpage();
        }
    }

    /**
     * Same as newline, but tells the caller whether a page break happened.
     */
    public boolean newlineCheck() {
        getBuff().append('\n');
        line++;
        lineofpage++;
        isNewPage = false;
        if (lineofpage >= btr.maxlineBeforeFooter && btr.maxlineBeforeFooter != -1) {
            newpage();
            return true;
        }
        return false;

    }

    /**
     * Order matters: the page footer is printed before resetParameterByPage runs, and the next
     * header only after the finished buffer is stored, so it lands on the new page.
     */
    public void newpage() {
        lineofpage = 0;
        btr.currentpage++;

        // end of the page line by adding line if the last detail line option is set
        if (btr.isLastDetailLine()) {
            // Dashes six characters shorter than the report's line length, e.g. 74 for a width of
            // 80.
            println(createLine(btr.linelength-6));
        }
        btr.doBand("PAGEFOOTER");
        // reset by page
        btr.resetParameterByPage();

        // The summary follows the footer only once the counted detail and sub-detail rows reach
        // datalength.
        if ((btr.subdetailcount + btr.subdetailmcount) >= btr.datalength) {
            btr.doBand("SUMMARY");
        }

        btr.pageno++;
        pageno++;
        detailofpage = 0;
        isNewPage = true;
        // A separator is added only when pages are limited: a form feed for formatted output, a
        // marker line otherwise; either ends up in the stored page.
        if (btr.isLimitPage()) {
            if (isFormatted) {
                print("\f");
            } else {
                println("<------------------------------------------------------------------------------>");
            }
        }
        buffPage.add(getBuff());
        buff = new StringBuffer();
        // Zeroed again because the footer, summary and marker lines advanced it.
        lineofpage = 0;
        // No header is printed once all rows are counted, so the output does not end on a bare
        // header.
        if (btr.isLimitPage() && (btr.subdetailcount + btr.subdetailmcount) < btr.datalength) {
            btr.doBand("PAGEHEADER");
        }
    }

    /**
     * Variant where the caller decides on the summary; lineofpage is reset before the footer line
     * is printed, so that line cannot start a nested page break.
     */
    public void newpage(boolean doSummary) {
        lineofpage = 0;
        // end of the page line by adding line if the last detail line option is set
        if (btr.isLastDetailLine()) {
            println(createLine(btr.linelength-6));
        }

        btr.currentpage++;
        btr.doBand("PAGEFOOTER");
        btr.resetParameterByPage();


        // The caller decides here; the row count check of newpage() is not used.
        if (doSummary) {
            btr.doBand("SUMMARY");
        }

        btr.pageno++;
        pageno++;
        detailofpage = 0;
        isNewPage = true;
        if (btr.isLimitPage()) {
            if (isFormatted) {
                print("\f");
            } else {
                println("<------------------------------------------------------------------------------>");
            }
        }
        buffPage.add(getBuff());
        buff = new StringBuffer();
        lineofpage = 0;
        // As in newpage(), this check counts subdetailmcount too.
        if (btr.isLimitPage() && (btr.subdetailcount + btr.subdetailmcount) < btr.datalength) {
            btr.doBand("PAGEHEADER");
        }
    }

    /**
     * Restarts the per-master detail count; page and total counts go on.
     */
    public void newMaster() {
        detailofmaster = 0;
    }

    /** print string without new line */
    public void print(String s) {
        getBuff().append(s);
    }

    public void print(StringBuffer s) {
        getBuff().append(s);
    }

    public void println(StringBuffer s) {
        getBuff().append(s);

        // Tracks the widest printed line, which sets the width of the footer dashes.
        if (s != null && s.length() > btr.linelength && doUpdateBtrLineLength) {
            btr.linelength = s.length();
        }
        newline();
    }

    public void println(String s) {
        getBuff().append(s);

        if (s != null && s.length() > btr.linelength) {
            btr.linelength = s.length();
        }
        newline();
    }

    /** detail output */
    public void detail_counter_inc() {
        detailofmaster++;
        detailofpage++;
        detailno++;
        btr.subdetailcount++;

        // A detail maximum of zero or less disables this; otherwise a break needs page footer or
        // summary band lines and prints the continuation text first. With a maximum of 20, the
        // 20th detail on a page breaks.
        if (btr.getDetailMax() > 0) {
            if (detailofpage >= btr.getDetailMax()) {
                if (btr.getPageFooterCount() + btr.getSummaryCount() > 0) {
                    println(btr.getTextSambung());
                    newpage();
                    printLineDoNewPage = true;
                }
            }
        }

    }

    /** detail output within Master level */
    public void detail_counter_inc_m() {
        detailofmaster++;
        detailofpage++;
        detailno++;

        if (btr.getDetailMax() > 0) {
            if (detailofpage >= btr.getDetailMax()) {
                if (btr.getPageFooterCount() + btr.getSummaryCount() > 0) {
                    println(btr.getTextSambung());
                    newpage();
                    printLineDoNewPage = true;
                }
            }
        }

    }

    /** detail output within sub-subdetail level */
    public void detailm_counter_inc() {
        // Raises only the report's subdetailmcount; detailofpage is unchanged, so the break check
        // uses the count left by the other counters.
        btr.subdetailmcount++;

        if (btr.getDetailMax() > 0) {
            if (detailofpage >= btr.getDetailMax()) {
                if (btr.getPageFooterCount() + btr.getSummaryCount() > 0) {
                    println(btr.getTextSambung());
                    newpage();
                    printLineDoNewPage = true;
                }
            }
        }

    }

    public void setFormatted(boolean b) {
        isFormatted = b;
    }

    public StringBuffer getTextStringBuffer() {
        return getStringBuffer();
    }

    public String getTextString() {
        return getStringBuffer().toString();
    }

    public int getDetailOfPage() {
        return detailofpage;
    }

    public int getPageNo() {
        return pageno;
    }

    public boolean isNewPage() {
        return isNewPage;
    }

    /**
     * Joins stored pages 0 to pageno-2, and skips indexes that have no stored page, then the page
     * not yet ended (a layout that sends no form feed never ends its last page).
     */
    public StringBuffer getStringBuffer() {

        StringBuffer tmp = new StringBuffer();
        for (int i = 0; i < pageno-1; i++) {
            if(i < buffPage.size()) tmp.append(buffPage.get(i));
        }
        tmp.append(buff);
        return tmp;


    }

    public StringBuffer getStringBuffer(int page) {

        // A page past the end gives the last stored page; with no stored pages, or a negative
        // index, get throws IndexOutOfBoundsException.
        if(page>=buffPage.size()) page = buffPage.size()-1;
        return buffPage.get(page);

    }

    /**
     * Joins stored pages from from up to but not including to, skipping indexes with no page; the
     * unfinished page is left out.
     */
    public StringBuffer getStringBuffer(int from, int to) {

        StringBuffer tmp = new StringBuffer();
        for (int i = from; i < to; i++) {
            if(i < buffPage.size()) tmp.append(buffPage.get(i));
        }
        return tmp;


    }

    public BTextReport getMasterReport() {
        return btr;
    }

    /**
     * Builds a run of dashes and from then on stops println(StringBuffer) from widening
     * linelength.
     */
    private String createLine(int length) {
        doUpdateBtrLineLength = false;
        String localLine = "";
        for(int i=0;i<length;i++) localLine += "-";
        return localLine;
    }

    public StringBuffer getBuff() {
        return buff;
    }

    private void init(BTextReport btr, boolean isFormatted) {
        this.btr = btr;
        setFormatted(isFormatted);
        configure();
    }

    public BTextPager(BTextReport btr, boolean isFormatted) {
        init(btr, isFormatted);
    }

}
