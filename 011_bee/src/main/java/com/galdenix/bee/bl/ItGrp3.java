/*
 * Keeps the itgrp3 table as a shared BTable, loaded in itgrp3id order, from which getDesc reads a
 * group's name by id. getInstance creates and loads it, then registers it with InstanceMgr.
 * doUpdate nulls it so the next getInstance rebuilds it. There is no doNew here. saveChanges hands
 * every failure to PKExceptionFactory.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItGrp3 extends BTable implements InstanceObserver, ResourceGetter {

   private static Logger logger = LoggerFactory.getLogger(ItGrp3.class);

   LocaleInstance l = LocaleInstance.getInstance();
   private static ItGrp3 itGrp3 = null;

   public ItGrp3() {
      super(DM.getDM(), "itgrp3", "itgrp3id");
      Column[] cols = new Column[]{
         new Column("itgrp3id", getResourcesBL("col.itgrp3id"), Variant.STRING),
         new Column("upitgrp3id", getResourcesBL("col.upitgrp3id"), Variant.STRING),
         new Column("itgrp3name", getResourcesBL("col.itgrp3name"), Variant.STRING),
         new Column("itgrp3lvl", getResourcesBL("col.itgrp3lvl"), Variant.SHORT),
         new Column("itgrp3idx", getResourcesBL("col.itgrp3idx"), Variant.SHORT),};
      // Load reads the inherited orderBy, so this sort must be set before getInstance loads the
      // table.
      setOrderBy("itgrp3id");
      createDataSet(cols);
      dataset.open();
   }

   public static synchronized ItGrp3 getInstance() {
      if (itGrp3 == null) {
         itGrp3 = new ItGrp3();
         // Loaded before registration, so the observer list only ever receives a filled table.
         itGrp3.Load();
         InstanceMgr.getInstance().addObserver(itGrp3);
      }
      return itGrp3;
   }

   public String getDesc(String id) {
      // The inherited find is given the id column, the id and itgrp3name, and its answer is
      // returned as is.
      return find("itgrp3id", id, "itgrp3name");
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
         // The factory gets the detail text, the original exception and the localized ex.pk
         // message, and the exception it builds is what the caller sees.
         throw PKExceptionFactory.INSTANCE.createException(
                  BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
      }
   }

   public void validate_data() throws Exception {
      // A null or blank id fails with ex.itgrp3id; a blank itgrp3name fails next.
      if (getDataSet().isNull("itgrp3id") == false) {
         if (getDataSet().getString("itgrp3id").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrp3id"));
         } else if (getDataSet().getString("itgrp3name").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.itgrp3name"));
         }
      } else {
         throw new Exception(getResourcesBL("ex.itgrp3id"));
      }
   }

   @Override
   public void doUpdate() {
      // Dropping the reference makes the next getInstance create, load and register a fresh table.
      itGrp3 = null;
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
