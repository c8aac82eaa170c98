/*
 * Keeps the itgrp table as one shared BTable with five columns, loaded in itgrpname order, and
 * looks up a group's name from its id. getInstance builds, loads and registers the table with
 * InstanceMgr. doUpdate drops the shared reference so the next call repeats those steps. doNew
 * starts a row, validate_data checks it, and saveChanges turns database errors into localized
 * messages.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItGrp extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(ItGrp.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static ItGrp itGrp = null;

   public ItGrp() {
      super(DM.getDM(), "itgrp", "itgrpid");
      Column[] cols = new Column[]{
         new Column("itgrpid", getResourcesBL("col.itgrpid"), Variant.STRING),
         new Column("upitgrpid", getResourcesBL("col.upitgrpid"), Variant.STRING),
         new Column("itgrpname", getResourcesBL("col.itgrpname"), Variant.STRING),
         new Column("itgrplvl", getResourcesBL("col.itgrplvl"), Variant.SHORT),
         new Column("itgrpidx", getResourcesBL("col.itgrpidx"), Variant.SHORT),};
      // Load hands the inherited orderBy to the base Load, so this must be set before getInstance
      // calls Load.
      setOrderBy("itgrpname");
      createDataSet(cols);
      dataset.open();
   }

   /**
    * The table is loaded before it is registered as an observer; synchronized keeps two threads
    * from each building an instance.
    */
   public static synchronized ItGrp getInstance() {
      if (itGrp == null) {
         itGrp = new ItGrp();
         itGrp.Load();
         InstanceMgr.getInstance().addObserver(itGrp);
      }
      return itGrp;
   }

   public String getDesc(String id) {
      // Asks the inherited find for the itgrpname of the row whose itgrpid equals id.
      return find("itgrpid", id, "itgrpname");
   }

   @Override
   public void Load() {
      super.Load(null, orderBy);
   }

   @Override
   public void saveChanges() throws Exception {
      try {
         super.saveChanges();
         return;
      } catch (Exception ex) {
         // Each branch throws a new plain Exception in place of the caught one: ex.pk when "pk_"
         // sits at an index above zero in the detail text, else ex.havechild for "fk_", else the
         // raw detail.
         if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
            throw new Exception(getResourcesBL("ex.pk"));
         }
         if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
            throw new Exception(getResourcesBL("ex.havechild"));
         } else {
            throw new Exception(BHelp.getExceptionDetail(ex));
         }
      }
   }

   public void validate_data() throws Exception {
      // A null id and an all-space id such as "  " both give ex.itgrpid; the name is checked only
      // after the id passes.
      if (getDataSet().isNull("itgrpid") == false) {
         if (getDataSet().getString("itgrpid").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrpid"));
         } else if (getDataSet().getString("itgrpname").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrpname"));
         }
      } else {
         throw new Exception(getResourcesBL("ex.itgrpid"));
      }
   }

   public void doNew() {
      super.New();
      super.setTransCode("ITGRP");
      // The AUTO key lets a new row pass the id checks in validate_data.
      getDataSet().setString("itgrpid", "AUTO");
   }
   
   @Override
   public void doUpdate(){
      // Only the static reference is cleared; the next getInstance builds, loads and registers a
      // fresh instance.
      itGrp = null;
   }

   @Override
   public String getResourcesUI(String key) {
      return l.getMessageUI(getClass(), key);
   }

   @Override
   public String getResourcesBL(String key) {
      return l.getMessageBL(getClass(), key);
   }

   @Override
   public String getResourcesLib(String key) {
      return l.getMessageLib(getClass(), key);
   }
}
