/*
 * Holds the promo master table as a lazily created singleton and filters which promotions apply to
 * the sale in progress. newSale reloads PromoList and copies each active, non-void row that passes
 * branch, date and day-of-week checks into a list stored under NEWSALE. bpChanged narrows that
 * list for one business partner into BPCHANGED. getPromo, getPromoDetail and getPromoHeader then
 * empty PromoList's dataset and refill it from the BPCHANGED list. The per-id getters instead look
 * up this table's own dataset and return a default when the id is absent. Calls must come in the
 * order newSale, then bpChanged, then the dataset getters.
 */
package com.galdenix.bee.bl.promo;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PromoList;
import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Exceptions;

public class Promo extends BTable implements Locatable,FindIdAble,PromoConstants,InstanceObserver {    
    /**
     * Shared instance built by getInstance; doUpdate resets it to null so the next getInstance
     * builds and loads a fresh one.
     */
    private static Promo singleton;   
    /**
     * Filtered promo rows for the current sale, keyed by NEWSALE and BPCHANGED; a key is only put
     * when its list is non-empty, so either key may be absent.
     */
    private Map<String, List<DataRow>> mapPromo = new HashMap<>(); 
    /**
     * Lookup criteria and last copied row used by newSale's scan; the per-id getters declare
     * locals of the same names and leave these fields untouched.
     */
    private DataRow lookupRow;
    private DataRow resultRow;
    /**
     * The PromoList dataset, assigned only in newSale; getPromoDetail and getPromoHeader use it
     * directly, so newSale must run first, and the getters replace whatever PromoList loaded into
     * it.
     */
    private DataSet dsPromo;
    
    public Promo(){
        // Binds to table promo with key column id; initTable then builds and opens the dataset.
        super(BDM.getDefault(), "promo", "id", "");   
        initTable();
    }
    
