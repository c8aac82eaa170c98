/*
 * Defines named string codes and holds no methods or state. Every code is a six-digit numeral
 * except the last, which is a word. Code elsewhere can read them as ObjConstants.NAME, and a class
 * that implements the interface can use the bare names. Within a block, names that share a prefix
 * mostly share their leading digits, with child codes following a root code. Declaration order is
 * not numeric order everywhere, and several child runs use a prefix different from their root's.
 */
package com.galdenix.bee.bl.constants;

/**
 * Fields of an interface are implicitly public, static and final, so the written modifiers add
 * nothing. Each field is a compile-time constant String, which javac copies into every class that
 * references it. After a value changes, those classes must be recompiled as well, not only this
 * one.
 */
public interface ObjConstants {

    //Objekt System
    final static String OBJ_SYSTEM_ROOT = "000000";
    /**
     * The codes are strings, so leading zeros survive. Integer.parseInt("010001") gives 10001,
     * which loses the fixed six-digit width that every numeric code here has.
     */
    final static String OBJ_SYSTEM_GLOBAL_REFRESH = "010001";
    /**
     * The numbering has gaps. 010002 is not declared between this code and the one above.
     */
    final static String OBJ_SYSTEM_BARCODE_PRINT = "010003";
    final static String OBJ_SYSTEM_SETTING = "020001";
    final static String OBJ_SYSTEM_LOCAL_SETTING = "020002";
    final static String OBJ_SYSTEM_USER_MANAGEMENT = "020003";
    final static String OBJ_SYSTEM_COMPANY = "020004";
    final static String OBJ_SYSTEM_NCOUNT = "020005";
    final static String OBJ_SYSTEM_DEFAULT_ACCOUNT = "020006";
    final static String OBJ_SYSTEM_USER_LOG = "020007";
    /**
     * All numeric codes have the same length and contain only digits, so String.compareTo orders
     * them as numbers. For example, "020008" sorts before "020010" both as text and as integers.
     */
    final static String OBJ_SYSTEM_REPORT_DESIGN = "020008";
    final static String OBJ_SYSTEM_QUERY = "020010";
    /**
     * The values jump from 020010 to 030011 and 030021, then to 040001 and 0900xx.
     */
    final static String OBJ_SYSTEM_BACKUP = "030011";
    final static String OBJ_SYSTEM_RESTORE = "030021";
    final static String OBJ_SYSTEM_TRANSACTION_LOG = "040001";
    final static String OBJ_SYSTEM_PASSWORD = "090004";
    final static String OBJ_SYSTEM_LOGOUT = "090005";
    final static String OBJ_SYSTEM_EXIT = "090009";
    
    //Objekt Masterdata
    final static String OBJ_MASTER_ROOT = "100000";
    /**
     * The constants named OBJ_MASTER_ run from 110000 to 189111, with the business-partner codes
     * under 11xxxx.
     */
    final static String OBJ_MASTER_BP_ROOT = "110000";
    /**
     * Here EDIT ends in 1 and LIST in 2. The item block below uses the reverse, 130001 for LIST
     * and 130002 for EDIT, so the last digit does not tell the kind of entry.
     */
    final static String OBJ_MASTER_BP_EDIT = "110001";
    final static String OBJ_MASTER_BP_LIST = "110002";
    /**
     * The filter codes 115001 to 115005 skip 115004.
     */
    final static String OBJ_MASTER_BP_FILTER_ROOT = "115000";
    final static String OBJ_MASTER_BP_FILTER_TYPE = "115001";
    final static String OBJ_MASTER_BP_FILTER_STATUS = "115002";
    final static String OBJ_MASTER_BP_FILTER_GROUP = "115003";
    final static String OBJ_MASTER_BP_FILTER_COLLECTOR = "115005";
    /**
     * This value begins 1804, not 1150 like the other business-partner filters above it. A lookup
     * by the prefix 115 would not include it.
     */
    final static String OBJ_MASTER_BP_FILTER_CITY = "180402";
    final static String OBJ_MASTER_BP_REPORT_ROOT = "116000";
    final static String OBJ_MASTER_BP_REPORT_LIST = "116001";
    final static String OBJ_MASTER_BP_REPORT_LABEL = "116002";
    
    final static String OBJ_MASTER_ITEM_ROOT = "130000";
    final static String OBJ_MASTER_ITEM_LIST = "130001";
    final static String OBJ_MASTER_ITEM_EDIT = "130002";
    final static String OBJ_MASTER_ITEM_MERGE = "130003";
    /**
     * The item filters start at 135002. 135001 is not declared.
     */
    final static String OBJ_MASTER_ITEM_FILTER_ROOT = "135000";
    final static String OBJ_MASTER_ITEM_FILTER_GROUP = "135002";
    final static String OBJ_MASTER_ITEM_FILTER_BRAND = "135003";
    final static String OBJ_MASTER_ITEM_FILTER_MODEL = "135004";
    final static String OBJ_MASTER_ITEM_FILTER_GROUP2 = "135005";
    final static String OBJ_MASTER_ITEM_FILTER_GROUP3 = "135006";
    
