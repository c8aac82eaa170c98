/*
 * Provides an internal frame for creating, opening, editing and deleting one point rule row held
 * in a PoinRule table, whose dataset every input control is bound to by column name. A BdbState
 * value drives the form: toolbar buttons call doNew, doOpen, doEdit, doSave, doCancel and
 * doDelete, which change that state, and propertyChange reacts by locking or unlocking the input
 * panel and the Edit button. doSave asks PoinRule.getInstance() whether a matching rule already
 * exists, runs validateData, which also clears the columns the chosen item type, condition and
 * target don't use, and then writes the changes. Item-state handlers on the type, condition and
 * target combos show or hide the sub-panels that hold each choice's columns and repack the frame.
 */
package com.galdenix.bee.poinperitem.ui;

import com.galdenix.bee.poinperitem.MySwing.JCboPoinCondition;
import com.galdenix.bee.poinperitem.MySwing.JCboPoinIType;
import com.galdenix.bee.poinperitem.MySwing.JCboPoinTarget;
import com.galdenix.bee.poinperitem.bl.PoinRule;
import com.galdenix.bee.poinperitem.dlg.DlgPoinRule;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;

/**
 * Registers itself as the listener of its own state object, so state changes made by the toolbar
 * actions or by setTransState reach propertyChange.
 */
public class FrmPoinRule extends InternalFrameTrans implements PropertyChangeListener {
    /**
     * Edit mode shared with the toolbar through initListener. The code uses 0 at start and after
     * save, cancel and delete, 1 after doNew and 2 after doEdit, and doSave branches on whether
     * the value is 2.
     */
    private BdbState state = new BdbState();
    /**
     * Single table behind the whole form: every bound control in initComponents reads and writes
     * this dataset, and doNew, doEdit(String), doSave and doDelete all act on it. Field
     * initialisers run before the constructor body, so it exists by the time initComponents binds
     * to it.
     */
    private PoinRule poinrule = BTableProvider.createTable(
        PoinRule.class);
    /**
     * Object ID handed to the toolbar together with the default BAuthMgr in initForm.
     */
    public static final String OBJID = "980002";
    private JFormBackgroundPanel BGPanel;
    private JdbCheckBox ChkActive;
    private JdbCheckBox ChkMultiple;
    private JLabel LblBrand;
    private JLabel LblCustGrp;
    private JLabel LblItGrp;
    private JLabel LblItem;
    private JLabel LblQty;
    private JLabel LblQty1;
    private JBdbTextField TxtNamaPoin;
    private JBdbTextField TxtNoPoin;
    private JBdbTextField TxtQty;
    private JBdbTextField TxtQty1;
    private JBdbTextField TxtQtyPoin;
    private JBPeriode jBPeriode1;
    private JBToolbar jBToolbar1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBrand jCboBrand1;
    private JCboPoinCondition jCboPoinCondition1;
    private JCboPoinIType jCboPoinIType1;
    private JCboPoinTarget jCboPoinTarget1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;

