/*
 * Shows a searchable, read-only list of POS-enabled items with their price at the default price
 * level, and hands the chosen item back through the base dialog's selection methods. refresh
 * rebuilds the SQL from QUERY plus conditions taken from the search box, an optional barcode, the
 * purchase/sale/stock flags and fixed rules, reruns qds, captions its four columns and rebinds
 * dsv, which the table displays, to qds's storage. Load wraps refresh with error reporting and
 * focus handling, and every key released in the search box runs refresh again. A double click,
 * Enter or OK goes through SelectActiveRow, which passes either the whole view (import mode) or
 * the row's "kode" value and then calls OK. One shared instance is created by getInstance and
 * dropped again by doUpdate.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemDialog
        extends AbstractItemDialog implements InstanceObserver, RefreshAdapter {

    private static Logger logger = LoggerFactory.getLogger(DlgItem.class);

    /**
     * Shared instance, built lazily by getInstance; doUpdate sets it back to null so the next
     * getInstance call builds a new dialog.
     */
    private static ItemDialog singleton = null;
    /**
     * Reopened with a new query on every refresh; getListDataSet exposes it, and dsv shares its
     * storage after each refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Rebuilt from QUERY at the start of each refresh, so no WHERE or ORDER BY from an earlier run
     * is left in it.
     */
    private StringBuffer sql = new StringBuffer();
    private String whid = null;
    /**
     * Columns are aliased so refresh can caption them by position 0..3 and SelectActiveRow can
     * read "kode". refresh puts conditions on ik.ispos and p.prclvlid in the WHERE clause, so an
     * item with no itemkitchen row or no price at the default level drops out despite the LEFT
     * JOINs.
     */
    private static final String QUERY = "SELECT  i.itemid as kode, i.itemdesc as nama, i.unitdesc as Unit, p.price1 "
            + "FROM item i "
            + "LEFT JOIN itemkitchen ik ON i.itemid=ik.itemid "
            + "LEFT JOIN prc p ON p.itemid=i.itemid";
    /**
     * Holds the WHERE conditions joined with AND; refresh empties it first, so conditions never
     * pile up across calls.
     */
    private StringBuffer filter = new StringBuffer();
    private String orderby = "i.ItemID, i.ItemDesc";
    /**
     * Read from the registry once, when the dialog is constructed; refresh consults it only for
     * its LIMIT check.
     */
    private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue(
            "CACHEDLIST");
    private boolean showHiddenItem = Reg.getInstance().
            getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    /**
     * Bound to the table in initComponents; refresh closes it and re-points it at qds's storage
     * after each query, and SelectActiveRow reads the chosen row from it.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Applied as a case-insensitive LIKE on i.barcode only when the registry's USE_BC is true and
     * this value is non-empty.
     */
    private String barcode = null;
    private KeyStroke CTRL_B = KeyStroke.getKeyStroke(KeyEvent.VK_B,
            InputEvent.CTRL_MASK);
    private KeyStroke CTRL_F = KeyStroke.getKeyStroke(KeyEvent.VK_F,
            InputEvent.CTRL_MASK);
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1,
            0, false);
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2,
            0, false);
    private KeyStroke kF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3,
            0, false);
    private KeyStroke kF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4,
            0, false);
    private KeyStroke kF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6,
            0, false);
    private KeyStroke kF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7,
            0, false);
    
    /**
     * When true, formWindowOpened reloads the list; it starts as false.
     */
    private boolean doRefresh = false;
    private boolean doF2Event = true;
    private boolean doCtrlFEvent = true;
    private boolean doImport = false;
    /**
     * When false, the next setVisible(true) skips its reload once, and setVisible then sets it
     * back to true.
     */
    private boolean refreshOnVisible = true;
    private LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * These three flags each add a condition on the next refresh; because the dialog is shared, a
     * flag stays set for later openings until it is cleared.
     */
    private boolean filterIsPurc = false;
    private boolean filterIsSale = false;
    private boolean filterIsStock = false;
    private boolean forBegBal = false;

    /**
     * Both constructors run init, which builds the components, centres the dialog and runs a first
     * query, so constructing the dialog already reaches the database.
     */
    public ItemDialog(java.awt.Frame frame) {
        super(frame, "Daftar Item");
        init();
    }

    public ItemDialog(java.awt.Dialog frame) {
        super(frame, "Daftar Item");
        init();
    }

    /**
     * Only the first call uses the owner argument; later calls return the existing dialog whatever
     * frame they pass. The method is synchronized on the class, so two threads cannot both create
     * an instance, and the new dialog registers as an observer with InstanceMgr.
     */
    public static synchronized ItemDialog getInstance(java.awt.Frame frame) {
        if (singleton == null) {
            singleton = new ItemDialog(frame);
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Uses the same singleton field as the Frame overload, so whichever overload runs first
     * decides the dialog's owner.
     */
    public static synchronized ItemDialog getInstance(java.awt.Dialog frame) {
        if (singleton == null) {
            singleton = new ItemDialog(frame);
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Conditions are appended in a fixed order: search text, barcode, the purc/sale/stock flags,
     * the item ID exclusions, the price level, and then active and ispos. For example, search "ab"
     * with filterIsSale set gives a WHERE of the search pair AND i.issale=TRUE AND the ID
     * exclusions AND the price level AND i.active AND ik.ispos, followed by ORDER BY i.ItemID,
     * i.ItemDesc.
     */
    public void refresh() throws Exception {
        //load data from QDS
        int limitrow = -1;
        
        sql = new StringBuffer(QUERY);

        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        String search = txtSearch.getText();
        // The same search text is matched against both the description and the item ID, with both
        // sides upper-cased so the match ignores case.
        if (search != null && search.length() > 0) {
            JBSQL.ANDFilter(filter, String.format("(UPPER(i.itemdesc) LIKE "
                    + "UPPER(%s) OR UPPER(i.itemid) LIKE UPPER(%s))", JBSQL.
                    formatLike(search),
                    JBSQL.formatLike(search)));
        }

        if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
            if (barcode != null && barcode.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.barcode",
                        barcode));
            }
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
        
        // Item IDs '0' and '-1' are always excluded from the list.
        JBSQL.ANDFilter(filter, "(i.itemid<>'0' AND i.itemid<>'-1')");
        
        // The price column comes from the level named by the registry key PRCLVL_DEFAULT, quoted
        // by BHelp.QuoteSingle, and only items priced at that level remain in the list.
        JBSQL.ANDFilter(filter, "p.prclvlid="+BHelp.QuoteSingle(Reg.getInstance().getValueString("PRCLVL_DEFAULT")));

        // This emptiness test runs before the active and ispos conditions are added, so those two
        // do not count toward it.
        if (!isCached) {
            if (filter == null || filter.length() <= 0) {
                limitrow = 0;
            }
        }
        
        JBSQL.ANDFilter(filter, "i.active='true'");
        JBSQL.ANDFilter(filter, "ik.ispos=TRUE");
        
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);

        // limitrow stays -1 unless it was set above; -1 means no LIMIT clause is added, and the
        // clause goes after ORDER BY.
        if (limitrow > -1) {
            sql.append(String.format(" LIMIT %d", limitrow));
        }

        // The query is swapped only while the data set is closed and then opened again, which runs
        // it.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();

         // Columns are set up by index, so the select list in QUERY must keep the order kode,
         // nama, Unit, price1 or the captions will land on the wrong columns.
         qds.getColumn(0).setCaption(l.getMessageBL(com.galdenix.bee.bl.Item.class,
                "col.itemid"));
        qds.getColumn(0).setWidth(8);
        qds.getColumn(0).setEditable(false);
        qds.getColumn(1).setCaption(l.getMessageBL(com.galdenix.bee.bl.Item.class,
                "col.itemdesc"));
        qds.getColumn(1).setWidth(20);
        qds.getColumn(1).setEditable(false);
        qds.getColumn(2).setCaption(l.getMessageBL(com.galdenix.bee.bl.Item.class,
                "col.unitdesc"));
        qds.getColumn(2).setWidth(9);
        qds.getColumn(2).setEditable(false);  
        qds.getColumn(3).setCaption("Harga");
        qds.getColumn(3).setWidth(9);
        qds.getColumn(3).setEditable(false);

        qds.setEditable(false);

        // The view is closed and rebound on every run so the table sees the newly fetched rows
        // rather than the ones from the old open.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * The search box is emptied before refresh, so the whole list is loaded. If refresh throws,
     * the error dialog is shown and focus is left as it was; in every case the finally block
     * restores the default cursor.
     */
    public void Load() {

        try {
            ScreenManager.setCursorThinking(this);
            txtSearch.setText("");
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * The refresh key reloads the list through the same path as opening the dialog.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * With no rows nothing happens; with no table row selected, dsv is moved to its first row
     * before the choice is read. In import mode the whole view becomes the selected object;
     * otherwise only the current row's "kode" is passed. Either way OK() then closes the dialog
     * with that selection.
     */
    private void SelectActiveRow() {
        if (dsv.getRowCount() <= 0) {
            return;
        }
        if (jBdbTable1.getSelectedRow() == -1) {
            dsv.goToRow(0);
        }
        if (doImport) {
            this.setSelectedObject(dsv);
        } else {
            setSelectedID(dsv.getString("kode"));
        }
        OK();
    }

    /**
     * Hiding the dialog always turns import mode off, so the next opening defaults to returning a
     * single ID. Showing it reloads only when refreshOnVisible is true and the registry's
     * REFRESHDLG_MST, which defaults to true, allows it.
     */
    public void setVisible(boolean b) {
        if (!b) {
            setDoImport(false);
        }
        if (b && refreshOnVisible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }
        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }
        super.setVisible(b);
    }

    public void setDoImport(boolean doImport) {
        this.doImport = doImport;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc=" Generated Code ">
        dataSetView = new com.borland.dx.dataset.DataSetView();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
        txtSearch = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Set again in formWindowOpened, so the list stays above other windows while a choice is
        // made.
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

        // The status bar hides its F1 and F2 hints for this dialog.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        // Pressed keys handle navigation and selection, while released keys re-run the query, so
        // the list follows the text as it is typed.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSearchKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Cari :");

        // The table shows dsv, not qds; refresh keeps dsv pointed at qds's current storage.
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

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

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

        jPanel4.add(jPanel3, java.awt.BorderLayout.EAST);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane1)
                    .add(layout.createSequentialGroup()
                        .add(7, 7, 7)
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSearch)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSearch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }// </editor-fold>

    /**
     * Only a double click selects; a single click just moves the table selection.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }

    /**
     * Up on the first row sends focus back to the search box; with txtSearchKeyPressed's Down
     * handling, the arrow keys move focus between the box and the list.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (jBdbTable1.getSelectedRow() == 0)
                txtSearch.requestFocus();
        }
    }

    /**
     * Reloads only when doRefresh is set, then keeps the dialog on top and puts the cursor in the
     * search box.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        if (doRefresh) {
            Load();
        }
        setAlwaysOnTop(true);
        txtSearch.requestFocus();
    }

    /**
     * Enter pressed while the dialog itself has focus selects the current row, just as it does in
     * the table and the search box.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        }
    }

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        SelectActiveRow();
    }

    /**
     * Runs the full query on every released key, arrows and Enter included. Failures are shown in
     * an error dialog rather than thrown, and the finally block resets the cursor.
     */
    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {
        try {
            refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Enter selects the current row straight from the search box, and Down moves focus into the
     * table.
     */
    private void txtSearchKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n')
            SelectActiveRow();
        else if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            jBdbTable1.requestFocus();
    }

    /**
     * Drops only the shared reference, so the next getInstance call builds a new dialog; this
     * instance is not disposed here.
     */
    public void doUpdate() {
        ItemDialog.singleton = null;
    }

    /**
     * Returns qds itself; after a refresh dsv reads the same storage.
     */
    public DataSet getListDataSet() {
        return qds;
    }

    /**
     * Must match the "kode" alias in QUERY, which SelectActiveRow also reads.
     */
    public String getIDFieldName() {
        return "kode";
    }   

    /**
     * Takes effect on the next refresh, not right away.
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

    public void setForBegBal(boolean forBegBal) {
        this.forBegBal = forBegBal;
    }

    /**
     * The components must exist before initForm marks the table read-only and before Load queries
     * and fills it.
     */
    private void init() {
        initComponents();
        initForm();
        ScreenManager.setCenter(this);
        this.Load();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        this.setTopFocusComponent(txtSearch);
    }

    public void refresh(int soe, String id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setItGrpID(String itGrpID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Variables declaration - do not modify
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
    private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
    private com.borland.dx.dataset.DataSetView dataSetView;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration
    
}
