/*
 * Defines the report print settings table, one row per rptid: a dataset of page size, margins,
 * font and detail-row options whose column labels come from locale resources, opened as soon as an
 * Rpt is built.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Report print settings, one row per rptid.
 */
public class Rpt extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Rpt.class);
  /**
   * Field initializers run right after the super constructor call, so this is already set when the
   * constructor body calls getResourcesBL for the labels.
   */
  LocaleInstance localeInstance= LocaleInstance.getInstance();
  public Rpt() {
    super(DM.getDM(), "rpt", "rptid");
    // Column labels are looked up once here, in the locale current at construction. Some resource
    // keys differ from their column names: dtlrowcount uses col.detailrow and nulldtlfill uses
    // col.nulldetfill.
    Column[] cols = {
         new Column("rptid", getResourcesBL("col.rptid"), Variant.STRING),
         new Column("rptdesc", getResourcesBL("col.rptdesc"), Variant.STRING),
         new Column("paperwidth", getResourcesBL("col.paperwidth"), Variant.SHORT),
         new Column("paperheight", getResourcesBL("col.paperheight"), Variant.SHORT),
         new Column("pagecols", getResourcesBL("col.pagecols"), Variant.SHORT),
         new Column("pagerows", getResourcesBL("col.pagerows"), Variant.SHORT),
         new Column("limitpage", getResourcesBL("col.limitpage"), Variant.BOOLEAN),
         new Column("marginleft", getResourcesBL("col.marginleft"), Variant.SHORT),
         new Column("marginright", getResourcesBL("col.marginright"), Variant.SHORT),
         new Column("margintop", getResourcesBL("col.margintop"), Variant.SHORT),
         new Column("marginbottom", getResourcesBL("col.marginbottom"), Variant.SHORT),
         new Column("font", getResourcesBL("col.font"), Variant.STRING),
         new Column("fontsize", getResourcesBL("col.fontsize"), Variant.SHORT),
         new Column("cpi", getResourcesBL("col.cpi"), Variant.SHORT),
         new Column("lpi", getResourcesBL("col.lpi"), Variant.SHORT),
         new Column("ullastdet", getResourcesBL("col.ullastdet"), Variant.BOOLEAN),
         new Column("dtlrowcount", getResourcesBL("col.detailrow"), Variant.SHORT),
         new Column("detailmin", getResourcesBL("col.detailmin"), Variant.SHORT),
         new Column("detailmax", getResourcesBL("col.detailmax"), Variant.SHORT),
         new Column("tbctxt", getResourcesBL("col.tbctxt"), Variant.STRING),
         new Column("nulldtlfill", getResourcesBL("col.nulldetfill"), Variant.BOOLEAN),
         new Column("nulldtltxt", getResourcesBL("col.nulldtltxt"), Variant.STRING),
         new Column("sendlf", getResourcesBL("col.sendlf"), Variant.BOOLEAN),
         new Column("sendff", getResourcesBL("col.sendff"), Variant.BOOLEAN),
         new Column("initcodes", getResourcesBL("col.initcodes"), Variant.STRING)
    };
    // Rows are listed ordered by rptid.
    setOrderBy("rptid");
    // createDataSet runs after setOrderBy, so the rptid order is already set when the dataset is
    // built.
    createDataSet(cols);
    // The dataset is opened in the constructor, so callers need no separate open step.
    dataset.open();
  }

  /**
   * The three getters differ only in the message group they ask LocaleInstance for (UI, BL or
   * Lib). Each passes this class as the lookup context.
   */
  public String getResourcesUI(String key) {
    return localeInstance.getMessageUI(this.getClass(), key);
  }
  public String getResourcesBL(String key) {
    return localeInstance.getMessageBL(this.getClass(), key);
  }
  public String getResourcesLib(String key) {
    return localeInstance.getMessageLib(this.getClass(), key);
  }
}
