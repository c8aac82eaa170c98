/*
 * Maintains the item-group master as a tree in an internal frame. One ItGrp table dataset drives
 * both the ID and name fields and the JBDBTree, so loading, cancelling or saving through it
 * updates every view at once. Toolbar buttons and F3/F4 call the do* methods, which move a shared
 * BdbState between view (0) and edit (1). Each state change reaches propertyChange, which enables
 * or locks the edit panel and the toolbar. Save and delete are both guarded so that the row whose
 * itgrpid is "*" survives.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.TextIDDocumentFilter;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.util.BTextUtil;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.TableDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.AbstractDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmItGrp
		extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter {

	/**
	 * This frame's own table instance; every bound component reads this dataset.
	 * ItGrp.getInstance() is a separate shared table that doRefresh and init reload alongside it.
	 */
	private ItGrp itGrp = (ItGrp) BTableProvider.createTable(ItGrp.class);

	/**
	 * F3 expands the whole tree and F4 collapses its first node; both are bound in initShortcut.
	 */
	private KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3,
			0, false);
	private KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4,
			0, false);
	/**
	 * Reused view that getDeletedRows fills on each delete check, so it holds only the rows
	 * pending deletion at that moment.
	 */
	private DataSetView dsv = new DataSetView();
	private LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Shared with the toolbar through setState in init; propertyChange treats values 1 and 2 as
	 * editable and every other value as view-only.
	 */
	private BdbState state = new BdbState();
	private static Logger logger = LoggerFactory.getLogger(FrmItGrp.class);
	private JBDBTree jBDBTree1;
	private JBToolbar jBToolbar1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private BTextIDField txtItGrpID;
	private JdbTextField txtItGrpName;
	/**
	 * Creates new form FrmItGrp
	 */
	public FrmItGrp() {
		init();
	}

	/**
	 * Binds the keys on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever child of
	 * the frame has focus. The root pane and tree must already exist, which is why init calls this
	 * after initComponents.
	 */
	private void initShortcut() {
		Action actF3 = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				jBDBTree1.expandAll();
			}
		};
		Action actF4 = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				jBDBTree1.collapseFirstNode();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
				put(KF3, "F3");
		this.getRootPane().getActionMap().put("F3", actF3);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
				put(KF4, "F4");
		this.getRootPane().getActionMap().put("F4", actF4);
	}

	public JBDBTree getJBDBTRee() {
		return this.jBDBTree1;
	}

	/**
	 * Looks for a row with itgrpid "*" in the live dataset, which includes unsaved edits. If none
	 * is found, for example because the user retyped "*" as "A", the pending operation is
	 * cancelled and the table reloaded. The exception then stops doSave before validate_data and
	 * saveChanges run.
	 */
	public void doValidateSave() throws Exception {
		DataSet ds = (TableDataSet) itGrp.getDataSet();
		DataRow readRow = new DataRow(ds, "itgrpid");
		DataRow dataRow = new DataRow(ds);
		readRow.setString("itgrpid", "*");
		// the "*" group must still exist
		if (!ds.lookup(readRow, dataRow, Locate.FIRST)) {
			itGrp.getDataSet().cancelOperation();
			itGrp.Load();
			throw new Exception(getResourcesUI("ex.delbintang"));
		}
	}

	/**
	 * Depends on doDelete having already called deleteRow, so the row just removed shows up in
	 * dsv. If "*" is among the deleted rows, the data is reloaded and the exception reaches
	 * doDelete before saveChanges, so the deletion is never written.
	 */
	public void doValidateDelete() throws Exception {
		((TableDataSet) itGrp.getDataSet()).getDeletedRows(dsv);
		DataRow readRow = new DataRow(dsv, "itgrpid");
		DataRow dataRow = new DataRow(dsv);
		readRow.setString("itgrpid", "*");
		// the "*" group may not be deleted
		if (dsv.lookup(readRow, dataRow, Locate.FIRST)) {
			itGrp.getDataSet().cancelOperation();
			itGrp.Load();
			throw new Exception(getResourcesUI("ex.delbintang"));
		}
	}

	/**
	 * Enables or disables every control inside the edit panel together; propertyChange is the only
	 * caller.
	 */
	private void initPanel(boolean st) {
		BUtil.setEnabledPanel(jPanel1, st);
	}

	/**
	 * Builds the widgets and binds the two text fields and the tree to the same dataset. The
	 * hard-coded title and label texts are placeholders that initLang replaces right after this
	 * returns.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jBToolbar1 = new JBToolbar();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		txtItGrpName = new JdbTextField();
		txtItGrpID = new BTextIDField();
		jScrollPane1 = new JScrollPane();
		jBDBTree1 = new JBDBTree();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Item Grup 1 | Master");
		// Only the closing event does anything; the other callbacks are empty.
		addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent evt) {
			}

			public void internalFrameClosed(InternalFrameEvent evt) {
			}

			public void internalFrameClosing(InternalFrameEvent evt) {
				formInternalFrameClosing(evt);
			}

			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}

			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}

			public void internalFrameIconified(InternalFrameEvent evt) {
			}

			public void internalFrameOpened(InternalFrameEvent evt) {
			}
		});

		// Open, print and void are switched off because doOpen, doPrint and doVoid have empty
		// bodies. XLS opens the import frame instead.
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableVoid(false);
		jBToolbar1.setEnableXLS(true);
		jBToolbar1.
				addJBToolbarXLSListener(new com.galdenix.lib.dbswing.JBToolbarXLSListener() {
					public void toolbarXLSPerformed(com.galdenix.lib.dbswing.
							JBToolbarEvent evt) {
						jBToolbar1ToolbarXLSPerformed(evt);
					}
				});
		// Routes each toolbar action to a matching do* method; open, void and print are left
		// empty.
		jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
			public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarNewPerformed(evt);
			}

			public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarEditPerformed(evt);
			}

			public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarSavePerformed(evt);
			}

			public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarCancelPerformed(evt);
			}

			public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarDeletePerformed(evt);
			}

			public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarRefreshPerformed(evt);
			}
		});

		jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		jLabel1.setText("Kode:");

		jLabel2.setText("Nama Grup:");

		txtItGrpName.setText("ItGrpName");
		txtItGrpName.setColumnName("itgrpname");
		txtItGrpName.setDataSet(itGrp.getDataSet());

		txtItGrpID.setText("ItGrpID");
		txtItGrpID.setColumnName("itgrpid");
		txtItGrpID.setDataSet(itGrp.getDataSet());

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.
				createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
						jPanel1Layout.
						createSequentialGroup().
						addContainerGap().
						add(
								jPanel1Layout.
								createParallelGroup(org.jdesktop.layout.GroupLayout.
										LEADING).
								add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1).
								add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2)).
						addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).
						add(
								jPanel1Layout.
								createParallelGroup(org.jdesktop.layout.GroupLayout.
										LEADING).
								add(txtItGrpID, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										297, Short.MAX_VALUE).
								add(txtItGrpName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										297, Short.MAX_VALUE)).
						addContainerGap()));
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.
				createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
						jPanel1Layout.
						createSequentialGroup().
						addContainerGap().
						add(
								jPanel1Layout.
								createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).
								add(jLabel1).
								add(txtItGrpID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).
						addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).
						add(
								jPanel1Layout.
								createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).
								add(txtItGrpName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).
								add(jLabel2)).
						addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// The tree builds its hierarchy by linking each row's upitgrpid to another row's itgrpid.
		// It labels nodes with itgrpname and reads depth from itgrplvl.
		jBDBTree1.setColumnNameDesc("itgrpname");
		jBDBTree1.setColumnNameID("itgrpid");
		jBDBTree1.setColumnNameLevel("itgrplvl");
		jBDBTree1.setColumnNameParentID("upitgrpid");
		jBDBTree1.setDataSet(itGrp.getDataSet());
		jScrollPane1.setViewportView(jBDBTree1);

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.
				createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
						jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409,
						Short.MAX_VALUE).
				add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409,
						Short.MAX_VALUE).
				add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.
				createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
						layout.createSequentialGroup().
						add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).
						addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).
						add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 248,
								Short.MAX_VALUE).
						addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
								jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)));

		pack();
	}//GEN-END:initComponents

	private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
		doEdit();
	}//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

	private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
		doCancel();
	}//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

	private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarXLSPerformed
		ScreenManager.getMainFrame().addInternalFrame(new FrmItGrpImport());
	}//GEN-LAST:event_jBToolbar1ToolbarXLSPerformed

	/**
	 * Reloads the data on close only when the registry flag REFRESHONCLOSE reads true.
	 */
	private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
		if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHONCLOSE")) {
			doRefresh();
		}
	}//GEN-LAST:event_formInternalFrameClosing

	private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
		doDelete();
	}//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

	private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
		doRefresh();
	}//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

	private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
		doSave();
	}//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

	private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
		doNew();
	}//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

	/**
	 * Adds a new row, moves focus to the name field and switches to state 1, which unlocks the
	 * panel through propertyChange. Exceptions from itGrp.doNew are not caught here, but the
	 * finally block still restores the cursor.
	 */
	public void doNew() {
		try {
			ScreenManager.setCursorThinking(this);
			itGrp.doNew();
			txtItGrpName.requestFocus();
			state.setState(1);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Reloads both this frame's table and the shared ItGrp instance so other users of that
	 * instance see the current groups. Failures are only logged, leaving whatever data was loaded
	 * before.
	 */
	public void doRefresh() {
		try {
			ScreenManager.setCursorThinking(this);
			itGrp.Load();
			ItGrp.getInstance().Load();
			jBDBTree1.expandAll();
		} catch (Exception ex) {
			logger.error("", ex);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Order matters: the "*" guard runs first, then validate_data, then saveChanges. If any step
	 * throws, state stays at 1 so the user can correct the input, and the error dialog shows the
	 * cause.
	 */
	public void doSave() {
		try {
			ScreenManager.setCursorThinking(this);
			this.doValidateSave();
			itGrp.validate_data();
			itGrp.saveChanges();
			UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
			state.setState(0);
		} catch (Exception e) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this,
								  logger);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * The row is deleted in the dataset before validation, because doValidateDelete finds it among
	 * the deleted rows. State returns to 0 only after saveChanges succeeds.
	 */
	public void doDelete() {
		try {
			ScreenManager.setCursorThinking(this);
			itGrp.getDataSet().deleteRow();
			this.doValidateDelete();
			itGrp.saveChanges();
			UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
			state.setState(0);
		} catch (Exception e) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
			doCancel();
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Only unlocks the form; no dataset operation starts here.
	 */
	public void doEdit() {
		state.setState(1);
	}

	/**
	 * Drops the pending change, reloads from the table, expands the tree again and returns to view
	 * state. A reload failure is logged, and the state still does not change because setState
	 * comes after Load.
	 */
	public void doCancel() {
		try {
			ScreenManager.setCursorThinking(this);
			itGrp.getDataSet().cancelOperation();
			itGrp.Load();
			jBDBTree1.expandAll();
			state.setState(0);
		} catch (Exception ex) {
			logger.error("", ex);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	public void doOpen() {
	}

	public void doVoid() {

	}

	public void doPrint() {

	}

	private void initLang() {
		setTitle(getResourcesUI("title"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
	}

	public String getResourcesUI(String key) {
		return l.getMessageUI(this.getClass(), key);
	}

	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}

	/**
	 * In edit states the panel is enabled while delete and edit are disabled; in any other state
	 * the reverse applies. The last block turns off save-draft, print-mode, print, open and void
	 * no matter what the state is.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (state.getState() == 1 ||
			state.getState() == 2) {
			initPanel(true);
			jBToolbar1.setEnableDelete(false);
			jBToolbar1.setEnableEdit(false);
		} else {
			initPanel(false);
			jBToolbar1.setEnableDelete(true);
			jBToolbar1.setEnableEdit(true);
		}
		jBToolbar1.setEnableSaveDraft(false);
		jBToolbar1.setEnableChoosePrintMode(false);
		jBToolbar1.setEnableSaveDraft(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnableVoid(false);
	}

	/**
	 * Listens only to the "state" property, so this frame reacts to setState calls made from here,
	 * from setTransState or from the toolbar.
	 */
	private void initListener() {
		state.addPropertyChangeListener("state", this);
	}

	/**
	 * Lets outside callers drive the same state change, and the same panel and toolbar update,
	 * that the do* methods use.
	 */
	public void setTransState(int state) {
		this.state.setState(state);
	}

	public void doEdit(String transNo) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * initComponents must run first because every later step uses its widgets. The listener is
	 * registered before setState(0), so any change event from that call reaches propertyChange. A
	 * failed load is logged and the frame still opens. The ID field's document filter then caps
	 * input at 10 characters.
	 */
	private void init() {
		initComponents();
		initLang();
		jBToolbar1.setObjid("135002");
		jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
		jBToolbar1.setState(state);
		initListener();
		state.setState(0);
		ScreenManager.setCenter(this);
		try {
			itGrp.Load();
			ItGrp.getInstance().Load();
		} catch (Exception ex) {
			FrmItGrp.logger.error("", ex);
		}
		initShortcut();
		jBDBTree1.expandAll();
		((TextIDDocumentFilter) ((AbstractDocument) txtItGrpID.getDocument()).
		 getDocumentFilter()).
				setLengthLimit(10);
		BTextUtil.setTextFieldCaret(this.txtItGrpName);
	}
}
