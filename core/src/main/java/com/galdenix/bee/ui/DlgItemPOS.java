/*
 * Shows a keyboard-driven item picker in which the user narrows the item list by code, name, item
 * type, model, alias or barcode, then confirms a row to hand back its code, or the whole row view
 * when importing. Search state lives in the itemid/itemdesc/itemdesc2/barcode fields and the POS
 * combos. reload() wraps Load(), and Load() calls refresh(), which rebuilds the SQL WHERE clause
 * from that state, reruns it into qds and rebinds dsv, the view both tables display. PanelPaging,
 * built in init around jPanel6's layout and the two scroll panes, is called before and after each
 * unlimited query. Root-pane key bindings let F1–F4, Ctrl+B, Ctrl+F and Ctrl+F5 work wherever
 * focus sits inside the dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Paginable and passes itself to PanelPaging. It also implements InstanceObserver,
 * whose doUpdate drops the shared instance.
 */
public class DlgItemPOS extends AbstractItemDialog implements InstanceObserver, RefreshAdapter, ResourceGetter, Paginable {

	private static Logger logger = LoggerFactory.getLogger(DlgItemPOS.class);
	/**
	 * Built lazily by getInstance and registered with InstanceMgr at that moment; doUpdate sets it
	 * back to null so the next getInstance call builds a fresh dialog.
	 */
	private static DlgItemPOS singleton = null;
	/**
	 * Reused for every query: refresh closes it, swaps in a new QueryDescriptor and reopens it.
	 * getListDataSet hands this object out, not dsv.
	 */
	private final QueryDataSet qds = new QueryDataSet();
	/**
	 * Rebuilt from QUERY at the start of every refresh, so WHERE, ORDER BY and LIMIT text never
	 * carries over between calls.
	 */
	private StringBuffer sql = new StringBuffer();
	private final String whid = null;
	/**
	 * The aliases kode, nama, alias and Unit are relied on elsewhere. refresh captions columns 0
	 * to 3 by position in this order, and SelectActiveRow and doEdit read "kode". DISTINCT keeps
	 * an item that has several branchitem rows from appearing once per row of the LEFT JOIN.
	 */
	private static final String QUERY = "SELECT distinct i.itemid as kode, i.itemdesc as nama, i.itemdesc2 as alias, i.unitdesc as Unit FROM item i LEFT JOIN branchitem br on br.itemid=i.itemid";
	/**
	 * Emptied at the start of each refresh and then refilled from the current search fields,
	 * combos and flags, so conditions never pile up across reloads.
	 */
	private final StringBuffer filter = new StringBuffer();
	private final String orderby = "kode, nama";
	/**
	 * Read once when the dialog is built, defaulting to true. When it is false and no condition
	 * has been added by the time refresh checks, the query gets LIMIT 0, so the list stays empty
	 * until the user searches.
	 */
	private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
	/**
	 * When false, refresh adds the _xt condition that filters some rows out of the list.
	 */
	private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
	/**
	 * Shared by jBdbTable1 and bPOSTable1. refresh closes it and reattaches it to qds's storage
	 * after each query so both tables show the new rows.
	 */
	private final DataSetView dsv = new DataSetView();
	/**
	 * itemdesc and itemid are filled from the two text fields as the user types. itemdesc2 and
	 * barcode are set by the Ctrl+F and Ctrl+B prompts for a single reload and then cleared.
	 */
	private String itemdesc = null; //tracking parameters
	private String itemdesc2 = null; //tracking parameters
	private String itemid = null; //tracking parameters
	private String barcode = null; //tracking parameters
	/**
	 * These keystrokes are mapped on the root pane in initKeyStroke with WHEN_IN_FOCUSED_WINDOW,
	 * so they fire whichever child component has focus.
	 */
	private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B, java.awt.event.KeyEvent.CTRL_MASK);
	private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.KeyEvent.CTRL_MASK);
	private final KeyStroke CTRL_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, java.awt.event.KeyEvent.CTRL_MASK);
	private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
	private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
	private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
	private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
	private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
	private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
	private final boolean doRefresh = false;
	/**
	 * The root-pane F2 action runs only while this is true. bPOSTable1KeyPressed sets it to false
	 * around its own direct f2Action call and restores it right after.
	 */
	private boolean doF2Event = true;
	private final boolean doCtrlFEvent = true;
	/**
	 * Decides what SelectActiveRow hands back: the whole dsv when true, or only the "kode" string
	 * when false. setVisible(false) always resets it to false.
	 */
	private boolean doImport = false;
	/**
	 * refresh(int, String) sets this to false so the next setVisible(true) keeps that search
	 * instead of reloading. setVisible then sets it back to true, so the suppression lasts for a
	 * single show.
	 */
	private boolean refreshOnVisible = true;
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * The three flags are set by callers through the setFilterIs* methods. Each one adds a "=
	 * TRUE" condition on the next refresh, and nothing in this class turns them back off, so they
	 * stay on the shared instance across shows.
	 */
	private boolean filterIsPurc = false;
	private boolean filterIsSale = false;
	private boolean filterIsStock = false;
	private boolean forBegBal = false;
        
        /**
         * Stays null until init creates it after initComponents. reload and setVisible test for
         * null, but refresh calls it directly.
         */
        private PanelPaging panelPaging;
        /**
         * jPanel6's GroupLayout, handed to PanelPaging together with fakeScroll and realScroll.
         */
        private GroupLayout overlayLayout;
        /**
         * Set by refresh: true when a LIMIT was appended and paging is skipped, false otherwise.
         * hidePagination() reads it.
         */
        private boolean hidePagination = false;
        private BPOSBtn bPOSCancel;
        private BPOSTable bPOSTable1;
        private BPOSTxtField bPOSTxtField1;
        private BPOSTxtField bPOSTxtField2;
        private BtnCancel btnCancel1;
        private BtnOK btnOK1;
        private BPOSBtn btnPOSSave;
        private JCboItemType cboItemType;
        private JCboItemType cboItemType1;
        private DataSetView dataSetView;
        /**
         * Takes the list area in jPanel6's layout. realScroll, which holds bPOSTable1, is never
         * placed in a layout in this class; both are passed to PanelPaging.
         */
        private JScrollPane fakeScroll;
        private JBToolbarDialog jBToolbarDialog1;
        private JBdbTable jBdbTable1;
        private JButton jButton1;
        private JCboBranch jCboBranch1;
        private JCboBranch jCboBranch2;
        private JCboBrand jCboBrand1;
        private JCboBrand jCboBrand2;
        private JCboModel jCboModel1;
        private JCboModel jCboModel2;
        private JLabel jLabel1;
        private JLabel jLabel10;
        private JLabel jLabel11;
        private JLabel jLabel12;
        private JLabel jLabel13;
        private JLabel jLabel14;
        private JLabel jLabel15;
        private JLabel jLabel16;
        private JLabel jLabel2;
        private JLabel jLabel3;
        private JLabel jLabel4;
        private JLabel jLabel5;
        private JLabel jLabel6;
        private JLabel jLabel7;
        private JLabel jLabel8;
        private JLabel jLabel9;
        private JPanel jPanel1;
        private JPanel jPanel2;
        private JPanel jPanel3;
        private JPanel jPanel4;
        private JPanel jPanel5;
        private JPanel jPanel6;
        private JPanel jPanel7;
        private JPanel jPanel8;
        private JScrollPane jScrollPane1;
        private JTabbedPane jTabbedPane1;
        private JCheckBox jcbActive;
        private JCheckBox jcbActive1;
        private PikItGrp pikItGrp1;
        private JScrollPane realScroll;

	/**
	 * Creates new form DlgItemPOS
	 */
	public DlgItemPOS() {
		// The title given here is replaced by the resource text in initLang, which init runs right
		// after the components are built.
		super(ScreenManager.getParent(), "Daftar Item"); //NOI18N
		init();
	}

	public DlgItemPOS(Frame parent) {
		super(parent, "Daftar Item"); //NOI18N
		init();
	}

	public DlgItemPOS(Dialog parent) {
		super(parent, "Daftar Item"); //NOI18N
		init();
	}

	/**
	 * Synchronized so two threads calling at once cannot each build a dialog. Observer
	 * registration happens only on the call that creates the instance.
	 */
	public static synchronized DlgItemPOS getInstance() {
		if (singleton == null) {
			singleton = new DlgItemPOS();
			InstanceMgr.getInstance().addObserver(singleton);
		}
		return singleton;
	}

	/**
	 * Makes the POS table read-only, in addition to refresh marking every qds column non-editable.
	 */
	private void initForm() {
		TableUtil.setReadOnlyTable(bPOSTable1, true);
	}

	/**
	 * Every action is stored in the root pane's ActionMap under a string name, and the same name
	 * is put in the WHEN_IN_FOCUSED_WINDOW InputMap for its keystroke. Called from init after the
	 * first reload.
	 */
	private void initKeyStroke() {
		Action actF1 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f1Action();
			}
		};
		Action actF2 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (doF2Event) {
					f2Action();
				}
			}
		};

		Action actF3 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f3Action();
			}
		};

		Action actF4 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f4Action();
			}
		};

		Action actF6 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f6Action();
			}
		};

		Action actF7 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f7Action();
			}
		};

		Action ctrlB = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Ctrl+B does nothing unless the USE_BC registry flag is on. refresh checks the
				// same flag, so a barcode value is ignored when the flag is off.
				if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
					findByBarcode();
				}
			}
		};

		Action ctrlF5 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CtrlF5Action();
			}
		};

		Action ctrlF = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				findByAlias();
			}
		};

		// The name strings only link each InputMap entry to its ActionMap entry; they must match
		// pairwise, as with "CTRL+F" on both lines.
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1"); //NOI18N
		getRootPane().getActionMap().put("F1", actF1); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2"); //NOI18N
		getRootPane().getActionMap().put("F2", actF2); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3, "F3"); //NOI18N
		getRootPane().getActionMap().put("F3", actF3); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4, "F4"); //NOI18N
		getRootPane().getActionMap().put("F4", actF4); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_B, "CTRL-B"); //NOI18N
		getRootPane().getActionMap().put("CTRL-B", ctrlB); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F5, "CTRL-F5"); //NOI18N
		getRootPane().getActionMap().put("CTRL-F5", ctrlF5); //NOI18N
		getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(CTRL_F, "CTRL+F"); //NOI18N
		getRootPane().getActionMap().put("CTRL+F", ctrlF); //NOI18N
	}

	/**
	 * Prompts for a barcode and runs one reload filtered by it. A null or empty answer leaves the
	 * list as it is.
	 */
	private void findByBarcode() {
		DlgInput dlg = new DlgInput("Cari Item Barcode"); //NOI18N
		this.barcode = dlg.getInput();
		if (barcode != null && barcode.length() > 0) {
			try {
				reload();
				// Cleared after the reload so later reloads (F5, Enter in a text field) no longer
				// filter by this barcode.
				barcode = null;
			} catch (Exception ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}

	/**
	 * Clears the typed code, name and alias criteria and deselects the type and model combos
	 * without reloading, so the current rows stay until the next reload. setVisible(false) also
	 * calls this so each show starts with empty fields.
	 */
	private void CtrlF5Action() {
		itemdesc = null;
		itemdesc2 = null;
		itemid = null;
		bPOSTxtField1.setText(null);
		bPOSTxtField2.setText(null);
		// Index -1 means nothing is selected. refresh then skips the model condition entirely, and
		// the combo is repainted to show the blank state.
		cboItemType1.setSelectedIndex(-1);
		cboItemType1.repaint();
		jCboModel2.setSelectedIndex(-1);
		jCboModel2.repaint();
	}

	/**
	 * Works like findByBarcode but fills itemdesc2 for a single alias-filtered reload. Errors go
	 * to UIMgr's error dialog rather than being printed.
	 */
	private void findByAlias() {
		DlgInput dlg = new DlgInput(l.getMessageUI(DlgFindAlias.class, "title")); //NOI18N
		itemdesc2 = dlg.getInput();
		if (itemdesc2 != null && itemdesc2.length() > 0) {
			try {
				reload();
				itemdesc2 = null;
			} catch (Exception e) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger); //NOI18N
			}
		}
	}

	/**
	 * Builds the item query from the current search state, runs it into qds and rebinds dsv.
	 * Conditions are AND-joined into filter in a fixed order, then WHERE, ORDER BY and either
	 * LIMIT or paging are applied. Callers normally go through Load, which catches what this
	 * throws.
	 */
	public void refresh() throws Exception {
		// -1 means no LIMIT and paging stays active; 0 means " LIMIT 0" is appended and paging is
		// hidden.
		int limitrow = -1; //Limit query result
		sql = new StringBuffer(QUERY);
		if (filter.length() > 0) {
			filter.delete(0, filter.length());
		}
		// Each non-empty text criterion adds an upper-cased LIKE condition through JBSQL, so code,
		// name and alias can narrow the list together.
		if (itemdesc != null && itemdesc.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc)); //NOI18N
		}
		if (itemdesc2 != null && itemdesc2.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2)); //NOI18N
		}
		if (itemid != null && itemid.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid)); //NOI18N
		}
		// The barcode terms are wrapped in parentheses so the inner OR does not merge with the
		// surrounding AND terms. With MULTI_BARCODE on, the condition becomes "(barcode-like OR
		// barcode2-like)"; with it off, it is just "(barcode-like)".
		if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
			if (barcode != null && barcode.length() > 0) {
				StringBuffer barcodeFilter = new StringBuffer("("); //NOI18N
				barcodeFilter.append(JBSQL.filterUpperLike("i.barcode", barcode)); //NOI18N
				if (Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")) {
					barcodeFilter.append(" OR "); //NOI18N
					barcodeFilter.append(JBSQL.filterUpperLike("i.barcode2", barcode)); //NOI18N
				}
				barcodeFilter.append(")"); //NOI18N
				JBSQL.ANDFilter(filter, barcodeFilter.toString());
			}
		}

		// The item-type combo is always passed to ANDFilterCombo, while the model combo is passed
		// only when it has a selection.
		JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType1); //NOI18N
		if (jCboModel2.getSelectedIndex() != -1) {
			JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel2); //NOI18N
		}
		if (filterIsPurc) {
			JBSQL.ANDFilter(filter, "i.ispurc=TRUE"); //NOI18N
		}
		if (filterIsSale) {
			JBSQL.ANDFilter(filter, "i.issale=TRUE"); //NOI18N
		}
		if (filterIsStock) {
			JBSQL.ANDFilter(filter, "i.isstock=TRUE"); //NOI18N
		}
		// This runs before the hidden-item, active and branch conditions are added, so those never
		// count as a user filter. Example: isCached false, with no text, combo or flag condition
		// added so far, gives limitrow = 0 and an empty result.
		if (!isCached && (filter == null || filter.length() <= 0)) {
			limitrow = 0;
		}
		if (!showHiddenItem) {
			JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))"); //NOI18N
		}
        // The active condition is always present: with jcbActive checked (its default) only active
        // items are listed, and with it unchecked only inactive ones.
        if (jcbActive.isSelected())
		JBSQL.ANDFilter(filter, "i.active='true'"); //NOI18N
        else
		JBSQL.ANDFilter(filter, "i.active='false'"); //NOI18N
		// Applies only when the user has branch-privilege rows. The list is then limited to items
		// in branches reachable through the user's groups, plus items not tied to any branch. The
		// user id is inserted with BHelp.QuoteSingle.
		if (BranchItem.getInstance().getUsrBranchPrv(BAuthMgr.getDefault().getUserID()).getRowCount() > 0) {
			JBSQL.ANDFilter(filter, "i.itemid IN (("
					+ "SELECT itemid FROM branchitem WHERE branchid IN (SELECT branchid FROM branchprv WHERE grpid IN (SELECT grpid FROM usrgrp WHERE usrid="
					+ BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())
					+ "))) UNION "
					+ "(SELECT itemid FROM item WHERE itemid NOT IN (SELECT itemid FROM branchitem)))"); //NOI18N
		}
		// WHERE goes in first and ORDER BY after it, so that a LIMIT appended next ends up at the
		// very end of the statement.
		JBSQL.setWHERE(sql, filter);
		JBSQL.setORDERBY(sql, orderby);
		// With a LIMIT, paging is switched off and hidden. Otherwise handlePrePagination gets the
		// same StringBuffer before it is executed, so anything it adds to sql becomes part of the
		// query that runs.
		if (limitrow > -1) {
			sql.append(String.format(" LIMIT %d", limitrow)); //NOI18N
			hidePagination = true;
			hidePagination();
		} else {
			hidePagination = false;
			panelPaging.handlePrePagination(sql);
		}
		// qds is reused, so it must be closed before a new QueryDescriptor is set and it is
		// reopened.
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
		qds.open();
		// Runs only when paging is in use and after qds has opened, giving PanelPaging the fetched
		// result.
		if (limitrow <= -1) {
			panelPaging.handlePostPagination(qds);
		}

		// Columns are addressed by position and follow QUERY's select order: code, name, alias,
		// unit, with widths 10, 27, 22 and 13.
		qds.getColumn(0).setCaption(l.getMessageBL(Item.class, "col.itemid"));
		qds.getColumn(0).setWidth(10);
		qds.getColumn(0).setEditable(false);
		qds.getColumn(1).setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
		qds.getColumn(1).setWidth(27);
		qds.getColumn(1).setEditable(false);
		qds.getColumn(2).setCaption(l.getMessageBL(Item.class, "col.itemdesc2"));
		qds.getColumn(2).setWidth(22);
		qds.getColumn(2).setEditable(false);
		qds.getColumn(3).setCaption(l.getMessageBL(Item.class, "col.unitdesc"));
		qds.getColumn(3).setWidth(13);
		qds.getColumn(3).setEditable(false);
		qds.setEditable(false);
		// dsv is closed and pointed at qds's storage again because the reopened query may have new
		// storage. Both tables are bound to dsv, not qds.
		if (dsv.isOpen()) {
			dsv.close();
		}
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Clears the Standard-tab brand, group and model pickers. refresh(int, String) calls it before
	 * running its search.
	 */
	private void resetFilter() {
		jCboBrand1.setSelectedIndex(-1);
		pikItGrp1.setKeyValue(null);
		jCboModel1.setSelectedIndex(-1);
	}

        /**
         * Only hides the paging panel: it needs hidePagination to be true and the panel to be
         * visible. Nothing here makes the panel visible again.
         */
        private void hidePagination() {
                if (hidePagination && panelPaging.isVisible()) {
            panelPaging.setVisible(false);
		}
        }
        
	/**
	 * Runs Load between setReset(true) and setReset(false) on the paging panel, so only queries
	 * started through reload are flagged as a reset. Both calls are skipped while panelPaging is
	 * null.
	 */
	private void reload() {
            if (panelPaging != null) {
            panelPaging.setReset(true);
            }
            
            Load();
            
            if (panelPaging != null) {
            panelPaging.setReset(false);
            }
	}

	/**
	 * Runs refresh under a busy cursor and shows any failure in DlgErrorDetail instead of throwing
	 * it. Edit is disabled for an empty result because doEdit reads "kode" from the current row.
	 * The finally block restores the cursor and puts focus back on the table in every case.
	 */
	public void Load() {
		try {
			ScreenManager.setCursorThinking(this);
			refresh();
			if (dsv.getRowCount() <= 0) {
				jBToolbarDialog1.setEnableEdit(false);
			} else {
				jBToolbarDialog1.setEnableEdit(true);
			}
		} catch (Exception e) {
			new DlgErrorDetail(l.getMessageUI(null, "ex.refresh"), //NOI18N
					BHelp.getExceptionDetail(e), logger);
		} finally {
			ScreenManager.setCursorDefault(this);
			bPOSTable1.requestFocus();
		}
	}

	@Override
	protected void f5Action() {
		reload();
	}

	/**
	 * With no rows nothing happens. If no table row is selected, the view is moved to row 0 before
	 * the value is read. Depending on doImport, the whole view or the current "kode" is passed to
	 * the superclass, and OK() then finishes the dialog.
	 */
	private void SelectActiveRow() {
		if (dsv.getRowCount() <= 0) {
			return;
		}
		if (bPOSTable1.getSelectedRow() == -1) {
			dsv.goToRow(0);
		}
		if (doImport) {
			setSelectedObject(dsv);
		} else {
			setSelectedID(dsv.getString("kode")); //NOI18N
		}
		OK();
	}

	/**
	 * Hiding clears import mode and the search fields. Showing reloads only when refreshOnVisible
	 * and the REFRESHDLG_MST registry flag (default true) are both set. Paging visibility follows,
	 * and hidePagination runs again so a LIMITed list keeps its paging hidden before
	 * super.setVisible.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			setDoImport(false);
			CtrlF5Action();
		}
		if (visible) {
			if (refreshOnVisible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
				reload();
			}
		}

		// Restores the default after a show that refresh(int, String) suppressed, so the next show
		// reloads again.
		if (!refreshOnVisible) {
			refreshOnVisible = true;
		}
        
        if (panelPaging != null) {
        panelPaging.handleVisibility(visible);
		}
        
        hidePagination();
        
        super.setVisible(visible);
	}

	@Override
	public void setDoImport(boolean doImport) {
		this.doImport = doImport;
	}

	/**
	 * F1 to F4 move focus to the code field, name field, type combo and model combo, matching the
	 * hints put on the labels in initLang.
	 */
	@Override
	protected void f1Action() {
		bPOSTxtField1.requestFocus();
	}

	protected void f2Action() {
		bPOSTxtField2.requestFocus();
	}

	private void f3Action() {
		cboItemType1.requestFocus();
	}

	private void f4Action() {
		jCboModel2.requestFocus();
	}

	private void f6Action() {
	}

	private void f7Action() {
	}

	@Override
	public void setDefaultItemType(String itemType) {
		this.cboItemType.setKeyValue(itemType);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Builds two layouts: jPanel2, holding the Standard filter tab, jBdbTable1 and the
		// OK/Cancel buttons, and jPanel6, the POS panel with text fields, combos and buttons. Only
		// jPanel6 is added to the content pane at the end.
		dataSetView = new DataSetView();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		jPanel1 = new JPanel();
		jTabbedPane1 = new JTabbedPane();
		jPanel5 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jCboBrand1 = new JCboBrand();
		jLabel3 = new JLabel();
		jCboModel1 = new JCboModel();
		jcbActive = new JCheckBox();
		pikItGrp1 = new PikItGrp();
		jButton1 = new JButton();
		jLabel4 = new JLabel();
		cboItemType = new JCboItemType();
		jLabel5 = new JLabel();
		jCboBranch1 = new JCboBranch();
		jPanel4 = new JPanel();
		jPanel3 = new JPanel();
		btnCancel1 = new BtnCancel();
		btnOK1 = new BtnOK();
		jBToolbarDialog1 = new JBToolbarDialog();
		jLabel6 = new JLabel();
		jLabel9 = new JLabel();
		jLabel8 = new JLabel();
		jLabel10 = new JLabel();
		jCboBrand2 = new JCboBrand();
		jcbActive1 = new JCheckBox();
		jCboBranch2 = new JCboBranch();
		// Besides its normal repaint, this scroll pane asks JIDE's OverlayableUtils to repaint any
		// overlay attached to it, so overlays stay in step with scrolling.
		realScroll = new JScrollPane() {
			public void repaint(long tm, int x, int y, int width, int height) {
				super.repaint(tm, x, y, width, height);
				OverlayableUtils.repaintOverlayable(this);
			}
		};
		bPOSTable1 = new BPOSTable();
		jPanel6 = new JPanel();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		btnPOSSave = new BPOSBtn();
		bPOSCancel = new BPOSBtn();
		jLabel16 = new JLabel();
		jPanel7 = new JPanel();
		bPOSTxtField2 = new BPOSTxtField();
		jLabel12 = new JLabel();
		jLabel11 = new JLabel();
		bPOSTxtField1 = new BPOSTxtField();
		jPanel8 = new JPanel();
		jLabel7 = new JLabel();
		cboItemType1 = new JCboItemType();
		jCboModel2 = new JCboModel();
		jLabel13 = new JLabel();
		fakeScroll = new JScrollPane();

		jPanel2.setBackground(new Color(204, 204, 204));
		jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

		// Bound to the same dsv as bPOSTable1, so both tables show the same rows and current
		// position.
		jBdbTable1.setDataSet(dsv);
		jBdbTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jBdbTable1MouseClicked(evt);
			}
		});
		jBdbTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jBdbTable1KeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(jBdbTable1);

		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		jPanel1.setOpaque(false);

		jTabbedPane1.setBackground(new Color(255, 255, 255));
		jTabbedPane1.setFont(new Font("Dialog", 1, 11));

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setText("[F3] Group :");

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText("[F6] Merk:");

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("[F7] Model:");

		jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jcbActive.setMnemonic('I');
		// Checked by default, so the first refresh lists active items. The Reset Filter button
		// sets it back to checked.
		jcbActive.setSelected(true);
		jcbActive.setText("Aktif");
		jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jButton1.setFont(new Font("Dialog", 1, 11));
		jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
		jButton1.setMnemonic('s');
		jButton1.setText("Reset Filter");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Jenis :");

		jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel5.setText("Cabang :");

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(
				jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jLabel5)
				.add(GroupLayout.TRAILING, jLabel4)
				.add(GroupLayout.TRAILING, jLabel1))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
				.add(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
				.add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jLabel3)
				.add(GroupLayout.TRAILING, jLabel2))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
				.add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jButton1))
				.add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(jcbActive))
				.addContainerGap())
				);
		jPanel5Layout.setVerticalGroup(
				jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
				.add(12, 12, 12)
				.add(jButton1))
				.add(jPanel5Layout.createSequentialGroup()
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
				.add(12, 12, 12)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jLabel2)
				.add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.add(jPanel5Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(jLabel1))))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(jPanel5Layout.createSequentialGroup()
				.add(jLabel4)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(jLabel5)
				.add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.add(jPanel5Layout.createSequentialGroup()
				.add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jLabel3)
				.add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jcbActive)))))
				.addContainerGap(25, Short.MAX_VALUE))
				);

		jTabbedPane1.addTab("Standard", jPanel5);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
				.addContainerGap())
				);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout.createSequentialGroup()
				.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		jPanel4.setOpaque(false);
		jPanel4.setLayout(new BorderLayout());

		jPanel3.setOpaque(false);
		jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		btnCancel1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancel1ActionPerformed(evt);
			}
		});
		jPanel3.add(btnCancel1);

		btnOK1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOK1ActionPerformed(evt);
			}
		});
		jPanel3.add(btnOK1);

		jPanel4.add(jPanel3, BorderLayout.EAST);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel4, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
				.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE))
				.addContainerGap())
				);
		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
				);

		// Only the edit, refresh and new toolbar events are wired. Load switches edit on or off
		// according to the row count.
		jBToolbarDialog1.setEnableEdit(true);
		jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}
			public void toolbarVoidPerformed(JBToolbarEvent evt) {
			}
			public void toolbarPrintPerformed(JBToolbarEvent evt) {
			}
			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}
			public void toolbarSavePerformed(JBToolbarEvent evt) {
			}
			public void toolbarCancelPerformed(JBToolbarEvent evt) {
			}
			public void toolbarEditPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarEditPerformed(evt);
			}
			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarRefreshPerformed(evt);
			}
			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarNewPerformed(evt);
			}
		});

		jLabel6.setFont(new Font("Dialog", 1, 14));
		jLabel6.setText("Cabang :");

		jLabel9.setFont(new Font("Dialog", 1, 14));
		jLabel9.setText("[F6] Merk:");

		jLabel8.setFont(new Font("Dialog", 1, 14));
		jLabel8.setText("[F7] Model:");

		jLabel10.setFont(new Font("Dialog", 1, 14));
		jLabel10.setText("[F3] Group :");

		jcbActive1.setFont(new Font("Dialog", 1, 14));
		jcbActive1.setMnemonic('I');
		jcbActive1.setSelected(true);
		jcbActive1.setText("Aktif");
		jcbActive1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Every column shares width changes. The widths set in refresh act as relative sizes.
		bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		bPOSTable1.setDataSet(dsv);
		bPOSTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				bPOSTable1MouseClicked(evt);
			}
		});
		bPOSTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				bPOSTable1KeyPressed(evt);
			}
		});
		realScroll.setViewportView(bPOSTable1);

		// The dialog stays on top; formWindowOpened sets that again once the window is actually
		// open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		// Enter reaching the dialog itself selects the current row, the same as Enter in the
		// table.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				formKeyPressed(evt);
			}
		});

		jPanel6.setBackground(new Color(254, 254, 254));

		jLabel14.setFont(new Font("Dialog", 1, 14));
		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Model (F4)");

		jLabel15.setFont(new Font("Dialog", 1, 14));
		jLabel15.setText("REFRESH (F5)");

		// The "bPOSBtn1" text is a placeholder; initfirst replaces it with the styled OK/CANCEL
		// text.
		btnPOSSave.setText("bPOSBtn1");
		btnPOSSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPOSSaveActionPerformed(evt);
			}
		});

		bPOSCancel.setText("bPOSBtn1");
		bPOSCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bPOSCancelActionPerformed(evt);
			}
		});

		jLabel16.setFont(new Font("Dialog", 1, 14));
		jLabel16.setText("SEARCH BY BARCODE (CTRL+B)");

		jPanel7.setBackground(new Color(254, 254, 254));

		bPOSTxtField2.setFont(CustomColor.getFontTxtField());
		bPOSTxtField2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bPOSTxtField2ActionPerformed(evt);
			}
		});
		// Key release copies the text into itemdesc, so a later reload started by F5 or the
		// toolbar uses what was typed. Enter on key press reloads straight away.
		bPOSTxtField2.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				bPOSTxtField2KeyPressed(evt);
			}
			public void keyReleased(KeyEvent evt) {
				bPOSTxtField2KeyReleased(evt);
			}
		});

		jLabel12.setFont(new Font("Dialog", 1, 14));
		jLabel12.setText("Nama (F2)");

		jLabel11.setFont(new Font("Dialog", 1, 14));
		jLabel11.setText("Kode (F1)");

		bPOSTxtField1.setFont(CustomColor.getFontTxtField());
		bPOSTxtField1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bPOSTxtField1ActionPerformed(evt);
			}
		});
		bPOSTxtField1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				bPOSTxtField1KeyPressed(evt);
			}
			public void keyReleased(KeyEvent evt) {
				bPOSTxtField1KeyReleased(evt);
			}
		});

		GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(
				jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jLabel11)
				.add(jLabel12))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(bPOSTxtField1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
				.add(bPOSTxtField2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
				);
		jPanel7Layout.setVerticalGroup(
				jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel7Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
				.add(bPOSTxtField1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
				.add(jLabel11))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
				.add(jLabel12)
				.add(bPOSTxtField2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
				.add(6, 6, 6))
				);

		jPanel8.setBackground(new Color(254, 254, 254));

		jLabel7.setFont(new Font("Dialog", 1, 14));
		jLabel7.setText("Jenis (F3)");

		cboItemType1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				cboItemType1KeyPressed(evt);
			}
		});

		jCboModel2.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jCboModel2KeyPressed(evt);
			}
		});

		jLabel13.setFont(new Font("Dialog", 1, 14));
		jLabel13.setText("Model (F4)");

		GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
		jPanel8.setLayout(jPanel8Layout);
		jPanel8Layout.setHorizontalGroup(
				jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel8Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
				.add(jLabel7)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(cboItemType1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
				.add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
				.add(jLabel13)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jCboModel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		jPanel8Layout.setVerticalGroup(
				jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel8Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel8Layout.createParallelGroup(GroupLayout.CENTER)
				.add(jLabel7)
				.add(cboItemType1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel8Layout.createParallelGroup(GroupLayout.CENTER)
				.add(jCboModel2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
				.add(jLabel13))
				.add(6, 6, 6))
				);

		// fakeScroll takes the list area between the label row and the button row. PanelPaging
		// receives this layout to work with that slot.
		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(
				jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6Layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jLabel16, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel15, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
				.add(143, 143, 143)
				.add(bPOSCancel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(btnPOSSave, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				.add(12, 12, 12))
				.add(jPanel6Layout.createSequentialGroup()
				.add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(jPanel6Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(fakeScroll))
				.addContainerGap())
				);
		jPanel6Layout.setVerticalGroup(
				jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6Layout.createSequentialGroup()
				.add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel14)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(fakeScroll, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel6Layout.createParallelGroup(GroupLayout.CENTER)
				.add(jLabel15)
				.add(jLabel16)
				.add(bPOSCancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
				.add(btnPOSSave, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
				);

		// The content pane holds only jPanel6, filling the whole dialog.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		// Sizes the dialog to its preferred layout; init then centres it with
		// ScreenManager.setCenter.
		pack();
	}

	private void jBdbTable1MouseClicked(MouseEvent evt) {
	}

	private void jBdbTable1KeyPressed(KeyEvent evt) {
	}

	private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
		doEdit();
	}

	/**
	 * Disposes the picker first, then opens a blank item form as an internal frame of the main
	 * window.
	 */
	private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
		dispose();
		ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
		ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
		itemForm.doNew();
	}

	private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		reload();
	}

	/**
	 * Reads "kode" from dsv's current row after dispose, so the form opens on the item that was
	 * highlighted. Load disables edit when there are no rows.
	 */
	private void doEdit() {
		dispose();
		ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
		ScreenManager.getMainFrame().addInternalFrame(formItem.getFormComponent());
		formItem.doEdit(dsv.getString("kode")); //NOI18N
	}

	private void formWindowOpened(WindowEvent evt) {
		setAlwaysOnTop(true);
	}

	/**
	 * KeyEvent.VK_ENTER equals '\n', the key char Enter produces, so comparing getKeyChar against
	 * it detects Enter.
	 */
	private void formKeyPressed(KeyEvent evt) {
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
			SelectActiveRow();
		}
	}

	/**
	 * Resets only the Standard-tab pickers and checks jcbActive again; it does not reload.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		pikItGrp1.setKeyValue(null);
		jCboBrand1.setKeyValue(null);
		jCboModel1.setKeyValue(null);
		jCboBranch1.setKeyValue(null);
		jcbActive.setSelected(true);
	}

	private void btnCancel1ActionPerformed(ActionEvent evt) {
		Cancel();
	}

	private void btnOK1ActionPerformed(ActionEvent evt) {
		SelectActiveRow();
	}

	/**
	 * Keeps itemid in step with every keystroke so any later reload filters by the current text.
	 */
	private void bPOSTxtField1KeyReleased(KeyEvent evt) {
		itemid = bPOSTxtField1.getText();
	}

	private void bPOSTxtField2KeyReleased(KeyEvent evt) {
		itemdesc = bPOSTxtField2.getText();
	}

	private void bPOSTxtField1ActionPerformed(ActionEvent evt) {
	}

	private void bPOSTxtField2ActionPerformed(ActionEvent evt) {
	}

	private void bPOSCancelActionPerformed(ActionEvent evt) {
		Cancel();
	}

	private void btnPOSSaveActionPerformed(ActionEvent evt) {
		SelectActiveRow();
	}

	/**
	 * Enter reloads with the field's text. Right arrow jumps to the type combo only when the caret
	 * is at the end of the text. Down arrow moves to the name field and selects its text so typing
	 * replaces it.
	 */
	private void bPOSTxtField1KeyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				itemid = bPOSTxtField1.getText();
				reload();
				break;
			case KeyEvent.VK_RIGHT:
				// getSelectionEnd equals the text length when the caret or selection reaches the
				// end. For example, with "AB" and the caret after B, 2 == 2, so focus moves.
				if (bPOSTxtField1.getSelectionEnd() == bPOSTxtField1.getText().length()) {
					cboItemType1.requestFocus();
				}
				break;
			case KeyEvent.VK_DOWN:
				bPOSTxtField2.requestFocus();
				bPOSTxtField2.selectAll();
				break;
		}
	}

	/**
	 * Like the code field: Enter reloads by name, Right at the end of the text goes to the model
	 * combo, and Down moves into the table.
	 */
	private void bPOSTxtField2KeyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				itemdesc = bPOSTxtField2.getText();
				reload();
				break;
			case KeyEvent.VK_RIGHT:
				if (bPOSTxtField2.getSelectionEnd() == bPOSTxtField2.getText().length()) {
					jCboModel2.requestFocus();
				}
				break;
			case KeyEvent.VK_DOWN:
				bPOSTable1.requestFocus();
				break;
		}
	}

	/**
	 * Left arrow in either combo returns focus to the text field on its left, mirroring the
	 * Right-arrow jumps.
	 */
	private void jCboModel2KeyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				bPOSTxtField2.requestFocus();
				break;
		}
	}

	private void cboItemType1KeyPressed(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				bPOSTxtField1.requestFocus();
				break;
		}
	}

	/**
	 * A double click confirms the current row, the same as Enter or the OK button.
	 */
	private void bPOSTable1MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			SelectActiveRow();
		}
	}

	/**
	 * Enter confirms the row. F2 calls f2Action directly with doF2Event off and turns it back on
	 * right after.
	 */
	private void bPOSTable1KeyPressed(KeyEvent evt) {
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
			SelectActiveRow();
		} else if (evt.getKeyCode() == KeyEvent.VK_F2) {
			doF2Event = false;
			f2Action();
			doF2Event = true;
		}
	}

	/**
	 * Only forgets the shared reference; this dialog object is not disposed here.
	 */
	public void doUpdate() {
		singleton = null;
	}

	public DataSet getListDataSet() {
		return qds;
	}

	/**
	 * Names the column whose value SelectActiveRow passes on, matching the kode alias in QUERY.
	 */
	public String getIDFieldName() {
		return "kode";
	}

	/**
	 * Runs a one-time search: type 1 searches by name and type 0 by code; any other type changes
	 * no criteria. The value is cleared after reload, so later reloads are unfiltered, but the
	 * rows stay. refreshOnVisible is set to false so the next show keeps them. Example: refresh(0,
	 * "A1") sets itemid to "A1", reloads, then sets itemid back to null.
	 */
	public void refresh(int type, String value) {
		if (type == 1) {
			itemdesc = value;
			itemid = null;
			resetFilter();
			reload();
			itemdesc = null;
		} else if (type == 0) {
			itemdesc = null;
			itemid = value;
			resetFilter();
			reload();
			itemid = null;
		}
		refreshOnVisible = false;
	}

	/**
	 * Reads its texts under the DlgItem resource keys. The four POS labels are built through
	 * CustomColor from the name plus the key hint.
	 */
	private void initLang() {
		setTitle(getResourcesUI("title")); //NOI18N
		jLabel1.setText(getResourcesUI("jLabel1.text")); //NOI18N
		jLabel2.setText(getResourcesUI("jLabel2.text")); //NOI18N
		jLabel3.setText(getResourcesUI("jLabel3.text")); //NOI18N
		jLabel4.setText(getResourcesUI("jLabel4.text")); //NOI18N
		jcbActive.setText(getResourcesUI("jcbActive.text")); //NOI18N
		jButton1.setText(getResourcesUI("jButton1.text")); //NOI18N
		jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle")); //NOI18N
		((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title")); //NOI18N
                
              jLabel11.setText(CustomColor.getCustomTextColor("Kode","(F1)"));
              jLabel12.setText(CustomColor.getCustomTextColor("Nama","(F2)"));
              jLabel7.setText(CustomColor.getCustomTextColor("Jenis","(F3)"));
              jLabel13.setText(CustomColor.getCustomTextColor("Model","(F4)"));
       
                
	}

	@Override
	public void setItGrpID(String ItGrpID) {
		if (ItGrpID != null && ItGrpID.length() > 0) {
			pikItGrp1.setKeyValue(ItGrpID);
		}
	}

	/**
	 * All three lookups use DlgItem as the resource owner, so this dialog shares DlgItem's texts.
	 */
	public String getResourcesUI(String key) {
		return l.getMessageUI(DlgItem.class, key);
	}

	public String getResourcesBL(String key) {
		return l.getMessageBL(DlgItem.class, key);
	}

	public String getResourcesLib(String key) {
		return l.getMessageLib(DlgItem.class, key);
	}

	@Override
	public void setFilterIsPurc(boolean filterIsPurc) {
		this.filterIsPurc = filterIsPurc;
	}

	@Override
	public void setFilterIsSale(boolean filterIsSale) {
		this.filterIsSale = filterIsSale;
	}

	@Override
	public void setFilterIsStock(boolean filterIsStock) {
		this.filterIsStock = filterIsStock;
	}

	/**
	 * forBegBal is only stored and returned here; no query in this class reads it.
	 */
	@Override
	public boolean isForBegBal() {
		return forBegBal;
	}

	@Override
	public void setForBegBal(boolean forBegBal) {
		this.forBegBal = forBegBal;
	}

	/**
	 * The order matters. Components must exist before every later step. panelPaging must exist
	 * before reload, because refresh calls it without a null check. The first query then runs
	 * during construction, and the key bindings are added afterwards.
	 */
	private void init() {
		initComponents();
                // The GroupLayout set on jPanel6 in initComponents is read back so PanelPaging can
                // work with the fakeScroll slot.
                overlayLayout = (GroupLayout) jPanel6.getLayout();
        
                panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);
		initLang();
		initForm();
		ScreenManager.setCenter(this);
		// Runs the first query while the dialog is being built, so getInstance returns a dialog
		// that already has rows.
		reload();
		bPOSTable1.requestFocus();
		initKeyStroke();
		setBackground(ComponentResources.DIALOG_BACKGROUND);
		// Marks bPOSTable1 as the dialog's top focus component, the same table Load returns focus
		// to.
		setTopFocusComponent(bPOSTable1);
                initfirst();
	}
       
        /**
         * Applies the POS styling: button colours, styled texts with key hints, and combo fonts.
         * It runs last in init, so its texts replace the "bPOSBtn1" placeholders and the texts set
         * earlier.
         */
        private void initfirst(){
            
         new CustomColor().setdefaultButton(btnPOSSave, true);
         new CustomColor().setdefaultButton(bPOSCancel, false);
         new CustomColor().setDefaultBA(bPOSTable1);
          
         btnPOSSave.setText(CustomColor.getCustomTextColor3("OK","(F12)"));
         bPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL","(ESC)"));
         jLabel14.setText(CustomColor.getCustomTextColor4("RESET FILTER","(CTRL+F5)  "));
         jLabel15.setText(CustomColor.getCustomTextColor4("REFRESH","(F5)"));
         
		// Change Font
         cboItemType1.setFont(CustomColor.getFontCbo()); 
         jCboModel2.setFont(CustomColor.getFontCbo()); 
        
        // SEARCH BY BARCODE
        jLabel16.setText(CustomColor.getCustomTextColor4("SEARCH BY BARCODE","(CTRL+B)"));
        
        }
        
        	@Override
	protected void f12Action(){
            btnPOSSave.doClick();}

}
