/*
 * Provides an internal window for building, loading, saving, voiding and printing one billing
 * transaction, whose data lives in a single BillingTrans master/detail pair. Every data-aware
 * control is bound to that pair's master dataset, and the grid is bound to its detail dataset.
 * Toolbar events call the do* methods, which change the shared BdbState. propertyChange reacts to
 * each state change by switching toolbar buttons and input controls, and it also reacts to
 * customer-picker changes. Detail rows are filled only through PilihPiutang, which copies the
 * invoices ticked in DlgSaleCustom. siapkanreport prints either a text report or a Jasper report,
 * depending on the toolbar's print mode.
 */
package com.galdenix.bee.plugin.ui;

import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgSaleCustom;
import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.plugin.bl.BillingTT;
import com.galdenix.bee.plugin.bl.BillingTrans;
import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;
import com.galdenix.bee.ui.MessageBoxCreator;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.TransactionForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.pikCollector;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Acts as the TransactionForm the host screens talk to, and as the AbstractBilling that exposes
 * the transaction through getTrans. It also registers itself as listener on its own BdbState.
 */
public class FrmBilling extends javax.swing.JInternalFrame implements TransactionForm, PropertyChangeListener,
                                                                      AbstractBilling {

    /**
     * Created in the field initializer, so it exists before the constructor calls initComponents,
     * which binds every control to its datasets. It is never replaced, so all bindings stay valid
     * for the life of the form.
     */
    private final BillingTrans billtrans = new BillingTrans();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
    /**
     * Shared edit state: doNew sets 1, doEdit sets 2, and a successful save, cancel or void sets
     * 0. doSave treats 1 as a new record and anything else as an update. The toolbar is bound to
     * this same object in initstate.
     */
    private final BdbState state = new BdbState();
    private AbstractBPDialog dlgBp;
    /**
     * Object id handed to the toolbar in initform, together with the default BAuthMgr, so that
     * toolbar access checks such as checkPrintAccess use this id.
     */
    private static final String OBJID = "BT0001";
    /**
     * Refreshed from billtrans.getOldBPID on every picker change. When the user refuses to reset
     * the details, it is written back into the customer picker.
     */
    private String oldCust = "";
    /**
     * Raised while a refused customer change restores the old key, so the count < 1 guard in
     * propertyChange suppresses the prompt for the picker change that restoring raises. It is set
     * back to 0 once the old key is restored. Accepting a reset sets it back to 0.
     */
    private int count = 0;
    /**
     * Kept as fields and overwritten on every Jasper print. Only printJasperInvoice reads or
     * writes them.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Both register values are read once, when the form is built, so later register changes need a
     * new form. The int is the default number of empty rows for the Jasper report, and the flag
     * decides whether the user is asked for that number.
     */
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");

    /**
     * Creates new form FrmBilling
     */
    public FrmBilling() {
        // Order matters: the components must exist before initform, initstate and initTableSource
        // touch them. The state listener is registered before the state is set, so the state-0
        // toolbar and panel setup applies when the change is reported.
        initComponents();
        initform();
        initstate();
        initTableSource();

        // Hides the currency label and picker when the MULTI_CRC register flag is off and the
        // product-name condition on BeeVersion.getPRODUK holds.
        if (!Reg.getInstance().getValueBoolean("MULTI_CRC") && (!BeeVersion.getPRODUK().contains("PLAT") || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD") || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
            jLabel7.setVisible(false);
            jCurrency1.setVisible(false);
        }
    }

    private void initstate() {
        // The toolbar shares the form's BdbState, so its button set follows the same state value
        // that propertyChange reacts to.
        jBToolbar1.setState(state);
        // Only the "state" property is subscribed here. The "pickerkey" branch of propertyChange
        // depends on registration made elsewhere.
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.stNONE);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds and lays out the window. The currency picker, number field, date picker, customer
        // and collector pickers, branch note and footer label are bound to the master dataset, the
        // grid to the detail dataset, and the toolbar events to the do* methods.
        jCurrency1 = new JCurrency();
        jLabel7 = new JLabel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        notrans = new JBdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jButton1 = new JButton();
        jNoteBranch1 = new JNoteBranch();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        pikCust1 = new PikCust();
        pikCollector1 = new pikCollector();

        // Binding to the master dataset means the selected currency is stored in the current
        // master row, not in a field of this form.
        jCurrency1.setDataSet(billtrans.getDataSetMaster());
        jCurrency1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel7.text")); // NOI18N

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel6.text")); // NOI18N

        jdbLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jdbLabel1.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jdbLabel1.text")); // NOI18N
        // The bound column name comes from the resource bundle, so the label shows whatever master
        // column that key names.
        jdbLabel1.setColumnName(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jdbLabel1.columnName")); // NOI18N
        jdbLabel1.setDataSet(billtrans.getDataSetMaster());
        jdbLabel1.setFont(BUIResources.getDefaultFont());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        setClosable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMaximizable(true);
        setResizable(true);

        // Letting the user choose a print mode is what makes getPrintMode in siapkanreport return
        // 0 or 1. Delete and refresh are disabled, and their listener methods below are empty.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            // No action is needed: the delete button was disabled just above and doDelete is
            // empty.
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            // Left empty because refresh is disabled on this toolbar and doRefresh does nothing.
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel2.text")); // NOI18N

        // The number field is bound to a master column whose name comes from the bundle. doEdit()
        // reads its text as the id to reload, and propertyChange checks it to decide whether Edit
        // stays enabled.
        notrans.setColumnName(NbBundle.getMessage(FrmBilling.class, "FrmBilling.notrans.columnName")); // NOI18N
        notrans.setDataSet(billtrans.getDataSetMaster());
        notrans.setFont(new Font("Bitstream Vera Sans", 0, 12));
        notrans.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                notransActionPerformed(evt);
            }
        });

        jBDatePicker1.setColumnName(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jBDatePicker1.columnName")); // NOI18N
        jBDatePicker1.setDataSet(billtrans.getDataSetMaster());

        jTabbedPane1.setBackground(new Color(255, 255, 255));

        // The grid shows the detail dataset. PilihPiutang writes to that dataset, so new rows
        // appear here as soon as they are posted.
        jBdbTable1.setDataSet(billtrans.getDataSetDetail());
        jScrollPane1.setViewportView(jBdbTable1);

        jButton1.setFont(BUIResources.getDefaultFontBold());
        jButton1.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jButton1.text")); // NOI18N
        // This button is the only way to add detail rows in the shown code. initpanel enables it
        // together with the other inputs.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 834, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jNoteBranch1.setColumnNameBranch(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jNoteBranch1.columnNameBranch")); // NOI18N
        jNoteBranch1.setColumnNameNote(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jNoteBranch1.columnNameNote")); // NOI18N
        jNoteBranch1.setDataSet(billtrans.getDataSetMaster());

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel3.text")); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText(NbBundle.getMessage(FrmBilling.class, "FrmBilling.jLabel5.text")); // NOI18N

        pikCust1.setColumnName(NbBundle.getMessage(FrmBilling.class, "FrmBilling.pikCust1.columnName")); // NOI18N
        // The chosen customer id is written to the master row. PilihPiutang reads it back as
        // "custid" to decide whether a customer has been picked.
        pikCust1.setDataSet(billtrans.getDataSetMaster());
        pikCust1.setOpaque(false);

        pikCollector1.setColumnName(NbBundle.getMessage(FrmBilling.class, "FrmBilling.pikCollector1.columnName")); // NOI18N
        // The collector picker writes into the master row only. Nothing in this form reads the
        // value back.
        pikCollector1.setDataSet(billtrans.getDataSetMaster());
        pikCollector1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(notrans, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(64, 64, 64)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(pikCollector1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 374, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(notrans, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(pikCollector1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addGap(11, 11, 11)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the group layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The action on the transaction-number field is wired but has no behaviour.
     */
    private void notransActionPerformed(ActionEvent evt) {//GEN-FIRST:event_notransActionPerformed
    }//GEN-LAST:event_notransActionPerformed

    /**
     * Delegates to PilihPiutang, which appends the ticked invoices as detail rows.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        PilihPiutang();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The toolbar handlers below only forward to the TransactionForm methods, so each action
     * behaves the same whether it comes from the toolbar or from a host calling the method
     * directly.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Fills the detail rows from invoices picked in DlgSaleCustom for the master customer and
     * branch. After the dialog closes, each ticked, non-draft row is validated and copied. The
     * first accepted row overwrites the current detail row. Every later one first calls New on
     * detail 0 and then gets the master trxno and a trxdno one more than the highest in use.
     * Example: picking three invoices yields trxdno values 1, 2 and 3, provided the first row
     * already carried 1.
     */
    private void PilihPiutang() {
        boolean sama = false;
        String salenoSama = null;
        // Precondition: a customer must be set on the master. With an empty custid the dialog
        // never opens and only a message is shown.
        if (billtrans.getDataSetMaster().getString("custid").length() > 0) {
            DlgSaleCustom dlg;
            dlg = new DlgSaleCustom();
            dlg.setIsPOS(false);
            dlg.setPilih(true);
            dlg.setTermType("R");
            dlg.setLunas("N");
            dlg.setShowBegBal(true);
            dlg.setFromRcv(true);
            dlg.setShowFA(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);

            if (dlg == null) {
                return;
            }
            // Limits the dialog to the master's customer and branch; branch choice is disabled in
            // the dialog just above.
            dlg.setCustID(billtrans.getDataSetMaster().getString("custid"));
            dlg.setFilterBranch(billtrans.getDataSetMaster().getString("branchid"));
            dlg.setVisible(true);
            // A null id means the dialog was closed without a selection, and then no detail row is
            // touched.
            String retval = dlg.getSelectedID();
            if (retval != null) {
                DataSet dsPilih = dlg.getDataset();
                // The selection dataset is closed if open and reopened before the scan, so the
                // loop starts from a freshly opened dataset.
                if (dsPilih.isOpen()) {
                    dsPilih.close();
                }
                dsPilih.open();
                int masuk = 0;
                for (int i = 0; i < dsPilih.getRowCount(); i++) {
                    dsPilih.goToRow(i);
                    sama = false;

                    // Only rows ticked in the dialog's "pilih" column and not flagged as drafts
                    // are copied. Every other row is skipped silently.
                    if (dsPilih.getBoolean("pilih") && !dsPilih.getBoolean("isdraft")) {
                        try {
                            // validate
                            billtrans.validate(dlg.getCustID());

                            // masuk counts rows that passed validation, so a rejected first row
                            // does not use up the "overwrite the current row" slot.
                            masuk += 1;

                            if (masuk > 1) {
                                billtrans.getDetail(0).New();
                                billtrans.getDataSetDetail().last();
                                billtrans.getDataSetDetail(0).setString("trxno", billtrans.getMaster().getString("trxno"));
                                // One more than the highest line number in use, so a line deleted
                                // in the grid leaves no number taken twice.
                                billtrans.getDataSetDetail(0).setShort("trxdno", billtrans.nextLineNo(billtrans.getDataSetDetail(0)));
                            }
                            billtrans.getDataSetDetail(0).setString("saleno", dsPilih.getString("saleno"));
                            billtrans.getDataSetDetail(0).setString("refno", dsPilih.getString("docno"));
                            billtrans.getDataSetDetail(0).setString("taxregno", dsPilih.getString("taxsaleno"));
                            // Copies the open balance, the invoice total and the amount already
                            // paid, so the grid can show all three without a further lookup.
                            billtrans.getDataSetDetail(0).setBigDecimal("sisa", dsPilih.getBigDecimal("sisa"));
                            billtrans.getDataSetDetail(0).setBigDecimal("saleamt", dsPilih.getBigDecimal("total"));

                            billtrans.getDataSetDetail(0).setBigDecimal("spaidamt", dsPilih.getBigDecimal("terbayar"));
                            // The remaining fields use getDataSetDetail() without an index. They
                            // land on the row just created or positioned above, and post below
                            // commits them together.
                            billtrans.getDataSetDetail().setString("crcid", dsPilih.getString("crcid"));
                            billtrans.getDataSetDetail().setShort("duedays", dsPilih.getShort("duedays"));
                            billtrans.getDataSetDetail().setDate("saledate", dsPilih.getDate("saledate"));
                            billtrans.getDataSetDetail().setBigDecimal("fisrate", dsPilih.getBigDecimal("fisrate"));
                            billtrans.getDataSetDetail().setBigDecimal("excrate", dsPilih.getBigDecimal("excrate"));
                            billtrans.getDataSetDetail().setString("srepid", dsPilih.getString("srepid"));

                            // due date = sale date + due days
                            Date duedate = dsPilih.getDate("saledate");
                            // Due date = sale date plus duedays, computed with Calendar so month
                            // and year roll over. Example: a sale on day 25 of a 30-day month with
                            // duedays 10 gives day 5 of the next month. The result is converted
                            // back to java.sql.Date for the date column.
                            Calendar c = Calendar.getInstance();
                            c.setTime(duedate);
                            c.add(Calendar.DATE, dsPilih.getShort("duedays"));
                            java.util.Date date2 = c.getTime();
                            Date duedate2 = new Date(date2.getTime());
                            billtrans.getDataSetDetail().setDate("duedate", duedate2);

                            // Posting commits the filled row before the next iteration calls New,
                            // so each appended invoice starts on its own row.
                            billtrans.getDataSetDetail().post();

                            jBdbTable1.requestFocus();
                        } catch (Exception ex) {
                            // Errors are reported per row and do not undo rows already posted in
                            // earlier iterations.
                            UIMgr.showErrorDialog("", ex, this, BTSDetail.logger);
                        }
                    }
                }
            }
        } else {
            UIMgr.showMessageDialog("Pilih Customer terlebih dahulu", this);
        }

    }

    /**
     * Clears every dataset of the transaction before New, so rows from a previously loaded record
     * cannot carry over. Setting state 1 makes propertyChange enable the inputs while keeping Void
     * and Print off.
     */
    @Override
    public void doNew() {
        billtrans.emptyAllRows();
        billtrans.New();
        state.setState(BdbState.stNEW);
        notrans.requestFocus();
    }

    /**
     * DlgBilling is a shared instance. getSelectedID is read after setVisible returns, and only a
     * non-empty id leads to a load.
     */
    public void doOpen() {
        DlgBilling dlg = DlgBilling.getInstance();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (null != retval && retval.length() > 0) {
            doEdit(retval);
        }
    }

    /**
     * Reloads whatever transaction number is currently in the number field. propertyChange only
     * enables Edit in state 0 when that field is non-empty.
     */
    public void doEdit() {
        doEdit(notrans.getText());
    }

    /**
     * Creates a BillingTT table through BTableProvider, loads it by id, then loads the transaction
     * itself. Only after both succeed does the state move to 2. On failure the error is only
     * logged, the state is unchanged, and focus still returns to the number field.
     */
    @Override
    public void doEdit(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                BillingTT h = BTableProvider.createTable(BillingTT.class);
                h.LoadID(retval);
                billtrans.LoadID(retval);
                state.setState(BdbState.stEDIT);
            } catch (Exception ex) {
                BTSDetail.logger.error("", ex);
            }
        }
        notrans.requestFocus();
    }

    /**
     * Runs the form check first, then the transaction's own validate_data, then Save. Only a
     * completed save shows the confirmation and returns to state 0. Any exception shows an error
     * and leaves the state as it was, so the user can correct the data and save again.
     */
    public void doSave() {
        String acstype = (state.getState() == BdbState.stNEW ? "NEW" : "UPD");
        boolean saved = false;
        try {
            if (!Validate_Data()) {
                return;
            }
            billtrans.validate_data();
            billtrans.Save();
            saved = true;

            UIMgr.showMessageDialog("Ok, Saved", this);
            state.setState(BdbState.stNONE);

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Simpan Data", ex, this, BTSDetail.logger);
        }

    }

    /**
     * The busy cursor is restored in finally, so it is reset even if Cancel throws. In that case
     * no message is shown and the state is not changed.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            billtrans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Delete is disabled on the toolbar, and this required interface method does nothing.
     */
    public void doDelete() {
    }

    /**
     * Only a successful Void clears the rows and returns to state 0. On failure the record stays
     * loaded and the exception message is shown.
     */
    public void doVoid() {
        String acstype = "VOI";

        try {
            billtrans.Void();
            UIMgr.showMessageDialog("Ok, Void");
            billtrans.emptyAllRows();
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, BTSDetail.logger);
        }
    }

    @Override
    public JInternalFrame getFrame() {
        return this;
    }

    public void doPrint() {

        siapkanreport();
    }

    @Override
    public void doRefresh() {
    }

    /**
     * Lets a host drive the form's state directly. Any change runs propertyChange exactly as a
     * toolbar action would.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Returns the one BillingTrans this form is bound to, so callers work on the same data the
     * controls show.
     */
    @Override
    public BillingTrans getTrans() {
        return billtrans;
    }

    /**
     * Print flow: the toolbar's print-access check must pass, then the transaction is prepared
     * with initPrint. Print mode 0 builds a text report from the master with the detail as a
     * sub-report, and mode 1 delegates to printJasperInvoice. Any other mode prints nothing.
     */
    private void siapkanreport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {

            billtrans.initPrint();

            if (state.getState() == BdbState.stEDIT) {
            }
            if (jBToolbar1.getPrintMode() == 0) {
                // Each BTextReport takes its layout from the register value stored under the same
                // key as its name: the master uses BILLING_RPT and the detail BILLINGD_RPT.
                BTextReport btrp = new BTextReport(BDM.getDefault(), "BILLING_RPT", Reg.getInstance().getValueString("BILLING_RPT"), billtrans.getDataSetMaster());
                BTextReport btrd1 = new BTextReport(BDM.getDefault(), "BILLINGD_RPT", Reg.getInstance().getValueString("BILLINGD_RPT"), billtrans.getDataSetDetail());
                btrp.addSubReport(btrd1);
                btrp.process();
                // When PRNTDLG_ENABLED is off the text goes straight to the printer; otherwise it
                // is previewed. With the "autoprint" config tag true, the printer named by the
                // "text1" tag is used and the print dialog is skipped.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                        p.setshowPrintDialog(false);
                    }
                    p.print();
                } else {
                    btrp.Preview();
                }
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Displaying report", ex, this, BTSDetail.logger);
        }
    }

    /**
     * Loads InvBilling.jrxml from the ReportTukarTT folder under the plugins path, compiles it,
     * and fills it from a bean collection built from the master and detail datasets. It then opens
     * the result in BJasperViewer. Every failure, including a bad number typed into the prompt,
     * ends in the report error dialog.
     */
    private void printJasperInvoice() {
        try {
            // Sets a JVM-wide system property before the JRXML is parsed, so it affects every
            // later SAX parser factory lookup in the process, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");

            StringBuilder sql = new StringBuilder();

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ReportTukarTT/InvBilling.jrxml");

            /*
             * UNTUK MENAMPILKAN DIALOG
             * INPUT
             * ROW KOSONG
             */
            int emptyrow = 0;
            // How many empty rows to add: with RPRINT_ENABLED on, the user is prompted with
            // RPRINT_DEFAULT prefilled. Example with default 5: Cancel returns null and gives 5,
            // typing 3 gives 3, and typing "x" throws NumberFormatException, which the outer catch
            // reports without printing.
            if (config_rowprint) {
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);

                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();

            // Report parameters: "image" is the path text of the file from imageMgr, and "FORMAT"
            // is the decimal format from FormatUtil.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            System.getProperties();

            // The constant 1 and the emptyrow count are passed to
            // MapSourceFactory.createDataSource along with both datasets, so the row padding is
            // decided there and not in the report design.
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(MapSourceFactory.createDataSource(
                    billtrans.getDataSetMaster(),
                    billtrans.getDataSetDetail(), 1, emptyrow));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);

            BJasperViewer.viewReport(jasperPrint, false);

        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, BTSDetail.logger);
        }
    }

    /**
     * Form-level check run in doSave before the transaction's own validation. Returning false
     * would abort the save without showing any message.
     */
    private boolean Validate_Data() {
        return true;
    }

    /**
     * Sets captions, widths and visibility of the detail columns.
     */
    private void initTableSource() {
        // Configures detail 0, whose columns PilihPiutang fills, by making every column read-only
        // first and then setting captions and widths. Users therefore cannot type into the grid,
        // and rows change only through the picking dialog or the grid's append and delete actions.
        DataSet ds = billtrans.getDataSetDetail(0);
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(false);
        }

        // Widths are in the dataset's column width units. Columns without a width keep their
        // default.
        ds.getColumn("trxdno").setCaption("No.");
        ds.getColumn("trxdno").setWidth(3);

        ds.getColumn("saleno").setWidth(12);
        ds.getColumn("saleno").setCaption("No Penjualan");

        ds.getColumn("crcid").setCaption("Mata Uang");
        ds.getColumn("crcid").setWidth(8);

        ds.getColumn("saleamt").setCaption("Total Piutang");
        ds.getColumn("saleamt").setWidth(16);

        ds.getColumn("taxregno").setCaption("Faktur Pajak");
        ds.getColumn("taxregno").setWidth(16);

        ds.getColumn("duedate").setCaption("Jatuh Tempo");
        ds.getColumn("duedate").setWidth(10);

        ds.getColumn("spaidamt").setCaption("Terbayar");

        ds.getColumn("sisa").setCaption("Sisa");

        ds.getColumn("saledate").setCaption("Tanggal Penjualan");

        ds.getColumn("srepname").setCaption("Salesman");

        // Hidden columns still hold the values PilihPiutang copies into them, such as trxno, rates
        // and duedays; they are only kept off the grid.
        ds.getColumn("trxno").setVisible(0);
        ds.getColumn("excrate").setVisible(0);
        ds.getColumn("fisrate").setVisible(0);
        ds.getColumn("duedays").setVisible(0);
        ds.getColumn("refno").setVisible(0);
        ds.getColumn("basesaleamt").setVisible(0);
        ds.getColumn("srepid").setVisible(0);

    }

    /**
     * Handles two properties. "state" switches toolbar buttons and input controls. "pickerkey"
     * guards against changing the customer while detail rows from the old customer exist.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if ("state".equalsIgnoreCase(property)) {

            // Any state other than 1 or 2 counts as idle: Void, Print and Edit are turned off and
            // the inputs are disabled. Edit is turned back on when the number field still shows a
            // transaction, so doEdit() can reopen it.
            if ((state.getState() != BdbState.stNEW) && (state.getState() != BdbState.stEDIT)) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
                jBToolbar1.setEnableEdit(false);
                initpanel(false);
                if (notrans.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }

            } else {
                // In states 1 and 2 Edit is off and the inputs are on. Void and Print are allowed
                // only in state 2, so a new record cannot be voided or printed before it has been
                // saved and reloaded.
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnableVoid(true);
                jBToolbar1.setEnablePrint(true);
                initpanel(true);

                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }

            }

        }
        if (evt.getPropertyName().equalsIgnoreCase("pickerkey")) {
            DataSet ds = billtrans.getDataSetDetail();
            oldCust = billtrans.getOldBPID();

            // Asks only when count is still 0, details exist and the new key differs from
            // getOldBPID. Example: with two invoice rows for the old customer, choosing another
            // customer shows the question, while choosing the same customer again does not.
            if (count < 1 && ds.rowCount() > 0 && !evt.getNewValue().equals(oldCust)) {
                int option = MessageBoxCreator.showQuestionBox(this,
                        "Reset Data Detail",
                        "Anda mengganti customer, maka data detail akan dihapus.\nYakin untuk melanjutkan pergantian customer ?",
                        new String[]{"Reset", "Batal"},
                        JOptionPane.NO_OPTION);

                // Choosing Reset deletes all detail rows, because they belong to the previous
                // customer. Choosing the other answer keeps the rows, puts the old customer back
                // into the picker and raises count so restoring the key does not prompt again.
                if (option == JOptionPane.YES_OPTION) {
                    ds.deleteAllRows();
                    count = 0;
                } else {
                    count++;
                    pikCust1.setKeyValue(oldCust);
                    count = 0;
                }

            }
        }
    }

    /**
     * Editability of the number field depends on the state, not on the argument. It is editable
     * only for a new record, and only while AUTONO_LOCK is off. All other controls, including the
     * grid's append and delete actions, follow the argument.
     */
    private void initpanel(boolean enabled) {
        if (state.getState() == BdbState.stNEW) {
            notrans.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            notrans.setEditable(false);
        }
        jBDatePicker1.setEnabled(enabled);
        notrans.setEnabled(enabled);
        pikCollector1.setEnabled(enabled);
        pikCust1.setEnabled(enabled);
        jNoteBranch1.setEnabled(enabled);
        jButton1.setEnabled(enabled);
        jBdbTable1.setEnabled(enabled);
        jBdbTable1.setEnabledAppendRow(enabled);
        jBdbTable1.setEnableDeleteAction(enabled);
    }

    /**
     * Sets the window title and hides the customer picker's clear control. It also gives the
     * toolbar its object id and the default BAuthMgr, which the toolbar uses for access checks
     * such as checkPrintAccess.
     */
    private void initform() {
        setTitle("Tukar TT | Plugin Tukar TT");
        pikCust1.setVisibleClear(false);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBDatePicker jBDatePicker1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JdbLabel jdbLabel1;
    private JBdbTextField notrans;
    private pikCollector pikCollector1;
    private PikCust pikCust1;
    // End of variables declaration//GEN-END:variables
}
