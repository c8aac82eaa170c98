package com.galdenix.lib.report;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.engine.StatementParser;
import com.galdenix.lib.services.LocaleServices;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTextReport implements ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(BTextReport.class);
    public static final int ROUND_UP = 0;
    public static final int ROUND_DOWN = 1; 
    
    public static final String BANDTYPE="bandtype";
    public static final String BAND_TITLE="TITLE";
    public static final String BAND_PAGEHEADER="PAGEHEADER";
    public static final String BAND_COLHEADER="COLHEADER";
    public static final String BAND_GROUPHEADER="GRPHEADER";
    public static final String BAND_DETAIL="DETAIL";
    public static final String BAND_DETAILM="DETAILM";
    public static final String BAND_SUBREPORT="SUBREPORT";
    public static final String BAND_GROUPFOOTER="GRPFOOTER";
    public static final String BAND_PAGEFOOTER="PAGEFOOTER";
    public static final String BAND_SUMMARY="SUMMARY";
    public static final String[] BAND_DETAILS = {BTextReport.BAND_GROUPHEADER, BTextReport.BAND_DETAIL, BTextReport.BAND_SUBREPORT, BTextReport.BAND_GROUPFOOTER};
    
    private static final char ADD = '+';
    private static final char SUBTRACT = '-';
    private static final char MULTIPLY = '*';
    private static final char DIVIDE = '/';
    
    private static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);
    
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    private StatementParser statementParser = null;
    private HashMap<String, String> mapOfStringParam = new HashMap<>();
    
    private static TitleMgr titleMgr;
    
    int line_cumul;
    int line_page;
    int detail_cumul;
    int detail_page;
    boolean pageheader_printed;
    boolean colheader_printer;
    boolean pagefooter_printed;
    List<String> tmp_txt;
    List<String> nulldtl_txt;
    List<String> pageheader_txt;
    List<String> pagefooter_txt;
    
    private StatementParser getStatementParser() {
        if ( statementParser == null ) {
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
    DataSet ds; //datastore utama
    List<BTextReport> subrpts = new ArrayList<BTextReport>();
    DataSet dsRpt;
    DataSet dsRVar;
    DataSet dsRBand;
    DataSet dsRPar;
    
    String rptid;
    String prnname;
    String rptRegId;
    
    DataRow locrow; //untuk locate variabel di dsRVar
    public int booktitle;
    public int bookpageheader;
    public int bookcolheader;
    public int bookgroupheader;
    public int bookdetail;
    public int booksubreport;
    public int bookgroupfooter;
    public int bookpagefooter;
    public int booksummary;
    public int counttitle;
    public int countpageheader;
    public int countcolheader;
    public int countdetail;
    public int countsubreport;
    public int countpagefooter;
    public int countsummary;
    public int countdetailm;
    
    public String getRptID()       	    {return dsRpt.getString("rptid");}
    public String getRptTitle()       	    {return dsRpt.getString("rptdesc");}
    public int getPaperWidth()    	    {return dsRpt.getShort("paperwidth");}
    public int getPaperHeight()    	    {return dsRpt.getShort("paperheight");}
    public int getPageCols()    	    {return dsRpt.getShort("pagecols");}
    public int getPageRows()    	    {return dsRpt.getShort("pagerows");}
    public int getCPI()    	    	    {return dsRpt.getShort("");}
    public int getLPI()    	    	    {return dsRpt.getShort("");}
    public int getMarginLeft() 	    {return dsRpt.getShort("MarginLeft");}
    public int getMarginRight() 	    {return dsRpt.getShort("MarginRight");}
    public int getMarginTop()   	    {return dsRpt.getShort("MarginTop");}
    public int getMarginBottom() 	    {return dsRpt.getShort("MarginBottom");} 
    public int getDetailRowCount()  {return dsRpt.getShort("DtlRowCount");}
    public int getDetailMin()        {return dsRpt.getShort("detailmin");}
    public int getDetailMax()        {return dsRpt.getShort("detailmax");}
    public int getFontSize()        {return dsRpt.getShort("fontsize");}
    
    public boolean isNullDetailFill() {return dsRpt.getBoolean("nulldtlfill");}
    public boolean isLastDetailLine() {return dsRpt.getBoolean("");}
    public boolean isSendLF()		  {return dsRpt.getBoolean("sendlf");}
    public boolean isSendFF()         {return dsRpt.getBoolean("sendff");}
    public boolean isLimitPage()      {return dsRpt.getBoolean("limitpage");}
    
    public String getFontName()            {return dsRpt.getString("font");}
    public String getNullDetailText()		{return dsRpt.getString("");}
    public String getInitCodes()           {return dsRpt.getString("initcodes");}
    public String getPrintFont() {return dsRpt.getString("font");}
    public String getTextSambung() {return dsRpt.getString("");}
    public String getPrinterName() {return dsRpt.getString("prnname");}
    
    private BRptSumField sum = null;
    private BRptCountField count=null;
    private BRptStringFunction string = null;
    private BRptDistinctCount distinctCount = null;
    private NumberFormat numberFormatter;
    private DateFormat dateFormatter= new SimpleDateFormat("dd/MM/yyyy");
    private DateFormat timeFormatter = new SimpleDateFormat("");
    private DateFormat timestampFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public static int pagenumber=0;
    public static int pageno = 1;
    
    
    boolean isSub=false;
    public int T=0;
    public int PH=0;
    public int DA=0;
    public int DT=0;
    public int PF=0;
    public static int totalpage=0;
    public static int currentpage=1;
    public int datalength=0;
    public int subdetailcount=0;
    public int subdetailmcount=0;
    public int linelength=0;
    public int maxlineBeforeFooter=0;
    private boolean doRound = false;
    private int roundMode = -1;
    public BTextReport(BDM vBdm, String vRptRegId, String vRptID, DataSet vDataSet, BTextPager pager){
        this.booksummary = -1;
        this.bookpagefooter = -1;
        this.booksubreport = -1;
        this.bookgroupfooter = -1;
        this.bookdetail = -1;
        this.bookgroupheader = -1;
        this.bookpageheader = -1;
        this.booktitle = -1;
        this.countdetailm = 0;
        this.countsummary = 0;
        this.countpagefooter = 0;
        this.countsubreport = 0;
        this.countdetail = 0;
        this.countcolheader = 0;
        this.countpageheader = 0;
        this.counttitle = 0;
        this.bdm = vBdm; 
        this.rptRegId = vRptRegId;
        this.rptid = vRptID;
        this.ds =vDataSet;
        this.dsRpt = new QueryDataSet();
        this.dsRVar = new QueryDataSet();
        this.dsRBand = new QueryDataSet();
        this.dsRPar = new QueryDataSet();
        LoadReport();
        if(pager!=null){
            this.pager = pager;
        }else{
            this.pager=new BTextPager(this,isFormatted);
        }
        locrow = new DataRow(dsRVar, "");
        this.numberFormatter = LocaleServices.getNumberFormat();
    }
    
    public BTextReport(BDM vBdm, String vRptRegId, String vRptID, DataSet vDataSet){
        this(vBdm, vRptRegId, vRptID, vDataSet, null);
    }
    
    public void addSubReport(BTextReport subrpt){
        subrpt.isSub=true;
        subrpt.setPager(this.pager);
        subrpts.add(subrpt);
    }
    
    public void setPager(BTextPager pager){
        this.pager=pager;
    }
    
    public DataSet getDataSetRpt(){return this.dsRpt;}
    public DataSet getDataSetRVar(){return this.dsRVar;}
    public DataSet getDataSetRBand(){return this.dsRBand;}
    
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
    	if(string == null) {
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
        if (this.dsRBand.isOpen()) {
            this.dsRBand.close();
        }
        if (this.dsRVar.isOpen()) {
            this.dsRVar.close();
        }
        if (this.dsRpt.isOpen()) {
            this.dsRpt.close();
        }
        if (this.dsRPar.isOpen()) {
            this.dsRPar.close();
        }
        ((QueryDataSet) this.dsRpt).setQuery(new QueryDescriptor(this.bdm.getDatabase(), getSQL("", this.rptid)));
        ((QueryDataSet) this.dsRVar).setQuery(new QueryDescriptor(this.bdm.getDatabase(), getSQL("rvar", this.rptid)));
        ((QueryDataSet) this.dsRBand).setQuery(new QueryDescriptor(this.bdm.getDatabase(), getSQL("rband", this.rptid)));
        ((QueryDataSet) this.dsRPar).setQuery(new QueryDescriptor(this.bdm.getDatabase(), getSQL("rpar", this.rptid)));
        this.dsRpt.open();
        this.dsRVar.open();
        this.dsRBand.open();
        this.dsRPar.open();
        this.dsRVar.first();
        ParseBand();
    }

    private void initAllParameter() {
        int bookmark = dsRPar.getRow();
        try {
            for (int i = 0; i < dsRPar.getRowCount(); i++) {
                dsRPar.goToRow(i);
                checkParamExpresion(dsRPar.getString("rparexp"), dsRPar.getString("rparfunc"), dsRPar.getString("rparreset"));
            }
        } finally {
            dsRPar.goToRow(bookmark);
        }
        BTextReport.counterQ++;
    }    
    
    public static int counterQ = 0;
    
    private void checkParamExpresion(String rparExp, String rparFunction, String resetID) {
        char rptObject = rparExp.charAt(0);

        char charAt = 32;
        int rptIndex = 0;

        if (rptObject == 'M') { //Jika Field di masterreport, masukkan ke Sumfunction/countfunction
            StringBuilder variable = new StringBuilder();
            String[] retval = this.getParameterVariable(rparExp);

            variable.append(retval[0]);
            if (rparFunction.equals("0")) {
                this.createSumFunction();
                if (this.getSumFunction() != null) {
                    this.getSumFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            } else if (rparFunction.equals("1")) {
                this.createCountFunction();
                if (this.getCountFunction() != null) {
                    this.getCountFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            } else if (rparFunction.equals("3")) {
                this.createDistinctCountFunction();
                if (this.getDistinctCountFunction() != null) {
                    this.getDistinctCountFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            }else if (rparFunction.equals("2")) {
                this.createStringFunction();
                if (this.getStringFunction() != null) {
                    this.getStringFunction().createFirstData(0, variable.toString(), new BigDecimal(0), resetID);
                }
            }
        } else if (rptObject == 'S') {
            rptIndex = Integer.parseInt("" + rparExp.charAt(1));
            StringBuilder variable = new StringBuilder();
            charAt = 32;

            String[] retval = this.getParameterVariable(rparExp);
            variable.append(retval[0]);
            if (rparFunction.equals("0")) {
                this.subrpts.get(rptIndex).createSumFunction();
                if (this.subrpts.get(rptIndex).getSumFunction() != null) {
                    this.subrpts.get(rptIndex).getSumFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            } else if (rparFunction.equals("1")) {
                this.subrpts.get(rptIndex).createCountFunction();
                if (this.subrpts.get(rptIndex).getCountFunction() != null) {
                    this.subrpts.get(rptIndex).getCountFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            } else if (rparFunction.equals("3")) {
                this.subrpts.get(rptIndex).createDistinctCountFunction();
                if (this.subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                    this.subrpts.get(rptIndex).getDistinctCountFunction().createFirstData(variable.toString(), new BigDecimal(0), resetID);
                }
            }else if (rparFunction.equals("2")) {
            	this.subrpts.get(rptIndex).createStringFunction();
                if (this.subrpts.get(rptIndex).getStringFunction() != null) {
                	this.subrpts.get(rptIndex).getStringFunction().createFirstData(0, variable.toString(), new BigDecimal(0), resetID);
                }
            }
        }
    }

    public void resetParameterByPage() {
        int bookmark = dsRPar.getRow();
        try {
            for (int i = 0; i < dsRPar.getRowCount(); i++) {
                dsRPar.goToRow(i);
                String[] retval = getParameterVariable(dsRPar.getString("rparexp"));
                String variable = retval[0];
                if (dsRPar.getString("rparreset").equals(BRptReset.RESET_PAGE)) {
                    if (dsRPar.getString("rparexp").charAt(0) == 'M') {
                        if (dsRPar.getString("rparfunc").equals("0")) {
                            if (this.getSumFunction() != null) {
                                this.getSumFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("1")) {
                            if (this.getCountFunction() != null) {
                                this.getCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("3")) {
                            if (this.getDistinctCountFunction() != null) {
                                this.getDistinctCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("2")) {
                            if (this.getStringFunction() != null) {
                                this.getStringFunction().reset(0, variable);
                            }
                        }
                    } else if (dsRPar.getString("rparexp").charAt(0) == 'S') {
                        int rptIndex = Integer.parseInt("" + dsRPar.getString("rparexp").charAt(1));
                        if (dsRPar.getString("rparfunc").equals("0")) {
                            if (this.subrpts.get(rptIndex).getSumFunction() != null) {
                                this.subrpts.get(rptIndex).getSumFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("1")) {
                            if (this.subrpts.get(rptIndex).getCountFunction() != null) {
                                this.subrpts.get(rptIndex).getCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("3")) {
                            if (this.subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                                this.subrpts.get(rptIndex).getDistinctCountFunction().reset(variable);
                            }
                        } else if (dsRPar.getString("rparfunc").equals("2")) {
                            if (this.subrpts.get(rptIndex).getStringFunction() != null) {
                                this.subrpts.get(rptIndex).getStringFunction().reset(0, variable);
                            }
                        }
                    }
                }
            }
        } finally {
            dsRPar.goToRow(bookmark);
        }
    }

    private String[] getParameterVariable(String rparExp) {
        String[] retval = new String[2];

        char rptObject = rparExp.charAt(0);
        StringBuilder variable = new StringBuilder();
        StringBuilder param = new StringBuilder();

        int rptIndex = 0;

        char charAt = 32;
        int pos = 0;
        if (rptObject == 'M') {
            pos = 2;
            charAt = rparExp.charAt(pos);
            while (charAt != '}') {
                variable.append(charAt);
                ++pos;
                charAt = rparExp.charAt(pos);
            }

            pos = pos + 1;
            for (; pos < rparExp.length(); ++pos) {
                param.append(rparExp.charAt(pos));
            }
        } else if (rptObject == 'S') {
            rptIndex = Integer.parseInt("" + rparExp.charAt(1));
            pos = 3;
            charAt = rparExp.charAt(pos);
            while (charAt != '}') {
                variable.append(charAt);
                ++pos;
                charAt = rparExp.charAt(pos);
            }

            pos = pos + 1;
            for (; pos < rparExp.length(); ++pos) {
                param.append(rparExp.charAt(pos));
            }
        } else {
            param.append(rparExp);
        }

        retval[0] = variable.toString();
        retval[1] = param.toString();

        return retval;
    }

    private void ParseBand(){
        boolean eof=false;
        int i=0;
        dsRBand.first();
        while(!eof){
            i++;
            if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_TITLE)){
                if(booktitle==-1)booktitle=dsRBand.getRow();
                counttitle++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_PAGEHEADER)){
                if(bookpageheader==-1)bookpageheader=dsRBand.getRow();
                countpageheader++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_COLHEADER)){
                if(bookcolheader==-1)bookcolheader=dsRBand.getRow();
                countcolheader++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_GROUPHEADER)){
                if(bookgroupheader==-1)bookgroupheader=dsRBand.getRow();
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_DETAIL)){
                if(bookdetail==-1)bookdetail=dsRBand.getRow();
                countdetail++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_DETAILM)){
                countdetailm++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_SUBREPORT)){
                if(booksubreport==-1)booksubreport=dsRBand.getRow();
                countsubreport++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_GROUPFOOTER)){
                if(bookgroupfooter==-1)bookgroupfooter=dsRBand.getRow();
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_PAGEFOOTER)){
                if(bookpagefooter==-1)bookpagefooter=dsRBand.getRow();
                countpagefooter++;
            }else if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_SUMMARY)){
                if(booksummary==-1)booksummary=dsRBand.getRow();
                countsummary++;
            }
            if(dsRBand.atLast()){
                eof=true;
            }else dsRBand.next();
            if(isLimitPage()){
                maxlineBeforeFooter = getPageRows()-countpagefooter;
            }else maxlineBeforeFooter=-1;
        }
    }

    public int getPageFooterCount() {
        return countpagefooter;
    }
    
    public int getSummaryCount() {
        return countsummary;
    }
    
    private StringBuffer ParseVar(String varid, int varlen, int lineno) {
        StringBuffer retval;
        Variant v = new Variant();
        if(!varid.equalsIgnoreCase("PAGENO")){
            locrow.setString("", varid);
            if (dsRVar.locate(locrow, 32)) {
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
                char align = (dsRVar.getString("RVarAlign")).charAt(0);
                
                String value;
                if (v.getType() == Variant.BIGDECIMAL) {
                    if (this.getSumFunction() != null) {
                        this.getSumFunction().sum(varid, v.getBigDecimal());
                    }
                    if (this.getStringFunction() != null) {
                        this.getStringFunction().doCalc(0, varid, v.getBigDecimal());
                    }
                    
                    NumberFormat localFormatter = numberFormatter;
                    try {
                        String format = dsRVar.getString("rvarformat");

                        if (format != null && format.length() > 0) {
                            localFormatter = new DecimalFormat(format);
                        }
                    } catch (Exception ex) {
                    }

                    if (doRound == true) {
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

                    if (this.getCountFunction() != null) {
                        this.getCountFunction().count(varid);
                    }

                    if (this.getDistinctCountFunction() != null) {
                        this.getDistinctCountFunction().count(varid, value);
                    }
                } else {
                    value = v.toString();
                }
                retval = BHelp.FormatAlign(value, varlen, align);
            } else {
                retval = new StringBuffer("");
            }
        }else{
          char align = (dsRVar.getString("RVarAlign")).charAt(0);
          String value=String.format("", currentpage, totalpage);
          retval = BHelp.FormatAlign(value, varlen, align);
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
    
    private String parseParameterParam(String param){
    	String retval = param;
    	if(param.indexOf("^") >= 0){
    		retval = parseParameter(param.substring(1), 50 , 0).toString();
    	}
    	return retval;
    }
    
    private StringBuffer parseParameter(String rparid,int parlen, int lineno) {
        StringBuffer retval;
        
        DataRow readRow = new DataRow(dsRPar, "rparid");
        readRow.setString("rparid", rparid);
        String param = null;
        String value = null;
        new Variant();
        if (dsRPar.locate(readRow, 32)) {
        	String parExp = dsRPar.getString("rparexp");
        	String parReset = dsRPar.getString("rparreset"); 
        	String[] parOut = getParameterVariable(parExp);
        	String key = parOut[0];
        	param = parOut[1];
            char align = (dsRPar.getString("rparalign")).charAt(0);
            if (parExp.charAt(0) == 'M') {
                if (dsRPar.getString("rparfunc").equals("0")) {
                    if (this.getSumFunction() != null) {
                        if (doRound == true) {
                            value = ""+numberFormatter.format(getSumFunction().getValue(key,parReset).setScale(0, roundMode));
                        } else {
                            value = ""+numberFormatter.format(getSumFunction().getValue(key,parReset));
                        }
                    }
                } else if (dsRPar.getString("rparfunc").equals("1")) {
                    if (this.getCountFunction() != null) {
                        value = ""+numberFormatter.format(getCountFunction().getValue(key,parReset));
                    }
                } else if (dsRPar.getString("rparfunc").equals("3")) {
                    if (this.getDistinctCountFunction() != null) {
                        value = ""+numberFormatter.format(getDistinctCountFunction().getValue(key,parReset));
                    }
                }else if (dsRPar.getString("rparfunc").equals("2")) {
                    if (this.getStringFunction() != null) {
                        value = getStringFunction().getValueCalc(0,key,parReset)+" "+parseParameterParam(param);
                    }
                }else if( dsRPar.getString("rparfunc").equals("5")) {
                	value = mapOfStringParam.get(rparid);
                	if ( value == null ) {
	                	value = getStatementParser().parseStatement(parExp.substring(2, parExp.length() - 1)); 
	                	mapOfStringParam.put(rparid, value);
               	}
                } else {
                    value = ""+numberFormatter.format(parseCalculator(key));
                }
            } else if (parExp.charAt(0) == 'S') {
                int rptIndex = Integer.parseInt("" + parExp.charAt(1));
                if (dsRPar.getString("rparfunc").equals("0")) {
                    if (this.subrpts.get(rptIndex).getSumFunction() != null) {
                        if (doRound == true) {
                            value = ""+numberFormatter.format(this.subrpts.get(rptIndex).getSumFunction().getValue(key,parReset).setScale(0, roundMode));
                        } else {
                            value = ""+numberFormatter.format(this.subrpts.get(rptIndex).getSumFunction().getValue(key,parReset));
                        }
                    }
                } else if (dsRPar.getString("rparfunc").equals("1")) {
                    if (this.subrpts.get(rptIndex).getCountFunction() != null) {
                        value = ""+numberFormatter.format(this.subrpts.get(rptIndex).getCountFunction().getValue(key,parReset));
                    }
                } else if (dsRPar.getString("rparfunc").equals("3")) {
                    if (this.subrpts.get(rptIndex).getDistinctCountFunction() != null) {
                        value = ""+numberFormatter.format(this.subrpts.get(rptIndex).getDistinctCountFunction().getValue(key,parReset));
                    }
                }else if (dsRPar.getString("rparfunc").equals("2")) {
                    if (this.subrpts.get(rptIndex).getStringFunction() != null) {
                        value = this.subrpts.get(rptIndex).getStringFunction().getValueCalc(0,key,parReset)+" "+param;
                    }
                }
            }else if( dsRPar.getString("rparfunc").equals("5")) {
            	value = mapOfStringParam.get(rparid);
            	if ( value == null ) {
                	value = getStatementParser().parseStatement(parExp); 
                	mapOfStringParam.put(rparid, value);
            	}
            }
            retval = BHelp.FormatAlign(value, parlen, align);
        } else {
            retval = new StringBuffer("");
        }
        return retval;
    }
    
	private boolean isOperator(char c) {
		if(c == ADD || 
				c == SUBTRACT ||
				c == MULTIPLY ||
				c == DIVIDE) {
			return true;
		}
		return false;
	}
	
	private BigDecimal parseBigDecimalVariable(String varid) {
		BigDecimal retval = BigDecimal.ZERO;
		Variant v = new Variant();
        locrow.setString("", varid);
        if (dsRVar.locate(locrow, 32)) {
            String fieldname = dsRVar.getString("rvarfield");
            ds.getVariant(fieldname, v);
            if (v.getType() == Variant.BIGDECIMAL) {
            	retval = v.getBigDecimal();
            }  
        }
        return retval;
    }
	
    public String parseStringVariable(String varid) {
		String retval = null;
		Variant v = new Variant();
        locrow.setString("", varid);
        if (dsRVar.locate(locrow, 32)) {
            String fieldname = dsRVar.getString("rvarfield");
            ds.getVariant(fieldname, v);
            if (v.getType() == Variant.STRING) {
            	retval = v.getString();
            }  
        }
        return retval;
    }
	
	private BigDecimal parseCalculator(String calculatorSequence) {
		Stack<BigDecimal> stackOperand = new Stack<BigDecimal>();
		Stack<String> stackOperator = new Stack<String>();
		int length = calculatorSequence.length();
		String var = "";
		char c;
		for(int i = 0; i < length; i++) {
			c = calculatorSequence.charAt(i);
			if(isOperator(c) == false) {
				var += c;
			}
			else {
				if(stackOperator.empty()) {
					stackOperator.push(""+c);
					stackOperand.push(parseBigDecimalVariable(var));
				}
				else {
					String operator = stackOperator.pop();
					BigDecimal var1 = stackOperand.pop();
					BigDecimal var2 = parseBigDecimalVariable(var);
					stackOperator.push(""+c);
					if(operator.charAt(0) == ADD) {
						stackOperand.push(var1.add(var2));
					}
					else if(operator.charAt(0) == SUBTRACT) {
						stackOperand.push(var1.subtract(var2));
					}
					else if(operator.charAt(0) == MULTIPLY) {
						stackOperand.push(var1.multiply(var2, MC_FOUR));
					}
					else if(operator.charAt(0) == DIVIDE) {
						stackOperand.push(var1.divide(var2, MC_FOUR));
					}
				}
				var = "";
			}
		}
		if(!stackOperator.isEmpty()) {
			String operator = stackOperator.pop();
			BigDecimal var1 = stackOperand.pop();
			BigDecimal var2 = parseBigDecimalVariable(var);
			if(operator.charAt(0) == ADD) {
				stackOperand.push(var1.add(var2));
			}
			else if(operator.charAt(0) == SUBTRACT) {
				stackOperand.push(var1.subtract(var2));
			}
			else if(operator.charAt(0) == MULTIPLY) {
				stackOperand.push(var1.multiply(var2, MC_FOUR));
			}
			else if(operator.charAt(0) == DIVIDE) {
				stackOperand.push(var1.divide(var2, MC_FOUR));
			}
		}
		return stackOperand.pop();
	}
	    
    private StringBuffer ParseTotal(String varid,int varlen, int lineno) {
        StringBuffer retval;
        String value;
        char align = (char)'R';
        createSumFunction();
        value = ""+numberFormatter.format(sum.getValue(varid,BRptReset.RESET_REPORT));
        retval =BHelp.FormatAlign(value,varlen,align);
        return retval;
    }

    private StringBuffer ParseLine(String bandtype, String bandtext, String bandopt, int lineno) {
        StringBuffer buff = new StringBuffer();
        char c;
        StringBuffer varid;
        int i = 0;
        short varlen = 0;
        short parlen = 0;
        
        if (bandopt.equalsIgnoreCase("NEWPAGE") && pager.isNewPage() == false) {
            pager.newpage();
        }
        
        if(!bandtype.equalsIgnoreCase("SUBREPORT")){
            while(i < bandtext.length()) {
                c = bandtext.charAt(i);
                if (c == '\\') {
                    i++;
                    buff.append(bandtext.charAt(i));
                    i++;
                } else if (c == '$') {
                    String hex = bandtext.substring(i + 1, i + 1 + 2);
                    c = BHelp.HexToChar(hex);
                    buff.append(c);
                    i = i + 2 + 1;
                } else if (c == '&') {
                    i++;
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.') {
                        varid.append(bandtext.charAt(i++));
                    }
                    varlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        varlen++;
                        i++;
                    }
                    buff.append(this.ParseVar(varid.toString(), varlen, lineno));
                } else if (c == '@') {
                    i++;
                    if (bandtext.charAt(i) == '!') {
                        i++;
                        varid = new StringBuffer();
                        while (i < bandtext.length() && bandtext.charAt(i) != '.') {
                            varid.append(bandtext.charAt(i++));
                        }
                        varlen = 0;
                        while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                            varlen++;
                            i++;
                        }
                        buff.append(ParseTotal(varid.toString()+"!",varlen,lineno));
                        sum.reset(varid.toString()+"!");
                        if(i >= bandtext.length()) break;
                    }else {
                        varid = new StringBuffer();
                        while (i < bandtext.length() && bandtext.charAt(i) != '.') {
                            varid.append(bandtext.charAt(i++));
                        }
                        varlen = 0;
                        while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                            varlen++;
                            i++;
                        }
                        buff.append(ParseTotal(varid.toString(),varlen,lineno));
                        if(i >= bandtext.length()) break;
                    }
                } else if (c == '#') {
                    i++;
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.') {
                        varid.append(bandtext.charAt(i++));
                    }
                    varlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        varlen++;
                        i++;
                    }
                    buff.append(this.parseSystemVar(varid.toString(), varlen, lineno));
                } else if (c == '^') {
                    i++;
                    varid = new StringBuffer();
                    while (i < bandtext.length() && bandtext.charAt(i) != '.') {
                        varid.append(bandtext.charAt(i++));
                    }
                    parlen = 0;
                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
                        parlen++;
                        i++;
                    }
                    buff.append(this.parseParameter(varid.toString(), parlen, lineno));
                } else if(c == '<' || c == '>') {
                	if(c == '>') {
                		roundMode = ROUND_UP;
                	}
                	else if(c == '<') {
                		roundMode = ROUND_DOWN;
                	}
                	doRound = true;
                	i++;
                	
                	if(bandtext.charAt(i) == '&') {
                		i++;
                		varid = new StringBuffer();
	                    while (i < bandtext.length() && bandtext.charAt(i) != '.') {
	                        varid.append(bandtext.charAt(i++));
	                    }
	                    varlen = 0;
	                    while (i < bandtext.length() && bandtext.charAt(i) == '.') {
	                        varlen++;
	                        i++;
	                    }
	                    buff.append(ParseVar(varid.toString(), varlen, lineno));
                	}
                	else {
                		buff.append(bandtext.charAt(i++));
                	}
                	
                	doRound = false;
                }else{
                    buff.append(bandtext.charAt(i++));
                }
            }
        }else{
            int bookmark=this.dsRBand.getRow();
            int subrptno=Integer.parseInt(bandtext);
            if(subrptno<subrpts.size()) {
            	subrpts.get(subrptno).process();
                subrpts.get(subrptno).doBand("SUMMARY");
            }
            dsRBand.goToRow(bookmark);
            if(isMaster) this.dsRBand.goToRow(booksubreport);
        }
        if(buff.length()>0)return buff;
        else return null;
    }

    public void doBand(String bandtype){
        boolean eof=false;
        boolean dtlover=false;
        boolean found=false;
        if(BTextReport.BAND_DETAIL.equals(bandtype) || BTextReport.BAND_DETAILM.equals(bandtype)){
            if(bookgroupheader!=-1) {
                this.dsRBand.goToRow(bookgroupheader);
            }else if(bookdetail!=-1) dsRBand.goToRow(bookdetail);
            while(!eof && (
                (((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_GROUPHEADER))
                || (((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_DETAIL))
                || (((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_DETAILM))
                || (((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_SUBREPORT))
                || (((String)dsRBand.getString("bandtype")).equalsIgnoreCase(BTextReport.BAND_GROUPFOOTER))
                )){
                int bookmark=dsRBand.getRow();
                String bandtext = dsRBand.getString("bandtext");
                String bandopt = dsRBand.getString("bandopt");
                StringBuffer parsedline=null;
                if(BTextReport.BAND_DETAILM.equalsIgnoreCase(((String)dsRBand.getString("bandtype")))){
                    int lineno=1;
                    while(!dtlover) {
                        parsedline = ParseLine(((String) dsRBand.getString("bandtype")), bandtext, bandopt, lineno);
                        if(parsedline!=null && parsedline.toString().trim().length()>0){
                        	pager.println(parsedline);
                        	
                        	if(pager.getMasterReport().isNullDetailFill()) {
                        		if(isMaster == false) {
                        			pager.detail_counter_inc_m();
                        		}
                        	}
                        }
                        else {
                            pager.detailm_counter_inc();
                            dtlover=true;
                        }
                        lineno++;
                    }
                    dtlover=false;
                }else{
                    parsedline = ParseLine(((String)dsRBand.getString("bandtype")), bandtext, bandopt, -1);
                    if(parsedline!=null){
                        pager.println(parsedline);
                        if(BTextReport.BAND_DETAIL.equalsIgnoreCase(((String)dsRBand.getString("bandtype")))){
                            pager.detail_counter_inc();
                        }
                    }
                }
                this.dsRBand.goToRow(bookmark);
                if(dsRBand.atLast()){
                    eof=true;
                }else{
                    dsRBand.next();
                }
            }
            if(this.isSendFF() && !pager.isNewPage() && !pager.newlineCheck() && !pager.isPrintLineDoNewPage()){
            pager.newpage(true);
            }
        }else{
            found=false;
            if(BTextReport.BAND_PAGEHEADER.equals(bandtype) && bookpageheader!=-1) {
                dsRBand.goToRow(bookpageheader);
            }else if(BTextReport.BAND_TITLE.equals(bandtype) && booktitle!=-1) {
                dsRBand.goToRow(booktitle);
            }else if(BTextReport.BAND_DETAIL.equals(bandtype) && bookdetail!=-1) {
                dsRBand.goToRow(bookdetail);
            }else if(BTextReport.BAND_SUBREPORT.equals(bandtype) && booksubreport!=-1) {
                dsRBand.goToRow(booksubreport);
            }else if(BTextReport.BAND_SUMMARY.equals(bandtype) && booksummary!=-1) {
                dsRBand.goToRow(booksummary);
            }else if(BTextReport.BAND_PAGEFOOTER.equals(bandtype) && bookpagefooter!=-1) {
                dsRBand.goToRow(bookpagefooter);
            }else dsRBand.last();
            while((!found || ((String)dsRBand.getString("bandtype")).equalsIgnoreCase(bandtype)) && !eof){
                if(((String)dsRBand.getString("bandtype")).equalsIgnoreCase(bandtype)){
                    found=true;
                    String bandtext = dsRBand.getString("bandtext");
                    String bandopt = dsRBand.getString("bandopt");
                    StringBuffer parsedline=null;
                    if(BTextReport.BAND_DETAILM.equalsIgnoreCase(((String)dsRBand.getString("bandtype")))){
                        int lineno=1;
                        while(!dtlover) {
                            parsedline = ParseLine(((String) dsRBand.getString("bandtype")), bandtext, bandopt, lineno);
                            if(parsedline==null || parsedline.toString().trim().length()<=0){
                                dtlover=true;
                            }else pager.println(parsedline);
                            lineno++;
                        }
                        dtlover=false;
                    }else{
                        parsedline = ParseLine(((String)dsRBand.getString("bandtype")), bandtext, bandopt, -1);
                        if(parsedline!=null){
                            pager.println(parsedline);
                        }
                    }
                }
                if(dsRBand.atLast()){
                    eof=true;
                }else{
                    dsRBand.next();
                }
            }
        }
    }

    public void initPrinter(){
        char _resetprinter[] = {27,'@'}; //Reset printer
        char _printstyle[] = {};
        char _paperheight[] = {};
        char _perforationskip[] = {};
        char _printsize[] = {15};
        char _marginleft[] = {};
        StringBuffer custominit = null;
        pager.print(String.valueOf(_resetprinter));
        if (this.isLimitPage()) {
            _paperheight[2] = (char)this.getPaperHeight();
            pager.print(String.valueOf(_paperheight));
            if (this.getFontName().equalsIgnoreCase("")) {
                _printstyle[1] = 'x';
                _printstyle[2] = '1';
            } else if (this.getFontName().equalsIgnoreCase("ROMAN")) {
                _printstyle[1] = 'k';
                _printstyle[2] = '0';
            } else if (this.getFontName().equalsIgnoreCase("SANS")) {
                _printstyle[1] = 'k';
                _printstyle[2] = '1';
            } else {
                _printstyle[1] = 'x';
                _printstyle[2] = '0';
            }
            pager.print(String.valueOf(_printstyle));
        }
        _perforationskip[2] = 2;
        pager.print(String.valueOf(_perforationskip));
        _marginleft[2] = (char)this.getMarginLeft();
        pager.print(String.valueOf(_marginleft));
        if(custominit!=null) pager.print(custominit);
    }
    
    private void validateReportTemplate() throws IllegalArgumentException {
        if (isMaster == true) {
            if (dsRpt.getRowCount() <= 0) {
                throw new IllegalArgumentException(String.format(getResourcesLib("rpt.notfound"), rptRegId));
            } else {
                int index = 0;
                for (BTextReport subReport : subrpts) {
                    if (subReport.dsRpt.getRowCount() <= 0) {
                        throw new IllegalArgumentException(String.format(getResourcesLib("rpt.notfound"), "SubReport-" + index, subReport.rptid, subReport.rptRegId));
                    }
                    index++;
                }
            }
        }
    }
    
    public void process() throws IllegalArgumentException {
        boolean detail_eof;
        isMaster=this.getRptID().equalsIgnoreCase((pager.getMasterReport().getRptID()));
        validateReportTemplate();
        initAllParameter();
        if(isMaster){
            BTextReport.totalpage=0;
            BTextReport.currentpage=1;
            estimatePageTotal();
        }
        pager.pager_start();
        //1. Parse Page Header 
        this.doBand("PAGEHEADER");
        
        //2. Print Report Title
        this.doBand("TITLE");

        //3. Print Detail
        detail_eof=false;
        if(ds.getRowCount()<=0) detail_eof=true;
        ds.first();
        while(!detail_eof){
            if(!ds.isEmpty()) { //kemungkinan kosong diawal atau diakhir
                this.doBand("DETAIL");
                
                if (isMaster == false && pager.isPrintLineDoNewPage()) {
                    pager.setPrintLineDoNewPage(false);
                }
            }
            if(ds.atLast() || ds.isEmpty()){
                detail_eof=true;
                String nulldtltxt=null;
                if(pager.getMasterReport().getNullDetailText()!=null){nulldtltxt=pager.getMasterReport().getNullDetailText();} else nulldtltxt=" ";
                StringBuffer nulldtltxt1=ParseLine(BAND_DETAIL, nulldtltxt,"",-1);
                
                if(pager.getDetailOfPage()>0 && pager.getDetailOfPage()<pager.getMasterReport().getDetailMin() 
                        && pager.getMasterReport().isNullDetailFill()){
                    int tambah=pager.getMasterReport().getDetailMin()-pager.getDetailOfPage();
                    for(int i=0;i<tambah;i++){ 
                    	pager.println(nulldtltxt1);
                    	pager.detail_counter_inc();
                    }
                }
            }else ds.next();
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
    
    public int getPageCount(){
        return pager.getPageNo();
    }
    
    public void Preview(){
        if(preview==null) preview = new BPreview();
        if (BTextReport.titleMgr != null) {
            String title = BTextReport.titleMgr.getTitle(getRptID());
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
            if(textPrint==null) textPrint = new TextPrinting(this);
            textPrint.print();
        }
    }
    public int getOncePrint(){
        return countdetail+counttitle;
    }
    
    public int getSequencePrint(){
        return countpageheader+countpagefooter;
    }

    private void estimatePageTotal(){
        int pagerow=this.getPageRows();
        int remain=0;
        int tambah=0;
        int remainrow=0;
        int remainDS=0;
        int page=0;
        int maxdetail=0;
        maxdetail=this.getDetailMax();
        for(int i=0;i<subrpts.size();i++){
            datalength+=subrpts.get(i).ds.getRowCount()*(subrpts.get(i).countdetail+subrpts.get(i).countdetailm);
        }
        if(maxdetail==0){
            
            remainrow=pagerow-this.getOncePrint()-getSequencePrint();
            remainDS=datalength-remainrow;
            remainrow=pagerow-this.getSequencePrint();
            page=0;remain=0;
            if(remainrow>0) {
                page=remainDS/remainrow;
                remain=remainDS%remainrow;
            }
            tambah=0;
            if(remain>0) {tambah=(remain+this.getSequencePrint()>pagerow?2:1);}
            totalpage=1+page+tambah;
        }else if(maxdetail>0){
            page=datalength/maxdetail;
            remain=datalength%maxdetail;
            tambah=0;
            if(remain>0){
                tambah=remain>maxdetail?2:1;
            }
            totalpage=page+tambah;
        }
    }
    
    public void viewDataset(){
        int bookmark=this.dsRBand.getRow();
        try{
            for(int i=0;i<this.dsRBand.getRowCount();i++){
            this.dsRBand.goToRow(i);
            }
        }finally{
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
}
