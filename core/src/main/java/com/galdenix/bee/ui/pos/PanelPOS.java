/*
 * Shows a point-of-sale entry screen that binds a sale transaction's master and detail data sets
 * to an ID label and a table, and turns editing on or off from a shared state object. The
 * constructor builds the widget tree first, then wires the data bindings, the state listener and
 * the F5 key, and finally sets state 0. Pressing F5 anywhere in the focused window starts a new
 * transaction, fills in its default customer and POS settings, then sets state 1. Whenever the
 * state property changes, states 1 and 2 enable the background panel and any other value disables
 * it.
 */
package com.galdenix.bee.ui.pos;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.core.ui.panel.BRoundedPanel;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing panel for POS entry that also listens for changes to its own edit-state object.
 */
public class PanelPOS extends BPanel implements PropertyChangeListener {

    private static Logger logger;
    /**
     * Transaction owned by this panel. Its master data set feeds lblPOSId, its detail data set
     * feeds tablePOS, and the F5 action restarts it with New().
     */
    private SaleTrans saleTrans = new SaleTrans();
    /**
     * Edit-mode holder whose "state" property changes drive propertyChange. Values 1 and 2 mean
     * editable.
     */
    private BdbState state = new BdbState();

    static {
        logger = LoggerFactory.getLogger(PanelPOS.class);
    }

    /**
     * initComponents must run before initForm, because initForm binds and registers on fields that
     * only exist once initComponents has created them.
     */
    public PanelPOS() {
        initComponents();
        initForm();
    }

    /**
     * setState(0) comes last, after the listener is registered, so any change event it raises
     * reaches propertyChange.
     */
    private void initForm() {
        initBind();
        initTable();
        initListener();
        initKeyStroke();
        state.setState(0);
    }

    /**
     * The label shows the "posid" column of the master data set's current row, while the table
     * lists the detail rows.
     */
    private void initBind() {
        lblPOSId.setColumnName("posid");
        lblPOSId.setDataSet(saleTrans.getDataSetMaster());
        tablePOS.setDataSet(saleTrans.getDataSetDetail());
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

    /**
     * jFormBackgroundPanel1 holds every other widget, so this one flag covers the header, the
     * totals and the table together.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jFormBackgroundPanel1, enabled);
    }

    private void initTable() {

    }

    /**
     * The keystroke is registered with WHEN_IN_FOCUSED_WINDOW, so F5 fires even while focus sits
     * in a child such as the table. The input-map key "F5" must match the action-map key exactly,
     * or the keystroke does nothing.
     */
    private void initKeyStroke() {
        Action actionF5 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // New() runs before the custid write and setPOS, so those values go to the
                // transaction it starts.
                saleTrans.New();
                saleTrans.getDataSetMaster().
                        setString("custid", Reg.getInstance().getValueString("CUST_DEFAULT"));
                // The first argument is the POSSES_ENABLED registry flag and the second is the
                // cashier code from the configuration manager.
                saleTrans.setPOS(Reg.getInstance().getValueBoolean("POSSES_ENABLED"),
                        ConfMgr.getInstance().getKodeKasir());
                // The state is set only after the transaction is filled in, so the form becomes
                // editable once its data is ready.
                state.setState(1);
            }
        };

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getActionMap().put("F5", actionF5);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Widget tree: the panel holds jFormBackgroundPanel1, which stacks jPanel1 (the header)
        // above jScrollPane1 (the table). jPanel1 in turn stacks lblPOSId, the rounded totals
        // panel and lblItem.
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jScrollPane1 = new JScrollPane();
        tablePOS = new JBdbTable();
        jPanel1 = new JPanel();
        lblPOSId = new JdbLabel();
        bRoundedPanel1 = new BRoundedPanel();
        lblTotal2 = new JLabel();
        lblCrcSymbol = new JdbLabel();
        lblTotal1 = new JLabel();
        lblItem = new JFormLabel();

