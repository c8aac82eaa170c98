/*
 * Drives one whole data-generation run from its constructor for a database name and a jenisUsaha
 * value. It hands both to static setters, creates template and target tables through
 * BTableProvider, the transaction objects, ListDsvTemplate, Per, a DataRandom and the master-data
 * copiers, then runs the document generators in order: beginning balance, purchase orders,
 * purchases, sales orders and sales. DlgStartPane then reloads its profile. Exceptions are printed
 * rather than passed to the caller.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.datagenerator.CopyBP;
import com.galdenix.bee.bl.datagenerator.CopyItem;
import com.galdenix.bee.bl.datagenerator.CopyPrc;
import com.galdenix.bee.bl.datagenerator.CopyPrtItem;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.datagenerator.ListDsvTemplate;
import com.galdenix.bee.bl.datagenerator.bl.BP;
import com.galdenix.bee.bl.datagenerator.bl.BPAcc;
import com.galdenix.bee.bl.datagenerator.bl.BPAccTemplate;
import com.galdenix.bee.bl.datagenerator.bl.BPBPType;
import com.galdenix.bee.bl.datagenerator.bl.BPBPTypeTemplate;
import com.galdenix.bee.bl.datagenerator.bl.BPTemplate;
import com.galdenix.bee.bl.datagenerator.bl.Item;
import com.galdenix.bee.bl.datagenerator.bl.ItemTemplate;
import com.galdenix.bee.bl.datagenerator.bl.Per;
import com.galdenix.bee.bl.datagenerator.bl.Prc;
import com.galdenix.bee.bl.datagenerator.bl.PrcTemplate;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgStartPane;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class MainDataGeneratorUI {

    final int jumlahMin = 120;
    private int loop;

    public MainDataGeneratorUI(String dbName, String jenisUsaha) throws Exception{
        
        try {
            // These static setters run before any table, copier or generator is created.
            DataRandom.setDbNameBL(dbName);
            ListDsvTemplate.setJenisUsaha(jenisUsaha);
            
            ItemTemplate itemTemplate = (ItemTemplate) BTableProvider.createTable(ItemTemplate.class);
            Item item = (Item) BTableProvider.createTable(Item.class);
            PrcTemplate prct = (PrcTemplate) BTableProvider.createTable(PrcTemplate.class);
            Prc prc = (Prc) BTableProvider.createTable(Prc.class);
            BPTemplate bpTemplate = (BPTemplate) BTableProvider.createTable(BPTemplate.class);
            BP bp = (BP) BTableProvider.createTable(BP.class);
            BPBPTypeTemplate bpbptypeTemplate = (BPBPTypeTemplate) BTableProvider.createTable(BPBPTypeTemplate.class);
            BPBPType bpbptype = (BPBPType) BTableProvider.createTable(BPBPType.class);
            BPAccTemplate bpAccTemplate = (BPAccTemplate) BTableProvider.createTable(BPAccTemplate.class);
            BPAcc bpAcc = (BPAcc) BTableProvider.createTable(BPAcc.class);

            POTrans pot = new POTrans();
            PurcTrans purct = new PurcTrans();
            SOTrans sot = new SOTrans();
            SaleTrans salet = new SaleTrans();

            ListDsvTemplate listDsvTemplate = new ListDsvTemplate(jenisUsaha);

            System.out.println("jenisUsaha: " + jenisUsaha);

            Per per = (Per) BTableProvider.createTable(Per.class);
            DataRandom rand = new DataRandom();

//            Master
            CopyPrtItem cpi = new CopyPrtItem();
            // The copiers are constructed before any document generator runs, so whatever their
            // constructors do comes first.
            CopyItem ci = new CopyItem();
            CopyPrc cprc = new CopyPrc();
            CopyBP cbp = new CopyBP();
            // the lists cached before the copies (items, partners, the price list the order lines
            // are priced from) are read again, so the documents below find the copied masters
            InstanceMgr.getInstance().notifyObserver();
            IPriceListFactory.getInstance().getIPriceList().loadPrice();

//            Trans        
            int loop = jumlahMin + rand.getRandVal(8);

            // All four looping generators get the same count, jumlahMin plus rand.getRandVal(8); a
            // random value of 5 gives 125 passes each. Each generator works inside its
            // constructor, so this order is the order documents are created, with purchases and
            // sales after the orders they may import from.
            try {
                GenerateBegBalStock frmbbstock = new GenerateBegBalStock();
                GeneratePO gpo = new GeneratePO(loop);

                GeneratePurc gpurc = new GeneratePurc(loop);

                GenerateSO gso = new GenerateSO(loop);

                GenerateSale gsale = new GenerateSale(loop);

                DlgStartPane.getInstance().loadProfile();
            } catch (ExceptionInInitializerError ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

}
