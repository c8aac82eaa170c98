/*
 * Lays out report text page by page for a BTextReport. print and println append to the current
 * page buffer, and newline counts lines. A page breaks when the line count reaches
 * btr.maxlineBeforeFooter or the detail counters reach btr.getDetailMax. Each break runs the
 * PAGEFOOTER band and, when due, SUMMARY, adds a form feed or a dashed separator when
 * btr.isLimitPage holds, stores the page in buffPage, and runs PAGEHEADER while data rows remain.
 * Page counters are kept both here and in BTextReport's static currentpage and pageno. pager_start
 * should run before printing so the printer is initialised.
 */
package com.galdenix.lib.report;

import java.util.ArrayList;
import java.util.List;

public class BTextPager {
	/**
	 * Holds the current page being written; newpage moves it into buffPage and starts a fresh one.
	 */
	private StringBuffer buff = new StringBuffer();
	private List<StringBuffer> buffPage = new ArrayList<StringBuffer>();
	private int line = 0;
	private int lineofpage;
	private int pageno = 1;
	private int detailofpage;
	private int detailofmaster;
	private int detailno = 0;
	
	private BTextReport btr;
	private boolean isFormatted = true;
	private boolean isInit = false;
	/**
	 * Stays true from a page break until the next newline.
	 */
	private boolean isNewPage = true;
	private boolean printLineDoNewPage = false;
	private boolean doUpdateBtrLineLength = true;

	public BTextPager(BTextReport btr,boolean isFormatted) {
		this.init(btr, isFormatted);
	}

	/**
	 * Preprocessing parameter sebelum pagging
	 */
	private void configure() {
	}

	public void setPrintLineDoNewPage(boolean yesno) {
		this.printLineDoNewPage = yesno;
	}
	
	public boolean isPrintLineDoNewPage() {
		return this.printLineDoNewPage;
	}
	
	/**
	 * PERSIAPAN PROGRAM
	 */
	public void pager_start() {
		// Guards initPrinter so that repeated calls initialise the printer once.
		if(!isInit) {
			btr.initPrinter();
			isInit = true;
		}
	}

	public void clear() {
		this.buff = new StringBuffer();
		buffPage.clear();
		line = 0;
		lineofpage = 0;
		// pageno restarts at 1, as in a new pager, so getStringBuffer() returns only the new run.
		pageno = 1;
	}

	public void newline() {
		this.getBuff().append('\n');
		line++;
		lineofpage++;
		
		isNewPage = false;
		
		// With maxlineBeforeFooter at 60, the 60th line on a page breaks it; a value of -1 turns
		// line-based breaks off.
		if(lineofpage >=btr.maxlineBeforeFooter && btr.maxlineBeforeFooter != -1) {
			newpage();
		}
	}

	/**
	 * Works like newline but tells the caller whether a page break happened.
	 */
	public boolean newlineCheck() {
		this.getBuff().append('\n');
		line++;
		lineofpage++;
		
		isNewPage = false;
		
		if(lineofpage >=btr.maxlineBeforeFooter && btr.maxlineBeforeFooter != -1) {
			newpage();
			return true;
		}
		return false;		
	}
	public void newpage() {
		// Zeroing first lets the footer and summary lines printed below count from zero. Their
		// newline calls then do not break the page again unless they reach the limit themselves.
		this.lineofpage=0;
		BTextReport.currentpage++;
		if(btr.isLastDetailLine()) {
			this.println(createLine(btr.linelength-6));
		}
		btr.doBand("PAGEFOOTER");
		btr.resetParameterByPage();
		
		// Summary runs once every data row has been counted, for example 20 detail rows plus 5
		// master rows with datalength 25. The page header at the end is then skipped.
		if(btr.subdetailcount+btr.subdetailmcount >= btr.datalength) {
			btr.doBand("SUMMARY");
		}
		BTextReport.pageno++;
		pageno++;
		detailofpage = 0;
		isNewPage = true;
		
		if(btr.isLimitPage()) {
			if(this.isFormatted) {
				this.print("\f");
			}
			else {
				this.println("<------------------------------------------------------------------------------>");
			}
		}
		
		// The finished page, with its footer and separator, is stored before the next page's
		// header is written into the new buffer.
		buffPage.add(this.getBuff());
		buff = new StringBuffer();
		lineofpage=0;
		if(btr.isLimitPage() && btr.subdetailcount+btr.subdetailmcount < btr.datalength) {
			btr.doBand("PAGEHEADER");
		}
	}
	public void newpage(boolean doSummary) {
		this.lineofpage=0;
		if(btr.isLastDetailLine()) {
			this.println(createLine(btr.linelength-6));
		}
		BTextReport.currentpage++;
		btr.doBand("PAGEFOOTER");
		btr.resetParameterByPage();
		if(doSummary)
			btr.doBand("SUMMARY");
		BTextReport.pageno++;
		pageno++;
		detailofpage = 0;
		isNewPage = true;
		if(btr.isLimitPage()) {
			if(this.isFormatted) {
				this.print("\f");
			}
			else {
				this.println("<------------------------------------------------------------------------------>");
			}
			
		}
		
		buffPage.add(this.getBuff());
		buff = new StringBuffer();
		lineofpage=0;
		// As in newpage(), subdetailmcount is counted too.
		if(btr.isLimitPage() && btr.subdetailcount+btr.subdetailmcount < btr.datalength) {
			btr.doBand("PAGEHEADER");
		}
	}
	