        jScrollPane1.setViewportView(tablePOS);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);

        lblPOSId.setBackground(new Color(0, 0, 0));
        lblPOSId.setForeground(new Color(102, 255, 51));
        lblPOSId.setHorizontalAlignment(SwingConstants.CENTER);
        lblPOSId.setText("jdbLabel1");
        lblPOSId.setFont(new Font("Dialog", Font.BOLD, 18));
        lblPOSId.setOpaque(true);

        bRoundedPanel1.setBackground(new Color(0, 0, 0));

        lblTotal2.setFont(new Font("Monospaced", Font.BOLD, 45));
        lblTotal2.setForeground(new Color(102, 255, 51));
        lblTotal2.setHorizontalAlignment(SwingConstants.LEFT);
        lblTotal2.setText("Total");

        lblCrcSymbol.setForeground(new Color(102, 255, 51));
        lblCrcSymbol.setText("jdbLabel1");
        lblCrcSymbol.setFont(new Font("Monospaced", Font.BOLD, 45));

        lblTotal1.setFont(new Font("Monospaced", Font.BOLD, 45));
        lblTotal1.setForeground(new Color(102, 255, 51));
        lblTotal1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal1.setText("jLabel1");

        GroupLayout bRoundedPanel1Layout = new GroupLayout(bRoundedPanel1);
        bRoundedPanel1.setLayout(bRoundedPanel1Layout);
        // Totals row, read left to right: the lblTotal2 caption, a currency symbol fixed at 96 px,
        // then lblTotal1. Only lblTotal1 can grow (up to Short.MAX_VALUE), and it is
        // right-aligned, so the amount stays against the right edge as the window widens.
        bRoundedPanel1Layout.setHorizontalGroup(
            bRoundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bRoundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCrcSymbol, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All three totals labels share one parallel group that may stretch vertically. lblTotal2
        // prefers 76 px, which sets the row height the others follow.
        bRoundedPanel1Layout.setVerticalGroup(
            bRoundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bRoundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bRoundedPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblTotal2, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .addComponent(lblCrcSymbol, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        lblItem.setBackground(new Color(0, 0, 0));
        lblItem.setForeground(new Color(255, 255, 255));
        lblItem.setText("jFormLabel1");
        lblItem.setFont(new Font("DejaVu Sans", Font.BOLD, 24));
        lblItem.setOpaque(true);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // lblPOSId is fixed at 207 px wide, and the gap after it (0 to Short.MAX_VALUE) absorbs
        // any extra width, so the ID box stays at the left. The rounded panel and lblItem stretch
        // across the full width between the 5 px margins.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bRoundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblItem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblPOSId, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(5, 5, 5))
        );
        // The header pieces are stacked at their preferred heights with 5 px gaps, and the
        // growable container gap at the bottom takes any leftover height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblPOSId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(bRoundedPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING))
                .addGap(5, 5, 5))
        );
        // jScrollPane1 uses PREFERRED_SIZE as both minimum and maximum with a preferred height of
        // 122, so the table area stays 122 px tall. The trailing gap starts at 153 and grows,
        // which sends any extra vertical space below the table rather than into it.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(153, Short.MAX_VALUE))
        );

        // Outer layout: jFormBackgroundPanel1 fills the panel with a 5 px margin on every side.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
    }

    /**
     * Reacts only to the "state" property, matched without regard to case. For example, F5 sets
     * state 1, so the branch calls initPanel(true); state 0 calls initPanel(false).
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("state".equalsIgnoreCase(
                propertyName)) {
            if (state.getState() == 1
                    || state.getState() == 2) {
                initPanel(true);
            } else {
                initPanel(false);
            }
        }
    }

    /**
     * Returns a fixed title string, independent of the transaction's contents.
     */
    @Override
    public String getTitle() {
        return "Penjualan POS";
    }

    @Override
    public void setTitle(String title) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
    // Variables declaration
    private BRoundedPanel bRoundedPanel1;
    /**
     * Root container whose enabled flag follows the edit state.
     */
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JdbLabel lblCrcSymbol;
    private JFormLabel lblItem;
    /**
     * Shows the master row's posid once initBind binds it. Its text set in initComponents is only
     * a design-time value.
     */
    private JdbLabel lblPOSId;
    /**
     * Large right-aligned amount label. No code shown here sets its text after initComponents.
     */
    private JLabel lblTotal1;
    private JLabel lblTotal2;
    /**
     * Displays the detail rows of saleTrans.
     */
    private JBdbTable tablePOS;
    // End of variables declaration
}
