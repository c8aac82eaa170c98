/*
 * Builds a two-tab Swing form for entering a fixed asset and its depreciation figures, and binds
 * every input and result control to the master dataset of one FATrans. The constructor builds and
 * lays out the controls against the default FATrans. It then switches to BEGBAL mode, which shows
 * the acquisition and residual fields and the calculate button. setFATrans swaps in another
 * transaction and rebinds the same controls to its dataset. The calculate button reads the entered
 * values from that dataset, runs the shared FACalculator, and writes the depreciation date and
 * accumulated and monthly amounts back into the dataset, so controls bound to those columns show
 * the results.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FACalculator;
import com.galdenix.bee.bl.FATrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Date;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the form itself, the class implements ResourceGetter so it can look up localized UI,
 * business and library messages through the shared LocaleInstance, using its own runtime class as
 * the lookup key.
 */
public class PnlFixedAsset extends JPanel implements ResourceGetter {

    /**
     * The only use shown is in doCalcFA, which passes this logger to the error dialog when a
     * calculation fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(PnlFixedAsset.class);
    /**
     * Created eagerly because initComponents binds each data-aware control to this object's master
     * dataset during construction, before any caller can pass in a transaction. setFATrans later
     * replaces it.
     */
    private FATrans faTrans = new FATrans();
    /**
     * Shared locale singleton; the three getResources methods delegate to it.
     */
    private final LocaleInstance localeInst = LocaleInstance.getInstance();
    /**
     * Current display mode. It is kept in step with control visibility only when it is set through
     * setFAMode, because that method is what calls changeVisibleMode. Assigning the field directly
     * changes nothing on screen.
     */
    public FA_MODE faMode;

    /**
     * Constructor body. The steps must stay in this order: setFAMode hides or shows controls that
     * initComponents creates, so calling it first would touch fields that are still null.
     */
    private void init() {
        initComponents();
        // A non-opaque panel skips painting its own background, so whatever container holds the
        // form shows through around the tabbed pane.
        setOpaque(false);
        // The starting mode is BEGBAL, which passes true to changeVisibleMode. The acquisition
        // date, usage date, acquisition cost, residual value and the calculate button therefore
        // all start visible until a caller picks PURC.
        setFAMode(FA_MODE.BEGBAL);
    }

    /**
     * Two display modes. PURC hides the acquisition and calculation controls, and BEGBAL shows
     * them; the switching is done in setFAMode.
     */
    public static enum FA_MODE {

        PURC, BEGBAL
    };

    /** Creates new form PnlFixedAsset */
    public PnlFixedAsset() {
        // All construction work is in init, which the constructor calls directly.
        init();
    }

    /**
     * Rebinds the same 21 data-aware controls that initComponents binds, in the same way, to the
     * master dataset of whatever FATrans is current. Any control added to initComponents with a
     * setDataSet call needs a matching line here, or it stays attached to the old transaction
     * after setFATrans.
     */
    private void initDataSet() {
        // getFATrans is called again on every line instead of being cached, so each control reads
        // the faTrans field as it stands at that moment.
        jCboBranch1.setDataSet(getFATrans().getDataSetMaster());
        pikDept1.setDataSet(getFATrans().getDataSetMaster());
        jCboDepr1.setDataSet(getFATrans().getDataSetMaster());
        txtLocation.setDataSet(getFATrans().getDataSetMaster());
        dpAcqDate.setDataSet(getFATrans().getDataSetMaster());
        txtFADesc.setDataSet(getFATrans().getDataSetMaster());
        txtFAID.setDataSet(getFATrans().getDataSetMaster());
        pikFAGrp1.setDataSet(getFATrans().getDataSetMaster());
        txtAcqCost.setDataSet(getFATrans().getDataSetMaster());
        txtRsdVal.setDataSet(getFATrans().getDataSetMaster());
        txtEcLife.setDataSet(getFATrans().getDataSetMaster());
        jCboFAType1.setDataSet(getFATrans().getDataSetMaster());
        jBMYear1.setDataSet(getFATrans().getDataSetMaster());
        pikAccDepr.setDataSet(getFATrans().getDataSetMaster());
        pikAccAccum.setDataSet(getFATrans().getDataSetMaster());
        pikAccAsset.setDataSet(getFATrans().getDataSetMaster());
        txtFamC.setDataSet(getFATrans().getDataSetMaster());
        txtFabV.setDataSet(getFATrans().getDataSetMaster());
        dpLastDeprDate.setDataSet(getFATrans().getDataSetMaster());
        txtAccumYTd.setDataSet(getFATrans().getDataSetMaster());
        txtAccumCost.setDataSet(getFATrans().getDataSetMaster());

    }