    /**
     * The single master records use 1401xx to 1409xx, then continue at 1801xx to 1806xx below,
     * with gaps between them.
     */
    final static String OBJ_MASTER_GUDANG = "140101";   
    final static String OBJ_MASTER_CASH = "140201";
    final static String OBJ_MASTER_EDC = "140202";
    final static String OBJ_MASTER_POSTERMINAL = "140501";
    final static String OBJ_MASTER_DEPARTMENT = "140601";
    final static String OBJ_MASTER_PROJECT = "140701";
    final static String OBJ_MASTER_BANK = "140801";
    final static String OBJ_MASTER_BRANCH = "140901";
    final static String OBJ_MASTER_CURRENCY = "180101";
    final static String OBJ_MASTER_SALESREPRESENTATIVE = "180102";
    final static String OBJ_MASTER_TAX = "180103";
    final static String OBJ_MASTER_EMPLOYEE = "180108";
    final static String OBJ_MASTER_PRICELEVEL = "180502";
    final static String OBJ_MASTER_MFGTYPE = "180605";
    final static String OBJ_MASTER_MFGSTATUS = "180606";
    
    /**
     * Beginning-balance codes are 1831xx under the root 183100, and the numbering skips to 183111
     * and 183121.
     */
    final static String OBJ_MASTER_BEGBAL_ROOT = "183100";
    final static String OBJ_MASTER_BEGBAL_ACCOUNT = "183101";
    final static String OBJ_MASTER_BEGBAL_CASH = "183105";
    final static String OBJ_MASTER_BEGBAL_STOCK = "183106";
    final static String OBJ_MASTER_BEGBAL_FIXEDASSET = "183107";
    final static String OBJ_MASTER_BEGBAL_DEBT = "183111";
    final static String OBJ_MASTER_BEGBAL_CREDIT = "183121";

    final static String OBJ_MASTER_OTHERS_ROOT = "188100";
    final static String OBJ_MASTER_OTHERS_BARCODEFIX = "188101";
    
    /**
     * The data-import codes 189101 to 189111 are contiguous, eleven entries under the root 189100.
     */
    final static String OBJ_MASTER_DATAIMPORT_ROOT = "189100";
    final static String OBJ_MASTER_DATAIMPORT_BP = "189101";
    final static String OBJ_MASTER_DATAIMPORT_ACCOUNT = "189102";
    final static String OBJ_MASTER_DATAIMPORT_ITEMGROUP = "189103";
    final static String OBJ_MASTER_DATAIMPORT_ITEM = "189104";
    final static String OBJ_MASTER_DATAIMPORT_PRICE = "189105";
    final static String OBJ_MASTER_DATAIMPORT_PURC = "189106";
    final static String OBJ_MASTER_DATAIMPORT_MODEL = "189107";
    final static String OBJ_MASTER_DATAIMPORT_BRAND = "189108";
    final static String OBJ_MASTER_DATAIMPORT_ADDRESS = "189109";
    final static String OBJ_MASTER_DATAIMPORT_CONTACT = "189110";
    final static String OBJ_MASTER_DATAIMPORT_SALE = "189111";
    
    final static String OBJ_PURCMODULE_ROOT = "200000";
    /**
     * The edit codes 215001 to 215010 skip 215003. Their last digits do not line up with the root
     * and list runs below, for example PO_EDIT 215002 but PO_ROOT 215102.
     */
    final static String OBJ_PURCMODULE_PREQ_EDIT = "215001";
    final static String OBJ_PURCMODULE_PO_EDIT = "215002";
    final static String OBJ_PURCMODULE_PRCV_EDIT = "215004";
    final static String OBJ_PURCMODULE_PURC_EDIT = "215005";
    final static String OBJ_PURCMODULE_PRET_EDIT = "215006";
    final static String OBJ_PURCMODULE_PO_EDIT_TAXED = "215007";
    final static String OBJ_PURCMODULE_PURC_EDIT_TAXED = "215008";
    final static String OBJ_PURCMODULE_PRET_EDIT_TAXED = "215009";
    final static String OBJ_PURCMODULE_PRCVPRET_EDIT = "215010";
    /**
     * This root ends in 25 and lies in the 2150xx run, unlike the other purchase roots in 2151xx.
     */
    final static String OBJ_PURCMODULE_PURCFA_ROOT = "215025";
    
