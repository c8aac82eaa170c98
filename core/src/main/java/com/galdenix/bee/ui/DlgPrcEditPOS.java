/*
 * A small dialog for editing the price of one sale detail line. txtListPrice edits the listprice
 * column and txtPriceList shows pricelist read-only, both bound to the detail dataset of a
 * SaleTrans. Callers get the shared instance from getInstance, call setTrans to bind the fields to
 * their transaction, then setRow to move that dataset's cursor to the line to edit, then show the
 * dialog. Enter in the price field moves focus to OK, and Enter or a click on OK closes through
 * OK. doUpdate drops the shared instance so the next getInstance builds a fresh one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrcEditPOS extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutang.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static DlgPrcEditPOS singleton = null;
    /**
     * Starts as a new SaleTrans so initComponents has a detail dataset to bind both fields to
     * before setTrans supplies the real transaction.
     */
    private SaleTrans saletrans = new SaleTrans();
    private int row;
    private BtnOK btnOK1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JdbTextField txtListPrice;
    private JdbTextField txtPriceList;


    public DlgPrcEditPOS() {
        super(ScreenManager.getParent(), "Edit Harga");
        init();
    }

    /**
     * Creates the dialog on the first call and registers it with InstanceMgr. Later calls return
     * the same dialog with whatever transaction and row it was last given.
     */
    public static DlgPrcEditPOS getInstance() {
        if (singleton == null) {
            singleton = new DlgPrcEditPOS();
          InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Rebinds both fields to the new transaction's detail dataset. This must come before setRow,
     * which moves the cursor in the dataset held here.
     */
    public void setTrans(SaleTrans strans) {
        this.saletrans = strans;
        this.txtListPrice.setDataSet(strans.getDataSetDetail());
        this.txtPriceList.setDataSet(strans.getDataSetDetail());
    }

    /**
     * Selects the whole price text before showing, so the first digits typed replace the old price
     * instead of appending to it.
     */
    @Override
    public void setVisible(boolean visible) {
        txtListPrice.selectAll();
        super.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtListPrice = new JdbTextField();
        txtPriceList = new JdbTextField();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255))));
        jPanel1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Harga :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Harga + PPN :");

        txtListPrice.setHorizontalAlignment(JTextField.RIGHT);
        // The field reads and writes the listprice column of the detail row under the dataset
        // cursor.
        txtListPrice.setColumnName("listprice");
        txtListPrice.setDataSet(saletrans.getDataSetDetail());
        txtListPrice.setFont(new Font("Bitstream Vera Sans", 0, 11));
        txtListPrice.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtListPriceActionPerformed(evt);
            }
        });

        txtPriceList.setColumnName("pricelist");
        txtPriceList.setDataSet(saletrans.getDataSetDetail());
        // Disabled, so pricelist is display-only and changes only through the dataset.
        txtPriceList.setEnabled(false);
        txtPriceList.setFont(new Font("Bitstream Vera Sans", 0, 11));

        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        // Lets Enter confirm while OK has focus, which is where txtListPrice sends focus after
        // Enter.
        btnOK1.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                btnOK1KeyPressed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel4)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtPriceList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txtListPrice, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(61, 61, 61)
                        .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(txtListPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(txtPriceList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * getKeyChar for Enter is '\n', numerically equal to VK_ENTER, so this test catches the Enter
     * key.
     */
    private void btnOK1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    /**
     * Enter in the price field fires this action. Focus moves to OK, so a second Enter confirms
     * the dialog.
     */
    private void txtListPriceActionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1.requestFocus();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        OK();
    }

    @Override
    public void OK() {
        super.OK();
    }

    /**
     * Called through InstanceMgr. It clears the shared instance; the dialog object itself is left
     * as is.
     */
    public void doUpdate() {        
        singleton = null;
    }

    private static BigDecimal setScaling(BigDecimal bigDec, int scale, int roundMode) {
        return bigDec.setScale(scale, roundMode);
    }

    /**
     * Overwrites the hard-coded title and label texts with locale resources, so it must run after
     * initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * The cursor moves in the dataset of the current saletrans. If setTrans was not called first,
     * this moves the row of the dataset from the initial SaleTrans instead of the caller's
     * transaction.
     */
    public void setRow(int row) {
        this.row = row;
        saletrans.getDataSetDetail().goToRow(row);
    }

    /**
     * Focus is requested for the price field so it is the field that starts active.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);    
        txtListPrice.requestFocus();
    }
}
