/*
 * Edits one sales promotion price record at a time in an internal frame, with every input bound to
 * the current row of a single PPrc table. Toolbar buttons go to doNew, doOpen, doEdit, doSave,
 * doCancel, doDelete and doRefresh. These act on that table and move a shared BdbState between 0,
 * 1 and 2. propertyChange answers each state change by enabling or disabling the form and the
 * toolbar buttons. Two combo boxes choose the promotion condition type and target type, and
 * switchConditionPanel and switchTargetPanel swap a matching sub-panel into the main layout while
 * nulling the columns that belong to the other choices. The constructor runs init, which builds
 * the components, applies localized texts and asks for authorization before the frame may be
 * shown.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.bl.constants.TBPTypeConstants;
import com.galdenix.bee.bl.constants.TItemTypeConstants;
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
import com.galdenix.lib.dx.provider.BTableProvider;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame listens to its own BdbState through PropertyChangeListener and supplies localized
 * texts through ResourceGetter. Every bound component, handler and switch method works on the one
 * pprc table, so the row shown is always that table's current row.
 */
public class FrmPrcPromo extends InternalFrameTrans implements PropertyChangeListener, ResourceGetter, TItemTypeConstants, TBPTypeConstants{
    /**
     * Receives exceptions from opening, editing, refreshing and failed reloads, and is passed to
     * UIMgr so save and delete error dialogs can log as well.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmPrcPromo.class);
    
    /**
     * The same object id goes to the authorization dialog in Auth and to the toolbar through
     * setObjid, so both check rights against one id.
     */
    private final static String OBJID = "816002";
    /**
     * Shared by every instance; init multiplies it by the offsets below to place each new frame.
     * With openFrameCount at 3 the frame starts at (30, 30).
     */
    static int openFrameCount = 0;
    static final int xOffset = 10, yOffset = 10;
    
    /**
     * The single table behind the whole form. Each bound field, combo and picker gets
     * pprc.getDataSet(), and the switch methods null columns in that same dataset.
     */
    private PPrc pprc = BTableProvider.createTable(PPrc.class);
    
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds the edit mode. doNew sets 1, doOpen and doEdit set 2, and save, cancel and a
     * successful delete set 0. The toolbar is given this same object in init, and propertyChange
     * reacts to every change of its "state" property.
     */
    private BdbState state = new BdbState();
    /**
     * Cached in init from mainPanel.getLayout(). The switch methods call replace on it, so it must
     * be set before either of them runs.
     */
    private GroupLayout groupLayout;
    /**
     * Tracks which panel now fills the condition slot of mainPanel. It starts as the empty
     * panelCondition placeholder, and each replace call needs the component that is actually in
     * the layout.
     */
    private JPanel currentConditionPanel;
    /**
     * Same idea as currentConditionPanel, but for the target slot. It starts as panelTarget, which
     * is also the panel that the "ALL" target type switches back to.
     */
    private JPanel currentTargetPanel;
    private JPanel mainPanel;
    private JPanel panelBP;
    private JPanel panelBPGrp;
    private JPanel panelBrand;
    private JPanel panelCondition;
    private JPanel panelFaktur;
    private JPanel panelGroup;
    private JPanel panelItem;
    private JPanel panelTarget;
    private BTitledSeparator bTitledSeparator1;
    private BTitledSeparator bTitledSeparator2;
    private BTitledSeparator bTitledSeparator3;
    private JBPeriode jBPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBrand jCboBrand1;
    private JCboTBPType jCboTBPType1;
    private JCboTItemType jCboTItemType1;
    private JdbCheckBox jdbCheckBox2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel11;
    private JdbLabel jdbLabel12;
    private JdbLabel jdbLabel14;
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
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JLabel labelBrand;
    private JFormLabel labelForm;
    private JLabel labelGroup;
    private PikCust pikCust1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikVendor pikVendor1;

    /** Creates a new instance of FrmPrcPromo */
    public FrmPrcPromo() {
        // All setup lives in init so that components, texts, toolbar wiring, authorization and the
        // first state change happen in one fixed order.
        init();
        
    }

