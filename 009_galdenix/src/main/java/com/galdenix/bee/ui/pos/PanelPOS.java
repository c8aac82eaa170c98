/*
 * Builds a point-of-sale panel that shows the current sale's POS id, a large total display, an
 * item line and a detail table, all bound to one sale transaction created by the default factory.
 * The constructor lays out the widgets, binds the id label and table to the transaction's master
 * and detail data sets, registers the panel as a listener on its own BdbState, and then sets that
 * state to 0. Pressing F5 starts a new sale and moves the state to 1. Each "state" change then
 * enables the whole background panel for states 1 and 2 and disables it for any other value.
 */
package com.galdenix.bee.ui.pos;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own PropertyChangeListener, so the instance that owns the state also reacts to it.
 */
public class PanelPOS extends BPanel implements PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(PanelPOS.class);
    /**
     * Assigned before the constructor body runs, so initBind and the F5 action can already read
     * its data sets.
     */
    private SaleTrans saleTrans = AbstractSaleTransFactory.getDefault().
            createSalePOSTrans();
    /**
     * Shared by the F5 action, which writes it, and by propertyChange, which reads it to decide
     * whether the form is enabled.
     */
    private BdbState state = new BdbState();

    public PanelPOS() {
        // The widgets must exist before initForm binds to them and listens on them; swapping these
        // two calls would make initForm dereference null fields.
        initComponents();

        initForm();
    }

    private void initForm() {
        initBind();
        initTable();
        initListener();
        initKeyStroke();

        // Runs after initListener has registered the listener, so a change event from this call
        // reaches propertyChange; 0 is neither 1 nor 2, so such an event disables the form until
        // F5 is pressed.
        state.setState(0);
    }

    private void initBind() {
        // The label shows the "posid" column of whichever row the master data set is on, while the
        // table lists the rows of the detail data set.
        lblPOSId.setColumnName("posid");
        lblPOSId.setDataSet(saleTrans.getDataSetMaster());
        tablePOS.setDataSet(saleTrans.getDataSetDetail());
    }

    private void initListener() {
        state.addPropertyChangeListener("state", this);
    }

    private void initPanel(boolean enabled) {
        // Passes the flag to BUtil.setEnabledPanel for jFormBackgroundPanel1, the container that
        // holds every other widget built in initComponents.
        BUtil.setEnabledPanel(jFormBackgroundPanel1, enabled);
    }

    private void initTable() {
    }

    private void initKeyStroke() {
        // The F5 handler opens a new sale, writes the Reg value CUST_DEFAULT into "custid", and
        // passes the POSSES_ENABLED flag and ConfMgr's getKodeKasir() to setPOS; it sets state 1
        // last, so the listener enables the form only after the record is prepared.
        Action actionF5 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                saleTrans.New();
                saleTrans.getDataSetMaster().setString("custid", Reg.getInstance().
                        getValueString("CUST_DEFAULT"));
                saleTrans.setPOS(Reg.getInstance().getValueBoolean("POSSES_ENABLED"),
                        ConfMgr.getInstance().getKodeKasir());
                state.setState(1);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes F5 fire whenever the window holding this panel has focus,
        // even when a child such as the table owns keyboard focus; the "F5" key links this input
        // map entry to the action map entry below, so both strings must match.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", actionF5);
    }

    /**
     * Builds the widget tree: the outer layout holds jFormBackgroundPanel1, which stacks jPanel1
     * (id label, rounded total panel, item label) above the scrolling detail table.
     */
    private void initComponents() {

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

        // Font style 1 is Font.BOLD; the same green (102,255,51) on black scheme is reused for the
        // total labels below.
        lblPOSId.setBackground(new Color(0, 0, 0));
        lblPOSId.setForeground(new Color(102, 255, 51));
        lblPOSId.setHorizontalAlignment(SwingConstants.CENTER);
        lblPOSId.setText(NbBundle.getMessage(PanelPOS.class, "PanelPOS.lblPOSId.text")); // NOI18N
        lblPOSId.setFont(new Font("Dialog", 1, 18)); // NOI18N
        lblPOSId.setOpaque(true);

        bRoundedPanel1.setBackground(new Color(0, 0, 0));

        lblTotal2.setFont(new Font("Monospaced", 1, 45)); // NOI18N
        lblTotal2.setForeground(new Color(102, 255, 51));
        lblTotal2.setHorizontalAlignment(SwingConstants.LEFT);
        lblTotal2.setText(NbBundle.getMessage(PanelPOS.class, "PanelPOS.lblTotal2.text")); // NOI18N

        lblCrcSymbol.setForeground(new Color(102, 255, 51));
        lblCrcSymbol.setText(NbBundle.getMessage(PanelPOS.class, "PanelPOS.lblCrcSymbol.text")); // NOI18N
        lblCrcSymbol.setFont(new Font("Monospaced", 1, 45)); // NOI18N

        lblTotal1.setFont(new Font("Monospaced", 1, 45)); // NOI18N
        lblTotal1.setForeground(new Color(102, 255, 51));
        lblTotal1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal1.setText(NbBundle.getMessage(PanelPOS.class, "PanelPOS.lblTotal1.text")); // NOI18N

        GroupLayout bRoundedPanel1Layout = new GroupLayout(bRoundedPanel1);
        bRoundedPanel1.setLayout(bRoundedPanel1Layout);
        // Horizontally, lblTotal2 takes its preferred width and the symbol label is fixed at 96
        // px; lblTotal1 starts at 590 px and can stretch to Short.MAX_VALUE, so extra width goes
        // to the right-aligned total.
        bRoundedPanel1Layout.setHorizontalGroup(
            bRoundedPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(bRoundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblCrcSymbol, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All three labels share one row; lblTotal2 asks for 76 px and may grow, which sets the
        // height of the rounded panel.
        bRoundedPanel1Layout.setVerticalGroup(
            bRoundedPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(bRoundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bRoundedPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblTotal2, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                    .addComponent(lblCrcSymbol, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblTotal1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        lblItem.setBackground(new Color(0, 0, 0));
        lblItem.setForeground(new Color(255, 255, 255));
        lblItem.setText(NbBundle.getMessage(PanelPOS.class, "PanelPOS.lblItem.text")); // NOI18N
        lblItem.setFont(new Font("DejaVu Sans", 1, 24)); // NOI18N
        lblItem.setOpaque(true);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // lblPOSId is fixed at 207 px and held at the left by a flexible gap with a zero minimum,
        // while the rounded panel and the item label span the full width between 5 px margins.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(bRoundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblItem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblPOSId, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(5, 5, 5))
        );
        // The rows are stacked with 5 px gaps; the trailing container gap absorbs extra height, so
        // the three rows keep their preferred heights.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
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
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, Alignment.TRAILING))
                .addGap(5, 5, 5))
        );
        // The detail table's scroll pane is fixed at 122 px high, and the final gap, at least 153
        // px, takes all remaining vertical space.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(153, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The background panel fills this panel, less a 5 px margin on each side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored, and the match is case-insensitive; the new value is
        // read from state, not from the event.
        String propertyName = evt.getPropertyName();
        if ("state".equalsIgnoreCase(propertyName)) {
            // the panel is only editable while inserting (1) or editing (2)
            if (state.getState() == 2 ||
                    state.getState() == 1) {
                initPanel(true);
            } else {
                initPanel(false);
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BRoundedPanel bRoundedPanel1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JdbLabel lblCrcSymbol;
    private JFormLabel lblItem;
    private JdbLabel lblPOSId;
    private JLabel lblTotal1;
    private JLabel lblTotal2;
    private JBdbTable tablePOS;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getTitle() {
        // The title is a fixed string and is not read from the resource bundle like the label
        // texts.
        return "Penjualan POS";
    }

    @Override
    public void setTitle(String title) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
}