    private void initTable(){
         Column[] cols = {                    
                            new Column("id", "id", Variant.LONG),
                            new Column("code", "code", Variant.STRING),
                            new Column("promotype", "promotype", Variant.STRING),
                            new Column("rabatid", "rabatid", Variant.LONG),
                            new Column("name", "name", Variant.STRING),
                            new Column("isactive", "isactive", Variant.BOOLEAN),
                            new Column("isbranch", "isbranch", Variant.BOOLEAN),
                            new Column("branchid", "branchid", Variant.STRING),
                            new Column("isperiode", "isperiode", Variant.BOOLEAN),
                            new Column("startdate", "startdate", Variant.DATE),
                            new Column("enddate", "enddate", Variant.DATE),
                            new Column("istime", "istime", Variant.BOOLEAN),
                            new Column("starttime", "starttime", Variant.TIME),
                            new Column("endtime", "endtime", Variant.TIME),
                            new Column("isdow", "isdow", Variant.BOOLEAN),
                            new Column("dowexp", "dowexp", Variant.STRING),
                            new Column("isbpgrp", "isbpgrp", Variant.BOOLEAN),
                            new Column("bpgrpid", "bpgrpid", Variant.STRING),
                            new Column("reqrtype", "reqrtype", Variant.STRING),
                            new Column("offertype", "offertype", Variant.STRING),
                            new Column("isminamt", "isminamt", Variant.BOOLEAN),
                            new Column("minamt", "minamt", Variant.BIGDECIMAL),
                            new Column("isseatlimit", "isseatlimit", Variant.BOOLEAN),
                            new Column("seatlimit", "seatlimit", Variant.LONG),
                            new Column("seatlimittype", "seatlimittype", Variant.STRING),
                            new Column("istargetitem", "istargetitem", Variant.BOOLEAN),
                            new Column("itemid", "itemid", Variant.STRING),
                            new Column("istargetitgrp", "istargetitgrp", Variant.BOOLEAN),
                            new Column("itgrpid", "itgrpid", Variant.STRING),
                            new Column("istargetbrand", "istargetbrand", Variant.BOOLEAN),
                            new Column("brandid", "brandid", Variant.STRING),
                            new Column("istargetvendor", "istargetvendor", Variant.BOOLEAN),
                            new Column("vendorid", "vendorid", Variant.STRING),
                            new Column("ispersonallimit", "ispersonallimit", Variant.BOOLEAN),
                            new Column("personallimit", "personallimit", Variant.SHORT),
                            new Column("personallimittype", "personallimittype", Variant.STRING),
                            new Column("ispayment", "ispayment", Variant.BOOLEAN),
                            new Column("paymenttype", "paymenttype", Variant.STRING),
                            new Column("isminqty", "isminqty", Variant.BOOLEAN),
                            new Column("minqty", "minqty", Variant.BIGDECIMAL),
                            new Column("isminqtymultiply", "isminqtymultiply", Variant.BOOLEAN),
                            new Column("ismaxqty", "ismaxqty", Variant.BOOLEAN),
                            new Column("maxqty", "maxqty", Variant.BIGDECIMAL),
                            new Column("priority", "priority", Variant.SHORT),                            
                            new Column("dealtypeid", "dealtypeid", Variant.LONG),
                            new Column("isdealsameitem", "isdealsameitem", Variant.BOOLEAN),
                            new Column("isotheritem", "isotheritem", Variant.BOOLEAN),
                            new Column("isallitem", "isallitem", Variant.BOOLEAN),
                            new Column("isbonusitem", "isbonusitem", Variant.BOOLEAN),
                            new Column("iskupon", "iskupon", Variant.BOOLEAN),
                            new Column("ispoint", "ispoint", Variant.BOOLEAN),
                            new Column("isluckyprize", "isluckyprize", Variant.BOOLEAN),
                            new Column("deal_itemid", "deal_itemid", Variant.STRING),
                            new Column("deal_qty", "deal_qty", Variant.BIGDECIMAL),
                            new Column("ispriceoveride", "ispriceoveride", Variant.BOOLEAN),
                            new Column("itemprice", "itemprice", Variant.BIGDECIMAL),
                            new Column("isdiskon", "isdiskon", Variant.BOOLEAN),
                            new Column("itemdiscexp", "itemdiscexp", Variant.STRING),
                            new Column("custpointid", "custpointid", Variant.LONG),
                            new Column("prizeevery", "prizeevery", Variant.STRING),                            
                            new Column("crtby", "crtby", Variant.STRING),
                            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
                            new Column("updby", "upby", Variant.STRING),
                            new Column("upddate", "update", Variant.TIMESTAMP),
                            new Column("promodisp", "promodisp", Variant.STRING),
                            new Column("ismulti", "ismulti", Variant.BOOLEAN),
                            new Column("isvoid", "isvoid", Variant.BOOLEAN),
                            new Column("note", "note", Variant.STRING)
                };
         // Extra columns are appended before ordinals are set and the dataset is created, so they
         // take part in both steps.
         cols = addAdditionalColumn(cols);
         BLUtil.setDataPreferredOrdinal(cols);
         createDataSet(cols);    
         // Rows are ordered by id, and opening here leaves the dataset ready for the per-id
         // lookups.
         setOrderBy("id");
         dataset.open();
    }