    /**
     * The entries 215101 to 215107 pair with the list entries 215201 to 215207 by their last two
     * digits. For example, PO_ROOT 215102 and PO_LIST 215202 differ only in the fourth digit.
     */
    final static String OBJ_PURCMODULE_SUB="215100";
    final static String OBJ_PURCMODULE_PREQ_ROOT="215101"; 
    final static String OBJ_PURCMODULE_PO_ROOT = "215102";
    final static String OBJ_PURCMODULE_PRCV_ROOT = "215103";
    final static String OBJ_PURCMODULE_PURC_ROOT = "215104";
    /**
     * At position 05 the 2151xx run holds an _EDIT name, and its 2152xx partner is PURCFA_LIST
     * 215205.
     */
    final static String OBJ_PURCMODULE_PURFA_EDIT = "215105";
    final static String OBJ_PURCMODULE_PRCVPRET_ROOT = "215106";
    final static String OBJ_PURCMODULE_PRET_ROOT = "215107";
    
    final static String OBJ_PURCMODULE_SUB_LIST="215200"; 
    final static String OBJ_PURCMODULE_PREQ_LIST="215201";
    final static String OBJ_PURCMODULE_PO_LIST = "215202";
    final static String OBJ_PURCMODULE_PRCV_LIST = "215203";
    final static String OBJ_PURCMODULE_PURC_LIST = "215204";
    final static String OBJ_PURCMODULE_PURCFA_LIST = "215205";
    final static String OBJ_PURCMODULE_PRCVPRET_LIST = "215206";
    final static String OBJ_PURCMODULE_PRET_LIST = "215207";
    
    /**
     * Report codes take the form 218x00 for a root with children x01 upward. The digit x is 1, 2,
     * 4, 5 and 6 for the document kinds, 7 for FCN and 8 for debt, and 2183xx is not used.
     */
    final static String OBJ_PURCMODULE_PREQ_REPORT_ROOT = "218100";
    final static String OBJ_PURCMODULE_PREQ_REPORT_DETAIL = "218101";
    final static String OBJ_PURCMODULE_PREQ_REPORT_PERITEM = "218102";
    final static String OBJ_PURCMODULE_PREQ_REPORT_STATUS = "218103";
    final static String OBJ_PURCMODULE_PO_REPORT_ROOT = "218200";
    final static String OBJ_PURCMODULE_PO_REPORT_DETAIL = "218201";
    final static String OBJ_PURCMODULE_PO_REPORT_REKAPITEM = "218202";
    final static String OBJ_PURCMODULE_PO_REPORT_PERFAKTUR = "218203";    
    final static String OBJ_PURCMODULE_PO_REPORT_QTY = "218204";
    final static String OBJ_PURCMODULE_PRCV_REPORT_ROOT = "218400";
    final static String OBJ_PURCMODULE_PRCV_REPORT_DETAIL = "218401";
    final static String OBJ_PURCMODULE_PRCV_REPORT_REKAPITEM = "218402";
    final static String OBJ_PURCMODULE_PURC_REPORT_ROOT = "218500";
    final static String OBJ_PURCMODULE_PURC_REPORT_DETAIL = "218501";
    final static String OBJ_PURCMODULE_PURC_REPORT_REKAPFAKTUR = "218502";
    final static String OBJ_PURCMODULE_PURC_REPORT_ITEMHIST = "218503";
    final static String OBJ_PURCMODULE_PURC_REPORT_REKAPITEM = "218504";
    final static String OBJ_PURCMODULE_PRET_REPORT_ROOT = "218600";
    final static String OBJ_PURCMODULE_PRET_REPORT_DETAIL = "218601";
    final static String OBJ_PURCMODULE_PRET_REPORT_REKAPFAKTUR = "218602";
    final static String OBJ_PURCMODULE_PRET_REPORT_REKAPITEM = "218603";
    /**
     * 218700 has no child codes declared here.
     */
    final static String OBJ_PURCMODULE_FCN = "218700";
    final static String OBJ_PURCMODULE_DEBT_REPORT_ROOT = "218800";
    final static String OBJ_PURCMODULE_DEBT_REPORT_DUE = "218801";
    final static String OBJ_PURCMODULE_DEBT_REPORT_STATEMENT = "218802";
    final static String OBJ_PURCMODULE_DEBT_REPORT_CARD = "218803";
    final static String OBJ_PURCMODULE_DEBT_REPORT_REKAP = "218804";
    final static String OBJ_PURCMODULE_DEBT_REPORT_AGING= "218805";
    
