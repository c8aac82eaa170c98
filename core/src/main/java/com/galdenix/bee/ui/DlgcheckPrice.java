/*
 * Shows a price-check dialog: the user picks an item in pikItemPOS1 and may change the jCboCrc1
 * combo, and the dialog shows one headline list price in large text plus a table of every price
 * level row for that item. A "pickerkey" property change from the picker, or an item change in the
 * combo, calls LoadAll. LoadAll runs loadSinglePrc through the IPriceList and then loadDetailPrc,
 * which queries the prc table into qdsAll and exposes it to the tables through dsvAll. The detail
 * table sits in jPanel6, which is swapped in and out of jPanel2's GroupLayout in place of the
 * empty jPanel5, with currentPanel and toggle tracking that state. init must run initComponents
 * before every other setup step, because each step reads the components it creates.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikItemPOS;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts as the IntelliHintAccept target for the txtitem2 hint popup and as the
 * PropertyChangeListener registered on the picker and the combo, so accept and propertyChange are
 * entry points called from outside this class.
 */
public class DlgcheckPrice extends JBDialog implements IntelliHintAccept, PropertyChangeListener {

    /**
     * Switches mainPnl between the pnlSingleResult and pnlMultiResult cards, keyed by the SINGLE
     * and MULTI names; initCardLayout installs it.
     */
    private final CardLayout cardLayout = new CardLayout();
    private static final String MULTI = "multi";
    private static final String SINGLE = "single";
    /**
     * Registry flag USE_BC, read once when the dialog is built and exposed as a public field.
     */
    public boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");
    private PickerIntelliHints hints;
    /**
     * When the registry flag CACHEDLIST is false, initHintComponent creates no hint popup, so
     * hints stays null for the life of the dialog.
     */
    private final boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Minimum number of typed characters before the hint popup updates; it is parsed with
     * Integer.valueOf on every update check, so it must hold a decimal integer string.
     */
    private final String posLimitWord = Reg.getInstance().
            getValueString("POS_SEARCH_LIMITWORD");
    private String bpid, crcid;
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Obtained once from the factory singleton; loadSinglePrc uses it to compute the headline
     * price.
     */
    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();
    private final QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * qdsAll holds the rows of the detail price query; dsvAll is a view over its storage set and
     * is the data set of both bPOSTable1 and bPOSTable2, so rebinding dsvAll updates both tables.
     */
    private final QueryDataSet qdsAll = new QueryDataSet();
    private final DataSetView dsvAll = new DataSetView();
    /**
     * Set by the mouse handler and by loadDetailPrc; doToggle picks the arrow icon from this flag,
     * not from currentPanel.
     */
    private boolean toggle = false;  //to check advanced price expanded or not.
    /**
     * groupLayout is jPanel2's layout, cached by initLayout; currentPanel is whichever of jPanel5
     * or jPanel6 occupies the detail slot in it, and doToggle and loadDetailPrc must keep the two
     * in step.
     */
    private GroupLayout groupLayout;
    private JPanel currentPanel;

/**
 * Creates new form DlgcheckPrice
 */
    public DlgcheckPrice() {
        // The parent and title are fixed here, and init then builds and wires all components, so
        // the dialog is complete once the constructor returns.
        super(ScreenManager.getParent(), "Cek Harga");
        init();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the layout groups below
        // refer to components that are set up further down.
        pnlSingleResult = new JPanel();
        lblPrice = new JLabel();
        lblItemDesc = new JLabel();
        pnlMultiResult = new JPanel();
        jScrollPane2 = new JScrollPane();
        bPOSTable1 = new BPOSTable();
        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        txtitem2 = new JBdbTextField();
        btnPosOK = new BPOSBtn();
        mainPnl = new JPanel();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        bPOSTable2 = new BPOSTable();
        jLabel7 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboCrc1 = new JCboCrc();
        jLabel4 = new JLabel();
        pikItemPOS1 = new PikItemPOS();
        jLabel5 = new JLabel();

        pnlSingleResult.setBackground(new Color(255, 255, 255));
        pnlSingleResult.setPreferredSize(new Dimension(365, 239));

        lblPrice.setFont(new Font("Dialog", 1, 36));
        lblPrice.setForeground(new Color(192, 0, 15));
        lblPrice.setHorizontalAlignment(SwingConstants.CENTER);

        lblItemDesc.setFont(new Font("Dialog", 1, 24));
        lblItemDesc.setHorizontalAlignment(SwingConstants.LEFT);

        GroupLayout pnlSingleResultLayout = new GroupLayout(pnlSingleResult);
        pnlSingleResult.setLayout(pnlSingleResultLayout);
        pnlSingleResultLayout.setHorizontalGroup(
            pnlSingleResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSingleResultLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSingleResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblItemDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlSingleResultLayout.createSequentialGroup()
                        .addComponent(lblPrice)
                        .addGap(0, 32, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSingleResultLayout.setVerticalGroup(
            pnlSingleResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlSingleResultLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(lblItemDesc)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPrice, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(150, Short.MAX_VALUE))
        );

        pnlMultiResult.setBackground(new Color(255, 255, 255));

        // pnlMultiResult's table is bound to the same view as bPOSTable2 before dsvAll has any
        // storage set, so it stays empty until loadDetailPrc opens dsvAll.
        bPOSTable1.setDataSet(dsvAll);
        jScrollPane2.setViewportView(bPOSTable1);

        GroupLayout pnlMultiResultLayout = new GroupLayout(pnlMultiResult);
        pnlMultiResult.setLayout(pnlMultiResultLayout);
        pnlMultiResultLayout.setHorizontalGroup(
            pnlMultiResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
        );
        pnlMultiResultLayout.setVerticalGroup(
            pnlMultiResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
        );

        jPanel1.setBackground(new Color(254, 254, 254));

        jLabel6.setFont(new Font("Dialog", 1, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText(CustomColor.getCustomTextColor("CARI PRODUK", "(F1)"));

        txtitem2.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
        // Forward focus, action and key events from txtitem2 to the handler methods further down.
        txtitem2.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtitem2FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtitem2FocusLost(evt);
            }
        });
        txtitem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtitem2ActionPerformed(evt);
            }
        });
        txtitem2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtitem2KeyPressed(evt);
            }
        });

        btnPosOK.setText(CustomColor.getCustomTextColor3("CARI", "(ENTER)"));
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new Font("Dialog", Font.BOLD, 14));
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        // This listener is what accept and the F1 binding trigger through doClick.
        btnPosOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        mainPnl.setBackground(new Color(255, 255, 255));

        GroupLayout mainPnlLayout = new GroupLayout(mainPnl);
        mainPnl.setLayout(mainPnlLayout);
        // initCardLayout replaces this generated GroupLayout with cardLayout, so these groups only
        // size the empty panel until then.
        mainPnlLayout.setHorizontalGroup(
            mainPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        mainPnlLayout.setVerticalGroup(
            mainPnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 266, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(mainPnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtitem2, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 74, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtitem2, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPosOK, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(mainPnl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel6.setOpaque(false);

        // bPOSTable2 is the detail table; AUTO_RESIZE_ALL_COLUMNS spreads the available width over
        // all visible columns.
        bPOSTable2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        bPOSTable2.setDataSet(dsvAll);
        jScrollPane3.setViewportView(bPOSTable2);

        jLabel7.setText("Satuan: ");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addGap(7, 7, 7)
                .addComponent(jLabel7))
        );

        // Closing the window disposes it rather than only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(254, 254, 254));

        jPanel4.setBackground(new Color(254, 254, 254));

        // jLabel2 is the large headline price label that loadSinglePrc writes to.
        jLabel2.setFont(new Font("Dialog", 1, 36));
        jLabel2.setForeground(CustomColor.getColorFFA300());
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
        );

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        // The down arrow matches toggle being false at start; doToggle and loadDetailPrc switch it
        // to arrow_up.png while the detail panel is open.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Detail <i>(F4)</i></u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty, transparent placeholder with zero minimum size, holding the slot
        // that doToggle fills with jPanel6.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Item changes reload all prices for the picker's current key, so switching the combo
        // refreshes both the headline price and the table.
        jCboCrc1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboCrc1ItemStateChanged(evt);
            }
        });
        jCboCrc1.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jCboCrc1PropertyChange(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 1, 14)); // NOI18N
        jLabel4.setText("Kode Item\n");

        pikItemPOS1.setOpaque(false);

        jLabel5.setFont(new Font("Dialog", 1, 14)); // NOI18N
        jLabel5.setText("Mata Uang");

        // jPanel2 is the only child of the content pane and stacks, top to bottom, the picker row,
        // the combo row, the headline price panel, the Detail link and the swappable detail slot.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 274, Short.MAX_VALUE))
                            .addComponent(pikItemPOS1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );
        // The detail slot is the only row that can stretch vertically, so pack grows or shrinks
        // the dialog when jPanel6 takes the place of jPanel5.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(pikItemPOS1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the collapsed layout; doToggle and loadDetailPrc call pack again
        // after each swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtitem2FocusGained(FocusEvent evt) {//GEN-FIRST:event_txtitem2FocusGained
    }//GEN-LAST:event_txtitem2FocusGained

    private void txtitem2FocusLost(FocusEvent evt) {//GEN-FIRST:event_txtitem2FocusLost
    }//GEN-LAST:event_txtitem2FocusLost

    private void txtitem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtitem2ActionPerformed
    }//GEN-LAST:event_txtitem2ActionPerformed

    private void txtitem2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtitem2KeyPressed
        // Enter in txtitem2 switches the hint popup off; hints is non-null only when
        // initHintComponent created it, which requires the CACHEDLIST flag.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            hints.setActiveHints(false);
        }
    }//GEN-LAST:event_txtitem2KeyPressed

    private void btnPosOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPosOKActionPerformed
    }//GEN-LAST:event_btnPosOKActionPerformed

    private void jCboCrc1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboCrc1ItemStateChanged
        // Reloads for whatever key the picker currently holds, not for a value carried by the
        // event.
        LoadAll(pikItemPOS1.getKeyValue());
    }//GEN-LAST:event_jCboCrc1ItemStateChanged

    private void jCboCrc1PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jCboCrc1PropertyChange
    }//GEN-LAST:event_jCboCrc1PropertyChange

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // The state is flipped before the swap, so doToggle picks the icon for the new state.
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

