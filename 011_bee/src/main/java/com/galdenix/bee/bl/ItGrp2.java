/*
 * Holds the itgrp2 table as one shared BTable loaded in itgrp2id order, with the same five-column
 * layout and flow as the first group level. getInstance creates, loads and registers the table
 * with InstanceMgr. doUpdate forgets it so the next getInstance reloads. New rows come from doNew
 * and are checked by validate_data. saveChanges maps key-related failures to localized texts.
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

public class ItGrp2 extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(ItGrp2.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static ItGrp2 itGrp2 = null;

   public ItGrp2() {
      super(DM.getDM(), "itgrp2", "itgrp2id");
      Column[] cols = new Column[]{
         new Column("itgrp2id", getResourcesBL("col.itgrp2id"), Variant.STRING),
         new Column("upitgrp2id", getResourcesBL("col.upitgrp2id"), Variant.STRING),
         new Column("itgrp2name", getResourcesBL("col.itgrp2name"), Variant.STRING),
         new Column("itgrp2lvl", getResourcesBL("col.itgrp2lvl"), Variant.SHORT),
         new Column("itgrp2idx", getResourcesBL("col.itgrp2idx"), Variant.SHORT),};
      // Rows are sorted by id here, not by name; Load passes this orderBy to the base Load.
      setOrderBy("itgrp2id");
      createDataSet(cols);
      dataset.open();
   }

   /**
    * Construction, Load and observer registration happen once, inside one synchronized check,
    * until doUpdate nulls the field.
    */
   public static synchronized ItGrp2 getInstance() {
      if (itGrp2 == null) {
         itGrp2 = new ItGrp2();
         itGrp2.Load();
         InstanceMgr.getInstance().addObserver(itGrp2);
      }
      return itGrp2;
   }

   public String getDesc(String id) {
      // Returns the itgrp2name that the inherited find reports for the row whose itgrp2id matches
      // id.
      return find("itgrp2id", id, "itgrp2name");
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
         // The detail text picks the message: "pk_" at an index above zero gives ex.pk, else "fk_"
         // gives ex.havechild, else the detail itself is rethrown as a new Exception.
         if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
            throw new Exception(getResourcesBL("ex.pk"));
         } else if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
            throw new Exception(getResourcesBL("ex.havechild"));
         } else {
            throw new Exception(BHelp.getExceptionDetail(ex));
         }
      }
   }

   public void validate_data() throws Exception {
      // Rejects a null or blank id with ex.itgrp2id before looking at the name; a blank name gives
      // ex.itgrp2name.
      if (getDataSet().isNull("itgrp2id") == false) {
         if (getDataSet().getString("itgrp2id").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrp2id"));
         } else if (getDataSet().getString("itgrp2name").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrp2name"));
         }
      } else {
         throw new Exception(getResourcesBL("ex.itgrp2id"));
      }
   }

   public void doNew() {
      super.New();
      super.setTransCode("ITGRP2");
      // AUTO fills the key so validate_data accepts the new row's id.
      getDataSet().setString("itgrp2id", "AUTO");
   }

   @Override
   public void doUpdate() {
      // The next getInstance call builds, loads and registers a new instance.
      itGrp2 = null;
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