    /**
     * This root has no child codes in this interface.
     */
    final static String OBJ_CONSINMODULE_ROOT = "220000";
    
    /**
     * The help codes 300001 to 300005 are contiguous under 300000.
     */
    final static String OBJ_HELPMODULE_ROOT = "300000";
    final static String OBJ_HELPMODULE_CONTENTS = "300001";
    final static String OBJ_HELPMODULE_USAGE = "300002";
    final static String OBJ_HELPMODULE_ONLINESUPPORT = "300003";
    final static String OBJ_HELPMODULE_SHORTCUTKEY = "300004";
    final static String OBJ_HELPMODULE_ABOUT = "300005";
    
    /**
     * Only the root 400000 is declared for this block.
     */
    final static String OBJ_SCMMODULE_ROOT = "400000";
    
    final static String OBJ_STOCKMODULE_ROOT = "500000";
    /**
     * The stock codes use 516xxx, 517xxx and 518xxx under the root 500000. 517001 is not declared.
     */
    final static String OBJ_STOCKMODULE_STOCK = "516001";
    final static String OBJ_STOCKMODULE_ANALYZE = "516002";
    
    final static String OBJ_STOCKMODULE_STOCK_TRANSFER = "517002";
    final static String OBJ_STOCKMODULE_STOCK_ADJUST = "517003";
    final static String OBJ_STOCKMODULE_STOCK_IN = "517004";
    final static String OBJ_STOCKMODULE_STOCK_OUT = "517005";
    
    final static String OBJ_STOCKMODULE_STOCK_REPORT_ROOT = "518000";
    final static String OBJ_STOCKMODULE_REPORT_SALDO = "518001";
    final static String OBJ_STOCKMODULE_REPORT_CARD = "518002";
    final static String OBJ_STOCKMODULE_REPORT_TRANSFER = "518003";
    final static String OBJ_STOCKMODULE_REPORT_ADJUSTMENt = "518004";
    final static String OBJ_STOCKMODULE_REPORT_VALUE = "518005";
    /**
     * 518006 is not declared, and the report run resumes at 518007 and 518008.
     */
    final static String OBJ_STOCKMODULE_REPORT_REKAPTRANSFER = "518007";   
    final static String OBJ_STOCKMODULE_REPORT_PID_LOG = "518008";   
    
    final static String OBJ_MFGMODULE_ROOT = "600000";
    /**
     * The manufacturing codes span 610001 to 623008 under 600000, with roots that do not end in
     * zeros.
     */
    final static String OBJ_MFGMODULE_BOM_EDIT = "610001";
    
    final static String OBJ_MFGMODULE_MFG_SIMPLE = "615005";
    final static String OBJ_MFGMODULE_MFG_REPORT_ROOT = "618000";
    final static String OBJ_MFGMODULE_MFG_REPORT_DETAIL = "618001";
    final static String OBJ_MFGMODULE_MFG_REPORT_REKAPITEM = "618002";
    final static String OBJ_MFGMODULE_MFG_REPORT_REKAPINPUT = "618003";
    final static String OBJ_MFGMODULE_MFG_REPORT_HPP = "618006";
    final static String OBJ_MFGMODULE_MFG_REPORT_WOCARD = "618007";
    
    /**
     * The filter root 619001 has children 619100, 619101, 619104 and 619105. These do not follow
     * from the root by counting.
     */
    final static String OBJ_MFGMODULE_MFG_FILTER_ROOT = "619001";
    final static String OBJ_MFGMODULE_MFG_FILTER_BOMGROUP = "619100";
    final static String OBJ_MFGMODULE_MFG_FILTER_WOTYPE = "619101";
    final static String OBJ_MFGMODULE_MFG_FILTER_MACHINETYPE = "619104";
    final static String OBJ_MFGMODULE_MFG_FILTER_MFGDEPT = "619105";
    
    /**
     * The children of this root are 623001 and 623002, not 619xxx codes. The roots at 619002 and
     * 620001 to 620003 share the single run 623001 to 623008 between them.
     */
    final static String OBJ_MFGMODULE_WORKCENTER_ROOT = "619002";
    final static String OBJ_MFGMODULE_WORKCENTER_LIST = "623001";
    final static String OBJ_MFGMODULE_WORKCENTER_EDIT = "623002";
    
    /**
     * The children are 623003 and 623004, next in the shared 6230xx run.
     */
    final static String OBJ_MFGMODULE_MACHINE_ROOT = "620001";
    final static String OBJ_MFGMODULE_MACHINE_LIST = "623003";
    final static String OBJ_MFGMODULE_MACHINE_EDIT = "623004";
    
