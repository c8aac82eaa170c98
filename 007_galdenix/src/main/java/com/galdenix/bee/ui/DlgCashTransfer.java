/*
 * Shows a read-only, filterable list of cash transfers in one shared dialog and passes the chosen
 * transfer number back through the base dialog's selection. refresh builds a SELECT over cstr,
 * using subqueries to fetch the description of the source and target cash. It ANDs in filters from
 * the period, the two cash combos, the branch combo and an optional typed number, then reopens qds
 * and reattaches dsv, which feeds the table. Load wraps refresh with a busy cursor and an error
 * dialog, and construction, showing, F5, the toolbar refresh and the F1 search all reload through
 * it. A double click, Enter or the OK button picks the current row of dsv.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CsTr;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so that doUpdate can drop the cached instance, and ResourceGetter so
 * that text lookups are keyed by this class.
 */
public class DlgCashTransfer extends JBDialog implements InstanceObserver,ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(DlgCashTransfer.class);
    /**
     * Cached instance handed out by getInstance; it is null until first requested and becomes null
     * again after doUpdate.
     */
    private static DlgCashTransfer singleton = null;
    
    /**
     * Both buffers are replaced with new ones on every refresh, so clauses from an earlier filter
     * never carry into the next query.
     */
    private StringBuffer sql = new StringBuffer();
    private StringBuffer filter = new StringBuffer();
    /**
     * Holds the query result; refresh closes it, gives it a new query and reopens it each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View the table is bound to, pointed at the storage of qds after every reopen so the table
     * shows the rows of the latest query.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Number typed at the F1 prompt; it is non-null only during the Load that the search triggers,
     * where it becomes an upper-case LIKE filter, and it is set back to null right after.
     */
    private String CstrNo = null;
    /**
     * Row index of dsv at the moment of the last OK.
     */
    private int selectedRow=0;
    private LocaleInstance l = LocaleInstance.getInstance();
    private static final String OBJID="716003";

    public DlgCashTransfer() {
        super(ScreenManager.getParent(), "Daftar Mutasi Kas");
        init();
    }
    
    /**
     * Synchronized so two callers can't both see null and each build a dialog; after doUpdate
     * clears the field, the next call builds a new dialog, which reruns init and its first query.
     */
    public synchronized static DlgCashTransfer getInstance() {
        if (singleton==null)
            singleton = new DlgCashTransfer();
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }
    
    /**
     * The column positions 0 to 4 used below follow the order of the SELECT list, so any change to
     * the selected columns must move the captions, widths and date formatter with it. Failures
     * from the query are thrown to the caller; Load is the caller that reports them.
     */
    public void refresh() throws Exception {
        sql = new StringBuffer("SELECT cstrno, cast(cstrdate as varchar) as tanggal, "
                + "(SELECT cashdesc from cash where cashid=cstr.cashid1) as kas_asal, "
                + "(SELECT cashdesc from cash where cashid=cstr.cashid2) as kas_tujuan, "
                + "cstramt as jumlah FROM cstr"
                );
        filter = new StringBuffer();
        if (CstrNo != null) {
            JBSQL.ANDFilter(filter,  JBSQL.filterUpperLike("cstrno", CstrNo));
        }

        // The period filter is always added; after resetPeriode clears both dates, the F1 search
        // can find a number outside the default period.
        JBSQL.ANDFilterPeriode(filter, "cstrdate", jBOSPeriode1);
        // A combo with no key chosen adds no clause, so leaving all three empty lists every source
        // cash, target cash and branch.
        if (jCboCash1.getKeyValue() != null)
            JBSQL.ANDFilterCombo(filter, "cashid1", jCboCash1);
        if (jCboCash2.getKeyValue() != null)
            JBSQL.ANDFilterCombo(filter, "cashid2", jCboCash2);
        if (jCboBranch1.getKeyValue() != null)
            JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
        JBSQL.setWHERE(sql, filter);
        // Newest date first; among rows on the same date, the higher number comes first.
        JBSQL.setORDERBY(sql, "tanggal desc,cstrno desc");
        
        // Closed first so the query descriptor can be replaced before reopening.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString())); 
        qds.open();
        qds.getColumn(0).setCaption(l.getMessageBL(CsTr.class,"col.cstrno"));
        qds.getColumn(0).setWidth(12);
        qds.getColumn(0).setEditable(false);    
        qds.getColumn(1).setCaption(l.getMessageBL(CsTr.class,"col.cstrdate"));
        qds.getColumn(1).setWidth(10);    
        qds.getColumn(2).setCaption(l.getMessageBL(CsTr.class,"col.cashid1"));
        qds.getColumn(2).setWidth(10);
        qds.getColumn(3).setCaption(l.getMessageBL(CsTr.class,"col.cashid2"));
        qds.getColumn(3).setWidth(10);
        qds.getColumn(4).setCaption(l.getMessageBL(CsTr.class,"col.cstramt"));
        qds.getColumn(4).setWidth(10);    
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());  
        // Reattached on every refresh so the table, which reads dsv, picks up the newly opened
        // result of qds.
        if (dsv.isOpen()) dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }    
    
    /**
     * Single reload path: it sets the busy cursor, runs refresh and moves focus to the table. Any
     * failure is shown in an error dialog and logged rather than thrown, and the finally block
     * restores the cursor in both cases.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"),e,logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }  

    /**
     * Clearing both dates lets the F1 search ignore the period.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }
    
    /**
     * Puts back the default period, the same call init makes at startup.
     */
    private void initPeriode(){
        UIMgr.setPeriode(jBOSPeriode1,0);    
    }
    
    protected void f5Action() {
        Load();
    }
    
    /**
     * Stores the cstrno from column 0 of the current row as the selected ID and the row index in
     * selectedRow, then hands over to the base dialog's OK, so a caller reading the selection
     * afterwards gets that row's number.
     */
    protected void OK() {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }
        super.OK();
    }
    
    /**
     * Reloads before showing only when the REFRESHDLG_MST setting is true, and the setting counts
     * as true when it is missing. So the list is re-queried on every show unless that setting
     * turns it off. Hiding never reloads.
     */
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST"))
            Load();
        super.setVisible(visible);
    }     
    
    /**
     * Creates the widgets and their layout: the filter panel at the top, the table in the middle,
     * Cancel and OK at the bottom right, the toolbar above them all and the status bar below. Of
     * the toolbar events, only New and Refresh do anything.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboCash1 = new JCboCash();
        jLabel3 = new JLabel();
        jCboCash2 = new JCboCash();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table reads from dsv rather than qds, so refresh can swap the query without
        // rebinding the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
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

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", 0, 0, new java.awt.Font("Dialog", 1, 11)));

        jPanel6.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Kas Asal :");

        jCboCash1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Kas Akhir :");

        jCboCash2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Cabang :");

        jCboBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCash2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCash1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(197, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jCboCash2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel5.setOpaque(false);
        // Right-aligned flow with a 5-pixel gap keeps Cancel and OK together at the right edge, in
        // the order they are added.
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);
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

        jPanel5.add(jPanel3, java.awt.BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING,jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The empty handlers are needed only to satisfy the listener interface; those toolbar
        // actions have no effect in this dialog.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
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

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
           layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    /**
     * Only a double click picks a row; a single click just moves the selection.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount()==2)
            OK();
    }

    /**
     * Enter picks the current row. F1 asks for a transfer number, clears the period and reloads
     * filtered by that number. If exactly one row matches, it is picked at once, and the default
     * period and unfiltered list are restored behind it. With zero or several matches, the list
     * stays filtered with the period cleared so the user can choose. Cancelling the prompt or
     * entering nothing leaves the list unchanged.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER)
            OK();
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            CstrNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cstrno"));
            if ((CstrNo!=null) && (CstrNo.length()>0)) {
                resetPeriode();
                Load();
                // Cleared before any later Load, so further reloads no longer filter by the typed
                // number.
                CstrNo=null;
                dsv.open();
                // Example: typing a number that matches a single transfer gives a row count of 1,
                // so that row is returned without a second keystroke.
                if (dsv.getRowCount()==1) {
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
    }

    /**
     * The toolbar Refresh reruns the query with the current filter values.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * Disposes this list before opening a new blank transfer form in the main frame, so the form
     * is not left behind this dialog.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        CsTrForm f = CsTrFormFactory.getDefault().createCsTrForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();        
    }

    /**
     * Both buttons delegate to the base dialog's Cancel and to this class's OK, so a button and a
     * double click or Enter end in the same way.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }
    

    /**
     * Called as an InstanceObserver; clearing the cached instance makes the next getInstance build
     * a new dialog.
     */
    public void doUpdate() {
        singleton = null;
    }    
    
    /**
     * Replaces the fixed Indonesian title and label texts with localized ones. It must run after
     * initComponents, because it reads the labels and the titled border of jPanel4 that
     * initComponents creates.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder)jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }    
    
    /**
     * Looks up UI text under this class's key space; initLang and the F1 prompt use it.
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

    /**
     * The order matters: the components must exist before initLang and initForm touch them, and
     * the default period must be set before the first Load so that the first query is already
     * limited to it.
     */
    private void init(){
        initComponents();
        initLang();
        initForm();
        UIMgr.setPeriode(jBOSPeriode1,0);
        // The OBJID and the default auth manager give the toolbar what it needs to check access
        // for this screen.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());  
        Load();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // Marks the table as the component that gets focus first, so keyboard picking with Enter
        // or F1 works as soon as the dialog appears.
        setTopFocusComponent(jBdbTable1);
    }

    private JBdbTable jBdbTable1;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboBranch jCboBranch1;
    private JCboCash jCboCash1;
    private JCboCash jCboCash2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;

}
