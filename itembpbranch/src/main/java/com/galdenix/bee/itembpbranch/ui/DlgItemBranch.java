/*
 * Shows a searchable list of items and returns the one the user picks. refresh builds a SQL query
 * over item, left-joined to branchitem, from the current search terms and filter controls. It runs
 * the query into qds and rebinds dsv, which the table displays, to the result. Function keys open
 * find dialogs that set itemdesc, itemid or itemdesc2 before a refresh, and Load wraps refresh by
 * clearing those terms and toggling the toolbar edit button. Picking a row by double click, Enter
 * or OK stores either the kode value or the whole view and calls OK. getInstance lazily creates a
 * shared instance that is registered as an observer and forgotten again in doUpdate.
 */
package com.galdenix.bee.itembpbranch.ui;

import com.galdenix.bee.bl.BranchItem;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgFindAlias;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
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

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a RefreshAdapter it accepts searches from outside through refresh(int, String). As a
 * ResourceGetter it supplies localized texts, all looked up under DlgItem's keys.
 */
public class DlgItemBranch extends AbstractItemDialog implements
		InstanceObserver, RefreshAdapter, ResourceGetter {

	/**
	 * Receives the exceptions shown in error dialogs when a refresh fails.
	 */
	private static Logger logger = LoggerFactory.getLogger(DlgItemBranch.class);

	/**
	 * Created on the first getInstance call; doUpdate sets it back to null so the next call builds
	 * a fresh dialog.
	 */
	private static DlgItemBranch singleton = null;

	/**
	 * Holds the result of the last refresh; each refresh closes it, gives it a new query and
	 * reopens it, and getListDataSet exposes it to callers.
	 */
	private final QueryDataSet qds = new QueryDataSet();

	/**
	 * Replaced by a new buffer seeded from QUERY on every refresh, so WHERE and ORDER BY parts
	 * from an earlier run never carry over.
	 */
	private StringBuffer sql = new StringBuffer();

	private final String whid = null;

	/**
	 * DISTINCT is needed because the join yields one row per branchitem row. For example, an item
	 * listed for three branches gives three joined rows, and since every selected column comes
	 * from i they collapse to one. The aliases kode, nama, alias and Unit are the names that
	 * orderby, getIDFieldName, SelectActiveRow and doEdit rely on.
	 */
	private static final String QUERY = "SELECT distinct i.itemid as kode, i.itemdesc as nama, "
			+ "i.itemdesc2 as alias, i.unitdesc as Unit "
			+ "FROM item i LEFT JOIN branchitem br on br.itemid=i.itemid";

	/**
	 * Shared buffer of AND-ed WHERE clauses; refresh empties it first and then appends one clause
	 * per active search term or filter.
	 */
	private final StringBuffer filter = new StringBuffer();

	/**
	 * Sorts by the select aliases from QUERY, not by the table columns, so renaming an alias there
	 * must be matched here.
	 */
	private final String orderby = "kode, nama";

	/**
	 * Read once when the dialog is built. When it is false, a refresh with no search or filter
	 * clause gets LIMIT 0.
	 */
	private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue(
			"CACHEDLIST");

        /**
         * Read once when the dialog is built; when it is false, refresh adds the i._xt clause.
         */
        private final boolean showHiddenItem = Reg.getInstance().getValueBooleanDefaultTrue(
			"SHOW_HIDDENITEM");

	/**
	 * View over qds's storage that the table is bound to; Load counts its rows and selection reads
	 * kode from its current row.
	 */
	private final DataSetView dsv = new DataSetView();

	/**
	 * Name search term, set by F1 or by refresh(1, value). Because f1Action calls refresh rather
	 * than Load, it stays in effect and is AND-ed with later F2 or Ctrl+F searches until the next
	 * Load clears it.
	 */
	private String itemdesc = null;

	/**
	 * Alias search term set by Ctrl+F, even when that search is cancelled; the next Load clears
	 * it.
	 */
	private String itemdesc2 = null;

	/**
	 * Code search term set by F2 or by refresh(0, value); the next Load clears it.
	 */
	private String itemid = null;

        /**
         * Non-null only while findByBarcode runs its one refresh; refresh uses it only when USE_BC
         * is on.
         */
        private String barcode = null;

	/**
	 * These keystrokes are bound in initKeyStroke on the root pane, so they act regardless of
	 * which child component has focus.
	 */
	private final KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
			KeyEvent.CTRL_MASK);

	private final KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
			KeyEvent.CTRL_MASK);

	private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
			false);

	private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
			false);

	private final KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,
			false);

	private final KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0,
			false);

	private final KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,
			false);

	private final KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0,
			false);

	private final boolean doRefresh = false;

	/**
	 * False only while jBdbTable1KeyPressed runs its own f2Action; during that span the root-pane
	 * F2 action does nothing.
	 */
	private boolean doF2Event = true;

	private final boolean doCtrlFEvent = true;

	/**
	 * Chooses what a selection hands back: the whole dsv through setSelectedObject when true, only
	 * the kode string through setSelectedID when false. Hiding the dialog always resets it to
	 * false, so callers must set it again before every showing.
	 */
	private boolean doImport = false;

	/**
	 * refresh(int, String) sets this to false so the next setVisible(true) keeps the result of
	 * that search instead of reloading. setVisible sets it back to true, so it only skips one
	 * showing.
	 */
	private boolean refreshOnVisible = true;

	private final LocaleInstance l = LocaleInstance.getInstance();

	/**
	 * This flag and the two below each add an i.<flag>=TRUE clause on the next refresh, and they
	 * stay set until a caller changes them.
	 */
	private boolean filterIsPurc = false;

	private boolean filterIsSale = false;

	private boolean filterIsStock = false;

	/**
	 * Only stored and returned in this class; nothing here changes the query because of it.
	 */
	private boolean forBegBal = false;

	private BtnCancel btnCancel1;

	private BtnOK btnOK1;

	private JCboItemType cboItemType;

	private DataSetView dataSetView;

	private JBStatusbarDialog jBStatusbarDialog1;

	private JBToolbarDialog jBToolbarDialog1;

	private JBdbTable jBdbTable1;

	private JButton jButton1;

	/**
	 * Its key value adds a br.branchid clause, which is why QUERY joins branchitem at all.
	 */
	private JCboBranch jCboBranch1;

	private JCboBrand jCboBrand1;

	private JCboModel jCboModel1;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JLabel jLabel5;

	private JPanel jPanel1;

	private JPanel jPanel2;

	private JPanel jPanel3;

	private JPanel jPanel4;

	private JPanel jPanel5;

	private JScrollPane jScrollPane1;

	private JTabbedPane jTabbedPane1;

	/**
	 * Selected shows only active items and cleared shows only inactive ones; there is no state
	 * that shows both.
	 */
	private JCheckBox jcbActive;

	/**
	 * Item group filter; a non-null key adds a fitgrpin(i.itemid, key) clause with the key
	 * single-quoted.
	 */
	private PikItGrp pikItGrp1;

	/**
	 * getInstance uses this constructor, so the shared dialog's parent comes from ScreenManager.
	 */
	public DlgItemBranch() {
		super(ScreenManager.getParent(), "Daftar Item");
		init();
	}

	/**
	 * Creates new form DlgItemBranch
	 * 
	 * @param parent
	 *            parent frame
	 */
	public DlgItemBranch(Frame parent) {
		super(parent, "Daftar Item");
		init();
	}

	/**
	 * Like the Frame variant, it runs init, which also runs the first query.
	 */
	public DlgItemBranch(Dialog parent) {
		super(parent, "Daftar Item");
		init();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one dialog. The observer is
	 * registered only at creation, so a dialog built again after doUpdate is registered again.
	 */
	public static synchronized DlgItemBranch getInstance() {
		if (singleton == null) {
			singleton = new DlgItemBranch();
			InstanceMgr.getInstance().addObserver(singleton);
		}
		return singleton;
	}

	/**
	 * Makes the table read-only; selection alone drives this dialog.
	 */
	private void initForm() {
		TableUtil.setReadOnlyTable(jBdbTable1, true);
	}

	/**
	 * Each keystroke is mapped to a name in the root pane's WHEN_IN_FOCUSED_WINDOW input map, and
	 * that name is mapped to an Action in the action map. The two names must match exactly:
	 * "CTRL-B" and "CTRL+F" differ in style but each pair is consistent.
	 */
	private void initKeyStroke() {

		Action actF1 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				f1Action();
			}
		};

		Action actF2 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (doF2Event) {
					f2Action();
				}
			}
		};

		Action actF3 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				f3Action();
			}
		};

		Action actF4 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				f4Action();
			}
		};

		Action actF6 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				f6Action();
			}
		};

		Action actF7 = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				f7Action();
			}
		};

		// USE_BC is checked on every key press, so a registry change takes effect without
		// rebuilding the dialog.
		Action ctrlB = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
					findByBarcode();
				}
			}
		};

		Action ctrlF = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
                                findByAlias();
			}
		};

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1,
				"F1");

		getRootPane().getActionMap().put("F1", actF1);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2,
				"F2");

		getRootPane().getActionMap().put("F2", actF2);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF3,
				"F3");

		getRootPane().getActionMap().put("F3", actF3);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF4,
				"F4");

		getRootPane().getActionMap().put("F4", actF4);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF6,
				"F6");

		getRootPane().getActionMap().put("F6", actF6);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF7,
				"F7");

		getRootPane().getActionMap().put("F7", actF7);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				CTRL_B, "CTRL-B");

		getRootPane().getActionMap().put("CTRL-B", ctrlB);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				CTRL_F, "CTRL+F");

		getRootPane().getActionMap().put("CTRL+F", ctrlF);
	}

	/**
	 * Asks for a barcode and runs a single refresh with it. Cancelling gives null and an empty
	 * entry gives "", and both skip the search.
	 */
	private void findByBarcode() {
		final String retval = JOptionPane.showInputDialog(this,
				"Masukkan kode barcode:", "Cari Item Barcode",
				JOptionPane.QUESTION_MESSAGE);
		if (retval != null && retval.length() > 0) {
			try {
				barcode = retval;
				refresh();
			} catch (final Exception ex) {
				UIMgr.showErrorDialog(l.getMessageUI(null,
						"ex.refresh"), ex, logger);
			} finally {
				// Clears the barcode term so later refreshes from other searches are not narrowed
				// by it.
				barcode = null;
			}
		}
	}

	/**
	 * Drops always-on-top so the find dialog can appear above this one, then restores it once the
	 * find dialog closes. refresh runs only when the find dialog was not cancelled, and the cursor
	 * is reset in finally whether or not it fails.
	 */
	private void findByAlias() {
		final DlgFindAlias dlgFindAlias = DlgFindAlias.getInstance();
		this.setAlwaysOnTop(false);
		dlgFindAlias.setTitle(l.getMessageUI(DlgFindAlias.class, "title"));
		dlgFindAlias.setTxtLabel(l.getMessageUI(DlgFindAlias.class,
				"jLabel1.text"));
		dlgFindAlias.setVisible(true);
		dlgFindAlias.setAlwaysOnTop(true);
		final String retval = dlgFindAlias.getSelectedID();
		this.setAlwaysOnTop(true);
		itemdesc2 = retval;
		if (!dlgFindAlias.isCancel()) {
			try {
				refresh();
			} catch (final Exception e) {
                            UIMgr.showErrorDialog(
                                    l.getMessageUI(null,
                                            "ex.refresh"), e, logger);
			} finally {
				ScreenManager.setCursorDefault(this);
			}
		}
	}

	/**
	 * Builds and runs the list query from every search term and filter control, then relabels the
	 * four columns and rebinds dsv. limitrow stays -1, meaning no LIMIT clause, unless the
	 * no-filter check below sets it to 0.
	 */
	public void refresh() throws Exception {
            int limitrow = -1;
            
            sql = new StringBuffer(QUERY);

            // Empties the shared buffer so that clauses from the previous refresh are not AND-ed
            // in again.
            if (filter.length() > 0) {
                filter.delete(0, filter.length());
            }
            // Each text term is added only when non-null and non-empty, so a cleared term simply
            // drops out of the query.
            if (itemdesc != null && itemdesc.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemdesc));
            }
            if (itemdesc2 != null && itemdesc2.length() > 0) {
                JBSQL.ANDFilter(
                        filter, JBSQL.filterUpperLike("i.itemdesc2", itemdesc2));
            }
            if (itemid != null && itemid.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
            }
            // The barcode clause is wrapped in parentheses so its OR stays inside the AND chain.
            // With USE_BC and MULTI_BARCODE both on, it becomes "(<i.barcode match> OR <i.barcode2
            // match>)".
            if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC") && barcode != null && 
                barcode.length() > 0) {
                StringBuffer barcodeFilter = new StringBuffer("(");
                barcodeFilter.append(JBSQL.filterUpperLike("i.barcode", barcode));
                if (Reg.getInstance().getValueBooleanDefaultFalse("MULTI_BARCODE")) {
                    barcodeFilter.append(" OR ");
                    barcodeFilter.append(JBSQL.filterUpperLike("i.barcode2", barcode));
                }
                barcodeFilter.append(")");
                JBSQL.ANDFilter(filter, barcodeFilter.toString());
            }
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
            JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);
            if (pikItGrp1.getKeyValue() != null) {
                JBSQL.ANDFilter(filter, String.format("fitgrpin(i.itemid, %s)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
            }
            // The model clause is added only when a model is selected (index not -1), and the
            // branch clause only when a branch key is set.
            if (jCboModel1.getSelectedIndex() != -1) {
                JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            }
            if (jCboBranch1.getKeyValue() != null) {
                JBSQL.ANDFilterCombo(filter, "br.branchid", jCboBranch1);
            }
            if (filterIsPurc) {
                JBSQL.ANDFilter(filter, "i.ispurc=TRUE");            
            }
            if (filterIsSale) {
                JBSQL.ANDFilter(filter, "i.issale=TRUE");            
            }
            if (filterIsStock) {
                JBSQL.ANDFilter(filter, "i.isstock=TRUE");            
            }

                // This check sees only the clauses added so far. The active-status and
                // branch-privilege clauses come after it and do not count, so with CACHEDLIST off
                // and no user filter the query gets " LIMIT 0".
                if (!isCached && (filter == null || filter.length() <= 0)) {
                    limitrow = 0;
            }

                if(!showHiddenItem){
                    JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
                }
            
            // Exactly one of the two active clauses is always added, so every query filters on
            // i.active.
            if (jcbActive.isSelected()) {
                JBSQL.ANDFilter(filter, "i.active='true'");
            } else {
                JBSQL.ANDFilter(filter, "i.active='false'");
            }
            
            // Applies only when the current user has branch privilege rows. The user then sees
            // items in branches linked through branchprv to one of their groups, plus items that
            // have no branchitem row at all.
            if (BranchItem.getInstance().getUsrBranchPrv(BAuthMgr.getDefault()
                    .getUserID()).getRowCount() > 0) {
                JBSQL.ANDFilter(filter, "i.itemid IN ((SELECT itemid FROM branchitem "
                        + "WHERE branchid IN (SELECT branchid FROM branchprv WHERE "
                        + "grpid IN (SELECT grpid FROM usrgrp WHERE "
                        + "usrid=" + BHelp.QuoteSingle(BAuthMgr
                        .getDefault().getUserID())
                        + "))) UNION (SELECT itemid FROM item WHERE itemid NOT IN "
                        + "(SELECT itemid FROM branchitem)))");
            }

                // WHERE and ORDER BY are applied after all clauses are collected, and the LIMIT
                // goes after ORDER BY.
                JBSQL.setWHERE(sql, filter);
                JBSQL.setORDERBY(sql, orderby);
                if (limitrow > -1) {
                    sql.append(String.format(" LIMIT %d", limitrow));
                }
                // The open dataset is closed before it is given a new query.
                if (qds.isOpen()) {
                    qds.close();
                }
                qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
                qds.open();

		// set persen lebar kolom
		qds.getColumn(0).setCaption(
				l.getMessageBL(Item.class, "col.itemid"));
		// The columns are addressed by index 0 to 3 in QUERY's select order (kode, nama, alias,
		// Unit); reordering QUERY would put these captions and widths on the wrong columns.
		qds.getColumn(0).setWidth(10);
		qds.getColumn(0).setEditable(false);
		qds.getColumn(1).setCaption(
				l.getMessageBL(Item.class, "col.itemdesc"));
		qds.getColumn(1).setWidth(27);
		qds.getColumn(1).setEditable(false);
		qds.getColumn(2).setCaption(
				l.getMessageBL(Item.class, "col.itemdesc2"));
		qds.getColumn(2).setWidth(22);
		qds.getColumn(2).setEditable(false);
		qds.getColumn(3).setCaption(
				l.getMessageBL(Item.class, "col.unitdesc"));
		qds.getColumn(3).setWidth(13);
		qds.getColumn(3).setEditable(false);

		qds.setEditable(false);

		// dsv is closed and rebound to the storage of the newly opened qds so the table shows the
		// new rows.
		if (dsv.isOpen()) {
			dsv.close();
		}
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();

	}

	/**
	 * Used by refresh(int, String) before a search. It clears brand, group and model only; branch,
	 * item type and the active checkbox keep their values.
	 */
	private void resetFilter() {
            jCboBrand1.setSelectedIndex(-1);
            pikItGrp1.setKeyValue(null);
            jCboModel1.setSelectedIndex(-1);

	}

	/**
	 * Clears the shared name and code find dialogs, runs refresh, then clears the three one-shot
	 * search terms. Terms set by F1, F2 or Ctrl+F therefore last only until the next Load. Errors
	 * are shown in a dialog, and the cursor is reset in finally.
	 */
	public void Load() {
		DlgFindKode dlgFindKode = DlgFindKode.getInstance();
		try {
			final DlgFindItemName dlgFindItemName = DlgFindItemName
					.getInstance();
			dlgFindItemName.setClear();
			dlgFindKode.setClear();

			ScreenManager.setCursorThinking(this);
			refresh();
			// Editing reads kode from the current row, so the edit button is disabled when the
			// list is empty.
			if (dsv.getRowCount() <= 0) {
				jBToolbarDialog1.setEnableEdit(false);
			} else {
				jBToolbarDialog1.setEnableEdit(true);
			}
			itemdesc = null;
			itemdesc2 = null;
			itemid = null;
			jBdbTable1.requestFocus();
		} catch (final Exception e) {
                    UIMgr.showErrorDialog(
                            l.getMessageUI(null,
                                    "ex.refresh"), e, logger);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * F5 reloads through Load, so the one-shot search terms are cleared afterwards.
	 */
	protected void f5Action() {
		Load();
	}

	/**
	 * Hands the current row back and closes through OK; with no rows nothing happens. When no
	 * table row is selected, dsv is first moved to its first row.
	 */
	private void SelectActiveRow() {
		if (dsv.getRowCount() <= 0) {
			return;
		}
		int x = jBdbTable1.getSelectedRow();
		if (x == -1) {
			dsv.goToRow(0);
		}
		if (doImport) {
			setSelectedObject(dsv);
		} else {
			setSelectedID(dsv.getString("kode"));
		}
		OK();
	}

	/**
	 * Hiding always resets doImport. Showing runs Load only when refreshOnVisible is true and
	 * REFRESHDLG_MST is on (default true). For example, after refresh(1, "abc") the next show
	 * skips Load and keeps the "abc" result, then sets the flag back so that later shows reload.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			setDoImport(false);
		}
		if (visible
				&& refreshOnVisible
				&& Reg.getInstance().getValueBooleanDefaultTrue(
						"REFRESHDLG_MST")) {
			Load();
		}
		if (!refreshOnVisible) {
			refreshOnVisible = true;
		}
		super.setVisible(visible);

	}

	/**
	 * Must be set before each showing where the whole row is wanted, because hiding resets it.
	 */
	public void setDoImport(boolean doImport) {
		this.doImport = doImport;
	}

	/**
	 * Same flow as findByAlias but for the name term. itemdesc is assigned even when the find
	 * dialog is cancelled, and only a non-cancelled search refreshes the list.
	 */
	protected void f1Action() {
            final DlgFindItemName dlgFindItemName = DlgFindItemName
                            .getInstance();
            this.setAlwaysOnTop(false);
            dlgFindItemName.setVisible(true);
            dlgFindItemName.setAlwaysOnTop(true);
            String retval = dlgFindItemName.getSelectedID();
            this.setAlwaysOnTop(true);
            itemdesc = retval;
            if (!dlgFindItemName.isCancel()) {
            try {
                    refresh();
            } catch (final Exception e) {
                    UIMgr.showErrorDialog(l.getMessageUI(null,
                            "ex.refresh"), e, logger);
            } finally {
                    ScreenManager.setCursorDefault(this);
            }
            }
        }

	/**
	 * Sets the code term from the find-code dialog and refreshes unless it was cancelled. The
	 * shown title and label are re-read from DlgFindKode's resources each time.
	 */
	protected void f2Action() {
		final DlgFindKode dlgFindKode = DlgFindKode.getInstance();
		this.setAlwaysOnTop(false);
		dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
		dlgFindKode.setTxtLabel(l.getMessageUI(DlgFindKode.class,
				"jLabel1.text"));
		dlgFindKode.setVisible(true);
		dlgFindKode.setAlwaysOnTop(true);
		final String retval = dlgFindKode.getSelectedID();
		this.setAlwaysOnTop(true);
		itemid = retval;
		if (!dlgFindKode.isCancel()) {
			try {
				refresh();
			} catch (final Exception e) {
				UIMgr.showErrorDialog(l.getMessageUI(null,
						"ex.refresh"), e, logger);
			} finally {
				ScreenManager.setCursorDefault(this);
			}
		}
	}

	/**
	 * Opens the group picker, but the list only changes on the next refresh.
	 */
	private void f3Action() {
		pikItGrp1.showDialog();
		pikItGrp1.requestFocus();
	}

	private void f4Action() {
	}

	private void f6Action() {
		jCboBrand1.requestFocus();
	}

	private void f7Action() {
		jCboModel1.requestFocus();
	}

	/**
	 * Sets the item type filter. Neither resetFilter nor the reset button clears it, so it stays
	 * until a caller changes it.
	 */
	public void setDefaultItemType(String itemType) {
		cboItemType.setKeyValue(itemType);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it, but the singleton reference is kept, so getInstance can
        // still return this instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table is bound to dsv rather than qds, so refresh must rebind dsv after reopening
        // qds.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", Font.BOLD, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("[F3] Group :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("[F7] Model:");

        jcbActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbActive.setMnemonic('I');
        // Starts checked, so the first Load lists only active items.
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jButton1.setFont(new Font("Dialog", Font.BOLD, 11));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton1.setMnemonic('s');
        jButton1.setText("Reset Filter");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel4).add(jLabel1).add(jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE).add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 35, Short.MAX_VALUE).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel3).add(GroupLayout.TRAILING, jLabel2))).add(jPanel5Layout.createSequentialGroup().add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 9, Short.MAX_VALUE).add(jButton1)).add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jcbActive)).addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(12, 12, 12).add(jButton1)).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(12, 12, 12).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)))).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel5).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(jLabel4).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jcbActive))))).addContainerGap(31, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Standard", jPanel5);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jTabbedPane1).addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane1)).addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        // Editing starts enabled; Load turns it off when the list comes back empty.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        jBStatusbarDialog1.setCaptF2("Cari Kode");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(5, 5, 5).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * A double click selects the row, the same as Enter or OK.
	 */
	private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jBdbTable1MouseClicked
		if (evt.getClickCount() == 2) {
			SelectActiveRow();
		}
	}// GEN-LAST:event_jBdbTable1MouseClicked

	/**
	 * Enter selects the row. F2 runs the code search here with doF2Event cleared, so the root-pane
	 * F2 action does nothing while this call runs.
	 */
	private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jBdbTable1KeyPressed
		if (evt.getKeyChar() == '\n') {
			SelectActiveRow();
		} else if (evt.getKeyCode() == KeyEvent.VK_F2) {
			doF2Event = false;
			f2Action();
			doF2Event = true;
		}
	}// GEN-LAST:event_jBdbTable1KeyPressed

	private void jBToolbarDialog1ToolbarEditPerformed(
			com.galdenix.lib.dbswing.JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
		doEdit();
	}// GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

	/**
	 * Disposes this dialog before opening a new item form in the main frame's internal frames and
	 * starting new-item mode.
	 */
	private void jBToolbarDialog1ToolbarNewPerformed(
			com.galdenix.lib.dbswing.JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
		this.dispose();
		final ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
		ScreenManager.getMainFrame().addInternalFrame(
				itemForm.getFormComponent());
		itemForm.doNew();
	}// GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

	/**
	 * The toolbar refresh goes through Load, so one-shot search terms are cleared, unlike the F1,
	 * F2 and Ctrl+F searches.
	 */
	private void jBToolbarDialog1ToolbarRefreshPerformed(
			com.galdenix.lib.dbswing.JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
		Load();
	}// GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

	/**
	 * Disposes the dialog, opens an item form and edits the item whose kode is in dsv's current
	 * row. Load disables this action when there are no rows.
	 */
	private void doEdit() {
		this.dispose();
		final ItemForm formItem = ItemFormFactory.getDefault().createItemForm();
		ScreenManager.getMainFrame().addInternalFrame(
				formItem.getFormComponent());
		formItem.doEdit(dsv.getString("kode"));
	}

	/**
	 * Re-asserts always-on-top when the window first opens.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowOpened
		setAlwaysOnTop(true);
	}// GEN-LAST:event_formWindowOpened

	/**
	 * Enter on the dialog itself selects the current row, like Enter in the table.
	 */
	private void formKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_formKeyPressed
		if (evt.getKeyChar() == '\n') {
			SelectActiveRow();
		}
	}// GEN-LAST:event_formKeyPressed

	/**
	 * Clears group, brand, model and branch and re-checks the active box, but does not refresh;
	 * the change shows on the next refresh or Load.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		pikItGrp1.setKeyValue(null);
		jCboBrand1.setKeyValue(null);
		jCboModel1.setKeyValue(null);
		jCboBranch1.setKeyValue(null);
		jcbActive.setSelected(true);
	}// GEN-LAST:event_jButton1ActionPerformed

	/**
	 * Closes the dialog through Cancel without handing back a selection.
	 */
	private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
		Cancel();
	}//GEN-LAST:event_btnCancel1ActionPerformed

	/**
	 * OK takes the same path as a double click or Enter.
	 */
	private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
		SelectActiveRow();
	}//GEN-LAST:event_btnOK1ActionPerformed

        /**
         * Only forgets the shared instance; this dialog is not disposed here, and the next
         * getInstance builds and registers a new one.
         */
        @Override
	public void doUpdate() {
		singleton = null;
	}

	/**
	 * Returns qds, the query result, not the dsv view that the table shows.
	 */
	@Override
	public DataSet getListDataSet() {
		return qds;
	}

	/**
	 * Matches the kode alias in QUERY.
	 */
	@Override
	public String getIDFieldName() {
		return "kode";
	}

	/**
	 * Type 1 searches by name and type 0 by code, each after resetFilter and through Load, and the
	 * term is cleared again afterwards. Any other type runs no query but still sets
	 * refreshOnVisible to false. For example, refresh(0, "A1") loads items whose code matches
	 * "A1", and the next setVisible(true) keeps that list.
	 */
	@Override
	public void refresh(int type, String value) {
		// type 1 searches by name, type 0 by code
		if (type == 1) {
			itemdesc = value;
			itemid = null;
			resetFilter();
			Load();
			itemdesc = null;
		} else if (type == 0) {
			itemdesc = null;
			itemid = value;
			resetFilter();
			Load();
			itemid = null;
		}
		refreshOnVisible = false;
	}

	/**
	 * Replaces the hard-coded texts from initComponents with localized ones looked up under
	 * DlgItem's keys. Index 0 is the only tab, and the cast relies on the titled border set on
	 * jPanel1 in initComponents.
	 */
	private void initLang() {
		setTitle(getResourcesUI("title"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jcbActive.setText(getResourcesUI("jcbActive.text"));
		jButton1.setText(getResourcesUI("jButton1.text"));
		jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle"));
		jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
		((javax.swing.border.TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
	}

	/**
	 * A null or empty id is ignored, so it never clears a group that is already set.
	 */
	public void setItGrpID(String ItGrpID) {
		if (ItGrpID != null && ItGrpID.length() > 0) {
			pikItGrp1.setKeyValue(ItGrpID);
		}
	}

	/**
	 * All three lookups use DlgItem as the resource class, so this dialog shares its texts with
	 * DlgItem.
	 */
	@Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(DlgItem.class, key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(DlgItem.class, key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(DlgItem.class, key);
	}

	/**
	 * Takes effect on the next refresh and stays set until it is changed again.
	 */
	public void setFilterIsPurc(boolean filterIsPurc) {
		this.filterIsPurc = filterIsPurc;
	}

	public void setFilterIsSale(boolean filterIsSale) {
		this.filterIsSale = filterIsSale;
	}

	public void setFilterIsStock(boolean filterIsStock) {
		this.filterIsStock = filterIsStock;
	}

	public boolean isForBegBal() {
		return forBegBal;
	}

	/**
	 * Only stored here; refresh does not read it.
	 */
	@Override
	public void setForBegBal(boolean forBegBal) {
		this.forBegBal = forBegBal;
	}

	/**
	 * The order matters: components must exist before initLang sets their texts and before Load
	 * reads the combos and table. The first query therefore runs during construction. Key bindings
	 * are added last, on the finished root pane.
	 */
	private void init() {
		initComponents();
		initLang();
		initForm();
		ScreenManager.setCenter(this);
		Load();
		jBdbTable1.requestFocus();
		initKeyStroke();

		setBackground(ComponentResources.DIALOG_BACKGROUND);

		this.setTopFocusComponent(jBdbTable1);
	}

}