    final static String OBJ_MFGMODULE_PROCESS_ROOT = "620002";
    final static String OBJ_MFGMODULE_PROCESS_LIST = "623005";
    final static String OBJ_MFGMODULE_PROCESS_EDIT = "623006";
    
    /**
     * The children of this root are 623007, declared further down as ROUTE_LIST, and 623008.
     */
    final static String OBJ_MFGMODULE_ROUTE_ROOT = "620003";
    final static String OBJ_MFGMODULE_ROUTE_EDIT = "623008";
    
    /**
     * Work-order children use 6201xx, and the advanced-manufacturing root 620005 below uses
     * 6202xx.
     */
    final static String OBJ_MFGMODULE_WO_ROOT = "620004";
    final static String OBJ_MFGMODULE_WO_LIST = "620101";
    final static String OBJ_MFGMODULE_WO_EDIT = "620102";
    final static String OBJ_MFGMODULE_WO_EDIT_2 = "620103";
    
    final static String OBJ_MFGMODULE_MFG_ADVANCE_ROOT = "620005";
    final static String OBJ_MFGMODULE_MFG_ADVANCE_LIST = "620205";
    final static String OBJ_MFGMODULE_MFG_ADVANCE_EDIT = "620206";
    final static String OBJ_MFGMODULE_MFG_ADVANCE_EDIT_2 = "620207";
    
    /**
     * No child codes are declared for 620006.
     */
    final static String OBJ_MFGMODULE_PPIC = "620006";
    /**
     * The job-card codes 620150 to 620152 lie inside the 6201xx run also used by the work-order
     * list and edit codes.
     */
    final static String OBJ_MFGMODULE_JOBCARD_ROOT = "620150";
    final static String OBJ_MFGMODULE_JOBCARD_LIST = "620151";
    final static String OBJ_MFGMODULE_JOBCARD_EDIT = "620152";
       
    /**
     * The work-order report root 621001 has children in 6211xx, not 6210xx.
     */
    final static String OBJ_MFGMODULE_WO_REPORT_ROOT = "621001";
    final static String OBJ_MFGMODULE_WO_REPORT_DETAIL = "621101";
    final static String OBJ_MFGMODULE_WO_REPORT_REKAP = "621102";
    
    /**
     * 622002 to 622004 are declared here, and 622001 is not.
     */
    final static String OBJ_MFGMODULE_MFG_ADVANCE_INPUT = "622002";
    final static String OBJ_MFGMODULE_MFG_ADVANCE_OUTPUT = "622003";
    final static String OBJ_MFGMODULE_MFG_ADVANCE_SIDEOUTPUT = "622004";
    
    /**
     * This code is declared apart from ROUTE_ROOT and ROUTE_EDIT. Its value 623007 comes just
     * before ROUTE_EDIT 623008.
     */
    final static String OBJ_MFGMODULE_ROUTE_LIST = "623007";
   
    final static String OBJ_CASHMODULE_ROOT = "700000";
    /**
     * The cash edit codes 715001 to 715006 are contiguous.
     */
    final static String OBJ_CASHMODULE_RCV_EDIT = "715001";
    final static String OBJ_CASHMODULE_PAY_EDIT = "715002";
    final static String OBJ_CASHMODULE_RCV_TAXED = "715003";
    final static String OBJ_CASHMODULE_PAY_TAXED = "715004";
    final static String OBJ_CASHMODULE_DEBT_LIST = "715005";
    final static String OBJ_CASHMODULE_CREDIT_LIST = "715006";
    
    /**
     * SUB 715100 with roots 715101 and 715102 pairs with SUB_LIST 715200 and lists 715201 and
     * 715202 by their last digits, the same layout as the purchase 2151xx and 2152xx runs.
     */
    final static String OBJ_CASHMODULE_SUB = "715100";
    final static String OBJ_CASHMODULE_RCV_ROOT = "715101";
    final static String OBJ_CASHMODULE_PAY_ROOT = "715102";
     
    final static String OBJ_CASHMODULE_SUB_LIST = "715200";
    final static String OBJ_CASHMODULE_RCV_LIST = "715201";
    final static String OBJ_CASHMODULE_PAY_LIST = "715202";

    /**
     * The down-payment codes nest under 715300 and 715310. The vendor and customer codes are
     * 715311 and 715312, and the list is 715320.
     */
    final static String OBJ_CASHMODULE_DP_ROOT = "715300";
    final static String OBJ_CASHMODULE_DP_SUB = "715310";
    final static String OBJ_CASHMODULE_DP_VENDOR = "715311";
    final static String OBJ_CASHMODULE_DP_CUSTOMER = "715312";
    final static String OBJ_CASHMODULE_DP_LIST = "715320";

