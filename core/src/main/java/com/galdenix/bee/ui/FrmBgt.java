/*
 * Builds a budget entry window in which the user picks a period, a department, a project and two
 * account-type filters, and edits one budget amount per account in a grid. The constructor lays
 * out the Swing components and applies localized labels. It then selects the active period, calls
 * Refresh to load the filtered accounts and the matching budget rows, and calls initTable to set
 * the grid columns. Refresh adds a new budget row for every account that has no budget yet,
 * seeding its YTD and MTD figures. The grid, Refresh, initTable and the save handler all work on
 * the one dataset held by bgt, and Save writes its pending changes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccNoList;
import com.galdenix.bee.bl.Bgt;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.bee.ui.myswing.JCboAccType2;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPer;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class untuk menghandle anggaran
 */
public class FrmBgt extends javax.swing.JInternalFrame implements ResourceGetter {

    /**
     * Shared by every instance. Used to log a failed account load in Refresh and to pass to the
     * save error dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBgt.class);
    /**
     * Business object whose dataset backs the grid. Refresh fills it, initTable formats its
     * columns and the save handler writes it, so all three depend on this single instance.
     */
    private Bgt bgt = new Bgt();
    /**
     * Supplies localized messages for the column captions, the window texts and the save result
     * dialogs.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnHelp btnHelp1;
    private ButtonGroup buttonGroup1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboAccType jCboAccType1;
    private JCboAccType2 jCboAccType2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private PikDept pikDept1;
    private PikPer pikPer1;
    private PikPrj pikPrj1;

    /**
     * The order matters. initComponents creates every field that the later calls read. The period
     * picker must hold the active period before Refresh runs, because every Bgt load method
     * receives its key value. initTable comes last, after the data has been loaded.
     */
    public FrmBgt() {
        initComponents();
        initLang();
        pikPer1.setKeyValue(Per.getInstance().getPeriodeActive());
        Refresh();
        initTable();
    }

    /**
     * Sets captions, widths and editability on the budget dataset's columns. Only perid and bgtamt
     * stay editable. It runs after every Refresh, both here in the constructor and in the refresh
     * handler, so the formatting is reapplied each time the data is reloaded.
     */
    private void initTable(){
        // bgtid and, below, accnotemp are hidden. accnotemp is still needed as the key that
        // Refresh uses to find placeholder rows.
        bgt.getDataSet().getColumn("bgtid").setVisible(0);
        bgt.getDataSet().getColumn("accno").setWidth(10);
        bgt.getDataSet().getColumn("accno").setEditable(false);
        bgt.getDataSet().getColumn("accno").setCaption(l.getMessageBL(Bgt.class, "col.accno"));

        bgt.getDataSet().getColumn("accnotemp").setVisible(0);

        bgt.getDataSet().getColumn("accname").setWidth(18);
        bgt.getDataSet().getColumn("accname").setEditable(false);
        bgt.getDataSet().getColumn("accname").setCaption(l.getMessageBL(Bgt.class, "col.accname"));

        bgt.getDataSet().getColumn("prjid").setWidth(6);
        bgt.getDataSet().getColumn("prjid").setEditable(false);
        bgt.getDataSet().getColumn("prjid").setCaption(l.getMessageBL(Bgt.class, "col.prjid"));

        bgt.getDataSet().getColumn("deptid").setWidth(6);
        bgt.getDataSet().getColumn("deptid").setEditable(false);
        bgt.getDataSet().getColumn("deptid").setCaption(l.getMessageBL(Bgt.class, "col.deptid"));

        bgt.getDataSet().getColumn("perid").setWidth(8);        
        bgt.getDataSet().getColumn("perid").setCaption(l.getMessageBL(Bgt.class, "col.perid"));

        bgt.getDataSet().getColumn("bgtamt").setWidth(12);
        bgt.getDataSet().getColumn("bgtamt").setCaption(l.getMessageBL(Bgt.class, "col.bgtamt"));

        bgt.getDataSet().getColumn("ytd").setWidth(12);
        bgt.getDataSet().getColumn("ytd").setCaption(l.getMessageBL(Bgt.class, "col.ytd"));
        bgt.getDataSet().getColumn("ytd").setEditable(false);

        bgt.getDataSet().getColumn("mtd").setWidth(14);
        bgt.getDataSet().getColumn("mtd").setCaption(l.getMessageBL(Bgt.class, "col.mtd"));
        bgt.getDataSet().getColumn("mtd").setEditable(false);

        // These moves are by position, not by name. The column at index 9 goes to index 2, then
        // the column that is now at index 9 goes to index 8. Adding or reordering columns in Bgt's
        // dataset changes which columns end up moved.
        bgt.getStorageDataSet().moveColumn(9, 2);
        bgt.getStorageDataSet().moveColumn(9, 8);
    }