	public void newMaster() {
		detailofmaster=0;
	}
	
	public void print(String s) {
		this.getBuff().append(s);
	}
	public void print(StringBuffer s) {
		this.getBuff().append(s);
	}
	public void println(StringBuffer s) {
		this.getBuff().append(s);
		// Widens btr.linelength to the longest line printed, so 80 becomes 95 for a 95-character
		// line. This is skipped once createLine has cleared doUpdateBtrLineLength.
		if(s != null && s.length() > btr.linelength && this.doUpdateBtrLineLength) {
			btr.linelength = s.length();
		}
		this.newline();
	}

	public void println(String s) {
		this.getBuff().append(s);
		if(s != null && s.length() > btr.linelength) {
			btr.linelength = s.length();
		}
		this.newline();
	}
	
	/**
	 * Counts one detail row. When detailofpage reaches getDetailMax and the report has a page
	 * footer or summary band, it prints the getTextSambung line and breaks the page. With a
	 * maximum of 10, the tenth row triggers the break.
	 */
	public void detail_counter_inc() {
		detailofmaster++;
		detailofpage++;
		detailno++;
		btr.subdetailcount++;
		if(btr.getDetailMax() > 0 && detailofpage >= btr.getDetailMax() && btr.getPageFooterCount()+btr.getSummaryCount() > 0)  {
			this.println(btr.getTextSambung());
			this.newpage();
			this.printLineDoNewPage = true;
		}
	}
	
	/**
	 * Uses the same break rule as detail_counter_inc but leaves btr.subdetailcount unchanged.
	 */
	public void detail_counter_inc_m() {
		detailofmaster++;
		detailofpage++;
		detailno++;
		if(btr.getDetailMax() > 0 && detailofpage >= btr.getDetailMax() && btr.getPageFooterCount()+btr.getSummaryCount() > 0)  {
			this.println(btr.getTextSambung());
			this.newpage();
			this.printLineDoNewPage = true;
		}
	}

	/**
	 * Counts only into subdetailmcount; the break test reuses detailofpage without raising it.
	 */
	public void detailm_counter_inc() {
		btr.subdetailmcount++;
		if(btr.getDetailMax() > 0 && detailofpage >= btr.getDetailMax() && btr.getPageFooterCount() + btr.getSummaryCount() > 0 ) {
			this.println(btr.getTextSambung());
			this.newpage();
			this.printLineDoNewPage = true;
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
	
	public StringBuffer getStringBuffer() {
		StringBuffer tmp = new StringBuffer();
		// pageno-1 equals the number of stored pages. After three breaks, pages 0 to 2 are joined,
		// and text written since the last break is left out.
		for(int i = 0 ; i < pageno-1 ; i++) {
			if(i < buffPage.size())
				tmp.append(buffPage.get(i));
		}
		return tmp;
	}
	
	public StringBuffer getStringBuffer(int page) {
		// clamp to the last stored page
		if(page >= buffPage.size())
			page = buffPage.size() - 1;
		// With no stored page the index becomes -1 and get throws, as it also does for a negative
		// page.
		return buffPage.get(page);
	}
	
	public StringBuffer getStringBuffer(int from,int to) {
		StringBuffer tmp = new StringBuffer();
		// from is inclusive and to is exclusive, so 1 and 3 join pages 1 and 2; indexes past the
		// stored pages are skipped.
		for(int i = from ; i < to ; i++) {
			if(i < buffPage.size())
				tmp.append(buffPage.get(i));
		}
		return tmp;
	}
	
	public BTextReport getMasterReport() {
		return btr;
	}
	
	private String createLine(int length) {
		String localLine = "";
		// Clearing this flag stops println(StringBuffer) from widening btr.linelength from then
		// on, and nothing here sets it back.
		this.doUpdateBtrLineLength = false;
		for(int i = 0 ; i < length;i++)
			localLine += "-";
		
		return localLine;
	}
	
	public StringBuffer getBuff() {
		return buff;
	}

    private void init(BTextReport btr,boolean isFormatted) {
    	this.btr = btr;
    	this.setFormatted(isFormatted);
        this.configure();
    }

}
