/*
 * Works out the poin entries for one sale and writes them into a PoinTrans supplied through
 * setTrans. At construction it takes every BPoinBundle registered in the default Lookup. For each
 * bundle, its subject builds a list for the customer, its rule returns a rule dataset, and for
 * every rule row its object returns an object dataset. Each object row then triggers calcValue,
 * which writes into the shared trans. doEstimate reads an unsaved sale from its master and detail
 * datasets; doProcess works from a sale number. Both finish by summing the detail "qtypoin" column
 * into the master "totalpoin" field.
 */
package com.galdenix.bee.poincore.process;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.bee.poincore.bl.PoinTrans;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

public class ProcessBundle {

  /**
   * Bundles in the order Lookup returned them; every run walks them in this order.
   */
  private ArrayList<BPoinBundle> queue;
  private Collection<? extends BPoinBundle> lookupAll;
  /**
   * poinSubject, poinObject and poinRule are overwritten for each bundle in a run, so after a run
   * they hold the last bundle's parts.
   */
  private BPoinSubject poinSubject;
  private BPoinObject poinObject;
  private BPoinRule poinRule;
  /**
   * Must be set through setTrans before doEstimate, doProcess or getDetailCount is called, because
   * all three dereference it without a check.
   */
  private PoinTrans trans;

  public ProcessBundle() {
    initAllBundle();
  }

  private void initAllBundle() {
    // The lookup is read only once, when the object is built, so bundles registered later are not
    // seen by an existing instance.
    lookupAll = Lookup.getDefault().lookupAll(BPoinBundle.class);
    queue = new ArrayList<BPoinBundle>();
    for (BPoinBundle poinBundle : lookupAll) {
      queue.add(poinBundle);
    }
  }

  /**
   * Lazily creates one shared instance; synchronized so that concurrent first calls build only
   * one.
   */
  public static synchronized ProcessBundle getInstance() {
    if (null == singleton) {
      singleton = new ProcessBundle();
    }
    return singleton;
  }

  public void setTrans(PoinTrans trans) {
    this.trans = trans;
  }

  public PoinTrans getPoinTrans() {
    return trans;
  }

  /**
   * Estimates from in-memory datasets: the current row of dsMaster supplies saledate, custid and
   * saleno, and dsDetail holds the sale lines that the rules and objects read.
   */
  public void doEstimate(DataSet dsDetail, DataSet dsMaster) {
    if (queue.isEmpty() == true) {
      // no poin bundle registered, nothing to estimate
    } else {

      // A sale with no lines clears the transaction and creates no master row, so no estimate from
      // an earlier sale is left behind.
      if (dsDetail.getRowCount() == 0) {
        trans.emptyAllRows();

      } else {
        // Clearing before New keeps rows from the previous estimate out of this run's total.
        trans.emptyAllRows();
        trans.New();
        trans.getDataSetMaster().setDate("poindate",
                dsMaster.getDate("saledate"));
        trans.getDataSetMaster().setString("custid",
                dsMaster.getString("custid"));
        trans.getDataSetMaster().setString("reftype", "SALE");
        trans.getDataSetMaster().setString("refno",
                dsMaster.getString("saleno"));
        System.out.println("queue " + queue.size());
        for (int i = 0; i < queue.size(); i++) {
          BPoinBundle poinBundle = queue.get(i);
          poinSubject = poinBundle.getPoinSubject();
          poinObject = poinBundle.getPoinObject();
          poinRule = poinBundle.getPoinRule();
          if (poinSubject == null) {
            // a calculator bundle: PoinCalculator works out its points
            continue;
          }
          poinSubject.createList(dsMaster.getString("custid"));
          // A bundle whose rule returns null is skipped; the other bundles still run.
          DataSet rule = poinRule.getList(poinSubject, dsDetail, dsMaster);
          if (rule != null) {
            int ruleCount = rule.getRowCount();
            System.out.println("rule " + ruleCount);
            for (int indexOfRule = 0; indexOfRule < ruleCount; indexOfRule++) {
              rule.goToRow(indexOfRule);
              DataSet object = poinObject.getList(poinSubject, poinRule, dsDetail, dsMaster);
              if (object != null) {
                int objectCount = object.getRowCount();
                System.out.println("Object Count " + objectCount);
                for (int indexOfObject = 0; indexOfObject < objectCount; indexOfObject++) {
                  object.goToRow(indexOfObject);
                  // Called once for every object row under every rule row, e.g. 2 rule rows with 3
                  // object rows each give 6 calls.
                  poinRule.calcValue(trans, poinObject);
                }
              }
            }
          }
        }
        // Example: detail rows with qtypoin 5 and 3 set totalpoin to 8; with no detail rows,
        // totalpoin is left untouched.
        int count = trans.getDataSetDetail().getRowCount();
        BigDecimal qtyTotal = BigDecimal.ZERO;
        if (count > 0) {
          for (int x = 0; x < count; x++) {
            trans.getDataSetDetail().goToRow(x);
            qtyTotal = qtyTotal.add(trans.getDataSetDetail().getBigDecimal(
                    "qtypoin"));
          }
          trans.getDataSetMaster().setBigDecimal("totalpoin", qtyTotal);
        }
      }
    }
  }

