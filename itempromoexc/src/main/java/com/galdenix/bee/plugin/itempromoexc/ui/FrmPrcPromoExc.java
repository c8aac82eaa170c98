/*
 * Edits one promotion record for sales through a PPrcTrans, whose master dataset is bound to every
 * field on the frame and whose detail dataset holds the item groups excluded from the promotion.
 * Toolbar events go to the do* methods, which load or save through the trans and then set the
 * shared BdbState. Each change of that state reaches propertyChange, which enables or disables the
 * form and the toolbar buttons. The two type combos swap a condition panel and a target panel into
 * fixed slots of mainPanel's GroupLayout and null the master columns that the new panel does not
 * show. init must build the components before it captures that layout and sets the starting state.
 */
package com.galdenix.bee.plugin.itempromoexc.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.constants.TBPTypeConstants;
import com.galdenix.bee.bl.constants.TItemTypeConstants;
import com.galdenix.bee.plugin.itempromoexc.bl.PPrcTrans;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.FrmPrcPromo;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BTitledSeparator;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboTBPType;
import com.galdenix.bee.ui.myswing.JCboTItemType;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame listens to its own BdbState through PropertyChangeListener and supplies localized text
 * through ResourceGetter. All three resource lookups resolve against FrmPrcPromo's bundle, not
 * this class.
 */