    /**
     * 716002 is not declared in this run.
     */
    final static String OBJ_CASHMODULE_CASH_LIST = "716001";
    final static String OBJ_CASHMODULE_CASH_TRANSFER = "716003";
    final static String OBJ_CASHMODULE_GIRO_LIST = "716004";
    final static String OBJ_CASHMODULE_GIRO_EDIT = "716005";
    final static String OBJ_CASHMODULE_RECONCILE = "716006";
    final static String OBJ_CASHMODULE_CASH_ADJUSTMENT = "716007";

    /**
     * The cash report children skip 718004 and 718006.
     */
    final static String OBJ_CASHMODULE_CASH_REPORT_ROOT = "718000";
    final static String OBJ_CASHMODULE_CASH_REPORT_CARD = "718001";
    final static String OBJ_CASHMODULE_CASH_REPORT_TRANSFER = "718002";
    final static String OBJ_CASHMODULE_CASH_REPORT_PAY = "718003";
    final static String OBJ_CASHMODULE_CASH_REPORT_RCV = "718005";
    final static String OBJ_CASHMODULE_CASH_REPORT_REKAPTRANSFER = "718007";
    final static String OBJ_CASHMODULE_CASH_REPORT_CASHFLOW = "718008";
    final static String OBJ_CASHMODULE_CASH_REPORT_DPSALDO = "718009";

    final static String OBJ_SALEMODULE_ROOT = "800000";
    /**
     * The sale edit codes 815001 to 815010 are contiguous.
     */
    final static String OBJ_SALEMODULE_SALESQUOTE_EDIT = "815001";
    final static String OBJ_SALEMODULE_SO_EDIT = "815002";
    final static String OBJ_SALEMODULE_DEO_EDIT = "815003";
    final static String OBJ_SALEMODULE_DELI_EDIT = "815004";
    final static String OBJ_SALEMODULE_SALE_EDIT = "815005";
    final static String OBJ_SALEMODULE_SRET_EDIT = "815006";
    final static String OBJ_SALEMODULE_SALE_TAXED = "815007";
    final static String OBJ_SALEMODULE_SO_TAXED = "815008";
    final static String OBJ_SALEMODULE_SRET_TAXED = "815009";
    /**
     * SALEFA_ROOT is 815010 in the edit run, while SALEFA_EDIT is 815305 in the root run. The same
     * crossover occurs in the purchase block with PURCFA_ROOT 215025 and PURFA_EDIT 215105.
     */
    final static String OBJ_SALEMODULE_SALEFA_ROOT = "815010";
    
    /**
     * In this block the list run 8152xx is declared before the root run 8153xx, which reverses the
     * purchase block's order. The pairs still match by their last two digits: SO 01, DEO 02, DELI
     * 03, SALE 04, SALEFA 05 and SRET 06.
     */
    final static String OBJ_SALEMODULE_SUB_LIST = "815200";
    final static String OBJ_SALEMODULE_SO_LIST = "815201";
    final static String OBJ_SALEMODULE_DEO_LIST = "815202";
    final static String OBJ_SALEMODULE_DELI_LIST = "815203";
    final static String OBJ_SALEMODULE_SALE_LIST = "815204";
    final static String OBJ_SALEMODULE_SALEFA_LIST = "815205";
    final static String OBJ_SALEMODULE_SRET_LIST = "815206";
    
    final static String OBJ_SALEMODULE_SUB = "815300";
    final static String OBJ_SALEMODULE_SO_ROOT = "815301";
    final static String OBJ_SALEMODULE_DEO_ROOT = "815302";
    final static String OBJ_SALEMODULE_DELI_ROOT = "815303";
    final static String OBJ_SALEMODULE_SALE_ROOT = "815304";
    final static String OBJ_SALEMODULE_SALEFA_EDIT = "815305";
    final static String OBJ_SALEMODULE_SRET_ROOT = "815306";
    
    /**
     * The codes 816001 to 816003 have no root declared in 816xxx.
     */
    final static String OBJ_SALEMODULE_PRICE_LIST = "816001";    
    final static String OBJ_SALEMODULE_PROMO = "816002";
    final static String OBJ_SALEMODULE_BONUS = "816003";
    
    /**
     * The sales report roots mirror the purchase ones with 8 in place of 2 as the first digit, for
     * example 2182xx and 8182xx, or 2188xx and 8188xx. PURC_REPORT_DETAIL 218501 and
     * SALE_REPORT_DETAIL 818501 differ only in their first digit.
     */
    final static String OBJ_SALEMODULE_SO_REPORT_ROOT = "818200";
    final static String OBJ_SALEMODULE_SO_REPORT_DETAIL = "818201";
    final static String OBJ_SALEMODULE_SO_REPORT_REKAPITEM = "818202";
    final static String OBJ_SALEMODULE_SO_REPORT_REKAPFAKTUR = "818203";
    final static String OBJ_SALEMODULE_SO_REPORT_PLAN = "818204";
    
