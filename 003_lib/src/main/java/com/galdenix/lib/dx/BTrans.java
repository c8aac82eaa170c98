/*
 * Runs one business transaction as a master BTable plus ordered detail and aggregate BTables held
 * over a BDM data module. Loading, clearing and cancelling fan out from the master to the other
 * tables. Save checks the id and turns an AUTO id into a generated number pushed down to the
 * details. It may void the old record, runs annotated pre-save hooks, saves the datasets and runs
 * optional stored procedures for new, log and helper steps, then post-save hooks, committing only
 * a transaction it began itself. The calc methods re-derive master totals, taxes and discount
 * shares from the first detail with events muted and the cursor restored.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreSaveEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public abstract class BTrans implements ResourceGetter{
	
	/**
	 * Data module that owns the database transaction (begin, commit, rollback, end), saves the
	 * datasets and can reconnect.
	 */
	protected BDM bdm;
	private String transName;
	private String transCode;
	private String idName;
	private BTable master;
	private ArrayList<BTable> details = new ArrayList<BTable>();
	private ArrayList<String> detailsColumn = new ArrayList<String>();
	private ArrayList<BTable> aggregates = new ArrayList<BTable>();
	private PropertyChangeSupport changeSupport;
	/**
	 * Locale source behind the three getResources methods at the end of the class.
	 */
	private LocaleInstance l = LocaleInstance.getInstance();
	private BProcSimple spNew;
	private BProcSimple spVoid;
	private BProcSimple spLog;
	/**
	 * Built only in setTransCode, which the constructors call only when transCode is non-null. An
	 * AUTO id therefore needs a non-null transCode to be numbered.
	 */
	private FTransNoGet fTransNoGet;
	/**
	 * Number last produced by getNewNo during Save.
	 */
	private String newTransNo;
	private String refType;
	private String crtBy;
	/**
	 * Id of the record loaded by LoadID. New and Cancel clear it. Void does nothing unless it is
	 * non-empty, and Save re-cascades the id whenever the current id differs from it.
	 */
	private String oldID = null;
	/**
	 * Copied into the master and each detail only when setMaster or addDetail runs, so
	 * setLoadAsInserted must come before them to take effect.
	 */
	private boolean isSetLoadAsInserted = true;
	/**
	 * Set true by New and false by LoadID. A new record skips void-on-edit in Save and is logged
	 * as NEW instead of EDIT.
	 */
	private boolean isNew = false;
	/**
	 * When false, Save runs no stored procedure at all: no void-on-edit, spNew, spLog or spHelp.
	 */
	private boolean isExecSP = true;
	private boolean isVoidOnEdit = true;
	private String transdatecolumnname  = null;
	private String branchIdColumnName = null;
	private BProcSimple spHelp; // stored procedure untuk operasi yang lain, dijalankan setelah spNew saat Save.
	private boolean isBypass;
	/**
	 * Flag value before the latest setBypass call. At field initialisation isBypass is still
	 * false, so this starts false. The calc methods restore the flag from it in their finally
	 * blocks.
	 */
	private boolean isBypass_old = isBypass();
	private String qty = "qty";
	/**
	 * The four lists below cache the hook methods found by reflection and are filled on first use.
	 */
	private List<Method> preVoidEventList;
	private List<Method> preSaveEventList;
	private List<Method> postVoidEventList;
	private List<Method> postSaveEventList;
	/**
	 * When non-null, Save saves and commits the master in its own call, ahead of and apart from
	 * the details.
	 */
	private String idColumn;

	public BTrans(BDM bdm, String transCode, String idName,String transName) {
		this(bdm, transCode, null, null, idName, transName, null);
	}

	public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName,String transName) {
		this(bdm, transCode, transDateColumn, branchIdColumnName, idName, transName, null);
	}
	
	/**
	 * The other constructors delegate here. It sets spNew to null, so the constructor taking
	 * procedures assigns them only after this returns.
	 */
	public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName,String transName, String idColumn) {
		this.bdm = bdm;
		this.transCode = transCode;
		this.transName = transName;
		this.transdatecolumnname = transDateColumn;
		this.branchIdColumnName = branchIdColumnName;
		this.idName = idName;
		spNew = null;
		this.idColumn = idColumn;
		// The date and branch column names decide which getNewNo overload the number generator
		// will serve.
		if (transCode != null) setTransCode(transCode, transDateColumn, branchIdColumnName);
	}

	public BTrans(BDM bdm, String transCode, String idName,String transName, BProcSimple spNew, BProcSimple spVoid) {
		this(bdm, transCode, null, null, idName, transName, spNew, spVoid);
	}
	
	public BTrans(BDM bdm, String transCode, String transDateColumn, String branchIdColumnName, String idName,String transName, BProcSimple spNew, BProcSimple spVoid) {
		this(bdm, transCode, transDateColumn, branchIdColumnName, idName, transName,null);
		this.spNew = spNew;
		this.spVoid = spVoid;
	}

	public BDM getBDM() {
		return bdm;
	}

	public String getTransCode() {
		return transCode;
	}

	/**
	 * The load-as-inserted flag is applied now, so the master must not be null.
	 */
	public void setMaster(BTable master) {
		this.master = master;
		this.master.setLoadAsInserted(isSetLoadAsInserted);
	}

	public BTable getMaster() {
		return master;
	}

	/**
	 * Details keep their insertion order. Index 0 is the one used by the no-argument detail
	 * accessors and by every calc method.
	 */
	public void addDetail(BTable detail) {
		detail.setLoadAsInserted(isSetLoadAsInserted);
		details.add(detail);
	}
	
	public void addAggregate(BTable aggr) {
		aggregates.add(aggr);
	}

	public void setLoadAsInserted(boolean b) {
		isSetLoadAsInserted = b;
	}
	
	/**
	 * Returns null only when there are no details at all. With details present, an index out of
	 * range throws IndexOutOfBoundsException.
	 */
	public BTable getDetail(int i) {
		if(details.size()>=1)
		return details.get(i);
		else return null;
	}
	
	public BTable getDetail(){
		return getDetail(0);
	}
	
	public BTable getAggregate(int i) {
		if(aggregates.size()>=1)
		return aggregates.get(i);
		else return null;
	}
	
	/**
	 * Only the getDetail and getDataSet accessors guard against an empty list. getBTableDetail
	 * indexes the list directly and throws when it is empty.
	 */
	public int DetailCount() {
		return details.size();
	}
	
	public int AggregatesCount() {
		return aggregates.size();
	}

	public DataSet getDataSetMaster() {
		return getMaster().getDataSet();
	}

	public DataSet getDataSetDetail(int i) {
		if(details.size()>=1)
		return getDetail(i).getDataSet();
		else return null;
	}
	
	public DataSet getDataSetAggregate(int i) {
		if(aggregates.size()>=1)
		return getAggregate(i).getDataSet();
		else return null;
	}

	public DataSet getDataSetDetail() {
		return getDataSetDetail(0);
	}
	
	public DataSet getDataSetAggregate() {
		return getDataSetAggregate(0);
	}
	
	public BTable getBTableMaster() {
		return master;
	}

	public BTable getBTableDetail(int i) {
		return details.get(i);
	}

	public BProcSimple getspNew() {
		return spNew;
	}

	public BProcSimple getspVoid() {
		return spVoid;
	}

	public void setspNew(BProcSimple spNew) {
		this.spNew = spNew;
	}

	public void setspVoid(BProcSimple spVoid) {
		this.spVoid = spVoid;
	}

	public void setSPHelp(BProcSimple spHelp) {
		this.spHelp = spHelp;
	}

	public void setspLog(BProcSimple spLog) {
		this.spLog = spLog;
	}

	/**
	 * Reaches the master and the details but not the aggregates.
	 */
	public void setMetaDataUpdate(int metaDataUpdate) {
		master.setMetaDataUpdate(metaDataUpdate);
		for (int i=0;i<details.size();i++) details.get(i).setMetaDataUpdate(metaDataUpdate);
	}
	
	/**
	 * Clears the details and aggregates but leaves the master untouched.
	 */
	public void Details_EmptyAllRows() {
		for (int i=0;i<details.size();i++) details.get(i).getDataSet().emptyAllRows();
		for (int i=0;i<aggregates.size();i++) aggregates.get(i).getDataSet().emptyAllRows();
	}
	
	public void emptyAllRows() {
		getDataSetMaster().emptyAllRows();
		Details_EmptyAllRows();
	}

	/**
	 * Clears all tables, then loops until the master shows no rows. It cycles through
	 * emptyAllRows, then deleteAllRows, then cancel plus emptyAllRows, so a pending edit that
	 * blocks one way gets another. master.New then adds the fresh row.
	 */
	public void New() {
		
		setIsNew(true);
		oldID = null;
		emptyAllRows();
		int countmode = 0;
		while (master.getDataSet().getRowCount() > 0) {
			if (countmode == 0) {
				countmode++;
				master.getDataSet().emptyAllRows();
			}
			else if (countmode == 1) {
				countmode++;
				master.getDataSet().deleteAllRows();
			}
			else if (countmode == 2){ 
				countmode = 0;
				master.getDataSet().cancel();
				master.getDataSet().emptyAllRows();
			}
		}
		master.New();
	}

	public void addDetailRow(int i) {
		getDetail(i).New();
	}

	public void addDetailRow() {
		addDetailRow(0);
	}

	/**
	 * The same filter text goes to every table, so each table must carry the column the filter
	 * names.
	 */
	public void Load(String filter) throws Exception {
		master.Load(filter);
		for (int i=0;i<details.size();i++) details.get(i).Load(filter);
		for (int i=0;i<aggregates.size();i++) aggregates.get(i).Load(filter);
	}

	/**
	 * Builds a filter of idName equal to the id as quoted by BHelp.QuoteSingle, and remembers the
	 * id for later change detection and voiding.
	 */
	public void LoadID(String id) throws Exception {
		setIsNew(false);
		oldID = id;
		String filterid = idName + "=" + BHelp.QuoteSingle(id);
		Load(filterid);
	}

	/**
	 * Reads the id from the master's current row. Returns null when the master has no rows, and
	 * Save rejects that case.
	 */
	public String getID() {
		if (master.getDataSet().getRowCount() > 0)
			return master.getDataSet().getString(idName);
		else
			return null;
	}

	/**
	 * Reaches the master and the details, not the aggregates.
	 */
	public void enableDataSetEvents(boolean b) {
		getDataSetMaster().enableDataSetEvents(b);
		for (int i=0;i<details.size();i++) getDataSetDetail(i).enableDataSetEvents(b);
	}
	
	/**
	 * Records the previous value before overwriting it, so calc methods can put it back. The flag
	 * is then pushed to the master and each detail.
	 */
	public void setBypass(boolean b) {
		isBypass_old = isBypass();
		isBypass=b;
		master.setBypass(b);
		for (int i=0;i<details.size();i++) details.get(i).setBypass(b);
	}

	/**
	 * Writes and posts the value on the master, then writes it into every row of each detail. Any
	 * exception is caught and not rethrown, so tables after the failing step keep their old value
	 * and the caller is not told.
	 */
	public void setStringCascade(String columnname, String newvalue) {
		try {
			getDataSetMaster().setString(columnname, newvalue);
			getDataSetMaster().post();
			for (int i = 0; i < DetailCount(); i++) {
				details.get(i).setStringAllRows(columnname, newvalue);
			}
		}
		catch (Exception ex) {
			
		}
	}
	
	private void setIDCascade(String newid) {
		setStringCascade(idName,newid);
	}

	/**
	 * Picks the FTransNoGet overload from the configured columns. For example, with only a branch
	 * column the date argument is passed as null.
	 */
	public String getNewNo() throws Exception {
		if (transdatecolumnname != null && branchIdColumnName != null) {
			return fTransNoGet.getNewNo(getDataSetMaster().getDate(transdatecolumnname), 
					getDataSetMaster().getString(branchIdColumnName));
		}
		else if (transdatecolumnname != null && branchIdColumnName == null) {
			return fTransNoGet.getNewNo(getDataSetMaster().getDate(transdatecolumnname));
		}
		else if (transdatecolumnname == null && branchIdColumnName != null) {
			return fTransNoGet.getNewNo(null, getDataSetMaster().getString(branchIdColumnName));
		}
		else return fTransNoGet.getNewNo();
	}

	public void Save() throws Exception {

		// Without idColumn the master sits at index 0, so two details give an array of 3. With
		// idColumn there are details only, and the master goes in datasetMaster.
		DataSet[] datasets=new DataSet[(idColumn != null ? 0 : 1)+details.size()];
		DataSet[] datasetMaster={master.getDataSet()};
		int dsno = 0;
		boolean isAutoNo = false;
		boolean isTransOwner = false;
		// With idColumn set, the master is left out of datasets and kept alone in datasetMaster,
		// so commit and rollback below handle the two arrays apart.
		if(idColumn != null) {
			for (int i=0;i<details.size();i++) {
				datasets[dsno++] = details.get(i).getDataSet();
			}
		}
		else {
			datasets[dsno++] = master.getDataSet();
			for (int i=0;i<details.size();i++) {
				datasets[dsno++] = details.get(i).getDataSet();
			}
		}
		// Owns the transaction only when none is running. Inside a caller's transaction, commit,
		// rollback and end are left to that caller.
		if (!bdm.isTransactionStarted()) { // method dari datamodule
			bdm.begin(); // method dari datamodule
			isTransOwner = true;
		}
		// Dataset events stay off for the whole save and are switched back on in the finally
		// block.
		enableDataSetEvents(false);
		try {
			if (getID() == null || getID().length() < 1) {
				throw new Exception(getResourcesLib("ex.IDNull"));
			}
			// The literal AUTO, in any case, requests a generated number. If getNewNo returns
			// null, the id stays AUTO and saving goes on with it.
			if (getID() != null && getID().equalsIgnoreCase("AUTO")) {
				isAutoNo = true;
				newTransNo = getNewNo();
				if (newTransNo != null) {
					setBypass(true);
					setIDCascade(newTransNo);
					setBypass(false);
				}
			}
			else if (oldID == null || oldID.equals(getID()) == false) {
				try {
					setBypass(true);
					setIDCascade(getID());
				}
				finally {
					setBypass(false);
				}
			}
			
			// On edit, the old record is voided first through spVoid. Void sees the running
			// transaction, so it does not commit on its own and its work rolls back with this
			// save.
			if (isNew == false && isExecSP && isVoidOnEdit && spVoid != null) {
				Void(true);
			}
			
			invokePreSave();
			// The master is saved in its own call, before the details.
			if(idColumn != null) {
				bdm.saveChanges(datasetMaster);
				bdm.saveChanges(datasets);
			}
			else {
				bdm.saveChanges(datasets); //method dari dataset yang disediakan datamodule 
			}
			
			// spNew gets the current id after the rows are written. A non-zero error number throws
			// its ErrMsg, which rolls back the save when this method owns the transaction.
			if (isExecSP && spNew != null) { //method dari BProcSimple, execution of stored procedure 
				spNew.setID(getID());
				spNew.execute();
				if (spNew.getErrNo() != 0) {
					throw new Exception(spNew.getString("ErrMsg"));
				}
				
				// The log row records the ref type, id, creator, NEW or EDIT status and the
				// current time. It runs only when spNew is also set.
				if (spLog != null) { // catat log transaksi lewat spLog
					spLog.paramSetString("reftype", getRefType());
					spLog.paramSetString("refno", getID());
					spLog.paramSetString("crtby", getCrtBy());
					if(isNew) {
						spLog.paramSetString("status", "NEW");
					}
					else {
						spLog.paramSetString("status", "EDIT");
					}
					spLog.paramSetTimestamp("crtdate", BHelp.getCurrentDateTime());
					spLog.execute();
					if (spLog.getErrNo() != 0) {
						throw new Exception(spLog.getString("ErrMsg"));
					}
				}
			}
				
			// The helper procedure runs after spNew and does not depend on spNew being set.
			if(isExecSP && spHelp != null) {
				spHelp.execute();
				if(spHelp.getErrNo() != 0) {
					throw new Exception(spHelp.getString("ErrMsg"));
				}
			}
			
			// Post-save hooks run inside the transaction, so a hook that throws also triggers the
			// rollback.
			invokePostSave();
			
			if (isTransOwner){
				if(idColumn != null) bdm.commit(datasetMaster);
				bdm.commit(datasets); //method dari DataModule
			}
		} // akhir try
		catch (Exception e) { // tangkap error dan melakukan rollback terhadap dataset jika min terdapat 1 yang error
			if (isTransOwner){
				if(idColumn != null) bdm.rollback(datasetMaster);
				bdm.rollback(datasets); // method dari datamodule
			}
			
			// After a failed AUTO save, the id is set back to AUTO so the next attempt draws a
			// fresh number.
			if (isAutoNo) setIDCascade("AUTO");
			throw e; // meneruskan error ke method yang memanggil
		} // akhir catch
		finally {
			if (isTransOwner) bdm.end(); // method dari datamodule
			enableDataSetEvents(true);
		} // akhir finally
	} // akhir save

	/**
	 * A master without an isdraft column fails the read and raises the ex.notdraftmode message. A
	 * false value raises ex.draftmode, and only true goes on to Save.
	 */
	public void SaveDraft() throws Exception {
		boolean isDraft = false;
		try {
			isDraft = getDataSetMaster().getBoolean("isdraft");
		}
		catch (Exception ex) {
			throw new IllegalArgumentException(getResourcesLib("ex.notdraftmode"));
		}
		
		if (isDraft) Save();
		else throw new IllegalArgumentException(getResourcesLib("ex.draftmode"));
	}

	/**
	 * Save and run spNew, making at most 2 tries. After each failure the connection is reopened.
	 * If the reconnect fails, or both tries fail, the last save error is thrown to the caller.
	 */
	public void saveDataSets(DataSet[] datasets) throws Exception {
		// The counter rises only after a failure. Trace: first try fails, pass becomes 1 and the
		// reconnect succeeds; second try fails, pass becomes 2, the loop ends and lastError is
		// thrown.
		int pass = 0;
		final int MAX_PASS = 2;
		boolean saved = false;
		boolean giveup = false;
		Exception lastError = null;
		while (saved == false && giveup == false && pass < MAX_PASS) {
			try {
				// Begins no transaction of its own.
				bdm.saveChanges(datasets);
				if (isExecSP && spNew != null) {
					spNew.setID(getID());
					spNew.execute();
					if (spNew.getErrNo() != 0) {
						throw new Exception(spNew.getString("ErrMsg"));
					}
				}
				saved = true;
			}
			catch (Exception ex) {
				lastError = ex;
				try {
					pass++;
					bdm.reconnect();
				}
				catch (Exception ex2) {
					// A failed reconnect ends the loop at once, and the save error, not the
					// reconnect error, is what gets thrown.
					giveup = true;
				}
			}
		}
		if (!saved) throw lastError;
		
	}

	public void setVoidOnEdit(boolean b) {
		isVoidOnEdit = b;
	}

	public void setExecSP(boolean b) {
		isExecSP = b;
	}

	/**
	 * Cancels pending edits on the master and the details, not the aggregates. Clearing oldID
	 * means a later Void does nothing and the next Save re-cascades the id.
	 */
	public void Cancel() {
		oldID = null;
		master.getDataSet().cancel();
		for (int i=0;i<details.size();i++){
			details.get(i).getDataSet().cancel();
		}
	}
	
	/**
	 * Does nothing unless spVoid is set and a record was loaded. It uses the same owner-only
	 * begin, commit, rollback and end pattern as Save.
	 */
	public void Void(boolean isEdit) throws Exception {
		boolean isTransOwner = false;
		if (spVoid != null && oldID != null && oldID.length() > 0) {
			if (!bdm.isTransactionStarted()) {
				bdm.begin(); // method dari datamodule
				isTransOwner = true;
			}
			try {
				// Pre-void hooks run only on the edit path called from Save. Post-void hooks run
				// on both paths.
				if (isEdit) invokePreVoid();
				if (null == spVoid && !isSetLoadAsInserted ) {
					getDataSetMaster().deleteRow();
					int detailCount = details.size();
					DataSet[] data = new DataSet[detailCount+1];
					data[0] = getDataSetMaster();
					for (int i=0;i<detailCount;i++){
						DataSet ds = getDataSetDetail(i);
						ds.deleteAllRows();
						data[i+1] = ds;
					}
					bdm.saveChanges(data); //method dari dataset yang disediakan datamodule
				}
				else {
					// The procedure receives the loaded id, so a record whose id was edited still
					// voids the old one.
					spVoid.setID(oldID);
					spVoid.execute();
				}
				invokePostVoid();
				// A VOID log row is written only for a standalone void. The edit path is logged as
				// EDIT by Save.
				if (spLog != null && isEdit == false) {
					spLog.paramSetString("reftype", getRefType());
					spLog.paramSetString("refno", getID());
					spLog.paramSetString("crtby", getCrtBy());
					spLog.paramSetString("status", "VOID");
					spLog.paramSetTimestamp("crtdate", BHelp.getCurrentDateTime());
					spLog.execute();
					if (spLog.getErrNo() != 0) {
						throw new Exception(spLog.getString("ErrMsg"));
					}
				}
				
				if (isTransOwner){
					bdm.commit(); //method dari DataModule
				}
			}
			catch (Exception e) {
				if (isTransOwner){
					bdm.rollback(); // method dari datamodule
				}
				throw e;
			}
			finally {
				if (isTransOwner) {
					bdm.end(); // method dari datamodule
				}
			}
		}
	}

	public void Void() throws Exception {
		Void(false);
	}
	
	/**
	 * The support object is created on the first non-null listener. Null listeners are ignored.
	 */
	public synchronized void addPropertyChangeListener(String propertyName,PropertyChangeListener l) {
		if (l == null) return;
		if (changeSupport == null) changeSupport = new java.beans.PropertyChangeSupport(this);
		changeSupport.addPropertyChangeListener(propertyName, l);
	}
	
	/**
	 * Reads the field once into a local. It fires when either value is null or the two values
	 * differ.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeSupport propertyChangeSupport = changeSupport;
		if (propertyChangeSupport != null && (oldValue == null || newValue == null || !oldValue.equals(newValue))) propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	private void setTransCode(String transCode, String transdatecolumnname, String branchIdColumnName) {
		this.transCode = transCode;
		// The two booleans tell FTransNoGet whether a date and a branch will be supplied.
		fTransNoGet = new FTransNoGet(bdm, transCode, transdatecolumnname != null, branchIdColumnName != null);
	}
	
	private void setTransCode(String transCode) {
		setTransCode(transCode, null, null);
	}
	
	/**
	 * Re-sums subtotals and taxes from detail 0, then sets total = subtotal − discamt + taxamt,
	 * and the same for the base columns. For example, 100 − 10 + 9 gives 99.
	 */
	public void recalcMasterData() {
		sumMasterSubtotal();
		sumMasterTaxamt();
		getDataSetMaster().setBigDecimal("total", getDataSetMaster().getBigDecimal("subtotal").subtract(getDataSetMaster().getBigDecimal("discamt")).add(getDataSetMaster().getBigDecimal("taxamt")));
		getDataSetMaster().setBigDecimal("basetotal", getDataSetMaster().getBigDecimal("basesubtotal").subtract(getDataSetMaster().getBigDecimal("basediscamt")).add(getDataSetMaster().getBigDecimal("basetaxamt")));
	}
	
	/**
	 * Same as recalcMasterData, but keeps the current master subtotals and re-sums only the taxes.
	 */
	public void recalcMasterTaxTotal() {
		sumMasterTaxamt();
		getDataSetMaster().setBigDecimal("total", getDataSetMaster().getBigDecimal("subtotal").subtract(getDataSetMaster().getBigDecimal("discamt")).add(getDataSetMaster().getBigDecimal("taxamt")));
		getDataSetMaster().setBigDecimal("basetotal", getDataSetMaster().getBigDecimal("basesubtotal").subtract(getDataSetMaster().getBigDecimal("basediscamt")).add(getDataSetMaster().getBigDecimal("basetaxamt")));
	}
	
	/**
	 * Walks every row of detail 0 and restores its cursor afterwards. Events are muted only on
	 * that detail, and bypass is always left false at the end rather than restored to its earlier
	 * value.
	 */
	public void sumMasterSubtotal() {
		int bookmark = getDataSetDetail().getRow();
		int rowCount = getDataSetDetail().getRowCount();
		BigDecimal subTotal = BigDecimal.ZERO;
		BigDecimal baseSubtotal = BigDecimal.ZERO;
		try {
			setBypass(true);
			getDataSetDetail().enableDataSetEvents(false);
			for (int i=0; i<rowCount; i++) {
				getDataSetDetail().goToRow(i);
				subTotal = subTotal.add(getDataSetDetail().getBigDecimal("subtotal"));
				baseSubtotal = baseSubtotal.add(getDataSetDetail().getBigDecimal("basesubtotal"));
			}
			getDataSetMaster().setBigDecimal("subtotal", subTotal);
			getDataSetMaster().setBigDecimal("basesubtotal", baseSubtotal);
		}
		finally {
			getDataSetDetail().enableDataSetEvents(true);
			getDataSetDetail().goToRow(bookmark);
			setBypass(false);
		}
	}
	
	/**
	 * Sums three tax columns from detail 0 into their master columns, with the same cursor, event
	 * and bypass handling as sumMasterSubtotal.
	 */
	public void sumMasterTaxamt() {
		int bookmark = getDataSetDetail().getRow();
		int rowCount = getDataSetDetail().getRowCount();
		BigDecimal totalTax = BigDecimal.ZERO;
		BigDecimal baseFTotalTax = BigDecimal.ZERO;
		BigDecimal baseTotalTax = BigDecimal.ZERO;
		try {
			setBypass(true);
			getDataSetDetail().enableDataSetEvents(false);
			for (int i=0; i<rowCount; i++) {
				getDataSetDetail().goToRow(i);
				totalTax = totalTax.add(getDataSetDetail().getBigDecimal("totaltaxamt"));
				baseFTotalTax = baseFTotalTax.add(getDataSetDetail().getBigDecimal("basftotaltaxamt"));
				baseTotalTax = baseTotalTax.add(getDataSetDetail().getBigDecimal("basetotaltaxamt"));
			}
			getDataSetMaster().setBigDecimal("taxamt", totalTax);
			getDataSetMaster().setBigDecimal("basftaxamt", baseFTotalTax);
			getDataSetMaster().setBigDecimal("basetaxamt", baseTotalTax);
		}
		finally {
			getDataSetDetail().enableDataSetEvents(true);
			getDataSetDetail().goToRow(bookmark);
			setBypass(false);
		}
	}
	
	public void calcMasterSubtotal(BigDecimal minus, BigDecimal plus) {
		if (minus == null) minus = BigDecimal.ZERO;
		if (plus == null) plus = BigDecimal.ZERO;
		getDataSetMaster().getBigDecimal("subtotal").subtract(minus).add(plus);
	}
	
	public void calcMasterBaseSubtotal(BigDecimal minus, BigDecimal plus) {
		if (minus == null) minus = BigDecimal.ZERO;
		if (plus == null) plus = BigDecimal.ZERO;
		getDataSetMaster().getBigDecimal("basesubtotal").subtract(minus).add(plus);
	}
	
	public void calcMasterTaxamt(BigDecimal minus, BigDecimal plus) {
		getDataSetMaster().getBigDecimal("taxamt").subtract(minus).add(plus);
	}
	
	public void calcMasterBaseFTaxamt(BigDecimal minus, BigDecimal plus) {
		getDataSetMaster().getBigDecimal("basftaxamt").subtract(minus).add(plus);
	}
	
	public void calcMasterBaseTaxamt(BigDecimal minus, BigDecimal plus) {
		getDataSetMaster().getBigDecimal("basetaxamt").subtract(minus).add(plus);
	}


	/**
	 * Uses detail 0 only. The master total is Σsubtotaltax − discamt + freight, rounded to ROUND
	 * decimals half-up; basetotal is Σbasesubtotal − basediscamt + Σbasetotaltaxamt. The master
	 * writes sit in finally, so they run even if a read fails partway.
	 */
	public void totalCalc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND, int ROUND_TAX)
		{		    
			BigDecimal totaltax = BigDecimal.ZERO;  			
			BigDecimal totaltaxothers = BigDecimal.ZERO;
			BigDecimal baseSubtotal = BigDecimal.ZERO;
			BigDecimal baseTotal = BigDecimal.ZERO;
			BigDecimal tax = BigDecimal.ZERO;
			BigDecimal baseTax = BigDecimal.ZERO;
			BigDecimal totaltemp = BigDecimal.ZERO;
			BigDecimal others = BigDecimal.ZERO;
			
			if (!isBypass()) setBypass(true);
			enableDataSetEvents(false);
			int bookmark = getDataSetDetail(0).getRow();
			try {
		    for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
		    		getDataSetDetail(0).goToRow(i);				
					totaltax = totaltax.add((getDataSetDetail(0).getBigDecimal("subtotaltax")),MC_FOUR);
					tax = tax.add((getDataSetDetail(0).getBigDecimal("totaltaxamt")),MC_FOUR);
					baseTax = baseTax.add((getDataSetDetail(0).getBigDecimal("basetotaltaxamt")),MC_FOUR);
					baseSubtotal = baseSubtotal.add((getDataSetDetail(0).getBigDecimal("basesubtotal")),MC_FOUR);					
		    }
		    
		    BigDecimal discamt = getMaster().getBigDecimal("discamt");
		    BigDecimal baseDiscAmt = getDataSetMaster().getBigDecimal("basediscamt");	
		    baseTotal = ((baseSubtotal.subtract(baseDiscAmt, MC_FOUR)).add(baseTax, MC_FOUR));
		    totaltaxothers = ((totaltax.subtract(discamt, MC_FOUR)).add((getDataSetMaster().getBigDecimal("freight")), MC_FOUR));
		    others = setScaling(totaltaxothers,ROUND,4).subtract(totaltaxothers,MC_FOUR);
			}
			finally {
				getDataSetMaster().setBigDecimal("total", setScaling(totaltaxothers,ROUND,4));
				getDataSetMaster().setBigDecimal("basetotal", setScaling(baseTotal,ROUND,4));
				// If rounding left the total unchanged, taxamt is the summed tax rounded to
				// ROUND_TAX places. Otherwise the rounding difference is pushed into tax: with a
				// total of 110.456 and ROUND 2, total is 110.46, and with subtotal 100 and no
				// freight or discount, taxamt becomes 10.46.
				if (totaltaxothers.compareTo(setScaling(totaltaxothers,ROUND,4)) == 0) 
				{
					getDataSetMaster().setBigDecimal("taxamt", setScaling(tax,ROUND_TAX,4));
				}
				else
				{
					BigDecimal tampung = setScaling((getDataSetMaster().getBigDecimal("total").subtract(getDataSetMaster().getBigDecimal("subtotal"), MC_FOUR).subtract(getDataSetMaster().getBigDecimal("freight"), MC_FOUR).add(getDataSetMaster().getBigDecimal("discamt"), MC_FOUR)),ROUND,4);
					getDataSetMaster().setBigDecimal("taxamt", tampung);
				}				
				// basetaxamt is stored without rounding.
				getDataSetMaster().setBigDecimal("basetaxamt", baseTax);
				enableDataSetEvents(true);
				getDataSetDetail(0).goToRow(bookmark);
				setBypass(isBypass_old);
			}			
		}

	/**
	 * Uses BigDecimal.setScale with a legacy rounding constant, where 4 is ROUND_HALF_UP. For
	 * example, 2.345 at scale 2 gives 2.35.
	 */
	private static BigDecimal setScaling(BigDecimal bigDec, int scale, int roundMode)
		{
		 return bigDec.setScale(scale,roundMode);
	 	}
 
    /**
     * Sums taxableamt over detail 0 into the master at four decimals, half-up.
     */
    public void summarizedDPP () {
		BigDecimal total = BigDecimal.ZERO;

	    if (!isBypass()) setBypass(true);
		enableDataSetEvents(false);
		int bookmark = getDataSetDetail(0).getRow(); 
		try {
			for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
				getDataSetDetail(0).goToRow(i);	
			  	total = total.add((getDataSetDetail(0).getBigDecimal("taxableamt")));
			} // end of for
		} // end of try
		finally {
			getDataSetMaster().setBigDecimal("taxableamt", setScaling(total,4,4));
			enableDataSetEvents(true);
			getDataSetDetail(0).goToRow(bookmark); 
			setBypass(isBypass_old);
		} // end of finally	
	} // end of summarizedDPP
	 
	/**
	 * Sums subtotal and basesubtotal over detail 0 into the master, rounded to ROUND decimals
	 * half-up.
	 */
	public void subTotalCalc (int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal baseTotal = BigDecimal.ZERO;
	    
		if (!isBypass()) setBypass(true);
		enableDataSetEvents(false);
		int bookmark = getDataSetDetail(0).getRow(); 
		try {
			for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
				getDataSetDetail(0).goToRow(i);	
			  	total = total.add((getDataSetDetail(0).getBigDecimal("subtotal")));
			  	baseTotal = baseTotal.add((getDataSetDetail(0).getBigDecimal("basesubtotal")));
			} // end of for
		} // end of try
		finally {
			getDataSetMaster().setBigDecimal("subtotal", setScaling(total,ROUND,4));
			getDataSetMaster().setBigDecimal("basesubtotal", setScaling(baseTotal,ROUND,4));
			enableDataSetEvents(true);
			getDataSetDetail(0).goToRow(bookmark); 
			setBypass(isBypass_old);
		} // end of finally	
	} // end of subTotalCalc
	
	/**
	 * Skipped entirely under bypass. With no detail rows, or an empty discexp, both discounts are
	 * written as zero. Otherwise BHelp.EvalDiscExp works on the master subtotal, the result is
	 * rounded to ROUND places, and the base amount is discamt × excrate.
	 */
	public void calcMasterDisc(int FOUR_SCALE, MathContext MC_FOUR, int ROUND) {
		BigDecimal discamt = BigDecimal.ZERO;
		BigDecimal baseDiscAmt = BigDecimal.ZERO;
		
		if (!isBypass()) {
			try {
					if (getDataSetDetail().rowCount() > 0)
					{
						if (getDataSetMaster().getString("discexp").length() > 0) {
							discamt = BHelp.EvalDiscExp(getMaster().getBigDecimal("subtotal"), getMaster().getString("discexp"));
							discamt = setScaling(discamt,ROUND,4);
							baseDiscAmt = discamt.multiply(getDataSetMaster().getBigDecimal("excrate"), MC_FOUR);
					  }
					}
				    else
					{
						discamt = BigDecimal.ZERO;
						baseDiscAmt = BigDecimal.ZERO;
					} 				
			}
			finally {
				getDataSetMaster().setBigDecimal("discamt", discamt);
				getDataSetMaster().setBigDecimal("basediscamt", baseDiscAmt);
			}
		}
	}
	
	/**
	 * Here ROUND is the rounding mode, not a scale. Each row with a non-zero subtotal gets discamt
	 * × rowSubtotal/masterSubtotal at 0 decimals. The per-unit disc2amt divides that by qty, and a
	 * zero qty throws ArithmeticException.
	 */
	public void calcDetailDisc2(int FOUR_SCALE, MathContext MC_FOUR, int ROUND)
	{	
		BigDecimal totalDisc = BigDecimal.ZERO;
		int currentPos = 0;
		if (!isBypass()) setBypass(true);
		enableDataSetEvents(false);
		int bookmark = getDataSetDetail().getRow();

		try 
		{
			if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0)
			{
				int rowCount = getDataSetDetail().getRowCount();
				for (int i  = 0; i < rowCount; i++)
				{
					getDataSetDetail(0).goToRow(i);
					if ((getDataSetDetail().getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) && 
					    (getDataSetMaster().getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0))
				       {
					     currentPos = i;
						 BigDecimal disctemp = getDataSetMaster().getBigDecimal("discamt").multiply((getDataSetDetail().getBigDecimal("subtotal").divide((getDataSetMaster().getBigDecimal("subtotal")), MC_FOUR)));
						 disctemp = setScaling(disctemp,0,ROUND);
						 totalDisc = totalDisc.add(disctemp);
						 BigDecimal disc2amt = disctemp.divide((getDataSetDetail().getBigDecimal("qty")), MC_FOUR);
						 disc2amt = setScaling(disc2amt,FOUR_SCALE,ROUND);
						 getDataSetDetail().setBigDecimal("disc2amt", disc2amt);
						 getDataSetDetail().setBigDecimal("totaldisc2amt", disctemp);
				       }
				    else
					   {
						 getDataSetDetail().setBigDecimal("disc2amt", BigDecimal.ZERO);
						 getDataSetDetail().setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
					   }
				} // endfor

				// Rounding leftovers go to totaldisc2amt of the last row that received a share,
				// while its disc2amt is left as is. For example, discamt 10 over three subtotals
				// of 100 gives shares of 3 each at half-up, and the last row takes the extra 1 to
				// reach 4.
				BigDecimal remainDisc = getDataSetMaster().getBigDecimal("discamt").subtract(totalDisc);

				if (remainDisc.compareTo(BigDecimal.ZERO) != 0)
				{
					getDataSetDetail(0).goToRow(currentPos);
					getDataSetDetail(0).setBigDecimal("totaldisc2amt", getDataSetDetail(0).getBigDecimal("totaldisc2amt").add(remainDisc));
				}
			}
		    else
			{
				for (int i  = 0; i < getDataSetDetail(0).getRowCount(); i++)
				{
		     		getDataSetDetail(0).goToRow(i);
					getDataSetDetail(0).setBigDecimal("disc2amt", BigDecimal.ZERO);
					getDataSetDetail(0).setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
				}
			}
		} // endtry
		finally 
		{
			enableDataSetEvents(true);
			getDataSetDetail(0).goToRow(bookmark);
			setBypass(isBypass_old);
		}
	}

	/**
	 * Same proration as calcDetailDisc2, except the per-unit amount divides by qtysellin.
	 */
	public void calcDetailDisc2Cons(int FOUR_SCALE, MathContext MC_FOUR, int ROUND)
	{	
		BigDecimal totalDisc = BigDecimal.ZERO;
		int currentPos = 0;
		if (!isBypass()) setBypass(true);
		enableDataSetEvents(false);
		int bookmark = getDataSetDetail().getRow();

		try 
		{
			if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0)
			{
				int rowCount = getDataSetDetail().getRowCount();
				for (int i  = 0; i < rowCount; i++)
				{
					getDataSetDetail(0).goToRow(i);
					if ((getDataSetDetail().getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) && 
					    (getDataSetMaster().getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0))
				       {
					     currentPos = i;
						 BigDecimal disctemp = getDataSetMaster().getBigDecimal("discamt").multiply((getDataSetDetail().getBigDecimal("subtotal").divide((getDataSetMaster().getBigDecimal("subtotal")), MC_FOUR)));
						 disctemp = setScaling(disctemp,0,ROUND);
						 totalDisc = totalDisc.add(disctemp);
						 BigDecimal disc2amt = disctemp.divide((getDataSetDetail().getBigDecimal("qtysellin")), MC_FOUR);
						 disc2amt = setScaling(disc2amt,FOUR_SCALE,ROUND);
						 getDataSetDetail().setBigDecimal("disc2amt", disc2amt);
						 getDataSetDetail().setBigDecimal("totaldisc2amt", disctemp);
				       }
				    else
					   {
						 getDataSetDetail().setBigDecimal("disc2amt", BigDecimal.ZERO);
						 getDataSetDetail().setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
					   }
				} // endfor

				BigDecimal remainDisc = getDataSetMaster().getBigDecimal("discamt").subtract(totalDisc);

				if (remainDisc.compareTo(BigDecimal.ZERO) != 0)
				{
					getDataSetDetail(0).goToRow(currentPos);
					getDataSetDetail(0).setBigDecimal("totaldisc2amt", getDataSetDetail(0).getBigDecimal("totaldisc2amt").add(remainDisc));
				}
			}
		    else
			{
				for (int i  = 0; i < getDataSetDetail(0).getRowCount(); i++)
				{
		     		getDataSetDetail(0).goToRow(i);
					getDataSetDetail(0).setBigDecimal("disc2amt", BigDecimal.ZERO);
					getDataSetDetail(0).setBigDecimal("totaldisc2amt", BigDecimal.ZERO);
				}
			}
		} // endtry
		finally 
		{
			enableDataSetEvents(true);
			getDataSetDetail(0).goToRow(bookmark);
			setBypass(isBypass_old);
		}
	}

	public boolean isBypass() {
		return isBypass;
	}
	
	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getRefType() {
		return refType;
	}

	public void setRefType(String refType) {
		this.refType = refType;
	}

	public String getCrtBy() {
		return crtBy;
	}

	public void setCrtBy(String crtBy) {
		this.crtBy = crtBy;
	}
	
	/**
	 * Returns the runtime class, so hooks are looked up among the subclass's public methods,
	 * inherited ones included.
	 */
	protected Class getSubclass(){
		return getClass();
	}
	
	/**
	 * The cache is built once per instance. Hooks are invoked with no arguments, so they must be
	 * public and take no parameters. Class.getMethods gives no fixed order, and a hook's exception
	 * arrives wrapped in InvocationTargetException.
	 */
	private void invokePreSave() throws Exception {
		
		if (preSaveEventList == null){
			preSaveEventList = new ArrayList<>();
			for (Method method : getSubclass().getMethods()){
				if (method.isAnnotationPresent(PreSaveEvent.class)){
					preSaveEventList.add(method);
				}
			}
		}
		for (Method method : preSaveEventList){
			method.invoke(this);
		}
		
	}
	
	/**
	 * Same lookup and invocation rules as invokePreSave, for PostSaveEvent.
	 */
	private void invokePostSave() throws Exception {
		
		if (postSaveEventList == null){
			postSaveEventList = new ArrayList<>();
			for (Method method : getSubclass().getMethods()){
				if (method.isAnnotationPresent(PostSaveEvent.class)){
					postSaveEventList.add(method);
				}
			}
		}
		for (Method method : postSaveEventList){
			method.invoke(this);
		}
		
	}
	
	/**
	 * Same lookup and invocation rules as invokePreSave, for PreVoidEvent.
	 */
	private void invokePreVoid() throws Exception {
		
		if (preVoidEventList == null){
			preVoidEventList = new ArrayList<>();
			for (Method method : getSubclass().getMethods()){
				if (method.isAnnotationPresent(PreVoidEvent.class)){
					preVoidEventList.add(method);
				}
			}
		}
		for (Method method : preVoidEventList){
			method.invoke(this);
		}
		
	}
	
	/**
	 * Same lookup and invocation rules as invokePreSave, for PostVoidEvent.
	 */
	private void invokePostVoid() throws Exception {
		
		if (postVoidEventList == null){
			postVoidEventList = new ArrayList<>();
			for (Method method : getSubclass().getMethods()){
				if (method.isAnnotationPresent(PostVoidEvent.class)){
					postVoidEventList.add(method);
				}
			}
		}
		for (Method method : postVoidEventList){
			method.invoke(this);
		}
		
	}
	
	/**
	 * The three lookups are keyed by BTrans.class, not the subclass, so keys such as ex.IDNull
	 * resolve against this class's messages.
	 */
	public String getResourcesUI(String key){
		return l.getMessageUI(BTrans.class, key);
	}
	
	public String getResourcesBL(String key){
		return l.getMessageBL(BTrans.class, key);
	}
	
	public String getResourcesLib(String key){
		return l.getMessageLib(BTrans.class, key);
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

}// end of BTrans class
