/*
 * Tab panel for entering costs attached to a purchase: a table bound to the transaction's
 * cost-detail dataset, with a running total label bound to its cost-master dataset. setPurcTrans
 * must run before the panel is used; it binds both datasets, sets column captions, widths, editors
 * and painters, and listens for vendorid changes on the cost-detail table. On the table, F1 opens
 * an item picker that defaults to service items and F2 opens a cost-distribution dialog whose
 * result becomes a new cost row. One currency combo is shared by the crcid cell editor, the
 * table's prepareEditor override and the vendorid listener.
 */
package com.galdenix.bee.purccost.ui;

import com.galdenix.bee.commonservices.ui.PurcTabPanel;
import com.galdenix.bee.purccost.bl.constant.CostDistType;
import com.galdenix.bee.purccost.bl.model.PurcCostItem;
import com.galdenix.bee.purccost.ui.model.PurcCostDTableModel;
import com.galdenix.bee.purccost.ui.myswing.JCboChargeType;
import com.galdenix.bee.purccost.ui.painter.ChargeTypeCellPainter;
import com.galdenix.bee.purccost.ui.painter.VendorCellPainter;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.SPikVendor;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.TableCellEditor;

public class CostPurcTabPanel extends PurcTabPanel
        implements ItemHintFilter, CostDistType, PropertyChangeListener {

    /**
     * Created on the first F2 press and reused for every later press.
     */
    private DlgCostDistribution dlgCostDistribution;
    /**
     * These three are null until setPurcTrans runs, and the key handler and prepareEditor read
     * them without checks.
     */
    private DataSet dataSetMaster;
    private DataSet dataSetCostM;
    private DataSet dataSetCostD;
    /**
     * Item type code used both as the item dialog's default and in accept().
     */
    private static final String ITEM_TYPE_SERVICE = "SERV";
    private PurcCostDTableModel tableModel;
    /**
     * Created in setPurcTrans, so it is null before then; propertyChange checks for that.
     */
    private JCboCrc cboCrc;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JdbLabel labelTotal;

    /**
     * Creates new form CostPurcTabPanel
     */
    public CostPurcTabPanel() {
        initComponents();
        if (null == tableModel) {
            // The table starts on this model; setPurcTrans later binds it to the cost-detail
            // dataset.
            tableModel = new PurcCostDTableModel();
        }
        jBdbTable1.setModel(tableModel);
    }

    /**
     * super.setPurcTrans runs first so that getPurcTrans() is valid for later key handling.
     */
    public void setPurcTrans(BTrans purcTrans) {
        super.setPurcTrans(purcTrans);
        dataSetMaster = purcTrans.getDataSetMaster();
        // cost master and cost detail are the last two detail datasets of the transaction
        dataSetCostM = purcTrans.getDataSetDetail(purcTrans.DetailCount() - 2);
        labelTotal.setDataSet(dataSetCostM);
        // With four detail datasets, the master is at index 2 and this detail is at index 3; the
        // transaction needs at least two details.
        dataSetCostD = purcTrans.getDataSetDetail(purcTrans.DetailCount() - 1);
        jBdbTable1.setDataSet(dataSetCostD);

        dataSetCostD.getColumn("purcxid").setWidth(4);
        dataSetCostD.getColumn("isapplyitem").setWidth(8);
        dataSetCostD.getColumn("costnote").setWidth(16);

        // Pairs the itemid column with the table for UIMgr.setDataSetDetailTrans, and passes this
        // panel as the last argument.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(dataSetCostD, map, null, this);

        // The casts below require that the itemid column's editor is already a BCellEditor
        // wrapping an SPikItem; otherwise a ClassCastException is thrown.
        AbstractItemDialog dlg = (AbstractItemDialog) AbstractDialogFactoryMgr.
                getFactory(DialogFactoryType.ITEM_DIALOG).
                getDialog(getClass());
        dlg.setDefaultItemType(ITEM_TYPE_SERVICE);
        ((SPikItem) ((BCellEditor) dataSetCostD.getColumn("itemid").getItemEditor()).
                getComponent()).
                setDialog((JBDialog) dlg);
        dataSetCostD.getColumn("itemid").setCaption("Kode Biaya");
        dataSetCostD.getColumn("itemdesc").setCaption("Nama Biaya");
        dataSetCostD.getColumn("itemdesc").setWidth(16);

        // The currency caption comes from the locale message key col.crcsymbol rather than a fixed
        // text.
        dataSetCostD.getColumn("crcid").setCaption(LocaleInstance.getInstance().getMessageBL(null, "col.crcsymbol"));
        dataSetCostD.getColumn("crcid").setWidth(9);
        // A new combo is created on each call, replacing the one that prepareEditor and
        // propertyChange update.
        this.cboCrc = new JCboCrc();
        dataSetCostD.getColumn("crcid").setItemEditor(new BCellEditor(cboCrc));

        Column column = dataSetCostD.getColumn("vendorid");
        column.setItemEditor(new BCellEditor(new SPikVendor()));
        column.setItemPainter(new VendorCellPainter());
        column = dataSetCostD.getColumn("chargetype");
        column.setWidth(12);
        column.setItemEditor(new BCellEditor(new JCboChargeType()));
        column.setItemPainter(new ChargeTypeCellPainter());

        // Registered last, after the datasets and combo exist, since the listener writes to
        // cboCrc.
        initListener(purcTrans);
    }

    private void initListener(BTrans purcTrans) {
        // Listens only for vendorid on the last detail table, the same index used for
        // dataSetCostD.
        purcTrans.getBTableDetail(purcTrans.DetailCount() - 1).addPropertyChangeListener("vendorid", this);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        labelTotal = new JdbLabel();
        jScrollPane1 = new JScrollPane();
        // Before any cell editor in this table opens, for every column, the shared combo is
        // refreshed from the vendorid of the current cost-detail row.
        jBdbTable1 = new JBdbTable() {
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                cboCrc.setCrcID(dataSetCostD.getString("vendorid"));
                return super.prepareEditor(editor, row, column);
            }
        }
        ;
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
        flowLayout1.setHgap(5);
        flowLayout1.setVgap(0);
        jPanel1.setLayout(flowLayout1);

        jLabel1.setText("Total Biaya:");
        jPanel1.add(jLabel1);

        labelTotal.setText("0");
        labelTotal.setColumnName("costtotal");
        jPanel1.add(labelTotal);

        jBdbTable1.setAppendFocusColumn(1);
        jBdbTable1.setPopupMenuEnabled(false);
        // All table key presses go to jBdbTable1KeyPressed, which acts only on F1 and F2.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Alignment 0 is FlowLayout.LEFT, so the key hints sit at the left with 10-pixel gaps.
        jPanel2.setLayout(new FlowLayout(0, 10, 0));

        jLabel2.setText("[F1] Entry Batch");
        jPanel2.add(jLabel2);

        jLabel3.setText("[F2] Entry per Item");
        jPanel2.add(jLabel3);

        // The table takes all spare space; the hint panel keeps a fixed width of 331 and the total
        // panel fills the rest to its right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(5, 5, 5))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keys other than F1 and F2 are ignored.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg = (AbstractItemDialog) AbstractDialogFactoryMgr.
                    getFactory(DialogFactoryType.ITEM_DIALOG).
                    getDialog(getClass());
            dlg.setDefaultItemType(ITEM_TYPE_SERVICE);
            if (dlg == null) return;

            dlg.setVisible(true);
            // The selection is read as soon as setVisible returns; a null ID leaves the current
            // row unchanged.
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // Writes into whichever cost-detail row is current, without inserting a new one.
                dataSetCostD.setString("itemid", retval);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            if (null == dlgCostDistribution) {
                dlgCostDistribution = new DlgCostDistribution();
            }
            // Gives the dialog the purchase's item detail dataset together with the currency of
            // the purchase header.
            dlgCostDistribution.setPurcDataSet(getPurcTrans().getDataSetDetail(), getPurcTrans().getDataSetMaster().
                    getString("crcid"));
            dlgCostDistribution.setVisible(true);

            PurcCostItem selectedObject = dlgCostDistribution.getSelectedObject();
            // A null result, meaning nothing was chosen, inserts no row.
            if (null != selectedObject) {
                // The inserted row becomes current, so each setter below fills that row.
                dataSetCostD.insertRow(false);
                // The purchase number is copied from the header so that the cost row belongs to
                // this purchase.
                dataSetCostD.setString("purcno", dataSetMaster.getString("purcno"));
                dataSetCostD.setString("crcid", selectedObject.getCrcId());
                dataSetCostD.setShort("purcdno", selectedObject.getPurcDNo());
                dataSetCostD.setString("purcitemdesc", selectedObject.getPurcItemDesc());
                // purcxid is left to PurcCostD, which numbers the new row one above the highest.
                dataSetCostD.setString("itemid", selectedObject.getItemId());
                dataSetCostD.setBigDecimal("amount", selectedObject.getAmount());
                dataSetCostD.setBoolean("isapplyitem", selectedObject.isApplyItem());
                dataSetCostD.setString("chargetype", selectedObject.getChargeType());
                dataSetCostD.setString("vendorid", selectedObject.getVendorId());
                // Rows added through F2 are always spread by subtotal; QTY is never set here.
                dataSetCostD.setString("costdisttype", DISTTYPE_SUBTOTAL);
                dataSetCostD.setString("costnote", selectedObject.getCostNote());
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    public String getTabTitle() {
        return "Biaya atas Pembelian";
    }

    /**
     * ItemHintFilter check: a row passes only when ispurc is true and itemtype equals SERV, so a
     * purchasable item of any other type is rejected.
     */
    public boolean accept(ReadRow row) {
        return row.getBoolean("ispurc") && row.getString("itemtype").equals(ITEM_TYPE_SERVICE);
    }

    /**
     * Registration covers only vendorid, but the name is still checked before acting.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if (null != cboCrc) {
            if ("vendorid".equals(propertyName) && null != evt.getNewValue()) {
                // Passes a vendor id as a currency id, the same as prepareEditor. A null new
                // value is ignored.
                cboCrc.setCrcID(evt.getNewValue().toString());
            }
        }

    }
}
