/*
 * Lists stock adjustment lines whose header has sadjtype BEG in a browse window, and opens,
 * creates and voids those adjustments. Refresh builds a joined SQL query from the optional sadjno
 * and itemdesc filters and reopens qds, and the table shows it through dsv. The shared sadjtrans
 * is the single transaction object that doNew, doSave and doVoid work on. Each action first asks
 * DlgAuth with OBJID and an action code, and it stops when no ID comes back selected.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SAdj;
import com.galdenix.bee.bl.SAdjD;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only browse frame: the toolbar only triggers actions, and every column of the grid is
 * locked against editing.
 */
public class FrmBegBalStock extends InternalFrameBrowse implements
	ResourceGetter {

    private static Logger logger = LoggerFactory
	    .getLogger(FrmBegBalStock.class);
    /**
     * One transaction object shared by new, save and void, and also handed to dlg, so they all act
     * on whichever record was last created or loaded.
     */
    SAdjTrans sadjtrans = new SAdjTrans("BEG");
    /**
     * The grid is bound to this view rather than to qds, so Refresh can swap the underlying query
     * without rebinding the table.
     */
    DataSetView dsv = new DataSetView();
    QueryDataSet qds = new QueryDataSet();
    DlgBegBalStock dlg;

    private static final String OBJID = "183106";
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * One-shot search terms: each is set by its prompt, used for a single refresh, then set back
     * to null so the next refresh lists everything again.
     */
    String itemdesc, sadjno;

    /** Creates new form FrmBegBalStock */
    public FrmBegBalStock() {
	// Components must exist before initLang sets their text, and doRefresh must open qds before
	// initTable can look up its columns by name.
	initComponents();
	initLang();
	doRefresh();
	initTable();
	dlg = new DlgBegBalStock(sadjtrans);
	// If the ENB check finds no selected ID, the frame is hidden; the setVisible override below
	// also keeps it hidden if shown later.
	if (!Auth()) {
	    this.setVisible(false);
	}
    }
    
    /**
     * Showing is refused whenever DlgAuth has no selected ID at that moment, while hiding always
     * goes through.
     */
    public void setVisible(boolean visible){
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if(visible && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        }else {
            super.setVisible(visible);
        }    
    }

    /**
     * Returns true only when DlgAuth reports a selected ID after the ENB prompt.
     */
    private boolean Auth() {
	DlgAuth dlgAuth = DlgAuth.getInstance();
	dlgAuth.showAuth(OBJID, "ENB");
	if (dlgAuth.getSelectedID() == null) {
	    return false;
	}
	return true;
    }

    /**
     * Runs after every open of qds, because reopening with a new query descriptor rebuilds its
     * columns and drops earlier captions and widths.
     */
    private void initTable() {
        // Locks every column, so double-clicking a row opens the form instead of starting a cell
        // edit.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }        

	qds.getColumn("sadjno").setCaption(l.getMessageBL(SAdj.class, "col.sadjno"));
	qds.getColumn("sadjno").setWidth(10);
        qds.getColumn("itemdesc").setCaption(l.getMessageBL(SAdjD.class, "col.itemdesc"));
	qds.getColumn("itemdesc").setWidth(20);
	qds.getColumn("cost").setCaption(l.getMessageBL(SAdjD.class, "col.cost"));
	qds.getColumn("cost").setWidth(8);
	qds.getColumn("qty").setCaption(l.getMessageBL(SAdjD.class, "col.qty"));
	qds.getColumn("qty").setWidth(4);
	qds.getColumn("unit").setCaption(l.getMessageBL(SAdjD.class, "col.unit"));
	qds.getColumn("unit").setWidth(6);
	qds.getColumn("branchname").setCaption(l.getMessageBL(SAdj.class, "col.branchid"));
	qds.getColumn("branchname").setWidth(10);
	
    }

    /**
     * Closes and reopens qds with a freshly built query, then points dsv at the new storage, so
     * the table always shows the latest result.
     */
    private void Refresh() throws Exception {
	StringBuffer filter = new StringBuffer();
	StringBuffer sql = new StringBuffer();
        
        // The branch join is a LEFT JOIN, so adjustments with no matching branch still appear,
        // with an empty branchname.
        sql.append("SELECT sadjd.sadjno, itemdesc, qty, unit, cost, branchname FROM sadjd " +
                "JOIN sadj ON sadj.sadjno=sadjd.sadjno " +
                "JOIN item ON item.itemid=sadjd.itemid " +
                "LEFT JOIN branch br on br.branchid=sadj.branchid ");
	if (sadjno != null && sadjno.length() > 0) {
	    // Quotes are doubled before splicing: the input a'b becomes UPPER(sadj.sadjno) LIKE
	    // UPPER('%a''b%'), a case-insensitive substring match.
	    JBSQL.ANDFilter(filter, "UPPER(sadj.sadjno) LIKE UPPER('%" + sadjno.replace("'", "''") + "%') ");
	}
	if (itemdesc != null && itemdesc.length() > 0) {
	    // In the format string %% is a literal percent, so the input bolt gives UPPER(itemdesc)
	    // LIKE UPPER('%bolt%').
	    JBSQL.ANDFilter(filter, String.format("UPPER(itemdesc) LIKE UPPER('%%%s%%')", itemdesc.replace("'", "''")));
	}
        
        // Added every time, so the filter is never empty and only rows whose header type is BEG
        // are listed.
        JBSQL.ANDFilter(filter, "sadjtype='BEG'");
        
	JBSQL.setWHERE(sql, filter);        
        
	// qds is closed first so the new query descriptor is the one used when it is opened again.
	if (qds.isOpen()) {
	    qds.close();
	}
	qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
		toString()));
	qds.open();
	initTable();
	if (dsv.isOpen()) {
	    dsv.close();
	}
	// dsv is reattached to the storage of the newly opened qds, because the grid reads its rows
	// through dsv.
	dsv.setStorageDataSet(qds.getStorageDataSet());
	dsv.open();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
        private void initComponents() {

                // Builds the form layout: toolbar, heading label, a bordered panel holding the
                // scrolled table, and a status bar.
                jBToolbar1 = new JBToolbar();
                jLabel20 = new JLabel();
                jPanel1 = new JPanel();
                jScrollPane1 = new JScrollPane();
                jBdbTable1 = new JBdbTable();
                jBStatusbarDialog1 = new JBStatusbarDialog();

                setClosable(true);
                setForeground(Color.white);
                setIconifiable(true);
                setMaximizable(true);
                setResizable(true);
                setTitle("Saldo Awal Stock | Master");

                // Only new, void, refresh and XLS stay reachable from the toolbar; save and the
                // other buttons are switched off here.
                jBToolbar1.setEnableCancel(false);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableOpen(false);
                jBToolbar1.setEnablePrint(false);
                jBToolbar1.setEnableSave(false);
                jBToolbar1.setEnableXLS(true);
                // XLS opens a separate FrmBegBalStockXLS frame instead of exporting this grid.
                jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
                        public void toolbarXLSPerformed(JBToolbarEvent evt) {
                                jBToolbar1ToolbarXLSPerformed(evt);
                        }
                });
                jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
                        public void toolbarNewPerformed(JBToolbarEvent evt) {
                                jBToolbar1ToolbarNewPerformed(evt);
                        }
                        public void toolbarOpenPerformed(JBToolbarEvent evt) {
                        }
                        public void toolbarEditPerformed(JBToolbarEvent evt) {
                        }
                        public void toolbarSavePerformed(JBToolbarEvent evt) {
                                jBToolbar1ToolbarSavePerformed(evt);
                        }
                        public void toolbarCancelPerformed(JBToolbarEvent evt) {
                        }
                        public void toolbarDeletePerformed(JBToolbarEvent evt) {
                        }
                        public void toolbarVoidPerformed(JBToolbarEvent evt) {
                                jBToolbar1ToolbarVoidPerformed(evt);
                        }
                        public void toolbarPrintPerformed(JBToolbarEvent evt) {
                        }
                        public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                                jBToolbar1ToolbarRefreshPerformed(evt);
                        }
                });

                jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
                jLabel20.setForeground(new java.awt.Color(102, 102, 102));
                jLabel20.setText("SALDO AWAL STOCK");

                jPanel1.setBackground(new java.awt.Color(204, 204, 204));
                jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

                jBdbTable1.setDataSet(dsv);
                // A double-click opens the selected adjustment, and F2 on the table prompts for an
                // adjustment number filter.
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

                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
                                .addContainerGap())
                );
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                                .addContainerGap())
                );

                // The status bar labels F1 as item search, which matches f1Action filtering on
                // itemdesc.
                jBStatusbarDialog1.setCaptF1("Cari Item");

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(442, Short.MAX_VALUE)
                                .addComponent(jLabel20)
                                .addContainerGap())
                        .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel20)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

                pack();
        }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
	if (evt.getKeyCode() == KeyEvent.VK_F2) {
	    f2Action();
	}
    }

    /**
     * Each click adds a new XLS frame to the main window.
     */
    private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalStockXLS());
    }

    /**
     * Only double-clicks act, and they need OPN permission before the adjustment in the current
     * dsv row is loaded.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
	if (evt.getClickCount() == 2) {
	    DlgAuth dlgAuth = DlgAuth.getInstance();
	    dlgAuth.showAuth(OBJID, "OPN");
	    if (dlgAuth.getSelectedID() == null) {
		return;
	    }
	    try {

            // A separate SAdjTrans is used here, so opening a record never changes the shared
            // sadjtrans that void and save work on.
            SAdjTrans baru = new SAdjTrans("BEG");
            baru.LoadID(dsv.getString("sadjno"));
            // This path passes mode value 2 to the factory, while doNew passes 1. Load or form
            // errors are only logged, and the user sees no dialog.
            SAdjForm f = SAdjFormFactory.getDefault().createSAdjForm(baru,true,2,"BEG");
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        } catch (Exception ex) {
            logger.error("", ex);
        }
	}
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
	doSave();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
	doVoid();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
	doRefresh();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
	doNew();
    }

    /**
     * Requires NEW permission, resets the shared sadjtrans, and opens it in an adjustment form.
     */
    protected void doNew() {
	DlgAuth dlgAuth = DlgAuth.getInstance();
	dlgAuth.showAuth(OBJID, "NEW");
	if (dlgAuth.getSelectedID() == null) {
	    return;
	}
	try {
        sadjtrans.New();
        SAdjForm f = SAdjFormFactory.getDefault().createSAdjForm(sadjtrans,true,1,"BEG");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        // The list refreshes as soon as the form opens, before any record is saved, so a new entry
        // shows up only after a later refresh.
        Refresh();
	} catch (Exception ex) {
	    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
	}
    }

    protected void doOpen() {
    }

    protected void doEdit() {
    }

    /**
     * Saves whatever state sadjtrans holds and reports success or failure in a dialog. It is
     * reachable only through the save button, which initComponents disables.
     */
    protected void doSave() {
	try {
	    sadjtrans.Save();
	    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"),this);
	} catch (Exception ex) {
	    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
	}
    }

    protected void doCancel() {
    }

    protected void doDelete() {
    }

    /**
     * Voids the row under the grid cursor. It reloads that record into the shared sadjtrans first,
     * so whatever it held before is replaced.
     */
    protected void doVoid() {
	DlgAuth dlgAuth = DlgAuth.getInstance();
	dlgAuth.showAuth(OBJID, "VOI");
	if (dlgAuth.getSelectedID() == null) {
	    return;
	}
	try {
            sadjtrans.LoadID(dsv.getString("sadjno"));
	    sadjtrans.Void();
	    UIMgr.showMessageDialog(
		    l.getMessageUI(null, "ok.void"),this);
	    // The list is reloaded after the success message, so the table reflects the voided record.
	    Refresh();
	} catch (Exception ex) {
	    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, logger);
	}
    }

    protected void doPrint() {
    }

    /**
     * Wraps Refresh so that query failures show an error dialog instead of propagating to callers
     * such as the constructor or key handlers.
     */
    protected void doRefresh() {
	try {
	    Refresh();
	} catch (Exception ex) {
	  UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
	}
    }

    /**
     * A cancelled or empty prompt leaves the list unchanged; otherwise the list is filtered once
     * by item description.
     */
    protected void f1Action() {
	itemdesc = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
	if (itemdesc != null && itemdesc.length() > 0) {
	    doRefresh();
	    // Cleared right after use, so a later F5 or toolbar refresh shows every BEG line again.
	    itemdesc = null;
	}

    }

    /**
     * Works like f1Action but filters on the adjustment number, and it is reached from F2 on the
     * table.
     */
    protected void f2Action() {
	sadjno = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
	if (sadjno != null && sadjno.length() > 0) {
	    doRefresh();
	    sadjno = null;
	}
    }

    /**
     * Reloads with no search terms, since both one-shot filters are null outside f1Action and
     * f2Action.
     */
    @Override
    protected void f5Action() {
	doRefresh();
    }

    /**
     * Replaces the hard-coded title and heading set in initComponents with text looked up for this
     * class, so it must run after initComponents.
     */
    private void initLang() {
        this.setTitle(this.getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
    }

    /**
     * Looks up messages keyed by this frame's own class, which is how the f1, f2 and title prompts
     * are resolved.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
}
