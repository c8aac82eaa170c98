/*
 * Holds the endpoint addresses read by the dashboard sync and licensing code: one static field per
 * uploaded data set, followed by three license endpoints on a separate host. The fields are public
 * and not final, so any code can reassign an address at runtime, and every later reader sees the
 * change. Nothing here builds requests or checks the values.
 */
package com.galdenix.bee.BADashboard.bl;

public class UrlApi {
    
    /**
     * Each sync address ends in a path segment named after its data set. Several list classes in
     * the data package name their list field with the same segment, for example aghutangsync,
     * lrsync and cflowsync.
     */
    public static String UrlSaleSync = "https://dashboard.example/api/v1/salesync";
    public static String UrlSaleItemSync = "https://dashboard.example/api/v1/saleitemsync";
    public static String UrlCashSync = "https://dashboard.example/api/v1/cashsync";
    public static String UrlCustSync = "https://dashboard.example/api/v1/custsync";
    public static String UrlLrSync = "https://dashboard.example/api/v1/lrsync";
    public static String UrlNRSync = "https://dashboard.example/api/v1/nrsync";
    public static String UrlCFlowSync = "https://dashboard.example/api/v1/cflowsync";
    public static String UrlMbranchSync = "https://dashboard.example/api/v1/mbranchsync";
    public static String UrlMsrepSync = "https://dashboard.example/api/v1/msrepsync";
    public static String UrlMbpSync = "https://dashboard.example/api/v1/mbpsync";
    public static String UrlMcashSync = "https://dashboard.example/api/v1/mcashsync";
    public static String UrlMcrcSync = "https://dashboard.example/api/v1/mcrcsync";
    public static String UrlMaccSync = "https://dashboard.example/api/v1/maccsync";
    public static String UrlMItemSync = "https://dashboard.example/api/v1/mitemsync";
    public static String UrlMWhSync = "https://dashboard.example/api/v1/mwhsync";
    public static String UrlStockSync = "https://dashboard.example/api/v1/stocksync";
    public static String UrlAgPiutangSync = "https://dashboard.example/api/v1/agpiutangsync";
    public static String UrlStPiutangSync = "https://dashboard.example/api/v1/stpiutangsync";
    public static String UrlStHutangSync = "https://dashboard.example/api/v1/sthutangsync";
    public static String UrlAgHutangSync = "https://dashboard.example/api/v1/aghutangsync";
    public static String UrlSaleHSync = "https://dashboard.example/api/v1/salehsync";
    public static String UrlSalePISync = "https://dashboard.example/api/v1/salepisync";
    public static String UrlMItgrpSync = "https://dashboard.example/api/v1/mitgrpsync";
    public static String UrlMModelSync = "https://dashboard.example/api/v1/mmodelsync";
    /**
     * The path segment here is mmerksync, not a segment built from the field name.
     */
    public static String UrlMBrandSync = "https://dashboard.example/api/v1/mmerksync";
    public static String UrlMBpgrpSync = "https://dashboard.example/api/v1/mbpgrpsync";
    public static String UrlMacctypeSync = "https://dashboard.example/api/v1/macctypesync";
    public static String UrlMacctype2Sync = "https://dashboard.example/api/v1/macctype2sync";
    public static String UrlPnLSync = "https://dashboard.example/api/v1/pnlsync";

    /**
     * License checking, API key retrieval and activation use a different host from the sync
     * endpoints. Their names match the PBody request classes in the apidata package.
     */
    public static String UrlCheckLicense = "https://license.example/v1/checklicense";
    public static String UrlGetApikey = "https://license.example/v1/getapikey";
    public static String UrlActivateLicense = "https://license.example/v1/activatelicense";
    
}