    final static String OBJ_SALEMODULE_DEO_REPORT_ROOT = "818300";
    final static String OBJ_SALEMODULE_DEO_REPORT_DETAIL = "818301";
    final static String OBJ_SALEMODULE_DEO_REPORT_REKAPITEM = "818302";
    final static String OBJ_SALEMODULE_DEO_REPORT_REKAPFAKTUR = "818303";
    /**
     * These two codes skip from 818303 to 818321 and 818322.
     */
    final static String OBJ_SALEMODULE_DEO_REPORT_LABEL = "818321";
    final static String OBJ_SALEMODULE_DEO_REPORT_DIST = "818322";
    
    final static String OBJ_SALEMODULE_DELI_REPORT_ROOT = "818400";
    final static String OBJ_SALEMODULE_DELI_REPORT_DETAIL = "818401";
    final static String OBJ_SALEMODULE_DELI_REPORT_REKAPITEM = "818402";
    final static String OBJ_SALEMODULE_DELI_REPORT_REKAPFAKTUR = "818403";
    
    /**
     * The bonus report codes 818410 to 818412 share the prefix 8184 with the delivery report codes
     * above them. A match on 8184 returns both groups.
     */
    final static String OBJ_SALEMODULE_BONUS_REPORT_ROOT = "818410";
    final static String OBJ_SALEMODULE_BONUS_REPORT_DETAIL = "818411";
    final static String OBJ_SALEMODULE_BONUS_REPORT_REKAPITEM = "818412";
    
    final static String OBJ_SALEMODULE_SALE_REPORT_ROOT = "818500";
    final static String OBJ_SALEMODULE_SALE_REPORT_DETAIL = "818501";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPFAKTUR = "818502";
    final static String OBJ_SALEMODULE_SALE_REPORT_HIST = "818503";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPITEM = "818504";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPHARIAN = "818505";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPHARGA = "818506";
    final static String OBJ_SALEMODULE_SALE_REPORT_AVGITEM = "818507";
    final static String OBJ_SALEMODULE_SALE_REPORT_RANKITEM = "818508";
    final static String OBJ_SALEMODULE_SALE_REPORT_RANKBP = "818509";
    final static String OBJ_SALEMODULE_SALE_REPORT_DISTANALYZE = "818510";
    final static String OBJ_SALEMODULE_SALE_REPORT_BPANALYZE = "818511";
    final static String OBJ_SALEMODULE_SALE_REPORT_WEEKLY_REKAPITEM = "818512";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPBULAN = "818513";
    
    /**
     * Together with the lines above, the sale report children run contiguously from 818501 to
     * 818521, twenty-one codes.
     */
    final static String OBJ_SALEMODULE_SALE_REPORT_DETAILGROUP = "818514";
    final static String OBJ_SALEMODULE_SALE_REPORT_DAILYGRAPH = "818515";
    final static String OBJ_SALEMODULE_SALE_REPORT_MONTHLYGRAPH = "818516";
    final static String OBJ_SALEMODULE_SALE_REPORT_RANKITEM_GRAPH = "818517";
    final static String OBJ_SALEMODULE_SALE_REPORT_RANKBP_GRAPH = "818518";
    final static String OBJ_SALEMODULE_SALE_REPORT_RANKREF_GRAPH = "818519";
    
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPDISC = "818520";
    final static String OBJ_SALEMODULE_SALE_REPORT_REKAPDISC_ITEM = "818521";
    
    final static String OBJ_SALEMODULE_SRET_REPORT_ROOT = "818600";
    final static String OBJ_SALEMODULE_SRET_REPORT_DETAIL = "818601";
    final static String OBJ_SALEMODULE_SRET_REPORT_REKAPFAKTUR = "818602";
    final static String OBJ_SALEMODULE_SRET_REPORT_REKAPITEM = "818603";
    
    final static String OBJ_SALEMODULE_FCN = "818700";
    /**
     * The credit report children 818801 to 818807 are contiguous under 818800.
     */
    final static String OBJ_SALEMODULE_CREDIT_REPORT_ROOT = "818800";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_DUE = "818801";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_STATEMENT = "818802";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_CARD = "818803";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_SALDO = "818804";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_AGING= "818805";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_NOTA= "818806";
    final static String OBJ_SALEMODULE_CREDIT_REPORT_PENAGIHAN= "818807";
    
