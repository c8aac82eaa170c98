/*
 * Builds a registry of the dashboard exports. generateList creates one sync object per data set,
 * all bound to the BDM given at construction. Each one is stored under an upper-case key in a
 * HashMap, together with that key, its UrlApi endpoint and a display label. Callers read the
 * result through getMap, and the map is empty until generateList runs.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.lib.dx.BDM;

import java.util.HashMap;
import java.util.Map;

public class ListGroupSyncData {

    /**
     * Keyed by the same string passed as each GroupSyncData's second argument. HashMap keeps no
     * insertion order, so iteration does not follow the order in which the entries were put.
     */
    private Map<String, GroupSyncData> map;

    /**
     * Handed to every sync object, so all exports read from the same database manager.
     */
    private BDM bdm;

    public ListGroupSyncData(BDM bdm) {
        this.bdm = bdm;
        this.map = new HashMap<>();
    }

    public Map<String, GroupSyncData> getMap() {
        return map;
    }

    /**
     * Replaces the registry outright. A later generateList call puts its entries into whatever map
     * is set here.
     */
    public void setMap(Map<String, GroupSyncData> map) {
        this.map = map;
    }

    /**
     * Puts 28 entries: 14 masters and 14 transaction or report sets. Each call builds fresh sync
     * objects, and put overwrites entries with the same keys, so calling it twice still leaves 28
     * entries, not 56. Keys added by other code stay in the map.
     */
    public void generateList() {
        // Each sync object is a new instance rather than the getInstance singleton. It therefore
        // has its own dataset and Json, and it uses this class's bdm instead of BDM.getDefault().
        SaleSync saleSync = new SaleSync(bdm);
        SaleItemSync saleItemSync = new SaleItemSync(bdm);
        CashSync cashSync = new CashSync(bdm);
        CustSync custSync = new CustSync(bdm);
        LrSync lrSync = new LrSync(bdm);
        CFlowSync cFlowSync = new CFlowSync(bdm);
        StockSync stockSync = new StockSync(bdm);
        AgPiutangSync agPiutangSync = new AgPiutangSync(bdm);
        StPiutangSync stPiutangSync = new StPiutangSync(bdm);
        SaleHSync saleHSync = new SaleHSync(bdm);
        SalePISync salePISync = new SalePISync(bdm);
        StHutangSync stHutangSync = new StHutangSync(bdm);
        AgHutangSync agHutangSync = new AgHutangSync(bdm);
        PnLSync pnLSync = new PnLSync(bdm);
        
        //Master
        MBranchSync mBranchSync = new MBranchSync(bdm);
        MSrepSync mSrepSync = new MSrepSync(bdm);
        MBpSync mBpSync = new MBpSync(bdm);
        MCashSync mCashSync = new MCashSync(bdm);
        MCrcSync mCrcSync = new MCrcSync(bdm);
        MAccSync mAccSync = new MAccSync(bdm);
        MItemSync mItemSync = new MItemSync(bdm);
        MWhSync mWhSync = new MWhSync(bdm);
        MItgrpSync mItgrpSync = new MItgrpSync(bdm);
        MModelSync mModelSync = new MModelSync(bdm);
        MBrandSync mBrandSync = new MBrandSync(bdm);
        MBpgrpSync mBpgrpSync = new MBpgrpSync(bdm);
        MAcctypeSync mAcctypeSync = new MAcctypeSync(bdm);
        MAcctype2Sync mAcctype2Sync = new MAcctype2Sync(bdm);

        //Master
        map.put("MBRANCHSYNC", new GroupSyncData(mBranchSync, "MBRANCHSYNC", UrlApi.UrlMbranchSync, "Sync Master Cabang"));
        map.put("MSREPSYNC", new GroupSyncData(mSrepSync, "MSREPSYNC", UrlApi.UrlMsrepSync, "Sync Master Pegawai"));
        map.put("MBPSYNC", new GroupSyncData(mBpSync, "MBPSYNC", UrlApi.UrlMbpSync, "Sync Master Mitra Bisnis"));
        map.put("MCASHSYNC", new GroupSyncData(mCashSync, "MCASHSYNC", UrlApi.UrlMcashSync, "Sync Master Kas"));
        map.put("MCRCSYNC", new GroupSyncData(mCrcSync, "MCRCSYNC", UrlApi.UrlMcrcSync, "Sync Master Mata Uang"));
        map.put("MACCSYNC", new GroupSyncData(mAccSync, "MACCSYNC", UrlApi.UrlMaccSync, "Sync Master Akun"));
        map.put("MITEMSYNC", new GroupSyncData(mItemSync, "MITEMSYNC", UrlApi.UrlMItemSync, "Sync Master Item"));
        map.put("MWHSYNC", new GroupSyncData(mWhSync, "MWHSYNC", UrlApi.UrlMWhSync, "Sync Master Gudang"));
        map.put("MITGRPSYNC", new GroupSyncData(mItgrpSync, "MITGRPSYNC", UrlApi.UrlMItgrpSync, "Sync Master Item Grup"));
        // The key is MMERKSYNC, but the sync object and endpoint are the brand ones, so lookups
        // must use MMERKSYNC.
        map.put("MMERKSYNC", new GroupSyncData(mBrandSync, "MMERKSYNC", UrlApi.UrlMBrandSync, "Sync Master Merk"));
        map.put("MMODELSYNC", new GroupSyncData(mModelSync, "MMODELSYNC", UrlApi.UrlMModelSync, "Sync Master Model"));
        map.put("MBPGRPSYNC", new GroupSyncData(mBpgrpSync, "MBPGRPSYNC", UrlApi.UrlMBpgrpSync, "Sync Master Grup Mitra Bisnis"));
        map.put("MACCTYPESYNC", new GroupSyncData(mAcctypeSync, "MACCTYPESYNC", UrlApi.UrlMacctypeSync, "Sync Master Tipe akun"));
        map.put("MACCTYPE2SYNC", new GroupSyncData(mAcctype2Sync, "MACCTYPE2SYNC", UrlApi.UrlMacctype2Sync, "Sync Master Tipe akun 2"));

        // Penjualan
        map.put("SALESYNC", new GroupSyncData(saleSync, "SALESYNC", UrlApi.UrlSaleSync, "Sync Penjualan Harian"));
        map.put("SALEITEMSYNC", new GroupSyncData(saleItemSync, "SALEITEMSYNC", UrlApi.UrlSaleItemSync, "Sync Penjualan Item"));
        // Keuangan
        map.put("CASHSYNC", new GroupSyncData(cashSync, "CASHSYNC", UrlApi.UrlCashSync, "Sync Saldo Kas"));
        map.put("LRSYNC", new GroupSyncData(lrSync, "LRSYNC", UrlApi.UrlLrSync, "Sync Laba Rugi"));
        map.put("CFLOWSYNC", new GroupSyncData(cFlowSync, "CFLOWSYNC", UrlApi.UrlCFlowSync, "Sync Arus Kas"));
        // Customer Aktif
        map.put("CUSTSYNC", new GroupSyncData(custSync, "CUSTSYNC", UrlApi.UrlCustSync, "Sync Active Customer"));
        // Stock
        map.put("STOCKSYNC", new GroupSyncData(stockSync, "STOCKSYNC", UrlApi.UrlStockSync, "Sync Stock"));
        // Laporan         
        map.put("AGPIUTANGSYNC", new GroupSyncData(agPiutangSync, "AGPIUTANGSYNC", UrlApi.UrlAgPiutangSync, "Sync Aging Piutang"));
        map.put("STPIUTANGSYNC", new GroupSyncData(stPiutangSync, "STPIUTANGSYNC", UrlApi.UrlStPiutangSync, "Sync Statement Piutang"));
        map.put("SALEHSYNC", new GroupSyncData(saleHSync, "SALEHSYNC", UrlApi.UrlSaleHSync, "Sync Penjualan Per Jam"));
        map.put("SALEPISYNC", new GroupSyncData(salePISync, "SALEPISYNC", UrlApi.UrlSalePISync, "Sync Penjualan Per Item"));
        map.put("STHUTANGSYNC", new GroupSyncData(stHutangSync, "STHUTANGSYNC", UrlApi.UrlStHutangSync, "Sync Statement Hutang"));
        map.put("AGHUTANGSYNC", new GroupSyncData(agHutangSync, "AGHUTANGSYNC", UrlApi.UrlAgHutangSync, "Sync Aging Hutang"));
        // Likewise, the key BFASYNC maps to the PnLSync object and its endpoint.
        map.put("BFASYNC", new GroupSyncData(pnLSync, "BFASYNC", UrlApi.UrlPnLSync, "Sync Bee Financial Analysis"));
    }

}