public class FrmPrcPromoExc extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter,
        TItemTypeConstants, TBPTypeConstants {

    /**
     * Receives the exceptions that doOpen, doEdit, doRefresh and doDelete catch and do not show to
     * the user, and is passed to UIMgr.showErrorDialog for the save and delete failure dialogs.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmPrcPromo.class);
    /**
     * Object ID used for access checks. Auth passes it to DlgAuth.showAuth, and init passes it to
     * the toolbar through setObjid together with the default BAuthMgr.
     */
    private static final String OBJID = "816002";
    /**
     * init multiplies the two offsets by this counter to place a new frame. With a count of 3 the
     * frame opens at (30, 30). Nothing in this class changes the counter.
     */
    static int openFrameCount = 0;
    static final int xOffset = 10, yOffset = 10;
    /**
     * One trans owns both the master and the detail dataset. Every bound field, combo, picker and
     * table on the frame points at it, so after LoadID, Load or New all of them show the same
     * record without any copying.
     */
    private final PPrcTrans trans = new PPrcTrans();
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds the edit mode. The shown code sets 0 when idle, 1 for a new record and 2 for an opened
     * or edited record. The toolbar is given this same object in init, and its "state" property
     * changes drive propertyChange.
     */
    private final BdbState state = new BdbState();
    /**
     * mainPanel's GroupLayout, captured at the end of init. Both switch methods call replace on
     * it, so it must be set before either combo fires.
     */
    private GroupLayout groupLayout;
    /**
     * Component that currently fills the condition slot under the "Syarat" separator.
     * GroupLayout.replace needs the current occupant, so this field must always name whatever
     * panel is really in the slot.
     */
    private JPanel currentConditionPanel;
    /**
     * Component that currently fills the target slot under the "Target" separator. It starts as
     * the empty panelTarget, which is also what the ALL target type puts back.
     */
    private JPanel currentTargetPanel;
    private BTitledSeparator bTitledSeparator1;
    private BTitledSeparator bTitledSeparator2;
    private BTitledSeparator bTitledSeparator3;
    private BTitledSeparator bTitledSeparator4;
    private BTitledSeparator bTitledSeparator6;
    private JButton btnAdd;
    private JButton btnAdd2;
    private JButton btnClear;
    private JButton btnClear2;
    private JBPeriode jBPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable3;
    private JCboBPGrp jCboBPGrp1;
    private JCboBrand jCboBrand1;
    private JCboTBPType jCboTBPType1;
    private JCboTItemType jCboTItemType1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JdbCheckBox jdbCheckBox2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel11;
    private JdbLabel jdbLabel12;
    private JdbLabel jdbLabel13;
    private JdbLabel jdbLabel14;
    private JdbLabel jdbLabel15;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;
    private JdbLabel jdbLabel9;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField4;
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JdbTextField jdbTextField8;
    private JLabel labelBrand;
    private JFormLabel labelForm;
    private JLabel labelGroup;
    private JPanel mainPanel;
    private JPanel panelBP;
    private JPanel panelBPGrp;
    private JPanel panelBrand;
    private JPanel panelCondition;
    private JPanel panelFaktur;
    private JPanel panelFaktur1;
    private JPanel panelGroup;
    private JPanel panelItem;
    private JPanel panelItemExc;
    private JPanel panelTarget;
    private PikCust pikCust1;
    private PikItGrp pikItGrp1;
    private PikItGrp pikItGrp2;
    private PikItGrp pikItGrp4;
    private PikItem pikItem1;
    private PikVendor pikVendor1;

    /**
     * All setup happens in init, so a new frame is fully built, localized, authorized and in state
     * 0 when the constructor returns.
     */
    public FrmPrcPromoExc() {
        init();
    }

    /**
     * Showing the frame is refused while the shared DlgAuth instance has no selected ID, and
     * hiding is always allowed. This keeps the frame hidden after a failed Auth in init, even if a
     * caller later asks to show it, as long as that dialog's selected ID stays null.
     */
    @Override
    public void setVisible(boolean b) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (b && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(b);
        }
    }

    /**
     * Shows the authorization dialog for OBJID with the "ENB" argument. It returns true only when
     * the user came back with a selected ID, so a cancelled dialog counts as refused.
     */
    private boolean Auth() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        return (dlgAuth.getSelectedID() != null);
    }

    /**
     * Enables or disables everything inside mainPanel in one call. This covers the master fields,
     * both combos and whichever condition and target panels are in the slots at that moment.
     */
    private void initPanel(boolean isenabled) {
        BUtil.setEnabledPanel(mainPanel,isenabled);
    }

    /**
     * Prepares the master dataset's columns for a grid view. pprcno gets width 3 and active gets
     * width 7, and every other listed column is hidden by setVisible(0). Each named column must
     * exist in the master dataset.
     */
    private void initTable() {
        DataSet ds = trans.getDataSetMaster();
        ds.getColumn("pprcno").setWidth(3);
        ds.getColumn("itemid").setVisible(0);
        ds.getColumn("itemdesc").setVisible(0);
        ds.getColumn("qty").setVisible(0);
        ds.getColumn("unit").setVisible(0);
        ds.getColumn("prclvlid").setVisible(0);
        ds.getColumn("brandid").setVisible(0);
        ds.getColumn("itgrpid").setVisible(0);
        ds.getColumn("custid").setVisible(0);
        ds.getColumn("vendorid").setVisible(0);
        ds.getColumn("bpgrpid").setVisible(0);
        ds.getColumn("price1").setVisible(0);
        ds.getColumn("disc1exp").setVisible(0);
        ds.getColumn("price2").setVisible(0);
        ds.getColumn("disc2exp").setVisible(0);
        ds.getColumn("price3").setVisible(0);
        ds.getColumn("disc3exp").setVisible(0);
        ds.getColumn("active").setWidth(7);
    }

    /**
     * Builds every component and binds it to trans, either to the master dataset by column name or
     * to the detail dataset for the two tables. The six condition panels and the two partner
     * target panels are built and laid out internally but are not placed in mainPanel here. Only
     * the empty panelCondition and panelTarget go into mainPanel's slots, and the switch methods
     * swap the real panels in later.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelItem = new JPanel();
        jdbLabel3 = new JdbLabel();
        pikItem1 = new PikItem();
        jdbTextField2 = new JdbTextField();
        jdbLabel9 = new JdbLabel();
        jdbLabel10 = new JdbLabel();
        jdbTextField3 = new JdbTextField();
        panelFaktur = new JPanel();
        jdbLabel11 = new JdbLabel();
        jdbTextField6 = new JdbTextField();
        panelBrand = new JPanel();
        labelBrand = new JLabel();
        jCboBrand1 = new JCboBrand();
        panelGroup = new JPanel();
        labelGroup = new JLabel();
        pikItGrp1 = new PikItGrp();
        panelBP = new JPanel();
        pikCust1 = new PikCust();
        jdbLabel6 = new JdbLabel();
        jdbLabel7 = new JdbLabel();
        pikVendor1 = new PikVendor();
        panelBPGrp = new JPanel();
        jdbLabel8 = new JdbLabel();
        jCboBPGrp1 = new JCboBPGrp();
        panelItemExc = new JPanel();
        btnAdd = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnClear = new JButton();
        jdbTextField4 = new JdbTextField();
        jdbLabel13 = new JdbLabel();
        bTitledSeparator4 = new BTitledSeparator();
        pikItGrp2 = new PikItGrp();
        panelFaktur1 = new JPanel();
        jdbLabel15 = new JdbLabel();
        jdbTextField8 = new JdbTextField();
        bTitledSeparator6 = new BTitledSeparator();
        pikItGrp4 = new PikItGrp();
        btnAdd2 = new JButton();
        btnClear2 = new JButton();
        jScrollPane3 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jBToolbar1 = new JBToolbar();
        mainPanel = new JPanel();
        bTitledSeparator1 = new BTitledSeparator();
        jdbTextField1 = new JdbTextField();
        jdbLabel1 = new JdbLabel();
        jdbLabel14 = new JdbLabel();
        jBPeriode1 = new JBPeriode();
        jdbTextField7 = new JdbTextField();
        jdbLabel12 = new JdbLabel();
        jdbCheckBox2 = new JdbCheckBox();
        bTitledSeparator2 = new BTitledSeparator();
        jdbLabel2 = new JdbLabel();
        jCboTItemType1 = new JCboTItemType();
        panelCondition = new JPanel();
        bTitledSeparator3 = new BTitledSeparator();
        panelTarget = new JPanel();
        jdbLabel5 = new JdbLabel();
        jCboTBPType1 = new JCboTBPType();
        jBStatusbar1 = new JBStatusbar();
        labelForm = new JFormLabel();

        // Condition panel for titemtype "ITEM". It binds itemid, qty and unit, and
        // switchConditionPanel keeps those three columns when this panel is chosen.
        panelItem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Item"));
        panelItem.setOpaque(false);

        jdbLabel3.setText("Item:");

        // Picking an item fires pikItem1ActionPerformed, which overwrites qty and unit for the new
        // item.
        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setColumnName("itemid");
        pikItem1.setDataSet(trans.getDataSetMaster());
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        jdbTextField2.setColumnName("qty");
        jdbTextField2.setDataSet(trans.getDataSetMaster());
        jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel9.setText("Qty Min:");

        jdbLabel10.setText("Unit:");

        // The unit field cannot be typed into. It changes only through the '+' and '-' keys
        // handled in jdbTextField3KeyPressed, and focusing it selects its whole text.
        jdbTextField3.setEditable(false);
        jdbTextField3.setBorder(BorderFactory.createEtchedBorder());
        jdbTextField3.setColumnName("unit");
        jdbTextField3.setDataSet(trans.getDataSetMaster());
        jdbTextField3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbTextField3.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jdbTextField3FocusGained(evt);
            }
        });
        jdbTextField3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdbTextField3ActionPerformed(evt);
            }
        });
        jdbTextField3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTextField3KeyPressed(evt);
            }
        });

        // Labels sit in a right-aligned column and the fields in a left-aligned column beside it.
        // The item picker is fixed at 342 px, and the qty and unit fields may stretch together.
        GroupLayout panelItemLayout = new GroupLayout(panelItem);
        panelItem.setLayout(panelItemLayout);
        panelItemLayout.setHorizontalGroup(
            panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelItemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jdbTextField3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jdbTextField2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        panelItemLayout.setVerticalGroup(
            panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelItemLayout.createSequentialGroup()
                .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the qty and unit fields the same height so the two rows line up.
        panelItemLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jdbTextField2, jdbTextField3});

        // Condition panel for titemtype "TOTAMT". It binds only minamt, the minimum invoice
        // amount.
        panelFaktur.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Faktur"));
        panelFaktur.setOpaque(false);

        jdbLabel11.setText("Minimal faktur:");

        // Both this field and jdbTextField8 edit the same minamt column, so a value typed on one
        // panel appears on the other.
        jdbTextField6.setColumnName("minamt");
        jdbTextField6.setDataSet(trans.getDataSetMaster());
        jdbTextField6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout panelFakturLayout = new GroupLayout(panelFaktur);
        panelFaktur.setLayout(panelFakturLayout);
        panelFakturLayout.setHorizontalGroup(
            panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelFakturLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addGap(128, 128, 128))
        );
        panelFakturLayout.setVerticalGroup(
            panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFakturLayout.createSequentialGroup()
                .addGroup(panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Condition panel for titemtype "BRAND". Its combo writes brandid into the master row.
        panelBrand.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Merk"));
        panelBrand.setOpaque(false);

        labelBrand.setText("Merk:");

        jCboBrand1.setColumnName("brandid");
        jCboBrand1.setDataSet(trans.getDataSetMaster());

        GroupLayout panelBrandLayout = new GroupLayout(panelBrand);
        panelBrand.setLayout(panelBrandLayout);
        panelBrandLayout.setHorizontalGroup(
            panelBrandLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBrandLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelBrand)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(137, Short.MAX_VALUE))
        );
        panelBrandLayout.setVerticalGroup(
            panelBrandLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBrandLayout.createSequentialGroup()
                .addGroup(panelBrandLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelBrand))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Condition panel for titemtype "ITGRP". Its picker is bound to the master itgrpid column,
        // unlike the exclusion pickers further down.
        panelGroup.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Grup Item"));
        panelGroup.setOpaque(false);

        labelGroup.setText("Grup Item:");

        pikItGrp1.setColumnName("itgrpid");
        pikItGrp1.setDataSet(trans.getDataSetMaster());
        pikItGrp1.setOpaque(false);

        GroupLayout panelGroupLayout = new GroupLayout(panelGroup);
        panelGroup.setLayout(panelGroupLayout);
        panelGroupLayout.setHorizontalGroup(
            panelGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGroupLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelGroup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelGroupLayout.setVerticalGroup(
            panelGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGroupLayout.createSequentialGroup()
                .addGroup(panelGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelGroup)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Target panel for tbptype "BPID". Customer and vendor pickers share this one panel, and
        // switchTargetPanel keeps both custid and vendorid when it is shown.
        panelBP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Target atas Mitra Bisnis"));
        panelBP.setOpaque(false);

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(trans.getDataSetMaster());
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jdbLabel6.setText("Customer:");

        jdbLabel7.setText("Vendor:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(trans.getDataSetMaster());
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        GroupLayout panelBPLayout = new GroupLayout(panelBP);
        panelBP.setLayout(panelBPLayout);
        panelBPLayout.setHorizontalGroup(
            panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBPLayout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 387, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikVendor1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 387, GroupLayout.PREFERRED_SIZE))
                .addGap(23, 23, 23))
        );
        panelBPLayout.setVerticalGroup(
            panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBPLayout.createSequentialGroup()
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Keeps the customer and vendor pickers at the same height.
        panelBPLayout.linkSize(SwingConstants.VERTICAL, new Component[] {pikCust1, pikVendor1});

        // Target panel for tbptype "BPGRP". Its combo writes bpgrpid.
        panelBPGrp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Target atas Grup Mitra Bisnis"));
        panelBPGrp.setOpaque(false);

        jdbLabel8.setText("Group Partner:");

        jCboBPGrp1.setColumnName("bpgrpid");
        jCboBPGrp1.setDataSet(trans.getDataSetMaster());

        GroupLayout panelBPGrpLayout = new GroupLayout(panelBPGrp);
        panelBPGrp.setLayout(panelBPGrpLayout);
        panelBPGrpLayout.setHorizontalGroup(
            panelBPGrpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelBPGrpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(224, Short.MAX_VALUE))
        );
        panelBPGrpLayout.setVerticalGroup(
            panelBPGrpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelBPGrpLayout.createSequentialGroup()
                .addGroup(panelBPGrpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Condition panel for titemtype "ALLITEM". It combines a minimum quantity with a list of
        // excluded item groups held in the detail dataset.
        panelItemExc.setOpaque(false);

        btnAdd.setText("Add");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        // Shows the detail dataset. jBdbTable3 shows the same dataset, so rows added or cleared on
        // either exclusion panel appear on both.
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        jScrollPane1.setViewportView(jBdbTable1);

        // Clear All removes every detail row, including any that were added while the other
        // exclusion panel was showing.
        btnClear.setText("Clear All");
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        // Bound to the same master qty column as jdbTextField2 on the ITEM panel. Editing either
        // field changes the one value.
        jdbTextField4.setColumnName("qty");
        jdbTextField4.setDataSet(trans.getDataSetMaster());
        jdbTextField4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel13.setText("Qty Min:");

        bTitledSeparator4.setOpaque(false);
        bTitledSeparator4.setTitled("Grup Item Pengecualian");

        // Not bound to any column. btnAdd reads its key and description directly, and clearPickKey
        // resets it.
        pikItGrp2.setOpaque(false);

        GroupLayout panelItemExcLayout = new GroupLayout(panelItemExc);
        panelItemExc.setLayout(panelItemExcLayout);
        // The table's scroll pane spans the full width with a minimum of 0, so it shrinks with the
        // panel. The picker and the two 100 px buttons are pushed to the right edge.
        panelItemExcLayout.setHorizontalGroup(
            panelItemExcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(panelItemExcLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bTitledSeparator4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelItemExcLayout.createSequentialGroup()
                .addGroup(panelItemExcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, panelItemExcLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(pikItGrp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAdd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panelItemExcLayout.createSequentialGroup()
                        .addComponent(jdbLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // A flexible gap at the top takes up the spare height. The table's scroll pane is fixed at
        // 217 px.
        panelItemExcLayout.setVerticalGroup(
            panelItemExcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelItemExcLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelItemExcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(bTitledSeparator4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelItemExcLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(pikItGrp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAdd)
                    .addComponent(btnClear))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE))
        );

        // Condition panel for titemtype "ITGRPEXC". It combines a minimum invoice amount with the
        // same excluded-group list as panelItemExc.
        panelFaktur1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Faktur"));
        panelFaktur1.setOpaque(false);

        jdbLabel15.setText("Minimal faktur:");

        // Bound to the same minamt column as jdbTextField6 on the TOTAMT panel.
        jdbTextField8.setColumnName("minamt");
        jdbTextField8.setDataSet(trans.getDataSetMaster());
        jdbTextField8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        bTitledSeparator6.setOpaque(false);
        bTitledSeparator6.setTitled("Grup Item Pengecualian");

        // Not bound to any column. btnAdd2 reads it and clearPickKey resets it.
        pikItGrp4.setOpaque(false);

        btnAdd2.setText("Add");
        btnAdd2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdd2ActionPerformed(evt);
            }
        });

        btnClear2.setText("Clear All");
        btnClear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClear2ActionPerformed(evt);
            }
        });

        // Uses the same detail dataset as jBdbTable1. The table starts disabled, so its rows are
        // meant to change through the Add and Clear All buttons beside it.
        jBdbTable3.setDataSet(trans.getDataSetDetail());
        jBdbTable3.setEnabled(false);
        jScrollPane3.setViewportView(jBdbTable3);

        GroupLayout panelFaktur1Layout = new GroupLayout(panelFaktur1);
        panelFaktur1.setLayout(panelFaktur1Layout);
        // The separator and the scroll pane are fixed at 394 px wide. The minimum-amount row and
        // the picker row are left-aligned above and below them.
        panelFaktur1Layout.setHorizontalGroup(
            panelFaktur1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelFaktur1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFaktur1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bTitledSeparator6, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelFaktur1Layout.createSequentialGroup()
                        .addComponent(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jdbTextField8, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelFaktur1Layout.createSequentialGroup()
                        .addComponent(pikItGrp4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAdd2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClear2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The flexible gap after the minimum-amount row takes up the spare height. The table is
        // fixed at 205 px.
        panelFaktur1Layout.setVerticalGroup(
            panelFaktur1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFaktur1Layout.createSequentialGroup()
                .addGroup(panelFaktur1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bTitledSeparator6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFaktur1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(pikItGrp4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAdd2)
                    .addComponent(btnClear2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The title set here is replaced in initLang by the localized "title" resource.
        setClosable(true);
        setIconifiable(true);
        setTitle("Promosi | Penjualan");

        // Print, Refresh and Void start disabled. The listener below still routes Refresh to
        // doRefresh and Void to an empty handler, and its print callback does nothing.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Each toolbar callback goes through a small handler to the matching do* method. This
        // keeps all record actions in the do* methods, where they also set the state.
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
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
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

        // Holds the master fields, both combos and the two swappable slots. Everything inside it
        // is switched on or off together by initPanel.
        mainPanel.setBackground(new Color(204, 204, 204));
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        bTitledSeparator1.setOpaque(false);
        bTitledSeparator1.setTitled("Master");

        // Besides editing the record number, this field's text is what doEdit reloads by and what
        // propertyChange checks before enabling Edit.
        jdbTextField1.setColumnName("pprcno");
        jdbTextField1.setDataSet(trans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel1.setText("No:");

        jdbLabel14.setText("Periode Promo:");

        // One component edits both the start date and the end date of the promotion period.
        jBPeriode1.setBackground(new Color(204, 204, 204));
        jBPeriode1.setColumnNameEndDate("enddate");
        jBPeriode1.setColumnNameStartDate("startdate");
        jBPeriode1.setDataSet(trans.getDataSetMaster());
        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Discount expression for the first discount, stored in disc1exp.
        jdbTextField7.setColumnName("disc1exp");
        jdbTextField7.setDataSet(trans.getDataSetMaster());
        jdbTextField7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel12.setText("Disc 1:");

        // Bound to the master active column. The Dialog font in style 1 is bold.
        jdbCheckBox2.setBackground(new Color(204, 204, 204));
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Active");
        jdbCheckBox2.setColumnName("active");
        jdbCheckBox2.setDataSet(trans.getDataSetMaster());
        jdbCheckBox2.setFont(new Font("Dialog", 1, 11));
        jdbCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox2.setOpaque(false);

        bTitledSeparator2.setOpaque(false);
        bTitledSeparator2.setTitled("Syarat");

        jdbLabel2.setText("Syarat Promosi:");

        // Choosing a condition type rebuilds the condition slot. The handler reads the type back
        // from the master row rather than from the combo, so it relies on the combo having written
        // titemtype before the action event fires.
        jCboTItemType1.setColumnName("titemtype");
        jCboTItemType1.setDataSet(trans.getDataSetMaster());
        jCboTItemType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboTItemType1ActionPerformed(evt);
            }
        });

        // Empty placeholder with a preferred height of 21 px. It fills the condition slot until
        // the first titemtype choice swaps in a real panel, and no switch branch ever puts it
        // back.
        panelCondition.setOpaque(false);

        GroupLayout panelConditionLayout = new GroupLayout(panelCondition);
        panelCondition.setLayout(panelConditionLayout);
        panelConditionLayout.setHorizontalGroup(
            panelConditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelConditionLayout.setVerticalGroup(
            panelConditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        bTitledSeparator3.setOpaque(false);
        bTitledSeparator3.setTitled("Target");

        // Empty target panel with a preferred height of 20 px. It is the initial occupant of the
        // target slot and is also put back for tbptype "ALL", which needs no partner fields.
        panelTarget.setOpaque(false);

        GroupLayout panelTargetLayout = new GroupLayout(panelTarget);
        panelTarget.setLayout(panelTargetLayout);
        panelTargetLayout.setHorizontalGroup(
            panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelTargetLayout.setVerticalGroup(
            panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        jdbLabel5.setText("Tipe Target:");

        // Choosing a target type goes through checkEnabledBPComponent to switchTargetPanel, which
        // reads tbptype back from the master row.
        jCboTBPType1.setColumnName("tbptype");
        jCboTBPType1.setDataSet(trans.getDataSetMaster());
        jCboTBPType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboTBPType1ActionPerformed(evt);
            }
        });

        // Labels form a right-aligned column and the fields a column beside it. The two slots
        // start 116 and 117 px from the left edge, so any panel swapped in takes that indent and
        // sits under the fields rather than under the labels.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField7, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                            .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jBPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jCboTBPType1, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTItemType1, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(bTitledSeparator3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addGap(117, 117, 117)
                        .addComponent(panelTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(116, 116, 116)
                        .addComponent(panelCondition, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(bTitledSeparator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(bTitledSeparator2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(12, 12, 12))
        );
        // Top to bottom the order is Master separator, number and active flag, period, Disc 1,
        // Syarat separator, condition combo, condition slot, Target separator, target combo,
        // target slot. Only the two slots may grow taller.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bTitledSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bTitledSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTItemType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelCondition, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bTitledSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTBPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        labelForm.setText("PROMOSI");

        // The toolbar is fixed at 25 px high, the form label sits below it, and mainPanel takes
        // all remaining height above the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes, which at this point include only the two small
        // placeholders. The switch methods call pack again after each swap so the frame fits the
        // new panel.
        pack();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    }

    /**
     * Acts only for the '+' or '-' key and only when the master has at least one row.
     * ItemList.UnitScroll receives the current itemid, the current unit and the key, and its
     * result becomes the new unit. With no item picked, UnitScroll still gets whatever itemid
     * string the row holds.
     */
    private void jdbTextField3KeyPressed(KeyEvent evt) {
        DataSet master = trans.getDataSetMaster();
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && master.getRowCount() > 0) {
            master.setString("unit", ItemList.getInstance().UnitScroll(master.getString("itemid"),
                    master.getString("unit"), evt.getKeyChar()));
        }
    }

    /**
     * Selecting the whole text on focus makes the field's current unit easy to see as one value.
     */
    private void jdbTextField3FocusGained(FocusEvent evt) {
        jdbTextField3.selectAll();
    }

    private void jdbTextField3ActionPerformed(ActionEvent evt) {
    }

    /**
     * The target combo's action goes through checkEnabledBPComponent, so the same code path runs
     * after a record is loaded in doOpen and doEdit.
     */
    private void jCboTBPType1ActionPerformed(ActionEvent evt) {
        checkEnabledBPComponent();
    }

    /**
     * Uses the titemtype now stored in the master row. If the combo did not write a value, the
     * null or empty string makes switchConditionPanel do nothing.
     */
    private void jCboTItemType1ActionPerformed(ActionEvent evt) {
        switchConditionPanel(trans.getDataSetMaster().getString("titemtype"));
    }

    /**
     * Picking an item always resets qty to 1 and sets the unit to the item's first unit from
     * ItemList.getUnit1. So if qty was 5 and another item is picked, qty goes back to 1.
     */
    private void pikItem1ActionPerformed(ActionEvent evt) {
        DataSet master = trans.getDataSetMaster();
        master.setBigDecimal("qty", BigDecimal.ONE);
        master.setString("unit", ItemList.getInstance().getUnit1(pikItem1.getKeyValue()));
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    /**
     * Removes every excluded-group row from the shared detail dataset.
     */
    private void btnClearActionPerformed(ActionEvent evt) {
        trans.getDataSetDetail().emptyAllRows();
    }

    /**
     * Adds the picked group only when the picker has a key and isExistItGrpID reports it absent.
     * For example, with "A" and "B" already listed, picking "a" adds nothing because the
     * comparison ignores case. The new row gets the group id, the picker's description and aktif
     * set to TRUE, and the picker is not cleared afterwards.
     */
    private void btnAddActionPerformed(ActionEvent evt) {
        String itgrpId = pikItGrp2.getKeyValue();
        if (null != itgrpId && isExistItGrpID(itgrpId)) {
            DataSet detail = trans.getDataSetDetail();
            detail.insertRow(false);
            detail.setString("itgrpid", itgrpId);
            detail.setString("itgrpdesc", pikItGrp2.getDescription());
            detail.setBoolean("aktif", Boolean.TRUE);
        }
    }

    /**
     * Same as btnAddActionPerformed but reads pikItGrp4 on the ITGRPEXC panel. Both write into the
     * one shared detail dataset, so the duplicate check covers groups added from either panel.
     */
    private void btnAdd2ActionPerformed(ActionEvent evt) {
        String itgrpId = pikItGrp4.getKeyValue();
        if (null != itgrpId && isExistItGrpID(itgrpId)) {
            DataSet detail = trans.getDataSetDetail();
            detail.insertRow(false);
            detail.setString("itgrpid", itgrpId);
            detail.setString("itgrpdesc", pikItGrp4.getDescription());
            detail.setBoolean("aktif", Boolean.TRUE);
        }
    }

    /**
     * Empties the same shared detail dataset as btnClear.
     */
    private void btnClear2ActionPerformed(ActionEvent evt) {
        trans.getDataSetDetail().emptyAllRows();
    }

    /** Returns true when the item group is not yet in the detail rows. */
    public boolean isExistItGrpID(String itgprid) {
        // Moves the detail cursor to the first row, then steps through getRowCount rows comparing
        // each itgrpid to the argument without regard to case. It returns false at the first
        // match. With an empty detail the loop never runs and the result is true, so the first add
        // always succeeds. The scan leaves the detail cursor wherever it stopped.
        trans.getDataSetDetail().first();
        for (int i = 0; i < trans.getDataSetDetail().getRowCount(); i++) {
            if (trans.getDataSetDetail().getString("itgrpid").equalsIgnoreCase(itgprid)) {
                return false;
            }
            trans.getDataSetDetail().next();
        }
        return true;
    }

    /**
     * Replaces the hard-coded label texts from initComponents with resources looked up by key, so
     * it must run after initComponents. Panel border titles, separator titles, button texts and
     * the checkbox text are not covered and keep the text set in initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel5.setText(getResourcesUI("jdbLabel5.text"));
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
        jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
        jdbLabel14.setText(getResourcesUI("jdbLabel14.text"));
        jdbLabel9.setText(getResourcesUI("jdbLabel9.text"));
        jdbLabel10.setText(getResourcesUI("jdbLabel10.text"));
        jdbLabel11.setText(getResourcesUI("jdbLabel11.text"));
        jdbLabel12.setText(getResourcesUI("jdbLabel12.text"));
        labelBrand.setText(getResourcesUI("labelBrand.text"));
        labelGroup.setText(getResourcesUI("labelGroup.text"));
    }

    /**
     * Looks UI messages up under FrmPrcPromo's class, so this frame and that class share their
     * resource keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmPrcPromo.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmPrcPromo.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmPrcPromo.class, key);
    }

    /**
     * Reads tbptype from the master row and rebuilds the target slot for it. It runs both on a
     * combo change and after a record is loaded.
     */
    private void checkEnabledBPComponent() {
        switchTargetPanel(trans.getDataSetMaster().getString("tbptype"));
    }

    /**
     * Resets the record through trans.New, enables the form and clears the two exclusion pickers.
     * State 1 then makes propertyChange enable Cancel and disable Edit and Delete. Neither slot is
     * switched here, so the panels from the previous record stay until a combo fires.
     */
    @Override
    public void doNew() {
        trans.New();
        initPanel(true);
        clearPickKey();
        state.setState(BdbState.stNEW);
    }

    /**
     * Shows the selection dialog and reads its selected ID once setVisible returns. A null or
     * empty ID does nothing. Otherwise the record is loaded, the state becomes 2 so Delete is
     * enabled, and the target slot is rebuilt from the loaded tbptype. A load failure is only
     * logged and leaves the state unchanged.
     */
    @Override
    public void doOpen() {
        DlgPrcPromoExc dlg = DlgPrcPromoExc.getInstance();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null && retval.length() > 0) {
            try {
                trans.LoadID(retval);
                state.setState(BdbState.stEDIT);
                checkEnabledBPComponent();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Reloads the record whose number is shown in the pprcno field and enters state 2.
     * propertyChange enables Edit only when that field is non-empty, and an empty number here does
     * nothing.
     */
    @Override
    public void doEdit() {
        String retval = jdbTextField1.getText();
        if (retval != null && retval.length() > 0) {
            try {
                trans.LoadID(retval);
                state.setState(BdbState.stEDIT);
                checkEnabledBPComponent();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * trans.validate runs before Save, so a validation exception stops the save. Any exception
     * shows the "ex.save" dialog and leaves the state as it was, so the form stays editable for a
     * correction. On success the pickers are cleared, "ok.save" is shown and state 0 disables the
     * form.
     */
    @Override
    public void doSave() {
        try {
            trans.validate();
            trans.Save();
            clearPickKey();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        }
    }

    /**
     * The two exclusion pickers are not bound to the dataset, so New and Save would otherwise keep
     * the previous group choice.
     */
    public void clearPickKey() {
        pikItGrp2.setKeyValue(null);
        pikItGrp4.setKeyValue(null);
    }

    /**
     * Disables the form and returns to state 0.
     */
    @Override
    public void doCancel() {
        initPanel(false);
        state.setState(BdbState.stNONE);
    }

    /**
     * Calls trans.Void, then shows "ok.del" and returns to state 0. On failure the error dialog is
     * shown inside its own try, so a failure while showing the dialog is only logged and the state
     * is left unchanged.
     */
    @Override
    public void doDelete() {
        try {
            trans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            try {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    @Override
    public void doVoid() {
    }

    @Override
    public void doPrint() {
    }

    /**
     * Reloads through trans.Load with the record number currently in the master row. Failures are
     * only logged.
     */
    @Override
    public void doRefresh() {
        try {
            trans.Load(trans.getDataSetMaster().getString("pprcno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Reacts only to the "state" property. In state 1 or 2 it enables the form, enables Cancel and
     * disables Edit, and then enables Delete only in state 2. In any other state it disables the
     * form and Delete, and enables Edit only when a record number is shown. For example, after
     * saving "P001" Edit becomes available. Cancel is not changed in that branch.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.stNEW ||
                state.getState() == BdbState.stEDIT) {
                initPanel(true);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                jBToolbar1.setEnableCancel(true);
                if (state.getState() == BdbState.stEDIT) {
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
     * Lets outside callers set the edit mode. This fires the same propertyChange handling as the
     * frame's own actions.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    @Override
    public void doEdit(String transNo) {
    }

    /**
     * Order matters. Components must exist before initLang sets their text. The listener is
     * registered before setState(0), so that first state change can reach propertyChange. Auth
     * runs before the frame is shown, and a refusal hides it. groupLayout and the two
     * current-panel fields are taken from the freshly built mainPanel. The detail dataset is then
     * handed to UIMgr.setDataSetDetailTrans.
     */
    private void init() {
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        initLang();
        initPanel(false);
        jBToolbar1.setState(state);
        jBToolbar1.setEnableOpen(true);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        state.addPropertyChangeListener("state", this);
        if (!Auth()) {
            this.setVisible(false);
        }
        state.setState(BdbState.stNONE);

        // Must stay after initComponents, which installs this GroupLayout on mainPanel. The switch
        // methods need it to swap panels.
        groupLayout = (GroupLayout) mainPanel.getLayout();
        currentConditionPanel = panelCondition;
        currentTargetPanel = panelTarget;
        UIMgr.setDataSetDetailTrans(trans.getDataSetDetail());
    }

    /**
     * Swaps the condition slot to the panel for the given type and nulls the master columns that
     * panel does not show. ITEM keeps itemid, qty and unit. TOTAMT keeps minamt. ITGRP keeps
     * itgrpid. BRAND keeps brandid. ALLITEM keeps itemid, qty and unit. ITGRPEXC keeps minamt. For
     * example, going from ITEM to BRAND puts panelBrand in place of panelItem and nulls itemid,
     * qty, unit, minamt and itgrpid. A null or empty type does nothing. An unknown type swaps
     * nothing but still repacks.
     */
    private void switchConditionPanel(String type) {
        if (null != type && type.length() > 0) {
            DataSet master = trans.getDataSetMaster();
            // Each guard compares against the current occupant. Reselecting ITEM, TOTAMT, ITGRP or
            // BRAND while its panel is already showing skips both the swap and the nulling.
            if ("ITEM".equals(type) && currentConditionPanel != panelItem) {
                groupLayout.replace(currentConditionPanel, panelItem);
                master.setAssignedNull("minamt");
                master.setAssignedNull("brandid");
                master.setAssignedNull("itgrpid");
                currentConditionPanel = panelItem;
            } else if ("TOTAMT".equals(type) && currentConditionPanel != panelFaktur) {
                groupLayout.replace(currentConditionPanel, panelFaktur);
                master.setAssignedNull("itemid");
                master.setAssignedNull("qty");
                master.setAssignedNull("unit");
                master.setAssignedNull("brandid");
                master.setAssignedNull("itgrpid");
                currentConditionPanel = panelFaktur;
            } else if ("ITGRP".equals(type) && currentConditionPanel != panelGroup) {
                groupLayout.replace(currentConditionPanel, panelGroup);
                master.setAssignedNull("itemid");
                master.setAssignedNull("qty");
                master.setAssignedNull("unit");
                master.setAssignedNull("minamt");
                master.setAssignedNull("brandid");
                currentConditionPanel = panelGroup;
            } else if ("BRAND".equals(type) && currentConditionPanel != panelBrand) {
                groupLayout.replace(currentConditionPanel, panelBrand);
                master.setAssignedNull("itemid");
                master.setAssignedNull("qty");
                master.setAssignedNull("unit");
                master.setAssignedNull("minamt");
                master.setAssignedNull("itgrpid");
                currentConditionPanel = panelBrand;
            } else if ("ALLITEM".equals(type)) {
                groupLayout.replace(currentConditionPanel, panelItemExc);
                master.setAssignedNull("minamt");
                master.setAssignedNull("brandid");
                master.setAssignedNull("itgrpid");
                currentConditionPanel = panelItemExc;
            } else if ("ITGRPEXC".equals(type)) {
                groupLayout.replace(currentConditionPanel, panelFaktur1);
                master.setAssignedNull("itemid");
                master.setAssignedNull("qty");
                master.setAssignedNull("unit");
                master.setAssignedNull("brandid");
                master.setAssignedNull("itgrpid");
                currentConditionPanel = panelFaktur1;
            }
            // Repacks so the frame grows or shrinks to the new panel's preferred height.
            pack();
        }
    }

    /**
     * Swaps the target slot and nulls the partner columns the new panel does not show. ALL
     * restores the empty panelTarget and nulls custid, vendorid and bpgrpid. BPID keeps custid and
     * vendorid and nulls bpgrpid. BPGRP keeps bpgrpid and nulls both partner ids. A null or empty
     * type does nothing, and reselecting the type already shown changes nothing apart from the
     * repack.
     */
    private void switchTargetPanel(String type) {
        if (null != type && type.length() > 0) {
            DataSet master = trans.getDataSetMaster();
            if ("ALL".equals(type) && currentTargetPanel != panelTarget) {
                groupLayout.replace(currentTargetPanel, panelTarget);
                master.setAssignedNull("custid");
                master.setAssignedNull("vendorid");
                master.setAssignedNull("bpgrpid");
                currentTargetPanel = panelTarget;
            } else if ("BPID".equals(type) && currentTargetPanel != panelBP) {
                groupLayout.replace(currentTargetPanel, panelBP);
                master.setAssignedNull("bpgrpid");
                currentTargetPanel = panelBP;
            } else if ("BPGRP".equals(type) && currentTargetPanel != panelBPGrp) {
                groupLayout.replace(currentTargetPanel, panelBPGrp);
                master.setAssignedNull("custid");
                master.setAssignedNull("vendorid");
                currentTargetPanel = panelBPGrp;
            }
            pack();
        }
    }

    @Override
    public BTrans getTrans() {
        return null;
    }
}
