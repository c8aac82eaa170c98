/*
 * Swing internal frame for creating, opening, editing, saving and voiding a point-redemption
 * record held in a RedeemTrans. The master data set feeds the header fields, detail set 0 holds
 * BRANCH rows and detail set 1 holds item rows. A shared BdbState drives the screen: doNew sets it
 * to 1, doEdit to 2, and save, cancel and delete return it to 0, while propertyChange answers each
 * change by enabling or disabling panels and toolbar buttons. The redeem-type combo swaps the
 * lower part of jPanel3 between the item grid and the point fields, and checkboxes bound to master
 * flags enable the customer-group, period and branch controls. The period picker is unbound, so
 * dates are copied to and from the master row by hand, and the redeem lists are reloaded after
 * every save or void.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.poincore.bl.RedeemD;
import com.galdenix.bee.poincore.bl.RedeemTrans;
import com.galdenix.bee.poincore.bl.list.RedeemDiscInvList;
import com.galdenix.bee.poincore.bl.list.RedeemTukarItemList;
import com.galdenix.bee.poincore.dlg.DlgRedeem;
import com.galdenix.bee.poincore.ui.myswing.BCellEditorQtyPoin;
import com.galdenix.bee.poincore.ui.myswing.JCboRedeemType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.listener.PreDeleteRowInterceptor;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PropertyChangeListener only to follow the "state" property of the BdbState registered
 * in init, and ResourceGetter to look up localized text keyed by this class.
 */
