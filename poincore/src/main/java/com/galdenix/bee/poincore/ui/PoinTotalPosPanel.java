/*
 * Shows two figures for the current sale on the point-of-sale screen: the customer's points before
 * this sale and the estimated points earned. The estimate is bound to the totalpoin column of the
 * sale's points master dataset. The constructor only builds the labels; setSaleTrans must follow,
 * because it binds the estimate label and registers two listeners. One listens to the master's
 * custid property and the other to the SaleTransPoin load property. Both call refresh, which
 * recomputes the current-points label through BpRedimList, so that figure follows customer changes
 * and loads.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.poincore.bl.BpRedimList;
import com.galdenix.bee.poincore.bl.PoinSale;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.bee.ui.abstraction.AbstractAddPnlPos;
import com.galdenix.lib.dx.BTrans;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoinTotalPosPanel extends AbstractAddPnlPos {

  private static final Logger logger = LoggerFactory.
      getLogger(PoinTotalPosPanel.class);
  private DataSet dspoinmaster;
  private final SaleAdptr saleAdapter = new SaleAdptr();
  private final SaleTransPoinAdptr stAdap = new SaleTransPoinAdptr();
  /**
   * Formats current points with thousands separators and up to four decimals, for example 1234.5
   * as 1,234.5 and 2000 as 2,000.
   */
  private DecimalFormat fDecimal = new DecimalFormat("#,##0.####");

  public PoinTotalPosPanel() {
    initComponents();
  }

  //set Trans modul
  @Override
  public void setSaleTrans(BTrans saleTrans) {
    // The parent stores the transaction first, so init can reach it through getSaleTrans.
    super.setSaleTrans(saleTrans);
    init();
  }

  /**
   * Registers the custid listener and binds lblTotal to totalpoin of the PoinSale detail at index
   * 6. It then registers the load listener, which requires a SaleTransPoin, and fills the
   * current-points label once.
   */
  private void init() {
    getSaleTrans().getMaster().addPropertyChangeListener("custid", saleAdapter);
    dspoinmaster = ((PoinSale) getSaleTrans().
        getDetail(6)).getPoinDataset();
    lblTotal.setDataSet(dspoinmaster);
    lblTotal.setColumnName("totalpoin");
    SaleTransPoin trans = (SaleTransPoin) getSaleTrans();
    trans.addPropertyChangeListener("load", stAdap);
    // An initial refresh fills the label for the customer already set, since the listeners fire
    // only on later changes.
    refresh();
  }

  //menampilkan info poin customer saat customer berganti
  class SaleAdptr implements PropertyChangeListener {

    /**
     * The name check repeats the filter given at registration, so only custid events trigger a
     * refresh.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("custid".equalsIgnoreCase(propertyName)) {
        refresh();
      }
    }

  }

  /**
   * Refreshes the current-points label when the transaction fires its load property.
   */
  class SaleTransPoinAdptr implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("load".equalsIgnoreCase(propertyName)) {
        refresh();
      }
    }

  }

  /**
   * Recomputes only the current-points label; the estimate label needs no work here because it is
   * data-bound.
   */
  private void refresh() {

    BpRedimList bpRedimList = new BpRedimList();

    // The customer id CASH shows 0 without consulting BpRedimList; the comparison is
    // case-sensitive.
    if (getSaleTrans().getMaster().getString("custid").equals("CASH")) {
      lblCustPoin.setText("0");
    } else {
      // Every other customer gets the value BpRedimList computes from the customer id and the sale
      // number, formatted by fDecimal.
      lblCustPoin.setText(fDecimal.format(bpRedimList.
          getPoinRuleDescBeforeSale(getSaleTrans().getMaster().
          getString("custid"), getSaleTrans().getMaster().getString("saleno"))));
    }

  }

  /**
   * jLabel47 and jLabel48 are the captions for the current-points and estimated-points rows.
   */
  private JLabel jLabel47;
  private JLabel jLabel48;
  /**
   * Current points, set as plain text by refresh.
   */
  private JdbLabel lblCustPoin;
  /**
   * Estimated points, data-bound to totalpoin by init.
   */
  private JdbLabel lblTotal;


  /**
   * This method is called from within the constructor to initialize the
   * form.
   */
  private void initComponents() {

    lblCustPoin = new JdbLabel();
    jLabel47 = new JLabel();
    jLabel48 = new JLabel();
    lblTotal = new JdbLabel();

    lblCustPoin.setHorizontalAlignment(SwingConstants.RIGHT);
    lblCustPoin.setText("0");
    // Style 1 is Font.BOLD, so all four labels use bold 14-point Dialog.
    lblCustPoin.setFont(new Font("Dialog", 1, 14)); // NOI18N

    jLabel47.setFont(new Font("Dialog", 1, 14)); // NOI18N
    // Captions use a near-black foreground of RGB 1, 1, 1.
    jLabel47.setForeground(new Color(1, 1, 1));
    jLabel47.setText("Poin saat ini ");

    jLabel48.setFont(new Font("Dialog", 1, 14)); // NOI18N
    jLabel48.setForeground(new Color(1, 1, 1));
    jLabel48.setText("Estimasi poin didapat");

    lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    lblTotal.setText("0");
    lblTotal.setFont(new Font("Dialog", 1, 14)); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Lays out two columns with 6-pixel margins: captions on the left, the first 166 pixels wide,
    // and right-aligned values on the right that stretch with the panel.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel47, GroupLayout.PREFERRED_SIZE, 166,
                    GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel48))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblCustPoin, GroupLayout.DEFAULT_SIZE, 66,
                    Short.MAX_VALUE)
                .addComponent(lblTotal, GroupLayout.DEFAULT_SIZE,
                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(6, 6, 6))
    );
    // Each row is baseline-aligned. The gap between the two rows stretches, so the estimate row
    // moves to the bottom when the panel is taller.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblCustPoin, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel47))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel48))
            .addGap(6, 6, 6))
    );
  }
}