    public static synchronized Promo getInstance() {        
        if(singleton == null){
            // Created through BTableProvider and filled with Load; a load failure is only printed,
            // so the singleton is still kept and returned, possibly without rows.
            singleton = BTableProvider.createTable(Promo.class);     
            try{
                singleton.Load();            
            }catch(Exception ex){
                Exceptions.printStackTrace(ex);
            }
            // Registering as observer lets InstanceMgr call doUpdate, which drops this instance.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    public void newSale(){
        // Reloading PromoList each sale picks up promo changes; the map is cleared so promos from
        // the previous sale do not carry over.
        PromoList.getInstance().Load();         
        dsPromo = PromoList.getInstance().getDataSet();
        mapPromo.clear();
        List<DataRow> list = new ArrayList<>();    
        // Matches rows with isactive true and isvoid false; locate FIRST followed by repeated NEXT
        // walks every such row in dataset order.
        lookupRow = new DataRow(dsPromo,new String[]{"isactive","isvoid"});
        lookupRow.setBoolean("isactive", true);
        lookupRow.setBoolean("isvoid", false);
        if(dsPromo.locate(lookupRow, Locate.FIRST)){
            // A new DataRow per match is needed because the list keeps references, and reusing one
            // row would leave every entry holding the last copy; the copies are also detached from
            // dsPromo, so they survive the deleteAllRows calls in the getters.
            resultRow = new DataRow(dsPromo);
            dsPromo.copyTo(resultRow);
            // A row is kept only if PromoHelper's branch, date and day-of-week checks all pass;
            // time and total are checked later, in getPromoHeader.
            if(PromoHelper.getInstance().validateBranch(resultRow) && (PromoHelper.getInstance().validateDate(resultRow)) && PromoHelper.getInstance().validateDow(resultRow)){
                list.add(resultRow);
            }
            while(dsPromo.locate(lookupRow, Locate.NEXT)){
                resultRow = new DataRow(dsPromo);
                dsPromo.copyTo(resultRow);
                if(PromoHelper.getInstance().validateBranch(resultRow) && (PromoHelper.getInstance().validateDate(resultRow)) && PromoHelper.getInstance().validateDow(resultRow)){
                    list.add(resultRow);
                }
            }
        }
        // With no match the NEWSALE key stays absent, which bpChanged treats as having no
        // candidates.
        if(!list.isEmpty()){
            mapPromo.put(NEWSALE,list);
        }
    }
    
    public void bpChanged(String bpid){
        // Emptying the old list in place matters when the new filter finds nothing: the key is
        // then not replaced, so the previous partner's list must already be empty.
        if(mapPromo.get(BPCHANGED)!=null)mapPromo.get(BPCHANGED).clear();
        List<DataRow> list = new ArrayList<>();               
        // Filters only the NEWSALE candidates, so bpChanged must follow newSale; calling it again
        // with another bpid re-filters the same unchanged NEWSALE list.
        if(mapPromo.get(NEWSALE)!=null)mapPromo.get(NEWSALE).stream().forEach((dr) -> {
            if(PromoHelper.getInstance().validateBP(dr, bpid)){
                list.add(dr);
            }
        });        
        if(!list.isEmpty()){
            mapPromo.put(BPCHANGED,list);
        }
    }
    
    public DataSet getPromoDetail(){
        // Clearing the PromoList dataset does not touch the map, because its rows are detached
        // copies made in newSale.
        dsPromo.deleteAllRows();                
        if(mapPromo.get(BPCHANGED)!=null)mapPromo.get(BPCHANGED).stream().forEach((dr) -> {
            // Keeps only DETAIL promos; with no BPCHANGED list the dataset is returned empty.
            if(dr.getString("reqrtype").equals("DETAIL")){
                dsPromo.addRow(dr);
            }
        });
        return dsPromo;
    }
    
    public DataSet getPromoHeader(BigDecimal total){
        dsPromo.deleteAllRows();        
        if(mapPromo.get(BPCHANGED)!=null)mapPromo.get(BPCHANGED).stream().forEach((dr) -> {
            // HEADER promos must pass PromoHelper's total and time checks, then total must reach
            // minamt: for total 150000 and minamt 100000 compareTo gives 1 and the row is added,
            // for 99000 it gives -1 and the row is skipped.
            if(dr.getString("reqrtype").equals("HEADER") && PromoHelper.getInstance().validateTotal(dr,total) && PromoHelper.getInstance().validateTime(dr)){       
                if(total.compareTo(dr.getBigDecimal("minamt"))>=0)dsPromo.addRow(dr);
            }
        });
        return dsPromo;
    }
    
    public DataSet getPromo(){
        // Unlike the other two dataset getters, without a BPCHANGED list the dataset is returned
        // untouched, still holding whatever it had before.
        if(mapPromo.get(BPCHANGED)!=null){
            dsPromo.deleteAllRows();
            mapPromo.get(BPCHANGED).stream().forEach((dr) -> {
                dsPromo.addRow(dr);
            });
        }
        return dsPromo;
    }
    
    /**
     * Looks up by id in this table's own dataset, not dsPromo; returns null when the id is not
     * found.
     */
    public String getName(Long promoid) {
        String result = null;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);

        lookupRow.setLong("id", promoid);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("name");
        }
        return result;
    }
    
    /**
     * Returns minqty only when isminqty is set; a missing id or an unset flag gives zero.
     */
    public BigDecimal getMinimalQty(Long promoid) {
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);

        lookupRow.setLong("id", promoid);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            if(resultRow.getBoolean("isminqty"))result = resultRow.getBigDecimal("minqty");
        }
        return result;
    }
    
    /**
     * Same scheme as getMinimalQty with ismaxqty and maxqty, so zero also means no maximum is set.
     */
    public BigDecimal getMaximalQty(Long promoid) {
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);

        lookupRow.setLong("id", promoid);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            if(resultRow.getBoolean("ismaxqty"))result = resultRow.getBigDecimal("maxqty");
        }
        return result;
    }
    
    /**
     * Returns minamt without checking isminamt; zero only when the id is not found.
     */
    public BigDecimal getMinimalAmount(Long id) {
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);

        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getBigDecimal("minamt");
        }
        return result;
    }
    
    /**
     * Flags are tested in order and later matches overwrite earlier ones, so isallitem outranks
     * the rest. Example: isdealsameitem with isbonusitem gives DISKONITEM, then BUYXGETX.
     * isallitem with isotheritem and isbonusitem gives MINTOTALTEBUSMURAH, because isotheritem is
     * tested first. No flag set, or no such id, returns null.
     */
    public String getDealMode(Long id){
        String result = null;
        DataRow resultRow = new DataRow(dataset);
        DataRow lookupRow = new DataRow(dataset,"id");        
        lookupRow.setLong("id", id);
        if(dataset.lookup(lookupRow, resultRow, Locate.FIRST)){
            if(resultRow.getBoolean("isdealsameitem"))result = DISKONITEM;
            if(resultRow.getBoolean("isotheritem"))result = TEBUSMURAH;
            if(resultRow.getBoolean("isbonusitem")){
                if(resultRow.getBoolean("isdealsameitem")){
                    result = BUYXGETX;
                }else if(resultRow.getBoolean("isotheritem")){
                    result = BUYXGETY;
                }
            }
            if(resultRow.getBoolean("isallitem")){
                result = DISKONMASTER;
                if(resultRow.getBoolean("isotheritem")){
                    result = MINTOTALTEBUSMURAH;
                }else if(resultRow.getBoolean("isbonusitem")){
                    result = MINTOTALBONUSITEM;
                }
            }
        }        
        return result;
    }
    /**
     * Returns false when the id is not found.
     */
    public Boolean isMulti(Long id){
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("ismulti");
        }
        return false;
    }
    
    public String getReqrType(Long id) {
        String result = null;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("reqrtype");                        
        }
        return result;
    }

    /**
     * Defaults to 1 when the id is not found.
     */
    public Short getPriority(Long id) {
        Short result = 1;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getShort("priority");
        }
        return result;
    }
    
    /**
     * The id is set through a LONG Variant; returns false when the id is not found.
     */
    public Boolean isDiskon(Long id){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setVariant("id", longVar);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("isdiskon");
        }
        return false;
    }
    
    /**
     * Returns the itemdiscexp expression string as stored, null when not found; it ignores the
     * isdiskon flag, which isDiskon reports.
     */
    public String getDiskon(Long id){
        String result = null;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("itemdiscexp");
        }
        return result;
    }
    
    public Boolean isPriceOveride(Long id){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setVariant("id", longVar);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("ispriceoveride");
        }
        return false;
    }
    
    /**
     * Returns itemprice without checking ispriceoveride, zero when not found; isPriceOveride tells
     * whether the price applies.
     */
    public BigDecimal getPriceOveride(Long id){
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getBigDecimal("itemprice");
        }
        return result;
    }
    
    /**
     * Returns false when the id is not found.
     */
    public Boolean isMinQtyMultiply(Long id){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setVariant("id", longVar);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("isminqtymultiply");
        }
        return false;
    }
    
    /**
     * Returns deal_qty, or zero when the id is not found.
     */
    public BigDecimal getDealQty(Long id){
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, "id");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setLong("id", id);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getBigDecimal("deal_qty");
        }
        return result;
    }
    
    @Override
    public void doUpdate() {
        // Only the static reference is dropped; the next getInstance builds, loads and registers a
        // new instance.
        if(singleton!=null){
            singleton = null;
        }
    }
}