public class FrmRedeem extends JInternalFrame implements PropertyChangeListener, ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(FrmRedeem.class);
    /**
     * State shared with the toolbar through setState in init and watched by this frame: 0 at
     * start-up and after save, cancel or delete, 1 after doNew, and 2 after doEdit has loaded a
     * record.
     */
    private BdbState state = new BdbState();
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Created in init before initComponents, because almost every data-aware control takes one of
     * its data sets while being built; replacing it later would leave those controls bound to the
     * old sets.
     */
    private RedeemTrans redeemTrans;
    public static String OBJID = "99PNT4";
    /**
     * Multiplied by the 10-pixel offsets in init to place the frame; for example, a count of 3
     * would open the frame at (30, 30).
     */
    static int openFrameCount = 0;
    static final int xOffset = 10, yOffset = 10;
    /**
     * Layout of jPanel3 and the panel that now fills its swappable slot; initLayout sets both, and
     * showPnl depends on them, because it replaces currentPanel inside groupLayout.
     */
    private GroupLayout groupLayout;
    private JPanel currentPanel;
    /**
     * Raised by TablePreDeleteRowInterceptor just before a row leaves the item grid and cleared by
     * RedeemItemAdapter after renumbering, so only deletions made through that grid lead to
     * renumbering.
     */
    private boolean isDeleteItem = false;
    private RedeemItemAdapter redeemItemAdapter = new RedeemItemAdapter();
    private JButton btnBranchAdd;
    private JButton btnBranchDel;
    private JBPeriode jBPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboRedeemType jCboRedeemType1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane6;
    private JdbCheckBox jdbCheckBox1;
    private JdbCheckBox jdbCheckBox2;
    private JdbCheckBox jdbCheckBox3;
    private JdbCheckBox jdbCheckBox4;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbTable jdbTable1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField4;
    private PikAcc pikAcc3;
    private JPanel pnlAccSOut;
    private JPanel pnlDiscInv;
    private JPanel pnlItem;
    private JPanel pnlbranch;

    /**
     * All setup happens in init; the frame opens in state 0 with its panels disabled until New or
     * Open is used.
     */
    public FrmRedeem() {
        init();
    }

    /**
     * Hides the key and internal columns of both detail sets and shapes the item grid. There, the
     * row number and qty are read-only, and points are typed into qtypoin through
     * BCellEditorQtyPoin. It runs after initComponents, so the grids are already bound to these
     * sets when their columns change.
     */
    private void initTable() {
        DataSet ds = redeemTrans.getDataSetDetail(0);
        ds.getColumn("redeemno").setVisible(0);
        ds.getColumn("type").setVisible(0);
        ds.getColumn("value").setVisible(0);

        DataSet dsItem = redeemTrans.getDataSetDetail(1);
        // The shared detail-grid setup is applied first, so the column changes below are made on
        // top of it.
        UIMgr.setDataSetDetailTrans(dsItem);
        dsItem.getColumn("redeemno").setVisible(0);
        dsItem.getColumn("conv").setVisible(0);
        dsItem.getColumn("discexp").setVisible(0);
        dsItem.getColumn("redeemitemdno").setCaption("No");
        dsItem.getColumn("redeemitemdno").setWidth(3);
        dsItem.getColumn("redeemitemdno").setEditable(false);
        dsItem.getColumn("qty").setEditable(false);
        dsItem.getColumn("qtypoin").setCaption("Redeem Poin");
        dsItem.getColumn("qtypoin").setWidth(7);
        dsItem.getColumn("qtypoin").setItemEditor(new BCellEditorQtyPoin(new JTextField()));
    }

    /**
     * Enables or disables the header, item and point areas and the Cancel button together. The
     * code field has its own rule: in state 1 it is editable unless the AUTONO_LOCK registry flag
     * is true, and in every other state, including state 2 for a loaded record, it is read-only.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledPanel(pnlItem, enabled);
        BUtil.setEnabledPanel(pnlDiscInv, enabled);
        jBToolbar1.setEnableCancel(enabled);

        if (state.getState() == BdbState.NEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // After a blanket enable, refreshComponent sets the checkbox-dependent controls and the
        // visible type panels from the current values.
        if (enabled) {
            refreshComponent();
        }
    }

    /**
     * Brings the dependent controls in line with the current master row. Each of the three flag
     * checkboxes enables or disables its own control set, and the redeem-type key decides which
     * panels are visible. It is called after New, after a record loads and whenever panels are
     * enabled, because outside these calls the controls change only through the item listeners.
     */
    private void refreshComponent() {
        if (!jdbCheckBox2.isSelected()) {
            setSelectedGroupCustomer(false);
        } else {
            setSelectedGroupCustomer(true);
        }

        if (!jdbCheckBox3.isSelected()) {
            setSelectedPeriode(false);
        } else {
            setSelectedPeriode(true);
        }

        if (!jdbCheckBox4.isSelected()) {
            setSelectedBranch(false);
        } else {
            setSelectedBranch(true);
        }
        // Uses the combo's key value; a null key leaves both panel visibility and the slot content
        // unchanged, since setSelectedRedeemType and showPnl ignore null.
        setSelectedRedeemType(jCboRedeemType1.getKeyValue());
    }

    /**
     * Builds the widgets, binds each data-aware control to a column of a RedeemTrans data set and
     * lays everything out with GroupLayout, so redeemTrans must exist before this runs. The group,
     * period, branch and button controls start disabled, and refreshComponent or the checkbox
     * handlers enable them later.
     */
    private void initComponents() {
        pnlItem = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        pnlDiscInv = new JPanel();
        jdbLabel2 = new JdbLabel();
        jdbTextField3 = new JdbTextField();
        jdbTextField4 = new JdbTextField();
        jdbLabel3 = new JdbLabel();
        jPanel4 = new JPanel();
        jLabel10 = new JLabel();
        jLabel12 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbTextField1 = new JdbTextField();
        jdbLabel10 = new JdbLabel();
        jLabel1 = new JLabel();
        jdbCheckBox1 = new JdbCheckBox();
        jdbTextField2 = new JdbTextField();
        jCboRedeemType1 = new JCboRedeemType();
        pnlAccSOut = new JPanel();
        jLabel2 = new JLabel();
        pikAcc3 = new PikAcc();
        jPanel1 = new JPanel();
        jPanel6 = new JPanel();
        jdbCheckBox2 = new JdbCheckBox();
        jdbCheckBox3 = new JdbCheckBox();
        jBPeriode1 = new JBPeriode();
        jCboBPGrp1 = new JCboBPGrp();
        pnlbranch = new JPanel();
        jdbCheckBox4 = new JdbCheckBox();
        jScrollPane6 = new JScrollPane();
        jdbTable1 = new JdbTable();
        jCboBranch1 = new JCboBranch();
        btnBranchAdd = new JButton();
        btnBranchDel = new JButton();
        jPanel10 = new JPanel();
        jPanel2 = new JPanel();
        jBStatusbar1 = new JBStatusbar();

        pnlItem.setOpaque(false);

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The item grid edits detail set 1; item lookup and unit scrolling come from
        // jBdbTable1KeyPressed.
        jBdbTable1.setDataSet(redeemTrans.getDataSetDetail(1));
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout pnlItemLayout = new GroupLayout(pnlItem);
        pnlItem.setLayout(pnlItemLayout);
        pnlItemLayout.setHorizontalGroup(
            pnlItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 731, Short.MAX_VALUE)
        );
        pnlItemLayout.setVerticalGroup(
            pnlItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );

        pnlDiscInv.setOpaque(false);

        jdbLabel2.setText("Poin");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Both point fields edit master columns directly, and their key filters let only digits
        // and editing keys through.
        jdbTextField3.setColumnName("qtypoin");
        jdbTextField3.setDataSet(redeemTrans.getDataSetMaster());
        jdbTextField3.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jdbTextField3KeyTyped(evt);
            }
        });

        jdbTextField4.setColumnName("discexp");
        jdbTextField4.setDataSet(redeemTrans.getDataSetMaster());
        jdbTextField4.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jdbTextField4KeyTyped(evt);
            }
        });

        // Placeholder text; init replaces it with the default currency name, as it does for the
        // hint in jLabel12.
        jdbLabel3.setText("? Rupiah");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel10.setFont(new Font("Dialog", 1, 11));
        jLabel10.setForeground(new Color(204, 0, 0));
        jLabel10.setText("Perhatian:");

        jLabel12.setFont(new Font("Dialog", 1, 11));
        jLabel12.setForeground(new Color(204, 0, 0));
        jLabel12.setText("Customer dapat menukarkan sejumlah poin tertentu yang bernilai X rupiah. Contoh (1 Poin = 1 Rupiah)");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12)
                .addContainerGap())
        );

        GroupLayout pnlDiscInvLayout = new GroupLayout(pnlDiscInv);
        pnlDiscInv.setLayout(pnlDiscInvLayout);
        pnlDiscInvLayout.setHorizontalGroup(
            pnlDiscInvLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDiscInvLayout.createSequentialGroup()
                .addGap(83, 83, 83)
                .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addGap(125, 125, 125)
                .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlDiscInvLayout.setVerticalGroup(
            pnlDiscInvLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDiscInvLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addGroup(pnlDiscInvLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Redeem Poin | Poin Core");

        // Print, refresh and void start disabled and their listener methods below are empty;
        // delete is routed to doDelete instead.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("REDEEM POIN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel5.setOpaque(false);

        jdbLabel1.setText("Kode");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // The code field for redeemno; whether it is editable depends on the state and on
        // AUTONO_LOCK, as set in initPanel.
        jdbTextField1.setColumnName("redeemno");
        jdbTextField1.setDataSet(redeemTrans.getDataSetMaster());

        jdbLabel10.setText("Nama");
        jdbLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Tipe Redeem");

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Aktif");
        jdbCheckBox1.setColumnName("active");
        jdbCheckBox1.setDataSet(redeemTrans.getDataSetMaster());
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox1.setOpaque(false);
        jdbCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdbCheckBox1ActionPerformed(evt);
            }
        });

        jdbTextField2.setColumnName("redeemdesc");
        jdbTextField2.setDataSet(redeemTrans.getDataSetMaster());

        // Changing the type re-runs setSelectedRedeemType, which shows or hides the account and
        // branch panels and swaps the lower panel.
        jCboRedeemType1.setColumnName("redeemtype_code");
        jCboRedeemType1.setDataSet(redeemTrans.getDataSetMaster());
        jCboRedeemType1.setEnableRightClickEvent(false);
        jCboRedeemType1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboRedeemType1ItemStateChanged(evt);
            }
        });

        pnlAccSOut.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Akun Stock Keluar");

        pikAcc3.setColumnName("accsout");
        pikAcc3.setDataSet(redeemTrans.getDataSetMaster());
        pikAcc3.setOpaque(false);

        GroupLayout pnlAccSOutLayout = new GroupLayout(pnlAccSOut);
        pnlAccSOut.setLayout(pnlAccSOutLayout);
        pnlAccSOutLayout.setHorizontalGroup(
            pnlAccSOutLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAccSOutLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikAcc3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAccSOutLayout.setVerticalGroup(
            pnlAccSOutLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAccSOutLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(pnlAccSOutLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikAcc3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanel1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 5, Short.MAX_VALUE)
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlAccSOut, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboRedeemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(71, 71, 71)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(61, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jCboRedeemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlAccSOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setOpaque(false);

        jdbCheckBox2.setBackground(new Color(204, 204, 204));
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Grup Customer");
        // The isbpgrp1 flag decides, through setSelectedGroupCustomer, whether jCboBPGrp1 can edit
        // bpgrpid.
        jdbCheckBox2.setColumnName("isbpgrp1");
        jdbCheckBox2.setDataSet(redeemTrans.getDataSetMaster());
        jdbCheckBox2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox2.setOpaque(false);
        jdbCheckBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jdbCheckBox2ItemStateChanged(evt);
            }
        });

        jdbCheckBox3.setBackground(new Color(204, 204, 204));
        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Periode");
        // The isperiode flag enables the period picker; on save, setDate writes or clears the
        // dates according to this column.
        jdbCheckBox3.setColumnName("isperiode");
        jdbCheckBox3.setDataSet(redeemTrans.getDataSetMaster());
        jdbCheckBox3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox3.setOpaque(false);
        jdbCheckBox3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jdbCheckBox3ItemStateChanged(evt);
            }
        });

        jBPeriode1.setBackground(new Color(204, 204, 204));
        // The picker is bound to no column: setPeriode copies startdate and enddate into it when a
        // record loads, and setDate copies them back before a save.
        jBPeriode1.setColumnNameEndDate("");
        jBPeriode1.setColumnNameStartDate("");
        jBPeriode1.setEnabled(false);
        jBPeriode1.setShowUsePeriodCheck(false);

        jCboBPGrp1.setColumnName("bpgrpid");
        jCboBPGrp1.setDataSet(redeemTrans.getDataSetMaster());
        jCboBPGrp1.setEnabled(false);

        pnlbranch.setOpaque(false);

        jdbCheckBox4.setBackground(new Color(204, 204, 204));
        jdbCheckBox4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox4.setText("Cabang");
        // The isbranch flag enables the branch list, combo and buttons as one group through
        // setSelectedBranch.
        jdbCheckBox4.setColumnName("isbranch");
        jdbCheckBox4.setDataSet(redeemTrans.getDataSetMaster());
        jdbCheckBox4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox4.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox4.setOpaque(false);
        jdbCheckBox4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jdbCheckBox4ItemStateChanged(evt);
            }
        });

        jScrollPane6.setEnabled(false);
        jScrollPane6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTable1.setAutoscrolls(false);
        jdbTable1.setColumnHeaderVisible(false);
        // The branch list is read-only and has no headers; rows change only through the + and -
        // buttons below.
        jdbTable1.setDataSet(redeemTrans.getDataSetDetail());
        jdbTable1.setEditable(false);
        jdbTable1.setEnabled(false);
        jdbTable1.setRowHeaderVisible(false);
        jScrollPane6.setViewportView(jdbTable1);

        jCboBranch1.setEnabled(false);

        // Both buttons and the branch combo start disabled and are enabled together by
        // setSelectedBranch.
        btnBranchAdd.setText("+");
        btnBranchAdd.setEnabled(false);
        btnBranchAdd.setMargin(new Insets(3, 3, 3, 3));
        btnBranchAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBranchAddActionPerformed(evt);
            }
        });

        btnBranchDel.setText("-");
        btnBranchDel.setEnabled(false);
        btnBranchDel.setMargin(new Insets(3, 3, 3, 3));
        btnBranchDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBranchDelActionPerformed(evt);
            }
        });

        GroupLayout pnlbranchLayout = new GroupLayout(pnlbranch);
        pnlbranch.setLayout(pnlbranchLayout);
        pnlbranchLayout.setHorizontalGroup(
            pnlbranchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlbranchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlbranchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlbranchLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(pnlbranchLayout.createSequentialGroup()
                            .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(btnBranchAdd)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnBranchDel))
                        .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jdbCheckBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(79, Short.MAX_VALUE))
        );
        pnlbranchLayout.setVerticalGroup(
            pnlbranchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlbranchLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jdbCheckBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlbranchLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnBranchDel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBranchAdd, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        jPanel10.setOpaque(false);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 11, Short.MAX_VALUE)
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(pnlbranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlbranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // jPanel2 is an empty spacer, 120 pixels high at least, that holds the slot later filled
        // by pnlItem or pnlDiscInv through GroupLayout.replace; initLayout records it as the first
        // currentPanel.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 120, Short.MAX_VALUE)
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jBStatusbar1.setDataSet(redeemTrans.getDataSetMaster());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // F1 opens the item dialog supplied for this frame's class. If the factory
        // returns no dialog nothing happens; otherwise a non-null choice goes into itemid of the
        // current item row and is posted at once, so the row is committed without leaving it.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(getClass());
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                redeemTrans.getDataSetDetail(1).setString("itemid", retval);
                redeemTrans.getDataSetDetail(1).post();
            }
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                final String itemid = redeemTrans.getDataSetDetail(1).getString("itemid");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    String newunit = ItemList.getInstance().UnitScroll(itemid,
                            redeemTrans.getDataSetDetail(1).getString("unit"),
                            evt.getKeyChar());
                    if (newunit != null) {
                        redeemTrans.getDataSetDetail(1).setString("unit", newunit);
                    }
                }
            }
        }
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Adds the combo's branch to detail set 0 as a BRANCH row carrying the master redeemno.
     * Nothing happens with no selection (index -1) or when RedeemD already holds that branch id,
     * so each branch appears at most once.
     */
    private void btnBranchAddActionPerformed(ActionEvent evt) {
        if (jCboBranch1.getSelectedIndex() != -1) {
            RedeemD redeemD = (RedeemD) redeemTrans.getDetail(0);
            DataSet ds = redeemD.getDataSet();
            if (!redeemD.isExistBranchID(jCboBranch1.getKeyValue())) {
                DataRow row = new DataRow(ds);
                row.setString("redeemno", redeemTrans.getDataSetMaster().getString("redeemno"));
                row.setString("type", "BRANCH");
                row.setString("value", jCboBranch1.getKeyValue());
                ds.addRow(row);
            }
        }
    }

    /**
     * Deletes the selected branch row only when checkBranch finds its first-column value among the
     * combo items; otherwise it shows an access-rights error. The table needs a selected cell and
     * the set must have rows.
     */
    private void btnBranchDelActionPerformed(ActionEvent evt) {
        if (checkBranch()) {
            DataSet ds = redeemTrans.getDataSetDetail(0);
            if (jdbTable1.getSelectedColumn() != -1
                    && jdbTable1.getSelectedRow() != -1
                    && ds.getRowCount() != 0) {

                // The data set cursor is first moved to the table's selected row, because
                // deleteRow acts on the current row.
                ds.goToRow(jdbTable1.getSelectedRow());
                ds.deleteRow();
            }
        } else {
            UIMgr.showErrorDialog("Anda tidak mempunyai hak akses untuk menghapus cabang");
        }
    }

    private void jdbCheckBox2ItemStateChanged(ItemEvent evt) {
        setSelectedGroupCustomer(jdbCheckBox2.isSelected());
    }

    /**
     * Only the period box also resets its dates, to today when ticked and to empty when cleared.
     * refreshComponent calls just setSelectedPeriode, so reloading a record never overwrites its
     * stored dates.
     */
    private void jdbCheckBox3ItemStateChanged(ItemEvent evt) {
        setSelectedPeriode(jdbCheckBox3.isSelected());
        setDefaultPeriode(jdbCheckBox3.isSelected());
    }

    private void jdbCheckBox4ItemStateChanged(ItemEvent evt) {
        setSelectedBranch(jdbCheckBox4.isSelected());
    }

    private void jCboRedeemType1ItemStateChanged(ItemEvent evt) {
        setSelectedRedeemType(jCboRedeemType1.getKeyValue());
    }

    /**
     * Drops every keystroke that isNumeric flags, so the field takes only digits, backspace,
     * delete, enter and tab; jdbTextField4 uses the same filter.
     */
    private void jdbTextField3KeyTyped(KeyEvent evt) {
        if (isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    private void jdbTextField4KeyTyped(KeyEvent evt) {
        if (isNumeric(evt.getKeyChar())) {
            evt.consume();
        }
    }

    private void jdbCheckBox1ActionPerformed(ActionEvent evt) {
    }

    // true when the character is neither a digit nor an editing key
    private boolean isNumeric(char ch) {
        boolean result = false;
        // Example: 'a' passes all five tests and returns true, so the caller consumes it; '7'
        // fails the range test and returns false; a backspace character fails its own test and
        // also returns false.
        if ((ch < '0' || ch > '9')
                && ch != (char) KeyEvent.VK_BACK_SPACE
                && ch != (char) KeyEvent.VK_DELETE
                && ch != (char) KeyEvent.VK_ENTER
                && ch != (char) KeyEvent.VK_TAB) {
            result = true;
        }
        return result;
    }

    /**
     * Reacts only to the state property. In states 1 and 2 the panels open, Edit is off and Cancel
     * on, and Delete is allowed only for a loaded record in state 2. In any other state the panels
     * close and Delete is off, and Edit turns on only when the code field shows a code.
     */
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.NEW || state.getState() == BdbState.EDIT) {
                initPanel(true);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnableCancel(true);
                if (state.getState() == BdbState.EDIT) {
                    jBToolbar1.setEnableDelete(true);
                }
            } else {
                initPanel(false);
                jBToolbar1.setEnableDelete(false);
                if (jdbTextField1.getText() != null && jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
        }
    }

    /**
     * The three lookups take this class as the key, against the UI, business-logic and library
     * message sets of LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    /**
     * Must run after initComponents, because jPanel3's layout and jPanel2 exist only then, and
     * before any call to showPnl.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel3.getLayout();
        currentPanel = jPanel2;
    }

    /**
     * Swaps the slot content in jPanel3's layout: ITEM puts in the item grid, DISCINV puts in the
     * point fields, and any other value or null leaves it alone. The currentPanel checks stop a
     * panel from replacing itself. On the first switch to the grid, a column named Nama Item at
     * index 5 moves to index 2; it then no longer sits at 5, so later switches leave it.
     */
    private void showPnl(String type) {
        if (type != null) {
            if (type.equals("ITEM") && currentPanel != pnlItem) {
                groupLayout.replace(currentPanel, pnlItem);
                currentPanel = pnlItem;
                if (jBdbTable1.getColumnIndex("Nama Item") == 5) {
                    jBdbTable1.moveColumn(5, 2);
                }
            } else if (type.equals("DISCINV") && currentPanel != pnlDiscInv) {
                groupLayout.replace(currentPanel, pnlDiscInv);
                currentPanel = pnlDiscInv;
            }
        }
    }

    /**
     * Starts in the DISCINV layout, so before any record loads the account and branch panels are
     * hidden and the point fields fill the slot.
     */
    private void initSetValueComponent() {
        setSelectedRedeemType("DISCINV");
    }

    /**
     * DISCINV hides the stock-out account and branch panels and ITEM shows them; any other
     * non-null value keeps visibility as it was but still goes to showPnl.
     */
    private void setSelectedRedeemType(String type) {
        if (type != null) {
            if (type.equals("DISCINV")) {
                pnlAccSOut.setVisible(false);
                pnlbranch.setVisible(false);
            } else if (type.equals("ITEM")) {
                pnlAccSOut.setVisible(true);
                pnlbranch.setVisible(true);
            }
        }
        showPnl(type);
    }

    private void setSelectedPeriode(boolean selected) {
        if (selected) {
            jBPeriode1.setEnabled(true);
        } else {
            jBPeriode1.setEnabled(false);
        }
    }

    /**
     * Used only when the user ticks or clears the period box and by doNew; a tick sets both the
     * start and the end to the current date, for a one-day period.
     */
    private void setDefaultPeriode(boolean selected) {
        if (selected) {
            jBPeriode1.setPeriode(BHelp.getCurrentDate(), BHelp.getCurrentDate());
        } else {
            jBPeriode1.clear();
        }
    }

    /**
     * Copies the stored period into the unbound picker, turning each timestamp into a Date and
     * passing null for an empty column, so a record without a period shows an empty picker.
     */
    private void setPeriode() {
        DataSet ds = redeemTrans.getDataSetMaster();
        Date startDate = null;
        Date endDate = null;
        if (!ds.isNull("startdate")) {
            startDate = new Date(ds.getTimestamp("startdate").getTime());
        }
        if (!ds.isNull("enddate")) {
            endDate = new Date(ds.getTimestamp("enddate").getTime());
        }
        jBPeriode1.setPeriode(startDate, endDate);
    }

    /**
     * The reverse of setPeriode, run just before a save. With isperiode true it writes the
     * picker's dates as timestamps; otherwise it sets both columns to assigned null, so a cleared
     * period leaves no old dates behind.
     */
    private void setDate() {
        DataSet ds = redeemTrans.getDataSetMaster();
        if (ds.getBoolean("isperiode")) {
            ds.setTimestamp("startdate", jBPeriode1.getStartDate().getTime());
            ds.setTimestamp("enddate", jBPeriode1.getEndDate().getTime());
        } else {
            ds.setAssignedNull("startdate");
            ds.setAssignedNull("enddate");
        }
    }

    /**
     * The customer-group combo has no other dependants; the checkbox only changes whether it is
     * enabled.
     */
    private void setSelectedGroupCustomer(boolean selected) {
        jCboBPGrp1.setEnabled(selected);
    }

    /**
     * The list, combo and both buttons are enabled or disabled together, so a branch cannot be
     * picked without a way to add it.
     */
    private void setSelectedBranch(boolean selected) {
        jdbTable1.setEnabled(selected);
        jCboBranch1.setEnabled(selected);
        btnBranchAdd.setEnabled(selected);
        btnBranchDel.setEnabled(selected);
    }

    /**
     * Walks the combo items from index 0 and stops at the first one equal to the value in column 0
     * of the list's selected row, returning true. An empty combo or no match returns false.
     * Example: with items A, B and C and a selected row showing B, it returns true after two
     * comparisons.
     */
    public Boolean checkBranch() {
        boolean exists = false;
        int rowBranch = jCboBranch1.getItemCount();
        int index = 0;
        while (index < rowBranch && exists == false) {
            if (jdbTable1.getValueAt(jdbTable1.getSelectedRow(), 0).equals(jCboBranch1.getItemAt(index))) {
                exists = true;
            }
            index++;
        }
        return exists;
    }

    private void init() {
        // Each frame is offset by the static count times 10 pixels on both axes.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        redeemTrans = new RedeemTrans();
        // The order matters: initComponents binds controls to redeemTrans, initLayout then reads
        // jPanel3's layout, initSetValueComponent needs that layout to show the first panel, and
        // initTable changes columns of sets already bound to grids.
        initComponents();
        initLayout();
        initSetValueComponent();
        initTable();
        initPanel(false);
        // Item changes are watched so that deletions lead to renumbering; the interceptor set next
        // raises the flag this listener checks.
        redeemTrans.getDataSetDetail(1).addDataChangeListener(redeemItemAdapter);
        jBdbTable1.setPreDeleteRowInterceptor(new TablePreDeleteRowInterceptor());

        jBToolbar1.setEnableOpen(true);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // The toolbar shares this state object. State is set to 0 before this frame registers, so
        // that first value does not reach propertyChange, which is why initPanel(false) is called
        // directly above.
        jBToolbar1.setState(state);
        state.setState(BdbState.STATE_DEFAULT);
        state.addPropertyChangeListener("state", this);
        // The hint and the value label name the default currency: with a currency described as X,
        // the hint ends with "1 Poin = 1 X" and the label reads "? X".
        String crcid = Crc.getInstance().getCrcID_Default();
        final String crcname = Crc.getInstance().getDesc(crcid);
        Crc.getInstance().getCrcSymbol(crcid);
        jLabel12.setText("Customer dapat menukarkan sejumlah poin tertentu yang bernilai X " + crcname + ". Contoh (1 Poin = 1 " + crcname + ")");
        jdbLabel3.setText("? " + crcname);
        jBStatusbar1.setDataSet(redeemTrans.getDataSetMaster());
    }

    // reload obj
    private void loadBl() {
        try {
            RedeemTukarItemList.getInstance().loadingProcess();
            RedeemDiscInvList.getInstance().loadingProcess();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Clears all rows of the transaction before creating a new record. setState(1) reaches
     * propertyChange, which enables the panels; then refreshComponent and setDefaultPeriode apply
     * the new row's checkbox values, setting the period to today when isperiode starts ticked.
     */
    public void doNew() {
        redeemTrans.emptyAllRows();
        redeemTrans.New();
        state.setState(BdbState.NEW);
        refreshComponent();
        setDefaultPeriode(jdbCheckBox3.isSelected());
    }

    public void doOpen() {
        // Blocks on the shared DlgRedeem picker; a null or empty result means nothing was chosen
        // and leaves the form as it was.
        DlgRedeem dlgRedeem = DlgRedeem.getInstance();
        dlgRedeem.setVisible(true);
        String retval = dlgRedeem.getSelectedID();
        if (retval != null) {
            if (retval.length() > 0) {
                doEdit(retval);
            }
        }
    }

    public void doEdit() {
        // Reloads the record whose code is now in the code field, discarding unsaved changes to
        // it.
        doEdit(jdbTextField1.getText());
    }

    /**
     * Edit object with entered id<br>
     * @param id
     */
    public void doEdit(String id) {
        try {
            ScreenManager.setCursorThinking(this);
            // setState(2) comes after LoadID, so a failed load leaves the state unchanged.
            // setPeriode then fills the unbound picker, and refreshComponent matches the controls
            // to the loaded flags. Errors are only logged, and the cursor is restored in every
            // case.
            redeemTrans.LoadID(id);
            state.setState(BdbState.EDIT);
            setPeriode();
            refreshComponent();
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    // save
    private void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // setDate must come before Save, because the picker is unbound and its dates would
            // otherwise never reach the master row. State returns to 0 only after a successful
            // save, list reload and message; on an exception the error dialog appears and the form
            // stays editable so the data can be corrected.
            setDate();
            redeemTrans.Save();
            loadBl();
            UIMgr.showMessageDialog(localeInstance.getMessageUI(null, "ok.save"), this);
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.save"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            // State returns to 0 only when Cancel completes without an exception; the cursor is
            // reset either way.
            redeemTrans.Cancel();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doDelete() {
        try {
            ScreenManager.setCursorThinking(this);
            // Voids through RedeemTrans.Void, reloads the lists and confirms. It then empties all
            // rows, so the form no longer shows the voided record when it returns to state 0; a
            // failure leaves the state as it was.
            redeemTrans.Void();
            loadBl();
            UIMgr.showMessageDialog(localeInstance.getMessageUI(null, "ok.del"), this);
            redeemTrans.emptyAllRows();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.del"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Allows every delete from the item grid and raises isDeleteItem, so RedeemItemAdapter knows
     * the next matching data change comes from a deletion.
     */
    private class TablePreDeleteRowInterceptor implements PreDeleteRowInterceptor {
        public boolean isDeleteAllowed() {
            isDeleteItem = true;
            return true;
        }
    }

    /**
     * Listener on item detail set 1; posting a row needs no action here, only the change event in
     * dataChanged.
     */
    class RedeemItemAdapter implements DataChangeListener {
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        public void dataChanged(DataChangeEvent dce) {
            // renumber items after a row was deleted from the item table
            if (dce.getID() == 2) {
                // The flag limits renumbering to deletions let through by the interceptor and is
                // cleared at once, so later events with this id renumber again only after another
                // delete.
                if (isDeleteItem) {
                    redeemTrans.renumberRedeemItem();
                    isDeleteItem = false;
                }
            }
        }
    }
}
