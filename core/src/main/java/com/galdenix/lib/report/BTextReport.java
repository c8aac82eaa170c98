package com.galdenix.lib.report;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.SystemConfig;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.engine.GroovyParser;
import com.galdenix.lib.report.engine.StatementParser;
import com.galdenix.lib.services.LocaleServices;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class yang digunakan untuk generate report
 */
public class BTextReport implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BTextReport.class);

    /**
     * pembulatan keatas
     */
    public static final int ROUND_UP = 0;/**
     * pembulatan kebawah
     */
    public static final int ROUND_DOWN = 1;
    /**
     * jenis band
     */
    public static final String BANDTYPE = "bandtype";
    public static final String BAND_TITLE = "TITLE";
    public static final String BAND_PAGEHEADER = "PAGEHEADER";
    public static final String BAND_COLHEADER = "COLHEADER";
    public static final String BAND_GROUPHEADER = "GRPHEADER";
    public static final String BAND_DETAIL = "DETAIL";
    public static final String BAND_DETAILM = "DETAILM";
    public static final String BAND_SUBREPORT = "SUBREPORT";
    public static final String BAND_GROUPFOOTER = "GRPFOOTER";
    public static final String BAND_PAGEFOOTER = "PAGEFOOTER";
    public static final String BAND_SUMMARY = "SUMMARY";
    public static final String[] BAND_DETAILS = {BAND_GROUPHEADER, BAND_DETAIL, BAND_SUBREPORT, BAND_GROUPFOOTER};
    /**
     * ukuran multiplier dari mm ke pixel
     */
    public static final double MM_TO_PIXEL = 3.0;

    private static final char ADD = '+';
    private static final char SUBTRACT = '-';
    private static final char MULTIPLY = '*';
    private static final char DIVIDE = '/';
    private static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);
    private static TitleMgr titleMgr;
    
    public static int counterQ = 0;

    final private LocaleInstance localeInstance = LocaleInstance.getInstance();

    private StatementParser statementParser = null;
    final private HashMap<String, String> mapOfStringParam = new HashMap<>();

    private NumberFormat numberFormatter;
    final private DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
    final private DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
    final private DateFormat timestampFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    final private GroovyParser groovyParser = new GroovyParser();
    final private SystemConfig config = Lookup.getDefault().lookup(SystemConfig.class);

    public String getRptID() {

        return dsRpt.getString("rptid");
    }

    public String getRptTitle() {

        return dsRpt.getString("rptdesc");
    }

    public int getPaperWidth() {

        return dsRpt.getShort("paperwidth");
    }

    public int getPaperHeight() {

        return dsRpt.getShort("paperheight");
    }

    public int getPageCols() {

        return dsRpt.getShort("pagecols");
    }

    public int getPageRows() {

        return dsRpt.getShort("pagerows");
    }

    public int getCPI() {

        return dsRpt.getShort("cpi");
    }

    public int getLPI() {

        return dsRpt.getShort("lpi");
    }

    public int getMarginLeft() {

        return dsRpt.getShort("MarginLeft");
    }

    public int getMarginRight() {

        return dsRpt.getShort("MarginRight");
    }

    public int getMarginTop() {

        return dsRpt.getShort("MarginTop");
    }

    public int getMarginBottom() {

        return dsRpt.getShort("MarginBottom");
    }

    public int getDetailRowCount() {

        return dsRpt.getShort("DtlRowCount");
    }

    public int getDetailMin() {

        return dsRpt.getShort("detailmin");
    }

    public int getDetailMax() {

        return dsRpt.getShort("detailmax");
    }

    public int getFontSize() {

        return dsRpt.getShort("fontsize");
    }

    public boolean isNullDetailFill() {

        return dsRpt.getBoolean("nulldtlfill");
    }

    public boolean isLastDetailLine() {

        return dsRpt.getBoolean("ullastdet");
    }

    public boolean isSendLF() {

        return dsRpt.getBoolean("sendlf");
    }

    public boolean isSendFF() {

        return dsRpt.getBoolean("sendff");
    }

    public boolean isLimitPage() {

        return dsRpt.getBoolean("limitpage");
    }

    public String getFontName() {

        return dsRpt.getString("font");
    }

    /**
     * Karakter yang mengisi detail line yang kosong
     */
    public String getNullDetailText() {

        return dsRpt.getString("nulldtltxt");
    }

    /**
     * Tambahan inisialisasi printer
     */
    public String getInitCodes() {

        return dsRpt.getString("initcodes");
    }

    public String getPrintFont() {

        return dsRpt.getString("font");
    }

    public String getTextSambung() {

        return dsRpt.getString("tbctxt");
    }

    public String getPrinterName() {

        return dsRpt.getString("prnname");
    }

    private StatementParser getStatementParser() {

        if (statementParser == null) {
            statementParser = new StatementParser(this);
        }
        return statementParser;
    }

    boolean isFormatted = true;
    BTextPager pager;
    BPreview preview;
    TextPrinting textPrint;
    Cups4JTextPrinting cups4jPrint;
    boolean isMaster;
    BDM bdm;
    DataSet ds;
    List<BTextReport> subrpts = new ArrayList<>();
    DataSet dsRpt;
    DataSet dsRVar;
    DataSet dsRBand;
    DataSet dsRPar;
    String rptid;
    String prnname;
    String rptRegId;
    DataRow locrow;
    public int booktitle = -1;
    public int bookpageheader = -1;
    public int bookcolheader;
    public int bookgroupheader = -1;
    public int bookdetail = -1;
    public int booksubreport = -1;
    public int bookgroupfooter = -1;
    public int bookpagefooter = -1;
    public int booksummary = -1;
    public int counttitle;
    public int countpageheader;
    public int countcolheader;
    public int countdetail;
    public int countsubreport;
    public int countpagefooter;
    public int countsummary;
    public int countdetailm;
    private BRptSumField sum = null;
    private BRptCountField count = null;
    private BRptStringFunction string = null;
    private BRptDistinctCount distinctCount = null;
    int line_cumul;
    int line_page;
    int detail_cumul;
    int detail_page;

    public static int pagenumber = 0;

    boolean pageheader_printed;
    boolean colheader_printer;
    boolean pagefooter_printed;
    List<String> tmp_txt;
    List<String> nulldtl_txt;

    List<String> pageheader_txt;
    List<String> pagefooter_txt;

    boolean isSub = false;
    
    public int T = 0;
    public int PH = 0;
    public int DA = 0;
    public int DT = 0;
    public int PF = 0;
    
    /**
     * harus di mulai dengan 1
     */
    public static int pageno = 1;

    public static int totalpage = 0;
    public static int currentpage = 1;

    public int datalength = 0;
    public int subdetailcount = 0;
    public int subdetailmcount = 0;    
    public int linelength = 0;
    public int maxlineBeforeFooter = 0;
    
    private boolean doRound = false;
    private int roundMode = -1;

    public BTextReport(BDM bdm, String rptRegId, String rptID, DataSet ds, BTextPager textPager) {

        this.bdm = bdm;
        this.rptRegId = rptRegId;
        this.rptid = rptID;
        this.ds = ds;

        dsRpt = new QueryDataSet(); // header
        dsRVar = new QueryDataSet(); //variable
        dsRBand = new QueryDataSet(); // seksi
        dsRPar = new QueryDataSet(); //paramter
        LoadReport();
        if (textPager != null) {

            pager = textPager;
        } else {

            pager = new BTextPager(this, isFormatted);
        }
        locrow = new DataRow(dsRVar, "rvarid");
        numberFormatter = LocaleServices.getNumberFormat();
    }

    public BTextReport(BDM bdm, String rptRegId, String rptID, DataSet ds) {

        this(bdm, rptRegId, rptID, ds, null);
    }

    public void addSubReport(BTextReport subrpt) {

        subrpt.isSub = true;
        subrpt.setPager(pager);
        subrpts.add(subrpt);
    }

    public BTextReport getSubReport(int index) throws IndexOutOfBoundsException {

        return subrpts.get(index);
    }

    public void setPager(BTextPager pager) {

        this.pager = pager;
    }

    public DataSet getDataSetRpt() {

        return dsRpt;
    }

    public DataSet getDataSetRVar() {

        return dsRVar;
    }

    public DataSet getDataSetRBand() {

        return dsRBand;
    }

    public void createDistinctCountFunction() {

        if (distinctCount == null) {

            distinctCount = new BRptDistinctCount();
        }
    }

    public void createSumFunction() {

        if (sum == null) {
            sum = new BRptSumField();
        }
    }

    public void createCountFunction() {

        if (count == null) {
            count = new BRptCountField();
        }
    }

    public void createStringFunction() {

        if (string == null) {
            string = new BRptStringFunction();
        }
    }

    public BRptDistinctCount getDistinctCountFunction() {

        return distinctCount;
    }

    public BRptSumField getSumFunction() {

        return sum;
    }

    public BRptCountField getCountFunction() {

        return count;
    }

    public BRptStringFunction getStringFunction() {

        return string;
    }

    /**
     * Get SQL string akan tetapi tanpa tanda-tanda titik dua :namaparam
     *
     * @param tblname
     * @param rptid
     * @return query string
     */
    private String getSQL(String tblname, String rptid) {

        StringBuffer buff = new StringBuffer("SELECT * FROM " + tblname + " WHERE rptid=" + BHelp.QuoteSingle(rptid));
        if (tblname.equalsIgnoreCase("rvar")) {
            JBSQL.setORDERBY(buff, "rvarid");
        } else if (tblname.equalsIgnoreCase("rband")) {
            JBSQL.setORDERBY(buff, "rowno");
        }
        return buff.toString();
    }

    private void LoadReport() {
        
        if (dsRBand.isOpen()) {
            dsRBand.close();
        }
        if (dsRVar.isOpen()) {
            dsRVar.close();
        }
        if (dsRpt.isOpen()) {
            dsRpt.close();
        }
        if (dsRPar.isOpen()) {
            dsRPar.close();
        }
        ((QueryDataSet) dsRpt).setQuery(new QueryDescriptor(bdm.getDatabase(), getSQL("rpt", rptid)));
        ((QueryDataSet) dsRVar).setQuery(new QueryDescriptor(bdm.getDatabase(), getSQL("rvar", rptid)));
        ((QueryDataSet) dsRBand).setQuery(new QueryDescriptor(bdm.getDatabase(), getSQL("rband", rptid)));
        ((QueryDataSet) dsRPar).setQuery(new QueryDescriptor(bdm.getDatabase(), getSQL("rpar", rptid)));
        dsRpt.open();
        dsRVar.open();
        dsRBand.open();
        dsRPar.open();

        dsRVar.first();
        ParseBand();
    }

    /**
     * method yang digunakan untuk inisialisasi semua parameter yang ada
     */
    private void initAllParameter() {

        int bookmark = dsRPar.getRow();
        try {
            for (int i = 0; i < dsRPar.getRowCount(); i++) {    
                dsRPar.goToRow(i);
                checkParamExpresion(dsRPar.getString("rparexp"), dsRPar.getString("rparfunc"),
                        dsRPar.getString("rparreset"));
            }
        } finally {
            dsRPar.goToRow(bookmark);            
        }
        counterQ++;
    }

    /**
     * method yang digunakan untuk initialisasi parameter
     *
     * @param rparExp
     * @param rparFunction
     * @param resetID
     */
    private void checkParamExpresion(String rparExp, String rparFunction, String resetID) {

        char rptObject = rparExp.charAt(0);
        char charAt = ' ';
        if (!"6".equals(rparFunction)) {
            if (rptObject == 'M') {
                String variable = getParameterVariable(rparExp)[0];
                if (rparFunction.equals("0")) {
                    createSumFunction();
                    if (getSumFunction() != null) {
                        getSumFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("1")) {
                    createCountFunction();
                    if (getCountFunction() != null) {
                        getCountFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("3")) {
                    createDistinctCountFunction();
                    if (getDistinctCountFunction() != null) {
                        getDistinctCountFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("2")) {
                    createStringFunction();
                    if (getStringFunction() != null) {
                        getStringFunction().createFirstData(0, variable, BigDecimal.ZERO, resetID);
                    }
                }
            } else if (rptObject == 'S') {
                int rptIndex = Integer.parseInt("" + rparExp.charAt(1));
                String variable = getParameterVariable(rparExp)[0];
                if (rparFunction.equals("0")) {
                    subrpts.get(rptIndex).createSumFunction();
                    if (subrpts.get(rptIndex).getSumFunction() != null) {
                        subrpts.get(rptIndex).getSumFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("1")) {
                    subrpts.get(rptIndex).createCountFunction();
                    if (subrpts.get(rptIndex).getCountFunction() != null) {
                        subrpts.get(rptIndex).getCountFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("3")) {

                    subrpts.get(rptIndex).createDistinctCountFunction();
                    if (subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                        subrpts.get(rptIndex).getDistinctCountFunction().createFirstData(variable, BigDecimal.ZERO, resetID);
                    }
                } else if (rparFunction.equals("2")) {

                    subrpts.get(rptIndex).createStringFunction();
                    if (subrpts.get(rptIndex).getStringFunction() != null) {
                        subrpts.get(rptIndex).getStringFunction().createFirstData(0, variable, BigDecimal.ZERO, resetID);
                    }
                }
            }
        }
    }



    /**
     * di gunakan pengecekan per halaman
     */
    public void resetParameterByPage() {

        int bookmark = dsRPar.getRow();
        try {
            for (int i = 0; i < dsRPar.getRowCount(); i++) {
                dsRPar.goToRow(i);
                if ("6".equals(dsRPar.getString("rparfunc"))) {
                    continue;
                }
                String variable = getParameterVariable(dsRPar.getString("rparexp"))[0];
                if (dsRPar.getString("rparreset").equals(BRptReset.RESET_PAGE)) {
                    if (dsRPar.getString("rparexp").charAt(0) == 'M') {
                        if (dsRPar.getString("rparfunc").equals("0")) {
                            if (getSumFunction() != null) {
                                getSumFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("1")) {
                            if (getCountFunction() != null) {
                                getCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("3")) {

                            if (getDistinctCountFunction() != null) {
                                getDistinctCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("2")) {

                            if (getStringFunction() != null) {
                                getStringFunction().reset(0, variable);
                            }
                        }
                    } else if (dsRPar.getString("rparexp").charAt(0) == 'S') {

                        int rptIndex = Integer.parseInt("" + dsRPar.getString("rparexp").charAt(1));
                        if (dsRPar.getString("rparfunc").equals("0")) {
                            if (subrpts.get(rptIndex).getSumFunction() != null) {
                                subrpts.get(rptIndex).getSumFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("1")) {
                            if (subrpts.get(rptIndex).getCountFunction() != null) {
                                subrpts.get(rptIndex).getCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("3")) {
                            if (subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                                subrpts.get(rptIndex).getDistinctCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("2")) {
                            if (subrpts.get(rptIndex).getStringFunction() != null) {
                                subrpts.get(rptIndex).getStringFunction().reset(0, variable);
                            }
                        }
                    }
                }
            }
        } finally {
            dsRPar.goToRow(bookmark);
        }
    }

    /**
     * method untuk mendapatkan parameter variable
     *
     * @param rparExp
     * @return String []
     */
    private String[] getParameterVariable(String rparExp) {

        String[] retval = new String[2];
        char rptObject = rparExp.charAt(0);
        StringBuilder variable = new StringBuilder();
        StringBuilder param = new StringBuilder();
        int rptIndex = 0;
        if (rptObject == 'M') {
            int index = 2;
            char charAt = rparExp.charAt(index);
            while (charAt != '}') {
                variable.append(charAt);
                index++;
                charAt = rparExp.charAt(index);
            }
            index++;
            while (index < rparExp.length()) {
                param.append(rparExp.charAt(index));
                index++;
            }

        } else if (rptObject == 'S') {
            rptIndex = Integer.parseInt("" + rparExp.charAt(1));
            int index = 3;
            char charAt = rparExp.charAt(index);
            while (charAt != '}') {
                variable.append(charAt);
                index++;
                charAt = rparExp.charAt(index);
            }
            index++;
            while (index < rparExp.length()) {
                param.append(rparExp.charAt(index));
                index++;
            }
        } else {
            param.append(rparExp);
        }
        retval[0] = variable.toString();
        retval[1] = param.toString();
        return retval;
    }

    private void ParseBand() {

        boolean eof = false;
        int i = 0;
        dsRBand.first();
        while (!eof) {
            i++;
            if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_TITLE)) {
                if (booktitle == -1) {
                    booktitle = dsRBand.getRow();
                }
                counttitle++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_PAGEHEADER)) {
                if (bookpageheader == -1) {
                    bookpageheader = dsRBand.getRow();
                }
                countpageheader++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_COLHEADER)) {
                if (bookcolheader == -1) {
                    bookcolheader = dsRBand.getRow();
                }
                countcolheader++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_GROUPHEADER)) {
                if (bookgroupheader == -1) {
                    bookgroupheader = dsRBand.getRow();
                }
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_DETAIL)) {
                if (bookdetail == -1) {
                    bookdetail = dsRBand.getRow();
                }
                countdetail++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_DETAILM)) {
                countdetailm++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_SUBREPORT)) {
                if (booksubreport == -1) {
                    booksubreport = dsRBand.getRow();
                }
                countsubreport++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_GROUPFOOTER)) {
                if (bookgroupfooter == -1) {
                    bookgroupfooter = dsRBand.getRow();
                }
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_PAGEFOOTER)) {
                if (bookpagefooter == -1) {
                    bookpagefooter = dsRBand.getRow();
                }
                countpagefooter++;
            } else if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_SUMMARY)) {
                if (booksummary == -1) {
                    booksummary = dsRBand.getRow();
                }
                countsummary++;
            }

            if (dsRBand.atLast()) {

                eof = true;
            } else {

                dsRBand.next();
            }

            if (isLimitPage() == true) {

                maxlineBeforeFooter = getPageRows() - countpagefooter;
            } else {

                maxlineBeforeFooter = -1;
            }
        }
    }

    public int getPageFooterCount() {

        return countpagefooter;
    }
    
    public int getSummaryCount() {
        
        return countsummary;
    }

    private StringBuffer ParseVar(String varid, int varlen, int lineno) {

        return ParseVar(varid, varlen, lineno, false);
    }

    private StringBuffer ParseVar(String varid, int varlen, int lineno, boolean isSkipnull) {

        StringBuffer retval;
        Variant v = new Variant();
        String value;
        if (!varid.equalsIgnoreCase("PAGENO")) {

            locrow.setString("rvarid", varid);
            if (dsRVar.locate(locrow, Locate.FIRST)) {

                String tmpfieldname = dsRVar.getString("rvarfield");
                String fieldname;
                int bracket_pos = BUtil.charpos(tmpfieldname, '[');
                if (bracket_pos > -1) {
                    fieldname = tmpfieldname.substring(0, bracket_pos);
                    String strlineno = tmpfieldname.substring(bracket_pos + 1, BUtil.charpos(tmpfieldname, ']'));
                    lineno = Integer.valueOf(strlineno);
                } else {
                    fieldname = tmpfieldname;
                }
                ds.getVariant(fieldname.trim(), v);
                char align = dsRVar.getString("RVarAlign").charAt(0);
                if (v.getType() == Variant.BIGDECIMAL) {

                    if (getSumFunction() != null) {
                        getSumFunction().sum(varid, v.getBigDecimal());
                    }
                    if (getStringFunction() != null) {
                        getStringFunction().doCalc(0, varid, v.getBigDecimal());
                    }
                    NumberFormat localFormatter = numberFormatter;
                    try {
                        String format = dsRVar.getString("rvarformat");
                        if (format != null && format.length() > 0) {
                            localFormatter = new DecimalFormat(format);
                        } else {
                            format = getDecimalFormat();
                            localFormatter = new DecimalFormat(format);
                        }
                    } catch (Exception ex) {
                    }
                    if (doRound) {
                        value = localFormatter.format(v.getBigDecimal().setScale(0, roundMode));
                    } else {
                        value = localFormatter.format(v.getBigDecimal());
                    }
                } else if (v.getType() == Variant.DATE) {

                    DateFormat localDateFormatter = dateFormatter;
                    try {
                        String format = dsRVar.getString("rvarformat");
                        if (format != null && format.length() > 0) {
                            localDateFormatter = new SimpleDateFormat(format);
                        }
                    } catch (Exception ex) {
                    }
                    value = localDateFormatter.format(v.getDate());
                } else if (v.getType() == Variant.TIME) {

                    DateFormat localTimeFormatter = timeFormatter;
                    try {
                        String format = dsRVar.getString("rvarformat");
                        if (format != null && format.length() > 0) {
                            localTimeFormatter = new SimpleDateFormat(format);
                        }
                    } catch (Exception ex) {
                    }
                    value = localTimeFormatter.format(v.getTime());
                } else if (v.getType() == Variant.TIMESTAMP) {

                    DateFormat localTimestampFormatter = timestampFormatter;
                    try {
                        String format = dsRVar.getString("rvarformat");
                        if (format != null && format.length() > 0) {
                            localTimestampFormatter = new SimpleDateFormat(format);
                        }
                    } catch (Exception ex) {
                    }
                    value = localTimestampFormatter.format(v.getTimestamp());
                } else if (v.getType() == Variant.STRING) {

                    if (lineno != -1) {
                        value = BUtil.getStringAtLine(v.toString(), lineno);
                    } else {
                        value = v.toString();
                    }
                    if (getCountFunction() != null) {
                        getCountFunction().count(varid);
                    }
                    if (getDistinctCountFunction() != null) {
                        getDistinctCountFunction().count(varid, value);
                    }
                } else {
                    value = v.toString();
                }
                if (isSkipnull == true && (value == null || value.equals("0") || value.equals("-0") || value.length() < 1)) {
                    if (value == null) {
                        value = "";
                    }
                    retval = new StringBuffer(value);
                } else {
                    retval = BHelp.FormatAlign(value, varlen, align);
                }
            } else {
                retval = new StringBuffer("");
            }
        } else {
            char align = dsRVar.getString("RVarAlign").charAt(0);
            retval = BHelp.FormatAlign("@PAGENO", varlen+7, align);
        }
        return retval;
    }

    private StringBuffer parseSystemVar(String varid, int varlen, int lineno) {

        StringBuffer retval = null;
        if (varid.startsWith("NOW")) {
            int format = Integer.parseInt(varid.substring(varid.length() - 1));
            retval = BHelp.FormatAlign(BTextDateFormat.formatDate(BHelp.getCurrentDate(), format), varlen, 'L');
        }
        return retval;
    }

    public String parseParameterParam(String param) {

        String retval = param;
        if (param.contains("^")) {

            // di parse parameternya juga ... karenanya panggil si parameterte sendiri ^
            retval = parseParameter(param.substring(1), 100, 0, false).toString().trim();            
        }
        return retval;
    }

    private StringBuffer parseParameter(String rparid, int parlen, int lineno, boolean autoformat) {

        StringBuffer retval;
        DataRow readRow = new DataRow(dsRPar, "rparid");
        readRow.setString("rparid", rparid);
        String value = null;
        new Variant();
        if (dsRPar.locate(readRow, Locate.FIRST)) {
            String parExp = dsRPar.getString("rparexp");
            String parReset = dsRPar.getString("rparreset");
            char align = dsRPar.getString("rparalign").charAt(0);
            String function = dsRPar.getString("rparfunc");
            String format = dsRPar.getString("rparformat");
            if ("6".equals(function)) {

                String statement = groovyParser.simplifiedStatement(parExp, this);                
                value = groovyParser.runScript(statement);
                /**
                 * formula dipadakan parameter, perlu perhitungan. 
                 * jika ada sum machine maka parameter ini perlu diterus-teruskan ke sum machine tersebut
                 */
                String sumKey = "^"+rparid;
                if (null != getSumFunction() && getSumFunction().contains(sumKey)) {
                    
                    BigDecimal valueDecimal = new BigDecimal(value);
                    getSumFunction().sum(sumKey, valueDecimal);
                }
            } else {
                String[] parOut = getParameterVariable(parExp);
                String key = parOut[0];
                String param = parOut[1];
                if (parExp.charAt(0) == 'M') {

                    if ("0".equals(function)) {
                        if (getSumFunction() != null) {
                            if (doRound) {
                                BigDecimal parsed = getSumFunction().getValue(key, parReset).setScale(0, roundMode);
                                value = formatRPar(parsed, format, autoformat);
                            } else {
                                BigDecimal parsed = getSumFunction().getValue(key, parReset);
                                value = formatRPar(parsed, format, autoformat);
                            }
                        }
                    } else if ("1".equals(function)) {
                        if (getCountFunction() != null) {
                            BigDecimal parsed = getCountFunction().getValue(key, parReset);
                            value = formatRPar(parsed, format, autoformat);
                        }
                    } else if ("3".equals(function)) {
                        if (getDistinctCountFunction() != null) {
                            BigDecimal parsed = getDistinctCountFunction().getValue(key, parReset);
                            value = formatRPar(parsed, format, autoformat);
                        }
                    } else if ("2".equals(function)) {
                        if (getStringFunction() != null) {
                            value = getStringFunction().getValueCalc(0, key, parReset) + " " + parseParameterParam(param);
                        }
                    } else if ("5".equals(function)) {
                        //stament
                        value = getStatementParser().parseStatement(parExp.substring(2, parExp.length() - 1));
                    } else {
                        BigDecimal parsed = parseCalculator(key);
                        if (null != getSumFunction()) {
                            getSumFunction().sum("^"+rparid, parsed);
                        }
                        value = formatRPar(parsed, format, autoformat);
                    }

                } else if (parExp.charAt(0) == 'S') {
                    int rptIndex = Integer.parseInt("" + parExp.charAt(1));
                    if ("0".equals(function)) {
                        if (subrpts.get(rptIndex).getSumFunction() != null) {
                            if (doRound) {
                                BigDecimal parsed = subrpts.get(rptIndex).getSumFunction().getValue(key, parReset).setScale(0, roundMode);
                                value = formatRPar(parsed, format, autoformat);
                            } else {
                                BigDecimal parsed = subrpts.get(rptIndex).getSumFunction().getValue(key, parReset);
                                value = formatRPar(parsed, format, autoformat);
                            }
                        }
                    } else if ("1".equals(function)) {
                        if (subrpts.get(rptIndex).getCountFunction() != null) {
                            BigDecimal parsed = subrpts.get(rptIndex).getCountFunction().getValue(key, parReset);
                            value = formatRPar(parsed, format, autoformat);
                        }
                    } else if ("3".equals(function)) {
                        if (subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                            BigDecimal parsed = subrpts.get(rptIndex).getDistinctCountFunction().getValue(key, parReset);
                            value = formatRPar(parsed, format, autoformat);
                        }
                    } else if ("2".equals(function)) {
                        if (subrpts.get(rptIndex).getStringFunction() != null) {
                            value = subrpts.get(rptIndex).getStringFunction().getValueCalc(0, key, parReset) + " " + param;
                        }
                    }
                } else if ("5".equals(function)) {
                    //stament
                    value = getStatementParser().parseStatement(parExp);
                }
            }
            retval = BHelp.FormatAlign(value, parlen, align);
        } else {
            retval = new StringBuffer("");
        }

        return retval;
    }

    private String formatRPar(BigDecimal parsed, String format, boolean autoformat) {

        String value = null;
        
        boolean isFormat = false;
        if (format != null && format.length() > 0) {
            try {
                NumberFormat localFormatter = new DecimalFormat(format);
                value = localFormatter.format(parsed);
                isFormat = true;
            } catch (Exception ex) {
            }
        }
        
        if (isFormat == false) {

            if (autoformat == true) {

                value = numberFormatter.format(parsed);
            } else {

                value = parsed.toString();
            }
        }
        return value;
    }

    private boolean isOperator(char c) {

        return c == ADD || c == SUBTRACT || c == MULTIPLY || c == DIVIDE;
    }

    private BigDecimal parseBigDecimalVariable(String varid) {

        BigDecimal retval = BigDecimal.ZERO;
        Variant value = parseVariable(varid);
        if (value.getType() == Variant.BIGDECIMAL) {

            retval = value.getBigDecimal();
        }
        return retval;
    }

    public String parseStringVariable(String varid) {

        String retval = "";
        Variant value = parseVariable(varid);
        if (Variant.STRING == value.getType()) {

            retval = value.getString();
        } else if (Variant.BOOLEAN == value.getType()) {

            if (value.getBoolean()) {

                retval = "TRUE";
            } else {

                retval = "FALSE";
            }
        }
        return retval;
    }

    public Variant parseVariable(String varid) {

        Variant retval = new Variant();
        locrow.setString("rvarid", varid);

        if (dsRVar.locate(locrow, Locate.FIRST)) {
            String fieldname = dsRVar.getString("rvarfield");
            ds.getVariant(fieldname, retval);
        }
        return retval;
    }

    private BigDecimal parseCalculator(String calculatorSequence) {

        final Stack<BigDecimal> stackOperand = new Stack<BigDecimal>();
        final Stack<String> stackOperator = new Stack<String>();

        final int length = calculatorSequence.length();
        String token = "";

        for (int i = 0; i < length; i++) {

            final char c = calculatorSequence.charAt(i);
            if (!isOperator(c)) {

                token += c;
            } else {

                if (stackOperator.empty()) {

                    stackOperator.push("" + c);
                    stackOperand.push(parseBigDecimalVariable(token));
                } else {

                    String operator = stackOperator.pop();
                    BigDecimal operand1 = stackOperand.pop();
                    BigDecimal operand2 = parseBigDecimalVariable(token);
                    stackOperator.push("" + c);

                    if (operator.charAt(0) == ADD) {

                        stackOperand.push(operand1.add(operand2));
                    } else if (operator.charAt(0) == SUBTRACT) {

                        stackOperand.push(operand1.subtract(operand2));
                    } else if (operator.charAt(0) == MULTIPLY) {

                        stackOperand.push(operand1.multiply(operand2, MC_FOUR));
                    } else if (operator.charAt(0) == DIVIDE) {

                        stackOperand.push(operand1.divide(operand2, MC_FOUR));
                    }
                }
                token = "";
            }
        }
        if (!stackOperator.isEmpty()) {

            String operator = stackOperator.pop();
            BigDecimal operand1 = stackOperand.pop();
            BigDecimal operand2 = parseBigDecimalVariable(token);

            if (operator.charAt(0) == ADD) {

                stackOperand.push(operand1.add(operand2));
            } else if (operator.charAt(0) == SUBTRACT) {

                stackOperand.push(operand1.subtract(operand2));
            } else if (operator.charAt(0) == MULTIPLY) {

                stackOperand.push(operand1.multiply(operand2, MC_FOUR));
            } else if (operator.charAt(0) == DIVIDE) {

                stackOperand.push(operand1.divide(operand2, MC_FOUR));
            }
        }
        return stackOperand.pop();
    }

    private StringBuffer ParseTotal(String varid, int varlen, int lineno) {

        String value;
        StringBuffer retval;
        char align = 'R';

        createSumFunction();
        value = numberFormatter.format(sum.getValue(varid, BRptReset.RESET_REPORT));
        retval = BHelp.FormatAlign(value, varlen, align);
        return retval;
    }

    private StringBuffer ParseLine(String bandtype, String bandtext, String bandopt, int lineno) {

        StringBuffer buff = new StringBuffer();

        int i = 0;

        char c;

        short parlen = 0;
        StringBuffer returnvalue;
        StringBuffer varid;
        String hex;
        /**
         * Untuk mengecek apakah ada data variable detail atau lainnya yang tidak empty
         */
        boolean isskip = true;

        if ("NEWPAGE".equalsIgnoreCase(bandopt)) {

            if (pager.isNewPage() == false) {

                pager.newpage();
            }
        }

        if (!BAND_SUBREPORT.equalsIgnoreCase(bandtype)) {

            while (i < bandtext.length()) {

                /*extract control char*/
                c = bandtext.charAt(i);

                if (c == '\\') {

                    i++;
                    buff.append(bandtext.charAt(i));
                    i++;
                } else if (c == '$') {

                    hex = bandtext.substring(i + 1, i + 1 + 2);
                    c = BHelp.HexToChar(hex);
                    buff.append(c);
                    i = i + 2 + 1;
                    
                } else if (c == '&') {

                    StringBuffer retval;
                    i++;
                    //extract varname
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                        varid.append(bandtext.charAt(i++));
                    }
                    //extract varlen
                    short varlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        i++;
                        varlen++;
                    }

                    //proses variable
                    returnvalue = new StringBuffer();
                    if ("1".equalsIgnoreCase(bandopt)) {
                        returnvalue = ParseVar(varid.toString(), varlen, lineno, true);
                        if (returnvalue.toString().equals("0") == false
                                && returnvalue.toString().equals("-0") == false
                                && returnvalue.length() >= 1) {
                            isskip = false;
                            buff.append(returnvalue);
                        } else {
                            if (BAND_DETAIL.equals(bandtype)) {
                                if (bookdetail != -1) {
                                    if (!isskip) {
                                        retval = ParseVar(varid.toString(), varlen, lineno, false);
                                        buff.append(retval);
                                    } else {
                                        if (dsRpt.getString("rptid").contains("58")) {
                                            retval = BHelp.FormatAlign(returnvalue.toString(), varlen, 'L');
                                            buff.append(retval);
                                            StringBuffer buffspasi = new StringBuffer("");
                                            for (int j = 0; j < buff.length(); j++) {
                                                buffspasi.append(" ");
                                            }
                                            buff = new StringBuffer(buffspasi.toString());
                                        } else {
                                            buff = new StringBuffer("");
                                        }
                                    }
                                } else {
                                    buff = new StringBuffer("");
                                }
                            } else {
                                buff = new StringBuffer("");
                            }
                        }
                    } else {
                        buff.append(ParseVar(varid.toString(), varlen, lineno));
                    }
                } else if (c == '@') {

                    i++;
                    //check total
                    if (bandtext.charAt(i) == '!') {

                        i++;
                        //extract varname
                        varid = new StringBuffer();
                        while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                            varid.append(bandtext.charAt(i++));
                        }
                        //extract varlen
                        short varlen = 0;
                        while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                            i++;
                            varlen++;
                        }

                        //proses variable
                        buff.append(ParseTotal(varid.toString() + "!", varlen, lineno));

                        sum.reset(varid.toString() + "!");

                        if (i >= bandtext.length()) {
                            break;
                        }
                    } else {
                        //extract varname
                        varid = new StringBuffer();
                        while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                            varid.append(bandtext.charAt(i++));
                        }
                        //extract varlen
                        short varlen = 0;
                        while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                            i++;
                            varlen++;
                        }

                        //proses variable
                        buff.append(ParseTotal(varid.toString(), varlen, lineno));

                        if (i >= bandtext.length()) {
                            break;
                        }
                    }

                } else if (c == '#') {
                    i++;
                    //extract varname
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                        varid.append(bandtext.charAt(i++));
                    }
                    //extract varlen
                    short varlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        i++;
                        varlen++;
                    }
                    buff.append(parseSystemVar(varid.toString(), varlen, lineno));
                } else if (c == '^') {
                    i++;
                    //extract varname
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                        varid.append(bandtext.charAt(i++));
                    }
                    //extract varlen
                    short varlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        i++;
                        varlen++;
                    }
                    if (varlen == 1) {
                        varlen = 0;
                    }
                    buff.append(parseParameter(varid.toString(), varlen, lineno, true));
                } else if (c == '<' || c == '>') {

                    if (c == '>') {

                        roundMode = BTextReport.ROUND_UP;
                    } else if (c == '<') {

                        roundMode = BTextReport.ROUND_DOWN;
                    }
                    doRound = true;
                    i++;
                    if (bandtext.charAt(i) == '&') {
                        i++;

                        //extract varname
                        varid = new StringBuffer();
                        while (i < bandtext.length() && bandtext.charAt(i) != '.' && bandtext.charAt(i) != ' ') {
                            varid.append(bandtext.charAt(i++));
                        }
                        //extract varlen
                        short varlen = 0;
                        while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                            i++;
                            varlen++;
                        }
                        buff.append(ParseVar(varid.toString(), varlen, lineno));
                    } else {

                        buff.append(bandtext.charAt(i++));
                    }
                    doRound = false;
                } else {

                    buff.append(bandtext.charAt(i++));
                }
            }
        } else {

            int bookmark = dsRBand.getRow();
            int subrptno = Integer.parseInt(bandtext);
            if (subrptno < subrpts.size()) {
                BTextReport subReport = subrpts.get(subrptno);
                if (subReport.ds.getRowCount() > 0) {
                    subReport.process();
                    subReport.doBand(BTextReport.BAND_SUMMARY);
                }
            }
            dsRBand.goToRow(bookmark);
            if (isMaster == true) {

                dsRBand.goToRow(booksubreport);
            }
        }

        if (buff.length() > 0) {

            return buff;
        } else {

            return null;
        }
    }

    /**
     * print band report per band type
     *
     * @param bandtype
     */
    public void doBand(String bandtype) {

        boolean eof = false;
        boolean found = false;

        if (BAND_DETAIL.equals(bandtype) || BAND_DETAILM.equals(bandtype)) {

            boolean finish;
            StringBuffer parsedline;
            int bookmark;
            int lineno;
            String bandtext, bandopt;

            if (bookgroupheader != -1) {

                dsRBand.goToRow(bookgroupheader);
            } else if (bookdetail != -1) {

                dsRBand.goToRow(bookdetail);
            }

            while (eof == false) {

                if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_GROUPHEADER)
                        || dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_DETAIL)
                        || dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_DETAILM)
                        || dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_SUBREPORT)
                        || dsRBand.getString(BANDTYPE).equalsIgnoreCase(BAND_GROUPFOOTER)) {

                    bookmark = dsRBand.getRow();

                    bandtext = dsRBand.getString("bandtext");
                    bandopt = dsRBand.getString("bandopt");

                    if (BAND_DETAILM.equalsIgnoreCase(dsRBand.getString(BANDTYPE))) {

                        lineno = 1;
                        do {

                            parsedline = ParseLine(dsRBand.getString(BANDTYPE), bandtext, bandopt, lineno);
                            if (parsedline != null && parsedline.toString().trim().length() > 0) {

                                pager.println(parsedline);
                                finish = false;
                                if (pager.getMasterReport().isNullDetailFill() == true && isMaster == false) {

                                    pager.detail_counter_inc_m();
                                }
                            } else {

                                finish = true;
                                pager.detailm_counter_inc();
                            }
                            lineno++;
                        } while (finish == false);

                    } else {
                        //parse var
                        parsedline = ParseLine(dsRBand.getString(BANDTYPE), bandtext, bandopt, -1);
                        //print 
                        if (parsedline != null) {

                            pager.println(parsedline);
                            //count detail per page
                            if (BAND_DETAIL.equalsIgnoreCase(dsRBand.getString(BANDTYPE))) {

                                pager.detail_counter_inc();
                            }
                        }
                    }
                    dsRBand.goToRow(bookmark);

                    if (dsRBand.atLast()) {

                        eof = true;
                    } else {

                        dsRBand.next();
                    }
                } else {

                    eof = true;
                }
            } //end while

            if (isSendFF() == true) {
                if (pager.isNewPage() == false) {

                    if (pager.newlineCheck() == false) {

                        if (pager.isPrintLineDoNewPage() == false) {
                            
                            pager.newpage(true);
                        }
                    }
                }
            }
        } else {

            if (BAND_PAGEHEADER.equals(bandtype) && bookpageheader != -1) {

                dsRBand.goToRow(bookpageheader);
            } else if (BAND_TITLE.equals(bandtype) && booktitle != -1) {

                dsRBand.goToRow(booktitle);
            } else if (BAND_DETAIL.equals(bandtype) && bookdetail != -1) {

                dsRBand.goToRow(bookdetail);
            } else if (BAND_SUBREPORT.equals(bandtype) && booksubreport != -1) {

                dsRBand.goToRow(booksubreport);
            } else if (BAND_SUMMARY.equals(bandtype) && booksummary != -1) {

                dsRBand.goToRow(booksummary);
            } else if (BAND_PAGEFOOTER.equals(bandtype) && bookpagefooter != -1) {

                dsRBand.goToRow(bookpagefooter);
            } else {

                dsRBand.last();
            }

            int lineno;
            String bandtext, bandopt;
            StringBuffer parsedline;
            while ((found == false || dsRBand.getString(BANDTYPE).equalsIgnoreCase(bandtype)) && eof == false) {
                if (dsRBand.getString(BANDTYPE).equalsIgnoreCase(bandtype)) {
                    found = true;
                    bandtext = dsRBand.getString("bandtext");
                    bandopt = dsRBand.getString("bandopt");

                    if (BAND_DETAILM.equalsIgnoreCase(dsRBand.getString(BANDTYPE))) {
                        lineno = 1;
                        boolean finish;
                        do {
                            parsedline = ParseLine(dsRBand.getString(BANDTYPE), bandtext, bandopt, lineno);
                            if (parsedline != null && parsedline.toString().trim().length() >= 0) {
                                pager.println(parsedline);
                                finish = false;
                            } else {
                                finish = true;
                            }
                            lineno++;
                        } while (finish == false);
                    } else {
                        //parse var
                        parsedline = ParseLine(dsRBand.getString(BANDTYPE), bandtext, bandopt, -1);
                        //print 
                        if (parsedline != null) {
                            pager.println(parsedline);
                        }
                    }
                }

                if (dsRBand.atLast()) {

                    eof = true;
                } else {

                    dsRBand.next();
                }
            } //end while
        }
    }

    public void initPrinter() {

        char[] _resetprinter = {27, '@'}; /*esc @*/
        char[] _printstyle = {27, 0, 0}; /*esc x n / esc k n*/
        char[] _paperheight = {27, 'C', 0}; /*esc C n*/
        char[] _perforationskip = {27, 'N', 0}; /*esc N n*/
        char[] _marginleft = {27, 'l', 0}; /*esc l n*/

        /*inisialisasi code*/
        StringBuffer custominit = null;
        //reset printer
        pager.print(String.valueOf(_resetprinter));
        if (isLimitPage()) {
            //reset paper height            
            _paperheight[2] = (char) getPaperHeight();
            pager.print(String.valueOf(_paperheight));
            //style printer
            if (getFontName().equalsIgnoreCase("")) {

                _printstyle[1] = 'x';
                _printstyle[2] = '1';
            } else if (getFontName().equalsIgnoreCase("ROMAN")) {

                _printstyle[1] = 'k';
                _printstyle[2] = '0';
            } else if (getFontName().equalsIgnoreCase("SANS")) {

                _printstyle[1] = 'k';
                _printstyle[2] = '1';
            } else {

                _printstyle[1] = 'x';
                _printstyle[2] = '0';
            }
            pager.print(String.valueOf(_printstyle));
        }
        //reset perforation skip & disable
        _perforationskip[2] = 2;
        pager.print(String.valueOf(_perforationskip));
        //margine left
        _marginleft[2] = (char) getMarginLeft();
        pager.print(String.valueOf(_marginleft));

        if (custominit != null) {
            pager.print(custominit);
        }
    }
    
    /**
     * pengecekan apakah ada atau tidak record template report
     * diperlukan sebelum menjalankan perintah process
     */
    private void validateReportTemplate() throws IllegalArgumentException {
        
        if (isMaster == true) {
            
            if (dsRpt.getRowCount() <= 0) {
                throw new IllegalArgumentException(String.format(getResourcesLib("rpt.notfound"), rptRegId));
            }

            int index = 0;
            for (BTextReport subReport : subrpts) {
                if (subReport.dsRpt.getRowCount() <= 0) {
                    throw new IllegalArgumentException(String.format(getResourcesLib("rpt.notfound"), "SubReport-" + index, subReport.rptid, subReport.rptRegId));
                }
                index++;
            }
        }
    }

    /**
     * method utama untuk mengeluarkan laporan dari band per band
     */
    public void process() throws IllegalArgumentException {
                
        isMaster = this.getRptID().equalsIgnoreCase(pager.getMasterReport().getRptID());
        validateReportTemplate();
        
        initAllParameter();
        boolean detail_eof;
        if(isMaster == true) {
        /*init total page*/
            totalpage = 0;
            currentpage = 1;
            estimatePageTotal();
        }
        /*init first page*/
        pager.pager_start();

        doBand(BAND_PAGEHEADER);
        doBand(BAND_TITLE);
        detail_eof = ds.getRowCount() <= 0;
        ds.first();
        while (detail_eof == false) {
            if (!ds.isEmpty()) {
                doBand(BAND_DETAIL);
                
                if (isMaster == false) {
                    
                    if (pager.isPrintLineDoNewPage() == true) {
                    
                        pager.setPrintLineDoNewPage(false);
                    }
                }
            }

            if (ds.atLast() || ds.isEmpty()) {
                detail_eof = true;
                String nulldtltxt = pager.getMasterReport().getNullDetailText() != null ? pager.getMasterReport().getNullDetailText() : " ";
                int tambah;
                StringBuffer nulldtltxt1 = ParseLine(BTextReport.BAND_DETAIL, nulldtltxt, "", -1);
                if (pager.getDetailOfPage() > 0 && pager.getDetailOfPage() < pager.getMasterReport().getDetailMin()
                        && pager.getMasterReport().isNullDetailFill() == true) {
                    tambah = pager.getMasterReport().getDetailMin() - pager.getDetailOfPage();
                    for (int i = 0; i < tambah; i++) {
                        pager.println(nulldtltxt1);
                        pager.detail_counter_inc();
                    }
                }
            } else {
                ds.next();
            }
        } //end looping detail
        postProcess();
    }

    private void postProcess() {

        if (isMaster == true) {

            List<StringBuffer> buffPage = pager.getBuffPage();
            List<StringBuffer> newBuffPage = new ArrayList<>();
            int totalPage = buffPage.size();
            int currentPage = 1;

            for (StringBuffer buffer : buffPage) {

                newBuffPage.add(new StringBuffer(buffer.toString().replace("@PAGENO", String.format("", currentPage, totalPage))));
                currentPage++;
            }
            pager.setBuffPage(newBuffPage);
        }
    }

    public String getTextString() {

        return pager.getTextString();
    }

    public StringBuffer getTextStringBuffer() {

        return pager.getTextStringBuffer();
    }

    public StringBuffer getTextPage(int page) {

        return pager.getStringBuffer(page);
    }

    public StringBuffer getTextPage(int page0, int page1) {

        return pager.getStringBuffer(page0, page1);
    }

    public int getPageCount() {

        return pager.getPageNo();
    }

    public void Preview() {

        if (preview == null) {

            preview = new BPreview();
        }
        if (titleMgr != null) {

            String title = titleMgr.getTitle(getRptID());
            if (title != null && title.length() > 0) {

                preview.setTitle(title);
            }
        }
        preview.setBTextReport(this);
        preview.Preview();
    }

    public void Print() {

        String printMode = System.getProperty("print.mode");

        if ("".equals(printMode)) {

            if (cups4jPrint == null) {

                cups4jPrint = new Cups4JTextPrinting();
                cups4jPrint.setBTextReport(this);
            }
            try {
                cups4jPrint.print();
            } catch (Exception ex) {

                logger.error("", ex);
            }
        } else {

            if (textPrint == null) {
                textPrint = new TextPrinting(this);
            }
            textPrint.print();
        }
    }

    public int getOncePrint() {

        return countdetail + counttitle;
    }

    public int getSequencePrint() {

        return countpageheader + countpagefooter;
    }

    private void estimatePageTotal() {
        
        int pagerow = getPageRows();
        int maxdetail = getDetailMax();
        int size = subrpts.size();
        for (int i = 0; i < size; i++) {

            datalength += subrpts.get(i).ds.getRowCount() * (subrpts.get(i).countdetail + subrpts.get(i).countdetailm);
        }

        if (maxdetail == 0) {

            int remainrow = pagerow - getOncePrint() - getSequencePrint();
            int remainDS = datalength - remainrow;

            // data yang kurang setelah remainrow

            remainrow = pagerow - getSequencePrint();
            int page = 0;
            int remain = 0;
            if (remainrow > 0) {

                page = remainDS / (remainrow);
                remain = remainDS % (remainrow);
            }
            int lastpage = 0;
            if (remain > 0) {

                lastpage = (remain + getSequencePrint() > pagerow) ? 2 : 1;
            }
            totalpage = 1 + page + lastpage;
        } else if (maxdetail > 0) {

            int page = datalength / maxdetail;
            int remain = datalength % maxdetail;
            int lastpage = 0;
            if (remain > 0) {

                lastpage = remain > maxdetail ? 2 : 1;
            }
            totalpage = page + lastpage;
        }
    }
    
    public void viewDataset() {

        int bookmark = dsRBand.getRow();
        try {

            for (int i = 0; i < dsRBand.getRowCount(); i++) {

                dsRBand.goToRow(i);
            }
        } finally {
            dsRBand.goToRow(bookmark);
        }
    }

    public static void setTitleMgr(TitleMgr aTitleMgr) {

        titleMgr = aTitleMgr;
    }

    @Override
    public String getResourcesUI(String key) {

        return localeInstance.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {

        return localeInstance.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {

        return localeInstance.getMessageLib(getClass(), key);
    }

    private String getDecimalFormat() {
        
        int digit = Integer.valueOf(config.getConfigValue("ROUND_REPORT", config.getConfigValue("ROUND")));
        StringBuilder format = new StringBuilder("#,##0");
        for (int i = 0; i < digit; i++) {

            if (i == 0) {
                format.append(".0");
            } else {
                format.append("0");
            }
        }
        return format.toString() + ";(" + format.toString() + ")";
    }
}