  /**
   * Same pipeline as doEstimate, but the rule and object lists are looked up by customer id and
   * sale number instead of from datasets, and the caller supplies the date.
   */
  public void doProcess(String subjectID, String saleNo, Date saleDate) throws
          Exception {

    if (queue.isEmpty() == true) {
      // no poin bundle registered, nothing to process
    } else {

      trans.emptyAllRows();
      trans.New();
      trans.getDataSetMaster().setDate("poindate", saleDate);
      trans.getDataSetMaster().setString("custid", subjectID);
      trans.getDataSetMaster().setString("reftype", "SALE");
      trans.getDataSetMaster().setString("refno", saleNo);

      System.out.println("queue " + queue.size());
      for (int i = 0; i < queue.size(); i++) {
        BPoinBundle poinBundle = queue.get(i);
        poinSubject = poinBundle.getPoinSubject();
        poinObject = poinBundle.getPoinObject();
        poinRule = poinBundle.getPoinRule();
        if (poinSubject == null) {
          // a calculator bundle: PoinCalculator works out its points
          continue;
        }
        poinSubject.createList(subjectID);
        poinSubject.getList();
        DataSet rule = poinRule.getList(poinSubject, saleNo, subjectID);
        int ruleCount = rule == null ? 0 : rule.getRowCount();
        System.out.println("rule " + ruleCount);
        for (int indexOfRule = 0; indexOfRule < ruleCount; indexOfRule++) {
          rule.goToRow(indexOfRule);
          DataSet object = poinObject.getList(poinSubject, poinRule, subjectID,
                  saleNo);
          int objectCount = object == null ? 0 : object.getRowCount();
          System.out.println("Object Count " + objectCount);
          for (int indexOfObject = 0; indexOfObject < objectCount;
                  indexOfObject++) {
            object.goToRow(indexOfObject);
            poinRule.calcValue(trans, poinObject);
          }
        }
      }
      int count = trans.getDataSetDetail().getRowCount();
      BigDecimal qtyTotal = BigDecimal.ZERO;
      if (count > 0) {
        for (int x = 0; x < count; x++) {
          trans.getDataSetDetail().goToRow(x);
          qtyTotal = qtyTotal.add(trans.getDataSetDetail().getBigDecimal(
                  "qtypoin"));
        }
        trans.getDataSetMaster().setBigDecimal("totalpoin", qtyTotal);
      }

    }
  }

  /**
   * Row count of the transaction's detail after the last run, which tells whether any poin line
   * was produced.
   */
  public int getDetailCount() {
    return trans.getDataSetDetail().getRowCount();
  }

  public static ProcessBundle singleton;

}
