/*
 * Runs the same bundle pipeline as ProcessBundle for a sales return: it fills a PoinSretTrans with
 * a master row of reftype "SRET", then lets each registered bundle's subject, rule and object
 * drive calcValue. Afterwards it sums the detail "qtypoin" into "totalpoin". The trans must be set
 * through setTrans before doProcess or getDetailCount is called.
 */
package com.galdenix.bee.poincore.process;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.bee.poincore.bl.PoinSretTrans;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

public class ProcessBundleSret {

  private ArrayList<BPoinBundle> queue;
  private Collection<? extends BPoinBundle> lookupAll;
  private BPoinSubject poinSubject;
  private BPoinObject poinObject;
  private BPoinRule poinRule;
  /**
   * Shared target of every calcValue call in doProcess; it is null until setTrans is called.
   */
  private PoinSretTrans trans;

  public ProcessBundleSret() {
    initAllBundle();
  }

  private void initAllBundle() {
    // Read once per instance, so the singleton sees only the bundles that were registered when it
    // was created.
    lookupAll = Lookup.getDefault().lookupAll(BPoinBundle.class);
    queue = new ArrayList<BPoinBundle>();
    for (BPoinBundle poinBundle : lookupAll) {
      queue.add(poinBundle);
    }
  }

  /**
   * Lazily creates the shared instance; synchronized so that concurrent first calls build only
   * one.
   */
  public static synchronized ProcessBundleSret getInstance() {
    if (null == singleton) {
      singleton = new ProcessBundleSret();
    }
    return singleton;
  }

  public void setTrans(PoinSretTrans trans) {
    this.trans = trans;
  }

  public PoinSretTrans getPoinTrans() {
    return trans;
  }

  /**
   * Unlike ProcessBundle.doProcess, this calls New without emptyAllRows first.
   */
  public void doProcess(String subjectID, String sretNo, Date sretDate) throws
          Exception {

    if (queue.isEmpty() == true) {
      // no poin bundle registered, nothing to process
    } else {
      trans.New();
      trans.getDataSetMaster().setDate("poindate", sretDate);
      trans.getDataSetMaster().setString("custid", subjectID);
      // Marks the master row as coming from a sales return, with refno set to the return number.
      trans.getDataSetMaster().setString("reftype", "SRET");
      trans.getDataSetMaster().setString("refno", sretNo);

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
        DataSet rule = poinRule.getList(poinSubject, sretNo, subjectID);
        int ruleCount = rule == null ? 0 : rule.getRowCount();
        System.out.println("rule " + ruleCount);
        // Every rule row gets its own object list, and every row of that list triggers one
        // calcValue, e.g. 2 rule rows × 4 object rows give 8 calls.
        for (int indexOfRule = 0; indexOfRule < ruleCount; indexOfRule++) {
          rule.goToRow(indexOfRule);
          DataSet object = poinObject.getList(poinSubject, poinRule, subjectID,
                  sretNo);
          int objectCount = object == null ? 0 : object.getRowCount();
          System.out.println("Object Count " + objectCount);
          for (int indexOfObject = 0; indexOfObject < objectCount;
                  indexOfObject++) {
            object.goToRow(indexOfObject);
            poinRule.calcValue(trans, poinObject);
          }
        }
      }
      // Totals qtypoin over all detail rows, e.g. 2 and 7 give totalpoin 9; with no detail rows,
      // totalpoin is not set.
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
   * Row count of the transaction detail, which tells whether the return produced any poin lines.
   */
  public int getDetailCount() {
    return trans.getDataSetDetail().getRowCount();
  }

  public static ProcessBundleSret singleton;

}
