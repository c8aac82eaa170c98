/*
 * Shows an internal frame of checkboxes, each naming a group of cached business-layer lists, and
 * reloads the ticked groups from the database on request. The constructor builds the components,
 * hides module checkboxes whose top-level OBJ row is disabled, swaps the default texts for
 * localized ones and binds F5 and Ctrl+A. The Refresh button and F5 call reloadList, which reads
 * the checkbox states and calls Load on the matching singletons. Select All and Ctrl+A only tick
 * the boxes. Refresh All ticks everything, reopens every BTable handed back by a static UIMgr
 * method, and then runs reloadList. The checkbox states are the only state that the triggers and
 * reloadList share.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Area;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPGrp;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BPType;
import com.galdenix.bee.bl.Bank;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.CashType;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.FAList;
import com.galdenix.bee.bl.Grp;
import com.galdenix.bee.bl.GrpPrv;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.ItemType;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.MemberTypeList;
import com.galdenix.bee.bl.Model;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.ObjAcl;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.PrcLvl;
import com.galdenix.bee.bl.PrcLvlList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.SaleType;
import com.galdenix.bee.bl.State;
import com.galdenix.bee.bl.Tax;
import com.galdenix.bee.bl.Top;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.UsrGrp;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter through the three getResources methods at the end, each delegating to
 * the LocaleInstance held in l with this class as the lookup key.
 */