    /**
     * Runs one depreciation calculation. It validates the transaction, reads five inputs from the
     * current row of the master dataset, passes them to the shared FACalculator, and writes four
     * results back to that row. Any exception from any step is caught and shown in a localized
     * error dialog, and the cursor is reset in every case.
     */
    private void doCalcFA() {

        try {

            // Validation runs first so bad input is reported before the cursor changes or the
            // calculator is called. If it throws, control goes to the catch block, and the finally
            // block still resets the cursor even though it was never set to thinking.
            getFATrans().validate_data();
            // The waiting cursor marks the calculation as in progress. The finally block below
            // always puts the default cursor back, whether the calculation succeeds or throws.
            ScreenManager.setCursorThinking(this);
            // The acquisition date handed to the calculator is read from the usagedate column, not
            // from a column named for acquisition.
            Date acqDate = getFATrans().getDataSetMaster().getDate("usagedate");
            BigDecimal acqCost = getFATrans().getDataSetMaster().getBigDecimal("acqcost");
            BigDecimal rsdVal = getFATrans().getDataSetMaster().getBigDecimal("rsdval");
            // The depreciation method code is read as a String from the deprid column. The combo
            // that edits it is disabled in initComponents, so users cannot change it from this
            // form.
            String faMethod = getFATrans().getDataSetMaster().getString("deprid");
            BigDecimal economicLife = getFATrans().getDataSetMaster().getBigDecimal("eclife");
            
            if (faMethod.equals("SLM")) {
                faMethod = "SLM";
            } else if (faMethod.equals("DBM")) {
                faMethod = "DBM";
            }
            // calcDepr takes the date, cost, residual value, life and method code in that order.
            // The getters used below take no arguments, so they return what this call left in the
            // shared calculator instance. Reading them before the call, or after another caller
            // runs a calculation, would give other figures.
            FACalculator.getInstance().calcDepr(acqDate, acqCost, rsdVal, economicLife, faMethod);
            // Results are written into the same dataset row the inputs came from. Because the
            // dbswing controls are data-aware, any control bound to these columns shows the new
            // values without further code.
            getFATrans().getDataSetMaster().setDate("lastdeprdate",
                    FACalculator.getInstance().getDeprDate());
            // Each setter runs on its own. If one throws, the columns already written earlier in
            // this block keep their new values, and the catch block only reports the error.
            getFATrans().getDataSetMaster().setBigDecimal("accumcost",
                    FACalculator.getInstance().getAccumTotal());
            getFATrans().getDataSetMaster().setBigDecimal("accumytd",
                    FACalculator.getInstance().getAccumYtd());
            getFATrans().getDataSetMaster().setBigDecimal("famc",
                    FACalculator.getInstance().getMonthlyCost());
        } catch (Exception ex) {
            // The dialog title or message comes from the ex.calcFA key, resolved through
            // getResourcesUI. The exception and logger are passed on so the dialog can show and
            // record the cause.
            UIMgr.showErrorDialog(getResourcesUI("ex.calcFA"), ex, logger);
            return;
        }finally{
            // Runs after both the normal path and the catch block's return, so the busy cursor
            // never stays on after a failure.
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Lets a caller show or hide the calculate button on its own. setFAMode also sets this
     * button's visibility, so a call to setFAMode after this one overrides it. A caller that wants
     * a particular button state should call this after choosing the mode.
     */
    public void showButtonCalc(boolean visible) {
        btnCalc.setVisible(visible);
    }

    /**
     * Private reader for faMode, used by setFAMode to pick which visibility to apply.
     */
    private FA_MODE getFAMode() {
        return faMode;
    }

    /**
     * Stores the mode and applies the matching visibility. For example, setFAMode(PURC) calls
     * changeVisibleMode(false) and hides nine controls, and setFAMode(BEGBAL) shows them again. A
     * null mode matches neither branch, so the field becomes null and all visibility stays as it
     * was.
     */
    public void setFAMode(FA_MODE faMode) {
        this.faMode = faMode;
        if (getFAMode() == FA_MODE.PURC) {
            changeVisibleMode(false);
        } else if (getFAMode() == FA_MODE.BEGBAL) {
            changeVisibleMode(true);
        }
    }

    /**
     * Sets the same visibility on the acquisition date label and picker, the usage date label and
     * year picker, the acquisition cost and residual value labels and fields, and the calculate
     * button. The other controls on both tabs are not touched.
     */
    private void changeVisibleMode(boolean visible) {
        lblAcqDate.setVisible(visible);
        dpAcqDate.setVisible(visible);
        lblUsageDate.setVisible(visible);
        jBMYear1.setVisible(visible);
        lblAcqCost.setVisible(visible);
        txtAcqCost.setVisible(visible);
        lblRsdVal.setVisible(visible);
        txtRsdVal.setVisible(visible);
        // The calculate button is part of the mode switch, so PURC hides it even if
        // showButtonCalc(true) was called earlier.
        btnCalc.setVisible(visible);
    }

    /**
     * Private accessor through which every dataset lookup in this class goes. It returns whichever
     * FATrans was last set by setFATrans, or the default created with the field.
     */
    private FATrans getFATrans() {
        return faTrans;
    }

    /**
     * Replaces the transaction the form edits and rebinds all data-aware controls to its master
     * dataset. The mode and control visibility are not changed. Passing null would make the
     * rebinding in initDataSet fail on its first getDataSetMaster call.
     */
    public void setFATrans(FATrans faTrans) {
        this.faTrans = faTrans;
        // Without this call the controls would stay bound to the previous transaction's dataset,
        // and the form would show and edit the wrong data, while doCalcFA reads and writes the new
        // one.
        initDataSet();
    }

    /** This method is called from within the init() method to
     * initialize the form.
     */
    private void initComponents() { //GEN-BEGIN:initComponents

        // All controls are created first, then configured one by one, then placed with
        // GroupLayout. The first tab holds the asset identity and inputs; the second holds the
        // computed values, the calculate button and three account pickers.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jLabel11 = new javax.swing.JLabel();
        pikDept1 = new com.galdenix.bee.ui.myswing.PikDept();
        lblDept = new javax.swing.JLabel();
        jCboDepr1 = new com.galdenix.bee.ui.myswing.JCboDepr();
        txtLocation = new com.borland.dbswing.JdbTextField();
        lblLocation = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        lblEcLife = new javax.swing.JLabel();
        lblRsdVal = new javax.swing.JLabel();
        lblAcqCost = new javax.swing.JLabel();
        lblDeprMtd = new javax.swing.JLabel();
        dpAcqDate = new com.galdenix.lib.dbswing.JBDatePicker();
        lblAcqDate = new javax.swing.JLabel();
        lblFAGrp = new javax.swing.JLabel();
        txtFADesc = new com.borland.dbswing.JdbTextField();
        lblFADesc = new javax.swing.JLabel();
        txtFAID = new com.galdenix.bee.ui.myswing.BTextIDField();
        lblFAID = new javax.swing.JLabel();
        pikFAGrp1 = new com.galdenix.bee.ui.myswing.PikFAGrp();
        lblUsageDate = new javax.swing.JLabel();
        txtAcqCost = new com.galdenix.bee.ui.myswing.BTextNominal();
        txtRsdVal = new com.galdenix.bee.ui.myswing.BTextNominal();
        txtEcLife = new com.galdenix.bee.ui.myswing.BTextInteger();
        lblFAGrp1 = new javax.swing.JLabel();
        jCboFAType1 = new com.galdenix.bee.ui.myswing.JCboFAType();
        jBMYear1 = new com.galdenix.lib.dbswing.JBMYear();
        jPanel4 = new javax.swing.JPanel();
        lblFABV = new javax.swing.JLabel();
        pikAccDepr = new com.galdenix.bee.ui.myswing.PikAcc();
        lblAccDepr = new javax.swing.JLabel();
        pikAccAccum = new com.galdenix.bee.ui.myswing.PikAcc();
        lblAccAccum = new javax.swing.JLabel();
        pikAccAsset = new com.galdenix.bee.ui.myswing.PikAcc();
        lblAccAsset = new javax.swing.JLabel();
        txtFamC = new com.borland.dbswing.JdbTextField();
        lblMonthCost = new javax.swing.JLabel();
        txtFabV = new com.borland.dbswing.JdbTextField();
        dpLastDeprDate = new com.galdenix.lib.dbswing.JBDatePicker();
        lblAccumYTd = new javax.swing.JLabel();
        lblLastDeprDate = new javax.swing.JLabel();
        txtAccumYTd = new com.borland.dbswing.JdbTextField();
        bTitledSeparator1 = new com.galdenix.bee.ui.myswing.BTitledSeparator();
        btnCalc = new javax.swing.JButton();
        txtAccumCost = new com.borland.dbswing.JdbTextField();
        lblAccumCost = new javax.swing.JLabel();
        bTitledSeparator2 = new com.galdenix.bee.ui.myswing.BTitledSeparator();

        // Font style 1 is Font.BOLD, so the tab titles are drawn bold at 11 points. The labels
        // below use style 0, plain.
        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        // Each data-aware control's column name is read from the NbBundle properties of this
        // class's package under a key built from the class and field names. Renaming a field
        // without renaming its bundle key breaks the lookup.
        jCboBranch1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jCboBranch1.columnName")); // NOI18N
        // This binding targets the FATrans that exists during construction. initDataSet repeats it
        // for a transaction supplied later.
        jCboBranch1.setDataSet(getFATrans().getDataSetMaster());

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jLabel11.text")); // NOI18N

        pikDept1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.pikDept1.columnName")); // NOI18N
        pikDept1.setDataSet(getFATrans().getDataSetMaster());

        lblDept.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblDept.text")); // NOI18N

        jCboDepr1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jCboDepr1.columnName")); // NOI18N
        jCboDepr1.setDataSet(getFATrans().getDataSetMaster());
        // The depreciation method combo is disabled, so its value is only shown here; doCalcFA
        // still reads the deprid column it is bound to.
        jCboDepr1.setEnabled(false);

        txtLocation.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtLocation.columnName")); // NOI18N
        txtLocation.setDataSet(getFATrans().getDataSetMaster());
        txtLocation.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblLocation.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblLocation.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblLocation.text")); // NOI18N

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jLabel12.text")); // NOI18N

        lblEcLife.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblEcLife.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblEcLife.text")); // NOI18N

        lblRsdVal.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblRsdVal.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblRsdVal.text")); // NOI18N

        lblAcqCost.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAcqCost.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAcqCost.text")); // NOI18N

        lblDeprMtd.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblDeprMtd.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblDeprMtd.text")); // NOI18N

        dpAcqDate.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.dpAcqDate.columnName")); // NOI18N
        dpAcqDate.setDataSet(getFATrans().getDataSetMaster());
        dpAcqDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblAcqDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAcqDate.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAcqDate.text")); // NOI18N

        lblFAGrp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblFAGrp.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblFAGrp.text")); // NOI18N

        txtFADesc.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtFADesc.columnName")); // NOI18N
        txtFADesc.setDataSet(getFATrans().getDataSetMaster());
        txtFADesc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblFADesc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblFADesc.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblFADesc.text")); // NOI18N

        txtFAID.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtFAID.columnName")); // NOI18N
        txtFAID.setDataSet(getFATrans().getDataSetMaster());
        txtFAID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblFAID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblFAID.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblFAID.text")); // NOI18N

        pikFAGrp1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.pikFAGrp1.columnName")); // NOI18N
        pikFAGrp1.setDataSet(getFATrans().getDataSetMaster());
        pikFAGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblUsageDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblUsageDate.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblUsageDate.text")); // NOI18N

        // The initial text also comes from the bundle. Once a dataset row is present, the data
        // binding supplies the shown value.
        txtAcqCost.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtAcqCost.text")); // NOI18N
        txtAcqCost.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtAcqCost.columnName")); // NOI18N
        txtAcqCost.setDataSet(getFATrans().getDataSetMaster());
        txtAcqCost.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        txtRsdVal.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtRsdVal.text")); // NOI18N
        txtRsdVal.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtRsdVal.columnName")); // NOI18N
        txtRsdVal.setDataSet(getFATrans().getDataSetMaster());

        txtEcLife.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtEcLife.text")); // NOI18N
        txtEcLife.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtEcLife.columnName")); // NOI18N
        txtEcLife.setDataSet(getFATrans().getDataSetMaster());
        // Key events on the economic life field go through txtEcLifeKeyTyped, which can consume
        // separator characters before the field handles them.
        txtEcLife.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtEcLifeKeyTyped(evt);
            }
        });

        lblFAGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblFAGrp1.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblFAGrp1.text")); // NOI18N

        jCboFAType1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jCboFAType1.columnName")); // NOI18N
        jCboFAType1.setDataSet(getFATrans().getDataSetMaster());

        jBMYear1.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jBMYear1.columnName")); // NOI18N
        jBMYear1.setDataSet(getFATrans().getDataSetMaster());

        // First tab layout. Horizontally there is one column of labels, each pushed to the
        // trailing edge so they line up against the fields, then a related gap, then one column of
        // fields. Vertically each label sits on the same row as its field.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The two inner parallel groups are created with resizable set to false. Their components
        // that allow growth, such as the description, group picker and location with preferred
        // width 259 and maximum Short.MAX_VALUE, stretch to the group's width instead of the
        // panel's. The trailing container gap of at least 103 absorbs any extra width.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFAID, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblFADesc, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblFAGrp, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblFAGrp1, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblAcqDate, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblUsageDate, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblAcqCost, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblRsdVal, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblEcLife, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblLocation, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblDeprMtd, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblDept, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(txtFAID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtFADesc, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                        .addComponent(pikFAGrp1, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                        .addComponent(jCboFAType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(dpAcqDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jBMYear1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(txtAcqCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtRsdVal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(txtEcLife, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(5, 5, 5)
                            .addComponent(jLabel12))
                        .addComponent(txtLocation, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                        .addComponent(jCboDepr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(103, Short.MAX_VALUE))
        );
        // Rows run top to bottom: ID, description, group, type, acquisition date, usage year,
        // cost, residual value, economic life with its trailing unit label, location, method,
        // department, branch. Each row is separated by a related gap, and the final gap of at
        // least 23 takes any extra height.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtFAID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblFAID))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFADesc)
                    .addComponent(txtFADesc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFAGrp)
                    .addComponent(pikFAGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFAGrp1)
                    .addComponent(jCboFAType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblAcqDate)
                    .addComponent(dpAcqDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblUsageDate)
                    .addComponent(jBMYear1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblAcqCost)
                    .addComponent(txtAcqCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblRsdVal)
                    .addComponent(txtRsdVal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtEcLife, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblEcLife)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblLocation)
                    .addComponent(txtLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDeprMtd)
                    .addComponent(jCboDepr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDept)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addContainerGap(23, Short.MAX_VALUE))
        );
        // The first tab is added before the second, so it is selected when the form first appears.
        jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        lblFABV.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblFABV.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblFABV.text")); // NOI18N

        pikAccDepr.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.pikAccDepr.columnName")); // NOI18N
        pikAccDepr.setDataSet(getFATrans().getDataSetMaster());
        // The three account pickers are disabled, so accounts are only shown here and are edited
        // elsewhere.
        pikAccDepr.setEnabled(false);

        lblAccDepr.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAccDepr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblAccDepr.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAccDepr.text")); // NOI18N

        pikAccAccum.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.pikAccAccum.columnName")); // NOI18N
        pikAccAccum.setDataSet(getFATrans().getDataSetMaster());
        pikAccAccum.setEnabled(false);

        lblAccAccum.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAccAccum.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAccAccum.text")); // NOI18N

        pikAccAsset.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.pikAccAsset.columnName")); // NOI18N
        pikAccAsset.setDataSet(getFATrans().getDataSetMaster());
        pikAccAsset.setEnabled(false);

        lblAccAsset.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAccAsset.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAccAsset.text")); // NOI18N

        // The book value, monthly cost and both accumulated fields are read-only text fields.
        // Their values come from the dataset, and doCalcFA writes the accumulated and monthly
        // columns.
        txtFamC.setEditable(false);
        txtFamC.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtFamC.columnName")); // NOI18N
        txtFamC.setDataSet(getFATrans().getDataSetMaster());

        lblMonthCost.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblMonthCost.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblMonthCost.text")); // NOI18N

        txtFabV.setEditable(false);
        txtFabV.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtFabV.columnName")); // NOI18N
        txtFabV.setDataSet(getFATrans().getDataSetMaster());

        dpLastDeprDate.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.dpLastDeprDate.columnName")); // NOI18N
        dpLastDeprDate.setDataSet(getFATrans().getDataSetMaster());
        // The last depreciation date picker is disabled, so this date changes only when doCalcFA
        // writes lastdeprdate or the dataset is changed elsewhere.
        dpLastDeprDate.setEnabled(false);
        dpLastDeprDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblAccumYTd.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAccumYTd.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAccumYTd.text")); // NOI18N

        lblLastDeprDate.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblLastDeprDate.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblLastDeprDate.text")); // NOI18N

        txtAccumYTd.setEditable(false);
        txtAccumYTd.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtAccumYTd.columnName")); // NOI18N
        txtAccumYTd.setDataSet(getFATrans().getDataSetMaster());

        // Separator titles also come from the bundle, so they follow the same key scheme as the
        // labels.
        bTitledSeparator1.setTitled(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.bTitledSeparator1.titled")); // NOI18N

        btnCalc.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.btnCalc.text")); // NOI18N
        // A click on the calculate button runs doCalcFA on the event dispatch thread through
        // btnCalcActionPerformed. The form does not respond again until the calculation returns.
        btnCalc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCalcActionPerformed(evt);
            }
        });

        txtAccumCost.setEditable(false);
        txtAccumCost.setColumnName(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.txtAccumCost.columnName")); // NOI18N
        txtAccumCost.setDataSet(getFATrans().getDataSetMaster());

        lblAccumCost.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAccumCost.setText(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.lblAccumCost.text")); // NOI18N

        bTitledSeparator2.setTitled(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.bTitledSeparator2.titled")); // NOI18N

        // Second tab layout. The upper block holds the computed values beside the calculate
        // button, and the lower block holds the account pickers under their own separator.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The pickers share a non-resizable trailing group. Asset and depreciation stretch to its
        // width, and accumulation is fixed at a preferred width of 346. The value fields share
        // another group with a preferred width of 216, followed by a fixed 45-pixel gap and the
        // button. Both separators are indented 12 pixels to line up with the content.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblAccumCost, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblAccumYTd, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblLastDeprDate, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblFABV, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblMonthCost, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblAccAsset, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblAccAccum, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblAccDepr, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(pikAccDepr, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(pikAccAsset, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(pikAccAccum, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtFamC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtFabV, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtAccumYTd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txtAccumCost, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                                    .addComponent(dpLastDeprDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(45, 45, 45)
                                .addComponent(btnCalc))))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(bTitledSeparator2, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(bTitledSeparator1, GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The button runs in a parallel branch of its own, offset 33 pixels from the top, so it
        // sits beside the value rows rather than below them. A fixed 35-pixel gap then separates
        // that block from the account section, and a trailing gap of at least 78 takes the
        // remaining height.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(bTitledSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblAccumCost)
                            .addComponent(txtAccumCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtAccumYTd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblAccumYTd))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dpLastDeprDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblLastDeprDate))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtFabV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblFABV))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblMonthCost)
                            .addComponent(txtFamC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addComponent(btnCalc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(35, 35, 35)
                .addComponent(bTitledSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblAccAsset)
                    .addComponent(pikAccAsset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblAccAccum)
                    .addComponent(pikAccAccum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblAccDepr)
                    .addComponent(pikAccDepr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(78, Short.MAX_VALUE))
        );
        // The tab title, like every other label, is read from the bundle under a key ending in
        // TabConstraints.tabTitle.
        jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(PnlFixedAsset.class, "PnlFixedAsset.jPanel4.TabConstraints.tabTitle"), jPanel4); // NOI18N

        // The panel itself holds only the tabbed pane. Both directions use a single parallel
        // group, so the tabs fill the whole panel as it resizes.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
        );
    }//GEN-END:initComponents

    /**
     * Button handler. It forwards straight to doCalcFA, which does its own error handling.
     */
    private void btnCalcActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCalcActionPerformed
        doCalcFA();
    }//GEN-LAST:event_btnCalcActionPerformed

    /**
     * Consumes typed comma and period characters so the integer economic life field never receives
     * a decimal separator. For example, typing 1, '.', 5 puts "15" in the field instead of "1.5".
     * Other keys pass through unchanged.
     */
    private void txtEcLifeKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtEcLifeKeyTyped
        if (evt.getKeyChar() == ',' || evt.getKeyChar() == '.') {
            // Consuming the KEY_TYPED event stops Swing's default handling, so the text component
            // does not insert the character.
            evt.consume();
        }
    }//GEN-LAST:event_txtEcLifeKeyTyped
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BTitledSeparator bTitledSeparator1;
    private com.galdenix.bee.ui.myswing.BTitledSeparator bTitledSeparator2;
    /**
     * Other classes use this button only through showButtonCalc and setFAMode; only the panel
     * itself calls its action.
     */
    private javax.swing.JButton btnCalc;
    private com.galdenix.lib.dbswing.JBDatePicker dpAcqDate;
    private com.galdenix.lib.dbswing.JBDatePicker dpLastDeprDate;
    private com.galdenix.lib.dbswing.JBMYear jBMYear1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboDepr jCboDepr1;
    private com.galdenix.bee.ui.myswing.JCboFAType jCboFAType1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblAccAccum;
    private javax.swing.JLabel lblAccAsset;
    private javax.swing.JLabel lblAccDepr;
    private javax.swing.JLabel lblAccumCost;
    private javax.swing.JLabel lblAccumYTd;
    private javax.swing.JLabel lblAcqCost;
    private javax.swing.JLabel lblAcqDate;
    private javax.swing.JLabel lblDeprMtd;
    private javax.swing.JLabel lblDept;
    private javax.swing.JLabel lblEcLife;
    private javax.swing.JLabel lblFABV;
    private javax.swing.JLabel lblFADesc;
    private javax.swing.JLabel lblFAGrp;
    private javax.swing.JLabel lblFAGrp1;
    private javax.swing.JLabel lblFAID;
    private javax.swing.JLabel lblLastDeprDate;
    private javax.swing.JLabel lblLocation;
    private javax.swing.JLabel lblMonthCost;
    private javax.swing.JLabel lblRsdVal;
    private javax.swing.JLabel lblUsageDate;
    private com.galdenix.bee.ui.myswing.PikAcc pikAccAccum;
    private com.galdenix.bee.ui.myswing.PikAcc pikAccAsset;
    private com.galdenix.bee.ui.myswing.PikAcc pikAccDepr;
    private com.galdenix.bee.ui.myswing.PikDept pikDept1;
    private com.galdenix.bee.ui.myswing.PikFAGrp pikFAGrp1;
    private com.borland.dbswing.JdbTextField txtAccumCost;
    private com.borland.dbswing.JdbTextField txtAccumYTd;
    private com.galdenix.bee.ui.myswing.BTextNominal txtAcqCost;
    private com.galdenix.bee.ui.myswing.BTextInteger txtEcLife;
    private com.borland.dbswing.JdbTextField txtFADesc;
    private com.galdenix.bee.ui.myswing.BTextIDField txtFAID;
    private com.borland.dbswing.JdbTextField txtFabV;
    private com.borland.dbswing.JdbTextField txtFamC;
    private com.borland.dbswing.JdbTextField txtLocation;
    private com.galdenix.bee.ui.myswing.BTextNominal txtRsdVal;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getResourcesUI(String key) {
        // Passes this.getClass() to the locale lookup, so a subclass looks up messages under its
        // own class rather than PnlFixedAsset. doCalcFA uses this method for its error message.
        return localeInst.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer message lookup. It uses the same class key as getResourcesUI but a
        // separate message category in LocaleInstance.
        return localeInst.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Library message lookup. It uses the same runtime class key as the other two
        // ResourceGetter methods.
        return localeInst.getMessageLib(this.getClass(), key);
    }
}