    //<editor-fold defaultstate="collapsed" desc="Logic above Components">
    @Override
    public void setVisible(boolean b) {
        // Showing is refused while the shared authorization dialog holds no selected id. Hiding is
        // always passed through. So once Auth has failed in init, later setVisible(true) calls
        // keep the frame hidden until an id is selected there.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (b && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(b);
        }
    }

    /**
     * Shows the authorization dialog for OBJID and returns true only when the dialog ends with a
     * non-null selected id.
     */
    private boolean Auth() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        if (dlgAuth.getSelectedID() == null) {
            return false;
        }
        return true;
    }

    private void initPanel(boolean b) {
        // Enables or disables everything inside mainPanel in one call. The toolbar and status bar
        // sit outside mainPanel, so they stay usable in both cases.
        BUtil.setEnabledPanel(mainPanel, b);
    }

    private void initTable() {
        DataSet ds = pprc.getDataSet();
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
//</editor-fold>

    
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates all components first and then configures and lays them out. panelItem,
        // panelFaktur, panelBrand, panelGroup, panelBP and panelBPGrp get their own layouts but
        // are never added to a container here. They appear only when a switch method puts them in
        // place of a placeholder.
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

        panelItem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(
            255, 255, 255)), "Syarat atas Item"));
        panelItem.setOpaque(false);

        jdbLabel3.setText("Item:");

        pikItem1.setBackground(new Color(204, 204, 204));
        // Each bound component pairs a column name with pprc's dataset, so picking an item writes
        // itemid into the current row.
        pikItem1.setColumnName("itemid");
        pikItem1.setDataSet(pprc.getDataSet());
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        // Picking an item resets qty and unit through pikItem1ActionPerformed, so a unit left over
        // from the previous item does not stay on the row.
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        jdbTextField2.setColumnName("qty");
        jdbTextField2.setDataSet(pprc.getDataSet());
        jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel9.setText("Qty Min:");

        jdbLabel10.setText("Unit:");

        // The unit field cannot be typed into. It changes only through the '+' and '-' keys
        // handled in jdbTextField3KeyPressed or through picking an item.
        jdbTextField3.setEditable(false);
        jdbTextField3.setBorder(BorderFactory.createEtchedBorder());
        jdbTextField3.setColumnName("unit");
        jdbTextField3.setDataSet(pprc.getDataSet());
        jdbTextField3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbTextField3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdbTextField3ActionPerformed(evt);
            }
        });
        jdbTextField3.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                jdbTextField3FocusGained(evt);
            }
        });
        jdbTextField3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jdbTextField3KeyPressed(evt);
            }
        });

        GroupLayout panelItemLayout = new GroupLayout(panelItem);
        panelItem.setLayout(panelItemLayout);
        panelItemLayout.setHorizontalGroup(
            panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelItemLayout.createSequentialGroup()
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
            panelItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelItemLayout.createSequentialGroup()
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

        // Forces the qty and unit fields to share one height, so the two rows line up even though
        // only unit has an etched border.
        panelItemLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jdbTextField2, jdbTextField3});

        panelFaktur.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Faktur"));
        panelFaktur.setOpaque(false);

        jdbLabel11.setText("Minimal faktur:");

        // Minimum invoice amount for the invoice-total condition. switchConditionPanel nulls this
        // column whenever another condition type is chosen.
        jdbTextField6.setColumnName("minamt");
        jdbTextField6.setDataSet(pprc.getDataSet());
        jdbTextField6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout panelFakturLayout = new GroupLayout(panelFaktur);
        panelFaktur.setLayout(panelFakturLayout);
        panelFakturLayout.setHorizontalGroup(
            panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelFakturLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(182, Short.MAX_VALUE))
        );
        panelFakturLayout.setVerticalGroup(
            panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelFakturLayout.createSequentialGroup()
                .addGroup(panelFakturLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panelBrand.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(
            255, 255, 255)), "Syarat atas Merk"));
        panelBrand.setOpaque(false);

        labelBrand.setText("Merk:");

        // Bound to brandid. Only the brand condition keeps this column, and every other condition
        // type clears it.
        jCboBrand1.setColumnName("brandid");
        jCboBrand1.setDataSet(pprc.getDataSet());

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

        panelGroup.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat atas Grup Item"));
        panelGroup.setOpaque(false);

        labelGroup.setText("Grup Item:");

        pikItGrp1.setColumnName("itgrpid");
        pikItGrp1.setDataSet(pprc.getDataSet());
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

        panelBP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Target atas Mitra Bisnis"));
        panelBP.setOpaque(false);

        pikCust1.setBackground(new Color(204, 204, 204));
        // Customer and vendor pickers both write into the same row. The BPID target keeps both
        // custid and vendorid and clears only bpgrpid.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(pprc.getDataSet());
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jdbLabel6.setText("Customer:");

        jdbLabel7.setText("Vendor:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(pprc.getDataSet());
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        GroupLayout panelBPLayout = new GroupLayout(panelBP);
        panelBP.setLayout(panelBPLayout);
        panelBPLayout.setHorizontalGroup(
            panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelBPLayout.createSequentialGroup()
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
            panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelBPLayout.createSequentialGroup()
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelBPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the customer and vendor pickers equal heights so the labels beside them stay
        // aligned.
        panelBPLayout.linkSize(SwingConstants.VERTICAL, new Component[] {pikCust1, pikVendor1});

        panelBPGrp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(
            255, 255, 255)), "Target atas Grup Mitra Bisnis"));
        panelBPGrp.setOpaque(false);

        jdbLabel8.setText("Group Partner:");

        // Bound to bpgrpid, the only column kept when the target type is BPGRP.
        jCboBPGrp1.setColumnName("bpgrpid");
        jCboBPGrp1.setDataSet(pprc.getDataSet());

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

        setClosable(true);
        setIconifiable(true);
        setTitle("Promosi | Penjualan");
        // Print, refresh and void start disabled. The listener below still routes refresh and
        // void, but print has an empty handler.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Routes each toolbar button to a private handler that calls the matching do* method. The
        // toolbar was given the shared state and auth manager in init.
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
            public void toolbarPrintPerformed(JBToolbarEvent evt) {}
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
        });

        mainPanel.setBackground(new Color(204, 204, 204));
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        bTitledSeparator1.setOpaque(false);
        bTitledSeparator1.setTitled("Master");

        // The record number field. doEdit reloads by its text, and propertyChange turns Edit on in
        // state 0 when it shows a value.
        jdbTextField1.setColumnName("pprcno");
        jdbTextField1.setDataSet(pprc.getDataSet());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel1.setText("No:");

        jdbLabel14.setText("Periode Promo:");

        // One component bound to two columns, startdate and enddate, for the promotion period.
        jBPeriode1.setBackground(new Color(204, 204, 204));
        jBPeriode1.setColumnNameEndDate("enddate");
        jBPeriode1.setColumnNameStartDate("startdate");
        jBPeriode1.setDataSet(pprc.getDataSet());
        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField7.setColumnName("disc1exp");
        jdbTextField7.setDataSet(pprc.getDataSet());
        jdbTextField7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel12.setText("Disc 1:");

        jdbCheckBox2.setBackground(new Color(204, 204, 204));
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Active");
        // Bound to the active column of the current row.
        jdbCheckBox2.setColumnName("active");
        jdbCheckBox2.setDataSet(pprc.getDataSet());
        jdbCheckBox2.setFont(new Font("Dialog", 1, 11));
        jdbCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox2.setOpaque(false);

        bTitledSeparator2.setOpaque(false);
        bTitledSeparator2.setTitled("Syarat");

        jdbLabel2.setText("Syarat Promosi:");

        // Its action listener calls switchConditionPanel, which reads the type back from the
        // titemtype column instead of from the combo.
        jCboTItemType1.setColumnName("titemtype");
        jCboTItemType1.setDataSet(pprc.getDataSet());
        jCboTItemType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboTItemType1ActionPerformed(evt);
            }
        });

        // Empty placeholder that can grow to any width and is 23 pixels tall by default. It holds
        // the condition slot until the first switchConditionPanel call replaces it.
        panelCondition.setOpaque(false);

        GroupLayout panelConditionLayout = new GroupLayout(panelCondition);
        panelCondition.setLayout(panelConditionLayout);
        panelConditionLayout.setHorizontalGroup(
            panelConditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelConditionLayout.setVerticalGroup(
            panelConditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 23, Short.MAX_VALUE)
        );

        bTitledSeparator3.setOpaque(false);
        bTitledSeparator3.setTitled("Target");

        // Empty placeholder for the target slot with the same sizing. Unlike panelCondition, it is
        // put back when the target type returns to "ALL".
        panelTarget.setOpaque(false);

        GroupLayout panelTargetLayout = new GroupLayout(panelTarget);
        panelTarget.setLayout(panelTargetLayout);
        panelTargetLayout.setHorizontalGroup(
            panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelTargetLayout.setVerticalGroup(
            panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 23, Short.MAX_VALUE)
        );

        jdbLabel5.setText("Tipe Target:");

        // Changing the target type triggers checkEnabledBPComponent, which swaps the target
        // sub-panel for the value stored in tbptype.
        jCboTBPType1.setColumnName("tbptype");
        jCboTBPType1.setDataSet(pprc.getDataSet());
        jCboTBPType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboTBPType1ActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Two horizontal arrangements share mainPanel. One is a right-aligned label column next to
        // a field column. The other is a full-width stack of separators and the two placeholder
        // slots, indented 116 and 117 pixels so swapped panels line up under the fields.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup()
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
                .addContainerGap(290, Short.MAX_VALUE))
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
        // Top to bottom: the Master separator, number with Active, period, Disc 1, the Syarat
        // separator, the condition type combo, the condition slot, the Target separator, the
        // target type combo, and the target slot. Only the two slots can stretch vertically.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup()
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

        // The toolbar is fixed at 25 pixels tall and the status bar keeps its preferred height.
        // Only mainPanel takes spare height, and the toolbar, status bar and mainPanel all stretch
        // across the full width.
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
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes, with the empty placeholders in place. The switch
        // methods pack again after each swap.
        pack();
    }//GEN-END:initComponents

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jdbTextField3KeyPressed(KeyEvent evt) {
        // Only '+' and '-' act, and only when the table has at least one row. The item id, the
        // current unit and the pressed character go to ItemList.UnitScroll, and the returned unit
        // is written back into the row.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && pprc.getDataSet().getRowCount() > 0) {
            pprc.setString("unit", ItemList.getInstance().UnitScroll(pprc.getString("itemid"), pprc.getString("unit"), evt.getKeyChar()));
        }
    }

    private void jdbTextField3FocusGained(FocusEvent evt) {
        // Selects the whole unit text on focus.
        jdbTextField3.selectAll();
    }

    private void jdbTextField3ActionPerformed(ActionEvent evt) {
        
    }

    private void jCboTBPType1ActionPerformed(ActionEvent evt) {
        // tbptype is read from the row, so the target panel follows the stored value whether it
        // came from the combo or from a loaded record.
        checkEnabledBPComponent();
    }

    private void jCboTItemType1ActionPerformed(ActionEvent evt) {
        // The same read-back rule as the target combo. The value comes from titemtype in the
        // current row.
        switchConditionPanel(pprc.getString("titemtype"));
    }

    private void pikItem1ActionPerformed(ActionEvent evt) {
        // qty becomes 1 and unit becomes the item's first unit from ItemList, keyed by the
        // picker's selected value. For example, picking an item whose first unit is PCS leaves qty
        // 1 and unit PCS.
        pprc.setBigDecimal("qty", BigDecimal.ONE);
        pprc.setString("unit", ItemList.getInstance().getUnit1(this.pikItem1.getKeyValue()));
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    //<editor-fold defaultstate="collapsed" desc="ResourceGetter">
    private void initLang() {
        // Runs after initComponents and overwrites the hard-coded texts set there with localized
        // ones. The form label is looked up under the key "jLabel20.text".
        this.setTitle(this.getResourcesUI("title"));
        labelForm.setText(this.getResourcesUI("jLabel20.text"));

        jdbLabel1.setText(this.getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(this.getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(this.getResourcesUI("jdbLabel3.text"));
        jdbLabel5.setText(this.getResourcesUI("jdbLabel5.text"));
        jdbLabel6.setText(this.getResourcesUI("jdbLabel6.text"));
        jdbLabel7.setText(this.getResourcesUI("jdbLabel7.text"));
        jdbLabel8.setText(this.getResourcesUI("jdbLabel8.text"));
        jdbLabel14.setText(this.getResourcesUI("jdbLabel14.text"));
        jdbLabel9.setText(this.getResourcesUI("jdbLabel9.text"));
        jdbLabel10.setText(this.getResourcesUI("jdbLabel10.text"));
        jdbLabel11.setText(this.getResourcesUI("jdbLabel11.text"));
        jdbLabel12.setText(this.getResourcesUI("jdbLabel12.text"));

        labelBrand.setText(this.getResourcesUI("labelBrand.text"));
        labelGroup.setText(this.getResourcesUI("labelGroup.text"));

    }

    public String getResourcesUI(String key) {
        // All three lookups pass this frame's class to LocaleInstance, so the keys resolve against
        // the resources for this class.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void checkEnabledBPComponent() {
        // Only re-syncs the target slot with the stored tbptype. The condition slot is handled
        // separately by the titemtype combo.
        switchTargetPanel(pprc.getString("tbptype"));
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Main Process">
    public void doNew() {
        // Adds a new row, enables the form, and sets the target type to "ALL" directly in the
        // dataset before state 1 triggers propertyChange.
        pprc.New();
        initPanel(true);
        // Gives a new record the all-partners target by default, so tbptype is never empty for the
        // target switch.
        pprc.getDataSet().setString("tbptype", "ALL");
        state.setState(1);
    }

    public void doOpen() {
        // The selection dialog is shown and then asked for an id. Nothing loads when the id is
        // null or empty, and the state stays unchanged.
        DlgPrcPromo dlg = DlgPrcPromo.getInstance();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null && retval.length() > 0) {
            try {
                // If LoadID throws, the error is only logged and the state and target panel are
                // left as they were.
                pprc.LoadID(retval);
                state.setState(2);
                checkEnabledBPComponent();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    public void doEdit() {
        // Reloads the record whose number the bound pprcno field shows and enters state 2. The
        // result is the same as doOpen, but without the dialog.
        String retval = jdbTextField1.getText();
        if (retval != null && retval.length() > 0) {
            try {
                pprc.LoadID(retval);
                state.setState(2);
                checkEnabledBPComponent();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

    }

    public void doSave() {
        try {
            // validate runs before saveChanges, so a failed check stops the write. Any exception
            // from either step lands in the error dialog below.
            pprc.validate();
            pprc.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Reached only after a successful save. On failure the state stays 1 or 2 and the form
            // stays editable for corrections.
            state.setState(0);

        } catch (Exception e) {
            // The message comes from the shared "ex.save" key, which is looked up with a null
            // class. The logger is passed so UIMgr can record the exception.
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.save"), e, this, logger);
        }
    }

    public void doCancel() {
        // Discards the unposted edits, and the row doNew added (New posts it at once), so a later
        // save does not write it; then locks the panel and changes the state.
        pprc.getDataSet().cancel();
        if (pprc.isIsNew()) {
            pprc.getDataSet().emptyAllRows();
        }
        initPanel(false);
        state.setState(0);
    }

    public void doDelete() {
        try {
            // Deletes the current row from the dataset and then writes the change. State 0 is set
            // only when both steps succeed.
            pprc.getDataSet().deleteRow();
            pprc.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            state.setState(0);
        } catch (Exception e) {
            try {
                UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.del"), e, this, logger);
                // After a failed delete, the table is reloaded. If the dialog or the reload itself
                // throws, that exception is only logged.
                pprc.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    public void doVoid() {
    }

    public void doPrint() {
    }

    public void doRefresh() {
        try {
            // Reloads the table and logs any failure. The state is not changed.
            pprc.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
//</editor-fold>

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Only "state" changes are handled. States 1 and 2 unlock the form with Edit off and
        // Cancel on, and Delete comes on only in state 2. Any other state locks the form and turns
        // Delete off. For example, after a successful save the state is 0, the form locks, and
        // Edit comes back because the number field still shows a value.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == 1 ||
                state.getState() == 2) {
                initPanel(true);
                this.jBToolbar1.setEnableDelete(false);
                this.jBToolbar1.setEnableEdit(false);
                this.jBToolbar1.setEnableCancel(true);
                // Delete needs a row that came from LoadID, so a new record in state 1 cannot be
                // deleted from here.
                if (state.getState() == 2) {
                    this.jBToolbar1.setEnableDelete(true);
                }
            } else {
                initPanel(false);
                this.jBToolbar1.setEnableDelete(false);
                // In the locked state, Edit is offered only when the bound number field shows a
                // value.
                if (this.jdbTextField1.getText() != null &&
                    this.jdbTextField1.getText().length() > 0) {
                    this.jBToolbar1.setEnableEdit(true);
                }
            }
        }
    }

    public void setTransState(int state) {
        // Lets other code set the mode. Going through BdbState means propertyChange and the
        // toolbar react just as they do for the internal do* methods.
        this.state.setState(state);
    }

    @Override
    public void doEdit(String transNo) {
    }

    private void init() {
        // Cascades frames using the shared counter, before any component exists.
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);

        // Order matters. Components must exist before initLang sets their texts, before initPanel
        // disables mainPanel, and before the toolbar is configured.
        initComponents();
        initLang();
        initPanel(false);
        // The toolbar shares this frame's BdbState and is given the same object id and the default
        // auth manager.
        jBToolbar1.setState(state);
        this.jBToolbar1.setEnableOpen(true);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // Registered before the state is set to 0, so that call can reach propertyChange and put
        // the form and toolbar into the locked layout.
        state.addPropertyChangeListener("state", this);
        // When authorization fails, the frame is still fully built but is hidden. The overridden
        // setVisible keeps it hidden while no id is selected.
        if (!Auth()) {
            setVisible(false);
        }
        state.setState(0);
        
        // These three references are set only at the end of init. The switch methods depend on all
        // of them, so neither switch may run before init completes.
        groupLayout = (GroupLayout) mainPanel.getLayout();
        currentConditionPanel = panelCondition;
        currentTargetPanel = panelTarget;
    }
    
    private void switchConditionPanel(String type) {
        // Empty or null types change nothing. The guard on each branch skips a type whose panel is
        // already shown, so selecting the same type again keeps the entered values. An unknown
        // type swaps nothing, but pack still runs.
        if (null != type && type.length() > 0) {
            // Shows the item panel and clears the columns of the invoice, brand and group
            // conditions. itemid, qty and unit are kept.
            if ("ITEM".equals(type) && currentConditionPanel != panelItem) {
                groupLayout.replace(currentConditionPanel, panelItem);
                pprc.getDataSet().setAssignedNull("minamt");
                pprc.getDataSet().setAssignedNull("brandid");
                pprc.getDataSet().setAssignedNull("itgrpid");
                currentConditionPanel = panelItem;
            } else if ("TOTAMT".equals(type) && currentConditionPanel != panelFaktur) {
                groupLayout.replace(currentConditionPanel, panelFaktur);
                pprc.getDataSet().setAssignedNull("itemid");
                pprc.getDataSet().setAssignedNull("qty");
                pprc.getDataSet().setAssignedNull("unit");
                pprc.getDataSet().setAssignedNull("brandid");
                pprc.getDataSet().setAssignedNull("itgrpid");
                currentConditionPanel = panelFaktur;
            } else if ("ITGRP".equals(type) && currentConditionPanel != panelGroup) {
                groupLayout.replace(currentConditionPanel, panelGroup);
                pprc.getDataSet().setAssignedNull("itemid");
                pprc.getDataSet().setAssignedNull("qty");
                pprc.getDataSet().setAssignedNull("unit");
                pprc.getDataSet().setAssignedNull("minamt");
                pprc.getDataSet().setAssignedNull("brandid");
                currentConditionPanel = panelGroup;
            } else if ("BRAND".equals(type) && currentConditionPanel != panelBrand) {
                groupLayout.replace(currentConditionPanel, panelBrand);
                pprc.getDataSet().setAssignedNull("itemid");
                pprc.getDataSet().setAssignedNull("qty");
                pprc.getDataSet().setAssignedNull("unit");
                pprc.getDataSet().setAssignedNull("minamt");
                pprc.getDataSet().setAssignedNull("itgrpid");
                currentConditionPanel = panelBrand;
            }
            // Re-packs after a swap so the frame fits the preferred size of the new panel.
            pack();
        }
    }

    private void switchTargetPanel(String type) {
        // Same rules as the condition switch. Null or empty types do nothing, a type whose panel
        // is already shown keeps its values, and other types only re-pack.
        if (null != type && type.length() > 0) {
            // Returns to the empty placeholder and nulls all three partner columns, so an
            // all-partners record carries no customer, vendor or group.
            if ("ALL".equals(type) && currentTargetPanel != panelTarget) {
                groupLayout.replace(currentTargetPanel, panelTarget);
                pprc.getDataSet().setAssignedNull("custid");
                pprc.getDataSet().setAssignedNull("vendorid");
                pprc.getDataSet().setAssignedNull("bpgrpid");
                currentTargetPanel = panelTarget;
            } else if ("BPID".equals(type) && currentTargetPanel != panelBP) {
                groupLayout.replace(currentTargetPanel, panelBP);
                pprc.getDataSet().setAssignedNull("bpgrpid");
                currentTargetPanel = panelBP;
            } else if ("BPGRP".equals(type) && currentTargetPanel != panelBPGrp) {
                groupLayout.replace(currentTargetPanel, panelBPGrp);
                pprc.getDataSet().setAssignedNull("custid");
                pprc.getDataSet().setAssignedNull("vendorid");
                currentTargetPanel = panelBPGrp;
            }
            // Re-packs so the frame height follows the target panel that now fills the slot.
            pack();
        }
    }
}
