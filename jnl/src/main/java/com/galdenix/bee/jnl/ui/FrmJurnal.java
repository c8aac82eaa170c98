/*
 * Provides the general journal entry screen: a header bound to the master dataset of one JnlTrans
 * and a grid bound to its detail rows. Toolbar buttons go through JBToolbarListener to the do*
 * methods, which load, create, save, void or cancel the journal and then set the shared BdbState.
 * Each state change comes back through propertyChange, which enables or disables the panel,
 * toolbar buttons and grid columns for that mode. Detail amount changes also arrive in
 * propertyChange and recompute the debit and credit totals. Printing uses either a text report or
 * a Jasper report, and a recurring post can clear the form through an event bus subscriber.
 */
package com.galdenix.bee.jnl.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.JnlD;
import com.galdenix.bee.bl.JnlTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgJurnal;
import com.galdenix.bee.ui.PanelRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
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
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.JCboJnlType;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBDialog;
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
import com.borland.dx.dataset.Column;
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

/**
 * Holds all journal data in jnlTrans and every mode in state; this frame is also the toolbar
 * mediator and the listener for state and jnldamt changes, so nearly every action ends in
 * propertyChange.
 */
public class FrmJurnal extends JInternalFrame implements JnlForm, PropertyChangeListener, JBToolbarMediator,
        ResourceGetter, RecurringInterceptor {

    /**
     * Subscribed only by interceptRecurring; on a successful post it clears the form with doCancel
     * and unsubscribes in finally, so it detaches even if doCancel throws, while a failed event
     * leaves it subscribed for a later success.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        @Override
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                try {
                    doCancel();
                } finally {
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }

    /**
     * Logger untuk form ini.
     */
    private static final Logger logger = LoggerFactory.getLogger(com.galdenix.bee.ui.FrmJurnal.class);
    /**
     * String: OBJID untuk form ini. <P>
     * <font face="Courier">
     * <b>OBJID</b> = 905005 <BR>
     * </font>
     */
    private static final String OBJID = "905005";
    /**
     * NumberFormat formatter untuk format totDebet dan TotKredit
     */
    private final NumberFormat formatter = NumberFormat.getInstance();
    /**
     * Created once and kept for the frame's life, because initComponents binds every data-aware
     * widget directly to its master and detail datasets.
     */
    private final JnlTrans jnlTrans = new JnlTrans();
    /**
     * BdbState dari FrmJurnal.
     */
    private final BdbState state = new BdbState();
    /**
     * LocaleInstance untuk i18n.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * A single instance, so the subscribe in interceptRecurring and the unsubscribe in the handler
     * refer to the same object.
     */
    private final PostRecuringHandler handler = new PostRecuringHandler();
    /**
     * Overwritten on every Jasper print, so it only ever holds the last filled report.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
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

    /**
     * Constructor
     */
    public FrmJurnal() {
        init();
    }

    /**
     * Adds the memorized and recurring toolbar buttons, both acting on jnlTrans and state; the
     * recurring panel caption concatenates jnlno as read now, at construction, not when the button
     * is pressed.
     */
    private void initExpandComponent() {
        MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_JNL,
                state, jnlTrans, jnlTrans));
        RecurringUtil.createToolbarButton(jBToolbar1, new RecurringAction(this, logger, state, jnlTrans,
                new PanelRecurring("Rekuring Jurnal Umum#"
                        + jnlTrans.getDataSetMaster().getString("jnlno")), this));
    }

    /**
     * Copies OBJID and the current state into jnlTrans; doSave and doVoid call this right before
     * checkIsLocked so the lock check sees the form's present mode.
     */
    private void initLockTrans() {
        jnlTrans.setOBJID(OBJID);
        jnlTrans.setState(state.getState());
    }

    /**
     * Rebuilt on every switch to new or edit: the loop first makes all detail columns visible with
     * the given editability, then UIMgr applies its shared detail settings, and only then are
     * specific columns hidden or sized, so hidden columns must be set after the loop or they would
     * reappear.
     */
    private void Init_Table(boolean editable) {
        DataSet ds = jnlTrans.getDataSetDetail();

        for (int i = 0; i < ds.getColumnCount(); i++) {
            Column column = ds.getColumn(i);

            column.setVisible(1);
            column.setEditable(editable);
        }
        UIMgr.setDataSetDetailTrans(ds);
        ds.getColumn("jnlno").setVisible(0);
        ds.getColumn("jnldno").setWidth(3);

        // The account cell editor uses the factory account dialog limited to non-header accounts,
        // with some account-type codes excluded.
        SPikAcc pikAcc = new SPikAcc();
        JBDialog dialog = AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(JnlForm.class);
        AbstractAccDialog dlg = (AbstractAccDialog) dialog;
        dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
        // When the product string contains GOLD or PLAT, two more type codes join the exclusion
        // list; otherwise the shorter list of five is used.
        if (BLConst.getPRODUK().contains("GOLD") || BLConst.getPRODUK().contains("PLAT")) {
            dlg.setAccType2FilterNotIn("'111', '110', '120', '160', '170', '210', '410'");
        } else {
            dlg.setAccType2FilterNotIn("'111', '110', '120', '210', '410'");
        }
        dlg.setDoResetOnClose(false);
        pikAcc.setDialog(dialog);
        // Typing or picking in accno goes through this editor; F1 in the grid reaches the same
        // dialog kind through jBdbTable1KeyPressed.
        ds.getColumn("accno").setItemEditor(new BCellEditor(pikAcc));
        ds.getColumn("accno").setWidth(10);
        ds.getColumn("accname").setWidth(25);
        ds.getColumn("debit").setWidth(12);
        ds.getColumn("Credit").setWidth(12);
        // dk and jnldamt are hidden, and the user edits through the debit and Credit columns,
        // while settotaldk still sums from these hidden columns.
        ds.getColumn("dk").setVisible(0);
        ds.getColumn("jnldamt").setVisible(0);
        ds.getColumn("jnldnote").setVisible(0);
        ds.getColumn("jnldamtforex").setVisible(0);
    }

    private void Init_Table() {
        Init_Table(true);
    }

    /**
     * Turns the panel and the cancel, save and void buttons on or off together; the type combo and
     * autogen box stay disabled in every mode, and callers switch single buttons off only after
     * this call, since it would otherwise turn them back on.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        jBToolbar1.setEnableCancel(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableVoid(enabled);
        jCboJnlType1.setEnabled(false);
        chkIsAutogen.setEnabled(false);
    }

    /**
     * Walks every detail row and adds jnldamt to the debit total when dk is "D" in any case, and
     * to credit for any other dk value; for example rows D 100, K 40, D 10 give Debit 110 and
     * Credit 40, and no rows show 0 and 0.
     */
    private void settotaldk() {
        BigDecimal totalD = BigDecimal.ZERO;
        BigDecimal totalK = BigDecimal.ZERO;
        DataSet ds = jnlTrans.getDataSetDetail();
        int rowCount = ds.getRowCount();
        int currentRow = ds.getRow();
        for (int i = 0; i < rowCount; i++) {
            // goToRow moves the detail cursor, so the current row is restored after this loop.
            ds.goToRow(i);
            if (ds.getString("dk").equalsIgnoreCase("D")) {
                totalD = totalD.add(ds.getBigDecimal("jnldamt"));
            } else {
                totalK = totalK.add(ds.getBigDecimal("jnldamt"));
            }
        }
        ds.goToRow(currentRow);
        // Writes the text directly using the default-locale NumberFormat, which groups digits and
        // rounds to its default fraction digits.
        jdbLabel1.setText(formatter.format(totalD));
        jdbLabel2.setText(formatter.format(totalK));
    }

    /**
     * Replaces the fixed texts set in initComponents with resource strings, so it must run after
     * initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        chkIsAutogen.setText(getResourcesUI("chkIsAutogen.text"));
    }

    /**
     * Builds and lays out the widgets; header fields and the status bar bind to the master dataset
     * by column name and the grid binds to the detail dataset, so loading jnlTrans refreshes them
     * without extra code.
     */
    private void initComponents() {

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

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setText("No. Jurnal:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("jnldate");
        jBDatePicker1.setDataSet(jnlTrans.getDataSetMaster());

        jdbTextField1.setColumnName("jnlno");
        jdbTextField1.setDataSet(jnlTrans.getDataSetMaster());

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setText("Tipe:");

        jCboJnlType1.setColumnName("jnltype");
        jCboJnlType1.setDataSet(jnlTrans.getDataSetMaster());

        jScrollPane2.setBackground(new Color(255, 255, 255));

        jBdbTable1.setDataSet(jnlTrans.getDataSetDetail());
        // Only F1 is handled here; all other keys keep the grid's default behaviour.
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

        jLabel4.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel4.setText("Total Debit");

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("0");
        jdbLabel1.setColumnName("jnlamt");
        jdbLabel1.setFont(new Font("Dialog", Font.BOLD, 11));

        jLabel5.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel5.setText("Total Kredit");

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("0");
        jdbLabel2.setColumnName("jnlamt");
        jdbLabel2.setFont(new Font("Dialog", Font.BOLD, 11));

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

        // Shows the master isautogen flag read-only; propertyChange uses that same flag to lock
        // the grid and save.
        chkIsAutogen.setText("Autogen");
        chkIsAutogen.setColumnName("isautogen");
        chkIsAutogen.setDataSet(jnlTrans.getDataSetMaster());
        chkIsAutogen.setEnabled(false);
        chkIsAutogen.setFont(new Font("Bitstream Vera Sans", Font.BOLD, 11));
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

        // Delete and refresh start off; the delete handler below is empty and doDelete throws, so
        // nothing here ever deletes a journal.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // Routes each button to its jBToolbar1Toolbar*Performed method, which only calls the
        // matching do* method.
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

            // Left empty, so a delete event has no effect even if the button becomes enabled.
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

        jBStatusbar1.setDataSet(jnlTrans.getDataSetMaster());

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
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

        pack();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * F1 opens the account dialog and reads getSelectedID as soon as setVisible returns, so it
     * depends on the dialog blocking until closed; no dialog or no selection leaves the current
     * row as it is, otherwise accno of the current detail row is set.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(JnlForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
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

    /**
     * Reacts to two properties: "state", to reconfigure the form for the mode, and "jnldamt", to
     * recompute totals.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.stNEW
                    || state.getState() == BdbState.stEDIT) {
                // Opening an autogen journal, for example, gives state 2, so the panel is enabled,
                // then save and void are switched off and the grid goes read-only.
                initPanel(true);
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnablePrint(true);
                if (jnlTrans.getDataSetMaster().getBoolean("isautogen")) {
                    jBToolbar1.setEnableSave(false);
                    jBToolbar1.setEnableVoid(false);
                    Init_Table(false);
                } else {
                    Init_Table();
                }
                // New journals additionally get void and print disabled, because nothing has been
                // saved yet.
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                }
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }
                // Refreshes the grid model after Init_Table changed column visibility and
                // editability, so the table shows the new column setup.
                jBdbTable1.updateModel();
            } else {
                // In any other state (0 after init, save, cancel or void) the panel is disabled;
                // edit and print are enabled only when a journal number is shown.
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                }
            }

            // The "JNL" checker runs after the form's own button settings, so it may override
            // them; when no checker exists for the code, those settings stand.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory
                    .getInstance().getCheckerByCode("JNL");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(jBToolbar1, jnlTrans);
            }

            // The journal number can be typed when idle or new, and is locked in state 2 so a
            // loaded journal keeps its number.
            jdbTextField1.setEditable(state.getState() != BdbState.stEDIT);
        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("jnldamt")) {
            settotaldk();
        }
    }

    /**
     * Gives the authorization manager the journal date of the current master row as the
     * transaction date.
     */
    @Override
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(jnlTrans.getDataSetMaster().getDate("jnldate"));
    }

    /**
     * All three resource lookups are keyed on the class com.galdenix.bee.ui.FrmJurnal.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(com.galdenix.bee.ui.FrmJurnal.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(com.galdenix.bee.ui.FrmJurnal.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(com.galdenix.bee.ui.FrmJurnal.class, key);
    }

    /**
     * New is called before state becomes 1, so propertyChange reads isautogen from the fresh
     * master row; totals are then reset from the new detail rows.
     */
    @Override
    public void doNew() {
        try {
            ScreenManager.setCursorDefault(this);
            jnlTrans.New();
            state.setState(BdbState.stNEW);
            settotaldk();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doOpen() {
        // getSelectedID is read after the dialog closes; null means nothing was chosen and the
        // form is left untouched.
        DlgJurnal dlgJurnal = DlgJurnal.getInstance();
        dlgJurnal.setVisible(true);
        String retval = dlgJurnal.getSelectedID();
        if (retval != null) {
            try {
                ScreenManager.setCursorThinking(this);
                // Load comes before setState(2) so propertyChange configures the form from the
                // loaded journal; on failure the error is logged and the state does not change.
                jnlTrans.LoadID(retval);
                state.setState(BdbState.stEDIT);
                settotaldk();
            } catch (Exception ex) {
                logger.error("", ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Reloads whatever journal number is currently typed or shown in the number field.
     */
    @Override
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Same flow as doOpen without the selection dialog: load by number, set state 2, recompute
     * totals.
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
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Loads an existing journal as a template and turns it into a new entry: number set to AUTO,
     * the given date, recurring and memorized flags cleared, and recurNo and recurDNo stored on
     * the master; setIsNew and state 1 make the form behave as for a new journal.
     */
    public void doEditAsNew(String jnlNo, Date jnlDate, String recurNo,
                            short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.LoadID(jnlNo);
            DataSet dsMaster = jnlTrans.getDataSetMaster();
            dsMaster.setString("jnlno", "AUTO");
            dsMaster.setDate("jnldate", jnlDate);
            dsMaster.setBoolean("isrecurring", false);
            dsMaster.setBoolean("ismemorized", false);
            dsMaster.setString("recurno", recurNo);
            dsMaster.setShort("recurdno", recurDNo);
            jnlTrans.setIsNew(true);
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * initLockTrans must run first so checkIsLocked sees the current OBJID and state; only when
     * that returns true is the journal validated and saved, and a failed lock check saves nothing
     * and shows the lock error.
     */
    @Override
    public void doSave() {
        initLockTrans();
        if (jnlTrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                // validate_Jnl runs before Save, so a journal it rejects never reaches Save; its
                // exception shows the save error and the form stays in its current state for
                // correction.
                jnlTrans.validate_Jnl();

                jnlTrans.Save();

                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // State 0 after a successful save disables the panel and leaves edit and print
                // enabled for the saved number.
                state.setState(BdbState.stNONE);
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.translock"));
        }
    }

    /**
     * Drops pending changes and returns to state 0; the recurring handler also calls this after a
     * successful post.
     */
    @Override
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Uses the same lock check as doSave; a failed void shows the exception's own message, and the
     * state is left unchanged.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        if (jnlTrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                jnlTrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                state.setState(BdbState.stNONE);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.translock"));
        }
    }

    @Override
    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads the journal whose number is in the master row without changing the state.
     */
    @Override
    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            jnlTrans.LoadID(jnlTrans.getDataSetMaster().getString("jnlno"));
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Registers the shared handler, which stays subscribed until a successful PostRecurringEvent
     * arrives.
     */
    @Override
    public void interceptRecurring() {
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * Lets outside actions change the mode through the same state object, so propertyChange still
     * runs for them.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Stops silently when the toolbar refuses print access; print mode 0 prints a text report and
     * mode 1 builds the Jasper report.
     */
    protected void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            if (jBToolbar1.getPrintMode() == 0) {
                QueryDataSet report = new QueryDataSet();
                // initPrint runs before the text reports read the master and detail datasets.
                jnlTrans.initPrint();
                // The master layout is read from the Reg value JNL_RPT and the detail layout from
                // JNLD_RPT, and the detail report is attached as a subreport of the master.
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "JNL_RPT", Reg.getInstance().getValueString("JNL_RPT"),
                        jnlTrans.getDataSetMaster());
                BTextReport btrd1 = new BTextReport(BDM.getDefault(),
                        "JNLD_RPT", Reg.getInstance().getValueString("JNLD_RPT"),
                        jnlTrans.getDataSetDetail());

                btrp.addSubReport(btrd1);

                //Untuk reporting
                btrp.process();
                // With PRNTDLG_ENABLED off, the text goes straight to TextPrinting, and when
                // config autoprint is "true" the printer comes from the text1 tag with no print
                // dialog; with it on, a preview is shown instead.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    //Untuk printer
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
                this.printJasperInvoice();
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"),
                    ex, this, logger);
        }
    }

    /**
     * Loads JurnalReport.jrxml from the Akuntansi report path, replaces its query, compiles it on
     * every call, fills it over the default database's JDBC connection and shows the viewer; any
     * exception goes to the report error dialog.
     */
    protected void printJasperInvoice() {
        try {
            // This is a JVM-wide system property, so it affects every later SAX parser factory
            // lookup, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "JurnalReport.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            String jnlNo = jnlTrans.getDataSetMaster().getString("jnlno");
            // escape quotes so the journal number cannot break out of the SQL literal
            String safeJnlNo = jnlNo == null ? null : jnlNo.replace("'", "''");
            // Returns one row per detail line with all master columns, the detail columns and the
            // account name, ordered by jnldno for the current journal number.
            sql.append(String.format("SELECT m.*,d.*, acc.accname from jnl m JOIN jnld d ON m.jnlno=d.jnlno JOIN acc ON acc.accno=d.accno where m.jnlno='%s' ORDER BY jnldno", safeJnlNo));
            System.out.println(sql.toString());
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // Besides the image path and company name, address, phone and fax, the report gets the
            // shared decimal format as FORMAT.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            Cmp cmp = Cmp.getInstance();
            parameterMap.put("cmpname", cmp.getCmpName());
            parameterMap.put("cmpaddr", cmp.getCmpAddr());
            parameterMap.put("cmpphone", cmp.getPhone());
            parameterMap.put("cmpfax", cmp.getFax());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            // The fill runs the replaced query on conn, so the printout reflects saved database
            // rows, not unsaved edits in the form.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Initialisasi FrmJurnal
     */
    private void init() {
        // Widgets must exist before initLang sets their texts and before the toolbar and listeners
        // are wired below.
        initComponents();
        initLang();
        // Registered before setState(0), so that call can run propertyChange and start the form in
        // the disabled idle layout.
        state.addPropertyChangeListener("state", this);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // The toolbar shares this state object, so its buttons follow the same mode changes as the
        // form.
        jBToolbar1.setState(state);
        state.setState(BdbState.stNONE);
        Init_Table();
        jBStatusbar1.setDataSet(jnlTrans.getDataSetMaster());
        ((JnlD) jnlTrans.getBTableDetail(0)).addPropertyChangeListener("jnldamt", this);
        // Totals are recomputed from jnldamt events fired both by the detail table and by jnlTrans
        // itself; the detail table also gets the shared database exception handler.
        jnlTrans.addPropertyChangeListener("jnldamt", this);
        ((JnlD) jnlTrans.getBTableDetail(0)).setBDBExceptionHandler(
                BDBExceptionHandler.getInstance());
        TextUtil.setIDDocumentFilter(jdbTextField1);
        // Runs last because it adds buttons to the fully built toolbar and reads the master number
        // for the recurring caption.
        initExpandComponent();
    }

    /**
     * Returns the same jnlTrans that every widget on this form is bound to.
     */
    @Override
    public BTrans getTrans() {
        return jnlTrans;
    }
}