public class FrmGlobalRefresh extends JInternalFrame implements ResourceGetter{
    /**
     * Shared by all instances; reloadList logs each failed load through it with an empty message
     * plus the exception.
     */
    private static Logger logger =
            LoggerFactory.getLogger(FrmGlobalRefresh.class);
    /**
     * Set by the field initializer, which runs before the constructor body, so initLang can
     * already use it when the constructor calls it.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * F5 with no modifiers; the false argument makes the binding fire on key press rather than on
     * release.
     */
    private javax.swing.KeyStroke kF5 = javax.swing.KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_F5, 0, false);
    /**
     * Ctrl+A; the two-argument factory yields a key-press stroke, so this binding also fires on
     * press.
     */
    private javax.swing.KeyStroke CTRL_A = javax.swing.KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_A, java.awt.event.KeyEvent.CTRL_MASK);
    private BtnHelp btnHelp1;
    /**
     * Plain refresh: reloads only the ticked groups.
     */
    private BtnRefresh btnRefresh1;
    /**
     * Each checkbox below gates one group of Load calls in reloadList; only chkPurchase, chkStock,
     * chkProduction, chkKas, chkSale, chkKasir and chkCanvas are individually shown or hidden by
     * InitModule.
     */
    private JCheckBox chkAcc;
    private JCheckBox chkBP;
    private JCheckBox chkBank;
    private JCheckBox chkBranch;
    private JCheckBox chkBrand;
    private JCheckBox chkCanvas;
    private JCheckBox chkCity;
    private JCheckBox chkCmp;
    private JCheckBox chkKas;
    private JCheckBox chkKasir;
    private JCheckBox chkLocalSetting;
    private JCheckBox chkModel;
    private JCheckBox chkPegawai;
    private JCheckBox chkPrc;
    private JCheckBox chkProduction;
    private JCheckBox chkPurchase;
    private JCheckBox chkSale;
    private JCheckBox chkState;
    private JCheckBox chkStock;
    private JCheckBox chkSystemSetting;
    private JCheckBox chkUserManager;
    private JCheckBox chkWh;
    /**
     * The "Refresh All" button.
     */
    private JButton jButton1;
    /**
     * Bottom row holding the help, Select All, Refresh and Refresh All buttons.
     */
    private JPanel jPanel1;
    /**
     * "Master" panel holding twelve checkboxes in one column, chkKas among them.
     */
    private JPanel jPanel2;
    /**
     * "Sistem" panel holding the three setting checkboxes, the separator and the module
     * checkboxes; InitModule can hide it as a whole.
     */
    private JPanel jPanel3;
    /**
     * Grey container that holds the Sistem and Master panels side by side.
     */
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    /**
     * The "Select All" button, used as a one-shot trigger rather than a lasting toggle.
     */
    private JToggleButton jToggleButton1;
    private JFormLabel labelForm;

    /** Creates new form FrmGlobalRefresh */
    public FrmGlobalRefresh() {
        // Must run first, because the three calls after it all use components that it creates.
        this.initComponents();
        this.InitModule();
        // Runs after initComponents so the localized texts overwrite the hard-coded defaults set
        // there.
        this.initLang();
        // The root pane already exists from the JInternalFrame constructor, so the bindings can be
        // installed here.
        this.initKeyStroke();
    }

    /**
     * Binds F5 to reload the ticked groups and Ctrl+A to tick every box. The bindings go on the
     * root pane's WHEN_IN_FOCUSED_WINDOW map, so they fire whichever child has focus.
     */
    private void initKeyStroke() {

        // Same effect as clicking the Refresh button: reloads only the currently ticked groups.
        Action ActionRefresh = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reloadList();
            }
        };
        // Only ticks the boxes and reloads nothing, unlike Refresh All.
        Action ActionSelectAll = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            setSelectedAll();
            }
        };

        // A WHEN_IN_FOCUSED_WINDOW binding is consulted whenever any component inside this frame
        // has focus, so a focused child with no own F5 binding still triggers the refresh.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                kF5, "F5");
        // The action key "F5" must equal the input-map key used above. If the two strings differ,
        // the shortcut silently stops working.
        this.getRootPane().getActionMap().put("F5", ActionRefresh);
        // The string "CTRL+A" ties this input-map entry to the action registered on the next
        // statement; both must stay identical.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(CTRL_A, "CTRL+A");
        this.getRootPane().getActionMap().put("CTRL+A", ActionSelectAll);
    }

    /**
     * Reopens every BTable that a static no-argument UIMgr method hands back. It takes no notice
     * of the checkboxes; it runs only from "Refresh All", after every box has been ticked.
     */
    public void RefreshAllTable() {
        // Every method declared on UIMgr is invoked reflectively with no arguments and no target.
        // Only static, parameterless methods can succeed; instance methods and methods with
        // parameters throw and are skipped. Any such method is really called, so side effects of
        // UIMgr getters run here too.
        Method m[] = UIMgr.class.getDeclaredMethods();
        // Declared methods come back in no particular order, so the order in which tables are
        // reopened is not fixed.
        for (int i = 0; i < m.length; i++) {
            try {
                // A null target works only for static methods. For an instance method invoke
                // throws, and the loop moves on to the next method.
                Object obj =m[i].invoke(null);
                // Only results that are BTable instances are reloaded. Any other return value,
                // including null from a void method, is ignored.
                if (obj instanceof BTable){
                    // The cast cannot fail, since the instanceof test just above has already
                    // passed.
                    BTable tbl =(BTable) obj;
                    // The dataset is closed first when it is already open, so the following open()
                    // reruns the query instead of being a no-op on an open dataset.
                    if (tbl.getDataSet().isOpen()){
                        tbl.getDataSet().close();
                    }
                    tbl.getDataSet().open();
                    // refresh() runs right after open(), so an open and a query round trip happen
                    // for every table.
                    tbl.getDataSet().refresh();
                }
            } catch (IllegalArgumentException ex) {
                // IllegalArgumentException comes from methods whose parameter count or types do
                // not match the empty argument list.
                continue;
            } catch (InvocationTargetException ex) {
                // InvocationTargetException wraps whatever a static UIMgr method throws while
                // running; that method's table is then skipped.
                continue;
            } catch (IllegalAccessException ex) {
                // IllegalAccessException arises for methods this class may not call, such as
                // private ones, because setAccessible is never used here.
                continue;
            }catch (Exception ex2){
                // Picks up everything else, including the NullPointerException that invoke raises
                // for an instance method called with a null target and failures from the dataset
                // calls; Error subclasses are not caught and would propagate.
                continue;
            }
        }
    }

    /**
     * Hides the checkboxes, or the whole "Sistem" panel, whose top-level OBJ module row under ROOT
     * is disabled. It must run after initComponents, because it touches the components created
     * there.
     */
    private void InitModule() {
        // A fresh dataset on the default BDM database for each call; it is closed again at the end
        // of the method.
        QueryDataSet qdsObj = new QueryDataSet();
        qdsObj.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                "SELECT * FROM OBJ WHERE upobjid='ROOT'"));
        // open() executes the query, so the rows are available to getRowCount and goToRow below.
        qdsObj.open();
        // Rows are visited by index with goToRow. If the OBJ query returns no rows, everything
        // stays visible.
        for(int j = 0; j < qdsObj.getRowCount(); j++) {
            qdsObj.goToRow(j);
            // objid must be non-null here, since the comparisons below call a method on it.
            String objid = qdsObj.getString("objid");
            // Matching ignores case. An objid that no branch matches leaves every component
            // visible. A module with no row stays visible as well, because visibility is only ever
            // set from a row that exists.
            if (objid.equalsIgnoreCase("SYS")) {
                // The SYS row controls the whole jPanel3. That panel also holds the purchase,
                // stock, sale and other module checkboxes, so disabling SYS hides them even when
                // their own rows are enabled.
                this.jPanel3.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("PURCHASE")) {
                // Only these eight objids are matched; the three setting checkboxes, chkBP and the
                // Master panel's other boxes are never hidden by this method.
                this.chkPurchase.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("STOCK")) {
                this.chkStock.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("PROD")) {
                this.chkProduction.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("KAS")) {
                // chkKas sits in the Master panel jPanel2, not in jPanel3, so it stays visible
                // when SYS is disabled and is hidden only by its own KAS row.
                this.chkKas.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("SALE")) {
                // When several rows share an objid, the last row visited wins; for example SALE
                // rows with enabled true and then false leave chkSale hidden.
                this.chkSale.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("KASIR")) {
                this.chkKasir.setVisible(qdsObj.getBoolean("enabled"));
            } else if (objid.equalsIgnoreCase("CANVAS")) {
                this.chkCanvas.setVisible(qdsObj.getBoolean("enabled"));
            }

        }
        // Releases the dataset once all rows have been applied.
        qdsObj.close();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Builds every component with hard-coded Indonesian texts and lays them out with
        // GroupLayout; initLang later replaces most of the texts.
        jPanel1 = new JPanel();
        btnRefresh1 = new BtnRefresh();
        jButton1 = new JButton();
        jToggleButton1 = new JToggleButton();
        btnHelp1 = new BtnHelp();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        chkUserManager = new JCheckBox();
        chkSystemSetting = new JCheckBox();
        chkLocalSetting = new JCheckBox();
        jSeparator1 = new JSeparator();
        chkPurchase = new JCheckBox();
        chkStock = new JCheckBox();
        chkProduction = new JCheckBox();
        chkSale = new JCheckBox();
        chkKasir = new JCheckBox();
        chkCanvas = new JCheckBox();
        chkBP = new JCheckBox();
        jPanel2 = new JPanel();
        chkKas = new JCheckBox();
        chkPegawai = new JCheckBox();
        chkCity = new JCheckBox();
        chkPrc = new JCheckBox();
        chkWh = new JCheckBox();
        chkBranch = new JCheckBox();
        chkBrand = new JCheckBox();
        chkModel = new JCheckBox();
        chkCmp = new JCheckBox();
        chkState = new JCheckBox();
        chkAcc = new JCheckBox();
        chkBank = new JCheckBox();
        labelForm = new JFormLabel();

        // Closable and iconifiable only; resizable and maximizable are left at their
        // JInternalFrame defaults of false, so the size from pack() at the end is the size the
        // user gets.
        setClosable(true);
        setIconifiable(true);
        setTitle("Global Refresh | Sistem");

        // The icon is loaded from the classpath, relative to its root because the path starts with
        // a slash.
        btnRefresh1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
        // These preferred sizes matter because jPanel1's layout adds each button at
        // PREFERRED_SIZE, so 135 by 24 is the size it is drawn at.
        btnRefresh1.setPreferredSize(new Dimension(135, 24));
        // Each button listener only forwards to a named handler method further down.
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        // Refresh All and Select All use the bold default font, while the checkboxes use the plain
        // default font.
        jButton1.setFont(BUIResources.getDefaultFontBold());
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refreshall.png"))); // NOI18N
        jButton1.setText("Refresh All");
        jButton1.setPreferredSize(new Dimension(130, 24));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jToggleButton1.setFont(BUIResources.getDefaultFontBold());
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/select_all.png"))); // NOI18N
        jToggleButton1.setText("Select All");
        jToggleButton1.setPreferredSize(new Dimension(135, 24));
        jToggleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });

        // Horizontally the help button sits at the left, and a gap that may grow up to
        // Short.MAX_VALUE pushes Select All, Refresh and Refresh All to the right edge in that
        // order.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jToggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically a gap with minimum 0 and unlimited maximum sits above the buttons, so any
        // extra height goes above them and they stay at the bottom of the row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jToggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // Light grey background (204, 204, 204) with a darker grey line border (153, 153, 153);
        // the non-opaque panels and checkboxes placed on it let this grey show through.
        jPanel5.setBackground(new Color(204, 204, 204));
        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // Titled "Sistem" in bold 11-point Dialog (style 1 is bold); the border must remain a
        // TitledBorder, because initLang casts it to change the title.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Sistem", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        // Non-opaque so jPanel5's grey background shows behind the Sistem boxes.
        jPanel3.setOpaque(false);

        // Each checkbox gets the default font, a zero-size border and margin so the boxes sit
        // tightly, and no opaque background so the grey shows through.
        chkUserManager.setFont(BUIResources.getDefaultFont());
        chkUserManager.setText("Manajemen Pengguna");
        chkUserManager.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkUserManager.setMargin(new Insets(0, 0, 0, 0));
        chkUserManager.setOpaque(false);

        chkSystemSetting.setFont(BUIResources.getDefaultFont());
        chkSystemSetting.setText("Pengaturan Sistem");
        chkSystemSetting.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSystemSetting.setMargin(new Insets(0, 0, 0, 0));
        chkSystemSetting.setOpaque(false);

        chkLocalSetting.setFont(BUIResources.getDefaultFont());
        chkLocalSetting.setText("Pengaturan Lokal");
        chkLocalSetting.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkLocalSetting.setMargin(new Insets(0, 0, 0, 0));
        chkLocalSetting.setOpaque(false);

        chkPurchase.setFont(BUIResources.getDefaultFont());
        chkPurchase.setText("Pembelian");
        chkPurchase.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPurchase.setMargin(new Insets(0, 0, 0, 0));
        chkPurchase.setOpaque(false);

        chkStock.setFont(BUIResources.getDefaultFont());
        chkStock.setText("Stok");
        chkStock.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkStock.setMargin(new Insets(0, 0, 0, 0));
        chkStock.setOpaque(false);

        chkProduction.setFont(BUIResources.getDefaultFont());
        chkProduction.setText("Produksi");
        chkProduction.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkProduction.setMargin(new Insets(0, 0, 0, 0));
        chkProduction.setOpaque(false);

        chkSale.setFont(BUIResources.getDefaultFont());
        chkSale.setText("Penjualan");
        chkSale.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSale.setMargin(new Insets(0, 0, 0, 0));
        chkSale.setOpaque(false);

        chkKasir.setFont(BUIResources.getDefaultFont());
        chkKasir.setText("Kasir");
        chkKasir.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkKasir.setMargin(new Insets(0, 0, 0, 0));
        chkKasir.setOpaque(false);

        chkCanvas.setFont(BUIResources.getDefaultFont());
        chkCanvas.setText("Kanvas");
        chkCanvas.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCanvas.setMargin(new Insets(0, 0, 0, 0));
        chkCanvas.setOpaque(false);

        chkBP.setFont(BUIResources.getDefaultFont());
        chkBP.setText("Mitra Bisnis");
        chkBP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBP.setMargin(new Insets(0, 0, 0, 0));
        chkBP.setOpaque(false);

        // Horizontally all Sistem boxes share one left-aligned column; the three setting boxes
        // form a non-resizable sub-group in which chkUserManager may stretch, which keeps that
        // sub-group as wide as its widest member.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator1)
                    .add(chkCanvas)
                    .add(chkPurchase)
                    .add(chkStock)
                    .add(chkProduction)
                    .add(chkSale)
                    .add(chkKasir)
                    .add(chkBP)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, chkUserManager, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, chkSystemSetting)
                        .add(GroupLayout.LEADING, chkLocalSetting)))
                .addContainerGap())
        );
        // Vertically the three setting boxes come first, then a fixed 20-pixel gap, the
        // 11-pixel-high separator and the module boxes, with a fixed 5-pixel gap before chkCanvas;
        // the closing container gap can grow so extra height collects at the bottom.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(chkUserManager)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkSystemSetting)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkLocalSetting)
                .add(20, 20, 20)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkPurchase)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkStock)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkProduction)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkSale)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkKasir)
                .add(5, 5, 5)
                .add(chkCanvas)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBP)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Titled "Master" in the same bold 11-point Dialog font; initLang also casts this border
        // to TitledBorder.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Master", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        // Non-opaque for the same reason as jPanel3.
        jPanel2.setOpaque(false);

        chkKas.setFont(BUIResources.getDefaultFont());
        chkKas.setText("Kas");
        chkKas.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkKas.setMargin(new Insets(0, 0, 0, 0));
        chkKas.setOpaque(false);

        chkPegawai.setFont(BUIResources.getDefaultFont());
        chkPegawai.setText("Pegawai");
        chkPegawai.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPegawai.setMargin(new Insets(0, 0, 0, 0));
        chkPegawai.setOpaque(false);

        chkCity.setFont(BUIResources.getDefaultFont());
        chkCity.setText("Kota");
        chkCity.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCity.setMargin(new Insets(0, 0, 0, 0));
        chkCity.setOpaque(false);

        chkPrc.setFont(BUIResources.getDefaultFont());
        chkPrc.setText("Daftar Harga");
        chkPrc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPrc.setMargin(new Insets(0, 0, 0, 0));
        chkPrc.setOpaque(false);

        chkWh.setFont(BUIResources.getDefaultFont());
        chkWh.setText("Gudang");
        chkWh.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkWh.setMargin(new Insets(0, 0, 0, 0));
        chkWh.setOpaque(false);

        chkBranch.setFont(BUIResources.getDefaultFont());
        chkBranch.setText("Cabang");
        chkBranch.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBranch.setMargin(new Insets(0, 0, 0, 0));
        chkBranch.setOpaque(false);

        chkBrand.setFont(BUIResources.getDefaultFont());
        chkBrand.setText("Merk");
        chkBrand.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBrand.setMargin(new Insets(0, 0, 0, 0));
        chkBrand.setOpaque(false);

        chkModel.setFont(BUIResources.getDefaultFont());
        chkModel.setText("Model");
        chkModel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkModel.setMargin(new Insets(0, 0, 0, 0));
        chkModel.setOpaque(false);

        chkCmp.setFont(BUIResources.getDefaultFont());
        chkCmp.setText("Perusahaan");
        chkCmp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCmp.setMargin(new Insets(0, 0, 0, 0));
        chkCmp.setOpaque(false);

        chkState.setFont(BUIResources.getDefaultFont());
        chkState.setText("Propinsi");
        chkState.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkState.setMargin(new Insets(0, 0, 0, 0));
        chkState.setOpaque(false);

        chkAcc.setFont(BUIResources.getDefaultFont());
        chkAcc.setText("Akunting");
        chkAcc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAcc.setMargin(new Insets(0, 0, 0, 0));
        chkAcc.setOpaque(false);

        chkBank.setFont(BUIResources.getDefaultFont());
        chkBank.setText("Bank");
        chkBank.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBank.setMargin(new Insets(0, 0, 0, 0));
        chkBank.setOpaque(false);

        // The twelve Master boxes are placed left-aligned in a single column, and a growing
        // container gap on the right absorbs extra width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(chkBranch)
                    .add(chkBrand)
                    .add(chkKas)
                    .add(chkModel)
                    .add(chkPegawai)
                    .add(chkCity)
                    .add(chkPrc)
                    .add(chkWh)
                    .add(chkCmp)
                    .add(chkState)
                    .add(chkAcc)
                    .add(chkBank))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Same vertical rhythm as the Sistem panel, ending in a container gap of at least 13
        // pixels that can grow.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(chkBranch)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBrand)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkKas)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkModel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkPegawai)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCity)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkPrc)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkWh)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCmp)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkState)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkAcc)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBank)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // Sistem and Master sit side by side, both allowed to grow without limit, so extra width
        // is shared between them.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Both panels share one parallel group vertically, so they stretch to the same height
        // inside the grey container.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Replaced by initLang with the text for the key "jLabel20.text".
        labelForm.setText("GLOBAL REFRESH");

        // From top to bottom the content pane holds the title label, the grey panel and the button
        // row; the grey panel is followed by a fixed 2-pixel gap on its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(2, 2, 2)))
                .addContainerGap())
        );
        // After a fixed 6-pixel top gap, only jPanel5 may grow vertically, so resizing height goes
        // entirely to the checkbox area.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the default texts; initLang changes the texts
        // afterwards without packing again.
        pack();
    }// </editor-fold>

    /**
     * "Refresh All" ticks every box first, so reloadList afterwards reloads every group.
     * RefreshAllTable runs before it, so the UIMgr tables are reopened before the business lists
     * are reloaded.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        setSelectedAll();
        // Runs under the normal cursor; the busy cursor is set only once reloadList starts.
        RefreshAllTable();
        reloadList();
    }

    /**
     * The toggle button only acts as a trigger. setSelectedAll resets it to unselected, so it
     * never stays pressed.
     */
    private void jToggleButton1ActionPerformed(ActionEvent evt) {
        setSelectedAll();
    }

    /**
     * With no box ticked, only FAList is reloaded before the OK message appears.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        reloadList();
    }

    /**
     * This also ticks checkboxes that InitModule hid. A hidden module's group is still reloaded
     * after Select All, F5, or Refresh All.
     */
    private void setSelectedAll() {
        // Only the selection state changes; this file attaches no listeners to the checkboxes, so
        // nothing is reloaded until reloadList runs.
        this.chkUserManager.setSelected(true);
        this.chkSystemSetting.setSelected(true);
        this.chkLocalSetting.setSelected(true);
        this.chkBP.setSelected(true);
        this.chkPegawai.setSelected(true);
        this.chkPurchase.setSelected(true);
        this.chkStock.setSelected(true);
        this.chkProduction.setSelected(true);
        this.chkKas.setSelected(true);
        this.chkSale.setSelected(true);
        this.chkKasir.setSelected(true);
        this.chkCanvas.setSelected(true);
        this.chkCity.setSelected(true);
        this.chkPrc.setSelected(true);
        this.chkBranch.setSelected(true);
        this.chkBrand.setSelected(true);
        this.chkModel.setSelected(true);
        this.chkWh.setSelected(true);
        this.chkState.setSelected(true);
        this.chkCmp.setSelected(true);
        this.chkAcc.setSelected(true);
        this.chkBank.setSelected(true);
        // The toggle is cleared here so that each click ticks everything again, instead of
        // alternating the pressed state.
        this.jToggleButton1.setSelected(false);
    }

    /**
     * Reloads the cached lists of each ticked group, then always reloads FAList and shows the OK
     * message. Each group has its own try block, so one failing load is logged and the remaining
     * groups still run. A failure partway through a group skips the rest of that same group,
     * though.
     */
    private void reloadList() {
        // The busy cursor is restored only at the end of this method. Each group's block logs its
        // own exception, so a failing group neither skips the rest nor leaves the cursor busy.
        ScreenManager.setCursorThinking(this);
        // Groups are checked in a fixed order, and each Load is called on a process-wide
        // singleton, so the reloaded data is visible to every other frame that uses those
        // singletons.
        if (this.chkUserManager.isSelected()) {
            try {
                // Inside one try block, an exception from Grp stops Usr, Obj, ObjAcl, GrpPrv and
                // UsrGrp from loading in this pass.
                Grp.getInstance().Load();
                Usr.getInstance().Load();
                Obj.getInstance().Load();
                ObjAcl.getInstance().Load();
                GrpPrv.getInstance().Load();
                UsrGrp.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkSystemSetting.isSelected()) {
            // Reg is reloaded before the paging settings are read, so the values below come from
            // the fresh registry.
            try {
                Reg.getInstance().Load();
                CrcList.getInstance().Load();
            } catch (Exception ex) {
                 logger.error("",ex);
            }
            // Paging is configured in its own try block, so a failed Reg or CrcList load still
            // lets the paging settings be applied from whatever Reg then holds. Defaults: paging
            // enabled, limit 30.
            try {
                // If Reg holds no PAGING_ENB value the default true applies; for example an empty
                // registry yields paging on with a limit of 30.
                PanelPaging.setPagingEnb(Reg.getInstance().getValueBoolean(
                                "PAGING_ENB",
                                true));
                PanelPaging.setPagingLimit(Reg.getInstance().getValueInt(
                            "PAGING_LIMIT",
                            30));
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }
        // An exception from LocalSetting or ConfMgr is logged and the remaining groups still run.
        if (this.chkLocalSetting.isSelected()) {
            try {
                LocalSetting.getInstance().Load();
                // The ConfMgr config is refreshed after LocalSetting in the same block, so a
                // LocalSetting failure leaves the config refresh undone.
                ConfMgr.getConfig().Refresh();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkBP.isSelected()) {
            try {
                // Five business-partner lists share one try block, so a failure early in the
                // sequence skips the later ones.
                BPGrp.getInstance().Load();
                BPList.getInstance().Load();
                BPType.getInstance().Load();
                MemberTypeList.getInstance().Load();
                BPAccList.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }

        if (this.chkPegawai.isSelected()) {
            try {
                EmpList.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        // Tax and Top are loaded again under Sale, and Wh again under Wh. Ticking several of these
        // groups reloads the same data more than once.
        if (this.chkPurchase.isSelected()) {
            try {
                // Area, Tax, Wh and Top load in this order, so a failure in Area also skips Tax,
                // Wh and Top for this group.
                Area.getInstance().Load();
                Tax.getInstance().Load();
                Wh.getInstance().Load();
                Top.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }
        if (this.chkStock.isSelected()) {
            try {
                // The item group, item list and item type are reloaded together; an ItGrp failure
                // skips the other two.
                ItGrp.getInstance().Load();
                ItemList.getInstance().Load();
                ItemType.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkProduction.isSelected()) {

        }

        if (this.chkKas.isSelected()) {
            try {
                // CashType and Cash come before the per-user CashList, so a failure in either of
                // them leaves CashList unreloaded.
                CashType.getInstance().Load();
                Cash.getInstance().Load();
                // The cash list is fetched and loaded for the current user id, so it holds only
                // that user's view.
                CashList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkSale.isSelected()) {
            try {
                // SaleType, Tax, SRepList and Top share one try block in this order.
                SaleType.getInstance().Load();
                Tax.getInstance().Load();
                SRepList.getInstance().Load();
                Top.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkKasir.isSelected()) {
            try {
                // Point-of-sale data is a single Load, so a failure here affects nothing else.
                Pos.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkCanvas.isSelected()) {
            try {
                Canvas.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkCity.isSelected()) {
            try {
                City.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkPrc.isSelected()) {
            try {
                // The four price lists share one try block; a Prc failure skips PrcList, PrcLvl
                // and PrcLvlList.
                Prc.getInstance().Load();
                PrcList.getInstance().Load();
                PrcLvl.getInstance().Load();
                PrcLvlList.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkWh.isSelected()) {
            try {
                // A Wh failure also skips both WhList loads that follow in this block.
                Wh.getInstance().Load();
                // WhList is loaded both through the shared instance and through the per-user
                // instance, each with the current user id.
                WhList.getInstance().Load(BAuthMgr.getDefault().getUserID());
                WhList.getInstance(BAuthMgr.getDefault().getUserID()).
                        Load(BAuthMgr.getDefault().getUserID());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkBranch.isSelected()) {
            // Like LocalSetting, a failure here is logged and the remaining groups still run.
            try {
                // As with CashList, the instance is looked up by the current user id and loaded
                // with that same id.
                BranchList.getInstance(BAuthMgr.getDefault().getUserID()).Load(BAuthMgr.getDefault().getUserID());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkBrand.isSelected()) {
            try {
                Brand.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkModel.isSelected()) {
            try {
                Model.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkCmp.isSelected()) {
            try {
                Cmp.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (this.chkState.isSelected()) {
            try {
                State.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkAcc.isSelected()) {
            try {
                // Acc, AccList and Defa share one try block in this order.
                Acc.getInstance().Load();
                AccList.getInstance().Load();
                Defa.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        if (this.chkBank.isSelected()) {
            try {
                // Bank is the last group checked before FAList.
                Bank.getInstance().Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        // FAList is reloaded on every refresh, whichever boxes are ticked.
        try {
            FAList.getInstance().Load();
        } catch (Exception ex) {
           logger.error("",ex);
        }

        // The cursor is reset before the OK dialog opens, so the dialog is not shown under the
        // busy cursor.
        ScreenManager.setCursorDefault(this);
        // The OK message is shown even when some loads failed and were only logged.
        UIMgr.showMessageDialog(getResourcesUI("ok.refresh"), this);
    }

    /**
     * Replaces the hard-coded Indonesian texts with localized strings looked up by key. It casts
     * the panel borders to TitledBorder, which holds only because initComponents installs titled
     * borders on jPanel3 and jPanel2.
     */
    private void initLang() {
        // Replaces the hard-coded title "Global Refresh | Sistem" with the text for the key
        // "title".
        this.setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI(
                "jLabel20.text"));

        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI(
                "jPanel3.border.Title"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI(
                "jPanel2.border.Title"));

        // Each checkbox text is looked up under a key formed from its field name plus ".text";
        // renaming a field without renaming the bundle key would leave the old lookup in place.
        chkUserManager.setText(getResourcesUI(
                "chkUserManager.text"));
        chkSystemSetting.setText(getResourcesUI(
                "chkSystemSetting.text"));
        chkLocalSetting.setText(getResourcesUI(
                "chkLocalSetting.text"));
        chkPurchase.setText(getResourcesUI(
                "chkPurchase.text"));
        chkStock.setText(getResourcesUI(
                "chkStock.text"));
        chkProduction.setText(getResourcesUI(
                "chkProduction.text"));
        chkSale.setText(getResourcesUI(
                "chkSale.text"));
        chkKasir.setText(getResourcesUI(
                "chkKasir.text"));
        chkCanvas.setText(getResourcesUI(
                "chkCanvas.text"));
        chkBP.setText(getResourcesUI(
                "chkBP.text"));
        chkBranch.setText(getResourcesUI(
                "chkBranch.text"));
        chkBrand.setText(getResourcesUI(
                "chkBrand.text"));
        chkKas.setText(getResourcesUI(
                "chkKas.text"));
        chkModel.setText(getResourcesUI(
                "chkModel.text"));
        chkPegawai.setText(getResourcesUI(
                "chkPegawai.text"));
        chkCity.setText(getResourcesUI(
                "chkCity.text"));
        chkPrc.setText(getResourcesUI(
                "chkPrc.text"));
        chkWh.setText(getResourcesUI(
                "chkWh.text"));
        chkCmp.setText(getResourcesUI(
                "chkCmp.text"));
        chkState.setText(getResourcesUI(
                "chkState.text"));
        chkAcc.setText(getResourcesUI(
                "chkAcc.text"));
        chkBank.setText(getResourcesUI(
                "chkBank.text"));

        // btnRefresh1 and btnHelp1 get no text here, so they keep whatever their own classes set.
        jButton1.setText(getResourcesUI(
                "jButton1.text"));

        jToggleButton1.setText(getResourcesUI(
                "jToggleButton1.text"));


    }

    /**
     * Lookups are keyed by this class, so every key used above must exist in the bundle for
     * FrmGlobalRefresh.
     */
    public String getResourcesUI(String key) {
        // getClass() returns the runtime class, so a subclass of this frame would look its keys up
        // under its own class rather than FrmGlobalRefresh.
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, but in the business-layer message set.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup again, in the library message set.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