    /**
     * Order matters: initComponents creates every widget the later steps touch, initForm sets the
     * defaults, initListener attaches the state and sets it to 0, and initLang then hides the
     * sub-panels. The XLS button opens FrmPoinRuleImport as a separate internal frame rather than
     * acting on this form.
     */
    public FrmPoinRule() {
        initComponents();
        jBToolbar1.setEnableXLS(true);
        jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {

            public void toolbarXLSPerformed(JBToolbarEvent jbte) {
                ScreenManager.getMainFrame().
                    addInternalFrame(new FrmPoinRuleImport());
            }
        });
        initForm();
        initListener();
        initLang();
        // The rule number column is locked in the dataset as well as in TxtNoPoin, so the user
        // can't type it here and validateData passes only when the row already holds a number.
        poinrule.getDataSet().getColumn("poinruleno").setEditable(false);

    }

    /**
     * The listener is added before setState(0) so that the initial state is set with
     * propertyChange already attached.
     */
    private void initListener() {
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * Locks or unlocks every control inside BGPanel in one call; propertyChange uses it and then
     * re-locks the few controls that must stay disabled.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(BGPanel, enabled);
    }

    /**
     * Defaults are the period from UIMgr, item type ITEM, condition Qty and target ALL; these are
     * the same key values that validateData compares against.
     */
    private void initForm() {
        UIMgr.setPeriode(jBPeriode1, 0);
        jCboPoinIType1.setKeyValue("ITEM");
        jCboPoinCondition1.setKeyValue("Qty");
        jCboPoinTarget1.setKeyValue("ALL");
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Resets what is shown: jPanel1 and jPanel3 are hidden, the type and condition handlers run
     * with a null event, which is harmless because neither reads its argument, and the two combos
     * are set back to ITEM and Qty. doDelete calls it as well to return the form to its defaults
     * after a row is removed.
     */
    private void initLang() {
        this.setTitle(
            "Poin Rule Per-Item" + " | " + "Poin Rule");
        jPanel1.setVisible(false);
        jCboPoinIType1ItemStateChanged(null);
        jCboPoinCondition1ItemStateChanged(null);
        jCboPoinIType1.setKeyValue("ITEM");
        jCboPoinCondition1.setKeyValue("Qty");

        jPanel3.setVisible(false);
    }

    /**
     * Checks the current row and stops at the first failure with one error dialog and false. On
     * success, for the key values handled here, it has also nulled the columns the chosen options
     * leave unused, so a saved row carries at most one of itgrpid, brandid and itemid and only one
     * of qtysale and totalsale.
     */
    private boolean validateData() {
        // An empty string fails the same way as null, because the length must be at least 1.
        if (!poinrule.getDataSet().isNull("poinruleno") &&
            poinrule.getDataSet().
            getString("poinruleno").length() >= 1) {
        } else {
            UIMgr.showErrorDialog("Nomer poin tidak boleh kosong !");
            return false;
        }

        if (!poinrule.getDataSet().isNull("poinruledesc") &&
            poinrule.getDataSet().
            getString("poinruledesc").length() >= 1) {
        } else {
            UIMgr.showErrorDialog("Nama poin tidak boleh kosong !");
            return false;
        }

        // Only a negative whole part is rejected, since longValue drops the fraction: -1.5 gives
        // -1 and fails, while -0.5 gives 0 and passes, and 0 itself is accepted.
        if (!poinrule.getDataSet().isNull("qtypoin") &&
            poinrule.getDataSet().
            getBigDecimal("qtypoin").longValue() >= 0) {
        } else {
            UIMgr.showErrorDialog("Quantity poin tidak boleh kosong !");
            return false;
        }

        // Type ALL needs no item column, so all three are cleared.
        if (jCboPoinIType1.getKeyValue().equalsIgnoreCase("ALL")) {
            poinrule.getDataSet().setString("itgrpid", null);
            poinrule.getDataSet().setString("brandid", null);
            poinrule.getDataSet().setString("itemid", null);
        }
        // Each of GROUP, BRAND and ITEM requires its own column to be non-empty and clears the
        // other two. For example, with ITEM and itemid set, brandid and itgrpid become null before
        // the row is saved.
        if (jCboPoinIType1.getKeyValue().equalsIgnoreCase("GROUP")) {
            if (poinrule.getDataSet().isNull("itgrpid") ||
                poinrule.getDataSet().
                getString("itgrpid").length() < 1) {
                UIMgr.showErrorDialog("Item grup tidak boleh kosong !");
                return false;
            } else {
                poinrule.getDataSet().setString("brandid", null);
                poinrule.getDataSet().setString("itemid", null);
            }
        }

        if (jCboPoinIType1.getKeyValue().equalsIgnoreCase("BRAND")) {
            if (poinrule.getDataSet().isNull("brandid") ||
                poinrule.getDataSet().
                getString("brandid").length() < 1) {
                UIMgr.showErrorDialog("Merk item tidak boleh kosong !");
                return false;
            } else {
                poinrule.getDataSet().setString("itgrpid", null);
                poinrule.getDataSet().setString("itemid", null);
            }
        }

        if (jCboPoinIType1.getKeyValue().equalsIgnoreCase("ITEM")) {
            if (poinrule.getDataSet().isNull("itemid") ||
                poinrule.getDataSet().
                getString("itemid").length() < 1) {
                UIMgr.showErrorDialog("Item tidak boleh kosong !");
                return false;
            } else {
                poinrule.getDataSet().setString("brandid", null);
                poinrule.getDataSet().setString("itgrpid", null);
            }
        }

        // Condition TOTAL needs totalsale to be non-null with a non-negative whole part and then
        // clears qtysale; the Qty branch below mirrors it for qtysale. Both comparisons ignore
        // case.
        if (jCboPoinCondition1.getKeyValue().equalsIgnoreCase("TOTAL")) {
            if (poinrule.getDataSet().isNull("totalsale") ||
                poinrule.getDataSet().
                getBigDecimal("totalsale").longValue() < 0) {
                UIMgr.showErrorDialog("Total faktur tidak boleh kosong !");
                return false;
            } else {
                poinrule.getDataSet().setBigDecimal("qtysale", null);
            }
        }
        if (jCboPoinCondition1.getKeyValue().equalsIgnoreCase("Qty")) {
            if (poinrule.getDataSet().isNull("qtysale") ||
                poinrule.getDataSet().
                getBigDecimal("qtysale").longValue() < 0) {
                UIMgr.showErrorDialog("Qty tidak boleh kosong !");
                return false;
            } else {
                poinrule.getDataSet().setBigDecimal("totalsale", null);
            }
        }

        // Target ALL drops any customer group. GCUST requires bpgrpid but clears nothing, and any
        // other target leaves bpgrpid as entered.
        if (jCboPoinTarget1.getKeyValue().equalsIgnoreCase("ALL")) {
            poinrule.getDataSet().setString("bpgrpid", null);
        }
        if (jCboPoinTarget1.getKeyValue().equalsIgnoreCase("GCUST")) {
            if (poinrule.getDataSet().isNull("bpgrpid") ||
                poinrule.getDataSet().
                getString("bpgrpid").length() < 1) {
                UIMgr.showErrorDialog("Grup Customer tidak boleh kosong !");
                return false;
            }

        }
        return true;
    }

    /**
     * Builds and binds the widgets. Each data control gets a column name and poinrule's dataset,
     * so its value lives in the row rather than in the widget. GroupLayout then places everything
     * and pack sizes the frame.
     */
    private void initComponents() {
        LblItGrp = new JLabel();
        pikItGrp1 = new PikItGrp();
        jCboBrand1 = new JCboBrand();
        LblBrand = new JLabel();
        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();
        BGPanel = new JFormBackgroundPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jPanel1 = new JPanel();
        LblItem = new JLabel();
        pikItem1 = new PikItem();
        TxtNoPoin = new JBdbTextField();
        TxtNamaPoin = new JBdbTextField();
        TxtQtyPoin = new JBdbTextField();
        jBPeriode1 = new JBPeriode();
        ChkMultiple = new JdbCheckBox();
        ChkActive = new JdbCheckBox();
        jCboPoinIType1 = new JCboPoinIType();
        jTabbedPane1 = new JTabbedPane();
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        jCboPoinCondition1 = new JCboPoinCondition();
        jPanel2 = new JPanel();
        LblQty = new JLabel();
        TxtQty = new JBdbTextField();
        LblQty1 = new JLabel();
        TxtQty1 = new JBdbTextField();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        LblCustGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jCboPoinTarget1 = new JCboPoinTarget();
        jLabel15 = new JLabel();

        LblItGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblItGrp.setText("Item Grup:");

        // Item group picker writes itgrpid, which validateData requires when the type is GROUP.
        pikItGrp1.setColumnName("itgrpid");
        pikItGrp1.setDataSet(poinrule.getDataSet());
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);

        // Brand combo writes brandid, which validateData requires when the type is BRAND.
        jCboBrand1.setColumnName("brandid");
        jCboBrand1.setDataSet(poinrule.getDataSet());

        LblBrand.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblBrand.setText("Merk Item:");

        setClosable(true);
        setIconifiable(true);

        // Print, refresh and void are switched off, so new, open, edit, save, cancel and delete
        // are the listener calls that reach the do methods.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Each toolbar event is forwarded to a handler method, and that method calls the matching
        // do method.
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
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jFormLabel1.setText("POIN RULE PER ITEM");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Master");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("No. Poin:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Periode:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Nama Poin:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Qty Poin:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Syarat");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Tipe Poin:");

        // Sub-panel for the item condition. initLang hides it, and jCboPoinIType1ItemStateChanged
        // shows it for indexes 1 to 3.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createLineBorder(new Color(255, 255, 255)),
            "Syarat atas Item", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        LblItem.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblItem.setText("Item:");

        // Item picker writes itemid. doSave reads its key value straight from the picker for the
        // duplicate check, while validateData reads the same column from the dataset.
        pikItem1.setColumnName("itemid");
        pikItem1.setDataSet(poinrule.getDataSet());
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        // The layout places the item label and picker in a row, with the picker stretching to the
        // panel width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel1Layout.createSequentialGroup().
                addContainerGap().
                addComponent(LblItem).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE).
                addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel1Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).
                    addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(LblItem, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).
                addContainerGap(18, Short.MAX_VALUE)));

        TxtNoPoin.setEditable(false);
        TxtNoPoin.setColumnName("poinruleno");

        TxtNoPoin.setDataSet(poinrule.getDataSet());
        TxtNoPoin.setFont(new Font("Bitstream Vera Sans", 0, 11));
        TxtNoPoin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TxtNoPoinActionPerformed(evt);
            }
        });

        TxtNamaPoin.setColumnName("poinruledesc");

        TxtNamaPoin.setDataSet(poinrule.getDataSet());
        TxtNamaPoin.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Point quantity column; validateData rejects a null value or a negative whole part.
        TxtQtyPoin.setColumnName("qtypoin");

        TxtQtyPoin.setDataSet(poinrule.getDataSet());
        TxtQtyPoin.setFont(new Font("Bitstream Vera Sans", 0, 11));
        TxtQtyPoin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TxtQtyPoinActionPerformed(evt);
            }
        });

        // Bound to startdate and enddate but disabled here, and propertyChange disables it again
        // after unlocking the panel, so the dates can't be changed through this form.
        jBPeriode1.setColumnNameEndDate("enddate");
        jBPeriode1.setColumnNameStartDate("startdate");
        jBPeriode1.setDataSet(poinrule.getDataSet());
        jBPeriode1.setEnabled(false);
        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Bound to ismultiple, which doSave passes to both duplicate checks.
        ChkMultiple.setSelected(true);
        ChkMultiple.setText("Berlaku Kelipatan");
        ChkMultiple.setColumnName("ismultiple");

        ChkMultiple.setDataSet(poinrule.getDataSet());
        ChkMultiple.setFont(new Font("Bitstream Vera Sans", 0, 11));
        ChkMultiple.setOpaque(false);
        ChkMultiple.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                ChkMultipleMouseClicked(evt);
            }
        });

        // Bound to aktive, which doSave also passes to both duplicate checks.
        ChkActive.setSelected(true);
        ChkActive.setText("Active");
        ChkActive.setColumnName("aktive");

        ChkActive.setDataSet(poinrule.getDataSet());
        ChkActive.setFont(new Font("Bitstream Vera Sans", 0, 11));
        ChkActive.setOpaque(false);

        // Item type combo writes poinitypeid. It is disabled here and propertyChange keeps it
        // disabled even in states 1 and 2, so on a new row the type stays at the ITEM default from
        // initForm and initLang.
        jCboPoinIType1.setColumnName("poinitypeid");
        jCboPoinIType1.setDataSet(poinrule.getDataSet());
        jCboPoinIType1.setEnabled(false);

        // Any change of type re-runs the visibility handler, which repacks the frame.
        jCboPoinIType1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPoinIType1ItemStateChanged(evt);
            }
        });

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Syarat Poin:");

        // Condition combo writes poinconditionid; like the type combo, propertyChange keeps it
        // locked.
        jCboPoinCondition1.setColumnName("poinconditionid");
        jCboPoinCondition1.setDataSet(poinrule.getDataSet());

        jCboPoinCondition1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPoinCondition1ItemStateChanged(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createLineBorder(new Color(255, 255, 255)),
            "Syarat atas Qty Item", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        LblQty.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblQty.setText("Qty:");

        // Quantity column, required by validateData when the condition is Qty and cleared when the
        // condition is TOTAL.
        TxtQty.setColumnName("qtysale");
        TxtQty.setDataSet(poinrule.getDataSet());
        TxtQty.setFont(new Font("Bitstream Vera Sans", 0, 11));

        LblQty1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblQty1.setText("Unit:");

        // Unit is shown read-only and validateData does not check it.
        TxtQty1.setEditable(false);
        TxtQty1.setColumnName("unit");
        TxtQty1.setDataSet(poinrule.getDataSet());
        TxtQty1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // The Qty and Unit fields are fixed at 44 pixels wide, side by side with their labels.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel2Layout.createSequentialGroup().
                addContainerGap().
                addComponent(LblQty).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(LblQty1).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(TxtQty1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).
                addContainerGap(13, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(LblQty, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).
                    addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addComponent(LblQty1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).
                    addComponent(TxtQty1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));

        // Condition tab: the condition combo sits above the quantity panel.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel4Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                    addGroup(jPanel4Layout.createSequentialGroup().
                        addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)).
                    addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap(275, Short.MAX_VALUE)));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(jLabel11).
                    addComponent(jCboPoinCondition1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addGap(51, 51, 51)));

        // The tabs hold the condition panel and the target panel; the handlers hide only the
        // contents, never the tabs themselves.
        jTabbedPane1.addTab("Syarat Poin", jPanel4);

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createLineBorder(new Color(255, 255, 255)),
            "Syarat atas Target Poin", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel3.setFont(new Font("Dialog", 1, 11));
        jPanel3.setOpaque(false);

        LblCustGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        LblCustGrp.setText("Grup Customer:");

        // Customer group combo writes bpgrpid. validateData requires it only for target GCUST, and
        // doSave passes it to the duplicate checks only in that case.
        jCboBPGrp1.setColumnName("bpgrpid");
        jCboBPGrp1.setDataSet(poinrule.getDataSet());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel3Layout.createSequentialGroup().
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(LblCustGrp).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE).
                addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel3Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER).
                    addComponent(LblCustGrp).
                    addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap(14, Short.MAX_VALUE)));

        // Target combo writes pointargetid; its item listener toggles jPanel3, which holds the
        // customer group combo.
        jCboPoinTarget1.setColumnName("pointargetid");
        jCboPoinTarget1.setDataSet(poinrule.getDataSet());
        jCboPoinTarget1.setEnableRightClickEvent(false);
        jCboPoinTarget1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPoinTarget1ItemStateChanged(evt);
            }
        });

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Target Poin:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel5Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                    addGroup(jPanel5Layout.createSequentialGroup().
                        addComponent(jLabel15).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addComponent(jCboPoinTarget1, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)).
                    addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap(252, Short.MAX_VALUE)));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel5Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER).
                    addComponent(jLabel15).
                    addComponent(jCboPoinTarget1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addContainerGap()));

        jTabbedPane1.addTab("Target Poin", jPanel5);

        // BGPanel contains every input control, which is why initPanel can lock or unlock the
        // whole form through this one panel.
        GroupLayout BGPanelLayout = new GroupLayout(BGPanel);
        BGPanel.setLayout(BGPanelLayout);
        BGPanelLayout.setHorizontalGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(BGPanelLayout.createSequentialGroup().
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                    addGroup(GroupLayout.Alignment.TRAILING, BGPanelLayout.createSequentialGroup().
                        addGap(34, 34, 34).
                        addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                            addComponent(jLabel4).
                            addComponent(jLabel3).
                            addComponent(jLabel5).
                            addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)).
                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                            addComponent(TxtNoPoin, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).
                            addComponent(TxtQtyPoin, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).
                            addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                            addComponent(TxtNamaPoin, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)).
                        addGap(39, 39, 39).
                        addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                            addGroup(BGPanelLayout.createSequentialGroup().
                                addComponent(ChkMultiple, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).
                                addGap(3, 3, 3)).
                            addComponent(ChkActive, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE))).
                    addGroup(BGPanelLayout.createSequentialGroup().
                        addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                            addGroup(BGPanelLayout.createSequentialGroup().
                                addGap(42, 42, 42).
                                addComponent(jLabel7).
                                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)).
                            addGroup(BGPanelLayout.createSequentialGroup().
                                addGap(10, 10, 10).
                                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).
                                    addGroup(BGPanelLayout.createSequentialGroup().
                                        addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).
                                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                        addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)).
                                    addGroup(BGPanelLayout.createSequentialGroup().
                                        addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).
                                        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                        addComponent(jSeparator2)))).
                            addGroup(BGPanelLayout.createSequentialGroup().
                                addContainerGap().
                                addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 523, GroupLayout.PREFERRED_SIZE)).
                            addGroup(BGPanelLayout.createSequentialGroup().
                                addGap(93, 93, 93).
                                addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).
                        addGap(0, 0, Short.MAX_VALUE))).
                addContainerGap()));
        BGPanelLayout.setVerticalGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(BGPanelLayout.createSequentialGroup().
                addContainerGap().
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                    addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).
                    addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(TxtNoPoin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addComponent(ChkActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(TxtNamaPoin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                    addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).
                    addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(TxtQtyPoin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                    addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).
                    addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(BGPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                    addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).
                    addComponent(jCboPoinIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addComponent(ChkMultiple, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addGap(6, 6, 6).
                addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).
                addContainerGap()));

        // Frame content: the toolbar on top at a fixed height of 25, then the title label, then
        // BGPanel filling the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
            addGroup(layout.createSequentialGroup().
                addContainerGap().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                    addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    addComponent(BGPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(layout.createSequentialGroup().
                addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(BGPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addContainerGap()));

        // Sizes the frame to the layout; the visibility handlers call pack again whenever they
        // change what is shown.
        pack();
    }

    private void pikItem1ActionPerformed(ActionEvent evt) {

    }

    private void TxtQtyPoinActionPerformed(ActionEvent evt) {

    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void TxtNoPoinActionPerformed(ActionEvent evt) {

    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    private void ChkMultipleMouseClicked(MouseEvent evt) {

    }

    /**
     * Shows the quantity field and its label for any condition index other than 0 and hides them
     * for index 0, then repacks so the frame fits. The unit field beside them is never toggled
     * here.
     */
    private void jCboPoinCondition1ItemStateChanged(ItemEvent evt) {

        if (jCboPoinCondition1.getSelectedIndex() != 0) {
            TxtQty.setVisible(true);
            LblQty.setVisible(true);

            pack();
        } else if (jCboPoinCondition1.getSelectedIndex() == 0) {

            TxtQty.setVisible(false);
            LblQty.setVisible(false);

            pack();
        }
    }

    /**
     * Chooses which picker to show by combo index: 3 shows the item picker, 2 the brand combo and
     * 1 the item group picker, each with its label and jPanel1. Index 0 hides jPanel1 and leaves
     * the pickers' own visibility as it was, and any other index changes nothing.
     */
    private void jCboPoinIType1ItemStateChanged(ItemEvent evt) {

        if (jCboPoinIType1.getSelectedIndex() == 3) {
            jPanel1.setVisible(true);
            pikItGrp1.setVisible(false);
            jCboBrand1.setVisible(false);
            pikItem1.setVisible(true);
            LblItGrp.setVisible(false);
            LblBrand.setVisible(false);
            LblItem.setVisible(true);
            pack();
        } else if (jCboPoinIType1.getSelectedIndex() == 2) {
            jPanel1.setVisible(true);
            pikItGrp1.setVisible(false);
            jCboBrand1.setVisible(true);
            pikItem1.setVisible(false);
            LblItGrp.setVisible(false);
            LblBrand.setVisible(true);
            LblItem.setVisible(false);
            pack();
        } else if (jCboPoinIType1.getSelectedIndex() == 1) {
            jPanel1.setVisible(true);
            pikItGrp1.setVisible(true);
            jCboBrand1.setVisible(false);
            pikItem1.setVisible(false);
            LblItGrp.setVisible(true);
            LblBrand.setVisible(false);
            LblItem.setVisible(false);

            pack();
        } else if (jCboPoinIType1.getSelectedIndex() == 0) {
            jPanel1.setVisible(false);
            pack();
        }
    }

    /**
     * Any target other than index 0 shows jPanel3 with the customer group combo, and index 0 hides
     * it; the frame is repacked either way.
     */
    private void jCboPoinTarget1ItemStateChanged(ItemEvent evt) {

        if (jCboPoinTarget1.getSelectedIndex() != 0) {
            jPanel3.setVisible(true);
            pack();
        } else if (jCboPoinTarget1.getSelectedIndex() == 0) {
            jPanel3.setVisible(false);
            pack();
        }
    }

    /**
     * Turns off the period check, clears any row left from an earlier open or new, asks PoinRule
     * for a new row and moves to state 1, which unlocks the panel through propertyChange.
     */
    public void doNew() {
        jBPeriode1.setPeriodCheck(false);
        poinrule.getDataSet().emptyAllRows();
        poinrule.New();
        state.setState(BdbState.NEW);

    }

    /**
     * Shows the selection dialog from DlgPoinRule.getInstance() centred on screen and reads its
     * selected ID once setVisible returns. A null ID skips loading and leaves the form unchanged.
     */
    public void doOpen() {
        DlgPoinRule dlg = DlgPoinRule.getInstance();
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id != null) {
            try {
                doEdit(id);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Puts the row that is already loaded into state 2 without reloading it.
     */
    public void doEdit() {
        state.setState(BdbState.EDIT);
    }

    /**
     * Loads the row with the given ID into poinrule and enters state 2. If LoadID throws, the
     * trace is printed and the state is left as it was, so the form does not unlock.
     */
    public void doEdit(String id) {
        try {
            System.out.println("id " + id);
            poinrule.LoadID(id);
            state.setState(BdbState.EDIT);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Runs the duplicate lookup first, then validateData, and saves only if both pass. Any
     * exception, including the 'Aturan poin sudah ada!' thrown for a duplicate, is caught at the
     * end and shown in an error dialog while the state stays unchanged, so the user can correct
     * the form and save again.
     */
    public void doSave() {
        try {
            Boolean exist; 
            // These values are read before validateData runs, so they reflect the row as entered,
            // before any unused columns are cleared.
            boolean aktive = poinrule.getDataSet().getBoolean("aktive");
            String poinruleno = poinrule.getDataSet().getString("poinruleno");
            String itemid = pikItem1.getKeyValue();
            String pointargetid = jCboPoinTarget1.getKeyValue();
            String bpgrpid = jCboBPGrp1.getKeyValue();
            boolean ismultiple = poinrule.getDataSet().getBoolean("ismultiple");
            
            PoinRule.getInstance().Load();
            
            // The customer group is passed only for target GCUST; for every other target the
            // lookup runs with null in its place.
            if (jCboPoinTarget1.getKeyValue().equalsIgnoreCase("GCUST")){
                exist = PoinRule.getInstance().getExist(ismultiple, aktive, itemid, pointargetid, bpgrpid);
            
            } else{
                exist = PoinRule.getInstance().getExist(ismultiple, aktive, itemid, pointargetid, null);
            }  
            
            // A failed check has already shown its own dialog; pack refits the frame and the state
            // is kept.
            if (!validateData()) {
                this.pack();
                return;
            }
            
            // Outside state 2 any existing match blocks the save: for a new rule in state 1 where
            // getExist returns true, the exception is thrown and nothing is written. In state 2
            // the match is ignored when getEditExist, which also receives the rule number, returns
            // true, so an edit is blocked only when exist is true and editExist is false.
            if (state.getState() != BdbState.EDIT){
                if (exist){
                    throw new Exception("Aturan poin sudah ada!");
                }
            } else if (state.getState() == BdbState.EDIT) {
                boolean editExist;
                    if (jCboPoinTarget1.getKeyValue().equalsIgnoreCase("GCUST")){
                        editExist = PoinRule.getInstance().getEditExist(poinruleno, ismultiple, aktive, itemid, pointargetid, bpgrpid);   
                    } else{
                        editExist = PoinRule.getInstance().getEditExist(poinruleno, ismultiple, aktive, itemid, pointargetid, null);
                    }
                System.out.println("EDIT EXITS = " +editExist);
                if (!editExist){
                    if(exist){
                        throw new Exception("Aturan poin sudah ada!");
                    }
                }                
            }             
            
            // Writes the changes; only after this succeeds does the form report OK, re-enable Edit
            // and return to state 0.
            poinrule.saveChanges();
            
            
            UIMgr.showMessageDialog("Save OK!");
            jBToolbar1.setEnableEdit(true);
            // State 0 makes propertyChange lock the panel again and set Edit from whether
            // poinruleno is null.
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Save Gagal !", ex);
        }
    }

    /**
     * Returns to state 0, which locks the panel through propertyChange.
     */
    public void doCancel() {
        try {
            poinrule.getDataSet().cancel();
            if (state.getState() == BdbState.NEW) {
                poinrule.getDataSet().emptyAllRows();
            } else if (state.getState() == BdbState.EDIT) {
                poinrule.LoadID(poinrule.getDataSet().getString("poinruleno"));
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * Deletes the current row, saves that deletion, empties the dataset and resets the form with
     * initLang before returning to state 0. If any step throws, the remaining steps are skipped
     * and the error dialog is shown.
     */
    public void doDelete() {
        try {
            poinrule.getDataSet().deleteRow();
            poinrule.saveChanges();
            poinrule.getDataSet().emptyAllRows();
            initLang();
            UIMgr.showMessageDialog("Delete Berhasil !");
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Delete Gagal !", ex);
        }
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets outside code set the state directly; the change reaches propertyChange just like one
     * made by the do methods.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Only the state property is handled. In any state other than 1 and 2 the panel is locked, and
     * Edit is enabled only when the current row's poinruleno is not null.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            // states 1 (new) and 2 (edit) unlock the form
            if (state.getState() != BdbState.NEW && state.getState() != BdbState.EDIT) {
                initPanel(false);         
                if (poinrule.getDataSet().isNull(
                    "poinruleno")) {
                    jBToolbar1.setEnableEdit(false);
                } else {
                    jBToolbar1.setEnableEdit(true);
                }
            } else {
                // Edit is disabled while a row is already being edited. The period, type and
                // condition controls are locked after initPanel(true), because that call would
                // otherwise have enabled them along with the rest of BGPanel.
                jBToolbar1.setEnableEdit(false);
                initPanel(true);
                jBPeriode1.setEnabled(false);
                jCboPoinIType1.setEnabled(false);
                jCboPoinCondition1.setEnabled(false);
            }
        }
    }
}
