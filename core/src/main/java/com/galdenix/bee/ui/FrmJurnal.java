/*
 * Provides an internal frame for creating, loading, saving, voiding and printing general journal
 * entries, all backed by one JnlTrans whose master dataset feeds the header widgets and whose
 * detail dataset feeds the line table. Toolbar events pass through small forwarding handlers into
 * the doXxx methods, which act on jnlTrans and then set the shared BdbState to 0 (idle), 1 (new)
 * or 2 (loaded for editing). Each state change reaches propertyChange, which sets panel, toolbar
 * and table editability to match the new state. Amount changes on detail rows reach the same
 * listener and recompute the debit and credit totals. For recurring posting, an inner handler
 * subscribes to the event bus, cancels the form after a successful post event, and then
 * unsubscribes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.JnlD;
import com.galdenix.bee.bl.JnlTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.JCboJnlType;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmJurnal extends JInternalFrame implements JnlForm,
        PropertyChangeListener, JBToolbarMediator, ResourceGetter,
        RecurringInterceptor {

    /**
     * Besides logging errors here, this logger is passed to the memorized and recurring actions
     * built in initExpandComponent.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmJurnal.class);

    /**
     * The same id is given to the toolbar in init and to jnlTrans in initLockTrans, so toolbar
     * access checks and transaction lock checks use one object id.
     */
    private static final String OBJID = "905005";
    /**
     * Formats the debit and credit totals with the default locale's number format.
     */
    private final NumberFormat formatter = NumberFormat.getInstance();
    /**
     * This form owns the only transaction it uses. Field initializers run before the constructor
     * body, so jnlTrans already exists when initComponents binds widgets to its master and detail
     * datasets.
     */
    private final JnlTrans jnlTrans = new JnlTrans();
    /**
     * Holds the form state that drives propertyChange. The doXxx methods set 1 after New, 2 after
     * a load, and 0 after a successful save, cancel or void.
     */
    private final BdbState state = new BdbState();
    private final LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * A single instance is kept so that the unsubscribe inside the handler removes the same object
     * that interceptRecurring subscribed.
     */
    private final PostRecuringHandler handler = new PostRecuringHandler();
    /**
     * Overwritten on every Jasper print. Only the most recent filled report is kept.
     */
    private JasperPrint jasperPrint;
    private net.sf.jasperreports.engine.design.JasperDesign jasperDesign;

    /**
     * Creates new form FrmJurnal
     */
    public FrmJurnal() {
        // All widget creation, binding and listener wiring happens in init.
        init();
    }

    /**
     * Adds the memorized and recurring toolbar buttons. This runs at the end of init, so the
     * recurring panel's title reads the master row's jnlno as it is at that moment, not the
     * journal loaded later.
     */
    private void initExpandComponent() {
        MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger,
                MemorizedEnum.MODE_JNL, state, jnlTrans, jnlTrans));

        RecurringUtil.createToolbarButton(jBToolbar1,
                new RecurringAction(this, logger, state, jnlTrans,
                        new PanelRecurring("Rekuring Jurnal Umum#" + jnlTrans.getDataSetMaster().getString("jnlno")),
                        this));
    }

    /**
     * Pushes the object id and the current form state into jnlTrans. doSave and doVoid call this
     * right before checkIsLocked, so the lock check sees the state at the moment of the request.
     */
    private void initLockTrans() {
        jnlTrans.setOBJID(OBJID);
        jnlTrans.setState(state.getState());
    }

    /**
     * Rebuilds the detail column setup on every call. The reset loop runs first so the specific
     * hides and widths below are applied last and are not undone by it. Passing false makes every
     * detail column read-only, which propertyChange uses for autogen journals.
     */
    private void Init_Table(boolean editable) {
        DataSet ds = jnlTrans.getDataSetDetail();

        for (int i = 0; i < ds.getColumnCount(); i++) {
            // Set all columnn to default (visible) & editable
            ds.getColumn(i).setVisible(1);
            ds.getColumn(i).setEditable(editable);
        }
        // Shared detail settings are applied after the reset and before the column-specific lines
        // below, so those lines take precedence over them.
        UIMgr.setDataSetDetailTrans(ds);

        jnlTrans.getDataSetDetail().getColumn("jnlno").setVisible(0);
        jnlTrans.getDataSetDetail().getColumn("jnldno").setWidth(3);

        // The account cell editor gets its dialog from the same factory key, JnlForm.class, that
        // the F1 handler uses, so both paths offer the same account list.
        SPikAcc pikAcc = new SPikAcc();
        pikAcc.setDialog(
                AbstractDialogFactoryMgr.getFactory(
                        DialogFactoryType.ACC_DIALOG).getDialog(JnlForm.class));

        jnlTrans.getDataSetDetail().getColumn("accno").setItemEditor(new BCellEditor(pikAcc));
        jnlTrans.getDataSetDetail().getColumn("accno").setWidth(10);
        jnlTrans.getDataSetDetail().getColumn("accname").setWidth(25);
        jnlTrans.getDataSetDetail().getColumn("debit").setWidth(12);
        jnlTrans.getDataSetDetail().getColumn("Credit").setWidth(12);

        // dk and jnldamt are hidden from the user, who works with the debit and Credit columns.
        // settotaldk still reads these two hidden columns to compute totals.
        jnlTrans.getDataSetDetail().getColumn("dk").setVisible(0);
        jnlTrans.getDataSetDetail().getColumn("jnldamt").setVisible(0);
        jnlTrans.getDataSetDetail().getColumn("jnldnote").setVisible(0);
        jnlTrans.getDataSetDetail().getColumn("jnldamtforex").setVisible(0);
    }

    private void Init_Table() {
        Init_Table(true);
    }

    /**
     * Enables or disables the whole entry panel together with the cancel, save and void buttons.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);

        jBToolbar1.setEnableCancel(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableVoid(enabled);

        // These run after the panel toggle, so the type combo and autogen checkbox end up disabled
        // whatever the flag is.
        jCboJnlType1.setEnabled(false);
        chkIsAutogen.setEnabled(false);
    }

    /**
     * Sums jnldamt over every detail row, adding it to debit when dk equals "D" ignoring case and
     * to credit otherwise. For example, rows (D, 100), (K, 40) and (d, 10) give debit 110 and
     * credit 40. An empty detail set gives 0 and 0.
     */
    private void settotaldk() {
        BigDecimal totalD = BigDecimal.ZERO;
        BigDecimal totalK = BigDecimal.ZERO;
        int currentRow = jnlTrans.getDataSetDetail().getRow();

        for (int i = 0; i < jnlTrans.getDataSetDetail().getRowCount(); i++) {
            // goToRow moves the detail cursor, so the current row is restored after the loop.
            jnlTrans.getDataSetDetail().goToRow(i);
            if (jnlTrans.getDataSetDetail().getString("dk").equalsIgnoreCase("D")) {
                totalD = totalD.add(jnlTrans.getDataSetDetail().getBigDecimal("jnldamt"));
            } else {
                totalK = totalK.add(jnlTrans.getDataSetDetail().getBigDecimal("jnldamt"));
            }
        }
        jnlTrans.getDataSetDetail().goToRow(currentRow);
        // The totals are written straight into the labels as formatted text. They change only when
        // this method runs.
        jdbLabel1.setText(formatter.format(totalD));
        jdbLabel2.setText(formatter.format(totalK));
    }

    /**
     * Replaces the designer's fixed texts with localized ones looked up by key for this class.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        chkIsAutogen.setText(getResourcesUI("chkIsAutogen.text"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Designer-built layout. Each data-aware widget is bound to a column of either the master
        // or the detail dataset of jnlTrans.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jdbTextField1 = new JdbTextField();
        jLabel6 = new JLabel();
        jCboJnlType1 = new JCboJnlType();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jNoteBranch1 = new JNoteBranch();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jLabel5 = new JLabel();
        jdbLabel2 = new JdbLabel();
        chkIsAutogen = new JdbCheckBox();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jLabel20 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Jurnal Umum | Akuntansi");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No. Jurnal:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal:");

        // The date column bound here is the same jnldate that checkDateAccess and the save-time
        // date validation read.
        jBDatePicker1.setColumnName("jnldate");
        jBDatePicker1.setDataSet(jnlTrans.getDataSetMaster());

        jdbTextField1.setColumnName("jnlno");
        jdbTextField1.setDataSet(jnlTrans.getDataSetMaster());

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Tipe:");

        // The combo stays bound to jnltype, but initPanel always disables it, so the type is shown
        // and never edited here.
        jCboJnlType1.setColumnName("jnltype");
        jCboJnlType1.setDataSet(jnlTrans.getDataSetMaster());

        jScrollPane2.setBackground(new Color(255, 255, 255));

        // The table edits the detail dataset directly. The key listener adds the F1 account lookup
        // on top of the cell editor.
        jBdbTable1.setDataSet(jnlTrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("jnlnote");
        jNoteBranch1.setDataSet(jnlTrans.getDataSetMaster());

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        
        jLabel4.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel4.setText("Total Debit");

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("0");
        jdbLabel1.setColumnName("jnlamt");
        jdbLabel1.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel5.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel5.setText("Total Kredit");

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("0");
        jdbLabel2.setColumnName("jnlamt");
        jdbLabel2.setFont(new Font("Dialog", 1, 11)); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jdbLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel5)
                                        .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(23, Short.MAX_VALUE))
        );

        // The bound isautogen flag is what propertyChange reads to make a journal read-only.
        chkIsAutogen.setText("Autogen");
        chkIsAutogen.setColumnName("isautogen");
        chkIsAutogen.setDataSet(jnlTrans.getDataSetMaster());
        chkIsAutogen.setEnabled(false);
        chkIsAutogen.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        chkIsAutogen.setMargin(new Insets(0, 0, 0, 0));
        chkIsAutogen.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel6))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                        .addComponent(jdbTextField1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addComponent(jBDatePicker1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 456, Short.MAX_VALUE)
                                                                .addComponent(chkIsAutogen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(jCboJnlType1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 264, Short.MAX_VALUE)
                                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(chkIsAutogen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jCboJnlType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addGap(16, 16, 16)
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // Delete and refresh start disabled. Later enable states come from initPanel,
        // propertyChange and the state checker.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // Each toolbar event goes to a private handler that only calls the matching doXxx method,
        // so behaviour lives in those methods.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }

            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // init binds the status bar to the same master dataset a second time after components are
        // built.
        jBStatusbar1.setDataSet(jnlTrans.getDataSetMaster());

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("JURNAL UMUM");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE)
                        .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 634, Short.MAX_VALUE)
                                                .addComponent(jLabel20))
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                                .addGap(10, 10, 10)
                                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>                        

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Opens the account dialog for the current detail row. If the factory returns no dialog,
     * nothing happens.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(JnlForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);

            // The selected id is read after the dialog is shown. A null id leaves the row
            // unchanged; otherwise accno is written into the current detail row.
            String retval = dlg.getSelectedID();
            if (retval != null) {
                jnlTrans.getDataSetDetail().setString("accno", retval);
            }
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    // Variables declaration
    private JdbCheckBox chkIsAutogen;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboJnlType jCboJnlType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JScrollPane jScrollPane2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbTextField jdbTextField1;

    // End of variables declaration                   
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Two property names arrive here: "state" from the BdbState, and "jnldamt" from the detail
        // table and the transaction, as registered in init.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {

            // States 1 (new) and 2 (loaded) are the editing states, so the panel opens up.
            if (state.getState() == BdbState.stNEW
                    || state.getState() == BdbState.stEDIT) {
                initPanel(true);

                // Edit is turned off because a journal is already being edited. Print is on by
                // default and may be turned off below.
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnablePrint(true);

                // This must follow initPanel(true), which has just enabled save and void. For an
                // autogen journal they are turned off again and the table becomes read-only.
                if (jnlTrans.getDataSetMaster().getBoolean("isautogen")) {
                    jBToolbar1.setEnableSave(false);
                    jBToolbar1.setEnableVoid(false);
                    Init_Table(false);
                } else {
                    Init_Table();
                }

                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                }

                // For a new, unsaved journal, void and print both end up disabled.
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }

                // Refreshes the table after the column editability above has changed.
                jBdbTable1.updateModel();
            } else {
                // Idle state locks the panel. Edit and print are offered only while a journal
                // number is shown, for example after a save or void that leaves the number in the
                // field.
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                }
            }

            // Runs after the settings above, so a checker registered under the code "JNL" gets the
            // final say on the toolbar for this transaction. With none registered, the settings
            // above stand.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("JNL");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(jBToolbar1, jnlTrans);
            }

            // In state 2 the number field is read-only, so a loaded journal's key cannot be
            // changed. In states 0 and 1 it is editable, though in state 0 the panel itself is
            // disabled.
            jdbTextField1.setEditable(state.getState() != BdbState.stEDIT);
        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("jnldamt")) {
            settotaldk();
        }
    }

    /**
     * Passes the master row's jnldate to the default auth manager as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(jnlTrans.getDataSetMaster().
                getDate("jnldate"));
    }

    /**
     * All three lookups are keyed by this class, under the UI, BL and lib resource groups
     * respectively.
     */
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }

    /**
     * Creates an empty journal, moves to state 1 (which triggers propertyChange), then resets the
     * totals to zero for the empty detail. If New throws, the state stays as it was.
     */
    @Override
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.New();
            state.setState(BdbState.stNEW);
            settotaldk();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The chosen journal id is read after the dialog's setVisible returns. A null id means nothing
     * was chosen, and the form is left as it is.
     */
    @Override
    public void doOpen() {
        DlgJurnal dlgJurnal = DlgJurnal.getInstance();
        dlgJurnal.setVisible(true);

        String retval = dlgJurnal.getSelectedID();

        if (retval != null) {
            try {
                ScreenManager.setCursorThinking(this);
                jnlTrans.LoadID(retval);
                // The state is set only after the load, so propertyChange reads the isautogen flag
                // of the newly loaded journal rather than the previous one.
                state.setState(BdbState.stEDIT);
                settotaldk();
            } catch (Exception ex) {
                logger.error("", ex);
                return;
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Reloads the journal whose number is currently displayed and enters edit state.
     */
    @Override
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Same sequence as doOpen, but for a given number. A load failure is logged and leaves both
     * the state and the totals unchanged.
     */
    @Override
    public void doEdit(String jnlNo) {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.LoadID(jnlNo);
            state.setState(BdbState.stEDIT);
            settotaldk();
        } catch (Exception ex) {
            logger.error("", ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Uses a stored journal as a template for a new one. The journal is loaded, then its number
     * becomes "AUTO", its date becomes jnlDate, and the recurring and memorized flags are cleared.
     * recurNo and recurDNo record the recurrence entry it came from. Example: template J1 with
     * recurNo R1 and recurDNo 3 yields an "AUTO" journal dated jnlDate, carrying R1 and 3.
     */
    @Override
    public void doEditAsNew(String jnlNo, Date jnlDate, String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.LoadID(jnlNo);
            jnlTrans.getDataSetMaster().setString("jnlno", "AUTO");
            jnlTrans.getDataSetMaster().setDate("jnldate", jnlDate);

            jnlTrans.getDataSetMaster().setBoolean("isrecurring", false);
            jnlTrans.getDataSetMaster().setBoolean("ismemorized", false);
            jnlTrans.getDataSetMaster().setString("recurno", recurNo);
            jnlTrans.getDataSetMaster().setShort("recurdno", recurDNo);
            // Marks the loaded rows as a new transaction before state 1 is set, so propertyChange
            // treats the form as a new entry.
            jnlTrans.setIsNew(true);
            state.setState(BdbState.stNEW);
            settotaldk();
        } catch (Exception ex) {
            logger.error("", ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Saves only when checkIsLocked returns true, after initLockTrans has pushed the current id
     * and state. Steps run in order: date validation, journal validation, save, confirmation, then
     * state 0. Any exception shows the save error and leaves the state unchanged, so the user can
     * correct the entry and try again.
     */
    @Override
    public void doSave() {
        initLockTrans();

        if (jnlTrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                // A rejected date returns with no dialog from this method; the finally block still
                // restores the cursor.
                if (!TransactionValidator.validateDate(jnlTrans.getDataSetMaster(), "jnldate")) {
                    return;
                }

                jnlTrans.validate_Jnl();
                jnlTrans.Save();
                UIMgr.showMessageDialog(locale.getMessageUI(null, "ok.save"), this);
                // State 0 is reached only after a successful save, which locks the panel and keeps
                // the saved number displayed for edit and print.
                state.setState(BdbState.stNONE);
            } catch (Exception e) {
                UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.save"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            // Shown when checkIsLocked returns false, in which case nothing is validated or saved.
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.translock"));
        }
    }

    /**
     * Discards the changes in jnlTrans and returns to idle. If Cancel throws, the state stays as
     * it was.
     */
    @Override
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Uses the same lock gate as doSave. On success it confirms and returns to idle; on failure
     * the exception's own message is shown and the state is kept.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        if (jnlTrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                jnlTrans.Void();
                UIMgr.showMessageDialog(locale.getMessageUI(null, "ok.void"), this);
                state.setState(BdbState.stNONE);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.translock"));
        }
    }

    /**
     * Printing is delegated to siapkanReport, which also checks print access.
     */
    @Override
    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads the currently displayed journal number. The state is not changed, so propertyChange
     * does not run.
     */
    @Override
    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.LoadID(jnlTrans.getDataSetMaster().getString("jnlno"));
        } catch (Exception ex) {
            logger.error("", ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Subscribes the shared handler so the next successful post event cancels this form. The
     * handler removes itself after that event.
     */
    @Override
    public void interceptRecurring() {
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * Lets outside actions such as the memorized and recurring buttons drive the form state, which
     * fires the same propertyChange path as the toolbar.
     */
    @Override
    public void setTransState(final int state) {
        this.state.setState(state);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Checks print access first, then picks the output from the toolbar print mode: 0 gives a text
     * report, 1 gives a Jasper report, and any other mode prints nothing.
     */
    protected void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            if (jBToolbar1.getPrintMode() == 0) {
                new QueryDataSet();
                // The transaction is prepared for printing before the text reports are built from
                // its datasets.
                this.jnlTrans.initPrint();
                // The master report and the detail subreport are built from templates stored under
                // the registry keys JNL_RPT and JNLD_RPT. The detail output is nested in the
                // master by addSubReport.
                BTextReport btrp = new BTextReport(
                        BDM.getDefault(),
                        "JNL_RPT",
                        Reg.getInstance().getValueString("JNL_RPT"),
                        this.jnlTrans.getDataSetMaster());
                BTextReport btrd1 = new BTextReport(
                        BDM.getDefault(),
                        "JNLD_RPT",
                        Reg.getInstance().getValueString("JNLD_RPT"),
                        this.jnlTrans.getDataSetDetail());
                btrp.addSubReport(btrd1);

                btrp.process();
                // When the print dialog registry flag is false, the text is sent straight to the
                // printer. If the "autoprint" config value parses as true, the printer named by
                // "text1" is used and no dialog appears. When the flag is true, a preview is shown
                // instead.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {

                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                        p.setshowPrintDialog(false);
                    }
                    p.print();
                }else{
                    btrp.Preview();
                }
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Loads the jrxml template, replaces its query with one filtered by the current jnlno,
     * compiles it, fills it over the default JDBC connection with company parameters, and opens
     * the viewer. The template is compiled again on every call.
     */
    protected void printJasperInvoice() {
        try {

            // This sets a JVM-wide system property, so every later JAXP SAX parser lookup in the
            // process uses the Xerces factory, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");

            StringBuilder sql = new StringBuilder();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "JurnalReport.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Escape quotes so the journal number cannot break out of the SQL literal
            String jnlNo = jnlTrans.getDataSetMaster().getString("jnlno");
            // A null number is passed through unchanged and is formatted into the query as the
            // text null.
            if (jnlNo != null) {
                jnlNo = jnlNo.replace("'", "''");
            }
            // Joins master, detail and account name for the one journal, ordered by line number,
            // so the report lists lines in entry order.
            sql.append(String.format("SELECT m.*,d.*, acc.accname from jnl m "
                    + "JOIN jnld d ON m.jnlno=d.jnlno JOIN acc ON acc.accno=d.accno "
                    + "where m.jnlno='%s' ORDER BY jnldno", jnlNo));
            System.out.println(sql.toString());
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // These parameter names must match those the template declares: image path, company
            // name, address, phone, fax, and the decimal format under FORMAT.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());

            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("cmpaddr", Cmp.getInstance().getCmpAddr());
            parameterMap.put("cmpphone", Cmp.getInstance().getPhone());
            parameterMap.put("cmpfax", Cmp.getInstance().getFax());

            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any failure, from loading the template to filling the report, ends in the report
            // error dialog.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * The order matters. Widgets must exist before localization and toolbar wiring, and the state
     * listener is registered before setState(BdbState.stNONE) so any resulting event reaches propertyChange.
     * initExpandComponent runs last because it needs the built toolbar and reads the master's
     * jnlno.
     */
    private void init() {
        initComponents();
        initLang();
        this.state.addPropertyChangeListener("state", this);

        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setState(state);

        state.setState(BdbState.stNONE);
        Init_Table();
        jBStatusbar1.setDataSet(jnlTrans.getDataSetMaster());

        ((JnlD) jnlTrans.getBTableDetail(0)).addPropertyChangeListener("jnldamt", this);
        // jnldamt changes are listened for on both the first detail table and the transaction, so
        // both kinds of amount change recompute the totals. The detail table also gets the shared
        // database exception handler.
        jnlTrans.addPropertyChangeListener("jnldamt", this);

        ((JnlD) jnlTrans.getBTableDetail(0)).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // Installs a document filter on the journal number field, restricting the text that can be
        // entered there.
        TextUtil.setIDDocumentFilter(jdbTextField1);
        initExpandComponent();
    }

    /**
     * Exposes the transaction this form owns, so outside actions work on the same data the widgets
     * show.
     */
    @Override
    public BTrans getTrans() {
        return jnlTrans;
    }

    /**
     * Subscriber that reacts only to successful post events. A failed event leaves it subscribed,
     * waiting for the next one.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        @Override
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                try {
                    // The unsubscribe is in a finally block, so the handler is removed even if
                    // doCancel throws.
                    FrmJurnal.this.doCancel();
                } finally {
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }
}