/**
 * init dialog
 */
    private void init() {
        // initComponents must come first because every later step reads the components it creates;
        // initLayout depends on jPanel2 still having the GroupLayout set there, and centring runs
        // after pack so it uses the final size.
        initComponents();
        initCardLayout();
        inittext();
        initHintComponent();
        initListener();
        initLayout();
        ScreenManager.setCenter(this);
        initKeyStroke();
    }

    private void inittext() {
        // Clears the placeholder texts and hides the Detail link until the first LoadAll shows it.
        lblItemDesc.setText(null);
        lblPrice.setText(null);
        new CustomColor().setDefaultBA(bPOSTable2);
        txtAdvance.setVisible(false);
        // Preselects the company default key in the combo, the same fallback loadSinglePrc uses
        // when the combo has no key.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
        jCboCrc1.setFont(CustomColor.getFontCbo());
        jLabel2.setText("");
        // The label texts carry the shortcut hints; initKeyStroke binds the keys themselves.
        jLabel4.setText(CustomColor.getCustomTextColor("Kode Item ", "(F1)"));
        jLabel5.setText(CustomColor.getCustomTextColor("Mata Uang ", "(F2)"));

    }

    private void initCardLayout() {
        // Replaces mainPnl's generated GroupLayout; the cards are registered under the SINGLE and
        // MULTI names, and SINGLE starts in front.
        mainPnl.setLayout(cardLayout);
        mainPnl.add(pnlSingleResult, SINGLE);
        mainPnl.add(pnlMultiResult, MULTI);
        cardLayout.show(mainPnl, SINGLE);
    }

    private void initHintComponent() {
        // Creates the hint popup only once, and only when the cached item list is enabled;
        // otherwise hints stays null.
        if (null == hints && isCached) {
            // The hints draw on ItemList's data set with the itemid and itemdesc columns and take
            // this dialog as their IntelliHintAccept target.
            hints = new PickerIntelliHints(txtitem2, ItemList.getInstance().getDataSet(),
                    "itemid", "itemdesc", null, this) {
                @Override
                public boolean updateHints(Object o) {
                    // Suppresses updates for null or short input: with a limit of 3, typing ab
                    // returns false and abc is passed to the parent; a non-numeric limit makes
                    // Integer.valueOf throw NumberFormatException.
                    if (null != o && o.toString().length() >= Integer.valueOf(posLimitWord)) {
                        return super.updateHints(o);
                    }
                    return false;
                }
            };
        }
    }

    /**
     * Rejects rows whose itemid string is exactly 0 or -1 and keeps every other row; for example 0
     * is rejected but 00 passes.
     */
    public boolean filter(ReadRow row) {
        String id = row.getString("itemid");
        return !"0".equals(id) && !"-1".equals(id);
    }

    /**
     * Puts the chosen hint value into txtitem2 and fires btnPosOK's listeners as if the button had
     * been clicked.
     */
    public void accept(String value) {
        txtitem2.setText(value);
        btnPosOK.doClick();
    }

    private void initListener() {
        // The dialog itself listens for pickerkey on the picker and for crcid on the combo;
        // propertyChange acts only on pickerkey.
        pikItemPOS1.addPropertyChangeListener("pickerkey", this);
        jCboCrc1.addPropertyChangeListener("crcid", this);
    }

    private void initLayout() {
        // The cast relies on initComponents having installed a GroupLayout on jPanel2; jPanel5 is
        // the panel that initComponents placed in the detail slot.
        groupLayout = (GroupLayout) jPanel2.getLayout();
        currentPanel = jPanel5;
    }

    private void doToggle() {
        // GroupLayout.replace puts the new panel into the same groups as the old one, so its
        // constraints carry over. replace throws IllegalArgumentException when the old panel is
        // not managed by the layout, so currentPanel must always name the panel actually in place.
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel6);
            currentPanel = jPanel6;
        }
        else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // Resizes the dialog to fit whichever panel now fills the slot.
        pack();
        // The icon follows toggle, not currentPanel; the mouse handler flips toggle first, so a
        // click shows arrow_up after opening and arrow after closing.
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        }
        else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        }
    }

    @Override
    public void setVisible(boolean b) {
        // Focus is requested after showing, so the first keystrokes go to the item picker.
        super.setVisible(b);
        if (null != pikItemPOS1) {
            pikItemPOS1.requestFocus();
        }
    }

    private String formatCurrency(BigDecimal input) {
        // Drops the fraction through intValue before formatting with the default locale's
        // grouping: 12500.75 becomes 12500 and prints as 12,500 in an English locale. Values
        // outside the int range keep only their low-order 32 bits.
        return formatter.format(input.intValue());
    }

    private void LoadAll(String itemid) {
        // The headline price runs first, then the detail table, and then the Detail link is shown;
        // both loaders use the same itemid.
        loadSinglePrc(itemid);
        loadDetailPrc(itemid);
        txtAdvance.setVisible(true);
    }
    /**
     * Instance fields are initialized before the constructor body runs, so this formatter exists
     * before init can lead to formatCurrency.
     */
    private final NumberFormat formatter = NumberFormat.getInstance();

    private void loadSinglePrc(String itemid) {
        // This local variable shadows the field of the same name.
        String crcid;
        // Falls back to the company default when the combo has no key selected.
        if (jCboCrc1.getKeyValue() != null) {
            crcid = jCboCrc1.getKeyValue();
        }
        else {
            crcid = com.galdenix.bee.bl.Cmp.getInstance().getCrcID();
        }
        // Prices one unit of the item in its unit1 for the customer named by the CUST_DEFAULT
        // registry value, with CASH given as the default argument; the first and last arguments
        // are passed as null.
        Price price = iPriceList.getPrice_BP(null, crcid, itemid, BigDecimal.ONE,
                ItemList.getInstance().getUnit1(itemid), Reg.getInstance().getValueString("CUST_DEFAULT", "CASH"), null);
        BigDecimal amt = price.getListPrice();
        // Shows the symbol, a dot and the truncated amount; for example, symbol S and 12500.75
        // give S. 12,500.
        jLabel2.setText(String.format("%s. %s", CrcList.getInstance().getCrcSymbol(crcid), formatCurrency(amt)));
    }

    /**
     * Adds up the named column over every row, starting from the first, and throws if the set is
     * closed or any row holds null; callers must treat a thrown exception as no sum.
     */
    public static BigDecimal getColumnSum(DataSet dataSet, String columnName) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        if (!dataSet.isOpen()) {
            throw new IllegalStateException("DataSet is not open");
        }

        dataSet.first(); // Menggerakkan kursor ke baris pertama
        do {
            BigDecimal value = dataSet.getBigDecimal(columnName);
            if (value == null) {
                throw new IllegalArgumentException("Column value is not a BigDecimal");
            }
            // For example, price2 values of 0, 1500 and 0 give 1500.
            sum = sum.add(value);
        }
        while (dataSet.next()); // Pindah ke baris berikutnya

        return sum;
    }

    private void loadDetailPrc(final String itemid) {
        // The left join on item keeps a price row even when no item row matches; in that case its
        // unit and conv columns are null.
        StringBuffer sql = new StringBuffer("SELECT prc.prclvlid, crc.crcname,"
                + " lvl.prclvldesc, prc.price1, prc.price2, prc.price3, it.unit1, it.unit2, it.unit3, it.conv2, it.conv3 "
                + "FROM prc "
                + "JOIN prclvl lvl ON lvl.prclvlid = prc.prclvlid "
                + "JOIN crc ON crc.crcid = prc.crcid "
                + "LEFT JOIN item it ON it.itemid = prc.itemid "
        );

        StringBuffer filter = new StringBuffer();
        // The itemid goes through BHelp.QuoteSingle before it is formatted into the filter text.
        JBSQL.ANDFilter(filter, String.format("prc.itemid=%s", BHelp.QuoteSingle(itemid)));
        //filter mata uang
        JBSQL.ANDFilterCombo(filter, "prc.crcid", jCboCrc1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crc.crcname, prc.prclvlid, lvl.prclvldesc");
        // The data set is closed before its query is replaced and then reopened, so each call
        // reruns the query for the new item.
        if (qdsAll.isOpen()) {
            qdsAll.close();
        }
        qdsAll.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qdsAll.open();

        BigDecimal sumPrice2 = BigDecimal.ZERO;
        BigDecimal sumPrice3 = BigDecimal.ZERO;

        // If either sum throws, for example on a null price, the stack trace is printed and each
        // sum keeps the value it had; an unset sum stays zero and its column is hidden.
        try {
            sumPrice2 = getColumnSum(qdsAll, "price2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sumPrice3 = getColumnSum(qdsAll, "price3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pengecekan apakah sum dari 'price2' dan 'price3' bernilai 0 atau lebih besar dari 0
        qdsAll.getColumn("price2").setVisible(sumPrice2.compareTo(BigDecimal.ZERO) > 0 ? 1 : 0);
        qdsAll.getColumn("price3").setVisible(sumPrice3.compareTo(BigDecimal.ZERO) > 0 ? 1 : 0);
        // All rows share one itemid, so every row carries the same unit and conv values, and the
        // current row serves as well as any.
        String[] units = {qdsAll.getString("unit1"), qdsAll.getString("unit2"), qdsAll.getString("unit3")};
        // The unit and conversion columns feed the captions and the Satuan label but are never
        // shown in the table.
        qdsAll.getColumn("unit1").setVisible(0);
        qdsAll.getColumn("unit2").setVisible(0);
        qdsAll.getColumn("unit3").setVisible(0);
        qdsAll.getColumn("conv2").setVisible(0);
        qdsAll.getColumn("conv3").setVisible(0);
        // A price column whose unit is null or empty is hidden even when its sum is positive, and
        // a named unit is wrapped for the caption, so BOX becomes (BOX). This step only hides, so
        // a zero sum still hides a column that has a unit.
        for (int i = 0; i < units.length; i++) {
            Column column = qdsAll.getColumn("price" + (i + 1));
            if (units[i] != null && !"".equals(units[i])) {
                units[i] = "(" + units[i] + ")";
            }
            else {
                column.setVisible(0); //hidden
            }
        }

        // Sets the captions and the conversion label from the wrapped unit names.
        initPrcTable(units);

        // dsvAll is closed before its storage set is rebound and reopened afterwards, so both
        // tables show the new rows.
        if (dsvAll.isOpen()) {
            dsvAll.close();
        }
        dsvAll.setStorageDataSet(qdsAll.getStorageDataSet());
        dsvAll.open();
        // Any non-null item opens the detail panel and sets toggle to true, so each lookup leaves
        // the table in view; pack runs only when the panel actually changed.
        if (itemid != null) {
            if (currentPanel == jPanel5) {
                groupLayout.replace(currentPanel, jPanel6);
                currentPanel = jPanel6;
                pack();
            }
            toggle = true;
            if (toggle) {
                txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
            }
            else {
                txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            }
        }
    }

    private void initPrcTable(String[] units) {
        // Works on the storage set behind qdsAll, the same set dsvAll views, so captions, widths
        // and visibility show in both tables.
        DataSet ds = qdsAll.getStorageDataSet();
        ds.getColumn("prclvlid").setVisible(0);
        ds.getColumn("prclvldesc").setWidth(10);
        ds.getColumn("prclvldesc").setCaption("Level Harga");
        ds.getColumn("crcname").setWidth(10);
        ds.getColumn("crcname").setCaption("Mata Uang");
        ds.getColumn("price1").setWidth(10);
        // Each units entry is either a parenthesised name or the original null or empty value; a
        // null puts the text null into a caption whose column is already hidden.
        ds.getColumn("price1").setCaption("Harga 1 " + units[0]);
        ds.getColumn("price2").setWidth(10);
        ds.getColumn("price2").setCaption("Harga 2 " + units[1]);
        ds.getColumn("price3").setWidth(10);
        ds.getColumn("price3").setCaption("Harga 3 " + units[2]);

        // Builds, for example, Satuan: A,B/12,C/144 from unit1 A, unit2 B with conv2 12, and unit3
        // C with conv3 144; an empty unit string skips its part.
        String konversi = "Satuan: ";
        if (!"".equals(ds.getString("unit1"))) {
            konversi += ds.getString("unit1");
        }
        if (ds.getString("unit2") != null && !"".equals(ds.getString("unit2"))) {
            konversi += ","
                    + ds.getString("unit2")
                    + "/"
                    + formatDecimal(ds.getBigDecimal("conv2"));
        }
        if (ds.getString("unit3") != null && !"".equals(ds.getString("unit3"))) {
            konversi += ","
                    + ds.getString("unit3")
                    + "/"
                    + formatDecimal(ds.getBigDecimal("conv3"));
        }
        jLabel7.setText(konversi);
    }

    public String formatDecimal(BigDecimal input) {
        // Prints up to four decimals with grouping and no trailing zeros: 12.5000 gives 12.5 and
        // 1000 gives 1,000 in an English locale.
        DecimalFormat fDecimal = new DecimalFormat("#,##0.####");
        return fDecimal.format(input);
    }

    private void clearAll() {
        // Empties the search field and both single-result labels.
        txtitem2.setText(null);
        lblItemDesc.setText(null);
        lblPrice.setText(null);
    }

    private void requestFocusDefault() {
        // Moves focus to txtitem2 with both kinds of focus request.
        txtitem2.requestFocus();
        txtitem2.requestFocusInWindow();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // The name comparison ignores case, and a null new value is ignored, so the prices already
        // shown stay on screen; crcid events fall through without action.
        if (evt.getPropertyName().equalsIgnoreCase("pickerkey")
                && evt.getNewValue() != null) {
            LoadAll(evt.getNewValue().toString());
        }
    }

    @Override
    protected void f1Action() {
        // Runs the inherited F1 handling first and then puts focus back on the item picker.
        super.f1Action();
        pikItemPOS1.requestFocus();
    }

    private void initKeyStroke() {
        // The bindings use WHEN_IN_FOCUSED_WINDOW on the root pane, so each key works whichever
        // child has focus: F1 clicks btnPosOK, F2 focuses the combo and F4 swaps the detail panel.
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jCboCrc1.requestFocus();
            }
        };
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btnPosOK.doClick();
            }
        };
        Action actF4 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toggle = !toggle;
                doToggle();
            }
        };

        //F1
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");
        // Each input-map name must match its action-map key, or the stroke never reaches its
        // action.
        getRootPane().getActionMap().put("F1", actF1);

        //F2
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");
        getRootPane().getActionMap().put("F2", actF2);

        //F4
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getRootPane().getActionMap().put("F4", actF4);

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BPOSTable bPOSTable1;
    private BPOSTable bPOSTable2;
    private BPOSBtn btnPosOK;
    private JCboCrc jCboCrc1;
    /**
     * Headline price label written by loadSinglePrc.
     */
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Shows the unit conversion text built in initPrcTable.
     */
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    /**
     * Empty placeholder in jPanel2's detail slot while the table is collapsed.
     */
    private JPanel jPanel5;
    /**
     * Holds bPOSTable2 and jLabel7 and is swapped into jPanel2 in place of jPanel5.
     */
    private JPanel jPanel6;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JLabel lblItemDesc;
    private JLabel lblPrice;
    private JPanel mainPnl;
    /**
     * Item picker whose pickerkey changes drive LoadAll.
     */
    private PikItemPOS pikItemPOS1;
    private JPanel pnlMultiResult;
    private JPanel pnlSingleResult;
    /**
     * Clickable Detail link, hidden until the first LoadAll shows it.
     */
    private JLabel txtAdvance;
    private JBdbTextField txtitem2;
    // End of variables declaration//GEN-END:variables

}