    /**
     * Buat list of accno di tabel ACC Select accno, accname from acc where
     * accno<>'*' (filtered) sebanyak list of accno di tabel BGT .. Select
     * accno, accname from bgt where accno<>'*' (filtered)
     */
    private void Refresh() {
        // Receives AND-joined SQL conditions from the two account-type combos plus a rule that
        // excludes the '*' account. The same text filters both the account list and the budget
        // load.
        StringBuffer filter = new StringBuffer();
        // Shared singleton. Its loaded rows drive the loop below.
        AccNoList accnolist = AccNoList.getInstance();
        Bgt bgtob = new Bgt();
        int cursorBgt = 0;
        boolean isFirst = true;

        // ANDFilterCombo adds a condition for a combo only as that helper decides from the combo's
        // state. The literal accno<>'*' condition is always added, so the filter is never empty.
        JBSQL.ANDFilterCombo(filter, "acc.acctype", jCboAccType1);
        JBSQL.ANDFilterCombo(filter, "acc.acctype2", jCboAccType2);
        JBSQL.ANDFilter(filter, "acc.accno<>'*'");
        // If the account load fails, the error is shown to the user and no budget rows are added.
        boolean accLoaded = true;
        try {
            accnolist.Load(filter.toString());  //list of acc
        } catch (Exception ex) {
            accLoaded = false;
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
        }

        //Untuk Memasukkan accno ke anggaran
        if (pikDept1.getKeyValue()==null && pikPrj1.getKeyValue()==null) {
            bgt.LoadEmpty(filter, pikPer1.getKeyValue());   //List of Bgt
        }  else if (pikDept1.getKeyValue()!=null && pikPrj1.getKeyValue()==null){
            bgt.LoadWithDept(filter, pikPer1.getKeyValue(), pikDept1.getKeyValue());
        } else if (pikDept1.getKeyValue()==null && pikPrj1.getKeyValue()!=null){
            bgt.LoadWithPrj(filter, pikPer1.getKeyValue(), pikPrj1.getKeyValue());
        } else if (pikDept1.getKeyValue()!=null && pikPrj1.getKeyValue()!=null){
            bgt.LoadBoth(filter, pikPer1.getKeyValue(), pikDept1.getKeyValue(), pikPrj1.getKeyValue());
        }             
        if (!accLoaded) {
            return;
        }

        // A DataRow scoped to the accnotemp column only, used as the search key for locate.
        DataRow locateRow = new DataRow(bgt.getDataSet(), "accnotemp");

        //Loop untuk mendapatkan list of accno from acc
        for (int i = 0; i < accnolist.getDataSet().getRowCount(); i++) {
            accnolist.getDataSet().goToRow(i);
            String accno = accnolist.getDataSet().getString("accno");
            locateRow.setString("accnotemp", accno);
            //Untuk memasukkan accno dari acc ke bgt
            if (bgt.getDataSet().locate(locateRow, Locate.FIRST) && bgt.getDataSet().isNull("accno")) {
                // YTD and MTD are looked up by account number before the current row is emptied
                // and a new row is started. This keeps the figures taken from the state that was
                // just loaded.
                BigDecimal ytd = bgt.getYTDByTemp(accno);
                BigDecimal mtd = bgt.getMTDByTemp(accno);
                // The matched placeholder row is emptied, and bgt.New() then starts a fresh row
                // that is filled with the account, the active period, the picked department and
                // project (both may be null) and a zero budget amount.
                bgt.getDataSet().emptyRow();
                bgt.New();
                bgt.getDataSet().setString("accno", accno);
                // perid takes the value in the period picker.
                bgt.getDataSet().setString("perid", pikPer1.getKeyValue());
                bgt.getDataSet().setString("deptid", pikDept1.getKeyValue());
                bgt.getDataSet().setString("prjid", pikPrj1.getKeyValue());                
                bgt.getDataSet().setBigDecimal("bgtamt", BigDecimal.ZERO);
                bgt.getDataSet().setBigDecimal("ytd", ytd);
                bgt.getDataSet().setBigDecimal("mtd", mtd);
            }        
        }        
        // After the rows are added, focus moves to the grid and the cursor returns to the first
        // row. goToRow(0) runs even when the loop added nothing.
        jBdbTable1.requestFocus();
        bgt.getDataSet().goToRow(0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Creates every component before any of them is configured. The constructor calls this
        // first because all later code dereferences these fields.
        buttonGroup1 = new ButtonGroup();
        jLabel20 = new JLabel();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel1 = new JLabel();
        pikPer1 = new PikPer();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboAccType1 = new JCboAccType();
        jCboAccType2 = new JCboAccType2();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnHelp1 = new BtnHelp();
        jBToolbar1 = new JBToolbar();

        setClosable(true);
        setForeground(Color.white);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title and the ANGGARAN heading set here are replaced afterwards by initLang with
        // resource strings.
        setTitle("Anggaran | Akuntansi");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("ANGGARAN");

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11), new Color(0, 0, 0)));

        pikDept1.setBackground(new Color(204, 204, 204));

        pikPrj1.setBackground(new Color(204, 204, 204));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        pikPer1.setBackground(new Color(204, 204, 204));
        // Hides the clear button, so the period can never be null. A null department or project,
        // in contrast, means "no filter" in Refresh.
        pikPer1.setVisibleClear(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Departemen:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Proyek:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Jenis Akun:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Klarifikasi Akun:");

        // Filter panel in two column pairs: the period, department and project labels with their
        // pickers, then the account type and classification labels with their combos.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikPer1, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(jLabel4))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout: period and account type on the first row, department and project
        // stacked on the second beside the classification combo.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds the grid to the dataset bgt returns at this point. Refresh later loads into bgt
        // rather than binding the grid again.
        jBdbTable1.setDataSet(bgt.getDataSet());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Stacks the filter panel above the scrolling grid. The grid takes any extra height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        // Cancel, delete, new, open, print and void are disabled. Of the listener callbacks below,
        // only refresh and save do any work.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        // Content pane: the toolbar on top, then the heading aligned to the right, the main panel
        // that grows with the window, and the help button at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(566, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reloads the data with the current filter values, then reapplies the column setup, in the
     * same order as the constructor.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Refresh();
        initTable();
    }

    /**
     * Any exception from these steps skips the success message. The error dialog then shows the
     * localized save error and passes the logger to UIMgr.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        try {
            DataSetView dsv = new DataSetView();
            StorageDataSet ds = (StorageDataSet) bgt.getDataSet();
            ds.getUpdatedRows(dsv);
            // Writes the changes to the shared dataset, including the rows Refresh added for
            // accounts without a budget.
            bgt.saveChanges();            
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
    }

    /**
     * Initialize the language.
     */
    private void initLang() {
        // Only the window title, the heading and the period label are localized. The other labels
        // keep the Indonesian text set in initComponents.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
    }

    /**
     * Get key from resource.
     */
    public String getResourcesUI(String key) {
        // Looks up a UI message under this frame's own class, so the keys resolve against FrmBgt's
        // resources.
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Get key from resource.
     */
    public String getResourcesBL(String key) {
        // Same lookup, taken from the business-layer messages for this class.
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Get key from resource.
     */
    public String getResourcesLib(String key) {
        // Same lookup, taken from the library messages for this class.
        return l.getMessageLib(this.getClass(), key);
    }

}
