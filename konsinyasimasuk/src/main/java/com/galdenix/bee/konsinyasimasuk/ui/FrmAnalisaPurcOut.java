/*
 * Shows a browse window that lists consignment-in stock per vendor, currency, item and PID, and
 * turns ticked rows into a new purchase-out transaction. refreshTable builds a query that joins
 * stock rows to per-item totals from consin and consind. It opens the query into qds, sets up the
 * columns in initTable, and exposes the result to the grid through the view dsv. The select and
 * clear buttons set the pilih flag on every row. The PO button checks authorization and then
 * doGeneratePurcOut walks the ticked rows, has ConsInGenPurcOut load source data for each item,
 * appends detail lines to a fresh PurcTrans, and opens FrmPurcConsIn on it. The toolbar refresh
 * and F5 both rerun the query with the current vendor and currency filters.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.konsinyasimasuk.bl.ConsInGenPurcOut;
import com.galdenix.bee.konsinyasimasuk.bl.PurcTransConsin;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.AuthMgr;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAnalisaPurcOut extends InternalFrameBrowse {

    /**
     * Used only by doGeneratePurcOut, which logs any failure here and also shows it to the user.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmAnalisaPurcOut.class);
    /**
     * Holds the query result; refreshTable closes it and reopens it with a new QueryDescriptor on
     * every refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The grid is bound to this view, not to qds, and all row walking in doSelectAll and
     * doGeneratePurcOut goes through it. It is reattached to qds's storage after each refresh.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Replaced by a new instance on each generate. The cast at the detail step requires the
     * factory to return a PurcTransConsin.
     */
    private PurcTrans purcTrans = null;
    /**
     * A single loader is shared by all rows; its filter is reset before each load, so results from
     * one row do not carry into the next.
     */
    private ConsInGenPurcOut genPurcOut = new ConsInGenPurcOut();
    /**
     * Object id passed with the "NEW" right to the authorization dialog before a purchase-out is
     * generated.
     */
    private static final String OBJID_PurcOut = "891400";
    /**
     * May be null; BtnPOActionPerformed treats null as "no check needed".
     */
    private AuthMgr authMgr = BAuthMgr.getDefault();
    /**
     * Creates new form FrmAnalisaPurcOut
     */
    public FrmAnalisaPurcOut() {
        // initComponents must run first because initForm writes into pikVendor1 and jCboCrc1,
        // which it creates. refreshTable comes last because it reads those two controls as its
        // filters.
        initComponents();
        initLang();
        initForm();
        refreshTable();
    }

    private void initLang() {
        this.setTitle("Analisa Purc Out | Purc Out");
    }

    private void initForm() {
        // Preselects the vendor filter from the registry default, and turns off the picker's clear
        // control.
        String vendorid = Reg.getInstance().getValueString("VENDOR_DEFAULT");
        pikVendor1.setKeyValue(vendorid);
        pikVendor1.setVisibleClear(false);
        // The currency filter starts at the company currency.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
        BtnPO.setFont(BUIResources.getDefaultFontBold());
    }
    
    private void refreshTable(){
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        // Every row comes back with pilih false, so a refresh always clears the previous
        // selection.
        sql.append("SELECT false as pilih, vw.vendorid, vw.crcid, vw.itemid, vw.itemdesc,vw.pid ,");
        // Remaining consigned quantity in base units: in minus sold-out minus returned, each
        // multiplied by conv in the subquery. Example: 10 boxes in at conv 12 is 120, 30 sold out
        // and 10 returned gives qtysisa 80.
        sql.append("CAST((sumqtysellin-sumqtsellout-sumqtycinret) AS NUMERIC(15,4)) AS qtysisa, ");
        // Subtracts the summed stock quantity of the joined stock rows from the remainder.
        // Continuing the example, if the stock rows sum to 50 (qtyreal), the result is 80 - 50 =
        // 30.
        sql.append("CAST((sumqtysellin-sumqtsellout-sumqtycinret-sum(s.qty)) AS NUMERIC(15,4)) AS qtyjual, ");
        sql.append("CAST((sum(s.qty)) AS NUMERIC(15,4)) AS qtyreal, ");
        // Same expression as qtyjual. It becomes the default purchase quantity, which the user may
        // overwrite because initTable leaves this column editable.
        sql.append("CAST((sumqtysellin-sumqtsellout-sumqtycinret-sum(s.qty)) AS NUMERIC(15,4))  AS qtybeli, ");
        sql.append("vw.unit "); 
        // Stock rows with no matching consignment get null vw columns. The vw.active = true
        // condition added below is then not true for them, so they drop out of the result.
        sql.append("FROM stock s LEFT JOIN "); 
        // The subquery totals consignment quantities per vendor, currency, item, description, PID
        // and active flag across all consin headers.
        sql.append("(Select c.vendorid, c.crcid, cd.itemid, cd.itemdesc,cd.pid,c.active, "); 
        sql.append("sum(cd.qtysellin*cd.conv) as sumqtysellin , sum(cd.qtysellout*cd.conv) as sumqtsellout, "); 
        sql.append("sum(cd.qtycinret*cd.conv) as sumqtycinret, funit1(cd.itemid) as unit "); 
        sql.append("From consin c LEFT JOIN consind cd ON c.consinno=cd.consinno "); 
        sql.append("GROUP BY c.vendorid, c.crcid, cd.itemid, cd.itemdesc,cd.pid,c.active) vw "); 
        // Stock is matched to the totals on both item and PID, so quantities are kept apart per
        // PID.
        sql.append("ON s.itemid = vw.itemid AND s.pid=vw.pid");

        // Vendor and currency conditions come from the current picker and combo values, plus a
        // fixed active-only condition.
        JBSQL.ANDFilterPicker(filter, "vw.vendorid", pikVendor1);
        JBSQL.ANDFilter(filter, "vw.active = true");
        JBSQL.ANDFilterCombo(filter, "vw.crcid", jCboCrc1);
        // The WHERE clause is set before the GROUP BY, matching SQL clause order.
        JBSQL.setWHERE(sql, filter);
        // The subquery totals are listed here because at this outer level they are plain columns
        // next to the aggregate sum(s.qty).
        JBSQL.setGROUPBY(sql, "vw.vendorid, vw.crcid, vw.itemid, vw.itemdesc,vw.pid, sumqtysellin,sumqtsellout,sumqtycinret, vw.unit");
        System.out.println(sql);
        
        // The dataset is closed before a new query is given, so the reopen runs the new SQL.
        if(qds.isOpen()){
            qds.close();
        }
        // Turns off metadata fetching from the database, so column properties come only from what
        // initTable sets.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Marks itemid as the row identifier for the dataset.
        qds.setRowId("itemid", true);
        // Must run after open(), because the columns exist only once the query has been executed.
        initTable();
        // The view is closed, pointed at the freshly opened storage and reopened, so the grid
        // shows the new rows.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    
    /**
     * Makes every column read-only, then reopens only pilih and qtybeli. The user can tick rows
     * and change the purchase quantity but nothing else. vendorid is hidden yet kept, because
     * generation reads it.
     */
    private void initTable() {
        for (int i=0; i<qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        
        qds.getColumn("vendorid").setVisible(0);
        qds.getColumn("crcid").setCaption("MU");
        qds.getColumn("crcid").setWidth(5);
        qds.getColumn("pilih").setCaption("Pilih");
        qds.getColumn("pilih").setWidth(5);
        qds.getColumn("pilih").setEditable(true);
        
        qds.getColumn("itemid").setCaption("Kode Item");
        qds.getColumn("itemid").setWidth(10);
        qds.getColumn("itemdesc").setCaption("Nama Item");
        qds.getColumn("itemdesc").setWidth(20);
        qds.getColumn("pid").setCaption("PID");
        qds.getColumn("pid").setWidth(10);
        qds.getColumn("qtysisa").setCaption("Qty Sisa");
        qds.getColumn("qtysisa").setWidth(7);
        qds.getColumn("qtyjual").setCaption("Qty Terjual");
        qds.getColumn("qtyjual").setWidth(7);
        qds.getColumn("qtyreal").setCaption("Qty Real");
        qds.getColumn("qtyreal").setWidth(7);

        qds.getColumn("qtybeli").setCaption("Qty Beli");
        qds.getColumn("qtybeli").setWidth(7);
        qds.getColumn("qtybeli").setEditable(true);

        qds.getColumn("unit").setCaption("Unit 1");
        qds.getColumn("unit").setWidth(7);
    }
    
    private void doSelectAll(boolean b) {
        // The current row is saved so the grid cursor returns to it after the loop moves across
        // all rows. On an empty view the loop does nothing.
        int bookmark = dsv.getRow();

        for (int i = 0; i < dsv.rowCount(); i++) {
            dsv.goToRow(i);
            dsv.setBoolean("pilih", b);
        }

        dsv.goToRow(bookmark);
    }
    
    private void doGeneratePurcOut(){
        // Saved here and restored in finally, so the cursor returns to the row it was on even if
        // generation throws.
        int bookmark = dsv.getRow();
        try {
            ScreenManager.setCursorThinking(this);
            int selected = 0;
            // A fresh transaction is created, and the form is built on it before New() prepares an
            // empty master and detail.
            purcTrans = AbstractPurcTransFactory.getDefault().createPurcTrans();
            FrmPurcConsIn form = new FrmPurcConsIn(purcTrans);
            purcTrans.New();

            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("pilih")){
                    // Ticked rows with qtybeli of zero or less are skipped and not counted.
                    // Example: ticked rows with 5, 0 and -2 produce one detail, and selected ends
                    // at 1.
                    if(dsv.getBigDecimal("qtybeli").compareTo(BigDecimal.ZERO) > 0){
                        // Narrows the loader to this row's item, PID and vendor, loads its data,
                        // and hands it with qtybeli to GenerateDetailPurcOut, which appends the
                        // detail lines.
                        genPurcOut.setFilter(dsv.getString("itemid"), dsv.getString("pid"), dsv.getString("vendorid"));
                        genPurcOut.loadDataSet();
                        ((PurcTransConsin) purcTrans).GenerateDetailPurcOut(genPurcOut.getDataSet(), dsv.getBigDecimal("qtybeli"));
                        selected++;
                    }
                    
                }
            }

            // The master's currency and vendor are read from the row the loop left the cursor on,
            // which is the last row of the view.
            if (selected > 0) {
                purcTrans.getDataSetMaster().setString("crcid", dsv.getString("crcid"));
                purcTrans.getDataSetMaster().setString("vendorid", dsv.getString("vendorid"));
                // Renumbers purcdno so details appended from several items form one sequence.
                BLUtil.renumberDetail(purcTrans, "purcdno");
                // The transaction state is set before the form is added to the main frame.
                form.setTransState(BdbState.stNEW);
                ScreenManager.getMainFrame().addInternalFrame(form);
            } else {
                // When no row qualifies, the user sees an error and no form opens; the new
                // transaction is simply dropped.
                UIMgr.showErrorDialog("Tidak ada detail item yang dipilih", this);
            }
        } catch (Exception ex) {
            // Any failure is logged and shown to the user in an error dialog, and the finally
            // block still resets the cursor.
            logger.error("Gagal Buat Purc Out", ex);
            UIMgr.showErrorDialog("Gagal Buat Purc Out", this);
        }finally {
            ScreenManager.setCursorDefault(this);
            dsv.goToRow(bookmark);
        }
    }
    
    /**
     * F5 runs the parent's handling first and then reloads the grid with the current filters.
     */
    @Override
    protected void f5Action() {
        super.f5Action();
        refreshTable();
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        BtnPO = new JButton();
        BtnSelect = new JButton();
        BtnClear = new JButton();
        jFormLabel1 = new JFormLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.jPanel1.border.title_1"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jPanel2.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.jLabel7.text")); // NOI18N

        pikVendor1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.jLabel8.text")); // NOI18N

        jCboCrc1.setEnableRightClickEvent(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 24, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 37, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The grid shows dsv, so refreshTable can swap the underlying storage without rebinding
        // the table.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel3.setOpaque(false);

        BtnPO.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.BtnPO.text")); // NOI18N
        BtnPO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnPOActionPerformed(evt);
            }
        });

        BtnSelect.setFont(new Font("Dialog", 1, 11)); // NOI18N
        BtnSelect.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.BtnSelect.text")); // NOI18N
        BtnSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnSelectActionPerformed(evt);
            }
        });

        BtnClear.setFont(new Font("Dialog", 1, 11)); // NOI18N
        BtnClear.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.BtnClear.text")); // NOI18N
        BtnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnClearActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(BtnSelect, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(BtnClear, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(BtnPO)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the three action buttons the same width; the vertical link below does the same for
        // height.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {BtnClear, BtnPO, BtnSelect});

        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(BtnSelect)
                    .addComponent(BtnClear)
                    .addComponent(BtnPO, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1))
        );

        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {BtnClear, BtnPO, BtnSelect});

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 923, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jFormLabel1.setText(NbBundle.getMessage(FrmAnalisaPurcOut.class, "FrmAnalisaPurcOut.jFormLabel1.text")); // NOI18N

        // Every toolbar action except refresh is disabled, and only the refresh callback below
        // does any work.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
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
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void BtnPOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnPOActionPerformed
        // A null authMgr skips the check. Otherwise generation runs only when getAuthDlg grants
        // "NEW" on the purchase-out object.
        if (authMgr == null || authMgr.getAuthDlg(OBJID_PurcOut, "NEW")) {
            doGeneratePurcOut();
        }
    }//GEN-LAST:event_BtnPOActionPerformed

    private void BtnSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnSelectActionPerformed
        // Ticks every row in the view.
        doSelectAll(true);
    }//GEN-LAST:event_BtnSelectActionPerformed

    private void BtnClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnClearActionPerformed
        // Unticks every row in the view.
        doSelectAll(false);
    }//GEN-LAST:event_BtnClearActionPerformed

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        // Reruns the query with the current vendor and currency filters, discarding any ticks and
        // edited quantities.
        refreshTable();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton BtnClear;
    private JButton BtnPO;
    private JButton BtnSelect;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboCrc jCboCrc1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private PikVendor pikVendor1;
    // End of variables declaration//GEN-END:variables
}
