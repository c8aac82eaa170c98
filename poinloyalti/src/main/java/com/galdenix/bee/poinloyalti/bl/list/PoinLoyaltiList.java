/*
 * Builds the pools of point-loyalty rules that apply to one sale and customer, keeping each pool
 * as a list of copied rule rows in a map keyed by pool name. initRule runs the whole chain. It
 * reloads the rule and rule-detail datasets. newSale then keeps the active rules that pass the
 * version, branch and date checks, and bpChanged narrows those to the customer's group. Four
 * filters split that result by pointype_code into ITEM, ITEM_AMOUNT, AMOUNT and BP. Each stage
 * reads the entry the previous stage wrote, so the stages must run in this order.
 */
package com.galdenix.bee.poinloyalti.bl.list;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Exceptions;

public class PoinLoyaltiList {

    /**
     * Pool name to rule rows; a key with no entry makes getList return null.
     */
    private Map<String, List<DataRow>> mapPoin;
    private String bpid;
    private String branchid;

    public PoinLoyaltiList() {
        this.mapPoin = new HashMap<String, List<DataRow>>();
    }

    public void initRule(String bpid, String branchid) {
        try {
            // A failed reload is only printed, and the pools are then built from whatever rows the
            // datasets still hold.
            PoinRuleList.getInstance().loadingProcess();
            PoinRuleDList.getInstance().loadingProcess();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        // Clearing first drops pools left by a previous customer or branch, because newSale and
        // bpChanged only add keys when they find rules.
        mapPoin.clear();

        // branchid must be stored before newSale runs, since newSale validates each rule against
        // this field.
        this.bpid = bpid;
        this.branchid = branchid;

        newSale();
        bpChanged(bpid);
        initItemAndAmountRule();
        initItemRule();
        initAmountRule();
        initMemberRule();
    }

    public String getBpID() {
        return bpid;
    }

    public String getBranchid() {
        return branchid;
    }

    public void newSale() {
        List<DataRow> list = new ArrayList<DataRow>();

        DataSet dataset = PoinRuleList.getInstance().getDataSet();

        // Locate the first row in the DataSet that matches a criterion.
        DataRow lookuprow = new DataRow(dataset, new String[]{"active"});
        // Only the active column is set, so locate matches every row whose active flag is true, in
        // the dataset's query order.
        lookuprow.setBoolean("active", true);
        if (dataset.locate(lookuprow, Locate.FIRST)) {

            // The current row is copied into its own DataRow so the stored rule keeps its values
            // after the cursor moves to the next match.
            DataRow resultrow = new DataRow(dataset);
            dataset.copyTo(resultrow);

            if (PoinRuleHelper.getInstance().validateVersion(resultrow, "POINRULE")
                    && PoinRuleHelper.getInstance().validateBranch(resultrow, branchid)
                    && PoinRuleHelper.getInstance().validateDate(resultrow)) {
                list.add(resultrow);
            }

            while (dataset.locate(lookuprow, Locate.NEXT)) {
                resultrow = new DataRow(dataset);
                dataset.copyTo(resultrow);

                if (PoinRuleHelper.getInstance().validateVersion(resultrow, "POINRULE")
                        && PoinRuleHelper.getInstance().validateBranch(resultrow, branchid)
                        && PoinRuleHelper.getInstance().validateDate(resultrow)) {
                    list.add(resultrow);
                }
            }
        }

        // With no valid rule, NEWSALE stays unset, and every later pool ends up empty or absent.
        if (!list.isEmpty()) {
            mapPoin.put("NEWSALE", list);
        }
    }

    public void bpChanged(String bpid) {
        // The old list is emptied in place, so a list that getList returned earlier for BPCHANGED
        // empties too. If no rule passes, the key keeps that empty list.
        if (mapPoin.get("BPCHANGED") != null) {
            mapPoin.get("BPCHANGED").clear();
        }
        List<DataRow> list = new ArrayList<DataRow>();
        // Calling this on its own does not rebuild ITEM, ITEM_AMOUNT, AMOUNT or BP.
        if (mapPoin.get("NEWSALE") != null) {
            for (DataRow dr : mapPoin.get("NEWSALE")) {
                if (PoinRuleHelper.getInstance().validateBP(dr, bpid)) {
                    list.add(dr);
                }
            }
        }

        if (!list.isEmpty()) {
            mapPoin.put("BPCHANGED", list);
        }
    }

    private void initItemRule() {

        List<DataRow> list = new ArrayList<DataRow>();
        if (mapPoin.get("BPCHANGED") != null) {
            for (DataRow dr : mapPoin.get("BPCHANGED")) {
                if (dr.getString("pointype_code").equals("ITEM")) {
                    list.add(dr);
                }
            }
        }

        // Unlike bpChanged, an empty result removes the key, so getList returns null for a pool
        // with no rules.
        if (!list.isEmpty()) {
            mapPoin.put("ITEM", list);
        } else if (mapPoin.containsKey("ITEM")) {
            mapPoin.remove("ITEM");
        }

    }

    private void initItemAndAmountRule() {

        List<DataRow> list = new ArrayList<DataRow>();
        if (mapPoin.get("BPCHANGED") != null) {
            for (DataRow dr : mapPoin.get("BPCHANGED")) {
                if (dr.getString("pointype_code").equals("ITEM") || dr.getString("pointype_code").equals("AMOUNT")) {
                    list.add(dr);
                }
            }
        }

        if (!list.isEmpty()) {
            mapPoin.put("ITEM_AMOUNT", list);
        } else if (mapPoin.containsKey("ITEM_AMOUNT")) {
            mapPoin.remove("ITEM_AMOUNT");
        }

    }

    private void initAmountRule() {

        List<DataRow> list = new ArrayList<DataRow>();
        if (mapPoin.get("BPCHANGED") != null) {
            for (DataRow dr : mapPoin.get("BPCHANGED")) {
                if (dr.getString("pointype_code").equals("AMOUNT")) {
                    list.add(dr);
                }
            }
        }

        if (!list.isEmpty()) {
            mapPoin.put("AMOUNT", list);
        } else if (mapPoin.containsKey("AMOUNT")) {
            mapPoin.remove("AMOUNT");
        }

    }

    private void initMemberRule() {

        List<DataRow> list = new ArrayList<DataRow>();
        if (mapPoin.get("BPCHANGED") != null) {
            for (DataRow dr : mapPoin.get("BPCHANGED")) {
                if (dr.getString("pointype_code").equals("BP")) {
                    list.add(dr);
                }
            }
        }

        if (!list.isEmpty()) {
            mapPoin.put("BP", list);
        } else if (mapPoin.containsKey("BP")) {
            mapPoin.remove("BP");
        }
    }

    /**
     * Returns the live list held in the map, or null when the key is absent.
     */
    public List<DataRow> getList(String rule) {
        return mapPoin.get(rule);
    }
}