    /**
     * Point-of-sale codes use 843xxx, 845005 and 848xxx under 840000.
     */
    final static String OBJ_POSMODULE_ROOT = "840000";
    final static String OBJ_POSMODULE_POS_MANAGER = "843001";
    final static String OBJ_POSMODULE_POS_PANEL = "843002";
    final static String OBJ_POSMODULE_POS_SALE = "845005";
    final static String OBJ_POSMODULE_POS_REPORT_ROOT = "848000";
    final static String OBJ_POSMODULE_POS_REPORT_SHIFT = "848001";
    
    /**
     * The contact-log codes are 880001 under 880000 and 888001 under its report root 888000.
     */
    final static String OBJ_CRMMODULE_ROOT = "880000";
    final static String OBJ_CRMMODULE_LOG = "880001";
    final static String OBJ_CRMMODULE_LOG_REPORT_ROOT = "888000";
    final static String OBJ_CRMMODULE_LOG_REPORT_LOG = "888001";
    
    /**
     * Accounting codes span 901001 to 909005 under 900000.
     */
    final static String OBJ_ACCOUNTMODULE_ROOT = "900000"; 
    final static String OBJ_ACCOUNTMODULE_ACCOUNTLIST = "901001";
    final static String OBJ_ACCOUNTMODULE_JOURNAL = "905005";
    
    final static String OBJ_ACCOUNTMODULE_BUDGET = "906001"; 
    final static String OBJ_ACCOUNTMODULE_YEARCLOSE = "907001";
    
    /**
     * The account report children 908001 to 908013 are contiguous.
     */
    final static String OBJ_ACCOUNTMODULE_REPORT_ROOT = "908000";
    final static String OBJ_ACCOUNTMODULE_REPORT_ACCOUNTLIST = "908001";
    final static String OBJ_ACCOUNTMODULE_REPORT_GENERALLEDGER = "908002";
    final static String OBJ_ACCOUNTMODULE_REPORT_JOURNAL = "908003";
    final static String OBJ_ACCOUNTMODULE_REPORT_BALANCE = "908004";
    final static String OBJ_ACCOUNTMODULE_REPORT_INCOME = "908005";
    final static String OBJ_ACCOUNTMODULE_REPORT_MODAL = "908006";
    final static String OBJ_ACCOUNTMODULE_REPORT_CASHFLOW = "908007";
    final static String OBJ_ACCOUNTMODULE_REPORT_RATIO = "908008";
    final static String OBJ_ACCOUNTMODULE_REPORT_BALANCE_LAJUR = "908009";
    final static String OBJ_ACCOUNTMODULE_REPORT_FIXEDASSET_LIST = "908010";
    final static String OBJ_ACCOUNTMODULE_REPORT_VATIN = "908011";
    final static String OBJ_ACCOUNTMODULE_REPORT_VATOUT = "908012";
    final static String OBJ_ACCOUNTMODULE_REPORT_TAX_RECONCILE = "908013";
    
    
    /**
     * The codes 909001 to 909005 have no root of their own in this block.
     */
    final static String OBJ_ACCOUNTMODULE_MONTHCLOSE = "909001";
    final static String OBJ_ACCOUNTMODULE_FIXEDASSET_GROUP = "909002";
    final static String OBJ_ACCOUNTMODULE_FIXEDASSET_EDIT = "909003";
    final static String OBJ_ACCOUNTMODULE_FIXEDASSET_DEPR = "909004";
    final static String OBJ_ACCOUNTMODULE_FIXEDASSET_AFKIR = "909005";
       

    /**
     * This block is declared after accounting, yet its values in 83xxxx sort between the sales
     * 818xxx codes and the point-of-sale 840000. Ordering by value therefore differs from
     * declaration order.
     */
    final static String OBJ_CONSOUTMODULE_ROOT = "830000";
    final static String OBJ_CONSOUTMODULE_SELLIN = "835101";
    final static String OBJ_CONSOUTMODULE_CRET = "835104";
    final static String OBJ_CONSOUTMODULE_SELLOUT = "835105";
    final static String OBJ_CONSOUTMODULE_REPORT_ROOT = "838000";
    final static String OBJ_CONSOUTMODULE_REPORT_DETAIL = "838001";
    final static String OBJ_CONSOUTMODULE_REPORT_REKAPFAKTUR = "838002";
    final static String OBJ_CONSOUTMODULE_REPORT_REKAPITEM = "838003";
    final static String OBJ_CONSOUTMODULE_REPORT_REKAPSALDO = "838011";
    
    /**
     * This is the only value that is a word rather than six digits, so numeric parsing or prefix
     * grouping does not apply to it. Writing public is redundant in an interface.
     */
    final static public String OBJ_SYS_BIZRULE = "BIZRULE";
    
}
