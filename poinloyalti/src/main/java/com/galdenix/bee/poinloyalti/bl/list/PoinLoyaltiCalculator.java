/*
 * Awards loyalty points for a sale by matching the configured point rules against its line items
 * and recording the outcome in two detail datasets. The salepoin dataset gets one POINRULE row per
 * applied rule with its point quantity, and salepoind gets one row per rule, item and sale line.
 * doProcess reloads the rule list when the customer or branch changes. For a missing or CASH
 * customer it then clears all rule points; otherwise it rechecks rules already applied and
 * validates every rule. When an item is already held by another rule, a chain of tie-breaks
 * (priority, level, input order, minimum amount, offer amount) decides which rule keeps it, and
 * displaced rules are queued and validated again. All working state sits in instance fields, and
 * setTrans must be called before doProcess or doLoadPoinRule has any transaction to read.
 */
package com.galdenix.bee.poinloyalti.bl.list;

import com.galdenix.bee.poincore.base.BPoinCalculator;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.bee.poincore.bl.list.PoinCalculator;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoinLoyaltiCalculator implements BPoinCalculator{
	
	/**
	 * Candidate items and their summed subtotals for the rule being evaluated; initCheckPoinRule
	 * refills it, each tie-break check removes items from it, and applyPoinRule records points for
	 * what is left.
	 */
	private Map<String, BigDecimal> mapSyaratItem = new HashMap<>();
	/**
	 * Subtotal per item id across all sale lines, built by initMapSubtotalPerItem;
	 * checkPoinRuleApply reads it to price items of rules already applied.
	 */
	private Map<String, BigDecimal> mapAllItem = new HashMap<>();
	/**
	 * Set by each tie-break check: true only when the next check in the chain must still decide,
	 * such as on an equal value or a non-ITEM rule in the input-order check.
	 */
	private boolean doNextCheck = false;
	/**
	 * Ids of rules that lost items to another rule during the current pass; reValidatePoinRule
	 * runs them again.
	 */
	private List<String> listPoinRuleIDReset = new ArrayList<>();
	private SaleTransPoin trans;
	/**
	 * Holds the customer and branch the current rule list was loaded for, compared in doProcess to
	 * decide whether to reload.
	 */
	private PoinLoyaltiList poinLoyalti = new PoinLoyaltiList();
	
	public PoinLoyaltiCalculator() {
		
	}
	
	public static boolean isActive() {
		return PoinCalculator.isActive();
	}
	
	/**
	 * Set transaksi yang diproses oleh doProcess().
	 * @param trans 
	 */
	@Override
	public void setTrans(SaleTransPoin trans) {
		this.trans = trans;
	}

	/**
	 * Proses check poin rule
	 */
	@Override
	public void doProcess() {
		// Rules are reloaded when the loaded customer differs from the sale's customer, when no
		// customer has been loaded yet, or when the branch differs. A null sale customer with a
		// loaded customer skips the first test and falls through to the branch test only.
		String bpid = trans.getDataSetMaster().getString("custid");
		String branchid = trans.getDataSetMaster().getString("branchid");
		boolean iniPoinRule = false;
		if (bpid != null && poinLoyalti.getBpID() != null) {
			if (!bpid.equals(poinLoyalti.getBpID()))
				iniPoinRule = true;
		} else if (poinLoyalti.getBpID() == null) {
			iniPoinRule = true;
		}
		if(!iniPoinRule){
			// Null-aware branch comparison: a loaded null branch counts as different only if the
			// sale's branch is non-null.
			if(poinLoyalti.getBranchid()==null?branchid != null:!poinLoyalti.getBranchid().equals(branchid))
				iniPoinRule=true;
		}
		if (iniPoinRule) {
			initPoinRule(bpid, branchid);
		}
		checkSyarat(bpid);
	}
	
	/**
	 * Reloads the rule list for the current sale's customer and branch unconditionally; does
	 * nothing until setTrans has supplied a transaction.
	 */
	public void doLoadPoinRule() {
		if (trans != null) {
			String bpid = trans.getDataSetMaster().getString("custid");
			String branchid = trans.getDataSetMaster().getString("branchid");
			initPoinRule(bpid, branchid);
		}
	}
	
	public void initPoinRule(String bpid, String branchid) {
		poinLoyalti.initRule(bpid, branchid);
	}
	
	private void checkSyarat(String bpid) {
		// A missing or CASH customer earns no rule points, so every rule-based salepoind row and
		// its salepoin row are removed. Otherwise rules already applied are rechecked before all
		// rules are validated.
		if (bpid == null || "CASH".equals(bpid)) {
			resetPoinRule();
		} else {
			//validate tambahan point rule apply
			checkPoinRuleApply();
			validatePoinRule();
		}
	}
	
	/**
	 * Groups sale lines by item id and sums their subtotals, skipping lines with a null or empty
	 * item id; for example, two lines of item A at 10 and 15 give A = 25. The detail cursor is
	 * saved and restored because the loop moves it.
	 */
	public void initMapSubtotalPerItem() {
		DataSet dsDetail = trans.getDataSetDetail();
		if(!mapAllItem.isEmpty()) {
			mapAllItem.clear();
		}
		if (dsDetail.getRowCount() > 0) {
			int bookmark = dsDetail.getRow();

			for (int i = 0; i < dsDetail.getRowCount(); i++) {
				dsDetail.goToRow(i);
				if(dsDetail.getString("itemid") != null && dsDetail.getString("itemid").length() > 0) {
					String itemid = dsDetail.getString("itemid");
					BigDecimal subtotal = dsDetail.getBigDecimal("subtotal");
					
					if(!mapAllItem.containsKey(itemid)) {
						mapAllItem.put(itemid, subtotal);
					} else {
						mapAllItem.put(itemid, mapAllItem.get(itemid).add(subtotal));
					}
				}
			}
			dsDetail.goToRow(bookmark);
		}
	}
	
	private void validatePoinRule() {
		// mapAllItem must be rebuilt here because initCheckPoinRule reads it for every rule in the
		// loop below.
		initMapSubtotalPerItem();
		//validate tambahan point rule apply
		List<DataRow> poinRules_All = PoinRuleHelper.getInstance().getPoinRule(poinLoyalti);
		
		// Cleared before the loop so only rules displaced during this pass are revalidated
		// afterwards.
		listPoinRuleIDReset.clear();
		
		for (DataRow drPoinRule : poinRules_All) {
			String poinrule_id = drPoinRule.getString("poinruleno");
		
			doValidatePoinRule(poinrule_id);
		}
		reValidatePoinRule();
	}
	
	private void doValidatePoinRule(String poinrule_id) {
		// Removes this rule's own earlier salepoind rows first, so the tie-break checks only ever
		// see items held by other rules.
		resetPoinRule(poinrule_id);
		
		boolean isApply = checkPoinRule(poinrule_id);
		if (isApply) {
			// Passes the shared mapSyaratItem, which by now holds only the items this rule won
			// through the tie-break chain.
			applyPoinRule(poinrule_id, mapSyaratItem);
		}
	}
	
	/**
	 * Snapshots and clears the queue before revalidating, because each doValidatePoinRule call may
	 * queue new displaced rules; the method then recurses until a pass queues nothing.
	 */
	private void reValidatePoinRule() {
		if(!listPoinRuleIDReset.isEmpty()) {
			List<String> listPoinRuleIDResetTmp = new ArrayList<>();
			for(String poinrule_id : listPoinRuleIDReset) {
				listPoinRuleIDResetTmp.add(poinrule_id);
			}
			listPoinRuleIDReset.clear();
			for (String poinrule_id : listPoinRuleIDResetTmp) {
				doValidatePoinRule(poinrule_id);
			}
			reValidatePoinRule();
		}
	}
	
	/**
	 * Runs the tie-break chain in a fixed order. Each check narrows mapSyaratItem and returns
	 * whether the rule still qualifies; a check that leaves doNextCheck false has settled the
	 * matter, so the rule is accepted at once. Only a tie moves on to the next check, and
	 * checkOffer is the last.
	 */
	private boolean checkPoinRule(String poinrule_id) {
	
		if (initCheckPoinRule(poinrule_id)) {
			if (checkPriority(poinrule_id)) {
				if (!doNextCheck) {
					return true;
				}
				if (checkLevel(poinrule_id)) {
					if (!doNextCheck) {
						return true;
					}
					if (checkUrutanInputItem(poinrule_id)) {
						if (!doNextCheck) {
							return true;
						}
						if (checkMinAmtSyarat(poinrule_id)) {
							if (!doNextCheck) {
								return true;
							}
							if (checkOffer(poinrule_id)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Collects every sale item that passes the rule's item check, with its subtotal from
	 * mapAllItem, then tests the totals; a rule matching no item fails here.
	 */
	private boolean initCheckPoinRule(String poinrule_id) {
		if(!mapSyaratItem.isEmpty()) {
			mapSyaratItem.clear();
		}
		
		for (Map.Entry<String, BigDecimal> entry : mapAllItem.entrySet()) {
			String itemid = entry.getKey();
			BigDecimal subtotal = entry.getValue();
			boolean syaratItem = PoinRuleHelper.getInstance().checkItem(poinrule_id, itemid);
			if (syaratItem) {
				mapSyaratItem.put(itemid, subtotal);
			}
		}
		
		if (!mapSyaratItem.isEmpty()) {
			return checkTotal(poinrule_id, mapSyaratItem);
		}
		
		return false;
	}
	
	/**
	 * Two different totals are tested: the sale's master subtotal against the rule's minimum
	 * amount, and the sum of the candidate items' subtotals against the rule's offer. For example,
	 * candidates at 25 and 40 are offered 65, while the minimum check uses the whole sale
	 * subtotal.
	 */
	private boolean checkTotal(String poinrule_id, Map<String, BigDecimal> mapSyaratItem) {
		BigDecimal sumSubtotal = BigDecimal.ZERO;
		BigDecimal sumSubtotalMaster = BigDecimal.ZERO;
		
		if(!mapSyaratItem.isEmpty()) {
			for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()	) {
				BigDecimal subtotal = entry.getValue();
				sumSubtotal = sumSubtotal.add(subtotal);
			}
		}
		
		sumSubtotalMaster = trans.getDataSetMaster().getBigDecimal("subtotal");
		
		boolean syarat = PoinRuleHelper.getInstance().checkMinAmt(poinrule_id, sumSubtotalMaster);
		if (syarat) {
			//validate tambahan point rule apply
			boolean offer = PoinRuleHelper.getInstance().validateOfferPoinRule(poinrule_id, sumSubtotal);
			return offer;
		}
		return false;
	}
	
	/**
	 * For each candidate item, looks up the first salepoind row holding it and compares rule
	 * priorities. A higher value than the holder's drops the item, so the lower value wins. A
	 * lower value claims the item and marks the holder for recalculation, and an equal value flags
	 * a tie for the next check. Items with no holder or a null priority stay without a tie.
	 */
	private boolean checkPriority(String poinrule_id) {
		doNextCheck = false;
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		Short priority = PoinRuleList.getInstance().getPriority(poinrule_id);
		List<String> itemidTmp = new ArrayList<String>();
		List<String> itemidTmp2 = new ArrayList<String>();
		List<String> poinruleIDTmp2 = new ArrayList<String>();
		boolean prioritySama = false;
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				String poinrule_id_apply = dsSalePoinD.getString("poinruleno");
				Short priority_apply = PoinRuleList.getInstance().getPriority(poinrule_id_apply);
				
				if (priority != null && priority_apply != null && priority > priority_apply) {
					if(!itemidTmp.contains(itemid)) {
						itemidTmp.add(itemid);
					}
				} else if (priority != null && priority_apply != null && priority < priority_apply) {
					if(!itemidTmp2.contains(itemid)) {
						itemidTmp2.add(itemid);
					}
					
					if(!poinruleIDTmp2.contains(poinrule_id_apply)) {
						poinruleIDTmp2.add(poinrule_id_apply);
					}
				} else if (priority != null && priority_apply != null && priority.equals(priority_apply)) {
					prioritySama = true;
				}
			}
		}
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			// The remaining items must still pass the totals; only then are the claimed items
			// taken from their holders, which happens before any later check in the chain runs.
			boolean val = checkTotal(poinrule_id, mapSyaratItem);
			
			//re apply poin rule yang sudah ter-apply sebelumnya
			if (val) {
				reApplyPoinRule(itemidTmp2, poinruleIDTmp2);
			}
			
			if (prioritySama) {
				doNextCheck = true;
			}
			
			return val;
		}
		
		return false;
	}
	
	/**
	 * Same scheme as checkPriority with the rule level: a higher level than the holder's drops the
	 * item, a lower one claims it and queues the holder, and an equal one flags a tie.
	 */
	private boolean checkLevel(String poinrule_id) {
		doNextCheck = false;
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		Integer level = PoinRuleList.getInstance().getLevel(poinrule_id);
		List<String> itemidTmp = new ArrayList<String>();
		List<String> itemidTmp2 = new ArrayList<String>();
		List<String> poinruleIDTmp2 = new ArrayList<String>();
		boolean levelSama = false;
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				String poinrule_id_apply = dsSalePoinD.getString("poinruleno");
				Integer level_apply = PoinRuleList.getInstance().getLevel(poinrule_id_apply);
				
				if (level != null && level_apply != null && level > level_apply) {
					if(!itemidTmp.contains(itemid)) {
						itemidTmp.add(itemid);
					}
				} else if (level != null && level_apply != null && level < level_apply) {
					if(!itemidTmp2.contains(itemid)) {
						itemidTmp2.add(itemid);
					}
					
					if(!poinruleIDTmp2.contains(poinrule_id_apply)) {
						poinruleIDTmp2.add(poinrule_id_apply);
					}
				} else if (level != null && level_apply != null && level.equals(level_apply)) {
					levelSama = true;
				}
			}
		}
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			boolean val = checkTotal(poinrule_id, mapSyaratItem);
			
			//re apply poin rule yang sudah ter-apply sebelumnya
			if (val) {
				reApplyPoinRule(itemidTmp2, poinruleIDTmp2);
			}
			
			if (levelSama) {
				doNextCheck = true;
			}
			
			return val;
		}
		
		return false;
	}
	
	/**
	 * Drops every candidate already held in salepoind by any rule and sets doNextCheck when some
	 * candidate has no holder; the rest must still pass the totals.
	 */
	private boolean checkIsApplyNow(String poinrule_id) {
		doNextCheck = false;
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		List<String> itemidTmp = new ArrayList<String>();
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				// apply sekarang
				if(!itemidTmp.contains(itemid)) {
					itemidTmp.add(itemid);
				}
			} else {
				// apply selanjutnya
				doNextCheck = true;
			}
		}
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			return checkTotal(poinrule_id, mapSyaratItem);
		}
		
		return false;
	}
	
	/**
	 * Rules whose type is not ITEM are not ranked by input order and always pass to the next
	 * check. For ITEM rules, minRow is the earliest sale-line index among this rule's candidates.
	 * For each held candidate, minRow_apply is the earliest sale-line index among all items of the
	 * holding rule. Example: this rule's earliest line is 2 and the holder's is 0, so 2 > 0 drops
	 * the item; the earlier-entered rule keeps it.
	 */
	private boolean checkUrutanInputItem(String poinrule_id) {
		doNextCheck = false;
		
		String rule = PoinRuleList.getInstance().getPoinType(poinrule_id);
		
		if(!rule.equals("ITEM")) {
			doNextCheck = true;
			return true;
		}		
		
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		DataSet dsDetailTransaction = trans.getDataSetDetail();
		int bookmark = dsDetailTransaction.getRow();
		
		List<String> itemidTmp = new ArrayList<String>();
		List<String> itemidTmp2 = new ArrayList<String>();
		List<String> poinruleIDTmp2 = new ArrayList<String>();
		boolean barisSama = false;
		
		//ambil line paling dini dari sekian item yang sudah di-filter sama syaratnya
		Integer minRow = null;
		
		DataRow lookupRow2 = new DataRow(dsDetailTransaction, "itemid");
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow2.setString("itemid", itemid);
			
			if(dsDetailTransaction.locate(lookupRow2, Locate.FIRST)) {
				int row = dsDetailTransaction.getRow();
				if (minRow == null || row < minRow)	{
					minRow = row;
				}
			}
		}
		
		Integer minRow_apply = null;		
		DataRow lookupRow3 = new DataRow(dsSalePoinD, "poinruleno");
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				
				//ambil line paling dini dari item poin rule yang sudah ter-apply
				minRow_apply = null;
				String poinrule_id_apply = dsSalePoinD.getString("poinruleno");
				lookupRow3.setString("poinruleno", poinrule_id_apply);
				// Walks every salepoind row of the holding rule with FIRST then NEXT; this moves
				// the salepoind cursor, which is harmless because each outer iteration relocates
				// by item id.
				if(dsSalePoinD.locate(lookupRow3, Locate.FIRST)) {
					String itemidsalepoind = dsSalePoinD.getString("itemid");
					lookupRow2.setString("itemid", itemidsalepoind);
					if(dsDetailTransaction.locate(lookupRow2, Locate.FIRST)) {
						int row = dsDetailTransaction.getRow();
						if(minRow_apply == null || row < minRow_apply) {
							minRow_apply = row;
						}
					}
					while(dsSalePoinD.locate(lookupRow3, Locate.NEXT)) {
						itemidsalepoind = dsSalePoinD.getString("itemid");
						lookupRow2.setString("itemid", itemidsalepoind);
						if(dsDetailTransaction.locate(lookupRow2, Locate.FIRST)) {
							int row = dsDetailTransaction.getRow();
							if (minRow_apply == null || row < minRow_apply) {
								minRow_apply = row;
							}
						}
					}
				}			
				
				if (minRow != null && minRow_apply != null && minRow > minRow_apply) {
					if(!itemidTmp.contains(itemid)) {
						itemidTmp.add(itemid);
					}
				} else if (minRow != null && minRow_apply != null && minRow < minRow_apply) {
					if(!itemidTmp2.contains(itemid)) {
						itemidTmp2.add(itemid);
					}
					
					if(!poinruleIDTmp2.contains(poinrule_id_apply)) {
						poinruleIDTmp2.add(poinrule_id_apply);
					}
				} else if (minRow != null && minRow_apply != null && minRow.equals(minRow_apply)) {
					barisSama = true;
				}
			}
		}
		
		// Restores the sale-line cursor moved by the item lookups above.
		dsDetailTransaction.goToRow(bookmark);
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			boolean val = checkTotal(poinrule_id, mapSyaratItem);
			
			//re apply poin rule yang sudah ter-apply sebelumnya
			if (val) {
				reApplyPoinRule(itemidTmp2, poinruleIDTmp2);
			}
			
			if (barisSama) {
				doNextCheck = true;
			}
			
			return val;
		}
		
		return false;
	}
	
	/**
	 * Same scheme with the rule's minimum amount, compared via compareTo so scale differences do
	 * not matter: a higher minimum drops the item, a lower one claims it, and an equal one flags a
	 * tie.
	 */
	private boolean checkMinAmtSyarat(String poinrule_id) {
		doNextCheck = false;
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		List<String> itemidTmp = new ArrayList<String>();
		List<String> itemidTmp2 = new ArrayList<String>();
		List<String> poinruleIDTmp2 = new ArrayList<String>();
		
		BigDecimal minamt = PoinRuleList.getInstance().getMinAmt(poinrule_id);
		boolean amtSama = false;
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				String poinrule_id_apply = dsSalePoinD.getString("poinruleno");
				BigDecimal minamt_apply = PoinRuleList.getInstance().getMinAmt(poinrule_id_apply);
				
				if (minamt != null && minamt_apply != null && minamt.compareTo(minamt_apply) > 0) {
					if(!itemidTmp.contains(itemid)) {
						itemidTmp.add(itemid);
					}
				} else if (minamt != null && minamt_apply != null && minamt.compareTo(minamt_apply) < 0) {
					if(!itemidTmp2.contains(itemid)) {
						itemidTmp2.add(itemid);
					}
					
					if(!poinruleIDTmp2.contains(poinrule_id_apply)) {
						poinruleIDTmp2.add(poinrule_id_apply);
					}
				} else if (minamt != null && minamt_apply != null && minamt.compareTo(minamt_apply) == 0) {
					amtSama = true;
				}
			}
		}
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			boolean val = checkTotal(poinrule_id, mapSyaratItem);
			
			//re apply poin rule yang sudah ter-apply sebelumnya
			if (val) {
				reApplyPoinRule(itemidTmp2, poinruleIDTmp2);
			}
			
			if (amtSama) {
				doNextCheck = true;
			}
			
			return val;
		}
		
		return false;
	}
	
	/**
	 * Final tie-break on the rule's amount. Here an equal amount also drops the item, so the
	 * current holder keeps it; only a strictly lower amount claims it. No tie is flagged because
	 * no check follows.
	 */
	private boolean checkOffer(String poinrule_id) {
		doNextCheck = false;
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "itemid");
		
		BigDecimal amount = PoinRuleList.getInstance().getAmount(poinrule_id);
		List<String> itemidTmp = new ArrayList<String>();
		List<String> itemidTmp2 = new ArrayList<String>();
		List<String> poinruleIDTmp2 = new ArrayList<String>();
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			lookupRow.setString("itemid", itemid);
			
			if (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				String poinrule_id_apply = dsSalePoinD.getString("poinruleno");
				BigDecimal amount_apply = PoinRuleList.getInstance().getAmount(poinrule_id_apply);
				
				if (amount != null && amount_apply != null && amount.compareTo(amount_apply) >= 0) {
					if(!itemidTmp.contains(itemid)) {
						itemidTmp.add(itemid);
					}
				} else if (amount != null && amount_apply != null && amount.compareTo(amount_apply) < 0) {
					if(!itemidTmp2.contains(itemid)) {
						itemidTmp2.add(itemid);
					}
					
					if(!poinruleIDTmp2.contains(poinrule_id_apply)) {
						poinruleIDTmp2.add(poinrule_id_apply);
					}
				}
			}
		}
		
		for(String itemid : itemidTmp) {
			mapSyaratItem.remove(itemid);
		}
		
		if(!mapSyaratItem.isEmpty()) {
			boolean val = checkTotal(poinrule_id, mapSyaratItem);
			
			//re apply poin rule yang sudah ter-apply sebelumnya
			if (val) {
				reApplyPoinRule(itemidTmp2, poinruleIDTmp2);
			}
						
			return val;
		}
		
		return false;
	}
	
	/**
	 * Point quantity comes from the summed subtotals of the won items. One salepoin row is added
	 * for the rule, then one salepoind row for every sale line of each won item; for example, item
	 * A on lines with saledno 1 and 3 yields two rows. The sale-line cursor is restored
	 * afterwards.
	 */
	private void applyPoinRule(String ruleid, Map<String, BigDecimal> mapSyaratItem) {
		BigDecimal sumSubtotal = BigDecimal.ZERO;

		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()	) {
			BigDecimal subtotal = entry.getValue();
			sumSubtotal = sumSubtotal.add(subtotal);
		}
		
		BigDecimal qty = PoinRuleHelper.getRulePoin(ruleid, sumSubtotal);
		addSalePoin(qty, ruleid);
		
		DataSet dsDetail = trans.getDataSetDetail();		
		int bookmark = dsDetail.getRow();
		
		for (Map.Entry<String, BigDecimal> entry : mapSyaratItem.entrySet()) {
			String itemid = entry.getKey();
			
			DataRow lookupRow = new DataRow(dsDetail, "itemid");
			lookupRow.setString("itemid", itemid);
			if (dsDetail.locate(lookupRow, Locate.FIRST)) {
				short saledno = dsDetail.getShort("saledno");
				addSalePoinD(itemid, saledno, ruleid);
				
				while(dsDetail.locate(lookupRow, Locate.NEXT))
				{
					saledno = dsDetail.getShort("saledno");
					addSalePoinD(itemid, saledno, ruleid);
				}
			}
		}
		
		dsDetail.goToRow(bookmark);
	}
	
	private void addSalePoinD(String itemid, Short saledno, String poinrule_id) {		
		DataSet dsMaster = trans.getDataSetMaster();
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		
		// Only columns with a value are set, so a null rule id, empty item id or null line number
		// leaves that column unset.
		dsSalePoinD.insertRow(false);
		dsSalePoinD.setString("saleno", dsMaster.getString("saleno"));
		
		if (poinrule_id != null) {
			dsSalePoinD.setString("poinruleno", poinrule_id);
		}
		if (itemid != null && itemid.length() > 0) {
			dsSalePoinD.setString("itemid", itemid);
		}
		if (saledno != null) {
			dsSalePoinD.setShort("saledno", saledno);
		}
	}
	
	/**
	 * First removes every salepoind row of each claimed item, whichever rule held it, along with
	 * salepoin rows left with no detail. Each losing rule is then recomputed on its remaining
	 * items at once and queued so reValidatePoinRule runs it through the full chain again.
	 */
	private void reApplyPoinRule(List<String> listItemID, List<String> listPoinruleID) {
		//hapus salepoind per item, lalu salepoin yang tidak punya salepoind lagi
		if(!listItemID.isEmpty()) {
			for(String itemid : listItemID) {
				resetPoinRule(null, itemid);
			}
		}
		
		// apply ulang poinrule yang sudah ter-apply sebelumnya
		if(!listPoinruleID.isEmpty()) {
			for(String id : listPoinruleID) {
				listPoinRuleIDReset.add(id);
				checkPoinRuleApply(id);
			}
		}
	}
	
	public void resetPoinRule() {
		resetPoinRule(null, null);
	}
	
	public void resetPoinRule(String poinrule_id) {
		resetPoinRule(poinrule_id, null);
	}
	
	/**
	 * Deletes matching salepoind rows, then removes every POINRULE salepoin row whose rule no
	 * longer has any salepoind row. The index steps back after a delete because the following row
	 * moves into the deleted slot.
	 */
	private void resetPoinRule(String poinrule_id, String itemid) {
		/*hapus poin yang pernah diapply dari table salepoind,
		lalu hapus salepoin POINRULE yang tidak punya salepoind lagi */
		resetSalePoinD(poinrule_id, itemid);
									
		DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		DataRow lookupRow = new DataRow(dsSalePoinD, "poinruleno");
		for (int i = 0; i < dsSalePoin.getRowCount(); i++) {
			dsSalePoin.goToRow(i);
			
			if(dsSalePoin.getString("pointype").equals("POINRULE")) {
				lookupRow.setString("poinruleno", dsSalePoin.getString("poinruleno"));
				if (!dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
					dsSalePoin.deleteRow();
					i--;
				}
			}
		}
	}
	
	/**
	 * Menghapus salepoind berdasarkan poinrule_id dan itemid
	 * @param poinrule_id 
	 * @param itemid 
	 */
	private void resetSalePoinD(String poinrule_id, String itemid) {
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
					
		if(dsSalePoinD.getRowCount() <= 0){
			return;
		}
		
		List<String> listLookup = new ArrayList<String>();
		if (poinrule_id != null) {
			listLookup.add("poinruleno");
		}
		if (itemid != null) {
			listLookup.add("itemid");
		}
		if (listLookup.size() > 0) {
			String[] arrayOfStr = new String[listLookup.size()];
			listLookup.toArray(arrayOfStr);
			DataRow lookupRow = new DataRow(dsSalePoinD, arrayOfStr);
			if (poinrule_id != null) {
				lookupRow.setString("poinruleno", poinrule_id);
			}
			if (itemid != null) {
				lookupRow.setString("itemid", itemid);
			}

			while (dsSalePoinD.locate(lookupRow, Locate.FIRST)) {
				dsSalePoinD.deleteRow();
			}
		} else {
			//jika poinrule dan itemid kosong.. delete semua salepoind yang punya poinruleno
			for (int i = 0; i < dsSalePoinD.getRowCount(); i++) {
				dsSalePoinD.goToRow(i);

				if (!dsSalePoinD.isNull("poinruleno")) {
					dsSalePoinD.deleteRow();
					i--;
				}
			}
		}
	}
	
	/**
	 * Cek ulang setiap poin rule yang sudah ter-apply di salepoin;
	 * jika salepoin kosong, semua salepoind dihapus.
	 */
	private void checkPoinRuleApply() {
		DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
		int rowCount = dsSalePoin.getRowCount();
		
		if(rowCount > 0) {
			List<String> listPoinRuleID = new ArrayList<String>();
			for (int i = 0; i < dsSalePoin.getRowCount(); i++) {
				dsSalePoin.goToRow(i);

				if (dsSalePoin.getString("pointype").equals("POINRULE")) {
					String poinrule_id = dsSalePoin.getString("poinruleno");
					if(!listPoinRuleID.contains(poinrule_id)) {
						listPoinRuleID.add(poinrule_id);
					}
				}
			}
			
			for(String poinrule_id : listPoinRuleID) {
				checkPoinRuleApply(poinrule_id);
			}
		} else {
			//salepoin kosong, hapus salepoind yang tersisa
			DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
			if (dsSalePoinD.getRowCount() > 0)	{
				// Deletes every salepoind row, including any without a poinruleno.
				dsSalePoinD.deleteAllRows();
			}
		}
	}
	
	/**
	 * Recomputes one applied rule from its own salepoind rows. A rule missing from the current
	 * rule list is removed outright. Otherwise the rule keeps only items still present in
	 * mapAllItem that still pass its item check, priced at their current totals. All its rows are
	 * deleted and it is applied again if the totals pass.
	 */
	private void checkPoinRuleApply(String poinrule_id) {
		DataSet dsSalePoinD = trans.getDataSetDetail(SaleTransPoin.SALEPOIND);
		if(dsSalePoinD.getRowCount() > 0)
		{
			
			//poin rule yang sudah tidak berlaku direset
			List<DataRow> poinRules_All = PoinRuleHelper.getInstance().getPoinRule(poinLoyalti);
			List<String> listPoinruleId = new ArrayList<String>();
			for(DataRow dr : poinRules_All) {
				listPoinruleId.add(dr.getString("poinruleno"));
			}
			if(!listPoinruleId.contains(poinrule_id)) {
				resetPoinRule(poinrule_id);
				return;
			}
			
			Map<String, BigDecimal> map = new HashMap<String, BigDecimal>();
			
			//get existing data
			for (int i = 0; i < dsSalePoinD.getRowCount(); i++) {
				dsSalePoinD.goToRow(i);
				if(!dsSalePoinD.isNull("poinruleno")) {
					if(dsSalePoinD.getString("poinruleno").equals(poinrule_id)) {
						String itemid = dsSalePoinD.getString("itemid");
						
						// Called from checkSyarat before validatePoinRule rebuilds mapAllItem, so
						// at that point it holds the totals from the previous run; before any run
						// it is empty and every item fails this test.
						if (mapAllItem.containsKey(itemid) && !map.containsKey(itemid)) {
							boolean syaratItem = PoinRuleHelper.getInstance().checkItem(poinrule_id, itemid);
							if(syaratItem) {
								map.put(itemid, mapAllItem.get(itemid));
							}
						}
						
						//delete existing data
						dsSalePoinD.deleteRow();
						i--;
					}
				}
			}
			
			// Removes the salepoin row left with no detail after the deletions above, so
			// applyPoinRule below adds a fresh one with the recomputed quantity.
			resetPoinRule(poinrule_id);
			
			if(!map.isEmpty()) {
				boolean isApply = checkTotal(poinrule_id, map);
				
				//re apply poin
				if(isApply) {
					applyPoinRule(poinrule_id, map);
				}
			}			
		}
		else
		{
			// With no salepoind rows at all, the rule has nothing left to award, so its salepoin
			// row is removed.
			resetPoinRule(poinrule_id);
		}
	}
	
	/**
	 * Adds one POINRULE salepoin row for the rule, tied to the sale number, carrying the computed
	 * point quantity.
	 */
	private void addSalePoin(BigDecimal qtyPoin, String poinid){
		DataSet dsMaster = trans.getDataSetMaster();
		DataSet dsSalePoin = trans.getDataSetDetail(SaleTransPoin.SALEPOIN);
		
		dsSalePoin.insertRow(false);
		dsSalePoin.setString("saleno", dsMaster.getString("saleno"));
		dsSalePoin.setString("pointype", "POINRULE");
		dsSalePoin.setString("poinruleno", poinid);
		dsSalePoin.setBigDecimal("qty", qtyPoin);
	}
}
